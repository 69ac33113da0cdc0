/*
 * A contract for initializing with an Android Context, reporting the outcome through a
 * success-or-failure callback.
 */
package reporter;

import android.content.Context;

public interface Initializer
{
	interface Callback
	{
		/**
		 * 初始化成功
		 */
		void onSuccess();

		/**
		 * 初始化失败
		 */
		void onFailure();

	}

	void initialize(Context context, Callback callback);
}

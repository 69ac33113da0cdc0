/*
 * Callback interface that hands over a typed result together with a Bundle of metadata.
 */
package reporter;

import android.os.Bundle;

public interface BundleCallback<T> {
	public void onResult(T object, Bundle metaData);
}

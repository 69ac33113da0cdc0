/*
 * Base callback that turns a successful server JSON reply into an onApiResult call carrying its
 * error_code and error_msg, and routes every failure to onError.
 */
package reporter;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

/**
 * 向服务器请求抽象方法
 * 
 */
public abstract class ResponseHandler extends BaseCallback {

	public ResponseHandler(Context context) {
		super(context);
	}

	public Context getContext() {
		return context;
	}

	/**
	 * A failed request hands its HttpResponseException to onError. A null response or one missing
	 * either field makes getInt or getString throw, and onError gets that exception. Exceptions
	 * thrown from onApiResult also end in onError.
	 */
	@Override
	public void onResponse(boolean success, HttpResponseException e,
                        JSONObject response, Bundle metaData) {
		if (!success) {
			onError(e);
		} else {
			try {
				int errorCode = response.getInt("error_code");
				String errorMsg = response.getString("error_msg");
				onApiResult(errorCode, errorMsg, response, metaData);
			} catch (Exception e1) {
				onError(e1);
			}
		}
	}

	/**
	 * appserver接口返回
	 * 
	 * @param error_code
	 *            错误码
	 * @param error_msg
	 *            返回内容
	 */
	public abstract void onApiResult(int error_code, String error_msg, JSONObject response, Bundle data);

	}

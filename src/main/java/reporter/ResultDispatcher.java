/*
 * Turns a sign-in activity's result Intent into calls on a ResultListener through one shared
 * instance. A null listener gets nothing, a null Intent is a cancel, and otherwise the error
 * extras are checked before the response text.
 */
package reporter;

import android.content.Intent;

import org.json.JSONObject;

/**
 * Hands a QQ sign-in activity's result to the listener: no data is a cancel, "key_response" holds
 * the response JSON, "key_error_code"/"key_error_msg" an error.
 */
public final class ResultDispatcher {
    private static final ResultDispatcher INSTANCE = new ResultDispatcher();

    private ResultDispatcher() {
    }

    public static ResultDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatch(Intent data, ResultListener listener) {
        if (listener == null) {
            return;
        }
        if (data == null) {
            listener.onCancel();
            return;
        }
        // An error code of 0, which is also the default when the extra is absent, counts as no
        // error, so the response is read next.
        int errorCode = data.getIntExtra("key_error_code", 0);
        if (errorCode != 0) {
            listener.onError(errorCode, data.getStringExtra("key_error_msg"));
            return;
        }
        String response = data.getStringExtra("key_response");
        if (response == null) {
            listener.onCancel();
            return;
        }
        // Text that JSONObject cannot parse becomes error -4. An exception thrown inside
        // onComplete also lands in this catch, so onError then follows it.
        try {
            listener.onComplete(new JSONObject(response));
        } catch (Exception e) {
            listener.onError(-4, "response is not json");
        }
    }
}

package reporter;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

/**
 * The end of one server request: whether it worked, the error, and the answer.
 */
public abstract class BaseCallback {
    protected Context context;

    public BaseCallback(Context context) {
        this.context = context;
    }

    public abstract void onResponse(boolean success, HttpResponseException e, JSONObject response, Bundle metaData);

    public abstract void onError(Exception e);
}

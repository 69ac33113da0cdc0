package reporter;

import android.content.Context;

import org.json.JSONObject;

/**
 * Turns one account-server answer into a result. responseBody/responseJson are the answer the
 * task works on; execute gets the action (the request URL).
 */
public abstract class BaseAccountTask {
    protected Context context;
    protected String responseBody;
    protected JSONObject responseJson;

    public BaseAccountTask(Context context) {
        this.context = context;
    }

    public BaseAccountTask setResponse(String body) throws AccountException {
        this.responseBody = body;
        try {
            this.responseJson = new JSONObject(body);
        } catch (Exception e) {
            throw new AccountException(-4115, "error parse response");
        }
        return this;
    }

    /**
     * The three names are one step; each task overrides the one it names.
     */
    public Object execute(String action) throws AccountException {
        return loadObject(action);
    }

    public Object loadObject(String key) throws AccountException {
        return parse(key);
    }

    public Object parse(String response) throws AccountException {
        return responseJson;
    }
}

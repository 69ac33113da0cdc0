package reporter;

import android.content.Context;

import org.json.JSONObject;

/**
 * Reads a bind/unbind answer: the user's name and sex as a UserProfile.
 */
public class JsonDataResponse extends BaseAccountTask {

    public JsonDataResponse(Context context) {
        super(context);
    }

    @Override
    public Object execute(String action) throws AccountException {
        JSONObject data = responseJson == null ? null : responseJson.optJSONObject("data");
        if (data == null) {
            throw new AccountException(-4115, "error parse profile");
        }
        return UserProfile.fromJson(data);
    }
}

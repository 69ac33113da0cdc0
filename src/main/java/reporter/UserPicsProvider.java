/*
 * Turns an account response whose "data" object carries two picture fields into a map keyed "upic"
 * and "opic".
 */
package reporter;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserPicsProvider extends BaseAccountTask {
    public UserPicsProvider(Context context) {
        super(context);
    }

    @Override
    public Object parse(String response) throws AccountException {
        return getUserPics(response);
    }

    /**
     * Reads the inherited responseJson field, not the response argument. It returns null when that
     * field or its "data" object is absent, and an absent picture field comes back as optString's
     * default.
     */
    public Map<String, String> getUserPics(String response) throws AccountException {
        if (responseJson == null) {
            return null;
        }
        JSONObject data = responseJson.optJSONObject("data");
        if (data == null) {
            return null;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("upic", data.optString("upic"));
        hashMap.put("opic", data.optString("opic"));
        return hashMap;
    }
}

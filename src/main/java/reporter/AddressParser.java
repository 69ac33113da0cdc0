package reporter;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public final class AddressParser {

    private AddressParser() {
    }

    /**
     * A JSON object of address parts ("country", "province", "city") as a map; null when empty or
     * not JSON.
     */
    public static Map<String, String> parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            Map<String, String> address = new LinkedHashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                address.put(key, object.optString(key));
            }
            return address;
        } catch (Exception e) {
            return null;
        }
    }
}

/*
 * Turns the "data" object of the account response into an AppConfig2 profile and returns it.
 * Before returning, it writes the profile as one row through the content resolver at
 * DbProvider.QOQ. Hobbies and the address are stored as the raw JSON text from data, while bind
 * info is re-serialized from the parsed map.
 */
package reporter;

import android.content.ContentValues;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;
import org.n.account.core.data.DbProvider;

/**
 * Reads a user/getinfo answer into a profile and keeps it as the cached profile (the row the next
 * getUserInfo answers with first).
 */
public class ValueGetter extends BaseAccountTask {

    public ValueGetter(Context context) {
        super(context);
    }

    @Override
    public Object execute(String action) throws AccountException {
        // A missing response and a response without a "data" object both end in error -4115.
        JSONObject data = responseJson == null ? null : responseJson.optJSONObject("data");
        if (data == null) {
            throw new AccountException(-4115, "error parse user info");
        }
        AppConfig2 info = new AppConfig2();
        // The null fallback keeps absent fields null instead of turning them into empty strings.
        info.supaNo = data.optString("supa_no", null);
        info.nickname = data.optString("nickname", null);
        info.pictureUrl = data.optString("picture_url", null);
        info.bgPictureUrl = data.optString("bg_picture_url", null);
        info.email = data.optString("email", null);
        info.mobile = data.optString("mobile", null);
        info.workExp = data.optString("work_exp", null);
        info.birthday = data.optString("birthydate", null);
        info.userName = data.optString("user_name", null);
        info.selfInfo = data.optString("self_info", null);
        // optInt gives 0 when gender or user_states is missing or not numeric.
        info.gender = data.optInt("gender");
        info.userStates = data.optInt("user_states");
        JSONArray hobbies = data.optJSONArray("hobbies");
        // hobbies stays unset when the array is absent, so "no list" stays distinct from an empty
        // list.
        if (hobbies != null) {
            info.hobbies = new ArrayList<>();
            for (int i = 0; i < hobbies.length(); i++) {
                info.hobbies.add(hobbies.optString(i));
            }
        }
        JSONObject bindInfo = data.optJSONObject("bind_info");
        if (bindInfo != null) {
            info.bindInfo = new HashMap<>();
            Iterator<String> keys = bindInfo.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // A value that is not an object reaches UserProfile.fromJson as null.
                info.bindInfo.put(key, UserProfile.fromJson(bindInfo.optJSONObject(key)));
            }
        }
        JSONObject address = data.optJSONObject("address");
        // AddressParser receives the address as JSON text, or null when it is absent.
        info.address = AddressParser.parse(address == null ? null : address.toString());
        info.education = EducationParser.parse(data.optString("education", null));
        cache(data, info);
        return info;
    }

    private void cache(JSONObject data, AppConfig2 info) {
        ContentValues values = new ContentValues();
        values.put("supa_no", info.supaNo);
        values.put("nickname", info.nickname);
        values.put("picture_url", info.pictureUrl);
        values.put("bg_picture_url", info.bgPictureUrl);
        values.put("email", info.email);
        values.put("mobile", info.mobile);
        values.put("work_exp", info.workExp);
        values.put("birthydate", info.birthday);
        values.put("user_name", info.userName);
        values.put("self_info", info.selfInfo);
        values.put("gender", info.gender);
        values.put("user_states", info.userStates);
        JSONArray hobbies = data.optJSONArray("hobbies");
        values.put("hobbies", hobbies == null ? null : hobbies.toString());
        values.put("bindinfo", info.bindInfo == null ? null : UserProfile.toJson(info.bindInfo));
        JSONObject address = data.optJSONObject("address");
        values.put("address", address == null ? null : address.toString());
        // A negative education value is stored as null rather than as its number.
        values.put("education", info.education < 0 ? null : String.valueOf(info.education));
        try {
            // Insert failures are ignored, so the parsed profile is returned even when caching
            // fails.
            context.getContentResolver().insert(DbProvider.QOQ(context), values);
        } catch (Exception ignored) {
        }
    }
}

/*
 * User profile holding a nickname and a sex. It converts to and from JSON, writes to an Android
 * Parcel and copies itself through a shallow clone. The map form of toJson turns each profile into
 * a JSONObject under its key and returns the whole object as a string.
 */
package reporter;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息
 *
 */
public class UserProfile implements Parcelable, Cloneable {
    /**
     * 用户要设置的昵称
     */
    public String nickname;
    /**
     * 用户要设置的性别
     */
    public int sex;

    public static String toJson(Map<String, UserProfile> userProfiles) {
        // A null or empty map gives an empty string, and so does a JSONException while building.
        if (userProfiles == null || userProfiles.isEmpty()) return "";
        try {
            JSONObject jsonObject = new JSONObject();
            for (Map.Entry<String, UserProfile> entry : userProfiles.entrySet()) {
                // A null profile becomes null here, and JSONObject.put with a null value removes
                // the key, so that entry is left out.
                jsonObject.put(entry.getKey(), toJson(entry.getValue()));
            }
            return jsonObject.toString();
        } catch (JSONException e) {
            // ignore
        }
        return "";
    }

    public static JSONObject toJson(UserProfile userProfile) {
        if (userProfile == null) return null;
        JSONObject jsonObject = new JSONObject();
        try {
            // A null nickname is left out for the same reason, while sex is always written.
            jsonObject.put("nickname", userProfile.nickname);
            jsonObject.put("sex", userProfile.sex);
        } catch (JSONException e) {
            //ignore
        }
        return jsonObject;
    }

    public static UserProfile fromJson(JSONObject jsonObject) {
        if (jsonObject == null) return null;
        UserProfile userProfile = new UserProfile();
        // optString gives an empty string when nickname is absent.
        userProfile.nickname = jsonObject.optString("nickname");
        try {
            // sex is read as a string and parsed, so both 1 and "1" give 1. A missing or
            // non-numeric value leaves sex at 0.
            userProfile.sex = Integer.parseInt(jsonObject.optString("sex"));
        } catch (Exception e) {
            //ignore
        }
        return userProfile;
    }

    public UserProfile copy() {
        UserProfile copy = null;
        try {
            // The class implements Cloneable, so Object.clone succeeds and gives a field copy that
            // shares the same nickname String.
            copy = (UserProfile) super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return copy;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Delegates to copy, which calls Object.clone directly, so the two methods do not recurse
        // into each other.
        return copy();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes nickname, then sex. The Parcel constructor must read them back in this same
        // order.
        dest.writeString(this.nickname);
        dest.writeInt(this.sex);
    }

    public UserProfile() {
    }

    protected UserProfile(Parcel in) {
        this.nickname = in.readString();
        this.sex = in.readInt();
    }

    public static final Parcelable.Creator<UserProfile> CREATOR = new Parcelable.Creator<UserProfile>() {
        @Override
        public UserProfile createFromParcel(Parcel source) {
            return new UserProfile(source);
        }

        @Override
        public UserProfile[] newArray(int size) {
            return new UserProfile[size];
        }
    };
}

/*
 * Manages the user's profile through a content-provider cache and account server requests.
 * getUserInfo reads the cached row whose user_states is 4 and reports it to the listener. It then
 * issues a network request whose wrapper listener reads the shared loadedFromCache flag. The
 * update, avatar, bind and unbind methods each build one request, passing 17 to set and a
 * CookieInterceptor, with a response parser chosen per call. Static helpers read, clear or reset
 * the cached rows.
 */
package reporter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.n.account.core.data.DbProvider;

/**
 * User profile manager to get, update user's profile and avatar.
 */
public class UserProfileManager {

    Context context;
    /**
     * This flag is set for each getUserInfo call and read later by that call's network callback. A
     * second call made before the first request completes overwrites it.
     */
    boolean loadedFromCache;

    public UserProfileManager(Context context) {
        this.context = context;
    }

    /**
     * Returns the first row with user_states equal to 4. It returns null when the cursor is null
     * or empty, or when parsing throws. A non-null cursor always reaches CommonParams.closeCursor
     * through the finally block.
     */
    public static AppConfig2 loadCachedUserInfo(Context context) {
        AppConfig2 userInfo = null;
        Cursor cursor = context.getContentResolver().query(
                DbProvider.QOQ(context),
                null, "user_states=4", null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    userInfo = parseCursor(cursor);
                }
            } catch (Exception e) {
            } finally {
                CommonParams.closeCursor(cursor);
            }
        }
        return userInfo;
    }

    /**
     * Reads the cursor's current row without moving it. Plain columns are copied directly, hobbies
     * and bindinfo are decoded from JSON text, and address and education go to their own parsers.
     */
    private static AppConfig2 parseCursor(Cursor cursor) {
        AppConfig2 userInfo = new AppConfig2();
        userInfo.supaNo = cursor.getString(cursor.getColumnIndex("supa_no"));
        userInfo.nickname = cursor.getString(cursor.getColumnIndex("nickname"));
        userInfo.pictureUrl = cursor.getString(cursor.getColumnIndex("picture_url"));
        userInfo.bgPictureUrl = cursor.getString(cursor.getColumnIndex("bg_picture_url"));
        userInfo.email = cursor.getString(cursor.getColumnIndex("email"));
        userInfo.mobile = cursor.getString(cursor.getColumnIndex("mobile"));
        userInfo.workExp = cursor.getString(cursor.getColumnIndex("work_exp"));
        userInfo.birthday = cursor.getString(cursor.getColumnIndex("birthydate"));
        userInfo.userName = cursor.getString(cursor.getColumnIndex("user_name"));
        userInfo.selfInfo = cursor.getString(cursor.getColumnIndex("self_info"));
        userInfo.gender = cursor.getInt(cursor.getColumnIndex("gender"));
        userInfo.userStates = cursor.getInt(cursor.getColumnIndex("user_states"));

        //hobbies
        String hobbiesStr = cursor.getString(cursor.getColumnIndex("hobbies"));
        // Empty or malformed hobbies text leaves hobbies unset. A valid array such as
        // ["golf","chess"] becomes a two-element list, and optString converts non-string entries
        // to their string form.
        if (!TextUtils.isEmpty(hobbiesStr)) {
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(hobbiesStr);
            } catch (Exception e) {
            }
            if (jsonArray != null) {
                int size = jsonArray.length();
                userInfo.hobbies = new ArrayList<String>(size);
                for (int i = 0; i < size; i++) {
                    userInfo.hobbies.add(jsonArray.optString(i));
                }
            }
        }

        String bindInfo = cursor.getString(cursor.getColumnIndex("bindinfo"));
        JSONObject jsonObject = null;
        // Each key of the bindinfo object maps to a UserProfile built from its nested object, and
        // malformed JSON leaves bindInfo unset. A value that is not an object makes optJSONObject
        // return null, which is passed as-is to UserProfile.fromJson.
        if (!TextUtils.isEmpty(bindInfo)) {
            try {
                jsonObject = new JSONObject(bindInfo);
            } catch (JSONException je) {
            }
            if (jsonObject != null) {
                Iterator keys = jsonObject.keys();
                userInfo.bindInfo = new HashMap<String, UserProfile>();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    userInfo.bindInfo.put(key, UserProfile.fromJson(jsonObject.optJSONObject(key)));
                }
            }
        }

        //address
        String addressStr =
                cursor.getString(cursor.getColumnIndex("address"));
        // The address column is passed to AddressParser as read, even when it is null or empty.
        // The education column below is handled the same way.
        userInfo.address = AddressParser.parse(addressStr);

        //education
        String eduStr = cursor.getString(cursor.getColumnIndex("education"));
        userInfo.education = EducationParser.parse(eduStr);

        return userInfo;
    }

    public static void clearUserInfo(Context context) {
        // No selection is given, so every row behind the provider URI is deleted.
        context.getContentResolver().delete(DbProvider.QOQ(context),
                null, null);
    }

    /**
     * Sets user_states from 4 to 0 on matching rows, so later loadCachedUserInfo calls find no
     * cached row and return null.
     */
    public static void resetUserStates(Context context) {
        ContentValues values = new ContentValues();
        values.put("user_states", 0);
        context.getContentResolver().update(DbProvider.QOQ(context),
                values, "user_states=4", null);
    }

    /**
     * Retrieve the user's profile.
     *
     * @param listener The listener to be notified when request complete.
     */
    public void getUserInfo(final LoginListener<AppConfig2> listener) {
        // Reset before the cache read, so a true value left by an earlier call cannot suppress
        // onComplete for this one.
        loadedFromCache = false;
        if (AppConfig.getAnalytics() != null) {
            Bundle bundle1 = new Bundle();
            bundle1.putString("name_s", "AC_op_profile");
            bundle1.putString("category_s", "Get_User_Info");
            AppConfig.getAnalytics().trackEvent(67244405, bundle1);
        }

        // Exceptions from the cache read or from the listener's onSuccess are swallowed so the
        // network request below still runs. If onSuccess throws, loadedFromCache stays false.
        try {
            AppConfig2 userInfo = loadCachedUserInfo(context);
            if (userInfo != null) {
                // On a cache hit the listener can receive onSuccess twice: here with the cached
                // data, and again when the server answers.
                if (listener != null) {
                    listener.onSuccess(userInfo);
                }
                loadedFromCache = true;
                if (AppConfig.getAnalytics() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("name_s", "AC_op_profile");
                    bundle.putString("category_s", "Get_User_Info");
                    bundle.putString("action_s", "hit_cache");
                    AppConfig.getAnalytics().trackEvent(67244405, bundle);
                }
            }
        } catch (Exception e) {

        }

        RequestBuilder2 builder = RequestFactory.create(context).newBuilder();
        builder.set(AccountRequests.getInfoUrl(context)).set(17)
                .setParams(AccountRequests.buildBaseForm(context))
                .set(new LoginListener<AppConfig2>() {
                    @Override
                    public void onComplete() {
                        // onComplete is withheld when the cache already answered. Failure, cancel
                        // and success callbacks still pass through whatever the flag says.
                        if (!loadedFromCache && listener != null) {
                            listener.onComplete();
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        if (listener != null) {
                            listener.onFailure(code, message);
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }

                    @Override
                    public void onSuccess(AppConfig2 info) {
                        if (listener != null) {
                            listener.onSuccess(info);
                        }
                    }
                })
                .setResponseParser(new ValueGetter(context))
                .addInterceptor(new CookieInterceptor(context));
        builder.build().execute();
    }

    /**
     * Update the user's profile on the server.
     *
     * @param listener The listener to be notified when request complete.
     */
    public void updateInfo(Map<String, String> data, final LoginListener<String> listener) {
        RequestBuilder2 builder = RequestFactory.create(context).newBuilder();
        // Map entries become form parameters through buildMapForm. The caller's listener is passed
        // on unwrapped, so it receives every callback from the request.
        builder.set(AccountRequests.getUpdateInfoUrl(context)).set(17)
                .setParams(AccountRequests.buildMapForm(context, data))
                .set(listener)
                .setResponseParser(new ObjectLoader(context))
                .addInterceptor(new CookieInterceptor(context));
        builder.build().execute();
    }

    /**
     * Update the user's pic to server.
     *
     * @param listener The listener to be notified when request complete.
     */
    public void uploadAvatar(File f, String cropInfo, final LoginListener<Map<String, String>> listener)
            throws Exception {
        // cropInfo is sent both as the analytics type_s value and into the upload form below.
        if (AppConfig.getAnalytics() != null) {
            Bundle bundle = new Bundle();
            bundle.putString("name_s", "AC_op_profile");
            bundle.putString("category_s", "Upload_avatar");
            bundle.putString("type_s", cropInfo);
            AppConfig.getAnalytics().trackEvent(67244405, bundle);
        }

        RequestBuilder2 builder = RequestFactory.create(context).newBuilder();
        // Signed like the other requests here: the server needs the account the picture is for.
        builder.set(AccountRequests.getPicUrl(context)).set(17)
                .setParams(AccountRequests.buildPicUploadForm(context, cropInfo, f))
                .set(listener)
                .setResponseParser(new UserPicsProvider(context))
                .addInterceptor(new CookieInterceptor(context));
        builder.build().execute();
    }

    /**
     * Bind another platform's account to our client.
     *
     * @param listener The listener to be notified when request complete.
     */
    public void bindAccount(int type, String accessToken, String openId,
                            String expireIn, String createdTime, String deviceToken, String appVersion,
                            final LoginListener<UserProfile> listener) {
        // Delegates to the full overload with uploadAvatar set to false.
        bindAccount(type, accessToken, openId, expireIn, createdTime, deviceToken,
                appVersion, false, listener);
    }


    /**
     * Bind another platform's account to our client.
     *
     * @param listener The listener to be notified when request complete.
     */
    public void bindAccount(int type, String accessToken, String openId,
                            String expireIn, String createdTime, String deviceToken, String appVersion,
                            boolean uploadAvatar, final LoginListener<UserProfile> listener) {
        RequestBuilder2 builder = RequestFactory.create(context).newBuilder();
        // uploadAvatar is passed into the bind form, and the response goes through
        // JsonDataResponse.
        builder.set(AccountRequests.getBindUrl(context)).set(17)
                .setParams(AccountRequests.buildBindForm(context, type, accessToken, openId,
                        expireIn, createdTime, deviceToken, appVersion, uploadAvatar))
                .set(listener)
                .setResponseParser(new JsonDataResponse(context))
                .addInterceptor(new CookieInterceptor(context));
        builder.build().execute();
    }

    /**
     * Unbind the account from our client.
     *
     * @param listener The listener to be notified when request complete.
     */
    public void unbindAccount(int unbindType, final LoginListener<UserProfile> listener) {
        RequestBuilder2 builder = RequestFactory.create(context).newBuilder();
        // The unbind type is the only caller-supplied form value, and the response is parsed the
        // same way as for bindAccount.
        builder.set(AccountRequests.getUnbindUrl(context)).set(17)
                .setParams(AccountRequests.buildAccountTypeForm(context, unbindType))
                .set(listener)
                .setResponseParser(new JsonDataResponse(context))
                .addInterceptor(new CookieInterceptor(context));
        builder.build().execute();
    }
}

/*
 * Builds the endpoint URLs and OkHttp request bodies for account calls such as login,
 * registration, binding, verification and picture upload. Each URL is the ServerConfig base URL
 * with a fixed user/... path appended. Each body builder passes its builder to
 * CommonParams.addCommonParams before build(), so shared fields follow the call-specific ones.
 * Several builders also create a 16-character nonce, send it as "cr" and hand the same value to
 * ClientConfig.setChallenge when the body is built, not when it is sent. The picture upload
 * additionally hands a text copy of its signed fields to ClientConfig.setExtra under the picture
 * URL.
 */
package reporter;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import okio.Buffer;

public class AccountRequests {
    /**
     * The base URL is joined with no separator added, so it has to end in a slash; a base of
     * "host/api/" gives "host/api/user/bind". ServerConfig is read on every call, so a changed
     * base URL shows up in the next URL built.
     */
    public static final String getBindUrl(Context context) { return ServerConfig.getInstance(context).getBaseUrl() + "user/bind"; }

    public static final String getDeregisterUrl(Context context) { return ServerConfig.getInstance(context).getBaseUrl() + "user/deregister"; }

    public static final String getInfoUrl(Context context) { return ServerConfig.getInstance(context).getBaseUrl() + "user/getinfo"; }

    public static final String getLoginUrl(Context context) { return ServerConfig.getInstance(context).getBaseUrl() + "user/login"; }

    public static final String getLogoutUrl(Context context) { return ServerConfig.getInstance(context).getBaseUrl() + "user/logout"; }

    public static final String getPicUrl(Context context) { return ServerConfig.getInstance(context).getBaseUrl() + "user/pic"; }

    public static final String getRegisterUrl(Context context) { return ServerConfig.getInstance(context).getBaseUrl() + "user/register"; }

    public static final String getRetrieveCookieUrl(Context context) { return ServerConfig.getInstance(context).getBaseUrl() + "user/retrive_cookie"; }

    public static final String getUnbindUrl(Context context) { return ServerConfig.getInstance(context).getBaseUrl() + "user/unbind"; }

    public static final String getUpdateInfoUrl(Context context) { return ServerConfig.getInstance(context).getBaseUrl() + "user/updateinfo"; }

    public static final String getVerifyCodeUrl(Context context) { return ServerConfig.getInstance(context).getBaseUrl() + "user/verifycode"; }

    public static RequestBody buildAccessTokenForm(Context context, String access_token, String key_need) {
        // The same nonce value goes into the "cr" field and into ClientConfig.setChallenge, so the
        // stored challenge matches what this request carries.
        String randomNonce = CommonParams.randomNonce(16);

        FormBody.Builder add1 = new FormBody.Builder().
                add("account_type", String.valueOf(15));
        // A null token is sent as an empty access_token field rather than left out, because
        // FormBody.Builder.add takes only non-null values.
        if (access_token == null) {
            access_token = "";
        }
        FormBody.Builder add2 = add1.add("access_token", access_token).
                add("key_need", key_need).
                add("timestamp", String.valueOf(System.currentTimeMillis())).
                add("cr", randomNonce).
                add("web", String.valueOf(AppIdProvider.getWebFlag()));

        ClientConfig.getInstance().setChallenge(randomNonce);
        CommonParams.addCommonParams(context, add2);

        return add2.build();
    }

    /**
     * Carries only the account type and a millisecond timestamp besides the common fields; no
     * nonce or challenge is set.
     */
    public static RequestBody buildAccountTypeForm(Context context, int accountType) {
        FormBody.Builder add = new FormBody.Builder()
                .add("account_type", String.valueOf(accountType))
                .add("timestamp", String.valueOf(System.currentTimeMillis()));

        CommonParams.addCommonParams(context, add);

        return add.build();
    }

    /**
     * Same layout as buildAccessTokenForm, but with account_type 14 and an auth_code field in
     * place of access_token.
     */
    public static RequestBody buildAuthCodeForm(Context context, String auth_code, String key_need) {
        String randomNonce = CommonParams.randomNonce(16);
        FormBody.Builder add = new FormBody.Builder().
                add("account_type", String.valueOf(14)).
                add("auth_code", auth_code).
                add("key_need", key_need).
                add("timestamp", String.valueOf(System.currentTimeMillis())).
                add("cr", randomNonce).
                add("web", String.valueOf(AppIdProvider.getWebFlag()));

        ClientConfig.getInstance().setChallenge(randomNonce);
        CommonParams.addCommonParams(context, add);

        return add.build();
    }

    /**
     * A body holding nothing but the common fields, for requests with no call-specific parameters.
     */
    public static RequestBody buildBaseForm(Context context) {
        return CommonParams.addCommonParams(context, new FormBody.Builder()).build();
    }

    /**
     * Sends account_type and code with no timestamp or nonce; "bind"="1" is added only when bind
     * is true, and no bind field at all when it is false.
     */
    public static RequestBody buildCodeForm(Context context, int account_type, String code, boolean bind) {
        FormBody.Builder addedAccountType = new FormBody.Builder()
                .add("account_type", String.valueOf(account_type))
                .add("code", code);

        if (bind) {
            addedAccountType.add("bind", "1");
        }

        CommonParams.addCommonParams(context, addedAccountType);

        return addedAccountType.build();
    }

    /**
     * Credentials form with a fresh nonce as "cr" and as the ClientConfig challenge; unlike
     * buildLoginForm, email and password are added even when empty.
     */
    public static RequestBody buildEmailPasswordForm(Context context, int accountType, String email, String password) {
        String  randomCr = CommonParams.randomNonce(16);
        FormBody.Builder add = new FormBody.Builder()
                .add("account_type", String.valueOf(accountType))
                .add("cr", randomCr);
        add.add("email", email);
        add.add("password", password);

        ClientConfig.getInstance().setChallenge(randomCr);
        CommonParams.addCommonParams(context, add);
        return add.build();
    }

    /**
     * Like buildEmailPasswordForm plus key_need, with "auto_register"="1" only when autoRegister
     * is true.
     */
    public static RequestBody buildEmailRegisterForm(Context context, int accountType, String email, String keyNeed, String password, boolean autoRegister) {
        String randomCr = CommonParams.randomNonce(16);

        FormBody.Builder add = new FormBody.Builder()
                .add("account_type", String.valueOf(accountType))
                .add("key_need", keyNeed)
                .add("cr", randomCr);
        add.add("email", email);
        add.add("password", password);
        if (autoRegister) {
            add.add("auto_register", "1");
        }

        ClientConfig.getInstance().setChallenge(randomCr);
        CommonParams.addCommonParams(context, add);
        return add.build();
    }

    /**
     * Fixed account_type 11 with key_need and a nonce challenge; no timestamp is sent.
     */
    public static RequestBody buildKeyNeedForm(Context context, String keyNeed) {
        String randomNonce = CommonParams.randomNonce(16);

        FormBody.Builder add = new FormBody.Builder().
                add("account_type", String.valueOf(11)).
                add("key_need", keyNeed).
                add("cr", randomNonce);

        ClientConfig.getInstance().setChallenge(randomNonce);
        CommonParams.addCommonParams(context, add);

        return add.build();
    }

    /**
     * One login body for several sign-in kinds: each credential group is added only when its
     * values are non-empty (TextUtils.isEmpty treats null and "" alike), so callers pass null for
     * the groups they don't use.
     */
    public static RequestBody buildLoginForm(Context context, int accountType, String accessToken, String code, String mobile,
                                             String nationCode, String email, String password, boolean autoRegister) {
        FormBody.Builder addTime = new FormBody.Builder()
                .add("account_type", String.valueOf(accountType))
                .add("timestamp", String.valueOf(System.currentTimeMillis()));

        if (!TextUtils.isEmpty(accessToken)) {
            addTime.add("access_token", accessToken);
        }

        // A non-empty code is sent twice, once under auth_code and once under code.
        if (!TextUtils.isEmpty(code)) {
            addTime.add("auth_code", code);
            addTime.add("code", code);
        }

        // Mobile and nation code go out only as a pair; a mobile number with an empty nationCode
        // sends neither field.
        if (!(TextUtils.isEmpty(mobile) || TextUtils.isEmpty(nationCode))) {
            addTime.add("mobile", mobile);
            addTime.add("nationcode", nationCode);
        }

        // Email and password are likewise sent only as a pair, and auto_register is checked only
        // inside this branch, so it is dropped for token or code logins even when true.
        if (!(TextUtils.isEmpty(email) || TextUtils.isEmpty(password))) {
            addTime.add("email", email);
            addTime.add("password", password);
            if (autoRegister) {
                addTime.add("auto_register", "1");
            }
        }

        CommonParams.addCommonParams(context, addTime);

        return addTime.build();
    }

    /**
     * Adds the map's entries in its iteration order, then the common fields; FormBody.Builder
     * keeps repeated names, so a key that addCommonParams also adds is sent twice.
     */
    public static RequestBody buildMapForm(Context context, Map<String,String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }

        CommonParams.addCommonParams(context, builder);
        return builder.build();
    }

    /**
     * Mobile form with account type, key_need, nonce, mobile and nation code, all added as given,
     * plus the challenge.
     */
    public static RequestBody buildMobileForm(Context context, int accountType, String mobile, String keyNeed, String nationCode) {
        String  randomCr = CommonParams.randomNonce(16);
        FormBody.Builder add = new FormBody.Builder()
                .add("account_type", String.valueOf(accountType))
                .add("key_need", keyNeed)
                .add("cr", randomCr);
            add.add("mobile", mobile);
            add.add("nationcode", nationCode);

        ClientConfig.getInstance().setChallenge(randomCr);
        CommonParams.addCommonParams(context, add);

        return add.build();
    }

    /**
     * Builds a multipart body with file_sign (the file's MD5), pic_type, the common fields and the
     * file itself under part name "pic"; an empty MD5 throws before anything reaches ClientConfig.
     */
    public static RequestBody buildPicUploadForm(Context context, String pic_type, File file) throws Exception {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        // The file's bytes are read from disk when the body is written out, not here.
        RequestBody create = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        String name = file.getName();
        MultipartBody.Part part = MultipartBody.Part.createFormData("pic", name,create);

        String md5 = FileHasher.md5(file);
        if (TextUtils.isEmpty(md5)) {
            throw new Exception("Get the md5 of file:" + file.getPath() + " failed");
        } else {
            builder.addFormDataPart("file_sign", md5)
                    .addFormDataPart("pic_type", pic_type);
            CommonParams.addCommonParams(context, builder);
            builder.addPart(part);

            // A second, URL-encoded form with the same non-file fields is built only to get a text
            // copy of them; it is local to this method and never returned.
            FormBody.Builder builder2 = new FormBody.Builder()
                    .add("file_sign", md5)
                    .add("pic_type", pic_type);

            CommonParams.addCommonParams(context, builder2);
            FormBody build = builder2.build();
            Buffer buffer = new Buffer();

            build.writeTo(buffer);
            Charset charset;
            // The buffer is decoded with the charset named by the form's content type, falling
            // back to UTF-8 when none is given.
            Charset forName = Charset.forName("UTF-8");

            MediaType contentType = build.contentType();
            if (contentType == null) {
                charset = forName;
            } else {
                charset = contentType.charset(forName);
            }

            // The text copy is stored under the picture URL, which is the key the upload request
            // itself uses.
            ClientConfig.getInstance().setExtra(getPicUrl(context), buffer.readString(charset));

            return builder.build();
        }
    }

    /**
     * Sends the token under "token" with key_need and a nonce challenge; "bind"="1" only when bind
     * is true.
     */
    public static RequestBody buildTokenBindForm(Context context, int accountType, String key, boolean bind, String keyNeed) {
        String  randomCr = CommonParams.randomNonce(16);
        FormBody.Builder add = new FormBody.Builder()
                .add("account_type", String.valueOf(accountType))
                .add("key_need", keyNeed)
                .add("cr", randomCr);
            add.add("token", key);

            if (bind) {
                add.add("bind", "1");
            }

        ClientConfig.getInstance().setChallenge(randomCr);
        CommonParams.addCommonParams(context, add);

        return add.build();
    }

    /**
     * Same field set as buildAccessTokenForm but with account_type 3; a null token again becomes
     * an empty field.
     */
    public static RequestBody buildTokenLoginForm(Context context, String access_token, String key_need) {
        String randomId = CommonParams.randomNonce(16);
        FormBody.Builder add = new FormBody.Builder().
                add("account_type", String.valueOf(3));
        if (access_token == null) {
            access_token = "";
        }
        add = add.add("access_token", access_token).
                add("key_need", key_need).
                add("timestamp", String.valueOf(System.currentTimeMillis())).
                add("cr", randomId).
                add("web", String.valueOf(AppIdProvider.getWebFlag()));

        ClientConfig.getInstance().setChallenge(randomId);
        CommonParams.addCommonParams(context, add);

        return add.build();
    }

    /**
     * Verification form with account type, code and a nonce challenge, and no timestamp.
     */
    public static RequestBody buildVerifyForm(Context context, String code, int accountType) {
        String  randomCr = CommonParams.randomNonce(16);
        FormBody.Builder add = new FormBody.Builder()
                .add("account_type", String.valueOf(accountType))
                .add("code", code)
                .add("cr", randomCr);

        ClientConfig.getInstance().setChallenge(randomCr);
        CommonParams.addCommonParams(context, add);

        return add.build();
    }
    /**
     * Links another sign-in (type and its token) to the active account; only the values given are
     * sent, "upload_avatar" as "1" when the other account's picture should become the avatar.
     */
    public static RequestBody buildBindForm(Context context, int accountType, String accessToken, String openId, String expireIn,
                                           String createdTime, String deviceToken, String appVersion, boolean uploadAvatar) {
        FormBody.Builder add = new FormBody.Builder()
                .add("account_type", String.valueOf(accountType));
        // Each pair is name then value; pairs whose value is null or empty are skipped, so with
        // only accessToken and appVersion set the body has account_type, access_token and
        // app_version before the common fields.
        String[][] fields = {{"access_token", accessToken}, {"open_id", openId}, {"expire_in", expireIn},
                {"created_time", createdTime}, {"device_token", deviceToken}, {"app_version", appVersion}};
        for (String[] field : fields) {
            if (!TextUtils.isEmpty(field[1])) {
                add.add(field[0], field[1]);
            }
        }
        if (uploadAvatar) {
            add.add("upload_avatar", "1");
        }
        CommonParams.addCommonParams(context, add);
        return add.build();
    }
}

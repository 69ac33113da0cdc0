/*
 * Gives JavaScript running in a WebView three calls through @JavascriptInterface. One clears the
 * web cache on a background task runner, at most once per window. One turns the device info query
 * string into a JSON object. One checks whether a package is installed. Android runs these methods
 * on a WebView background thread, not the UI thread. The shared state is context and
 * lastCleanTime, which remembers the last clean that was accepted.
 */
package reporter;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import java.util.HashMap;

import org.json.JSONObject;

public class JsBridge {
    private Context context;
    /**
     * Starts at 0, so the first call passes the time check, since the current time minus 0 is far
     * above 60000.
     */
    private long lastCleanTime = 0;

    public JsBridge(Context context2) {
        context = context2;
    }

    /**
     * Splits on & and then on =, keeping only pairs with exactly two parts. For example,
     * "a=1&b&c=2=3" gives {a=1}. "a=" is dropped as well, because split removes the trailing empty
     * string and leaves one part. Values are not URL-decoded, and a repeated key keeps its last
     * value.
     */
    private HashMap<String, String> parseParams(String str) {
        HashMap<String, String> hashMap = new HashMap<>();
        String[] split2 = str.split("&");
        if (split2 != null) {
            for (String str2 : split2) {
                String[] split3 = str2.split("=");
                if (!(split3 == null || split3.length != 2 || split3 == null)) {
                    hashMap.put(split3[0], split3[1]);
                }
            }
        }
        return hashMap;
    }

    @JavascriptInterface
    public void cacheClean() {
        Context context2 = context;
        if (context2 != null) {
            long currentTimeMillis = System.currentTimeMillis();
            // A negative j means the clock went backwards, and that case is let through so
            // cleaning is not blocked until the clock catches up. Worked example: last clean at
            // 100000 and now 130000 gives j = 30000, which is rejected; now 160000 gives 60000,
            // which is accepted.
            long j = currentTimeMillis - lastCleanTime;
            // at most one clean per minute
            if (j < 0 || j >= 60000) {
                // The time is recorded before the task is submitted, so a second call inside the
                // window is refused even if the first clean has not run yet.
                lastCleanTime = currentTimeMillis;
                TaskRunner3.getInstance().submit(new Runnable() {
                    @Override
                    public void run() {
                        WebUtils.clearWebCache(context.getApplicationContext());
                    }
                });
            }
        }
    }

    @JavascriptInterface
    public String getInfo() {
        String desp = DeviceInfoProvider.getInstance().getDesp(context);
        String infoQuery = DeviceInfoProvider.getInstance().getInfoQuery(context);
        // When the query is empty, the result is an empty string even if desp has a value, because
        // the JSON is never built.
        if (TextUtils.isEmpty(infoQuery)) {
            return "";
        }
        HashMap<String, String> parseParams = parseParams(infoQuery);
        try {
            String str = parseParams.get("versionCode");
            String str2 = parseParams.get("versionName");
            String str3 = parseParams.get("model");
            String str4 = parseParams.get("manufacturer");
            String str5 = parseParams.get("sdk");
            String str6 = parseParams.get("net");
            String str7 = parseParams.get("ccode");
            String str8 = parseParams.get("locale");
            String str9 = parseParams.get("packageName");
            String str10 = parseParams.get("screenWidth");
            String str11 = parseParams.get("screenHeight");
            String str12 = parseParams.get("screenDpi");
            String str13 = parseParams.get("localTime");
            String str14 = parseParams.get("localZone");
            // Only non-empty values are added, and every value stays a string, so versionCode
            // appears as a JSON string, not a number.
            JSONObject jSONObject = new JSONObject();
            if (!TextUtils.isEmpty(desp)) {
                jSONObject.put("desp", desp);
            }
            if (!TextUtils.isEmpty(str)) {
                jSONObject.put("versionCode", str);
            }
            if (!TextUtils.isEmpty(str2)) {
                jSONObject.put("versionName", str2);
            }
            if (!TextUtils.isEmpty(str3)) {
                jSONObject.put("model", str3);
            }
            if (!TextUtils.isEmpty(str4)) {
                jSONObject.put("manufacturer", str4);
            }
            if (!TextUtils.isEmpty(str5)) {
                jSONObject.put("sdk", str5);
            }
            if (!TextUtils.isEmpty(str6)) {
                jSONObject.put("net", str6);
            }
            if (!TextUtils.isEmpty(str7)) {
                jSONObject.put("ccode", str7);
            }
            if (!TextUtils.isEmpty(str8)) {
                jSONObject.put("locale", str8);
            }
            if (!TextUtils.isEmpty(str9)) {
                jSONObject.put("packageName", str9);
            }
            if (!TextUtils.isEmpty(str10)) {
                jSONObject.put("screenWidth", str10);
            }
            if (!TextUtils.isEmpty(str11)) {
                jSONObject.put("screenHeight", str11);
            }
            if (!TextUtils.isEmpty(str12)) {
                jSONObject.put("screenDpi", str12);
            }
            if (!TextUtils.isEmpty(str13)) {
                jSONObject.put("localTime", str13);
            }
            if (!TextUtils.isEmpty(str14)) {
                jSONObject.put("localZone", str14);
            }
            return jSONObject.toString();
        } catch (Exception e) {
            return "";
        }
    }

    @JavascriptInterface
    public boolean isPackageInstalled(String str) {
        // A null or empty name returns false without asking the package cache.
        return !TextUtils.isEmpty(str) && PackageInfoCache.isInstalled(context.getApplicationContext(), str);
    }
}

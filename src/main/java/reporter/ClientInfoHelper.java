/*
 * Collects device and app details into the given JSON object: client and channel ids from
 * AppContextHolder, version code from PackageInfoCache, device model, a locale string, package
 * name and the default time zone's raw offset. Null ids and a null locale become empty strings, so
 * every key is always written.
 */
package reporter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.britetia.weatherprojects.WeatherApp;

import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientInfoHelper {

  public static void fill(JSONObject json) throws JSONException {

    Context context = WeatherApp.globalContext;
    String packageName = context.getPackageName();

    json.put("clientId", AppContextHolder.getClientId() != null ? AppContextHolder.getClientId() : "");
    json.put("pid", "34411");
    json.put("channelId", AppContextHolder.getChannelId() != null ? AppContextHolder.getChannelId() : "");
    json.put("versionCode", PackageInfoCache.getVersionCode(context, packageName));
    json.put("versionName", "1.2.1.1004");
    json.put("model", Build.MODEL);
    json.put("locale", getLocale() != null ? getLocale() : "");
    json.put("packageName", packageName);
    // getRawOffset is in milliseconds and ignores daylight saving, so a zone at UTC+8 gives
    // 28800000 on any date.
    json.put("localZone", TimeZone.getDefault().getRawOffset());
  }

  public static String getLocale() {
    Locale locale = LocaleHelper.getCurrentLocale();
    String language = locale.getLanguage();
    String country = locale.getCountry();
    String locstr = language;
    // Country is appended only when present: English in the US gives "en_US", while a
    // language-only locale gives just "en".
    if (!TextUtils.isEmpty(country)) {
      locstr += "_" +country;
    }
    return locstr ;
  }
}

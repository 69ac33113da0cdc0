/*
 * One shared instance turns package version, build, network, locale, screen and clock into an
 * ampersand-joined key=value string. getDeviceParams puts the client id and channel in front and
 * appends caller text. generateToken returns that same string.
 */
package reporter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.Locale;
import java.util.TimeZone;

/**
 * The device and app facts sent with requests: as a query string (getInfoQuery), joined to the
 * client id and channel (getDeviceParams, generateToken).
 */
public final class DeviceInfoProvider {
    private static final DeviceInfoProvider INSTANCE = new DeviceInfoProvider();

    private DeviceInfoProvider() {
    }

    public static DeviceInfoProvider getInstance() {
        return INSTANCE;
    }

    /**
     * clientId=..&channel=..&<getInfoQuery>[&extra]
     */
    public String getDeviceParams(Context context, String clientId, String channel, String extra) {
        StringBuilder sb = new StringBuilder();
        // A null client id or channel becomes empty, so both keys are always present, as in
        // clientId=&channel=abc.
        sb.append("clientId=").append(clientId == null ? "" : clientId);
        sb.append("&channel=").append(channel == null ? "" : channel);
        String info = getInfoQuery(context);
        // With no context the info part is empty and its separator is skipped. For example, extra
        // "a=1" gives clientId=x&channel=y&a=1.
        if (!TextUtils.isEmpty(info)) {
            sb.append("&").append(info);
        }
        if (!TextUtils.isEmpty(extra)) {
            sb.append("&").append(extra);
        }
        return sb.toString();
    }

    /**
     * The token the H5 pages are signed with: the same facts as getDeviceParams.
     */
    public String generateToken(Context context, String clientId, String channel, String extra) {
        // Because the text includes localTime, two tokens made a millisecond apart differ.
        return getDeviceParams(context, clientId, channel, extra);
    }

    /**
     * A short description of the device: manufacturer, model and Android release.
     */
    public String getDesp(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }

    /**
     * versionCode, versionName, model, manufacturer, sdk, net, ccode, locale, packageName,
     * screenWidth, screenHeight, screenDpi, localTime and localZone; "" without a context.
     */
    public String getInfoQuery(Context context) {
        if (context == null) {
            return "";
        }
        String versionCode = "";
        String versionName = "";
        // A failed package lookup leaves both version values empty and does not abort the query.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Reads the int versionCode field. A null versionName becomes empty.
            versionCode = String.valueOf(info.versionCode);
            versionName = info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            // left empty
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        Locale locale = Locale.getDefault();
        StringBuilder sb = new StringBuilder();
        sb.append("versionCode=").append(versionCode);
        sb.append("&versionName=").append(versionName);
        sb.append("&model=").append(Build.MODEL);
        sb.append("&manufacturer=").append(Build.MANUFACTURER);
        sb.append("&sdk=").append(Build.VERSION.SDK_INT);
        sb.append("&net=").append(getNetType(context));
        // A language-only locale has no country, which gives "ccode=" with nothing after it.
        sb.append("&ccode=").append(locale.getCountry());
        // Locale.toString gives forms such as "en_US".
        sb.append("&locale=").append(locale.toString());
        sb.append("&packageName=").append(context.getPackageName());
        sb.append("&screenWidth=").append(dm.widthPixels);
        sb.append("&screenHeight=").append(dm.heightPixels);
        sb.append("&screenDpi=").append(dm.densityDpi);
        // Milliseconds since 1970 at the time of the call, so the string changes between calls.
        sb.append("&localTime=").append(System.currentTimeMillis());
        sb.append("&localZone=").append(TimeZone.getDefault().getID());
        return sb.toString();
    }

    /**
     * Returns "none" when no active network is connected and the lowercase type name such as
     * "wifi" or "mobile" otherwise. Returns "" if the lookup throws, for instance without the
     * network-state permission.
     */
    private String getNetType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "none";
            }
            return info.getTypeName().toLowerCase(Locale.ROOT);
        } catch (Exception e) {
            return "";
        }
    }
}

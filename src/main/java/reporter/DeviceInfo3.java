/*
 * Gathers device details: a MAC address cached in a lazily created instance, static lookups for
 * locale and active network type, and fixed all-zero IMEI and MEID strings.
 */
package reporter;

import android.content.Context;
import android.net.NetworkInfo;
import android.text.TextUtils;

public class DeviceInfo3 {
  public static DeviceInfo3 instance = null;
  public String macAddress;

  public DeviceInfo3(Context context) {
    try {
      macAddress = SystemServices.getWifiInfo(null, context).getMacAddress();
    } catch (Exception e) {
      ErrorReporter.report(e);
    } finally {
      // finally also runs after a caught exception, so macAddress is never left empty once the
      // constructor finishes.
      if (TextUtils.isEmpty(macAddress)) {
        macAddress = "00:00:00:00:00:00";
      }
    }
  }

  public static DeviceInfo3 getInstance(Context context) {
    if (instance == null)
      instance = new DeviceInfo3(context);
    return instance;
  }

  public static String getLocale(Context context) {
    if (context == null) {
      return "";
    }
    try {
      return context.getResources().getConfiguration().locale
              .toString();
    } catch (Throwable th) {
      return "";
    }
  }

  public String getMacAddress2() {
    return this.macAddress;
  }

  /**
   * Type 0 is ConnectivityManager.TYPE_MOBILE and is mapped by its subtype. Type 1 is TYPE_WIFI.
   * No network, any other type, or any exception gives NONE.
   */
  public static NetworkType getNetworkType(Context context) {
    try {
      NetworkInfo activeNetworkInfo = SystemServices.getActiveNetworkInfo(null, context);
      if (activeNetworkInfo != null && activeNetworkInfo.getType() == 0) {
        return NetworkType.fromSubtype(activeNetworkInfo.getSubtype());
      }
      if (activeNetworkInfo == null || activeNetworkInfo.getType() != 1) {
        return NetworkType.NONE;
      }
      return NetworkType.WIFI;
    } catch (Exception e) {
      return NetworkType.NONE;
    }
  }

  public String getImei() {
    return "000000000000000";
  }

  public String getMeid() {
    return "000000000000000";
  }
}

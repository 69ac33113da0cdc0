// Stand-in for the Baidu location SDK (com.baidu.location, not served): reports the location given
// by the settings in hosts.properties (keys location.*; a system property "hosts.location.*"
// overrides one), or a TypeCriteriaException report when location.enabled is false.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class LocationClient {

    /** The user's consent to the SDK's privacy terms (the real SDK refuses to run without it). */
    private static boolean agreePrivacy;

    private final LocationClientOption option;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable report = this::report;
    private boolean started;

    public LocationClient(Context context, LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : option;
    }

    public static void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }

    public boolean isStarted() {
        return started;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    /** The first report is delivered on the main thread right after start; with a scan span of
     *  1000 ms or more the client keeps reporting at that interval until stop. */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    private void report() {
        if (!started) {
            return;
        }
        BDLocation location = readLocation();
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
        if (started && option.getScanSpan() >= 1000) {
            handler.postDelayed(report, option.getScanSpan());
        }
    }

    private BDLocation readLocation() {
        Properties p = new Properties();
        try (InputStream in = LocationClient.class.getResourceAsStream("/hosts.properties")) {
            if (in != null) {
                p.load(new java.io.InputStreamReader(in, java.nio.charset.StandardCharsets.UTF_8));
            }
        } catch (Exception ignored) {
        }
        BDLocation location = new BDLocation();
        if (!Boolean.parseBoolean(setting(p, "enabled", "true"))) {
            location.locType = BDLocation.TypeCriteriaException;
            return location;
        }
        try {
            location.latitude = Double.parseDouble(setting(p, "lat", "0"));
            location.longitude = Double.parseDouble(setting(p, "lon", "0"));
        } catch (NumberFormatException e) {
            location.locType = BDLocation.TypeCriteriaException;
            return location;
        }
        location.locType = BDLocation.TypeNetWorkLocation;
        if (option.isNeedAddress()) {
            location.countryCode = setting(p, "countryCode", "0");
            location.province = setting(p, "province", "");
            location.city = setting(p, "city", "");
            location.cityCode = setting(p, "cityCode", "");
            location.district = setting(p, "district", "");
            location.town = setting(p, "town", "");
            location.street = setting(p, "street", "");
            location.streetNumber = setting(p, "streetNumber", "");
            location.addrStr = setting(p, "address", "");
            location.adCode = setting(p, "adCode", "");
        }
        return location;
    }

    private static String setting(Properties p, String key, String def) {
        return System.getProperty("hosts.location." + key, p.getProperty("location." + key, def));
    }
}

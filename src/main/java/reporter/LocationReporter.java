/*
 * Runs one shared location client that decides when to locate, retries failed fixes and stores
 * good ones. locate() either restarts the client or schedules message 0 on a Handler, and
 * handleMessage turns that message into locate(true), so every delayed attempt is a forced one.
 * The listener saves a usable fix to CityStore, records the time and posts "MT_Located"; other
 * results retry at once, and the sixth failure in a row posts "MT_Located_Fail" and waits 10
 * minutes. Stopping the client, locating and saving synchronize on the instance.
 */
package reporter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.britetia.weatherprojects.WeatherApp;

import java.util.Arrays;

@SuppressWarnings("unused")
public final class LocationReporter implements Handler.Callback {

    /**
     * Companion and companion are the same provider object as PROVIDER.
     */
    public static final LocationReporterProvider PROVIDER = new LocationReporterProvider();
    public static final LocationReporterProvider Companion = PROVIDER;
    public static final LocationReporterProvider companion = PROVIDER;

    private final LocationClient client;
    private final LocationReporter.LocationListener listener;
    private final Handler handler;
    private final ValueProvider<LocationClientOption> clientOptionLazy = LazyFactory.lazy(LocationOptionFactory.INSTANCE);

    /**
     * Counts consecutive unusable fixes; reset by a usable fix or after the sixth failure.
     */
    private int relocateAttempts;
    private boolean useCachedLocation = false;
    private long lastLocateTime;
    private boolean locating;

    private LocationReporter() {
        client = new LocationClient(WeatherApp.Companion.getGlobalContext(), getClientOption());
        listener = new LocationReporter.LocationListener();
        Looper looper = Looper.myLooper();
        // A thread without a looper falls back to the main looper, so delayed messages are still
        // delivered.
        handler = looper != null ? new Handler(looper, this) : new Handler(Looper.getMainLooper(), this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 0) {
            this.locate(true);
            return true;
        }
        return false;
    }

    private LocationClientOption getClientOption() {
        return (LocationClientOption) this.clientOptionLazy.getValue();
    }

    private synchronized void saveLocation(LocationInfo location) {
        CityStore.INSTANCE.get().storeLocation(location);
    }

    public synchronized void locate(boolean force) {
        // If anything below throws, nothing is scheduled, so periodic locating stops until locate
        // is called again.
        try {
            // force skips shouldRelocate, so no setting is recorded for that call.
            if (force ? true : shouldRelocate()) {
                // Without permission the client stops and no retry is scheduled.
                if (!hasLocationPermission()) {
                    stopClient();
                    return;
                }
                // Stopping first means the start below always follows, with a fresh timestamp. The
                // attempt count is reset only by a fix or by the final failure, so retries add up.
                stopClient();
                if (!client.isStarted()) {
                    client.registerLocationListener(listener);
                    lastLocateTime = System.currentTimeMillis();
                    client.start();
                }
                return;
            }
            // getUpdateTime is taken as seconds, so it is scaled to milliseconds. If the update
            // was 2 minutes ago, cacheAge is 120000 and the next locate runs in 480 s. Zero,
            // negative or 10-minute-plus ages wait the full 10 minutes.
            long cacheAge = System.currentTimeMillis() - WeatherCache2.INSTANCE.getUpdateTime("0") * 1000;
            if (cacheAge > 0 && cacheAge < 600_000) {
                scheduleLocate(600_000 - cacheAge);
            } else {
                scheduleRelocate();
            }
        } catch (Throwable e) {
            // errors are ignored
        }
    }

    private boolean hasLocationPermission() {
        Context context = AppContextHolder.getContext();
        String[] permissions = PermissionChecker2.LOCATION_PERMISSIONS;
        // A copy of the shared permission array is passed.
        return PermissionChecker2.hasPermissions(context, Arrays.copyOf(permissions, permissions.length));
    }

    /**
     * Returns true when no location is stored or when the weather of "0" is no longer fresh. Records 0, 2 or 1
     * respectively through setIntSetting.
     */
    private boolean shouldRelocate() {
        LocationInfo location = getLocation();
        if (location == null) {
            SdkConfig.INSTANCE.setIntSetting(0);
            return true;
        }
        boolean shouldRelocate = !WeatherCache2.INSTANCE.isWeatherFresh("0");
        if (shouldRelocate) {
            SdkConfig.INSTANCE.setIntSetting(2);
        } else {
            SdkConfig.INSTANCE.setIntSetting(1);
        }
        return shouldRelocate;
    }

    /**
     * Stops the client and replaces any pending message with a forced locate 300 ms later.
     */
    public void relocate() {
        stopClient();
        scheduleLocate(300L);
    }

    /**
     * Marks a locate asked for by the user; true also starts one. The mark is cleared when the
     * fix, or the final failure, is posted.
     */
    public void setLocating(boolean locating) {
        this.locating = locating;
        if (locating) {
            relocate();
        }
    }

    public boolean isLocating() {
        return locating;
    }

    /**
     * Locates at once on the calling thread, rather than through the handler.
     */
    public void requestLocation() {
        locate(true);
    }

    public void startLocating() {
        relocate();
    }

    /**
     * Stops the client and any scheduled locate.
     */
    public void stopLocating(boolean keepLocating) {
        stopClient();
        cancelScheduled();
        // keepLocating true leaves the flag as it was; false clears it.
        locating = keepLocating && locating;
    }

    public static void stopLocating$default(LocationReporter reporter, boolean keepLocating, int mask, Object marker) {
        // Bit 0 of mask replaces the argument with false; marker is not read.
        reporter.stopLocating((mask & 1) != 0 ? false : keepLocating);
    }

    public static void locate(LocationReporter reporter, boolean force, int mask, Object marker) {
        // Same mask rule as above, applied to force.
        reporter.locate((mask & 1) != 0 ? false : force);
    }

    public LocationInfo getLocation() {
        // The flag picks CityStore's cached location or its last one.
        return useCachedLocation ? CityStore.INSTANCE.get().getCachedLocation() : CityStore.INSTANCE.get().getLastLocation();
    }

    private synchronized void stopClient() {
        // Checking isStarted limits unregistering and stopping to a running client.
        if (client.isStarted()) {
            client.unRegisterLocationListener(listener);
            client.stop();
        }
    }

    private void handleRetry() {
        // Failures one to five queue an immediate forced locate; the sixth resets the count to 0,
        // clears locating, posts the failure and waits 600000 ms, 10 minutes.
        relocateAttempts++;
        if (relocateAttempts > 5) {
            relocateAttempts = 0;
            locating = false;
            EventBus.getInstance().post("MT_Located_Fail", "re-locate");
            stopClient();
            scheduleRelocate();
            return;
        }
        // A delay of 0 still goes through the handler, so the restart runs in a later handler
        // message rather than inside this call.
        scheduleLocate(0L);
    }

    private void scheduleRelocate() {
        cancelScheduled();
        handler.sendEmptyMessageDelayed(0, 600_000L);
    }

    private void scheduleLocate(long delayMs) {
        cancelScheduled();
        handler.sendEmptyMessageDelayed(0, delayMs);
    }

    private void cancelScheduled() {
        if (handler.hasMessages(0)) {
            handler.removeMessages(0);
        }
    }

    final class LocationListener extends BDAbstractLocationListener {
        @Override
        public void onLocDiagnosticMessage(int locType, int diagnosticType, String s) {
            super.onLocDiagnosticMessage(locType, diagnosticType, s);
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            // No exception reaches the location SDK's callback; a fix that can't be used (a null
            // city, say) is retried like a failed one.
            try {
                StatsRecorder.INSTANCE.onLocationReceived();
                // A null location is dropped without counting as a failure.
                if (location == null) {
                    return;
                }

                handleLocation(location);
                int locType = location.getLocType();
                // Only location types 61 and 161 count as a fix; 167 and every other type go to
                // handleRetry.
                if (locType == 167) {
                    handleRetry();
                } else if (locType != 61 && locType != 161) {
                    handleRetry();
                } else {
                    relocateAttempts = 0;
                    stopClient();
                    LocationInfo locationInfo = LocationInfo.BUILDER.build(location);
                    saveLocation(locationInfo);
                    // The fix time is stored in epoch milliseconds, and locating is cleared before
                    // subscribers see "MT_Located".
                    SdkConfig.INSTANCE.setLongSettingOne(System.currentTimeMillis());
                    locating = false;
                    EventBus.getInstance().post("MT_Located", locationInfo);
                }
            } catch (Throwable e) {
                // Exceptions from building, saving or posting a fix also count as a failed
                // attempt.
                handleRetry();
            }
        }

        private void handleLocation(BDLocation location) {
            // no-op
        }
    }

    /**
     * get and getInstance return the same reporter.
     */
    public static final class LocationReporterProvider {
        private LocationReporterProvider() {
        }

        public LocationReporter get() {
            return Holder.INSTANCE.get();
        }

        public LocationReporter getInstance() {
            return Holder.INSTANCE.get();
        }

        private static final class Holder {
            public static final Holder INSTANCE = new Holder();
            /**
             * Created during Holder's class initialization, which the JVM runs once on first use,
             * so the first get builds the client with the app's global context.
             */
            private static final LocationReporter reporter = new LocationReporter();

            private Holder() {
            }

            public LocationReporter get() {
                return reporter;
            }
        }
    }

}

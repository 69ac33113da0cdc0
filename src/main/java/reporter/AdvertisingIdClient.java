/*
 * Fetches the advertising ID and limit-tracking flag and stores them in process-wide static
 * fields, so every instance shares one result. fetch first asks AdIdInfo. If that is unavailable
 * or gives an empty ID, it binds to the Google Play services advertising ID service. When the
 * connection arrives, the ID and flag are read through raw binder transactions and the service is
 * unbound right away. Once advertisingId holds any non-empty value, including the "N/A" or "Error"
 * markers, later fetch calls do nothing.
 */
package reporter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.Parcel;
import android.text.TextUtils;

public class AdvertisingIdClient implements ServiceConnection {


    final Context context;
    volatile IBinder service;
    /**
     * Static so one fetch serves all instances; written from fetch and from onServiceConnected,
     * the latter on the main thread.
     */
    public static String advertisingId;
    public static boolean limitTracking;

    public AdvertisingIdClient(Context context) {
        this.context = context;
    }

    public void fetch() {
        // Any non-empty value counts as done, so the "N/A" and "Error" markers also stop later
        // attempts.
        if (!TextUtils.isEmpty(advertisingId)) {
            return;
        }
        AdIdInfo info = new AdIdInfo();
        if (info.isAvailable(context)) {
            advertisingId = info.advertisingId;
            limitTracking = info.limitTracking;
            // AdIdInfo was reachable but returned no ID, so the service binding is tried as a
            // fallback.
            if (TextUtils.isEmpty(advertisingId)) {
                bindAdService();
            }
        }else{
            bindAdService();
        }
    }

    private boolean isPackageEnabled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();

        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return info.enabled; // TODO: How about !FLAG_SUSPENDED and !FLAG_STOPPED ?
        } catch (Exception ignored) {
            // Covers PackageManager.NameNotFoundException for a missing package, so an absent
            // package reads as disabled.
            return false;
        }
    }

    private void bindAdService() {
        // 是否安装GPlay
        if (PackageChecker.isInstalled(context, "com.android.vending")
                && isPackageEnabled(this.context, "com.google.android.gms")) {
            Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
            intent.setPackage("com.google.android.gms");
            try {
                // Binding through the application context means the connection is not tied to a
                // short-lived Activity passed in as context.
                this.context.getApplicationContext().bindService(
                        intent,
                        this,
                        Context.BIND_AUTO_CREATE
                );
            } catch (Exception ignored) {
                // A failed bind leaves the marker "Error", which makes future fetch calls return
                // early.
                advertisingId = "Error";
            }
        } else {
            advertisingId = "N/A";
        }
    }

    private void unbindAdService() {

        try {
            this.context.getApplicationContext().unbindService(this);
        } catch (Exception ignored) {
        }
    }

    String readAdvertisingId() {
        // Called only after onServiceConnected has set service; otherwise null is returned with no
        // transaction.
        if (this.service == null) {

            return null;
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String advertisingId;
        try {
            data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
            // Transaction code 1 with only the interface token; the reply holds an exception
            // header followed by the ID string.
            this.service.transact(1, data, reply, 0);
            // Rethrows a remote exception written by the service, which the catch turns into a
            // null ID.
            reply.readException();
            advertisingId = reply.readString();
        } catch (Exception e) {
            advertisingId = null;
        } finally {
            try {
                reply.recycle();
                data.recycle();
            } catch (Exception ignored) {
            }

        }
        return advertisingId;
    }

    boolean readLimitTracking() {
        boolean limitTracking = false;
        if (this.service != null) {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                // An extra int argument follows the token for transaction code 2; any failure
                // leaves the default false.
                data.writeInt(1);
                this.service.transact(2, data, reply, 0);
                reply.readException();
                limitTracking = reply.readInt() != 0;
            } catch (Exception ignored) {
            } finally {
                reply.recycle();
                data.recycle();
            }

        }
        return limitTracking;
    }


    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Service must be stored before the two reads, because both return defaults when service
        // is null; unbinding comes last so the binder stays usable during the reads.
        this.service = service;
        advertisingId = readAdvertisingId();
        limitTracking = readLimitTracking();
        unbindAdService();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Clears the binder so later reads return defaults instead of calling a dead service.
        this.service = null;

    }
}

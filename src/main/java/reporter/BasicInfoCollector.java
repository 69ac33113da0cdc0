/*
 * Gathers crash context into the report's memory store as string key/value pairs: package and
 * process details, stored preference values, the full stack trace chain, channel and version data,
 * install source, signing and APK hashes, build fields, two package versions and timing values.
 * Most lookups sit in their own try block, so one failure only drops its own keys. A short summary
 * line is built alongside and logged at error level once everything is stored.
 */
package reporter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLEncoder;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.TimeZone;

public class BasicInfoCollector extends BaseCrashCollector {

    /**
     * Both arguments are dereferenced later without null checks. The context serves package,
     * preference and device lookups, and appInfo supplies the version name, channel and occur
     * time.
     */
    public BasicInfoCollector(Context context, AppInfo info) {
        this.context = context;
        this.appInfo = info;
    }

    @Override
    public void collect(CrashReport report, Thread thread, Throwable e) {
        final CrashReport.MemoryStore store = report.getMemoryStore();
        // Collects only the one-line summary logged at the end (process, channel, version name and
        // code, signature hash); 400 is just the starting capacity.
        StringBuilder builder = new StringBuilder(400);
        final String pkg = context.getPackageName();
        store.putValue("pkg", pkg);
        store.putValue("client", CrashReporter.safeGetRight(appInfo));

        store.putValue("data_dir", context.getApplicationInfo().dataDir);
        store.putValue("time_zone", TimeZone.getDefault().getDisplayName());
        store.putValue("process", DeviceInfo.getProcessName());
        store.putValue("cgv", "4.6.8");

        // The stored string and count are joined with a colon, and the count defaults to -1: a
        // value "x" with no stored count gives "x:-1".
        String cnl_ver_cde = PrefsHelper2.getString(context, "l_a_v");
        int cnl_ver_cde_cnt = PrefsHelper2.getInt4(context, "l_a_v_c", -1);
        store.putValue("lv", cnl_ver_cde + ":" + cnl_ver_cde_cnt);
        store.putValue("process", DeviceInfo.getProcessName());
        builder.append("process=" + DeviceInfo.getProcessName());
        store.putValue("igc", String.valueOf(PrefsHelper2.getCount(context)));


        // On failure the android_id key is simply not written.
        try {
            store.putValue("android_id", DeviceIdProvider3.getAndroidId(context));
        } catch (Throwable ignore) {
        }

        // Prints the throwable and then each cause in turn into one string. If e is null, the
        // resulting exception is caught and STACK_TRACE becomes "failed: " followed by that
        // exception's trace.
        try {
            final StringWriter sw = new StringWriter();
            final PrintWriter printWriter = new PrintWriter(sw);
            e.printStackTrace(printWriter);
            Throwable loopE = e.getCause();
            while (loopE != null) {
                loopE.printStackTrace(printWriter);
                loopE = loopE.getCause();
            }
            String s = sw.toString();
            printWriter.close();
            store.putValue("STACK_TRACE", s);
        } catch (Throwable e2) {
            StringWriter sw = new StringWriter();
            final PrintWriter printWriter = new PrintWriter(sw);
            e2.printStackTrace(printWriter);
            store.putValue("STACK_TRACE", "failed: " + sw.toString());
            printWriter.close();
        }

        final boolean alwaysFinish = DeviceInfo.isAlwaysFinish(context);
        store.putValue("AlwaysFinishActivity", String.valueOf(alwaysFinish));
        // The channel key is stored only when non-empty, but the summary line appends it
        // regardless, so the log can show an empty or null channelId.
        final String channel = CrashReporter.getChannel(appInfo);
        if (!TextUtils.isEmpty(channel)) {
            store.putValue("channel", channel);
        }
        store.putValue("vName", appInfo.getVersionName());
        builder.append(";channelId=" + channel);
        builder.append(";vn=" + appInfo.getVersionName());
        try {
            // GET_SIGNATURES makes packageInfo.signatures available to the sig and cert steps. If
            // this lookup throws, the outer catch skips every key in this block.
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(pkg, PackageManager.GET_SIGNATURES);
            store.putValue("source", packageManager.getInstallerPackageName(pkg));
            if (packageInfo != null) {
                store.putValue("vCode", String.valueOf(packageInfo.versionCode));
                builder.append(";vc=" + packageInfo.versionCode);
                // Records whether the FLAG_SYSTEM bit is set in the application flags, as "true"
                // or "false".
                store.putValue("system", String.valueOf((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM));
                try {
                    String sigMd5 = DeviceInfo.md5(DeviceInfo.getSignatureHash(packageInfo.signatures));
                    store.putValue("sig", sigMd5);
                    builder.append(";sigHashMd5=" + sigMd5);
                } catch (Throwable ignore) {
                }
                try {
                    // A null result from getCertIssuers becomes the text "null" through
                    // String.valueOf. URL-encoding as UTF-8 keeps spaces, commas and '|' from the
                    // issuer names in a plain ASCII form.
                    String certificates = String.valueOf(getCertIssuers(packageInfo.signatures));
                    store.putValue("cert", URLEncoder.encode(certificates, "UTF-8"));
                } catch (Throwable ignore) {
                }
                // "apk" is "NA" when no APK path is known, "RD" when the path is not a readable
                // file, and otherwise the file's MD5.
                if (TextUtils.isEmpty(packageInfo.applicationInfo.publicSourceDir)) {
                    store.putValue("apk", "NA");
                } else {
                    File apk = new File(packageInfo.applicationInfo.publicSourceDir);
                    if (apk.isFile() && apk.canRead()) {
                        store.putValue("apk", String.valueOf(DeviceInfo.getFileMd5(apk)));
                    } else {
                        store.putValue("apk", "RD");
                    }
                }
            }
        } catch (Throwable ignore) {
        }

        // These run after the main block and each catches its own errors, so a failure here cannot
        // affect the keys already stored.
        addBuildInfo(report);
        addPackageVersions(report.getMemoryStore());
        addTimestamps(report);

        Log.e("BasicInfoCollector", builder.toString());
    }

    /**
     * The first lookup has its own try so a missing package still lets the second one run; values
     * take the form "versionName;versionCode".
     */
    private void addPackageVersions(CrashReport.MemoryStore store) {
        try {
            PackageManager pm = context.getPackageManager();
            try {
                PackageInfo webPkg = pm.getPackageInfo("com.google.android.webview", 0);
                store.putValue("web_version", webPkg.versionName + ";" + webPkg.versionCode);
            } catch (Throwable ignored) {
            }
            PackageInfo gmsPkg = pm.getPackageInfo("com.google.android.gms", 0);
            store.putValue("gms_version", gmsPkg.versionName + ";" + gmsPkg.versionCode);
        } catch (Throwable ignored) {
        }
    }

    /**
     * recent_upgraded_time divides the stored timestamp by 1000, converting milliseconds to
     * seconds. Both is_upgraded branches write the same time and differ only in the flag value "1"
     * or "0".
     */
    private void addTimestamps(CrashReport report) {
        try {
            CrashReport.MemoryStore store = report.getMemoryStore();
            String occurTime = appInfo.getOccurTime();
            store.putValue("occur_time", occurTime);
            store.putValue("timestamp_hera_install", String.valueOf(CrashHandler.initWallTimeSec));
            store.putValue("timestamp_hera_install_uptime", String.valueOf(CrashHandler.initUptimeSec));
            if (CrashHandler.uploadEnabled) {
                store.putValue("is_upgraded", "1");
                store.putValue("recent_upgraded_time", String.valueOf(PrefsHelper2.getTimestamp(context) / 1000));
            } else {
                store.putValue("is_upgraded", "0");
                store.putValue("recent_upgraded_time", String.valueOf(PrefsHelper2.getTimestamp(context) / 1000));
            }
            // -2 remains when occurTime is not a number (Long.parseLong also throws
            // NumberFormatException on null). -1 is used when either time is 1 or less. Otherwise
            // the result is the difference: occur 1000500 with init 1000000 gives 500.
            long dur = -2;
            try {
                long crashTs = Long.parseLong(occurTime);
                if (crashTs > 1 && CrashHandler.initWallTimeSec > 1)
                    dur = crashTs - CrashHandler.initWallTimeSec;
                else
                    dur = -1;
            } catch (NumberFormatException ignored) {
            }
            store.putValue("timestamp_hera_duration", String.valueOf(dur));
        } catch (Throwable ignored) {
        }
    }

    /**
     * Any exception here drops the remaining build keys, because all of them share one try.
     */
    private void addBuildInfo(CrashReport report) {
        try {
            final CrashReport.MemoryStore store = report.getMemoryStore();
            store.putValue("ro.build.version.sdk", String.valueOf(Build.VERSION.SDK_INT));
            store.putValue("ro.product.model", Build.MODEL);
            store.putValue("ro.product.manufacturer", String.valueOf(Build.MANUFACTURER));
            store.putValue("abi", Build.CPU_ABI);
        } catch (Throwable ignore) {
        }
    }

    /**
     * Parses each signature as an X.509 certificate and appends its issuer DN followed by '|', so
     * two certificates give "A|B|". trim removes only whitespace. Any failure, including a null
     * array, returns null.
     */
    private String getCertIssuers(Signature[] signatures) {
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            StringBuilder sb = new StringBuilder();
            for (Signature signature : signatures) {
                X509Certificate cert = (X509Certificate) factory.generateCertificate(new ByteArrayInputStream(signature.toByteArray()));
                sb.append(cert.getIssuerDN().toString())
                        .append("|");
            }
            String certStr = sb.toString();
            return certStr.trim();
        } catch (Throwable e) {
        }
        return null;
    }

    private Context context;
    private AppInfo appInfo;

    /**
     * Supplies the app-side values this collector reads, such as the version name and the
     * occurrence time.
     */
    public interface AppInfo {
        String getAppId();

        String getVersionName();

        String getOccurTime();

        String getPlatform();
    }
}

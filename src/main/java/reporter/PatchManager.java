/*
 * Drives hot-patch checks for a Tinker ApplicationLike on a single background handler thread.
 * Message 1 records the patch key prefix and version and, when enabled, prepares the scheduler and
 * requests a check. scheduleCheck allows one request per ten minutes and posts message 2 after
 * five seconds. A check reads url and md5 from the "tinker.prop" store, builds a PatchConfig, and
 * then either installs a file already downloaded or starts a download whose success posts message
 * 4 to check again. Message 5 cancels the scheduler.
 */
package reporter;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.tinker.entry.ApplicationLike;

import java.io.File;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

public final class PatchManager implements android.os.Handler.Callback, PatchCallback<ApplicationLike> {
    /**
     * handleMessage runs on the "TWW" thread started in the constructor, so checks, download
     * starts and installs happen there rather than on the caller's thread.
     */
    public final android.os.Handler handler;
    public java.lang.String tag;
    public com.tencent.tinker.entry.ApplicationLike applicationLike;
    private long lastCheckTime;
    private java.lang.String cachedKeyPrefix;
    private java.lang.String cachedVersion;

    /**
     * The holder is initialised on the first getInstance call, so the thread is created lazily and
     * only once, under the JVM's class initialisation lock.
     */
    static final class InstanceHolder {
        static final PatchManager instance;
        static {
            instance = new PatchManager();
        }
    }

    private PatchManager() {
        super();
        android.os.HandlerThread thread = new HandlerThread("TWW");
        thread.start();
        this.handler = new Handler(thread.getLooper(), this);
    }

    public static PatchManager getInstance() {
        return InstanceHolder.instance;
    }

    public static void loadTinkerProps() {
        AppContextHolder.startTask(new PropsLoadTask(), "tinker.prop");
    }

    public static void startPatchCheck() {
        PatchScheduler.schedule();
    }

    /**
     * The value is cached only once it is non-null; a null from PatchHelper is fetched again on
     * the next call.
     */
    private java.lang.String getKeyPrefix() {
        String key = this.cachedKeyPrefix;
        if (key == null) {
            key = PatchHelper.loadKeyPrefix();
            this.cachedKeyPrefix = key;
        }
        return key;
    }

    /**
     * A failed mkdirs is only recorded as an event; the directory is returned anyway.
     */
    private static java.io.File getPatchDir(android.content.Context context) {
        File dir = new File(context.getFilesDir(), "tpf");
        if (!dir.exists()) {
            boolean ok = dir.mkdirs();
            if (!ok) {
                EventTracker.recordEvent("LocalDirMakeFail", null);
            }
        }
        return dir;
    }

    private PatchConfig getPatchConfig() {
        String prefix = this.getKeyPrefix();
        // Keys are the prefix plus ".url" and ".md5"; if either is missing or empty there is no
        // config and no check.
        String url = AppContextHolder.getString("tinker.prop", prefix + ".url", null);
        String md5 = AppContextHolder.getString("tinker.prop", prefix + ".md5", null);
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(md5)) {
            return null;
        }
        return new PatchConfig(this.applicationLike, url, md5, this.tag);
    }

    @Override
    public final void scheduleCheck() {
        boolean enabled = AppContextHolder.isEnabled();
        if (!enabled) return;
        long interval = TimeUnit.MINUTES.toMillis(10);
        long now = SystemClock.elapsedRealtime();
        long last = this.lastCheckTime;
        // lastCheckTime 0 means no check yet; with last at 100000 ms and now at 500000 ms the gap
        // is 400000, under the 600000 ms interval, so the call is dropped.
        if (last > 0 && now - last < interval) return;
        this.lastCheckTime = now;
        // Removing any pending message 2 first keeps at most one delayed check queued.
        this.handler.removeMessages(2);
        this.handler.sendEmptyMessageDelayed(2, 5000);
    }

    @Override
    public final boolean handleMessage(Message msg) {
        int what = msg.what;
        if (what == 1) {
            String keyPrefix = this.getKeyPrefix();
            String version = this.cachedVersion;
            if (version == null) {
                version = PatchHelper.getPatchVersion(this.applicationLike);
                this.cachedVersion = version;
            }
            EventTracker.recordPatchInfo(keyPrefix, version);
            if (AppContextHolder.isEnabled()) {
                PatchScheduler.prepare();
                this.scheduleCheck();
            }
        } else if (what == 2 || what == 3) {
            this.checkAndDownload();
        } else if (what != 4) {
            if (what != 5) {
                throw new UnsupportedOperationException("Unsupported message " + what);
            }
            PatchScheduler.cancel();
        } else {
            this.checkAndDownload();
        }
        return true;
    }

    private void checkAndDownload() {
        PatchConfig config = this.getPatchConfig();
        if (config != null) {
            EventTracker.recordDetail("ConfigCheck", String.valueOf(config.needsUpdate), config.url + "_" + config.md5 + "_" + config.currentId + "_" + config.tag);
            if (config.needsUpdate) {
                Context ctx = AppContextHolder.getContext();
                File dir = getPatchDir(ctx);
                // The file name comes from FileHasher.hash of the url, so the same url maps to the
                // same file inside "tpf".
                File target = new File(dir, FileHasher.hash(config.url));
                if (PatchHelper.isDownloaded(target, config)) {
                    installPatch(target);
                } else {
                    RobustDownloader.download(config, target, this);
                    EventTracker.recordEvent("DownloadStart", config.md5);
                }
            }
        }
    }

    @Override
    public final void onDownloadSuccess(java.io.File file) {
        EventTracker.recordEvent("DownloadSuccess", PatchHelper.getFileDetail(file));
        // Posts back to the handler thread instead of installing here, so the second check decides
        // through PatchHelper.isDownloaded whether to install.
        this.handler.sendMessage(this.handler.obtainMessage(4));
    }

    private void installPatch(java.io.File file) {
        boolean disabled = PatchHelper.isPatchDisabled();
        if (disabled) {
            // Resetting the time lets the next scheduleCheck proceed at once instead of waiting
            // ten minutes.
            this.lastCheckTime = 0;
        } else {
            Properties props = PatchHelper.readProperties(file);
            String value = null;
            if (props != null) value = props.toString();
            EventTracker.recordEvent("InstallStart", value);
            Context ctx = AppContextHolder.getContext();
            String path = file.getAbsolutePath();
            TinkerHelper.install(ctx, path);
        }
    }
    public final static class PatchConfig implements DownloadRequest {
        final java.lang.String currentId;
        java.lang.String tag;
        public final java.lang.String url;
        public final java.lang.String md5;
        public final boolean needsUpdate;

        PatchConfig(ApplicationLike al, String url, String md5, String tag) {
            super();
            this.url = url;
            this.md5 = md5;
            this.currentId = TinkerIdHelper.getCurrentId(al);
            this.tag = tag;
            boolean hasUrl = !TextUtils.isEmpty(url);
            boolean hasMd5 = !TextUtils.isEmpty(md5);
            // different is true when currentId is non-empty and equals md5, and forced is true
            // when tag is non-empty and equals md5. needsUpdate needs both false: currentId "a",
            // md5 "b" and an empty tag give true, while currentId "b" gives false.
            boolean different = !(TextUtils.isEmpty(this.currentId) || !this.currentId.equals(md5));
            boolean forced = !(TextUtils.isEmpty(tag) || !tag.equals(md5));
            this.needsUpdate = hasUrl && hasMd5 && !different && !forced;
        }

        @Override
        public final java.lang.String getUrl() {
            return this.url;
        }

        @Override
        public final java.lang.String getAppKey() {
            // The md5 string serves as the request's app key.
            return this.md5;
        }

        @Override
        public final String toString() {
            return "";
        }
    }
}

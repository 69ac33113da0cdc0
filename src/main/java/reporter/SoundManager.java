/*
 * Plays short sound effects through one shared SoundPool. A single instance is built by
 * LazyFactory.lazy with SoundManagerFactory as supplier and is reached through getInstance. init
 * must run before load and play do anything, since both need the pool it creates. load decodes a
 * path once and caches its sample id under that path, play looks the id up by the same string, and
 * release drops the cache and frees the pool.
 */
package reporter;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;

public final class SoundManager {
    public static final Companion Companion;
    private static final ValueProvider<SoundManager> lazyInstance;
    private Context appContext;
    private AudioManager audioManager;
    /**
     * Keys are the exact path strings given to load, and play must use the same string to find a
     * sample.
     */
    private HashMap<String, Integer> soundIds;
    private SoundPool soundPool;

    public final boolean isMusicPlaying() {
        final AudioManager audioManager = this.audioManager;
        return audioManager != null && audioManager.isMusicActive();
    }

    static {
        Companion = new Companion((DefaultConstructorMarker)null);
        lazyInstance = LazyFactory.lazy(LazyThreadSafetyMode.SYNCHRONIZED, (ResultSupplier)SoundManagerFactory.INSTANCE);
    }

    public SoundManager() {
        this.soundIds = new HashMap<String, Integer>();
    }

    public static SoundManager getInstance() {
        return Companion.getInstance();
    }

    public static final ValueProvider getLazyInstance() {
        return lazyInstance;
    }

    public final void init(final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.appContext = context.getApplicationContext();
        // audioManager is used only by isMusicPlaying, which reports false before init or after
        // release.
        this.audioManager = (AudioManager)context.getSystemService("audio");
        this.soundPool = this.createSoundPool();
    }

    private final SoundPool createSoundPool() {
        // SoundPool.Builder needs API 21. Both branches allow 50 simultaneous streams, and the
        // legacy constructor's stream type 3 matches setLegacyStreamType(3).
        if (Build.VERSION.SDK_INT >= 21) {
            final SoundPool.Builder builder = new SoundPool.Builder();
            builder.setMaxStreams(50);
            final AudioAttributes.Builder builder2 = new AudioAttributes.Builder();
            builder2.setContentType(2);
            builder2.setFlags(256);
            builder2.setUsage(1);
            builder2.setLegacyStreamType(3);
            builder.setAudioAttributes(builder2.build());
            final SoundPool build = builder.build();
            Intrinsics.checkNotNullExpressionValue(build, "{\n            val builde\u2026builder.build()\n        }");
            return build;
        }
        return new SoundPool(50, 3, 0);
    }

    public final void load(final String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        // An already-loaded path returns at once, so repeated calls do not decode the same file
        // twice.
        if (this.soundIds.containsKey(path)) {
            return;
        }
        InputStream openAuthorFile = null;
        try {
            final AuthorDownloadEngine instance = AuthorDownloadEngine.instance;
        FileInputStream stream;
        openAuthorFile = (InputStream)instance.openAuthorFile(path);
        // Only a FileInputStream supplies a descriptor. Any other stream leaves fd null and the
        // length 0 for SoundPool.load.
        if (openAuthorFile instanceof FileInputStream) {
            stream = (FileInputStream)openAuthorFile;
        }
        else {
            stream = null;
        }
        FileDescriptor fd;
        if (stream == null) {
            fd = null;
        }
        else {
            fd = stream.getFD();
        }
        long available;
        if (stream == null) {
            available = 0L;
        }
        else {
            // The sample is read from offset 0, with available() as its length.
            available = (long)stream.available();
        }
        final SoundPool soundPool = this.soundPool;
        Integer value;
        if (soundPool == null) {
            value = null;
        }
        else {
            value = soundPool.load(fd, 0L, available, 0);
        }
        // Before init the pool is null and nothing is cached, so a later call tries this path
        // again.
        if (value == null) {
            return;
        }
        final int intValue = value;
        this.soundIds.put(path, intValue);
        }
        catch (Exception ex) {
            // Any failure is printed and leaves the path uncached.
            ex.printStackTrace();
        }
        finally {
            // The opened stream is closed on every exit path, and close errors are ignored.
            if (openAuthorFile != null) {
                try {
                    openAuthorFile.close();
                }
                catch (Exception ignored) {
                }
            }
        }
    }

    public final void play(final String s) {
        Intrinsics.checkNotNullParameter(s, "name");
        // Names that were never loaded are ignored without error.
        if (!this.soundIds.containsKey(s)) {
            return;
        }
        final Integer value = this.soundIds.get(s);
        if (value == null) {
            return;
        }
        final int intValue = (int)value;
        final SoundPool soundPool = this.soundPool;
        if (soundPool != null) {
            // Plays at full volume on both channels, with priority 1, no looping and normal rate.
            soundPool.play(intValue, 1.0f, 1.0f, 1, 0, 1.0f);
        }
    }

    public final void release() {
        // With the ids cleared, play returns early for every name until load runs again, and only
        // another init creates a new pool.
        this.soundIds.clear();
        final SoundPool soundPool = this.soundPool;
        if (soundPool != null) {
            soundPool.release();
        }
        this.audioManager = null;
    }

    public static final class Companion
    {
        private Companion() {
        }

        public final SoundManager getInstance() {
            return (SoundManager)SoundManager.getLazyInstance().getValue();
        }

        public Companion(final DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}

package reporter;

import android.media.MediaPlayer;

/**
 * Starts a clip once it is prepared, unless a stop came in between.
 */
public class PreparedListener implements MediaPlayer.OnPreparedListener {
    /**
     * Set by VoicePlayer.stop; a new clip clears it.
     */
    public static volatile boolean stopped;
    private final String path;

    public PreparedListener(String path) {
        this.path = path;
        stopped = false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (!stopped) {
            mp.start();
        }
    }

    public String getPath() {
        return path;
    }
}

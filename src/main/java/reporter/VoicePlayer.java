/*
 * Process-wide singleton that plays the first asset of a ListHolder through one reusable
 * MediaPlayer. play resets the player, points it at the asset's file descriptor, attaches
 * prepared, error and completion listeners, and starts asynchronous preparation. stop sets the
 * shared PreparedListener.stopped flag, clears playing and releases the player, so the next play
 * builds a fresh one.
 */
package reporter;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.widget.Toast;

import com.britetia.weatherprojects.R;

import java.util.List;

public class VoicePlayer {

    private boolean playing;
    private MediaPlayer mediaPlayer;
    private final Context context;
    private String currentPath;
    private static volatile VoicePlayer instance;

    private VoicePlayer(Context context) {
        this.context = context;
    }

    /**
     * Double-checked locking on the volatile field; only the first caller's context is used,
     * reduced to the application context so an activity is not retained.
     */
    public static VoicePlayer getInstance(Context context) {
        if (instance == null) {
            synchronized (VoicePlayer.class) {
                if (instance == null) {
                    instance = new VoicePlayer(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void play(String path, ListHolder source, PlaybackCallback callback) {
        currentPath = path;
        // With nothing to play, a toast appears only while offline, and the current player is left
        // untouched.
        if (source == null || source.getItems() == null || source.getItems().isEmpty()) {
            if (!NetworkChecker.isConnected()) {
                Toast.makeText(context, R.string.leblanc_weather_voice_file_downloading_tips, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        try {
            List<AssetSource> source2 = source.getItems();
            // reset returns a reused player to its idle state so a new data source can be set.
            mediaPlayer.reset();
            mediaPlayer.setScreenOnWhilePlaying(true);
            AssetFileDescriptor assetFd = source2.get(0).getDescriptor();
            try {
                mediaPlayer.setDataSource(assetFd.getFileDescriptor(), assetFd.getStartOffset(), assetFd.getLength());
            } finally {
                // Safe to close once setDataSource has returned or thrown.
                assetFd.close();
            }
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(new PreparedListener(source2.get(0).getPath()));
            mediaPlayer.setOnErrorListener(new ErrorListener(context));
            mediaPlayer.setOnCompletionListener(new CompletionListener(context, 0, source2, callback, source.tag));
            int maxVolume = VolumeHelper.getMaxVolume(context);
            int volume = VolumeHelper.getCurrentVolume(context);
            // Warns when the current volume is below 11% of the maximum, e.g. 1 of 15 since 15 *
            // 0.11 = 1.65; a value of -1 skips the check.
            if (volume != -1 && volume < maxVolume * 0.11f) {
                AppContextHolder.instance.showTip("音量较低，请调大音量");
            }
            mediaPlayer.prepareAsync();
            // playing turns true once preparation is queued, before the prepared callback fires.
            playing = true;
        } catch (Exception e) {
            Toast.makeText(context, context.getResources().getString(R.string.leblanc_weather_voice_file_play_failed), Toast.LENGTH_SHORT).show();
            stop(false);
        }
    }

    /**
     * Stops like the single-argument form, then clears the remembered path.
     */
    public void stop(boolean changeIcon, boolean fromPolling) {
        stop(changeIcon);
        if (!TextUtils.isEmpty(currentPath)) {
            currentPath = "";
        }
    }


    public void stop(boolean changeIcon) {
        PreparedListener.stopped = true;
        playing = false;
        releasePlayer(changeIcon);
    }

    /**
     * Stops, releases and drops the player so the next play creates a new MediaPlayer; does
     * nothing when there is no player.
     */
    public void releasePlayer(boolean changeIcon) {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}

/*
 * Handles a MediaPlayer error by showing the play-failed toast, stopping VoicePlayer and telling
 * AudioPlayer that playback failed.
 */
package reporter;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.Toast;

import com.britetia.weatherprojects.R;

/**
 * A clip that cannot play: the play-failed toast, and the player stops.
 */
public class ErrorListener implements MediaPlayer.OnErrorListener {
    private final Context context;

    public ErrorListener(Context context) {
        this.context = context;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Toast.makeText(context, R.string.leblanc_weather_voice_file_play_failed, Toast.LENGTH_SHORT).show();
        VoicePlayer.getInstance(context).stop(false);
        AudioPlayer.getInstance().onPlayError();
        // Returning true marks the error as handled, so MediaPlayer does not go on to call its
        // completion listener.
        return true;
    }
}

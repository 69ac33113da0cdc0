/*
 * Reads the music stream's volume and maximum through AudioManager, returning -1 when the service
 * is unavailable.
 */
package reporter;

import android.content.Context;
import android.media.AudioManager;
import android.widget.Toast;

/**
 * Music stream volume.
 */
public final class VolumeHelper {

    private VolumeHelper() {
    }

    private static AudioManager audio(Context context) {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static int getMaxVolume(Context context) {
        AudioManager am = audio(context);
        // -1 means no AudioManager was available.
        return am == null ? -1 : am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * -1 when the volume cannot be read.
     */
    public static int getCurrentVolume(Context context) {
        AudioManager am = audio(context);
        return am == null ? -1 : am.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * True, with a toast, when the music volume is 0.
     */
    public static boolean isSilent(Context context) {
        // An unreadable volume gives -1 rather than 0, so it does not count as silent and shows no
        // toast.
        if (getCurrentVolume(context) == 0) {
            Toast.makeText(context, "当前为静音，请调大音量后再播放", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }
}

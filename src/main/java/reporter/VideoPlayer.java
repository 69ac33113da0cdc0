/*
 * A single shared VideoPlayer plays the raw splash video on a SurfaceView and reports the outcome
 * through onStart, onError and onEnd. Playback begins only when the surface is created: the
 * callback builds a MediaPlayer, prepares it asynchronously and starts it once ready. The player
 * field is shared by the callback and release().
 */
package reporter;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.britetia.weatherprojects.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Plays the app's video (raw/splash_video) on a page's surface: onStart when it starts, onError
 * when it fails, onEnd when it ends. One player at a time; release() stops it.
 */
public final class VideoPlayer {
    public static final VideoPlayer instance = new VideoPlayer();

    private MediaPlayer player;

    private VideoPlayer() {
    }

    /**
     * Kotlin's default-argument form: bit 3 of mask leaves onError out.
     */
    public static void play$default(VideoPlayer videoPlayer, Activity activity, SurfaceView surfaceView, Function0<Unit> onStart,
                                    Function0<Unit> onError, Function0<Unit> onEnd, int mask, Object marker) {
        // Only bit 8 is checked. With mask 8, onError is dropped, so errors fall through to onEnd.
        if ((mask & 8) != 0) {
            onError = null;
        }
        videoPlayer.play(activity, surfaceView, onStart, onError, onEnd);
    }

    public void play(final Activity activity, SurfaceView surfaceView, final Function0<Unit> onStart,
                     final Function0<Unit> onError, final Function0<Unit> onEnd) {
        // Frees any earlier player before a new surface callback is added.
        release();
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (activity.isFinishing()) {
                    return;
                }
                MediaPlayer mediaPlayer = new MediaPlayer();
                // The player is stored before setup, so release() can reach it from the moment it
                // exists.
                player = mediaPlayer;
                try {
                    // Points to the raw video by package name and resource id.
                    mediaPlayer.setDataSource(activity, Uri.parse("android.resource://" + activity.getPackageName() + "/" + R.raw.splash_video));
                    mediaPlayer.setDisplay(holder);
                    mediaPlayer.setOnPreparedListener(mp -> {
                        mp.start();
                        if (onStart != null) {
                            onStart.invoke();
                        }
                    });
                    mediaPlayer.setOnCompletionListener(mp -> {
                        if (onEnd != null) {
                            onEnd.invoke();
                        }
                    });
                    // An error goes to onError, or to onEnd when there is none. Returning true
                    // marks it handled, so the completion listener does not also fire.
                    mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                        if (onError != null) {
                            onError.invoke();
                        } else if (onEnd != null) {
                            onEnd.invoke();
                        }
                        return true;
                    });
                    mediaPlayer.prepareAsync();
                } catch (Exception e) {
                    if (onError != null) {
                        onError.invoke();
                    } else if (onEnd != null) {
                        onEnd.invoke();
                    }
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Losing the surface frees the player, since it cannot keep drawing without one.
                release();
            }
        });
    }

    public void release() {
        // The field is cleared first, so a repeated call finds null and does nothing.
        MediaPlayer mediaPlayer = player;
        player = null;
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }
}

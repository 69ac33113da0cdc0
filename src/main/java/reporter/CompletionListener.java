/*
 * Chains asset clips through one MediaPlayer: each listener loads the clip after its own index
 * into the same player and installs the next listener, until the list runs out or a load fails.
 */
package reporter;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.util.List;

/**
 * Plays the clips one after another: when clip index ends, clip index + 1 starts; after the last
 * one the callback hears onPlayEnd(tag).
 */
public class CompletionListener implements MediaPlayer.OnCompletionListener {
    private final Context context;
    private final int index;
    private final List<AssetSource> items;
    private final PlaybackCallback callback;
    private final String tag;

    public CompletionListener(Context context, int index, List<AssetSource> items, PlaybackCallback callback, String tag) {
        this.context = context;
        this.index = index;
        this.items = items;
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        int next = index + 1;
        // With 3 clips the listener for index 2 gets next 3, which is past the end, so playback
        // stops and onPlayEnd fires.
        if (next >= items.size()) {
            VoicePlayer.getInstance(context).stop(false);
            if (callback != null) {
                callback.onPlayEnd(tag);
            }
            return;
        }
        try {
            // Reset returns the completed player to the idle state, the only state that accepts
            // setDataSource.
            mp.reset();
            AssetFileDescriptor afd = items.get(next).getDescriptor();
            try {
                mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            } finally {
                // Closed in finally so the descriptor is released even when setDataSource throws.
                afd.close();
            }
            mp.setOnPreparedListener(new PreparedListener(items.get(next).getPath()));
            mp.setOnCompletionListener(new CompletionListener(context, next, items, callback, tag));
            mp.prepareAsync();
        } catch (Exception e) {
            VoicePlayer.getInstance(context).stop(false);
            if (callback != null) {
                callback.onPlayError();
            }
        }
    }
}

package reporter;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Loads an image by URL and reports the bitmap, or the failure's message, to a Callback.
 */
public interface ImageLoader {
    void load(Context context, String url, Callback callback);

    void load(Context context, String url, Callback callback, int requestWidth, int requestHeight);

    interface Callback {
        void onSuccess(Bitmap bitmap);

        void onFailure(String message);
    }
}

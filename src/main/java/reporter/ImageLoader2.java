/*
 * Loads images through Glide, either straight into an ImageView or as a Bitmap passed to a
 * callback, and clears Glide's caches. The ImageView path shows the view whenever Glide sets a
 * drawable. The callback overloads narrow to the full variant, with -1 meaning no size override.
 */
package reporter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bolts.Task;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;

import java.util.concurrent.Callable;

/**
 * 图片加载 ，使用 {@link Glide}
 */
public class ImageLoader2 {

    /**
     * Uses DiskCacheStrategy.ALL, so both the source data and the decoded result may be cached on
     * disk.
     */
    public static void load(@NonNull final Context context, @NonNull String url, @NonNull final ImageView imageView) {
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(new DrawableImageViewTarget(imageView) {
            @Override
            public void setResource(@Nullable Drawable resource) {
                // setResource is also called for placeholders and for a cleared (null) drawable,
                // so the view turns visible in those cases too, not only on success.
                super.setResource(resource);
                view.setVisibility(View.VISIBLE);
            }
        });
    }

    public static void load(@NonNull final Context context, @NonNull String url) {
        // The cast picks the callback overload instead of the ImageView one, since a bare null
        // would be ambiguous.
        load(context, url, (ImageLoader.Callback) null);
    }

    public static void load(@NonNull final Context context, @NonNull String url, @Nullable final ImageLoader.Callback callback) {
        ImageLoader2.load(context, url, callback, -1, -1);
    }

    public static void load(@NonNull final Context context, @NonNull String url, @Nullable final ImageLoader.Callback callback, int width, int height) {
        RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap().load(url);
        // Both sizes must be 0 or more for an override. For example, 200 × -1 loads at the source
        // size.
        if (width > -1 && height > -1) {
            requestBuilder.override(width, height);
        }
        // submit() loads into a target with no view, so the result is delivered only through this
        // listener.
        requestBuilder.listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                if (callback != null) {
                    // Used when Glide gives no exception. A GlideException whose message is null
                    // still passes null on.
                    String msg = "unknown error";
                    if (e != null) {
                        msg = e.getMessage();
                    }

                    callback.onFailure(msg);
                }
                // Returning true tells Glide the listener handled the event, so the target is not
                // notified.
                return true;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                if (callback != null) {
                    callback.onSuccess(resource);
                }
                return true;
            }
        }).submit();
    }

    /**
     * Glide requires clearMemory on the main thread and clearDiskCache off it, so the two run on
     * separate threads and may finish in either order. Any failure is ignored.
     */
    public static void clearCache(@NonNull final Context context) {
        //** ensure executing within main thread
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Glide.get(context).clearMemory();
                } catch (Exception ignored) {
                }
            }
        });
        Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                try {
                    Glide.get(context).clearDiskCache();
                } catch (Exception ignored) {
                }
                return null;
            }
        });
    }
}

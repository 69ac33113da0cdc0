/*
 * Loads bitmaps from URLs off the main thread, using two caches: a process-wide in-memory LRU of
 * decoded bitmaps and one file per URL under the external "nox" files directory. Every public load
 * and loadTo call goes through submitLoad, which runs loadImage on the Bolts background executor.
 * loadImage checks memory, then the disk file, and otherwise asks RemoteImageDownloader to fill
 * that file. The same DownloadListener is either called directly for a disk hit or handed to the
 * downloader. When called, it decodes the file, optionally downsampled, notifies the callback and
 * posts the bitmap to an ImageView on the main looper.
 */
package reporter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.collection.LruCache;

import bolts.Task;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

public class CachedImageLoader extends ImageLoader {
    /**
     * Returns null when external storage is unavailable, because getExternalFilesDir gives null
     * then; loadImage treats that as a failure. The directory is created on first use, and the
     * file name is FileHasher.hash of the URL.
     */
    private static File getCacheFile(Context ctx, String url) {
        File dir = ctx.getExternalFilesDir("nox");
        if (dir == null) {
            return null;
        }
        if (!dir.exists()) {
            dir.mkdir();
        }
        return new File(dir, FileHasher.hash(url));
    }

    /**
     * Static, so every CachedImageLoader instance shares one memory cache keyed by URL.
     */
    private static BitmapCache cache = new BitmapCache();

    @Override
    public void load(final Context context,
                     final String url, final ImageLoader.Callback callback) {
        submitLoad(context, url, callback, null, -1, -1);
    }

    @Override
    public void load(final Context context,
                     final String url, final ImageLoader.Callback callback,
                     int requestWidth, int requestHeight) {
        submitLoad(context, url, callback, null, requestWidth, requestHeight);
    }

    /**
     * All load and loadTo overloads end here, and a width or height of -1 means no downsampling.
     * Task.call returns at once, so callers never block and results arrive only through the
     * callback or the view.
     */
    private void submitLoad(final Context context,
                            final String url, final ImageLoader.Callback callback,
                            final ImageView imageView, final int requestWidth, final int requestHeight) {
        // should run out side main thread
        Task.call(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                loadImage(context, url, callback, imageView, requestWidth, requestHeight);
                return null;
            }
        }, Task.BACKGROUND_EXECUTOR);
    }

    private void loadImage(Context context, String url, ImageLoader.Callback callback, ImageView imageView, int requestWidth, int requestHeight) {
        boolean isCached;
        BitmapCache bitmapCache = cache;
        final Bitmap cachedBitmap = (Bitmap) bitmapCache.get(url);
        if (cachedBitmap != null) {
            isCached = true;
        } else {
            isCached = false;
        }
        // A memory hit is used only when a view is supplied, and the bitmap is posted to the main
        // looper because views may only be touched on the UI thread. Requests with just a callback
        // fall through to the disk file even when the bitmap is already in memory.
        if (isCached && imageView != null) {
            new Handler(context.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    imageView.setImageBitmap(cachedBitmap);
                }
            });
            return;
        }
        // The wrapper stores each successful decode in the memory cache before forwarding it.
        // Loads without a callback, including every loadTo call, therefore never add entries to
        // the cache.
        ImageLoader.Callback downloadCallback = callback;
        if (callback == null) {
            downloadCallback = null;
        } else {
            downloadCallback = new ImageLoader.Callback() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    cache.put(url, bitmap);
                    callback.onSuccess(bitmap);
                }

                @Override
                public void onFailure(String message) {
                    callback.onFailure(message);
                }
            };
        }
        File cacheFile = getCacheFile(context, url);
        if (cacheFile == null) {
            // Without external storage the load ends here and the callback is told it failed.
            if (downloadCallback != null) {
                downloadCallback.onFailure("no cache file for " + url);
            }
            return;
        }
        DownloadListener downloadListener = new DownloadListener(downloadCallback, imageView, requestWidth, requestHeight);
        // A zero-length file counts as absent, so it is downloaded again instead of being decoded.
        // A disk hit is decoded right here on the background thread.
        if (cacheFile.exists() && cacheFile.length() > 0) {
            downloadListener.onDownloaded(url, cacheFile);
        } else {
            // The same listener is passed to the downloader together with the target file that
            // getCacheFile resolved.
            RemoteImageDownloader.download(context, url, cacheFile, downloadListener);
        }
    }


    @Override
    public void load(final Context context,
                     final String url) {
        submitLoad(context, url, null, null, -1, -1);
    }

    @Override
    public void load(final Context context,
                     final String url,
                     int requestWidth, int requestHeight) {
        submitLoad(context, url, null, null, requestWidth, requestHeight);
    }

    @Override
    public void loadTo(final Context context,
                       final String url, final ImageView imageView) {
        // Before layout both sizes are 0. In that case a full-size decode is requested instead.
        int width = -1;
        int height = -1;
        if (imageView != null) {
            width = imageView.getWidth();
            height = imageView.getHeight();
            // If either side is non-positive, both are reset, so a view measured on only one axis
            // never yields a lopsided target.
            if (width <= 0 || height <= 0) {
                width = -1;
                height = -1;
            }
        }
        submitLoad(context, url, null, imageView, width, height);
    }

    @Override
    public void loadTo(final Context context,
                       final String url, final ImageView imageView,
                       int requestWidth, int requestHeight) {
        submitLoad(context, url, null, imageView, requestWidth, requestHeight);
    }

    /**
     * Removes two directories in the external files area, one of them the "nox" directory holding
     * the per-URL files. Deletion errors are swallowed, so clear never propagates an IOException.
     * The static memory cache keeps its entries.
     */
    @Override
    public void clear(Context context) {
        File cacheDir = context.getExternalFilesDir(StringDecoder.decode(new byte[]{22, -26, -26, 22}));
        if (cacheDir != null && cacheDir.exists()) {
            try {
                AssetReader.delete(cacheDir);
            } catch (IOException e) {
            }
        }
        File nox = context.getExternalFilesDir("nox");
        if (nox != null && nox.exists()) {
            try {
                AssetReader.delete(nox);
            } catch (IOException e) {
            }
        }
    }

    /**
     * Carries one request's callback, target view and requested size from loadImage to the decode
     * step. The view is held weakly, so a pending load does not keep a destroyed view alive. The
     * callback is also kept in a strong field, which keeps it reachable for as long as the
     * listener is.
     */
    static class DownloadListener implements RemoteImageDownloader.DownloadCallback {
        private final WeakReference<ImageLoader.Callback> callbackRef;
        private final ImageLoader.Callback callback;
        private final WeakReference<ImageView> viewRef;
        private int height;
        private Handler handler;
        private int width;

        DownloadListener(ImageLoader.Callback callback, ImageView view,
                         int requestWidth, int requestHeight) {
            this(callback, view);
            width = requestWidth;
            height = requestHeight;
        }

        DownloadListener(ImageLoader.Callback callback, ImageView view) {
            this.callbackRef = new WeakReference(callback);
            this.callback = callback;
            this.viewRef = new WeakReference(view);
            // Bound to the main looper whatever thread builds the listener, so view updates posted
            // from the background run on the UI thread.
            handler = new Handler(Looper.getMainLooper());
        }

        @Override
        public void onDownloaded(String url, File file) {
            ImageLoader.Callback callback = this.callbackRef.get();
            final ImageView view = this.viewRef.get();
            // The larger of the requested width and height becomes the sample target; for example,
            // 300x200 gives 300.
            int insampleSize = this.width;
            if (insampleSize <= this.height) {
                insampleSize = this.height;
            }
            final Bitmap bitmap = decodeBitmap(file, insampleSize);
            if (bitmap == null) {
                if (callback != null) {
                    callback.onFailure("decode " + file.getAbsolutePath());
                }
            } else {
                // The callback runs on whatever thread calls onDownloaded, which is the background
                // thread for disk hits. Only the view update is posted to the main thread.
                if (callback != null) {
                    callback.onSuccess(bitmap);
                }
                if (view != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageBitmap(bitmap);
                        }
                    });
                }
            }
        }

        private Bitmap decodeBitmap(File file, int targetSize) {
            int reqWidth = width;
            int reqHeight = height;
            // A value of -1 or -2 on either side collapses both sides to -1, and any negative size
            // leads to a plain full-size decode.
            if (reqWidth == -2 || reqWidth == -1 || reqHeight == -2 || reqHeight == -1) {
                reqWidth = -1;
                reqHeight = -1;
            }
            Bitmap decodeFile;
            if (reqWidth <= -1 || reqHeight <= -1) {
                decodeFile = BitmapFactory.decodeFile(file.getAbsolutePath());
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first pass reads only the bounds into outWidth and outHeight without
                // allocating pixels. The second pass decodes with the sample size derived from
                // those bounds.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                decodeFile = BitmapFactory.decodeFile(file.getAbsolutePath(), calculateSampleOptions(options, targetSize));
            }
            return decodeFile;
        }

        /**
         * Doubles inSampleSize while both halved dimensions stay at or above targetSize. For a
         * 1000x800 image with target 200, the halves are 500x400 (sample 2), then 250x200 (sample
         * 4), then a width of 125, which is below 200 and stops the loop. That gives inSampleSize
         * 4 and a decode of about 250x200. Because of short-circuit evaluation, the height is
         * halved only after the width checks pass.
         */
        private static BitmapFactory.Options calculateSampleOptions(BitmapFactory.Options options, int targetSize) {
            int outWidth = options.outWidth;
            int outHeight = options.outHeight;
            int sampleSize = 1;
            while (true) {
                outWidth /= 2;
                // stop once the width reaches zero, otherwise a zero target size never ends the loop
                if (outWidth < targetSize || outWidth == 0 || (outHeight = outHeight / 2) < targetSize) {
                    break;
                }
                sampleSize *= 2;
            }
            BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
            sampleOptions.inSampleSize = sampleSize;
            return sampleOptions;
        }

        @Override
        public boolean shouldAccept(String url, File file) {
            // Accepts every file the downloader offers.
            return true;
        }


        @Override
        public int getPriority() {
            // Every request from this loader uses priority 0.
            return 0;
        }
    }

    /**
     * LruCache counts each entry as size 1 by default, so a capacity of 20 means at most 20
     * bitmaps whatever their byte size, with the least recently used evicted first.
     */
    static class BitmapCache extends LruCache<String, Bitmap> {
        public BitmapCache() {
            super(20);
        }

        @Override
        public void entryRemoved(boolean evicted, String key, Bitmap bitmap, Bitmap nextBitmap) {
            super.entryRemoved(evicted, key, bitmap, nextBitmap);
        }
    }
}

/*
 * buildDialog assembles an update-progress dialog from an ad request and the ad provider, starts
 * an asynchronous image load whose result is applied on the UI thread, and records the impression.
 * The static handler then sets the progress on the last built dialog or dismisses it, depending on
 * the message code.
 */
package reporter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * The last built dialog is kept weakly in a static field so the static handler can update or
 * dismiss it.
 */
public class SplashDialog extends BaseDialog {

    /**
     * Weak, so a dismissed or destroyed dialog can still be collected; readers must handle both a
     * null reference and a cleared one.
     */
    private static WeakReference<UpdateProgressDialog> progressDialog;

    public SplashDialog(boolean isForce, boolean combine) {
        super(isForce, combine);
    }

    @Override
    protected Dialog buildDialog(final Activity activity, final AdRequest2 request) {
        // The application context serves the image options and drawable loading, while the
        // activity owns the dialog and runs the UI updates.
        Context context = activity.getApplicationContext();

        UpdateProgressDialog dialog = new UpdateProgressDialog(activity)
                .setTitle(request.title)
                .setContent(request.message)
                .setImage(request.iconUrl, true, getImageOptions(context));

        final ImageView imageView = dialog.getImageView();
        // Stored before the image load starts, so handler messages reach this dialog while the
        // image is still pending. A later build replaces the reference.
        progressDialog = new WeakReference<>(dialog);

        BannerProvider bannerProvider = AdManager.getInstance().getProvider();
        Drawable drawable = bannerProvider.loadDrawable(context);
        // A null drawable keeps whatever icon setImage produced.
        if (drawable != null) {
            dialog.setIconDrawable(drawable);
        }

        ImageLoader imageLoader = AdManager.getInstance().getProvider().getImageLoader();
        if (imageLoader != null) {
            imageLoader.load(activity, request.imageUrl, new ImageLoader.LoadCallback() {
                @Override
                public void onSuccess(final Bitmap bm) {
                    // The loader callback may arrive off the main thread, so the view update is
                    // posted to the UI thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Success logs the event with flag 1 and failure logs it with flag 0,
                            // both for the same dialog id and image URL.
                            EventLogger.logEvent(67305333, EventBundles.imagePreloadBundle(getDialogId(), request.imageUrl, 1), true);
                            imageView.setImageBitmap(bm);
                            imageView.setVisibility(View.VISIBLE);
                        }
                    });
                }

                @Override
                public void onFailure(String message) {

                    // Failure only logs; the image view keeps its previous visibility.
                    EventLogger.logEvent(67305333, EventBundles.imagePreloadBundle(getDialogId(), request.imageUrl, 0), true);
                }
            });
        }
        // The impression is tracked as soon as the dialog is built, before any image has finished
        // loading.
        request.trackImpression();
        return dialog;
    }


    public static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {//重写消息处理方法
            // A reference that was never set and one already cleared by the collector both give
            // null, and then every message is ignored.
            UpdateProgressDialog progressDialog = SplashDialog.progressDialog == null ? null : SplashDialog.progressDialog.get();
            // Code 666 carries the new progress in the "num" int of the message data; for example,
            // num=40 sets the progress to 40.
            if (msg.what == 666 && progressDialog != null) {
                //有消息是666时
                Bundle b = msg.getData();
                progressDialog.setProgress(b.getInt("num"));
            }
            // Code 250 dismisses the dialog and clears the reference, so later 666 messages are
            // ignored until a new dialog is built.
            if (msg.what == 250 && progressDialog != null) {
                //有消息是250时
                progressDialog.dismiss();
                SplashDialog.progressDialog = null;
            }
        }
    };
}

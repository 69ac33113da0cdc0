/*
 * Decides whether an ad request may be shown as a notification, then loads its icon and big image
 * in parallel through the configured ImageLoader before posting. route tracks which images are
 * still pending with iconLoaded and imageLoaded. Each load callback fills the shared Payload and,
 * under the instance lock, hands it to a main-looper Handler once the other image is also done.
 * The Handler calls sendNotification, which posts through NotificationPoster and records the
 * showing with AdDisplayGate only when posting succeeds.
 */
package reporter;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

/**
 * 加載通知欄圖片
 */
public class NotificationImageLoader extends BaseRouteHandler {
    /**
     * The callbacks write the loaded big image to iconBitmap, and the icon or its app-icon
     * fallback to largeIconBitmap.
     */
    private Bitmap iconBitmap;

    private Bitmap largeIconBitmap;

    /**
     * Completion flags are true once that image has loaded, failed, or was never requested. Each
     * callback sets its own flag and posts only if the other flag is already true.
     */
    private boolean iconLoaded;

    private boolean imageLoaded;

    public NotificationImageLoader(Context context, String tag) {
        super(context, tag);
    }

    @Override
    protected boolean shouldShow(AdRequest2 adRequest) {
        // The checks run in this order: base rules, the global enable switch, then the request's
        // notification flag together with the click cooldown. The first failing check returns
        // false.
        if (!super.shouldShow(adRequest)) {
            return false;
        }
        if(!AppContextHolder.isEnabled()) {
            return false;
        }

        // 两项检查都会执行
        boolean notificationEnabled = adRequest.isNotificationEnabled();
        boolean cooldownOver = AdDisplayGate.isClickCooldownOver(context, adRequest);
        return notificationEnabled && cooldownOver;
    }

    @Override
    protected void route(
            Context context,
            final AdRequest2 adRequest,
            final PendingIntent clickIntent,
            RouteCallback<Context> listener) {

        String imagePath = adRequest.imageUrl;
        boolean hasNotificationIcon = !TextUtils.isEmpty(adRequest.iconUrl);
        boolean hasImagePath = !TextUtils.isEmpty(imagePath);

        // A missing URL counts as already loaded, so the other callback alone can trigger posting.
        // For example, with only an icon URL, imageLoaded starts true and the icon callback posts
        // straight away.
        iconLoaded = !hasNotificationIcon;
        imageLoaded = !hasImagePath;

        final ImageLoader imageLoader = AdManager.getInstance().getConfig().getImageLoader();
        PendingIntent deleteIntent = PendingIntentFactory.createDeleteIntent(context, adRequest, getTimestamp(), getTag());
        // The Payload starts without bitmaps. A success callback sets the matching payload
        // bitmap, an icon failure sets the app icon, and an image failure leaves it empty.
        Payload payload = new Payload(adRequest, clickIntent, deleteIntent, null, null, getTimestamp(), getTag());

        if (hasNotificationIcon && imageLoader != null) {
            imageLoader.load(context, adRequest.iconUrl, new ImageLoader.Callback() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    // Load results are reported with status 1 on success and 0 on failure, tagged
                    // with the payload's timestamp and the URL.
                    NeptuneEvents.send(67305333, ImageLoadEvent.create(payload.timestamp, adRequest.iconUrl, 1), true);

                    // The payload bitmap is written outside the lock. The synchronized block
                    // guards only the completion flags and the hand-off to the Handler.
                    payload.largeIcon = bitmap;
                    synchronized (NotificationImageLoader.this) {
                        iconLoaded = true;
                        largeIconBitmap = bitmap;
                        if (imageLoaded) {
                            resultHandler.sendMessage(resultHandler.obtainMessage(1, payload));
                            // After the message is queued this flag goes back to false, so a later
                            // callback on the same instance sees the icon as pending again.
                            iconLoaded = false;
                        }
                    }
                }

                @Override
                public void onFailure(String error) {
                    // The decoded app icon is stored in the field and used as this payload's largeIcon.
                    largeIconBitmap = BitmapFactory.decodeResource(context.getResources(), context.getApplicationInfo().icon);
                    payload.largeIcon = largeIconBitmap;
                    synchronized (NotificationImageLoader.this) {
                        iconLoaded = true;
                        if (imageLoaded) {
                            resultHandler.sendMessage(resultHandler.obtainMessage(1, payload));
                            iconLoaded = false;
                        }
                    }
                    NeptuneEvents.send(67305333, ImageLoadEvent.create(payload.timestamp, adRequest.iconUrl, 0), true);

                }
            });
        }

        if (hasImagePath && imageLoader != null) {
            imageLoader.load(context, imagePath, new ImageLoader.Callback() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    NeptuneEvents.send(67305333, ImageLoadEvent.create(payload.timestamp, adRequest.imageUrl, 1), true);

                    payload.imageBitmap = bitmap;
                    iconBitmap = bitmap;
                    synchronized (NotificationImageLoader.this) {
                        imageLoaded = true;
                        if (iconLoaded) {
                            resultHandler.sendMessage(resultHandler.obtainMessage(1, payload));
                            imageLoaded = false;
                        }
                    }
                }

                @Override
                public void onFailure(String error) {
                    synchronized (NotificationImageLoader.this) {
                        imageLoaded = true;
                        if (iconLoaded) {
                            resultHandler.sendMessage(resultHandler.obtainMessage(1, payload));
                            imageLoaded = false;
                        }
                    }
                    NeptuneEvents.send(67305333, ImageLoadEvent.create(payload.timestamp, adRequest.imageUrl, 0), true);
                }
            });
        }

        // With neither URL set, or no image loader, no callback will fire, so the notification
        // is posted straight away.
        if ((!hasNotificationIcon && !hasImagePath) || imageLoader == null) {
            resultHandler.sendMessage(resultHandler.obtainMessage(1, payload));
        }
    }

    /**
     * The Handler is bound to the main looper, so sendNotification runs on the main thread
     * whatever thread the loader callbacks use. Message code 1 is the only code it handles.
     */
    private Handler resultHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Payload payload = (Payload) msg.obj;
                sendNotification(context, payload);
            }
        }
    };

    private void sendNotification(Context context, Payload payload) {
        if (NotificationPoster.post(context, payload)) {
            AdDisplayGate.onNotificationShown(context, payload.adRequest);
        }
    }

    /**
     * Holds everything NotificationPoster receives. The request, intents, timestamp and tag are
     * fixed at creation, while the two bitmaps are filled in later by the load callbacks.
     */
    public static class Payload {
        public final AdRequest2 adRequest;
        public final PendingIntent clickIntent;
        public final PendingIntent deleteIntent;
        public final long timestamp;
        public final String tag;
        public Bitmap largeIcon;
        public Bitmap imageBitmap;

        public Payload(AdRequest2 adRequest, PendingIntent clickIntent, PendingIntent deleteIntent, Bitmap largeIcon, Bitmap imageBitmap, long timestamp, String tag) {
            this.largeIcon = largeIcon;
            this.imageBitmap = imageBitmap;
            this.adRequest = adRequest;
            this.clickIntent = clickIntent;
            this.deleteIntent = deleteIntent;
            this.timestamp = timestamp;
            this.tag = tag;
        }
    }
}

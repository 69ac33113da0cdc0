/*
 * Shows toast messages. On every API level except 25, show creates and shows a new Toast right
 * away. On API 25 it posts a ToastRunnable to the main thread, through the activity if it is still
 * alive or else through the context's main looper. The runnable reuses one shared Toast and wraps
 * its internal handler in HookedHandler, so exceptions raised while the system dispatches toast
 * messages are logged instead of propagating.
 */
package reporter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import java.lang.reflect.Field;

public class ToastUtil {

    /**
     * The shared toast, created on the first runnable run and then reused; it is touched only from
     * the main thread.
     */
    private static Toast sToast;

    /**
     * Set once the reflective field lookups succeed, so later hooks reuse the cached Field
     * objects.
     */
    private static boolean toastHooked = false;

    private static Field mTNField ;
    private static Field mHandlerField;

    public static void show(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    /** Shows the text with the application context. */
    public static void show(CharSequence text) {
        show(AppContextHolder.getContext(), text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId) {
        show(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void show(Context context, CharSequence text, int duration) {
        // Android 7.1 上复用同一个 Toast 实例，并在主线程显示
        if (Build.VERSION.SDK_INT != 25) {
            Toast.makeText(context, text, duration).show();
            return;
        }

        ToastRunnable runnable = new ToastRunnable(context, text, duration);
        if(context instanceof Activity){
            Activity activity = (Activity) context;
            // A finishing or destroyed activity drops the toast without showing it.
            if(activity != null && !activity.isFinishing() && !activity.isDestroyed()){
                activity.runOnUiThread(runnable);
            }
        }else {
            // Contexts that are not activities post to their main looper, so the toast is always
            // created on the main thread.
            new Handler(context.getMainLooper()).post(runnable);
        }
    }

    private static void hookToast(Toast toast) {
        // needsHook accepts API 24 and 25, but show reaches this path only on 25.
        if (!needsHook()) {
            return;
        }

        try {
            if (!toastHooked) {
                // Reads the private mTN field and its mHandler by reflection. Any failure is
                // logged and the toast is still shown unwrapped.
                mTNField = Toast.class.getDeclaredField("mTN");
                mTNField.setAccessible(true);
                mHandlerField = mTNField.getType().getDeclaredField("mHandler");
                mHandlerField.setAccessible(true);
                toastHooked = true;
            }
            Object tn = mTNField.get(toast);
            Handler preHandler = (Handler) mHandlerField.get(tn);
            // The shared toast keeps its wrapped handler, so this check stops a second wrap on
            // later shows.
            if (!(preHandler instanceof HookedHandler)) {
                mHandlerField.set(tn, new HookedHandler(preHandler));
            }
        } catch (Exception e) {
            Log.e("ToastUtil", "Hook toast exception=" + e);
        }
    }

    private static boolean needsHook() {
        return Build.VERSION.SDK_INT == 25 || Build.VERSION.SDK_INT == 24;
    }

    private static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel; for example, 64dp at density 1.5 gives 96.5, which
        // truncates to 96.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Created with no looper argument, so it binds to the thread that builds it, which is the main
     * thread inside run.
     */
    static class HookedHandler extends Handler {
        private Handler delegate;

        public HookedHandler(Handler delegate) {
            this.delegate = delegate;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                // Dispatch ends in handleMessage below, so exceptions from the toast's own logic
                // surface here and are logged.
                super.dispatchMessage(msg);
            } catch (Exception e) {
                Log.e("ToastUtil", "Catch system toast exception:" + e);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                //需要委托给原Handler执行
                if (delegate != null) {
                    delegate.handleMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    static class ToastRunnable implements Runnable {
        private Context context;
        private CharSequence text;
        private int duration;
        private int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        private int xOffset = 0;
        private int yOffset = 0;

        public ToastRunnable(Context context, CharSequence text, int duration, int gravity, int xOffset, int yOffset) {
            this.context = context;
            this.text = text;
            this.duration = duration;
            this.gravity = gravity;
            this.xOffset = xOffset;
            this.yOffset = yOffset;
        }

        public ToastRunnable(Context context, CharSequence text, int duration) {
            // The default placement is bottom-centered and lifted 64dp.
            this(context, text, duration, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, dpToPx(context, 64));
        }

        @Override
        public void run() {
            try {
                //保证一个实例
                if (sToast == null) {
                    // The application context of the first call stays bound to the shared toast. Later calls
                    // only change its text and duration.
                    sToast = Toast.makeText(context.getApplicationContext(), text, duration);
                } else {
                    sToast.setText(text);
                    sToast.setDuration(duration);
                }
                hookToast(sToast);
                sToast.setGravity(gravity, xOffset, yOffset);
                sToast.show();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}

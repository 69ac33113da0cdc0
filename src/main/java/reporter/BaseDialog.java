/*
 * Wraps a dialog built by a subclass so that showing, cancelling, dismissing and the positive
 * button run caller-set actions, each given the application context. The listeners read the action
 * fields only when an event fires, so an action set through onStart/onStop/onShow/onDismiss after
 * create() still runs. Each instance gets an id from a counter shared by all dialogs.
 */
package reporter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Base of the request dialogs (ConfirmDialogFragment, SplashDialog): a subclass builds the dialog,
 * this base applies cancelability and runs the start/stop/show/dismiss actions set on it.
 * The positive button (createClickListener) runs the start action and, with autoDispose, dismisses.
 */
public abstract class BaseDialog implements DialogFactory {
    /**
     * Shared by every instance and only touched under the class lock in the constructor, so
     * dialogs built on different threads get distinct ids; the first id is 1.
     */
    private static long nextId;
    private final long id;
    private final boolean autoDispose;
    private final boolean cancelable;
    private ItemPredicate<Context> startAction;
    private ItemPredicate<Context> stopAction;
    private ItemPredicate<Context> showAction;
    private ItemPredicate<Context> dismissAction;

    public BaseDialog(boolean autoDispose, boolean cancelable) {
        synchronized (BaseDialog.class) {
            this.id = ++nextId;
        }
        this.autoDispose = autoDispose;
        this.cancelable = cancelable;
    }

    protected abstract Dialog buildDialog(Activity activity, AdRequest2 request);

    @Override
    public long getId() {
        return id;
    }

    protected long getDialogId() {
        return id;
    }

    @Override
    public Dialog create(Activity activity, AdRequest2 request) {
        // Every action receives the application context, not the activity; it is captured once
        // here and shared by the three listeners.
        final Context context = activity.getApplicationContext();
        Dialog dialog = buildDialog(activity, request);
        dialog.setCancelable(cancelable);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                run(showAction, context);
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                // A cancel runs the stop action; Android's cancel also dismisses the dialog, so
                // the dismiss action runs after it.
                run(stopAction, context);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                run(dismissAction, context);
            }
        });
        return dialog;
    }

    /**
     * The returned listener reads startAction when clicked, not now, so the start action may be
     * set after this is attached.
     */
    protected DialogInterface.OnClickListener createClickListener(final Context context) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                run(startAction, context);
                // Without autoDispose the dialog stays open after the start action runs.
                if (autoDispose) {
                    dialog.dismiss();
                }
            }
        };
    }

    /**
     * An action that was never set (null) is skipped.
     */
    private static void run(ItemPredicate<Context> action, Context context) {
        if (action != null) {
            action.call(context);
        }
    }

    @Override
    public void onStart(ItemPredicate<Context> action) {
        this.startAction = action;
    }

    @Override
    public void onStop(ItemPredicate<Context> action) {
        this.stopAction = action;
    }

    @Override
    public void onShow(ItemPredicate<Context> action) {
        this.showAction = action;
    }

    @Override
    public void onDismiss(ItemPredicate<Context> action) {
        this.dismissAction = action;
    }
}

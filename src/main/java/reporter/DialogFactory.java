/*
 * Contract for an object with an id that builds a Dialog from an Activity and an AdRequest2 and
 * receives start, stop, show and dismiss callbacks.
 */
package reporter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public interface DialogFactory {
    long getId();
    Dialog create(Activity activity, AdRequest2 request);
    void onStart(ItemPredicate<Context> paramItemPredicate);
    void onStop(ItemPredicate<Context> paramItemPredicate);
    void onShow(ItemPredicate<Context> paramItemPredicate);
    void onDismiss(ItemPredicate<Context> paramItemPredicate);
}

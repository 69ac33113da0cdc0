/*
 * Debounced handler for the purchase confirm button, using the same per-view last-click timestamp
 * check as the refresh handler. If the privacy agreement box is unchecked it only shows a toast.
 * Otherwise it starts the purchase through the sheet's presenter and logs a checkout event with
 * the caller's from_source argument and the sheet's current gift status.
 */
package reporter;

import android.os.Bundle;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import com.britetia.weatherprojects.R;

public final class GiftPurchaseClickListener implements View.OnClickListener {
    final View targetView;
    final long minIntervalMillis;
    final PurchaseDialogBinding binding;
    final GiftPurchaseSheet sheet;

    public GiftPurchaseClickListener(View targetView, long minIntervalMillis, PurchaseDialogBinding binding, GiftPurchaseSheet purchaseDialogFragment) {
        this.targetView = targetView;
        this.minIntervalMillis = minIntervalMillis;
        this.binding = binding;
        this.sheet = purchaseDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - CommonUtilKt.getLastClickTime(targetView) > minIntervalMillis
                || targetView instanceof Checkable) {
            // The timestamp is stored before the agreement check, so a tap rejected for the
            // unchecked box still starts a new 800 ms window.
            CommonUtilKt.setLastClickTime(targetView, currentTimeMillis);
            TextView textView = (TextView) targetView;
            if (!binding.privacyAgreeBox.isChecked()) {
                ToastUtil.show(textView.getContext(), sheet.getString(R.string.please_agree_purchase_tip));
            } else {
                PurchasePresenter presenter = GiftPurchaseSheet.getPresenter(sheet);
                if (presenter != null) {
                    presenter.purchase();
                }
                Bundle arguments = sheet.getArguments();
                // The event is logged even when the presenter is null, so it is sent whether or
                // not a purchase call was made.
                Analytics.track("checkout_counter",
                                arguments == null ? null : arguments.getString("from_source"),
                                null, null, null, null, GiftPurchaseSheet.getGiftStatus(sheet), null, null, null, null, null, null,
                                "become", null, null, null, 122812, null);
            }
        }
    }
}

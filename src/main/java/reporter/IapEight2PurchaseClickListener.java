/*
 * Click handler for the purchase buttons. A user who already holds the cycle flag goes straight to
 * the main screen. Otherwise, once three-day goods with a price are loaded, it asks the fragment's
 * presenter to buy them and reports the click with that price and the countdown value. Goods,
 * presenter and countdown come from the fragment's getters, so each click sees their current
 * values.
 */
package reporter;

import android.view.View;
import android.widget.Checkable;

public final class IapEight2PurchaseClickListener implements View.OnClickListener {

    final long delayMillis;

    final View view;

    final IapEightFragment2 fragment;

    public IapEight2PurchaseClickListener( View view, long delayMillis,
                                  IapEightFragment2 fragment ) {
        this.view = view;
        this.delayMillis = delayMillis;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // A click counts only when more than delayMillis has passed since the last accepted click
        // on this view, or when the view is Checkable. Rejected clicks leave the stored time
        // unchanged.
        if (currentTimeMillis - CommonUtilKt.getLastClickTime( this.view ) > delayMillis ||
            this.view instanceof Checkable) {
            CommonUtilKt.setLastClickTime( this.view, currentTimeMillis );

            Logger.log( "IAPCycleFragment: tvPurchase click" );

            boolean b = EquityStore.INSTANCE.hasCycleFlag();
            if (b) {
                // 直接跳转首页
                this.fragment.gotoMain();
            } else {
                Goods temp = this.fragment.getThreeGoods();
                // Goods stay null until setupGoodsPrice finds an item of type "three", and an
                // empty price also blocks the purchase, so clicks before loading do nothing.
                if (temp != null) {
                    CharSequence displayText = temp.getPrice();
                    if (displayText != null && !StringUtils2.isEmpty(displayText)) {
                        // 拉会员支付
                        PurchasePresenter2 presenter = this.fragment.getPresenter();
                        // The presenter is null until onBindingCreated runs. In that case the
                        // purchase call is skipped, but the event is still reported.
                        if (presenter != null) {
                            presenter.purchase( this.fragment.getThreeGoods() );
                        }

                        String text = String.valueOf(this.fragment.getCountdownSeconds());
                        Goods threeGoods = this.fragment.getThreeGoods();

                        // 上报数据
                        Analytics.track(
                            "purchase_page_puechase_renewal_click",
                            null,
                            null,
                            threeGoods == null ? null : threeGoods.getPrice(),
                            null,
                            null,
                            text,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            130998,
                            null
                        );
                    }
                }
            }
        }
    }
}

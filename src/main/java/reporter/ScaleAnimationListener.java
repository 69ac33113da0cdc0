/*
 * Second half of the red-packet animation started by animateRedPacket. When the 400 ms shrink
 * ends, it fills in the opened red packet through the sheet and scales the same layout back from
 * 0.7 to 1.0 over 400 ms. The start and repeat callbacks do nothing.
 */
package reporter;

import android.transition.TransitionManager;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ScaleAnimationListener implements Animation.AnimationListener {
    final ConstraintLayout layout;
    final GiftPurchaseSheet sheet;
    final Goods goods;

    ScaleAnimationListener(ConstraintLayout constraintLayout, GiftPurchaseSheet purchaseDialogFragment, Goods goods) {
        this.layout = constraintLayout;
        this.sheet = purchaseDialogFragment;
        this.goods = goods;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The delayed transition begins before showRedPacketResult changes the texts, so those
        // layout changes are animated.
        TransitionManager.beginDelayedTransition((ViewGroup) layout);
        GiftPurchaseSheet.showRedPacketResult(sheet, goods); // 显示红包结果
        //红包放大 开启
        final ConstraintLayout constraintLayout = layout;
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                0.7f, 1.0f, 0.7f, 1.0f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f
        );
        scaleAnimation.setDuration(400L);
        // fillAfter keeps the full-size end state, replacing the shrunk state held over from the
        // first animation.
        scaleAnimation.setFillAfter(true);
        constraintLayout.startAnimation(scaleAnimation);
    }
}

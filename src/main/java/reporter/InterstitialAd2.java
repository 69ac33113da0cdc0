package reporter;

/**
 * BaseInterstitialAd with a typed app listener L (AdEventListener for splash ads) next to the
 * inner listener; every notify reaches both.
 */
public abstract class InterstitialAd2<L, P extends AdRequestParams> extends BaseInterstitialAd {
    protected L mTypedListener;

    public void setEventListener(L listener) {
        this.mTypedListener = listener;
    }

    public L getTypedListener() {
        return mTypedListener;
    }

    public P getParameter() {
        return (P) mBaseAdParameter;
    }

    @Override
    public void notifyAdClicked() {
        boolean first = !isClicked();
        super.notifyAdClicked();
        if (first && mTypedListener instanceof AdEventListener) {
            ((AdEventListener) mTypedListener).onClick();
        }
    }

    @Override
    public void notifyAdDisplayed() {
        boolean first = !isDisplayed();
        super.notifyAdDisplayed();
        if (first && mTypedListener instanceof AdEventListener) {
            ((AdEventListener) mTypedListener).onShow();
        }
    }

    @Override
    public void notifyAdDismissed() {
        super.notifyAdDismissed();
        if (mTypedListener instanceof AdEventListener) {
            ((AdEventListener) mTypedListener).onClose();
        }
    }

    /** The user skipped the ad: reported as a dismissal, the typed listener hears onSkip. */
    public void notifyAdSkip() {
        recordDismiss();
        if (mEventListener != null) {
            mEventListener.onDismiss();
        }
        if (mInnerEventListener != null) {
            mInnerEventListener.onDismiss();
        }
        if (mTypedListener instanceof AdEventListener) {
            ((AdEventListener) mTypedListener).onSkip();
        }
    }

    /** The ad ran its full time: a dismissal. */
    public void notifyAdTimeOver() {
        notifyAdDismissed();
    }

    public void show() {
    }

    /** Shows the ad inside a container (splash ads); the others show on their own. */
    public void show(android.view.ViewGroup container) {
        show();
    }

    @Override
    public void destroy() {
        mTypedListener = null;
    }

    @Override
    public void recordReward() {
    }
}

/*
 * Tracks an interstitial ad's lifecycle and turns callbacks into one-time recordings, reports and
 * listener calls. Subclasses supply loading, showing and the record hooks. The notify methods call
 * those hooks and forward to up to two event listeners, while the download methods forward to a
 * separate download listener. Reward, click, display, exposure and call-show recordings are
 * guarded by flags that this class never clears. Dismiss is recorded on every call.
 */
package reporter;

public abstract class BaseInterstitialAd extends BaseAd {
    private static final String TAG = "Hulk.BaseInterstitialAd";
    private static final boolean DEBUG = false;
    protected AdCallbackTarget mEventListener;
    protected AdCallbackTarget2 mInnerEventListener;
    protected AdEventCallback mAdInstallListener;
    private boolean isClicked;
    private boolean isDisplayed;
    private boolean isExposure;

    private boolean isRecorded;
    private boolean isCallShowAd;

    BaseInterstitialAd() {
    }

    public abstract boolean isAdLoaded();

    public abstract boolean isDestroyed();

    public abstract void show();

    public abstract void destroy();

    public abstract void recordImp();

    public abstract void recordReward();

    public abstract void recordClick();

    public abstract void recordExposure();

    public abstract void recordDismiss();

    public abstract void recordCallShowAd();

    /**
     * The reward is recorded only on the first call, but onRewarded reaches the listener on every
     * call.
     */
    public void notifyRewarded(ReportType reportType) {
        if (!isRecorded) {
            isRecorded = true;
            recordReward();
        }

        if (this.mEventListener != null) {
            this.mEventListener.onRewarded(reportType);
        }
    }

    public boolean isRewarded() {
        return isRecorded;
    }

    public void setEventListener(AdCallbackTarget eventListener) {
        this.mEventListener = eventListener;
    }

    public void setDownloadEventListener(AdEventCallback callback) {
        this.mAdInstallListener = callback;
    }

    public AdCallbackTarget getEventListener() {
        return this.mEventListener;
    }

    public void setInnerrEventListener(AdCallbackTarget2 eventListener) {
        this.mInnerEventListener = eventListener;
    }

    public boolean isDisplayed() {
        return this.isDisplayed;
    }

    public boolean isClicked() {
        return this.isClicked;
    }

    /**
     * Every step, including AdEventReporter.reportClick, runs only for the first click; later
     * clicks are ignored entirely.
     */
    public void notifyAdClicked() {
        if (!this.isClicked) {
            recordClick();
            AdEventReporter.reportClick(this.mBaseAdParameter);
            if (this.mEventListener != null && !this.isClicked) {
                this.mEventListener.onClick();
            }

            if (this.mInnerEventListener != null && !this.isClicked) {
                this.mInnerEventListener.onClick();
            }

            this.isClicked = true;
        }

    }

    /**
     * recordImp and the onShow callbacks happen once, but reportShow sits outside the guard and
     * runs on every call.
     */
    public void notifyAdDisplayed() {
        if (!this.isDisplayed) {
            this.isDisplayed = true;
            recordImp();
            if (this.mEventListener != null) {
                this.mEventListener.onShow();
            }

            if (this.mInnerEventListener != null) {
                this.mInnerEventListener.onShow();
            }
        }

        AdEventReporter.reportShow(this.mBaseAdParameter);
    }

    /**
     * There is no guard here, so each call records a dismiss and notifies both listeners again.
     */
    public void notifyAdDismissed() {
        recordDismiss();
        if (this.mEventListener != null) {
            this.mEventListener.onDismiss();
        }

        if (this.mInnerEventListener != null) {
            this.mInnerEventListener.onDismiss();
        }

    }

    public void notifyAdExposure() {
        if (!this.isExposure) {
            this.isExposure = true;
            recordExposure();
        }

    }

    /**
     * The download callbacks map start, failure, finish and install to onStart, onError, onClose
     * and onComplete; without a listener they do nothing.
     */
    public void onDownloadStart(String msg) {
        if (this.mAdInstallListener != null) {
            this.mAdInstallListener.onStart(msg);
        }
    }

    public void onDownloadFailed(String msg) {
        if (this.mAdInstallListener != null) {
            this.mAdInstallListener.onError(msg);
        }
    }

    public void onDownloadFinished(String msg) {
        if (this.mAdInstallListener != null) {
            this.mAdInstallListener.onClose(msg);
        }
    }

    public void onInstalled(String msg) {
        if (this.mAdInstallListener != null) {
            this.mAdInstallListener.onComplete(msg);
        }
    }

    /**
     * A call made while the config disables call-show leaves the flag unset, so a later call after
     * enabling still records once.
     */
    public void notifyCallShowAd() {
        if (AdLogConfig.getInstance(AppContextHolder.getContext()).isAdCallShowEnabled()) {
            if (!isCallShowAd) {
                isCallShowAd = true;
                recordCallShowAd();
            }
        }
    }
}

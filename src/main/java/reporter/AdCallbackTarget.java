package reporter;

/**
 * Events of a shown ad for the app (reward facade): each short name leads to its onAd* name, so
 * an implementer overrides whichever it needs.
 */
public interface AdCallbackTarget {
    default void onShow() {
        onAdShown();
    }

    default void onClick() {
        onAdClicked();
    }

    default void onDismiss() {
        onAdDismissed();
    }

    default void onRewarded(ReportType type) {
    }

    default void report(ReportType type) {
    }

    default void destroy() {
    }

    default void onAdShown() {
    }

    default void onAdDismissed() {
    }

    default void onAdClicked() {
    }
}

package reporter;

/**
 * Events of a shown ad for its hosting screen: onShow, onClick and onDismiss (which is the
 * close) lead to their onAd* names.
 */
public interface AdCallbackTarget2 {
    default void onShow() {
        onAdImpressed();
    }

    default void onClick() {
        onAdClicked();
    }

    default void onDismiss() {
        onClose();
    }

    default void onClose() {
        onAdDismissed();
    }

    default void onAdImpressed() {
    }

    default void onAdClicked() {
    }

    default void onAdDismissed() {
    }
}

package reporter;

/**
 * Events of a shown splash ad: shown, clicked, skipped, and its time over (the close).
 */
public interface AdEventListener {
    default void onShow() {
        onAdShow();
    }

    default void onClick() {
        onAdClick();
    }

    default void onSkip() {
        onAdSkip();
    }

    default void onClose() {
        onAdTimeOver();
    }

    default void onAdShow() {
    }

    default void onAdClick() {
    }

    default void onAdSkip() {
    }

    default void onAdTimeOver() {
    }
}

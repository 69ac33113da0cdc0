package reporter;

/**
 * Events of a bound native ad.
 */
public interface NativeAdListener {
    void onShow();

    void onClick();

    void onClose();
}

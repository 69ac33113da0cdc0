package reporter;

/**
 * Ad slot sizes the app asks for.
 */
public enum AdSlotTypes {
    TYPE_FULL_SCREEN(-1, -1),
    NATIVE_TYPE_156_100(156, 100),
    INTERSTITIAL_TYPE_2_3(2, 3);

    public final int width;
    public final int height;

    AdSlotTypes(int width, int height) {
        this.width = width;
        this.height = height;
    }
}

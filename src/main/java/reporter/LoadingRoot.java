package reporter;

/**
 * The one root Provider that ProviderWrapper.DefaultProvider gives.
 */
public final class LoadingRoot implements Provider {
    private static final LoadingRoot ROOT = new LoadingRoot();

    private LoadingRoot() {
    }

    public static LoadingRoot get() {
        return ROOT;
    }
}

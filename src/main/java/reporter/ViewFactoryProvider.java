package reporter;

/**
 * View factory of the native loader: keeps the native ads of the response.
 */
public final class ViewFactoryProvider {
    public static ViewFactory<RawResponse> create() {
        return response -> response.loadParams == null ? null : response;
    }
}

package reporter;

/**
 * A request of an already chosen source for a placement (skips the strategy): its config.
 */
public class LoadRequest {
    public final AdConfig config;

    public LoadRequest(AdConfig config) {
        this.config = config;
    }
}

package reporter;

import java.util.ArrayList;
import java.util.List;

/**
 * What a load brought: the loaded ads of the winning source (one wrapper, or native ads) and the
 * config that served them.
 */
public class RawResponse {
    public final List<Object> ads = new ArrayList<>();
    public final AdConfig config;
    /** The first native ad, when the source is native. */
    public AdSource<?> loadParams;

    public RawResponse(Object loaded, AdConfig config) {
        this.config = config;
        if (loaded instanceof List) {
            ads.addAll((List<?>) loaded);
        } else if (loaded != null) {
            ads.add(loaded);
        }
        for (Object ad : ads) {
            if (ad instanceof AdSource) {
                loadParams = (AdSource<?>) ad;
                break;
            }
        }
    }

    public Object first() {
        return ads.isEmpty() ? null : ads.get(0);
    }
}

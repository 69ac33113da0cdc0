package reporter;

import java.util.Arrays;

/**
 * Interceptor of ad requests by source tag, from the property "intercept" of
 * hulk_intercept_config.prop (comma separated tags).
 */
public final class AdFilter {
    private static final AdFilter INSTANCE = new AdFilter();

    public static AdFilter getInstance() {
        return INSTANCE;
    }

    public boolean shouldInterceptAdRequest(String sourceTag) {
        if (sourceTag == null) {
            return false;
        }
        String value = AppContextHolder.getProperty("hulk_intercept_config.prop", "intercept", "");
        return Arrays.asList(value.split(",")).contains(sourceTag);
    }
}

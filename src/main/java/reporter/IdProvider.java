package reporter;

import android.content.Context;

/**
 * One way of reading the device identifier; IdHolder asks the provider ProviderFactory picks.
 */
public interface IdProvider {
    String getId(Context context);
}

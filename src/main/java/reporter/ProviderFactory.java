package reporter;

import android.content.Context;

/**
 * Creates the identifier provider IdHolder uses.
 */
public class ProviderFactory {
    public static IdProvider createProvider(Context context) {
        return new OaidProvider();
    }
}

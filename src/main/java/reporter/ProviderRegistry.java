package reporter;

import android.content.Context;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * The binder factories registered with ServiceBinderHelper.addProviderCaller; the first one that
 * makes a binder for a key wins.
 */
public final class ProviderRegistry {
    static final List<ServiceBinderHelper.ProviderCaller> providers = new ArrayList<>();

    private ProviderRegistry() {
    }

    public static IBinder getBinder(Context context, String key) {
        List<ServiceBinderHelper.ProviderCaller> callers;
        synchronized (providers) {
            callers = new ArrayList<>(providers);
        }
        for (ServiceBinderHelper.ProviderCaller caller : callers) {
            IBinder binder = caller.getBinder(context, key);
            if (binder != null) {
                return binder;
            }
        }
        return null;
    }
}

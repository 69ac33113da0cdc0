package reporter;

import java.lang.reflect.Method;

/**
 * Told by the callback proxies (AdListenerProxy, AdProxyHandler) when the proxied callback's
 * onAdDismissed is called, before the target hears it.
 */
public interface AdDismissListener {
    void onAdDismissed(Method method);
}

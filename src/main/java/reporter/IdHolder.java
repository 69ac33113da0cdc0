/*
 * Lazily creates an IdProvider through ProviderFactory and returns its identifier to background
 * callers. getId rejects a null context and calls made on the main looper's thread, then runs
 * ensureProvider. ensureProvider calls the factory only while provider is null and initialized is
 * false, then sets initialized so that a null result is not retried. Any exception thrown by the
 * provider makes getId return null.
 */
package reporter;

import android.content.Context;
import android.os.Looper;

/**
 * 获取标识主入口, 如果是主线程则会直接异常
 */
public class IdHolder {

    public static volatile IdProvider provider;
    public static boolean initialized;

    /**
     * @param context 上下文
     * @return 标识, 获取失败时为 null
     */
    public synchronized static String getId(Context context) {
        if (context == null) {
            throw new RuntimeException("Context is null");
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        }
        ensureProvider(context);
        if (provider != null) {
            try {
                return provider.getId(context);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public static void ensureProvider(Context context) {
        if(provider == null && !initialized) {
            synchronized (IdHolder.class) {
                // Checked again under the class lock so that two threads that both passed the
                // first check don't both call the factory.
                if(provider == null && !initialized) {
                    provider = ProviderFactory.createProvider(context);
                    initialized = true;
                }
            }
        }
    }
}

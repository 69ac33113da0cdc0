/*
 * Loads forecast data through ForecastRequester and returns it to the caller on the UI thread. A
 * single shared instance holds a loading flag, so a load issued while a request is in flight is
 * dropped without any callback. The flag is cleared only inside the UI-thread task that delivers
 * the result.
 */
package reporter;

import android.content.Context;

import bolts.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 天气数据加载器
 */
class ForecastLoader implements DataLoader {

    private static ForecastLoader sLoader;
    private volatile boolean loading;

    // Double-Check单例模式
    public static ForecastLoader getInstance() {
        synchronized (ForecastLoader.class) {
            if (sLoader == null) {
                synchronized (ForecastLoader.class) {
                    if (sLoader == null) {
                        sLoader = new ForecastLoader();
                    }
                }
            }
            return sLoader;
        }
    }

    @Override
    public synchronized void load(final Context context, final String tag, final DataLoader.Callback callback) {
        // A second caller gets no callback at all while the first request runs; a load started
        // from inside onLoaded is dropped too, because the flag is cleared only after onLoaded
        // returns.
        if (loading) {
            return;
        }
        loading = true;

        ForecastRequester.request(context, new ForecastRequester.Listener() {
            @Override
            public void onResult(final Result3 result) {
                if (null != result) {
                    // The list is filled from cached items, not from the result object, so a
                    // non-null result with a failing code can still deliver cached forecasts.
                    final List<ItemDataWrapper> forecasts = ForecastRequester.getCachedItems(context);
                    final List list = new ArrayList<>();
                    for (final ItemDataWrapper forecast : forecasts) {
                        list.add(new CachedForecast(forecast));
                    }
                    Task.call(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            // Success means code 0; any other code is passed through with the same
                            // list.
                            callback.onLoaded(result.code == 0, result.code, list);
                            loading = false;
                            return null;
                        }
                    }, Task.UI_THREAD_EXECUTOR);
                } else {
                    // A null result records an event with code -1 and then reports failure with a
                    // null list.
                    EventReporter.report(67297653, ReportData.create(tag, -1, 0L, 0, false, 0), true);
                    Task.call(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            callback.onLoaded(false, -1, null);
                            loading = false;
                            return null;
                        }
                    }, Task.UI_THREAD_EXECUTOR);
                }
            }
        });
    }
}

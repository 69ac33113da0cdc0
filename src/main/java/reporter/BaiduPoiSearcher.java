/*
 * Each search cancels the previous call, builds a request from the place-search URL and the key,
 * and enqueues it on the client from HttpClientHolder. Both outcomes go through deliver, which
 * posts to the main thread. deliver answers only while the call is still the current one and not
 * cancelled, so results of replaced or released searches are dropped.
 */
package reporter;

import android.os.Handler;
import android.os.Looper;

import com.britetia.weatherprojects.ui.city.bean.BaiduSearchResultBean;
import com.britetia.weatherprojects.ui.city.bean.Results;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Searches places (cities, regions, POIs) by name through the place search service
 * (ApiEndpoints.getPlaceSearchUrl). Only the latest search is answered.
 */
public final class BaiduPoiSearcher implements SearchSource<Results> {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The latest call. search and release write it, and so does deliver on the main thread.
     */
    private Call call;

    @Override
    public void search(String key, Callback<Results> callback) {
        // Cancelling first means the older call's answer fails deliver's identity check and is
        // dropped.
        release();
        Request request = new Request.Builder().url(ApiUrlBuilder.INSTANCE.buildUrl(ApiEndpoints.getPlaceSearchUrl(), key)).build();
        final Call current = HttpClientHolder.INSTANCE.getClient().newCall(request);
        call = current;
        current.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                // A network failure is answered with an empty list and the type "onFailure".
                deliver(current, callback, new ArrayList<>(), "onFailure");
            }

            @Override
            public void onResponse(Call c, Response response) {
                BaiduSearchResultBean bean = null;
                try {
                    ResponseBody body = response.body();
                    if (response.code() == 200 && body != null) {
                        // A reading or parsing error leaves bean null, which is handled as a
                        // failure below.
                        bean = JsonUtils.INSTANCE.getGson().fromJson(body.string(), BaiduSearchResultBean.class);
                    }
                } catch (Exception e) {
                    bean = null;
                } finally {
                    // Closed in finally, so the response is released on every path.
                    response.close();
                }
                // Status 0 is a good answer; anything else counts as a failed request.
                if (bean == null || bean.getStatus() != 0 || bean.getResult_type() == null) {
                    deliver(current, callback, new ArrayList<>(), "onFailure");
                    return;
                }
                // Null results become an empty list; otherwise the list is copied before it is
                // handed over.
                List<Results> results = bean.getResults() == null ? new ArrayList<>() : new ArrayList<>(bean.getResults());
                deliver(current, callback, results, bean.getResult_type());
            }
        });
    }

    private void deliver(Call from, Callback<Results> callback, List<Results> results, String type) {
        mainHandler.post(() -> {
            // from == call drops the answers of replaced searches. Clearing call afterwards means
            // each call answers at most once.
            if (from == call && !from.isCanceled()) {
                call = null;
                callback.onResult(results, type);
            }
        });
    }

    @Override
    public void release() {
        Call current = call;
        call = null;
        if (current != null) {
            current.cancel();
        }
    }
}

package reporter;

import java.util.List;

/**
 * A source of search results for a typed key.
 */
public interface SearchSource<T> {

    /**
     * Results arrive on the main thread with the kind of result: "city_type", "region_type",
     * "poi_type", or "onFailure" when the request failed.
     */
    void search(String key, Callback<T> callback);

    /**
     * Drops the pending request; its callback is not called any more.
     */
    void release();

    interface Callback<T> {
        void onResult(List<T> t, String type);
    }
}

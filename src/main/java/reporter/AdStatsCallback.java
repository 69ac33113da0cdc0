package reporter;

/**
 * Picks which of a key's total items comes next and hears the show and click counts of a key.
 */
public interface AdStatsCallback {
    void nextIndex(String key, int total, IndexedCallback callback);

    void onShow(String key, int total, int show1, int show2, int show3);

    void advance(String key, int index, int total, int max, IndexedCallback onAdvance, IndexedCallback onWrap);

    void onClick(String key, int total, int show1, int show2, int show3);
}

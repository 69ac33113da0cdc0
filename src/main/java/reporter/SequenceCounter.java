/*
 * Rotates through indices 0 to total-1 per key. The counts map is static and shared by all
 * instances, while lastIndex belongs to each instance. nextIndex hands out the next index, onShow
 * stores it as shown, and advance steps past it.
 */
package reporter;

import java.util.HashMap;
import java.util.Map;

class SequenceCounter implements AdStatsCallback {
    private static final Map<String, Integer> counts = new HashMap<>();
    private Integer lastIndex;

    @Override
    public void nextIndex(String key, int total, IndexedCallback callback) {
        Integer current = counts.get(key);
        // Example with total 5: a stored 2 gives index 3 and lastIndex 2, while a stored 4 wraps
        // to index 0 with lastIndex 4. A missing key also starts at 0.
        if (current == null || (current += 1) >= total) {
            current = 0;
            lastIndex = total - 1;
        } else {
            lastIndex = current - 1;
        }
        callback.run(current);
    }

    @Override
    public void onShow(String key, int total, int show1, int show2, int show3) {
        // Store the index just shown, taken back from lastIndex set by nextIndex.
        int shown = (lastIndex == null) ? total : (lastIndex + 1 >= total ? 0 : lastIndex + 1);
        counts.put(key, shown);
    }

    @Override
    public void advance(String key, int index, int total, int max, IndexedCallback onAdvance, IndexedCallback onWrap) {
        // The wrap callback fires when index equals this instance's last stored position.
        if (lastIndex == index) {
            onWrap.run(index);
            return;
        }
        // Example: index 4 with total 5 steps to 0.
        int next = (index == total - 1) ? 0 : index + 1;
        onAdvance.run(next);
    }

    @Override
    public void onClick(String key, int total, int show1, int show2, int show3) {
    }
}

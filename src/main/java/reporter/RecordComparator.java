/*
 * Comparator over SortEntry that ranks by timestamp and breaks ties with the natural String order
 * of the key.
 */
package reporter;

import java.util.Comparator;

// 按时间戳从新到旧排序，时间戳相同时按 key 排序
final class RecordComparator implements Comparator<SortEntry> {
    public int compare(SortEntry o1, SortEntry o2) {
        long diff = o1.getTimestamp() - o2.getTimestamp();
        if (diff != 0) {
            // The sign is inverted, so the larger timestamp sorts first; for example, 200 against
            // 100 gives -1.
            return diff > 0 ? -1 : 1;
        }

        String k1 = o1.getKey();
        return k1.compareTo(o2.getKey());
    }
}

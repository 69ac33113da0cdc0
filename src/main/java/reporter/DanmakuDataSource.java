/*
 * Wraps a list of danmaku texts; after release, data returns null, so readers must check.
 */
package reporter;

import java.util.List;

/**
 * Danmaku texts read by a DanmakuParser.
 */
public class DanmakuDataSource {
    private List<String> items;

    public DanmakuDataSource(List<String> items) {
        this.items = items;
    }

    public List<String> data() {
        return items;
    }

    public void release() {
        items = null;
    }
}

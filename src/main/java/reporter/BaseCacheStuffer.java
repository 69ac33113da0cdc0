package reporter;

import android.graphics.Canvas;
import android.text.TextPaint;

/**
 * Measures and draws danmaku items (DanmakuFlameMaster's cache stuffer).
 */
public abstract class BaseCacheStuffer {

    public abstract void measure(BaseDanmaku item, TextPaint paint, boolean fromWorkerThread);

    public abstract void draw(BaseDanmaku item, Canvas canvas, float left, float top, boolean purePainterStyle, ItemStyle.Painter painter);

    /** Drops what is cached for all items. */
    public abstract void clearCache();

    public void trimCache() {
        clearCache();
    }

    /** Drops what is cached for one item. */
    public void clearCell(BaseDanmaku item) {
    }

    public void release(BaseDanmaku item) {
        item.attachment = null;
    }
}

/*
 * A mutable settings object built by chained setters: each setter stores its value and returns
 * this. Unset values keep their defaults: scale and speed 1, -1 for the visible and repeat limits,
 * empty filter maps. Payload holds the layout size and a changing flag that begin and flush
 * bracket.
 */
package reporter;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings of a danmaku view (DanmakuFlameMaster's DanmakuContext): text scale, lines, overlap
 * and type filters, the cache stuffer, the item factory (danmakuList) and the display size
 * (payload).
 */
public class DanmakuContext {
    public final Factory danmakuList = new Factory();
    public final Payload payload = new Payload();
    public float scaleTextSize = 1f;
    public int maximumLines;
    public float scrollSpeedFactor = 1f;
    public boolean duplicateMergingEnabled;
    /**
     * preventOverlapping and setTypeFilter store the caller's map itself, so later changes by the
     * caller show here, and a null argument leaves a null map.
     */
    public Map<Integer, Integer> overlapping = new HashMap<>();
    public Map<Integer, Boolean> typeFilter = new HashMap<>();
    public int maximumVisible = -1;
    public int repeatLimit = -1;
    public float lineSpacing;
    public BaseCacheStuffer cacheStuffer;

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    public DanmakuContext setScaleTextSize(float scale) {
        this.scaleTextSize = scale;
        return this;
    }

    /**
     * Lines shown at most, and how fast items cross the view.
     */
    public DanmakuContext setMaximumLines(int lines, float speedFactor) {
        this.maximumLines = lines;
        this.scrollSpeedFactor = speedFactor;
        return this;
    }

    public DanmakuContext setDuplicateMergingEnabled(boolean enabled) {
        this.duplicateMergingEnabled = enabled;
        return this;
    }

    public DanmakuContext preventOverlapping(Map<Integer, Integer> pairs) {
        this.overlapping = pairs;
        return this;
    }

    public DanmakuContext setMaximumVisible(int max) {
        this.maximumVisible = max;
        return this;
    }

    public DanmakuContext setRepeatLimit(int limit) {
        this.repeatLimit = limit;
        return this;
    }

    public DanmakuContext setTypeFilter(Map<Integer, Boolean> filter) {
        this.typeFilter = filter;
        return this;
    }

    public DanmakuContext setLineSpacing(float spacing) {
        this.lineSpacing = spacing;
        return this;
    }

    public DanmakuContext setCacheStuffer(BaseCacheStuffer stuffer, Object proxy) {
        this.cacheStuffer = stuffer;
        return this;
    }

    /**
     * Creates items.
     */
    public static class Factory {
        /**
         * Returns a new item on every call; nothing is pooled or cached.
         */
        public BaseDanmaku createItem(int type) {
            return new BaseDanmaku(type);
        }
    }

    /**
     * The size items are laid out in.
     */
    public static class Payload {
        public int width;
        public int height;
        public float scale = 1f;
        private boolean changing;

        /**
         * isChanging is true from begin until flush; setDimensions neither needs nor changes the
         * flag.
         */
        public void begin() {
            changing = true;
        }

        /**
         * Sets all three at once; scale stays 1 until the first call.
         */
        public void setDimensions(int width, int height, float scale) {
            this.width = width;
            this.height = height;
            this.scale = scale;
        }

        public void flush() {
            changing = false;
        }

        public boolean isChanging() {
            return changing;
        }
    }
}

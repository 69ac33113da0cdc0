package reporter;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * One danmaku item (DanmakuFlameMaster's BaseDanmaku under the field names the vendored renderer
 * uses): its text, the view time it shows at, and what the renderer measures and draws with.
 */
public class BaseDanmaku implements DanmakuView.Item, TickItem {
    /** Text of the item. */
    public CharSequence label;
    /** The text split into lines, or null for one line. */
    public String[] lines;
    /** Measured size. */
    public float width;
    public float height;
    /** Padding around the text. */
    public int repeatCount;
    /** Text size. */
    public int startX;
    /** Text colour. */
    public int lastTick;
    /** Border colour; 0 draws no border. */
    public int stagger;
    /** Underline colour; 0 draws no underline. */
    public int pointerId;
    /** Priority (0 normal). */
    public int mode;
    /** Live item flag. */
    public boolean enabled;
    /** Renderer flags: bit 1 re-measure, bit 2 rebuild the cached layout. */
    public int index;
    /** What the renderer caches for the item. */
    public Object attachment;
    /** What the caller attaches to the item. */
    public Object extra;
    /** The drawing cache the item is drawn from, or null while none is built. */
    public RefCounted<?> pendingData;
    /** Type given at creation (1 scrolls right to left). */
    public final int type;
    private long time;
    /** The clock the item is laid out against, and how long it stays on screen. */
    public DanmakuTimer frame;
    public ScaledValue duration;
    /** Alpha it is drawn with (0-255). */
    public int alpha = 255;
    private boolean shown;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    /** For subclasses whose getType() names their type. */
    protected BaseDanmaku() {
        this.type = getType();
    }

    public int getType() {
        return type;
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    /** Measured and no re-measure pending. */
    public boolean isValid() {
        return width > 0 && height > 0 && (index & 1) == 0;
    }

    /** Whether the clock's time lies outside the item's time..time+duration. */
    public boolean isOutside() {
        if (frame == null) {
            return true;
        }
        long elapsed = frame.currMillisecond - time;
        return elapsed <= 0 || elapsed >= duration.scaled;
    }

    /** Measures the item through the displayer. */
    public void applyDraw(RenderState displayer, boolean fromWorkerThread) {
        displayer.measure(this, fromWorkerThread);
        index &= ~1;
    }

    /** Places the item for the clock's time; plain items are placed by the view. */
    public void layout(RenderState displayer, float x, float y) {
    }

    /** Where the item stands at the given time, or null while not measured. */
    public float[] getRect(RenderState displayer, long time) {
        return isValid() ? new float[]{getLeft(), getTop(), getRight(), getBottom()} : null;
    }

    public float getLeft() {
        return 0f;
    }

    public float getRight() {
        return width;
    }

    public float getBottom() {
        return height;
    }

    public RefCounted<?> getPendingData() {
        return pendingData;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public void setBaseTime(long time) {
        this.time = time;
    }

    @Override
    public long getBaseTime() {
        return time;
    }

    /** Items are laid out by the view; they carry no top of their own. */
    @Override
    public float getTop() {
        return 0f;
    }

    @Override
    public CharSequence getText() {
        return label;
    }

    @Override
    public long getTime() {
        return time;
    }
}

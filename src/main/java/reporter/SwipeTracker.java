/*
 * Positions a horizontally centred item that is visible only during a time window after its start
 * time. layout turns the item on or off by comparing the current frame time with its start time
 * and scaled duration, and fixes its vertical position when it first appears. getRect and the edge
 * getters then report its bounds from that position and the centring offset.
 */
package reporter;

public class SwipeTracker extends BaseDanmaku {
    /**
     * Left edge used by getLeft and getRight. It is set to the centred offset when the item is
     * shown and to the display width when it is hidden.
     */
    private float startOffset = 0f;
    /**
     * -1 means the item currently has no vertical position.
     */
    protected float currentPos = -1f;

    /**
     * Reused across getRect calls, so callers get the same array each time and must copy it to
     * keep the values.
     */
    private float[] resultRect = null;

    public SwipeTracker(ScaledValue scaledFactor) {
        duration = scaledFactor;
    }

    @Override
    public void layout(RenderState params, float startX, float startY) {
        if (frame != null) {
            // Time elapsed since the item's start. Both ends of the window are exclusive, so 0 and
            // exactly the scaled duration both count as hidden.
            final long frameTime = frame.currMillisecond - getTime();
            if (frameTime > 0L && frameTime < duration.scaled) {
                // The position is captured only on the change to shown; later layout calls keep
                // the first startY.
                if (isShown() == false) {
                    startOffset = computeOffset(params);
                    currentPos = startY;
                    setShown(true);
                }
            } else {
                setShown(false);
                currentPos = -1f;
                startOffset = params.getWidth();
            }
        }
    }

    /**
     * Display width and item width that the cached offset was computed for.
     */
    private int cachedEventPos;
    private float cachedBaseOffset;
    private float cachedOffset;

    // Centers the item horizontally; cached until the display width or item width changes.
    protected float computeOffset(RenderState params) {
        if (cachedEventPos != params.getWidth() || cachedBaseOffset != width) {
            // A display 1080 wide and an item 200 wide give (1080 - 200) / 2 = 440.
            float offset = (params.getWidth() - width) / 2f;
            cachedEventPos = params.getWidth();
            cachedBaseOffset = width;
            cachedOffset = offset;
            return offset;
        }
        return cachedOffset;
    }

    @Override
    public float[] getRect(RenderState params, long delay) {
        // An invalid item has no rectangle.
        if (isValid() == false) {
            return null;
        }

        float offset = computeOffset(params);
        if (resultRect == null) {
            resultRect = new float[4];
        }
        resultRect[0] = offset;
        resultRect[1] = currentPos;
        resultRect[2] = offset + width;
        resultRect[3] = currentPos + height;

        return resultRect;
    }

    @Override
    public int getType() {
        return 5;
    }

    @Override
    public float getLeft() {
        return startOffset;
    }

    @Override
    public float getTop() {
        return currentPos;
    }

    @Override
    public float getRight() {
        return startOffset + width;
    }

    @Override
    public float getBottom() {
        return currentPos + height;
    }
}

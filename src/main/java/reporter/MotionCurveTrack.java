/*
 * Positions a scrolling item that enters at the right edge of the render area and moves left at a
 * constant speed. It travels for duration.scaled time units from its start time. applyDraw sets
 * the speed that layout and getRect use. layout then updates the cached left edge on each frame.
 */
package reporter;

/**
 * A track that moves left across the screen over duration.scaled time units, from x to -width.
 */
public class MotionCurveTrack extends BaseDanmaku {
    protected float left;
    protected float top;
    protected long lastTimestamp;
    protected float speed;
    protected float[] rectCache;
    protected int durationMs;

    @Override
    public void layout(RenderState state, float x, float y) {
        if (frame != null) {
            long timestamp = frame.currMillisecond;
            long elapsed = timestamp - getTime();
            // Only a time strictly inside (start, start + duration) shows the item; any other time
            // hides it.
            if (elapsed > 0L && elapsed < duration.scaled) {
                left = computeOffset(state, timestamp);
                if (!isShown()) {
                    // top is taken from y when the item becomes shown, so it stays fixed while the
                    // item remains on screen.
                    top = y;
                    setShown(true);
                }

                lastTimestamp = timestamp;
                return;
            }

            lastTimestamp = timestamp;
        }

        setShown(false);
    }

    protected float computeOffset(RenderState state, long time) {
        long elapsed = time - getTime();
        // For a screen width of 1000, an item width of 200 and a duration of 4000, speed is 0.3.
        // At elapsed 2000 the left edge is 1000 - 600 = 400, and at the end it reaches -200.
        return elapsed >= duration.scaled ? -width : state.getWidth() - (float) elapsed * speed;
    }

    @Override
    public float[] getRect(RenderState state, long time) {
        if (!isValid()) {
            return null;
        } else {
            float offset = computeOffset(state, time);
            // The same array is reused on each call, so callers must copy it if they keep it.
            if (rectCache == null) {
                rectCache = new float[4];
            }

            rectCache[0] = offset;
            rectCache[1] = top;
            rectCache[2] = offset + width;
            rectCache[3] = top + height;
            return rectCache;
        }
    }

    @Override
    public float getLeft() {
        return left;
    }

    @Override
    public float getTop() {
        return top;
    }

    @Override
    public float getRight() {
        return left + width;
    }

    @Override
    public float getBottom() {
        return top + height;
    }

    @Override
    public void applyDraw(RenderState state, boolean flag) {
        super.applyDraw(state, flag);
        // This holds the travel distance, screen width plus item width, so speed is distance per
        // scaled time unit.
        durationMs = (int) (state.getWidth() + width);
        speed = (float) durationMs / (float) duration.scaled;
    }

    @Override
    public int getType() {
        return 1;
    }

    public MotionCurveTrack(ScaledValue value) {
        super();
        left = 0.0F;
        top = -1.0F;
        rectCache = null;
        duration = value;
    }
}

package reporter;

/**
 * A track that moves left across the screen over scaled.window time units, from x to -width.
 */
public class MotionCurveTrack extends MotionTrack {
    protected float left;
    protected float top;
    protected long lastTimestamp;
    protected float speed;
    protected float[] rectCache;
    protected int durationMs;

    @Override
    public void update(RenderState state, float x, float y) {
        // Only a frame whose timestamp is ahead by more than 0 and less than window is on screen;
        // anything else clears the on-screen flag.
        if (frame != null) {
            long timestamp = frame.timestamp;
            long elapsed = timestamp - getCurrentTime();
            if (elapsed > 0L && elapsed < scaled.window) {
                left = computeOffset(state, timestamp);
                // top is pinned on the first frame that brings the track on screen and kept after
                // that.
                if (!isOnScreen()) {
                    top = y;
                    setOnScreen(true);
                }

                lastTimestamp = timestamp;
                return;
            }

            lastTimestamp = timestamp;
        }

        setOnScreen(false);
    }

    protected float computeOffset(RenderState state, long time) {
        long elapsed = time - getCurrentTime();
        // At or past the full window the track sits exactly one width off the left edge.
        return elapsed >= scaled.window ? -width : state.getX() - (float) elapsed * speed;
    }

    @Override
    public float[] getRect(RenderState state, long time) {
        // The same float[4] is reused on every call, so callers must copy it before the next call.
        if (!isValid()) {
            return null;
        } else {
            float offset = computeOffset(state, time);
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
        durationMs = (int) (state.getX() + width);
        // Distance per time unit. With x=1000, width=200 and window=4000, speed is 0.3, and at
        // elapsed 4000 the offset is 1000-1200 = -200.
        speed = (float) durationMs / (float) scaled.window;
    }

    @Override
    public int getType() {
        return 1;
    }

    public MotionCurveTrack(ScaledValue value) {
        super();
        left = 0.0F;
        // -1 marks a top not yet placed by update.
        top = -1.0F;
        rectCache = null;
        scaled = value;
    }
}

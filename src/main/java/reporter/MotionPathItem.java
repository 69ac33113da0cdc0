/*
 * getRect does the per-frame work. It rescales stored coordinates when the shared State has a new
 * scale and a new surface size, steps alpha, then places the item along a straight line
 * (optionally eased) or along time-sliced segments, writing the result into bounds for the four
 * edge getters. setPoints must run before setSegments, since segment timing is split from
 * pathDuration. setState must be called before getRect, which dereferences state.
 */
package reporter;

/**
 * Moves from start to end after startDelay, over pathDuration, along a straight line or a chain of
 * segments. Over totalDuration it also steps alpha from startValue to endValue.
 */
public class MotionPathItem extends BaseDanmaku {

    /**
     * Surface size last seen: taken from the canvas on the first draw while still zero, then
     * refreshed from State after each rescale.
     */
    private int lastWidth = 0;
    private int lastHeight = 0;
    /**
     * The State version that the current coordinates were scaled for.
     */
    private int stateVersion;
    private State state;

    public boolean useEaseOut = false;

    /**
     * Left, top, right, bottom. The same array is filled and returned by every getRect call.
     */
    private float[] bounds = new float[4];

    public float startX2;
    public float startY;
    public float endX;
    public float endY;
    public float deltaX;
    public float deltaY;

    public int startValue;
    public int endValue;
    /**
     * getRect adds it to startValue as alpha's total change; when it is zero, alpha is left
     * untouched.
     */
    public int valueSpan;
    public long totalDuration;
    public long pathDuration;
    public long startDelay;

    /**
     * Null means the straight start-to-end path is used.
     */
    public Segment[] segments;

    @Override
    public int getType() {
        return 7;
    }

    @Override
    public void applyDraw(RenderState canvas, boolean isDateChanged) {
        super.applyDraw(canvas, isDateChanged);
        if (lastWidth == 0 || lastHeight == 0) {
            lastWidth = canvas.getWidth();
            lastHeight = canvas.getHeight();
        }
    }

    @Override
    public void layout(RenderState canvas, float startX, float startY) {
        // The given position is ignored; the rect is recomputed from the frame's current time.
        getRect(canvas, frame.currMillisecond);
    }

    @Override
    public float getTop() {
        return bounds[1];
    }

    @Override
    public float getLeft() {
        return bounds[0];
    }

    @Override
    public float getRight() {
        return bounds[2];
    }

    @Override
    public float getBottom() {
        return bounds[3];
    }

    @Override
    public float[] getRect(RenderState canvas, long currentTime) {
        if (!isValid()) {
            return null;
        }

        // rescale the path when the scale changed and the surface size differs
        if (state.isDifferent(stateVersion, lastWidth, lastHeight)) {
            final float sx = state.scaleX;
            final float sy = state.scaleY;
            float[][] points = null;

            // setPoints runs first so pathDuration is already in place when setSegments splits it
            // by segment length.
            setPoints(startX2 * sx,
                    startY * sy,
                    endX * sx,
                    endY * sy,
                    pathDuration,
                    startDelay);
            if (segments != null && segments.length > 0) {
                // Rebuilds the n+1 corner points from n segments. Each getter returns a fresh
                // array, so scaling in place does not alter the old segments. The start of segment
                // i+1 overwrites the end of segment i, which holds the same coordinates.
                points = new float[segments.length + 1][2];
                int i = 0;
                for (; i < segments.length; i++) {
                    points[i] = segments[i].getStartPoint();
                    points[i + 1] = segments[i].getEndPoint();
                }
                for (i = 0; i < points.length; i++) {
                    points[i][0] *= sx;
                    points[i][1] *= sy;
                }
                setSegments(points);
            }
            // Recording the version and size stops the same change from being applied again on the
            // next frame.
            stateVersion = state.version;
            lastWidth = state.width;
            lastHeight = state.height;
        }

        final long duration = currentTime - getTime();
        // Example: startValue 255, valueSpan -255, totalDuration 1000 and elapsed 400 give 255 +
        // (int)(-102.0) = 153; from 1000 on, alpha is endValue.
        if (totalDuration > 0 && valueSpan != 0) {
            if (duration >= totalDuration) {
                alpha = endValue;
            } else {
                alpha = startValue + (int) (valueSpan * (duration / ((float) totalDuration)));
            }
        }

        float offsetX = startX2;
        float offsetY = startY;

        // Negative while the start delay runs; the offsets then keep the start position.
        final long maxMoveTime = duration - startDelay;

        if (pathDuration > 0 && maxMoveTime >= 0 && maxMoveTime <= pathDuration) {
            if (segments != null) {
                // find the segment active at this time; passed segments leave the position at their end point
                Segment temp = null;
                for (Segment element : segments) {
                    if ((maxMoveTime >= element.startTime) && (maxMoveTime < element.endTime)) {
                        temp = element;
                        break;
                    }
                    offsetX = element.endPoint.x;
                    offsetY = element.endPoint.y;
                }

                // If no segment matches, as when time equals the last endTime or truncated
                // durations leave a gap, the position stays at the last passed end point. Example:
                // segments 0-500 and 500-1100 at time 750 use the second one with percent 250/600,
                // about 0.417.
                if (temp != null) {
                    final float sx = temp.deltaX;
                    final float sy = temp.deltaY;
                    final float percent = (float) (maxMoveTime - temp.startTime) / temp.duration;
                    final float x = temp.startPoint.x;
                    final float y = temp.startPoint.y;
                    if (sx != 0) {
                        offsetX = x + sx * percent;
                    }

                    if (sy != 0) {
                        offsetY = y + sy * percent;
                    }
                }

            } else {
                float percent;
                if (useEaseOut) {
                    // Eased halfway through: p = 0.5 gives 0.75 of the distance.
                    percent = easeOut(maxMoveTime, pathDuration);
                } else {
                    percent = maxMoveTime / (float) pathDuration;
                }

                if (deltaX != 0) {
                    offsetX = startX2 + deltaX * percent;
                }

                if (deltaY != 0) {
                    offsetY = startY + deltaY * percent;
                }
            }
        } else {
            // Reached only outside the moving window or when pathDuration is not positive; past
            // the end the item sits at the end point.
            if (maxMoveTime > pathDuration) {
                offsetX = endX;
                offsetY = endY;
            }
        }
        bounds[0] = offsetX;
        bounds[1] = offsetY;
        bounds[2] = offsetX + width;
        bounds[3] = offsetY + height;

        // Visibility follows the freshly computed bounds.
        setShown(!isOutside());
        return bounds;
    }

    public void setPoints(float sX, float sY, float eX, float eY, long duration, long delay) {
        this.startX2 = sX;
        this.startY = sY;
        this.endX = eX;
        this.endY = eY;
        this.deltaX = eX - sX;
        this.deltaY = eY - sY;
        this.pathDuration = duration;
        this.startDelay = delay;
    }

    /**
     * A single point sets start and end to it and leaves any existing segments in place. Repeated
     * points give zero-length segments that are never selected, because their start and end times
     * are equal.
     */
    public void setSegments(float[][] points) {
        if (points == null) return;
        startX2 = points[0][0];
        startY = points[0][1];
        endX = points[points.length - 1][0];
        endY = points[points.length - 1][1];
        if (points.length > 1) {
            segments = new Segment[points.length - 1];
            for (int i = 0; i < segments.length; i++) {
                Segment element = new Segment();
                segments[i] = element;
                element.setEndpoints(new Point2(points[i][0], points[i][1]), new Point2(points[i + 1][0], points[i + 1][1]));
            }

            float length = 0;
            for (Segment element : segments) {
                length += element.getLength();
            }

            // share the path duration among the segments by length
            Segment pre = null;
            for (Segment element : segments) {
                // Example: points (0,0), (30,40), (30,100) give lengths 50 and 60, so pathDuration
                // 1100 yields 500 and 600 ms. If every point coincides, the length is 0, the ratio
                // is NaN and the cast gives 0.
                element.duration = (long) (element.getLength() / length * pathDuration);
                element.startTime = pre == null ? 0 : pre.endTime;
                element.endTime = element.startTime + element.duration;
                pre = element;
            }
        }
    }

    public void setState(State state) {
        this.state = state;
        stateVersion = state.version;
    }

    public static class State {

        int width;
        int height;
        float scaleX;
        float scaleY;
        int version = 0;

        public State(int w, int h, float sx, float sy) {
            update(w, h, sx, sy);
        }

        /**
         * The version bumps only when the scale changes; a size change alone does not. Since the
         * fields start at 0, building with a non-zero scale gives version 1.
         */
        public void update(int w, int h, float sx, float sy) {
            if (Float.compare(scaleX, sx) != 0 || Float.compare(scaleY, sy) != 0) {
                version++;
            }
            width = w;
            height = h;
            scaleX = sx;
            scaleY = sy;
        }

        /**
         * True only when the scale changed since the caller's version and the size also differs
         * from the caller's.
         */
        public boolean isDifferent(int stateVersion, int w, int h) {
            return version != stateVersion && (width != w || height != h);
        }
    }

    /**
     * Returns p * (2 - p) with p = t / ts; it is 0 at the start and 1 at the end, with the motion
     * slowing toward the end.
     */
    private static float easeOut(long t, long ts) {
        return -1 * ((float) t / ts) * (((float) t / ts) - 2);
    }

    public class Segment {
        public long duration;
        public long startTime;
        public long endTime;
        Point2 startPoint;
        float deltaX;
        float deltaY;
        Point2 endPoint;

        public void setEndpoints(Point2 start, Point2 end) {
            startPoint = start;
            endPoint = end;
            deltaX = end.x - start.x;
            deltaY = end.y - start.y;
        }

        public float getLength() {
            return endPoint.distanceTo(startPoint);
        }

        public float[] getStartPoint() {
            return new float[]{startPoint.x, startPoint.y};
        }

        public float[] getEndPoint() {
            return new float[]{endPoint.x, endPoint.y};
        }
    }

    class Point2 {
        float x;
        float y;

        public Point2(float x, float y) {
            this.x = x;
            this.y = y;
        }

        /**
         * Straight-line (Euclidean) distance between the two points.
         */
        public float distanceTo(Point2 point) {
            final float xDis = Math.abs(x - point.x);
            final float yDis = Math.abs(y - point.y);

            return (float) Math.sqrt((xDis * xDis) + (yDis * yDis));
        }
    }
}

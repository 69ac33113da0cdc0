package reporter;

import android.graphics.PointF;

/**
 * This is an immutable model. Every animatable is kept by reference, and drawing state lives in
 * the Content built from it.
 */
public class ShapeContent implements ContentModel {
    private final boolean closed;
    private final FloatAnimatable fillColor;
    private final String name;
    private final KeyframeAnimatable<PointF, PointF> pathPoints;
    private final FloatAnimatable rotation;
    private final FloatAnimatable strokeColor;
    private final FloatAnimatable strokeWidth;
    private final ShapeType shapeType;
    private final FloatAnimatable scale;
    private final FloatAnimatable opacity;

    public enum ShapeType {
        STAR(1),
        POLYGON(2);

        private final int value;

        ShapeType(int value) {
            this.value = value;
        }

        /**
         * Scans the constants in declaration order. A value that is not 1 or 2 returns null, so
         * callers must check the result.
         */
        public static ShapeType forValue(int value) {
            for (ShapeType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return null;
        }
    }

    /**
     * Arguments are stored as given, with no null checks.
     */
    public ShapeContent(String name, ShapeType type, FloatAnimatable fillColor, KeyframeAnimatable<PointF, PointF> pathPoints, FloatAnimatable strokeColor, FloatAnimatable strokeWidth,
                        FloatAnimatable rotation, FloatAnimatable scale, FloatAnimatable opacity, boolean closed) {
        this.name = name;
        this.shapeType = type;
        this.fillColor = fillColor;
        this.pathPoints = pathPoints;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
        this.rotation = rotation;
        this.scale = scale;
        this.opacity = opacity;
        this.closed = closed;
    }

    @Override
    public Content createContent(AdRequest request, ShapeOptions options) {
        // Each call creates a new AbstractShape that reads from this model.
        return new AbstractShape(request, options, this);
    }

    public String getName() {
        return this.name;
    }

    public ShapeType getType() {
        return this.shapeType;
    }

    public FloatAnimatable getFillColor() {
        return this.fillColor;
    }

    public KeyframeAnimatable<PointF, PointF> getPathPoints() {
        return this.pathPoints;
    }

    public FloatAnimatable getStrokeColor() {
        return this.strokeColor;
    }

    public FloatAnimatable getStrokeWidth() {
        return this.strokeWidth;
    }

    public FloatAnimatable getRotation() {
        return this.rotation;
    }

    public FloatAnimatable getScale() {
        return this.scale;
    }

    public FloatAnimatable getOpacity() {
        return this.opacity;
    }

    public boolean isClosed() {
        return this.closed;
    }
}

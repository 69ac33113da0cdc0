/*
 * Describes an immutable star or polygon shape for a Lottie drawable: name, type, point positions,
 * fill and stroke, rotation, scale, opacity and whether the outline is closed. Its create method
 * turns this description into drawable content by building an AbstractShape from the drawable, the
 * options and this object.
 */
package reporter;

import android.graphics.PointF;

import com.airbnb.lottie.LottieDrawable;

public class ShapeContent implements ActionFactory {
    private final boolean closed;
    private final AnchorPoint fillColor;
    private final String name;
    private final KeyframeAnimatable<PointF, PointF> pathPoints;
    private final AnchorPoint rotation;
    private final AnchorPoint strokeColor;
    private final AnchorPoint strokeWidth;
    private final ShapeType shapeType;
    private final AnchorPoint scale;
    private final AnchorPoint opacity;

    /**
     * Maps the integer codes 1 and 2 to STAR and POLYGON.
     */
    public enum ShapeType {
        STAR(1),
        POLYGON(2);

        private final int value;

        ShapeType(int value) {
            this.value = value;
        }

        /**
         * Scans both constants in order; any other value, such as 0 or 3, returns null, so the
         * result can be null.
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
     * Stores each argument as given with no checks, so null properties stay null and the getters
     * return them that way.
     */
    public ShapeContent(String name, ShapeType type, AnchorPoint fillColor, KeyframeAnimatable<PointF, PointF> pathPoints, AnchorPoint strokeColor, AnchorPoint strokeWidth,
                        AnchorPoint rotation, AnchorPoint scale, AnchorPoint opacity, boolean closed) {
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

    /**
     * Each call builds a new AbstractShape; nothing is cached here.
     */
    @Override
    public BaseContent create(LottieDrawable request, ShapeOptions options) {
        return new AbstractShape(request, options, this);
    }

    public String getName() {
        return this.name;
    }

    public ShapeType getType() {
        return this.shapeType;
    }

    public AnchorPoint getFillColor() {
        return this.fillColor;
    }

    public KeyframeAnimatable<PointF, PointF> getPathPoints() {
        return this.pathPoints;
    }

    public AnchorPoint getStrokeColor() {
        return this.strokeColor;
    }

    public AnchorPoint getStrokeWidth() {
        return this.strokeWidth;
    }

    public AnchorPoint getRotation() {
        return this.rotation;
    }

    public AnchorPoint getScale() {
        return this.scale;
    }

    public AnchorPoint getOpacity() {
        return this.opacity;
    }

    public boolean isClosed() {
        return this.closed;
    }
}

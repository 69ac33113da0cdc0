/*
 * Immutable description of a rectangle: a name, an animated position and size, an anchor direction
 * and a reversed flag. create turns it into RectangleContent bound to a LottieDrawable and a
 * ShapeOptions group. It passes itself to that content, which can then read these values through
 * the getters.
 */
package reporter;

import android.graphics.PointF;

import com.airbnb.lottie.LottieDrawable;

/**
 * a rectangle shape data
 */
public class RectangleShape implements ActionFactory {

    private final String name;
    private final KeyframeAnimatable<PointF, PointF> position;
    private final KeyframeAnimatable<PointF, PointF> size;
    private final boolean reversed;
    private final AnchorPoint direction;

    public RectangleShape(String name, KeyframeAnimatable<PointF, PointF> position,
                          KeyframeAnimatable<PointF, PointF> size,
                          AnchorPoint direction, boolean reversed) {
        this.name = name;
        this.position = position;
        this.size = size;
        this.direction = direction;
        this.reversed = reversed;
    }

    public String getName() {
        return name;
    }

    public AnchorPoint getDirection() {
        return direction;
    }

    public KeyframeAnimatable<PointF, PointF> getSize() {
        return size;
    }

    public KeyframeAnimatable<PointF, PointF> getPosition() {
        return position;
    }

    public boolean isReversed() {
        return reversed;
    }

    /**
     * Each call builds a new content object; the shape keeps no state tied to any one drawable.
     */
    @Override
    public BaseContent create(LottieDrawable compositionObj, ShapeOptions shapeGroup) {
        return new RectangleContent(compositionObj, shapeGroup, this);
    }

    /**
     * Only position and size appear in the string; name, direction and reversed are left out.
     */
    @Override
    public String toString() {
        return "RectangleShape{" +
                "position=" + position +
                ", size=" + size +
                '}';
    }
}

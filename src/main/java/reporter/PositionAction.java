package reporter;

import android.graphics.Path;
import android.graphics.PointF;

import com.airbnb.lottie.LottieDrawable;

import java.util.List;

/**
 * The path of an ellipse of the shape's size around its position, made of four cubic curves.
 */
class PositionAction implements PathProvider, Animation2.Listener {
    /**
     * How far a control point lies along the tangent, as a share of the radius, for a cubic curve
     * close to a quarter circle.
     */
    private static final float CONTROL_POINT_SHARE = 0.55228f;

    private final Path path = new Path();
    private final String name;
    private final LottieDrawable host;
    private final Animation2<?, PointF> sizeAnimation;
    private final Animation2<?, PointF> positionAnimation;
    private final PositionShape shape;

    private boolean isPathValid;

    PositionAction(LottieDrawable host, ShapeOptions layer, PositionShape shape) {
        name = shape.getName();
        this.host = host;
        this.shape = shape;
        sizeAnimation = shape.getSize().createAnimation();
        positionAnimation = shape.getPosition().createAnimation();

        layer.addAnimation(sizeAnimation);
        layer.addAnimation(positionAnimation);
        sizeAnimation.addUpdateListener(this);
        positionAnimation.addUpdateListener(this);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void onValueChanged() {
        isPathValid = false;
        host.invalidateSelf();
    }

    @Override
    public void setContents(List<BaseContent> contentsBefore, List<BaseContent> contentsAfter) {
        // An ellipse takes nothing from its neighbours: no content of this family trims paths.
    }

    /**
     * Starts at the top and runs clockwise, or counter-clockwise when the shape is reversed.
     */
    @Override
    public Path getPath() {
        if (isPathValid) {
            return path;
        }
        path.reset();
        if (shape.isHidden()) {
            isPathValid = true;
            return path;
        }

        PointF size = sizeAnimation.getValue();
        float rx = size.x / 2f;
        float ry = size.y / 2f;
        float cx = rx * CONTROL_POINT_SHARE;
        float cy = ry * CONTROL_POINT_SHARE;
        // The reversed direction mirrors the curves across the vertical axis.
        float side = shape.isReversed() ? -1f : 1f;

        path.moveTo(0, -ry);
        path.cubicTo(side * cx, -ry, side * rx, -cy, side * rx, 0);
        path.cubicTo(side * rx, cy, side * cx, ry, 0, ry);
        path.cubicTo(-side * cx, ry, -side * rx, cy, -side * rx, 0);
        path.cubicTo(-side * rx, -cy, -side * cx, -ry, 0, -ry);

        PointF position = positionAnimation.getValue();
        path.offset(position.x, position.y);
        path.close();

        isPathValid = true;
        return path;
    }
}

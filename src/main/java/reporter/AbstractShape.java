package reporter;

import android.graphics.Path;
import android.graphics.PointF;

import com.airbnb.lottie.LottieDrawable;

import java.util.List;

/**
 * The path of a star or a regular polygon around the shape's position. Star points alternate
 * between the outer and inner radius; a fractional point count draws the last point partly out.
 * Roundedness (in percent) turns the straight edges into curves.
 */
class AbstractShape implements PathProvider, Animation2.Listener {
    /** Control-point length per radius at 100% roundedness, for stars and for polygons. */
    private static final float STAR_CURVE = .47829f;
    private static final float POLYGON_CURVE = .25f;

    private final Path path = new Path();
    private final String name;
    private final LottieDrawable host;
    private final ShapeContent.ShapeType type;
    private final boolean hidden;
    private final Animation2<?, Float> pointsAnimation;
    private final Animation2<?, PointF> positionAnimation;
    private final Animation2<?, Float> rotationAnimation;
    private final Animation2<?, Float> innerRadiusAnimation;
    private final Animation2<?, Float> outerRadiusAnimation;
    private final Animation2<?, Float> innerRoundednessAnimation;
    private final Animation2<?, Float> outerRoundednessAnimation;

    private boolean isPathValid;

    /**
     * The model's getters keep the parser's argument order: fill color holds the point count,
     * path points the position, stroke color the rotation, stroke width the inner radius, rotation
     * the outer radius, scale and opacity the inner and outer roundedness, closed the hidden flag.
     */
    AbstractShape(LottieDrawable host, ShapeOptions layer, ShapeContent shape) {
        this.host = host;
        name = shape.getName();
        type = shape.getType();
        hidden = shape.isClosed();
        pointsAnimation = shape.getFillColor().createAnimation();
        positionAnimation = shape.getPathPoints().createAnimation();
        rotationAnimation = shape.getStrokeColor().createAnimation();
        outerRadiusAnimation = shape.getRotation().createAnimation();
        outerRoundednessAnimation = shape.getOpacity().createAnimation();
        // Only a star has an inner radius.
        if (type == ShapeContent.ShapeType.STAR) {
            innerRadiusAnimation = shape.getStrokeWidth().createAnimation();
            innerRoundednessAnimation = shape.getScale().createAnimation();
        } else {
            innerRadiusAnimation = null;
            innerRoundednessAnimation = null;
        }

        Animation2<?, ?>[] animations = {pointsAnimation, positionAnimation, rotationAnimation,
                outerRadiusAnimation, outerRoundednessAnimation, innerRadiusAnimation, innerRoundednessAnimation};
        for (Animation2<?, ?> animation : animations) {
            layer.addAnimation(animation);
            if (animation != null) {
                animation.addUpdateListener(this);
            }
        }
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
        // A polystar takes nothing from its neighbours: no content of this family trims paths.
    }

    @Override
    public Path getPath() {
        if (isPathValid) {
            return path;
        }
        path.reset();
        if (hidden) {
            isPathValid = true;
            return path;
        }
        if (type == ShapeContent.ShapeType.STAR) {
            addStar();
        } else if (type == ShapeContent.ShapeType.POLYGON) {
            addPolygon();
        }
        path.close();
        isPathValid = true;
        return path;
    }

    /** The first vertex's angle: rotation is in degrees from straight up. */
    private double startAngle() {
        double degrees = rotationAnimation == null ? 0 : rotationAnimation.getValue();
        return Math.toRadians(degrees - 90);
    }

    private void addStar() {
        float points = pointsAnimation.getValue();
        float fraction = points - (int) points;
        float step = (float) (2 * Math.PI / points);
        float halfStep = step / 2f;
        float outerRadius = outerRadiusAnimation.getValue();
        float innerRadius = innerRadiusAnimation.getValue();
        float innerRoundedness = innerRoundednessAnimation == null ? 0f : innerRoundednessAnimation.getValue() / 100f;
        float outerRoundedness = outerRoundednessAnimation == null ? 0f : outerRoundednessAnimation.getValue() / 100f;

        double angle = startAngle();
        // With a partial point, the path starts on that point, between the radii by the fraction.
        float partialRadius = 0f;
        float startRadius = outerRadius;
        if (fraction != 0) {
            angle += halfStep * (1f - fraction);
            partialRadius = innerRadius + fraction * (outerRadius - innerRadius);
            startRadius = partialRadius;
        }
        float x = (float) (startRadius * Math.cos(angle));
        float y = (float) (startRadius * Math.sin(angle));
        path.moveTo(x, y);
        angle += fraction != 0 ? step * fraction / 2f : halfStep;

        double segments = Math.ceil(points) * 2;
        boolean toOuter = false;
        for (int i = 0; i < segments; i++) {
            float radius = toOuter ? outerRadius : innerRadius;
            float advance = halfStep;
            if (partialRadius != 0 && i == segments - 2) {
                advance = step * fraction / 2f;
            }
            if (partialRadius != 0 && i == segments - 1) {
                radius = partialRadius;
            }
            float fromX = x;
            float fromY = y;
            x = (float) (radius * Math.cos(angle));
            y = (float) (radius * Math.sin(angle));
            if (innerRoundedness == 0 && outerRoundedness == 0) {
                path.lineTo(x, y);
            } else {
                float fromLength = (toOuter ? innerRadius * innerRoundedness : outerRadius * outerRoundedness) * STAR_CURVE;
                float toLength = (toOuter ? outerRadius * outerRoundedness : innerRadius * innerRoundedness) * STAR_CURVE;
                // The partial point's curves shrink with it.
                if (fraction != 0 && i == 0) {
                    fromLength *= fraction;
                } else if (fraction != 0 && i == segments - 1) {
                    toLength *= fraction;
                }
                curveTo(fromX, fromY, x, y, fromLength, toLength);
            }
            angle += advance;
            toOuter = !toOuter;
        }
        PointF position = positionAnimation.getValue();
        path.offset(position.x, position.y);
        path.close();
    }

    private void addPolygon() {
        int points = (int) Math.floor(pointsAnimation.getValue());
        float step = (float) (2 * Math.PI / points);
        float roundedness = outerRoundednessAnimation.getValue() / 100f;
        float radius = outerRadiusAnimation.getValue();
        float length = radius * roundedness * POLYGON_CURVE;

        double angle = startAngle();
        float x = (float) (radius * Math.cos(angle));
        float y = (float) (radius * Math.sin(angle));
        path.moveTo(x, y);
        angle += step;
        for (int i = 0; i < points; i++) {
            float fromX = x;
            float fromY = y;
            x = (float) (radius * Math.cos(angle));
            y = (float) (radius * Math.sin(angle));
            if (roundedness != 0) {
                curveTo(fromX, fromY, x, y, length, length);
            } else {
                path.lineTo(x, y);
            }
            angle += step;
        }
        PointF position = positionAnimation.getValue();
        path.offset(position.x, position.y);
        path.close();
    }

    /**
     * A cubic from one vertex to the next whose control points lie on each vertex's tangent to the
     * circle around the centre, fromLength and toLength away.
     */
    private void curveTo(float fromX, float fromY, float toX, float toY, float fromLength, float toLength) {
        double fromTangent = Math.atan2(fromY, fromX) - Math.PI / 2;
        double toTangent = Math.atan2(toY, toX) - Math.PI / 2;
        path.cubicTo(fromX - fromLength * (float) Math.cos(fromTangent), fromY - fromLength * (float) Math.sin(fromTangent),
                toX + toLength * (float) Math.cos(toTangent), toY + toLength * (float) Math.sin(toTangent),
                toX, toY);
    }
}

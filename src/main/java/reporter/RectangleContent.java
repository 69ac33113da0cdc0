/*
 * Builds and caches the outline of an animated rounded rectangle for a Lottie shape layer. The
 * constructor creates the position and size animations, plus a corner-radius animation when the
 * shape has one, registers them with the layer and listens to them. Any change marks the cached
 * path stale and invalidates the drawable, and the next getPath call rebuilds the path. A hidden
 * shape yields an empty path.
 */
package reporter;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.airbnb.lottie.LottieDrawable;

import java.util.List;

/**
 * The path of a rectangle with rounded corners, rebuilt when its position, size or corner radius
 * changes.
 */
class RectangleContent implements PathProvider, Animation2.Listener {
    private final Path path = new Path();
    private final RectF rect = new RectF();

    private final String name;
    private final boolean hidden;
    private final LottieDrawable drawable;
    private final Animation2<?, PointF> positionAnimation;
    private final Animation2<?, PointF> sizeAnimation;
    private final Animation2<?, Float> cornerRadiusAnimation;

    /**
     * False until getPath builds the path, and reset by onValueChanged; while it is true, getPath
     * returns the same Path object without recomputing it.
     */
    private boolean isPathValid;

    RectangleContent(LottieDrawable drawable, ShapeOptions layer, RectangleShape rectShape) {
        name = rectShape.getName();
        // The parser stores the "hd" (hidden) flag in the model's reversed slot.
        hidden = rectShape.isReversed();
        this.drawable = drawable;
        positionAnimation = rectShape.getPosition().createAnimation();
        sizeAnimation = rectShape.getSize().createAnimation();
        // Without a corner-radius property this stays null, and getPath then uses a radius of 0,
        // which gives square corners.
        cornerRadiusAnimation = rectShape.getDirection() == null ? null : rectShape.getDirection().createAnimation();

        layer.addAnimation(positionAnimation);
        layer.addAnimation(sizeAnimation);
        layer.addAnimation(cornerRadiusAnimation);

        positionAnimation.addUpdateListener(this);
        sizeAnimation.addUpdateListener(this);
        if (cornerRadiusAnimation != null) {
            cornerRadiusAnimation.addUpdateListener(this);
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void onValueChanged() {
        // Only marks the cache stale, so several changes before the next getPath cost a single
        // rebuild.
        isPathValid = false;
        drawable.invalidateSelf();
    }

    @Override
    public void setContents(List<BaseContent> contentsBefore, List<BaseContent> contentsAfter) {
        // A rectangle takes nothing from its neighbours: no content of this family trims paths.
    }

    /**
     * The radius is capped at half the shorter side. The path starts on the right edge and runs
     * clockwise, with a quarter arc at each corner when the radius is above 0.
     */
    @Override
    public Path getPath() {
        if (isPathValid) {
            return path;
        }
        path.reset();
        // A hidden rectangle still caches its empty path, so later calls skip the rebuild as well.
        if (hidden) {
            isPathValid = true;
            return path;
        }

        PointF size = sizeAnimation.getValue();
        float halfWidth = size.x / 2f;
        float halfHeight = size.y / 2f;
        float radius = cornerRadiusAnimation == null ? 0f : cornerRadiusAnimation.getValue();
        // Example: size 100 by 40 with radius 30 gives halves of 50 and 20, so the radius is
        // capped at 20 and the short sides become full semicircles.
        float maxRadius = Math.min(halfWidth, halfHeight);
        if (radius > maxRadius) {
            radius = maxRadius;
        }

        PointF position = positionAnimation.getValue();
        // With the example's halves of 50 and 20, a radius of 20 and position (0, 0), the path
        // starts at (50, 0) and the right edge's straight segment is empty, because the two corner
        // arcs meet there.
        path.moveTo(position.x + halfWidth, position.y - halfHeight + radius);
        path.lineTo(position.x + halfWidth, position.y + halfHeight - radius);
        if (radius > 0) {
            rect.set(position.x + halfWidth - 2 * radius, position.y + halfHeight - 2 * radius,
                    position.x + halfWidth, position.y + halfHeight);
            // Each arc's oval is a 2*radius square set into its corner. Angles are in degrees with
            // y pointing down, so 0 to 90 sweeps from the right edge to the bottom edge, and
            // forceMoveTo false joins the arc to the line before it.
            path.arcTo(rect, 0, 90, false);
        }
        path.lineTo(position.x - halfWidth + radius, position.y + halfHeight);
        if (radius > 0) {
            rect.set(position.x - halfWidth, position.y + halfHeight - 2 * radius,
                    position.x - halfWidth + 2 * radius, position.y + halfHeight);
            path.arcTo(rect, 90, 90, false);
        }
        path.lineTo(position.x - halfWidth, position.y - halfHeight + radius);
        if (radius > 0) {
            rect.set(position.x - halfWidth, position.y - halfHeight,
                    position.x - halfWidth + 2 * radius, position.y - halfHeight + 2 * radius);
            path.arcTo(rect, 180, 90, false);
        }
        path.lineTo(position.x + halfWidth - radius, position.y - halfHeight);
        if (radius > 0) {
            rect.set(position.x + halfWidth - 2 * radius, position.y - halfHeight,
                    position.x + halfWidth, position.y - halfHeight + 2 * radius);
            path.arcTo(rect, 270, 90, false);
        }
        path.close();

        isPathValid = true;
        return path;
    }
}

package reporter;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import com.airbnb.lottie.LottieDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the paths of the contents listed after it in its group with a linear or radial gradient.
 */
class ShapeNode2 implements DrawableContent, Animation2.Listener {
    private final String name;
    private final boolean hidden;
    private final LottieDrawable host;
    private final GradientType type;
    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<PathProvider> paths = new ArrayList<>();
    private final Animation2<?, GradientStops> colorAnimation;
    private final Animation2<?, Integer> opacityAnimation;
    private final Animation2<?, PointF> startPointAnimation;
    private final Animation2<?, PointF> endPointAnimation;

    ShapeNode2(LottieDrawable host, ShapeOptions layer, PathShape fill) {
        this.host = host;
        name = fill.getName();
        hidden = fill.isHidden();
        // getSource gives the gradient type.
        type = fill.getSource();
        path.setFillType(fill.getFillType());

        colorAnimation = fill.getPaintSource().createAnimation();
        // getTransform gives the opacity, in percent.
        opacityAnimation = fill.getTransform().createAnimation();
        startPointAnimation = fill.getStartPoint().createAnimation();
        endPointAnimation = fill.getEndPoint().createAnimation();
        Animation2<?, ?>[] animations = {colorAnimation, opacityAnimation, startPointAnimation, endPointAnimation};
        for (Animation2<?, ?> animation : animations) {
            animation.addUpdateListener(this);
            layer.addAnimation(animation);
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void onValueChanged() {
        host.invalidateSelf();
    }

    /**
     * The fill covers the path contents that come after it.
     */
    @Override
    public void setContents(List<BaseContent> contentsBefore, List<BaseContent> contentsAfter) {
        for (int i = 0; i < contentsAfter.size(); i++) {
            BaseContent content = contentsAfter.get(i);
            if (content instanceof PathProvider) {
                paths.add((PathProvider) content);
            }
        }
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (hidden) {
            return;
        }
        collectPaths(parentMatrix);

        applyGradient(paint, type, colorAnimation.getValue(), startPointAnimation.getValue(),
                endPointAnimation.getValue(), parentMatrix, parentAlpha, opacityAnimation.getValue());
        canvas.drawPath(path, paint);
    }

    /**
     * Gives the paint of a gradient fill or stroke its linear or radial shader and its alpha (the
     * opacity is in percent).
     */
    static void applyGradient(Paint paint, GradientType type, GradientStops stops, PointF start, PointF end,
                              Matrix parentMatrix, int parentAlpha, int opacity) {
        Shader shader;
        if (type == GradientType.LINEAR) {
            shader = new LinearGradient(start.x, start.y, end.x, end.y, stops.getColors(), stops.getPositions(),
                    Shader.TileMode.CLAMP);
        } else {
            // The radius reaches from the start point to the end point, and is never 0.
            float radius = (float) Math.hypot(end.x - start.x, end.y - start.y);
            shader = new RadialGradient(start.x, start.y, radius <= 0 ? 0.001f : radius, stops.getColors(),
                    stops.getPositions(), Shader.TileMode.CLAMP);
        }
        // The points are in the shape's space, so the gradient follows the same matrix as the path.
        shader.setLocalMatrix(parentMatrix);
        paint.setShader(shader);

        int alpha = (int) (parentAlpha / 255f * opacity / 100f * 255);
        paint.setAlpha(GraphicsMath.clampInt(alpha, 0, 255));
    }

    /**
     * The bounds of the filled paths, one pixel larger on each side.
     */
    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        collectPaths(parentMatrix);
        path.computeBounds(outBounds, false);
        outBounds.set(outBounds.left - 1, outBounds.top - 1, outBounds.right + 1, outBounds.bottom + 1);
    }

    private void collectPaths(Matrix parentMatrix) {
        path.reset();
        for (int i = 0; i < paths.size(); i++) {
            path.addPath(paths.get(i).getPath(), parentMatrix);
        }
    }
}

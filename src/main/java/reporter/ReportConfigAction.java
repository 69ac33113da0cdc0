package reporter;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Strokes the paths of the contents listed after it in its group with a linear or radial gradient,
 * optionally dashed. The stroke width follows the scale of the matrix it is drawn with.
 */
class ReportConfigAction implements DrawableContent, Animation2.Listener {
    private final String name;
    private final boolean hidden;
    private final LottieDrawable host;
    private final GradientType type;
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<PathProvider> paths = new ArrayList<>();
    private final Animation2<?, GradientStops> colorAnimation;
    private final Animation2<?, Integer> opacityAnimation;
    private final Animation2<?, PointF> startPointAnimation;
    private final Animation2<?, PointF> endPointAnimation;
    private final Animation2<?, Float> widthAnimation;
    private final List<Animation2<?, Float>> dashAnimations = new ArrayList<>();
    private final Animation2<?, Float> dashOffsetAnimation;
    private final float[] dashValues;

    /**
     * The config's getters keep the stroke's argument order: host is the gradient type, policy the
     * colors, transport the opacity, report task and fallback endpoint the start and end points,
     * default task the width, the hooks the cap and join, sample rate the miter limit, tasks the
     * dash pattern, fallback task the dash offset, debug the hidden flag.
     */
    ReportConfigAction(LottieDrawable host, ShapeOptions layer, ReportConfig3 stroke) {
        this.host = host;
        name = stroke.getName();
        hidden = stroke.isDebugEnabled();
        type = stroke.getHost();

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(stroke.getRequestHook().toPaintCap());
        paint.setStrokeJoin(stroke.getResponseHook().toPaintJoin());
        paint.setStrokeMiter(stroke.getSampleRate());

        colorAnimation = stroke.getPolicy().createAnimation();
        opacityAnimation = stroke.getTransport().createAnimation();
        startPointAnimation = stroke.getReportTask().createAnimation();
        endPointAnimation = stroke.getFallbackEndpoint().createAnimation();
        widthAnimation = stroke.getDefaultTask().createAnimation();
        for (AnchorPoint dash : stroke.getTasks()) {
            dashAnimations.add(dash.createAnimation());
        }
        dashValues = new float[dashAnimations.size()];
        dashOffsetAnimation = stroke.getFallbackTask() == null ? null : stroke.getFallbackTask().createAnimation();

        List<Animation2<?, ?>> animations = new ArrayList<>(dashAnimations);
        animations.add(colorAnimation);
        animations.add(opacityAnimation);
        animations.add(startPointAnimation);
        animations.add(endPointAnimation);
        animations.add(widthAnimation);
        if (dashOffsetAnimation != null) {
            animations.add(dashOffsetAnimation);
        }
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
     * The stroke follows the path contents that come after it.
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
        // A matrix that flattens an axis leaves nothing to see.
        if (hidden || Utils.hasZeroScaleAxis(parentMatrix)) {
            return;
        }
        ShapeNode2.applyGradient(paint, type, colorAnimation.getValue(), startPointAnimation.getValue(),
                endPointAnimation.getValue(), parentMatrix, parentAlpha, opacityAnimation.getValue());
        float scale = Utils.getScale(parentMatrix);
        paint.setStrokeWidth(widthAnimation.getValue() * scale);
        if (paint.getStrokeWidth() <= 0) {
            return;
        }
        applyDashes(scale);

        collectPaths(parentMatrix);
        canvas.drawPath(path, paint);
    }

    /**
     * Dashes are at least 1 and gaps at least 0.1 long, before scaling.
     */
    private void applyDashes(float scale) {
        if (dashAnimations.isEmpty()) {
            return;
        }
        for (int i = 0; i < dashValues.length; i++) {
            float minimum = i % 2 == 0 ? 1f : 0.1f;
            dashValues[i] = Math.max(dashAnimations.get(i).getValue(), minimum) * scale;
        }
        float offset = dashOffsetAnimation == null ? 0f : dashOffsetAnimation.getValue() * scale;
        paint.setPathEffect(new DashPathEffect(dashValues, offset));
    }

    /**
     * The paths' bounds grown by half the stroke width, and one pixel more on each side.
     */
    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        collectPaths(parentMatrix);
        path.computeBounds(rect, false);
        float grow = widthAnimation.getValue() / 2f + 1;
        outBounds.set(rect.left - grow, rect.top - grow, rect.right + grow, rect.bottom + grow);
    }

    private void collectPaths(Matrix parentMatrix) {
        path.reset();
        for (int i = 0; i < paths.size(); i++) {
            path.addPath(paths.get(i).getPath(), parentMatrix);
        }
    }
}

/*
 * Draws a solid rectangle of the model's width, height and color through the parent matrix, with
 * its alpha scaled by the parent alpha, the color's own alpha and an optional opacity. drawLayer
 * maps the four corners on each draw and fills them as a path. getBounds reports the mapped
 * rectangle. addValueCallback lets a color filter callback be applied to the fill on later draws.
 */
package reporter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;

/**
 * Fills a rectangle of the model's size with the model's color.
 */
public class ColorRectDrawable extends ShapeOptions {
    private final LayerParams model;
    private final RectF bounds = new RectF();
    private final Paint fillPaint = new PorterPaint();
    /**
     * Buffer of four x,y corner pairs, overwritten on every draw so that no array is allocated per
     * frame.
     */
    private final float[] cornerPoints = new float[8];
    private final Path shapePath = new Path();
    private Animation2<ColorFilter, ColorFilter> colorFilter;

    ColorRectDrawable(LottieDrawable request, LayerParams model) {
        super(request, model);
        this.model = model;

        fillPaint.setAlpha(0);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(model.getColor());
    }

    @Override
    public void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        int modelAlpha = Color.alpha(model.getColor());
        // A fully transparent model color draws nothing, whatever the parent alpha or opacity.
        if (modelAlpha == 0) {
            return;
        }

        // Opacity is a 0 to 100 percentage and counts as 100 when absent. For example, parent 255,
        // color alpha 128 and opacity 50 give 1.0 × (128/255 × 50/100) × 255 = 64.
        int alpha = (int) (
                (parentAlpha / 255f)
                        *
                        ((modelAlpha / 255f)
                                *
                                (opacity == null ? 100 : opacity.getValue())
                                /
                                100f
                        ) * 255);
        fillPaint.setAlpha(alpha);
        if (colorFilter != null) {
            fillPaint.setColorFilter(colorFilter.getValue());
        }

        if (alpha > 0) {
            cornerPoints[0] = 0;
            cornerPoints[1] = 0;
            cornerPoints[2] = model.getWidth();
            cornerPoints[3] = 0;
            cornerPoints[4] = model.getWidth();
            cornerPoints[5] = model.getHeight();
            cornerPoints[6] = 0;
            cornerPoints[7] = model.getHeight();
            // The corners are mapped one by one rather than as a rectangle, so rotation and skew
            // from the parent matrix are kept; the mapped quad need not be axis aligned.
            parentMatrix.mapPoints(cornerPoints);

            shapePath.reset();
            shapePath.moveTo(cornerPoints[0], cornerPoints[1]);
            shapePath.lineTo(cornerPoints[2], cornerPoints[3]);
            shapePath.lineTo(cornerPoints[4], cornerPoints[5]);
            shapePath.lineTo(cornerPoints[6], cornerPoints[7]);
            shapePath.lineTo(cornerPoints[0], cornerPoints[1]);
            shapePath.close();
            canvas.drawPath(shapePath, fillPaint);
        }
    }

    @Override
    public void getBounds(RectF bounds, Matrix parentMatrix, boolean applyParents) {
        // The result is the model size mapped by the inherited boundsMatrix, which replaces
        // whatever the super call wrote into the caller's rect.
        super.getBounds(bounds, parentMatrix, applyParents);
        this.bounds.set(0, 0, model.getWidth(), model.getHeight());
        boundsMatrix.mapRect(this.bounds);
        bounds.set(this.bounds);
    }

    @Override
    public <T> void addValueCallback(T property, ReportConsumer<T> callback) {
        super.addValueCallback(property, callback);

        // Only the color filter property is handled here. A null callback clears it; any other
        // callback is wrapped as a static keyframe that is read on each draw.
        if (property == LottieProperty.COLOR_FILTER) {
            if (callback == null) {
                colorFilter = null;
            } else {
                colorFilter = new StaticKeyframe<>((ReportConsumer<ColorFilter>) callback);
            }
        }
    }
}

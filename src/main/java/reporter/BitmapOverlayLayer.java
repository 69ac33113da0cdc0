/*
 * A Lottie layer that draws a bitmap image asset, looked up by the id in its layer params, scaled
 * by the dp scale and placed by the parent matrix. getBounds reports the same scaled size.
 * addValueCallback lets a color filter callback be attached or removed, and drawLayer applies that
 * filter while painting.
 */
package reporter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.utils.Utils;

public class BitmapOverlayLayer extends ShapeOptions
{
    /**
     * Reused by every draw call, along with srcRect and dstRect, so drawing allocates nothing.
     */
    private final Paint paint = new PorterPaint (3);
    private final Rect srcRect = new Rect ();
    private final Rect dstRect = new Rect ();
    private Animation2<ColorFilter, ColorFilter> colorFilter;

    BitmapOverlayLayer (LottieDrawable request, LayerParams layerParams)
    {
        super (request, layerParams);
    }

    @Override
    public void drawLayer (Canvas canvas, Matrix parentMatrix, int parentAlpha)
    {
        // Skips drawing when the asset is missing or already recycled, since drawing a recycled
        // bitmap throws.
        Bitmap bitmap = loadBitmap ();
        if (bitmap == null || bitmap.isRecycled ())
            return;

        float scale = Utils.dpScale ();
        paint.setAlpha (parentAlpha);
        if (colorFilter != null)
            paint.setColorFilter (colorFilter.getValue ());

        // save and restore bracket the concat, so the parent matrix does not stay on the canvas
        // for later drawing.
        canvas.save ();
        canvas.concat (parentMatrix);
        srcRect.set (0, 0, bitmap.getWidth (), bitmap.getHeight ());
        // The destination is the bitmap size times the scale, truncated to int: a 100x50 bitmap at
        // scale 2.625 gives 262x131.
        dstRect.set (0, 0, (int)(bitmap.getWidth () * scale), (int)(bitmap.getHeight () * scale));
        canvas.drawBitmap (bitmap, srcRect, dstRect, paint);
        canvas.restore ();
    }

    @Override
    public void getBounds (RectF outBounds, Matrix parentMatrix, boolean applyParents)
    {
        super.getBounds (outBounds, parentMatrix, applyParents);
        Bitmap bitmap = loadBitmap ();
        if (bitmap != null)
        {
            // Replaces the bounds from super with the scaled bitmap size, kept as floats here,
            // then maps them through the inherited boundsMatrix.
            outBounds.set (0, 0, bitmap.getWidth () * Utils.dpScale (), bitmap.getHeight () * Utils.dpScale ());
            boundsMatrix.mapRect (outBounds);
        }
    }

    /**
     * Looks the asset up again on every draw and every bounds query, using the layer params value
     * as the image id.
     */
    private Bitmap loadBitmap ()
    {
        String id = layerParams.getValue ();
        return adRequest.getImageAsset (id);
    }

    @Override
    public <T> void addValueCallback (T property, ReportConsumer<T> value)
    {
        super.addValueCallback (property, value);
        // Only the color filter property is handled here. A null callback clears it; any other
        // callback is wrapped in a StaticKeyframe whose value drawLayer reads on each draw.
        if (property == LottieProperty.COLOR_FILTER)
        {
            if (value == null)
                colorFilter = null; //在动画中取消ColorFilter的代码在这里
            else
                colorFilter = new StaticKeyframe<>((ReportConsumer<ColorFilter>) value);
        }
    }
}

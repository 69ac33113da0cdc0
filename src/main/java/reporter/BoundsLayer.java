/*
 * A layer that draws nothing and reports empty bounds.
 */
package reporter;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.airbnb.lottie.LottieDrawable;

public class BoundsLayer extends ShapeOptions {

	BoundsLayer(LottieDrawable renderer, LayerParams params) {
		super(renderer, params);
	}

	@Override
	public void getBounds(RectF outBounds, Matrix ctm, boolean accountForStrokeWidth) {
		super.getBounds(outBounds, ctm, accountForStrokeWidth);
		// Overwrites whatever super filled in, so callers always receive a zero rectangle.
		outBounds.set(0,0,0,0);
	}

	@Override
	void drawLayer(Canvas canvas, Matrix ctm, int parentAlpha) {
	}
}

package reporter;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

public class BoundsLayer extends ShapeOptions {

	BoundsLayer(LayerRenderer renderer, LayerParams params) {
		super(renderer, params);
	}

	@Override
	public void computeBounds(RectF outBounds, Matrix ctm, boolean accountForStrokeWidth) {
		super.computeBounds(outBounds, ctm, accountForStrokeWidth);
		outBounds.set(0,0,0,0);
	}

	@Override
	void drawContent(Canvas canvas, Matrix ctm, int parentAlpha) {
	}
}

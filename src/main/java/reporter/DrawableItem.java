package reporter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

public abstract class DrawableItem {
    protected Callback callback;

    public static abstract class Callback {
        public abstract void onChanged(DrawState drawState, boolean isNewImage);

        public abstract void onClick(DrawState drawState);
    }

    public abstract void applyPaint(DrawState drawState, TextPaint textPaint, boolean isDark);

    public abstract void draw(DrawState drawState, Canvas canvas, float offsetX, float offsetY, boolean forPrepare, Renderer.RenderCallback callback);

    public abstract void onRecycle();

    public void onItemBound(DrawState state) {
    }

    public void dispatchChanged(DrawState drawState, boolean isNewImage) {
        // Reading the field once means a setCallback(null) between the check and the call cannot
        // cause a NullPointerException.
        Callback callback = this.callback;
        if (callback != null) {
            callback.onChanged(drawState, isNewImage);
        }
    }

    /**
     * Draws only when the state holds pending data. That data's target must be a TileBitmap, or
     * the cast throws. Returns false when nothing was drawn.
     */
    public boolean drawItem(DrawState state, Canvas canvas, float offsetX, float offsetY, Paint fillPaint, TextPaint drawPaint) {
        RefCounted bitmap = state.getPendingData();
        TileBitmap tileBitmap = bitmap != null ? (TileBitmap) bitmap.getTarget() : null;
        if (tileBitmap != null) {
            return tileBitmap.drawTiles(canvas, offsetX, offsetY, fillPaint);
        }
        return false;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void dispatchClick(DrawState state) {
        Callback callback = this.callback;
        if (callback != null) {
            callback.onClick(state);
        }
    }
}

/*
 * Base for items drawn as part of a danmaku. Subclasses style the paint, draw and release
 * resources, while this class forwards change and click events to one optional Callback and can
 * draw a cached tile bitmap held by the danmaku state.
 */
package reporter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

public abstract class DrawableItem {
    protected Callback callback;

    public static abstract class Callback {
        public abstract void onChanged(BaseDanmaku drawState, boolean isNewImage);

        public abstract void onClick(BaseDanmaku drawState);
    }

    public abstract void applyPaint(BaseDanmaku drawState, TextPaint textPaint, boolean isDark);

    public abstract void draw(BaseDanmaku drawState, Canvas canvas, float offsetX, float offsetY, boolean forPrepare, ItemStyle.Painter callback);

    public abstract void onRecycle();

    public void onItemBound(BaseDanmaku state) {
    }

    /**
     * Events are dropped while no callback is set, and calling setCallback with null turns them
     * off again.
     */
    public void dispatchChanged(BaseDanmaku drawState, boolean isNewImage) {
        Callback callback = this.callback;
        if (callback != null) {
            callback.onChanged(drawState, isNewImage);
        }
    }

    public boolean drawItem(BaseDanmaku state, Canvas canvas, float offsetX, float offsetY, Paint fillPaint, TextPaint drawPaint) {
        // Draws only when the state holds pending data with a valid buffer; otherwise, or when the
        // tile's own draw returns false, the result is false, so the caller knows nothing was
        // drawn from the cache.
        RefCounted bitmap = state.getPendingData();
        TileBitmap tileBitmap = bitmap != null ? (TileBitmap) bitmap.getValidBuffer() : null;
        if (tileBitmap != null) {
            return tileBitmap.draw(canvas, offsetX, offsetY, fillPaint);
        }
        return false;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void dispatchClick(BaseDanmaku state) {
        Callback callback = this.callback;
        if (callback != null) {
            callback.onClick(state);
        }
    }
}

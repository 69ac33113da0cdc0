/*
 * Holds the paint setup for danmaku items. A Painter owns one TextPaint, one line Paint and one
 * border Paint and reuses them: each create call recolors the shared object and returns it. A
 * paint is therefore only valid until the next create call for another item.
 */
package reporter;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;

/**
 * How danmaku items are painted.
 */
public final class ItemStyle {
    private ItemStyle() {
    }

    /**
     * Paints for text, its shadow background, underline and border (DanmakuFlameMaster's
     * displayer config).
     */
    public static class Painter {
        public boolean hasOffset = true;
        public float offsetX = 1f;
        public float offsetY = 1f;
        public float lineOffset = 2f;
        /**
         * Anti-aliased from the start; prepare only changes its stroke width.
         */
        private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        private final Paint linePaint = new Paint();
        private final Paint borderPaint = new Paint();

        public void prepare(boolean purePainterStyle) {
            // A stroke width of 0 when purePainterStyle is true, 1 otherwise.
            textPaint.setStrokeWidth(purePainterStyle ? 0f : 1f);
        }

        public TextPaint createTextPaint(BaseDanmaku item, boolean purePainterStyle) {
            // item.startX is used as the text size, and item.lastTick below as the text color.
            textPaint.setTextSize(item.startX);
            textPaint.setColor(item.lastTick);
            return textPaint;
        }

        /** A shadow is drawn under any item that is not black text. */
        public boolean needsBackground(BaseDanmaku item) {
            // With hasOffset false, no item gets a background.
            return hasOffset && item.lastTick != Color.BLACK;
        }

        public void applyTextAlpha(BaseDanmaku item, TextPaint paint, boolean background) {
            // With background true, the color is black at alpha 128 of 255, so about half
            // transparent; otherwise it is the item's own color.
            paint.setColor(background ? Color.argb(128, 0, 0, 0) : item.lastTick);
        }

        public Paint createLinePaint(BaseDanmaku item) {
            // The line color comes from item.pointerId.
            linePaint.setColor(item.pointerId);
            return linePaint;
        }

        public Paint createBorderPaint(BaseDanmaku item) {
            // item.stagger gives the border color; the STROKE style means only outlines are drawn.
            borderPaint.setColor(item.stagger);
            borderPaint.setStyle(Paint.Style.STROKE);
            return borderPaint;
        }
    }
}

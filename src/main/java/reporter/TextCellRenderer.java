/*
 * Measures and draws text items on a canvas. measure sets an item's width and height from its
 * single label or from its lines. It uses line heights cached per text size in a static map that
 * all instances share until clearCache. draw offsets the text by repeatCount and stagger and lets
 * the drawBackground hook paint first. It then draws each line as an optional offset background
 * pass followed by a foreground pass, and adds an underline and a border when the item asks for
 * them.
 */
package reporter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import java.util.HashMap;
import java.util.Map;

public class TextCellRenderer extends BaseCacheStuffer {

    private static final Map<Float, Float> lineHeightCache = new HashMap<>();

    /**
     * Line height is descent minus ascent plus leading. Ascent is negative, so ascent −30, descent
     * 8 and leading 2 give 40.
     */
    protected Float measureLineHeight(BaseDanmaku layoutItem, Paint paint) {
        Float lineHeight;
        float textSize = paint.getTextSize();
        lineHeight = lineHeightCache.get(textSize);
        if (lineHeight == null) {
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            lineHeight = fontMetrics.descent - fontMetrics.ascent + fontMetrics.leading;
            lineHeightCache.put(textSize, lineHeight);
        }
        return lineHeight;
    }

    @Override
    public void measure(BaseDanmaku layoutItem, TextPaint paint, boolean offline) {
        // maximum width
        float maxWidth = 0;
        float height = 0;
        // With no lines, the label is measured as one line; a null label leaves the item 0 by 0.
        if (layoutItem.lines == null) {
            if (layoutItem.label != null) {
                // text width
                maxWidth = paint.measureText(layoutItem.label.toString());
                // text height: one line
                height = measureLineHeight(layoutItem, paint);
            }
            // set dimension
            layoutItem.width = maxWidth;
            layoutItem.height = height;
        } else {
            // compute line height
            float lineHeight = measureLineHeight(layoutItem, paint);
            for (String s : layoutItem.lines) {
                // Empty lines add no width but still count toward the height below: three lines at
                // height 40 give 120.
                if (s.length() > 0) {
                    maxWidth = Math.max(paint.measureText(s), maxWidth);
                }
            }
            // total height
            layoutItem.width = maxWidth;
            layoutItem.height = layoutItem.lines.length * lineHeight;
        }
    }

    protected void drawText(BaseDanmaku layoutItem, String line, Canvas canvas, float x, float y, Paint textPaint) {
        if (line != null) {
            canvas.drawText(line, x, y, textPaint);
        } else {
            canvas.drawText(layoutItem.label.toString(), x, y, textPaint);
        }
    }

    protected void drawText(BaseDanmaku layoutItem, String line, Canvas canvas, float x, float y, TextPaint textPaint, boolean purePainterStyle) {
        // In pure painter style, an OpaqueLayoutItem is drawn at full alpha, whatever alpha the
        // painter applied.
        if (purePainterStyle && layoutItem instanceof OpaqueLayoutItem) {
            textPaint.setAlpha(255);
        }
        if (line != null) {
            canvas.drawText(line, x, y, textPaint);
        } else {
            canvas.drawText(layoutItem.label.toString(), x, y, textPaint);
        }
    }


    @Override
    public void clearCache() {
        lineHeightCache.clear();
    }


    @Override
    public void draw(BaseDanmaku item, Canvas canvas, float left, float top, boolean purePainterStyle, ItemStyle.Painter painter) {
        // text
        float textLeft = left + item.repeatCount;
        float textTop = top + item.repeatCount;

        if (item.stagger != 0) {
            textLeft += 4;
            textTop += 4;
        }

        //初始化画笔参数
        painter.prepare(purePainterStyle);

        // text painter
        TextPaint textPaint = painter.createTextPaint(item, purePainterStyle);

        // draw background
        drawBackground(item, canvas, left, top);

        // draw text
        if (item.lines != null && item.lines.length == 1) {
            String[] l1 = item.lines;

            if (painter.needsBackground(item)) {
                // draw background text
                painter.applyTextAlpha(item, textPaint, true);
                // Subtracting the negative ascent turns the top edge into the text baseline. The
                // background pass is shifted by the painter offset when hasOffset is set.
                float y = textTop - textPaint.ascent();
                float x = textLeft;
                if (painter.hasOffset) {
                    x += painter.offsetX;
                    y += painter.offsetY;
                }

                drawText(item, l1[0], canvas, x, y, textPaint);
            }


            painter.applyTextAlpha(item, textPaint, false);
            drawText(item, l1[0], canvas, textLeft, textTop - textPaint.ascent(), textPaint, purePainterStyle);

        } else if (item.lines == null) {

            if (painter.needsBackground(item)) {
                // draw background one line
                painter.applyTextAlpha(item, textPaint, true);
                float y = textTop - textPaint.ascent();
                float x = textLeft;
                if (painter.hasOffset) {
                    x += painter.offsetX;
                    y += painter.offsetY;
                }
                drawText(item, null, canvas, x, y, textPaint);
            }

            // draw foreground one line
            painter.applyTextAlpha(item, textPaint, false);
            drawText(item, null, canvas, textLeft, textTop - textPaint.ascent(), textPaint, purePainterStyle);

        } else {
            // draw multiple lines
            // height per line
            String[] l1 = item.lines;
            // The line pitch leaves out repeatCount at the top and the bottom. Height 126,
            // repeatCount 3 and three lines give 40 per line, so line i starts at i × 40.
            float tLH = (item.height - item.repeatCount * 2) / l1.length;
            for (int i = 0; i < l1.length; i++) {
                // Null or empty lines are skipped but keep their slot, so later lines stay in
                // place.
                if (l1[i] != null && l1[i].length() != 0) {
                    if (painter.needsBackground(item)) {
                        painter.applyTextAlpha(item, textPaint, true);
                        float y = i * tLH + textTop - textPaint.ascent();
                        float x = textLeft;
                        if (painter.hasOffset) {
                            x += painter.offsetX;
                            y += painter.offsetY;
                        }
                        drawText(item, l1[i], canvas, x, y, textPaint);
                    }

                    painter.applyTextAlpha(item, textPaint, false);
                    drawText(item, l1[i], canvas, textLeft, i * tLH + textTop - textPaint.ascent(), textPaint, purePainterStyle);
                }
            }
        }

        // draw underline
        if (item.pointerId != 0) {
            Paint linePaint = painter.createLinePaint(item);
            // The underline sits lineOffset above the item's bottom edge and spans the full width.
            // It is placed from left and top, without the text offsets.
            float y = top + item.height - painter.lineOffset;
            canvas.drawLine(left, y, left + item.width, y, linePaint);
        }

        if (item.stagger != 0) {
            Paint linePaint = painter.createBorderPaint(item);
            canvas.drawRect(left, top, left + item.width, top + item.height, linePaint);
        }

    }

    /**
     * 绘制行显示底色
     */
    protected void drawBackground(BaseDanmaku info, Canvas canvas, float left, float top) {

    }
}

package reporter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.lang.ref.SoftReference;

/**
 * A type of {@link TextCellRenderer} that caches a StaticLayout for
 * spanned text in the text cell.
 */
public class CachedTextRenderer extends TextCellRenderer {

  /**
   * Hold a layout cached to the text cell.
   *
   * @param textCell current text cell
   * @param paint    paint to render the text
   */
  @Override
  public void measure(BaseDanmaku textCell, TextPaint paint, boolean measure) {
    // Spanned text is laid out at its desired width. The layout is cached under a SoftReference,
    // so the garbage collector can drop it under memory pressure.
    if ((textCell.label instanceof Spanned) && textCell.label != null) {
      StaticLayout layout = new StaticLayout(textCell.label, paint,
                                             (int) Math.ceil(StaticLayout.getDesiredWidth(textCell.label, paint)),
                                             Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
      textCell.width = layout.getWidth();
      textCell.height = layout.getHeight();
      textCell.attachment = new SoftReference<StaticLayout>(layout);
    } else {
      super.measure(textCell, paint, measure);
    }
  }

  /**
   * Falls back to the default rendering only when no layout is cached.
   */
  @Override
  public void drawText(BaseDanmaku textCell, String status, Canvas canvas, float x, float y, Paint paint) {
    // When a layout is cached, this overload draws nothing. Only the TextPaint overload renders
    // it.
    if (textCell.attachment == null) {
      super.drawText(textCell, status, canvas, x, y, paint);
    }
  }

  /**
   * Render the text with StaticLayout.
   */
  @Override
  public void drawText(BaseDanmaku textCell, String status, Canvas canvas, float x, float y, TextPaint paint, boolean measure) {
    if (textCell.attachment == null) {
      super.drawText(textCell, status, canvas, x, y, paint, measure);
      return;
    }

    SoftReference<StaticLayout> reference = (SoftReference<StaticLayout>) textCell.attachment;
    StaticLayout layout = reference.get();

    // bit 1: needs re-measure, bit 2: layout needs rebuilding
    boolean validate = (textCell.index & 1) != 0;
    boolean invalidate = (textCell.index & 2) != 0;
    // Rebuilds when bit 2 is set or the soft reference was cleared. Bit 2 is cleared even if the
    // label is null and nothing is drawn.
    if (invalidate || layout == null) {
      if (invalidate) {
        textCell.index &= ~2;
      }

      if (textCell.label == null) {
        return;
      }

      // Bit 1 re-measures at the desired width, updates the cell size and clears the bit.
      // Otherwise the stored width is reused.
      if (validate) {
        layout = new StaticLayout(textCell.label, paint,
                                  (int) Math.ceil(StaticLayout.getDesiredWidth(textCell.label, paint)),
                                  Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        textCell.width = layout.getWidth();
        textCell.height = layout.getHeight();
        textCell.index &= ~1;
      } else {
        layout = new StaticLayout(textCell.label, paint, (int) textCell.width,
                                  Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
      }
      reference = new SoftReference<>(layout);
      textCell.attachment = reference;
    }

    // Translates unless both x and y are zero, in which case it draws at the canvas
    // origin. Adding the negative ascent places the first baseline at y.
    boolean m = (x != 0) || (y != 0);
    if (m) {
      canvas.save();
      float ascent = paint.ascent();
      canvas.translate(x, y + ascent);
    }

    layout.draw(canvas);

    if (m) {
      canvas.restore();
    }
  }

  /**
   * Trims the cache and requests a garbage collection.
   */
  @Override
  public void trimCache() {
    super.trimCache();
    // System.gc is only a request, and the runtime may ignore it.
    System.gc();
  }

  /**
   * Release the cached layout to save the memory.
   */
  @Override
  public void clearCell(BaseDanmaku textCell) {
    super.clearCell(textCell);
    // The attachment stays non-null after clearing, so the next draw takes the rebuild path.
    if (textCell.attachment instanceof SoftReference<?>) {
      SoftReference<?> reference = (SoftReference<?>) textCell.attachment;
      reference.clear();
    }
  }

  @Override
  public void release(BaseDanmaku textCell) {
    clearCell(textCell);
    super.release(textCell);
  }
}

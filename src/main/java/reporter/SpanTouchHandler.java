package reporter;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * The touch handling of LinkTouchMovementMethod: the clickable span under the finger is selected
 * on ACTION_DOWN and clicked on an ACTION_UP over the same span. Returns false for touches that
 * start outside any span, so the caller can scroll instead.
 */
public final class SpanTouchHandler {
    private ClickableSpan pressed;

    public boolean handleTouch(TextView widget, Spannable buffer, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = spanAt(widget, buffer, event);
                if (pressed == null) {
                    return false;
                }
                Selection.setSelection(buffer, buffer.getSpanStart(pressed), buffer.getSpanEnd(pressed));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                ClickableSpan down = pressed;
                pressed = null;
                Selection.removeSelection(buffer);
                if (down != null && event.getAction() == MotionEvent.ACTION_UP && spanAt(widget, buffer, event) == down) {
                    down.onClick(widget);
                }
                return down != null;
            default:
                return pressed != null;
        }
    }

    private static ClickableSpan spanAt(TextView widget, Spannable buffer, MotionEvent event) {
        Layout layout = widget.getLayout();
        if (layout == null) {
            return null;
        }
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        ClickableSpan[] spans = buffer.getSpans(offset, offset, ClickableSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }
}

/*
 * Movement method that offers each touch to a shared SpanTouchHandler first and otherwise falls
 * back to plain Touch handling, available as a lazily created single instance.
 */
package reporter;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.method.Touch;
import android.view.MotionEvent;
import android.widget.TextView;

public class LinkTouchMovementMethod extends LinkMovementMethod {

    private static SpanTouchHandler touchHandler = new SpanTouchHandler();
    private static LinkTouchMovementMethod instance;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // When the handler consumes the event, Touch.onTouchEvent is skipped; LinkMovementMethod's
        // own touch handling is not called.
        return touchHandler.handleTouch(widget, buffer, event)
                || Touch.onTouchEvent(widget, buffer, event);
    }

    public static MovementMethod getInstance() {
        if (instance == null) {
            instance = new LinkTouchMovementMethod();
        }
        return instance;
    }
}

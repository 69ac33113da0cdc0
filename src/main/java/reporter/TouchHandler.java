package reporter;

import android.view.MotionEvent;

public interface TouchHandler {
  /**
   * Installs the listener; hasPositionListener lets callers check whether one is set.
   */
  void setPositionListener(PositionListener l);

  boolean hasPositionListener();

  /** @return true if event was consumed */
  boolean onTouchEvent(MotionEvent event);
}

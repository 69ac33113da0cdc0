package reporter;

import android.widget.TextView;
import android.view.ViewGroup;

/**
 * Where a native ad is rendered: the container, whether the ad may show over the lock screen, and
 * the call-to-action view.
 */
public class AdContainer {
    public ViewGroup container;
    public boolean showWhenLocked;
    public TextView actionButton;

    public AdContainer(ViewGroup container) {
        this.container = container;
    }
}

package reporter;

import android.content.Context;

/**
 * The view side of a presenter. Fragments answer getContext() themselves; an activity is its own
 * context.
 */
public interface PresenterView {
    default Context getContext() {
        return this instanceof Context ? (Context) this : null;
    }
}

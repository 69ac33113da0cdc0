/*
 * A process-wide holder of the app's AdNotifier: getNotifier stays absent until setNotifier
 * receives a non-null notifier, and a later null clears it again.
 */
package reporter;

import com.google.common.base.Optional;

/**
 * Holds the app's AdNotifier, if it set one.
 */
public final class AdServiceLocator {
    private static final AdServiceLocator INSTANCE = new AdServiceLocator();
    private AdNotifier notifier;

    public static AdServiceLocator getInstance() {
        return INSTANCE;
    }

    public void setNotifier(AdNotifier notifier) {
        this.notifier = notifier;
    }

    public Optional<AdNotifier> getNotifier() {
        return Optional.fromNullable(notifier);
    }
}

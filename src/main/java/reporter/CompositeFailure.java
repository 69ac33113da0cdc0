package reporter;

import java.util.ArrayList;
import java.util.List;

/**
 * Several errors raised together; the first is the cause, the others are suppressed.
 */
public final class CompositeFailure extends RuntimeException {
    private final List<Throwable> errors;

    public CompositeFailure(List<Throwable> errors) {
        super(errors.size() + " exceptions occurred", errors.isEmpty() ? null : errors.get(0));
        this.errors = new ArrayList<>(errors);
        for (int i = 1; i < errors.size(); i++) {
            addSuppressed(errors.get(i));
        }
    }

    public List<Throwable> getErrors() {
        return errors;
    }
}

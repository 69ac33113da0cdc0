package reporter;

/**
 * Marks the presenters that take payments.
 */
public interface PayContract {
}

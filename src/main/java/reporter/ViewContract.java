package reporter;

/**
 * A view a presenter talks to.
 */
public interface ViewContract {
}

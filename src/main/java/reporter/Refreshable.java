package reporter;

/**
 * A ViewContract that can also be asked to refresh itself.
 */
public interface Refreshable extends ViewContract {
    void refresh();
}

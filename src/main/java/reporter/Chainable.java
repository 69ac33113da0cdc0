package reporter;

/**
 * An element that links to the next one of its own type, and knows whether it has been closed
 * (handed back to its store).
 */
public interface Chainable<T> {
    void setNext(T next);

    T getNext2();

    boolean isClosed();

    void setClosed(boolean closed);
}

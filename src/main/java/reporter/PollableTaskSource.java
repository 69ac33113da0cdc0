package reporter;

public interface PollableTaskSource<T> extends TaskSource<T> {
    /**
     * Redeclares poll so that it returns the element type T.
     */
    @Override
    T poll();
}

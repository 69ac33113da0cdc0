package reporter;

/**
 * Holds disposables: add takes one in, remove takes it out and disposes it, delete only takes it out.
 */
public interface DisposableContainer {
    boolean add(Disposable d);

    boolean remove(Disposable d);

    boolean delete(Disposable d);
}

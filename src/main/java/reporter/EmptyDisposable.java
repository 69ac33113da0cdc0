package reporter;

/**
 * The shared disposable with nothing to dispose.
 */
enum EmptyDisposable implements Disposable {
    INSTANCE;

    @Override
    public void dispose() {
    }
}

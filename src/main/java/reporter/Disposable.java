package reporter;

import java.util.Objects;

/**
 * Represents a disposable resource, such as an asynchronous operation that can be cancelled.
 * 如其名，可处置的。一次性的资源，如可以取消的异步操作
 * */
public  interface Disposable{
    /**
     * Constructs a {@link Disposable} instance from the provided {@link Runnable} instance.
     * @param run the non-null Runnable
     * @return the new Disposable instance
     * @throws NullPointerException if {@code run} is {@code null}
     */
    static Disposable fromRunnable(Runnable run) {
        // Failing here makes a null runnable show up when the disposable is built, not later when
        // dispose() is called.
        Objects.requireNonNull(run, "run is null");
        return new RunnableDisposable(run);
    }

    /**
     * Returns the shared empty Disposable instance.
     * @return an empty Disposable instance
     */
    static Disposable empty() {
        // Every call returns the same shared instance.
        return EmptyDisposable.INSTANCE;
    }

    /**
     * Dispose the resources held by this instance.
     */
    void dispose();
}

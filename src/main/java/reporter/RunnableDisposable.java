package reporter;

/**
 * A disposable that runs its runnable once, on the first dispose.
 */
final class RunnableDisposable implements Disposable {
    private Runnable run;

    RunnableDisposable(Runnable run) {
        this.run = run;
    }

    @Override
    public void dispose() {
        Runnable r;
        synchronized (this) {
            r = run;
            run = null;
        }
        if (r != null) {
            r.run();
        }
    }
}

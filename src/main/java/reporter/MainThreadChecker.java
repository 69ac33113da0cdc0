package reporter;

public final class MainThreadChecker extends TimerQueue {
    private final Thread thread;

    public MainThreadChecker(Thread thread2) {
        this.thread = thread2;
    }

    @Override
    protected Thread getThread() {
        return this.thread;
    }
}

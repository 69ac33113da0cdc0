package reporter;

/**
 * One part of crash handling: it may decide the outcome first (handle), then adds its data to the
 * report (collect) and cleans up after the report is handed on (afterCrash).
 */
public abstract class BaseCrashCollector {

    public enum Outcome {
        EXIT, CONTINUE, SKIP
    }

    public Outcome handle(Thread thread, Throwable throwable) {
        return Outcome.CONTINUE;
    }

    public void collect(CrashReport report, Thread thread, Throwable throwable) {
        handleCrash(report, thread, throwable);
    }

    public void handleCrash(CrashContext cxt, Thread thread, Throwable throwable) {
    }

    public void afterCrash() {
        finishCurrentActivity();
    }

    public void finishCurrentActivity() {
    }
}

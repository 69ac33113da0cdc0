package reporter;

/**
 * Info lines of the start-up tasks, kept in the app's log.
 */
public final class AppLog {
    private AppLog() {
    }

    public static void info(String message) {
        Logger.log(message);
    }
}

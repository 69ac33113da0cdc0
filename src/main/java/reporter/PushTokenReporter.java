package reporter;

/**
 * Registers a new push token with the backend (through PushMessageStore.registerJPush).
 */
public final class PushTokenReporter {
    private static final PushTokenReporter INSTANCE = new PushTokenReporter();

    private PushTokenReporter() {
    }

    public static PushTokenReporter getInstance() {
        return INSTANCE;
    }

    public void report(String token) {
        PushMessageStore.registerJPush(AppContextHolder.getContext(), AppContextHolder.getContext().getPackageName(), token, null);
    }
}

package reporter;

/**
 * Whether rewards are on; a payment that went through turns them on.
 */
public final class RewardManager {
    private static volatile boolean enabled;

    private RewardManager() {
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}

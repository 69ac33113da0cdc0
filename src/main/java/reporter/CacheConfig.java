package reporter;

/**
 * Gates and limit sources of the cached collection tasks.
 */
public final class CacheConfig {
    private CacheConfig() {
    }

    /** Whether a task may collect at all. */
    public interface Gate {
        boolean isOpen();
    }

    /** A gate switched by a remote-config value: open unless the value is 0. */
    public static class CacheGate implements Gate {
        private final String key;

        CacheGate(String key) {
            this.key = key;
        }

        @Override
        public boolean isOpen() {
            return RemoteConfig.getInt(key, 1) != 0;
        }
    }

    /** A number (an age or a limit) that a task reads when it runs. */
    public interface CacheLimitSource {
        long getValue();
    }

    public static final CacheGate REPORTS = new CacheGate("c_g_r_i");
    public static final CacheGate SENSOR_INFO = new CacheGate("c_g_s_i");
}

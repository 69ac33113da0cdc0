package reporter;

/**
 * What the strategy server answered: the activation state, the first activation time, the
 * channel to switch to and the primary/secondary channel pair (with whether to overwrite the
 * primary one).
 */
public class ReportResult {
    public final int state;
    public final long firstTime;
    public final String channelId;
    public final String strategyKey;
    public final String strategyValue;
    private final boolean overwrite;

    /**
     * The fields in the table's order: name is the channel, value and source the primary and
     * secondary channels, enabled the overwrite flag, version the first time, status the state.
     */
    public ReportResult(int id, String name, int type, String value, int count, String source, int flag,
                        boolean enabled, String tag, long version, int kind, int level, int status, int rate,
                        int limit, int retry, int score, int mode, String extra) {
        this.state = status;
        this.firstTime = version;
        this.channelId = name;
        this.strategyKey = value;
        this.strategyValue = source;
        this.overwrite = enabled;
    }

    public boolean getStrategies() {
        return overwrite;
    }
}

package reporter;

/**
 * One A/B-test config: the key its values are stored under, its version and its channel.
 */
public abstract class AbConfigBase {

    public abstract String getKey();

    public abstract int getVersion();

    public abstract String getChannel();
}

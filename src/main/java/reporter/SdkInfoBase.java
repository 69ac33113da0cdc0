package reporter;

/**
 * One SDK's info: the key its serial number is stored under, its name, version and key prefix.
 */
public abstract class SdkInfoBase {

    public abstract String getSnKey();

    public abstract String getName();

    public abstract int getVersion();

    public abstract String getPrefix();
}

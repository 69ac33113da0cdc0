/*
 * Supplies fixed settings for one A/B configuration: a per-app key, version 1 and a channel name.
 * Instances come only from create().
 */
package reporter;

public class AbTestConfig extends AbConfigBase {

    private AbTestConfig() {

    }

    public static AbTestConfig create() {
        return new AbTestConfig();
    }

    @Override
    public String getKey() {
        // With an app name of "demo", the key is "demo_ab_el_v1".
        return AppContextHolder.getAppName() + "_ab_el_v1";
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public String getChannel() {
        return "ab_ch";
    }
}

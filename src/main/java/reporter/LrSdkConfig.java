/*
 * Fixed SDK identity values: name, version 6, prefix and a serial-number key built from the app
 * id, e.g. an app id of abc gives "abc_lr_sn_v1". Instances come only from create, since the
 * constructor is private.
 */
package reporter;

public class LrSdkConfig extends SdkInfoBase {

    private LrSdkConfig() {
    }

    public static LrSdkConfig create() {
        return new LrSdkConfig();
    }

    @Override
    public String getSnKey() {
        return AppContextHolder.getAppId() + "_lr_sn_v1";
    }

    @Override
    public String getName() {
        return "lrdsdk";
    }

    @Override
    public int getVersion() {
        return 6;
    }

    @Override
    public String getPrefix() {
        return "lrd_sd";
    }
}

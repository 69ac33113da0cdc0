/*
 * Static entry points that forward to the SdkInitializer singleton. They set a parameter provider,
 * initialize with the singleton's own config, and send the start or update broadcasts.
 */
package reporter;

public class SdkFacade {

    /**
     * Built with new String, so it is a distinct object from the interned literal.
     */
    public static final String APP_ID = new String("YOUR_APP_ID");

    public static void init(ReportParamProvider paramProvider) {
        SdkInitializer.getInstance().setParamProvider(paramProvider);
    }

    public static void init() {
        SdkInitializer.getInstance().initialize(SdkInitializer.getInstance().getConfig());
    }

    public static void start() {
        SdkInitializer.maybeSendStartBroadcast();
    }

    public static void release() {
        SdkInitializer.sendUpdateBroadcast();
    }

}

package reporter;

/**
 * What the app lets the activation SDK do (SdkFacade.init / SdkInitializer).
 */
public interface ReportParamProvider {
    boolean shouldFetchOaid();

    boolean isDeviceIdEnabled();

    boolean isShortcutEnabled();

    boolean shouldCollectDeviceInfo();

    boolean isDebug();

    boolean isAntiFraud();
}

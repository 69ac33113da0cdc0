package org.lorvaria.mediation.pangolin;

/**
 * The app's Pangolin settings: the app key the SDK is started with. The app supplies its subclass
 * (reporter.PangolinAppConfig).
 */
public abstract class PangolinConfiguration {
    public abstract String getAppKey();
}

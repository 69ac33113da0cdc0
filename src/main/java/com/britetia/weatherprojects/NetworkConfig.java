package com.britetia.weatherprojects;

import reporter.HostSettings;
import reporter.ActionReceiverRegistrar;

/**
 * Parameter provider for SdkFacade; isNetworkAllowed always returns false.
 */
public final class NetworkConfig extends ActionReceiverRegistrar {
    NetworkConfig() {
    }

    @Override
    public String getUploadUrl() {
        return HostSettings.resolve("https://u.backend.example");
    }

    @Override
    public boolean isNetworkAllowed() {
        return false;
    }

    @Override
    public String getRecordUrl() {
        return HostSettings.resolve("https://r.backend.example");
    }
}

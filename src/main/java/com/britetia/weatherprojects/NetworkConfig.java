package com.britetia.weatherprojects;

import reporter.ActionReceiverRegistrar;

/**
 * Parameter provider for SdkFacade; isNetworkAllowed always returns false.
 */
public final class NetworkConfig extends ActionReceiverRegistrar {
    NetworkConfig() {
    }

    @Override
    public String getUploadUrl() {
        return "https://u.backend.example";
    }

    @Override
    public boolean isNetworkAllowed() {
        return false;
    }

    @Override
    public String getRecordUrl() {
        return "https://r.backend.example";
    }
}

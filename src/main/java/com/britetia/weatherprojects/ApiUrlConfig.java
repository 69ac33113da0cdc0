package com.britetia.weatherprojects;

import java.util.ArrayList;
import java.util.List;

import reporter.HostSettings;
import reporter.UrlConfig;

/**
 * URL set given to RemoteConfig in every non-skipped, non-push process during WeatherApp.onCreate.
 */
public final class ApiUrlConfig extends UrlConfig {
    ApiUrlConfig() {
    }

    @Override
    public List<String> getBlockedKeys() {
        // A new empty list on each call, so no keys are blocked.
        return new ArrayList();
    }

    @Override
    public String getCollectUrl() {
        return HostSettings.resolve("https://u.backend.example/v6/c/u");
    }

    @Override
    public String getActivateUrl() {
        return HostSettings.resolve("https://u.backend.example/v6/a/c");
    }

    @Override
    public String getPlutusUrl() {
        return HostSettings.resolve("https://plutus-c.backend.example/p/d/f/u/v2");
    }

    @Override
    public String getFeedbackUrl() {
        return HostSettings.resolve("https://u.backend.example/v6/f/u");
    }
}

package com.britetia.weatherprojects;

import reporter.HostSettings;
import reporter.CrashReporter;

public final class CrashReportConfig extends CrashReporter {
    CrashReportConfig() {
    }

    /**
     * Despite the name, this returns the crash report endpoint URL.
     */
    @Override
    public String getToken() {
        return HostSettings.resolve("https://crash.backend.example/report_v2.php");
    }
}

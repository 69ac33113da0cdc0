// Stand-in for the GroMore mediation SDK (com.bytedance.msdk, not served): only the members the adapters call.
package com.bytedance.msdk.api.v2;

public class GMAdConfig {
    public final Builder b;

    GMAdConfig(Builder b) {
        this.b = b;
    }

    public static class Builder {
        String appId;
        String appName;
        boolean debug;
        boolean openAdnTest;
        String publisherDid;
        GMPangleOption pangleOption;
        GMPrivacyConfig privacyConfig;
        GMConfigUserInfoForSegment configUserInfoForSegment;

        public Builder setAppId(String v) { this.appId = v; return this; }

        public Builder setAppName(String v) { this.appName = v; return this; }

        public Builder setDebug(boolean v) { this.debug = v; return this; }

        public Builder setOpenAdnTest(boolean v) { this.openAdnTest = v; return this; }

        public Builder setPublisherDid(String v) { this.publisherDid = v; return this; }

        public Builder setPangleOption(GMPangleOption v) { this.pangleOption = v; return this; }

        public Builder setPrivacyConfig(GMPrivacyConfig v) { this.privacyConfig = v; return this; }

        public Builder setConfigUserInfoForSegment(GMConfigUserInfoForSegment v) { this.configUserInfoForSegment = v; return this; }

        public GMAdConfig build() {
            return new GMAdConfig(this);
        }
    }
}

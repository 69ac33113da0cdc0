// Stand-in for the GroMore mediation SDK (com.bytedance.msdk, not served): only the members the adapters call.
package com.bytedance.msdk.api.v2;

public class GMPangleOption {
    public final Builder b;

    GMPangleOption(Builder b) {
        this.b = b;
    }

    public static class Builder {
        boolean isPaid;
        int titleBarTheme;
        boolean allowShowNotify;
        boolean allowShowPageWhenScreenLock;
        boolean isUseTextureView;
        String keywords;
        int[] directDownloadNetworkType;

        public Builder setIsPaid(boolean v) { this.isPaid = v; return this; }

        public Builder setTitleBarTheme(int v) { this.titleBarTheme = v; return this; }

        public Builder setAllowShowNotify(boolean v) { this.allowShowNotify = v; return this; }

        public Builder setAllowShowPageWhenScreenLock(boolean v) { this.allowShowPageWhenScreenLock = v; return this; }

        public Builder setIsUseTextureView(boolean v) { this.isUseTextureView = v; return this; }

        public Builder setKeywords(String v) { this.keywords = v; return this; }

        public Builder setDirectDownloadNetworkType(int... v) { this.directDownloadNetworkType = v; return this; }

        public String[] needClearTaskReset;

        public Builder setNeedClearTaskReset(String... v) { this.needClearTaskReset = v; return this; }

        public GMPangleOption build() {
            return new GMPangleOption(this);
        }
    }
}

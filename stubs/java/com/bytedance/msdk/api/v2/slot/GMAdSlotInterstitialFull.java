// Stand-in for the GroMore mediation SDK (com.bytedance.msdk, not served): only the members the adapters call.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotInterstitialFull {
    public final Builder b;

    GMAdSlotInterstitialFull(Builder b) {
        this.b = b;
    }

    public static class Builder {
        GMAdSlotBaiduOption gMAdSlotBaiduOption;
        GMAdSlotGDTOption gMAdSlotGDTOption;
        float volume;
        int downloadType;
        String userID;
        int orientation;
        boolean muted;
        boolean bidNotify;

        public Builder setGMAdSlotBaiduOption(GMAdSlotBaiduOption v) { this.gMAdSlotBaiduOption = v; return this; }

        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption v) { this.gMAdSlotGDTOption = v; return this; }

        public Builder setVolume(float v) { this.volume = v; return this; }

        public Builder setDownloadType(int v) { this.downloadType = v; return this; }

        public Builder setUserID(String v) { this.userID = v; return this; }

        public Builder setOrientation(int v) { this.orientation = v; return this; }

        public Builder setMuted(boolean v) { this.muted = v; return this; }

        public Builder setBidNotify(boolean v) { this.bidNotify = v; return this; }

        int imageWidth;
        int imageHeight;

        public Builder setImageAdSize(int w, int h) { this.imageWidth = w; this.imageHeight = h; return this; }

        public GMAdSlotInterstitialFull build() {
            return new GMAdSlotInterstitialFull(this);
        }
    }
}

// Stand-in for the GroMore mediation SDK (com.bytedance.msdk, not served): only the members the adapters call.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotInterstitial {
    public final Builder b;

    GMAdSlotInterstitial(Builder b) {
        this.b = b;
    }

    public static class Builder {
        GMAdSlotBaiduOption gMAdSlotBaiduOption;
        GMAdSlotGDTOption gMAdSlotGDTOption;
        float volume;
        int downloadType;

        public Builder setGMAdSlotBaiduOption(GMAdSlotBaiduOption v) { this.gMAdSlotBaiduOption = v; return this; }

        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption v) { this.gMAdSlotGDTOption = v; return this; }

        public Builder setVolume(float v) { this.volume = v; return this; }

        public Builder setDownloadType(int v) { this.downloadType = v; return this; }

        int imageWidth;
        int imageHeight;

        public Builder setImageAdSize(int w, int h) { this.imageWidth = w; this.imageHeight = h; return this; }

        public GMAdSlotInterstitial build() {
            return new GMAdSlotInterstitial(this);
        }
    }
}

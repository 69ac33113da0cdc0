// Stand-in for the GroMore mediation SDK (com.bytedance.msdk, not served): only the members the adapters call.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotSplash {
    public final Builder b;

    GMAdSlotSplash(Builder b) {
        this.b = b;
    }

    public static class Builder {
        boolean splashPreLoad;
        boolean muted;
        float volume;
        int timeOut;
        int splashButtonType;
        int downloadType;

        public Builder setSplashPreLoad(boolean v) { this.splashPreLoad = v; return this; }

        public Builder setMuted(boolean v) { this.muted = v; return this; }

        public Builder setVolume(float v) { this.volume = v; return this; }

        /**
         * The time-out is only stored; GMSplashAd.loadAd in these stubs ignores the slot, so no
         * load times out.
         */
        public Builder setTimeOut(int v) { this.timeOut = v; return this; }

        public Builder setSplashButtonType(int v) { this.splashButtonType = v; return this; }

        public Builder setDownloadType(int v) { this.downloadType = v; return this; }

        int imageWidth;
        int imageHeight;

        public Builder setImageAdSize(int w, int h) { this.imageWidth = w; this.imageHeight = h; return this; }

        public GMAdSlotSplash build() {
            return new GMAdSlotSplash(this);
        }
    }
}

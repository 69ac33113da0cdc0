// Stand-in for the GroMore mediation SDK (com.bytedance.msdk, not served): only the members the adapters call.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotDraw {
    public final Builder b;

    GMAdSlotDraw(Builder b) {
        this.b = b;
    }

    public static class Builder {
        public int adCount;
        boolean bidNotify;

        public Builder setAdCount(int v) { this.adCount = v; return this; }

        public Builder setBidNotify(boolean v) { this.bidNotify = v; return this; }

        int imageWidth;
        int imageHeight;

        public Builder setImageAdSize(int w, int h) { this.imageWidth = w; this.imageHeight = h; return this; }

        public GMAdSlotDraw build() {
            return new GMAdSlotDraw(this);
        }
    }
}

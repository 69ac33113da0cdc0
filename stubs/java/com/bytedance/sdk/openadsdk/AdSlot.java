// Stand-in for the Pangolin (Pangle) ad SDK (com.bytedance.sdk.openadsdk, not served): only the members the adapters call.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    final String codeId;
    final int adCount;

    AdSlot(String codeId, int adCount) {
        this.codeId = codeId;
        this.adCount = adCount;
    }

    public static class Builder {
        private String codeId;
        private int adCount = 1;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        /**
         * Both sizes are dropped here; the Pangle AdSlot keeps them for its getters.
         */
        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        /**
         * The image size is dropped here, unlike Pangle, which keeps it in the slot.
         */
        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(codeId, adCount);
        }
    }
}

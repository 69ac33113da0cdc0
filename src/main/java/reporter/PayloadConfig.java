/*
 * Collects the fields of an ad event into a Bundle through a chained Builder, and fixes a copy of
 * it in PayloadConfig.data. Each setter writes one fixed key, so setting a field twice keeps the
 * last value. Enum setters store the constant's name, or null for a null enum. setDebug stores a
 * boolean.
 */
package reporter;

import android.os.Bundle;

/**
 * One ad statistics event (request, fill, show, click) with its app, slot, creative and price.
 */
public class PayloadConfig {
    /**
     * Public and read directly by consumers. The keys are the strings the Builder writes.
     */
    public final Bundle data;

    private PayloadConfig(Bundle data) {
        this.data = data;
    }

    public static class Builder {
        private final Bundle data = new Bundle();

        public Builder setAppKey(String v) { data.putString("app_key", v); return this; }

        public Builder setDeviceId(String v) { data.putString("device_id", v); return this; }

        public Builder setChannel(String v) { data.putString("channel", v); return this; }

        /**
         * Readers get a string such as the enum's name, not the enum itself.
         */
        public Builder setEvent(AdTypes.AdEvent v) { data.putString("event", v == null ? null : v.name()); return this; }

        public Builder setVersion(String v) { data.putString("version", v); return this; }

        public Builder setCreativeStyle(String v) { data.putString("creative_style", v); return this; }

        public Builder setPlatform(AdTypes.AdSource v) { data.putString("platform", v == null ? null : v.name()); return this; }

        public Builder setDebug(boolean v) { data.putBoolean("debug", v); return this; }

        public Builder setNetwork(AdTypes.AdNetwork v) { data.putString("network", v == null ? null : v.name()); return this; }

        public Builder setToken(String v) { data.putString("token", v); return this; }

        public Builder setUserId(String v) { data.putString("user_id", v); return this; }

        public Builder setPriceSource(AdTypes.PriceSource v) { data.putString("price_source", v == null ? null : v.name()); return this; }

        public PayloadConfig build() {
            // Copies the bundle, so the builder can keep changing or build again without altering
            // configs already built.
            return new PayloadConfig(new Bundle(data));
        }
    }
}

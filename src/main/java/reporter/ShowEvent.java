/*
 * Collects event fields as string values in one Bundle through chained setters, then hands that
 * Bundle to AdEventSink under a fixed event code in send. build returns the same object, so fields
 * set after build still reach send. Each send delivers the fields as they stand at that moment.
 */
package reporter;

import android.os.Bundle;

/**
 * A debug event of the ad layer: named fields, build() then send().
 */
public class ShowEvent {
    private final Bundle bundle = new Bundle();

    /**
     * Every value is stored as its String form, so the Integer setters also arrive as strings:
     * setValue(5) stores "5". A null value stores a null string under the key, and setting a key
     * twice keeps the last value.
     */
    private ShowEvent put(String key, Object value) {
        bundle.putString(key, value == null ? null : String.valueOf(value));
        return this;
    }

    public ShowEvent setName(String v) { return put("name", v); }

    public ShowEvent setType(String v) { return put("type", v); }

    public ShowEvent setFromSource(String v) { return put("from_source", v); }

    public ShowEvent setContainer(String v) { return put("container", v); }

    public ShowEvent setAnimation(String v) { return put("animation", v); }

    public ShowEvent setText(String v) { return put("text", v); }

    public ShowEvent setStyle(String v) { return put("style", v); }

    public ShowEvent setTag(String v) { return put("tag", v); }

    public ShowEvent setTarget(String v) { return put("target", v); }

    public ShowEvent setState(String v) { return put("state", v); }

    public ShowEvent setReason(String v) { return put("reason", v); }

    public ShowEvent setOfferId(String v) { return put("offer_id", v); }

    public ShowEvent setDetail(String v) { return put("detail", v); }

    public ShowEvent setValue(Integer v) { return put("value", v); }

    public ShowEvent setInterval(Integer v) { return put("interval", v); }

    public ShowEvent setDuration(Integer v) { return put("duration", v); }

    public ShowEvent build() {
        return this;
    }

    public void send() {
        // Calling send again on the same event delivers its bundle again, with every field set so
        // far.
        AdEventSink.deliver(67244405, bundle);
    }
}

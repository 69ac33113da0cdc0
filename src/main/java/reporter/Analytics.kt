package reporter

import android.os.Bundle

/**
 * The app's event tracking. Every call form ends in [record], which keeps the event in a short
 * in-memory log and hands it to the stats pipeline (EventLogger -> StatsUploader).
 *
 * Three shapes are used: an event with 16 optional values (track, trackEvent, logEvent, ...), a
 * checkout event with 14, and a page/show event with 10 optional values, the sixth a number
 * (logShowEvent, logPage, ...). The
 * Java forms end with (mask, marker) as Kotlin's default-argument calls do: bit i of mask set means
 * value i was left out.
 */
object Analytics {
    private const val MAX_RECENT = 200

    /** The 16-value shape's keys, by position. */
    private val EVENT_KEYS = arrayOf(
        "from_source", "szmodel", "entrance", "goods_id", "style", "form_type", "p7", "p8", "p9",
        "mseventid", "p11", "p12", "dialog_action", "p14", "p15", "p16"
    )

    private val recent = ArrayList<Bundle>()

    /** The last events recorded, oldest first; each holds "name" and its values. */
    @JvmStatic
    fun recentEvents(): List<Bundle> = synchronized(recent) { ArrayList(recent) }

    /** Records one event and hands it to the stats pipeline. */
    fun record(name: String, params: Map<String, String>) {
        val bundle = Bundle()
        bundle.putString("name", name)
        for ((key, value) in params) {
            bundle.putString(key, value)
        }
        synchronized(recent) {
            recent.add(bundle)
            if (recent.size > MAX_RECENT) {
                recent.removeAt(0)
            }
        }
        EventLogger.logEvent(AppContextHolder.getContext(), name, params)
    }

    /** An SDK's event: its tag, its type and the values of the bundle. */
    fun record(tag: String, type: String?, extras: Bundle?) {
        val params = LinkedHashMap<String, String>()
        if (type != null) {
            params["type"] = type
        }
        extras?.keySet()?.forEach { key -> extras.get(key)?.let { params[key] = it.toString() } }
        record(tag, params)
    }

    private fun recordValues(name: String, values: Array<out Any?>, keys: (Int) -> String, mask: Int) {
        val params = LinkedHashMap<String, String>()
        values.forEachIndexed { i, value ->
            // Bit 0 of the mask is the event name, so value i is bit i + 1.
            if (value != null && (mask and (1 shl (i + 1))) == 0) {
                params[keys(i)] = value.toString()
            }
        }
        record(name, params)
    }

    /** The Kotlin form: the 16 values by name; value is a number that goes with the event. */
    @JvmStatic
    @JvmOverloads
    fun track(
        name: String, formSource: String? = null, szmodel: String? = null, entrance: String? = null,
        goodsId: String? = null, style: String? = null, formType: String? = null, p7: String? = null,
        p8: String? = null, p9: String? = null, mseventid: String? = null, p11: String? = null,
        p12: String? = null, dialogAction: String? = null, p14: String? = null, p15: String? = null,
        p16: String? = null, value: Int? = null
    ) {
        val values = arrayOf<Any?>(formSource, szmodel, entrance, goodsId, style, formType, p7, p8, p9,
            mseventid, p11, p12, dialogAction, p14, p15, p16)
        val params = LinkedHashMap<String, String>()
        values.forEachIndexed { i, v -> if (v != null) params[EVENT_KEYS[i]] = v.toString() }
        if (value != null) {
            params["value"] = value.toString()
        }
        record(name, params)
    }

    /** A timed step of a process (start-up, user source check). */
    @JvmStatic
    fun trackProcess(
        name: String, duration: Long? = null, inputData: String? = null, source: String? = null,
        toLocation: String? = null, fromLocation: String? = null
    ) {
        val params = LinkedHashMap<String, String>()
        duration?.let { params["duration"] = it.toString() }
        inputData?.let { params["input_data"] = it }
        source?.let { params["source"] = it }
        toLocation?.let { params["to_location"] = it }
        fromLocation?.let { params["from_location"] = it }
        record(name, params)
    }

    /**
     * The Java call forms, one per name the callers use: the values of one shape (16: the event
     * keys; 14 or 10: p1..pN), then (mask, marker).
     */
    private fun java(name: String, a: Array<out Any?>) {
        val values = Array(a.size - 2) { a[it] }
        val keys: (Int) -> String = if (values.size == EVENT_KEYS.size) { i -> EVENT_KEYS[i] } else { i -> "p" + (i + 1) }
        recordValues(name, values, keys, a[a.size - 2] as Int)
    }

    @JvmStatic @JvmName("track") fun trackJava(name: String, vararg a: Any?) = java(name, a)
    @JvmStatic @JvmName("track\$default") fun trackDefault(name: String, vararg a: Any?) = java(name, a)
    @JvmStatic fun trackEvent(name: String, vararg a: Any?) = java(name, a)
    @JvmStatic @JvmName("trackEvent\$default") fun trackEventDefault(name: String, vararg a: Any?) = java(name, a)
    @JvmStatic fun trackEventWithDefaults(name: String, vararg a: Any?) = java(name, a)
    @JvmStatic fun logEvent(name: String, vararg a: Any?) = java(name, a)
    @JvmStatic @JvmName("logEvent\$default") fun logEventDefault(name: String, vararg a: Any?) = java(name, a)
    @JvmStatic fun logActionEvent(name: String, vararg a: Any?) = java(name, a)
    @JvmStatic fun trackPageEvent(name: String, vararg a: Any?) = java(name, a)
    @JvmStatic fun logShowEvent(name: String, vararg a: Any?) = java(name, a)
    @JvmStatic @JvmName("logPage\$default") fun logPageDefault(name: String, vararg a: Any?) = java(name, a)
}

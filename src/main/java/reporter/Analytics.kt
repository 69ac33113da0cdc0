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

    private fun event(name: String, values: Array<out Any?>, mask: Int) =
        recordValues(name, values, { EVENT_KEYS[it] }, mask)

    private fun page(name: String, values: Array<out Any?>, mask: Int) =
        recordValues(name, values, { "p" + (it + 1) }, mask)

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

    @JvmStatic
    fun track(
        name: String, a1: String?, a2: String?, a3: String?, a4: String?, a5: String?, a6: String?,
        a7: String?, a8: String?, a9: String?, a10: String?, a11: String?, a12: String?, a13: String?,
        a14: String?, a15: String?, a16: String?, mask: Int, marker: Any?
    ) = event(name, arrayOf(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14, a15, a16), mask)

    @JvmStatic
    @JvmName("track\$default")
    fun trackDefault(
        name: String, a1: String?, a2: String?, a3: String?, a4: String?, a5: String?, a6: String?,
        a7: String?, a8: String?, a9: String?, a10: String?, a11: String?, a12: String?, a13: String?,
        a14: String?, a15: String?, a16: String?, mask: Int, marker: Any?
    ) = event(name, arrayOf(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14, a15, a16), mask)

    @JvmStatic
    fun trackEvent(
        name: String, a1: String?, a2: String?, a3: String?, a4: String?, a5: String?, a6: String?,
        a7: String?, a8: String?, a9: String?, a10: String?, a11: String?, a12: String?, a13: String?,
        a14: String?, a15: String?, a16: String?, mask: Int, marker: Any?
    ) = event(name, arrayOf(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14, a15, a16), mask)

    @JvmStatic
    @JvmName("trackEvent\$default")
    fun trackEventDefault(
        name: String, a1: String?, a2: String?, a3: String?, a4: String?, a5: String?, a6: String?,
        a7: String?, a8: String?, a9: String?, a10: String?, a11: String?, a12: String?, a13: String?,
        a14: String?, a15: String?, a16: String?, mask: Int, marker: Any?
    ) = event(name, arrayOf(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14, a15, a16), mask)

    @JvmStatic
    fun trackEventWithDefaults(
        name: String, a1: String?, a2: String?, a3: String?, a4: String?, a5: String?, a6: String?,
        a7: String?, a8: String?, a9: String?, a10: String?, a11: String?, a12: String?, a13: String?,
        a14: String?, a15: String?, a16: String?, mask: Int, marker: Any?
    ) = event(name, arrayOf(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14, a15, a16), mask)

    @JvmStatic
    fun logEvent(
        name: String, a1: String?, a2: String?, a3: String?, a4: String?, a5: String?, a6: String?,
        a7: String?, a8: String?, a9: String?, a10: String?, a11: String?, a12: String?, a13: String?,
        a14: String?, a15: String?, a16: String?, mask: Int, marker: Any?
    ) = event(name, arrayOf(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14, a15, a16), mask)

    @JvmStatic
    @JvmName("logEvent\$default")
    fun logEventDefault(
        name: String, a1: String?, a2: String?, a3: String?, a4: String?, a5: String?, a6: String?,
        a7: String?, a8: String?, a9: String?, a10: String?, a11: String?, a12: String?, a13: String?,
        a14: String?, a15: String?, a16: String?, mask: Int, marker: Any?
    ) = event(name, arrayOf(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14, a15, a16), mask)

    @JvmStatic
    fun logActionEvent(
        name: String, a1: String?, a2: String?, a3: String?, a4: String?, a5: String?, a6: String?,
        a7: String?, a8: String?, a9: String?, a10: String?, a11: String?, a12: String?, a13: String?,
        a14: String?, a15: String?, a16: String?, mask: Int, marker: Any?
    ) = event(name, arrayOf(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14, a15, a16), mask)

    /** Checkout shape: 14 values. */
    @JvmStatic
    fun track(
        name: String, a1: String?, a2: String?, a3: String?, a4: String?, a5: String?, a6: String?,
        a7: String?, a8: String?, a9: String?, a10: String?, a11: String?, a12: String?, a13: String?,
        a14: String?, mask: Int, marker: Any?
    ) = page(name, arrayOf(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14), mask)

    @JvmStatic
    @JvmName("track\$default")
    fun trackCheckoutDefault(
        name: String, a1: String?, a2: String?, a3: String?, a4: String?, a5: String?, a6: String?,
        a7: String?, a8: String?, a9: String?, a10: String?, a11: String?, a12: String?, a13: String?,
        a14: String?, mask: Int, marker: Any?
    ) = page(name, arrayOf(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14), mask)

    /** Page/show shape: 10 values, the sixth a number (a duration). */
    @JvmStatic
    fun track(
        name: String, a1: String?, a2: String?, a3: String?, a4: String?, a5: String?, a6: Long?,
        a7: String?, a8: String?, a9: String?, a10: String?, mask: Int, marker: Any?
    ) = page(name, arrayOf(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10), mask)

    @JvmStatic
    @JvmName("track\$default")
    fun trackPageDefault(
        name: String, a1: String?, a2: String?, a3: String?, a4: String?, a5: String?, a6: Long?,
        a7: String?, a8: String?, a9: String?, a10: String?, mask: Int, marker: Any?
    ) = page(name, arrayOf(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10), mask)

    @JvmStatic
    fun trackEvent(
        name: String, a1: String?, a2: String?, a3: String?, a4: String?, a5: String?, a6: Long?,
        a7: String?, a8: String?, a9: String?, a10: String?, mask: Int, marker: Any?
    ) = page(name, arrayOf(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10), mask)

    @JvmStatic
    fun trackPageEvent(
        name: String, a1: String?, a2: String?, a3: String?, a4: String?, a5: String?, a6: Long?,
        a7: String?, a8: String?, a9: String?, a10: String?, mask: Int, marker: Any?
    ) = page(name, arrayOf(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10), mask)

    @JvmStatic
    fun logShowEvent(
        name: String, a1: String?, a2: String?, a3: String?, a4: String?, a5: String?, a6: Long?,
        a7: String?, a8: String?, a9: String?, a10: String?, mask: Int, marker: Any?
    ) = page(name, arrayOf(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10), mask)

    @JvmStatic
    @JvmName("logPage\$default")
    fun logPageDefault(
        name: String, a1: String?, a2: String?, a3: String?, a4: String?, a5: String?, a6: Long?,
        a7: String?, a8: String?, a9: String?, a10: String?, mask: Int, marker: Any?
    ) = page(name, arrayOf(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10), mask)
}

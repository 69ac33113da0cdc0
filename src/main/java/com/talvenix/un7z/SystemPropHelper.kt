package com.talvenix.un7z

import java.lang.reflect.Method

/**
 * Reads system properties through the hidden android.os.SystemProperties.get method, which is
 * looked up by reflection once when the object is first used. getProp returns defaultValue
 * whenever the lookup or the call is unavailable.
 */
object SystemPropHelper {

    var sSystemProperties: Class<*>? = null
    var sMethodGetProp: Method? = null

    fun getProp(name: String, defaultValue: String?): String? {
        sMethodGetProp?.let {
            try {
                // A null result fails the String cast, and the catch then falls through to
                // defaultValue.
                return it.invoke(null, name, null) as String
            } catch (e: Throwable) {

            }
        }
        return defaultValue
    }

    init {
        try {
            sSystemProperties = Class.forName("android.os.SystemProperties")
            sMethodGetProp = sSystemProperties?.getDeclaredMethod(
                "get", String::class.java,
                String::class.java
            )
            sMethodGetProp?.let {
                it.isAccessible = true
            }
        } catch (e: Throwable) {

        }
    }
}

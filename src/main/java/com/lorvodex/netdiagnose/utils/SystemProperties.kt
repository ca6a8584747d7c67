/*
 * Reaches the android.os.SystemProperties get and set methods by reflection, looking them up once
 * when the object is first used. If the lookup fails, the method fields stay null and get simply
 * returns the supplied default.
 */
package com.lorvodex.netdiagnose.utils

import java.lang.reflect.Method

object SystemProperties {

    private var getPropertyMethod: Method? = null
    private var setPropertyMethod: Method? = null

    init {
        try {
            Class.forName("android.os.SystemProperties").let { clz ->
                setPropertyMethod = clz.getDeclaredMethod("set", String::class.java, String::class.java)
                setPropertyMethod?.isAccessible = true

                getPropertyMethod = clz.getDeclaredMethod("get", String::class.java, String::class.java)
                getPropertyMethod?.isAccessible = true
            }
        } catch (e: Throwable) {
            // Nothing to do.
        }
    }

    operator fun get(property: String, defaultValue: String): String {
        return try {
            // With a null method the call yields null, and casting null to String throws, which
            // the catch turns into defaultValue.
            getPropertyMethod?.invoke(null, property, defaultValue) as String
        } catch (e: Throwable) {
            defaultValue
        }
    }

    operator fun set(property: String, defaultValue: String): String {
        return try {
            setPropertyMethod?.invoke(null, property, defaultValue) as String
        } catch (e: Throwable) {
            defaultValue
        }
    }
}

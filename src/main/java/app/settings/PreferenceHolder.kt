/*
 * Holds a private concurrent map keyed by String and a lazily created localExpSP whose initializer
 * yields null.
 */
package app.settings

import android.content.SharedPreferences
import java.util.concurrent.ConcurrentHashMap

class PreferenceHolder {

    private val map = ConcurrentHashMap<String, Any>()

    val localExpSP: SharedPreferences? by lazy { null }
}

package app.lane

import com.google.gson.Gson

/**
 * The one Gson that every Skynet registration in App.initNetwork shares; created on first use.
 */
object GsonHolder {
    @JvmField
    @Volatile
    var gson: Gson? = null
}

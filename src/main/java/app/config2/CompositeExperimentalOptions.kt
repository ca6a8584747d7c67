/*
 * Holds five nullable composite-connection settings, with defaults of false, false, 6, 200 and
 * 300. It turns them into a JSONObject keyed by the companion's string constants.
 */
package app.config2

import org.json.JSONObject

data class CompositeExperimentalOptions(
    val kSpdyCompositeEnable: Boolean? = false,
    val kQuicCompositeEnable: Boolean? = false,
    val kCompositeMaxCount: Int? = 6,
    val kCompositeConnectDelayMs: Int? = 200,
    val kCompositeHappyEyeballsDelayMs: Int? = 300
) {

    /**
     * Adds a key only for a non-null property, so a null value is left out. For example,
     * CompositeExperimentalOptions(kCompositeMaxCount = null) yields four keys, with
     * SpdyCompositeEnable false and CompositeConnectDelayMs 200.
     */
    fun converToJsonObject(): JSONObject {
        val jsonObject = JSONObject()
        kSpdyCompositeEnable?.let { jsonObject.put(SpdyCompositeEnable, it) }
        kQuicCompositeEnable?.let { jsonObject.put(QuicCompositeEnable, it) }
        kCompositeMaxCount?.let { jsonObject.put(CompositeMaxCount, it) }
        kCompositeConnectDelayMs?.let { jsonObject.put(CompositeConnectDelayMs, it) }
        kCompositeHappyEyeballsDelayMs?.let {
            jsonObject.put(
                CompositeHappyEyeballsDelayMs,
                it
            )
        }
        return jsonObject
    }

    /**
     * These are the exact key strings written by converToJsonObject, so readers must match their
     * spelling, including the mixed Ext/EXT case.
     */
    companion object {
        const val SpdyCompositeEnable = "X-XHS-Ext-EnableH2CompositeConnect"

        const val QuicCompositeEnable = "X-XHS-Ext-EnableQuicCompositeConnect"

        const val CompositeMaxCount = "X-XHS-EXT-CompositeMaxCount"

        const val CompositeConnectDelayMs = "X-XHS-Ext-CompositeConnectSubJobDelayInMs"

        const val CompositeHappyEyeballsDelayMs =
            "X-XHS-Ext-CompositeHappyEyeballsDelayInMs"
    }
}

/*
 * Holds failover flags and limits and serializes them into a JSONObject under the snake_case keys
 * declared in its companion object.
 */
package app.config2

import org.json.JSONException
import org.json.JSONObject

data class FailoverExperimentalOptions(
    val kFailoverEnable: Boolean? = false,
    val kTtfbEnable: Boolean? = false,
    val kStillOldConnection: Boolean? = false,
    val kTtfbThreshold: Long? = 1500,
    val kTtfbFastConnTimeout: Long? = 500,
    val kTtfbMaxRetryConcurrent: Int? = 6,
) {
    /**
     * Each non-null field becomes one entry, and a null field is left out entirely rather than
     * written as JSON null. For example, FailoverExperimentalOptions(kTtfbThreshold = null) yields
     * five keys, with ttfb_threshold absent.
     */
    @Throws(JSONException::class)
    fun converToJsonObject(): JSONObject {
        return JSONObject().apply {
            kFailoverEnable?.let {
                put(
                    FailoverEnable,
                    it
                )
            }
            kTtfbEnable?.let {
                put(
                    TtfbEnable,
                    it
                )
            }
            kStillOldConnection?.let {
                put(
                    StillOldConnection,
                    it
                )
            }
            // Numeric fields are stored as JSON numbers, so with defaults this writes
            // ttfb_threshold 1500 and ttfb_fast_conn_timeout 500.
            kTtfbThreshold?.let {
                put(
                    TtfbThreshold,
                    it
                )
            }
            kTtfbMaxRetryConcurrent?.let {
                put(
                    TtfbMaxRetryConcurrent,
                    it
                )
            }
            kTtfbFastConnTimeout?.let {
                put(
                    TtfbFastConnTimeout,
                    it
                )
            }
        }
    }

    companion object {
        const val FailoverEnable = "enable"
        const val TtfbEnable = "ttfb_enable"
        const val StillOldConnection = "failover_still_old_connection"
        const val TtfbThreshold = "ttfb_threshold"
        const val TtfbMaxRetryConcurrent = "ttfb_max_retry_concurrent"
        const val TtfbFastConnTimeout = "ttfb_fast_conn_timeout"
    }
}

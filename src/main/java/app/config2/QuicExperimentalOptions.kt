/*
 * Holds QUIC-related settings and serializes them into one JSON object. Scalar options become
 * top-level keys, and three string-keyed maps become nested objects. converToJsonObject is the
 * only path from the properties to JSON, and the companion constants supply every key it writes.
 */
package app.config2

import org.json.JSONObject

data class QuicExperimentalOptions(
    val kXhsQuicVersion: String? = null,
    val kXhsHostWhiteList: String? = null,
    val kXhsMaxDelayMsForMainJob: Int? = 0,
    val kQuicGoAwaySessionsOnIpChange: Boolean? = true,
    val kXhsQuicPreConnEnabled: Boolean? = false,
    val kXhsHostConf: Map<String, String>? = HashMap(),
    val kXhsHostEpUsageConf: Map<String, Int>? = HashMap(),
    val kXhsEpConf: Map<String, String>? = HashMap(),
    val kAlbIps: String? = null,
    val kXhsEnableDiskCache: Boolean? = false,
) {
    /**
     * These are the key names used by converToJsonObject; three of them name nested objects rather
     * than scalar values.
     */
    companion object Companion {
        const val XhsQuicVersion: String = "xhs_quic_version"
        const val HostWhiteList: String = "host_whitelist"

        const val XhsHostConf: String = "xhs_host_conf"
        const val XhsHostEpUsageConf: String = "xhs_host_ep_usage"
        const val XhsEpConf: String = "xhs_ep_conf"

        const val XhsMaxDelayMsForMainJob: String = "xhs_max_delay_ms_for_main_job"
        const val QuicGoAwaySessionsOnIpChange: String = "goaway_sessions_on_ip_change"
        const val XhsQuicPreConnEnabled: String = "xhs_quic_precon_enabled"
        const val AlbIps: String = "alb_ips"
    }

    /**
     * Scalars are added only when non-null. With the defaults, the version, host_whitelist and
     * alb_ips keys are absent, while the delay (0), go-away (true) and pre-conn (false) keys
     * appear.
     */
    fun converToJsonObject(): JSONObject {
        val jobj = JSONObject()
        this.kXhsQuicVersion?.let { jobj.put(XhsQuicVersion, it) }
        this.kXhsHostWhiteList?.let { jobj.put(HostWhiteList, it) }
        this.kXhsMaxDelayMsForMainJob?.let { jobj.put(XhsMaxDelayMsForMainJob, it) }
        this.kQuicGoAwaySessionsOnIpChange?.let { jobj.put(QuicGoAwaySessionsOnIpChange, it) }
        this.kXhsQuicPreConnEnabled?.let { jobj.put(XhsQuicPreConnEnabled, it) }

        // Unlike the scalars, each map key is written even when its map is null or empty, so a
        // null kXhsEpConf still yields "xhs_ep_conf": {}. Entries are copied one by one, so each
        // value keeps its String or Int type in the nested object.
        val epConfJson = JSONObject()
        this.kXhsEpConf?.entries?.forEach { (key, value) ->
            epConfJson.put(key, value)
        }
        jobj.put(XhsEpConf, epConfJson)

        val hostConfJson = JSONObject()
        this.kXhsHostConf?.entries?.forEach { (key, value) ->
            hostConfJson.put(key, value)
        }
        jobj.put(XhsHostConf, hostConfJson)

        val hostEpUsageJson = JSONObject()
        this.kXhsHostEpUsageConf?.entries?.forEach { (key, value) ->
            hostEpUsageJson.put(key, value)
        }
        jobj.put(XhsHostEpUsageConf, hostEpUsageJson)

        this.kAlbIps?.let { jobj.put(AlbIps, it) }
        return jobj;
    }
}

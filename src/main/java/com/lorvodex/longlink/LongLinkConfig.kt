/*
 * Holds the tunable settings of the long-link client and converts them to and from a flat JSON
 * object. A caller gets an instance either from the constructor defaults or from `from`. `from`
 * parses a JSON string into a fresh default instance and keeps each default wherever a key is
 * missing or unreadable. `toJson` writes the constructor properties back under the same key
 * strings, so feeding its output to `from` rebuilds them. The companion's key constants are the
 * shared vocabulary of both directions, and instances are mutable with no locking of their own.
 */
package com.lorvodex.longlink

import com.lorvodex.longlink.utils.LogUtil
import com.lorvodex.utils.annotation.TryCatchReviewed
import org.json.JSONException
import org.json.JSONObject

/**
 * Only constructor properties take part in the data-class equals, hashCode, copy and toString.
 * `dnsV2Enabled` is declared in the body, so it does not take part; neither `from` nor `toJson`
 * touches it, so it stays false after parsing and is dropped by a JSON round trip. The xlog
 * defaults work out to 100*1024*1024 = 104857600 for the file size and 7*24*60*60 = 604800 for the
 * alive time.
 */
data class LongLinkConfig(
        /**
         * xlog 配置
         */
        var xLogEnable: Boolean = true,
        var xLogLevel: Int = 2,
        var xLogMaxFileSize: Long = 100 * 1024 * 1024,
        var xLogMaxAliveTime: Long = 7 * 24 * 60 * 60,
        var xLogCacheDays: Int = 7,
        var xLogShowToLogcat: Boolean = true,

        /**
         * 服务器公钥缓存时间，单位为天
         */
        var serverPubKeyCacheDays: Int = 14,

        /**
         * 最基础的长链配置
         */
        var host: String? = "longlink-push.example",
        var port: Short = GlobalContext.DEFAULT_PORT,
        var startSubProcessDelayTime: Long = GlobalContext.DEFAULT_START_SUBPROCESS_DELAY_TIME,// 30s

        var parallelEnable: Boolean = false,
        var connectTimeout: Long = GlobalContext.DEFAULT_CONNECT_TIMEOUT,// 10s
        var connectInterval: Long = GlobalContext.DEFAULT_CONNECT_INTERVAL, // 4s
        var connectMaxCount: Int = GlobalContext.DEFAULT_CONNECT_MAX_COUNT,
        var heartbeatInterval: Long = GlobalContext.DEFAULT_HEARTBEAT_INTERVAL,// 60 seconds

        /**
         * DNS相关配置
         */
        var dnsDelayTime: Long = GlobalContext.DEFAULT_DNS_DELAY_TIME, // 5 seconds
        var dnsRefreshTTL: Long = GlobalContext.DEFAULT_DNS_REFRESH_TTL,  // 5 minutes
        var dnsSwitch: Boolean = true,

        var listenerFix: Boolean = false,
        var fixCallbackDoubleInvoke: Boolean = false,
        var fixAccountErr: Boolean = false,
        var fixBizAuth: Boolean = true,
        var subprocessBrokenTimeMs: Long = GlobalContext.DEFAULT_SUBPROCESS_BROKEN_TIME_MS,// 5 minutes
        var startServiceTimeoutMs: Long = GlobalContext.DEFAULT_START_SERVICE_TIMEOUT_MS,// 10 seconds
        var delaySwitchSubprocessTimeMs: Long = GlobalContext.DEFAULT_DELAY_SWITCH_SUBPROCESS_TIME_MS,// 2 seconds
        var maxServiceDisconnectCount: Int = GlobalContext.DEFAULT_MAX_SERVICE_DISCONNECT_COUNT,
        var serviceBrokenTimeWindowMs: Long = GlobalContext.DEFAULT_SERVICE_BROKEN_TIME_WINDOW_MS,// 60 seconds

        /**
         * 其它优化点是否启用
         */
        var enableCustomAuth: Boolean = false,
        var enableLimit: Boolean = false,
        var limitDurationMs: Long = GlobalContext.DEFAULT_LIMIT_DURATION_MS,// 5 seconds

        /**
         * 优化细节
         */
        var rawClientInitOpt: Boolean = false,
        var monitorOpt: Boolean = false,
        var messageQueueOpt: Boolean = false,
        var sendOnlyOpt: Boolean = false,
        var disconnectOpt: Long = 0L,

        /**
         * 流量控制
         */
        var flowLimitMaxVol: Long = GlobalContext.DEFAULT_FLOW_LIMIT_MAX_VOL,
        var flowLimitInactiveMinVol: Long = GlobalContext.DEFAULT_FLOW_LIMIT_INACTIVE_MIN_VOL,
        var flowLimitActiveSpeed: Long = GlobalContext.DEFAULT_FLOW_LIMIT_ACTIVE_SPEED,
        var flowLimitInactiveSpeed: Long = GlobalContext.DEFAULT_FLOW_LIMIT_INACTIVE_SPEED,
        var dnsOpt: Boolean = false
) {
    /**
     * Use the v2 connect-config endpoint (domain and protocols only) for the long-link DNS.
     */
    var dnsV2Enabled: Boolean = false

    // Each key constant is used by both `from` and `toJson`. Changing one string changes the
    // stored format both ways, and JSON written earlier under the old key then falls back to the
    // default for that field.
    companion object {
        private const val TAG = "LongLinkConfig"

        private const val XLOG_ENABLE = "xlog_enable"
        private const val XLOG_LEVEL = "xlog_level"
        private const val XLOG_MAX_FILE_SIZE = "xlog_max_file_size"
        private const val XLOG_MAX_ALIVE_TIME = "xlog_max_alive_time"
        private const val XLOG_CACHE_DAYS = "xlog_cache_days"
        private const val XLOG_SHOW_TO_LOGCAT = "xlog_show_to_logcat"

        private const val SERVER_PUB_KEY_CACHE_DAYS = "server_pub_key_cache_days"

        private const val HOST = "host"
        private const val PORT = "port"
        /**
         * Only the string value appears in the JSON; the constant name is used as it stands.
         */
        private const val START_SUBPROCESS_DELAY_TME = "start_subprocess_delay_time"
        private const val PARALLEL_ENABLE = "parallel_enable"
        private const val CONNECT_TIMEOUT = "connect_timeout"
        private const val CONNECT_INTERVAL = "connect_interval"
        private const val CONNECT_MAX_COUNT = "connect_max_count"

        private const val HEARTBEAT_INTERVAL = "heartbeat_interval"

        private const val DNS_DELAY_TIME = "dns_delay_time"
        private const val DNS_REFRESH_TTL = "dns_refresh_ttl"
        private const val DNS_SWITCH = "dns_switch"

        /**
         * The key listener_call_modify is the one read into, and written from, the `listenerFix`
         * property.
         */
        private const val LISTENER_CALL_MODIFY = "listener_call_modify"

        private const val FIX_CALLBACK_DOUBLE_INVOKE = "fix_callback_double_invoke"
        private const val FIX_ACCOUNT_ERR = "fix_account_err"
        private const val FIX_BIZ_AUTH = "fix_biz_auth"

        private const val SUBPROCESS_BROKEN_TIME_MS = "subprocess_broken_time_ms"
        private const val START_SERVICE_TIMEOUT_MS = "start_service_timeout_ms"
        private const val DELAY_SWITCH_SUBPROCESS_TIME_MS = "delay_switch_subprocess_time_ms"
        private const val MAX_SERVICE_DISCONNECT_COUNT = "max_service_disconnect_count"
        private const val SERVICE_BROKEN_TIME_WINDOW_MS = "service_broken_time_window_ms"
        private const val ENABLE_CUSTOM_AUTH = "enable_custom_auth"
        private const val ENABLE_LIMIT = "enable_limit"
        /**
         * The key limit_duration holds `limitDurationMs`, without a unit suffix in the key.
         */
        private const val LIMIT_DURATION = "limit_duration"

        private const val RAW_CLIENT_INIT_OPT = "raw_client_init_opt"
        private const val MONITOR_OPT = "monitor_opt"
        private const val MESSAGE_QUEUE_OPT = "message_queue_opt"

        private const val FLOW_LIMIT_MAX_VOL = "flow_limit_max_vol"
        private const val FLOW_LIMIT_INACTIVE_MIN_VOL = "flow_limit_inactive_min_vol"
        private const val FLOW_LIMIT_ACTIVE_SPEED = "flow_limit_active_speed"
        private const val FLOW_LIMIT_INACTIVE_SPEED = "flow_limit_inactive_speed"
        private const val DNS_OPT = "dns_opt"

        private const val DISCONNECT_OPT = "disconnect_opt"
        private const val SEND_ONLY_OPT = "send_only_opt"

        /**
         * Starts from a default instance and overwrites every constructor property from the parsed
         * object. The opt calls never throw: a missing key, or a value that cannot be converted to
         * the asked type, yields the fallback given beside it.
         */
        @TryCatchReviewed
        fun from(config: String): LongLinkConfig {
            val result = LongLinkConfig()

            // The whole input string is logged before any check, including when it is empty.
            LogUtil.info(TAG, "source config: $config")

            // The JSONObject constructor would reject an empty string, so this returns the
            // defaults without trying to parse or logging an exception.
            if (config.isEmpty()) {
                return result
            }

            try {
                // Whitespace-only text, malformed text or a top-level JSON array throws here,
                // before any field is assigned. The caller then gets the all-default instance
                // rather than an exception.
                val json = JSONObject(config)

                // The fallbacks repeat the constructor defaults, so an absent key leaves a field
                // as if no config had been given. Changing a default in one place but not the
                // other makes the constructor and the parser disagree.
                result.xLogEnable = json.optBoolean(XLOG_ENABLE, true)
                result.xLogLevel = json.optInt(XLOG_LEVEL, 2)
                result.xLogMaxFileSize = json.optLong(XLOG_MAX_FILE_SIZE, 100 * 1024 * 1024)
                result.xLogMaxAliveTime = json.optLong(XLOG_MAX_ALIVE_TIME, 7 * 24 * 60 * 60)
                result.xLogCacheDays = json.optInt(XLOG_CACHE_DAYS, 7)
                result.xLogShowToLogcat = json.optBoolean(XLOG_SHOW_TO_LOGCAT, true)

                result.serverPubKeyCacheDays = json.optInt(SERVER_PUB_KEY_CACHE_DAYS, 14)

                // A missing key yields the literal default host here, never null, even though the
                // property itself is nullable.
                result.host = json.optString(HOST, "longlink-push.example")
                // The fallback is the literal 443, not `GlobalContext.DEFAULT_PORT`. `toShort`
                // keeps the low 16 bits, so values above 32767 wrap: 40000 becomes 40000 - 65536 =
                // -25536, and 70000 becomes 70000 - 65536 = 4464.
                result.port = json.optInt(PORT, 443).toShort()
                result.startSubProcessDelayTime = json.optLong(START_SUBPROCESS_DELAY_TME, GlobalContext.DEFAULT_START_SUBPROCESS_DELAY_TIME)// 30s

                result.parallelEnable = json.optBoolean(PARALLEL_ENABLE, false)
                result.connectTimeout = json.optLong(CONNECT_TIMEOUT, GlobalContext.DEFAULT_CONNECT_TIMEOUT)// 10s
                result.connectInterval = json.optLong(CONNECT_INTERVAL, GlobalContext.DEFAULT_CONNECT_INTERVAL)// 4s
                result.connectMaxCount = json.optInt(CONNECT_MAX_COUNT, GlobalContext.DEFAULT_CONNECT_MAX_COUNT)
                result.heartbeatInterval = json.optLong(HEARTBEAT_INTERVAL, GlobalContext.DEFAULT_HEARTBEAT_INTERVAL) // 60 seconds

                result.dnsDelayTime = json.optLong(DNS_DELAY_TIME, GlobalContext.DEFAULT_DNS_DELAY_TIME) // 5 seconds
                result.dnsRefreshTTL = json.optLong(DNS_REFRESH_TTL, GlobalContext.DEFAULT_DNS_REFRESH_TTL)  // 5 minutes
                result.dnsSwitch = json.optBoolean(DNS_SWITCH, true)

                result.listenerFix = json.optBoolean(LISTENER_CALL_MODIFY, false)

                result.fixCallbackDoubleInvoke = json.optBoolean(FIX_CALLBACK_DOUBLE_INVOKE, false)
                result.fixAccountErr = json.optBoolean(FIX_ACCOUNT_ERR, false)
                result.fixBizAuth = json.optBoolean(FIX_BIZ_AUTH, true)

                // The Ms-suffixed values are copied as raw numbers; nothing here converts units.
                result.subprocessBrokenTimeMs = json.optLong(SUBPROCESS_BROKEN_TIME_MS, GlobalContext.DEFAULT_SUBPROCESS_BROKEN_TIME_MS)// 5 minutes
                result.startServiceTimeoutMs = json.optLong(START_SERVICE_TIMEOUT_MS, GlobalContext.DEFAULT_START_SERVICE_TIMEOUT_MS)// 10 seconds
                result.delaySwitchSubprocessTimeMs = json.optLong(DELAY_SWITCH_SUBPROCESS_TIME_MS, GlobalContext.DEFAULT_DELAY_SWITCH_SUBPROCESS_TIME_MS)// 2 seconds
                result.maxServiceDisconnectCount = json.optInt(MAX_SERVICE_DISCONNECT_COUNT, GlobalContext.DEFAULT_MAX_SERVICE_DISCONNECT_COUNT)
                result.serviceBrokenTimeWindowMs = json.optLong(SERVICE_BROKEN_TIME_WINDOW_MS, GlobalContext.DEFAULT_SERVICE_BROKEN_TIME_WINDOW_MS)// 60 seconds

                result.enableCustomAuth = json.optBoolean(ENABLE_CUSTOM_AUTH, false)
                result.enableLimit = json.optBoolean(ENABLE_LIMIT, false)
                result.limitDurationMs = json.optLong(LIMIT_DURATION, GlobalContext.DEFAULT_LIMIT_DURATION_MS)// 5 seconds

                result.rawClientInitOpt = json.optBoolean(RAW_CLIENT_INIT_OPT, false)
                result.monitorOpt = json.optBoolean(MONITOR_OPT, false)
                result.messageQueueOpt = json.optBoolean(MESSAGE_QUEUE_OPT, false)

                // `disconnectOpt` is read as a Long with fallback 0, unlike the Boolean switches
                // around it.
                result.disconnectOpt = json.optLong(DISCONNECT_OPT, 0L)

                // `from` performs no range checks on any field. Zero or negative values, or a
                // minimum volume above the maximum, pass through unchanged.
                result.flowLimitMaxVol = json.optLong(FLOW_LIMIT_MAX_VOL, GlobalContext.DEFAULT_FLOW_LIMIT_MAX_VOL)
                result.flowLimitInactiveMinVol = json.optLong(FLOW_LIMIT_INACTIVE_MIN_VOL, GlobalContext.DEFAULT_FLOW_LIMIT_INACTIVE_MIN_VOL)
                result.flowLimitActiveSpeed = json.optLong(FLOW_LIMIT_ACTIVE_SPEED, GlobalContext.DEFAULT_FLOW_LIMIT_ACTIVE_SPEED)
                result.flowLimitInactiveSpeed = json.optLong(FLOW_LIMIT_INACTIVE_SPEED, GlobalContext.DEFAULT_FLOW_LIMIT_INACTIVE_SPEED)
                // These two assignments come last although their properties are declared
                // elsewhere. Order has no effect, because each line writes its own field.
                result.sendOnlyOpt = json.optBoolean(SEND_ONLY_OPT, false)
                result.dnsOpt = json.optBoolean(DNS_OPT, false)
            } catch (e: JSONException) {
                // Only the JSONObject constructor throws `JSONException` here, so when this runs
                // no field has changed. The exception is logged at info level and not rethrown.
                LogUtil.info(TAG, "json error", e)
            }

            // The same kind of value comes back on success and on failure, so a failed parse can
            // only be told apart from an all-default config through the log.
            return result
        }
    }

    // Writes each constructor property under the key `from` reads, so `from(toJson())` reproduces
    // those properties, with the null host as the one exception. `dnsV2Enabled` is not written.
    internal fun toJson(): String {
        // Each call builds a new object, and the string reflects the field values read one after
        // another during the call.
        val json = JSONObject()

        json.put(XLOG_ENABLE, this.xLogEnable)
        json.put(XLOG_LEVEL, this.xLogLevel)
        json.put(XLOG_MAX_FILE_SIZE, this.xLogMaxFileSize)
        json.put(XLOG_MAX_ALIVE_TIME, this.xLogMaxAliveTime)
        json.put(XLOG_CACHE_DAYS, this.xLogCacheDays)
        json.put(XLOG_SHOW_TO_LOGCAT, this.xLogShowToLogcat)

        json.put(SERVER_PUB_KEY_CACHE_DAYS, this.serverPubKeyCacheDays)

        // `JSONObject.put` with a null value removes the key instead of storing null. A null host
        // is therefore left out, and `from` later restores the default host in its place.
        json.put(HOST, this.host)
        // Stored as a JSON number. `from` reads it back with `optInt` and `toShort`, so any Short
        // value, negatives included, comes back unchanged.
        json.put(PORT, this.port)
        json.put(START_SUBPROCESS_DELAY_TME, this.startSubProcessDelayTime)

        json.put(PARALLEL_ENABLE, this.parallelEnable)
        json.put(CONNECT_TIMEOUT, this.connectTimeout)
        json.put(CONNECT_INTERVAL, this.connectInterval)
        json.put(CONNECT_MAX_COUNT, this.connectMaxCount)
        json.put(HEARTBEAT_INTERVAL, this.heartbeatInterval)

        json.put(DNS_DELAY_TIME, this.dnsDelayTime)
        json.put(DNS_REFRESH_TTL, this.dnsRefreshTTL)
        json.put(DNS_SWITCH, this.dnsSwitch)

        // The property `listenerFix` goes out under the key listener_call_modify, matching what
        // `from` reads.
        json.put(LISTENER_CALL_MODIFY, this.listenerFix)

        json.put(FIX_CALLBACK_DOUBLE_INVOKE, fixCallbackDoubleInvoke)
        json.put(FIX_ACCOUNT_ERR, fixAccountErr)
        json.put(FIX_BIZ_AUTH, fixBizAuth)

        json.put(SUBPROCESS_BROKEN_TIME_MS, subprocessBrokenTimeMs)
        json.put(START_SERVICE_TIMEOUT_MS, startServiceTimeoutMs)
        json.put(DELAY_SWITCH_SUBPROCESS_TIME_MS, delaySwitchSubprocessTimeMs)
        json.put(MAX_SERVICE_DISCONNECT_COUNT, maxServiceDisconnectCount)
        json.put(SERVICE_BROKEN_TIME_WINDOW_MS, serviceBrokenTimeWindowMs)

        json.put(ENABLE_CUSTOM_AUTH, enableCustomAuth)
        json.put(ENABLE_LIMIT, enableLimit)
        // `limitDurationMs` is written under limit_duration, the same key `from` uses to fill it.
        json.put(LIMIT_DURATION, limitDurationMs)

        json.put(RAW_CLIENT_INIT_OPT, rawClientInitOpt)
        json.put(MONITOR_OPT, monitorOpt)
        json.put(MESSAGE_QUEUE_OPT, messageQueueOpt)

        json.put(FLOW_LIMIT_MAX_VOL, flowLimitMaxVol)
        json.put(FLOW_LIMIT_INACTIVE_MIN_VOL, flowLimitInactiveMinVol)
        json.put(FLOW_LIMIT_ACTIVE_SPEED, flowLimitActiveSpeed)
        json.put(FLOW_LIMIT_INACTIVE_SPEED, flowLimitInactiveSpeed)

        // These three are written after the flow-limit values; order in the put calls does not
        // matter to `from`, which looks each key up by name.
        json.put(DISCONNECT_OPT, disconnectOpt)
        json.put(SEND_ONLY_OPT, sendOnlyOpt)
        json.put(DNS_OPT, dnsOpt)

        return json.toString()
    }
}

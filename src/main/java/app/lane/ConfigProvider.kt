package app.lane

import com.lorvodex.xhs.xhsstorage.XhsKV

/**
 * Source of the beta lane config that requests are routed with: the value the debug settings
 * store in KV "beta_lane_setting" as "enabled|service|lane", or a disabled default config.
 */
object ConfigProvider {
    private const val KV_NAME = "beta_lane_setting"
    private const val KEY_CONFIG = "config"

    /** Property form for the Kotlin callers that read `config`. */
    val config: BetaLaneConfig
        @JvmName("configValue") get() = getConfig()

    @JvmStatic
    fun getConfig(): BetaLaneConfig {
        val raw = XhsKV.getKV(KV_NAME).getString(KEY_CONFIG, "")
        if (raw.isNullOrEmpty()) return BetaLaneConfig()
        val parts = raw.split('|')
        // The flag must be exactly "true" or "false"; any other shape falls back to the default.
        if (parts.size != 3 || parts[0] !in listOf("true", "false")) return BetaLaneConfig()
        val config = BetaLaneConfig(parts[1], parts[2], parts[0] == "true")
        // A stored name that no longer validates is not routed with.
        return if (config.validate() == null) config else BetaLaneConfig()
    }

    @JvmStatic
    fun current(): BetaLaneConfig = getConfig()
}

/** The beta lane currently selected (see [ConfigProvider]). */
object BetaLaneRegistry {
    @JvmStatic
    fun current(): BetaLaneConfig = ConfigProvider.getConfig()
}

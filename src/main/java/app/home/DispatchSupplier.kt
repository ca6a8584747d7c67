/*
 * Maps an integer type code to a value, computed fresh on every call, and returns it as Any?, so
 * each caller must cast the result to the type its code yields. The results are constants, common
 * request parameters, key-value stores, new Compose state holders, a parsed lane config, or
 * click-tracking calls whose result is Unit. Codes 13 and 15 run the same logic, and any code not
 * listed, negative ones included, logs the review-dialog cancel click.
 */
package app.home

import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import app.dispatch.MessageMapper
import app.lane.BetaLaneConfig
import app.lane.CommonParamsProvider
import app.lane.ConfigProvider
import app.lane.FactoryHolder
import com.soltarex.somo.basework.common.track.uba.UbaTracker
import com.lorvodex.xhs.xhsstorage.XhsKV
import java.util.Collections

class DispatchSupplier(private val type: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (type) {
            0 -> Unit
            // Code 1 wraps a new supplier for code 2, so the holder is handed the config-parsing
            // supplier itself, not a parsed config.
            1 -> FactoryHolder(DispatchSupplier(2))
            2 -> {
                // The stored config is a pipe-joined string of flag, then two fields; empty or
                // missing yields a default config.
                val raw = XhsKV.getKV("beta_lane_setting").getString("config", "")
                if (raw.isNullOrEmpty()) {
                    BetaLaneConfig()
                } else {
                    val parts = raw.split('|')
                    // Exactly three parts with a literal boolean first part are required, e.g.
                    // "true|a|b" gives BetaLaneConfig("a", "b", true), while "yes|a|b" or "true|a"
                    // falls back to the default.
                    if (parts.size == 3 && parts[0] in listOf("true", "false")) {
                        BetaLaneConfig(
                            parts[1],
                            parts[2],
                            parts[0].toBoolean()
                        )
                    } else {
                        BetaLaneConfig()
                    }
                }
            }
            3 -> CommonParamsProvider.deviceId
            4 -> CommonParamsProvider.authToken
            5 -> ""
            6 -> "0"
            // Whole seconds since the epoch, e.g. 1700000000123 ms becomes "1700000000".
            7 -> (System.currentTimeMillis() / 1000).toString()
            8 -> "0"
            9 -> "0"
            10 -> "0"
            11 -> "0"
            12 -> "android"
            13 -> {
                val prefix = MessageMapper.prefix
                when (MessageMapper.flavor) {
                    "beta" -> {
                        // In the beta flavor the config key is appended only when that config is
                        // enabled, otherwise the suffix is empty and only the prefix remains.
                        val configSuffix = ConfigProvider.getConfig().takeIf { it.enabled }?.toKey().orEmpty()
                        prefix + configSuffix
                    }
                    else -> prefix
                }
            }
            14 -> XhsKV.getKV("somo_main")
            15 -> {
                val prefix = MessageMapper.prefix
                when (MessageMapper.flavor) {
                    "beta" -> {
                        val configSuffix = ConfigProvider.getConfig().takeIf { it.enabled }?.toKey().orEmpty()
                        prefix + configSuffix
                    }
                    else -> prefix
                }
            }
            16 -> XhsKV.getKV("somo_onboarding_nickname")
            17 -> Unit
            18 -> Unit
            // Codes 19 to 26 and 28 each build a new state holder per call, so two calls never
            // share one.
            19 -> mutableStateOf(false)
            20 -> mutableFloatStateOf(0f)
            21 -> mutableStateOf(false)
            22 -> mutableStateOf(false)
            23 -> mutableStateOf(false)
            24 -> mutableLongStateOf(0L)
            25 -> mutableStateOf(false)
            26 -> mutableStateOf(false)
            27 -> UbaTracker.trackClick(
                122666,
                "new_naming_page",
                "on_boarding_ob_nickname_input"
            )
            28 -> mutableStateOf(false)
            else -> UbaTracker.trackClick(
                124824,
                "review_page",
                "main_review_delete_dialog",
                Collections.singletonMap("result_", "cancel")
            )
        }
    }
}

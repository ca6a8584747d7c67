/*
 * Reads the upgrade prompt config from the config center, decides whether it may be shown now, and
 * stores the time of each showing in SomoKV so that later calls can apply the suppression window.
 * consumeShowableConfig reads Config.getAll() at call time, parses the value, checks it is
 * displayable and outside suppression, and then writes the current time. A non-null result
 * therefore also counts as a showing.
 */
package com.soltarex.somo.feature.home.model

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.soltarex.somo.basework.common.utils.SomoKV
import com.lorvodex.configcenter.Config

object OldVersionUpgradeConfigCenter {
    private const val TAG = "OldVersionUpgrade"
    const val CONFIG_KEY = "somo_android_upgrade_info"

    private const val KEY_LAST_SHOW_TIME = "old_version_upgrade_last_show_time"
    private const val DAY_MS = 24 * 60 * 60 * 1000L

    private val gson = Gson()

    /**
     * Any exception from the load call is logged and swallowed, so callers never receive one from
     * this method.
     */
    fun requestRefresh() {
        runCatching { Config.loadFromServer(1) }
            .onFailure { throwable -> Log.w(TAG, "request config refresh failed", throwable) }
    }

    /**
     * Returns the config only when all three checks pass. A non-null result also starts a new
     * suppression window, so call this only when the prompt will really be displayed.
     */
    fun consumeShowableConfig(): OldVersionUpgradeConfig? {
        val currentConfig = currentConfig()
        if (currentConfig == null) {
            Log.d(TAG, "skip old version upgrade: empty config for key=$CONFIG_KEY")
            return null
        }
        if (!currentConfig.isDisplayable) {
            Log.d(
                TAG,
                "skip old version upgrade: invalid active=${currentConfig.active}, " +
                    "backgroundEmpty=${currentConfig.background.isBlank()}, height=${currentConfig.height}"
            )
            return null
        }
        if (isInSuppressPeriod(currentConfig)) {
            Log.d(TAG, "skip old version upgrade: suppress period")
            return null
        }
        // 记录本次展示时间，用于计算静默期
        SomoKV.putLong(KEY_LAST_SHOW_TIME, System.currentTimeMillis())
        Log.d(TAG, "show old version upgrade: key=$CONFIG_KEY, suppressDays=${currentConfig.suppressDays}")
        return currentConfig
    }

    /**
     * Returns null when the key is absent or blank, when the JSON is not an object (an array or
     * bare string, for example), and on any exception, including a value that is not a String or
     * that fails to parse.
     */
    private fun currentConfig(): OldVersionUpgradeConfig? {
        return runCatching {
            val raw = (Config.getAll()[CONFIG_KEY] as String?).orEmpty()
            if (raw.isBlank()) {
                null
            } else if (JsonParser().parse(raw).isJsonObject) {
                gson.fromJson(raw, OldVersionUpgradeConfig::class.java)
            } else {
                null
            }
        }.getOrElse {
            Log.w(TAG, "parse old version upgrade config failed", it)
            null
        }
    }

    private fun isInSuppressPeriod(config: OldVersionUpgradeConfig): Boolean {
        // Negative days are treated as zero, which turns suppression off. Example: suppressDays =
        // 3 gives 3 * 86,400,000 = 259,200,000 ms. If the last showing was 2 days ago, 172,800,000
        // < 259,200,000, so the prompt is still suppressed.
        val days = config.suppressDays.coerceAtLeast(0)
        if (days <= 0) return false
        val duration = days * DAY_MS
        val lastShownAt = SomoKV.getLong(KEY_LAST_SHOW_TIME, 0L)
        // A stored value of 0, the default, means the prompt was never shown, so no suppression
        // applies.
        if (lastShownAt <= 0L) return false
        return System.currentTimeMillis() - lastShownAt < duration
    }
}

/*
 * Reads feature switches from the experiment service and the remote config, and resolves a
 * validity duration per version from a JSON config string. validityDuration may store its answer
 * in the object field result. Once it is stored, later calls return it without reading the config
 * again, whatever version they pass.
 */
package com.lorvodex.cyvefen.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorvodex.abtest.Exp as exp
import com.lorvodex.configcenter.Config
import com.lorvodex.cyvefen.model.ValidityDurationInfos

object ConfigCenter {
    /**
     * Null means nothing is stored; it is set only by validityDuration, when the cache option is
     * on and an entry matches.
     */
    private var result: Int? = null

    fun cyveFenDoBenchmark(): Boolean {
        // The value is read as a Number and converted, so only exactly 1 turns benchmarking on;
        // the default 0 means off.
        val type = (exp.getValueJustOnce(
            "andr_device_kit_bench",
            object : TypeToken<Int>() {}.type,
            0
        ) as Number).toInt()
        return type == 1
    }
    fun enableNetService(): Boolean {
        // The default here is -1, which, like any value other than 1, means off.
        val type = (exp.getValueJustOnce(
            "andr_cyvefen_use_net_service",
            object : TypeToken<Int>() {}.type,
            -1
        ) as Number).toInt()
        return type == 1
    }

    private fun optCyveFenCache(): Boolean {
        return Config.getValueJustOnceNotNullByType(
            "andr_cyvefen_cache_opt",
            object : TypeToken<Boolean>() {}.type,
            false
        )
    }

    private fun validityDurationInfo(): String {
        return Config.getValueJustOnceNotNullByType(
            "android_cyvefen_validity_duration",
            object : TypeToken<String>() {}.type,
            ""
        )
    }

    fun validityDuration(version: Int): Int {
        if (result != null) {
            return result?:-1
        }
        val validityDuration = validityDurationInfo()
        // An empty config string gives -1 without any parsing.
        if (validityDuration.isNullOrEmpty()) {
            return -1
        }
        try {
            // Malformed JSON or a failed lookup lands in the catch and gives -1; entries for
            // versions 1 and 2 queried with 3 make find return null, so the result is -1.
            val validityDurations = Gson().fromJson(validityDuration, ValidityDurationInfos::class.java).validityDurations
            val duration=validityDurations.find { it.version==version }
            // The looked-up duration is cached only when the cache option is enabled
            return if (optCyveFenCache()) {
                // With no matching entry, result stays null, so the next call reads the config
                // again.
                result=duration?.duration
                result?:-1
            } else {
                duration?.duration ?: -1
            }
        }catch (e: Exception){
            return -1
        }
    }
}

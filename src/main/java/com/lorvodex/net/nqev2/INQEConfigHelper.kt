/*
 * Supplies every NQE setting through one interface whose only abstract method is config(). Each
 * other getter reads one field of the NQEConfig that config() returns, so an implementation can
 * replace the whole config or override single getters. Each default getter calls config() again.
 * An implementation that builds a fresh NQEConfig per call pays that cost on every read, and two
 * getters read one after the other may see different configs if config() changes between them.
 * DEFAULT builds one NQEConfig and hands it back on every call.
 */
package com.lorvodex.net.nqev2

import com.lorvodex.net.nqev2.entities.HttpDetectorConfig
import com.lorvodex.net.nqev2.entities.NQEBadRequestDetectorConfig
import com.lorvodex.net.nqev2.entities.NQEConfig
import com.lorvodex.net.nqev2.entities.NQECruiserDetectorConfig
import com.lorvodex.net.nqev2.entities.NQEHttpInterceptorConfig
import com.lorvodex.net.nqev2.entities.NQEHttpWeight
import com.lorvodex.net.nqev2.entities.NQELevelScoreConfig
import com.lorvodex.net.nqev2.entities.NQENetTypeScoreConfig
import com.lorvodex.net.nqev2.entities.NQENetworkChangeDetectorConfig
import com.lorvodex.net.nqev2.entities.NQEPingConfig
import com.lorvodex.net.nqev2.entities.NQERTTScoreConfig
import com.lorvodex.net.nqev2.entities.NQERuleConfig
import com.lorvodex.net.nqev2.entities.NQEScoreWeight
import com.lorvodex.net.nqev2.entities.NQESignalStrengthConfig
import com.lorvodex.net.nqev2.entities.NQEThroughputScoreConfig
import com.lorvodex.net.nqev2.entities.NQEThroughputWatcherConfig

/**
 * Where NQE reads its settings. Every setting defaults to the field of config(); an app overrides
 * config() (e.g. with an NQEConfig parsed from its config center) or single settings.
 */
interface INQEConfigHelper {

    /**
     * The one member without a body; every getter below falls back to a field of the object
     * returned here.
     */
    fun config(): NQEConfig

    fun enable(): Boolean = config().enable

    fun nqeLevelTimeExpired(): Long = config().nqeLevelTimeExpired

    fun commonHttpWeight(): NQEHttpWeight = config().commonHttpWeight

    fun httpNQEScoreWeight(): NQEScoreWeight = config().httpNQEScoreWeight

    fun manualNQEScoreWeight(): NQEScoreWeight = config().manualNQEScoreWeight

    fun nqeLevelConfig(): NQELevelScoreConfig = config().nqeLevelConfig

    fun httpRTTConfig(): NQERTTScoreConfig = config().httpRTTConfig

    fun tcpRTTConfig(): NQERTTScoreConfig = config().tcpRTTConfig

    fun throughputConfig(): NQEThroughputScoreConfig = config().throughputConfig

    fun netTypeConfig(): NQENetTypeScoreConfig = config().netTypeConfig

    fun signalStrengthConfig(): NQESignalStrengthConfig = config().signalStrengthConfig

    fun networkChangeDetectorConfig(): NQENetworkChangeDetectorConfig = config().networkChangeDetectorConfig

    fun cruiserDetectorConfig(): NQECruiserDetectorConfig = config().cruiserDetectorConfig

    fun badRequestDetectorConfig(): NQEBadRequestDetectorConfig = config().badRequestDetectorConfig

    fun httpDetectorConfig(): HttpDetectorConfig = config().httpDetectorConfig

    fun throughputWatcherConfig(): NQEThroughputWatcherConfig = config().throughputWatcherConfig

    /**
     * This getter reads NQEConfig.coreHosts, so its name differs from the field's name.
     */
    fun coreHostList(): List<String> = config().coreHosts

    fun httpBlackList(): List<String> = config().httpBlackList

    fun nqePingConfig(): NQEPingConfig = config().nqePingConfig

    fun nqeRuleConfig(): NQERuleConfig = config().nqeRuleConfig

    fun interceptorConfig(): NQEHttpInterceptorConfig = config().interceptorConfig

    companion object {
        /**
         * The built-in settings; NQE is off in them (NQEConfig.enable is false).
         */
        @JvmField
        val DEFAULT: INQEConfigHelper = object : INQEConfigHelper {
            // Built once when DEFAULT is first initialized, so every getter on DEFAULT reads this
            // same object.
            private val config = NQEConfig()
            override fun config(): NQEConfig = config
        }
    }
}

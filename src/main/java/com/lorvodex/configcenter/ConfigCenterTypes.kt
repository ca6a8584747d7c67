package com.lorvodex.configcenter

/**
 * The three stores of the config center: served values, values set by hand for development, and
 * the version (hash) of the served set.
 */
enum class XYConfigEnvironment {
    PRODUCTION,
    DEVELOPMENT,
    VERSION
}

/**
 * Told once a server fetch has been written ([onSuccess]) or has failed ([onError]).
 */
interface ConfigCallback {
    fun onSuccess()

    fun onError(e: Throwable)
}

/**
 * Like [ConfigCallback], with the scene of the fetch that failed.
 */
interface ConfigCallbackV2 {
    fun onSuccess()

    fun onError(e: Throwable, scene: Int)
}

/**
 * Told when the value of one key changes.
 */
interface ConfigListener {
    fun onChanged(oldValue: String?, newValue: String?)
}

/**
 * Fetches the configs changed since [configHash] from the server.
 */
interface XYRemoteConfigFetcher {
    fun fetch(key: String, configHash: String, requestType: Int, callback: Callback)

    interface Callback {
        fun onSuccess(configs: com.lorvodex.configcenter.entities.UpdatedConfigs)

        fun onFailure(e: Throwable, scene: Int)
    }
}

/**
 * Makes the [XYRemoteConfigFetcher] the config center uses.
 */
interface XYRemoteConfigFetcherFactory {
    fun create(): XYRemoteConfigFetcher
}

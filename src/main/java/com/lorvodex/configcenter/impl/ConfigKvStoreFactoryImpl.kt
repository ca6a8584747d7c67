/*
 * Maps each config environment to a store. Every environment gets the same mixed store built from
 * the shared options, so the choice of backend is made inside that store.
 */
package com.lorvodex.configcenter.impl

import com.lorvodex.configcenter.ConfigOptions
import com.lorvodex.configcenter.KVStore
import com.lorvodex.configcenter.KVStoreFactory
import com.lorvodex.configcenter.XYConfigEnvironment

class ConfigKvStoreFactoryImpl(private val options: ConfigOptions) : KVStoreFactory {
    override fun createKVStore(type: XYConfigEnvironment): KVStore {
        // The when has no else branch, so a new environment value will not compile until it is
        // handled here.
        return when (type) {
            XYConfigEnvironment.PRODUCTION -> ConfigKvStoreMixImpl(type, options)
            XYConfigEnvironment.DEVELOPMENT -> ConfigKvStoreMixImpl(type, options)
            XYConfigEnvironment.VERSION -> ConfigKvStoreMixImpl(type, options)
        }
    }
}

package com.soltarex.somo.feature.home.viewmodel

import kvstore.KeyValueStore

/** 首页 KV 工厂 */
internal class MainKvStoreFactory : () -> KeyValueStore {
    /**
     * Each call opens the store named "somo_main".
     */
    override fun invoke(): KeyValueStore = KeyValueStore.of("somo_main")

    companion object {
        val instance = MainKvStoreFactory()
    }
}

/*
 * Supplies the "somo_main" KV store through a callable factory with one shared instance.
 */
package com.soltarex.somo.feature.home.viewmodel

import com.lorvodex.xhs.xhsstorage.XhsKV

/** 首页 KV 工厂 */
internal class MainKvStoreFactory : () -> XhsKV {
    override fun invoke(): XhsKV = XhsKV.getKV("somo_main")

    companion object {
        val instance = MainKvStoreFactory()
    }
}

/*
 * Callable that optionally stores a device blacklist parsed from JSON in XhsDiskManager, then runs
 * initIxvoLix() only when isDeviceInBlackList() reports false, logging otherwise.
 */
package com.elvatix.disk_manager

import android.util.Log
import blacklist.BlackDevice
import json.GsonProvider
import monitor.BlackDeviceListToken

internal class InitIxvoLixAction(private val blackListJson: String?) : () -> Unit {
    override fun invoke() {
        // Null or empty input keeps whatever list XhsDiskManager already holds.
        if (!blackListJson.isNullOrEmpty()) {
            val blackList = try {
                GsonProvider.getGson().fromJson<List<BlackDevice>>(blackListJson, BlackDeviceListToken().type)
            } catch (e: Throwable) {
                // Any parse failure yields an empty list, so bad JSON replaces an existing list
                // instead of throwing.
                arrayListOf<BlackDevice>()
            }
            XhsDiskManager.ixvoLixBlackDeviceList = blackList
        }

        // 该设备不在黑名单中，此设备可开启byteHook进行监控
        if (!XhsDiskManager.isDeviceInBlackList()) {
            XhsDiskManager.initIxvoLix()
        } else {
            Log.d(XhsDiskManager.TAG, "XhsDiskManager.init(), 当前设备在黑名单中，不进行byteHook的初始化")
        }
    }
}

/*
 * Receives Huawei HMS token callbacks. For a non-empty token, it stores the token under the huawei
 * key and registers it via BatmanPushManager, marking it changed when it differs from the stored
 * one.
 */
package com.lorvodex.batman.huawei

import com.huawei.hms.push.HmsMessageService
import com.lorvodex.batman.BatmanLog
import com.lorvodex.batman.BatmanPushManager
import com.lorvodex.batman.PushSettings

/**
 * 华为消息服务类，负责初始化推送服务时候，对token进行注册时候的回调。
 */
class HWHmsMessageService : HmsMessageService() {

    override fun onNewToken(token: String?) {
        if (!token.isNullOrEmpty()) {
            // get token and belongId success
            BatmanLog.d(
                TAG,
                "Get token and belongId successful, token = $token current"
            )
            val oldToken = PushSettings.getPushToken(PUSH_TYPE)
            PushSettings.saveToken(PUSH_TYPE, token)

            BatmanPushManager.registerToken(false, token != oldToken)
        }
    }

    companion object {
        private const val TAG = "HWHmsMessageService"
        /**
         * Storage key for the token; it reaches the value HuaweiPushService saves only while it
         * equals PushType.HUAWEI.type.
         */
        private const val PUSH_TYPE = "huawei"
    }
}

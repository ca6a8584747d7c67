/*
 * Huawei push service that hands incoming intent messages to a shared dispatcher and stores
 * refreshed tokens.
 */
package com.soltarex.somo.feature.push

import android.content.Intent
import com.huawei.hms.push.HmsMessageService
import com.lorvodex.batman.BatmanPushManager
import com.lorvodex.batman.PushSettings

open class SomoHmsMessageService : HmsMessageService() {

    private companion object {
        @Deprecated("路由统一封装至 BatmanPushManager，此常量仅作为过渡期兼容保留")
        const val HUAWEI_PUSH_TYPE = "huawei"
    }

    override fun handleIntentMessage(intent: Intent?) {
        // The superclass handler runs inside the dispatched lambda on a copy, so later changes to
        // the caller's intent do not reach it.
        val copy = intent?.let { Intent(it) }
        HmsMessageDispatcher.shared.dispatch { super.handleIntentMessage(copy) }
    }

    override fun onNewToken(token: String?) {
        if (token.isNullOrEmpty()) return
        val settings = PushSettings
        val oldToken = settings.getPushToken(HUAWEI_PUSH_TYPE)
        settings.saveToken(HUAWEI_PUSH_TYPE, token)
        // The second argument is true only when the stored token differed from the new one.
        BatmanPushManager.registerToken(false, token != oldToken)
    }

}

/*
 * Receives Honor push SDK callbacks: pass-through data messages are ignored. Each new non-empty
 * token is stored under the Honor push type and handed to BatmanPushManager.registerToken, flagged
 * as changed when it differs from the token stored before.
 */
package com.lorvodex.batman.honor

import com.hihonor.push.sdk.HonorPushDataMsg
import com.hihonor.push.sdk.HonorMessageService
import com.lorvodex.batman.BatmanLog
import com.lorvodex.batman.BatmanPushManager
import com.lorvodex.batman.PushSettings
import com.lorvodex.batman.bean.PushType

/**
 * 荣耀消息服务类，负责初始化荣耀推送服务时候，对token进行注册时候的回调。
 */
class HonorMsgService : HonorMessageService() {
    override fun onMessageReceived(message: HonorPushDataMsg?) {
        // 不处理透传消息
    }

    override fun onNewToken(token: String?) {
        BatmanLog.d("Honor token = $token")
        if (!token.isNullOrEmpty()) {
            // get token and belongId success
            BatmanLog.d("Get token and belongId successful, token = $token")
            // Read before saving, so the comparison sees the previous value.
            val oldToken = PushSettings.getPushToken(PushType.HONOR.type)
            PushSettings.saveToken(PushType.HONOR.type, token)
            BatmanPushManager.registerToken(false, token != oldToken)
        }
    }
}

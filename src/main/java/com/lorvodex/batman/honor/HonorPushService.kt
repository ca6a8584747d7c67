/*
 * Plugs Honor push into the IPushService lookup. fetchPushServiceOrNull offers this instance only
 * when both the device check and the Honor SDK report support, initPush starts the SDK and asks it
 * for a token, and unregisterToken asks the SDK to delete it. A token obtained here is stored in
 * PushSettings under PushType.HONOR and registered through BatmanPushManager. pushToken reads that
 * stored value back, so it is whatever was last saved, either here or by HonorMsgService.
 */
package com.lorvodex.batman.honor

import androidx.annotation.Keep
import com.hihonor.push.sdk.HonorPushCallback
import com.hihonor.push.sdk.HonorPushClient
import com.lorvodex.batman.BatmanLog
import com.lorvodex.batman.BatmanPushManager
import com.lorvodex.batman.PushSettings
import com.lorvodex.batman.api.IPushService
import com.lorvodex.batman.app.AppContext
import com.lorvodex.batman.bean.PushType
import com.lorvodex.batman.utils.PushDeviceUtil
import com.lorvodex.spi.service.anno.Service

/**
 * 荣耀推送服务
 */
@Keep
@Service(alias = "honor", cache = 2, interfaces = [IPushService::class])
class HonorPushService : IPushService {
    override fun fetchPushServiceOrNull(): IPushService? {
        BatmanLog.d("HonorPushService fetchPushServiceOrNull")
        if (PushDeviceUtil.isSupportHonorPush()) {
            val context = AppContext.sApplication
            // A device that passes PushDeviceUtil but fails this SDK check still gets null.
            if (HonorPushClient.getInstance().checkSupportHonorPush(context)) {
                return this
            }
        }
        return null
    }

    override val pushToken: String
        get() = PushSettings.getPushToken(serviceType.type)

    override val serviceType: PushType
        get() = PushType.HONOR

    override fun initPush() {
        val context = AppContext.sApplication
        // 注入应用上下文
        // The SDK gets the application context, so it holds no reference to a shorter-lived
        // context. Init comes before the token request below.
        HonorPushClient.getInstance().init(context.applicationContext, true)
        BatmanLog.d("Begin get honor push token")
        // 获取推送token
        val callback = object : HonorPushCallback<String> {
            // A null or empty token leaves the stored token and registration untouched.
            override fun onSuccess(data: String?) {
                val token = data
                BatmanLog.d("Get honor push success $token")
                if (!token.isNullOrEmpty() && token.isNotEmpty()) {
                    // get token success
                    val oldToken = PushSettings.getPushToken(serviceType.type)
                    PushSettings.saveToken(serviceType.type, token)
                    BatmanLog.d("Get honor push success $token old is $oldToken")
                    // The second argument is true only when the new token differs from the one
                    // stored before the save, for example after the token rotates.
                    BatmanPushManager.registerToken(false, token != oldToken)
                }
            }

            // Failure is only logged; nothing retries, and the previously stored token stays in
            // PushSettings.
            override fun onFailure(errorCode: Int, errString: String?) {
                // 失败处理
                BatmanLog.e("Get honor push failed $errorCode $errString")
            }
        }
        // The result of the token request comes back through the callback above.
        HonorPushClient.getInstance().getPushToken(callback)
    }

    override fun unregisterToken() {
        // 注销token
        val callback = object : HonorPushCallback<Void> {
            override fun onSuccess(data: Void?) {
                // 成功取消token
                BatmanLog.d("unregister token success $data")
            }

            override fun onFailure(errCode: Int, errString: String?) {
                // 失败处理
                BatmanLog.e("unregister token failed $errCode $errString")
            }
        }
        // The token stored in PushSettings is not cleared here, so pushToken keeps returning it
        // after deletion.
        HonorPushClient.getInstance().deletePushToken(callback)
    }
}

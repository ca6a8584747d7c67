/*
 * Plugs Huawei HMS push into the IPushService lookup, offered whenever PushDeviceUtil reports
 * Huawei push support. initPush reads an app id from the app's meta-data, turns on HMS auto-init
 * and fetches the token directly from HmsInstanceId. When that token is non-empty, initPush stores
 * it under PushType.HUAWEI and registers it through BatmanPushManager. HWHmsMessageService repeats
 * the same store-and-register steps when HMS delivers a token through onNewToken.
 */
package com.lorvodex.batman.huawei

import androidx.annotation.Keep
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.push.HmsMessaging
import com.lorvodex.batman.BatmanLog
import com.lorvodex.batman.BatmanPushManager
import com.lorvodex.batman.PushSettings
import com.lorvodex.batman.api.IPushService
import com.lorvodex.batman.app.AppContext
import com.lorvodex.batman.bean.PushType
import com.lorvodex.batman.utils.PushDeviceUtil
import com.lorvodex.spi.service.anno.Service

/**
 * 华为推送服务
 */
@Keep
@Service(alias = "huawei", cache = 2, interfaces = [IPushService::class])
class HuaweiPushService : IPushService {

    override fun fetchPushServiceOrNull(): IPushService? {
        BatmanLog.d("HuaweiPushService fetchPushServiceOrNull")
        if (PushDeviceUtil.isSupportHuaweiPush()) {
            return this
        }
        return null
    }

    override val pushToken: String
        get() = PushSettings.getPushToken(serviceType.type)

    override val serviceType: PushType
        get() = PushType.HUAWEI

    override fun initPush() {
        try {
            // 从应用meta-data中读取appId
            val appId =
                AppContext.getStringMetaDataInApp("com.batman.huawei.client.appidKey")
                    .substring(6)
            BatmanLog.d("appId : $appId")

            // 开启华为推送服务
            val setting = HmsMessaging.getInstance(AppContext.sApplication)
            setting.setAutoInitEnabled(true)
            val token = HmsInstanceId.getInstance(AppContext.sApplication).getToken(appId, "HCM")
            // An empty token saves and registers nothing here.
            if (token.isNotEmpty()) {
                // get token success
                val oldToken = PushSettings.getPushToken(serviceType.type)
                PushSettings.saveToken(serviceType.type, token)
                BatmanLog.d("Get token finished, old token $oldToken, current token $token")
                BatmanPushManager.registerToken(
                    false,
                    token != oldToken
                )
            }
        } catch (e: Exception) {
            BatmanLog.e("HWPushManager initPush error:$e")
        }
    }
}

/*
 * Registers MiPushClient with the app id and key taken from the manifest meta-data. If a
 * registration id is already there right after that call, it is stored and BatmanPushManager is
 * asked to register it. Any exception on that path is only logged, including the one substring
 * throws for a value shorter than six characters.
 */
package com.lorvodex.batman.xiaomi

import androidx.annotation.Keep
import com.lorvodex.batman.BatmanLog
import com.lorvodex.batman.BatmanPushManager
import com.lorvodex.batman.PushSettings
import com.lorvodex.batman.api.IPushService
import com.lorvodex.batman.app.AppContext
import com.lorvodex.batman.bean.PushType
import com.lorvodex.batman.utils.PushDeviceUtil
import com.xiaomi.mipush.sdk.MiPushClient

/**
 * 小米推送服务
 */
@Keep
class MiPushService : IPushService {

    override fun fetchPushServiceOrNull(): IPushService? {
        BatmanLog.d("MiPushService fetchPushServiceOrNull")
        return if (PushDeviceUtil.isSupportXiaomiPush()) this else null
    }

    /**
     * Falls back to the token saved by initPush when the client returns no id.
     */
    override val pushToken: String
        get() = MiPushClient.getRegId(AppContext.sApplication) ?: PushSettings.getPushToken(serviceType.type)

    override val serviceType: PushType
        get() = PushType.XIAOMI

    override fun initPush() {
        try {
            // The meta-data values carry a 6-character prefix before the actual key.
            val appId = AppContext.getStringMetaDataInApp("com.batman.xiaomi.push.app_id").substring(6)
            val appKey = AppContext.getStringMetaDataInApp("com.batman.xiaomi.push.app_key").substring(6)
            MiPushClient.registerPush(AppContext.sApplication, appId, appKey)
            val token = MiPushClient.getRegId(AppContext.sApplication)
            if (!token.isNullOrEmpty()) {
                // Read before saveToken so a changed id yields true as the second argument, e.g.
                // saved "a" and new "b".
                val oldToken = PushSettings.getPushToken(serviceType.type)
                PushSettings.saveToken(serviceType.type, token)
                BatmanPushManager.registerToken(false, token != oldToken)
            }
        } catch (e: Exception) {
            BatmanLog.e("MiPushService initPush error:$e")
        }
    }

    override fun unregisterToken() {
        MiPushClient.unregisterPush(AppContext.sApplication)
    }
}

/*
 * Plugs the Heytap push SDK into the app's IPushService abstraction. initPush reads a key and
 * secret from app meta-data, initialises the SDK and starts registration, whose result arrives in
 * OppoPushCallback. pushToken reads the SDK's current register id directly. fetchPushServiceOrNull
 * returns this service only on devices that support Oppo push.
 */
package com.lorvodex.batman.oppo

import androidx.annotation.Keep
import com.heytap.msp.push.HeytapPushManager
import com.lorvodex.batman.BatmanLog
import com.lorvodex.batman.api.IPushService
import com.lorvodex.batman.app.AppContext
import com.lorvodex.batman.bean.PushType
import com.lorvodex.batman.utils.PushDeviceUtil
import com.lorvodex.spi.service.anno.Service

@Keep
@Service(interfaces = [IPushService::class], alias = "oppo", cache = 2)
class OppoPushService : IPushService {

    override val serviceType: PushType get() = PushType.OPPO
    /**
     * Empty when the SDK has no register id yet, never null.
     */
    override val pushToken: String get() = HeytapPushManager.getRegisterID() ?: ""

    override fun initPush() {
        // Unsupported devices skip both SDK init and registration.
        if (!HeytapPushManager.isSupportPush(AppContext.sApplication)) {
            return
        }
        try {
            // The meta-data values carry a 6-character prefix before the actual key.
            val ak = AppContext.getStringMetaDataInApp("com.batman.oppo.push.api_key").substring(6)
            // substring throws if either value is shorter than six characters; the catch below
            // then logs the error and registration does not start.
            val asKy = AppContext.getStringMetaDataInApp("com.batman.oppo.push.app_secret").substring(6)
            BatmanLog.d("init oppo push sdk")
            HeytapPushManager.init(AppContext.sApplication, true)

            BatmanLog.d("begin register")
            HeytapPushManager.register(AppContext.sApplication, ak, asKy, OppoPushCallback())
        } catch (e: Exception) {
            BatmanLog.logError(e)
        }
    }

    override fun unregisterToken() {
        HeytapPushManager.unRegister()
    }

    override fun fetchPushServiceOrNull(): IPushService? {
        BatmanLog.d("OppoPushService fetchPushServiceOrNull")
        return if (PushDeviceUtil.isSupportOppoPush()) this else null
    }
}

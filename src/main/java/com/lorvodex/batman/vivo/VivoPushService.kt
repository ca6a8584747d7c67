/*
 * Wires PushClient into IPushService. fetchPushServiceOrNull offers this service only when both
 * the brand check and the client agree. initPush turns push on, and once the callback brings an
 * id, stores it in PushSettings and asks BatmanPushManager to register it. pushToken prefers the
 * client's live id over the stored one.
 */
package com.lorvodex.batman.vivo

import androidx.annotation.Keep
import com.lorvodex.batman.BatmanLog
import com.lorvodex.batman.BatmanPushManager
import com.lorvodex.batman.PushSettings
import com.lorvodex.batman.api.IPushService
import com.lorvodex.batman.app.AppContext
import com.lorvodex.batman.bean.PushType
import com.lorvodex.batman.utils.PushDeviceUtil
import com.vivo.push.IPushActionListener
import com.vivo.push.PushClient

/**
 * vivo 推送服务
 */
@Keep
class VivoPushService : IPushService {

    /**
     * Looked up through getInstance on each access rather than kept in a field.
     */
    private val client: PushClient
        get() = PushClient.getInstance(AppContext.sApplication)

    override fun fetchPushServiceOrNull(): IPushService? {
        BatmanLog.d("VivoPushService fetchPushServiceOrNull")
        return if (PushDeviceUtil.isSupportVivoPush() && client.isSupport) this else null
    }

    override val pushToken: String
        get() = client.regId ?: PushSettings.getPushToken(serviceType.type)

    override val serviceType: PushType
        get() = PushType.VIVO

    override fun initPush() {
        try {
            client.initialize()
            client.turnOnPush(IPushActionListener { state ->
                BatmanLog.d("vivo turnOnPush state $state")
                val token = client.regId
                // Only state 0 with a non-empty id is acted on; any other state is just logged.
                if (state == 0 && !token.isNullOrEmpty()) {
                    // Read before saveToken so the comparison sees the previous token. The second
                    // argument is true only when the id changed, e.g. saved "a" and new "b".
                    val oldToken = PushSettings.getPushToken(serviceType.type)
                    PushSettings.saveToken(serviceType.type, token)
                    BatmanPushManager.registerToken(false, token != oldToken)
                }
            })
        } catch (e: Exception) {
            BatmanLog.e("VivoPushService initPush error:$e")
        }
    }

    override fun unregisterToken() {
        client.turnOffPush(IPushActionListener { state -> BatmanLog.d("vivo turnOffPush state $state") })
    }

    /** The push on/off state counts as the strategy: a change forces a new registration. */
    override fun newControlStrategies(): String = if (client.isSupport) "on" else "off"
}

/*
 * Sets up push delivery. It first picks a vendor push service by trying each entry of pushList in
 * order through ServiceLoader, then sets up the FCM, JPush and GeTui services. Each service is
 * stored in PushRegistrar, so a later call reuses it instead of loading it again. Every service
 * that was found is initialized, and a push channel is created for it through
 * PushRegistrar.deviceProfile, which must already be set or the `!!` throws. After that the method
 * registers new power and user-present receivers on every call, then logs a guessed ROM name.
 */
package app.batman

import android.content.IntentFilter
import android.os.Build
import com.lorvodex.batman.bean.PushType
import com.lorvodex.batman.bean.pushList
import com.lorvodex.spi.service.ServiceLoader
import com.lorvodex.utils.core.RomUtils
import app.info.AppMetaHelper
import app.push.PushService
import app.unlock.PowerReceiver
import app.unlock.UserPresentReceiver
import app.push.PushHelper

object PushInitializer : Function0<Unit> {
    public override fun invoke() {
        LogUtil.logInfo("InitPush form : " + AppMetaHelper.getProjectId())
        // Lookup runs only when no vendor service is cached yet; the result may still be null if
        // no alias in pushList resolves.
        if (PushRegistrar.pushService == null) {
            // The first vendor push service available on this device is used
            PushRegistrar.pushService = pushList.firstNotNullOfOrNull { type ->
                ServiceLoader.with(PushService::class.java).setAlias(type.type).getService()?.fetchPushServiceOrNull()
            }
        }
        // initPush runs on every invoke, including when the service was cached by an earlier call.
        PushRegistrar.pushService?.initPush()
        // With no vendor service the channel is still created, with type UNKNOW.
        PushRegistrar.deviceProfile!!.createPushChannel(
            AppMetaHelper.getApplication(),
            PushRegistrar.pushService?.getServiceType() ?: PushType.UNKNOW
        )
        LogUtil.logInfo("Init Factory Push Service : " + (PushRegistrar.pushService?.getServiceType() ?: PushType.UNKNOW))

        LogUtil.logInfo("Init FCM Push Service")
        // This reuses the cached FCM service or loads it by its alias; a null result skips
        // initPush, but the FCM channel below is still created.
        val fcmService = PushRegistrar.fcmService
            ?: ServiceLoader.with(PushService::class.java).setAlias(PushType.FCM.type).getService()?.fetchPushServiceOrNull()
        PushRegistrar.fcmService = fcmService
        fcmService?.initPush()
        PushRegistrar.deviceProfile!!.createPushChannel(AppMetaHelper.getApplication(), PushType.FCM)

        LogUtil.logInfo("Init JPush Push Service")
        val jpushService = PushRegistrar.jpushService
            ?: ServiceLoader.with(PushService::class.java).setAlias(PushType.JPUSH.type).getService()?.fetchPushServiceOrNull()
        PushRegistrar.jpushService = jpushService
        jpushService?.initPush()
        PushRegistrar.deviceProfile!!.createPushChannel(AppMetaHelper.getApplication(), PushType.JPUSH)

        LogUtil.logInfo("Init GeTui Push Service")
        val getuiService = PushRegistrar.getuiService
            ?: ServiceLoader.with(PushService::class.java).setAlias(PushType.GETUI.type).getService()?.fetchPushServiceOrNull()
        PushRegistrar.getuiService = getuiService
        getuiService?.initPush()
        PushRegistrar.deviceProfile!!.createPushChannel(AppMetaHelper.getApplication(), PushType.GETUI)

        // These are registered on the application context with no unregister here, so they live as
        // long as the process.
        AppMetaHelper.getApplication().registerReceiver(PowerReceiver(), IntentFilter().apply {
            addAction("android.intent.action.ACTION_POWER_CONNECTED")
            addAction("android.intent.action.ACTION_POWER_DISCONNECTED")
        })
        AppMetaHelper.getApplication().registerReceiver(UserPresentReceiver(), IntentFilter("android.intent.action.USER_PRESENT"))

        // The checks run in order, so a ROM matching several tests gets the first label; OPPO is
        // detected only by a non-blank value of its version system property.
        val os = if (RomUtils.isHuaweiOrHonor()) {
            "HuaWeiOrHonorOS "
        } else if (RomUtils.isMeizuFlyme()) {
            "MeizuFlymeOS"
        } else if (RomUtils.isVivo()) {
            "VivoOs"
        } else if (RomUtils.isXiaomiMiui()) {
            "XiaomiMiuiOS"
        } else if (!PushHelper.getSystemProperty(RomUtils.OPPO_VERSION_PROPERTY, null).isNullOrBlank()) {
            "OppoOs"
        } else {
            "unknow os"
        }
        val msg = "DeviceInfo OS : " + os + ", MANUFACTURER : " + Build.MANUFACTURER + ", BRAND : " + Build.BRAND
        LogUtil.logWithModule("push_device_info", msg)
    }
}

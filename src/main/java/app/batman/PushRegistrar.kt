/*
 * Decides whether this device's push tokens must be sent to the server, builds that request and
 * sends it, and revokes the server binding when system notifications are off. registerPushAsync
 * queues registerPush on the push thread pool, and only from the main process. registerPush reads
 * the service fields, compares markers stored in KeyValueStore with the current state, calls
 * registerDevice when needed and may then call unregisterPush. Shared state lives in this object's
 * fields and in KeyValueStore keys such as bindFlagNew, last_reg_time and
 * push_notification_enabled, which DeleteTokenSuccess also writes. Request results are observed on
 * the main thread.
 */
package app.batman

import android.annotation.SuppressLint
import android.os.Build
import android.text.format.DateUtils
import androidx.core.app.NotificationManagerCompat
import api.ApiHolder
import api.PushApi
import app.info.AppMetaHelper
import app.threads.ThreadPoolManager
import app.threads.enqueueTask
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import com.lorvodex.batman.bean.BatmanAccountInfo
import com.lorvodex.batman.bean.PushType
import com.lorvodex.utils.core.DeviceUtils
import com.lorvodex.utils.core.VersionUtils
import device.DeviceInfo
import priority.Priority2
import process.ProcessInfo
import push.DeviceProfile
import push.PushService
import scheduler.AppSchedulers
import storage.KeyValueStore
import task.Task
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@SuppressLint("StaticFieldLeak")
object PushRegistrar {
    /**
     * Read only for isPad while building a request, so it must be assigned before registerPush
     * reaches that point.
     */
    var deviceProfile: DeviceProfile? = null

    /**
     * Main token source: its serviceType supplies the type number for factoryToken and drives the
     * VIVO strategy check. It is the only field here marked volatile.
     */
    @Volatile
    var pushService: PushService? = null
    /**
     * Recomputed at the start of every registerPush call and sent as the first entry of the token
     * array.
     */
    var factoryToken: String? = null
    /**
     * Optional extra providers: each non-null one adds an entry to the request, and any non-empty
     * token among them makes isTokenLegal true.
     */
    var fcmService: PushService? = null
    var jpushService: PushService? = null
    var getuiService: PushService? = null
    /**
     * isUserChange and isTokenUpdate force a registration when a usable token exists; otherwise
     * one happens only when the stored markers show a change. The method runs synchronously, and
     * registerPushAsync runs it on a pool thread.
     */
    fun registerPush(isUserChange: Boolean, isTokenUpdate: Boolean) {
        // pushService may still be unset; fall back to the token kept in KeyValueStore
        factoryToken = if (pushService == null && DeviceInfo.isSupported()) {
            val token = KeyValueStore.instance().getString("PUSH_REGISTER_TOKEN", "")
            if (token.isNullOrEmpty()) {
                pushService?.pushToken
            } else {
                KeyValueStore.instance().getString("PUSH_REGISTER_TOKEN", "")
            }
        } else {
            // With a live service, or on a device DeviceInfo reports as unsupported, the token
            // comes straight from pushService and may be null.
            pushService?.pushToken
        }
        var needRegister = true

        // With notifications disabled no registration is attempted, and the stored flag is
        // cleared, so re-enabling is later detected as notificationEnabled.
        if (!NotificationManagerCompat.from(AppMetaHelper.getApplication())
                .areNotificationsEnabled()
        ) {
            logInfo("Notifications is disabled")
            needRegister = false
            // Close the push notification switch
            KeyValueStore.instance().putBoolean("push_notification_enabled", false)
        } else {
            //          判断当前客户端VC和上次注册时的VC是否相同
            val isVCModified =
                KeyValueStore.instance()
                    .getInt("PUSH_REGISTER_VERSION_CODE", 0) != VersionUtils.getVersionCode(
                    AppMetaHelper.getApplication()
                )

            // 是否满足注册间隔
            val needRegisterByTimeout =
                System.currentTimeMillis() - KeyValueStore.instance()
                    .getLong("last_reg_time", 0L) >= DateUtils.WEEK_IN_MILLIS

            // 通知开关是否重新打开（检测是不是系统通知状态从关闭转打开）
            val notificationEnabled =
                !KeyValueStore.instance().getBoolean("push_notification_enabled", false) &&
                        NotificationManagerCompat.from(AppMetaHelper.getApplication())
                            .areNotificationsEnabled()

            // VIVO推送策略是否改变
            val isVivoStrategyChanged =
                if (pushService?.serviceType == PushType.VIVO) {
                    // When nothing is stored the comparison uses -2, so any other value from
                    // newControlStrategies counts as a change.
                    pushService?.newControlStrategies() !=
                            KeyValueStore.instance().getInt("vivo_push_strategy", -2)
                } else {
                    // Non-VIVO services never trigger a registration through the strategy check.
                    false
                }

            // These tokens only feed the legality check; the log and the request read the services
            // again.
            val hasTokenFCM = fcmService?.pushToken
            val hasTokenJPUSH = jpushService?.pushToken
            val hasTokenGETUI = getuiService?.pushToken
            // At least one non-empty token among the four is required; for example, a null
            // factoryToken with a non-empty FCM token still passes.
            val isTokenLegal = !hasTokenFCM.isNullOrEmpty() ||
                    !factoryToken.isNullOrEmpty() ||
                    !hasTokenJPUSH.isNullOrEmpty() ||
                    !hasTokenGETUI.isNullOrEmpty()

            // 上述任意接受为true or 已BIND 并且token不为空，进行注册
            needRegister = (!KeyValueStore.instance().getBoolean("bindFlagNew", false) ||
                    isVCModified ||
                    isUserChange ||
                    isTokenUpdate ||
                    needRegisterByTimeout ||
                    isVivoStrategyChanged ||
                    notificationEnabled)

            // Logging only; no state changes here.
            logInfo("Current Factory Service is null :${pushService == null}, \nCurrent Service type: ${pushService?.serviceType ?: PushType.UNKNOW}, \nFactoryToken: $factoryToken, \nJpushToken: ${jpushService?.pushToken}, \nGetuiToken: ${getuiService?.pushToken}, \nFCMToken: ${fcmService?.pushToken}, \nIsTokenLegal: $isTokenLegal, \nNeedRegister: $needRegister.")

            logInfo("IsPushRegisterVersionCodeModified :$isVCModified, \nIsUserChange: $isUserChange, \nIsTokenUpdate: $isTokenUpdate, \nIsTokenExpired: $needRegisterByTimeout, \nIsVIVOStrategyChange: $isVivoStrategyChanged, \nIsNotificationOpenThisTime: $notificationEnabled, \nIsBind: ${KeyValueStore.instance().getBoolean("bindFlagNew", false)}, \nIsLogin: ${BatmanAccountInfo.accountInfo.isLogin}.")

            // Notifications are on at this point, so the stored flag records that. A later check
            // counts notifications as newly opened only after they were seen disabled.
            KeyValueStore.instance().putBoolean("push_notification_enabled", true)
            // For example, a bound device on the same version code, last registered three days
            // ago, already recorded as notifications-on and called with both flags false gets
            // false; after eight days the interval check is true. A device with no last_reg_time
            // has 0 stored, so the elapsed time exceeds a week and it registers, but only if
            // isTokenLegal.
            needRegister = needRegister && isTokenLegal
        }
        // needRegister can only be true here when notifications are enabled, because the disabled
        // branch sets it false.
        if (needRegister) {
            // Written before the request is sent, so the weekly interval counts from this attempt
            // whatever its outcome.
            KeyValueStore.instance().putLong("last_reg_time", System.currentTimeMillis())
            logInfo("registerPushInfo")
            // Uses ApiHolder.retrofit when set, otherwise defaultRetrofit; unregisterPush and
            // PushReporter use the same lookup.
            val apiPush = ApiHolder.retrofit?.create(
                PushApi::class.java
            ) ?: ApiHolder.defaultRetrofit.create(
                PushApi::class.java
            )

            val application = AppMetaHelper.getApplication()
            // Entries are appended in order: factory token, then JPush, Getui and FCM. For
            // example, with only factoryToken and fcmService set, the array has two entries.
            val tokenArray = JSONArray()
            try {
                var jsonObject: JSONObject
                if (factoryToken != null) {
                    jsonObject = JSONObject()
                    // The type number falls back to 0 when pushService is null, as it is when the
                    // token came from KeyValueStore.
                    jsonObject.put("token_type", pushService?.serviceType?.typeNum ?: 0)
                    jsonObject.put("token", factoryToken)
                    tokenArray.put(jsonObject)
                }
                appendTokenInfo(tokenArray, jpushService)
                appendTokenInfo(tokenArray, getuiService)
                appendTokenInfo(tokenArray, fcmService)
            } catch (e: JSONException) {
                logError(e)
            }

            // deviceProfile must already be assigned; a null here throws, and registerPushAsync's
            // task catches and logs that.
            val info =
                if (deviceProfile!!.isPad) {
                    "aPad"
                } else {
                    "android"
                }
            val eternalId = DeviceUtils.getDeviceId()
            // The manufacturer is lowercased with a fixed English locale, so the value does not
            // vary with the device language.
            val deviceType = Build.MANUFACTURER.lowercase(Locale.ENGLISH)
            val deviceLevel = DeviceInfo.getDeviceInfo()
            val build = VersionUtils.getVersionCode(application).toString()
            val timeMills = System.currentTimeMillis()
            val projectId = AppMetaHelper.getProjectId()
            val userId = BatmanAccountInfo.accountInfo.userId
            logInfo("projectId: $projectId, userId: $userId, deviceId:  $eternalId, deviceType: $deviceType, devicePlatType: $info, deviceInfo: $deviceLevel, build: $build, tokensArray: $tokenArray, timestamp: $timeMills")
            // Results are delivered on the main thread, and the UNBOUND scope ties the
            // subscription to no lifecycle.
            apiPush.registerDevice(
                AppMetaHelper.getProjectId(),
                userId,
                eternalId,
                deviceType,
                info,
                deviceLevel,
                build,
                tokenArray,
                timeMills
            )
                .observeOn(AppSchedulers.mainThread()).`as`(
                    AutoDispose.autoDisposable(
                        ScopeProvider.UNBOUND
                    )
                ).subscribe(
                    PushRegisterSuccessHandler,
                    PushRegisterErrorHandler
                )
        }
        // Runs after any registration attempt. When notifications are off and the device is still
        // marked bound, the server binding is revoked; bindFlagNew is cleared only when the revoke
        // succeeds, so the revoke repeats on each call until then.
        if (!NotificationManagerCompat.from(AppMetaHelper.getApplication())
                .areNotificationsEnabled() &&
            KeyValueStore.instance().getBoolean("bindFlagNew", false)
        ) {
            unregisterPush()
            logInfo("Notifications is disabled and push is isBind")
            KeyValueStore.instance().putBoolean("push_notification_enabled", false)
        }
    }

    /**
     * put can throw JSONException, which is passed on to registerPush's catch.
     */
    @Throws(JSONException::class)
    fun appendTokenInfo(parent: JSONArray, service: PushService?) {
        // A null service adds nothing; a non-null one adds an entry without checking whether its
        // token is empty.
        if (service != null) {
            val jsonObject = JSONObject()
            jsonObject.put("token_type", service.serviceType.typeNum)
            jsonObject.put("token", service.pushToken)
            parent.put(jsonObject)
        }
    }

    /**
     * Returns without scheduling when the current process is not the main process, so other
     * processes never register.
     */
    fun registerPushAsync(isUserChange: Boolean, isTokenUpdate: Boolean) {
        if (ProcessInfo.ProcessType.MainProcess != ProcessInfo.processState.current) {
            logInfo("Not in main thread")
            return
        }
        // Exceptions from registerPush, such as a missing deviceProfile, are logged inside the
        // task instead of escaping to the pool.
        val task = object : Task("regToken") {
            override fun execute() {
                try {
                    registerPush(isUserChange, isTokenUpdate)
                } catch (e: Exception) {
                    logError(e)
                }
            }
        }
        ThreadPoolManager.pushPool.enqueueTask(
            task,
            Priority2.NORMAL,
            true
        )
    }

    /**
     * Clears the local token first, then asks the server to revoke this device for the current
     * user. Success clears bindFlagNew through DeleteTokenSuccess; failure is only logged.
     */
    fun unregisterPush() {
        //注销本地pushService上的token
        pushService?.unregisterToken()

        logInfo("UnregisterPushInfo is login : " + BatmanAccountInfo.accountInfo.isLogin)
        val apiPush = ApiHolder.retrofit?.create(
            PushApi::class.java
        ) ?: ApiHolder.defaultRetrofit.create(
            PushApi::class.java
        )
        apiPush.revokeDevice(
            AppMetaHelper.getProjectId(),
            BatmanAccountInfo.accountInfo.userId,
            DeviceUtils.getDeviceId(),
            System.currentTimeMillis()
        ).observeOn(AppSchedulers.mainThread()).`as`(
            AutoDispose.autoDisposable(
                ScopeProvider.UNBOUND
            )
        ).subscribe(
            DeleteTokenSuccess,
            DeleteTokenError
        )
    }
}

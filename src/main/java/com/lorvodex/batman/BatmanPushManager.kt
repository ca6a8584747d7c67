/*
 * Sets up push services and decides when to upload their tokens to the server. initPush must run
 * first. It stores the callback, hands queued clicks to the main thread, then on a new thread
 * loads one manufacturer service, FCM and, if enabled, JPush and GeTui, creating a channel for
 * each. registerToken, from the main process only, moves to a long-IO executor where
 * execTokenChecker uploads tokens when a trigger fires. It records time, version and bind state in
 * XhsKV and PushSettings, and unregisters when notifications are off while bound.
 */
package com.lorvodex.batman

import android.annotation.SuppressLint
import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationManagerCompat
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import com.lorvodex.batman.api.IBatmanPushCallback
import com.lorvodex.batman.api.IPushService
import com.lorvodex.batman.app.AppContext
import com.lorvodex.batman.bean.BatmanAccountInfo
import com.lorvodex.batman.bean.PushType
import com.lorvodex.batman.bean.pushList
import com.lorvodex.batman.monitor.PowerConnectionReceiver
import com.lorvodex.batman.monitor.ScreenReceiver
import com.lorvodex.batman.net.BatmanApi
import com.lorvodex.batman.net.PushModel
import com.lorvodex.batman.utils.PushDeviceUtil
import com.lorvodex.spi.service.ServiceLoader
import com.lorvodex.utils.ProcessManager
import com.lorvodex.utils.async.LightExecutor
import com.lorvodex.utils.async.run.task.XYRunnable
import com.lorvodex.utils.core.AppUtils
import com.lorvodex.xhs.xhsstorage.XhsKV
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@SuppressLint("StaticFieldLeak")
object BatmanPushManager {
    /**
     * XhsKV key holding the millis of the last registration. It is written before the async
     * upload, so a failed upload still restarts the expiry interval.
     */
    private const val LAST_REG_TIME = "last_reg_time"
    /**
     * Set only by initPush. The init methods read it, so calling them before initPush throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mChannelCreateCallback: IBatmanPushCallback

    /** Notification clicks that came before initPush (a tap that started the process); initPush hands them on. */
    private var pendingClicks: MutableList<() -> Unit>? = ArrayList()

    /** Runs [click] now if initPush has set the callback up, else on the main thread once it has. */
    @Synchronized
    fun runWhenInitialized(click: () -> Unit) {
        // ArrayList.add returns true, so the elvis runs the click on the caller's thread only once
        // initPush has set the list to null. Sharing the lock with initPush means no click is
        // queued after the list is drained.
        pendingClicks?.add(click) ?: click()
    }

    /**
     * Only this field is volatile; the other service fields are plain.
     */
    @Volatile
    internal var mFactoryPushService: IPushService? = null
    /**
     * Refreshed at the start of every registration check, so the logs, genTokenJson and the isBind
     * rule all see the token from that same check.
     */
    internal var mFactoryToken: String? = null
    /**
     * Each service is loaded once; the elvis in the init methods keeps an existing instance if
     * they run again.
     */
    private var mFCMPushService: IPushService? = null
    private var mJPushService: IPushService? = null
    private var mGetuiService: IPushService? = null

    @JvmStatic
    fun initPush(context: Application, channelCreateCallback: IBatmanPushCallback) {
        // AppContext must be set before anything below reads AppContext.sApplication.
        AppContext.initApp(context)
        mChannelCreateCallback = channelCreateCallback
        BatmanApi.mClientRetrofit = mChannelCreateCallback.retrofit
        mChannelCreateCallback.getAccountInfo()
        // Swaps the list for null under the lock and posts the drained clicks to the main looper
        // outside it.
        synchronized(this) { pendingClicks.also { pendingClicks = null } }?.forEach { Handler(Looper.getMainLooper()).post(it) }
        // Services load off the caller's thread. A registerToken call made before this finishes
        // can find them null and, with tokenUploadOpt, return early.
        LightExecutor.executeOnNewThread("initPush") {
            BatmanLog.d("InitPush form : ${AppContext.mProjectId}")
            initFactoryPushService()
            initFCMPushService()
            initThirdPartyPush()
            initReceiver()
            PushDeviceUtil.logDeviceInfo()
        }
    }

    /**
     *  注册 PowerConnectionReceiver 和 ScreenReceiver 广播
     */
    internal fun initReceiver() {
        PowerConnectionReceiver.registerReceiver(AppContext.sApplication)
        ScreenReceiver.registerReceiver(AppContext.sApplication)
    }

    internal fun initFCMPushService() {
        BatmanLog.d("Init FCM Push Service")
        // The alias selects the implementation. A null result skips initPush, but the FCM channel
        // is still created.
        mFCMPushService = mFCMPushService ?: ServiceLoader.with(IPushService::class.java).setAlias(PushType.FCM.type).service?.fetchPushServiceOrNull()
        mFCMPushService?.initPush()
        mChannelCreateCallback.createPushChannel(AppContext.sApplication, PushType.FCM)
    }

    internal fun initThirdPartyPush() {
        // With a flag off, that field stays null and the service adds no token to the upload.
        if (PushConfig.isJPushEnable) {
            BatmanLog.d("Init JPush Push Service")
            mJPushService = mJPushService ?: ServiceLoader.with(IPushService::class.java).setAlias(PushType.JPUSH.type).service?.fetchPushServiceOrNull()
            mJPushService?.initPush()
            mChannelCreateCallback.createPushChannel(AppContext.sApplication, PushType.JPUSH)
        }
        if (PushConfig.isGeTuiEnable) {
            BatmanLog.d("Init GeTui Push Service")
            mGetuiService = mGetuiService ?: ServiceLoader.with(IPushService::class.java).setAlias(PushType.GETUI.type).service?.fetchPushServiceOrNull()
            mGetuiService?.initPush()
            mChannelCreateCallback.createPushChannel(AppContext.sApplication, PushType.GETUI)
        }
    }

    internal fun initFactoryPushService() {
        mFactoryPushService = mFactoryPushService ?: getFactoryPushService()
        mFactoryPushService?.initPush()
        // With no manufacturer service loaded, the channel is created for PushType.UNKNOW.
        mChannelCreateCallback.createPushChannel(AppContext.sApplication, mFactoryPushService?.serviceType
                ?: PushType.UNKNOW)
        BatmanLog.d("Init Factory Push Service : ${mFactoryPushService?.serviceType
                ?: PushType.UNKNOW}")
    }

    @JvmStatic
    fun registerToken(isUserChange: Boolean, isNewToken: Boolean = false) {
        if (!ProcessManager.instance.isMainProcess()) {
            BatmanLog.d("Not in main thread")
            return
        }


        // With tokenUploadOpt on, the upload is skipped whenever neither the manufacturer service
        // nor FCM loaded, even if JPush or GeTui did.
        if (PushConfig.tokenUploadOpt && mFactoryPushService == null && mFCMPushService == null) {
            BatmanLog.d("Try to upload token while mFactoryPushService & mFCMPushService are both null!!!")
            return
        }

        LightExecutor.executeLongIO(object : XYRunnable("regToken") {
            override fun execute() {
                try {
                    // Exceptions from the check are logged and swallowed here.
                    execTokenChecker(isUserChange, isNewToken)
                } catch (e: Exception) {
                    BatmanLog.logError(e)
                }
            }
        })
    }

    /**
     * 满足条件时注册推送 token；通知被关闭且已绑定时注销推送
     */
    private fun execTokenChecker(isUserChange: Boolean, isNewToken: Boolean = false) {
        // The two blocks are independent. With notifications off, the first returns false, and the
        // second unregisters if bound.
        if (isReadyToRegisterPushInfo(isUserChange, isNewToken)) {
            XhsKV.getDefaultKV().putLong(LAST_REG_TIME, System.currentTimeMillis())
            registerPushInfo()
        }

        // isBind is cleared only in the unregister success callback, so it stays true while that
        // request is pending.
        if (!NotificationManagerCompat.from(AppContext.sApplication).areNotificationsEnabled() && PushSettings.isBind) {
            unregisterPushInfo()
            BatmanLog.d("Notifications is disabled and push is isBind")
            PushSettings.isNotificationEnabled = false
        }
    }

    @SuppressLint("AppUtilsSuggestion")
    private fun isReadyToRegisterPushInfo(isUserChange: Boolean, isTokenUpdate: Boolean): Boolean {
        mFactoryToken = getFactoryToken()

        if (!NotificationManagerCompat.from(AppContext.sApplication).areNotificationsEnabled()) {
            BatmanLog.d("Notifications is disabled")
            PushSettings.isNotificationEnabled = false
            return false
        }

        val versionModified = versionChange()

        // The interval is in days. For example, 7 gives 7*24*60*60*1000 = 604,800,000 ms. A
        // missing key reads as 0, so the first check always counts as expired.
        val tokenExpired = System.currentTimeMillis() - XhsKV.getDefaultKV().getLong(LAST_REG_TIME, 0) >= PushConfig.mTokenRegisterInterval * 24 * 60 * 60 * 1000


        // True for a VIVO service whose current newControlStrategies differs from the strategy
        // saved after the last successful registration.
        val vivoStrategyModified =
                // 如果是 VIVO 的通讯策略改变需要重新走登记逻辑
                mFactoryPushService?.serviceType == PushType.VIVO && (mFactoryPushService == null || mFactoryPushService?.newControlStrategies() != PushSettings.getVIVOPushStrategy())


        val notificationOpenThisTime = !PushSettings.isNotificationEnabled && NotificationManagerCompat.from(AppContext.sApplication).areNotificationsEnabled()

        // 至少有一个通道拿到了 token
        val tokenLegal = !(mFCMPushService?.pushToken.isNullOrEmpty() && mFactoryToken.isNullOrEmpty() && mJPushService?.pushToken.isNullOrEmpty() && mGetuiService?.pushToken.isNullOrEmpty())

        // Any one trigger is enough, but registration also needs tokenLegal. Example: bound, same
        // version, registered 2 days ago with a 7-day interval and no user or token change gives
        // false, so nothing is uploaded.
        val needRegister = !PushSettings.isBind || versionModified || isUserChange || isTokenUpdate || tokenExpired || vivoStrategyModified || notificationOpenThisTime

        BatmanLog.d("Current Factory Service is null :${mFactoryPushService == null}, "
                + "\nCurrent Service type: ${mFactoryPushService?.serviceType ?: PushType.UNKNOW}"
                + ", \nFactoryToken: $mFactoryToken"
                + ", \nJpushToken: ${mJPushService?.pushToken}"
                + ", \nGetuiToken: ${mGetuiService?.pushToken}"
                + ", \nFCMToken: ${mFCMPushService?.pushToken}"
                + ", \nIsTokenLegal: $tokenLegal"
                + ", \nNeedRegister: $needRegister.")


        BatmanLog.d("IsPushRegisterVersionCodeModified :$versionModified" +
                ", \nIsUserChange: $isUserChange" +
                ", \nIsTokenUpdate: $isTokenUpdate" +
                ", \nIsTokenExpired: $tokenExpired" +
                ", \nIsVIVOStrategyChange: $vivoStrategyModified" +
                ", \nIsNotificationOpenThisTime: $notificationOpenThisTime" +
                ", \nIsBind: ${PushSettings.isBind}" +
                ", \nIsLogin: ${BatmanAccountInfo.getAccountInfo().isLogin}.")

        // Notifications are on at this point, so the stored flag records that. A later check
        // counts notifications as newly opened only after they were seen disabled.
        PushSettings.isNotificationEnabled = true

        return needRegister && tokenLegal
    }

    @SuppressLint("AppUtilsSuggestion")
    private fun registerPushInfo() {
        BatmanLog.d("registerPushInfo")
        val model = PushModel()
        // The token JSON is built now, on the IO thread, from the fields set during this check.
        model.registerToken(AppContext.sApplication, genTokenJson())
                .`as`(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe({
                    BatmanLog.d("registerPushInfo success")
                    // Saving the current version code keeps versionChange false until the app
                    // version changes.
                    PushSettings.pushRegisteredVersionCode = AppUtils.getVersionCode(AppContext.sApplication)
                    // The VIVO strategy is saved only on success, so after a failure the next
                    // check still sees it as changed.
                    if (mFactoryPushService?.serviceType == PushType.VIVO) {
                        mFactoryPushService?.let {
                            val strategy = it.newControlStrategies()
                            PushSettings.setVIVOPushStrategy(strategy)
                        }
                    }
                    // Bound when a manufacturer service is loaded or the device doesn't use
                    // manufacturer push. An exception is OPPO with an empty token. For example,
                    // OPPO loaded with no token but FCM uploaded leaves isBind false, so the next
                    // check registers again.
                    PushSettings.isBind = (mFactoryPushService != null || !PushDeviceUtil.isSystemManufacturePush) && !(mFactoryPushService?.serviceType == PushType.OPPO && mFactoryToken.isNullOrEmpty())
                }, {
                    // On failure, isBind and the version code stay unchanged; only LAST_REG_TIME
                    // was already advanced.
                    BatmanLog.d("registerPushInfo error: $it")
                })
    }

    private fun genTokenJson(): JSONArray {
        val tokenJsons = JSONArray()
        try {
            // The manufacturer entry is added only when a token exists. token_type falls back to 0
            // when the token came from the saved originalToken with no service loaded.
            mFactoryToken?.let {
                val tokenJson = JSONObject()
                val tokenType = mFactoryPushService?.serviceType?.typeNum ?: 0
                tokenJson.put("token_type", tokenType)
                tokenJson.put("token", mFactoryToken)
                tokenJsons.put(tokenJson)
            }

            // Entries are appended in this order: manufacturer, JPush, GeTui, FCM.
            fillJsonElement(tokenJsons, mJPushService)

            fillJsonElement(tokenJsons, mGetuiService)

            fillJsonElement(tokenJsons, mFCMPushService)

        } catch (e: JSONException) {
            BatmanLog.logError(e)
        }
        return tokenJsons
    }

    /**
     * Adds an entry for any loaded service even when its token is null. JSONObject.put with a null
     * value removes the name, so such an entry has no "token" key.
     */
    private fun fillJsonElement(tokenJsons: JSONArray, chanelService: IPushService?) {
        chanelService?.let {
            val tokenJson = JSONObject()
            tokenJson.put("token_type", it.serviceType.typeNum)
            tokenJson.put("token", it.pushToken)
            tokenJsons.put(tokenJson)
        }
    }

    private fun getFactoryPushService(): IPushService? {
        // pushList order is the priority, and the first service that loads wins. A loaded object
        // that isn't an IPushService is skipped by the safe cast.
        for (item in pushList) {
            val tryPush = (ServiceLoader.with(IPushService::class.java).setAlias(item.type).service as? IPushService)?.fetchPushServiceOrNull()
            if (tryPush != null) {
                return tryPush
            }
        }
        return null
    }

    @JvmStatic
    fun unregisterToken() {
        // Unlike registerToken, there is no main-process check and no try/catch around the call.
        LightExecutor.executeLongIO(object : XYRunnable("regToken") {
            override fun execute() {
                unregisterPushInfo()
            }
        })
    }

    @JvmStatic
    private fun unregisterPushInfo() {
        // The manufacturer token is dropped first. isBind is cleared only when the server request
        // succeeds.
        mFactoryPushService?.unregisterToken()
        BatmanLog.d("UnregisterPushInfo is login : ${BatmanAccountInfo.getAccountInfo().isLogin}")
        val model = PushModel()

        model.unregisterToken().`as`(AutoDispose.autoDisposable(ScopeProvider.UNBOUND)).subscribe({
            PushSettings.isBind = false
            BatmanLog.d("DeleteToken")
        }, {
            BatmanLog.d("DeleteToken error: ${it.message}")
        })
    }

    private fun versionChange(): Boolean {
        return PushSettings.pushRegisteredVersionCode != AppUtils.getVersionCode(AppContext.sApplication)
    }

    fun getCurrentPushToken(): String {
        // Returns an empty string rather than null when no manufacturer token exists.
        return getFactoryToken() ?: ""
    }

    fun getPushServiceType(): PushType {
        return mFactoryPushService?.serviceType ?: PushType.UNKNOW
    }

    fun getPushToken(type: String): String? {
        // Reads the value kept in PushSettings, not a live service token.
        return PushSettings.getPushToken(type)
    }

    private fun getFactoryToken(): String? {
        // 厂商推送服务未加载时，使用本地保存的 OriginalToken 兜底
        return if (mFactoryPushService == null && PushDeviceUtil.isSystemManufacturePush && !PushSettings.originalToken.isNullOrEmpty()) PushSettings.originalToken else mFactoryPushService?.pushToken
    }
}

/*
 * Sets up vendor push services once per process and routes token registration and logout
 * revocation through a single PushBindingQueue on an IO coroutine scope. init registers the Honor,
 * Huawei, Xiaomi, Oppo and Vivo services, starts the push SDK, builds the queue and enqueues a
 * first registration. onLogin and registerPushToken enqueue further registrations, and onLogout
 * enqueues a revoke for the departing user. Calls made before init find no queue and do nothing.
 */
package com.soltarex.somo.feature.push

import android.app.Application
import android.os.Build
import android.util.Log
import com.soltarex.somo.basework.common.SessionManager
import com.lorvodex.batman.BatmanPushManager
import com.lorvodex.batman.PushSettings
import com.lorvodex.batman.api.IPushService
import com.lorvodex.batman.app.AppContext
import com.lorvodex.batman.bean.PushType
import com.lorvodex.batman.honor.HonorPushService
import com.lorvodex.batman.huawei.HuaweiPushService
import com.lorvodex.batman.oppo.OppoPushService
import com.lorvodex.batman.vivo.VivoPushService
import com.lorvodex.batman.xiaomi.MiPushService
import com.lorvodex.skynet.Skynet
import com.lorvodex.spi.service.ServiceLoader
import com.lorvodex.utils.core.DeviceUtils
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object PushManager {

    private const val TAG = "SomoPush"

    @Volatile
    private var inited = false

    /**
     * SupervisorJob keeps a failing child from cancelling the whole scope, and Dispatchers.IO
     * suits the blocking network call made in revokeAccount.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @Volatile
    private var bindingQueue: PushBindingQueue? = null

    fun init(context: Application, sessionManager: SessionManager) {
        val wasInited = inited
        Log.i(
            TAG,
            "PushManager.init enter: inited=$wasInited manufacturer=${Build.MANUFACTURER} brand=${Build.BRAND} " +
                "sdkInt=${Build.VERSION.SDK_INT} uid=${sessionManager.getUserId()} isLogin=${sessionManager.isUserLogin()}",
        )

        // A repeated init only enqueues another registration; services, SDK setup and the queue
        // are created just once.
        if (inited) {
            Log.i(TAG, "PushManager.init already inited, only registerPushToken")
            registerPushToken()
            return
        }

        ServiceLoader.register(IPushService::class.java, HonorPushService(), PushType.HONOR.type, 2)
        ServiceLoader.register(
            IPushService::class.java,
            HuaweiPushService(),
            PushType.HUAWEI.type,
            2
        )
        ServiceLoader.register(
            IPushService::class.java,
            MiPushService(),
            PushType.XIAOMI.type,
            2
        )
        ServiceLoader.register(IPushService::class.java, OppoPushService(), PushType.OPPO.type, 2)
        ServiceLoader.register(IPushService::class.java, VivoPushService(), PushType.VIVO.type, 2)
        Log.i(
            TAG,
            "PushManager.init SPI registered (HONOR/HUAWEI/XIAOMI/OPPO/VIVO)",
        )

        val pushApi = BatmanPushImpl(sessionManager)
        BatmanPushManager.initPush(context, pushApi)
        Log.i(TAG, "PushManager.init BatmanPushManager.initPush called")

        // The callbacks capture this sessionManager, so every later registration checks the
        // session passed to the first init. revokeAccount blocks its IO worker for up to 30
        // seconds waiting for the first emitted result. A timeout or network error is thrown into
        // the queue and reaches onFailure, and the bind flag is cleared only when the server
        // reports success.
        bindingQueue = PushBindingQueue(
            scope = scope,
            revokeAccount = { userId ->
                val pushService =
                    Skynet.getXYRetrofit("push").create(PushBindingApi::class.java)
                val projectId = AppContext.getStringMetaDataInApp("com.lorvodex.batman.project_id")
                val result = pushService.unregisterDevice(
                    projectId = projectId,
                    userId = userId,
                    deviceId = DeviceUtils.getDeviceId(),
                    timestamp = System.currentTimeMillis(),
                ).timeout(30L, TimeUnit.SECONDS).blockingFirst()
                Log.i(TAG, "Push revoke result: success=${result.success} code=${result.code} msg=${result.msg}")
                result.success
            },
            onUnregistered = {
                PushSettings.setBind(false)
                Log.i(TAG, "Push revoke succeeded")
            },
            registerToken = {
                if (sessionManager.isRealUser()) {
                    // Only real users get a forced token registration; for anyone else the queued
                    // register does nothing.
                    BatmanPushManager.registerToken(true)
                }
            },
            onFailure = { throwable ->
                Log.e(TAG, "Push binding operation failed", throwable)
            },
        )
        // Set only after the queue is assigned, so a caller that sees inited as true also finds a
        // queue.
        inited = true
        registerPushToken()
    }

    fun onLogin() {
        Log.i(TAG, "PushManager.onLogin: enqueue registerToken")
        registerPushToken()
    }

    fun onLogout(userIdBeforeLogout: String) {
        Log.i(TAG, "PushManager.onLogout: hasUid=${!userIdBeforeLogout.isBlank()}")
        // Does nothing if init has not yet built the queue.
        bindingQueue?.unregister(userIdBeforeLogout)
    }

    /** The account push is bound to: the session's user id while logged in, else null. */
    @JvmStatic
    fun resolveUserId(sessionManager: SessionManager): String? =
        if (sessionManager.isUserLogin()) sessionManager.getUserId() else null

    /**
     * The force in the log refers to registerToken(true) in the queue callback; nothing is sent
     * until the consumer reaches this operation.
     */
    fun registerPushToken() {
        Log.i(TAG, "PushManager.registerPushToken (force=true) called")
        bindingQueue?.register()
    }
}

package com.lorvodex.batman.honor

import androidx.annotation.Keep
import app.dispatch.Callback2
import app.dispatch.DispatchRunnable
import app.dispatch.HonorPushState
import app.dispatch.MainThreadPoster
import app.dispatch.MessageMapper
import app.dispatch.TaskRunnable
import app.dispatch.TokenRegistrationRunnable
import errors.ErrorCode
import com.lorvodex.batman.BatmanLog
import com.lorvodex.batman.BatmanPushManager
import com.lorvodex.batman.PushSettings
import com.lorvodex.batman.api.IPushService
import com.lorvodex.batman.app.AppContext
import com.lorvodex.batman.bean.PushType
import com.lorvodex.batman.utils.PushDeviceUtil
import com.lorvodex.spi.service.anno.Service
import media.cache.FileCacheWrapper

/**
 * 荣耀推送服务
 */
@Keep
@Service(alias = "honor", cache = 2, interfaces = [IPushService::class])
class HonorPushService : IPushService {
    /**
     * Returns this only when the device supports Honor push and the platform version check reports
     * success; otherwise null.
     */
    override fun fetchPushServiceOrNull(): IPushService? {
        BatmanLog.d("HonorPushService fetchPushServiceOrNull")
        if (PushDeviceUtil.isSupportHonorPush()) {
            val context = AppContext.sApplication
            if (ErrorCode.SUCCESS.statusCode
                == MessageMapper.checkPlatformVersion(context)
            ) {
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
        val cacheWrapper = FileCacheWrapper(2)
        // The cache wrapper gets the application context, so it holds no reference to a
        // shorter-lived context.
        cacheWrapper.context = context.applicationContext
        val mtaskProxy: TaskRunnable<*> = TaskRunnable<Boolean>(cacheWrapper)
        // This task is posted to the main thread before the token request below.
        MainThreadPoster.post(mtaskProxy)
        BatmanLog.d("Begin get honor push token")
        // 获取推送token
        val callback = object : Callback2 {
            override fun onSuccess(data: Any?) {
                val token = data as String?
                BatmanLog.d("Get honor push success $token")
                if (!token.isNullOrEmpty() && token.isNotEmpty()) {
                    // get token success
                    val oldToken = PushSettings.getPushToken(serviceType.type)
                    PushSettings.saveToken(serviceType.type, token)
                    BatmanLog.d("Get honor push success $token old is $oldToken")
                    // The second argument is true only when the new token differs from the saved
                    // one.
                    BatmanPushManager.registerToken(false, token != oldToken)
                }
            }

            // Failure is only logged; the saved token is kept and nothing retries here.
            override fun onFailure(errorCode: Int, errString: String) {
                // 失败处理
                BatmanLog.e("Get honor push failed $errorCode $errString")
            }
        }
        val mTokenTask: TokenRegistrationRunnable<*> =
            TokenRegistrationRunnable<Any?>(callback, false)
        // The token request runs through DispatchRunnable, and its result comes back through the
        // callback above.
        MainThreadPoster.post(DispatchRunnable(HonorPushState.INSTANCE, mTokenTask, callback, 0))
    }

    override fun unregisterToken() {
        // 注销token
        val callback = object : Callback2 {
            override fun onSuccess(data: Any?) {
                // 成功取消token
                BatmanLog.d("unregister token success $data")
            }

            override fun onFailure(errCode: Int, errString: String) {
                // 失败处理
                BatmanLog.e("unregister token failed $errCode $errString")
            }
        }
        // Either outcome is only logged; the token saved in PushSettings is not cleared here.
        val mTokenTask: TaskRunnable<*> = TaskRunnable<Boolean>(callback)
        MainThreadPoster.post(DispatchRunnable(HonorPushState.INSTANCE, mTokenTask, callback, 0))
    }
}

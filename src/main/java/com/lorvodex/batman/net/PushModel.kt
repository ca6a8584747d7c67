/*
 * Wraps PushServices calls for registering, revoking, feedback and badge clearing. Each call fills
 * in the project id, current user id and device id, reading them from shared app state at call
 * time, so a user change shows up on the next call. Every result is delivered on the Android main
 * thread. The service proxy is fixed when the model is constructed.
 */
package com.lorvodex.batman.net

import android.content.Context
import android.os.Build
import com.lorvodex.batman.BatmanLog
import com.lorvodex.batman.BatmanPushManager
import com.lorvodex.batman.app.AppContext
import com.lorvodex.batman.bean.BatmanAccountInfo
import com.lorvodex.batman.bean.CommonResultBean
import com.lorvodex.batman.utils.PushDeviceUtil
import com.lorvodex.utils.core.AppUtils
import com.lorvodex.utils.core.DeviceUtils
import io.reactivex.Observable
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject
import io.reactivex.android.schedulers.AndroidSchedulers

class PushModel {

    /**
     * Resolved once at construction, so a PushModel created before BatmanApi.mClientRetrofit is
     * set keeps the lazy client's proxy.
     */
    private val edithPushService = BatmanApi.getEdithApi(PushServices::class.java)

    /**
     * observeOn only moves result delivery to the main thread; it does not decide where the
     * request itself runs.
     */
    fun cleanBadge() = edithPushService.cleanBadge().observeOn(AndroidSchedulers.mainThread())

    fun pushFeedBack(
        eventId: String,
        callbackType: Long,
        callbackAt: Long,
        deviceCallbackId: String?,
        token: String?,
        tokenType: Int,
        result: Boolean?,
        failedReason: String?,
        callbackResponse: String?,
        extra: JSONObject?
    ) = edithPushService.pushFeedBack(
        eventId,
        BatmanAccountInfo.accountInfo.userId,
        AppContext.mProjectId,
        DeviceUtils.getDeviceId(),
        callbackType,
        callbackAt,
        deviceCallbackId,
        token,
        tokenType,
        result,
        failedReason,
        callbackResponse,
        extra
    ).observeOn(AndroidSchedulers.mainThread())

    fun registerToken(context: Context, tokensArray: JSONArray): Observable<CommonResultBean> {
        // device_plat_type is "aPad" when the channel callback reports a tablet, and "android"
        // otherwise.
        val devicePlatType = if (BatmanPushManager.mChannelCreateCallback.isPad()) DEVICE_TYPE_TABLE else DEVICE_TYPE_PHONE
        // Lowercased with a fixed locale so the value does not depend on the device language, e.g.
        // "Xiaomi" becomes "xiaomi".
        val deviceType = Build.MANUFACTURER.lowercase(Locale.ENGLISH)

        // Captured once so that the log line and the request carry the same timestamp.
        val timestamp = System.currentTimeMillis()
        BatmanLog.d("projectId: " + AppContext.mProjectId + ", userId: "
                + BatmanAccountInfo.accountInfo.userId + ", deviceId:  "
                + DeviceUtils.getDeviceId() + ", deviceType: " + deviceType
                + ", devicePlatType: " + devicePlatType + ", deviceInfo: "
                + PushDeviceUtil.deviceOSInfo + ", build: " + AppUtils.getVersionCode(context)
                + ", tokensArray: " + tokensArray + ", timestamp: " + timestamp)
        return edithPushService.registerDeviceForPushV2(
                AppContext.mProjectId, BatmanAccountInfo.accountInfo.userId,
                 DeviceUtils.getDeviceId(), deviceType, devicePlatType,
                 PushDeviceUtil.deviceOSInfo, AppUtils.getVersionCode(context).toString(),
                 tokensArray, timestamp)
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Revokes this device's tokens for the current user and project, stamped with the current
     * time.
     */
    fun unregisterToken(): Observable<CommonResultBean> = edithPushService.unregisterDeviceForPush(AppContext.mProjectId,
            BatmanAccountInfo.accountInfo.userId, DeviceUtils.getDeviceId(), System.currentTimeMillis())
        .observeOn(AndroidSchedulers.mainThread())

    companion object {
        // Values sent as device_plat_type by registerToken.
        const val DEVICE_TYPE_PHONE = "android"
        const val DEVICE_TYPE_TABLE = "aPad"
    }
}

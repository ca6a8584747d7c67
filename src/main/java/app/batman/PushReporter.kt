/*
 * Sends push feedback events to the server through submitFeedback, passing 1 for an arrival and 2
 * for a click. Each call includes the user, project, device, timestamp and the token stored under
 * the push type's name plus "Token". Each method builds its API from ApiHolder the same way
 * PushRegistrar does and observes results on the main thread with an unbound AutoDispose scope.
 * Outcomes are only logged.
 */
package app.batman

import api.ApiHolder
import api.PushApi
import app.info.AppMetaHelper
import com.google.gson.Gson
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import com.lorvodex.batman.bean.BatmanAccountInfo
import com.lorvodex.batman.bean.BatmanJumpData
import com.lorvodex.batman.bean.CommonResultBean
import com.lorvodex.batman.bean.PushType
import com.lorvodex.utils.core.DeviceUtils
import scheduler.AppSchedulers
import storage.KeyValueStore

object PushReporter {
    // For push arrived event reporter
    @JvmStatic
    fun reportPushArrival(trackJson: String, pushId: String?, type: PushType) {
        val paramPush = ApiHolder.retrofit?.create(
            PushApi::class.java
        ) ?: ApiHolder.defaultRetrofit.create(
            PushApi::class.java
        )
        // Only the key name is logged; the token value is read below from that same key and
        // defaults to empty.
        logInfo("GetPushToken get type: " + type.type + "Token")
        // The flag argument is true only when pushId is present, and a missing pushId is sent as
        // an empty string in its slot.
        paramPush.submitFeedback(
            trackJson,
            BatmanAccountInfo.accountInfo.userId,
            AppMetaHelper.getProjectId(),
            DeviceUtils.getDeviceId(),
            1,
            System.currentTimeMillis(),
            "",
            KeyValueStore.instance()
                .getString(type.type + "Token", ""),
            type.typeNum,
            pushId != null,
            null,
            pushId ?: "",
            null
        ).observeOn(AppSchedulers.mainThread()).`as`(
            AutoDispose.autoDisposable(
                ScopeProvider.UNBOUND
            )
        ).subscribe(
            ArrivedReportSuccess(type),
            ArrivedReportError(type)
        )
    }

    // For push click event reporter
    @JvmStatic
    fun reportPushClick(data: BatmanJumpData?, type: PushType, pushId: String?) {
        val paramPush = ApiHolder.retrofit?.create(
            PushApi::class.java
        ) ?: ApiHolder.defaultRetrofit.create(
            PushApi::class.java
        )
        // A null data sends an empty track.
        val track = data?.track ?: ""
        logInfo("GetPushToken get type: " + type.type + "Token")
        // Here the flag reflects whether data is present, and pushId is passed as given. data is
        // serialized with Gson, which yields the text null when data is null.
        paramPush.submitFeedback(
            track,
            BatmanAccountInfo.accountInfo.userId,
            AppMetaHelper.getProjectId(),
            DeviceUtils.getDeviceId(),
            2,
            System.currentTimeMillis(),
            "",
            KeyValueStore.instance()
                .getString(type.type + "Token", ""),
            type.typeNum,
            data != null,
            pushId,
            Gson().toJson(data),
            null
        ).observeOn(AppSchedulers.mainThread()).`as`(
            AutoDispose.autoDisposable(
                ScopeProvider.UNBOUND
            )
        ).subscribe(
            object : (CommonResultBean) -> Unit {
                // Click outcomes use inline callbacks instead of the Arrived* classes; the
                // response content is ignored and only the push type is logged.
                override fun invoke(result: CommonResultBean) {
                    logInfo(type.type + " click report successful")
                }
            },
            object : (Throwable) -> Unit {
                override fun invoke(error: Throwable) {
                    logInfo(type.type + " click report error: " + error.message)
                }
            }
        )
    }
}

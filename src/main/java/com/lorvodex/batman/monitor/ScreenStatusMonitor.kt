/*
 * Throttles device wake-up reports and, when the server replies with a notice, shows it as a local
 * notification. postScreenStatus checks a remote-config switch and an interval. It keeps the last
 * send time both in memory and in XhsKV, so the interval survives process restarts. It then posts
 * the reason through InfraService, turns a reply with a title into an XHSNotificationBean, records
 * its arrival with PushTracker and displays it.
 */
package com.lorvodex.batman.monitor

import com.uber.autodispose.AutoDispose
import com.google.gson.Gson
import com.uber.autodispose.ScopeProvider
import com.lorvodex.batman.BatmanLog
import com.lorvodex.batman.PushConfig
import com.lorvodex.batman.PushTracker
import com.lorvodex.batman.bean.PushType
import com.lorvodex.batman.notification.XHSNotificationBean
import com.lorvodex.batman.notification.XHSNotificationHolder
import com.lorvodex.net.gen.model.JarvisGROWTHJpush
import com.lorvodex.net.gen.service.InfraService
import com.lorvodex.utils.XYUtilsCenter
import com.lorvodex.xhs.xhsstorage.XhsKV
import io.reactivex.android.schedulers.AndroidSchedulers

object ScreenStatusMonitor {
    private const val SCREEN_LAST_SEND_TIME = "screen_l_s_t"
    private val service = InfraService()
    private var lastSendTime: Long = 0L
    private const val DEFAULT_TIMEOUT_IN_MINUTE = 30

    fun postScreenStatus(reason: String) {
        if (PushConfig.android677ScreenStatusFlag) {
            return
        }
        var timeInMinute =
            PushConfig.android677ScreenStatusTime
        // Only a negative setting falls back to 30 minutes; a setting of 0 turns throttling off.
        if (timeInMinute < 0) {
            timeInMinute = DEFAULT_TIMEOUT_IN_MINUTE
        }
        var lastTime = lastSendTime
        if (lastTime <= 0) {
            lastTime = XhsKV.getDefaultKV().getLong(SCREEN_LAST_SEND_TIME, 0)
        }
        //只有超过配置的时间间隔后才发送亮屏上报
        if (lastTime > 0 && System.currentTimeMillis() - lastTime < timeInMinute * 60 * 1000) {
            return
        }
        // The time is saved before the request, so a failed request still starts a new interval.
        lastSendTime = System.currentTimeMillis()
        XhsKV.getDefaultKV().putLong(SCREEN_LAST_SEND_TIME, lastSendTime)
        try {
            service.postScreenNotice(reason)
                .noErrorToast()
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe({ noticeBean: JarvisGROWTHJpush ->
                    if (noticeBean.title.isNullOrEmpty()) {
                        return@subscribe
                    }

                    val xhsBean = XHSNotificationBean(
                        noticeBean.title ?: "提示",
                        noticeBean.message ?: "快打开看看吧~",
                        noticeBean.extras?.image ?: "",
                        noticeBean.extras?.trackKey ?: "",
                        noticeBean.extras?.link ?: "",
                        noticeBean.extras?.needFolded ?: false,
                        noticeBean.extras?.badge?.toInt() ?: 0,
                        noticeBean.extras?.label ?: "",
                        noticeBean.extras?.cid ?: "",
                        noticeBean.extras?.propId ?: "",
                        PushType.UNKNOW
                    );
                    PushTracker.reportArrived(
                        noticeBean.extras?.trackKey ?: "",
                        data = Gson().toJson(noticeBean),
                        pushType = PushType.XIAOMI
                    )
                    XHSNotificationHolder.addNotificationAndShow(XYUtilsCenter.getApp(), xhsBean)
                }, BatmanLog::logError)
        } catch (e: Exception) {
            BatmanLog.logError(e)
        }
    }
}

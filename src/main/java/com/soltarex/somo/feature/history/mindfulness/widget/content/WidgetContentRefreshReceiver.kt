/*
 * Reacts to system broadcasts by scheduling the hourly widget tick again and starting a content
 * refresh tagged with its cause. Actions not listed are ignored.
 */
package com.soltarex.somo.feature.history.mindfulness.widget.content

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.soltarex.somo.basework.common.utils.SomoLog

/**
 * 接收系统事件，重新调度并刷新小组件内容。
 *
 *  - [Intent.ACTION_BOOT_COMPLETED] / `MY_PACKAGE_REPLACED` → 重新调度并以 BOOT 触发刷新
 *  - [Intent.ACTION_DATE_CHANGED] / TIMEZONE_CHANGED / TIME_SET → 发送刷新广播、重新调度并以 MIDNIGHT 触发刷新
 */
class WidgetContentRefreshReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // A broadcast without an action has nothing to match, so it is dropped before any work
        // starts.
        val action = intent.action ?: return
        val appCtx = context.applicationContext
        SomoLog.d(LOG_TAG, "onReceive action=$action")
        when (action) {
            // After a reboot or app update, the tick is scheduled and then a refresh runs with
            // trigger BOOT.
            Intent.ACTION_BOOT_COMPLETED,
            Intent.ACTION_MY_PACKAGE_REPLACED,
            -> {
                WidgetContentRefresher.scheduleHourlyTick(appCtx)
                WidgetContentRefresher.launchRefresh(appCtx, RefreshTrigger.BOOT)
            }
            // Date, zone or clock changes shift the day: the broadcast goes out first, then
            // rescheduling, then a MIDNIGHT refresh.
            Intent.ACTION_DATE_CHANGED,
            Intent.ACTION_TIMEZONE_CHANGED,
            Intent.ACTION_TIME_CHANGED,
            -> {
                val ctx = appCtx.applicationContext
                WidgetContentRefresher.sendRefreshBroadcast(ctx.applicationContext)
                WidgetContentRefresher.scheduleHourlyTick(ctx)
                WidgetContentRefresher.launchRefresh(ctx, RefreshTrigger.MIDNIGHT)
            }
        }
    }

    private companion object {
        const val LOG_TAG = "Widget/Receiver"
    }
}

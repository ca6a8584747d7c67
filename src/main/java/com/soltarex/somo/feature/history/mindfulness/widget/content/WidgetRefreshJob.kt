/*
 * Binds a context and a trigger, so invoking the object suspends until
 * WidgetContentRefresher.doRefresh finishes.
 */
package com.soltarex.somo.feature.history.mindfulness.widget.content

import android.content.Context

/**
 * 把一次刷新包成可挂起调用：[invoke] 挂起直到 Scheduler 的本次刷新完成。
 */
class WidgetRefreshJob(
    private val context: Context,
    private val trigger: RefreshTrigger
) {
    suspend operator fun invoke() {
        WidgetContentRefresher.doRefresh(context, trigger)
    }
}

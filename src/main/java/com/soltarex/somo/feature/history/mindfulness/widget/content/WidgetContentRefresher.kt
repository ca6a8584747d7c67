/*
 * Keeps the content of the four listed home-screen widget providers current and manages the hourly
 * tick alarm that prompts them. Each refresh entry point ends in doRefresh. It holds one
 * process-wide mutex while it checks login, installed widgets and snapshot freshness. It then
 * fetches with short retries, merges the result with the stored snapshot, saves it through
 * WidgetContentStore and broadcasts so the providers redraw from local data. scheduleHourlyTick
 * and cancelHourlyTickIfEmpty build the tick PendingIntent the same way, so the cancel matches the
 * scheduled alarm. A failed fetch or merge returns early and leaves the old snapshot in place.
 */
package com.soltarex.somo.feature.history.mindfulness.widget.content

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.soltarex.somo.basework.common.SessionManager
import dagger.hilt.android.EntryPointAccessors
import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.feature.history.mindfulness.widget.calendar.MindfulnessCalendarWidgetProvider
import com.soltarex.somo.feature.history.mindfulness.widget.dailysign.StaticDailyWidgetProvider
import com.soltarex.somo.feature.history.mindfulness.widget.privarex.PrivaRexWidgetProvider
import com.soltarex.somo.feature.history.mindfulness.widget.weekmindfulness.WeekMindfulnessWidgetProvider
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.net.UnknownHostException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 小组件内容刷新入口。
 *
 * # 设计要点
 * - **生命周期**：`object` + 进程级 scope，随进程存活。
 * - **Mutex**：同一进程内的刷新串行执行。
 * - **fail-fast 重试**：仅 `UnknownHostException` 命中短重试（500ms + 1500ms，共 2 次）；
 *   其它错误直接放弃。
 */
object WidgetContentRefresher {

    /**
     * 进程级 scope（SupervisorJob + IO Dispatcher）。本类不负责 cancel。
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Held for the whole of doRefresh, so refreshes launched together run one after another. A
     * later one usually finds the snapshot fresh and skips the fetch unless its trigger forces a
     * refresh.
     */
    private val refreshMutex = Mutex()

    /**
     * 要检查的 widget provider 列表。
     */
    private val widgetProviders: List<Class<*>> = listOf(
        MindfulnessCalendarWidgetProvider::class.java,
        WeekMindfulnessWidgetProvider::class.java,
        StaticDailyWidgetProvider::class.java,
        PrivaRexWidgetProvider::class.java
    )

    /** 是否至少有一个 widget 已添加到桌面；否则刷新调用方应跳过 fetch。 */
    fun hasInstalledWidgets(context: Context): Boolean {
        // A missing manager is treated as having no widgets, so callers skip their work.
        val manager = AppWidgetManager.getInstance(context) ?: return false
        return widgetProviders.any { providerClass ->
            // getAppWidgetIds 在无 widget 时返回空数组，不抛错
            runCatching {
                // A lookup error for one provider counts as zero instances rather than failing the
                // whole check. `any` stops at the first provider that has an instance.
                manager.getAppWidgetIds(ComponentName(context, providerClass)).isNotEmpty()
            }.getOrDefault(false)
        }
    }

    /**
     * 当前用户的快照是否仍新鲜：未过期、包含今天，且生成时间不超过 12h。
     */
    fun isSnapshotFresh(ownerUserId: String): Boolean {
        val nowMillis = System.currentTimeMillis()
        // A snapshot that belongs to another user or is past expiresAtMillis is handled exactly
        // like having no snapshot.
        val snapshot = WidgetContentStore.loadSnapshot()
            ?.takeIf { widgetSnapshot ->
                widgetSnapshot.ownerUserId == ownerUserId && widgetSnapshot.expiresAtMillis > nowMillis
            }
        if (snapshot == null) return false
        val todayDateId = runCatching {
            SimpleDateFormat("yyyy-MM-dd", Locale.US).apply {
                // Today's id is formatted in the snapshot's stored time zone rather than the
                // device default. If building or formatting throws, the snapshot counts as stale.
                timeZone = TimeZone.getTimeZone(snapshot.timeZone)
                isLenient = false
            }.format(Date(nowMillis))
        }.getOrElse { return false }
        // An unexpired snapshot is still stale when none of its days has a targetDate equal to
        // today's id.
        val hasTodayDay = snapshot.days.any { it.targetDate == todayDateId }
        if (!hasTodayDay) return false
        // 生成超过 12h 视为不新鲜
        val twelveHours = 43_200_000L
        // 43,200,000 ms is 12 × 3,600,000. A snapshot generated 11h59m ago passes, but one
        // generated exactly 12h ago fails because the comparison is strict.
        return (nowMillis - snapshot.generatedAtMillis) < twelveHours
    }

    /**
     * 仅通知已安装 widget 重新读取本地快照，不触发网络刷新。
     */
    fun sendRefreshBroadcast(context: Context) {
        // With no widget on the home screen there is nobody to notify, so no broadcast is sent.
        if (!hasInstalledWidgets(context)) return
        val intent = internalActionIntent(
            context,
            "com.soltarex.somo.action.WIDGET_CONTENT_REFRESH"
        )
        // Send failures are swallowed, and the widgets keep showing what they already had.
        runCatching {
            context.sendBroadcast(intent)
        }
    }

    /**
     * 禁用指定 widget provider 后调用。若其余 provider 都没有实例，
     * 取消每小时 tick 的 Alarm。
     */
    fun cancelHourlyTickIfEmpty(context: Context, providerClass: Class<*>) {
        val appContext = context.applicationContext
        val manager = AppWidgetManager.getInstance(appContext) ?: return
        // The provider just disabled is excluded outright, so only the other providers' instances
        // decide whether the alarm stays.
        val hasOthers = widgetProviders.any { otherProviderClass ->
            if (otherProviderClass == providerClass) {
                false
            } else {
                runCatching {
                    manager.getAppWidgetIds(ComponentName(appContext, otherProviderClass)).isNotEmpty()
                }.getOrDefault(false)
            }
        }
        if (!hasOthers) {
            SomoLog.d("Widget/Refresh", "all providers empty after ${providerClass.simpleName} disabled, cancel scheduler")
            val alarmContext = appContext.applicationContext
            // If the alarm service cannot be obtained, nothing is cancelled.
            val alarmManager = alarmContext.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
            if (alarmManager != null) {
                // The cancel only finds the alarm if this PendingIntent matches the one from
                // scheduleHourlyTick. It needs the same request code and an equal intent, meaning
                // the same action and package. That is why both sides build it through
                // internalActionIntent with the same action.
                runCatching {
                    // 5720388：每小时 tick 的 PendingIntent 请求码
                    alarmManager.cancel(
                        PendingIntent.getBroadcast(
                            alarmContext,
                            5720388,
                            internalActionIntent(
                                alarmContext,
                                "com.soltarex.somo.action.WIDGET_HOURLY_TICK"
                            ),
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                        )
                    )
                }
            }
        }
    }

    /**
     * A broadcast for WidgetInternalActionReceiver, held to this package so it reaches no other
     * app; the receiver's intent filter lists the widget actions.
     */
    @JvmStatic
    fun internalActionIntent(context: Context, action: String): Intent =
        Intent(action).setPackage(context.packageName)

    /**
     * Schedules the hourly tick (request code 5720388) at the next full hour while any widget is
     * installed; a repeat call replaces the earlier alarm.
     */
    @JvmStatic
    fun scheduleHourlyTick(context: Context) {
        val appContext = context.applicationContext
        if (!hasInstalledWidgets(appContext)) return
        val alarmManager = appContext.getSystemService(Context.ALARM_SERVICE) as? AlarmManager ?: return
        val hour = 3_600_000L
        val now = System.currentTimeMillis()
        // Rounds up to the next whole hour of epoch time. For example, now = 7,201,000 gives
        // 7,201,000 / 3,600,000 = 2, so the first tick is at 3 × 3,600,000 = 10,800,000. Exactly
        // on the hour, at 7,200,000, it also yields 10,800,000, the following hour.
        val nextHour = (now / hour + 1) * hour
        runCatching {
            // RTC with inexact repeating lets the system batch deliveries and does not wake the
            // device, so ticks arrive at or after each hour rather than exactly on it.
            alarmManager.setInexactRepeating(
                AlarmManager.RTC,
                nextHour,
                hour,
                PendingIntent.getBroadcast(
                    appContext,
                    5720388,
                    internalActionIntent(appContext, "com.soltarex.somo.action.WIDGET_HOURLY_TICK"),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
        }.onFailure { SomoLog.w("Widget/Refresh", "schedule hourly tick failed: $it") }
    }

    /**
     * 在进程级 scope 启动一次刷新，**不阻塞调用线程**。
     */
    @JvmStatic
    fun launchRefresh(context: Context, trigger: RefreshTrigger) {
        val appContext = context.applicationContext
        // Returns at once. The work runs on Dispatchers.IO and waits on the refresh mutex behind
        // any refresh already running.
        scope.launch { doRefresh(appContext, trigger) }
    }

    /**
     * 在进程级 scope 异步执行刷新，结束后回调 [oneShot]（只回调一次）。
     */
    fun launchRefreshWithCallback(context: Context, trigger: RefreshTrigger, oneShot: kotlin.Function0<*>) {
        val appContext = context.applicationContext
        // The flag guarantees the callback fires at most once. Because it sits in finally, it
        // fires after success, an early skip, a thrown error or cancellation alike.
        val mutex = AtomicBoolean(false)
        scope.launch {
            try {
                doRefresh(appContext, trigger)
            } finally {
                // The callback runs on the IO dispatcher thread, not on the caller's thread.
                if (mutex.compareAndSet(false, true)) oneShot()
            }
        }
    }

    /**
     * 同步刷新：fetch → 合并 → 落盘 → 广播，完成后返回本地快照。
     */
    suspend fun refresh(
        context: Context,
        trigger: RefreshTrigger
    ): WidgetContentSnapshot? {
        // Returns whatever is stored afterwards. That can be the old snapshot when the refresh was
        // skipped or failed, or null if nothing was ever saved.
        doRefresh(context.applicationContext, trigger)
        return WidgetContentStore.loadSnapshot()
    }

    // ------------------------------------------------------------------ fetch

    /**
     * 真执行路径：顺序执行 guard → fetch → 合并/落盘/发广播。
     */
    internal suspend fun doRefresh(appContext: Context, trigger: RefreshTrigger) {
        refreshMutex.withLock {
            // The session manager and repository come from the application's Hilt graph, because
            // this object is not itself injected.
            val component = EntryPointAccessors.fromApplication(appContext, ContentComponent::class.java)
            val sessionManager: SessionManager = component.getSessionManager()

            // 未登录守卫：
            // 1。先把广播发了，让 Provider 重新渲染本地快照。
            // 2。本路径不会调用 fetch。
            // 3。强制刷新也不放行。
            if (!sessionManager.isRealUser()) {
                // Widgets are redrawn from whatever snapshot is stored; no trigger flag lets this
                // path reach the fetch.
                sendRefreshBroadcast(appContext)
                SomoLog.d("Widget/Refresh", "skip: not a real user, keep snapshot, trigger=$trigger")
                return
            }

            // 没有任何 widget 实例时不刷新（除非 trigger 要求跳过安装检查）。
            if (!trigger.bypassInstallCheck && !hasInstalledWidgets(appContext)) {
                SomoLog.d("Widget/Refresh", "skip: no widget installed, trigger=$trigger")
                return
            }

            val ownerUserId = sessionManager.getUserId()

            // 快照仍新鲜且不强制刷新，跳过。
            if (!trigger.forcesRefresh && isSnapshotFresh(ownerUserId)) {
                SomoLog.d("Widget/Refresh", "skip: snapshot still fresh, trigger=$trigger")
                return
            }

            val contentRepository = component.getContentRepository()
            val fetch = try {
                fetchContentWithRetry(contentRepository)
            } catch (exc: Throwable) {
                // Cancellation is rethrown so the coroutine actually stops. Any other error,
                // including one the retry loop gave up on, ends the refresh without touching
                // storage.
                if (exc is CancellationException) throw exc
                // 失败时保留旧快照。
                SomoLog.w("Widget/Refresh", "fetch failed, keep old snapshot: trigger=$trigger, err=$exc")
                return
            }

            // 合并失败时保留旧快照。
            val merged = try {
                // Merges with the stored snapshot, which may be null. It uses the date and time
                // zone sent in the request rather than recomputing them, so the merged day matches
                // what the server was asked for.
                WidgetContentMerger.merge(
                    WidgetContentStore.loadSnapshot(),
                    ownerUserId,
                    WidgetLocalDay(fetch.dateContext.targetDate),
                    fetch.dateContext.clientTimeZoneId,
                    fetch.dateContext.clientTimeZoneReportedAtMs,
                    fetch.content
                )
            } catch (exc: WidgetContentException) {
                // Only WidgetContentException is handled here; any other exception from merge
                // propagates out of doRefresh.
                SomoLog.w("Widget/Refresh", "merge failed, keep old snapshot: reason=${exc.reason}")
                return
            }

            // Today counts as ready only if the request's target day has a non-empty background
            // image URL. A missing image is only logged and does not block the save.
            if (merged.days.none { it.targetDate == fetch.dateContext.targetDate && it.backgroundImageUrl.isNotEmpty() }) {
                // 今日资源未就绪：仍落盘快照，由渲染层显示占位
                SomoLog.w("Widget/Refresh", "today asset not ready, save snapshot anyway and render placeholder")
            }
            WidgetContentStore.saveSnapshot(merged)
            SomoLog.d(
                "Widget/Refresh",
                "refreshed: trigger=$trigger, days=${merged.days.size}, focusedDays=${merged.focusedDays}, version=${merged.contentVersion}"
            )
            // Sent after saving so that providers reading on receipt see the new snapshot.
            sendRefreshBroadcast(appContext)
        }
    }

    /**
     * Fetch + 自动重试。
     *
     * 仅当异常链（最多查 8 层）中有 `UnknownHostException` 时短重试，最多 2 次；
     * 其它异常直接抛给调用方。
     */
    private suspend fun fetchContentWithRetry(repo: WidgetContentRepository): FetchOutcome {
        // Two delays allow at most three attempts in total.
        val delays = longArrayOf(500L, 1500L)
        var retry = 0
        while (true) {
            // Each attempt rebuilds the request from the current clock and default zone, and
            // carries a new random UUID.
            val tz = TimeZone.getDefault()
            val nowMillis = System.currentTimeMillis()
            val dateId = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = tz }
                .format(Date(nowMillis))
            val request = MindfulnessDayQuery(
                dateId,
                tz.id,
                (tz.getOffset(nowMillis)) / 60_000,
                nowMillis,
                UUID.randomUUID().toString()
            )
            try {
                val content = repo.fetchContent(request)
                return FetchOutcome(content, request)
            } catch (exc: Throwable) {
                if (exc is CancellationException) throw exc
                // 只对异常链中的 UnknownHostException 走 2 次短重试；其它直接放弃
                var cause: Throwable? = exc
                var depth = 0
                // Walks at most 8 links of the cause chain, which also stops a chain that loops
                // back on itself.
                while (cause != null && depth < 8 && cause !is UnknownHostException) {
                    cause = cause.cause
                    depth++
                }
                // The depth test rejects a chain cut off at the limit, so only a found
                // UnknownHostException counts.
                val unknownHost = depth < 8 && cause is UnknownHostException
                // Trace: the first UnknownHost failure waits 500 ms and sets retry to 1, and the
                // second waits 1500 ms and sets retry to 2. A third failure finds retry ≥ 2 and
                // rethrows.
                if (!unknownHost || retry >= delays.size) throw exc
                val wait = delays[retry]
                retry += 1
                SomoLog.w("Widget/Refresh", "UnknownHost, short retry #$retry after ${wait}ms")
                delay(wait)
            }
        }
    }
}

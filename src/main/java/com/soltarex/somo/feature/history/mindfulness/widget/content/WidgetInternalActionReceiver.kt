/*
 * Receives the widgets' own broadcasts and routes each action to a widget refresh, a PrivaRex play
 * or pause, or a day-boundary reset. Content refresh and the hourly tick redraw all four widget
 * kinds through refreshAllWidgets, which keeps the broadcast alive with goAsync until the updaters
 * report back. The tick also picks a refresh trigger from the cached snapshot and schedules the
 * next tick. The toggle path writes playback and visual state to PrivaRexStateStore and SomoKV
 * before starting PrivaRexPlaybackService. The day boundary clears that state, launches a new
 * refresh and redraws only PrivaRex widgets.
 */
package com.soltarex.somo.feature.history.mindfulness.widget.content

import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import app.calendar.CalendarWidgetUpdater
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.basework.common.utils.SomoKV
import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.feature.history.mindfulness.widget.calendar.MindfulnessCalendarWidgetProvider
import com.soltarex.somo.feature.history.mindfulness.widget.dailysign.StaticDailyWidgetProvider
import com.soltarex.somo.feature.history.mindfulness.widget.privarex.PrivaRexPlaybackService
import com.soltarex.somo.feature.history.mindfulness.widget.privarex.PrivaRexWidgetProvider
import com.soltarex.somo.feature.history.mindfulness.widget.weekmindfulness.WeekMindfulnessWidgetProvider
import app.privarex.ForegroundServiceStarter
import dagger.hilt.android.EntryPointAccessors
import widget.daily.StaticDailyWidgetUpdater
import app.privarex.DayBoundaryDispatcher
import app.privarex.PrivaRexStateStore
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicInteger
import app.privarex.notifyPlaybackStarted
import app.privarex.savePlaybackState
import app.privarex.updateWidgetsThen
import app.privarex.WidgetEntryPoint
import app.widget.mindfulness.WeekWidgetUpdater
import app.privarex.WidgetCacheCleaner

class WidgetInternalActionReceiver : BroadcastReceiver() {

    companion object {
        /** 查询失败时降级为空数组，不阻断其他 Provider 的刷新。 */
        @JvmStatic
        fun queryAppWidgetIds(context: Context, manager: AppWidgetManager, c: Class<*>): IntArray {
            val intArray = runCatching { manager.getAppWidgetIds(ComponentName(context, c)) }
                .getOrDefault(IntArray(0))
            return intArray
        }

        /** An explicit broadcast to this receiver, for the widgets' PendingIntents. */
        @JvmStatic
        fun buildIntent(context: Context, action: String): Intent =
            Intent(context, WidgetInternalActionReceiver::class.java).setAction(action)
    }

    /** 四类挂件共用一个 PendingResult，由计数器等待全部更新完成。 */
    fun refreshAllWidgets(context: Context) {
        // Without a manager the method returns before goAsync, so no PendingResult is opened and
        // the broadcast ends as usual.
        val awm = AppWidgetManager.getInstance(context)
            ?: return

        // goAsync only works while onReceive is running, so this method may only be called from
        // onReceive; the returned PendingResult must be finished once, which is left to the
        // finishers below.
        val pendingResult = goAsync()
        // Starts at 4, one for each updater call below; each finisher gets the same counter and
        // PendingResult plus its own index from 0 to 3, so adding or removing an updater means
        // changing this count as well.
        val pending = AtomicInteger(4)
        StaticDailyWidgetUpdater.updateWidgetsAsync(
            context,
            awm,
            queryAppWidgetIds(context, awm, StaticDailyWidgetProvider::class.java),
            CountdownPendingResultFinisher(pending, this, pendingResult, 0),
        )
        WeekWidgetUpdater.updateWidgetsAsync(
            context,
            awm,
            queryAppWidgetIds(context, awm, WeekMindfulnessWidgetProvider::class.java),
            CountdownPendingResultFinisher(pending, this, pendingResult, 1),
        )
        CalendarWidgetUpdater.updateWidgetsAsync(
            context,
            awm,
            queryAppWidgetIds(context, awm, MindfulnessCalendarWidgetProvider::class.java),
            CountdownPendingResultFinisher(pending, this, pendingResult, 2),
        )
        updateWidgetsThen(
            context,
            awm,
            queryAppWidgetIds(context, awm, PrivaRexWidgetProvider::class.java),
            CountdownPendingResultFinisher(pending, this, pendingResult, 3),
        )
    }

    /**
     * Actions not listed fall through the when and do nothing; every branch works with the
     * application context rather than the receiver's context.
     */
    override fun onReceive(context: Context, intent: Intent) {
        val appContext = context.applicationContext
        SomoLog.d("Widget/InternalAction", "onReceive action=${intent.action}")
        when (intent.action) {

            "com.soltarex.somo.action.WIDGET_CONTENT_REFRESH" -> {
                refreshAllWidgets(appContext)
            }

            "com.soltarex.somo.action.WIDGET_HOURLY_TICK" -> {
                // Widgets are redrawn from the content already stored before the content refresh
                // below is launched.
                refreshAllWidgets(appContext)
                // 快照已包含今天时按整点刷新，否则按跨日刷新
                val now = System.currentTimeMillis()
                val snapshot = WidgetContentStore.loadSnapshot()
                // todayKey is the current day as yyyy-MM-dd in the snapshot's own time zone, not
                // the device's; an unknown zone id makes TimeZone fall back to GMT, and any
                // exception inside runCatching yields null.
                val todayKey = snapshot?.let { cached ->
                    val zone = TimeZone.getTimeZone(cached.timeZone)
                    runCatching {
                        val fmt = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                        fmt.timeZone = zone
                        fmt.isLenient = false
                        WidgetLocalDay(fmt.format(now))
                    }.getOrNull()?.rawValue
                }
                // Example: if the snapshot has a day whose targetDate equals todayKey, the trigger
                // is HOURLY_TICK; with no snapshot, no day key, or today not completed, it is
                // MIDNIGHT.
                val hasTodayCompletion = snapshot != null && todayKey != null &&
                    snapshot.days.any { it.targetDate == todayKey }
                val trigger = if (hasTodayCompletion) RefreshTrigger.HOURLY_TICK else RefreshTrigger.MIDNIGHT
                WidgetContentRefresher.launchRefresh(appContext, trigger)
                // The next tick is scheduled on each run of this branch, after the refresh is
                // launched.
                WidgetContentRefresher.scheduleHourlyTick(appContext)
            }

            "com.soltarex.somo.action.WIDGET_PRIVAREX_TOGGLE" -> {
                val appWidgetId = intent.getIntExtra(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID,
                )
                // A toggle without a widget id is ignored.
                if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) return

                val awm = AppWidgetManager.getInstance(appContext) ?: return
                val installedIds = queryAppWidgetIds(appContext, awm, PrivaRexWidgetProvider::class.java)
                // Ids no longer installed for PrivaRexWidgetProvider, such as those of removed
                // widgets, are dropped.
                if (!installedIds.contains(appWidgetId)) return

                val toggleContext = appContext.applicationContext
                // 同一挂件正在播放时再次点击即为暂停
                val playingWidgetId = SomoKV.getLong("widget.privarex.playing.widgetId", 0L).toInt()
                SomoKV.getLong("widget.privarex.playing.anchorMs", 0L)
                SomoKV.getLong("widget.privarex.playing.revision", 0L)
                SomoKV.getLong("widget.privarex.playing.accumulatedMs", 0L)
                // A stored id of 0 means no widget is playing, so only a nonzero id equal to the
                // tapped one pauses; a tap on another widget falls through and moves playback to
                // that widget.
                if (playingWidgetId != 0 && playingWidgetId == appWidgetId) {
                    savePlaybackState(toggleContext)
                    return
                }

                val sessionContext = toggleContext.applicationContext
                val sessionManager: SessionManager =
                    EntryPointAccessors.fromApplication(sessionContext, WidgetEntryPoint::class.java).sessionManager()
                // The cache is invalidated before the user id is read, and that id becomes the
                // owner written into the visual state below.
                sessionManager.invalidateCache()
                val stableOwnerId = sessionManager.getUserId()

                val snapshot = WidgetContentStore.loadSnapshot()
                val now = System.currentTimeMillis()
                // The same day computation as the hourly tick; here a missing snapshot or a failed
                // format gives an empty string, which is stored as the visual day.
                val stableLocalDay = snapshot?.let { cached ->
                    val zone = TimeZone.getTimeZone(cached.timeZone)
                    runCatching {
                        val fmt = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                        fmt.timeZone = zone
                        fmt.isLenient = false
                        WidgetLocalDay(fmt.format(now))
                    }.getOrNull()?.rawValue
                }.orEmpty()

                // 累计时长并入当前播放段，上限 12 秒
                val currentPlay = PrivaRexStateStore.loadPlayback()
                val anchor = currentPlay.anchorMillis
                // Elapsed time counts only while playing with a positive anchor that is not in the
                // future, otherwise 0. Example: accumulated 9000 ms and an anchor 5000 ms ago give
                // 14000, stored as 12000.
                val runningMillis =
                    if (currentPlay.isPlaying && anchor > 0L && now - anchor >= 0L) now - anchor else 0L
                // The copy keeps isPlaying and the other fields, assigns the tapped widget, bumps
                // the revision and clears the anchor, with the elapsed time folded into
                // accumulatedMillis.
                val stablePlay = currentPlay.copy(
                    widgetId = appWidgetId,
                    revision = currentPlay.revision + 1,
                    anchorMillis = 0L,
                    accumulatedMillis = (currentPlay.accumulatedMillis + runningMillis).coerceAtMost(12000L),
                )
                // Saved before the service is started, so the playback state for the tapped widget
                // is already stored when PrivaRexPlaybackService receives PRIVAREX_PLAY.
                PrivaRexStateStore.savePlayback(stablePlay)

                // The visual revision is one above the stored one and is written with the widget
                // id, owner and day directly to SomoKV keys, with startedMs reset to 0.
                val visualRevision = PrivaRexStateStore.loadVisual().revision + 1
                SomoKV.putLong("widget.privarex.visual.widgetId", appWidgetId.toLong())
                SomoKV.putLong("widget.privarex.visual.startedMs", 0L)
                SomoKV.putString("widget.privarex.visual.owner", stableOwnerId)
                SomoKV.putString("widget.privarex.visual.day", stableLocalDay)
                SomoKV.putLong("widget.privarex.visual.revision", visualRevision.toLong())

                val serviceContext = sessionContext.applicationContext
                val playIntent = Intent(serviceContext, PrivaRexPlaybackService::class.java)
                playIntent.action = "com.soltarex.somo.action.PRIVAREX_PLAY"
                playIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                // From Android O the start goes through ForegroundServiceStarter, while earlier
                // releases use startService; any Throwable is only logged, and
                // notifyPlaybackStarted still runs after a failed start.
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        ForegroundServiceStarter.startForegroundService(serviceContext, playIntent)
                    } else {
                        serviceContext.startService(playIntent)
                    }
                } catch (e: Throwable) {
                    SomoLog.e("PrivaRexPlaybackSvc", "start service failed", e)
                }
                notifyPlaybackStarted(sessionContext)
            }

            "com.soltarex.somo.action.WIDGET_PRIVAREX_PAUSE" -> {
                // The pause button takes the same path as tapping the widget that is already
                // playing.
                savePlaybackState(appContext)
            }

            "com.soltarex.somo.action.WIDGET_PRIVAREX_DAY_BOUNDARY" -> {
                // Reset persisted playback, visual and day state.
                PrivaRexStateStore.clearPlayback()
                PrivaRexStateStore.clearVisual()
                PrivaRexStateStore.clearDay()

                WidgetCacheCleaner.clearImageCacheIfLocalDayChanged(appContext)
                // 触发新的自然日快照刷新
                WidgetContentRefresher.launchRefresh(appContext, RefreshTrigger.MIDNIGHT)

                DayBoundaryDispatcher.dispatchDayBoundary(appContext)
                // 保持 PendingResult 直到挂件更新回调完成
                val awm = AppWidgetManager.getInstance(appContext) ?: return
                // PendingResultFinisher ends this PendingResult once the PrivaRex update
                // completes.
                val pendingResult = goAsync()
                // Only PrivaRex widgets are redrawn here, with a single PendingResultFinisher at
                // index 0 instead of the shared four-way counter.
                updateWidgetsThen(
                    appContext,
                    awm,
                    queryAppWidgetIds(appContext, awm, PrivaRexWidgetProvider::class.java),
                    PendingResultFinisher(pendingResult, 0),
                )
            }
        }
    }
}

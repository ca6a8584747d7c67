/*
 * Builds the week widget's display model and pushes it to each given widget id. updateWidgetsAsync
 * hands updateWidgets to runAsync, which runs it on a background IO scope and then calls the
 * completion callback. updateWidgets chooses either a logged-out model or one built by
 * buildDisplay from the current user's snapshot. It then fetches the day stone images once and
 * renders one RemoteViews per id. render draws its text through setText and attaches click intents
 * whose request codes are derived from the widget id, so the PendingIntents of different widgets
 * and days stay apart.
 */
package app.widget.mindfulness

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.widget.RemoteViews
import androidx.core.content.ContextCompat
import app.privarex.WidgetEntryPoint
import com.soltarex.somo.feature.history.R
import com.soltarex.somo.feature.history.mindfulness.widget.content.WidgetContentSnapshot
import com.soltarex.somo.feature.history.mindfulness.widget.content.WidgetContentStore
import com.soltarex.somo.feature.history.mindfulness.widget.content.WidgetContentValidator
import dagger.hilt.android.EntryPointAccessors
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Draws the week widget from the local snapshot: Monday to Sunday of the current week in the
 * snapshot's zone, each day with its date, weekday and, once practised, its stone. A day tap opens
 * that date's practice in MainActivity (which picks review, make-up or today from the snapshot);
 * the rest of the widget opens the mindfulness tab of history, or the app when logged out.
 */
object WeekWidgetUpdater {
    /**
     * SupervisorJob keeps one failed update from cancelling the scope for later ones, and the IO
     * dispatcher suits the blocking store reads and image downloads.
     */
    private val widgetScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Labels in Monday-first order, indexed by the cell position 0 to 6 in buildDisplay.
     */
    private val weekdayLabels = listOf("一", "二", "三", "四", "五", "六", "日")

    fun updateWidgetsAsync(
        context: Context,
        manager: AppWidgetManager,
        ids: IntArray,
        onComplete: () -> Unit,
    ) = runAsync(context, ids, onComplete) { appContext -> updateWidgets(appContext, manager, ids) }

    /**
     * Runs a blocking widget [update] on the IO scope with the application context, then
     * [onComplete] (also after a failure); nothing to draw still releases a caller waiting on it.
     */
    internal fun runAsync(context: Context, ids: IntArray, onComplete: () -> Unit, update: (Context) -> Unit) {
        // With no ids the callback runs at once on the caller's thread, and no coroutine is
        // started.
        if (ids.isEmpty()) {
            onComplete()
            return
        }
        // The coroutine keeps only the application context, never the short-lived caller context.
        val appContext = context.applicationContext
        widgetScope.launch {
            // runCatching swallows any failure of the update, so onComplete below is reached
            // either way.
            runCatching { update(appContext) }
            onComplete()
        }
    }

    /** Blocking: reads the store and loads the stone images on the calling thread. */
    fun updateWidgets(context: Context, manager: AppWidgetManager, ids: IntArray) {
        if (ids.isEmpty()) return
        // The object is not injected, so the session manager comes from the Hilt entry point on
        // the application.
        val sessionManager = EntryPointAccessors.fromApplication(context, WidgetEntryPoint::class.java).sessionManager()
        val display = if (!sessionManager.isRealUser()) {
            WeekMindfulnessWidgetDisplay(
                state = LoginState.LOGGED_OUT,
                loggedOutTitle = context.getString(R.string.widget_week_mindfulness_logged_out_title),
                loggedOutSubtitle = context.getString(R.string.widget_week_mindfulness_logged_out_subtitle),
                loginAction = context.getString(R.string.widget_week_mindfulness_login_action),
                emptyAreaClick = HistoryNavigationAction.OPEN_LOGIN,
            )
        } else {
            // A snapshot written for another user is discarded. A null snapshot still draws the
            // current week, with no completed days and the fallback wish.
            val snapshot = WidgetContentStore.loadSnapshot()?.takeIf { it.ownerUserId == sessionManager.getUserId() }
            buildDisplay(context, snapshot, System.currentTimeMillis())
        }
        // The images are fetched once, before the per-id loop, and shared by all widgets. The list
        // is index-aligned with dayCells, with null where there is no URL or the fetch failed.
        val stones = display.dayCells.map { cell -> cell.stoneImageUrl?.let { loadBitmap(it) } }
        ids.forEach { widgetId ->
            val views = render(context, widgetId, display, stones)
            // A failure for one id does not keep the others from updating.
            runCatching { manager.updateAppWidget(widgetId, views) }
        }
    }

    fun buildDisplay(context: Context, snapshot: WidgetContentSnapshot?, nowMillis: Long): WeekMindfulnessWidgetDisplay {
        // A null or empty snapshot zone falls back to the device zone. TimeZone.getTimeZone gives
        // GMT for an id it does not know.
        val zone = TimeZone.getTimeZone(snapshot?.timeZone?.takeIf { it.isNotEmpty() } ?: TimeZone.getDefault().id)
        // Locale.US keeps the digits ASCII and the pattern zero-padded, which the string
        // comparison of dates below relies on.
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply {
            timeZone = zone
            isLenient = false
        }
        // Today is formatted in the same zone as the week cells, so the equality checks below
        // compare like with like.
        val today = format.format(nowMillis)
        val calendar = Calendar.getInstance(zone, Locale.US).apply {
            timeInMillis = nowMillis
            firstDayOfWeek = Calendar.MONDAY
            // Back to this week's Monday: Sunday counts as the week's last day.
            val offset = (get(Calendar.DAY_OF_WEEK) + 5) % 7
            // For example, Wednesday has DAY_OF_WEEK 4, so the offset is (4+5)%7 = 2 days back.
            // Monday gives 0, and Sunday (1) gives 6.
            add(Calendar.DAY_OF_MONTH, -offset)
        }
        // The month is taken from the week's Monday, before the loop advances the calendar. A week
        // running from 29 January shows "1" even on a February day.
        val monthTitle = (calendar.get(Calendar.MONTH) + 1).toString()
        val cells = (0 until 7).map { index ->
            val date = format.format(calendar.time)
            val dayNumber = calendar.get(Calendar.DAY_OF_MONTH).toString()
            // The calendar moves to the next day only after this day's date and number have been
            // read.
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            val completed = snapshot?.isCompleted(date) == true
            // Zero-padded dates sort in calendar order, so string comparison tells past from future.
            val mode = when {
                // Completion is checked first, so a completed today opens review, not today's
                // practice.
                completed -> PracticeMode.REVIEW
                date == today -> PracticeMode.PRACTICE_TODAY
                date < today -> PracticeMode.MAKEUP
                else -> PracticeMode.DISABLED
            }
            WeekMindfulnessDayCell(
                weekdayLabel = weekdayLabels[index],
                dayNumber = dayNumber,
                isToday = date == today,
                isCompleted = completed,
                stoneImageUrl = snapshot?.stoneUrlFor(date),
                clickKind = mode,
                targetDate = date,
            )
        }
        // Today's snapshot day supplies the wallpaper URL and the wish. A blank title falls back
        // to the string resource.
        val todayDay = snapshot?.dayFor(today)
        return WeekMindfulnessWidgetDisplay(
            state = LoginState.NORMAL,
            wallpaperUrl = todayDay?.backgroundImageUrl?.takeIf { it.isNotEmpty() },
            monthTitle = monthTitle,
            caption = context.getString(R.string.widget_week_mindfulness_caption),
            wishText = todayDay?.title?.takeIf { it.isNotBlank() }
                ?: context.getString(R.string.widget_content_fallback_wish),
            dayCells = cells,
            emptyAreaClick = HistoryNavigationAction.OPEN_HISTORY_MINDFULNESS_TAB,
        )
    }

    private fun render(
        context: Context,
        widgetId: Int,
        display: WeekMindfulnessWidgetDisplay,
        stones: List<Bitmap?>,
    ): RemoteViews {
        // A fresh RemoteViews is built for each id, so nothing carries over from an earlier
        // render.
        val views = RemoteViews(context.packageName, R.layout.widget_week_mindfulness)
        val textColor = ContextCompat.getColor(context, android.R.color.white)
        // Both states show the placeholder in place of the wallpaper image.
        views.setViewVisibility(R.id.iv_widget_week_wallpaper, View.GONE)
        views.setViewVisibility(R.id.v_widget_week_placeholder, View.VISIBLE)
        val areaIntent = when (display.emptyAreaClick) {
            HistoryNavigationAction.OPEN_HISTORY_MINDFULNESS_TAB -> Intent("com.soltarex.somo.action.OPEN_HISTORY")
                .setPackage(context.packageName)
                .putExtra("extra_initial_timeline_filter", "MINDFULNESS")
            // When the package has no launch intent, an empty Intent is sent instead.
            HistoryNavigationAction.OPEN_LOGIN -> context.packageManager.getLaunchIntentForPackage(context.packageName) ?: Intent()
        }.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Request code widgetId*100+90 stays clear of the day codes widgetId*100+0..6. Widget 3
        // gets 390, and its days get 300 to 306.
        views.setOnClickPendingIntent(
            R.id.fl_widget_week_root,
            PendingIntent.getActivity(context, widgetId * 100 + 90, areaIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE),
        )
        // The logged-out layout has no day cells, so it returns before the day loop.
        if (display.state == LoginState.LOGGED_OUT) {
            views.setViewVisibility(R.id.ll_widget_week_content, View.GONE)
            views.setViewVisibility(R.id.rl_widget_week_logout, View.VISIBLE)
            setText(context, views, R.id.iv_widget_week_logout_title, display.loggedOutTitle, 16f, textColor)
            setText(context, views, R.id.iv_widget_week_logout_subtitle, display.loggedOutSubtitle, 12f, textColor)
            views.setTextViewText(R.id.tv_widget_week_login_pill, display.loginAction.orEmpty())
            return views
        }
        views.setViewVisibility(R.id.rl_widget_week_logout, View.GONE)
        views.setViewVisibility(R.id.ll_widget_week_content, View.VISIBLE)
        views.setTextViewText(R.id.tv_widget_week_month_number, display.monthTitle.orEmpty())
        setText(context, views, R.id.iv_widget_week_caption, display.caption, 14f, textColor)
        setText(context, views, R.id.iv_widget_week_wish, display.wishText, 16f, textColor)
        display.dayCells.forEachIndexed { index, cell ->
            if (index >= WeekWidgetIds.dayIds.size) return@forEachIndexed
            views.setTextViewText(WeekWidgetIds.dateIds[index], cell.dayNumber)
            setText(context, views, WeekWidgetIds.weekdayIds[index], cell.weekdayLabel, 11f, textColor)
            val stone = stones.getOrNull(index)
            // A stone appears only on a completed day whose image actually loaded. Otherwise its
            // view is hidden.
            if (cell.isCompleted && stone != null) {
                views.setImageViewBitmap(WeekWidgetIds.stoneIds[index], stone)
                views.setViewVisibility(WeekWidgetIds.stoneIds[index], View.VISIBLE)
            } else {
                views.setViewVisibility(WeekWidgetIds.stoneIds[index], View.GONE)
            }
            val target = cell.targetDate
            // Future days get no day click intent.
            if (cell.clickKind != PracticeMode.DISABLED && target != null) {
                val dayIntent = Intent("com.soltarex.somo.action.OPEN_MINDFULNESS_DATE")
                    .setPackage(context.packageName)
                    .putExtra("extra_mindfulness_target_date", target)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                // Each day has its own request code, so FLAG_UPDATE_CURRENT does not overwrite one
                // day's target date with another's. Extras alone do not tell PendingIntents apart.
                views.setOnClickPendingIntent(
                    WeekWidgetIds.dayIds[index],
                    PendingIntent.getActivity(context, widgetId * 100 + index, dayIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE),
                )
            }
        }
        return views
    }

    /** Draws [text] as a bitmap into [viewId] (hidden when empty); RemoteViews cannot use the app fonts. */
    internal fun setText(context: Context, views: RemoteViews, viewId: Int, text: String?, sizeDp: Float, color: Int) {
        // Null or empty text renders no bitmap, and the view is hidden.
        val bitmap = text?.takeIf { it.isNotEmpty() }?.let {
            TextBitmapRenderer.INSTANCE.renderTextToBitmap(context, it, sizeDp, color, 0)
        }
        if (bitmap != null) {
            views.setImageViewBitmap(viewId, bitmap)
            views.setViewVisibility(viewId, View.VISIBLE)
        } else {
            views.setViewVisibility(viewId, View.GONE)
        }
        // The content description is set even when the view is hidden, so accessibility services
        // read the plain text and not the bitmap.
        views.setContentDescription(viewId, text.orEmpty())
    }

    /** Only https images that the validator accepts are fetched; any failure gives null. */
    internal fun loadBitmap(url: String): Bitmap? {
        // A URL the validator rejects is never opened.
        if (!WidgetContentValidator.isValidHttpsUrl(url)) return null
        return runCatching {
            val connection = URL(url).openConnection() as HttpURLConnection
            // The connect and each read wait at most 5 s, so a stalled host cannot hold the update
            // indefinitely.
            connection.connectTimeout = 5_000
            connection.readTimeout = 5_000
            try {
                // decodeStream yields null for data it cannot decode, and that null is returned as
                // well.
                connection.inputStream.use { BitmapFactory.decodeStream(it) }
            } finally {
                // The connection is released even when reading or decoding throws.
                connection.disconnect()
            }
        }.getOrNull()
    }
}

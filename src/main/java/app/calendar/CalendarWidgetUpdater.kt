/*
 * Builds and pushes the month calendar widget. updateWidgets picks a logged-out or a month
 * display, loads each completed day's stone bitmap once, then renders RemoteViews for every widget
 * id. buildDisplay turns the snapshot and a clock value into a Monday-first list of cells, padded
 * to whole weeks and dated as yyyy-MM-dd strings in the snapshot's zone. render lays those cells
 * out seven per row and attaches the tap intent, and cellViews picks one layout per cell.
 */
package app.calendar

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import androidx.core.content.ContextCompat
import app.privarex.WidgetEntryPoint
import app.widget.mindfulness.WeekWidgetUpdater
import com.soltarex.somo.feature.history.R
import com.soltarex.somo.feature.history.mindfulness.widget.content.WidgetContentSnapshot
import com.soltarex.somo.feature.history.mindfulness.widget.content.WidgetContentStore
import dagger.hilt.android.EntryPointAccessors
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * Draws the month calendar widget from the local snapshot: a Monday-first grid of the current
 * month in the snapshot's zone, practised days showing their stone and today marked. A tap opens
 * the mindfulness tab of history, or the app when logged out.
 */
object CalendarWidgetUpdater {
    /**
     * Hands updateWidgets to WeekWidgetUpdater.runAsync along with the ids and onComplete; the
     * work uses the context that runAsync passes in, not the caller's.
     */
    fun updateWidgetsAsync(
        context: Context,
        manager: AppWidgetManager,
        ids: IntArray,
        onComplete: () -> Unit,
    ) = WeekWidgetUpdater.runAsync(context, ids, onComplete) { appContext -> updateWidgets(appContext, manager, ids) }

    /** Blocking: reads the store and loads the stone images on the calling thread. */
    fun updateWidgets(context: Context, manager: AppWidgetManager, ids: IntArray) {
        // With no widget ids nothing is read or loaded: the session, the store and the stone
        // images are all skipped.
        if (ids.isEmpty()) return
        // The session manager is taken from the application's Hilt graph through WidgetEntryPoint.
        val sessionManager = EntryPointAccessors.fromApplication(context, WidgetEntryPoint::class.java).sessionManager()
        // Anyone who is not a real user gets the logged-out display, whose empty monthDays means
        // no stone is loaded below.
        val display = if (!sessionManager.isRealUser()) {
            MindfulnessCalendarWidgetDisplay(
                state = WidgetState.LOGGED_OUT,
                localWallpaperResName = null,
                monthTitle = null,
                loggedOutTitle = context.getString(R.string.widget_mindfulness_calendar_logged_out_title),
                loggedOutSubtitle = context.getString(R.string.widget_mindfulness_calendar_logged_out_subtitle),
                loginAction = context.getString(R.string.widget_mindfulness_calendar_login_action),
                emptyAreaClick = WidgetAction.OPEN_LOGIN,
                monthDays = emptyList(),
            )
        } else {
            // A snapshot stored for another user id is dropped; buildDisplay then draws the month
            // with no completed day, no wallpaper URL and the fallback wish.
            val snapshot = WidgetContentStore.loadSnapshot()?.takeIf { it.ownerUserId == sessionManager.getUserId() }
            buildDisplay(context, snapshot, System.currentTimeMillis())
        }
        // Each stone is fetched once and shared by every widget instance.
        val stones = display.monthDays.mapNotNull { it.day }
            .filter { it.completed && it.stoneImageUrl != null }
            .associate { it.dayOfMonth to WeekWidgetUpdater.loadBitmap(it.stoneImageUrl!!) }
        // Each widget is updated in its own runCatching, so a failure for one id is swallowed and
        // the remaining ids are still updated.
        ids.forEach { widgetId ->
            runCatching { manager.updateAppWidget(widgetId, render(context, widgetId, display, stones)) }
        }
    }

    fun buildDisplay(context: Context, snapshot: WidgetContentSnapshot?, nowMillis: Long): MindfulnessCalendarWidgetDisplay {
        // The zone is the snapshot's timeZone when that is non-empty, else the device default;
        // today and every cell date are computed in it, so the grid follows the snapshot's
        // calendar day rather than the device's.
        val zone = TimeZone.getTimeZone(snapshot?.timeZone?.takeIf { it.isNotEmpty() } ?: TimeZone.getDefault().id)
        // The yyyy-MM-dd strings made with this format are what isCompleted, stoneUrlFor and
        // dayFor receive.
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply {
            timeZone = zone
            isLenient = false
        }
        val today = format.format(nowMillis)
        // Moved to the 1st of the month containing nowMillis, so DAY_OF_WEEK and getActualMaximum
        // below describe this month.
        val calendar = Calendar.getInstance(zone, Locale.US).apply {
            timeInMillis = nowMillis
            set(Calendar.DAY_OF_MONTH, 1)
        }
        // Calendar.MONTH is zero-based; the title is the plain month number, so March gives "3".
        val month = calendar.get(Calendar.MONTH) + 1
        val daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        // Empty cells before the 1st put it under its weekday, Monday first.
        val leading = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so the formula above maps Monday to 0
        // blanks and Sunday to 6; a month starting on Wednesday (4) gets (4 + 5) % 7 = 2 empty
        // cells.
        val cells = ArrayList<Cell>()
        repeat(leading) { cells.add(Cell(null)) }
        for (day in 1..daysInMonth) {
            // Only the day field changes, so each cell's date string stays in the same month and
            // zone.
            calendar.set(Calendar.DAY_OF_MONTH, day)
            val date = format.format(calendar.time)
            // A cell is completed only when a snapshot exists and reports that date; without a
            // snapshot stoneImageUrl stays null.
            cells.add(
                Cell(
                    MindfulnessCalendarDayStatus(
                        dayOfMonth = day,
                        completed = snapshot?.isCompleted(date) == true,
                        isToday = date == today,
                        stoneImageUrl = snapshot?.stoneUrlFor(date),
                        targetDate = date,
                    )
                )
            )
        }
        // Trailing blanks finish the last week: 2 leading blanks plus 31 days make 33 cells,
        // padded to 35, so render gets five full rows.
        while (cells.size % 7 != 0) cells.add(Cell(null))
        // Today's snapshot day, if any, supplies the wallpaper URL and the wish; a blank title
        // falls back to the stock wish.
        val todayDay = snapshot?.dayFor(today)
        return MindfulnessCalendarWidgetDisplay(
            state = WidgetState.NORMAL,
            wallpaperUrl = todayDay?.backgroundImageUrl?.takeIf { it.isNotEmpty() },
            localWallpaperResName = null,
            monthTitle = month.toString(),
            caption = context.getString(R.string.widget_mindfulness_calendar_caption),
            wishText = todayDay?.title?.takeIf { it.isNotBlank() }
                ?: context.getString(R.string.widget_content_fallback_wish),
            emptyAreaClick = WidgetAction.OPEN_HISTORY_MINDFULNESS_TAB,
            monthDays = cells,
        )
    }

    private fun render(
        context: Context,
        widgetId: Int,
        display: MindfulnessCalendarWidgetDisplay,
        stones: Map<Int, android.graphics.Bitmap?>,
    ): RemoteViews {
        val views = RemoteViews(context.packageName, R.layout.widget_mindfulness_calendar)
        val textColor = ContextCompat.getColor(context, android.R.color.white)
        views.setViewVisibility(R.id.iv_widget_mindfulness_calendar_wallpaper, View.GONE)
        val intent = when (display.emptyAreaClick) {
            WidgetAction.OPEN_HISTORY_MINDFULNESS_TAB -> Intent("com.soltarex.somo.action.OPEN_HISTORY")
                .setPackage(context.packageName)
                .putExtra("extra_initial_timeline_filter", "MINDFULNESS")
            // When the package has no launch intent an empty Intent is used; either choice gets
            // NEW_TASK and CLEAR_TOP.
            WidgetAction.OPEN_LOGIN -> context.packageManager.getLaunchIntentForPackage(context.packageName) ?: Intent()
        }.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // The request code differs per widget (widget 7 gets 791), so FLAG_UPDATE_CURRENT on one
        // widget's intent does not overwrite another's.
        views.setOnClickPendingIntent(
            R.id.fl_widget_mindfulness_calendar_root,
            PendingIntent.getActivity(context, widgetId * 100 + 91, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE),
        )
        // Logged out: only the login block is shown, and the grid is never built.
        if (display.state == WidgetState.LOGGED_OUT) {
            views.setViewVisibility(R.id.fl_widget_mindfulness_calendar_right, View.GONE)
            views.setViewVisibility(R.id.rl_widget_mindfulness_calendar_logout, View.VISIBLE)
            setText(context, views, R.id.iv_widget_mindfulness_calendar_logout_title, display.loggedOutTitle, 16f, textColor)
            setText(context, views, R.id.iv_widget_mindfulness_calendar_logout_subtitle, display.loggedOutSubtitle, 12f, textColor)
            views.setTextViewText(R.id.tv_widget_mindfulness_calendar_login_pill, display.loginAction.orEmpty())
            return views
        }
        views.setViewVisibility(R.id.rl_widget_mindfulness_calendar_logout, View.GONE)
        views.setViewVisibility(R.id.fl_widget_mindfulness_calendar_right, View.VISIBLE)
        views.setTextViewText(R.id.tv_widget_mindfulness_calendar_month, display.monthTitle.orEmpty())
        views.setTextViewText(R.id.tv_widget_mindfulness_calendar_caption, display.caption.orEmpty())
        views.setTextViewText(R.id.tv_widget_mindfulness_calendar_wish, display.wishText.orEmpty())
        // Old rows are removed first; without this each update would append another month below
        // the previous one.
        views.removeAllViews(R.id.ll_widget_mindfulness_calendar_days)
        // buildDisplay padded the cells to a multiple of 7, so every row gets exactly seven cells.
        display.monthDays.chunked(7).forEach { week ->
            val row = RemoteViews(context.packageName, R.layout.widget_mindfulness_calendar_row)
            week.forEach { cell -> row.addView(R.id.ll_widget_mindfulness_calendar_row, cellViews(context, cell, stones)) }
            views.addView(R.id.ll_widget_mindfulness_calendar_days, row)
        }
        return views
    }

    private fun cellViews(context: Context, cell: Cell, stones: Map<Int, android.graphics.Bitmap?>): RemoteViews {
        val day = cell.day ?: return RemoteViews(context.packageName, R.layout.widget_mindfulness_calendar_cell_empty)
        val stone = stones[day.dayOfMonth]
        // Completed outranks today: a completed day shows its stone without its number, and no
        // bitmap is set when its stone had no URL or failed to load.
        if (day.completed) {
            return RemoteViews(context.packageName, R.layout.widget_mindfulness_calendar_cell_completed).apply {
                if (stone != null) setImageViewBitmap(R.id.iv_widget_mindfulness_calendar_stone, stone)
            }
        }
        val layout = if (day.isToday) R.layout.widget_mindfulness_calendar_cell_today else R.layout.widget_mindfulness_calendar_cell_normal
        return RemoteViews(context.packageName, layout).apply {
            setTextViewText(R.id.tv_widget_mindfulness_calendar_day, day.dayOfMonth.toString())
        }
    }

    private fun setText(context: Context, views: RemoteViews, viewId: Int, text: String?, sizeDp: Float, color: Int) =
        WeekWidgetUpdater.setText(context, views, viewId, text, sizeDp, color)
}

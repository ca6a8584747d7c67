package com.soltarex.somo.feature.history.mindfulness.widget.calendar

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import com.soltarex.somo.feature.history.mindfulness.widget.content.RefreshTrigger
import com.soltarex.somo.feature.history.mindfulness.widget.content.WidgetContentRefresher
import app.calendar.CalendarWidgetUpdater

/**
 * The month calendar of practice days.
 * Draws from the local snapshot at once, then asks for fresh content; the first instance starts
 * the hourly tick and the last one removed stops it.
 */
class MindfulnessCalendarWidgetProvider : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // goAsync keeps the broadcast alive until the asynchronous redraw has pushed every id.
        val pendingResult = goAsync()
        CalendarWidgetUpdater.updateWidgetsAsync(context, appWidgetManager, appWidgetIds) {
            runCatching { pendingResult.finish() }
        }
        WidgetContentRefresher.launchRefresh(context, RefreshTrigger.WIDGET_ADDED)
    }

    override fun onEnabled(context: Context) {
        WidgetContentRefresher.scheduleHourlyTick(context)
    }

    override fun onDisabled(context: Context) {
        WidgetContentRefresher.cancelHourlyTickIfEmpty(context, MindfulnessCalendarWidgetProvider::class.java)
    }
}

package com.soltarex.somo.feature.history.mindfulness.widget.privarex

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import com.soltarex.somo.feature.history.mindfulness.widget.content.RefreshTrigger
import com.soltarex.somo.feature.history.mindfulness.widget.content.WidgetContentRefresher
import app.privarex.updateWidgetsThen

/**
 * The PrivaRex 2x2 player; a tap plays or pauses within its cap.
 * Draws from the local snapshot at once, then asks for fresh content; the first instance starts
 * the hourly tick and the last one removed stops it.
 */
class PrivaRexWidgetProvider : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // goAsync keeps the broadcast alive until the asynchronous redraw has pushed every id.
        val pendingResult = goAsync()
        updateWidgetsThen(context, appWidgetManager, appWidgetIds) {
            runCatching { pendingResult.finish() }
        }
        WidgetContentRefresher.launchRefresh(context, RefreshTrigger.WIDGET_ADDED)
    }

    override fun onEnabled(context: Context) {
        WidgetContentRefresher.scheduleHourlyTick(context)
    }

    override fun onDisabled(context: Context) {
        WidgetContentRefresher.cancelHourlyTickIfEmpty(context, PrivaRexWidgetProvider::class.java)
    }
}

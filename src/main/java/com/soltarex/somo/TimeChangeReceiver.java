/*
 * Broadcast receiver that logs the incoming action and then refreshes the mindfulness widget
 * content. It sends a refresh broadcast, schedules the hourly tick again and launches a refresh
 * tagged MIDNIGHT, all with the application context.
 */
package com.soltarex.somo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.soltarex.somo.feature.history.mindfulness.widget.content.RefreshTrigger;
import com.soltarex.somo.feature.history.mindfulness.widget.content.WidgetContentRefresher;

public final class TimeChangeReceiver extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        // A null action is logged as the text null.
        Log.i("SomoApp", "widget time-change fallback: " + intent.getAction());
        Context applicationContext = context.getApplicationContext().getApplicationContext();
        WidgetContentRefresher.INSTANCE.sendRefreshBroadcast(applicationContext.getApplicationContext());
        WidgetContentRefresher.scheduleHourlyTick(applicationContext);
        WidgetContentRefresher.launchRefresh(applicationContext, RefreshTrigger.MIDNIGHT);
    }
}

package app.privarex

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat

/** Starts a service that must promote itself to the foreground (API 26+). */
object ForegroundServiceStarter {
    @JvmStatic
    fun startForegroundService(context: Context, intent: Intent) {
        ContextCompat.startForegroundService(context, intent)
    }
}

package service

import android.content.Intent
import android.util.Log
import androidx.core.content.ContextCompat
import com.soltarex.somo.feature.whitenoise.playback.WhiteNoisePlaybackService

/**
 * Starts the white-noise playback service in the foreground. [holder] carries the context; the
 * session stops the service through the same context.
 */
class ServiceController(val holder: Any) {

    /** Returns false when the platform refuses the start (e.g. from the background). */
    fun start(): Boolean {
        val context = (holder as ContextHolder).context
        return runCatching {
            ContextCompat.startForegroundService(context, Intent(context, WhiteNoisePlaybackService::class.java))
        }.onFailure {
            Log.w("WhiteNoiseService", "startForegroundService failed", it)
        }.isSuccess
    }
}

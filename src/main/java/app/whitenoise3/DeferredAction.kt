package app.whitenoise3

import android.util.Log
import androidx.core.graphics.drawable.toBitmap
import kotlin.jvm.internal.Ref
import com.soltarex.somo.feature.whitenoise.playback.WhiteNoisePlaybackService

/**
 * Small deferred computations selected by [kind]:
 * 0 loads the app icon as a bitmap, 1 reads the end intent,
 * otherwise reports whether white noise is available to the account (no unavailable mark).
 */
class DeferredAction(
    private val target: Any,
    private val kind: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        // target must have the type that this kind casts it to, or the cast throws.
        return when (kind) {
            0 -> {
                // Icon failures are logged and give null instead of throwing.
                val service = target as WhiteNoisePlaybackService
                val result = runCatching {
                    service.packageManager.getApplicationIcon(service.packageName).toBitmap(256, 256)
                }
                result.exceptionOrNull()?.let { Log.w("WhiteNoiseService", "loadAppIcon failed", it) }
                result.getOrNull()
            }
            1 -> (target as Ref.ObjectRef<*>).element as WhiteNoiseEndIntent?
            else -> (target as WhiteNoiseManager).assetStore.currentSnapshot().unavailable == null
        }
    }
}

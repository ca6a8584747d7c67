/*
 * Waits for the next frame, then, when debug logging is on, logs the time from the given start to
 * that frame along with window and measured sizes, sheet travel, density scale and the system
 * animator duration scale.
 */
package com.soltarex.somo.feature.whitenoise.ui

import android.content.Context
import android.os.SystemClock
import android.provider.Settings
import android.util.Log
import androidx.compose.runtime.withFrameNanos
import com.soltarex.somo.basework.common.utils.DebugLog

internal class OverlayFrameProbe(
    private val context: Context,
    private val startTimeMillis: Long,
    private val window: ScreenSize,
    private val measured: ScreenSize,
    private val sheetTravel: Float,
    private val dpScale: Float,
) {
    suspend fun run() {
        // Suspends until the next frame, so the elapsed time logged below covers the first drawn
        // frame.
        withFrameNanos { }
        // If reading the setting throws, the scale falls back to 1.
        val animatorDurationScale = runCatching {
            Settings.Global.getFloat(
                context.contentResolver,
                Settings.Global.ANIMATOR_DURATION_SCALE,
                1f,
            )
        }.getOrDefault(1f)
        if (DebugLog.enabled) {
            Log.i(
                "WhiteNoiseCatalog",
                "覆盖层首帧耗时=${SystemClock.uptimeMillis() - startTimeMillis}ms " +
                    "window=${formatDecimal(window.width)}x${formatDecimal(window.height)} " +
                    "measured=${formatDecimal(measured.width)}x${formatDecimal(measured.height)} " +
                    "sheetTravel=${formatDecimal(sheetTravel)}" +
                    "dp scale=${formatDecimal(dpScale)} " +
                    "animatorDurationScale=$animatorDurationScale",
            )
        }
    }
}

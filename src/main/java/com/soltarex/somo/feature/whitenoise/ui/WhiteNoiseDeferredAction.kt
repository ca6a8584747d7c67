/*
 * Runs a parameterless action on an owner object, with kind choosing the branch and the owner's
 * expected type. Some branches produce side effects and return Unit. Others compute a value, such
 * as the entry source string, the visible list item nearest the center, a page count, an int
 * state's value or whether the pager is scrolling.
 */
package com.soltarex.somo.feature.whitenoise.ui

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import com.soltarex.somo.basework.common.utils.SomoLog
import kotlin.math.abs

class WhiteNoiseDeferredAction(
    private val owner: Any,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val view = owner as WhiteNoiseVideoTextureView
                // released is set before updatePlaybackState so that the update sees the view as
                // released.
                view.released = true
                view.updatePlaybackState()
                return Unit
            }
            1 -> {
                val activity = owner as WhiteNoiseActivity
                val source = activity.intent.getStringExtra("white_noise_entry_source")
                // Any other value, including a missing extra (null), is reported as "natural".
                return if (source == "push_white_noise") source else "natural"
            }
            2 -> {
                // Index of the visible item whose center is closest to the viewport center
                val listState = owner as LazyListState
                val visibleItems = listState.layoutInfo
                if (visibleItems.visibleItemsInfo.isEmpty()) return null
                val center = (visibleItems.viewportStartOffset + visibleItems.viewportEndOffset) / 2
                // For example, with viewport 0..1000 the center is 500. An item at offset 300 of
                // size 200 has its center at 400, a distance of 100. An item at offset 500 of size
                // 200 has its center at 600, also a distance of 100. On such a tie, minByOrNull
                // keeps the earlier item.
                return visibleItems.visibleItemsInfo
                    .minByOrNull { item -> abs((item.offset + item.size / 2) - center) }
                    ?.index
            }
            3 -> {
                val scenes = owner as List<*>
                // For example, 3 scenes give 3000. A single scene or an empty list gives 1.
                return if (scenes.size > 1) scenes.size * 1000 else 1
            }
            4 -> return (owner as MutableIntState).intValue
            5 -> return (owner as PagerState).isScrollInProgress
            else -> {
                val activity = owner as WhiteNoiseSleepSettingsActivity
                // From API 26 the app's notification settings page is targeted. Older versions go
                // straight to the application details page.
                val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
                } else {
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        .setData(Uri.fromParts("package", activity.packageName, null))
                }
                // Fall back to the app details page if notification settings cannot be opened
                runCatching { activity.startActivity(intent) }
                    .onFailure { error ->
                        SomoLog.w("WhiteNoiseSleepSettings", "打开通知设置失败，降级到应用详情页: ${error.message}")
                        // A failure of this fallback is caught and dropped, so the action never
                        // throws from here.
                        runCatching {
                            activity.startActivity(
                                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                    .setData(Uri.fromParts("package", activity.packageName, null)),
                            )
                        }
                    }
                return Unit
            }
        }
    }
}

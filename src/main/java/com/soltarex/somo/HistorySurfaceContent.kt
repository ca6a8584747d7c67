/*
 * Fills the history screen with a full-size surface in the theme's background colour, holding a
 * top-start box with the history content and a toast host. The content lambda receives the initial
 * deep link and the activity's deletion coordinator, and is passed to w_2.b along with the
 * activity's settings store and a null argument.
 */
package com.soltarex.somo

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.google.common.util.concurrent.w_2
import com.soltarex.somo.basework.common.ui.toast.SomoToastHost
import com.soltarex.somo.basework.common.ui.toast.SomoToastState

@Composable
fun HistorySurfaceContent(
    activity: HistoryActivity,
    historyToastState: SomoToastState,
    initialDeepLink: String?
) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.background
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            w_2.b(activity.settingsStore, null) {
                HistoryComposeLambda(
                    initialDeepLink = initialDeepLink,
                    deletionCoordinator = activity.deletionCoordinator
                )
            }
            // Declared after the content, so the toast host is drawn above the history content
            // within the box.
            SomoToastHost(state = historyToastState)
        }
    }
}

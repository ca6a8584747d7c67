/*
 * Fills the screen with a background-colored Surface that shows the history content, and supplies
 * that content with a toast state. Invoking the instance as a composable creates one
 * SomoToastState and publishes it through LocalSomoToast. It also passes the same state directly
 * to HistoryScreenContent.
 */
package com.soltarex.somo

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.soltarex.somo.basework.common.ui.toast.LocalSomoToast
import com.soltarex.somo.basework.common.ui.toast.SomoToastState

class HistoryToastProvider(
    private val historyKey: String,
    private val activity: HistoryActivity
) {
    @Composable
    operator fun invoke() {
        // remember keeps the same toast state across recompositions; otherwise each recomposition
        // would create a new one.
        val toastState = remember { SomoToastState() }
        CompositionLocalProvider(LocalSomoToast provides toastState) {
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = MaterialTheme.colorScheme.background
            ) {
                // historyKey is handed over as the destination.
                HistoryScreenContent(
                    destination = historyKey,
                    activity = activity,
                    toastState = toastState
                )
            }
        }
    }
}

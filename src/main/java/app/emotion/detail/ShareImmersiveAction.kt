/*
 * Starts sharing on a tap. When not busy, it logs the click, marks busy and launches a
 * FollowupResult coroutine in scope with the lists, context, toast state and page index.
 */
package app.emotion.detail

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.soltarex.somo.basework.common.track.uba.UbaTracker
import com.soltarex.somo.basework.common.ui.toast.SomoToastState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ShareImmersiveAction(
    val trackId: Int,
    val trackPage: String,
    val scope: CoroutineScope,
    val busy: MutableState<Boolean>,
    val items: List<*>,
    val urls: List<*>,
    val names: List<*>,
    val context: Context,
    val toastState: SomoToastState,
    val pageIndex: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        if (!busy.value) {
            UbaTracker.trackClick(
                trackId,
                trackPage,
                "main_immersive_share_btn"
            )
            // busy is set before launch, so taps that arrive while the coroutine is queued or
            // running are ignored here; busy is also handed to FollowupResult.
            busy.value = true
            val followup = FollowupResult(items, urls, names, context, toastState, pageIndex, busy)
            scope.launch(block = followup)
        }
    }
}

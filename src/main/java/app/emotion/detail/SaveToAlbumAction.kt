/*
 * Handles a save-to-album tap. When not busy, it logs one tracking event and two clicks, then
 * bundles the shared state into a MultiModeAction and hands it to onSave.
 */
package app.emotion.detail

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.soltarex.somo.basework.common.track.SomoEventTrack
import com.soltarex.somo.basework.common.track.SomoTrackingEvents
import com.soltarex.somo.basework.common.track.uba.UbaTracker
import com.soltarex.somo.basework.common.ui.toast.SomoToastState
import com.soltarex.somo.feature.whitenoise.ui.MultiModeAction
import kotlinx.coroutines.CoroutineScope

class SaveToAlbumAction(
    val trackId: Int,
    val trackPage: String,
    val trackElement: String,
    val saveTrackId: Int,
    val saveTrackElement: String,
    val onSave: (MultiModeAction) -> Unit,
    val busy: MutableState<Boolean>,
    val scope: CoroutineScope,
    val progress: MutableState<*>,
    val itemsA: List<*>,
    val itemsB: List<*>,
    val itemsC: List<*>,
    val itemsD: List<*>,
    val context: Context,
    val toastState: SomoToastState,
    val pageIndex: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        // This action only reads busy and never sets it; the flag is passed on inside the
        // MultiModeAction rather than changed here.
        if (!busy.value) {
            SomoEventTrack.track(SomoTrackingEvents.LivePostcardDetail.saveToAlbum("review"))
            UbaTracker.trackClick(
                trackId,
                trackPage,
                trackElement
            )
            UbaTracker.trackClick(
                saveTrackId,
                trackPage,
                saveTrackElement
            )
            // Arguments are positional, so the four item lists, busy, progress and pageIndex must
            // keep this order to match MultiModeAction's parameters.
            val multiModeAction = MultiModeAction(
                scope,
                busy,
                progress,
                itemsA,
                itemsB,
                itemsC,
                itemsD,
                context,
                toastState,
                pageIndex
            )
            onSave(multiModeAction)
        }
    }
}

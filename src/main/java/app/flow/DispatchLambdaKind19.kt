package app.flow

import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import audio.GlobalMute
import mindfulness.MindfulnessOverlayHost

// Kind 19 of DispatchLambda: no file in the tree constructs it (see DispatchLambda.kt). Its body stands here verbatim,
// out of the build (uncalled).
private object DispatchLambdaKind19 {
    fun invoke(caseIndex: Int, target: Any?, argument: Any?): Any? = when (caseIndex) {
            19 -> {
                val slots = target as SnapshotStateMap<Int, MindfulnessOverlayHost>
                val idxState = argument as State<Int>
                val current = slots[idxState.value]
                if (current != null) {
                    if (current.activePlayer != null) {
                        GlobalMute.setMuted(!GlobalMute.isMuted())
                    }
                } else {
                    GlobalMute.setMuted(!GlobalMute.isMuted())
                }
                Unit
            }
            else -> Unit
    }
}

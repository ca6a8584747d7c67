/*
 * Hands each chat item list from the view model to the activity's adapter and, once the adapter
 * has applied it, calls back into the activity with that list and the time it arrived. With debug
 * logging on, it first logs a short summary of the cells.
 */
package app.conversation

import android.util.Log
import com.soltarex.somo.basework.common.utils.DebugLog
import com.soltarex.somo.feature.chat.ui.ConversationActivity
import kotlinx.coroutines.flow.collectLatest

class CellListObserver(private val activity: ConversationActivity) {

    suspend fun observe() {
        activity.viewModel.chatItems.collectLatest { cells ->
            if (DebugLog.enabled) {
                val summary = cells.map { "${it.kind}@${it.id.takeLast(6)}" }
                Log.d(
                    "SomoImgFlowDebug",
                    "[Activity-collect] receivedCells=${cells.size} summary=$summary t=${System.currentTimeMillis()}"
                )
            }
            // Taken before submitList, so the callback gets the arrival time rather than the time
            // the diff finished.
            val receiveTs = System.currentTimeMillis()
            // Submit a copy so the adapter always diffs against a fresh list instance.
            activity.adapter.submitList(cells.toList()) {
                activity.onCellsSubmitted(cells, receiveTs)
            }
        }
    }
}

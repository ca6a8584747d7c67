/*
 * On an ASR start failure, logs the reason when debug logging is on, then runs AsrStartFailedJob
 * in the view model's scope.
 */
package app.chat.coroutines

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.soltarex.somo.basework.common.utils.DebugLog
import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AsrStartFailedHandler(
    private val viewModel: ConversationViewModel
) : (String) -> Unit {
    override fun invoke(reason: String) {
        if (DebugLog.enabled) {
            Log.d("SomoVoiceFlow", "[asr-start-failed] $reason")
        }
        // Main.immediate runs the job at once when already on the main thread.
        viewModel.viewModelScope.launch(Dispatchers.Main.immediate) { AsrStartFailedJob(viewModel).invoke() }
    }
}

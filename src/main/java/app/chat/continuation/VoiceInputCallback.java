/*
 * Callback for voice input events, with kind choosing the handling. Kind 0 turns a float level
 * into a 0 to 1 value and passes it to the view model's retentionRequests. Any other kind handles
 * a start failure: it logs the reason string given as obj and launches the session teardown
 * coroutine on the main thread.
 */
package app.chat.continuation;

import android.util.Log;

import androidx.lifecycle.ViewModelKt;

import com.soltarex.somo.basework.common.utils.DebugLog;
import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public final class VoiceInputCallback implements Function1 {
    public final int kind;
    public final ConversationViewModel viewModel;

    public VoiceInputCallback(ConversationViewModel conversationViewModel, int i) {
        this.kind = i;
        this.viewModel = conversationViewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        ConversationViewModel conversationViewModel = this.viewModel;
        switch (i) {
            case 0:
                // For example, -30 gives (-30 + 60) / 60 = 0.5, -75 gives -0.25 and is clamped to
                // 0, and 6 gives 1.1 and is clamped to 1.
                float floatValue = (Float) obj;
                // Maps the level from [-60, 0] onto [0, 1].
                conversationViewModel.retentionRequests.b(kotlin.ranges.RangesKt.coerceIn((floatValue + 60.0F) / 60.0F, 0.0F, 1.0F));
                return unit;
            default:
                String reason = (String) obj;
                if (DebugLog.enabled) {
                    Log.d("SomoVoiceFlow", "[asr-start-failed] ".concat(reason));
                }
                CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(conversationViewModel);
                kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getDefault();
                // Runs ConversationCoroutine2 kind 1 in the view model's scope on the immediate
                // main dispatcher, so the session is torn down there.
                kotlinx.coroutines.BuildersKt.launch$default(viewModelScope, kotlinx.coroutines.Dispatchers.getMain().getImmediate(), null, new ConversationCoroutine2(conversationViewModel, null, 1), 2, null);
                return unit;
        }
    }
}

/*
 * Collects input-limit levels during voice recording and reacts at three levels. WARNING alerts
 * with a haptic and a toast while recording goes on. HARD_LIMIT_SILENT stops recording with no
 * feedback. HARD_LIMIT_COMMIT stops it the same way and then tells the user with a medium haptic
 * and a toast.
 */
package app.chat3;

import com.soltarex.somo.basework.common.haptic.SomoHapticType;
import com.soltarex.somo.basework.common.ui.toast.SomoCenterToastKt;
import com.soltarex.somo.feature.chat.R;
import com.soltarex.somo.feature.chat.ui.ConversationActivity;
import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.NoWhenBranchMatchedException;

public final class VoiceLimitEventHandler implements FlowCollector {
    public final ConversationActivity activity;

    public VoiceLimitEventHandler(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        ConversationViewModel.InputLimitLevel level = (ConversationViewModel.InputLimitLevel) obj;
        ConversationActivity activity = this.activity;
        MutableStateFlow pressedState = activity.pressedState;
        MutableStateFlow lockedState = activity.lockedState;
        switch (level) {
            case WARNING:
                SomoHapticType type = SomoHapticType.WARNING;
                boolean fromDeepLink = ConversationActivity.sFromDeepLink;
                activity.performHaptic(type);
                SomoCenterToastKt.showCenterToast(activity, activity.getString(R.string.voice_limit_warning));
                break;
            case HARD_LIMIT_SILENT:
                // Stopping clears voiceRecording and both state flows before stopVoiceInput. A
                // later up event in ConversationTouchListener then finds no recording, and no
                // pending long press, and returns false.
                activity.voiceRecording = false;
                Boolean falseValue = Boolean.FALSE;
                lockedState.getClass();
                lockedState.updateState((Object) null, falseValue);
                pressedState.getClass();
                pressedState.updateState((Object) null, falseValue);
                activity.stopVoiceInput();
                // The timestamp causes ConversationTouchListener to ignore downs within the next
                // 500 ms.
                activity.lastResumeTime = System.currentTimeMillis();
                break;
            case HARD_LIMIT_COMMIT:
                activity.voiceRecording = false;
                Boolean falseValue2 = Boolean.FALSE;
                lockedState.getClass();
                lockedState.updateState((Object) null, falseValue2);
                pressedState.getClass();
                pressedState.updateState((Object) null, falseValue2);
                activity.stopVoiceInput();
                activity.lastResumeTime = System.currentTimeMillis();
                activity.performHaptic(SomoHapticType.MEDIUM);
                SomoCenterToastKt.showCenterToast(activity, activity.getString(R.string.voice_limit_force_commit));
                break;
            default:
                // Any unlisted constant throws here. A null level fails earlier, at the switch,
                // with a NullPointerException.
                throw new NoWhenBranchMatchedException();
        }
        return Unit.INSTANCE;
    }
}

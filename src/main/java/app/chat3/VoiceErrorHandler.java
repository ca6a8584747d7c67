/*
 * Collects voice input errors and reports each one with an error haptic and a centred toast whose
 * text depends on the error. A busy microphone also ends the recording first. That resets the same
 * activity state ConversationTouchListener clears on release and stamps lastResumeTime.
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

public final class VoiceErrorHandler implements FlowCollector {
    public final ConversationActivity activity;

    public VoiceErrorHandler(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        ConversationViewModel.VoiceInputError error = (ConversationViewModel.VoiceInputError) obj;
        ConversationActivity activity = this.activity;
        // Only MIC_BUSY stops input; the other errors leave recording state unchanged here.
        if (error == ConversationViewModel.VoiceInputError.MIC_BUSY) {
            activity.voiceRecording = false;
            MutableStateFlow lockedState = activity.lockedState;
            Boolean falseValue = Boolean.FALSE;
            lockedState.getClass();
            lockedState.updateState((Object) null, falseValue);
            MutableStateFlow pressedState = activity.pressedState;
            pressedState.getClass();
            pressedState.updateState((Object) null, falseValue);
            activity.stopVoiceInput();
            // This starts the 500 ms window in which ConversationTouchListener swallows a new
            // press.
            activity.lastResumeTime = System.currentTimeMillis();
        }
        int messageRes;
        // A null error throws a NullPointerException at this switch. Any value outside the four
        // listed reaches the default and throws NoWhenBranchMatchedException, so every enum
        // constant needs a branch here.
        switch (error) {
            case NO_VOICE:
                messageRes = R.string.voice_error_no_voice;
                break;
            case TOO_SHORT:
                messageRes = R.string.voice_error_too_short;
                break;
            case NETWORK_UNAVAILABLE:
                messageRes = R.string.voice_error_network;
                break;
            case MIC_BUSY:
                messageRes = R.string.voice_audio_occupied;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        SomoHapticType errorHaptic = SomoHapticType.ERROR;
        boolean fromDeepLink = ConversationActivity.sFromDeepLink;
        activity.performHaptic(errorHaptic);
        SomoCenterToastKt.showCenterToast(activity, activity.getString(messageRes));
        return Unit.INSTANCE;
    }
}

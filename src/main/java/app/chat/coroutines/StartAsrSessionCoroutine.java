/*
 * Coroutine body that abandons a voice session if one is still active. It cancels the
 * press-timeout job, clears the session id, moves the session to the Failed state, resets the
 * cancelled and finishing flags, discards the session's draft message and emits a MIC_BUSY voice
 * error. If there is no session id, or the registry no longer holds that id, none of this happens.
 * invoke builds a fresh instance through create and runs it at once with Unit.
 */
package app.chat.coroutines;

import app.voiceinput.VoiceInputEvent;
import app.voiceinput.VoiceInputSession;
import app.voiceinput.VoiceInputStateMachine;

import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel;

import kotlin.coroutines.Continuation;

import coroutines.CellInfoListWrapper;
import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import core.common.Result2;
import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel$startAsrSession$2$2", f = "ConversationViewModel.kt", l = {}, m = "invokeSuspend")
public final class StartAsrSessionCoroutine extends SuspendLambda implements Function2 {
    public final ConversationViewModel viewModel;

    @Override
    public Object invoke(Object obj, Object obj2) {
        return ((StartAsrSessionCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        Object transitionResult;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine was resumed with a failure, that failure is rethrown before any state
        // is touched.
        ResultKt.throwOnFailure(result);
        ConversationViewModel conversationViewModel = this.viewModel;
        String voiceSessionId = conversationViewModel.voiceSessionId;
        if (voiceSessionId != null) {
            // A stale id whose session has been removed from the registry leads to no side effects
            // at all.
            VoiceInputSession s = conversationViewModel.voiceSessionRegistry.sessions.get(voiceSessionId);
            if (s != null) {
                CellInfoListWrapper voicePressTimeoutJob = conversationViewModel.voicePressTimeoutJob;
                if (voicePressTimeoutJob != null) {
                    // The job is cancelled and then the reference is dropped, so a later press
                    // starts from a null timeout job.
                    voicePressTimeoutJob.cancel(null);
                }
                conversationViewModel.voicePressTimeoutJob = null;
                conversationViewModel.voiceSessionId = null;
                VoiceInputStateMachine voiceSessionRegistry = conversationViewModel.voiceSessionRegistry;
                String sessionId = s.sessionId;
                voiceSessionRegistry.getClass();
                // A throwing transition is captured as Result2.Failure, so the flag resets, the
                // draft discard and the error emission below still run.
                try {
                    transitionResult = voiceSessionRegistry.transition(sessionId, VoiceInputEvent.Failed.INSTANCE);
                } catch (Throwable th) {
                    transitionResult = new Result2.Failure(th);
                }
                VoiceInputSession voiceInputSession = (VoiceInputSession) (transitionResult instanceof Result2.Failure ? null : transitionResult);
                conversationViewModel.voiceCancelled = false;
                conversationViewModel.voiceFinishing = false;
                // The client message id comes from the captured session s, because voiceSessionId
                // has already been set to null.
                conversationViewModel.discardDraft(s.clientMsgId);
                conversationViewModel.voiceErrorEmitter.emit(ConversationViewModel.VoiceError.MIC_BUSY);
            }
        }
        return Unit.INSTANCE;
    }

    public StartAsrSessionCoroutine(ConversationViewModel conversationViewModel, Continuation<? super StartAsrSessionCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = conversationViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Only the view model reference is carried over, so each created instance acts on the same
        // view model.
        return (Continuation<Unit>) (Continuation) new StartAsrSessionCoroutine(this.viewModel, (Continuation) continuation);
    }
}

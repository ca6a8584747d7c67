/*
 * Runs one of three short coroutine bodies against a ConversationViewModel, chosen by kind. Kinds
 * 0 and 2, and any value above 1, call refreshState; kind 1 tears down the active voice input
 * session. invoke builds a fresh instance with the same view model and kind through create and
 * runs it at once with Unit, so each launch starts from a new object. No body suspends: each
 * branch first rethrows a failed input through throwOnFailure and then returns Unit.
 */
package app.chat.continuation;

import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel;

import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.publish.CacheMode;
import app.publish.VoiceInputSession;
import app.publish.VoiceInputSessionStore;
import kotlinx.coroutines.Job;

public final class ConversationCoroutine2 extends SuspendLambda implements Function2 {
    public final int kind;
    public final ConversationViewModel viewModel;

    public ConversationCoroutine2(ConversationViewModel conversationViewModel, Continuation continuation, int i) {
        this.kind = i;
        this.viewModel = conversationViewModel;
        super(2, continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        // create ignores obj and copies kind. Any kind above 1 becomes 2, which runs the same body
        // as kind 0.
        switch (this.kind) {
            case 0:
                return new ConversationCoroutine2(this.viewModel, continuation, 0);
            case 1:
                return new ConversationCoroutine2(this.viewModel, continuation, 1);
            default:
                return new ConversationCoroutine2(this.viewModel, continuation, 2);
        }
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return ((ConversationCoroutine2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((ConversationCoroutine2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((ConversationCoroutine2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0:
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                // A failed resume value is thrown here, before any view model state is touched.
                kotlin.ResultKt.throwOnFailure(obj);
                this.viewModel.refreshState();
                return Unit.INSTANCE;
            case 1:
                CoroutineSingletons suspended2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                ConversationViewModel conversationViewModel = this.viewModel;
                String str = conversationViewModel.activeSessionId;
                // Nothing happens when there is no active session id or when the store holds no
                // session under that id.
                if (str != null) {
                    VoiceInputSession session = (VoiceInputSession) ((LinkedHashMap) conversationViewModel.clock.sessions).get(str);
                    if (session != null) {
                        // Cancel the active voice session and report the microphone as busy.
                        Job job = conversationViewModel.greetingJob;
                        Object obj2 = null;
                        // greetingJob and activeSessionId are both set to null after the job is
                        // handed to job.a. A later run therefore finds no active id and returns
                        // early.
                        if (job != null) {
                            job.a(null);
                        }
                        conversationViewModel.greetingJob = null;
                        conversationViewModel.activeSessionId = null;
                        VoiceInputSessionStore store = conversationViewModel.clock;
                        String id = session.id;
                        Object transitioned;
                        // A throw from transition is caught and wrapped in a Result failure, so
                        // the flag resets, revertPendingMessage and the MIC_BUSY report below
                        // still run. In that case updated is null.
                        try {
                            transitioned = store.transition(id, CacheMode.INSTANCE);
                        } catch (Throwable e) {
                            transitioned = new kotlin.Result.Failure(e);
                        }
                        VoiceInputSession updated = (VoiceInputSession) (!(transitioned instanceof kotlin.Result.Failure) ? transitioned : obj2);
                        conversationViewModel.hasPendingUpdate = false;
                        conversationViewModel.isMicBusy = false;
                        // Uses the clientMsgId of the session read before the transition.
                        conversationViewModel.revertPendingMessage(session.clientMsgId);
                        conversationViewModel.voiceInputErrors.b(ConversationViewModel.VoiceInputError.MIC_BUSY);
                    }
                }
                return Unit.INSTANCE;
            default:
                CoroutineSingletons suspended3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                this.viewModel.refreshState();
                return Unit.INSTANCE;
        }
    }
}

/*
 * Runs a coroutine body that clears cached messages for one conversation by calling
 * ConversationViewModel.clearCachedMessages with the captured view model, conversation id and
 * message id list. The body does not suspend: it checks the incoming result for failure, makes the
 * one call and finishes with Unit.
 */
package app.chat.continuation;

import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ClearCachedMessagesLambda extends SuspendLambda implements Function2 {

    public final long conversationId;
    public final List messageIds;
    public final ConversationViewModel viewModel;

    public ClearCachedMessagesLambda(ConversationViewModel viewModel, long conversationId, List messageIds, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.conversationId = conversationId;
        this.messageIds = messageIds;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each start needs its own instance, so create copies the three captured values into a
        // fresh lambda bound to the given continuation; the receiver argument is not used.
        return new ClearCachedMessagesLambda(this.viewModel, this.conversationId, this.messageIds, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke builds that fresh instance and runs its body at once with Unit as the incoming
        // result.
        ClearCachedMessagesLambda clearCachedMessagesLambda = (ClearCachedMessagesLambda) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        clearCachedMessagesLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result handed in is rethrown here, before any clearing happens.
        kotlin.ResultKt.throwOnFailure(obj);
        ConversationViewModel.clearCachedMessages(this.viewModel, this.conversationId, this.messageIds);
        return Unit.INSTANCE;
    }
}

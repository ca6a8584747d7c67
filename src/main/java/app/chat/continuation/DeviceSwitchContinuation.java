/*
 * Resumable state for ConversationViewModel.switchDevice, with slots L$0 to L$3 that this class
 * does not write. invokeSuspend stores the resumed value, sets bit 31 of label, and calls
 * switchDevice with null arguments and itself.
 */
package app.chat.continuation;

import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DeviceSwitchContinuation extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public ConversationViewModel L$2;
    public String L$3;
    public Object result;
    public int label;
    public final ConversationViewModel viewModel;

    public DeviceSwitchContinuation(ConversationViewModel conversationViewModel, Continuation continuation) {
        this.viewModel = conversationViewModel;
        super(continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj2) {
        this.result = obj2;
        this.label |= Integer.MIN_VALUE;
        Object switched = this.viewModel.switchDevice(null, null, this);
        // The COROUTINE_SUSPENDED marker is passed through unchanged. Any other value is wrapped
        // in kotlin.Result before it is returned.
        if (switched == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return switched;
        }
        return new kotlin.Result(switched);
    }
}

/*
 * Resumable state for ConversationViewModel.flushPendingMindfulness, with two List slots, an
 * Iterator and two int slots that this class does not write. invokeSuspend records the resumed
 * value, sets bit 31 of label, and calls flushPendingMindfulness with itself.
 */
package app.chat.continuation;

import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel;

import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadMessagesContinuation extends ContinuationImpl {
    public List L$0;
    public List L$1;
    public Iterator L$2;
    public int I$0;
    public int I$1;
    public Object result;
    public int label;
    public final ConversationViewModel viewModel;

    public LoadMessagesContinuation(ConversationViewModel conversationViewModel, ContinuationImpl continuation) {
        this.viewModel = conversationViewModel;
        super(continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.flushPendingMindfulness(this);
    }
}

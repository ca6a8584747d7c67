/*
 * Keeps the paused state of flushPendingImages on a ConversationViewModel and resumes it by
 * calling that method again with this object after storing the result.
 */
package app.chat.continuation;

import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel;

import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConversationFlushPendingImagesContinuation extends ContinuationImpl {
    /**
     * The list, its iterator, the current string and two counters are held here while the function
     * waits, so a loop can continue where it stopped.
     */
    public List L$0;
    public Iterator L$1;
    public String L$2;
    public int I$0;
    public int I$1;
    public Object result;
    public int label;
    public final ConversationViewModel viewModel;

    public ConversationFlushPendingImagesContinuation(ConversationViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // the sign bit tells the suspend function that this continuation is being resumed
        this.label |= Integer.MIN_VALUE;
        // The method gets no argument besides this continuation.
        return this.viewModel.flushPendingImages(this);
    }
}

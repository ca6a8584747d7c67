/*
 * Resumes ConversationViewModel.loadGreetingMessages after a pause, storing the result and calling
 * the method again with this object as its continuation. The many fields keep the function's
 * working values alive between pauses.
 */
package app.chat.continuation;

import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel;
import com.soltarex.somo.feature.home.model.GreetingMessageDto;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConversationLoadGreetingMessagesContinuation extends ContinuationImpl {
    /**
     * Thirteen L$ slots and the Z$0 flag hold lists, a map, two sets, an iterator, the current
     * GreetingMessageDto and several strings across pauses.
     */
    public List L$0;
    public List L$1;
    public String L$2;
    public Object L$3;
    public List L$4;
    public String L$5;
    public Map L$6;
    public Set L$7;
    public Set L$8;
    public List L$9;
    public Iterator L$10;
    public GreetingMessageDto L$11;
    public String L$12;
    public boolean Z$0;
    public Object result;
    public int label;
    public final ConversationViewModel viewModel;

    public ConversationLoadGreetingMessagesContinuation(ConversationViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // the sign bit tells the suspend function that this continuation is being resumed
        this.label |= Integer.MIN_VALUE;
        // Both inputs are null on resumption; progress through the greeting list depends on the
        // saved iterator and related fields.
        return this.viewModel.loadGreetingMessages(null, null, this);
    }
}

/*
 * Saves the suspended state of MindfulnessChatRepository.loadMindfulnessMessages, keeping one
 * String in L$0, the resume point in label and the delivered value in result. On resume,
 * loadMindfulnessMessages is called again with a null argument and this continuation.
 */
package app.coroutine3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuation extends ContinuationImpl {

    public String L$0;

    public Object result;

    public int label;

    public final MindfulnessChatRepository repository;

    public ResumeContinuation(MindfulnessChatRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit marks the continuation as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        // The argument is null because this continuation, which carries L$0, is passed along.
        return this.repository.loadMindfulnessMessages(null, this);
    }
}

/*
 * Holds the suspended state of WorkingState.pollWorkingState. invokeSuspend stores the resumed
 * value in result, sets the top bit of label, and calls that method again with itself.
 */
package app.home.workflow;

public final class ResumeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final WorkingState this$0;

    public Object result;

    public int label;

    public ResumeContinuation(WorkingState workingState, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = workingState;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label = Integer.MIN_VALUE | this.label;
        return WorkingState.pollWorkingState(this.this$0, this);
    }
}

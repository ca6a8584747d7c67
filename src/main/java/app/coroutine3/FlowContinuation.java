/*
 * Saves the suspended state of MindfulnessChatRepository.syncMindfulnessMessage. Fields L$0, L$1,
 * L$2 and Z$0 hold values across a suspension, label holds the resume point, and result holds the
 * value delivered on resume. On resume, syncMindfulnessMessage is called again with null and false
 * arguments and this continuation.
 */
package app.coroutine3;

import app.db.insert.MessageDao;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowContinuation extends ContinuationImpl {

    public String L$0;

    public String L$1;

    public MessageDao L$2;

    public boolean Z$0;

    public Object result;

    public int label;

    public final MindfulnessChatRepository repository;

    public FlowContinuation(MindfulnessChatRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the continuation as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        // The arguments are null and false because the call is handed this continuation, which
        // carries the saved values.
        return this.repository.syncMindfulnessMessage(null, null, null, false, this);
    }
}

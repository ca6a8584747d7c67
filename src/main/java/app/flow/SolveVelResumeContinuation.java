/*
 * Resumes SolveVelActivity.runSuspend: each resumption stores the delivered result, sets the sign
 * bit of resumeState, and calls runSuspend again with this object, returning whatever it returns.
 */
package app.flow;

import com.soltarex.somo.feature.history.ui.SolveVelActivity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SolveVelResumeContinuation extends ContinuationImpl {
    public final SolveVelActivity activity;
    public Object result;
    public int resumeState;

    public SolveVelResumeContinuation(final SolveVelActivity activity1, final ContinuationImpl continuation) {
        super(continuation);
        activity = activity1;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        resumeState |= Integer.MIN_VALUE;
        return SolveVelActivity.runSuspend(activity, this);
    }
}

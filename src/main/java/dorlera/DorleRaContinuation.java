package dorlera;

import kotlin.coroutines.Continuation;

import com.soltarex.somo.feature.history.viewmodel.DorleRaViewModel;

/**
 * Holds resumption state for DorleRaViewModel.loadDetailList, where result carries the
 * resumed value and label the saved step.
 */
public final class DorleRaContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final DorleRaViewModel model;

    public DorleRaContinuation(DorleRaViewModel dorleRaViewModel, Continuation continuation) {
        super(continuation);
        this.model = dorleRaViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // the sign bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        // Passing this object back lets loadDetailList see the flagged label and continue from the
        // saved step.
        return DorleRaViewModel.loadDetailList(this.model, this);
    }
}

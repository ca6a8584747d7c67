/*
 * Continuation frame for ConfigRepository.processStep. It has eight slots: four strings, a
 * MindfulnessStep and three untyped objects. Resuming stores the result, marks label and re-enters
 * processStep.
 */
package app.common.config;

import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessStep;

public final class StepProcessContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String L$0;
    public MindfulnessStep L$1;
    public Object L$2;
    public Object L$3;
    public String L$4;
    public Object L$5;
    public String L$6;
    public String L$7;
    public int label;
    public Object result;
    public final ConfigRepository this$0;

    public StepProcessContinuation(ConfigRepository configRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = configRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // processStep gets null for each of its seven regular arguments, and this object is its
        // continuation.
        return this.this$0.processStep(null, null, null, null, null, null, null, this);
    }
}

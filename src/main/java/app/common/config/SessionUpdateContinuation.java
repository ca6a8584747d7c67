/*
 * Continuation frame for ConfigRepository.updateSession. It keeps one MindfulnessSession slot. On
 * resumption it records the result, marks label and re-enters updateSession with three null
 * arguments and this object.
 */
package app.common.config;

import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessSession;

public final class SessionUpdateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public MindfulnessSession L$0;
    public int label;
    public Object result;
    public final ConfigRepository this$0;

    public SessionUpdateContinuation(ConfigRepository configRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = configRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting bit 31 does not disturb the lower bits of label that hold the resume point.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.updateSession(null, null, null, this);
    }
}

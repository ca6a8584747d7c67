/*
 * Continuation frame for ConfigRepository.fetchSession. It keeps five typed slots: two strings, an
 * object, an Integer and a MindfulnessSession, alongside label and result. When resumed it
 * re-enters fetchSession with this object.
 */
package app.common.config;

import com.soltarex.somo.feature.mindfulness.domain.exception.MindfulnessException;
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessSession;

public final class SessionFetchContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    /**
     * Each L$ slot has its own declared type, so anything stored here must match it. L$3 is a
     * boxed Integer and can hold null.
     */
    public String L$0;
    public String L$1;
    public Object L$2;
    public Integer L$3;
    public MindfulnessSession L$4;
    public int label;
    public Object result;
    public final ConfigRepository this$0;

    public SessionFetchContinuation(ConfigRepository configRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = configRepository;
    }

    /**
     * The throws list names the six MindfulnessException subtypes that fetchSession declares. They
     * propagate out of the resumption unchanged.
     */
    @Override
    public final Object invokeSuspend(Object result) throws MindfulnessException.Api, MindfulnessException.InvalidManifest,
            MindfulnessException.InvalidResponse, MindfulnessException.InvalidRuntimeConfig,
            MindfulnessException.MissingRuntimeFields, MindfulnessException.OnboardingSessionUnavailable {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchSession(null, this);
    }
}

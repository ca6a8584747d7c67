/*
 * Continuation frame for ConfigRepository.requestSession, with five untyped object slots.
 * invokeSuspend stores the resumed result, sets label's sign bit and calls requestSession again
 * with this object.
 */
package app.common.config;

import com.soltarex.somo.feature.mindfulness.domain.exception.MindfulnessException;

public final class SessionRequestContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public Object L$3;
    public Object L$4;
    public int label;
    public Object result;
    public final ConfigRepository this$0;

    public SessionRequestContinuation(ConfigRepository configRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = configRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) throws MindfulnessException.Api, MindfulnessException.InvalidManifest,
            MindfulnessException.InvalidResponse, MindfulnessException.InvalidRuntimeConfig,
            MindfulnessException.MissingRuntimeFields, MindfulnessException.OnboardingSessionUnavailable {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The boolean parameter cannot take null, so false is passed in its place. The five
        // reference arguments are null, and this object is the last argument.
        return this.this$0.requestSession(null, null, null, null, null, false, this);
    }
}

/*
 * Holds the suspended state of ConfigRepository.loadManifest as a Kotlin coroutine continuation.
 * When the coroutine resumes, invokeSuspend records the resumed result and calls loadManifest
 * again, with this object as the only non-null argument.
 */
package app.common.config;

import com.soltarex.somo.feature.mindfulness.domain.exception.MindfulnessException;

public final class ManifestContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public Object result;
    public final ConfigRepository this$0;

    public ManifestContinuation(ConfigRepository configRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = configRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) throws MindfulnessException.InvalidManifest {
        this.result = result;
        // OR-ing in the sign bit changes only bit 31, so the low bits of label, the resume point,
        // stay as they were.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadManifest(null, null, this);
    }
}

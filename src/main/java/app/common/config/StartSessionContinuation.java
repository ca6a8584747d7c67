/*
 * Continuation frame for ConfigRepository.startSession. Its four typed slots can hold a start
 * response DTO, a session DTO, a domain MindfulnessSession and a material snapshot DTO. Resuming
 * stores the result, sets label's sign bit and calls startSession again with a null argument and
 * this object.
 */
package app.common.config;

import com.soltarex.somo.feature.mindfulness.data.dto.MindfulnessMaterialSnapshotDto;
import com.soltarex.somo.feature.mindfulness.data.dto.MindfulnessSessionDto;
import com.soltarex.somo.feature.mindfulness.data.dto.MindfulnessStartResponseDto;
import com.soltarex.somo.feature.mindfulness.domain.exception.MindfulnessException;
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessSession;

public final class StartSessionContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public MindfulnessStartResponseDto L$0;
    public MindfulnessSessionDto L$1;
    public MindfulnessSession L$2;
    public MindfulnessMaterialSnapshotDto L$3;
    public int label;
    public Object result;
    public final ConfigRepository this$0;

    public StartSessionContinuation(ConfigRepository configRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = configRepository;
    }

    /**
     * Only the three exceptions startSession declares can leave this method as checked exceptions:
     * invalid manifest, invalid response and invalid runtime config.
     */
    @Override
    public final Object invokeSuspend(Object result) throws MindfulnessException.InvalidManifest,
            MindfulnessException.InvalidResponse, MindfulnessException.InvalidRuntimeConfig {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.startSession(null, this);
    }
}

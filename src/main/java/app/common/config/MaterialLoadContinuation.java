/*
 * Continuation frame for ConfigRepository.loadMaterial. On resumption it stores the result, sets
 * label's sign bit and re-enters loadMaterial with this object, passing null, null, 0 and null for
 * the other arguments.
 */
package app.common.config;

public final class MaterialLoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    /**
     * The one string slot this frame keeps beside label and result.
     */
    public String L$0;
    public int label;
    public Object result;
    public final ConfigRepository this$0;

    public MaterialLoadContinuation(ConfigRepository configRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = configRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadMaterial(null, null, 0, null, this);
    }
}

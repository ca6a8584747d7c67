/*
 * Suspension state for AssetCache.ensureAsset. On resume it stores the value, sets the top bit of
 * resumeFlags and re-enters ensureAsset with null arguments and itself as the continuation.
 */
package app.whitenoise3;

public final class EnsureAssetContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;

    public int resumeFlags;

    public final AssetCache owner;

    public EnsureAssetContinuation(AssetCache owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resumeFlags |= Integer.MIN_VALUE;
        return owner.ensureAsset(null, null, null, this);
    }
}

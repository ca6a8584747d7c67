/*
 * Saves an object and a Mutex while NicknameOnboardingManager.syncPendingNickname is suspended,
 * re-entering that method from invokeSuspend.
 */
package auth;

/** Suspension state of {@link NicknameOnboardingManager#syncPendingNickname}. */
public final class SyncPendingNicknameContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object firstObject;

    public kotlinx.coroutines.sync.Mutex mutex;

    public Object result;

    public int label;

    public final NicknameOnboardingManager manager;

    public SyncPendingNicknameContinuation(NicknameOnboardingManager manager, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // syncPendingNickname takes only the continuation; the label's sign bit is set just before
        // this call.
        return this.manager.syncPendingNickname(this);
    }
}

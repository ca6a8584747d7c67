/*
 * Keeps an object, a WatchtowerClaim and a Mutex while NicknameOnboardingManager.setNickname is
 * suspended, and re-enters that method from invokeSuspend.
 */
package auth;

/** Suspension state of {@link NicknameOnboardingManager#setNickname}. */
public final class OnboardingSetNicknameContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object firstObject;

    public WatchtowerClaim claim;

    public kotlinx.coroutines.sync.Mutex mutex;

    public Object result;

    public int label;

    public final NicknameOnboardingManager manager;

    public OnboardingSetNicknameContinuation(NicknameOnboardingManager manager, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The one ordinary argument is null and the continuation is this object; the result passes
        // through unchanged.
        return this.manager.setNickname(null, this);
    }
}

/*
 * Holds a WatchtowerClaim, an object, two PendingNicknameRequest values and a string across
 * suspensions of NicknameOnboardingManager.submitNickname, and calls it again when resumed.
 */
package auth;

import com.soltarex.somo.feature.login.data.repository.PendingNicknameRequest;

/** Suspension state of {@link NicknameOnboardingManager#submitNickname}. */
public final class SubmitNicknameContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public WatchtowerClaim claim;

    public Object firstObject;

    public PendingNicknameRequest request;

    public String text;

    public PendingNicknameRequest otherRequest;

    public Object result;

    public int label;

    public final NicknameOnboardingManager manager;

    public SubmitNicknameContinuation(NicknameOnboardingManager manager, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Both ordinary arguments are null; submitNickname is an instance method, so it is called
        // on manager with this object as continuation.
        return this.manager.submitNickname(null, null, this);
    }
}

package auth;

/** Suspension state of {@link NicknameOnboardingManager#setNickname}. */
public final class OnboardingSetNicknameContinuation extends dh.c_2 {

    public Object firstObject;

    public WatchtowerClaim claim;

    public gk.a_2 mutex;

    public Object result;

    public int label;

    public final NicknameOnboardingManager manager;

    public OnboardingSetNicknameContinuation(NicknameOnboardingManager manager, dh.c_2 completion) {
        super(completion);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Calls the manager's setNickname; the marked label makes it resume with this object
        // rather than start afresh.
        return this.manager.setNickname(null, this);
    }
}

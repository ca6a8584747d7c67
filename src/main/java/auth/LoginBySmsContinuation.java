/*
 * Records the resume value and label for AuthRepository.loginBySms and re-enters it when the
 * coroutine resumes.
 */
package auth;

/** Suspension state of {@link AuthRepository#loginBySms}. */
public final class LoginBySmsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object result;

    public int label;

    public final AuthRepository repository;

    public LoginBySmsContinuation(AuthRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Its three ordinary arguments go in as null, and its return passes up unchanged.
        return this.repository.loginBySms(null, null, null, this);
    }
}

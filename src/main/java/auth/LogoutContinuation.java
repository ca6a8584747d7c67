/*
 * Saves the resume value and label for AuthRepository.logout and calls it again on resumption.
 */
package auth;

/** Suspension state of {@link AuthRepository#logout}. */
public final class LogoutContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object result;

    public int label;

    public final AuthRepository repository;

    public LogoutContinuation(AuthRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // logout takes only the continuation, so this object is the sole argument.
        return this.repository.logout(this);
    }
}

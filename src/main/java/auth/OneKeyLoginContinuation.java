/*
 * Stores the resume value and label for AuthRepository.oneKeyLogin and calls it again whenever the
 * coroutine resumes.
 */
package auth;

/** Suspension state of {@link AuthRepository#oneKeyLogin}. */
public final class OneKeyLoginContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object result;

    public int label;

    public final AuthRepository repository;

    public OneKeyLoginContinuation(AuthRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // All four ordinary arguments are null; the returned marker or value passes up unchanged.
        return this.repository.oneKeyLogin(null, null, null, null, this);
    }
}

/*
 * Records the resume value and label for AuthRepository.sendCode and re-enters it on resumption.
 */
package auth;

/** Suspension state of {@link AuthRepository#sendCode}. */
public final class SendCodeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object result;

    public int label;

    public final AuthRepository repository;

    public SendCodeContinuation(AuthRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Both ordinary arguments go in as null, with this object as continuation.
        return this.repository.sendCode(null, null, this);
    }
}

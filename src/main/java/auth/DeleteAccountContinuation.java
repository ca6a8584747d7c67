/*
 * Holds only the resume value, the label and the repository for AuthRepository.deleteAccount,
 * re-entering it on resumption.
 */
package auth;

/** Suspension state of {@link AuthRepository#deleteAccount}. */
public final class DeleteAccountContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object result;

    public int label;

    public final AuthRepository repository;

    public DeleteAccountContinuation(AuthRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets only the label's sign bit; a label of 1 becomes -2147483647.
        this.label |= Integer.MIN_VALUE;
        return this.repository.deleteAccount(this);
    }
}

/*
 * Carries three strings and the resume value through suspensions of AuthRepository.setNickname,
 * re-entering that method from invokeSuspend.
 */
package auth;

/** Suspension state of {@link AuthRepository#setNickname}. */
public final class SetNicknameContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public String firstString;

    public String secondString;

    public String thirdString;

    public Object result;

    public int label;

    public final AuthRepository repository;

    public SetNicknameContinuation(AuthRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // One ordinary argument, passed as null; the return, marker or value, goes up unchanged.
        return this.repository.setNickname(null, this);
    }
}

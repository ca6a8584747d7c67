/*
 * Continuation for NicknameCapture.captureElement. When resumed, it stores the value in result and
 * calls captureElement(false, this) again on the same owner.
 */
package login.ui;

public final class LoginContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public boolean isCollecting;
    public BubbleCaptureGeometry stateOwner;
    public Object result;
    public final NicknameCapture owner;
    public int label;

    public LoginContinuation(NicknameCapture nicknameCapture, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = nicknameCapture;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing Integer.MIN_VALUE sets only the sign bit, so the lower bits of label are kept.
        this.label |= Integer.MIN_VALUE;
        return this.owner.captureElement(false, this);
    }
}

package app.whitenoise3;

/**
 * Saves the resumed value, sets the sign bit of resumeFlags, and re-enters restoreState with
 * itself.
 */
public final class RestoreStateContinuation extends dh.c_2 {
    public Object result;

    public int resumeFlags;

    public TimerIntent value;

    public gk.a_2 sink;

    public final WhiteNoiseRecoveryManager owner;

    public RestoreStateContinuation(WhiteNoiseRecoveryManager owner, dh.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resumeFlags |= Integer.MIN_VALUE;
        return owner.restoreState(this);
    }
}

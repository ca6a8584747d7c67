package app.whitenoise3;

/**
 * Saves the resumed value, sets the sign bit of resumeFlags, and re-enters runSyncCycle with
 * itself.
 */
public final class VersionContinuation extends dh.c_2 {
    public Object result;

    public int resumeFlags;

    public RecoveryResult version;

    public final WhiteNoiseRecoveryManager owner;

    public VersionContinuation(WhiteNoiseRecoveryManager owner, dh.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resumeFlags |= Integer.MIN_VALUE;
        return owner.runSyncCycle(this);
    }
}

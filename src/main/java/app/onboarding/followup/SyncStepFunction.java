/*
 * A no-argument function that reports whether manager accepts the stored GreetingReadLease,
 * returned as a boxed Boolean.
 */
package app.onboarding.followup;

import kotlin.jvm.functions.Function0;

public final class SyncStepFunction implements Function0 {

    /**
     * Selects a switch branch; 0, 1 and any other value such as 7 reach the same isLeaseValid
     * call.
     */
    public final int kind;

    public final MessageSyncManager manager;

    public final GreetingReadLease lease;

    public SyncStepFunction(MessageSyncManager manager, GreetingReadLease lease, int kind) {
        this.kind = kind;
        this.manager = manager;
        this.lease = lease;
    }

    @Override
    public final Object invoke() {
        boolean leaseValid;
        // Every variant performs the same lease check.
        switch (this.kind) {
            case 0:
                leaseValid = this.manager.isLeaseValid(this.lease);
                break;
            case 1:
                leaseValid = this.manager.isLeaseValid(this.lease);
                break;
            default:
                leaseValid = this.manager.isLeaseValid(this.lease);
                break;
        }
        // The boolean is autoboxed because Function0.invoke returns Object.
        return leaseValid;
    }
}

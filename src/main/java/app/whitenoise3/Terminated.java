/*
 * Recovery outcome wrapping one ErrorCode reason, equal to another Terminated only when both
 * reasons are the same reference; hashCode needs a non-null reason.
 */
package app.whitenoise3;

public final class Terminated implements RecoveryResult {
    public final ErrorCode reason;

    public Terminated(ErrorCode reason) {
        this.reason = reason;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Terminated) {
                if (this.reason != ((Terminated) obj).reason) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        return reason.hashCode();
    }

    public final String toString() {
        return "Terminated(reason=" + reason + ")";
    }
}

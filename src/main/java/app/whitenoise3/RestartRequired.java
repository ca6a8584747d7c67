/*
 * Recovery outcome wrapping one ErrorCode reason; two are equal only when their reasons are the
 * same reference, and hashCode uses the reason's hash, so it needs a non-null reason.
 */
package app.whitenoise3;

public final class RestartRequired implements RecoveryResult {
    public final ErrorCode reason;

    public RestartRequired(ErrorCode reason) {
        this.reason = reason;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof RestartRequired)) {
                return false;
            }
            if (this.reason != ((RestartRequired) obj).reason) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        return reason.hashCode();
    }

    public final String toString() {
        return "RestartRequired(reason=" + reason + ")";
    }
}

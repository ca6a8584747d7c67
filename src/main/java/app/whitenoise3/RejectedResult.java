/*
 * Recovery outcome pairing an Action with an ErrorType, with value equality and hashing over both
 * fields.
 */
package app.whitenoise3;

import whitenoise.api.ErrorType;

public final class RejectedResult implements RecoveryResult {
    public final Action action;

    public final ErrorType error;

    public RejectedResult(Action action, ErrorType error) {
        this.action = action;
        this.error = error;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof RejectedResult)) {
                return false;
            }
            // Both fields are enums, so identity comparison is value comparison; two null actions
            // count as equal.
            if (this.action != ((RejectedResult) obj).action) {
                return false;
            }
            if (this.error != ((RejectedResult) obj).error) {
                return false;
            }

        }
        return true;
    }

    public final int hashCode() {
        // A null action adds 0, but error is dereferenced unguarded, so hashing needs a non-null
        // error; the result is action hash * 31 + error hash.
        int hash = action == null ? 0 : action.hashCode();
        return error.hashCode() + (hash * 31);
    }

    public final String toString() {
        return "Rejected(action=" + action + ", error=" + error + ")";
    }
}

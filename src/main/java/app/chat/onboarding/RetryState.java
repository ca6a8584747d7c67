/*
 * Immutable retry snapshot compared and hashed over its attempt, retry time and two flags. Because
 * StringCursor keeps Object's equals and hashCode, the attempt matches only when both states hold
 * the very same cursor.
 */
package app.chat.onboarding;

import compose.ComposeNodeHelper;
import logging.LogMessageBuilder;

public final class RetryState {
    public final boolean finished;
    public final boolean succeeded;
    public final long retryAt;
    public final StringCursor attempt;

    public RetryState(StringCursor attempt, long retryAt, boolean finished, boolean succeeded) {
        this.attempt = attempt;
        this.retryAt = retryAt;
        this.finished = finished;
        this.succeeded = succeeded;
    }

    @Override
    public final boolean equals(Object other) {
        // The identity check comes first; two different objects are equal only if all four fields
        // match.
        if (this != other) {
            if (other instanceof RetryState) {
                RetryState state = (RetryState) other;
                // attempt is dereferenced directly, so a null attempt makes equals throw
                // NullPointerException; two separate cursors with the same text and position still
                // compare unequal.
                if (this.attempt.equals(state.attempt)) {
                    if (this.retryAt == state.retryAt && this.finished == state.finished &&
                            this.succeeded == state.succeeded) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from the cursor's identity hash, so states built with separate but identical
        // cursors usually hash differently.
        int result = this.attempt.hashCode();
        int retryAtLong = result;
        // retryAt and then finished are folded in through the helper calls with multiplier 31, and
        // the hash of succeeded is added last without a multiplier.
        int hash2 = LogMessageBuilder.hashLong(this.retryAt, retryAtLong * 31, 31);
        boolean isFinished = this.finished;
        int finishedValue = ComposeNodeHelper.hashBoolean(isFinished, hash2, 31);
        boolean isSucceeded = this.succeeded;
        return Boolean.hashCode(isSucceeded) + finishedValue;
    }

    @Override
    public final String toString() {
        return "State(attempt=" + this.attempt + ", retryAt=" + this.retryAt + ", finished=" + this.finished + ", succeeded=" + this.succeeded + ")";
    }
}

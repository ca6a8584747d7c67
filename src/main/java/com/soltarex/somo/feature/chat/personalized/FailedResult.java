/*
 * Failure variant of PersonalizedResult that records only whether the failed operation may be
 * retried. Equality, hashing and the text form all come from that one flag, so two failures with
 * the same flag are interchangeable.
 */
package com.soltarex.somo.feature.chat.personalized;

public final class FailedResult implements PersonalizedResult {
    public final boolean retryable;

    public FailedResult(boolean retryable) {
        this.retryable = retryable;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof FailedResult) && this.retryable == ((FailedResult) obj).retryable;
        }
        return true;
    }

    public final int hashCode() {
        // Boolean.hashCode yields 1231 for true and 1237 for false, which keeps this consistent
        // with equals.
        return Boolean.hashCode(this.retryable);
    }

    public final String toString() {
        return "Failed(retryable=" + this.retryable + ")";
    }
}

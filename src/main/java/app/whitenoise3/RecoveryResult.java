/*
 * Memberless marker type implemented by RejectedResult, RestartRequired and Terminated, so a
 * recovery outcome travels as one type.
 */
package app.whitenoise3;

public interface RecoveryResult {
}

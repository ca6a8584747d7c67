/*
 * Mutable holder of an enabled flag, a long timestamp and a label, with no behaviour of its own.
 */
package app.chat.onboarding;

public final class RetryEntry {
    public boolean enabled;
    public long timestamp;

    public String label;
}

/*
 * Holds a single mutable timestamp, which stays zero until something assigns it.
 */
package app.publish;

public final class PublishDraft {
    public long timestamp;
}

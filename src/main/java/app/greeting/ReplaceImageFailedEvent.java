/*
 * A data-free PollingEvent, used through its one shared INSTANCE.
 */
package app.greeting;

public final class ReplaceImageFailedEvent extends PollingEvent {
    public static final ReplaceImageFailedEvent INSTANCE = new ReplaceImageFailedEvent();
}

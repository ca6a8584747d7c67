/*
 * A shared, data-free PollingEvent; only its identity tells it apart from other events.
 */
package app.greeting;

public final class ReplaceImageSuccessEvent extends PollingEvent {
    public static final ReplaceImageSuccessEvent INSTANCE = new ReplaceImageSuccessEvent();
}

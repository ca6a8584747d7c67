/*
 * Wraps raw hybrid bytes, still unparsed, in a TrackEvent of type EVENT_TYPE_HYBRID with mode PROD
 * and dispatches it; parsing happens later, in preProcess. A null payload produces no event and
 * takes no sequence number.
 */
package track;

public final class HybridTrackTask implements Runnable {

    public final byte[] payload;

    @Override
    public final void run() {
        TrackEvent event = null;
        byte[] bytes = payload;

        if (bytes != null) {
            event = new TrackEvent(null, 127);
            event.type = EventType.EVENT_TYPE_HYBRID;
            event.hybridData = bytes;
            event.sequence = TrackState.counter.getAndIncrement();
        }

        if (event != null) {
            event.source = TrackSource.HYBRID_TRACK;
            event.mode = TrackMode.PROD;
            EventDispatcher.EventProcessor.dispatch(event);
        }
    }

    public HybridTrackTask(byte[] payload, String mode) {
        this.payload = payload;
    }
}

/*
 * Parses payload into a TrackerMessage and dispatches it through
 * EventDispatcher.EventProcessor.dispatch as a TRACK-source event in PROD mode. Any exception
 * while parsing, resolving the mode or taking a sequence number drops the event without dispatch.
 * Otherwise the event carries the next value of the shared TrackState.counter.
 */
package track;

import proto.TrackEventProto;
import trackcore.Tracker;

public final class TrackEventTask implements Runnable {

    public final byte[] payload;
    public final int mode;

    @Override
    public final void run() {
        TrackEvent event = null;
        byte[] bytes = payload;

        try {
            TrackEventProto.TrackerMessage.Builder builder = TrackEventProto.TrackerMessage.parseFrom(bytes).toBuilder();
            event = new TrackEvent(builder, 126);
            // An int outside the AppOsMode numbers maps to APP_OS_MODE_SILENT, so an unknown mode
            // does not stop the event.
            TrackEventProto.AppOsMode appOsMode = TrackEventProto.AppOsMode.forNumber(mode);
            if (appOsMode == null) {
                appOsMode = TrackEventProto.AppOsMode.APP_OS_MODE_SILENT;
            }
            event.appOsMode = appOsMode;
            event.sequence = TrackState.counter.getAndIncrement();
        } catch (Exception e) {
            event = null;
        }

        if (event != null) {
            event.source = TrackSource.TRACK;
            event.mode = TrackMode.PROD;
            Tracker.getInstance();
            Tracker.getInstance();
            EventDispatcher.EventProcessor.dispatch(event);
        }
    }

    public TrackEventTask(byte[] event, int processor, String appOsMode, long builder, int mode) {
        this.payload = event;
        this.mode = mode;
    }
}

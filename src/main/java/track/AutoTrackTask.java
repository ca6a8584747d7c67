/*
 * Parses a serialized TrackerMessage from payload and wraps it in a TrackEvent with source
 * AUTO_TRACK and mode AUTO_TEST. It then passes the event to
 * EventDispatcher.EventProcessor.dispatch. Parsing, mode lookup and sequence numbering share one
 * try block, and the sequence is taken last, so a payload that fails to parse is dropped quietly
 * and consumes no value from TrackState.counter.
 */
package track;

import proto.TrackEventProto;
import trackcore.Tracker;

public final class AutoTrackTask implements Runnable {

    public final int mode;
    public final byte[] payload;

    @Override
    public final void run() {
        TrackEvent event = null;

        try {
            TrackEventProto.TrackerMessage.Builder builder = TrackEventProto.TrackerMessage.parseFrom(payload).toBuilder();
            event = new TrackEvent(builder, 126);
            // forNumber gives null for an int with no AppOsMode constant, and such a mode becomes
            // APP_OS_MODE_SILENT instead of failing the event.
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
            event.source = TrackSource.AUTO_TRACK;
            event.mode = TrackMode.AUTO_TEST;
            Tracker.getInstance();
            Tracker.getInstance();
            EventDispatcher.EventProcessor.dispatch(event);
        }
    }

    public AutoTrackTask(byte[] event, int processor, String appOsMode, long builder, int mode) {
        this.payload = event;
        this.mode = mode;
    }
}

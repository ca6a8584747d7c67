/*
 * Parses payload as a TrackerMessage, tags the resulting TrackEvent with source AUTO_TRACK and
 * mode PROD, and hands it to EventDispatcher.EventProcessor.dispatch. In PROD mode, sendEvent also
 * feeds the event to the tracker's event subject and its observers. A parse failure drops the
 * payload before TrackState.counter is advanced, so dropped payloads leave no gap in the shared
 * sequence.
 */
package track;

import proto.TrackEventProto;
import trackcore.Tracker;

public final class ProdAutoTrackTask implements Runnable {

    public final byte[] payload;
    public final int mode;

    @Override
    public final void run() {
        TrackEvent event = null;
        byte[] bytes = payload;
        // The mode field is copied to a local before the try block. An int with no AppOsMode
        // constant falls back to APP_OS_MODE_SILENT.
        int mode = this.mode;

        try {
            TrackEventProto.TrackerMessage.Builder builder = TrackEventProto.TrackerMessage.parseFrom(bytes).toBuilder();
            event = new TrackEvent(builder, 126);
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
            event.mode = TrackMode.PROD;
            Tracker.getInstance();
            Tracker.getInstance();
            EventDispatcher.EventProcessor.dispatch(event);
        }
    }

    public ProdAutoTrackTask(byte[] event, int processor, String appOsMode, long builder, int mode) {
        this.payload = event;
        this.mode = mode;
    }
}

/*
 * Forwards image-origin callbacks as status 1 through the notifier for one ListenerSlot. The
 * origin, id, transport and flag arguments are not passed on, so every call dispatches the same
 * status.
 */
package app.imagecallback;

import app.image.listeners.ImageOriginCallback;
import app.image.listeners.ImageRequestState;
import app.image.listeners.ListenerSlot;

/**
 * Reports image-origin callbacks to the notifier of the image request state.
 */
public final class RequestStartListener implements ImageOriginCallback {

    public final ListenerSlot requestState;
    public final ImageRequestState eventLogger;

    public RequestStartListener(ListenerSlot requestState, ImageRequestState eventLogger) {
        this.requestState = requestState;
        this.eventLogger = eventLogger;
    }

    @Override
    public void onImageLoaded(int origin, String id, String transport, boolean semantic) {
        ListenerSlot slot = requestState;
        eventLogger.dispatch(slot, 1);
    }
}

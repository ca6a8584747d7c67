/*
 * Request-pipeline listener that, for one ListenerSlot, records only the caller context.
 * onRequestStart copies it onto the slot, overwriting any value already there. The failure,
 * success and cancellation callbacks change no state.
 */
package app.imagecallback;

import app.image.listeners.ListenerSlot;

import requestlisteners.RequestListenerBase;

import timing.Clock;

/**
 * Receives image pipeline request callbacks; a request start stores its caller context
 * on the request state.
 */
public final class RequestMetricsListener extends RequestListenerBase {

    public final Clock clock;
    public final ListenerSlot requestState;

    public RequestMetricsListener(Clock clock, ListenerSlot requestState) {
        this.clock = clock;
        this.requestState = requestState;
    }

    @Override
    public void onRequestStart(com.facebook.imagepipeline.request.ImageRequest request, Object callerContext, String requestId, boolean isPrefetch) {
        clock.now();
        ListenerSlot rs = requestState;
        // ImageLoadListener.onSubmit sets the same field; when both listeners share one slot, the
        // later call's value stays.
        rs.callerContext = callerContext;
    }

    @Override
    public void onRequestFailure(com.facebook.imagepipeline.request.ImageRequest request, String requestId, Throwable throwable, boolean isPrefetch) {
        clock.now();
    }

    @Override
    public void onRequestSuccess(com.facebook.imagepipeline.request.ImageRequest request, String requestId, boolean isPrefetch) {
        clock.now();
    }

    @Override
    public void onRequestCancellation(String requestId) {
        clock.now();
    }
}

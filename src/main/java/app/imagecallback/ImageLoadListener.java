/*
 * Maps Fresco controller and draw callbacks onto status codes sent through
 * ImageRequestState.dispatch and dispatchFinal for one ListenerSlot. Submit sends 0, then final 1.
 * Intermediate and final images are stored on the slot before sending 2 and 3. Failure sends 5 and
 * drawing sends 6. Failure and release both end with final 2.
 */
package app.imagecallback;

import android.graphics.drawable.Animatable;

import app.image.listeners.ImageRequestState;
import app.image.listeners.ListenerSlot;

import com.facebook.fresco.ui.common.DimensionsInfo;
import com.facebook.fresco.ui.common.OnDrawControllerListener;

import controllerlisteners.ControllerListenerBase;

import imageinfo.LoadedImageInfo;

import timing.Clock;

/**
 * Forwards Fresco controller and draw callbacks to the image request state and its notifier.
 */
public final class ImageLoadListener extends ControllerListenerBase implements OnDrawControllerListener {

    public final Clock clock;
    public final ListenerSlot requestState;
    public final ImageRequestState eventLogger;

    public ImageLoadListener(Clock clock, ListenerSlot requestState, ImageRequestState eventLogger) {
        this.clock = clock;
        this.requestState = requestState;
        this.eventLogger = eventLogger;
    }

    @Override
    public void onImageDrawn(String id, Object imageInfo, DimensionsInfo dimensionsInfo) {
        // The cast throws ClassCastException if imageInfo is not a LoadedImageInfo; the same holds
        // in onFinalImageSet and onIntermediateImageSet.
        LoadedImageInfo image = (LoadedImageInfo) imageInfo;
        clock.now();
        ListenerSlot rs = requestState;
        eventLogger.dispatch(rs, 6);
    }

    @Override
    public void onSubmit(Object callerContext, String id) {
        clock.now();
        ListenerSlot rs = requestState;
        // Stored first so the caller context is already on the slot when status 0 is dispatched.
        rs.callerContext = callerContext;
        ImageRequestState elog = eventLogger;
        elog.dispatch(rs, 0);
        elog.dispatchFinal(rs, 1);
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        LoadedImageInfo image = (LoadedImageInfo) imageInfo;
        clock.now();
        ListenerSlot rs = requestState;
        // Storing the image before dispatch means anything reading the slot during status 3 finds
        // this image.
        rs.imageInfo = image;
        eventLogger.dispatch(rs, 3);
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        clock.now();
        ListenerSlot slot = requestState;
        ImageRequestState logger = eventLogger;
        logger.dispatch(slot, 5);
        logger.dispatchFinal(slot, 2);
    }

    @Override
    public void onRelease(String id) {
        clock.now();
        ListenerSlot slot = requestState;
        // Status 4 is skipped when the slot's index is 3, 5 or 6, the codes sent for a final
        // image, a failure or a draw. For example, index 2 after an intermediate image still gets
        // 4. The final status 2 is sent either way.
        int status = slot.index;
        ImageRequestState logger = eventLogger;
        if (status != 3 && status != 5 && status != 6) {
            logger.dispatch(slot, 4);
        }
        logger.dispatchFinal(slot, 2);
    }

    @Override
    public void onIntermediateImageSet(Object imageInfo, String id) {
        LoadedImageInfo image = (LoadedImageInfo) imageInfo;
        clock.now();
        ListenerSlot rs = requestState;
        rs.imageInfo = image;
        eventLogger.dispatch(rs, 2);
    }
}

/*
 * Ties one image request's listeners to a controller that every use casts to pipeline.MessageType.
 * setAttached(true) builds the load, metrics and origin listeners from clock and slot, wraps the
 * origin listener in a dispatcher, joins metrics and dispatcher into a composite request listener,
 * and registers origin, load and composite with the controller. setAttached(false) unregisters
 * those three but keeps the objects, so the next attach reuses them. notifyAttach and notifyState
 * reach lifecycleListeners only while attached, and reset empties that list, detaches and wipes
 * the slot.
 */
package app.image.listeners;

import android.graphics.Rect;

import com.facebook.common.time.AwakeTimeSinceBootClock;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;

import app.imagecallback.ImageLoadListener;
import app.imagecallback.RequestMetricsListener;
import app.imagecallback.RequestStartListener;
import controller.ControllerListener;
import controller.ForwardingControllerListener;
import controller.MergeMessagesContinuation;
import hierarchy.MessageState;
import proto.event.Event;
import proto.report.Report;
import time.Clock;
import track.DataFormat;
import track.TrackSink;

/**
 * Holds the listeners of an image request and forwards attach and state
 * events to them. The no-argument and nine-argument constructors fill the
 * same fields with tracking data instead.
 */
public final class ImageRequestState {

    /**
     * Passed to the load and metrics listeners when setAttached creates them, so it must be a
     * time.Clock by then.
     */
    public final Object clock;

    /**
     * The object all three listeners are registered with and removed from; it also supplies the
     * dispatcher's controller id and the drawable that notifyState reads.
     */
    public final Object controller;

    /**
     * Shared with every listener setAttached creates; notifyState writes its state and reset
     * clears it.
     */
    public final Object slot;

    /**
     * Cast to MessageType; created once from the controller id and origin listener, and on each
     * later attach only its controllerId is refreshed.
     */
    public Object originDispatcher;

    /**
     * Gates notifyAttach and notifyState; setAttached assigns it before doing any registration or
     * removal.
     */
    public boolean isAttached;

    /**
     * Becomes a RequestStartListener on attach; registered as the controller's image-origin
     * listener and also wrapped by originDispatcher.
     */
    public Object originListener;

    /**
     * Reaches the controller only inside compositeListener, never by a direct add call.
     */
    public Object metricsListener;

    /**
     * Registered as a controller listener; like originListener it is handed this object when
     * created.
     */
    public Object loadListener;

    /**
     * Built from metricsListener and originDispatcher, so it must be created after both; added to
     * the controller's request listeners.
     */
    public Object compositeListener;

    /**
     * Every use casts it to a List of LifecycleListener; a null or empty list skips dispatch.
     */
    public Serializable lifecycleListeners;

    /**
     * The controller field always gets a fresh builder from Report.DEFAULT here, not an argument.
     */
    public ImageRequestState(Event.Source event, String id, TrackSink sink, boolean enabled, String label, Double value, String extra, byte[] data, DataFormat format) {
        this.clock = event;
        slot = id;
        originDispatcher = sink;
        this.isAttached = enabled;
        originListener = label;
        metricsListener = value;
        loadListener = extra;
        compositeListener = data;
        lifecycleListeners = format;
        controller = Report.DEFAULT.toBuilder();
    }

    /**
     * Dispatches {@link LifecycleListener#onAttach()} to every lifecycle
     * listener while attached.
     */
    public final void notifyAttach(ListenerSlot slot, int i) {
        if (isAttached) {
            List listeners = (List) this.lifecycleListeners;
            if (listeners != null && !listeners.isEmpty()) {
                for (LifecycleListener listener : (List<LifecycleListener>) (List) this.lifecycleListeners) {
                    listener.onAttach();
                }
            }
        }
    }

    /**
     * Stores the state in the slot and, while attached, dispatches
     * {@link LifecycleListener#onDetach()} to every lifecycle listener.
     */
    public final void notifyState(ListenerSlot slot, int state) {
        // The state is stored even when detached or when no listeners exist, so the slot always
        // holds the latest value passed in.
        slot.state = state;
        if (isAttached) {
            List listeners = (List) this.lifecycleListeners;
            if (listeners != null && !listeners.isEmpty()) {
                if (state == 3) {
                    MessageState hierarchyState = ((pipeline.MessageType) controller).hierarchy;
                    if (hierarchyState != null && hierarchyState.getDrawable() != null) {
                        Rect bounds = hierarchyState.getDrawable().getBounds();
                        bounds.width();
                        bounds.height();
                    }
                }
                for (LifecycleListener listener : (List<LifecycleListener>) (List) this.lifecycleListeners) {
                    listener.onDetach();
                }
            }
        }
    }

    /**
     * Clears the lifecycle listeners, detaches and resets the slot.
     */
    public final void reset() {
        // The list object is emptied, not replaced.
        List collection = (List) this.lifecycleListeners;
        if (collection != null) {
            collection.clear();
        }
        // Unregisters the three listeners from the controller but leaves the listener fields set
        // for a later attach.
        setAttached(false);
        // Slot fields return to the values a new ListenerSlot starts with: null payload and info,
        // state -1.
        ListenerSlot carrier = (ListenerSlot) this.slot;
        carrier.payload = null;
        carrier.imageInfo = null;
        carrier.state = -1;
    }

    /**
     * Activates or deactivates the listener set. On activation, missing
     * listeners are created and added to the controller; on deactivation they
     * are taken off it again.
     */
    public final void setAttached(boolean value) {
        this.isAttached = value;
        if (value) {
            ImageLoadListener load = (ImageLoadListener) this.loadListener;
            Object requestClock = this.clock;
            Object requestSlot = this.slot;
            // Each listener is created only when its field is null, so repeated attaches hand the
            // same objects to the controller's add methods again.
            if (load == null) {
                this.loadListener = new ImageLoadListener((Clock) requestClock, (ListenerSlot) requestSlot, this);
            }
            if (metricsListener == null) {
                metricsListener = new RequestMetricsListener((Clock) requestClock, (ListenerSlot) requestSlot);
            }
            if (originListener == null) {
                originListener = new RequestStartListener((ListenerSlot) requestSlot, this);
            }
            MessageType dispatcher = (MessageType) originDispatcher;
            Object requestController = controller;
            // The dispatcher is built only after originListener exists, because it wraps it; an
            // existing dispatcher just gets the current controller id.
            if (dispatcher == null) {
                originDispatcher = new MessageType(((pipeline.MessageType) requestController).id, (ImageOriginListener) originListener);
            } else {
                dispatcher.controllerId = ((pipeline.MessageType) requestController).id;
            }
            if (compositeListener == null) {
                compositeListener = new perf.MessageType((RequestMetricsListener) metricsListener, (MessageType) originDispatcher);
            }
            // Origin, load and composite listeners are added in that order; metrics and dispatcher
            // are reached only through the composite.
            ImageOriginListener origin = (ImageOriginListener) originListener;
            if (origin != null) {
                ((pipeline.MessageType) controller).addImageOriginListener(origin);
            }
            ImageLoadListener addedLoad = (ImageLoadListener) this.loadListener;
            if (addedLoad != null) {
                ((pipeline.MessageType) controller).addControllerListener(addedLoad);
            }
            perf.MessageType composite = (perf.MessageType) compositeListener;
            if (composite != null) {
                ((pipeline.MessageType) controller).addRequestListener(composite);
            }
        } else {
            // The controller's current image-origin listener is checked under the controller's
            // lock: a ForwardingImageListener has the entry removed under its own lock, a direct
            // match clears the field, and any other listener is left untouched.
            ImageOriginListener origin = (ImageOriginListener) originListener;
            if (origin != null) {
                pipeline.MessageType pipelineController = (pipeline.MessageType) controller;
                synchronized (pipelineController) {
                    ImageOriginListener current = pipelineController.imageOriginListener;
                    if (current instanceof ForwardingImageListener) {
                        ForwardingImageListener forwarding = (ForwardingImageListener) current;
                        synchronized (forwarding) {
                            forwarding.listeners.remove(origin);
                        }
                    } else if (current == origin) {
                        pipelineController.imageOriginListener = null;
                    }
                }
            }
            ImageLoadListener load = (ImageLoadListener) this.loadListener;
            if (load != null) {
                MergeMessagesContinuation baseController = (pipeline.MessageType) controller;
                ControllerListener listener = baseController.controllerListener;
                // In a forwarding controller listener the entry is set to null rather than
                // removed, so the other entries keep their indexes; indexOf finds only the first
                // match, so a listener present twice leaves one copy.
                if (listener instanceof MergeMessagesContinuation.ForwardingListener) {
                    ForwardingControllerListener forwarding = (MergeMessagesContinuation.ForwardingListener) listener;
                    synchronized (forwarding) {
                        int index = forwarding.listeners.indexOf(load);
                        if (index != -1) {
                            forwarding.listeners.set(index, null);
                        }
                    }
                } else if (listener == load) {
                    baseController.controllerListener = null;
                }
            }
            perf.MessageType composite = (perf.MessageType) compositeListener;
            // The composite is removed from the controller's request-listener set under the
            // controller's lock; a null set is skipped.
            if (composite != null) {
                pipeline.MessageType pipelineController = (pipeline.MessageType) controller;
                synchronized (pipelineController) {
                    HashSet requestListeners = pipelineController.requestListeners;
                    if (requestListeners != null) {
                        requestListeners.remove(composite);
                    }
                }
            }
        }
    }

    /**
     * Delegates to the nine-argument constructor with TrackSink.TRACKER_CACHE, DataFormat.PB and
     * isAttached false.
     */
    public ImageRequestState() {
        this(null, "", TrackSink.TRACKER_CACHE, false, null, null, null, null, DataFormat.PB);
    }

    /**
     * With this constructor every listener field starts null, so the first setAttached(true)
     * creates all of them around the fresh slot.
     */
    public ImageRequestState(AwakeTimeSinceBootClock clock, pipeline.MessageType controller) {
        this.clock = clock;
        this.controller = controller;
        slot = new ListenerSlot();
    }
}

/*
 * Moves TrackEvents onto one background thread and turns them into outgoing tracker messages.
 * dispatch runs preProcess and then sendEvent. It runs them inline when the caller's thread name
 * begins with TRACK_THREAD_PREFIX, and otherwise queues them as one task on the single-thread
 * trackExecutor. preProcess runs the decorators, parses hybrid payloads through dispatchProcess
 * and notifies listeners. sendEvent fills app, device, runtime, extra and user info from builders
 * kept in TrackState, builds the message and routes it by the event's mode. Those TrackState
 * builders are created lazily and reused across events, so any field not set here keeps whatever
 * the shared builder last held.
 */
package track;

import android.media.MediaCodecInfo;

import com.lorvodex.utils.XYUtilsCenter;
import com.lorvodex.utils.core.DeviceCodecs;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import arrays.ArrayUtils;
import core.common.LazyValue;
import kotlin.Unit;
import lifecycle2.LifecycleDispatcher;
import lifecycle2.LifecycleListener;
import app.listeners.ListenerRegistry;
import listeners.TrackListener;
import proto.TrackEventProto;
import protostream.ProtoSerializer;
import ranges.RangeUtils;
import text.StringUtils;
import trackapi.TrackConfig;
import trackcore.TrackErrors;
import trackcore.Tracker;
import trackutil.EventEncoder;
import trackutil.TrackThreadFactory;
import writers.FileWriterBase;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.SingleFieldBuilderV3;

public final class EventDispatcher {

    public static final EventProcessor processor = new EventProcessor();
    /**
     * Type argument passed to EventEncoder.encode for AUTO_TEST events in sendEvent.
     */
    public static final int AUTO_TEST_TYPE = 1598878395;
    /**
     * Type argument passed to EventEncoder.encode for non-AUTO_TEST events whose extra tag is
     * non-empty.
     */
    public static final int DEFAULT_TYPE = 1671418843;
    /**
     * dispatch compares this with the current thread's name to choose between running inline and
     * queueing.
     */
    public static final String TRACK_THREAD_PREFIX = "track_ubt_pre";
    /**
     * Assigned once in the static initializer. With a single worker thread, queued events never
     * run at the same time as each other.
     */
    public static final ExecutorService trackExecutor;
    /**
     * Static pipeline: dispatch schedules preProcess followed by sendEvent, and preProcess calls
     * dispatchProcess for hybrid payloads.
     */
    public static final class EventProcessor {
        /**
         * Replaces event.builder with a fresh builder of message, dropping any builder the event
         * held before, and then resolves the status and event-info enums on it.
         */
        public static void dispatchProcess(TrackEvent event, TrackEventProto.TrackerMessage message) {
            TrackEventProto.TrackerMessage.Builder messageBuilder = message.toBuilder();
            event.builder = messageBuilder;
            SingleFieldBuilderV3<TrackEventProto.EventInfo, TrackEventProto.EventInfo.Builder, Object> eventInfoField = messageBuilder.eventInfoBuilder;
            if (eventInfoField == null) {
                if (messageBuilder.eventInfo == null) {
                    TrackEventProto.EventInfo eventInfo = TrackEventProto.EventInfo.DEFAULT_INSTANCE;
                }
            } else {
                TrackEventProto.EventInfo eventInfo = eventInfoField.c();
            }
            TrackEventProto.TrackerMessage.Builder builder = event.builder;
            if (builder != null) {
                builder.onChanged();
                SingleFieldBuilderV3<TrackEventProto.StatusInfo, TrackEventProto.StatusInfo.Builder, Object> statusField = builder.statusBuilder;
                // Lazy nested-builder setup in the style of generated protobuf code. The current
                // status, or the default instance when none is set, seeds a SingleFieldBuilderV3
                // parented to this builder. The plain status field is then nulled so that
                // statusBuilder alone holds the value.
                if (statusField == null) {
                    TrackEventProto.StatusInfo status;
                    if (statusField == null) {
                        status = builder.status;
                        if (status == null) {
                            status = TrackEventProto.StatusInfo.DEFAULT_INSTANCE;
                        }
                    } else {
                        status = statusField.c();
                    }
                    com.google.protobuf.GeneratedMessageV3.BuilderParent parent = builder.getParentForChildren();
                    boolean clean = builder.isClean;
                    builder.statusBuilder = new SingleFieldBuilderV3<>(status, parent, clean);
                    builder.status = null;
                }
                TrackEventProto.StatusInfo.Builder statusInfo = builder.statusBuilder.b();
                // Each enum below resolves the same way: forNumber returns null for a number
                // outside the enum, and that null is replaced by UNRECOGNIZED. A missing builder
                // leaves the value as the empty string; for example, channel stays empty when
                // getEventInfoBuilder returns null.
                Object channelNumber = "";
                Object statusNumber;
                if (statusInfo != null) {
                    TrackEventProto.StatusType statusType = TrackEventProto.StatusType.forNumber(statusInfo.type);
                    if (statusType == null) {
                        statusType = TrackEventProto.StatusType.UNRECOGNIZED;
                    }
                    if (statusType != null) {
                        statusNumber = statusType.getNumber();
                    } else {
                        statusNumber = "";
                    }
                } else {
                    statusNumber = "";
                }
                Objects.toString(statusNumber);
                TrackEventProto.EventInfo.Builder actionInfo = builder.getEventInfoBuilder();
                Object actionNumber;
                if (actionInfo != null) {
                    TrackEventProto.ActionType actionType = TrackEventProto.ActionType.forNumber(actionInfo.action);
                    if (actionType == null) {
                        actionType = TrackEventProto.ActionType.UNRECOGNIZED;
                    }
                    if (actionType != null) {
                        actionNumber = actionType.getNumber();
                    } else {
                        actionNumber = "";
                    }
                } else {
                    actionNumber = "";
                }
                Objects.toString(actionNumber);
                TrackEventProto.EventInfo.Builder targetInfo = builder.getEventInfoBuilder();
                Object targetNumber;
                if (targetInfo != null) {
                    TrackEventProto.TargetType targetType = TrackEventProto.TargetType.forNumber(targetInfo.target);
                    if (targetType == null) {
                        targetType = TrackEventProto.TargetType.UNRECOGNIZED;
                    }
                    if (targetType != null) {
                        targetNumber = targetType.getNumber();
                    } else {
                        targetNumber = "";
                    }
                } else {
                    targetNumber = "";
                }
                Objects.toString(targetNumber);
                TrackEventProto.EventInfo.Builder pageInfo = builder.getEventInfoBuilder();
                Object pageNumber;
                if (pageInfo != null) {
                    TrackEventProto.PageType pageType = TrackEventProto.PageType.forNumber(pageInfo.page);
                    if (pageType == null) {
                        pageType = TrackEventProto.PageType.UNRECOGNIZED;
                    }
                    if (pageType != null) {
                        pageNumber = pageType.getNumber();
                    } else {
                        pageNumber = "";
                    }
                } else {
                    pageNumber = "";
                }
                Objects.toString(pageNumber);
                TrackEventProto.EventInfo.Builder channelInfo = builder.getEventInfoBuilder();
                if (channelInfo != null) {
                    TrackEventProto.ChannelType channelType = TrackEventProto.ChannelType.forNumber(channelInfo.channel);
                    if (channelType == null) {
                        channelType = TrackEventProto.ChannelType.UNRECOGNIZED;
                    }
                    if (channelType != null) {
                        channelNumber = channelType.getNumber();
                    }
                }
                Objects.toString(channelNumber);
            }
        }

        public static void dispatch(TrackEvent event) {
            // A thread whose name begins with the prefix runs both steps right here; any other
            // thread enqueues them. Because there is one worker, preProcess always precedes
            // sendEvent for an event, and queued events are handled in submission order.
            String threadName = Thread.currentThread().getName();
            if (StringUtils.startsWith(threadName, TRACK_THREAD_PREFIX, false)) {
                preProcess(event);
                sendEvent(event);
            } else {
                trackExecutor.execute(new Runnable() {
                    @Override
                    public final void run() {
                        preProcess(event);
                        sendEvent(event);
                    }
                });
            }
        }

        public static void sendEvent(TrackEvent event) {
            EventType hybridType = EventType.EVENT_TYPE_HYBRID;
            EventType type = event.type;
            // A hybrid event that still holds raw bytes stops here after only touching the tracker
            // callback. The enrichment and sending below apply only to EVENT_TYPE_TRACKER events
            // that carry a builder.
            if (hybridType == type && event.hybridData != null) {
                Tracker.getInstance();
                Tracker.getInstance().callback.getClass();
                return;
            }
            if (EventType.EVENT_TYPE_TRACKER == type) {
                TrackEventProto.TrackerMessage.Builder builder = event.builder;
                if (builder != null) {
                    // Every registered lifecycle listener gets onResumed before enrichment starts,
                    // and the listener list is walked while holding the dispatcher's monitor.
                    synchronized (LifecycleDispatcher.INSTANCE) {
                        for (LifecycleListener listener : (ArrayList<LifecycleListener>) LifecycleDispatcher.listeners) {
                            listener.onResumed();
                        }
                        Unit unit = Unit.INSTANCE;
                    }
                    TrackEventProto.TrackerMessage.Builder target = event.builder;
                    boolean hasTag = false;
                    FileWriterBase writer = null;
                    if (target != null) {
                        // The sequence number and OS mode set by the originating task are stamped
                        // into AppInfo. Building the app info and clearing its debug flag happen
                        // under the TrackState class lock; build() and the copy into target happen
                        // after the lock is released.
                        int sequence = event.sequence;
                        TrackEventProto.AppOsMode appOsMode = event.appOsMode;
                        TrackEventProto.AppInfo.Builder cachedAppInfo = TrackState.appInfoBuilder;
                        TrackEventProto.AppInfo.Builder appInfo;
                        synchronized (TrackState.class) {
                            appInfo = TrackState.buildAppInfo(sequence, appOsMode);
                            Tracker.getInstance().callback.getClass();
                            appInfo.debug = false;
                            appInfo.onChanged();
                        }
                        target.appInfo = appInfo.build();
                        target.onChanged();
                        // DeviceInfo comes from one builder shared by all events. Its time, GPU,
                        // codec and CPU fields and deviceScore are overwritten for each event, and
                        // then a clone is built so that target receives its own snapshot.
                        if (TrackState.deviceInfoBuilder == null) {
                            TrackState.deviceInfoBuilder = TrackEventProto.DeviceInfo.DEFAULT_INSTANCE.toBuilder();
                        }
                        TrackEventProto.DeviceInfo.Builder deviceInfo = TrackState.deviceInfoBuilder;
                        // The pattern gives 15 characters: 8 date digits, a dash and 6 time
                        // digits. It uses Locale.US digits and the local time zone.
                        String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date());
                        deviceInfo.time = time == null ? "" : time;
                        deviceInfo.onChanged();
                        LazyValue codecInfo = DeviceCodecs.codecInfo;
                        String fallback = "";
                        // GPU renderer, GPU vendor and CPU name are read from the private
                        // "pref_mediacodec" preferences; a missing key yields the empty-string
                        // default.
                        String gpuRenderer = XYUtilsCenter.getApp().getSharedPreferences("pref_mediacodec", 0)
                                .getString("gpuRenderer", "");
                        deviceInfo.gpuRenderer = gpuRenderer != null ? gpuRenderer : "";
                        deviceInfo.onChanged();
                        // The codec name comes from the lazily computed codec info; when there is
                        // no codec info, the field is set to the empty string.
                        MediaCodecInfo value = (MediaCodecInfo) DeviceCodecs.codecInfo.getValue();
                        String name;
                        if (value != null) {
                            name = value.getName();
                        } else {
                            name = null;
                        }
                        deviceInfo.codecName = name == null ? "" : name;
                        deviceInfo.onChanged();
                        String gpuVendor = XYUtilsCenter.getApp().getSharedPreferences("pref_mediacodec", 0)
                                .getString("gpuVendor", "");
                        deviceInfo.gpuVendor = gpuVendor != null ? gpuVendor : "";
                        deviceInfo.onChanged();
                        String cpuName = XYUtilsCenter.getApp().getSharedPreferences("pref_mediacodec", 0)
                                .getString("cpuName", "");
                        deviceInfo.cpuName = cpuName != null ? cpuName : fallback;
                        deviceInfo.onChanged();
                        Tracker.getInstance().getClass();
                        deviceInfo.deviceScore = 0.0;
                        deviceInfo.onChanged();
                        TrackEventProto.DeviceInfo builtDeviceInfo = TrackState.deviceInfoBuilder.clone().buildPartial();
                        // buildPartial skips the required-field check, so this explicit check
                        // throws for an incomplete DeviceInfo. Nothing in sendEvent catches it, so
                        // such an event is not sent.
                        if (!builtDeviceInfo.isInitialized()) {
                            throw com.google.protobuf.AbstractMessage.Builder.p(builtDeviceInfo);
                        }
                        target.deviceInfo = builtDeviceInfo;
                        target.onChanged();
                        // RuntimeInfo is copied exactly as the shared builder holds it at this
                        // moment; this method sets none of its fields.
                        if (TrackState.runtimeInfoBuilder == null) {
                            TrackState.runtimeInfoBuilder = TrackEventProto.RuntimeInfo.DEFAULT_INSTANCE.toBuilder();
                        }
                        TrackEventProto.RuntimeInfo runtimeInfo = TrackState.runtimeInfoBuilder.clone().buildPartial();
                        if (!runtimeInfo.isInitialized()) {
                            throw com.google.protobuf.AbstractMessage.Builder.p(runtimeInfo);
                        }
                        target.runtimeInfo = runtimeInfo;
                        target.onChanged();
                        TrackEventProto.TrackerMessage.Builder checked = event.builder;
                        if (checked != null) {
                            TrackEventProto.EventInfo.Builder eventInfo = checked.getEventInfoBuilder();
                            if (eventInfo != null && TrackEventProto.ActionType.forNumber(eventInfo.action) == null) {
                                TrackEventProto.ActionType defaultAction = TrackEventProto.ActionType.DEFAULT;
                            }
                        }
                        if (TrackState.extraInfoBuilder == null) {
                            TrackState.extraInfoBuilder = TrackEventProto.ExtraInfo.DEFAULT_INSTANCE.toBuilder();
                        }
                        TrackEventProto.ExtraInfo.Builder extraInfo = TrackState.extraInfoBuilder;
                        // The extra content is cleared for every event, so content left in the
                        // shared builder by an earlier event does not reach this message.
                        extraInfo.content = "";
                        extraInfo.onChanged();
                        TrackEventProto.ExtraInfo builtExtraInfo = TrackState.extraInfoBuilder.clone().buildPartial();
                        if (!builtExtraInfo.isInitialized()) {
                            throw com.google.protobuf.AbstractMessage.Builder.p(builtExtraInfo);
                        }
                        target.extraInfo = builtExtraInfo;
                        target.onChanged();
                        TrackEventProto.TrackerMessage.Builder current = event.builder;
                        TrackEventProto.ActionType action;
                        TrackEventProto.EventInfo.Builder currentInfo;
                        // Resolves the action: an unknown number becomes UNRECOGNIZED, and a
                        // missing builder gives null. The result decides below whether the
                        // location fields are written.
                        if (current != null && (currentInfo = current.getEventInfoBuilder()) != null) {
                            action = TrackEventProto.ActionType.forNumber(currentInfo.action);
                            if (action == null) {
                                action = TrackEventProto.ActionType.UNRECOGNIZED;
                            }
                        } else {
                            action = null;
                        }
                        if (TrackState.userInfoBuilder == null) {
                            TrackState.userInfoBuilder = TrackEventProto.UserInfo.DEFAULT_INSTANCE.toBuilder();
                        }
                        TrackEventProto.UserInfo.Builder userInfo = TrackState.userInfoBuilder;
                        Tracker.getInstance().callback.getClass();
                        // User id, session id, login flag and user type are reset on the shared
                        // builder each time, so this message never inherits them from a previous
                        // event.
                        userInfo.userId = "";
                        userInfo.onChanged();
                        Tracker.getInstance().callback.getClass();
                        userInfo.sessionId = "";
                        userInfo.onChanged();
                        Tracker.getInstance().callback.getClass();
                        userInfo.loggedIn = false;
                        userInfo.onChanged();
                        Tracker.getInstance().callback.getClass();
                        userInfo.userType = 0;
                        userInfo.onChanged();
                        // Latitude, longitude and location time are written only when the
                        // tracker's locationActions contains the resolved action. Otherwise the
                        // shared builder's existing location values go into the message unchanged.
                        if (Tracker.getInstance().locationActions.contains(action)) {
                            TrackEventProto.UserInfo.Builder locationInfo = TrackState.userInfoBuilder;
                            Tracker.getInstance().callback.getClass();
                            locationInfo.latitude = 0.0;
                            locationInfo.onChanged();
                            Tracker.getInstance().callback.getClass();
                            locationInfo.longitude = 0.0;
                            locationInfo.onChanged();
                            Tracker.getInstance().callback.getClass();
                            locationInfo.locationTime = 0L;
                            locationInfo.onChanged();
                        }
                        // Unlike the other sub-messages, this one uses build(), which does its own
                        // required-field check and throws for an incomplete UserInfo.
                        target.userInfo = TrackState.userInfoBuilder.clone().build();
                        target.onChanged();
                    }
                    // builder and target were both read from event.builder, so the built message
                    // includes every sub-message set above. The check that follows rejects it when
                    // required fields are missing.
                    TrackEventProto.TrackerMessage processedEvent = builder.buildPartial();
                    if (!processedEvent.isInitialized()) {
                        throw com.google.protobuf.AbstractMessage.Builder.p(processedEvent);
                    }
                    TrackMode mode = event.mode;
                    EventContext context = event.context;
                    // hasTag is true only when an extra is present and its tag is non-empty. For
                    // example, an extra whose tag is "" counts as untagged and takes the
                    // serialize-and-callback path.
                    if (processedEvent.hasExtra()) {
                        String tag = processedEvent.getExtra().getTag();
                        if (tag != null && tag.length() != 0) {
                            hasTag = true;
                        }
                    }
                    // AUTO_TEST events, and other events with a tag, are encoded with their type
                    // constant and leave the switch without calling onTrackEvent. Only untagged
                    // non-AUTO_TEST events are serialized and passed to onTrackEvent together with
                    // the event's context.
                    switch (mode) {
                        case AUTO_TEST:
                            {
                                EventEncoder.encode(processedEvent, AUTO_TEST_TYPE).toByteArray();
                                TrackConfig.Callback callback = Tracker.getInstance().callback;
                                EventType trackerType = EventType.EVENT_TYPE_TRACKER;
                                callback.getClass();
                                break;
                            }
                        default:
                            {
                                if (hasTag) {
                                    EventEncoder.encode(processedEvent, DEFAULT_TYPE).toByteArray();
                                    TrackConfig.Callback callback = Tracker.getInstance().callback;
                                    EventType trackerType = EventType.EVENT_TYPE_TRACKER;
                                    callback.getClass();
                                    break;
                                }
                                int defaultCode = EventEncoder.defaultCode;
                                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                                try {
                                    // Lifecycle calls around serialization follow a fixed order:
                                    // notifyPaused before the serializer is created, notifyCreated
                                    // after a successful write, and notifyStopped when creation or
                                    // writing fails.
                                    LifecycleDispatcher manager = LifecycleDispatcher.INSTANCE;
                                    manager.notifyPaused();
                                    writer = new ProtoSerializer<>(new CodedOutputStream.c(outputStream));
                                } catch (FileNotFoundException e) {
                                    LifecycleDispatcher.INSTANCE.notifyStopped();
                                    e.printStackTrace();
                                }
                                // If creating the serializer failed, writer stays null and nothing
                                // is written. onTrackEvent still runs in that case and receives an
                                // empty byte array.
                                if (writer != null) {
                                    try {
                                        writer.write(processedEvent);
                                        LifecycleDispatcher.INSTANCE.notifyCreated();
                                    } catch (Exception e) {
                                        LifecycleDispatcher.INSTANCE.notifyStopped();
                                        TrackErrors.INSTANCE.getClass();
                                    }
                                }
                                // The bytes are taken from outputStream even when the write threw,
                                // so the callback is not skipped after a failed write.
                                byte[] bArr = outputStream.toByteArray();
                                Tracker.getInstance().callback.onTrackEvent(EventType.EVENT_TYPE_TRACKER, processedEvent, bArr, context);
                                break;
                            }
                    }
                    // PROD events also go to the tracker's eventSubject and then to every
                    // ProdEventObserver, whose list is walked while holding PreloadUrls.lock.
                    // AUTO_TEST events never reach this branch.
                    if (event.mode == TrackMode.PROD) {
                        Tracker.getInstance().eventSubject.onNext(processedEvent);
                        synchronized (PreloadUrls.lock) {
                            for (ProdEventObserver observer : (ArrayList<ProdEventObserver>) PreloadUrls.observers) {
                                observer.onEvent();
                            }
                            Unit unit = Unit.INSTANCE;
                        }
                    }
                }
            }
        }

        public static void preProcess(TrackEvent event) {
            // decorate always runs before complete, and both run under one lock, so decorations
            // made by two threads cannot interleave.
            synchronized (EventDecorators.LOCK) {
                EventDecorators.decorate(event);
                EventDecorators.complete(event);
            }

            EventType type = event.type;
            byte[] hybridData;
            // Example: for a 10-byte hybrid payload, the bytes from index 4 to the end, six in
            // all, are parsed. Listeners are notified only when that parse and dispatchProcess
            // both succeed.
            if (type == EventType.EVENT_TYPE_HYBRID && (hybridData = event.hybridData) != null) {
                try {
                    // The first four bytes of a hybrid payload precede the message itself
                    dispatchProcess(event, TrackEventProto.TrackerMessage.parseFrom(
                            ArrayUtils.sliceArray(hybridData, RangeUtils.until(4, hybridData.length))));
                    ArrayList<TrackListener> registered = ListenerRegistry.listeners;
                    ListenerRegistry.notifyListeners(event);
                } catch (Exception e) {
                    // Malformed hybrid payloads are dropped
                }
            } else if (type == EventType.EVENT_TYPE_TRACKER) {
                // Tracker events already carry a parsed builder, so listeners are notified with no
                // parsing step.
                ArrayList<TrackListener> registered = ListenerRegistry.listeners;
                ListenerRegistry.notifyListeners(event);
            }

            // Uses the same action resolution as sendEvent. For a hybrid event whose parse
            // succeeded, it reads the builder that dispatchProcess has just installed.
            TrackEventProto.ActionType pageSource = TrackEventProto.ActionType.pageview;
            TrackEventProto.TrackerMessage.Builder builder = event.builder;
            TrackEventProto.ActionType action;
            TrackEventProto.EventInfo.Builder pageInfo;
            if (builder != null && (pageInfo = builder.getEventInfoBuilder()) != null) {
                action = TrackEventProto.ActionType.forNumber(pageInfo.action);
                if (action == null) {
                    action = TrackEventProto.ActionType.UNRECOGNIZED;
                }
            } else {
                action = null;
            }
            if (pageSource == action) {
                Tracker.getInstance();
            }
        }
    }

    static {
        // Created once when the class is initialized. TrackThreadFactory supplies the worker
        // thread, and all queued dispatch work runs on it in order.
        trackExecutor = Executors.newSingleThreadExecutor(new TrackThreadFactory());
    }
}

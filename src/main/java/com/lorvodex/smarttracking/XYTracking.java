/*
 * Static entry point for the tracking agent. It loads configuration, starts and stops the agent,
 * forwards trace calls to TraceMachine, forwards session and APM events, and builds heartbeat
 * envelopes. initTracker loads the builder into the shared TRACKER_CONFIGURATION, and the returned
 * object's start() initializes AndroidAgentImpl; stop() swaps in NullAgentImpl and clears both
 * started flags. reportHeartbeat measures the time since the previous heartbeat within the same
 * launch id and hands a tracker bean to HeartBeat. startHeartbeat and stopHeartbeat each send one
 * heartbeat, then schedule or cancel a single periodic task under HEARTBEAT_POOL's monitor.
 */
package com.lorvodex.smarttracking;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import app.envelope.ActionType2;
import app.envelope.Envelope;
import app.envelope.EventBuilder;
import app.envelope.PageBuilder;
import app.envelope.PageInstance;
import app.envelope.TargetType;
import app.envelope.TrackMessageBuilder;

import com.soltarex.somo.basework.common.haptic.StartupTaskRunner;
import com.lorvodex.smarttracking.business.HeartBeat;
import com.lorvodex.smarttracking.config.FeatureFlag;
import com.lorvodex.smarttracking.config.TrackerConfigBuilder;
import com.lorvodex.smarttracking.config.TrackerConfiguration;
import com.lorvodex.smarttracking.consumer.ApmValidation;
import com.lorvodex.smarttracking.consumer.ConsumerCenter;
import com.lorvodex.smarttracking.core.ApmEventTracker;
import com.lorvodex.smarttracking.core.EventModel;
import com.lorvodex.smarttracking.core.EventType;
import com.lorvodex.smarttracking.core.TrackBeanUbt;
import com.lorvodex.smarttracking.core.TrackerAPIType;
import com.lorvodex.smarttracking.core.TrackerCenter;
import com.lorvodex.smarttracking.core.TrackerUploadEnv;
import com.lorvodex.smarttracking.logging.AgentLog;
import com.lorvodex.smarttracking.logging.AgentLogManager;
import com.lorvodex.smarttracking.tracing.TraceMachine;
import com.lorvodex.smarttracking.util.TracingInactiveException;
import com.lorvodex.smarttracking.util.UbtTrackUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Entry point used to control the tracking SDK.
 */
public class XYTracking {

    private static final String TAG = "XYTracking";

    /**
     * The agent log.
     */
    private static final AgentLog log = AgentLogManager.getAgentLog();

    /**
     * The tracker configuration.
     */
    public static final TrackerConfiguration TRACKER_CONFIGURATION = new TrackerConfiguration();

    /**
     * Whether the tracker has started.
     */
    public static boolean hasStarted = false;

    /**
     * 最大允许的step_duration
     */
    private static final int MAX_STEP_DURATION_MS = 4 * 60 * 1000;
    /**
     * Default heartbeat delay in seconds.
     */
    private static final int DELAY = 60;
    /**
     * Lower bound in seconds for the heartbeat interval; startHeartbeat raises any smaller value
     * to this.
     */
    private static final int HEARTBEAT_DELAY_MIN = 10;
    /**
     * Handle of the periodic heartbeat task, null while no schedule is active; read and written
     * only while holding HEARTBEAT_POOL's monitor.
     */
    private static Future<?> heartBeatFuture;
    /**
     * A single worker thread, so scheduled runs never overlap one another.
     */
    private static final ScheduledExecutorService HEARTBEAT_POOL = Executors.newScheduledThreadPool(1);
    /**
     * elapsedRealtime of the previous heartbeat in session-SDK mode, zero until the first one;
     * guarded by the class lock that reportHeartbeat holds.
     */
    private static long lastHeartbeatTime;
    /**
     * Launch id seen at the previous heartbeat; when it changes, the duration baseline is reset.
     */
    private static String lastLaunchId;

    /**
     * Sends a heartbeat with the track-tracker flag false; runHeartbeatTask uses it.
     */
    private static void sendHeartbeatTask() {
        reportHeartbeat(false);
    }

    /**
     * Being static synchronized, it locks the class, so concurrent callers update
     * lastHeartbeatTime and lastLaunchId one at a time; reportToTrackTracker is passed to
     * HeartBeat unchanged.
     */
    private static synchronized void reportHeartbeat(boolean reportToTrackTracker) {
        // Nothing is sent unless at least one of the two normal-mode checks passes.
        if (!TrackerCenter.isAppModeNormalFromXYUtils() && !TrackerCenter.isAppModeNormalFromSessionSDK()) {
            return;
        }

        // Stays 0 when only the XYUtils check passes, so such heartbeats carry no step duration.
        int stepDurationMs = 0;
        if (TrackerCenter.isAppModeNormalFromSessionSDK()) {
            String launchId = Agent.getTrackerConfiguration().getTrackerConsumerListener().getLaunchId();
            long currentTime = SystemClock.elapsedRealtime();
            // On the first heartbeat the baseline becomes now, giving a duration of 0.
            if (lastHeartbeatTime <= 0) {
                lastHeartbeatTime = currentTime;
            }
            // A new launch id restarts the baseline, so time from an earlier launch is never
            // counted.
            if (!TextUtils.equals(lastLaunchId, launchId)) {
                lastHeartbeatTime = currentTime;
                lastLaunchId = launchId;
            }
            // Example: previous heartbeat at 100000 ms and now at 160000 ms gives 60000; a gap
            // above 240000 ms is sent as 0 rather than capped, which also keeps the int cast in
            // range.
            long duration = currentTime - lastHeartbeatTime;
            stepDurationMs = duration > MAX_STEP_DURATION_MS ? 0 : (int) duration;
            // Moves the baseline forward so the next call measures from this heartbeat.
            lastHeartbeatTime = currentTime;
        }

        log.info("sendHeartbeat() stepDurationMs=" + stepDurationMs);
        // Each direct field assignment below is followed by onChanged(), which generated protobuf
        // setters also call after writing a field.
        TrackMessageBuilder builder = Envelope.DEFAULT_INSTANCE.toBuilder();
        PageBuilder pagebuilder = builder.getThirdNestedBuilder();
        pagebuilder.pageType_ = PageInstance.system_page.getNumber();
        pagebuilder.onChanged();
        pagebuilder.pageIndex_ = 0;
        pagebuilder.onChanged();
        pagebuilder.stepDurationMs_ = stepDurationMs;
        pagebuilder.onChanged();

        // The event part marks the envelope as a heart_beat action.
        EventBuilder eventBuilder = builder.getNestedMessageBuilder();
        eventBuilder.targetType_ = TargetType.DEFAULT_3.getNumber();
        eventBuilder.onChanged();
        eventBuilder.setActionType(ActionType2.heart_beat);
        // heartbeat event id
        eventBuilder.setEventCode(20553);

        // The envelope is wrapped as a tracker-cache, tracker-type TRACK event for the PROD upload
        // environment, with both trailing arguments null.
        TrackBeanUbt mTrackBeanUbt = new TrackBeanUbt(
                builder,
                EventModel.TRACKER_CACHE,
                EventType.EVENT_TYPE_TRACKER,
                TrackerAPIType.TRACK,
                TrackerUploadEnv.PROD, null, null);
        // 上报数据层埋点
        HeartBeat.INSTANCE.reportHeartbeat(mTrackBeanUbt, reportToTrackTracker);
    }

    /**
     * Send heartbeat.
     */
    public static void sendHeartbeat() {
        // This is the only caller that passes true.
        reportHeartbeat(true);
    }

    /**
     * Same heartbeat as sendHeartbeat, but with the flag false, as the scheduled and start/stop
     * paths use.
     */
    public static void sendHeartbeatForce() {
        reportHeartbeat(false);
    }

    private XYTracking() {
        // Don't allow instances; this is a utility class.
    }

    /**
     * Start an activity trace with the given name.
     *
     * @param activityName The name to give to the activity trace
     * @return trace ID, or null if tracing is inactive
     */
    public static String startInteraction(String activityName) {
        // Slashes in the name become dots, and the custom-tracing feature flag decides the second
        // argument.
        TraceMachine.startTracing(activityName.replace("/", "."), FeatureFlag.featureEnabled(FeatureFlag.CustomTracingCapture));
        try {
            // Reads the id of the trace just started; if tracing is inactive, the stack trace is
            // printed and null is returned.
            return TraceMachine.getActivityTrace().getId();
        } catch (TracingInactiveException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Start an activity trace with the given name associated with an Activity.
     *
     * @param activity     The context whose class name prefixes the trace name
     * @param activityName The activity name
     * @return trace ID, or null if tracing is inactive
     */
    public static String startInteraction(Context activity, String activityName) {
        // Example: a MainActivity context and name "home/feed" give the trace name
        // "MainActivity#home.feed".
        TraceMachine.startTracing(activity.getClass().getSimpleName() + "#" + activityName.replace("/", "."),
                FeatureFlag.featureEnabled(FeatureFlag.CustomTracingCapture));
        try {
            return TraceMachine.getActivityTrace().getId();
        } catch (TracingInactiveException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Set the display name of the current root trace.
     *
     * @param name - The new name of the trace
     */
    public static void setInteractionName(String name) {
        TraceMachine.setRootDisplayName(name);
    }

    /**
     * End the activity trace with the given id.
     *
     * @param id ID of the activity trace.
     */
    public static void endInteraction(String id) {
        TraceMachine.endTrace(id);
    }

    /**
     * Start a method trace.
     *
     * @param name The name of the method to track.
     */
    public static void startMethodTrace(String name) {
        TraceMachine.enterMethod(name);
    }

    /**
     * End a method trace.
     */
    public static void endMethodTrace() {
        TraceMachine.exitMethod();
    }

    /**
     * Forwards the caller's body id to UbtTrackUtil; sendSessionEnd does the same for the end
     * event.
     */
    @SuppressWarnings("unused")
    public static void sendSessionStart(long body_id) {
        UbtTrackUtil.Companion.trackSessionStart(body_id);
    }

    @SuppressWarnings("unused")
    public static void sendSessionEnd(long body_id) {
        UbtTrackUtil.Companion.trackSessionEnd(body_id);
    }

    /**
     * get cold start id
     *
     * @return body_id
     */
    public static long getColdStartId() {
        return TrackerCenter.getColdStartId();
    }

    /**
     * The configuration is static and shared, so start() on any instance uses whatever this call
     * loaded last.
     */
    public static XYTracking initTracker(TrackerConfigBuilder trackerConfig) {
        TRACKER_CONFIGURATION.initConfiguration(trackerConfig);
        return new XYTracking();
    }

    /**
     * Runs one heartbeat on the calling thread, with the flag false.
     */
    public static void runHeartbeatTask() {
        sendHeartbeatTask();
    }

    /**
     * Uses the default interval of 60 seconds.
     */
    public static void startHeartbeat() {
        startHeartbeat(DELAY);
    }

    public static void startHeartbeat(int time) {
        // One heartbeat is sent on each call, even if a schedule already exists.
        reportHeartbeat(false);
        synchronized (HEARTBEAT_POOL) {
            // Only the first call schedules; later calls change neither the interval nor the
            // number of tasks.
            if (heartBeatFuture == null) {
                // Example: 5 becomes 10; the first run comes after time seconds, and each later
                // run comes time seconds after the previous one ends.
                if (time < HEARTBEAT_DELAY_MIN) {
                    time = HEARTBEAT_DELAY_MIN;
                }
                // The periodic work is StartupTaskRunner(20), not reportHeartbeat itself.
                heartBeatFuture = HEARTBEAT_POOL.scheduleWithFixedDelay(
                        new StartupTaskRunner(20),
                        time, time, TimeUnit.SECONDS);
            }
        }
    }

    public static void stopHeartbeat() {
        // Sends a final heartbeat even when no schedule is active.
        reportHeartbeat(false);
        synchronized (HEARTBEAT_POOL) {
            if (heartBeatFuture != null) {
                // cancel(false) lets a run already in progress finish, and clearing the field lets
                // a later startHeartbeat schedule again.
                heartBeatFuture.cancel(false);
                heartBeatFuture = null;
            }
        }
    }

    /**
     * The bean is dropped with a warning unless the agent has started and ApmValidation accepts
     * it.
     */
    public static void trackAPMData(ApmEventTracker apmBean) {
        if (!TRACKER_CONFIGURATION.hasStarted()) {
            log.warning("TrackAPMData failed,please check the apm has started.");
            return;
        }
        if (!ApmValidation.validate(apmBean)) {
            log.warning("TrackAPMData validation failed,please check the data status.");
            return;
        }
        ConsumerCenter.producerApmEvent(apmBean);
    }

    /**
     * Start the agent with the configuration given to {@link #initTracker(TrackerConfigBuilder)}.
     */
    public void start() {
        // A second start returns early. Both flags are set before init, so if init throws, the
        // state stays started and the error is only logged.
        if (TRACKER_CONFIGURATION.hasStarted()) {
            log.warning("XYTracking is already running.");
            return;
        }
        TRACKER_CONFIGURATION.setStarted(true);
        hasStarted = true;
        try {
            AndroidAgentImpl.init(TRACKER_CONFIGURATION);
        } catch (Throwable e) {
            log.warning("Error occurred while starting the XYTracking agent!");
            e.printStackTrace();
        }
    }

    /**
     * Stop the agent and reset its started state.
     */
    public static void stop() {
        // Does nothing when not started. The finally block swaps in the null agent and clears both
        // flags even if stop() throws, and the exception still propagates.
        if (TRACKER_CONFIGURATION.hasStarted()) {
            try {
                Agent.getImpl().stop();
            } finally {
                Agent.setImpl(NullAgentImpl.instance);
                TRACKER_CONFIGURATION.setStarted(false);
                hasStarted = false;
            }
        }
    }

    /**
     * instrumentation method.
     */
    private boolean isInstrumented() {
        return false;
    }
}

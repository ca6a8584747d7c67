/*
 * Holds the tracker SDK's runtime settings: endpoint and limit constants, identity values (device,
 * session, build, app version), trace filter lists, switches and the current page-view builder.
 * initConfiguration copies a TrackerConfigBuilder into these fields in one pass. Where the builder
 * leaves the context, device id, session id or build id empty, it fills them from fallbacks. It
 * also sets state held outside this object: feature flags, the sample implementation on
 * ApmTrackHelper and the agent log. Other code reads the results through the getters; setters such
 * as setStarted and setCurrentPV change values after init, and the trace-machine switch and method
 * black list are static, so every instance sees the same values.
 */
package com.lorvodex.smarttracking.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.envelope.ActionType2;
import app.envelope.Envelope;
import app.envelope.PageInstance;
import app.envelope.TrackMessageBuilder;

import app.util.CommonUtils;

import com.lorvodex.smarttracking.api.PbSerializeFailCallback;
import com.lorvodex.smarttracking.core.ApmTrackHelper;
import com.lorvodex.smarttracking.core.EventModel;
import com.lorvodex.smarttracking.core.EventType;
import com.lorvodex.smarttracking.core.ITrackSampleInterface;
import com.lorvodex.smarttracking.logging.AgentLogManager;
import com.lorvodex.smarttracking.logging.AndroidAgentLog;
import com.lorvodex.utils.XYUtilsCenter;
import com.lorvodex.utils.core.DeviceUtils;
import com.lorvodex.utils.core.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import callback.CookieResultCallback;

public class TrackerConfiguration {

  private static final String TAG = "TrackerConfiguration";

  /**
   * 发送URL
   */
  public static final String TRACK_URL_UBT_EXT = "t2-json.tracker.example/api/json2pb/collect";
  public static final String TRACK_URL_UBT_EXT_SIT =
      "t2-json-test.tracker.example/api/json2pb/collect";
  public static final String TRACK_URL_UBT_AUTO_TRACK =
      "spider-tracker.tracker.example/api/spider";
  public static final String TRACK_URL_UBT_AUTO_TRACK_SIT =
      "t2-test.tracker.example/api/spider";
  public static final String TRACK_URL_NORMAL = "t2.tracker.example/api/collect";
  public static final String TRACK_URL_TEST = "t2-test.tracker.example/api/collect";
  public static final String TRACK_URL_APM = "lng.tracker.example/api/collect";
  public static final String TRACK_URL_ADVERT = "t-ads.tracker.example/v1/collect";
  public static final String TRACK_URL_APM_SIT = "lng-offline.tracker.example/api/v2/collect";

  public static final String UNKNOWN_HTTP_REQUEST_TYPE = "unknow_host";

  public static final String UNKNOWN_APM_DATA = "unknow";

  /**
   * sdk main
   */
  private boolean hasStarted = false;
  /**
   * Static, so a call to enableTraceMachine on any instance changes what isEnableTraceMachine
   * returns on every instance; the AtomicBoolean makes the new value visible to other threads
   * without extra locking.
   */
  private static final AtomicBoolean ENABLE_TRACE_MACHINE = new AtomicBoolean(false);
  /**
   * basic data
   */
  private Context context;
  private String deviceId;
  private String channelId;
  private static final String SDK_VERSION = "1.0.0";
  private static final String SDK_NAME = "XYTracker";
  private String buildId;
  private long timeDiff;
  private boolean isDebug = false;
  private boolean disableApm = false;
  /**
   * Starts as an empty list, but initConfiguration replaces it with the builder's list reference
   * as is, so after init it may be null if the builder gave none.
   */
  private List<ActionType2> normalizedActions = new ArrayList<>();
  private String sessionId;

  private boolean isMainProcess;

  /**
   * sdk version info
   **/
  private String appVersion = "";
  private String appVersionCode;

  /**
   * ubt
   */
  private boolean enableUbt;
  private String ubtReferPointIds = "";
  public static final int DEFAULT_TRACE_MAX_SIZE = 100;

  /**
   * Trace method info
   */
  private int tracedMax = DEFAULT_TRACE_MAX_SIZE;
  private List<String> traceMethodWhiteList = new ArrayList<>();
  private List<String> tracePageWhiteList = new ArrayList<>();
  public List<String> traceCustomFilterList = new ArrayList<>();

  /**
   * Page Section
   */
  private TrackMessageBuilder currentPV;

  /**
   * 实验组ID, Defaults to empty String
   */
  private String experimentId = "";
  private boolean enableATSwitch;
  private boolean enableATSwitchV2;
  private boolean enableBridgeOptSwitch;

  /**
   * Apm
   */

  /**
   * RefreshPeriod
   */
  public static final int APM_BASE_FRESHER_PERIOD_MS = 2000;
  private int baseRefreshPeriodInMs = APM_BASE_FRESHER_PERIOD_MS;

  public static final int HEART_BEAT_PERIOD_MS = 10000;
  public static final int APM_CONSUMER_PERIOD_MS = 2000;
  public static final int APM_CONSUMER_MAX_TIMES = 10;

  public static final String DEFAULT_METRIC_FOREGROUND_PREFIX = "Foreground#";
  public static final String DEFAULT_METRIC_BACKGROUND_PREFIX = "Background#";

  /**
   * A random id is assigned when the object is built and replaced by a fresh one on every
   * initConfiguration call, so a value read before init will not match the one read after it.
   */
  private String appStartUpId = UUID.randomUUID().toString();

  /**
   * Apm Data Limit
   */
  public static final int DEFAULT_STACK_TRACE_LIMIT = 100;
  public static final int DEFAULT_RESPONSE_BODY_LIMIT = 2048;

  // 插入点分层
  public static final String DEFAULT_INSTRUMENTATION_FLAG = "YES";
  public static final String UNITY_INSTRUMENTATION_FLAG = "NO";

  public static final int DEFAULT_CACHE_LIMIT = 100;
  public static final int TRACE_CACHE_LIMIT = 2000;

  public static final int DIFFERENCE_TIME = 1200000;

  /**
   * trace method black list
   */
  public static final List<String> TRACE_METHOD_BLACK_LIST =
      new ArrayList<>(Arrays.asList("onStart", "onResume"));

  /**
   * Default listener whose callbacks do nothing, so experiment-id lookups have a listener before
   * init; initConfiguration overwrites it with the builder's listener, which may be null, hence
   * the null checks in the experiment-id getters.
   */
  private OnTrackerListener trackerConsumerListener = new OnTrackerListener() {
    @Override
    public void onTrackUbtAts(EventType eventType, Envelope trackMessage,
        byte[] modelContent, EventModel model) {

    }

    @Override
    public void onTrackUbtExt(EventType eventType, Envelope trackMessage,
        byte[] modelContent, EventModel model) {
    }
  };

  /**
   * Created once per configuration and exposed only through a getter; initConfiguration never
   * replaces it, so holders of the returned object keep seeing the same instance.
   */
  private CookieResultCallback trackerBehaviorSubject = new CookieResultCallback();
  private Map<String, Double> trackerSimpleDict = new HashMap<>();

  private CookieResultCallback hybridBehaviorSubject = new CookieResultCallback();
  private PackageInfo packageInfo;

  private boolean objectPools = false;

  /**
   * Stays 0 until setSreenDensity finds a context with display metrics.
   */
  private double density = 0;

  private PbSerializeFailCallback pbSerializeFailCallback;

  public PbSerializeFailCallback getPbSerializeFailCallback() {
    return pbSerializeFailCallback;
  }

  /**
   * Writes the shared static flag, not a per-instance field.
   */
  public void enableTraceMachine(boolean enable) {
    ENABLE_TRACE_MACHINE.set(enable);
  }

  /**
   * Returns the shared static list itself, so anything added to or removed from it changes the
   * black list for every reader.
   */
  public static List<String> getTraceMethodBlackList() {
    return TRACE_METHOD_BLACK_LIST;
  }

  public static final PageInstance TRACKER_ADVERT_FILTER_PAGE = PageInstance.explore_feed;
  public static final ActionType2 TRACKER_ADVERT_FILTER_ACTION = ActionType2.impression;

  /**
   * Fills every setting from the builder, so a value the builder leaves unset overwrites the field
   * default (for example a zero tracedMax replaces 100). The context is stored first, since the
   * package lookup reads it, and the package info is read next because setBuildId falls back to
   * its versionCode; setContext must also run before setSreenDensity,
   * which reads the stored context. If the package lookup fails, the error is only printed and
   * packageInfo stays null.
   */
  public void initConfiguration(TrackerConfigBuilder builder) {
    setContext(builder.context);
    // The context here is the builder's, or the application from XYUtilsCenter when the builder
    // passed null.
    String packageName = context.getPackageName();
    PackageManager pm = context.getPackageManager();
    try {
      packageInfo = pm.getPackageInfo(packageName, 0);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    setDebug(builder.isDebug);
    setSessionId(builder.sessionId);
    setChannelId(builder.channelId);
    setDeviceId(builder.deviceId);
    setBuildId(builder.buildId);
    setAppVersion(builder.appVersion);
    setAppVersionCode(builder.appVersionCode);
    setTimeDiff(builder.timeDiff);
    setTracedMax(builder.tracedMax);
    setBaseRefreshPeriodInMs(builder.baseRefreshPeriodInMs);
    setNormalizedActions(builder.actionWhiteList);
    setTraceMethodWhiteList(builder.traceMethodWhiteList);
    setTracePageWhiteList(builder.tracePageWhiteList);
    setTraceCustomFilterList(builder.traceCustomFilterList);
    setTrackerConsumerListener(builder.trackerConsumerListener);
    setTrackerSimpleDict(builder.trackerSimpleDict);
    setObjectPools(builder.objectPools);
    // Feature flags are set through FeatureFlag's static methods rather than fields here; every
    // flag is explicitly enabled or disabled, so a second init turns off features enabled by an
    // earlier one.
    initFeature(builder);
    setPbSerializeFailCallback(builder.pbSerializeFailCallback);
    setUbtReferPointIds(builder.ubtReferPointIds);
    setEnableUbt(builder.enableUbt);
    setEnableATSwitch(builder.enableATSwitch);
    setEnableATSwitchV2(builder.enableATSwitchV2);
    setEnableBridgeOptSwitch(builder.enableBridgeOptSwitch);
    setIsMainProcess(builder.isMainProcess);
    // The sample implementation is handed to ApmTrackHelper's companion and not kept in this
    // object; the most recent init's value replaces any earlier one.
    setSampleInterface(builder.sampleImpl);
    // A new AndroidAgentLog is installed on each call, replacing whatever log was set before; the
    // level is then 5 in debug builds and 1 otherwise.
    AgentLogManager.setAgentLog(new AndroidAgentLog());
    AgentLogManager.getAgentLog().setLevel(builder.isDebug ? 5 : 1);
    // Regenerated here so each initialization gets its own startup id, distinct from the one made
    // at construction.
    appStartUpId = UUID.randomUUID().toString();
    setSreenDensity();
  }

  /**
   * Maps seven builder booleans one-to-one onto FeatureFlag entries: tracing, custom tracing,
   * custom HTTP, database, image, gesture and HTTP capture. Each branch either enables or
   * disables, so the resulting flags depend only on this builder, not on earlier state.
   */
  private void initFeature(TrackerConfigBuilder builder) {
    if (builder.basicTraceEnable) {
      FeatureFlag.enableFeature(FeatureFlag.HookedTracingCapture);
    } else {
      FeatureFlag.disableFeature(FeatureFlag.HookedTracingCapture);
    }
    if (builder.customTraceEnable) {
      FeatureFlag.enableFeature(FeatureFlag.CustomTracingCapture);
    } else {
      FeatureFlag.disableFeature(FeatureFlag.CustomTracingCapture);
    }

    if (builder.httpCustomEnable) {
      FeatureFlag.enableFeature(FeatureFlag.CustomHttpCapture);
    } else {
      FeatureFlag.disableFeature(FeatureFlag.CustomHttpCapture);
    }
    if (builder.dataBaseTraceEnable) {
      FeatureFlag.enableFeature(FeatureFlag.HookedDatabaseCapture);
    } else {
      FeatureFlag.disableFeature(FeatureFlag.HookedDatabaseCapture);
    }

    if (builder.imageTraceEnable) {
      FeatureFlag.enableFeature(FeatureFlag.HookedImageCapture);
    } else {
      FeatureFlag.disableFeature(FeatureFlag.HookedImageCapture);
    }

    if (builder.gestureTraceEnable) {
      FeatureFlag.enableFeature(FeatureFlag.HookedGestureCapture);
    } else {
      FeatureFlag.disableFeature(FeatureFlag.HookedGestureCapture);
    }

    if (builder.httpCaptureEnable) {
      FeatureFlag.enableFeature(FeatureFlag.HookedHttpCapture);
    } else {
      FeatureFlag.disableFeature(FeatureFlag.HookedHttpCapture);
    }
  }

  //--------------getters--------------------------------
  public Context getContext() {
    return this.context;
  }

  public String getChannelId() {
    return this.channelId;
  }

  public String getDeviceId() {
    return this.deviceId;
  }

  /**
   * Ignores the experimentId field and asks the consumer listener; returns an empty string only
   * when the listener is null, otherwise whatever the listener returns.
   */
  public String getExperimentId() {
    String experimentIds = "";
    if (trackerConsumerListener != null) {
      experimentIds = trackerConsumerListener.getExperimentIds();
    }
    return experimentIds;
  }

  /**
   * Same lookup as getExperimentId but through the listener's V2 method.
   */
  public String getExperimentIdV2() {
    String experimentIds = "";
    if (trackerConsumerListener != null) {
      experimentIds = trackerConsumerListener.getExperimentIdV2();
    }
    return experimentIds;
  }

  public String getBuildId() {
    return this.buildId;
  }

  public String getSDKVersion() {
    return SDK_VERSION;
  }

  public String getSDKName() {
    return SDK_NAME;
  }

  public String getAppVersion() {
    return this.appVersion;
  }

  public String getAppVersionCode() {
    return this.appVersionCode;
  }

  public boolean isDebug() {
    return this.isDebug;
  }

  public String getSessionId() {
    return this.sessionId;
  }

  public long getTimeDiff() {
    return this.timeDiff;
  }

  public int getTracedMax() {
    return this.tracedMax;
  }

  public int getBaseRefreshPeriodInMs() {
    return this.baseRefreshPeriodInMs;
  }

  public List<ActionType2> getNormalizedActions() {
    return this.normalizedActions;
  }

  public List<String> getTraceMethodWhiteList() {
    return this.traceMethodWhiteList;
  }

  public List<String> getTracePageWhiteList() {
    return this.tracePageWhiteList;
  }

  public List<String> getTraceCustomFilterList() {
    return this.traceCustomFilterList;
  }

  public String getAppStartUpId() {
    return this.appStartUpId;
  }

  public boolean hasStarted() {
    return this.hasStarted;
  }

  public boolean isObjectPools() {
    return this.objectPools;
  }

  //----------------------setters----------------------------------

  private void setContext(Context con) {
    // A null context falls back to the application from XYUtilsCenter; the result is what
    // initConfiguration uses for the package lookup and setSreenDensity uses for display metrics.
    if (con == null) {
      this.context = XYUtilsCenter.getApp();
    } else {
      this.context = con;
    }
  }

  public void setPbSerializeFailCallback(PbSerializeFailCallback serializeFailCallback) {
    pbSerializeFailCallback = serializeFailCallback;
  }

  private void setChannelId(String channelId) {
    this.channelId = channelId;
  }

  private void setDeviceId(String deviceId) {
    // When StringUtils.isEmpty reports the given id empty, the id comes from DeviceUtils instead,
    // so callers get a device id even if the builder supplied none.
    if (StringUtils.isEmpty(deviceId)) {
      this.deviceId = DeviceUtils.getDeviceId();
    } else {
      this.deviceId = deviceId;
    }
  }

  public void setExperimentId(String experimentId) {
    this.experimentId = experimentId;
  }

  /**
   * Depends on packageInfo already being loaded. Example: an empty builder value with versionCode
   * 42 stores "42"; an empty value with no package info stores ""; any non-empty value such as
   * "b7" is stored unchanged.
   */
  private void setBuildId(String buildId) {
    if (StringUtils.isEmpty(buildId)) {
      if (packageInfo != null) {
        this.buildId = String.valueOf(packageInfo.versionCode);
      } else {
        this.buildId = "";
      }
    } else {
      this.buildId = buildId;
    }
  }

  public void setAppVersion(String appVersion) {
    // The given version is passed to CommonUtils.concat after a fixed "discovery-" prefix, and the
    // result is stored; getAppVersion therefore returns that combined value, not the raw input.
    this.appVersion = CommonUtils.concat("discovery-", appVersion);
  }

  public void setAppVersionCode(String appVersionCode) {
    this.appVersionCode = appVersionCode;
  }

  public void setDebug(boolean debug) {
    this.isDebug = debug;
  }

  public void setDisableApm(boolean disableApm) {
    this.disableApm = disableApm;
  }

  public boolean isDisableApm() {
    return disableApm;
  }

  /**
   * The only writer of hasStarted; initConfiguration does not touch it, so it stays false until a
   * caller sets it.
   */
  public void setStarted(boolean hasStarted) {
    this.hasStarted = hasStarted;
  }

  public void setSessionId(String sessionId) {
    // An empty id triggers provideSessionId, which assigns a random UUID to the field itself; its
    // return value is not needed here.
    if (StringUtils.isEmpty(sessionId)) {
      provideSessionId();
    } else {
      this.sessionId = sessionId;
    }
  }

  public void setTimeDiff(long timeDiff) {
    this.timeDiff = timeDiff;
  }

  /**
   * No range check: a zero or negative builder value is stored as given, replacing the default of
   * 100.
   */
  private void setTracedMax(int tracedMax) {
    this.tracedMax = tracedMax;
  }

  /**
   * Likewise unchecked, so a builder value of 0 replaces the 2000 ms default.
   */
  private void setBaseRefreshPeriodInMs(int baseRefreshPeriodInMs) {
    this.baseRefreshPeriodInMs = baseRefreshPeriodInMs;
  }

  /**
   * Stores the caller's list reference, not a copy, so later changes to that list show through
   * getNormalizedActions; the trace list setters below behave the same way.
   */
  public void setNormalizedActions(List<ActionType2> actions) {
    this.normalizedActions = actions;
  }

  public void setTraceMethodWhiteList(List<String> whiteList) {
    this.traceMethodWhiteList = whiteList;
  }

  public void setTracePageWhiteList(List<String> whiteList) {
    this.tracePageWhiteList = whiteList;
  }

  public void setTraceCustomFilterList(List<String> filterList) {
    this.traceCustomFilterList = filterList;
  }

  public void setAppStartUpId(String appStartUpId) {
    this.appStartUpId = appStartUpId;
  }

  /**
   * Reads the static flag shared by all instances.
   */
  public boolean isEnableTraceMachine() {
    return ENABLE_TRACE_MACHINE.get();
  }

  public void setSampleInterface(ITrackSampleInterface sampleImpl) {
    ApmTrackHelper.Companion.setSampleImpl(sampleImpl);
  }

  /**
   * Writes the new UUID into sessionId and returns that same value.
   */
  private String provideSessionId() {
    return this.sessionId = UUID.randomUUID().toString();
  }

  public void setObjectPools(boolean objectPools) {
    this.objectPools = objectPools;
  }

  public TrackMessageBuilder getCurrentPV() {
    return currentPV;
  }

  /**
   * Set only through this method, never by initConfiguration, so getCurrentPV returns null until a
   * caller stores a builder.
   */
  public void setCurrentPV(TrackMessageBuilder currentPV) {
    this.currentPV = currentPV;
  }

  public OnTrackerListener getTrackerConsumerListener() {
    return trackerConsumerListener;
  }

  public void setTrackerConsumerListener(OnTrackerListener trackerConsumerListener) {
    this.trackerConsumerListener = trackerConsumerListener;
  }

  /**
   * Always returns the "NO" constant; there is no setter for it.
   */
  public String getUnityInstrumentationFlag() {
    return UNITY_INSTRUMENTATION_FLAG;
  }

  public CookieResultCallback getTrackerBehaviorSubject() {
    return trackerBehaviorSubject;
  }

  public Map<String, Double> getTrackerSimpleDict() {
    return trackerSimpleDict;
  }

  /**
   * Keeps the given map reference; a null from the builder leaves the getter returning null.
   */
  public void setTrackerSimpleDict(Map<String, Double> trackerSimpleDict) {
    this.trackerSimpleDict = trackerSimpleDict;
  }

  public CookieResultCallback getHybridBehaviorSubject() {
    return hybridBehaviorSubject;
  }

  public double getSreenDensity() {
    return density;
  }

  /**
   * Each step is checked for null, so density keeps its previous value (0 at first) when any part
   * is missing; called before initConfiguration, the context is still null and nothing changes.
   */
  public void setSreenDensity() {
    if (context != null && context.getResources() != null
        && context.getResources().getDisplayMetrics() != null) {
      density = context.getResources().getDisplayMetrics().density;
    }
  }

  public boolean getIsMainProcess() {
    return isMainProcess;
  }

  /**
   * Copied from the builder during init; the class only stores and returns it.
   */
  public void setIsMainProcess(boolean mainProcess) {
    isMainProcess = mainProcess;
  }

  public String getUbtReferPointIds() {
    return ubtReferPointIds;
  }

  public void setUbtReferPointIds(String ubtReferPointIds) {
    this.ubtReferPointIds = ubtReferPointIds;
  }

  public boolean getEnableUbt() {
    return enableUbt;
  }

  public void setEnableUbt(boolean enableUbt) {
    this.enableUbt = enableUbt;
  }

  public boolean getEnableATSwitch() {
    return enableATSwitch;
  }

  public void setEnableATSwitch(boolean enableATSwitch) {
    this.enableATSwitch = enableATSwitch;
  }

  public boolean getEnableATSwitchV2() {
    return enableATSwitchV2;
  }

  public void setEnableATSwitchV2(boolean enableATSwitchV2) {
    this.enableATSwitchV2 = enableATSwitchV2;
  }

  public boolean getEnableBridgeOptSwitch() {
    return enableBridgeOptSwitch;
  }

  public void setEnableBridgeOptSwitch(boolean enableBridgeOptSwitch) {
    this.enableBridgeOptSwitch = enableBridgeOptSwitch;
  }

  /**
   * Both payload limits are fixed constants with no setter, so builder settings cannot change
   * them.
   */
  public int getDefaultStackTraceLimit() {
    return DEFAULT_STACK_TRACE_LIMIT;
  }

  public int getDefaultResponseBodyLimit() {
    return DEFAULT_RESPONSE_BODY_LIMIT;
  }
}

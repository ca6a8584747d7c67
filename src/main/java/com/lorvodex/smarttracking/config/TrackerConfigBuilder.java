/*
 * Mutable holder for tracker settings, filled through chained with and enable setters. Each setter
 * assigns one public field and returns the same builder. Fields left unset keep their declared
 * defaults: capture switches off, bridge optimization on, empty lists and map, a trace cap of 100
 * and a refresh period of 2000 ms. build performs no checks or copying and returns this same
 * object.
 */
package com.lorvodex.smarttracking.config;

import android.content.Context;

import app.envelope.ActionType2;

import com.lorvodex.smarttracking.api.PbSerializeFailCallback;
import com.lorvodex.smarttracking.core.ITrackSampleInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrackerConfigBuilder {

  public String buildId;
  public String sessionId;
  public String appVersion;
  public String appVersionCode;
  public String channelId;
  public String deviceId;
  public boolean enableATSwitch;
  public boolean enableATSwitchV2;
  public boolean enableUbt;
  public boolean isMainProcess;
  /**
   * Holds the application context rather than the caller's own, so keeping the builder does not
   * retain an Activity.
   */
  public final Context context;
  public final boolean isDebug;
  /**
   * Defaults to 0, meaning no time offset.
   */
  public long timeDiff = 0;
  /**
   * Defaults to 100. withTraceSizeMax replaces it with no range check, so 0 or a negative value is
   * stored as given.
   */
  public int tracedMax = 100;
  public int baseRefreshPeriodInMs = 2000;
  /**
   * Both rates default to 0, and their setters accept any int.
   */
  public int requestCollectRate;
  public int fpsCollectRate;
  /**
   * Null until withOnTrackerConsumerListener is called; no default listener is supplied here.
   */
  public OnTrackerListener trackerConsumerListener;
  public PbSerializeFailCallback pbSerializeFailCallback;

  // basic trace
  public boolean httpCaptureEnable = false;
  public boolean basicTraceEnable = false;
  public boolean customTraceEnable = false;
  public boolean dataBaseTraceEnable = false;
  public boolean imageTraceEnable = false;
  public boolean gestureTraceEnable = false;
  public boolean httpCustomEnable = false;
  public boolean objectPools = false;

  /**
   * These list and map fields start empty, but their setters replace them rather than fill them.
   * The caller's object is stored directly, so later changes to it show up here, and passing null
   * stores null.
   */
  public List<String> traceMethodWhiteList = new ArrayList<>(); // 自定义埋点需要监控的方法名
  public List<String> tracePageWhiteList =
      new ArrayList<>(); // 页面埋点需要监控的页面
  public List<String> traceCustomFilterList = new ArrayList<>(); // 自定义埋点要避开的事件

  public List<ActionType2> actionWhiteList = new ArrayList<>(); // action白名单

  public Map<String, Double> trackerSimpleDict = new HashMap<>();

  public String ubtReferPointIds = "";
  // bridgeOpt 相关配置
  public boolean enableBridgeOptSwitch = true;

  public ITrackSampleInterface sampleImpl = null;

  public TrackerConfigBuilder(Context context, boolean isDebug) {
    // Throws NullPointerException if context is null, since getApplicationContext is called on it.
    this.context = context.getApplicationContext();
    this.isDebug = isDebug;
  }

  public TrackerConfigBuilder enableBasicDBCapture(boolean enable) {
    dataBaseTraceEnable = enable;
    return this;
  }

  public TrackerConfigBuilder enableBasicGestureCapture(boolean enable) {
    gestureTraceEnable = enable;
    return this;
  }

  public TrackerConfigBuilder enableBasicHttpCapture(boolean enable) {
    httpCaptureEnable = enable;
    return this;
  }

  public TrackerConfigBuilder enableBasicImageCapture(boolean enable) {
    imageTraceEnable = enable;
    return this;
  }

  public TrackerConfigBuilder enableBasicPageCapture(boolean enable) {
    basicTraceEnable = enable;
    return this;
  }

  public TrackerConfigBuilder enableCustomHttpTrace(boolean enable) {
    httpCustomEnable = enable;
    return this;
  }

  public TrackerConfigBuilder enableCustomTrace(boolean enable) {
    customTraceEnable = enable;
    return this;
  }

  public TrackerConfigBuilder withActionWhiteList(List<ActionType2> actionList) {
    actionWhiteList = actionList;
    return this;
  }

  public TrackerConfigBuilder withApmSimpleMap(Map<String, Double> map) {
    this.trackerSimpleDict = map;
    return this;
  }

  public TrackerConfigBuilder withAppVersion(String appVersion) {
    this.appVersion = appVersion;
    return this;
  }

  public TrackerConfigBuilder withAppVersionCode(String appVersionCode) {
    this.appVersionCode = appVersionCode;
    return this;
  }

  public TrackerConfigBuilder withBaseRefreshPeriodInMs(int baseRefreshPeriodInMs) {
    // Zero or negative periods are ignored, so withBaseRefreshPeriodInMs(0) or (-5) keeps the
    // previous value, 2000 by default. Any positive value, even 1, is taken.
    if (baseRefreshPeriodInMs > 0) this.baseRefreshPeriodInMs = baseRefreshPeriodInMs;
    return this;
  }

  /**
   * Stores the list as traceCustomFilterList, the events that custom tracing skips.
   */
  public TrackerConfigBuilder withBlackListForCustomAction(List<String> whiteList) {
    traceCustomFilterList = whiteList;
    return this;
  }

  public TrackerConfigBuilder withBuildId(String buildId) {
    this.buildId = buildId;
    return this;
  }

  public TrackerConfigBuilder withChannelId(String channelId) {
    this.channelId = channelId;
    return this;
  }

  public TrackerConfigBuilder withDeviceId(String deviceId) {
    this.deviceId = deviceId;
    return this;
  }

  public TrackerConfigBuilder withEnableATSwitch(boolean switchOn) {
    this.enableATSwitch = switchOn;
    return this;
  }

  public TrackerConfigBuilder withEnableATSwitchV2(boolean enableATSwitchV2) {
    this.enableATSwitchV2 = enableATSwitchV2;
    return this;
  }

  public TrackerConfigBuilder withEnableBridgeOptSwitch(boolean enableBridgeOptSwitch) {
    this.enableBridgeOptSwitch = enableBridgeOptSwitch;
    return this;
  }

  public TrackerConfigBuilder withEnableUbt(boolean switchOn) {
    this.enableUbt = switchOn;
    return this;
  }

  public TrackerConfigBuilder withFpsCollectRate(int fpsCollectRate) {
    this.fpsCollectRate = fpsCollectRate;
    return this;
  }

  public TrackerConfigBuilder withMainProcess(boolean isMainProcess) {
    this.isMainProcess = isMainProcess;
    return this;
  }

  public TrackerConfigBuilder withObjectPools(boolean switchOn) {
    this.objectPools = switchOn;
    return this;
  }

  public TrackerConfigBuilder withOnTrackerConsumerListener(OnTrackerListener trackerConsumerListener) {
    this.trackerConsumerListener = trackerConsumerListener;
    return this;
  }

  public TrackerConfigBuilder withPbSerializeFailCallback(PbSerializeFailCallback pbSerializeFailCallback) {
    this.pbSerializeFailCallback = pbSerializeFailCallback;
    return this;
  }

  public TrackerConfigBuilder withRequestCollectRate(int requestCollectRate) {
    this.requestCollectRate = requestCollectRate;
    return this;
  }

  public TrackerConfigBuilder withSampleInterface(ITrackSampleInterface sampleInterface) {
    this.sampleImpl = sampleInterface;
    return this;
  }

  public TrackerConfigBuilder withSessionId(String sessionId) {
    this.sessionId = sessionId;
    return this;
  }

  public TrackerConfigBuilder withTimeDiff(long timeDiff) {
    this.timeDiff = timeDiff;
    return this;
  }

  public TrackerConfigBuilder withTraceSizeMax(int max) {
    this.tracedMax = max;
    return this;
  }

  public TrackerConfigBuilder withUbtReferPointIds(String ubtReferPointIds) {
    this.ubtReferPointIds = ubtReferPointIds;
    return this;
  }

  public TrackerConfigBuilder withWhiteListForTraceMethod(List<String> whiteList) {
    traceMethodWhiteList = whiteList;
    return this;
  }

  public TrackerConfigBuilder withWhiteListForTracePage(List<String> whiteList) {
    tracePageWhiteList = whiteList;
    return this;
  }

  /**
   * Returns the same instance, so setters called after build still change the configuration
   * already handed out.
   */
  public TrackerConfigBuilder build() {
    return this;
  }
}

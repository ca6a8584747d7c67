/*
 * Keeps process-wide builders for app, mobile, device, user and network data and hands them to
 * event code with per-call fields filled in. A single-thread scheduled executor started by start()
 * runs refreshBaseTrackerData at a fixed period, writing mostly static values into the shared
 * builders from configuration, device utilities and Android Build constants. The getTracker*
 * methods create a builder if none exists yet, update per-call fields, and return the result of
 * calling t() on it. checkBaseDataEmpty lets callers test whether a refresh has filled the key
 * identifiers. stop() cancels the schedule, and start() can then schedule it again.
 */
package com.lorvodex.smarttracking.core;

import android.net.NetworkInfo;
import android.os.Build;

import app.envelope.OrientationType;
import envelope.AppInfoBuilder;
import app.envelope.AppInfoHolder;
import envelope.DeviceInfoBuilder;
import envelope.ActionType;
import app.envelope.AppOsMode;
import app.envelope.DeviceInfoHolder;
import app.envelope.AppStartMode;
import app.envelope.EnvironmentType;
import envelope.MobileInfoBuilder;
import app.envelope.MobileInfoHolder;
import app.envelope.PlatformType;
import envelope.UserInfoBuilder;
import app.envelope.OsType;
import app.envelope.UserInfoHolder;
import envelope.NetworkInfoBuilder;
import app.envelope.NetworkInfoHolder;

import com.lorvodex.smarttracking.Agent;
import com.lorvodex.smarttracking.logging.AgentLog;
import com.lorvodex.smarttracking.logging.AgentLogManager;
import com.lorvodex.smarttracking.util.NamedThreadFactory;
import com.lorvodex.smarttracking.util.TrackerUtils;
import com.lorvodex.utils.XYUtilsCenter;
import com.lorvodex.utils.core.AppUtils;
import com.lorvodex.utils.core.DeviceUtils;
import com.lorvodex.utils.core.MediaCodecCapabilitiesUtil;
import com.lorvodex.utils.core.NetworkUtils;
import com.lorvodex.utils.core.PhoneUtils;
import com.lorvodex.utils.core.ScreenUtils;
import com.lorvodex.utils.core.StringUtils;
import com.lorvodex.utils.devicelevel.DeviceLevelCpuUtils;
import com.lorvodex.utils.devicelevel.DeviceLevelUtils;

import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import com.google.protobuf.ByteString;
import com.google.protobuf.LazyStringList;

/**
 * Every member is static, so all callers in the process share one set of builders, one refresh
 * schedule and one session counter.
 */
public class TrackerCenter {

    private static final AgentLog log = AgentLogManager.getAgentLog();

    /**
     * Taken once, when the class loads, so every event in the process reports the same cold start
     * id until the process restarts.
     */
    private static final long COLD_START_ID = System.currentTimeMillis();

    /**
     * Each builder stays null until a getter or the refresh first needs it, and is then reused for
     * the life of the process; volatile makes a builder created on the refresh thread visible to
     * threads that read these fields without the class lock.
     */
    private static volatile AppInfoBuilder TRACKER_APP = null;
    private static volatile MobileInfoBuilder TRACKER_MOBILE = null;
    private static volatile DeviceInfoBuilder TRACKER_DEVICE = null;
    private static volatile UserInfoBuilder TRACKER_USER = null;
    private static volatile NetworkInfoBuilder TRACKER_NETWORK = null;

    /**
     * One worker thread, so refresh runs never overlap one another; the thread name comes from the
     * given factory.
     */
    private static final ScheduledExecutorService APM_TRACKER_SCHEDULE_EXECUTOR = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("TrackerCenter"));

    private static final AtomicBoolean cacheStatus = new AtomicBoolean(true);
    private static final AtomicBoolean cacheApmStatus = new AtomicBoolean(true);

    /**
     * Starts at zero, so the first getSessionIndex call returns 0.
     */
    private static final AtomicInteger sessionIndex = new AtomicInteger(0);

    /**
     * Set while refreshBaseTrackerData is writing the builders, so a scheduled run that finds it
     * set returns without starting another refresh.
     */
    private static final AtomicBoolean refreshStatus = new AtomicBoolean(false);
    /**
     * Holds the handle of the periodic refresh; null means the schedule is not running, which both
     * start() and refreshBaseTrackerData check.
     */
    private static Future refreshFuture;
    private static final Runnable APM_TRACKER_REFRESH_TASK = new Runnable() {
        @Override
        public void run() {
            // Skipping here costs nothing lasting, because the executor calls this task again at
            // the next period.
            if (refreshStatus.get()) {
                return;
            }
            refreshBaseTrackerData();
        }
    };

    /**
     * Returns true when any of the app, mobile, device or user builders is still null, or when one
     * key field is empty: user id, device id, vAppId or brand. The network builder is not checked.
     * For example, before the first refresh has run, TRACKER_DEVICE is null and the result is
     * true. Device id, vAppId and brand are written only by refreshBaseTrackerData, so a false
     * result means a refresh has finished those sections with non-empty values.
     */
    public static boolean checkBaseDataEmpty() {
        if (TRACKER_USER == null || TRACKER_DEVICE == null || TRACKER_APP == null || TRACKER_MOBILE == null) {
            return true;
        }
        // Each builder is read into a local first, so the checks below use one object even if
        // another thread replaces the field.
        UserInfoBuilder user = TRACKER_USER;
        String userId = user.id;
        if (userId == null) {
            userId = ((ByteString) (Object) userId).toStringUtf8();
            user.id = userId;
        }
        if (StringUtils.isEmpty(userId)) {
            return true;
        }
        DeviceInfoBuilder device = TRACKER_DEVICE;
        String deviceId = device.id;
        if (deviceId == null) {
            deviceId = ((ByteString) (Object) deviceId).toStringUtf8();
            device.id = deviceId;
        }
        if (StringUtils.isEmpty(deviceId)) {
            return true;
        }
        AppInfoBuilder app = TRACKER_APP;
        String vAppId = app.vAppId;
        if (vAppId == null) {
            vAppId = ((ByteString) (Object) vAppId).toStringUtf8();
            app.vAppId = vAppId;
        }
        if (StringUtils.isEmpty(vAppId)) {
            return true;
        }
        MobileInfoBuilder mobile = TRACKER_MOBILE;
        String brand = mobile.brand;
        if (brand == null) {
            brand = ((ByteString) (Object) brand).toStringUtf8();
            mobile.brand = brand;
        }
        if (StringUtils.isEmpty(brand)) {
            return true;
        }
        return false;
    }

    /**
     * Normal mode needs only one of the two foreground sources to agree. For example, if
     * XYUtilsCenter reports background but the listener reports foreground and isOnJPush is false,
     * the result is APP_OS_MODE_NORMAL. Silent is returned only when both checks fail.
     */
    public static AppOsMode getAppOsMode() {
        if (isAppModeNormalFromXYUtils() || isAppModeNormalFromSessionSDK()) {
            return AppOsMode.APP_OS_MODE_NORMAL;
        } else {
            return AppOsMode.APP_OS_MODE_SILENT;
        }
    }

    /**
     * Uses the consumer listener's foreground flag; a foreground app still counts as not normal
     * while isOnJPush is true.
     */
    public static boolean isAppModeNormalFromSessionSDK() {
        return Agent.getTrackerConfiguration().getTrackerConsumerListener().isAppForeground() &&
                !Agent.getTrackerConfiguration().getTrackerConsumerListener().isOnJPush();
    }


    /**
     * Same rule as the session-based check, but reads the foreground state from XYUtilsCenter
     * instead of the listener.
     */
    public static boolean isAppModeNormalFromXYUtils() {
        return XYUtilsCenter.isAppForeground() &&
                !Agent.getTrackerConfiguration().getTrackerConsumerListener().isOnJPush();
    }

    public static long getColdStartId() {
        return COLD_START_ID;
    }

    /**
     * forNumber returns null for a number the enum does not define, so any unknown orientation
     * value is reported as DEFAULT_60 instead of null.
     */
    private static OrientationType getOrientation(int orientation) {
        OrientationType orientationType = OrientationType.forNumber(orientation);
        if (orientationType == null) {
            orientationType = OrientationType.DEFAULT_60;
        }
        return orientationType;
    }

    /**
     * Returns the current value and then increments it atomically, so concurrent callers each get
     * a distinct index: 0, 1, 2 and so on.
     */
    public static int getSessionIndex() {
        return sessionIndex.getAndIncrement();
    }

    /**
     * Computes the OS mode at call time, so two events built moments apart can report different
     * modes if the foreground state changes in between.
     */
    public static synchronized AppInfoBuilder getTrackerApp(int appRunType) {
        return getTrackerApp(appRunType, getAppOsMode());
    }

    /**
     * Adds the teenager-mode flag from the listener on top of the fields set by getTrackerApp; the
     * class lock is re-entrant, so the nested synchronized call does not block.
     */
    public static synchronized AppInfoBuilder getTrackerAppUbt(int appRunType, AppOsMode appOsMode) {
        AppInfoBuilder clone = getTrackerApp(appRunType, appOsMode);
        clone.isTeenager = Agent.getTrackerConfiguration().getTrackerConsumerListener().getIsTeenagerMode();
        clone.z();
        return clone;
    }

    /**
     * The shared builder holds the static app fields written by the refresh. This method writes
     * only the per-event fields (run type, OS mode, start mode, session, launch and startup ids,
     * orientation) on the builder returned by t() and returns that builder.
     */
    public static synchronized AppInfoBuilder getTrackerApp(int appRunType, AppOsMode appOsMode) {
        if (TRACKER_APP == null) {
            TRACKER_APP = AppInfoHolder.DEFAULT_INSTANCE.toBuilder();
        }
        AppInfoBuilder clone = (AppInfoBuilder) TRACKER_APP.t();
        clone.appRunType = appRunType;
        clone.z();
        clone.appOsMode = appOsMode.getNumber();
        clone.z();
        // getLaunchStatus true maps to a cold start and false to a hot start.
        clone.appStartMode = (Agent.getTrackerConfiguration().getTrackerConsumerListener().getLaunchStatus() ? AppStartMode.APP_START_MODE_COLD : AppStartMode.APP_START_MODE_HOT).getNumber();
        clone.z();
        String sessionId = Agent.getTrackerConfiguration().getTrackerConsumerListener().getSessionId();
        // A null id from the listener or configuration becomes an empty string, so the builder
        // never stores null; the same rule holds for every string field in this class.
        clone.sessionId = sessionId == null ? "" : sessionId;
        clone.z();
        String launchId = Agent.getTrackerConfiguration().getTrackerConsumerListener().getLaunchId();
        clone.launchId = launchId == null ? "" : launchId;
        clone.z();
        String appStartUpId = Agent.getTrackerConfiguration().getAppStartUpId();
        clone.appStartupId = appStartUpId == null ? "" : appStartUpId;
        clone.z();
        clone.orientation = getOrientation(Agent.getTrackerConfiguration().getTrackerConsumerListener().getOrientation()).getNumber();
        clone.z();
        return clone;
    }

    /**
     * Unlike the app getter, this writes the per-call fields straight into the shared
     * TRACKER_MOBILE before returning t(), so the values remain on the shared builder for later
     * calls and for the next refresh to overwrite.
     */
    public static synchronized MobileInfoBuilder getTrackerMobile() {
        if (TRACKER_MOBILE == null) {
            TRACKER_MOBILE = MobileInfoHolder.DEFAULT_INSTANCE.toBuilder();
        }
        MobileInfoBuilder mobileBuilder = TRACKER_MOBILE;
        // A new formatter is made on each call, and Locale.US keeps the digits ASCII whatever the
        // device locale is; the pattern gives fifteen characters, eight date digits, a hyphen and
        // six time digits.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US);
        String fullTime = dateFormat.format(new Date());
        mobileBuilder.vmVersion = fullTime == null ? "" : fullTime;
        mobileBuilder.z();
        String cpuName = MediaCodecCapabilitiesUtil.INSTANCE.getCpuName();
        mobileBuilder.cpuName = cpuName == null ? "" : cpuName;
        mobileBuilder.z();
        String hevcDecoderName = MediaCodecCapabilitiesUtil.INSTANCE.getHevcDecoderName();
        mobileBuilder.hevcDecoderName = hevcDecoderName == null ? "" : hevcDecoderName;
        mobileBuilder.z();
        String gpuVendor = MediaCodecCapabilitiesUtil.INSTANCE.getGpuVendor();
        mobileBuilder.glGpuVendor = gpuVendor == null ? "" : gpuVendor;
        mobileBuilder.z();
        String gpuRenderer = MediaCodecCapabilitiesUtil.INSTANCE.getGpuRenderer();
        mobileBuilder.glGpuRenderer = gpuRenderer == null ? "" : gpuRenderer;
        mobileBuilder.z();
        mobileBuilder.screenDensity = Agent.getTrackerConfiguration().getSreenDensity();
        mobileBuilder.z();
        // Called after all the writes above, so the returned builder carries them.
        return (MobileInfoBuilder) TRACKER_MOBILE.t();
    }

    /**
     * The actionType argument is not read; pushId is reset to an empty string on the shared
     * builder on every call before the result of t() is returned.
     */
    public static DeviceInfoBuilder getTrackerDevice(ActionType actionType) {
        if (TRACKER_DEVICE == null) {
            TRACKER_DEVICE = DeviceInfoHolder.DEFAULT_INSTANCE.toBuilder();
        }
        TRACKER_DEVICE.pushId = "";
        TRACKER_DEVICE.z();
        return (DeviceInfoBuilder) TRACKER_DEVICE.t();
    }

    /**
     * Returns exactly what the last refresh wrote, or default values if no refresh has run yet.
     */
    public static NetworkInfoBuilder getTrackerNetwork() {
        if (TRACKER_NETWORK == null) {
            TRACKER_NETWORK = NetworkInfoHolder.DEFAULT_INSTANCE.toBuilder();
        }
        return (NetworkInfoBuilder) TRACKER_NETWORK.t();
    }

    /**
     * Adds the listener's network quality level on the builder returned by t(), leaving the shared
     * network builder unchanged.
     */
    public static NetworkInfoBuilder getTrackerNetworkApm() {
        if (TRACKER_NETWORK == null) {
            TRACKER_NETWORK = NetworkInfoHolder.DEFAULT_INSTANCE.toBuilder();
        }
        NetworkInfoBuilder networkBuilder = (NetworkInfoBuilder) TRACKER_NETWORK.t();
        networkBuilder.networkQuality = Agent.getTrackerConfiguration().getTrackerConsumerListener().getNqeLevel();
        networkBuilder.z();
        return networkBuilder;
    }

    /**
     * User id, token, location permission and personalized recommendation are written into the
     * shared builder on every call, so values that changed since the last refresh are picked up
     * here.
     */
    public static synchronized UserInfoBuilder getTrackerUser(ActionType actionType) {
        if (TRACKER_USER == null) {
            TRACKER_USER = UserInfoHolder.DEFAULT_INSTANCE.toBuilder();
        }
        String userId = Agent.getTrackerConfiguration().getTrackerConsumerListener().getUserId();
        TRACKER_USER.id = userId == null ? "" : userId;
        TRACKER_USER.z();
        String userToken = Agent.getTrackerConfiguration().getTrackerConsumerListener().getUserToken();
        TRACKER_USER.userToken = userToken == null ? "" : userToken;
        TRACKER_USER.z();
        TRACKER_USER.isLocation = Agent.getTrackerConfiguration().getTrackerConsumerListener().getHasLocationPermission();
        TRACKER_USER.z();
        // Both branches write the flag, so a state that switches from true to false is reflected
        // on the next call.
        if (Agent.getTrackerConfiguration().getTrackerConsumerListener().getPersonalizedRecommendState()) {
            TRACKER_USER.personalizedRecommend = true;
            TRACKER_USER.z();
        } else {
            TRACKER_USER.personalizedRecommend = false;
            TRACKER_USER.z();
        }
        // Coordinates and locate time are refreshed only for action types in the configured
        // normalized set. For any other action the shared builder keeps whatever coordinates an
        // earlier call stored, or default values if none was stored.
        if (Agent.getTrackerConfiguration().getNormalizedActions().contains(actionType)) {
            TRACKER_USER.longitude = Agent.getTrackerConfiguration().getTrackerConsumerListener().getLon();
            TRACKER_USER.z();
            TRACKER_USER.latitude = Agent.getTrackerConfiguration().getTrackerConsumerListener().getLat();
            TRACKER_USER.z();
            TRACKER_USER.locateTime = Agent.getTrackerConfiguration().getTrackerConsumerListener().getLocationTime();
            TRACKER_USER.z();
        }
        return (UserInfoBuilder) TRACKER_USER.t();
    }

    /**
     * Fills all five shared builders in a fixed order: app, mobile, IP collection, device, user,
     * network. It holds the class lock throughout, so the synchronized getters wait until the run
     * finishes instead of reading partly written data.
     */
    private static synchronized void refreshBaseTrackerData() {
        // A run queued before stop() cleared the future returns here, so no builder is written
        // once the schedule is stopped.
        if (refreshFuture == null) {
            return;
        }
        // Until the configuration reports started, each run returns early and the next period
        // tries again, so the builders stay unfilled until then.
        if (!Agent.getTrackerConfiguration().hasStarted()) {
            return;
        }
        // Set before the first write and cleared at the end of the method; the periodic task
        // checks this flag.
        refreshStatus.set(true);

        if (TRACKER_APP == null) {
            TRACKER_APP = AppInfoHolder.DEFAULT_INSTANCE.toBuilder();
        }
        TRACKER_APP.appPlatform = PlatformType.Android.getNumber();
        TRACKER_APP.z();
        TRACKER_APP.osType = OsType.andrT.getNumber();
        TRACKER_APP.z();
        // Copies the class-load timestamp, so every refresh writes the same value.
        TRACKER_APP.coldStartId = COLD_START_ID;
        TRACKER_APP.z();
        String appVersion = Agent.getTrackerConfiguration().getAppVersion();
        TRACKER_APP.vAppId = appVersion == null ? "" : appVersion;
        TRACKER_APP.z();
        String sdkVersion = Agent.getTrackerConfiguration().getSDKVersion();
        TRACKER_APP.dAppId = sdkVersion == null ? "" : sdkVersion;
        TRACKER_APP.z();
        String channelId = Agent.getTrackerConfiguration().getChannelId();
        TRACKER_APP.channel = channelId == null ? "" : channelId;
        TRACKER_APP.z();
        String appVersionCode = Agent.getTrackerConfiguration().getAppVersionCode();
        TRACKER_APP.buildId = appVersionCode == null ? "" : appVersionCode;
        TRACKER_APP.z();
        String buildId = Agent.getTrackerConfiguration().getBuildId();
        TRACKER_APP.buildName = buildId == null ? "" : buildId;
        TRACKER_APP.z();
        String packageName = AppUtils.getAppPackageName();
        TRACKER_APP.packageName = packageName == null ? "" : packageName;
        TRACKER_APP.z();
        String sdkVersionName = Agent.getTrackerConfiguration().getSDKVersion();
        TRACKER_APP.sdkVersionName = sdkVersionName == null ? "" : sdkVersionName;
        TRACKER_APP.z();
        String sdkName = Agent.getTrackerConfiguration().getSDKName();
        TRACKER_APP.sdkName = sdkName == null ? "" : sdkName;
        TRACKER_APP.z();
        TRACKER_APP.isSkinDarkMode = Agent.getTrackerConfiguration().getTrackerConsumerListener().getSkinDarkStatus();
        TRACKER_APP.z();
        String deviceType = Agent.getTrackerConfiguration().getTrackerConsumerListener().getDeviceType();
        TRACKER_APP.deviceType = deviceType == null ? "" : deviceType;
        TRACKER_APP.z();
        // The development flag maps to ENVIRONMENT_DEVELOP and anything else to
        // ENVIRONMENT_RELEASE.
        if (Agent.getTrackerConfiguration().getTrackerConsumerListener().isDevelopment()) {
            TRACKER_APP.buildEnvironment = EnvironmentType.ENVIRONMENT_DEVELOP.getNumber();
        } else {
            TRACKER_APP.buildEnvironment = EnvironmentType.ENVIRONMENT_RELEASE.getNumber();
        }
        TRACKER_APP.z();


        // The mobile fields below come from Build constants, system properties and device
        // utilities.
        if (TRACKER_MOBILE == null) {
            TRACKER_MOBILE = MobileInfoHolder.DEFAULT_INSTANCE.toBuilder();
        }
        String osSdkVersionName = DeviceUtils.getSDKVersionName();
        TRACKER_MOBILE.sdkName = osSdkVersionName == null ? "" : osSdkVersionName;
        TRACKER_MOBILE.z();
        String sdkVersionCode = String.valueOf(DeviceUtils.getSDKVersionCode());
        TRACKER_MOBILE.sdkVersionCode = sdkVersionCode == null ? "" : sdkVersionCode;
        TRACKER_MOBILE.z();
        String model = Build.MODEL;
        TRACKER_MOBILE.mobileModel = model == null ? "" : model;
        TRACKER_MOBILE.z();
        String manufacturer = DeviceUtils.getManufacturer();
        TRACKER_MOBILE.brand = manufacturer == null ? "" : manufacturer;
        TRACKER_MOBILE.z();
        String timeZone = TrackerUtils.getTimeZone();
        TRACKER_MOBILE.timeZone = timeZone == null ? "" : timeZone;
        TRACKER_MOBILE.z();
        TRACKER_MOBILE.screenHeight = ScreenUtils.getScreenHeight();
        TRACKER_MOBILE.z();
        TRACKER_MOBILE.screenWidth = ScreenUtils.getScreenWidth();
        TRACKER_MOBILE.z();

        String incremental = Build.VERSION.INCREMENTAL;
        TRACKER_MOBILE.osVersion = incremental == null ? "" : incremental;
        TRACKER_MOBILE.z();
        String board = Build.BOARD;
        TRACKER_MOBILE.buildBoard = board == null ? "" : board;
        TRACKER_MOBILE.z();
        String hardware = Build.HARDWARE;
        TRACKER_MOBILE.buildHardware = hardware == null ? "" : hardware;
        TRACKER_MOBILE.z();
        String osName = DeviceUtils.getOSName();
        TRACKER_MOBILE.buildDevice = osName == null ? "" : osName;
        TRACKER_MOBILE.z();
        String locale = TrackerUtils.getLocal();
        TRACKER_MOBILE.locale = locale == null ? "" : locale;
        TRACKER_MOBILE.z();
        // Arrays.toString gives a bracketed, comma-separated list of the ABIs.
        String abis = Arrays.toString(DeviceUtils.getABIs());
        TRACKER_MOBILE.abis = abis == null ? "" : abis;
        TRACKER_MOBILE.z();
        String osArch = System.getProperty("os.arch");
        TRACKER_MOBILE.osArch = osArch == null ? "" : osArch;
        TRACKER_MOBILE.z();
        String vmVersion = System.getProperty("java.vm.version");
        TRACKER_MOBILE.vmVersion = vmVersion == null ? "" : vmVersion;
        TRACKER_MOBILE.z();
        int deviceLevel = DeviceLevelUtils.getDeviceLevel(Agent.getTrackerConfiguration().getContext()).getLevel().getValue();
        TRACKER_MOBILE.handsetPerformanceLevel = deviceLevel;
        TRACKER_MOBILE.z();
        TRACKER_MOBILE.cpuCoreNum = DeviceLevelCpuUtils.INSTANCE.getNumOfCores();
        TRACKER_MOBILE.z();
        TRACKER_MOBILE.cpuMaxFreq = DeviceLevelCpuUtils.INSTANCE.getCPUMaxFreqKHz();
        TRACKER_MOBILE.z();
        // Converts the total memory from bytes to whole MiB and truncates the remainder; for
        // example, 4294967296 bytes gives 4096.
        TRACKER_MOBILE.mobileMemory = (int) (DeviceLevelUtils.getTotalMemory(XYUtilsCenter.getApp()) / 1024 / 1024);
        TRACKER_MOBILE.z();
        TRACKER_MOBILE.build();


        // The argument true asks the utility for the IPv4 form.
        String ipv4Address = NetworkUtils.getIPAddress(true);
        // A set, so an address reported twice is stored only once; HashSet iteration order is
        // unspecified, so the list order below can differ between runs.
        HashSet ipv6Addresses = new HashSet();
        try {
            for (String ip : NetworkUtils.getIPV6Address()) {
                // getByName parses an address literal into its raw bytes, 16 for IPv6, and each
                // address is stored as those bytes rather than as text.
                byte[] address = InetAddress.getByName(ip).getAddress();
                ipv6Addresses.add(ByteString.copyFrom(address, 0, address.length));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The device identifiers below come from device utilities and the consumer listener.
        if (TRACKER_DEVICE == null) {
            TRACKER_DEVICE = DeviceInfoHolder.DEFAULT_INSTANCE.toBuilder();
        }
        // The id is upper-cased before storing.
        String deviceId = DeviceUtils.getDeviceId().toUpperCase();
        TRACKER_DEVICE.id = deviceId == null ? "" : deviceId;
        TRACKER_DEVICE.z();
        String androidId = DeviceUtils.getAndroidID();
        TRACKER_DEVICE.androidId = androidId == null ? "" : androidId;
        TRACKER_DEVICE.z();
        String uuId = Agent.getTrackerConfiguration().getTrackerConsumerListener().getUUId();
        TRACKER_DEVICE.udId = uuId == null ? "" : uuId;
        TRACKER_DEVICE.z();
        String oaId = Agent.getTrackerConfiguration().getTrackerConsumerListener().getOAId();
        TRACKER_DEVICE.oaId = oaId == null ? "" : oaId;
        TRACKER_DEVICE.z();
        String aaId = Agent.getTrackerConfiguration().getTrackerConsumerListener().getAAId();
        TRACKER_DEVICE.aaId = aaId == null ? "" : aaId;
        TRACKER_DEVICE.z();
        String vaId = Agent.getTrackerConfiguration().getTrackerConsumerListener().getVAId();
        TRACKER_DEVICE.vaId = vaId == null ? "" : vaId;
        TRACKER_DEVICE.z();
        String fid = Agent.getTrackerConfiguration().getTrackerConsumerListener().getFid();
        TRACKER_DEVICE.fid = fid == null ? "" : fid;
        TRACKER_DEVICE.z();
        // The form enum's name is lower-cased with the default locale.
        String cateDevice = TrackerUtils.deviceForm(XYUtilsCenter.getApp()).name().toLowerCase(Locale.getDefault());
        TRACKER_DEVICE.cateDevice = cateDevice == null ? "" : cateDevice;
        TRACKER_DEVICE.z();
        // Takes the IPv4 address gathered before the device section; null becomes an empty string.
        TRACKER_DEVICE.localIp = ipv4Address == null ? "" : ipv4Address;
        TRACKER_DEVICE.z();
        // Replace the IPv6 list with the addresses collected above.
        TRACKER_DEVICE.localIpv6 = Collections.EMPTY_LIST;
        // Clearing bit 0 marks the list as not yet owned, which forces the check below to allocate
        // a fresh ArrayList.
        TRACKER_DEVICE.bitField0 &= ~1;
        TRACKER_DEVICE.z();
        // Because bit 0 was just cleared, this branch always runs here, so the list that receives
        // the addresses is a new mutable ArrayList and bit 0 is set again.
        if ((TRACKER_DEVICE.bitField0 & 1) == 0) {
            TRACKER_DEVICE.localIpv6 = new ArrayList<>(TRACKER_DEVICE.localIpv6);
            TRACKER_DEVICE.bitField0 |= 1;
        }
        // Elements are appended to this list through the local reference, so the field sees them
        // without being reassigned.
        List localIpv6List = TRACKER_DEVICE.localIpv6;
        // A null element aborts the copy and removes the elements added so far.
        if (ipv6Addresses instanceof LazyStringList) {
            List underlyingElements = ((LazyStringList) ipv6Addresses).getUnderlyingElements();
            LazyStringList lazyList = (LazyStringList) localIpv6List;
            int size = localIpv6List.size();
            for (Object element : underlyingElements) {
                if (element == null) {
                    String message = "Element at index " + (lazyList.size() - size) + " is null.";
                    for (int i = lazyList.size() - 1; i >= size; i--) {
                        lazyList.remove(i);
                    }
                    throw new NullPointerException(message);
                }
                if (element instanceof ByteString) {
                    lazyList.add((ByteString) element);
                    continue;
                }
                lazyList.add((String) element);
            }
        } else {
            // Presizes the list for its current size plus the incoming count, so the loop does not
            // grow it step by step; with 0 existing and 3 addresses the capacity becomes 3.
            if (localIpv6List instanceof ArrayList) {
                ArrayList list = (ArrayList) localIpv6List;
                int size = localIpv6List.size();
                list.ensureCapacity(ipv6Addresses.size() + size);
            }
            // The size before copying marks where the new elements start, which the rollback loop
            // uses to remove only what this copy added.
            int size = localIpv6List.size();
            for (Object element : ipv6Addresses) {
                if (element == null) {
                    String message = "Element at index " + (localIpv6List.size() - size) + " is null.";
                    for (int i = localIpv6List.size() - 1; i >= size; i--) {
                        localIpv6List.remove(i);
                    }
                    throw new NullPointerException(message);
                }
                localIpv6List.add(element);
            }
        }
        TRACKER_DEVICE.z();

        // User fields that the getter also sets are written here too, along with experiment info
        // and login role, which only the refresh sets.
        if (TRACKER_USER == null) {
            TRACKER_USER = UserInfoHolder.DEFAULT_INSTANCE.toBuilder();
        }
        String userId = Agent.getTrackerConfiguration().getTrackerConsumerListener().getUserId();
        TRACKER_USER.id = userId == null ? "" : userId;
        TRACKER_USER.z();
        String userToken = Agent.getTrackerConfiguration().getTrackerConsumerListener().getUserToken();
        TRACKER_USER.userToken = userToken == null ? "" : userToken;
        TRACKER_USER.z();
        String experimentIdV2 = Agent.getTrackerConfiguration().getExperimentIdV2();
        TRACKER_USER.expInfo = experimentIdV2 == null ? "" : experimentIdV2;
        TRACKER_USER.z();
        // The listener's login role is mapped by TrackerUtils to an enum, and that enum's number
        // is stored.
        TRACKER_USER.userLoginRole = TrackerUtils.mappingLoginRole(Agent.getTrackerConfiguration().getTrackerConsumerListener().getLoginRole()).getNumber();
        TRACKER_USER.z();

        // The NetworkInfo is read before the network builder is created; the network type is
        // derived from it.
        NetworkInfo networkInfo = TrackerUtils.getNetworkInfo(Agent.getTrackerConfiguration().getContext());
        if (TRACKER_NETWORK == null) {
            TRACKER_NETWORK = NetworkInfoHolder.DEFAULT_INSTANCE.toBuilder();
        }
        TRACKER_NETWORK.networkType = TrackerUtils.getNetworkType(networkInfo).getNumber();
        TRACKER_NETWORK.z();
        String simOperator = PhoneUtils.getSimOperatorByMnc();
        // A null operator from the SIM utility is stored as an empty string.
        TRACKER_NETWORK.operator = simOperator != null ? simOperator : "";
        TRACKER_NETWORK.z();
        TRACKER_NETWORK.build();

        // Cleared only after all five builders are written, so scheduled runs are skipped while
        // this refresh is in progress.
        refreshStatus.set(false);
    }

    /**
     * Returns at once if a schedule already exists. Otherwise the first refresh runs with no delay
     * and later ones follow at the configured period in milliseconds. The period is read once,
     * here, so changing it takes a stop() and start() to apply.
     */
    public static void start() {
        if (refreshFuture != null) {
            return;
        }
        AgentLogManager.getAgentLog().debug("Start apm data center." +
                "which will update the apm base data.");
        // A fixed-rate schedule on the single thread; if one run takes longer than the period, the
        // next run starts only after it ends, never beside it.
        refreshFuture = APM_TRACKER_SCHEDULE_EXECUTOR.scheduleAtFixedRate(
                APM_TRACKER_REFRESH_TASK,
                0, Agent.getTrackerConfiguration().getBaseRefreshPeriodInMs(),
                TimeUnit.MILLISECONDS);
    }

    /**
     * Does nothing when no schedule exists, so calling it twice in a row is harmless.
     */
    public static void stop() {
        if (refreshFuture == null) {
            return;
        }
        AgentLogManager.getAgentLog().debug("Stop apm data center." +
                "which will wait start again.");
        // Passing true interrupts the worker if a refresh is running.
        refreshFuture.cancel(true);
        // Clearing the field lets start() schedule again and makes any refresh that is still
        // queued return at its first check.
        refreshFuture = null;
    }
}

/*
 * Holds process-wide long-link state and the entry points around it. init starts one InitTask.
 * checkInit holds back work until both initialized and marsReady are true: before that it caches
 * up to 100 tasks, and after that it submits to TaskScheduler. sendMessage stamps timing and then
 * goes through checkInit. updateAppStatus records the foreground flag, tells network listeners,
 * and routes the status to the in-process LongLink or the remote service depending on
 * subprocessBroken. initMars sets up xlog and the Mars native stack, and reportSendProfile turns
 * send and receive profiles into monitor reports.
 */
package com.lorvodex.longlink;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.mars.Mars;
import com.tencent.mars.app.AppLogic;
import com.tencent.mars.xlog.Xlog;
import com.lorvodex.longlink.callback.Callback;
import com.lorvodex.longlink.message.BaseSendMessage;
import com.lorvodex.longlink.message.RecvMessageProfile;
import com.lorvodex.longlink.message.SendMessageProfile;
import com.lorvodex.longlink.remote.LongLinkProxy;
import logging.LogCategory;
import logging.LogLevel;
import logging.Logger;
import app.longlink.NetworkListeners;
import app.longlink.ReportMonitor;
import app.longlink.TaskScheduler;
import monitor.MonitorTask;
import app.nativeload.NativeLibraryLoader;
import app.push.PushHelper;
import app.startup.InitTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class LongLinkManager {

    public static final LongLinkManager INSTANCE = new LongLinkManager();

    public static final String TAG = "LongLinkGlobal";

    public static final ArrayList<Runnable> cacheTaskList = new ArrayList<>();

    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    public static final AtomicBoolean marsReady = new AtomicBoolean(false);

    /**
     * When true, dispatchAppStatus sends status to the service held by LongLinkProxy instead of
     * the in-process LongLink; DispatchTask case 0 clears it.
     */
    public static final AtomicBoolean subprocessBroken = new AtomicBoolean(false);

    public static final AtomicBoolean foreground = new AtomicBoolean(false);

    /**
     * The lock-free check is the fast path. The flags are checked again under the lock because
     * they may turn true between the first check and taking the lock, and in that case the task is
     * submitted at once instead of cached.
     */
    public static void checkInit(Runnable runnable) {
        if (!initialized.get() || !marsReady.get()) {
            ArrayList<Runnable> arrayList = cacheTaskList;
            synchronized (arrayList) {
                boolean ready = false;
                if (initialized.get() && marsReady.get()) {
                    ready = true;
                }
                if (ready) {
                    TaskScheduler.submit(runnable);
                } else {
                    int size = arrayList.size();
                    // tasks beyond the cache limit are dropped
                    if (size < 100) {
                        Logger.info("LongLink/".concat(TAG), "checkInit: put cacheTaskList size: " + size);
                        arrayList.add(runnable);
                    }
                }
            }
        } else {
            TaskScheduler.submit(runnable);
        }
    }

    public static void dispatchAppStatus(boolean isForeground) {
        try {
            if (!subprocessBroken.get()) {
                LongLink.INSTANCE.appStatusChange(isForeground);
            } else {
                LongLinkService2 service = LongLinkProxy.service;
                if (service != null) {
                    service.appStatusChange(isForeground);
                }
            }
        } catch (Throwable throwable) {
            // rethrow lets checked exceptions from the remote call, such as RemoteException, leave
            // this method without being declared.
            throw rethrow(throwable);
        }
    }

    public static void init(Context context, LongLinkHost host) {
        // Only the first call wins the compareAndSet and submits InitTask. initialized is true
        // from that moment, so checkInit keeps caching until marsReady is set too.
        if (initialized.compareAndSet(false, true)) {
            TaskScheduler.submit(new InitTask(11, context, host));
        } else {
            Logger.info("LongLink/".concat(TAG), "already initialized");
        }
    }

    public static void sendMessage(Callback callback, BaseSendMessage baseSendMessage, Executor executor) {
        // One elapsedRealtime value is written to both the profile and the message, so later
        // durations share a start; the ack mode is copied into the profile for reporting.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        baseSendMessage.getProfile$longlink_android_release().setStartTime(elapsedRealtime);
        baseSendMessage.getProfile$longlink_android_release().setAckMode(baseSendMessage.getAckMode());
        baseSendMessage.setStartTime$longlink_android_release(elapsedRealtime);
        checkInit(new androidx.fragment.app.a_2(3, baseSendMessage, executor, callback));
    }

    public static final void updateAppStatus(LongLinkManager manager, boolean isForeground) {
        Logger.info("LongLink/".concat(TAG), "app status ".concat(isForeground ? "foreground" : "background"));
        // The flag is set before the listeners and the dispatch run, so anything reading
        // foreground sees the new value.
        foreground.set(isForeground);
        for (NetworkListeners.NetworkListener listener : NetworkListeners.listeners) {
            listener.onNetworkChanged(isForeground);
        }
        dispatchAppStatus(isForeground);
        GlobalContext.INSTANCE.setAppStatus(isForeground);
    }

    public static void initMars(final Context context) {
        Logger.info("LongLink/".concat(TAG), "init Mars.");
        boolean xlogLoaded = true;
        try {
            // A failed marsxlog load is logged and only skips the xlog setup; the xhslonglink load
            // at the end is not caught.
            NativeLibraryLoader.loadNativeLibrary("marsxlog");
        } catch (UnsatisfiedLinkError e) {
            Logger.log(LogCategory.APP_LOG, "LongLink/".concat(TAG), "load marsxlog error", e, LogLevel.INFO);
            xlogLoaded = false;
        }
        // xlog is only configured when its native library could be loaded
        if (xlogLoaded) {
            String currentProcessName = PushHelper.getCurrentProcessName(context);
            String logName;
            // The log name is the process name with ':' replaced by '_', so com.example:push
            // becomes com.example_push. With no process name, it is the package name, '_' and the
            // pid. The cache and log files sit under files/longlink_log with that prefix.
            if (TextUtils.isEmpty(currentProcessName)) {
                logName = context.getPackageName() + "_" + android.os.Process.myPid();
            } else {
                logName = currentProcessName.replace(':', '_');
            }
            File file = new File(context.getFilesDir(), "longlink_log");
            File cacheFile = new File(file, logName + "_longlink_log_cache");
            File logFile = new File(file, logName + "_longlink_log");
            String cachePath = cacheFile.getAbsolutePath();
            String logPath = logFile.getAbsolutePath();
            GlobalContext globalContext = GlobalContext.INSTANCE;
            Xlog.setMaxAliveTime(globalContext.getLongLinkConfig().xLogMaxAliveTime);
            Xlog.setMaxFileSize(globalContext.getLongLinkConfig().xLogMaxFileSize);
            Xlog.appenderOpen(globalContext.getLongLinkConfig().xLogLevel, globalContext.getLongLinkConfig().xLogShowToLogcat ? 1 : 0, cachePath, logPath, logName, globalContext.getLongLinkConfig().xLogCacheDays, "1f321d052112b9abde943dc17550fc5643ff3fa94edc8dd87c2c2ceaf65db818c5d7fcae17a392911e5375dd3348d1c1fbb44fa4ceffbb111036d55f3abebe93");
            Xlog.setConsoleLogOpen(globalContext.getLongLinkConfig().xLogShowToLogcat);
        }
        // Mars reads these on demand: the uid is looked up from GlobalContext on each call, the
        // xynetcore directory is created if missing, and the client version is fixed at 1.
        AppLogic.setCallBack(new AppLogic.ICallBack() {
            @Override
            public final AppLogic.AccountInfo getAccountInfo() {
                AppLogic.AccountInfo accountInfo = new AppLogic.AccountInfo();
                accountInfo.userName = GlobalContext.INSTANCE.getInitInfo().getLoginInfo().getUid();
                return accountInfo;
            }

            @Override
            public final String getAppFilePath() {
                File coreDir = new File(context.getFilesDir(), "xynetcore");
                if (coreDir.exists()) {
                    return coreDir.getAbsolutePath();
                }
                coreDir.mkdirs();
                return coreDir.getAbsolutePath();
            }

            @Override
            public final AppLogic.DeviceInfo getDeviceType() {
                return new AppLogic.DeviceInfo(Build.MANUFACTURER + '-' + Build.MODEL, "android-" + Build.VERSION.SDK_INT);
            }

            @Override
            public final int getClientVersion() {
                return 1;
            }
        });
        Mars.init(context, new Handler(Looper.getMainLooper()));
        NativeLibraryLoader.loadNativeLibrary("xhslonglink");
    }

    public static final void reportSendProfile(LongLinkManager manager, String tag, int code, SendMessageProfile sendProfile, RecvMessageProfile recvProfile) {
        // With monitoring on, a success is handed to a MonitorTask and the detailed map below is
        // skipped. Failures, and any code when monitoring is off, build the map.
        if (GlobalContext.INSTANCE.getMonitorOpt() && code == LongLinkErrorCode.SUCCESS.getCode()) {
            ReportMonitor.executor.submit(new MonitorTask(7, sendProfile, recvProfile));
            return;
        }
        // Duration in ms, narrowed to int: a start of 1000 and an end of 1250 give 250.
        int endTime = (int) (sendProfile.getEndTime() - sendProfile.getStartTime());
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("start_time", String.valueOf(sendProfile.getStartTime()));
        linkedHashMap.put("end_time", String.valueOf(sendProfile.getEndTime()));
        linkedHashMap.put("is_sub_process", String.valueOf(sendProfile.isSubProcess()));
        int size = 0;
        if (recvProfile != null) {
            HashMap<String, String> extraInfo = recvProfile.getExtraInfo();
            if (extraInfo != null) {
                // A non-numeric size value makes Integer.parseInt throw NumberFormatException.
                String sizeValue = extraInfo.get("size");
                if (sizeValue != null) {
                    size = Integer.parseInt(sizeValue);
                }
                // putAll runs after the three time and process keys, so extra info with the same
                // key overwrites them.
                linkedHashMap.putAll(extraInfo);
            }
            linkedHashMap.put("aidl_service_send_time", String.valueOf(recvProfile.getAidlServiceSendTime()));
            linkedHashMap.put("aidl_service_recv_time", String.valueOf(recvProfile.getAidlServiceRecvTime()));
        } else {
            // Without a receive profile, biz, mid and ack mode come from the send profile instead.
            linkedHashMap.put("biz", sendProfile.getBiz());
            linkedHashMap.put("mid", sendProfile.getMid());
            linkedHashMap.put("ack_mode", String.valueOf(sendProfile.getAckMode().getValue()));
        }
        ReportMonitor.reportAsync(tag, code, endTime, size, linkedHashMap);
    }

    /**
     * Supplied by the embedding app: app info and login info are required, while config defaults
     * to LongLinkConfig(0) and address lookup defaults to an empty list.
     */
    public abstract static class LongLinkHost {
        public abstract AppInfo getAppInfo();

        public LongLinkConfig getConfig() {
            return new LongLinkConfig(0);
        }

        public abstract LoginInfo getLoginInfo();

        public ArrayList<String> getAddress(String host) {
            return new ArrayList<>();
        }
    }

    // Rethrows any throwable without having to declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}

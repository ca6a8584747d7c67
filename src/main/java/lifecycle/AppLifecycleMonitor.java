/*
 * Tracks which activities exist and which are started, turns those counts into four app-level
 * transitions, and sends each one through dispatchEvent. Lifecycle callbacks update two static
 * counters. Created and destroyed counts give APP_ENTER and APP_EXIT; started and stopped counts
 * give FG_TO_BG and BG_TO_FG. dispatchEvent notifies every registered AppStateListener and then
 * TaskDefaults.apmInfo, and adds uptime-based foreground, background and run-time totals. Going to
 * the background also cancels tasks held in TaskRegistry. When NetworkWarmup.enabled is set, each
 * activity resume logs thread counts and pool snapshots. All state is static and shared, so every
 * caller sees the same counters and timestamps.
 */
package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Process;
import android.os.SystemClock;

import apm.TaskDefaults;

import app.pool.CommonUtils;

import app.threads.LightThreadPoolExecutor;
import app.threads.ThreadPoolManager;
import app.threads.ThreadSnapshot;

import app.timing.MessageSink;
import app.timing.ThreadApmInfo;

import app.taskmonitor.TaskMonitor;

import com.lorvodex.utils.XYUtilsCenter;

import jobs.Task;

import logging.LogUtils;

import metrics.PoolSnapshot;

import task.executor.TaskHolder;
import task.executor.TaskRegistry;

import task.monitor.TaskReporter;

import threadstats.PoolRegistry;
import threadstats.ThreadHelper;

import warmup.NetworkWarmup;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class AppLifecycleMonitor implements Application.ActivityLifecycleCallbacks {
    public static final AppLifecycleMonitor INSTANCE = new AppLifecycleMonitor();

    /**
     * A ConcurrentLinkedQueue has weakly consistent iterators, so a listener can be added or
     * removed while dispatchEvent is looping without a ConcurrentModificationException.
     */
    public static final ConcurrentLinkedQueue<AppStateListener> listeners = new ConcurrentLinkedQueue<>();

    /**
     * Count of started but not yet stopped activities. A value of 0 or less after a stop that is
     * not a configuration change means the app has gone to the background.
     */
    public static int startedActivityCount = 0;

    /**
     * Count of created but not yet destroyed activities. The moves between 0 and 1 drive APP_ENTER
     * and APP_EXIT.
     */
    public static int createdActivityCount = 0;

    /**
     * Set from the activity being stopped. In a configuration change onActivityStopped runs before
     * the activity is recreated, so the new instance's onActivityCreated and onActivityStarted
     * still see true. It is only reset at the next stop.
     */
    public static boolean isChangingConfig = false;

    public static boolean isInBackground = false;

    /**
     * Uptime in milliseconds at which the current foreground stretch began. It is seeded from
     * TaskDefaults.startTime and reset by every BG_TO_FG.
     */
    public static long appStartTime;

    /**
     * Uptime of the last FG_TO_BG. It stays 0 until the first trip to the background, which keeps
     * BG_TO_FG from adding a bogus background interval.
     */
    public static long fgToBgTime = 0;

    /**
     * Foreground and background totals are sums of SystemClock.uptimeMillis differences, so time
     * in deep sleep is not counted.
     */
    public static long foregroundTotal = 0L;

    public static long backgroundTotal = 0L;

    public static long totalRunTime = 0L;

    static {
        ThreadApmInfo apmInfo = TaskDefaults.apmInfo;
        // Because appStartTime starts out nonzero here, APP_ENTER keeps this value and does not
        // overwrite it with the current uptime.
        appStartTime = TaskDefaults.startTime;
        new Task("mThreadApmInfoRunnable", null, 2, null) {
            @Override
            public final void execute() {
                // When run, the task does nothing while the app is marked as being in the
                // background.
                if (AppLifecycleMonitor.isInBackground) {
                    return;
                }
                try {
                    PoolRegistry.INSTANCE.getClass();
                    // The threshold is 0 when NetworkWarmup.enabled is set, so any non-negative
                    // thread count passes. Otherwise it is 600, so 599 threads skip the post and
                    // 600 trigger it.
                    if (PoolRegistry.getThreadCount() >= (NetworkWarmup.enabled ? 0 : 600)) {
                        ThreadApmInfo info = TaskDefaults.apmInfo;
                        CommonUtils.post(new MessageSink());
                        CommonUtils.flush(CommonUtils.pending);
                    }
                    ThreadApmInfo info = TaskDefaults.apmInfo;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    public static void dispatchEvent(Activity activity, AppStateEvent event) {
        switch (event) {
            case APP_ENTER:
                // Only fills appStartTime when the static initializer left it at 0.
                if (appStartTime == 0) appStartTime = SystemClock.uptimeMillis();
                for (AppStateListener listener : listeners) {
                    listener.onAppEnter();
                }
                TaskDefaults.apmInfo.onAppEnter();
                break;
            case APP_EXIT:
                // Adds the time since the latest foreground start, not since process start,
                // because BG_TO_FG resets appStartTime. For example, appStartTime 5000 and now
                // 65000 adds 60000 ms.
                totalRunTime += SystemClock.uptimeMillis() - appStartTime;
                for (AppStateListener listener : listeners) {
                    listener.onAppExit();
                }
                // Task timing data is saved only after every listener has handled onAppExit.
                TaskMonitor.INSTANCE.saveTaskInfo();
                TaskReporter.INSTANCE.saveTaskInfo();
                TaskDefaults.apmInfo.onAppExit();
                break;
            case FG_TO_BG:
                fgToBgTime = SystemClock.uptimeMillis();
                // The appStartTime > 0 guard skips the sum when no start time is known. For
                // example, a start at 10000 and a stop at 40000 add 30000 ms.
                if (appStartTime > 0) foregroundTotal += fgToBgTime - appStartTime;
                for (AppStateListener listener : listeners) {
                    listener.onEnterBackground();
                }
                TaskDefaults.apmInfo.onEnterBackground();
                // The global background flag is set only after the listeners and apmInfo have been
                // told.
                TaskDefaults.inBackground = true;
                // Holding the TaskRegistry.INSTANCE monitor keeps this pass over both queues from
                // overlapping any other code that locks the same object. Holders with a null task
                // are skipped. The pending queue is emptied after its tasks are cancelled, but the
                // finished queue keeps its holders.
                synchronized (TaskRegistry.INSTANCE) {
                    Application application = XYUtilsCenter.application;
                    for (TaskHolder taskHolder : TaskRegistry.pendingQueue) {
                        Task task = taskHolder.task;
                        if (task == null) {
                            continue;
                        }
                        TaskDefaults.cancelTask(task);
                    }
                    TaskRegistry.pendingQueue.clear();
                    for (TaskHolder taskHolder : TaskRegistry.finishedQueue) {
                        Task task = taskHolder.task;
                        if (task == null) {
                            continue;
                        }
                        TaskDefaults.cancelTask(task);
                    }
                }
                break;
            case BG_TO_FG:
                appStartTime = SystemClock.uptimeMillis();
                // fgToBgTime is 0 before the first background trip, so the first foreground start
                // adds nothing. For example, a stop at 100000 and a return at 130000 add 30000 ms
                // to backgroundTotal.
                if (fgToBgTime > 0) backgroundTotal += appStartTime - fgToBgTime;
                for (AppStateListener listener : listeners) {
                    listener.onEnterForeground();
                }
                TaskDefaults.apmInfo.onEnterForeground();
                TaskDefaults.inBackground = false;
                break;
        }
        PrintStream out = System.out;
        event.toString();
        long foregroundSeconds = foregroundTotal / 1000;
        long backgroundSeconds = backgroundTotal / 1000;
        out.getClass();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // APP_ENTER fires whenever the count rises to 1 outside a configuration change. If every
        // activity is destroyed and a new one created, it fires again.
        createdActivityCount++;
        // isChangingConfig is checked here rather than the new activity, because a recreated
        // activity is not itself changing configuration.
        if (createdActivityCount == 1 && !isChangingConfig) {
            dispatchEvent(activity, AppStateEvent.APP_ENTER);
        }
        activity.getClass();
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        createdActivityCount--;
        // APP_EXIT fires when the last activity is destroyed outside a configuration change.
        if (createdActivityCount == 0 && !activity.isChangingConfigurations()) {
            dispatchEvent(activity, AppStateEvent.APP_EXIT);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // All thread and pool logging below runs only when NetworkWarmup.enabled is set. Otherwise
        // a resume does nothing here.
        if (NetworkWarmup.enabled) {
            PoolRegistry registry = PoolRegistry.INSTANCE;
            registry.getClass();
            long useSeconds = (SystemClock.uptimeMillis() - TaskDefaults.startTime) / 1000;
            int javaThread = ThreadHelper.getJavaThreadCount();
            int totalThread = ThreadHelper.getTotalThreadCount(Process.myPid());
            // Native threads are taken as the process-wide thread count minus the Java thread
            // count. For example, 180 total and 120 Java threads give 60.
            int nativeThread = totalThread - javaThread;
            LogUtils.logWithTag("App_Thread", "--------------------------------------------"
                    + " 使用时长：" + useSeconds + "秒, javaThread: " + javaThread + ", nativeThread: " + nativeThread + ", totalThread = " + totalThread + ", threadInPool: " + PoolRegistry.getThreadsInPool() + "--------------------------------------------");
            for (ThreadSnapshot snapshot : registry.getPoolSnapshots()) {
                LogUtils.logWithTag("App_Thread", snapshot.getSummary());
            }

            LogUtils.logWithTag("App_Thread", "------------------------------------------------------");
            for (ThreadSnapshot snapshot : PoolRegistry.getGlobalSnapshots()) {
                LogUtils.logWithTag("App_Thread", snapshot.getSummary());
            }
            LogUtils.logWithTag("App_Thread", "-----------------------------------------------------------------------------------------------------------------------------------------------------------------------");

            LogUtils.logMessage("-------------------------------------------- 使用时长：" + useSeconds + "秒, javaThread: " + javaThread + ", nativeThread: " + nativeThread + ", totalThread = " + totalThread + ", threadInPool: " + PoolRegistry.getThreadsInPool() + "--------------------------------------------");
            for (ThreadSnapshot snapshot : registry.getPoolSnapshots()) {
                LogUtils.logMessage(snapshot.getDetail());
            }

            LogUtils.logMessage("------------------------------------------------------");
            for (ThreadSnapshot snapshot : PoolRegistry.getGlobalSnapshots()) {
                LogUtils.logMessage(snapshot.getDetail());
            }
            LogUtils.logMessage("-----------------------------------------------------------------------------------------------------------------------------------------------------------------------");
            LogUtils.logMessage("----------------------------------------------------------------------------");

            PoolRegistry.INSTANCE.getClass();
            long bgUseSeconds = (SystemClock.uptimeMillis() - TaskDefaults.startTime) / 1000;
            int bgJavaThread = ThreadHelper.getJavaThreadCount();
            int bgTotalThread = ThreadHelper.getTotalThreadCount(Process.myPid());
            int bgNativeThread = bgTotalThread - bgJavaThread;

            LogUtils.logWithTag("ThreadPoolkWaitApm", "--------------------------------------------"
                    + " 使用时长：" + bgUseSeconds + "秒, javaThread: " + bgJavaThread + ", nativeThread: " + bgNativeThread + ", totalThread = " + bgTotalThread + ", threadInPool: " + PoolRegistry.getThreadsInPool() + "--------------------------------------------");

            // Each pool is snapshotted into a list before anything is logged. If a cast or a
            // snapshot throws, the Throwable is logged and the snapshots already collected are
            // still printed.
            ArrayList<PoolSnapshot> mainPoolList = new ArrayList<>();
            try {
                Iterator it = ThreadPoolManager.pools.iterator();
                while (it.hasNext()) {
                    mainPoolList.add(PoolRegistry.createSnapshot((LightThreadPoolExecutor) it.next()));
                }
            } catch (Throwable th) {
                LogUtils.logThrowable(th);
            }
            for (PoolSnapshot snapshot : mainPoolList) {
                LogUtils.logWithTag("ThreadPoolkWaitApm", snapshot.toString());
            }

            LogUtils.logWithTag("ThreadPoolkWaitApm", "------------------------------------------------------");
            ArrayList<PoolSnapshot> otherPoolList = new ArrayList<>();
            try {
                Iterator it2 = ThreadPoolManager.otherPools.iterator();
                while (it2.hasNext()) {
                    otherPoolList.add(PoolRegistry.createSnapshot((LightThreadPoolExecutor) it2.next()));
                }
            } catch (Throwable th2) {
                LogUtils.logThrowable(th2);
            }
            for (PoolSnapshot snapshot : otherPoolList) {
                LogUtils.logWithTag("ThreadPoolkWaitApm", snapshot.toString());
            }
            LogUtils.logWithTag("ThreadPoolkWaitApm", "-----------------------------------------------------------------------------------------------------------------------------------------------------------------------");
            LogUtils.logMessage("----------------------------------------------------------------------------");

            // Per-task execution times are printed last, after both pool groups.
            TaskMonitor.INSTANCE.printTaskExeTimeInfo();
        }
        activity.getClass();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The counter is updated before the configuration-change check, so it stays balanced with
        // onActivityStopped even during a configuration change.
        startedActivityCount++;
        if (isChangingConfig) return;
        // BG_TO_FG needs an earlier FG_TO_BG, so the first start after launch sends no foreground
        // event.
        if (isInBackground) {
            isInBackground = false;
            dispatchEvent(activity, AppStateEvent.BG_TO_FG);
        }
    }


    @Override
    public void onActivityStopped(Activity activity) {
        startedActivityCount--;
        isChangingConfig = activity.isChangingConfigurations();
        if (isChangingConfig) return;
        // The !isInBackground check sends FG_TO_BG once per trip. For example, with two started
        // activities, stopping the first leaves 1 and sends nothing, and stopping the second
        // reaches 0 and sends the event. Using <= 0 still fires if the count has dropped below
        // zero.
        if (startedActivityCount <= 0 && !isInBackground) {
            isInBackground = true;
            dispatchEvent(activity, AppStateEvent.FG_TO_BG);
        }
        if (isInBackground) {
            ThreadApmInfo apmInfo = TaskDefaults.apmInfo;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }
}

/*
 * Static entry point that owns one ISliver instance, created by initSliver only when hookException
 * is true, and forwards calls to it. Until then, every forwarding method except
 * runDeleteLocalFiles returns a default (null, "" or false) or does nothing. An optional process
 * lifecycle observer cancels tracing when the app goes to background and restarts it on
 * foreground. Once cancelByHand is set, it blocks every later start.
 */
package com.lorvodex.xhs.sliver;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

public class SliverManager {

    /**
     * Null until initSliver runs with hookException true; a later initSliver replaces it.
     */
    private static ISliver sliver = null;
    private static boolean cancelByHand = false;

    /**
     * Dereferences sliver without a null check, so it must run only after initSliver has created
     * it.
     */
    public static void runDeleteLocalFiles() {
        sliver.deleteLocalFiles();
    }

    /**
     * Must run on the main thread, as Lifecycle observers require. If the process is already
     * started, adding the observer delivers ON_START at once and so starts the looper.
     */
    private static void addLifecycleObserver() {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(
                new LifecycleObserver() {
                    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
                    public void onBackground() {
                        SliverManager.cancelLooper();
                    }

                    @OnLifecycleEvent(Lifecycle.Event.ON_START)
                    public void onForeground() {
                        SliverManager.startLooper();
                    }
                }
        );
    }

    public static void registerLifecycleObserver() {
        addLifecycleObserver();
    }

    public static void cancelLooper() {
        if (sliver == null) {
            return;
        }
        sliver.cancelLooper();

    }

    public static void cancelLooperByHand() {
        // Nothing in this class clears the flag, so neither startLooper overload runs again,
        // including on later ON_START events.
        cancelByHand = true;
        if (sliver == null) {
            return;
        }
        sliver.cancelLooper();

    }

    public static void deleteLocalFiles() {
        if (sliver == null) {
            return;
        }
        // File deletion is moved off the main thread; other threads delete inline.
        if (isMainThread()) {
            // task 0: runDeleteLocalFiles
            Thread deleteLocalFilesThread = new Thread(new ManagerTaskRunnable(0));
            deleteLocalFilesThread.start();
        } else {
            sliver.deleteLocalFiles();
        }
    }

    public static String dumpStackToNanoScope(int capacity, int pindingCostThresholdMs) {
        if (sliver == null) {
            return "";
        }
        return sliver.dumpStackToNanoScope(capacity, pindingCostThresholdMs);
    }

    public static StackTraceElement[] getMainThreadStack() {
        if (sliver == null) {
            return null;
        }
        return sliver.getMainThreadStack();
    }

    public static boolean hasCostFlag(String path) {
        if (sliver == null) {
            return false;
        }
        return sliver.hasCostFlag(path);
    }

    public static void initSliver(Context context, boolean hookException, boolean hookAnr, boolean registerLifecycleObserver, boolean needFinishNativeObjects, boolean enableCalByMulTree, int intervalMs, int unit, int nativeMaxStackResevedNum, ILibLoader libLoader) {
        if (!hookException) {
            return;
        }
        // hookAnr is passed by position into the interface's observeNativeStack slot.
        sliver = new Sliver();
        sliver.init(context, hookAnr, needFinishNativeObjects, enableCalByMulTree, intervalMs, unit, nativeMaxStackResevedNum, libLoader);
        if (registerLifecycleObserver) {
            if (isMainThread()) {
                addLifecycleObserver();
            } else {
                Looper mainLooper = Looper.getMainLooper();
                // task 1: registerLifecycleObserver
                new Handler(mainLooper).post(new ManagerTaskRunnable(1));
            }
        }
        // Runs after init, so old trace files are pruned on each initSliver call.
        deleteLocalFiles();
    }

    private static boolean isMainThread() {
        // Compares thread ids with the thread that owns the main Looper.
        long threadId = Thread.currentThread().getId();
        long mainThreadId = Looper.getMainLooper().getThread().getId();
        return threadId == mainThreadId;
    }

    public static boolean setNativePeer(Thread thread) {
        if (sliver == null) {
            return false;
        }
        return sliver.setNativePeer(thread);
    }

    public static void startLooper() {
        if (!cancelByHand) {
            if (sliver == null) {
                return;
            }
            sliver.traceMainStackLooper();
        }

    }

    public static void startLooper(Thread thread) {
        if (!cancelByHand) {
            if (sliver == null) {
                return;
            }
            sliver.traceStackLooper(thread);
        }

    }
}

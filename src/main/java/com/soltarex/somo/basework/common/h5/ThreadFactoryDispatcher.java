/*
 * Builds threads for several executors from one ThreadFactory class; the selector, fixed at
 * construction, picks the builder, so each instance always yields the same kind of thread.
 * Selectors 0 to 8 delegate to helpers in other classes, 9 builds a named thread directly, and
 * every other value builds a named daemon thread after touching MindfulnessStoneImageLoader.
 */
package com.soltarex.somo.basework.common.h5;

import com.soltarex.somo.basework.common.track.SomoEventTrackingService;
import com.soltarex.somo.feature.history.mindfulness.animation.MindfulnessStoneImageLoader;
import com.soltarex.somo.feature.push.HmsMessageDispatcher;
import com.lorvodex.library.videoedit.utils.XavImageAIGCMetadataUtils;
import com.lorvodex.net.statusv2.NewAPINetStatusManager;
import com.lorvodex.net.utils.ConcurrentUtil;
import com.lorvodex.xhs.xylog.XyLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

public final class ThreadFactoryDispatcher
implements ThreadFactory {

    public final int selector;

    public ThreadFactoryDispatcher(int i) {
        this.selector = i;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        switch (selector) {
            case 0:
                return WebViewStartup.newThread(runnable);
            case 1:
                return SomoEventTrackingService.newDeliveryThread(runnable);
            case 2:
                return HmsMessageDispatcher.newDaemonThread(runnable);
            case 3:
                return XavImageAIGCMetadataUtils.createDaemonThread(runnable);
            case 4:
                return NewAPINetStatusManager.createThread(runnable);
            case 5:
                return ConcurrentUtil.newExecutorThread(runnable);
            case 6:
                return ConcurrentUtil.newExecutorWorkerThread(runnable);
            case 7:
                return ConcurrentUtil.newScheduleThread(runnable);
            case 8:
                return XyLog.Companion.newPoolThread(runnable);
            case 9:
                // This thread is not marked daemon here, so by java.lang.Thread's rules it
                // inherits daemon status from whichever thread calls newThread.
                return new Thread(runnable, "somo-remote-config");
            default:
                // Reading the static field makes sure the loader class is initialized.
                ExecutorService svc = MindfulnessStoneImageLoader.executor;
                Thread t = new Thread(runnable, "somo.mindfulness.stone-trim");
                // setDaemon throws IllegalThreadStateException once a thread has started, so it is
                // set here before the executor starts the thread. As a daemon, the thread does not
                // keep the JVM from exiting.
                t.setDaemon(true);
                return t;
        }
    }
}

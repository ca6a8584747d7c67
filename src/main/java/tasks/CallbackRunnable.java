/*
 * A multi-purpose Runnable that stores a case number and two objects when built, and when run
 * casts the objects to the types that case expects before calling the matching action. Cases 0 to
 * 10 cover helper calls on media, service and account classes, long-link re-init and login,
 * message profile pairing, cruiser recording, latch-guarded tasks and thread-pool wait checks. Any
 * other number removes a key from a disk cache. Objects that don't match the case's types fail
 * with a ClassCastException when run, not when built.
 */
package tasks;

import android.content.Intent;

import androidx.media3.common.util.NetworkTypeObserver;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

import app.longlink.ReportMonitor;
import app.probe.CruiserProbe;
import app.threads.LightThreadPoolExecutor;

import com.soltarex.somo.basework.common.music.BackgroundMusicService;
import com.soltarex.somo.feature.login.account.service.impl.MockAccountServiceImpl;
import com.lorvodex.longlink.GlobalContext;
import com.lorvodex.longlink.LongLink;
import com.lorvodex.longlink.LongLinkManager;
import com.lorvodex.longlink.message.LoginMessage;
import com.lorvodex.longlink.message.RecvMessageProfile;
import com.lorvodex.longlink.message.SendMessageProfile;
import com.lorvodex.longlink.service.LongLinkServiceStub;
import com.lorvodex.longlink.service.LongLinkServiceStub$init$info$1;
import com.lorvodex.longlink.service.LongLinkServiceStub$innerLogin$1;
import com.lorvodex.utils.XYUtilsCenter;

import cache.registry.ChatRepositoryImpl;
import core.common.Pair2;
import cruiser.CruiserConfig;
import dispatch.DeleteFileTask;
import disk.cache.DiskCache;
import logging.DebugLog;
import kotlin.jvm.functions.Function1;
import network.NetworkWarmup;
import task.executor.PriorityTask;
import task.executor.TaskState;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public final class CallbackRunnable implements Runnable {
    /**
     * Selects the branch in run, and any value outside 0 to 10 falls to the disk cache removal.
     */
    public final int caseId;
    /**
     * First argument, whose type depends on caseId, for example a DiskCache in the default case.
     */
    public final Object kind;
    /**
     * Second argument, for example the cache key String in the default case.
     */
    public final Object target;

    public CallbackRunnable(int i, Object obj, Object obj2) {
        this.caseId = i;
        this.kind = obj;
        this.target = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.caseId) {
            // Cases 0 to 5 pass both fields unchanged to a static helper on the first field's
            // class.
            case 0:
                NetworkTypeObserver.a((NetworkTypeObserver) this.kind, (NetworkTypeObserver.Listener) this.target);
                return;
            case 1:
                AudioRendererEventListener.EventDispatcher.l((AudioRendererEventListener.EventDispatcher) this.kind, (Exception) this.target);
                return;
            case 2:
                VideoRendererEventListener.EventDispatcher.j((VideoRendererEventListener.EventDispatcher) this.kind, (DecoderCounters) this.target);
                return;
            case 3:
                VideoRendererEventListener.EventDispatcher.g((VideoRendererEventListener.EventDispatcher) this.kind, (String) this.target);
                return;
            case 4:
                BackgroundMusicService.runStartCommand((BackgroundMusicService) this.kind, (Intent) this.target);
                return;
            case 5:
                MockAccountServiceImpl.deliverSuccessToken((MockAccountServiceImpl) this.kind, (Function1) this.target);
                return;
            case 6: {
                LongLinkServiceStub$init$info$1 info = (LongLinkServiceStub$init$info$1) this.kind;
                LongLinkServiceStub stub = (LongLinkServiceStub) this.target;
                GlobalContext context = GlobalContext.INSTANCE;
                // The init info is stored before the native config is refreshed and the link is
                // restarted. The login below reads it back through getInitInfo, so it carries the
                // new login info.
                context.updateInitInfo(info);
                LongLink link = LongLink.INSTANCE;
                link.updateNativeConfig();
                link.restart();
                // Log in again with the updated init info after the restart
                LoginMessage message = new LoginMessage();
                message.setBizId("default");
                message.setLoginInfo(context.getInitInfo().getLoginInfo());
                LongLinkServiceStub$innerLogin$1 loginCallback = new LongLinkServiceStub$innerLogin$1(stub);
                // The message and the stub-bound callback go to LongLinkManager.post inside a
                // DeleteFileTask built with case 12.
                LongLinkManager.post(new DeleteFileTask(12, message, loginCallback));
                return;
            }
            case 7: {
                SendMessageProfile sendProfile = (SendMessageProfile) this.kind;
                RecvMessageProfile recvProfile = (RecvMessageProfile) this.target;
                // For example, two runs for the same mid leave no entry, and a third run stores a
                // fresh pair.
                HashMap pendingProfiles = ReportMonitor.pendingProfiles;
                // First sighting of a message id stores the pair, the second one clears it
                if (!pendingProfiles.containsKey(sendProfile.getMid())) {
                    pendingProfiles.put(sendProfile.getMid(), new Pair2<>(sendProfile, recvProfile));
                } else {
                    pendingProfiles.remove(sendProfile.getMid());
                }
                return;
            }
            case 8:
                final CruiserConfig cruiserConfig = (CruiserConfig) this.kind;
                CruiserProbe cruiserProbe = (CruiserProbe) this.target;
                AtomicBoolean atomicBoolean = ChatRepositoryImpl.cruiserFlag;
                // The congestion value is recorded under the CRUISER tag on every run, before the
                // detector and debug check.
                ChatRepositoryImpl.record("CRUISER", cruiserConfig.getCongestion());
                if (!cruiserConfig.getCruiserDetectorEnable() || XYUtilsCenter.env.debug) {
                    cruiserProbe.getClass();
                }
                return;
            case 9: {
                Runnable task = (Runnable) this.kind;
                CountDownLatch latch = (CountDownLatch) this.target;
                // countDown comes after run, so a thread awaiting the latch resumes only after the
                // task has returned. If run throws, the countdown is skipped.
                task.run();
                latch.countDown();
                return;
            }
            case 10:
                PriorityTask priorityTask = (PriorityTask) this.kind;
                LightThreadPoolExecutor lightThreadPoolExecutor = (LightThreadPoolExecutor) this.target;
                AtomicLong atomicLong = PriorityTask.sequenceCounter;
                // Acts only when the task's state compares below RUNNING, and a task at or past
                // RUNNING returns with no effect.
                if (priorityTask.state.compareTo(TaskState.RUNNING) < 0) {
                    // Logging in both steps is gated on NetworkWarmup.debug and changes nothing
                    // else.
                    if (NetworkWarmup.debug) {
                        DebugLog.log("checkTaskWaitTimeOut, 1, mState = " + priorityTask.state);
                    }
                    if (lightThreadPoolExecutor.getCorePoolSize() < 0) {
                        lightThreadPoolExecutor.setCorePoolSizeToZeroWhenIdle();
                        if (NetworkWarmup.debug) {
                            DebugLog.log("checkTaskWaitTimeOut, 2, mState = " + priorityTask.state + ", threadPool.corePoolSize = " + lightThreadPoolExecutor.getCorePoolSize());
                        }
                    }
                }
                return;
            default:
                // Every caseId not listed above lands here, so a wrong number fails on these
                // casts.
                DiskCache diskCache = (DiskCache) this.kind;
                String str = (String) this.target;
                diskCache.entries.remove(str);
                return;
        }
    }
}

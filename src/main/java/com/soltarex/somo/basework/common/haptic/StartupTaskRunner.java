package com.soltarex.somo.basework.common.haptic;

import com.soltarex.somo.basework.common.track.uba.UbaTrackerInitializer;
import com.lorvodex.android.apm_core.heartbeat.ApmLiteHeartBeat;
import com.lorvodex.longlink.LongLinkGlobal;
import com.lorvodex.longlink.LongLinkGlobal$init$1$2$1;
import com.lorvodex.longlink.utils.LongLinkDNS;
import com.lorvodex.net.nqev2.helper.NQETrackerHelper;
import com.lorvodex.net.status.XYNetworkConnManager;
import com.lorvodex.net.statusv2.BackUpNetStatusManager;
import com.lorvodex.net.statusv2.NetRecoverManager;
import com.lorvodex.net.statusv2.NetRecoverManager$appStatusListener$1;
import com.lorvodex.skynet.factory.CronetEngineFactory;
import com.lorvodex.smarttracking.XYTracking;
import com.lorvodex.tiny.internal.TinyMapCallback;
import com.lorvodex.tiny.internal.WhiteNoiseHeroState;
import com.lorvodex.xhs.sliver.checktime.CheckTimeManager;
import com.lorvodex.xhs.xylog.XyLog;

/**
 * Maps an int selector to one static startup, network or logging task. The numbers are a contract
 * with whoever creates instances, so renumbering or inserting a case changes what existing call
 * sites run.
 */
public final class StartupTaskRunner
implements Runnable {

    public final int selector;

    public StartupTaskRunner(int i) {
        this.selector = i;
    }

    @Override
    public final void run() {
        // Each case makes a single call and nothing here catches exceptions, so a failing task
        // propagates to whatever thread or executor runs this Runnable.
        switch (selector) {
            case 0:
                SomoHaptics.onRampWatchdog();
                break;
            case 1:
                UbaTrackerInitializer.initTracker();
                break;
            case 2:
                ApmLiteHeartBeat.sendHeartBeatOnTick();
                break;
            case 3:
                LongLinkGlobal.handleServiceReady();
                break;
            case 4:
                LongLinkGlobal.drainCacheTasks();
                break;
            case 5:
                LongLinkGlobal.registerLifecycleObserver();
                break;
            case 6:
                LongLinkGlobal.onSubprocessBroken();
                break;
            case 7:
                // 7 is foreground and 8 is background. For NetRecoverManager below, the order is
                // reversed: 18 is background and 19 is foreground.
                LongLinkGlobal$init$1$2$1.dispatchForeground();
                break;
            case 8:
                LongLinkGlobal$init$1$2$1.dispatchBackground();
                break;
            case 9:
                LongLinkDNS.runDnsTask();
                break;
            case 10:
                NQETrackerHelper.logTraceInfo();
                break;
            case 11:
                XYNetworkConnManager.runFirstRefresh();
                break;
            case 12:
                XYNetworkConnManager.initialize();
                break;
            case 13:
                XYNetworkConnManager.XYNetworkCallback.refreshOnUnavailable();
                break;
            case 14:
                XYNetworkConnManager.XYNetworkCallback.refreshOnAvailable();
                break;
            case 15:
                XYNetworkConnManager.XYNetworkCallback.refreshOnLost();
                break;
            case 16:
                BackUpNetStatusManager.initSignalStrengthHelper();
                break;
            case 17:
                NetRecoverManager.probeOnInterval();
                break;
            case 18:
                NetRecoverManager$appStatusListener$1.dispatchBackground();
                break;
            case 19:
                NetRecoverManager$appStatusListener$1.dispatchForeground();
                break;
            case 20:
                XYTracking.runHeartbeatTask();
                break;
            case 21:
                TinyMapCallback.onTinyMapReady();
                break;
            case 22:
                CheckTimeManager.registerLifecycleObserver();
                break;
            case 23:
                CheckTimeManager.runCheckLoop();
                break;
            case 24:
                XyLog.drainLogCache();
                break;
            case 25:
                XyLog.Companion.runDeinit();
                break;
            case 26:
                CronetEngineFactory.deleteStoragePath();
                break;
            // Every value above 26 and every negative value refreshes WhiteNoiseHeroState, so an
            // out-of-range selector never fails.
            default:
                WhiteNoiseHeroState.refreshState();
                break;
        }
    }
}

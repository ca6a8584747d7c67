/*
 * Holds process-wide state for network-recovery probing: one shared NetRecoverConfig, a listener
 * list, and three AtomicBoolean flags (probing, notifying, recovering). getProbeUrl chooses the
 * probe target from the config's url type. notifyListeners logs the source and the listener count,
 * then walks the list under the INSTANCE lock. Both probe tasks read config and call these
 * methods.
 */
package net.weldeza;

import com.lorvodex.longlink.LifecycleTask;
import com.lorvodex.net.statusv2.NetRecoverConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.concurrent.atomic.AtomicBoolean;

import listener.NetRecoverListener;

import logging.Logger2;

public final class NetRecoverManager {
    public static final NetRecoverManager INSTANCE = new NetRecoverManager();
    /**
     * Both probe tasks read the same instance for the URL choice, the timeouts and the recovery
     * duration limit.
     */
    public static final NetRecoverConfig config = new NetRecoverConfig();
    public static final ArrayList<NetRecoverListener> listenerList = new ArrayList<>();
    public static final AtomicBoolean probing;
    public static final AtomicBoolean notifying;
    public static final AtomicBoolean recovering;

    static {
        new LinkedHashSet<>();
        probing = new AtomicBoolean(false);
        notifying = new AtomicBoolean(false);
        recovering = new AtomicBoolean(false);
        new LifecycleTask(2);
    }

    /**
     * urlType 2 selects getProbeThirdUrl. Type 1 and every other value, including 0, fall back to
     * getProbeXhsUrl.
     */
    public static final String getProbeUrl() {
        NetRecoverConfig config2 = config;
        int urlType = config2.getUrlType();
        if (urlType == 1) {
            return config2.getProbeXhsUrl();
        }
        if (urlType != 2) {
            return config2.getProbeXhsUrl();
        }
        return config2.getProbeThirdUrl();
    }

    /**
     * str only labels the log line, such as "probe" from the probe tasks.
     */
    public static void notifyListeners(String str) {
        StringBuilder sb = new StringBuilder();
        sb.append("notifyNetRecover, source : ");
        sb.append(str);
        sb.append(", listenerListSize is ");
        ArrayList<NetRecoverListener> arrayList = listenerList;
        sb.append(arrayList.size());
        Logger2.log("NetRecoverCbMgr", sb.toString());
        // With no listeners, notifying is cleared and the method returns at once, so an empty list
        // never reaches the locked section.
        if (arrayList.isEmpty()) {
            notifying.set(false);
            return;
        }
        // The walk happens while holding INSTANCE's monitor, so any code that also locks INSTANCE
        // to change listenerList is held off until it ends.
        synchronized (INSTANCE) {
            new ArrayList<>().addAll(arrayList);
            Iterator<NetRecoverListener> iterator = arrayList.iterator();
            if (iterator.hasNext()) {
                NetRecoverListener listener = iterator.next();
                Logger2.log("NetRecoverCbMgr", "removeTimerRunnable, " + listener);
                throw null;
            }
        }
        notifying.set(false);
        throw null;
    }
}

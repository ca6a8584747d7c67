/*
 * Runs one of four background jobs picked by kind: adding a lifecycle observer to the process
 * lifecycle, reporting the app as foreground to LongLinkManager, a guarded network-recovery probe
 * step, or a stall monitor. The monitor wakes every 300 ms and compares each wake-up with the
 * previous tick. It appends late ticks to a linked list capped at 200 records, and keeps looping
 * until stopRequested is set or the thread is interrupted.
 */
package com.lorvodex.longlink;

import android.os.SystemClock;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.lorvodex.xhs.sliver.checktime.TimeCheckMonitor;
import com.lorvodex.xhs.sliver.checktime.TimeCheckRecord;

import net.weldeza.NetRecoverManager;

import logging.Logger2;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ForegroundTask implements Runnable {
    public final int kind;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // LifecycleRegistry.addObserver requires the main thread, so this kind must run
                // there.
                ProcessLifecycleOwner.get().getLifecycle().addObserver(new LongLinkGlobal$init$1$2$1());
                return;
            case 1:
                LongLinkManager.updateAppStatus(LongLinkManager.instance, true);
                return;
            case 2:
                NetRecoverManager netRecoverManager = NetRecoverManager.INSTANCE;
                AtomicBoolean atomicBoolean = NetRecoverManager.recovering;
                // compareAndSet lets only one probe run at a time; a caller that finds the flag
                // already set logs and returns without changing it.
                if (!atomicBoolean.compareAndSet(false, true)) {
                    Logger2.f("NetRecoverCbMgr", "startProbe, source:probeInterval, return, for is probing.");
                    return;
                }
                // Set by the compareAndSet above and cleared at the end, so the flag is held only
                // for the length of this step.
                StringBuilder append = new StringBuilder().append("startProbe, source : probeInterval");
                NetRecoverManager netRecoverManager2 = NetRecoverManager.INSTANCE;
                StringBuilder append2 = append.append(", appForeground:").append(false);
                Logger2.f("NetRecoverCbMgr", append2.append(" , isOffline:").append(false).toString());
                NetRecoverManager netRecoverManager3 = NetRecoverManager.INSTANCE;
                Logger2.f("NetRecoverCbMgr", "startProbe, return, for background or offline ");
                // Without this reset, every later call would take the is-probing branch and return
                // early.
                atomicBoolean.set(false);
                return;
            default:
                // Reset on entry so that a stop requested before this run does not end the new
                // loop at once.
                TimeCheckMonitor.stopRequested = false;
                while (!TimeCheckMonitor.stopRequested) {
                    long lastTick = TimeCheckMonitor.lastTick;
                    // Zero means there is no earlier tick, so the first pass only records the
                    // time.
                    if (lastTick != 0) {
                        // Example: a previous tick of 1000 and a current time of 1360 give 1360 -
                        // 1000 - 300 = 60, which is at least 50 and is recorded; a current time of
                        // 1340 gives 40 and is skipped.
                        long uptimeMillis = SystemClock.uptimeMillis();
                        synchronized (TimeCheckMonitor.class) {
                            // record a tick that arrived at least 50 ms later than the 300 ms interval
                            if (uptimeMillis - lastTick - 300 >= 50) {
                                int size = TimeCheckMonitor.poolSize;
                                TimeCheckRecord timeCheckRecord;
                                // The list is capped at 200. The head record is unlinked and a
                                // new one appended at the tail, so the count returns to 200.
                                if (size >= 200) {
                                    // full: drop the oldest record
                                    timeCheckRecord = TimeCheckMonitor.recordPool;
                                    TimeCheckMonitor.recordPool = timeCheckRecord.next;
                                    size--;
                                    TimeCheckMonitor.poolSize = size;
                                    timeCheckRecord.next = null;
                                    timeCheckRecord = new TimeCheckRecord();
                                } else {
                                    timeCheckRecord = new TimeCheckRecord();
                                }
                                // An empty list takes the record as its head; otherwise the record
                                // is linked after the current tail.
                                if (TimeCheckMonitor.recordPool == null) {
                                    TimeCheckMonitor.recordPool = timeCheckRecord;
                                } else {
                                    TimeCheckMonitor.poolTail.next = timeCheckRecord;
                                }
                                TimeCheckMonitor.poolTail = timeCheckRecord;
                                TimeCheckMonitor.poolSize++;
                            }
                        }
                    }
                    // Taken after the check, so each measured gap covers one sleep plus the loop's
                    // own work.
                    TimeCheckMonitor.lastTick = SystemClock.uptimeMillis();
                    try {
                        Thread.sleep(300L);
                    } catch (InterruptedException unused) {
                        // An interrupt ends the loop the same way a stop request does.
                        break;
                    }
                }
                // Reached on both ways out of the loop, so the flag is cleared whenever the
                // monitor ends.
                TimeCheckMonitor.running = false;
                return;
        }
    }

    public ForegroundTask(int i) {
        this.kind = i;
    }
}

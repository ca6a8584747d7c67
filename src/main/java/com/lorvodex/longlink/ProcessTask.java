/*
 * Runs one of two LongLinkManager jobs chosen by kind. Kind 0 handles a broken subprocess and then
 * sends the current foreground status again. Any other kind drains the queued cached tasks and
 * runs them.
 */
package com.lorvodex.longlink;

import com.lorvodex.longlink.remote.ServiceStateListener;

import app.dispatch3.DispatchingRunnable;
import app.longlink.TaskScheduler;

import java.util.ArrayList;
import java.util.Iterator;

public final class ProcessTask implements Runnable {
    public final int kind;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // compareAndSet makes the shutdown and the E_PROCESS_CHANCE dispatch happen at
                // most once however often this runs, while the status dispatch below runs every
                // time.
                if (LongLinkManager.subprocessBroken.compareAndSet(false, true)) {
                    LongLink.INSTANCE.shutdown();
                    ServiceStateListener serviceStateListener = ServiceStateListener.INSTANCE;
                    LongLinkErrorCode longLinkErrorCode = LongLinkErrorCode.E_PROCESS_CHANCE;
                    TaskScheduler.submit(new DispatchingRunnable(longLinkErrorCode, 17));
                }
                boolean z = LongLinkManager.foreground.get();
                LongLinkManager.dispatchAppStatus(z);
                break;
            default:
                ArrayList arrayList = new ArrayList();
                ArrayList<Runnable> arrayList2 = LongLinkManager.cacheTaskList;
                // Tasks are copied out and the cache cleared under the lock, then run outside it,
                // so a task can queue more work without blocking on this lock; work queued
                // meanwhile waits for the next drain.
                synchronized (arrayList2) {
                    if (arrayList2.size() > 0) {
                        arrayList.addAll(arrayList2);
                        arrayList2.clear();
                    }
                    kotlin.Unit unit = kotlin.Unit.INSTANCE;
                }
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    ((Runnable) it.next()).run();
                }
                break;
        }
    }

    public ProcessTask(int i) {
        this.kind = i;
    }
}

/*
 * Bridges Matrix tracing to a looper message monitor through static helpers. One path reads the
 * last long-message node and packs its current message data into a single array. The other pair
 * records wall-clock and thread CPU start times in shared static fields when a task begins. At the
 * end it reports the end times and the elapsed costs to the long-message dispatch.
 * monitorTaskBegin must run before monitorTaskEnd for the costs to mean anything.
 */
package com.tencent.matrix.trace.util;

import android.os.SystemClock;

import com.google.gson.Gson;
import com.tencent.matrix.trace.config.TraceConfig;
import com.tencent.matrix.util.MatrixLog;
import com.lorvodex.xhs.sliver.longmsg.LongMsgDispatch;
import com.lorvodex.xhs.sliver.longmsg.LongMsgNode;
import com.lorvodex.xhs.sliver.looper.ILooperMonitor;
import com.lorvodex.xhs.sliver.looper.MessageManager;

public class SliverMessageManager {
    private static final String TAG = "Matrix.SliverMessageManager";

    private static ILooperMonitor looperMonitor;
    private static LongMsgDispatch longMsgDispatch;

    private static long wallStartTime = -1L;
    private static long cpuStartTime = -1L;

    /**
     * Returns null when there is no node, when the converted array does not hold exactly three
     * entries, or on any Throwable. Otherwise it returns five values: key, stack (possibly null),
     * the over-threshold flag, the node's history stack, and whether the node has more than one
     * stack item.
     */
    public static synchronized Object[] getHistoryCostStackInner(TraceConfig config) {
        Object[] res = null;
        try {
            LongMsgNode node = MessageManager.dumpLongMsgNode();

            if (node != null) {
                // walk to the last node of the chain
                while (true) {
                    if (node.next == null) {
                        break;
                    } else {
                        node = node.next;
                    }
                }
            } else {
                return res;
            }

            // The array is read as key String, StackTraceElement[] or null, then a long cost; the
            // casts below rely on this order.
            Object[] objs = node.convertCurrMsgToNanoScope();

            if (objs.length != 3) {
                return null;
            }

            String stackKey = (String) objs[0];
            StackTraceElement[] stacks = null;

            if (objs[1] != null) {
                stacks = (StackTraceElement[]) objs[1];
            }

            long costTime = (long) objs[2];
            // For example, an interval of 100 gives a threshold of 200, so a cost of 250 yields
            // true and 200 yields false.
            boolean fileNameString = costTime > config.getDumpLongMsgInterval() * 2L;

            boolean dispatchSimple = node.stackItems.size() > 1;

            res = new Object[]{
                    stackKey, stacks, fileNameString, node.getCurrentMsgHistoryStack(), dispatchSimple
            };

            // JSON logging of the stacks and the whole node runs only in the dev environment.
            if (config.isDevEnv()) {
                Gson gson = new Gson();

                MatrixLog.d(TAG, "getHistoryCostStackInner:  stacks: " + gson.toJson(stacks));
                MatrixLog.d(TAG, "getHistoryCostStackInner:  allStackJson: " + node.toJson().toString());
            }

        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
        return res;
    }

    public static void monitorTaskBegin() {
        // Monitor and dispatch are cached after the first successful lookup; if either is
        // unavailable, the call returns without recording anything.
        if (looperMonitor == null) {
            if ((looperMonitor = MessageManager.getLooperMonitor()) == null) {
                return;
            }
        }
        if (longMsgDispatch == null) {
            if ((longMsgDispatch = looperMonitor.getLongMsgDispatch()) == null) {
                return;
            }
        }

        // Both clocks are in milliseconds: uptime for wall time and the current thread's CPU time.
        wallStartTime = SystemClock.uptimeMillis();
        cpuStartTime = SystemClock.currentThreadTimeMillis();

        longMsgDispatch.dispatchStart("start", wallStartTime, cpuStartTime);

    }

    public static void monitorTaskEnd() {
        if (looperMonitor == null) {
            if ((looperMonitor = MessageManager.getLooperMonitor()) == null) {
                return;
            }
        }
        if (longMsgDispatch == null) {
            if ((longMsgDispatch = looperMonitor.getLongMsgDispatch()) == null) {
                return;
            }
        }
        long wallEnd = SystemClock.uptimeMillis();
        long cpuEnd = SystemClock.currentThreadTimeMillis();

        // Costs are measured from the times stored by the latest monitorTaskBegin; if none ran,
        // both starts are still -1.
        long wallCost = wallEnd - wallStartTime;
        long cpuCost = cpuEnd - cpuStartTime;

        longMsgDispatch.dispatchEnd("end", wallEnd, cpuEnd, wallCost, cpuCost);
    }

}

/*
 * Samples the main thread's stack while a single message runs too long. dispatchStart records the
 * message's start, uses its wall start as a token and posts a delayed message to a private looper
 * thread. If dispatchEnd has not cleared the token by the time that message runs, a LongMsgNode is
 * created and stacks are appended every sampleDelayMs until dispatchEnd clears the token and
 * removes the pending messages. Nodes form a linked list that keeps at most thresholdSize entries
 * by recycling the oldest, and dumpLongMsgNode hands out a cloned chain.
 */
package com.lorvodex.xhs.sliver.longmsg;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.lorvodex.xhs.sliver.SliverManager;
import com.lorvodex.xhs.sliver.looper.IMsgDispatch;

import java.util.concurrent.atomic.AtomicLong;

public class LongMsgDispatch implements IMsgDispatch {

    private static final String TAG = "LongMsgDispatch";
    public static final String LONG_MSG_MONITOR = "---------------- LongMsgDispatch ----------------\n";

    private LongMsgNode head;
    private LongMsgNode tail;
    private int size;
    private int thresholdSize;

    private Handler handler;
    // 一个消息堆栈NODE，触发的时候采样连续dumpLimitCount次，dump之间延迟sampleDelayMs, 如果连续效果不好，可通过sendAppendDumpStackMessage方法追加dump
    private int sampleDelayMs;
    private int dumpLimitCount;

    private long startTimeMs;
    private long wallStartTimeMs;
    private long cpuStartTimeMs;
    private String x;
    private boolean isRunning = false;

    /**
     * Identifies the message being sampled by its wall start time, and 0 means no message is in
     * flight. Nodes are matched against it to tell whether they still belong to that message.
     */
    private AtomicLong token = new AtomicLong(0);
    /**
     * Uptime of the latest stack dump, which starts the next sample's interval and drives the 50
     * ms limit on extra dumps.
     */
    private long preWallTime = 0;

    private static final int MESSAGE_DUMP_STACK_WITH_CREATE = 1;
    private static final int MESSAGE_DUMP_STACK_WITH_APPEND = 2;
    private static final int MESSAGE_DUMP_STACK_WITH_APPEND_ONCE = 3;
    private static final int MESSAGE_DUMP_STACK_WITH_STOP = 4;
    private static final int DUMP_STACK_DELAY_TIME_MS = 1000;
    private static final int DUMP_STACK_MIN_INTERVAL_TIME_MS = 50;
    private static final int THRESHOLD_SIZE = 3;
    private boolean dumpByNative;
    private boolean enableBackUp;

    public LongMsgDispatch() {
        // Defaults: keep 3 nodes, wait 1000 ms before the first dump and between later dumps,
        // allow up to 20 extra dumps, and take Java stack traces rather than native ones.
        this(THRESHOLD_SIZE, DUMP_STACK_DELAY_TIME_MS, 20, false, true);
    }

    public LongMsgDispatch(int thresholdSize, int sampleDelayMs, int dumpLimitCount, boolean dumpByNative,
                           boolean enableBackUp) {
        this.thresholdSize = thresholdSize;
        this.sampleDelayMs = sampleDelayMs;
        this.dumpLimitCount = dumpLimitCount;
        this.dumpByNative = dumpByNative;
        this.enableBackUp = enableBackUp;
        // The monitor thread starts at once, but handler stays null until that thread has run, so
        // earlier dispatchStart calls are ignored.
        startMonitor();
    }

    public static void startMonitorLoop(LongMsgDispatch dispatch) {
        dispatch.runMonitorLoop();
    }

    private synchronized void enqueue(LongMsgNode node) {
        if (head == null) {
            head = node;
        } else {
            tail.next = node;
        }
        tail = node;
        size++;
    }

    private StackTraceElement[] getMainThreadStack() {
        // Native dumps fall back to the Java stack trace only when enableBackUp is set; otherwise
        // a failed native dump yields null.
        if (dumpByNative) {
            StackTraceElement[] mainThreadStack = SliverManager.getMainThreadStack();
            if (mainThreadStack != null) {
                return mainThreadStack;
            }
            return enableBackUp ? Looper.getMainLooper().getThread().getStackTrace() : null;
        }
        return Looper.getMainLooper().getThread().getStackTrace();
    }

    private void runMonitorLoop() {
        Looper.prepare();
        isRunning = true;
        handler = new Handler(Looper.myLooper()) {

            private long dumpCount = 0;

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    case MESSAGE_DUMP_STACK_WITH_CREATE:
                        // Each new long message starts a fresh dump budget, and this first dump
                        // does not count against it, so with the default limit of 20 up to 21
                        // stacks are taken per message.
                        dumpCount = 0;
                        // A zero token means dispatchEnd already ran, so the message finished
                        // within sampleDelayMs and nothing is recorded.
                        if (token.get() != 0) {
                            LongMsgNode stackNode = obtainStackNode();
                            stackNode.startTimeMs = startTimeMs;
                            stackNode.token = token.get();
                            stackNode.x = x;
                            stackNode.startWallTimeMs = wallStartTimeMs;
                            stackNode.startCpuTimeMs = cpuStartTimeMs;
                            enqueue(stackNode);
                            StackItem stackItem = new StackItem();
                            stackItem.startTimeMs = System.currentTimeMillis();
                            // The first item spans from the message's own start to now, and later
                            // items start where the previous dump ended.
                            stackItem.startWallTimeMs = wallStartTimeMs;
                            stackItem.setEndWallTimeMs(SystemClock.uptimeMillis());
                            preWallTime = stackItem.getEndWallTimeMs();
                            stackItem.elements = getMainThreadStack();
                            stackNode.addStackBean(stackItem);
                            sendEmptyMessageDelayed(MESSAGE_DUMP_STACK_WITH_APPEND, sampleDelayMs);
                        }
                        break;
                    case MESSAGE_DUMP_STACK_WITH_STOP:
                        // Throwing out of handleMessage makes Looper.loop exit; the catch below
                        // swallows the exception, and the state reset that follows runs on this
                        // thread.
                        throw new RuntimeException("stop looper");
                    case MESSAGE_DUMP_STACK_WITH_APPEND:
                        LongMsgNode node = tail;
                        // Sampling stops, without rescheduling, once the newest node no longer
                        // belongs to the message in flight.
                        if (node == null || node.token != token.get()) {
                            return;
                        }
                        StackItem item = new StackItem();
                        item.startTimeMs = System.currentTimeMillis();
                        item.startWallTimeMs = preWallTime;
                        item.setEndWallTimeMs(SystemClock.uptimeMillis());
                        preWallTime = item.getEndWallTimeMs();
                        StackTraceElement[] elements = null;
                        // Past the dump limit the item still records its time span but carries
                        // null elements.
                        if (dumpCount < dumpLimitCount) {
                            elements = getMainThreadStack();
                            dumpCount++;
                        }
                        item.elements = elements;
                        node.addStackBean(item);
                        sendEmptyMessageDelayed(MESSAGE_DUMP_STACK_WITH_APPEND, sampleDelayMs);
                        break;
                    // Works like an append but is not rescheduled, so it adds one extra sample
                    // between the periodic ones and shares their dump budget.
                    case MESSAGE_DUMP_STACK_WITH_APPEND_ONCE:
                        node = tail;
                        if (node == null || node.token != token.get()) {
                            return;
                        }
                        item = new StackItem();
                        item.startTimeMs = System.currentTimeMillis();
                        item.startWallTimeMs = preWallTime;
                        item.setEndWallTimeMs(SystemClock.uptimeMillis());
                        preWallTime = item.getEndWallTimeMs();
                        elements = null;
                        if (dumpCount < dumpLimitCount) {
                            elements = getMainThreadStack();
                            dumpCount++;
                        }
                        item.elements = elements;
                        node.addStackBean(item);
                        break;
                }
            }
        };
        try {
            Looper.loop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        isRunning = false;
        handler.removeCallbacksAndMessages(null);
        handler = null;
        head = null;
        tail = null;
        size = 0;
        x = "";
        token.set(0);
        wallStartTimeMs = 0;
        cpuStartTimeMs = 0;
        startTimeMs = 0;
    }

    private synchronized LongMsgNode obtainStackNode() {
        LongMsgNode stackNode;
        // With thresholdSize nodes held, the oldest is unlinked and reused, so the list never
        // grows past thresholdSize.
        if (size >= thresholdSize) {
            stackNode = head;
            head = stackNode.next;
            size--;
            // recycle node
            stackNode.next = null;
            stackNode.recycle();
            return stackNode;
        }
        return new LongMsgNode();
    }

    private void startMonitor() {
        if (isRunning) {
            return;
        }
        Thread thread = new Thread(() -> startMonitorLoop(this));
        thread.setName(TAG);
        thread.start();
    }

    @Override
    public void dispatchStart(String x, long wallStart, long cpuStart) {
        if (handler == null || !isRunning) {
            return;
        }
        startTimeMs = System.currentTimeMillis();
        // A later dispatchEnd only completes the tail node whose token matches this value.
        token.set(wallStart);
        this.x = x;
        this.wallStartTimeMs = wallStart;
        this.cpuStartTimeMs = cpuStart;
        try {
            handler.sendEmptyMessageDelayed(MESSAGE_DUMP_STACK_WITH_CREATE, sampleDelayMs);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dispatchEnd(long wallStart, long wallEnd, long cpuStart, long wallDuration, Message message) {}

    @Override
    public void dispatchEnd(String x, long wallEnd, long cpuStart, long wallDuration, long cpuDuration) {
        if (handler == null) {
            return;
        }
        if (!isRunning) {
            return;
        }
        LongMsgNode node = tail;
        // getAndSet clears the token whether or not the tail matches, and a queued append then
        // finds no match and stops.
        if (node != null && node.token == token.getAndSet(0)) {
            node.wallDurationMs = wallDuration;
            node.endWallTimeMs = wallEnd;
            node.cpuDurationMs = cpuDuration;
            // A node whose x is still "start" takes the x passed here.
            if ("start".equals(node.x)) {
                node.x = x;
            }
        }
        try {
            // Removing the pending messages stops sampling for this message even if its node was
            // never created.
            handler.removeMessages(MESSAGE_DUMP_STACK_WITH_CREATE);
            handler.removeMessages(MESSAGE_DUMP_STACK_WITH_APPEND);
            handler.removeMessages(MESSAGE_DUMP_STACK_WITH_APPEND_ONCE);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        startTimeMs = 0;
        this.x = "";
        wallStartTimeMs = 0;
        cpuStartTimeMs = 0;
    }

    /**
     * Copies the chain, oldest first, under the same lock as enqueue and obtainStackNode, so
     * readers get the node list as it stood at one moment.
     */
    public synchronized LongMsgNode dumpLongMsgNode() {
        LongMsgNode originNode = head;
        LongMsgNode retNode = null;
        LongMsgNode currentTail = null;
        while (originNode != null) {
            LongMsgNode node = originNode.clone();
            if (retNode == null) {
                retNode = node;
            } else {
                currentTail.next = node;
            }
            currentTail = node;
            originNode = originNode.next;
        }
        return retNode;
    }

    public void sendAppendDumpStackMessage() {
        if (handler == null) {
            return;
        }
        if (!isRunning) {
            return;
        }
        if (startTimeMs == 0) { // 未启动
            return;
        }
        if (SystemClock.uptimeMillis() - preWallTime < DUMP_STACK_MIN_INTERVAL_TIME_MS) {
            Log.i(TAG, "frequent dump stack may lead crash");
            return;
        }
        LongMsgNode node = tail;
        // Only sends the request once the create step has made a node for the current message.
        if (node != null && node.token == token.get()) {
            Log.i(TAG, "sendDumpStackMessage: append");
            handler.sendEmptyMessage(MESSAGE_DUMP_STACK_WITH_APPEND_ONCE);
        }
    }

    @Override
    public void stopMonitor() {
        // Read into a local because the monitor thread sets the field to null once its loop ends.
        Handler handler = this.handler;
        if (handler != null) {
            handler.sendEmptyMessage(MESSAGE_DUMP_STACK_WITH_STOP);
        }
    }


}

/*
 * Detects stalls by running a background thread that sleeps 300 ms at a time and measures how late
 * each wake-up is. Lateness of 50 ms or more is queued as a TimeNode in a linked list capped at
 * 200 entries, and once the list is full the oldest node is reused. An observer on the process
 * lifecycle starts the thread when the process comes to the foreground and flags it to stop when
 * the process goes to the background. dump returns the queued nodes, oldest first, as a JSON
 * array.
 */
package com.lorvodex.xhs.sliver.checktime;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.lorvodex.xhs.sliver.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;

public class CheckTimeManager {

    private static long startTime;
    private static boolean cancel;
    private static final long SCHEDULE_TIME = 300;
    private static final long THRESHOLD_DELAY_SCHEDULE = 50;
    private static final long THRESHOLD_SIZE = 200;
    private static TimeNode head;
    private static TimeNode tail;
    private static int size;
    private static boolean isRunning = false;

    private static final String TAG = "CheckTimeManager";
    public static final String CHECK_TIME_MANAGER = "---------------- CheckTimeManager ----------------\n";

    public static void runCheckLoop() {
        cancel = false;
        // Each pass measures the sleep that just ended. Example: a sleep begun at uptime 1000 that
        // wakes at 1360 gives 1360 - 1000 - 300 = 60 ms and is recorded, while waking at 1340
        // gives 40 and is dropped. A startTime of 0, set by startCheck, skips the first pass.
        while (!cancel) {
            if (startTime != 0) {
                record(startTime, SystemClock.uptimeMillis(), SCHEDULE_TIME);
            }
            startTime = SystemClock.uptimeMillis();
            try {
                Thread.sleep(SCHEDULE_TIME);
            } catch (InterruptedException e) {
                // An interrupt ends the loop just as a cancel does.
                break;
            }
        }
        isRunning = false;
    }

    private static void addLifecycleObserver() {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            public void onBackground() {
                stopCheck();
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            public void onForeground() {
                startCheck();
            }
        });
    }

    public static void registerLifecycleObserver() {
        addLifecycleObserver();
    }

    private static synchronized void clear() {
        head = null;
        tail = null;
        size = 0;
    }

    public synchronized static String dump() throws JSONException {
        if (!isRunning) {
            return "";
        }
        if (head == null) {
            return "";
        }
        JSONArray jsonArray = new JSONArray();
        TimeNode item = head;
        while (item != null) {
            jsonArray.put(item.toJson());
            item = item.next;
        }
        if (jsonArray.length() > 0) {
            return jsonArray.toString();
        }
        return "";
    }

    private static void enqueue(TimeNode timeNode) {
        if (head == null) {
            head = timeNode;
        } else {
            tail.next = timeNode;
        }
        tail = timeNode;
        size++;
    }

    public static void init(boolean enable) {
        if (!enable) {
            return;
        }
        // Observers on the process lifecycle are added on the main thread, so callers on other
        // threads post the registration to the main looper.
        if (Utils.isMainThread()) {
            addLifecycleObserver();
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(CheckTimeManager::registerLifecycleObserver);
        }
    }

    private static TimeNode obtainTimeNode() {
        TimeNode timeNode;
        // Once 200 nodes are held, the oldest is unlinked and reused, which keeps the list size
        // fixed; callers hold the class lock through record.
        if (size >= THRESHOLD_SIZE) {
            timeNode = head;
            head = timeNode.next;
            size--;
            //recycle time node
            timeNode.next = null;
            timeNode.recycle();
            timeNode.sysTime = System.currentTimeMillis();
            return timeNode;
        }
        return new TimeNode();
    }

    private static synchronized void record(long start, long end, long schedule) {
        long stepTime = end - start - schedule;
        if (stepTime < THRESHOLD_DELAY_SCHEDULE) {
            return;
        }
        TimeNode timeNode = obtainTimeNode();
        timeNode.wallDuration = stepTime;
        enqueue(timeNode);
    }

    public synchronized static void startCheck() {
        if (isRunning) {
            return;
        }
        isRunning = true;
        startTime = 0;
        new Thread(CheckTimeManager::runCheckLoop).start();
    }

    /**
     * Only flags the loop, so the thread exits after its current sleep and isRunning stays true
     * until then.
     */
    public synchronized static void stopCheck() {
        cancel = true;
        clear();
    }

}

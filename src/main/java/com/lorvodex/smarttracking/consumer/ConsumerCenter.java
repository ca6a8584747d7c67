/*
 * Queues ApmEventTracker events from producers and drains them on one scheduled thread, routing
 * each to a consumer for its type. producerApmEvent enqueues enabled events and calls start, which
 * schedules the drain task every 2000 ms unless already scheduled. Each tick drains the whole
 * queue or counts an idle tick, and after more than ten idle ticks the schedule stops until events
 * arrive again.
 */
package com.lorvodex.smarttracking.consumer;

import com.lorvodex.smarttracking.Agent;
import com.lorvodex.smarttracking.core.ApmEventTracker;
import com.lorvodex.smarttracking.core.ApmEventType;
import com.lorvodex.smarttracking.logging.AgentLog;
import com.lorvodex.smarttracking.logging.AgentLogManager;
import com.lorvodex.smarttracking.util.NamedThreadFactory;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * This is Apm Data consumer center.
 * 数据消费中心
 * 1.整个类持有的几个静态变量是公共的
 * 2.供用户来消费Apm Data
 * 3.消费队列中的数据
 * 4.从缓存队列中获取数据进行消费
 */
public class ConsumerCenter {

    private static final String TAG = "ConsumerCenter";

    // 缓存APM数据的队列
    private static final ConcurrentLinkedQueue<ApmEventTracker> APM_DATA_CENTER = new ConcurrentLinkedQueue<>();

    protected static final AgentLog log = AgentLogManager.getAgentLog();

    // 调用apm线程池
    private static final ScheduledExecutorService APM_DATA_EXECUTOR = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("ConsumerCenter"));
    /**
     * Non-null while a drain task is scheduled; only the synchronized start and stopApmCenter
     * change it.
     */
    private static Future APM_DATA_FUTURE = null;
    private static AtomicBoolean consumerStatus = new AtomicBoolean(false);// true表示正在消费
    private static AtomicInteger consumerCount = new AtomicInteger();// 队列为空的连续次数

    /**
     * 消费数据
     */
    private final static Runnable APM_CONSUMER_TASK = new Runnable() {
        @Override
        public void run() {
            if (consumerStatus.get()) {
                log.debug("consumer task has paused,the status is false.");
                return;
            }
            // 开启消费
            consumerApmData();
        }
    };


    private static void consumerApmData() {
        // 如果TrackerSdk 未检测到初始化，则直接返回，等待下次调度
        if (!Agent.getTrackerConfiguration().hasStarted()) {
            return;
        }

        // consumerCount is reset only in start, so idle ticks accumulate across busy ones: from 0,
        // the eleventh empty tick makes it 11 and the next tick stops the schedule, about 22 s at
        // 2000 ms per tick; if events are queued, start schedules a fresh task with the count at
        // 0.
        if (consumerCount.get() > 10) {
            stopApmCenter();
            if (!APM_DATA_CENTER.isEmpty()) {
                start();
            }
            return;
        }

        if (APM_DATA_CENTER.isEmpty()) {
            consumerCount.incrementAndGet();
            return;
        }
        // 标记正在消费
        consumerStatus.set(true);
        // Events enqueued while draining are picked up in the same tick.
        while (!APM_DATA_CENTER.isEmpty()) {
            distributeApmData(APM_DATA_CENTER.poll());
        }
        consumerStatus.set(false);
    }

    /**
     * Distribute the Apm Data By type
     * <p>
     * 分发APM Data到不同的 Consumer 里面
     *
     * @param tracker Apm Data
     */
    private static void distributeApmData(ApmEventTracker tracker) {
        if (tracker == null) {
            log.debug("distributeApmData failure,the apm data size is empty.");
            return;
        }
        log.debug("distributeApmData success,the apm event type is:" + tracker.apmEventType.name());
        // A new consumer, with its TrackerCenter lookups, is built per event; types without a case
        // here, such as TRACE_DEFAULT, are dropped.
        switch (tracker.apmEventType) {
            case CUSTOM_EVENT_TRACE:
                (new ConsumerCustomEvent(ApmEventType.CUSTOM_EVENT_TRACE)).trackerApmData(tracker);
                break;
            case CUSTOM_EVENT_TRACE_BEGIN:
                (new ConsumerCustomBeginEvent(ApmEventType.CUSTOM_EVENT_TRACE_BEGIN)).trackerApmData(tracker);
                break;
            case CUSTOM_EVENT_TRACE_END:
                (new ConsumerCustomEndEvent(ApmEventType.CUSTOM_EVENT_TRACE_END)).trackerApmData(tracker);
                break;
            case HOOKED_COST_TIME_TRACE:
                (new ConsumerHookedEvent(ApmEventType.HOOKED_COST_TIME_TRACE)).trackerApmData(tracker);
                break;
            case HOOKED_HTTP_REQUEST_TRACE:
                (new ConsumerHookedHttpEvent(ApmEventType.HOOKED_HTTP_REQUEST_TRACE)).trackerApmData(tracker);
                break;
        }
    }

    /**
     * 生产者生产Apm Event
     */
    public static void producerApmEvent(ApmEventTracker eventTracker) {
        if (!ApmValidation.validateEventReport(eventTracker)) {
            log.debug("producerApmEvent failed,this event is disable to report.");
            return;
        }
        APM_DATA_CENTER.add(eventTracker);
        start();
        log.debug("producerApmEvent success,the data queue size is:" + APM_DATA_CENTER.size());
    }

    /**
     * 启动消费线程
     */
    public static synchronized void start() {
        // Runs on every produced event but only schedules when no task exists and no drain is
        // marked active; the first tick runs at once.
        if (APM_DATA_FUTURE == null && !consumerStatus.get()) {
            log.debug("startApmCenter,which will consumer the apm data.the size is:" + APM_DATA_CENTER.size());
            consumerCount.set(0);
            APM_DATA_FUTURE = APM_DATA_EXECUTOR.scheduleAtFixedRate(APM_CONSUMER_TASK, 0, 2000, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * 停止消费线程
     */
    public static synchronized void stopApmCenter() {
        if (APM_DATA_FUTURE == null) {
            return;
        }
        // cancel(true) may interrupt a running drain; clearing consumerStatus keeps a later start
        // from being blocked.
        APM_DATA_FUTURE.cancel(true);
        APM_DATA_FUTURE = null;
        consumerStatus.set(false);
    }


}

/*
 * Collects performance data for one realtime speech-recognition session and turns it into a single
 * APM tracker event. Callers record wall-clock timestamps by type, mark repeated events to measure
 * the gaps between them, and increment the public atomic counters directly. The metric methods
 * subtract pairs of timestamps. createAPMEventBuilder reads everything at that moment into a
 * TrackerEventDetail.Builder. Both maps are concurrent, so marking can come from several threads,
 * and any metric whose timestamps are still missing is reported as -1.
 */
package com.lorvodex.library.videoedit.asr

import android.os.SystemClock
import com.lorvodex.android.apm_core.TrackerEventDetail
import com.lorvodex.library.videoedit.define.REAudioSourcePerfSnapshot
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * sessionId is mutable, and the event carries whatever value it holds when createAPMEventBuilder
 * runs.
 */
internal class RealtimeASRPerfTrackHelper(
    var sessionId: String,
    val serviceId: String,
    val sliceDurationMs: Long
) {

    data class IntervalStat(
        val count: Long,
        val lastIntervalMs: Long,
        val avgIntervalMs: Double,
        val maxIntervalMs: Long = -1,
        val minIntervalMs: Long = -1,
    )

    /**
     * Measures the gaps between successive mark calls for one key; -1 in any field means no
     * interval has been measured yet.
     */
    class IntervalAccumulator {
        var lastTsMs: Long = -1
        var sumMs: Long = 0
        var count: Long = 0
        var lastIntervalMs: Long = -1
        var maxIntervalMs: Long = -1
        var minIntervalMs: Long = -1

        fun mark(nowMs: Long): Long {
            val prev = lastTsMs
            lastTsMs = nowMs

            // The first mark only sets lastTsMs and returns -1, and a stored timestamp of 0 or
            // less counts as no earlier mark. Example: marks at 1000, 1040 and 1100 return -1, 40
            // and 60, giving count 2, avg 50, min 40 and max 60.
            if (prev <= 0) {
                return -1
            }

            val interval = nowMs - prev
            lastIntervalMs = interval
            sumMs += interval
            count += 1

            // Because -1 means unset, the first real interval becomes both the max and the min.
            if (maxIntervalMs < 0 || interval > maxIntervalMs) {
                maxIntervalMs = interval
            }
            if (minIntervalMs < 0 || interval < minIntervalMs) {
                minIntervalMs = interval
            }

            return interval
        }

        @Suppress("unused")
        fun reset() {
            lastTsMs = -1
            sumMs = 0
            count = 0
            lastIntervalMs = -1
            maxIntervalMs = -1
            minIntervalMs = -1
        }

        /**
         * The average is 0.0 when count is 0, which avoids dividing by zero before any interval
         * exists.
         */
        fun snapshot(): IntervalStat {
            return IntervalStat(
                count = count,
                lastIntervalMs = lastIntervalMs,
                avgIntervalMs = if (count == 0L) 0.0 else sumMs.toDouble() / count.toDouble(),
                maxIntervalMs = maxIntervalMs,
                minIntervalMs = minIntervalMs,
            )
        }
    }


    var remainSampleLengthAtStop: Int = 0

    /**
     * Keeps one timestamp per type, so marking a type again replaces the earlier value.
     */
    private val timestampMap = ConcurrentHashMap<RealtimeASRPerfTimeStampType, Long>()

    /**
     * These counters are incremented by callers, and the event builder only reads them.
     */
    val sendMessageCount: AtomicLong = AtomicLong(0)
    val sendMessageGetRespSuccCount: AtomicLong = AtomicLong(0)
    val sendMessageGetRespFailedCount: AtomicLong = AtomicLong(0)
    val messageTaskQueueFullCount: AtomicLong = AtomicLong(0)
    /**
     * The count and the sum in ms together give avgSendMessageToGetRespCost.
     */
    val sendMessageToGetRespCostCount: AtomicLong = AtomicLong(0)
    val sendMessageToGetRespCostSum: AtomicLong = AtomicLong(0) // 单位ms

    private val intervalMap = ConcurrentHashMap<RealtimeASRPerfIntervalType, IntervalAccumulator>()


    /**
     * The default is wall-clock ms, while markInterval uses elapsedRealtime, so timestamps and
     * intervals come from different clocks.
     */
    fun markTimeStamp(
        type: RealtimeASRPerfTimeStampType,
        timestamp: Long = System.currentTimeMillis()
    ) {
        timestampMap[type] = timestamp
    }

    fun getTimeStamp(type: RealtimeASRPerfTimeStampType): Long? {
        return timestampMap[type]
    }

    /**
     * Returns -1 if either timestamp is missing. Example: a start of 1000 and an end of 1350 give
     * 350, and an end marked before its start gives a negative value.
     */
    fun getCostTimeBetweenTypes(
        startType: RealtimeASRPerfTimeStampType,
        endType: RealtimeASRPerfTimeStampType
    ): Long {
        val start = getTimeStamp(startType)
        val end = getTimeStamp(endType)

        if (start != null && end != null) {
            return end - start
        } else {
            return -1
        }
    }

    fun markInterval(
        key: RealtimeASRPerfIntervalType,
        nowMs: Long = SystemClock.elapsedRealtime()
    ): Long {
        // putIfAbsent makes concurrent first callers share one accumulator, because the caller
        // that loses the race uses the stored one.
        var acc = intervalMap[key]
        if (acc == null) {
            acc = IntervalAccumulator()
            val old = intervalMap.putIfAbsent(key, acc)
            if (old != null) {
                acc = old
            }
        }
        return acc.mark(nowMs)
    }

    /**
     * Returns null if the key has never been marked.
     */
    fun getIntervalStat(key: RealtimeASRPerfIntervalType): IntervalStat? {
        return intervalMap[key]?.snapshot()
    }

    /**
     * Example: a sum of 900 ms over 3 responses gives 300.0, and it is 0.0 while the count is 0.
     */
    val avgSendMessageToGetRespCost: Double
        get() {
            val count = sendMessageToGetRespCostCount.get()
            return if (count == 0L) 0.0 else sendMessageToGetRespCostSum.get()
                .toDouble() / count.toDouble()
        }

    // region 业务指标
    fun metricRecorderFirstAudio(): Long {
        return getCostTimeBetweenTypes(
            RealtimeASRPerfTimeStampType.TS_RECORDER_START, // 录音机启动
            RealtimeASRPerfTimeStampType.TS_RECORDER_GET_FIRST_AUDIO // 录音机首次编码
        )
    }

    @Suppress("unused")
    fun metricDatasourceFirstAudio(): Long {
        return getCostTimeBetweenTypes(
            RealtimeASRPerfTimeStampType.TS_DATASOURCE_START, // 数据源激活
            RealtimeASRPerfTimeStampType.TS_DATASOURCE_GET_FIRST_AUDIO // 数据源第一包音频
        )
    }

    /**
     * TTFF runs from the stop call to the final result, and TTFR runs from the start call to the
     * first result.
     */
    fun metricE2ETTFF(): Long {
        return getCostTimeBetweenTypes(
            RealtimeASRPerfTimeStampType.TS_CLIENT_STOP_BEGIN, // stop 调用
            RealtimeASRPerfTimeStampType.TS_CLIENT_PUSH_GET_FINAL_ASR_RESULT // 收到最终结果
        )
    }

    fun metricE2ETTFR(): Long {
        return getCostTimeBetweenTypes(
            RealtimeASRPerfTimeStampType.TS_CLIENT_START_BEGIN, // start 调用
            RealtimeASRPerfTimeStampType.TS_CLIENT_PUSH_GET_FIRST_ASR_RESULT // 收到首次结果
        )

    }

    fun metricE2ETTFA(): Long {
        return getCostTimeBetweenTypes(
            RealtimeASRPerfTimeStampType.TS_CLIENT_START_BEGIN,
            RealtimeASRPerfTimeStampType.TS_CLIENT_SEND_FIRST_AUDIO
        )
    }

    fun metricE2EStart(): Long {
        return getCostTimeBetweenTypes(
            RealtimeASRPerfTimeStampType.TS_CLIENT_START_BEGIN, // start 调用
            RealtimeASRPerfTimeStampType.TS_CLIENT_START_END // start 执行完成
        )
    }

    fun metricE2EStop(): Long {
        return getCostTimeBetweenTypes(
            RealtimeASRPerfTimeStampType.TS_CLIENT_STOP_BEGIN, // stop 调用
            RealtimeASRPerfTimeStampType.TS_CLIENT_STOP_END // stop 执行完成
        )
    }

    fun metricE2EFinal(): Long {
        return getCostTimeBetweenTypes(
            RealtimeASRPerfTimeStampType.TS_CLIENT_START_BEGIN, // start 调用
            RealtimeASRPerfTimeStampType.TS_CLIENT_PUSH_GET_FINAL_ASR_RESULT
        )
    }

    fun metricCallbackNotifySucc(): Long {
        return getCostTimeBetweenTypes(
            RealtimeASRPerfTimeStampType.TS_CLIENT_NOTIFY_ASR_RESULT_START,
            RealtimeASRPerfTimeStampType.TS_CLIENT_NOTIFY_ASR_RESULT_END
        )
    }
    // endregion


    @Suppress("unused")
    fun createAPMEventBuilder(eventName: String): TrackerEventDetail.Builder {
        // Only the send-message interval is reported. If it was never marked, its avg, min and max
        // fall back to 0. After one mark, count is 0 and min and max stay -1.
        val interval = getIntervalStat(RealtimeASRPerfIntervalType.INTERVAL_SEND_MESSAGE)
        // The sample rate is 1.0, and each metric reads the current timestamps, so missing pairs
        // appear as -1.
        return TrackerEventDetail.Builder
            .newBuilder()
            .withEventName(eventName)
            .withEventSample(1.0)
            // Base info
            .withData("session_id", sessionId)
            .withData("service_id", serviceId)
            .withData("slice_duration_ms", sliceDurationMs)
            // E2E
            .withData("e2e_start_ms", metricE2EStart())
            .withData("e2e_ttfa_ms", metricE2ETTFA())
            .withData("e2e_ttfr_ms", metricE2ETTFR())
            .withData("e2e_final_ms", metricE2EFinal())
            .withData("e2e_ttff_ms", metricE2ETTFF())
            .withData("recorder_first_audio_ms", metricRecorderFirstAudio())
            .withData("datasource_first_audio_ms", metricDatasourceFirstAudio())
            .withData("callback_notify_succ_ms", metricCallbackNotifySucc())
            // Usage
            .withData("e2e_stop_ms", metricE2EStop())
            .withData("send_message_count", sendMessageCount.get())
            .withData("send_message_interval_avg_ms", interval?.avgIntervalMs ?: 0.0)
            .withData("send_message_interval_min_ms", interval?.minIntervalMs ?: 0L)
            .withData("send_message_interval_max_ms", interval?.maxIntervalMs ?: 0L)
            .withData("send_message_get_resp_succ_count", sendMessageGetRespSuccCount.get())
            .withData("send_message_get_resp_failed_count", sendMessageGetRespFailedCount.get())
            .withData("message_task_queue_full_count", messageTaskQueueFullCount.get())
            .withData("send_message_to_get_resp_cost_avg_ms", this@RealtimeASRPerfTrackHelper.avgSendMessageToGetRespCost)
            .withData("remain_sample_length_at_stop", remainSampleLengthAtStop)

    }

    @Suppress("unused")
    fun createAPMEventBuilder(
        eventName: String,
        audioSourcePerf: REAudioSourcePerfSnapshot?
    ): TrackerEventDetail.Builder {
        // The base event is always built, and the native recorder fields are added only when a
        // snapshot is given.
        val builder = createAPMEventBuilder(eventName)
        if (audioSourcePerf != null) {
            builder.withData("native_recorder_start_cost_ms", audioSourcePerf.nativeRecorderStartCostMs)
            builder.withData("native_recorder_start_to_get_first_audio_cost_ms", audioSourcePerf.nativeRecorderStartToGetFirstAudioCostMs)
            builder.withData("recorder_preset", audioSourcePerf.nativeRecorderPreset)
            builder.withData("native_recorder_start_count", audioSourcePerf.nativeRecorderGlobalStartCount)
        }
        return builder
    }
}

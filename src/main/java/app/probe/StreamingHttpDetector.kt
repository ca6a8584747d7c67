/*
 * Keeps enough samples in the STREAMING_HTTP rule's buffer by sending active GET probes to
 * config.probeUrl. When the config allows it, construction schedules a repeating task that probes
 * whenever canProbe() agrees. If the buffer holds fewer samples than minScoreCount, runProbes
 * sends a parallel batch and blocks until the batch completes. Otherwise it sends a single
 * background probe when the rule has gone quiet for longer than the interval. The probing flag
 * stops a new batch from starting while one is running, and every probe carries a ProbeTag and a
 * RequestTag.
 */
package app.probe

import android.os.SystemClock
import config.StreamingHttpConfig
import okhttp3.OkHttpClient
import okhttp3.Request
import app.concurrent.pool.ThreadPools
import registry.CacheRegistry
import app.rules.DefaultRule
import app.rules.ScheduledRule
import tag.RequestTag
import java.util.concurrent.TimeUnit

class StreamingHttpDetector(private val config: StreamingHttpConfig) :
    com.facebook.imagepipeline.producers.c(4) {

    private var probing: Boolean = false

    /**
     * Scheduling happens in init, so each instance starts its own schedule, with delay and
     * interval in seconds. A disabled config, or an invalid interval or delay, means nothing is
     * scheduled.
     */
    init {
        if (config.enable) {
            if (config.interval > 0 && config.delay >= 0) {
                ThreadPools.scheduledPool.scheduleWithFixedDelay(
                    Runnable { if (canProbe()) runProbes() },
                    config.delay,
                    config.interval,
                    TimeUnit.SECONDS
                )
            }
        }
    }

    // 开启、计数大于0且当前未在探测时才可探测
    fun canProbe(): Boolean {
        if (!config.enable) return false
        if (CacheRegistry.activeCount.get() <= 0) return false
        return !probing
    }

    // 执行主动空探
    fun runProbes() {
        val probeRule =
            CacheRegistry.rules[DefaultRule.STREAMING_HTTP.key] as ScheduledRule? ?: return

        val minCount = config.minScoreCount //计算指标的最小次数
        val curCount = probeRule.buffer.value.let { synchronized(it) { it.samples().size } }
        // The size is read again under the buffer's lock, so it can differ from curCount. For
        // example, minScoreCount 10, 4 samples and maxConcurrentCount 3 give a difference of 6,
        // which is capped to 3 probes.
        val diffCount = config.minScoreCount - probeRule.buffer.value.let { synchronized(it) { it.samples().size } }
        val debugMessage = { "StreamingHttpDetector minCount：$minCount curCount:$curCount diffCount:$diffCount" }
        if (diffCount > config.maxConcurrentCount) {
            config.maxConcurrentCount
        } else {
            diffCount
        }.let {
            if (it > 0) {
                // The flag stays true across the blocking runAllAndWait call, which is what makes
                // canProbe refuse overlapping batches.
                probing = true
                val tasks = (0 until it).map {
                    SyncHttpProbeTask(config.probeUrl)
                }
                ThreadPools.runAllAndWait(
                    *tasks.toTypedArray()
                )
                probing = false
            } else if (SystemClock.elapsedRealtime() - probeRule.lastTick > config.interval * 1000
            ) {
                ThreadPools.cachedThreadPool.execute(SyncHttpProbeTask(config.probeUrl))
            }
        }
    }

    /**
     * Probe Task
     */
    private class SyncHttpProbeTask(
        private val url: String
    ) : Runnable {
        override fun run() {
            try {
                // Each probe builds its own OkHttpClient and closes the response after the call.
                // Any exception is caught, so a failure stops only that one probe.
                val response = OkHttpClient().newBuilder().build().newCall(
                    Request.Builder().url(url)
                        .header("User-Agent", "sampleapp/speedtest")
                        .tag(ProbeTag::class.java, ProbeTag())
                        .tag(RequestTag::class.java, RequestTag())
                        .build()
                ).execute()
                val debugMessage = {
                    "StreamingHttpDetector SyncHttpProbeTask ${response.body?.string()}"
                }
                response.close()
            } catch (e: Exception) {
                val debugMessage = {
                    "StreamingHttpDetector SyncHttpProbeTask $e"
                }
            }
        }
    }

    /**
     * This private marker type is used as a request tag key, so probe requests can be told apart
     * by their tag.
     */
    private class ProbeTag
}

/*
 * Keeps enough HTTP samples while the app is streaming. A fixed-delay schedule starts in the
 * constructor, and each run compares the quick-response rule's sample count with a configured
 * minimum. When short, it runs a batch of blocking probe requests. When full but idle, it sends a
 * single probe. The running flag and enable() keep scheduled runs from overlapping a batch in
 * progress.
 */
package com.lorvodex.net.nqev2.detector

import android.os.SystemClock
import com.lorvodex.net.XYNetworkToolkit
import com.lorvodex.net.nqev2.NQEManager
import com.lorvodex.net.nqev2.core.QuickResponseAllAroundRule
import com.lorvodex.net.nqev2.entities.HttpDetectorConfig
import com.lorvodex.net.utils.ConcurrentUtil
import com.lorvodex.net.utils.XYNTLogger
import com.lorvodex.xhs.net.trace.XhsNetOkhttpTracker
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * http 持续探测
 */
class StreamingHttpDetector @JvmOverloads constructor(
        val config: HttpDetectorConfig = HttpDetectorConfig()
) : Detector() {
    init {
        // The schedule is created only once, at construction. With the feature disabled, a
        // non-positive interval or a negative delay, no periodic run exists.
        if (config.enable && config.interval > 0 && config.delay >= 0) {
            ConcurrentUtil.schedules.scheduleWithFixedDelay(::detect, config.delay, config.interval, TimeUnit.SECONDS)
        }
    }

    private var running = false

    override fun enable(): Boolean {
        if (!config.enable) {
            return false
        }
        if (!NQEManager.isAPPStreaming()) {
            return false
        }
        // Rejects runs while a blocking batch from an earlier run is still active.
        return !running
    }

    override fun detectAction() {
        // Returns quietly when the rule has no ID or its queue is not registered.
        val queue = NQEManager.getRule(QuickResponseAllAroundRule.ruleID ?: return) ?: return

        val minCount = config.minScoreCount
        val curCount = queue.dataSize()
        val diffCount = (config.minScoreCount - queue.dataSize()).toLong()

        XYNTLogger.nqeDebugLog { "StreamingHttpDetector minCount：$minCount curCount:$curCount diffCount:$diffCount" }
        // The shortfall is capped by the concurrency limit. With minScoreCount 10, 4 samples and
        // maxConcurrentCount 3, diff is 6 and 3 probes run. A negative diff goes to the else
        // branch.
        val detectCount = diffCount.coerceAtMost(config.maxConcurrentCount.toLong())
        when {
            detectCount > 0 -> {
                // 如果组件缺少的 http 样本大于0，启动httpProbeTask补足评分
                running = true
                val task = Array(detectCount.toInt()) {
                    SyncHttpProbeTask(config.probeUrl)
                }
                // Blocks this scheduled thread until the batch ends. Only then is running cleared.
                ConcurrentUtil.batchRunWithBlock(*task)
                running = false
            }
            else -> {
                // 数据足够，判断这xx时间内无数据流，尝试探测一下
                if (SystemClock.elapsedRealtime() - queue.lastAddDataTime > config.interval * 1000) {
                    // interval is in seconds, so it is scaled to compare with the elapsedRealtime
                    // gap in ms.
                    ConcurrentUtil.execute(SyncHttpProbeTask(config.probeUrl))
                }
            }
        }
    }

    class SyncHttpProbeTask(val probeUrl: String) : Runnable {
        override fun run() {
            try {
                val task = client()
                // The two tags let OkHttp interceptors tell probe traffic from app traffic by tag
                // class.
                val call = task.newCall(Request.Builder()
                        .url(probeUrl)
                        .header("User-Agent", "xhs/speedtest")
                        .tag(StreamHttpDetectorTag::class.java, StreamHttpDetectorTag())
                        .tag(XhsNetOkhttpTracker::class.java, XhsNetOkhttpTracker())
                        .build())
                // A synchronous call. use closes the response after the body is read for logging.
                call.execute().use {
                    XYNTLogger.nqeDebugLog { "StreamingHttpDetector SyncHttpProbeTask ${it.body?.string()}" }
                }
            } catch (tr: Exception) {
                XYNTLogger.nqeDebugLog { "StreamingHttpDetector SyncHttpProbeTask $tr" }
            }
        }
    }

    companion object {
        private fun client(): OkHttpClient {
            // Falls back to a default client when the toolkit returns null.
            return XYNetworkToolkit.obtainOkHttpClient(1)
                    ?: OkHttpClient().newBuilder().build()
        }
    }

    /**
     * An empty marker type that serves both as the request tag key and as its value.
     */
    class StreamHttpDetectorTag
}

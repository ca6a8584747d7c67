/*
 * Turns each (downloaded, total) byte callback into a Downloading progress snapshot for one
 * in-flight entry, and throttles debug logging to steps of about ten percent. The last logged
 * percent lives in a caller-supplied IntRef, so that threshold is shared, mutable state across
 * every invocation of this reporter.
 */
package com.soltarex.somo.feature.mindfulness.h5

import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessH5Manifest
import kotlin.jvm.internal.Ref

/**
 * 下载进度回调 —— 每次收到（已下载字节, 总字节）时调一次。
 *
 * 行为：
 *  1. 走 [MindfulnessH5PackageManager.notifyProgress] 把进度快照推给 [inFlightJob]。
 *  2. 百分比每跨过 10%（或到 100%）才打一次日志，用 [lastReportedPercent] 的 `IntRef`
 *     记录上次打印的百分比。
 */
internal class DownloadProgressReporter(
    private val packageManager: MindfulnessH5PackageManager,
    private val inFlightJob: H5ListenerRegistry,
    private val lastReportedPercent: Ref.IntRef,
    private val manifest: MindfulnessH5Manifest,
) : (Long, Long) -> Unit {
    override fun invoke(downloaded: Long, total: Long) {
        // When total is zero or negative the size is unknown, so the ratio falls back to 0.0
        // rather than dividing by zero.
        val ratio = if (total > 0) downloaded.toDouble() / total.toDouble() else 0.0
        packageManager.notifyProgress(
            inFlightJob,
            MindfulnessH5PackageProgress(
                PackageStage.Downloading,
                ratio.coerceIn(0.0, 1.0),
                downloaded,
                total,
            ),
        )
        if (total > 0) {
            // Truncates rather than rounds: 299 of 1000 bytes gives 29.
            val percent = (ratio * 100).toInt()
            // If the last logged value is 20, then 29 is skipped and 30 logs and stores 30; 100
            // always logs, even right after 95.
            if (percent >= lastReportedPercent.element + 10 || percent == 100) {
                lastReportedPercent.element = percent
                SomoLog.d(
                    "MDF/H5PkgMgr",
                    buildString {
                        append("[download] version=")
                        append(manifest.version)
                        append(" ")
                        append(downloaded)
                        append("/")
                        append(total)
                        append(" (")
                        append(percent)
                        append("%)")
                    },
                )
            }
        }
    }
}

/*
 * Builds and runs one synchronous probe request for the URL of the call held by the tracker. Jobs
 * come from up to three sources in a fixed order: the strategy result, the config's base jobs, and
 * the local fast jobs when the strategy asks for them. Only the first job with each tag is kept.
 * Copied jobs with no target get the full URL (HTTP) or its host (other probe types). The probe
 * result is returned only when the analysis outline is not one of the three "Unknown" values;
 * otherwise only the outline is returned.
 */
package com.lorvodex.net.awareness.task

import com.lorvodex.net.XYNetworkToolkit
import com.lorvodex.net.awareness.entities.AutoProbeConfig
import com.lorvodex.net.awareness.entities.StrategyResult
import com.lorvodex.net.awareness.entities.SubTaskResult
import com.lorvodex.net.probe.ProbeService
import com.lorvodex.net.probe.ProbeType
import com.lorvodex.net.probe.entities.Content
import com.lorvodex.net.probe.entities.ProbeInfo
import com.lorvodex.net.probe.entities.Request
import com.lorvodex.net.probe.entities.Response
import com.lorvodex.skynet.tracker.SkynetXhsNetOkhttpTracker
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * The config decides whether the task runs at all, and its content supplies the base jobs and the
 * options for every request this task builds.
 */
class AutoProbeAwarenessTask(private val autoProbeConfig: AutoProbeConfig) : IAwarenessTask() {

    override fun taskID(): String {
        return "AutoProbeAwarenessTask"
    }

    override fun action(
        tracker: SkynetXhsNetOkhttpTracker,
        strategyResult: StrategyResult?
    ): SubTaskResult<Response> {
        // A disabled config returns an empty SubTaskResult, so no URL parsing or probing happens.
        if (!autoProbeConfig.enable) {
            return SubTaskResult()
        }
        val url = tracker.url
        // A URL that cannot be parsed ends the task with the exception wrapped in the result, so
        // it is not thrown up to doTask.
        val httpUrl = try {
            url.toHttpUrl()
        } catch (e: Exception) {
            return SubTaskResult(e)
        }
        val host = httpUrl.host
        val basicContent = autoProbeConfig.content
        val strategyContent = strategyResult?.content

        // Jobs without a tag, or with a tag already taken, are skipped
        val processedTags = mutableSetOf<String>()
        // Filling order sets priority: strategy jobs, then config jobs, then local fast jobs. If a
        // strategy job and a config job share a tag, only the strategy job is kept.
        val combinedProbeInfoList = mutableListOf<ProbeInfo>()

        strategyContent?.jobs?.filter { probeInfo ->
            probeInfo.tag?.let { tag ->
                if (tag in processedTags) {
                    false
                } else {
                    processedTags.add(tag)
                    true
                }
            } ?: false
        }?.let {
            combinedProbeInfoList.addAll(it)
        }

        // Config jobs are added after strategy jobs, so a config job whose tag a strategy job
        // already claimed is dropped.
        basicContent.jobs.filter { probeInfo ->
            probeInfo.tag?.let { tag ->
                if (tag in processedTags) {
                    false
                } else {
                    processedTags.add(tag)
                    true
                }
            } ?: false
        }.let {
            combinedProbeInfoList.addAll(it)
        }

        // Local fast jobs are added only when the strategy sets addLocalJob; a null strategy or a
        // null job factory adds none.
        if (strategyResult?.addLocalJob == true) {
            XYNetworkToolkit.mNetProbeJobFactory?.createFastProbeJobs()?.filter { probeInfo ->
                probeInfo.tag?.let { tag ->
                    if (tag in processedTags) {
                        false
                    } else {
                        processedTags.add(tag)
                        true
                    }
                } ?: false
            }?.let { combinedProbeInfoList.addAll(it) }
        }

        // Jobs are copied, so a filled target never stays in the config's jobs for a later run.
        combinedProbeInfoList.replaceAll { it.copy() }
        combinedProbeInfoList.forEach {
            // Only null or empty targets are filled. A job whose name matches none of the five
            // probe types keeps its empty target.
            if (it.target.isNullOrEmpty()) {
                when (it.name) {
                    ProbeType.HTTP_PROBE.type -> {
                        it.target = url
                    }

                    ProbeType.DNS_PROBE.type -> {
                        it.target = host
                    }

                    ProbeType.TCP_PROBE.type -> {
                        it.target = host
                    }

                    ProbeType.PING_PROBE.type -> {
                        it.target = host
                    }

                    ProbeType.TRACEROUTE_PROBE.type -> {
                        it.target = host
                    }
                }
            }
        }
        // The merged jobs always run with the config's options, even when a strategy supplied
        // jobs.
        val content = Content(combinedProbeInfoList, basicContent.options)
        val probeRequest = Request(content = content, traceId = taskID())
        val probeResult = ProbeService.executeSync(probeRequest)
        // A null analysis controller is treated the same as an "Unknown" outline.
        val analysisOutLine = probeResult.autoAnalysisCtrl()?.analysisOutLine ?: "Unknown"
        // Any of the three "Unknown" outlines returns just the outline. Any other outline returns
        // the outline together with the full probe result.
        if (!analysisOutLine.equals("Unknown") && !analysisOutLine.equals("Unknown(Empty)") && !analysisOutLine.equals("Unknown(Zero Hit)")) {
            return SubTaskResult(probeResult, analysisOutLine)
        } else {
            return SubTaskResult(analysisOutLine)
        }
    }
}

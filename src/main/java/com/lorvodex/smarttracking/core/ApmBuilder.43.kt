package com.lorvodex.smarttracking.core

import proto.ApmClient
import apm.proto.InfraIosInfraStorageUsageReport
import apm.proto.InfraIosInfraStorageUsageReportBuilder
import apm.proto.InfraIosLaunchItemDuration
import apm.proto.InfraIosLaunchItemDurationBuilder
import apm.proto.InfraIosMainBlock
import apm.proto.InfraIosMainBlockBuilder
import apm.proto.InfraIosReadSampleRate
import apm.proto.InfraIosReadSampleRateBuilder
import apm.proto.InfraIosSamplerateTestTwo
import apm.proto.InfraIosSamplerateTestTwoBuilder
import apm.proto.InfraLastExitReason
import apm.proto.InfraLastExitReasonBuilder
import apm.proto.InfraLaunchAppApm
import apm.proto.InfraLaunchAppApmBuilder
import apm.proto.InfraLongTaskReport
import apm.proto.InfraLongTaskReportBuilder
import apm.proto.InfraLonglinkTaskTracker
import apm.proto.InfraLonglinkTaskTrackerBuilder
import apm.proto.InfraLottiePlayStatus
import apm.proto.InfraLottiePlayStatusBuilder
import apm.proto.InfraMgActionMonitor
import apm.proto.InfraMgActionMonitorBuilder
import apm.proto.InfraMobileIpv4First
import apm.proto.InfraMobileIpv4FirstBuilder
import apm.proto.InfraMobileNetworkToast
import apm.proto.InfraMobileNetworkToastBuilder
import apm.proto.InfraMobileSkynetImageAutoProbe
import apm.proto.InfraMobileSkynetImageAutoProbeBuilder
import apm.proto.InfraMpCommonCatchException
import apm.proto.InfraMpCommonCatchExceptionBuilder
import apm.proto.InfraMpDomainLookupCostTime
import apm.proto.InfraMpDomainLookupCostTimeBuilder
import apm.proto.InfraMpGlobalPreload
import apm.proto.InfraMpGlobalPreloadBuilder
import apm.proto.InfraMpLaunchErrorPage
import apm.proto.InfraMpLaunchErrorPageBuilder
import apm.proto.InfraMpNetworkMetrics
import apm.proto.InfraMpNetworkMetricsBuilder
import apm.proto.InfraMpPageLcp
import apm.proto.InfraMpPageLcpBuilder
import apm.proto.InfraMpPreloadConfigRequest
import apm.proto.InfraMpPreloadConfigRequestBuilder
import apm.proto.InfraMpPreloadHitRequest
import apm.proto.InfraMpPreloadHitRequestBuilder
import apm.proto.InfraMpPreloadInterceptRequest
import apm.proto.InfraMpPreloadInterceptRequestBuilder
import apm.proto.InfraOomHprofDump
import apm.proto.InfraOomHprofDumpBuilder
import apm.proto.InfraPatchDld
import apm.proto.InfraPatchDldBuilder
import apm.proto.InfraPatchInit
import apm.proto.InfraPatchInitBuilder
import apm.proto.ReadingBuilder
import apm.proto.StringRecord

// Builds the APM client message. Each setter takes a configuration block for one
// infrastructure message, applies it to that message's builder, and copies the built
// result into the client builder.
class ApmBuilder {

    /**
     * Starts from the default client, so any message whose setter is never called keeps its
     * default value in the client.
     */
    private val apmClientBuilder = ApmClient.DEFAULT_INSTANCE.toBuilder()

        /**
         * Cached per message so repeated calls keep building on the same fields. It is null until
         * the first call below, and nothing in this class resets it afterwards.
         */
        private var infraIosInfraStorageUsageReportBuilder: InfraIosInfraStorageUsageReportBuilder? = null

        /**
         * Calling this more than once merges rather than replaces. The second block runs on the
         * builder the first one left, so fields it does not touch keep their earlier values and
         * fields it does set overwrite them. Every other setter here follows the same rule.
         */
        fun withInfraIosInfraStorageUsageReport(block: InfraIosInfraStorageUsageReportBuilder.() -> Unit): ApmBuilder {
            // The field is assigned only after apply returns. If the block throws on the first
            // call, the field stays null and nothing is kept. On a later call the block works on
            // the cached builder itself, so any changes made before the throw stay there but reach
            // the client only on the next call that completes.
            infraIosInfraStorageUsageReportBuilder = (infraIosInfraStorageUsageReportBuilder ?: InfraIosInfraStorageUsageReport.DEFAULT_INSTANCE.toBuilder()).apply(block)
            // The field is non-null here because the line above just assigned it. The client holds
            // what build() returns at this moment. A change from a later call reaches the client
            // only through that call's own set.
            apmClientBuilder.setInfraIosInfraStorageUsageReport(infraIosInfraStorageUsageReportBuilder!!.build())
            // Returning the same instance lets several messages be set in one chain. Each setter
            // touches only its own client field and its own cached builder.
            return this
        }

        /**
         * Follows the same accumulate-then-set rules as the storage usage report setter above.
         */
        private var infraIosLaunchItemDurationBuilder: InfraIosLaunchItemDurationBuilder? = null

        fun withInfraIosLaunchItemDuration(block: InfraIosLaunchItemDurationBuilder.() -> Unit): ApmBuilder {
            // An empty block still reaches the client setter below. On a first call, the client
            // field is therefore set to a message built from the default instance with no changes.
            infraIosLaunchItemDurationBuilder = (infraIosLaunchItemDurationBuilder ?: InfraIosLaunchItemDuration.DEFAULT_INSTANCE.toBuilder()).apply(block)
            // The message built here replaces whatever an earlier call put into this client field.
            apmClientBuilder.setInfraIosLaunchItemDuration(infraIosLaunchItemDurationBuilder!!.build())
            return this
        }

        /**
         * Follows the same accumulate-then-set rules as the setters above. A failing block leaves
         * earlier values in this cached builder.
         */
        private var infraIosMainBlockBuilder: InfraIosMainBlockBuilder? = null

        fun withInfraIosMainBlock(block: InfraIosMainBlockBuilder.() -> Unit): ApmBuilder {
            // Using ?: means DEFAULT_INSTANCE.toBuilder() runs only on the first call. Later calls
            // reuse the cached builder.
            infraIosMainBlockBuilder = (infraIosMainBlockBuilder ?: InfraIosMainBlock.DEFAULT_INSTANCE.toBuilder()).apply(block)
            apmClientBuilder.setInfraIosMainBlock(infraIosMainBlockBuilder!!.build())
            return this
        }

        private var infraIosReadSampleRateBuilder: InfraIosReadSampleRateBuilder? = null

        fun withInfraIosReadSampleRate(block: InfraIosReadSampleRateBuilder.() -> Unit): ApmBuilder {
            infraIosReadSampleRateBuilder = (infraIosReadSampleRateBuilder ?: InfraIosReadSampleRate.DEFAULT_INSTANCE.toBuilder()).apply(block)
            apmClientBuilder.setInfraIosReadSampleRate(infraIosReadSampleRateBuilder!!.build())
            return this
        }

        private var infraIosSamplerateTestTwoBuilder: InfraIosSamplerateTestTwoBuilder? = null

        fun withInfraIosSamplerateTestTwo(block: InfraIosSamplerateTestTwoBuilder.() -> Unit): ApmBuilder {
            infraIosSamplerateTestTwoBuilder = (infraIosSamplerateTestTwoBuilder ?: InfraIosSamplerateTestTwo.DEFAULT_INSTANCE.toBuilder()).apply(block)
            apmClientBuilder.setInfraIosSamplerateTestTwo(infraIosSamplerateTestTwoBuilder!!.build())
            return this
        }

        /**
         * Follows the same accumulate-then-set rules. Calls for other messages never read or
         * change this builder.
         */
        private var infraLastExitReasonBuilder: InfraLastExitReasonBuilder? = null

        fun withInfraLastExitReason(block: InfraLastExitReasonBuilder.() -> Unit): ApmBuilder {
            // Fields set by an earlier block persist here even if the block in this call sets
            // nothing.
            infraLastExitReasonBuilder = (infraLastExitReasonBuilder ?: InfraLastExitReason.DEFAULT_INSTANCE.toBuilder()).apply(block)
            apmClientBuilder.setInfraLastExitReason(infraLastExitReasonBuilder!!.build())
            return this
        }

        /**
         * Follows the same accumulate-then-set rules as the other setters.
         */
        private var infraLaunchAppApmBuilder: InfraLaunchAppApmBuilder? = null

        fun withInfraLaunchAppApm(block: InfraLaunchAppApmBuilder.() -> Unit): ApmBuilder {
            infraLaunchAppApmBuilder = (infraLaunchAppApmBuilder ?: InfraLaunchAppApm.DEFAULT_INSTANCE.toBuilder()).apply(block)
            apmClientBuilder.setInfraLaunchAppApm(infraLaunchAppApmBuilder!!.build())
            return this
        }

        private var infraLongTaskReportBuilder: InfraLongTaskReportBuilder? = null

        fun withInfraLongTaskReport(block: InfraLongTaskReportBuilder.() -> Unit): ApmBuilder {
            infraLongTaskReportBuilder = (infraLongTaskReportBuilder ?: InfraLongTaskReport.DEFAULT_INSTANCE.toBuilder()).apply(block)
            apmClientBuilder.setInfraLongTaskReport(infraLongTaskReportBuilder!!.build())
            return this
        }

        private var infraLonglinkTaskTrackerBuilder: InfraLonglinkTaskTrackerBuilder? = null

        fun withInfraLonglinkTaskTracker(block: InfraLonglinkTaskTrackerBuilder.() -> Unit): ApmBuilder {
            infraLonglinkTaskTrackerBuilder = (infraLonglinkTaskTrackerBuilder ?: InfraLonglinkTaskTracker.DEFAULT_INSTANCE.toBuilder()).apply(block)
            apmClientBuilder.setInfraLonglinkTaskTracker(infraLonglinkTaskTrackerBuilder!!.build())
            return this
        }

        private var infraLottiePlayStatusBuilder: InfraLottiePlayStatusBuilder? = null

        fun withInfraLottiePlayStatus(block: InfraLottiePlayStatusBuilder.() -> Unit): ApmBuilder {
            infraLottiePlayStatusBuilder = (infraLottiePlayStatusBuilder ?: InfraLottiePlayStatus.DEFAULT_INSTANCE.toBuilder()).apply(block)
            apmClientBuilder.setInfraLottiePlayStatus(infraLottiePlayStatusBuilder!!.build())
            return this
        }

        private var infraMgActionMonitorBuilder: InfraMgActionMonitorBuilder? = null

        fun withInfraMgActionMonitor(block: InfraMgActionMonitorBuilder.() -> Unit): ApmBuilder {
            infraMgActionMonitorBuilder = (infraMgActionMonitorBuilder ?: InfraMgActionMonitor.DEFAULT_INSTANCE.toBuilder()).apply(block)
            apmClientBuilder.setInfraMgActionMonitor(infraMgActionMonitorBuilder!!.build())
            return this
        }

        /**
         * Follows the same accumulate-then-set rules. Only the last successful call decides what
         * the client holds for this field.
         */
        private var infraMobileIpv4FirstBuilder: InfraMobileIpv4FirstBuilder? = null

        fun withInfraMobileIpv4First(block: InfraMobileIpv4FirstBuilder.() -> Unit): ApmBuilder {
            infraMobileIpv4FirstBuilder = (infraMobileIpv4FirstBuilder ?: InfraMobileIpv4First.DEFAULT_INSTANCE.toBuilder()).apply(block)
            apmClientBuilder.setInfraMobileIpv4First(infraMobileIpv4FirstBuilder!!.build())
            return this
        }

        private var infraMobileNetworkToastBuilder: InfraMobileNetworkToastBuilder? = null

        fun withInfraMobileNetworkToast(block: InfraMobileNetworkToastBuilder.() -> Unit): ApmBuilder {
            infraMobileNetworkToastBuilder = (infraMobileNetworkToastBuilder ?: InfraMobileNetworkToast.DEFAULT_INSTANCE.toBuilder()).apply(block)
            apmClientBuilder.setInfraMobileNetworkToast(infraMobileNetworkToastBuilder!!.build())
            return this
        }

        private var infraMobileSkynetImageAutoProbeBuilder: InfraMobileSkynetImageAutoProbeBuilder? = null

        fun withInfraMobileSkynetImageAutoProbe(block: InfraMobileSkynetImageAutoProbeBuilder.() -> Unit): ApmBuilder {
            infraMobileSkynetImageAutoProbeBuilder = (infraMobileSkynetImageAutoProbeBuilder ?: InfraMobileSkynetImageAutoProbe.DEFAULT_INSTANCE.toBuilder()).apply(block)
            apmClientBuilder.setInfraMobileSkynetImageAutoProbe(infraMobileSkynetImageAutoProbeBuilder!!.build())
            return this
        }

        /**
         * Follows the same accumulate-then-set rules. Between calls, the cached builder and the
         * client field match only after a call that completes.
         */
        private var infraMpCommonCatchExceptionBuilder: InfraMpCommonCatchExceptionBuilder? = null

        fun withInfraMpCommonCatchException(block: InfraMpCommonCatchExceptionBuilder.() -> Unit): ApmBuilder {
            infraMpCommonCatchExceptionBuilder = (infraMpCommonCatchExceptionBuilder ?: InfraMpCommonCatchException.DEFAULT_INSTANCE.toBuilder()).apply(block)
            apmClientBuilder.setInfraMpCommonCatchException(infraMpCommonCatchExceptionBuilder!!.build())
            return this
        }

        private var infraMpDomainLookupCostTimeBuilder: InfraMpDomainLookupCostTimeBuilder? = null

        fun withInfraMpDomainLookupCostTime(block: InfraMpDomainLookupCostTimeBuilder.() -> Unit): ApmBuilder {
            infraMpDomainLookupCostTimeBuilder = (infraMpDomainLookupCostTimeBuilder ?: InfraMpDomainLookupCostTime.DEFAULT_INSTANCE.toBuilder()).apply(block)
            apmClientBuilder.setInfraMpDomainLookupCostTime(infraMpDomainLookupCostTimeBuilder!!.build())
            return this
        }

        private var infraMpGlobalPreloadBuilder: InfraMpGlobalPreloadBuilder? = null

        fun withInfraMpGlobalPreload(block: InfraMpGlobalPreloadBuilder.() -> Unit): ApmBuilder {
            infraMpGlobalPreloadBuilder = (infraMpGlobalPreloadBuilder ?: InfraMpGlobalPreload.DEFAULT_INSTANCE.toBuilder()).apply(block)
            apmClientBuilder.setInfraMpGlobalPreload(infraMpGlobalPreloadBuilder!!.build())
            return this
        }

        private var infraMpLaunchErrorPageBuilder: InfraMpLaunchErrorPageBuilder? = null

        fun withInfraMpLaunchErrorPage(block: InfraMpLaunchErrorPageBuilder.() -> Unit): ApmBuilder {
            infraMpLaunchErrorPageBuilder = (infraMpLaunchErrorPageBuilder ?: InfraMpLaunchErrorPage.DEFAULT_INSTANCE.toBuilder()).apply(block)
            apmClientBuilder.setInfraMpLaunchErrorPage(infraMpLaunchErrorPageBuilder!!.build())
            return this
        }

        private var infraMpNetworkMetricsBuilder: InfraMpNetworkMetricsBuilder? = null

        fun withInfraMpNetworkMetrics(block: InfraMpNetworkMetricsBuilder.() -> Unit): ApmBuilder {
            infraMpNetworkMetricsBuilder = (infraMpNetworkMetricsBuilder ?: InfraMpNetworkMetrics.DEFAULT_INSTANCE.toBuilder()).apply(block)
            apmClientBuilder.setInfraMpNetworkMetrics(infraMpNetworkMetricsBuilder!!.build())
            return this
        }

        private var infraMpPageLcpBuilder: InfraMpPageLcpBuilder? = null

        fun withInfraMpPageLcp(block: InfraMpPageLcpBuilder.() -> Unit): ApmBuilder {
            infraMpPageLcpBuilder = (infraMpPageLcpBuilder ?: InfraMpPageLcp.DEFAULT_INSTANCE.toBuilder()).apply(block)
            apmClientBuilder.setInfraMpPageLcp(infraMpPageLcpBuilder!!.build())
            return this
        }

        private var infraMpPreloadConfigRequestBuilder: InfraMpPreloadConfigRequestBuilder? = null

        fun withInfraMpPreloadConfigRequest(block: InfraMpPreloadConfigRequestBuilder.() -> Unit): ApmBuilder {
            infraMpPreloadConfigRequestBuilder = (infraMpPreloadConfigRequestBuilder ?: InfraMpPreloadConfigRequest.DEFAULT_INSTANCE.toBuilder()).apply(block)
            apmClientBuilder.setInfraMpPreloadConfigRequest(infraMpPreloadConfigRequestBuilder!!.build())
            return this
        }

        private var infraMpPreloadHitRequestBuilder: InfraMpPreloadHitRequestBuilder? = null

        fun withInfraMpPreloadHitRequest(block: InfraMpPreloadHitRequestBuilder.() -> Unit): ApmBuilder {
            infraMpPreloadHitRequestBuilder = (infraMpPreloadHitRequestBuilder ?: InfraMpPreloadHitRequest.DEFAULT_INSTANCE.toBuilder()).apply(block)
            apmClientBuilder.setInfraMpPreloadHitRequest(infraMpPreloadHitRequestBuilder!!.build())
            return this
        }

        private var infraMpPreloadInterceptRequestBuilder: InfraMpPreloadInterceptRequestBuilder? = null

        fun withInfraMpPreloadInterceptRequest(block: InfraMpPreloadInterceptRequestBuilder.() -> Unit): ApmBuilder {
            infraMpPreloadInterceptRequestBuilder = (infraMpPreloadInterceptRequestBuilder ?: InfraMpPreloadInterceptRequest.DEFAULT_INSTANCE.toBuilder()).apply(block)
            apmClientBuilder.setInfraMpPreloadInterceptRequest(infraMpPreloadInterceptRequestBuilder!!.build())
            return this
        }

        /**
         * Follows the same accumulate-then-set rules as the other setters.
         */
        private var infraOomHprofDumpBuilder: InfraOomHprofDumpBuilder? = null

        fun withInfraOomHprofDump(block: InfraOomHprofDumpBuilder.() -> Unit): ApmBuilder {
            infraOomHprofDumpBuilder = (infraOomHprofDumpBuilder ?: InfraOomHprofDump.DEFAULT_INSTANCE.toBuilder()).apply(block)
            apmClientBuilder.setInfraOomHprofDump(infraOomHprofDumpBuilder!!.build())
            return this
        }

        /**
         * Held as a ReadingBuilder and created from StringRecord's default instance on the first
         * call. After that, calls reuse it like the other cached builders.
         */
        private var infraPageEndPointMonitorBuilder: ReadingBuilder? = null

        fun withInfraPageEndPointMonitor(block: ReadingBuilder.() -> Unit): ApmBuilder {
            infraPageEndPointMonitorBuilder = (infraPageEndPointMonitorBuilder ?: StringRecord.DEFAULT_INSTANCE.toBuilder()).apply(block)
            apmClientBuilder.setInfraPageEndPointMonitor(infraPageEndPointMonitorBuilder!!.build())
            return this
        }

        /**
         * Follows the same accumulate-then-set rules as the other setters.
         */
        private var infraPatchDldBuilder: InfraPatchDldBuilder? = null

        fun withInfraPatchDld(block: InfraPatchDldBuilder.() -> Unit): ApmBuilder {
            infraPatchDldBuilder = (infraPatchDldBuilder ?: InfraPatchDld.DEFAULT_INSTANCE.toBuilder()).apply(block)
            apmClientBuilder.setInfraPatchDld(infraPatchDldBuilder!!.build())
            return this
        }

        /**
         * Follows the same accumulate-then-set rules. This is the last message this class sets.
         */
        private var infraPatchInitBuilder: InfraPatchInitBuilder? = null

        fun withInfraPatchInit(block: InfraPatchInitBuilder.() -> Unit): ApmBuilder {
            infraPatchInitBuilder = (infraPatchInitBuilder ?: InfraPatchInit.DEFAULT_INSTANCE.toBuilder()).apply(block)
            apmClientBuilder.setInfraPatchInit(infraPatchInitBuilder!!.build())
            return this
        }

}

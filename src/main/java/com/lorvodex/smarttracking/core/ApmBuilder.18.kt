package com.lorvodex.smarttracking.core

import apm.HybridRnUpdateBuilder
import apm.InfraDiskSpaceStatBuilder
import apm.proto.InfraMgActionMonitorBuilder
import apm.proto.HybridRnBundleLoadErrorBuilder
import apm.InfraAndroidMpPrefetchNumBuilder
import apm.InfraInfraPreLoadExploreFeedBuilder
import apm.HybridRnLoadFontCostTimeBuilder
import apm.InfraApplicationOnCreateIntentBuilder
import apm.proto.InfraIosMainBlockBuilder
import apm.HybridSwanLaunchBuilder
import apm.InfraH5ErrorDevTrackBuilder
import apm.proto.InfraMobileIpv4FirstBuilder
import apm.proto.HybridRnContainerCostTimeBuilder
import apm.InfraAndroidPullsdkCoverBuilder
import apm.InfraInfraStorageAutoClearBuilder
import apm.HybridRnLoadPageCostTimeBuilder
import apm.InfraBundlePreloadStatisticsBuilder
import apm.proto.InfraIosReadSampleRateBuilder
import apm.HybridWebviewPageBuilder
import apm.InfraH5HotUpdateTimingBuilder
import apm.proto.InfraMobileNetworkToastBuilder
import apm.proto.HybridRnContainerExceptionBuilder
import apm.InfraAndroidPullsdkErrorBuilder
import apm.InfraInfraStorageAutoClearDetailBuilder
import apm.HybridRnOpenNetLinkBuilder
import apm.InfraCptsFpsSampleBuilder
import apm.proto.InfraIosSamplerateTestTwoBuilder
import apm.ImageEditInfoBuilder
import apm.InfraInfraApplicationOnCreateBuilder
import apm.proto.InfraMobileSkynetImageAutoProbeBuilder
import apm.proto.HybridRnFmpCheckInBuilder
import apm.InfraAndroidSystemLogBuilder
import apm.InfraIosBlockSampleBuilder
import apm.HybridRnPageEventBuilder
import apm.InfraCptsLagMonitorBuilder
import apm.proto.InfraLastExitReasonBuilder
import apm.ImageEditStartBuilder
import apm.InfraInfraIosInfraSamplerateTestBuilder
import apm.proto.InfraMpCommonCatchExceptionBuilder
import apm.proto.HybridRnFontDownloadErrorBuilder
import apm.InfraAndroidTbsInitBuilder
import apm.InfraIosHeartbeatWrongStepBuilder
import apm.HybridRnPageFallbackBuilder
import apm.InfraDataPlatformTest2Builder
import apm.proto.InfraLaunchAppApmBuilder
import apm.ImageLoadXErrnoBuilder
import apm.InfraInfraIosLaunchCpuRateBuilder
import apm.proto.InfraMpDomainLookupCostTimeBuilder
import apm.proto.HybridRnFontStateBuilder
import apm.InfraAntiSpamCaptchaBuilder
import apm.InfraIosInfraDiskTotalSizeReportBuilder
import apm.HybridRnPageNotFoundBuilder
import apm.InfraDataPlatformTest3Builder
import apm.proto.InfraLongTaskReportBuilder
import apm.InfraAndroidAbtestSdkMonitorBuilder
import apm.InfraInfraIosRouterBuilder
import apm.proto.InfraMpGlobalPreloadBuilder
import apm.HybridRnInitFontStateBuilder
import apm.InfraAppGreyUpdateApmInfoBuilder
import apm.InfraIosInfraSamplerateBaseBuilder
import apm.HybridRnResourceCostTimeBuilder
import apm.InfraDexOatResultBuilder
import apm.proto.InfraLonglinkTaskTrackerBuilder
import apm.InfraAndroidConfigSdkMonitorBuilder
import apm.InfraInfraLogDirInfoBuilder
import apm.proto.InfraMpLaunchErrorPageBuilder
import apm.HybridRnInstanceCacheBuilder
import apm.InfraAppThreadPoolApmInfoBuilder
import apm.proto.InfraIosInfraStorageUsageReportBuilder
import apm.HybridRnResourceErrorNativeBuilder
import apm.InfraDiskCacheApmInfoBuilder
import apm.proto.InfraLottiePlayStatusBuilder
import apm.InfraAndroidInfraStorageUsageReportBuilder
import apm.InfraInfraMpOpenLinkBuilder
import apm.HybridRnInstanceCacheUsageBuilder
import apm.InfraAppletPreloadWebviewInvalidBuilder
import apm.proto.InfraIosLaunchItemDurationBuilder

/**
 * Holds at most one builder per kind, each in its own nullable field. The constructor takes no
 * arguments and sets nothing, so a new instance has every field null. The class adds no locking or
 * copying: assigning a field replaces any builder stored there before, and the caller passes and
 * receives the same instance.
 */
class ApmBuilder() {

    /**
     * Every field starts as null, and the class itself never fills one in. Readers must handle
     * null for any builder that was not set. Setting a field back to null clears it.
     */
    var hybridRnBundleLoadErrorBuilder: HybridRnBundleLoadErrorBuilder? = null
    var hybridRnContainerCostTimeBuilder: HybridRnContainerCostTimeBuilder? = null
    var hybridRnContainerExceptionBuilder: HybridRnContainerExceptionBuilder? = null
    var hybridRnFmpCheckInBuilder: HybridRnFmpCheckInBuilder? = null
    var hybridRnFontDownloadErrorBuilder: HybridRnFontDownloadErrorBuilder? = null
    var hybridRnFontStateBuilder: HybridRnFontStateBuilder? = null
    var hybridRnInitFontStateBuilder: HybridRnInitFontStateBuilder? = null
    var hybridRnInstanceCacheBuilder: HybridRnInstanceCacheBuilder? = null
    var hybridRnInstanceCacheUsageBuilder: HybridRnInstanceCacheUsageBuilder? = null
    var hybridRnLoadFontCostTimeBuilder: HybridRnLoadFontCostTimeBuilder? = null
    var hybridRnLoadPageCostTimeBuilder: HybridRnLoadPageCostTimeBuilder? = null
    var hybridRnOpenNetLinkBuilder: HybridRnOpenNetLinkBuilder? = null
    var hybridRnPageEventBuilder: HybridRnPageEventBuilder? = null
    var hybridRnPageFallbackBuilder: HybridRnPageFallbackBuilder? = null
    var hybridRnPageNotFoundBuilder: HybridRnPageNotFoundBuilder? = null
    var hybridRnResourceCostTimeBuilder: HybridRnResourceCostTimeBuilder? = null
    var hybridRnResourceErrorNativeBuilder: HybridRnResourceErrorNativeBuilder? = null
    var hybridRnUpdateBuilder: HybridRnUpdateBuilder? = null
    var hybridSwanLaunchBuilder: HybridSwanLaunchBuilder? = null
    var hybridWebviewPageBuilder: HybridWebviewPageBuilder? = null
    var imageEditInfoBuilder: ImageEditInfoBuilder? = null
    var imageEditStartBuilder: ImageEditStartBuilder? = null
    var imageLoadXErrnoBuilder: ImageLoadXErrnoBuilder? = null
    /**
     * Fields are listed in alphabetical order of their names, not grouped by package or platform.
     * A new field belongs at its alphabetical position so the list stays easy to scan.
     */
    var infraAndroidAbtestSdkMonitorBuilder: InfraAndroidAbtestSdkMonitorBuilder? = null
    var infraAndroidConfigSdkMonitorBuilder: InfraAndroidConfigSdkMonitorBuilder? = null
    var infraAndroidInfraStorageUsageReportBuilder: InfraAndroidInfraStorageUsageReportBuilder? = null
    var infraAndroidMpPrefetchNumBuilder: InfraAndroidMpPrefetchNumBuilder? = null
    var infraAndroidPullsdkCoverBuilder: InfraAndroidPullsdkCoverBuilder? = null
    var infraAndroidPullsdkErrorBuilder: InfraAndroidPullsdkErrorBuilder? = null
    var infraAndroidSystemLogBuilder: InfraAndroidSystemLogBuilder? = null
    var infraAndroidTbsInitBuilder: InfraAndroidTbsInitBuilder? = null
    var infraAntiSpamCaptchaBuilder: InfraAntiSpamCaptchaBuilder? = null
    var infraAppGreyUpdateApmInfoBuilder: InfraAppGreyUpdateApmInfoBuilder? = null
    var infraAppThreadPoolApmInfoBuilder: InfraAppThreadPoolApmInfoBuilder? = null
    var infraAppletPreloadWebviewInvalidBuilder: InfraAppletPreloadWebviewInvalidBuilder? = null
    var infraApplicationOnCreateIntentBuilder: InfraApplicationOnCreateIntentBuilder? = null
    var infraBundlePreloadStatisticsBuilder: InfraBundlePreloadStatisticsBuilder? = null
    var infraCptsFpsSampleBuilder: InfraCptsFpsSampleBuilder? = null
    var infraCptsLagMonitorBuilder: InfraCptsLagMonitorBuilder? = null
    var infraDataPlatformTest2Builder: InfraDataPlatformTest2Builder? = null
    var infraDataPlatformTest3Builder: InfraDataPlatformTest3Builder? = null
    var infraDexOatResultBuilder: InfraDexOatResultBuilder? = null
    var infraDiskCacheApmInfoBuilder: InfraDiskCacheApmInfoBuilder? = null
    var infraDiskSpaceStatBuilder: InfraDiskSpaceStatBuilder? = null
    var infraH5ErrorDevTrackBuilder: InfraH5ErrorDevTrackBuilder? = null
    var infraH5HotUpdateTimingBuilder: InfraH5HotUpdateTimingBuilder? = null
    /**
     * Field names copy the type name with a lowercase first letter, including doubled prefixes
     * such as "InfraInfra". Renaming a field to drop the repeat would break that one-to-one match
     * with its type.
     */
    var infraInfraApplicationOnCreateBuilder: InfraInfraApplicationOnCreateBuilder? = null
    var infraInfraIosInfraSamplerateTestBuilder: InfraInfraIosInfraSamplerateTestBuilder? = null
    var infraInfraIosLaunchCpuRateBuilder: InfraInfraIosLaunchCpuRateBuilder? = null
    var infraInfraIosRouterBuilder: InfraInfraIosRouterBuilder? = null
    var infraInfraLogDirInfoBuilder: InfraInfraLogDirInfoBuilder? = null
    var infraInfraMpOpenLinkBuilder: InfraInfraMpOpenLinkBuilder? = null
    var infraInfraPreLoadExploreFeedBuilder: InfraInfraPreLoadExploreFeedBuilder? = null
    var infraInfraStorageAutoClearBuilder: InfraInfraStorageAutoClearBuilder? = null
    var infraInfraStorageAutoClearDetailBuilder: InfraInfraStorageAutoClearDetailBuilder? = null
    /**
     * The builder types come from two packages, apm and apm.proto, and the names do not show
     * which. For example, the type here comes from apm, while InfraIosMainBlockBuilder a few
     * fields below comes from apm.proto. A new field needs the import from the package that really
     * declares its type.
     */
    var infraIosBlockSampleBuilder: InfraIosBlockSampleBuilder? = null
    var infraIosHeartbeatWrongStepBuilder: InfraIosHeartbeatWrongStepBuilder? = null
    var infraIosInfraDiskTotalSizeReportBuilder: InfraIosInfraDiskTotalSizeReportBuilder? = null
    var infraIosInfraSamplerateBaseBuilder: InfraIosInfraSamplerateBaseBuilder? = null
    var infraIosInfraStorageUsageReportBuilder: InfraIosInfraStorageUsageReportBuilder? = null
    var infraIosLaunchItemDurationBuilder: InfraIosLaunchItemDurationBuilder? = null
    /**
     * This type is imported from apm.proto, unlike the neighbouring InfraIosBlockSampleBuilder
     * from apm. Two types with the same simple name in both packages could not both be imported by
     * that name here.
     */
    var infraIosMainBlockBuilder: InfraIosMainBlockBuilder? = null
    var infraIosReadSampleRateBuilder: InfraIosReadSampleRateBuilder? = null
    var infraIosSamplerateTestTwoBuilder: InfraIosSamplerateTestTwoBuilder? = null
    var infraLastExitReasonBuilder: InfraLastExitReasonBuilder? = null
    var infraLaunchAppApmBuilder: InfraLaunchAppApmBuilder? = null
    var infraLongTaskReportBuilder: InfraLongTaskReportBuilder? = null
    var infraLonglinkTaskTrackerBuilder: InfraLonglinkTaskTrackerBuilder? = null
    var infraLottiePlayStatusBuilder: InfraLottiePlayStatusBuilder? = null
    var infraMgActionMonitorBuilder: InfraMgActionMonitorBuilder? = null
    var infraMobileIpv4FirstBuilder: InfraMobileIpv4FirstBuilder? = null
    var infraMobileNetworkToastBuilder: InfraMobileNetworkToastBuilder? = null
    var infraMobileSkynetImageAutoProbeBuilder: InfraMobileSkynetImageAutoProbeBuilder? = null
    var infraMpCommonCatchExceptionBuilder: InfraMpCommonCatchExceptionBuilder? = null
    var infraMpDomainLookupCostTimeBuilder: InfraMpDomainLookupCostTimeBuilder? = null
    var infraMpGlobalPreloadBuilder: InfraMpGlobalPreloadBuilder? = null
    var infraMpLaunchErrorPageBuilder: InfraMpLaunchErrorPageBuilder? = null

}

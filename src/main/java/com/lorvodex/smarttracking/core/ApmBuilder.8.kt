package com.lorvodex.smarttracking.core

import apm.InfraCptsFpsSampleBuilder
import apm.InfraCptsLagMonitorBuilder
import apm.InfraDataPlatformTest2Builder
import apm.InfraDataPlatformTest3Builder
import apm.InfraDexOatResultBuilder
import apm.InfraDiskCacheApmInfoBuilder
import apm.InfraDiskSpaceStatBuilder
import apm.InfraH5ErrorDevTrackBuilder
import apm.InfraH5HotUpdateTimingBuilder
import apm.InfraInfraApplicationOnCreateBuilder
import apm.InfraInfraIosInfraSamplerateTestBuilder
import apm.InfraInfraIosLaunchCpuRateBuilder
import apm.InfraInfraIosRouterBuilder
import apm.InfraInfraLogDirInfoBuilder
import apm.InfraInfraMpOpenLinkBuilder
import apm.InfraInfraPreLoadExploreFeedBuilder
import apm.InfraInfraStorageAutoClearBuilder
import apm.InfraInfraStorageAutoClearDetailBuilder
import apm.InfraIosBlockSampleBuilder
import apm.InfraIosHeartbeatWrongStepBuilder
import apm.InfraIosInfraDiskTotalSizeReportBuilder
import apm.InfraIosInfraSamplerateBaseBuilder
import apm.proto.InfraIosInfraStorageUsageReportBuilder
import apm.proto.InfraIosLaunchItemDurationBuilder
import apm.proto.InfraIosMainBlockBuilder
import apm.proto.InfraIosReadSampleRateBuilder
import apm.proto.InfraIosSamplerateTestTwoBuilder
import apm.proto.InfraLastExitReasonBuilder
import apm.proto.InfraLaunchAppApmBuilder
import apm.proto.InfraLongTaskReportBuilder
import apm.proto.InfraLonglinkTaskTrackerBuilder
import apm.proto.InfraLottiePlayStatusBuilder
import apm.proto.InfraMgActionMonitorBuilder
import apm.proto.InfraMobileIpv4FirstBuilder
import apm.proto.InfraMobileNetworkToastBuilder
import apm.proto.InfraMobileSkynetImageAutoProbeBuilder
import apm.proto.InfraMpCommonCatchExceptionBuilder
import apm.proto.InfraMpDomainLookupCostTimeBuilder
import apm.proto.InfraMpGlobalPreloadBuilder
import apm.proto.InfraMpLaunchErrorPageBuilder
import apm.proto.InfraMpNetworkMetricsBuilder
import apm.proto.InfraMpPageLcpBuilder
import apm.proto.InfraMpPreloadConfigRequestBuilder
import apm.proto.InfraMpPreloadHitRequestBuilder
import apm.proto.InfraMpPreloadInterceptRequestBuilder
import apm.proto.InfraOomHprofDumpBuilder
import apm.InfraPageEndPointMonitorBuilder
import apm.proto.InfraPatchDldBuilder
import apm.proto.InfraPatchInitBuilder
import apm.proto.InfraPatchRequestBuilder
import apm.proto.InfraPatchStBuilder
import apm.proto.InfraPluginDiffBuilder
import apm.proto.InfraPluginDldBuilder
import apm.proto.InfraPluginInitBuilder
import apm.proto.InfraPluginInstallBuilder
import apm.proto.InfraPointDataTooLargeBuilder
import apm.proto.InfraPredownloadResourceRollbackBuilder
import apm.proto.InfraPreloadResUseBuilder
import apm.proto.InfraReactSsrRenderTrackerBuilder
import apm.proto.InfraRestrictAccessBuilder
import apm.proto.InfraRnCrashAnalysisLogBuilder
import apm.proto.InfraRnErrorReportBuilder
import apm.proto.InfraRnHotUpdateTimingBuilder
import apm.proto.InfraRnResourceStabilityBuilder
import apm.proto.InfraRsBootBuilder
import apm.proto.InfraRsInitBuilder
import apm.proto.InfraSecWebApiLoginfoBuilder
import apm.proto.InfraSnsMpHolisticBuilder
import apm.proto.InfraSnsSystemBackPressedOnMainContentBuilder
import apm.proto.InfraSubProcTrackExpBuilder
import apm.proto.InfraTextureInitializeStaticNumberBuilder
import apm.proto.InfraThreadPoolLongTaskInfoBuilder
import apm.proto.InfraTrackMonitorBuilder
import apm.proto.InfraTrackMonitorV2Builder
import apm.proto.InfraUbtExceptionTrackBuilder
import apm.proto.InfraUriCountBuilder
import apm.InfraUserNetworkAwarenessBuilder
import apm.InfraAndroidDiskOptApmReportBuilder
import apm.InfraTest1Builder
import apm.InfraTest2Builder
import apm.InfraXylogInitInfoBuilder
import apm.IosAdvertAdsinfoTypeErrorBuilder
import apm.IosAliothScrollPerformanceBuilder
import apm.IosAsaErrorBuilder
import apm.IosBindPhoneAfterLoginAlertShowBuilder
import apm.IosCapaApiLocalCacheBuilder
import apm.IosCapaResourceHitCacheBuilder
import apm.IosCapaTopicRecommendHitRateBuilder
import apm.IosCoursePayApiNetworkBuilder
import apm.IosCoursePayBuilder
import apm.IosCrashSendSentryBuilder
import apm.IosCrnNetLogEventBuilder
import apm.IosCronetTcpAttemptBuilder
import apm.IosDiskCacheSizeBuilder
import apm.IosFingerprintUploadBuilder
import apm.IosIapEventLogBuilder
import apm.IosImMessageAckBuilder
import apm.IosImageSearchApmNetworkStatusBuilder
import apm.IosJlrouterPatternBuilder
import apm.IosLapRenderInfoBuilder
import apm.IosLapRenderInfoCapaBuilder
import apm.IosLapRenderInfoHeyBuilder
import apm.proto.IosLapRenderInfoNoteBuilder
import apm.proto.IosLaunchItemBuilder
import apm.proto.IosLaunchTransactionMetricsBuilder
import apm.proto.IosLazyDylibTrackerBuilder
import apm.proto.IosLiveAgoraPublishStatsBuilder
import apm.proto.IosLiveAgoraPushConnStateBuilder
import apm.proto.IosLiveAgoraPushLocalAudioStatsBuilder
import apm.proto.IosLiveAgoraPushLocalVideoStatsBuilder
import apm.proto.IosLiveBattleHotswitchBuilder
import apm.proto.IosLiveBeautyStatusBuilder
import apm.proto.IosLiveGiftAnimInfoBuilder
import apm.proto.IosLiveLinkApiInfoBuilder
import apm.proto.IosLiveMp4AnimRenderBuilder
import apm.proto.IosLiveNewBeautyPerformanceBuilder
import apm.proto.IosLivePaidCoursePublishBuilder
import apm.proto.IosLivePlayFirstFrameBuilder
import apm.proto.IosLivePlayLagStatsBuilder
import apm.proto.IosLivePlaySourceBuilder
import apm.proto.IosLiveResourceDownloadSuccessrateBuilder
import apm.proto.IosLiveRtcJoinChnlResBuilder
import apm.proto.IosLiveRtcMixInfoBuilder

/**
 * Holds one optional builder per APM event type. Every property starts as null and has a private
 * setter, so only members of ApmBuilder can assign a builder; outside code can read a slot but
 * never replace it. Readers must null-check, for example with ?., because a slot that was never
 * assigned stays null. Properties are sorted by property name, not by type name, so a new entry
 * belongs in its sorted place with the same nullable, privately set shape.
 */
class ApmBuilder {

    // start region ApmBuilderProperty
    var infraCptsFpsSampleBuilder: InfraCptsFpsSampleBuilder? = null; private set
    var infraCptsLagMonitorBuilder: InfraCptsLagMonitorBuilder? = null; private set
    var infraDataPlatformTest2Builder: InfraDataPlatformTest2Builder? = null; private set
    var infraDataPlatformTest3Builder: InfraDataPlatformTest3Builder? = null; private set
    var infraDexOatResultBuilder: InfraDexOatResultBuilder? = null; private set
    var infraDiskCacheApmInfoBuilder: InfraDiskCacheApmInfoBuilder? = null; private set
    var infraDiskSpaceStatBuilder: InfraDiskSpaceStatBuilder? = null; private set
    var infraH5ErrorDevTrackBuilder: InfraH5ErrorDevTrackBuilder? = null; private set
    var infraH5HotUpdateTimingBuilder: InfraH5HotUpdateTimingBuilder? = null; private set
    var infraInfraApplicationOnCreateBuilder: InfraInfraApplicationOnCreateBuilder? = null; private set
    /**
     * The private set on the next line still belongs to this property. Wrapping it keeps the
     * setter as private as the one-line "; private set" form used elsewhere.
     */
    var infraInfraIosInfraSamplerateTestBuilder: InfraInfraIosInfraSamplerateTestBuilder? = null
        private set
    var infraInfraIosLaunchCpuRateBuilder: InfraInfraIosLaunchCpuRateBuilder? = null; private set
    var infraInfraIosRouterBuilder: InfraInfraIosRouterBuilder? = null; private set
    var infraInfraLogDirInfoBuilder: InfraInfraLogDirInfoBuilder? = null; private set
    var infraInfraMpOpenLinkBuilder: InfraInfraMpOpenLinkBuilder? = null; private set
    var infraInfraPreLoadExploreFeedBuilder: InfraInfraPreLoadExploreFeedBuilder? = null; private set
    var infraInfraStorageAutoClearBuilder: InfraInfraStorageAutoClearBuilder? = null; private set
    var infraInfraStorageAutoClearDetailBuilder: InfraInfraStorageAutoClearDetailBuilder? = null; private set
    var infraIosBlockSampleBuilder: InfraIosBlockSampleBuilder? = null; private set
    var infraIosHeartbeatWrongStepBuilder: InfraIosHeartbeatWrongStepBuilder? = null; private set
    var infraIosInfraDiskTotalSizeReportBuilder: InfraIosInfraDiskTotalSizeReportBuilder? = null
        private set
    var infraIosInfraSamplerateBaseBuilder: InfraIosInfraSamplerateBaseBuilder? = null; private set
    var infraIosInfraStorageUsageReportBuilder: InfraIosInfraStorageUsageReportBuilder? = null
        private set
    var infraIosLaunchItemDurationBuilder: InfraIosLaunchItemDurationBuilder? = null; private set
    var infraIosMainBlockBuilder: InfraIosMainBlockBuilder? = null; private set
    var infraIosReadSampleRateBuilder: InfraIosReadSampleRateBuilder? = null; private set
    var infraIosSamplerateTestTwoBuilder: InfraIosSamplerateTestTwoBuilder? = null; private set
    var infraLastExitReasonBuilder: InfraLastExitReasonBuilder? = null; private set
    var infraLaunchAppApmBuilder: InfraLaunchAppApmBuilder? = null; private set
    var infraLongTaskReportBuilder: InfraLongTaskReportBuilder? = null; private set
    var infraLonglinkTaskTrackerBuilder: InfraLonglinkTaskTrackerBuilder? = null; private set
    var infraLottiePlayStatusBuilder: InfraLottiePlayStatusBuilder? = null; private set
    var infraMgActionMonitorBuilder: InfraMgActionMonitorBuilder? = null; private set
    var infraMobileIpv4FirstBuilder: InfraMobileIpv4FirstBuilder? = null; private set
    var infraMobileNetworkToastBuilder: InfraMobileNetworkToastBuilder? = null; private set
    var infraMobileSkynetImageAutoProbeBuilder: InfraMobileSkynetImageAutoProbeBuilder? = null
        private set
    var infraMpCommonCatchExceptionBuilder: InfraMpCommonCatchExceptionBuilder? = null; private set
    var infraMpDomainLookupCostTimeBuilder: InfraMpDomainLookupCostTimeBuilder? = null; private set
    var infraMpGlobalPreloadBuilder: InfraMpGlobalPreloadBuilder? = null; private set
    var infraMpLaunchErrorPageBuilder: InfraMpLaunchErrorPageBuilder? = null; private set
    var infraMpNetworkMetricsBuilder: InfraMpNetworkMetricsBuilder? = null; private set
    var infraMpPageLcpBuilder: InfraMpPageLcpBuilder? = null; private set
    var infraMpPreloadConfigRequestBuilder: InfraMpPreloadConfigRequestBuilder? = null; private set
    var infraMpPreloadHitRequestBuilder: InfraMpPreloadHitRequestBuilder? = null; private set
    var infraMpPreloadInterceptRequestBuilder: InfraMpPreloadInterceptRequestBuilder? = null
        private set
    var infraOomHprofDumpBuilder: InfraOomHprofDumpBuilder? = null; private set
    /**
     * This type is imported from package apm while its neighbours come from apm.proto, so a rename
     * or move needs the matching import changed too.
     */
    var infraPageEndPointMonitorBuilder: InfraPageEndPointMonitorBuilder? = null; private set
    var infraPatchDldBuilder: InfraPatchDldBuilder? = null; private set
    var infraPatchInitBuilder: InfraPatchInitBuilder? = null; private set
    var infraPatchRequestBuilder: InfraPatchRequestBuilder? = null; private set
    var infraPatchStBuilder: InfraPatchStBuilder? = null; private set
    var infraPluginDiffBuilder: InfraPluginDiffBuilder? = null; private set
    var infraPluginDldBuilder: InfraPluginDldBuilder? = null; private set
    var infraPluginInitBuilder: InfraPluginInitBuilder? = null; private set
    var infraPluginInstallBuilder: InfraPluginInstallBuilder? = null; private set
    var infraPointDataTooLargeBuilder: InfraPointDataTooLargeBuilder? = null; private set
    var infraPredownloadResourceRollbackBuilder: InfraPredownloadResourceRollbackBuilder? = null
        private set
    var infraPreloadResUseBuilder: InfraPreloadResUseBuilder? = null; private set
    var infraReactSsrRenderTrackerBuilder: InfraReactSsrRenderTrackerBuilder? = null; private set
    var infraRestrictAccessBuilder: InfraRestrictAccessBuilder? = null; private set
    var infraRnCrashAnalysisLogBuilder: InfraRnCrashAnalysisLogBuilder? = null; private set
    var infraRnErrorReportBuilder: InfraRnErrorReportBuilder? = null; private set
    var infraRnHotUpdateTimingBuilder: InfraRnHotUpdateTimingBuilder? = null; private set
    var infraRnResourceStabilityBuilder: InfraRnResourceStabilityBuilder? = null; private set
    var infraRsBootBuilder: InfraRsBootBuilder? = null; private set
    var infraRsInitBuilder: InfraRsInitBuilder? = null; private set
    var infraSecWebApiLoginfoBuilder: InfraSecWebApiLoginfoBuilder? = null; private set
    var infraSnsMpHolisticBuilder: InfraSnsMpHolisticBuilder? = null; private set
    /**
     * The initializer and private setter on the next line complete this declaration. Splitting it
     * keeps the property null by default and read-only from outside, like the others.
     */
    var infraSnsSystemBackPressedOnMainContentBuilder: InfraSnsSystemBackPressedOnMainContentBuilder?
        = null; private set
    var infraSubProcTrackExpBuilder: InfraSubProcTrackExpBuilder? = null; private set
    var infraTextureInitializeStaticNumberBuilder: InfraTextureInitializeStaticNumberBuilder? = null
        private set
    var infraThreadPoolLongTaskInfoBuilder: InfraThreadPoolLongTaskInfoBuilder? = null; private set
    var infraTrackMonitorBuilder: InfraTrackMonitorBuilder? = null; private set
    var infraTrackMonitorV2Builder: InfraTrackMonitorV2Builder? = null; private set
    var infraUbtExceptionTrackBuilder: InfraUbtExceptionTrackBuilder? = null; private set
    var infraUriCountBuilder: InfraUriCountBuilder? = null; private set
    /**
     * This type also comes from package apm rather than apm.proto.
     */
    var infraUserNetworkAwarenessBuilder: InfraUserNetworkAwarenessBuilder? = null; private set
    /**
     * The property name does not match its type name. When tracing uses, search by the type, and
     * keep the sorted position based on the property name.
     */
    var infraXhsInfraAndroidDiskOptApmReportBuilder: InfraAndroidDiskOptApmReportBuilder?
        = null; private set
    /**
     * This property and the next are named differently from their types (InfraTest1Builder,
     * InfraTest2Builder), so a search by property name alone will miss references made through the
     * types.
     */
    var infraXuliangTest1Builder: InfraTest1Builder? = null; private set
    var infraXuliangTest2Builder: InfraTest2Builder? = null; private set
    var infraXylogInitInfoBuilder: InfraXylogInitInfoBuilder? = null; private set
    var iosAdvertAdsinfoTypeErrorBuilder: IosAdvertAdsinfoTypeErrorBuilder? = null; private set
    var iosAliothScrollPerformanceBuilder: IosAliothScrollPerformanceBuilder? = null; private set
    var iosAsaErrorBuilder: IosAsaErrorBuilder? = null; private set
    var iosBindPhoneAfterLoginAlertShowBuilder: IosBindPhoneAfterLoginAlertShowBuilder? = null
        private set
    var iosCapaApiLocalCacheBuilder: IosCapaApiLocalCacheBuilder? = null; private set
    var iosCapaResourceHitCacheBuilder: IosCapaResourceHitCacheBuilder? = null; private set
    var iosCapaTopicRecommendHitRateBuilder: IosCapaTopicRecommendHitRateBuilder? = null
        private set
    var iosCoursePayApiNetworkBuilder: IosCoursePayApiNetworkBuilder? = null; private set
    var iosCoursePayBuilder: IosCoursePayBuilder? = null; private set
    var iosCrashSendSentryBuilder: IosCrashSendSentryBuilder? = null; private set
    var iosCrnNetLogEventBuilder: IosCrnNetLogEventBuilder? = null; private set
    var iosCronetTcpAttemptBuilder: IosCronetTcpAttemptBuilder? = null; private set
    var iosDiskCacheSizeBuilder: IosDiskCacheSizeBuilder? = null; private set
    var iosFingerprintUploadBuilder: IosFingerprintUploadBuilder? = null; private set
    var iosIapEventLogBuilder: IosIapEventLogBuilder? = null; private set
    var iosImMessageAckBuilder: IosImMessageAckBuilder? = null; private set
    var iosImageSearchApmNetworkStatusBuilder: IosImageSearchApmNetworkStatusBuilder? = null; private set
    var iosJlrouterPatternBuilder: IosJlrouterPatternBuilder? = null; private set
    var iosLapRenderInfoBuilder: IosLapRenderInfoBuilder? = null; private set
    var iosLapRenderInfoCapaBuilder: IosLapRenderInfoCapaBuilder? = null; private set
    var iosLapRenderInfoHeyBuilder: IosLapRenderInfoHeyBuilder? = null; private set
    var iosLapRenderInfoNoteBuilder: IosLapRenderInfoNoteBuilder? = null; private set
    var iosLaunchItemBuilder: IosLaunchItemBuilder? = null; private set
    var iosLaunchTransactionMetricsBuilder: IosLaunchTransactionMetricsBuilder? = null; private set
    var iosLazyDylibTrackerBuilder: IosLazyDylibTrackerBuilder? = null; private set
    var iosLiveAgoraPublishStatsBuilder: IosLiveAgoraPublishStatsBuilder? = null; private set
    var iosLiveAgoraPushConnStateBuilder: IosLiveAgoraPushConnStateBuilder? = null; private set
    var iosLiveAgoraPushLocalAudioStatsBuilder: IosLiveAgoraPushLocalAudioStatsBuilder? = null
        private set
    var iosLiveAgoraPushLocalVideoStatsBuilder: IosLiveAgoraPushLocalVideoStatsBuilder? = null
        private set
    var iosLiveBattleHotswitchBuilder: IosLiveBattleHotswitchBuilder? = null; private set
    var iosLiveBeautyStatusBuilder: IosLiveBeautyStatusBuilder? = null; private set
    var iosLiveGiftAnimInfoBuilder: IosLiveGiftAnimInfoBuilder? = null; private set
    var iosLiveLinkApiInfoBuilder: IosLiveLinkApiInfoBuilder? = null; private set
    var iosLiveMp4AnimRenderBuilder: IosLiveMp4AnimRenderBuilder? = null; private set
    var iosLiveNewBeautyPerformanceBuilder: IosLiveNewBeautyPerformanceBuilder? = null
        private set
    var iosLivePaidCoursePublishBuilder: IosLivePaidCoursePublishBuilder? = null; private set
    var iosLivePlayFirstFrameBuilder: IosLivePlayFirstFrameBuilder? = null; private set
    var iosLivePlayLagStatsBuilder: IosLivePlayLagStatsBuilder? = null; private set
    var iosLivePlaySourceBuilder: IosLivePlaySourceBuilder? = null; private set
    var iosLiveResourceDownloadSuccessrateBuilder: IosLiveResourceDownloadSuccessrateBuilder? = null
        private set
    var iosLiveRtcJoinChnlResBuilder: IosLiveRtcJoinChnlResBuilder? = null; private set
    var iosLiveRtcMixInfoBuilder: IosLiveRtcMixInfoBuilder? = null; private set
    // end region ApmBuilderProperty

}

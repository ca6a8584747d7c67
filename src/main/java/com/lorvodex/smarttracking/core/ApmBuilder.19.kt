package com.lorvodex.smarttracking.core

import apm.proto.IosLivePlaySourceBuilder
import apm.proto.IosLiveResourceDownloadSuccessrateBuilder
import apm.proto.IosLiveRtcJoinChnlResBuilder
import apm.proto.IosLiveRtcMixInfoBuilder
import apm.proto.IosLiveShopApiNetworkBuilder
import apm.proto.IosLiveStartliveSuccessrateBuilder
import apm.proto.IosLiveTrtcPushQosBuilder
import apm.proto.IosLiveTrtcPushStatisticsBuilder
import apm.proto.IosLocationStatusApmBuilder
import apm.proto.IosMatrixApiPageTraceTimeConsumeBuilder
import apm.proto.IosMatrixCommonErrorBuilder
import apm.proto.IosMatrixExploreFeedScrollToEndBuilder
import apm.proto.IosMatrixExploreFeedStartPreloadingBuilder
import apm.proto.IosMatrixFollowusersFunctionTimeBuilder
import apm.proto.IosMatrixFollowusersLoadrequestBuilder
import apm.proto.IosMatrixLastvcBuilder
import apm.proto.IosMatrixMemoryPerformanceBuilder
import apm.proto.IosMatrixPagePerformanceBuilder
import apm.proto.IosMatrixRequestPerformanceBuilder
import apm.proto.IosMatrixRnInitializationEventBuilder
import apm.proto.IosMatrixScrollPerformanceBuilder
import apm.proto.IosMemoryThresholdBuilder
import apm.proto.IosMessageDatabufferRecordBuilder
import apm.proto.IosMessageTaskidBuilder
import apm.proto.IosMetricAppExitBuilder
import apm.proto.IosMetricCollectBuilder
import apm.proto.IosMetricFirstDrawBuilder
import apm.proto.IosMetricResponsivenessBuilder
import apm.proto.IosMetricResumeBuilder
import apm.proto.IosOldrouterPatternBuilder
import apm.proto.IosPfOutLineRurationPerformanceBuilder
import apm.proto.IosPfPolicySuccessRateBuilder
import apm.proto.IosPfRequestPerformanceBuilder
import apm.proto.PostNoteCoverUploadFailBuilder
import apm.proto.PostNoteCoverUploadStartBuilder
import apm.proto.PostNoteCoverUploadSuccessBuilder
import apm.proto.PushMessageAckBuilder
import apm.proto.RebootTypeBuilder
import apm.proto.ReportCrashToApmBuilder
import apm.proto.RootMonitorBuilder
import apm.proto.ShumeiEventBuilder
import apm.proto.SubtitleCancelBuilder
import apm.proto.SubtitleFailBuilder
import apm.proto.SubtitleStartBuilder
import apm.proto.SubtitleSuccessBuilder
import apm.proto.TinySignBuilder
import apm.proto.ToolAlbumAssetCoverLoadCancelBuilder
import apm.proto.ToolAlbumAssetCoverLoadFailBuilder
import apm.proto.ToolAlbumAssetCoverLoadStartBuilder
import apm.proto.ToolAlbumAssetCoverLoadSuccessBuilder
import apm.proto.ToolAlbumAssetSelectedDurationBuilder
import apm.proto.ToolAlbumAssetsFetchFailBuilder
import apm.proto.ToolAlbumAssetsFetchStartBuilder
import apm.proto.ToolAlbumAssetsFetchSuccessBuilder
import apm.proto.ToolAlbumIcloudCancelBuilder
import apm.proto.ToolAlbumIcloudFailBuilder
import apm.proto.ToolAlbumIcloudStartBuilder
import apm.proto.ToolAlbumIcloudSuccessBuilder
import apm.IosTrickleConnectionBuilder
import apm.IosTxCdnErrorBuilder
import apm.IosVcHangBuilder
import apm.IosVcMemoryBuilder
import apm.IosVideoDimThumbnailLoadBuilder
import apm.IosVideoPagePerformanceBuilder
import apm.IosVideoPerformanceBuilder
import apm.IosVideoRequestPerformanceBuilder
import apm.LinkmicHostAudienceBuilder
import apm.LiveConcurrentJoinRoomBuilder
import apm.LiveHostImAckBuilder
import apm.LiveIapFlowTimeCostBuilder
import apm.LiveJoinRoomBuilder
import apm.LivePlayDeeplinkSourceBuilder
import apm.LivePlayErrorBuilder
import apm.LivePlayLoopBuilder
import apm.LivePlayPreplayCostBuilder
import apm.LivePlayStatisticBuilder
import apm.LivePlayStopBuilder

// Holds the APM event builders; each setter stores one builder in its private field.
class ApmBuilder {

    /**
     * Every field starts as null and only becomes non-null through its matching setter, so a fresh
     * instance holds no builders at all.
     */
    private var iosLivePlaySourceBuilder: IosLivePlaySourceBuilder? = null

    private var iosLiveResourceDownloadSuccessrateBuilder: IosLiveResourceDownloadSuccessrateBuilder? = null

    private var iosLiveRtcJoinChnlResBuilder: IosLiveRtcJoinChnlResBuilder? = null

    private var iosLiveRtcMixInfoBuilder: IosLiveRtcMixInfoBuilder? = null

    private var iosLiveShopApiNetworkBuilder: IosLiveShopApiNetworkBuilder? = null

    private var iosLiveStartliveSuccessrateBuilder: IosLiveStartliveSuccessrateBuilder? = null

    private var iosLiveTrtcPushQosBuilder: IosLiveTrtcPushQosBuilder? = null

    private var iosLiveTrtcPushStatisticsBuilder: IosLiveTrtcPushStatisticsBuilder? = null

    private var iosLocationStatusApmBuilder: IosLocationStatusApmBuilder? = null

    private var iosMatrixApiPageTraceTimeConsumeBuilder: IosMatrixApiPageTraceTimeConsumeBuilder? = null

    private var iosMatrixCommonErrorBuilder: IosMatrixCommonErrorBuilder? = null

    private var iosMatrixExploreFeedScrollToEndBuilder: IosMatrixExploreFeedScrollToEndBuilder? = null

    private var iosMatrixExploreFeedStartPreloadingBuilder: IosMatrixExploreFeedStartPreloadingBuilder? = null

    private var iosMatrixFollowusersFunctionTimeBuilder: IosMatrixFollowusersFunctionTimeBuilder? = null

    private var iosMatrixFollowusersLoadrequestBuilder: IosMatrixFollowusersLoadrequestBuilder? = null

    private var iosMatrixLastvcBuilder: IosMatrixLastvcBuilder? = null

    private var iosMatrixMemoryPerformanceBuilder: IosMatrixMemoryPerformanceBuilder? = null

    private var iosMatrixPagePerformanceBuilder: IosMatrixPagePerformanceBuilder? = null

    private var iosMatrixRequestPerformanceBuilder: IosMatrixRequestPerformanceBuilder? = null

    private var iosMatrixRnInitializationEventBuilder: IosMatrixRnInitializationEventBuilder? = null

    private var iosMatrixScrollPerformanceBuilder: IosMatrixScrollPerformanceBuilder? = null

    private var iosMemoryThresholdBuilder: IosMemoryThresholdBuilder? = null

    private var iosMessageDatabufferRecordBuilder: IosMessageDatabufferRecordBuilder? = null

    private var iosMessageTaskidBuilder: IosMessageTaskidBuilder? = null

    private var iosMetricAppExitBuilder: IosMetricAppExitBuilder? = null

    private var iosMetricCollectBuilder: IosMetricCollectBuilder? = null

    private var iosMetricFirstDrawBuilder: IosMetricFirstDrawBuilder? = null

    private var iosMetricResponsivenessBuilder: IosMetricResponsivenessBuilder? = null

    private var iosMetricResumeBuilder: IosMetricResumeBuilder? = null

    private var iosOldrouterPatternBuilder: IosOldrouterPatternBuilder? = null

    private var iosPfOutLineRurationPerformanceBuilder: IosPfOutLineRurationPerformanceBuilder? = null

    private var iosPfPolicySuccessRateBuilder: IosPfPolicySuccessRateBuilder? = null

    private var iosPfRequestPerformanceBuilder: IosPfRequestPerformanceBuilder? = null

    /**
     * From here through the Tool album fields, the field names carry an "ios" prefix that their
     * builder types do not have. Search by the type name, not the field name, when tracing where
     * one of these is used.
     */
    private var iosPostNoteCoverUploadFailBuilder: PostNoteCoverUploadFailBuilder? = null

    private var iosPostNoteCoverUploadStartBuilder: PostNoteCoverUploadStartBuilder? = null

    private var iosPostNoteCoverUploadSuccessBuilder: PostNoteCoverUploadSuccessBuilder? = null

    private var iosPushMessageAckBuilder: PushMessageAckBuilder? = null

    private var iosRebootTypeBuilder: RebootTypeBuilder? = null

    private var iosReportCrashToApmBuilder: ReportCrashToApmBuilder? = null

    private var iosRootMonitorBuilder: RootMonitorBuilder? = null

    private var iosShumeiEventBuilder: ShumeiEventBuilder? = null

    private var iosSubtitleCancelBuilder: SubtitleCancelBuilder? = null

    private var iosSubtitleFailBuilder: SubtitleFailBuilder? = null

    private var iosSubtitleStartBuilder: SubtitleStartBuilder? = null

    private var iosSubtitleSuccessBuilder: SubtitleSuccessBuilder? = null

    private var iosTinySignBuilder: TinySignBuilder? = null

    private var iosToolAlbumAssetCoverLoadCancelBuilder: ToolAlbumAssetCoverLoadCancelBuilder? = null

    private var iosToolAlbumAssetCoverLoadFailBuilder: ToolAlbumAssetCoverLoadFailBuilder? = null

    private var iosToolAlbumAssetCoverLoadStartBuilder: ToolAlbumAssetCoverLoadStartBuilder? = null

    private var iosToolAlbumAssetCoverLoadSuccessBuilder: ToolAlbumAssetCoverLoadSuccessBuilder? = null

    private var iosToolAlbumAssetSelectedDurationBuilder: ToolAlbumAssetSelectedDurationBuilder? = null

    private var iosToolAlbumAssetsFetchFailBuilder: ToolAlbumAssetsFetchFailBuilder? = null

    private var iosToolAlbumAssetsFetchStartBuilder: ToolAlbumAssetsFetchStartBuilder? = null

    private var iosToolAlbumAssetsFetchSuccessBuilder: ToolAlbumAssetsFetchSuccessBuilder? = null

    private var iosToolAlbumIcloudCancelBuilder: ToolAlbumIcloudCancelBuilder? = null

    private var iosToolAlbumIcloudFailBuilder: ToolAlbumIcloudFailBuilder? = null

    private var iosToolAlbumIcloudStartBuilder: ToolAlbumIcloudStartBuilder? = null

    private var iosToolAlbumIcloudSuccessBuilder: ToolAlbumIcloudSuccessBuilder? = null

    /**
     * The builder types from here to the end are imported from the apm package, while the ones
     * above come from apm.proto. A new field must import from whichever package actually declares
     * its type.
     */
    private var iosTrickleConnectionBuilder: IosTrickleConnectionBuilder? = null

    private var iosTxCdnErrorBuilder: IosTxCdnErrorBuilder? = null

    private var iosVcHangBuilder: IosVcHangBuilder? = null

    private var iosVcMemoryBuilder: IosVcMemoryBuilder? = null

    private var iosVideoDimThumbnailLoadBuilder: IosVideoDimThumbnailLoadBuilder? = null

    private var iosVideoPagePerformanceBuilder: IosVideoPagePerformanceBuilder? = null

    private var iosVideoPerformanceBuilder: IosVideoPerformanceBuilder? = null

    private var iosVideoRequestPerformanceBuilder: IosVideoRequestPerformanceBuilder? = null

    /**
     * These live and link-mic fields have no "ios" prefix, and their names match their type names
     * directly.
     */
    private var linkmicHostAudienceBuilder: LinkmicHostAudienceBuilder? = null

    private var liveConcurrentJoinRoomBuilder: LiveConcurrentJoinRoomBuilder? = null

    private var liveHostImAckBuilder: LiveHostImAckBuilder? = null

    private var liveIapFlowTimeCostBuilder: LiveIapFlowTimeCostBuilder? = null

    private var liveJoinRoomBuilder: LiveJoinRoomBuilder? = null

    private var livePlayDeeplinkSourceBuilder: LivePlayDeeplinkSourceBuilder? = null

    private var livePlayErrorBuilder: LivePlayErrorBuilder? = null

    private var livePlayLoopBuilder: LivePlayLoopBuilder? = null

    private var livePlayPreplayCostBuilder: LivePlayPreplayCostBuilder? = null

    private var livePlayStatisticBuilder: LivePlayStatisticBuilder? = null

    private var livePlayStopBuilder: LivePlayStopBuilder? = null

    /**
     * Each setter takes a nullable argument, so passing null clears a builder stored earlier
     * rather than being ignored.
     */
    fun setIosLivePlaySourceBuilder(iosLivePlaySourceBuilder: IosLivePlaySourceBuilder?) {
        this.iosLivePlaySourceBuilder = iosLivePlaySourceBuilder
    }

    fun setIosLiveResourceDownloadSuccessrateBuilder(iosLiveResourceDownloadSuccessrateBuilder: IosLiveResourceDownloadSuccessrateBuilder?) {
        this.iosLiveResourceDownloadSuccessrateBuilder = iosLiveResourceDownloadSuccessrateBuilder
    }

    fun setIosLiveRtcJoinChnlResBuilder(iosLiveRtcJoinChnlResBuilder: IosLiveRtcJoinChnlResBuilder?) {
        this.iosLiveRtcJoinChnlResBuilder = iosLiveRtcJoinChnlResBuilder
    }

    fun setIosLiveRtcMixInfoBuilder(iosLiveRtcMixInfoBuilder: IosLiveRtcMixInfoBuilder?) {
        this.iosLiveRtcMixInfoBuilder = iosLiveRtcMixInfoBuilder
    }

    fun setIosLiveShopApiNetworkBuilder(iosLiveShopApiNetworkBuilder: IosLiveShopApiNetworkBuilder?) {
        this.iosLiveShopApiNetworkBuilder = iosLiveShopApiNetworkBuilder
    }

    fun setIosLiveStartliveSuccessrateBuilder(iosLiveStartliveSuccessrateBuilder: IosLiveStartliveSuccessrateBuilder?) {
        this.iosLiveStartliveSuccessrateBuilder = iosLiveStartliveSuccessrateBuilder
    }

    fun setIosLiveTrtcPushQosBuilder(iosLiveTrtcPushQosBuilder: IosLiveTrtcPushQosBuilder?) {
        this.iosLiveTrtcPushQosBuilder = iosLiveTrtcPushQosBuilder
    }

    fun setIosLiveTrtcPushStatisticsBuilder(iosLiveTrtcPushStatisticsBuilder: IosLiveTrtcPushStatisticsBuilder?) {
        this.iosLiveTrtcPushStatisticsBuilder = iosLiveTrtcPushStatisticsBuilder
    }

    fun setIosLocationStatusApmBuilder(iosLocationStatusApmBuilder: IosLocationStatusApmBuilder?) {
        this.iosLocationStatusApmBuilder = iosLocationStatusApmBuilder
    }

    fun setIosMatrixApiPageTraceTimeConsumeBuilder(iosMatrixApiPageTraceTimeConsumeBuilder: IosMatrixApiPageTraceTimeConsumeBuilder?) {
        this.iosMatrixApiPageTraceTimeConsumeBuilder = iosMatrixApiPageTraceTimeConsumeBuilder
    }

    fun setIosMatrixCommonErrorBuilder(iosMatrixCommonErrorBuilder: IosMatrixCommonErrorBuilder?) {
        this.iosMatrixCommonErrorBuilder = iosMatrixCommonErrorBuilder
    }

    fun setIosMatrixExploreFeedScrollToEndBuilder(iosMatrixExploreFeedScrollToEndBuilder: IosMatrixExploreFeedScrollToEndBuilder?) {
        this.iosMatrixExploreFeedScrollToEndBuilder = iosMatrixExploreFeedScrollToEndBuilder
    }

    fun setIosMatrixExploreFeedStartPreloadingBuilder(iosMatrixExploreFeedStartPreloadingBuilder: IosMatrixExploreFeedStartPreloadingBuilder?) {
        this.iosMatrixExploreFeedStartPreloadingBuilder = iosMatrixExploreFeedStartPreloadingBuilder
    }

    fun setIosMatrixFollowusersFunctionTimeBuilder(iosMatrixFollowusersFunctionTimeBuilder: IosMatrixFollowusersFunctionTimeBuilder?) {
        this.iosMatrixFollowusersFunctionTimeBuilder = iosMatrixFollowusersFunctionTimeBuilder
    }

    fun setIosMatrixFollowusersLoadrequestBuilder(iosMatrixFollowusersLoadrequestBuilder: IosMatrixFollowusersLoadrequestBuilder?) {
        this.iosMatrixFollowusersLoadrequestBuilder = iosMatrixFollowusersLoadrequestBuilder
    }

    fun setIosMatrixLastvcBuilder(iosMatrixLastvcBuilder: IosMatrixLastvcBuilder?) {
        this.iosMatrixLastvcBuilder = iosMatrixLastvcBuilder
    }

    fun setIosMatrixMemoryPerformanceBuilder(iosMatrixMemoryPerformanceBuilder: IosMatrixMemoryPerformanceBuilder?) {
        this.iosMatrixMemoryPerformanceBuilder = iosMatrixMemoryPerformanceBuilder
    }

    fun setIosMatrixPagePerformanceBuilder(iosMatrixPagePerformanceBuilder: IosMatrixPagePerformanceBuilder?) {
        this.iosMatrixPagePerformanceBuilder = iosMatrixPagePerformanceBuilder
    }

    fun setIosMatrixRequestPerformanceBuilder(iosMatrixRequestPerformanceBuilder: IosMatrixRequestPerformanceBuilder?) {
        this.iosMatrixRequestPerformanceBuilder = iosMatrixRequestPerformanceBuilder
    }

    fun setIosMatrixRnInitializationEventBuilder(iosMatrixRnInitializationEventBuilder: IosMatrixRnInitializationEventBuilder?) {
        this.iosMatrixRnInitializationEventBuilder = iosMatrixRnInitializationEventBuilder
    }

    fun setIosMatrixScrollPerformanceBuilder(iosMatrixScrollPerformanceBuilder: IosMatrixScrollPerformanceBuilder?) {
        this.iosMatrixScrollPerformanceBuilder = iosMatrixScrollPerformanceBuilder
    }

    fun setIosMemoryThresholdBuilder(iosMemoryThresholdBuilder: IosMemoryThresholdBuilder?) {
        this.iosMemoryThresholdBuilder = iosMemoryThresholdBuilder
    }

    fun setIosMessageDatabufferRecordBuilder(iosMessageDatabufferRecordBuilder: IosMessageDatabufferRecordBuilder?) {
        this.iosMessageDatabufferRecordBuilder = iosMessageDatabufferRecordBuilder
    }

    fun setIosMessageTaskidBuilder(iosMessageTaskidBuilder: IosMessageTaskidBuilder?) {
        this.iosMessageTaskidBuilder = iosMessageTaskidBuilder
    }

    fun setIosMetricAppExitBuilder(iosMetricAppExitBuilder: IosMetricAppExitBuilder?) {
        this.iosMetricAppExitBuilder = iosMetricAppExitBuilder
    }

    fun setIosMetricCollectBuilder(iosMetricCollectBuilder: IosMetricCollectBuilder?) {
        this.iosMetricCollectBuilder = iosMetricCollectBuilder
    }

    fun setIosMetricFirstDrawBuilder(iosMetricFirstDrawBuilder: IosMetricFirstDrawBuilder?) {
        this.iosMetricFirstDrawBuilder = iosMetricFirstDrawBuilder
    }

    fun setIosMetricResponsivenessBuilder(iosMetricResponsivenessBuilder: IosMetricResponsivenessBuilder?) {
        this.iosMetricResponsivenessBuilder = iosMetricResponsivenessBuilder
    }

    fun setIosMetricResumeBuilder(iosMetricResumeBuilder: IosMetricResumeBuilder?) {
        this.iosMetricResumeBuilder = iosMetricResumeBuilder
    }

    fun setIosOldrouterPatternBuilder(iosOldrouterPatternBuilder: IosOldrouterPatternBuilder?) {
        this.iosOldrouterPatternBuilder = iosOldrouterPatternBuilder
    }

    fun setIosPfOutLineRurationPerformanceBuilder(iosPfOutLineRurationPerformanceBuilder: IosPfOutLineRurationPerformanceBuilder?) {
        this.iosPfOutLineRurationPerformanceBuilder = iosPfOutLineRurationPerformanceBuilder
    }

    fun setIosPfPolicySuccessRateBuilder(iosPfPolicySuccessRateBuilder: IosPfPolicySuccessRateBuilder?) {
        this.iosPfPolicySuccessRateBuilder = iosPfPolicySuccessRateBuilder
    }

    fun setIosPfRequestPerformanceBuilder(iosPfRequestPerformanceBuilder: IosPfRequestPerformanceBuilder?) {
        this.iosPfRequestPerformanceBuilder = iosPfRequestPerformanceBuilder
    }

    /**
     * The setter names follow the prefixed field names, so callers look for setIosPostNoteCover…,
     * not setPostNoteCover….
     */
    fun setIosPostNoteCoverUploadFailBuilder(iosPostNoteCoverUploadFailBuilder: PostNoteCoverUploadFailBuilder?) {
        this.iosPostNoteCoverUploadFailBuilder = iosPostNoteCoverUploadFailBuilder
    }

    fun setIosPostNoteCoverUploadStartBuilder(iosPostNoteCoverUploadStartBuilder: PostNoteCoverUploadStartBuilder?) {
        this.iosPostNoteCoverUploadStartBuilder = iosPostNoteCoverUploadStartBuilder
    }

    fun setIosPostNoteCoverUploadSuccessBuilder(iosPostNoteCoverUploadSuccessBuilder: PostNoteCoverUploadSuccessBuilder?) {
        this.iosPostNoteCoverUploadSuccessBuilder = iosPostNoteCoverUploadSuccessBuilder
    }

    fun setIosPushMessageAckBuilder(iosPushMessageAckBuilder: PushMessageAckBuilder?) {
        this.iosPushMessageAckBuilder = iosPushMessageAckBuilder
    }

    fun setIosRebootTypeBuilder(iosRebootTypeBuilder: RebootTypeBuilder?) {
        this.iosRebootTypeBuilder = iosRebootTypeBuilder
    }

    fun setIosReportCrashToApmBuilder(iosReportCrashToApmBuilder: ReportCrashToApmBuilder?) {
        this.iosReportCrashToApmBuilder = iosReportCrashToApmBuilder
    }

    fun setIosRootMonitorBuilder(iosRootMonitorBuilder: RootMonitorBuilder?) {
        this.iosRootMonitorBuilder = iosRootMonitorBuilder
    }

    fun setIosShumeiEventBuilder(iosShumeiEventBuilder: ShumeiEventBuilder?) {
        this.iosShumeiEventBuilder = iosShumeiEventBuilder
    }

    fun setIosSubtitleCancelBuilder(iosSubtitleCancelBuilder: SubtitleCancelBuilder?) {
        this.iosSubtitleCancelBuilder = iosSubtitleCancelBuilder
    }

    fun setIosSubtitleFailBuilder(iosSubtitleFailBuilder: SubtitleFailBuilder?) {
        this.iosSubtitleFailBuilder = iosSubtitleFailBuilder
    }

    fun setIosSubtitleStartBuilder(iosSubtitleStartBuilder: SubtitleStartBuilder?) {
        this.iosSubtitleStartBuilder = iosSubtitleStartBuilder
    }

    fun setIosSubtitleSuccessBuilder(iosSubtitleSuccessBuilder: SubtitleSuccessBuilder?) {
        this.iosSubtitleSuccessBuilder = iosSubtitleSuccessBuilder
    }

    fun setIosTinySignBuilder(iosTinySignBuilder: TinySignBuilder?) {
        this.iosTinySignBuilder = iosTinySignBuilder
    }

    fun setIosToolAlbumAssetCoverLoadCancelBuilder(iosToolAlbumAssetCoverLoadCancelBuilder: ToolAlbumAssetCoverLoadCancelBuilder?) {
        this.iosToolAlbumAssetCoverLoadCancelBuilder = iosToolAlbumAssetCoverLoadCancelBuilder
    }

    fun setIosToolAlbumAssetCoverLoadFailBuilder(iosToolAlbumAssetCoverLoadFailBuilder: ToolAlbumAssetCoverLoadFailBuilder?) {
        this.iosToolAlbumAssetCoverLoadFailBuilder = iosToolAlbumAssetCoverLoadFailBuilder
    }

    fun setIosToolAlbumAssetCoverLoadStartBuilder(iosToolAlbumAssetCoverLoadStartBuilder: ToolAlbumAssetCoverLoadStartBuilder?) {
        this.iosToolAlbumAssetCoverLoadStartBuilder = iosToolAlbumAssetCoverLoadStartBuilder
    }

    fun setIosToolAlbumAssetCoverLoadSuccessBuilder(iosToolAlbumAssetCoverLoadSuccessBuilder: ToolAlbumAssetCoverLoadSuccessBuilder?) {
        this.iosToolAlbumAssetCoverLoadSuccessBuilder = iosToolAlbumAssetCoverLoadSuccessBuilder
    }

    fun setIosToolAlbumAssetSelectedDurationBuilder(iosToolAlbumAssetSelectedDurationBuilder: ToolAlbumAssetSelectedDurationBuilder?) {
        this.iosToolAlbumAssetSelectedDurationBuilder = iosToolAlbumAssetSelectedDurationBuilder
    }

    fun setIosToolAlbumAssetsFetchFailBuilder(iosToolAlbumAssetsFetchFailBuilder: ToolAlbumAssetsFetchFailBuilder?) {
        this.iosToolAlbumAssetsFetchFailBuilder = iosToolAlbumAssetsFetchFailBuilder
    }

    fun setIosToolAlbumAssetsFetchStartBuilder(iosToolAlbumAssetsFetchStartBuilder: ToolAlbumAssetsFetchStartBuilder?) {
        this.iosToolAlbumAssetsFetchStartBuilder = iosToolAlbumAssetsFetchStartBuilder
    }

    fun setIosToolAlbumAssetsFetchSuccessBuilder(iosToolAlbumAssetsFetchSuccessBuilder: ToolAlbumAssetsFetchSuccessBuilder?) {
        this.iosToolAlbumAssetsFetchSuccessBuilder = iosToolAlbumAssetsFetchSuccessBuilder
    }

    fun setIosToolAlbumIcloudCancelBuilder(iosToolAlbumIcloudCancelBuilder: ToolAlbumIcloudCancelBuilder?) {
        this.iosToolAlbumIcloudCancelBuilder = iosToolAlbumIcloudCancelBuilder
    }

    fun setIosToolAlbumIcloudFailBuilder(iosToolAlbumIcloudFailBuilder: ToolAlbumIcloudFailBuilder?) {
        this.iosToolAlbumIcloudFailBuilder = iosToolAlbumIcloudFailBuilder
    }

    fun setIosToolAlbumIcloudStartBuilder(iosToolAlbumIcloudStartBuilder: ToolAlbumIcloudStartBuilder?) {
        this.iosToolAlbumIcloudStartBuilder = iosToolAlbumIcloudStartBuilder
    }

    fun setIosToolAlbumIcloudSuccessBuilder(iosToolAlbumIcloudSuccessBuilder: ToolAlbumIcloudSuccessBuilder?) {
        this.iosToolAlbumIcloudSuccessBuilder = iosToolAlbumIcloudSuccessBuilder
    }

    fun setIosTrickleConnectionBuilder(iosTrickleConnectionBuilder: IosTrickleConnectionBuilder?) {
        this.iosTrickleConnectionBuilder = iosTrickleConnectionBuilder
    }

    fun setIosTxCdnErrorBuilder(iosTxCdnErrorBuilder: IosTxCdnErrorBuilder?) {
        this.iosTxCdnErrorBuilder = iosTxCdnErrorBuilder
    }

    fun setIosVcHangBuilder(iosVcHangBuilder: IosVcHangBuilder?) {
        this.iosVcHangBuilder = iosVcHangBuilder
    }

    fun setIosVcMemoryBuilder(iosVcMemoryBuilder: IosVcMemoryBuilder?) {
        this.iosVcMemoryBuilder = iosVcMemoryBuilder
    }

    fun setIosVideoDimThumbnailLoadBuilder(iosVideoDimThumbnailLoadBuilder: IosVideoDimThumbnailLoadBuilder?) {
        this.iosVideoDimThumbnailLoadBuilder = iosVideoDimThumbnailLoadBuilder
    }

    fun setIosVideoPagePerformanceBuilder(iosVideoPagePerformanceBuilder: IosVideoPagePerformanceBuilder?) {
        this.iosVideoPagePerformanceBuilder = iosVideoPagePerformanceBuilder
    }

    fun setIosVideoPerformanceBuilder(iosVideoPerformanceBuilder: IosVideoPerformanceBuilder?) {
        this.iosVideoPerformanceBuilder = iosVideoPerformanceBuilder
    }

    fun setIosVideoRequestPerformanceBuilder(iosVideoRequestPerformanceBuilder: IosVideoRequestPerformanceBuilder?) {
        this.iosVideoRequestPerformanceBuilder = iosVideoRequestPerformanceBuilder
    }

    /**
     * From here the setter names again match their type names, because the fields they write have
     * no "ios" prefix.
     */
    fun setLinkmicHostAudienceBuilder(linkmicHostAudienceBuilder: LinkmicHostAudienceBuilder?) {
        this.linkmicHostAudienceBuilder = linkmicHostAudienceBuilder
    }

    fun setLiveConcurrentJoinRoomBuilder(liveConcurrentJoinRoomBuilder: LiveConcurrentJoinRoomBuilder?) {
        this.liveConcurrentJoinRoomBuilder = liveConcurrentJoinRoomBuilder
    }

    fun setLiveHostImAckBuilder(liveHostImAckBuilder: LiveHostImAckBuilder?) {
        this.liveHostImAckBuilder = liveHostImAckBuilder
    }

    fun setLiveIapFlowTimeCostBuilder(liveIapFlowTimeCostBuilder: LiveIapFlowTimeCostBuilder?) {
        this.liveIapFlowTimeCostBuilder = liveIapFlowTimeCostBuilder
    }

    fun setLiveJoinRoomBuilder(liveJoinRoomBuilder: LiveJoinRoomBuilder?) {
        this.liveJoinRoomBuilder = liveJoinRoomBuilder
    }

    fun setLivePlayDeeplinkSourceBuilder(livePlayDeeplinkSourceBuilder: LivePlayDeeplinkSourceBuilder?) {
        this.livePlayDeeplinkSourceBuilder = livePlayDeeplinkSourceBuilder
    }

    fun setLivePlayErrorBuilder(livePlayErrorBuilder: LivePlayErrorBuilder?) {
        this.livePlayErrorBuilder = livePlayErrorBuilder
    }

    fun setLivePlayLoopBuilder(livePlayLoopBuilder: LivePlayLoopBuilder?) {
        this.livePlayLoopBuilder = livePlayLoopBuilder
    }

    fun setLivePlayPreplayCostBuilder(livePlayPreplayCostBuilder: LivePlayPreplayCostBuilder?) {
        this.livePlayPreplayCostBuilder = livePlayPreplayCostBuilder
    }

    fun setLivePlayStatisticBuilder(livePlayStatisticBuilder: LivePlayStatisticBuilder?) {
        this.livePlayStatisticBuilder = livePlayStatisticBuilder
    }

    fun setLivePlayStopBuilder(livePlayStopBuilder: LivePlayStopBuilder?) {
        this.livePlayStopBuilder = livePlayStopBuilder
    }
}

package com.lorvodex.smarttracking.core

import apm.LivePlayerSeiDelayBuilder
import apm.LivePushErrorBuilder
import apm.LivePushEventBuilder
import apm.LivePushLoopBuilder
import apm.LivePushWarnBuilder
import apm.LiveShoppingApmBuilder
import apm.LiveShoppingOnsaleListResponseBuilder
import apm.LiveWebviewRenderBuilder
import apm.LoadingAnimateDurationBuilder
import apm.proto.LocalResortEmptyPageInfoBuilder
import apm.proto.LocalResortEmptyPageInfoNewBuilder
import apm.proto.LocalResortInfoBuilder
import apm.proto.LocalResortInfoNewBuilder
import apm.proto.LocalResortMnnNewInfoBuilder
import apm.proto.LonglinkBootConnectionBuilder
import apm.proto.LonglinkCommReceivePushStatusBuilder
import apm.proto.LonglinkCommTaskSendStatusBuilder
import apm.proto.LonglinkCycleConnectionBuilder
import apm.proto.LonglinkDnsProfileBuilder
import apm.proto.LonglinkNoopProfileBuilder
import apm.proto.MatrixCommonErrorBuilder
import apm.proto.MatrixImageNetRequestCostBuilder
import apm.proto.MatrixNoteDetailImageTimeBuilder
import apm.proto.MatrixR10NoteDetailMainTimeBuilder
import apm.proto.MatrixStoreFeedsV4Builder
import apm.proto.MessageApmFpsPageTrackerBuilder
import apm.proto.MessageNewmsgDbInsertBuilder
import apm.proto.MessageNewmsgSocketReceiveBuilder
import apm.proto.MessagecenterChatlistrequestBuilder
import apm.proto.MessagecenterDatabaseBuilder
import apm.proto.MessagecenterNewmsgUiRenderBuilder
import apm.proto.MessagecenterRenderingBuilder
import apm.proto.MobileApiNetworkErrorBuilder
import apm.proto.MobileBaichuanBuilder
import apm.proto.MobileCppProtobufErrorBuilder
import apm.MobileExpConfigMetricBuilder
import apm.MobileHostProbeMetricsBuilder
import apm.MobileImageRequestBuilder
import apm.MobileLaunchCrashBuilder
import apm.MobileNetErrorDigBuilder
import apm.MobileNetworkMetricsBuilder
import apm.MobileSalvageChainBuilder
import apm.MobileSalvageUploadBuilder
import apm.MobileShieldErrorBuilder
import apm.MpApiChooseAddressBuilder
import apm.MpBundleDownloadTimeBuilder
import apm.MpBundleLoadTimeBuilder
import apm.MpBundleOpenBuilder
import apm.MpBundlePreDownloadBuilder
import apm.MpBundleUnzipTimeBuilder
import apm.MpCoreDownloadTimeBuilder
import apm.MpCoreLoadTimeBuilder
import apm.MpCoreUnzipTimeBuilder
import apm.MpPkgRequestBuilder
import apm.MpRequestAppendNativeBuilder
import apm.MpRequestTimeBuilder
import apm.NetRequestCostAlphaBuilder
import apm.proto.RecordBuilder
import apm.NoteDetailImageLoadCostTimeBuilder
import apm.NotedetailAdsColorPaletteBuilder
import apm.NotefeedFirstImageBuilder
import apm.NotefeedIllegalPoiBuilder
import apm.proto.NotefeedIllegalResponseBuilder
import apm.proto.PfFirstRenderDurationPerformanceBuilder
import apm.proto.PfScrollPerformanceBuilder
import apm.proto.PhotoLibraryInitDurationBuilder
import apm.proto.PipelineAiDetectTimeEventBuilder
import apm.proto.PipelineRenderFailBuilder
import apm.proto.NoteBuilder
import apm.proto.PostTimeoutLogBuilder
import apm.proto.PostnoteDeeplinkEventBuilder
import apm.proto.PreResponseUsageBuilder
import apm.proto.PrivacyClickBuilder
import apm.proto.PrivacyExposureTimeBuilder
import apm.proto.ProcessGraphicTimeEventBuilder
import apm.proto.RedhouseCreateRoomBuilder
import apm.proto.RedhouseFetchRoomFeedBuilder
import apm.proto.RedhouseOperateGetMicrophoneBuilder
import apm.proto.RedlinkerLoadSoFailedBuilder
import apm.proto.RenoNetworkBuilder
import apm.proto.RenoNetworkTaskBuilder
import apm.proto.ResCacheManagerAutoDeleteBuilder
import apm.proto.ResCacheManagerExceptionBuilder

// Holds the builder for each APM measurement, and the measurement name.
class ApmBuilder {

    /**
     * Not nullable and starts empty, so a reader never gets null here. Nothing in this class ties
     * this name to any builder field, and setting it leaves every builder as it was.
     */
    var measurementName = ""

    /**
     * Every builder field below starts as null and can be set freely. The class does not check
     * that only one is set, or that any is set. These two types come from ceremony.proto, outside
     * the apm packages, and are written with their full package name because no import covers
     * them.
     */
    var ceremonyDownloadTimeEventBuilder: ceremony.proto.DownloadTimeEventBuilder? = null

    var ceremonyPlayTimeEventBuilder: ceremony.proto.PlayTimeEventBuilder? = null

    /**
     * Written with its full package name. The imported simple names above point into the same
     * apm.proto package, so switching a field between the two styles names the same type. Adding
     * an import for a simple name must not clash with an apm type of the same simple name.
     */
    var consumer1100UsageBuilder: apm.proto.Consumer1100UsageBuilder? = null

    var consumer1100UsageProductBuilder: apm.proto.Consumer1100UsageProductBuilder? = null

    var customApmBuilder: apm.proto.CustomApmBuilder? = null

    var customApmProductBuilder: apm.proto.CustomApmProductBuilder? = null

    var devXhsTrackingCheckBadPointBuilder: apm.proto.DevXhsTrackingCheckBadPointBuilder? = null

    var devXhsTrackingCommonErrorBuilder: apm.proto.DevXhsTrackingCommonErrorBuilder? = null

    var devXhsTrackingGrayscaleBuilder: apm.proto.DevXhsTrackingGrayscaleBuilder? = null

    var devXhsTrackingGrayscaleRateBuilder: apm.proto.DevXhsTrackingGrayscaleRateBuilder? = null

    var devXhsTrackingOpenPscoresBuilder: apm.proto.DevXhsTrackingOpenPscoresBuilder? = null

    var devXhsTrackingPageError1515Builder: apm.proto.DevXhsTrackingPageError1515Builder? = null

    var devXhsTrackingUploadSpeedBuilder: apm.proto.DevXhsTrackingUploadSpeedBuilder? = null

    var devXhsTrackingXyEvaBuilder: apm.proto.DevXhsTrackingXyEvaBuilder? = null

    var devXhsTrackingXyEvaImpressionTimeBuilder: apm.proto.DevXhsTrackingXyEvaImpressionTimeBuilder? = null

    var devXhsTrackingXyEvaSyncBuilder: apm.proto.DevXhsTrackingXyEvaSyncBuilder? = null

    var devXhsTrackingXyEvaTrackingTimeBuilder: apm.proto.DevXhsTrackingXyEvaTrackingTimeBuilder? = null

    var dispatchRequestUselessTimeBuilder: apm.proto.DispatchRequestUselessTimeBuilder? = null

    var edithistoryAutoSaveTimeoutBuilder: apm.proto.EdithistoryAutoSaveTimeoutBuilder? = null

    var edithistoryAutoSaveTotalBuilder: apm.proto.EdithistoryAutoSaveTotalBuilder? = null

    var edithistoryLastEditionTimeoutBuilder: apm.proto.EdithistoryLastEditionTimeoutBuilder? = null

    var edithistoryManualSaveTimeoutBuilder: apm.proto.EdithistoryManualSaveTimeoutBuilder? = null

    var edithistoryManualSaveTotalBuilder: apm.proto.EdithistoryManualSaveTotalBuilder? = null

    var edithistoryRecoverCrashStoreBuilder: apm.proto.EdithistoryRecoverCrashStoreBuilder? = null

    var edithistoryRecoverFailCountBuilder: apm.proto.EdithistoryRecoverFailCountBuilder? = null

    var edithistoryRecoverFailReasonBuilder: apm.proto.EdithistoryRecoverFailReasonBuilder? = null

    var edithistoryRecoverOpenNewBuilder: apm.proto.EdithistoryRecoverOpenNewBuilder? = null

    var edithistoryRecoverOpenOldBuilder: apm.proto.EdithistoryRecoverOpenOldBuilder? = null

    var edithistoryRecoverOpenTotalBuilder: apm.proto.EdithistoryRecoverOpenTotalBuilder? = null

    var edithistoryRecoverPartNewBuilder: apm.proto.EdithistoryRecoverPartNewBuilder? = null

    var edithistoryRecoverPartOldBuilder: apm.proto.EdithistoryRecoverPartOldBuilder? = null

    var edithistoryRecoverPartTotalBuilder: apm.proto.EdithistoryRecoverPartTotalBuilder? = null

    var edithistoryRecoverTimeoutBuilder: apm.proto.EdithistoryRecoverTimeoutBuilder? = null

    var foundNetworkRequestCostTimeBuilder: apm.proto.FoundNetworkRequestCostTimeBuilder? = null

    var foundPreloadBuilder: apm.proto.FoundPreloadBuilder? = null

    var foundPreloadResultBuilder: apm.proto.FoundPreloadResultBuilder? = null

    var geckoQualityCheckBadPointBuilder: apm.proto.GeckoQualityCheckBadPointBuilder? = null

    var myCollectionDynamicPageOsmBuilder: apm.proto.MyCollectionDynamicPageOsmBuilder? = null

    var myCollectionDynamicPageTimeCostBuilder: apm.proto.MyCollectionDynamicPageTimeCostBuilder? = null

    var myDynamicPageOsmBuilder: apm.proto.MyDynamicPageOsmBuilder? = null

    var myDynamicPageTimeCostBuilder: apm.proto.MyDynamicPageTimeCostBuilder? = null

    var myHisHomepageOsmBuilder: apm.proto.MyHisHomepageOsmBuilder? = null

    var myHisHomepageTimeCostBuilder: apm.proto.MyHisHomepageTimeCostBuilder? = null

    var myMemoryUsageBuilder: apm.proto.MyMemoryUsageBuilder? = null

    var myNetworkRequestCostTimeBuilder: apm.proto.MyNetworkRequestCostTimeBuilder? = null

    var myNewsBuilder: apm.proto.MyNewsBuilder? = null

    var myPreloadBasicinfoBuilder: apm.proto.MyPreloadBasicinfoBuilder? = null

    var myPreloadComfirmtenantinfoBuilder: apm.proto.MyPreloadComfirmtenantinfoBuilder? = null

    var myPreloadFavoritenotescountBuilder: apm.proto.MyPreloadFavoritenotescountBuilder? = null

    var myPreloadLikednotescountBuilder: apm.proto.MyPreloadLikednotescountBuilder? = null

    var myPreloadNotesBuilder: apm.proto.MyPreloadNotesBuilder? = null

    var myPreloadResultBuilder: apm.proto.MyPreloadResultBuilder? = null

    var myPreloadTabinfoBuilder: apm.proto.MyPreloadTabinfoBuilder? = null

    var myPrePageLoadBuilder: apm.proto.MyPrePageLoadBuilder? = null

    var myResRequestFailBuilder: apm.proto.MyResRequestFailBuilder? = null

    var myResRequestTimeCostBuilder: apm.proto.MyResRequestTimeCostBuilder? = null

    var myResourceAllotBuilder: apm.proto.MyResourceAllotBuilder? = null

    var targetTapBuilder: apm.proto.TargetTapBuilder? = null

    /**
     * These types live in the apm.proto.jank subpackage, not apm.proto. The type is spelled
     * UIModelBuilder while the field uses Ui, so search by the type name when tracing where it is
     * built.
     */
    var jankAppModelBuilder: apm.proto.jank.AppModelBuilder? = null

    var jankKernelModelBuilder: apm.proto.jank.KernelModelBuilder? = null

    var jankUiModelBuilder: apm.proto.jank.UIModelBuilder? = null

    /**
     * LiveAnchorPageLoadBuilder, LiveAudienceOsmBuilder and LivePageLoadBuilder carry no import,
     * so Kotlin resolves them in com.lorvodex.smarttracking.core, this class's own package. Moving
     * this class to another package would need imports added for them.
     */
    var liveAnchorPageLoadBuilder: LiveAnchorPageLoadBuilder? = null

    var liveAudienceOsmBuilder: LiveAudienceOsmBuilder? = null

    var livePageLoadBuilder: LivePageLoadBuilder? = null

    /**
     * From here the imports split between two packages. The Live* types, LoadingAnimateDuration,
     * most Mobile* types, all Mp* types, NetRequestCostAlpha, NoteDetailImageLoadCostTime,
     * NotedetailAdsColorPalette, NotefeedFirstImage and NotefeedIllegalPoi come from apm. The rest
     * come from apm.proto. Retyping a field must keep the import from the matching package.
     */
    var livePlayerSeiDelayBuilder: LivePlayerSeiDelayBuilder? = null

    var livePushErrorBuilder: LivePushErrorBuilder? = null

    var livePushEventBuilder: LivePushEventBuilder? = null

    var livePushLoopBuilder: LivePushLoopBuilder? = null

    var livePushWarnBuilder: LivePushWarnBuilder? = null

    var liveShoppingApmBuilder: LiveShoppingApmBuilder? = null

    var liveShoppingOnsaleListResponseBuilder: LiveShoppingOnsaleListResponseBuilder? = null

    var liveWebviewRenderBuilder: LiveWebviewRenderBuilder? = null

    var loadingAnimateDurationBuilder: LoadingAnimateDurationBuilder? = null

    var localResortEmptyPageInfoBuilder: LocalResortEmptyPageInfoBuilder? = null

    var localResortEmptyPageInfoNewBuilder: LocalResortEmptyPageInfoNewBuilder? = null

    var localResortInfoBuilder: LocalResortInfoBuilder? = null

    var localResortInfoNewBuilder: LocalResortInfoNewBuilder? = null

    var localResortMnnNewInfoBuilder: LocalResortMnnNewInfoBuilder? = null

    var longlinkBootConnectionBuilder: LonglinkBootConnectionBuilder? = null

    var longlinkCommReceivePushStatusBuilder: LonglinkCommReceivePushStatusBuilder? = null

    var longlinkCommTaskSendStatusBuilder: LonglinkCommTaskSendStatusBuilder? = null

    var longlinkCycleConnectionBuilder: LonglinkCycleConnectionBuilder? = null

    var longlinkDnsProfileBuilder: LonglinkDnsProfileBuilder? = null

    var longlinkNoopProfileBuilder: LonglinkNoopProfileBuilder? = null

    var matrixCommonErrorBuilder: MatrixCommonErrorBuilder? = null

    var matrixImageNetRequestCostBuilder: MatrixImageNetRequestCostBuilder? = null

    var matrixNoteDetailImageTimeBuilder: MatrixNoteDetailImageTimeBuilder? = null

    var matrixR10NoteDetailMainTimeBuilder: MatrixR10NoteDetailMainTimeBuilder? = null

    var matrixStoreFeedsV4Builder: MatrixStoreFeedsV4Builder? = null

    var messageApmFpsPageTrackerBuilder: MessageApmFpsPageTrackerBuilder? = null

    var messageNewmsgDbInsertBuilder: MessageNewmsgDbInsertBuilder? = null

    var messageNewmsgSocketReceiveBuilder: MessageNewmsgSocketReceiveBuilder? = null

    var messagecenterChatlistrequestBuilder: MessagecenterChatlistrequestBuilder? = null

    var messagecenterDatabaseBuilder: MessagecenterDatabaseBuilder? = null

    var messagecenterNewmsgUiRenderBuilder: MessagecenterNewmsgUiRenderBuilder? = null

    var messagecenterRenderingBuilder: MessagecenterRenderingBuilder? = null

    /**
     * MobileApiNetworkError, MobileBaichuan and MobileCppProtobufError are imported from
     * apm.proto. The Mobile* types that follow come from apm.
     */
    var mobileApiNetworkErrorBuilder: MobileApiNetworkErrorBuilder? = null

    var mobileBaichuanBuilder: MobileBaichuanBuilder? = null

    var mobileCppProtobufErrorBuilder: MobileCppProtobufErrorBuilder? = null

    var mobileExpConfigMetricBuilder: MobileExpConfigMetricBuilder? = null

    var mobileHostProbeMetricsBuilder: MobileHostProbeMetricsBuilder? = null

    var mobileImageRequestBuilder: MobileImageRequestBuilder? = null

    var mobileLaunchCrashBuilder: MobileLaunchCrashBuilder? = null

    var mobileNetErrorDigBuilder: MobileNetErrorDigBuilder? = null

    var mobileNetworkMetricsBuilder: MobileNetworkMetricsBuilder? = null

    var mobileSalvageChainBuilder: MobileSalvageChainBuilder? = null

    var mobileSalvageUploadBuilder: MobileSalvageUploadBuilder? = null

    var mobileShieldErrorBuilder: MobileShieldErrorBuilder? = null

    var mpApiChooseAddressBuilder: MpApiChooseAddressBuilder? = null

    var mpBundleDownloadTimeBuilder: MpBundleDownloadTimeBuilder? = null

    var mpBundleLoadTimeBuilder: MpBundleLoadTimeBuilder? = null

    var mpBundleOpenBuilder: MpBundleOpenBuilder? = null

    var mpBundlePreDownloadBuilder: MpBundlePreDownloadBuilder? = null

    var mpBundleUnzipTimeBuilder: MpBundleUnzipTimeBuilder? = null

    var mpCoreDownloadTimeBuilder: MpCoreDownloadTimeBuilder? = null

    var mpCoreLoadTimeBuilder: MpCoreLoadTimeBuilder? = null

    var mpCoreUnzipTimeBuilder: MpCoreUnzipTimeBuilder? = null

    var mpPkgRequestBuilder: MpPkgRequestBuilder? = null

    var mpRequestAppendNativeBuilder: MpRequestAppendNativeBuilder? = null

    var mpRequestTimeBuilder: MpRequestTimeBuilder? = null

    /**
     * This type comes from apm. MatrixImageNetRequestCostBuilder above comes from apm.proto even
     * though both names describe a request cost.
     */
    var netRequestCostAlphaBuilder: NetRequestCostAlphaBuilder? = null

    /**
     * The field name does not follow its type. It holds an apm.proto.RecordBuilder, so the type
     * name alone does not show which measurement it serves.
     */
    var noteBackgroundUploadBuilder: RecordBuilder? = null

    var noteDetailImageLoadCostTimeBuilder: NoteDetailImageLoadCostTimeBuilder? = null

    var notedetailAdsColorPaletteBuilder: NotedetailAdsColorPaletteBuilder? = null

    var notefeedFirstImageBuilder: NotefeedFirstImageBuilder? = null

    /**
     * NotefeedIllegalPoiBuilder is imported from apm, but NotefeedIllegalResponseBuilder below
     * comes from apm.proto.
     */
    var notefeedIllegalPoiBuilder: NotefeedIllegalPoiBuilder? = null

    var notefeedIllegalResponseBuilder: NotefeedIllegalResponseBuilder? = null

    var pfFirstRenderDurationPerformanceBuilder: PfFirstRenderDurationPerformanceBuilder? = null

    var pfScrollPerformanceBuilder: PfScrollPerformanceBuilder? = null

    var photoLibraryInitDurationBuilder: PhotoLibraryInitDurationBuilder? = null

    var pipelineAiDetectTimeEventBuilder: PipelineAiDetectTimeEventBuilder? = null

    var pipelineRenderFailBuilder: PipelineRenderFailBuilder? = null

    /**
     * The field name does not follow its type. It holds an apm.proto.NoteBuilder rather than a
     * type named after the field.
     */
    var postNoteBySelfTemplateBuilder: NoteBuilder? = null

    var postTimeoutLogBuilder: PostTimeoutLogBuilder? = null

    var postnoteDeeplinkEventBuilder: PostnoteDeeplinkEventBuilder? = null

    var preResponseUsageBuilder: PreResponseUsageBuilder? = null

    var privacyClickBuilder: PrivacyClickBuilder? = null

    var privacyExposureTimeBuilder: PrivacyExposureTimeBuilder? = null

    var processGraphicTimeEventBuilder: ProcessGraphicTimeEventBuilder? = null

    var redhouseCreateRoomBuilder: RedhouseCreateRoomBuilder? = null

    var redhouseFetchRoomFeedBuilder: RedhouseFetchRoomFeedBuilder? = null

    var redhouseOperateGetMicrophoneBuilder: RedhouseOperateGetMicrophoneBuilder? = null

    var redlinkerLoadSoFailedBuilder: RedlinkerLoadSoFailedBuilder? = null

    var renoNetworkBuilder: RenoNetworkBuilder? = null

    var renoNetworkTaskBuilder: RenoNetworkTaskBuilder? = null

    var resCacheManagerAutoDeleteBuilder: ResCacheManagerAutoDeleteBuilder? = null

    var resCacheManagerExceptionBuilder: ResCacheManagerExceptionBuilder? = null

    /**
     * SearchPgcBuilder and SocialPageTrackBuilder carry no import, so like the unimported Live*
     * types they resolve in com.lorvodex.smarttracking.core.
     */
    var searchPgcBuilder: SearchPgcBuilder? = null

    var socialPageTrackBuilder: SocialPageTrackBuilder? = null

}

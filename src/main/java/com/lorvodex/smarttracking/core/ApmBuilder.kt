package com.lorvodex.smarttracking.core

import apm.proto.AdsAdsEngageBarOpenAppBuilder
import apm.proto.AdsAdsRequestIdUploadBuilder
import apm.proto.AdsAdsSplashFilterTimeApmBuilder
import apm.proto.TimedRecordBuilder
import apm.proto.AdsAdsUpdateTimeApmBuilder
import apm.OperatorHelperI
import apm.proto.AdsBrandZoneDslTemplateStateBuilder
import apm.proto.AdsDslResourceStateBuilder
import apm.proto.AdsDslTemplateVersionRateBuilder
import apm.proto.AdsLaunchTimingBeginBuilder
import apm.proto.AdsLaunchTimingFlowBuilder
import apm.proto.AdsNormalResCacheHitRatioBuilder
import apm.proto.AdsOpenAppStateBuilder
import apm.proto.AdsResourceExistBuilder
import apm.proto.AdsSplashFastStartBuilder
import apm.proto.AdsSplashUserIdValidBuilder
import apm.proto.AdvertExternalAppGetLinkFailBuilder
import apm.proto.AdvertSplashPreloadResourceStatusBuilder
import apm.proto.AdvertSplashRnBuilder
import apm.proto.AdvertSplashTimingBuilder
import apm.proto.AdvertSplashUdpDurationBuilder
import apm.proto.AdvertSplashUdpNetworkBuilder
import apm.proto.AdvertSplashadNetTestBuilder
import apm.proto.AdvertSplashadViewShowDurationBuilder
import apm.proto.AdvertTimingFlowBuilder
import apm.proto.AdvertUdpFlowBuilder
import apm.proto.AdvertVideoPlayerStatusBuilder
import apm.proto.AiSkinAnalysisApiBuilder
import apm.proto.AiSkinPerformanceMonitorBuilder
import apm.proto.AiSkinUploadImageBuilder
import apm.proto.AlbumLoadTimeConsumBuilder
import apm.proto.AliothApmNetworkStatusBuilder
import apm.proto.AliothArDownloadEventBuilder
import apm.proto.AliothClickHeatMapBuilder
import apm.proto.AliothExceptionLogBuilder
import apm.proto.AliothSearchAutocompleteStatusBuilder
import apm.proto.AliothSearchGoodsCostTimeBuilder
import apm.proto.AliothSearchNotesCostTimeBuilder
import apm.proto.AliothSearchPoisCostTimeBuilder
import apm.proto.AliothSearchResultGoodsStatusBuilder
import apm.proto.AliothSearchResultNotesMainTimeBuilder
import apm.proto.AliothSearchResultNotesStatusBuilder
import apm.proto.AliothSearchResultPoisStatusBuilder
import apm.proto.AliothSearchResultUsersStatusBuilder
import apm.proto.AliothSearchSecondOpenTrackApmBuilder
import apm.proto.AliothSearchSnsOneboxCostTimeBuilder
import apm.proto.AliothSearchSnsOneboxStatusBuilder
import apm.proto.AliothSearchSnsTrendingStatusBuilder
import apm.proto.AliothSearchStarSignalMatchRateBuilder
import apm.proto.AliothSearchStoreOneboxStatusBuilder
import apm.proto.AliothSearchStoreTrendingStatusBuilder
import apm.proto.AliothSearchTrendingCostTimeBuilder
import apm.proto.AliothSearchTrendingKeytimeBuilder
import apm.proto.AliothSearchUsersCostTimeBuilder
import apm.proto.AllNoteGoodsCardMBuilder
import apm.proto.AlphaAudienceJoinApiBuilder
import apm.proto.AlphaAudienceJoinRoomOperateBuilder
import apm.proto.AlphaDeviceLevelStatusBuilder
import apm.proto.AlphaDlnaActionEventBuilder
import apm.proto.AlphaDlnaScreenEventBuilder
import apm.proto.AlphaEmceLinkDelayBuilder
import apm.proto.AlphaEmceeAllGoodsListApiBuilder
import apm.proto.AlphaEmceeStartApiBuilder
import apm.proto.AlphaGiftDownloadTrackBuilder
import apm.proto.AlphaGiftRenderTrackBuilder
import apm.proto.AlphaGoodsListEmptyByErrorBuilder
import apm.proto.AlphaImLoginCostTrackBuilder
import apm.proto.AlphaLinkmicTrackBuilder
import apm.proto.AlphaOnSellGoodsListApiBuilder
import apm.proto.AlphaPageCostTimeBuilder
import apm.proto.AlphaPlayerFirstFrameDurationV3Builder
import apm.proto.AlphaPlayerJoinApiSuccV1Builder
import apm.proto.AlphaPlayerJoinResultBuilder
import apm.proto.AlphaPlayerLagBuilder
import apm.proto.AlphaPlayerRcvFirstFrameBuilder
import apm.proto.AnalysisEmitterNetworkErrorBuilder
import apm.proto.AndrAgoraLocalAudioBuilder
import apm.proto.AndrAgoraLocalVideoBuilder
import apm.proto.AndrAgoraNetBuilder
import apm.proto.AndrAgoraStatBuilder
import apm.proto.AndrCaptchaInfoBuilder
import apm.proto.AndrCopyWebviewDirBuilder
import apm.proto.AndrFingerprintMetricsBuilder
import apm.proto.AndrIpCacheInfoBuilder
import apm.proto.AndrTrtcNetBuilder
import apm.proto.AndrTrtcStatBuilder
import apm.proto.AndrWebviewActionBuilder
import apm.proto.AndrWebviewPreloadBuilder
import apm.proto.AndroidAlphaLiveHotSwapTrackBuilder
import apm.proto.AndroidAlphaRtmpHotSwapTrackBuilder
import apm.proto.AndroidCapaDeeplinkHostBuilder
import apm.proto.CombinedRecordBuilder
import apm.proto.AndroidExploreRequestBuilder
import apm.proto.AndroidImageSearchApmNetworkStatusBuilder
import apm.proto.AndroidMatrixExploreFeedCountBuilder
import apm.proto.AndroidMatrixExploreImageLoadCostTimeBuilder
import apm.proto.AndroidMatrixHomeMainRequestBuilder
import apm.proto.AndroidMatrixHomefeedMainTimeBuilder
import apm.proto.AndroidMatrixPagePerformanceBuilder
import apm.proto.AndroidMatrixViewCacheBuilder
import apm.proto.AndroidMatrixViewCacheV2Builder
import apm.proto.AndroidMemThreadInfoDuringStartupBuilder
import apm.proto.AndroidMemoryPeakBuilder
import apm.proto.AndroidNearbyRequestBuilder
import apm.proto.AndroidOomMonitorBuilder
import apm.proto.AndroidSafeModeBuilder
import apm.proto.AndroidScalpelAnalysisBuilder
import apm.proto.AndroidSentryBeforeSendThrowableBuilder
import apm.proto.AndroidShieldMetricBuilder
import apm.proto.AndroidTbsInitTimeBuilder
import apm.proto.AndroidTinySignBuilder
import apm.proto.AndroidVideoFeedDanmakuDropFpsApmBuilder
import apm.proto.AndroidVideoFeedDanmakuSkipFpsApmBuilder
import apm.proto.AndroidVideoFeedPageTimeCostBuilder
import apm.proto.AndroidVideoFeedProtocolApmBuilder
import apm.proto.AndroidVideoFeedRelatedProtocolApmBuilder
import apm.proto.AndroidVideoFeedThumbnailLoadApmBuilder
import apm.proto.AndroidWebviewInitTimeBuilder
import apm.proto.AndroidXydownloadApmBuilder
import apm.proto.AndroidXykoomBuilder
import apm.proto.ApmClientTrackerSuccessMonitorBuilder
import apm.proto.ApmNoteDetailImageLoadTimeBuilder
import apm.ApmSentryCrashRecordLogBuilder
import apm.ApmVideoFeedScrollBottomBuilder
import apm.ApmVideoFirstscreenInfoBuilder
import apm.ApmVideoFirstscreenInfoV2Builder
import apm.ApmVideoHdrSwitchInfoBuilder
import apm.AppHotStartIntervalBuilder
import apm.AppThreadApmInfoBuilder
import apm.ArTemplateDownloadBuilder
import apm.AudioFailTrackBuilder
import apm.AuthRecommendInterestLocalDataBuilder
import apm.AuthflowWelcomepagePageviewBuilder
import apm.CacheSizeTraceBuilder
import apm.CapaAddElementFailedBuilder
import apm.CapaAddElementSuccessBuilder
import apm.CapaAiFiledIdUploadBuilder
import apm.CapaAiRequestBuilder
import apm.CapaAlbumPageStartBuilder
import apm.CapaAlbumPageStartDurationBuilder
import apm.CapaAlbumPageStartFailBuilder
import apm.CapaAlbumPageStartSuccessBuilder
import apm.CapaAlbumPermissionBuilder
import apm.CapaAlbumThumbnailDurationBuilder
import apm.CapaCameraFirstRenderBuilder
import apm.CapaCameraFrameRenderEventBuilder
import apm.CapaCameraStartTimeBuilder
import apm.CapaCheckFiledIdBuilder
import apm.CapaDebugAnalysisBuilder
import apm.CapaDeeplinkResourceDurationBuilder
import apm.CapaDeeplinkResourceErrorBuilder
import apm.CapaDeeplinkResourceStartBuilder
import apm.CapaDraftOperateBuilder
import apm.CapaEditElementClickBuilder
import apm.CapaEntranceStartBuilder
import apm.CapaFileUnzipDurationBuilder
import apm.CapaFileUnzipFailBuilder
import apm.CapaFileUnzipStartBuilder
import apm.CapaFileUnzipSuccessBuilder
import apm.CapaFrameExtractDurationBuilder
import apm.CapaFrameExtractFailBuilder
import apm.CapaFrameExtractStartBuilder
import apm.CapaFrameExtractSuccessBuilder
import apm.CapaGlesVersionBuilder
import apm.CapaIcloudDownloadDurationBuilder
import apm.CapaIcloudDownloadFailBuilder
import apm.CapaIcloudDownloadStartBuilder
import apm.CapaIcloudDownloadSuccessBuilder
import apm.CapaImageComposeFailBuilder
import apm.CapaImageComposeStartBuilder
import apm.CapaImageComposeSuccessBuilder
import apm.CapaImageCutDurationBuilder
import apm.CapaImageCutFailBuilder
import apm.CapaImageCutStartBuilder
import apm.CapaImageCutSuccessBuilder
import apm.proto.CapaIosMemoryWarningBuilder
import apm.proto.CapaLaunchDurationBuilder
import apm.proto.CapaLaunchEndBuilder
import apm.proto.CapaLaunchErrorBuilder
import apm.proto.CapaLaunchEventBuilder
import apm.proto.CapaLaunchStartBuilder
import apm.proto.CapaNnsAggregatePagesLaunchDurationBuilder
import apm.proto.CapaNnsAggregatePagesLaunchStartBuilder
import apm.proto.CapaNnsAggregatePagesLaunchSuccessBuilder
import apm.proto.CapaNnsPreloadRecommendResourceBuilder
import apm.proto.CapaNnsResourcePreloadStateBuilder
import apm.CapaNotePostBlockBuilder
import apm.proto.CapaNotePublishFailedBuilder
import apm.proto.CapaNotePublishStartBuilder
import apm.proto.CapaNotePublishSuccessBuilder
import apm.proto.CapaNoteUploadBlockBuilder
import apm.proto.CapaOnekeyDownloadEndBuilder
import apm.proto.CapaOnekeyDownloadStartBuilder
import apm.proto.CapaOnekeyOptEndBuilder
import apm.proto.CapaOnekeyOptFailBuilder
import apm.proto.CapaOnekeyOptStartBuilder
import apm.proto.CapaPageDataExportDurationBuilder
import apm.proto.CapaPageDataExportFailBuilder
import apm.proto.CapaPageDataExportStartBuilder
import apm.proto.CapaPageDataExportSuccessBuilder
import apm.proto.CapaPageLaunchDurationBuilder
import apm.proto.CapaPageLaunchFailBuilder
import apm.proto.CapaPageLaunchProgressBuilder
import apm.CapaPageLaunchProgressDurationBuilder
import apm.proto.CapaPageLaunchProgressDurationNewBuilder
import apm.proto.CapaPageLaunchStartBuilder
import apm.proto.CapaPageLaunchStepBuilder
import apm.proto.CapaPageLaunchSuccessBuilder
import apm.proto.CapaPhotoExportDurationBuilder
import apm.proto.CapaPhotoExportFailBuilder
import apm.proto.CapaPhotoExportStartBuilder
import apm.proto.CapaPhotoExportSuccessBuilder
import apm.proto.CapaPostImageOver9Builder
import apm.proto.CapaPostTemplateBuilder
import apm.proto.CapaResPreloadHitcacheBuilder
import apm.proto.CapaResourcesDownloadFailBuilder
import apm.proto.CapaResourcesDownloadStartBuilder
import apm.proto.CapaResourcesDownloadSuccessBuilder
import apm.proto.CapaStickerPanelClickBuilder
import apm.proto.CapaStickerPanelOpenFailBuilder
import apm.proto.CapaStickerPanelOpenTimeBuilder
import apm.proto.CapaTemplateApiBuilder
import apm.proto.CapaTemplateProfileLaunchBuilder
import apm.proto.CapaVideoCompileAnalyticsBuilder
import apm.proto.CapaVideoCompileFailedBuilder
import apm.proto.CapaVideoCompileStartBuilder
import apm.proto.CapaVideoCompileSuccessBuilder
import apm.proto.CapaVideoEditSubprocedureDurationBuilder
import apm.proto.CapaVideoImportFailedBuilder
import apm.proto.CapaVideoImportStartBuilder
import apm.proto.CapaVideoImportSuccessBuilder
import apm.proto.CapaVideoPlayFrameRatesBuilder
import apm.proto.CapaVideoTranscodeDurationBuilder
import apm.proto.CapaVideoTranscodeFailBuilder
import apm.proto.CapaVideoTranscodeStartBuilder
import apm.proto.CapaVideoTranscodeSuccessBuilder
import apm.proto.ChatpageDbReadBuilder
import apm.proto.ChatpageDbWriteBuilder
import apm.proto.ChatpageNewmsgUiRenderedBuilder
import apm.proto.ChatpageRenderingBuilder
import apm.proto.ChatpageSendmsgClicksendbtnBuilder
import apm.proto.ChatpageSendmsgSocketcallbackBuilder
import apm.proto.ChatpageSendmsgSocketstartBuilder
import apm.proto.ChatpageSendmsgUirenderBuilder
import apm.proto.ClientApmCommentNegativeCheckBuilder
import apm.proto.ClientApmCustomReportBuilder
import apm.proto.ClientApmDanmaImpressionBuilder
import apm.proto.ClientApmVideoAudioInfoBuilder
import apm.proto.ClientLaunchBaseInfoBuilder
import apm.proto.ClientLoginStatusBuilder
import apm.proto.ClientPushTokenStatusBuilder
import apm.proto.CptsEvilmethodSampleBuilder
import apm.proto.CptsIoSampleBuilder
import apm.proto.DeeplinkAdsEngageTimeBuilder
import apm.proto.DemotionTrackBuilder
import apm.proto.DynamicDeviceLevelFirstTestBuilder
import apm.EfficiencyClientTrackerSuccessMonitorBuilder
import apm.ExploreGifDownloadBuilder
import apm.ExploreGifDownloadSizeBuilder
import apm.ExploreGifIntendBuilder
import apm.ExploreGifPlay2Builder
import apm.ExploreGifPlayBuilder
import apm.ExploreGifTestDataBuilder
import apm.FirstScreenDoubleRowLoadWithImageBuilder
import apm.FlsBehaviorRecognitionBuilder
import apm.FlsCapaGoodsApiBuilder
import apm.FlsCapaWebviewRenderBuilder
import apm.FlsCommercialNoteApiBuilder
import apm.FlsCommercialNoteShopEntranceRenderBuilder
import apm.FlsFlsCommercialImApiBuilder
import apm.FlsFlsCommercialNoteDeeplinkBuilder
import apm.FlsFlsCommercialTransactionNoteApiBuilder
import apm.FlsFlsMatrixMallHomeToolbarV2ApiBuilder
import apm.FlsFlsShopwidgetsAsyncPerformBuilder
import apm.FlsFlsShopwidgetsAsyncRefreshBuilder
import apm.FlsGoodsDetailFirstScreenTimeBuilder
import apm.FlsGoodsNoteChannelInitBuilder
import apm.FlsMallHomeFirstRenderedTimingBuilder
import apm.FlsMatrixGoodsCardPhotoRenderBuilder
import apm.FlsMatrixGoodsDetailApiBuilder
import apm.FlsMatrixGoodsDetailPerformanceBuilder
import apm.FlsMatrixGoodsSearchApiBuilder
import apm.FlsMatrixGoodsSearchCouponReceiveApiBuilder
import apm.FlsMatrixGoodsSearchCouponsApiBuilder

/**
 * Holds one optional slot per record builder type, plus an id string and a byte array. Every field
 * is private and starts out null, and there are no constructor parameters, so a new instance
 * carries no state at all. Any reader of these fields must treat null as "not assigned" rather
 * than as an empty record. The fields are plain vars with no locking in this class, so an instance
 * shared between threads needs outside synchronization.
 */
class ApmBuilder {

    /**
     * Null here means no id has been assigned; nothing in this class gives it a default.
     */
    private var eventUnionId: String? = null
    /**
     * A ByteArray is mutable, so whoever holds a reference to the same array sees any write made
     * through this field, and the reverse.
     */
    private var binaryData: ByteArray? = null

    /**
     * From here on, each slot is typed by the builder it can hold and is listed in order of field
     * name; keeping that order makes a new slot easy to place and duplicates easy to spot. Each
     * slot is independent, so setting one never changes another.
     */
    private var adsAdsEngageBarOpenAppBuilder: AdsAdsEngageBarOpenAppBuilder? = null
    private var adsAdsRequestIdUploadBuilder: AdsAdsRequestIdUploadBuilder? = null
    private var adsAdsSplashFilterTimeApmBuilder: AdsAdsSplashFilterTimeApmBuilder? = null
    /**
     * The declared type is TimedRecordBuilder, not a type named after the field. Only what
     * TimedRecordBuilder offers can be called through this slot, and any TimedRecordBuilder can be
     * stored in it.
     */
    private var adsAdsSplashWaitTimingBuilder: TimedRecordBuilder? = null
    private var adsAdsUpdateTimeApmBuilder: AdsAdsUpdateTimeApmBuilder? = null
    /**
     * Declared as OperatorHelperI rather than a type matching the field name. Calls through this
     * slot are limited to what OperatorHelperI declares, and any value of that type fits here.
     */
    private var adsBrandMaxLiveStateBuilder: OperatorHelperI? = null
    private var adsBrandZoneDslTemplateStateBuilder: AdsBrandZoneDslTemplateStateBuilder? = null
    private var adsDslResourceStateBuilder: AdsDslResourceStateBuilder? = null
    private var adsDslTemplateVersionRateBuilder: AdsDslTemplateVersionRateBuilder? = null
    /**
     * The begin and flow slots for launch timing are separate fields; nothing here requires one to
     * be set before the other.
     */
    private var adsLaunchTimingBeginBuilder: AdsLaunchTimingBeginBuilder? = null
    private var adsLaunchTimingFlowBuilder: AdsLaunchTimingFlowBuilder? = null
    private var adsNormalResCacheHitRatioBuilder: AdsNormalResCacheHitRatioBuilder? = null
    private var adsOpenAppStateBuilder: AdsOpenAppStateBuilder? = null
    private var adsResourceExistBuilder: AdsResourceExistBuilder? = null
    private var adsSplashFastStartBuilder: AdsSplashFastStartBuilder? = null
    private var adsSplashUserIdValidBuilder: AdsSplashUserIdValidBuilder? = null
    private var advertExternalAppGetLinkFailBuilder: AdvertExternalAppGetLinkFailBuilder? = null
    private var advertSplashPreloadResourceStatusBuilder: AdvertSplashPreloadResourceStatusBuilder? = null
    private var advertSplashRnBuilder: AdvertSplashRnBuilder? = null
    private var advertSplashTimingBuilder: AdvertSplashTimingBuilder? = null
    private var advertSplashUdpDurationBuilder: AdvertSplashUdpDurationBuilder? = null
    private var advertSplashUdpNetworkBuilder: AdvertSplashUdpNetworkBuilder? = null
    private var advertSplashadNetTestBuilder: AdvertSplashadNetTestBuilder? = null
    private var advertSplashadViewShowDurationBuilder: AdvertSplashadViewShowDurationBuilder? = null
    private var advertTimingFlowBuilder: AdvertTimingFlowBuilder? = null
    private var advertUdpFlowBuilder: AdvertUdpFlowBuilder? = null
    private var advertVideoPlayerStatusBuilder: AdvertVideoPlayerStatusBuilder? = null
    private var aiSkinAnalysisApiBuilder: AiSkinAnalysisApiBuilder? = null
    private var aiSkinPerformanceMonitorBuilder: AiSkinPerformanceMonitorBuilder? = null
    private var aiSkinUploadImageBuilder: AiSkinUploadImageBuilder? = null
    private var albumLoadTimeConsumBuilder: AlbumLoadTimeConsumBuilder? = null
    private var aliothApmNetworkStatusBuilder: AliothApmNetworkStatusBuilder? = null
    private var aliothArDownloadEventBuilder: AliothArDownloadEventBuilder? = null
    private var aliothClickHeatMapBuilder: AliothClickHeatMapBuilder? = null
    private var aliothExceptionLogBuilder: AliothExceptionLogBuilder? = null
    private var aliothSearchAutocompleteStatusBuilder: AliothSearchAutocompleteStatusBuilder? = null
    private var aliothSearchGoodsCostTimeBuilder: AliothSearchGoodsCostTimeBuilder? = null
    private var aliothSearchNotesCostTimeBuilder: AliothSearchNotesCostTimeBuilder? = null
    private var aliothSearchPoisCostTimeBuilder: AliothSearchPoisCostTimeBuilder? = null
    private var aliothSearchResultGoodsStatusBuilder: AliothSearchResultGoodsStatusBuilder? = null
    private var aliothSearchResultNotesMainTimeBuilder: AliothSearchResultNotesMainTimeBuilder? = null
    private var aliothSearchResultNotesStatusBuilder: AliothSearchResultNotesStatusBuilder? = null
    private var aliothSearchResultPoisStatusBuilder: AliothSearchResultPoisStatusBuilder? = null
    private var aliothSearchResultUsersStatusBuilder: AliothSearchResultUsersStatusBuilder? = null
    private var aliothSearchSecondOpenTrackApmBuilder: AliothSearchSecondOpenTrackApmBuilder? = null
    private var aliothSearchSnsOneboxCostTimeBuilder: AliothSearchSnsOneboxCostTimeBuilder? = null
    private var aliothSearchSnsOneboxStatusBuilder: AliothSearchSnsOneboxStatusBuilder? = null
    private var aliothSearchSnsTrendingStatusBuilder: AliothSearchSnsTrendingStatusBuilder? = null
    private var aliothSearchStarSignalMatchRateBuilder: AliothSearchStarSignalMatchRateBuilder? = null
    private var aliothSearchStoreOneboxStatusBuilder: AliothSearchStoreOneboxStatusBuilder? = null
    private var aliothSearchStoreTrendingStatusBuilder: AliothSearchStoreTrendingStatusBuilder? = null
    private var aliothSearchTrendingCostTimeBuilder: AliothSearchTrendingCostTimeBuilder? = null
    private var aliothSearchTrendingKeytimeBuilder: AliothSearchTrendingKeytimeBuilder? = null
    private var aliothSearchUsersCostTimeBuilder: AliothSearchUsersCostTimeBuilder? = null
    private var allNoteGoodsCardMBuilder: AllNoteGoodsCardMBuilder? = null
    private var alphaAudienceJoinApiBuilder: AlphaAudienceJoinApiBuilder? = null
    private var alphaAudienceJoinRoomOperateBuilder: AlphaAudienceJoinRoomOperateBuilder? = null
    private var alphaDeviceLevelStatusBuilder: AlphaDeviceLevelStatusBuilder? = null
    private var alphaDlnaActionEventBuilder: AlphaDlnaActionEventBuilder? = null
    private var alphaDlnaScreenEventBuilder: AlphaDlnaScreenEventBuilder? = null
    private var alphaEmceLinkDelayBuilder: AlphaEmceLinkDelayBuilder? = null
    private var alphaEmceeAllGoodsListApiBuilder: AlphaEmceeAllGoodsListApiBuilder? = null
    private var alphaEmceeStartApiBuilder: AlphaEmceeStartApiBuilder? = null
    private var alphaGiftDownloadTrackBuilder: AlphaGiftDownloadTrackBuilder? = null
    private var alphaGiftRenderTrackBuilder: AlphaGiftRenderTrackBuilder? = null
    private var alphaGoodsListEmptyByErrorBuilder: AlphaGoodsListEmptyByErrorBuilder? = null
    private var alphaImLoginCostTrackBuilder: AlphaImLoginCostTrackBuilder? = null
    private var alphaLinkmicTrackBuilder: AlphaLinkmicTrackBuilder? = null
    private var alphaOnSellGoodsListApiBuilder: AlphaOnSellGoodsListApiBuilder? = null
    private var alphaPageCostTimeBuilder: AlphaPageCostTimeBuilder? = null
    private var alphaPlayerFirstFrameDurationV3Builder: AlphaPlayerFirstFrameDurationV3Builder? = null
    private var alphaPlayerJoinApiSuccV1Builder: AlphaPlayerJoinApiSuccV1Builder? = null
    private var alphaPlayerJoinResultBuilder: AlphaPlayerJoinResultBuilder? = null
    private var alphaPlayerLagBuilder: AlphaPlayerLagBuilder? = null
    private var alphaPlayerRcvFirstFrameBuilder: AlphaPlayerRcvFirstFrameBuilder? = null
    private var analysisEmitterNetworkErrorBuilder: AnalysisEmitterNetworkErrorBuilder? = null
    private var andrAgoraLocalAudioBuilder: AndrAgoraLocalAudioBuilder? = null
    private var andrAgoraLocalVideoBuilder: AndrAgoraLocalVideoBuilder? = null
    private var andrAgoraNetBuilder: AndrAgoraNetBuilder? = null
    private var andrAgoraStatBuilder: AndrAgoraStatBuilder? = null
    private var andrCaptchaInfoBuilder: AndrCaptchaInfoBuilder? = null
    private var andrCopyWebviewDirBuilder: AndrCopyWebviewDirBuilder? = null
    private var andrFingerprintMetricsBuilder: AndrFingerprintMetricsBuilder? = null
    private var andrIpCacheInfoBuilder: AndrIpCacheInfoBuilder? = null
    private var andrTrtcNetBuilder: AndrTrtcNetBuilder? = null
    private var andrTrtcStatBuilder: AndrTrtcStatBuilder? = null
    private var andrWebviewActionBuilder: AndrWebviewActionBuilder? = null
    private var andrWebviewPreloadBuilder: AndrWebviewPreloadBuilder? = null
    private var androidAlphaLiveHotSwapTrackBuilder: AndroidAlphaLiveHotSwapTrackBuilder? = null
    private var androidAlphaRtmpHotSwapTrackBuilder: AndroidAlphaRtmpHotSwapTrackBuilder? = null
    private var androidCapaDeeplinkHostBuilder: AndroidCapaDeeplinkHostBuilder? = null
    /**
     * Typed as CombinedRecordBuilder, not a type named after the field. Only
     * CombinedRecordBuilder's members are reachable through it, and any CombinedRecordBuilder can
     * be assigned.
     */
    private var androidDeviceidCheckBuilder: CombinedRecordBuilder? = null
    private var androidExploreRequestBuilder: AndroidExploreRequestBuilder? = null
    private var androidImageSearchApmNetworkStatusBuilder: AndroidImageSearchApmNetworkStatusBuilder? = null
    private var androidMatrixExploreFeedCountBuilder: AndroidMatrixExploreFeedCountBuilder? = null
    private var androidMatrixExploreImageLoadCostTimeBuilder: AndroidMatrixExploreImageLoadCostTimeBuilder? = null
    private var androidMatrixHomeMainRequestBuilder: AndroidMatrixHomeMainRequestBuilder? = null
    private var androidMatrixHomefeedMainTimeBuilder: AndroidMatrixHomefeedMainTimeBuilder? = null
    private var androidMatrixPagePerformanceBuilder: AndroidMatrixPagePerformanceBuilder? = null
    /**
     * This slot and the V2 slot below hold different types. Filling one leaves the other null.
     */
    private var androidMatrixViewCacheBuilder: AndroidMatrixViewCacheBuilder? = null
    private var androidMatrixViewCacheV2Builder: AndroidMatrixViewCacheV2Builder? = null
    private var androidMemThreadInfoDuringStartupBuilder: AndroidMemThreadInfoDuringStartupBuilder? = null
    private var androidMemoryPeakBuilder: AndroidMemoryPeakBuilder? = null
    private var androidNearbyRequestBuilder: AndroidNearbyRequestBuilder? = null
    private var androidOomMonitorBuilder: AndroidOomMonitorBuilder? = null
    private var androidSafeModeBuilder: AndroidSafeModeBuilder? = null
    private var androidScalpelAnalysisBuilder: AndroidScalpelAnalysisBuilder? = null
    private var androidSentryBeforeSendThrowableBuilder: AndroidSentryBeforeSendThrowableBuilder? = null
    private var androidShieldMetricBuilder: AndroidShieldMetricBuilder? = null
    private var androidTbsInitTimeBuilder: AndroidTbsInitTimeBuilder? = null
    private var androidTinySignBuilder: AndroidTinySignBuilder? = null
    private var androidVideoFeedDanmakuDropFpsApmBuilder: AndroidVideoFeedDanmakuDropFpsApmBuilder? = null
    private var androidVideoFeedDanmakuSkipFpsApmBuilder: AndroidVideoFeedDanmakuSkipFpsApmBuilder? = null
    private var androidVideoFeedPageTimeCostBuilder: AndroidVideoFeedPageTimeCostBuilder? = null
    private var androidVideoFeedProtocolApmBuilder: AndroidVideoFeedProtocolApmBuilder? = null
    private var androidVideoFeedRelatedProtocolApmBuilder: AndroidVideoFeedRelatedProtocolApmBuilder? = null
    private var androidVideoFeedThumbnailLoadApmBuilder: AndroidVideoFeedThumbnailLoadApmBuilder? = null
    private var androidWebviewInitTimeBuilder: AndroidWebviewInitTimeBuilder? = null
    private var androidXydownloadApmBuilder: AndroidXydownloadApmBuilder? = null
    private var androidXykoomBuilder: AndroidXykoomBuilder? = null
    private var apmClientTrackerSuccessMonitorBuilder: ApmClientTrackerSuccessMonitorBuilder? = null
    private var apmNoteDetailImageLoadTimeBuilder: ApmNoteDetailImageLoadTimeBuilder? = null
    /**
     * This type and the four after it resolve to package apm, not apm.proto, through their
     * imports. Moving such a type to the other package means changing its import only, as long as
     * no two imported classes share a simple name.
     */
    private var apmSentryCrashRecordLogBuilder: ApmSentryCrashRecordLogBuilder? = null
    private var apmVideoFeedScrollBottomBuilder: ApmVideoFeedScrollBottomBuilder? = null
    private var apmVideoFirstscreenInfoBuilder: ApmVideoFirstscreenInfoBuilder? = null
    /**
     * The V2 type is distinct from the one above, so both may be set at once or neither.
     */
    private var apmVideoFirstscreenInfoV2Builder: ApmVideoFirstscreenInfoV2Builder? = null
    private var apmVideoHdrSwitchInfoBuilder: ApmVideoHdrSwitchInfoBuilder? = null
    private var appHotStartIntervalBuilder: AppHotStartIntervalBuilder? = null
    private var appThreadApmInfoBuilder: AppThreadApmInfoBuilder? = null
    private var arTemplateDownloadBuilder: ArTemplateDownloadBuilder? = null
    private var audioFailTrackBuilder: AudioFailTrackBuilder? = null
    private var authRecommendInterestLocalDataBuilder: AuthRecommendInterestLocalDataBuilder? = null
    private var authflowWelcomepagePageviewBuilder: AuthflowWelcomepagePageviewBuilder? = null
    private var cacheSizeTraceBuilder: CacheSizeTraceBuilder? = null
    /**
     * Failed and success outcomes have separate slots. This class does not stop both from being
     * set, or require either one.
     */
    private var capaAddElementFailedBuilder: CapaAddElementFailedBuilder? = null
    private var capaAddElementSuccessBuilder: CapaAddElementSuccessBuilder? = null
    private var capaAiFiledIdUploadBuilder: CapaAiFiledIdUploadBuilder? = null
    private var capaAiRequestBuilder: CapaAiRequestBuilder? = null
    /**
     * The start, duration, fail and success slots for one step are four unrelated fields. This
     * class does not check that they are filled in any order or together.
     */
    private var capaAlbumPageStartBuilder: CapaAlbumPageStartBuilder? = null
    private var capaAlbumPageStartDurationBuilder: CapaAlbumPageStartDurationBuilder? = null
    private var capaAlbumPageStartFailBuilder: CapaAlbumPageStartFailBuilder? = null
    private var capaAlbumPageStartSuccessBuilder: CapaAlbumPageStartSuccessBuilder? = null
    private var capaAlbumPermissionBuilder: CapaAlbumPermissionBuilder? = null
    private var capaAlbumThumbnailDurationBuilder: CapaAlbumThumbnailDurationBuilder? = null
    private var capaCameraFirstRenderBuilder: CapaCameraFirstRenderBuilder? = null
    private var capaCameraFrameRenderEventBuilder: CapaCameraFrameRenderEventBuilder? = null
    private var capaCameraStartTimeBuilder: CapaCameraStartTimeBuilder? = null
    private var capaCheckFiledIdBuilder: CapaCheckFiledIdBuilder? = null
    private var capaDebugAnalysisBuilder: CapaDebugAnalysisBuilder? = null
    private var capaDeeplinkResourceDurationBuilder: CapaDeeplinkResourceDurationBuilder? = null
    private var capaDeeplinkResourceErrorBuilder: CapaDeeplinkResourceErrorBuilder? = null
    private var capaDeeplinkResourceStartBuilder: CapaDeeplinkResourceStartBuilder? = null
    private var capaDraftOperateBuilder: CapaDraftOperateBuilder? = null
    private var capaEditElementClickBuilder: CapaEditElementClickBuilder? = null
    private var capaEntranceStartBuilder: CapaEntranceStartBuilder? = null
    private var capaFileUnzipDurationBuilder: CapaFileUnzipDurationBuilder? = null
    private var capaFileUnzipFailBuilder: CapaFileUnzipFailBuilder? = null
    private var capaFileUnzipStartBuilder: CapaFileUnzipStartBuilder? = null
    private var capaFileUnzipSuccessBuilder: CapaFileUnzipSuccessBuilder? = null
    private var capaFrameExtractDurationBuilder: CapaFrameExtractDurationBuilder? = null
    private var capaFrameExtractFailBuilder: CapaFrameExtractFailBuilder? = null
    private var capaFrameExtractStartBuilder: CapaFrameExtractStartBuilder? = null
    private var capaFrameExtractSuccessBuilder: CapaFrameExtractSuccessBuilder? = null
    private var capaGlesVersionBuilder: CapaGlesVersionBuilder? = null
    private var capaIcloudDownloadDurationBuilder: CapaIcloudDownloadDurationBuilder? = null
    private var capaIcloudDownloadFailBuilder: CapaIcloudDownloadFailBuilder? = null
    private var capaIcloudDownloadStartBuilder: CapaIcloudDownloadStartBuilder? = null
    private var capaIcloudDownloadSuccessBuilder: CapaIcloudDownloadSuccessBuilder? = null
    private var capaImageComposeFailBuilder: CapaImageComposeFailBuilder? = null
    private var capaImageComposeStartBuilder: CapaImageComposeStartBuilder? = null
    private var capaImageComposeSuccessBuilder: CapaImageComposeSuccessBuilder? = null
    private var capaImageCutDurationBuilder: CapaImageCutDurationBuilder? = null
    private var capaImageCutFailBuilder: CapaImageCutFailBuilder? = null
    private var capaImageCutStartBuilder: CapaImageCutStartBuilder? = null
    private var capaImageCutSuccessBuilder: CapaImageCutSuccessBuilder? = null
    /**
     * From this slot on the types come from apm.proto again, except the two noted below.
     */
    private var capaIosMemoryWarningBuilder: CapaIosMemoryWarningBuilder? = null
    private var capaLaunchDurationBuilder: CapaLaunchDurationBuilder? = null
    private var capaLaunchEndBuilder: CapaLaunchEndBuilder? = null
    private var capaLaunchErrorBuilder: CapaLaunchErrorBuilder? = null
    private var capaLaunchEventBuilder: CapaLaunchEventBuilder? = null
    private var capaLaunchStartBuilder: CapaLaunchStartBuilder? = null
    private var capaNnsAggregatePagesLaunchDurationBuilder: CapaNnsAggregatePagesLaunchDurationBuilder? = null
    private var capaNnsAggregatePagesLaunchStartBuilder: CapaNnsAggregatePagesLaunchStartBuilder? = null
    private var capaNnsAggregatePagesLaunchSuccessBuilder: CapaNnsAggregatePagesLaunchSuccessBuilder? = null
    private var capaNnsPreloadRecommendResourceBuilder: CapaNnsPreloadRecommendResourceBuilder? = null
    private var capaNnsResourcePreloadStateBuilder: CapaNnsResourcePreloadStateBuilder? = null
    /**
     * CapaNotePostBlockBuilder is imported from package apm, unlike its neighbours from apm.proto.
     */
    private var capaNotePostBlockBuilder: CapaNotePostBlockBuilder? = null
    private var capaNotePublishFailedBuilder: CapaNotePublishFailedBuilder? = null
    private var capaNotePublishStartBuilder: CapaNotePublishStartBuilder? = null
    private var capaNotePublishSuccessBuilder: CapaNotePublishSuccessBuilder? = null
    private var capaNoteUploadBlockBuilder: CapaNoteUploadBlockBuilder? = null
    private var capaOnekeyDownloadEndBuilder: CapaOnekeyDownloadEndBuilder? = null
    private var capaOnekeyDownloadStartBuilder: CapaOnekeyDownloadStartBuilder? = null
    private var capaOnekeyOptEndBuilder: CapaOnekeyOptEndBuilder? = null
    private var capaOnekeyOptFailBuilder: CapaOnekeyOptFailBuilder? = null
    private var capaOnekeyOptStartBuilder: CapaOnekeyOptStartBuilder? = null
    private var capaPageDataExportDurationBuilder: CapaPageDataExportDurationBuilder? = null
    private var capaPageDataExportFailBuilder: CapaPageDataExportFailBuilder? = null
    private var capaPageDataExportStartBuilder: CapaPageDataExportStartBuilder? = null
    private var capaPageDataExportSuccessBuilder: CapaPageDataExportSuccessBuilder? = null
    private var capaPageLaunchDurationBuilder: CapaPageLaunchDurationBuilder? = null
    private var capaPageLaunchFailBuilder: CapaPageLaunchFailBuilder? = null
    private var capaPageLaunchProgressBuilder: CapaPageLaunchProgressBuilder? = null
    /**
     * This type is imported from package apm, while the "New" variant on the next line comes from
     * apm.proto. The two are different classes with separate slots.
     */
    private var capaPageLaunchProgressDurationBuilder: CapaPageLaunchProgressDurationBuilder? = null
    /**
     * Independent of the slot above; setting the new variant does not clear or replace the older
     * one.
     */
    private var capaPageLaunchProgressDurationNewBuilder: CapaPageLaunchProgressDurationNewBuilder? = null
    private var capaPageLaunchStartBuilder: CapaPageLaunchStartBuilder? = null
    private var capaPageLaunchStepBuilder: CapaPageLaunchStepBuilder? = null
    private var capaPageLaunchSuccessBuilder: CapaPageLaunchSuccessBuilder? = null
    private var capaPhotoExportDurationBuilder: CapaPhotoExportDurationBuilder? = null
    private var capaPhotoExportFailBuilder: CapaPhotoExportFailBuilder? = null
    private var capaPhotoExportStartBuilder: CapaPhotoExportStartBuilder? = null
    private var capaPhotoExportSuccessBuilder: CapaPhotoExportSuccessBuilder? = null
    /**
     * Holds its own builder type; the digit in the name is part of the name and is not checked by
     * this class.
     */
    private var capaPostImageOver9Builder: CapaPostImageOver9Builder? = null
    private var capaPostTemplateBuilder: CapaPostTemplateBuilder? = null
    private var capaResPreloadHitcacheBuilder: CapaResPreloadHitcacheBuilder? = null
    private var capaResourcesDownloadFailBuilder: CapaResourcesDownloadFailBuilder? = null
    private var capaResourcesDownloadStartBuilder: CapaResourcesDownloadStartBuilder? = null
    private var capaResourcesDownloadSuccessBuilder: CapaResourcesDownloadSuccessBuilder? = null
    private var capaStickerPanelClickBuilder: CapaStickerPanelClickBuilder? = null
    private var capaStickerPanelOpenFailBuilder: CapaStickerPanelOpenFailBuilder? = null
    private var capaStickerPanelOpenTimeBuilder: CapaStickerPanelOpenTimeBuilder? = null
    private var capaTemplateApiBuilder: CapaTemplateApiBuilder? = null
    private var capaTemplateProfileLaunchBuilder: CapaTemplateProfileLaunchBuilder? = null
    private var capaVideoCompileAnalyticsBuilder: CapaVideoCompileAnalyticsBuilder? = null
    private var capaVideoCompileFailedBuilder: CapaVideoCompileFailedBuilder? = null
    private var capaVideoCompileStartBuilder: CapaVideoCompileStartBuilder? = null
    private var capaVideoCompileSuccessBuilder: CapaVideoCompileSuccessBuilder? = null
    private var capaVideoEditSubprocedureDurationBuilder: CapaVideoEditSubprocedureDurationBuilder? = null
    private var capaVideoImportFailedBuilder: CapaVideoImportFailedBuilder? = null
    private var capaVideoImportStartBuilder: CapaVideoImportStartBuilder? = null
    private var capaVideoImportSuccessBuilder: CapaVideoImportSuccessBuilder? = null
    private var capaVideoPlayFrameRatesBuilder: CapaVideoPlayFrameRatesBuilder? = null
    private var capaVideoTranscodeDurationBuilder: CapaVideoTranscodeDurationBuilder? = null
    private var capaVideoTranscodeFailBuilder: CapaVideoTranscodeFailBuilder? = null
    private var capaVideoTranscodeStartBuilder: CapaVideoTranscodeStartBuilder? = null
    private var capaVideoTranscodeSuccessBuilder: CapaVideoTranscodeSuccessBuilder? = null
    private var chatpageDbReadBuilder: ChatpageDbReadBuilder? = null
    private var chatpageDbWriteBuilder: ChatpageDbWriteBuilder? = null
    private var chatpageNewmsgUiRenderedBuilder: ChatpageNewmsgUiRenderedBuilder? = null
    private var chatpageRenderingBuilder: ChatpageRenderingBuilder? = null
    private var chatpageSendmsgClicksendbtnBuilder: ChatpageSendmsgClicksendbtnBuilder? = null
    private var chatpageSendmsgSocketcallbackBuilder: ChatpageSendmsgSocketcallbackBuilder? = null
    private var chatpageSendmsgSocketstartBuilder: ChatpageSendmsgSocketstartBuilder? = null
    private var chatpageSendmsgUirenderBuilder: ChatpageSendmsgUirenderBuilder? = null
    private var clientApmCommentNegativeCheckBuilder: ClientApmCommentNegativeCheckBuilder? = null
    private var clientApmCustomReportBuilder: ClientApmCustomReportBuilder? = null
    private var clientApmDanmaImpressionBuilder: ClientApmDanmaImpressionBuilder? = null
    private var clientApmVideoAudioInfoBuilder: ClientApmVideoAudioInfoBuilder? = null
    private var clientLaunchBaseInfoBuilder: ClientLaunchBaseInfoBuilder? = null
    private var clientLoginStatusBuilder: ClientLoginStatusBuilder? = null
    private var clientPushTokenStatusBuilder: ClientPushTokenStatusBuilder? = null
    private var cptsEvilmethodSampleBuilder: CptsEvilmethodSampleBuilder? = null
    private var cptsIoSampleBuilder: CptsIoSampleBuilder? = null
    private var deeplinkAdsEngageTimeBuilder: DeeplinkAdsEngageTimeBuilder? = null
    private var demotionTrackBuilder: DemotionTrackBuilder? = null
    private var dynamicDeviceLevelFirstTestBuilder: DynamicDeviceLevelFirstTestBuilder? = null
    /**
     * From here to the end of the class every type is imported from package apm.
     */
    private var efficiencyClientTrackerSuccessMonitorBuilder: EfficiencyClientTrackerSuccessMonitorBuilder? = null
    private var exploreGifDownloadBuilder: ExploreGifDownloadBuilder? = null
    private var exploreGifDownloadSizeBuilder: ExploreGifDownloadSizeBuilder? = null
    private var exploreGifIntendBuilder: ExploreGifIntendBuilder? = null
    /**
     * The Play2 and Play slots hold different types, and either may be null while the other is
     * set.
     */
    private var exploreGifPlay2Builder: ExploreGifPlay2Builder? = null
    private var exploreGifPlayBuilder: ExploreGifPlayBuilder? = null
    private var exploreGifTestDataBuilder: ExploreGifTestDataBuilder? = null
    private var firstScreenDoubleRowLoadWithImageBuilder: FirstScreenDoubleRowLoadWithImageBuilder? = null
    private var flsBehaviorRecognitionBuilder: FlsBehaviorRecognitionBuilder? = null
    private var flsCapaGoodsApiBuilder: FlsCapaGoodsApiBuilder? = null
    private var flsCapaWebviewRenderBuilder: FlsCapaWebviewRenderBuilder? = null
    private var flsCommercialNoteApiBuilder: FlsCommercialNoteApiBuilder? = null
    private var flsCommercialNoteShopEntranceRenderBuilder: FlsCommercialNoteShopEntranceRenderBuilder? = null
    /**
     * The doubled prefix is part of the type and field names as declared; keep it unchanged
     * wherever the field is referred to.
     */
    private var flsFlsCommercialImApiBuilder: FlsFlsCommercialImApiBuilder? = null
    private var flsFlsCommercialNoteDeeplinkBuilder: FlsFlsCommercialNoteDeeplinkBuilder? = null
    private var flsFlsCommercialTransactionNoteApiBuilder: FlsFlsCommercialTransactionNoteApiBuilder? = null
    private var flsFlsMatrixMallHomeToolbarV2ApiBuilder: FlsFlsMatrixMallHomeToolbarV2ApiBuilder? = null
    private var flsFlsShopwidgetsAsyncPerformBuilder: FlsFlsShopwidgetsAsyncPerformBuilder? = null
    private var flsFlsShopwidgetsAsyncRefreshBuilder: FlsFlsShopwidgetsAsyncRefreshBuilder? = null
    private var flsGoodsDetailFirstScreenTimeBuilder: FlsGoodsDetailFirstScreenTimeBuilder? = null
    private var flsGoodsNoteChannelInitBuilder: FlsGoodsNoteChannelInitBuilder? = null
    private var flsMallHomeFirstRenderedTimingBuilder: FlsMallHomeFirstRenderedTimingBuilder? = null
    private var flsMatrixGoodsCardPhotoRenderBuilder: FlsMatrixGoodsCardPhotoRenderBuilder? = null
    private var flsMatrixGoodsDetailApiBuilder: FlsMatrixGoodsDetailApiBuilder? = null
    private var flsMatrixGoodsDetailPerformanceBuilder: FlsMatrixGoodsDetailPerformanceBuilder? = null
    private var flsMatrixGoodsSearchApiBuilder: FlsMatrixGoodsSearchApiBuilder? = null
    private var flsMatrixGoodsSearchCouponReceiveApiBuilder: FlsMatrixGoodsSearchCouponReceiveApiBuilder? = null
    private var flsMatrixGoodsSearchCouponsApiBuilder: FlsMatrixGoodsSearchCouponsApiBuilder? = null
}

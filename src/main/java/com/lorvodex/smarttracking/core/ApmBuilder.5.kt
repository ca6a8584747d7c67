package com.lorvodex.smarttracking.core

import apm.proto.AdvertExternalAppGetLinkFailBuilder
import apm.proto.AliothSearchResultPoisStatusBuilder
import apm.proto.AlphaOnSellGoodsListApiBuilder
import apm.proto.AndroidMatrixExploreFeedCountBuilder
import apm.proto.AdvertUdpFlowBuilder
import apm.proto.AliothSearchTrendingCostTimeBuilder
import apm.proto.AndrAgoraLocalVideoBuilder
import apm.proto.AndroidNearbyRequestBuilder
import apm.proto.AdsDslTemplateVersionRateBuilder
import apm.proto.AliothExceptionLogBuilder
import apm.proto.AlphaEmceLinkDelayBuilder
import apm.proto.AndrWebviewActionBuilder
import apm.proto.AndroidVideoFeedDanmakuSkipFpsApmBuilder
import apm.proto.AdvertSplashPreloadResourceStatusBuilder
import apm.proto.AliothSearchResultUsersStatusBuilder
import apm.proto.AlphaPageCostTimeBuilder
import apm.proto.AndroidMatrixExploreImageLoadCostTimeBuilder
import apm.proto.AdsAdsEngageBarOpenAppBuilder
import apm.proto.AdvertVideoPlayerStatusBuilder
import apm.proto.AliothSearchTrendingKeytimeBuilder
import apm.proto.AndrAgoraNetBuilder
import apm.proto.AndroidOomMonitorBuilder
import apm.proto.AdsLaunchTimingBeginBuilder
import apm.proto.AliothSearchAutocompleteStatusBuilder
import apm.proto.AlphaEmceeAllGoodsListApiBuilder
import apm.proto.AndrWebviewPreloadBuilder
import apm.proto.AndroidVideoFeedPageTimeCostBuilder
import apm.proto.AdvertSplashRnBuilder
import apm.proto.AliothSearchSecondOpenTrackApmBuilder
import apm.proto.AlphaPlayerFirstFrameDurationV3Builder
import apm.proto.AndroidMatrixHomeMainRequestBuilder
import apm.proto.AdsAdsRequestIdUploadBuilder
import apm.proto.AiSkinAnalysisApiBuilder
import apm.proto.AliothSearchUsersCostTimeBuilder
import apm.proto.AndrAgoraStatBuilder
import apm.proto.AndroidSafeModeBuilder
import apm.proto.AdsLaunchTimingFlowBuilder
import apm.proto.AliothSearchGoodsCostTimeBuilder
import apm.proto.AlphaEmceeStartApiBuilder
import apm.proto.AndroidAlphaLiveHotSwapTrackBuilder
import apm.proto.AndroidVideoFeedProtocolApmBuilder
import apm.proto.AdvertSplashTimingBuilder
import apm.proto.AliothSearchSnsOneboxCostTimeBuilder
import apm.proto.AlphaPlayerJoinApiSuccV1Builder
import apm.proto.AndroidMatrixHomefeedMainTimeBuilder
import apm.proto.AdsAdsSplashFilterTimeApmBuilder
import apm.proto.AiSkinPerformanceMonitorBuilder
import apm.proto.AllNoteGoodsCardMBuilder
import apm.proto.AndrCaptchaInfoBuilder
import apm.proto.AndroidScalpelAnalysisBuilder
import apm.proto.AdsNormalResCacheHitRatioBuilder
import apm.proto.AliothSearchNotesCostTimeBuilder
import apm.proto.AlphaGiftDownloadTrackBuilder
import apm.proto.AndroidAlphaRtmpHotSwapTrackBuilder
import apm.proto.AndroidVideoFeedRelatedProtocolApmBuilder
import apm.proto.AdvertSplashUdpDurationBuilder
import apm.proto.AliothSearchSnsOneboxStatusBuilder
import apm.proto.AlphaPlayerJoinResultBuilder
import apm.proto.AndroidMatrixPagePerformanceBuilder
import apm.proto.TimedRecordBuilder
import apm.proto.AiSkinUploadImageBuilder
import apm.proto.AlphaAudienceJoinApiBuilder
import apm.proto.AndrCopyWebviewDirBuilder
import apm.proto.AndroidSentryBeforeSendThrowableBuilder
import apm.proto.AdsOpenAppStateBuilder
import apm.proto.AliothSearchPoisCostTimeBuilder
import apm.proto.AlphaGiftRenderTrackBuilder
import apm.proto.AndroidCapaDeeplinkHostBuilder
import apm.proto.AndroidVideoFeedThumbnailLoadApmBuilder
import apm.proto.AdvertSplashUdpNetworkBuilder
import apm.proto.AliothSearchSnsTrendingStatusBuilder
import apm.proto.AlphaPlayerLagBuilder
import apm.proto.AndroidMatrixViewCacheBuilder
import apm.proto.AdsAdsUpdateTimeApmBuilder
import apm.proto.AlbumLoadTimeConsumBuilder
import apm.proto.AlphaAudienceJoinRoomOperateBuilder
import apm.proto.AndrFingerprintMetricsBuilder
import apm.proto.AndroidShieldMetricBuilder
import apm.proto.AdsResourceExistBuilder
import apm.proto.AliothSearchResultGoodsStatusBuilder
import apm.proto.AlphaGoodsListEmptyByErrorBuilder
import apm.proto.CombinedRecordBuilder
import apm.proto.AdvertSplashadNetTestBuilder
import apm.proto.AliothSearchStarSignalMatchRateBuilder
import apm.proto.AlphaPlayerRcvFirstFrameBuilder
import apm.proto.AndroidMatrixViewCacheV2Builder
import apm.proto.AdsBrandMaxLiveStateBuilder
import apm.proto.AliothApmNetworkStatusBuilder
import apm.proto.AlphaDeviceLevelStatusBuilder
import apm.proto.AndrIpCacheInfoBuilder
import apm.proto.AndroidTbsInitTimeBuilder
import apm.proto.AdsSplashFastStartBuilder
import apm.proto.AliothSearchResultNotesMainTimeBuilder
import apm.proto.AlphaImLoginCostTrackBuilder
import apm.proto.AndroidExploreRequestBuilder
import apm.proto.AdvertSplashadViewShowDurationBuilder
import apm.proto.AliothSearchStoreOneboxStatusBuilder
import apm.proto.AnalysisEmitterNetworkErrorBuilder
import apm.proto.AndroidMemThreadInfoDuringStartupBuilder
import apm.proto.AdsBrandZoneDslTemplateStateBuilder
import apm.proto.AliothArDownloadEventBuilder
import apm.proto.AlphaDlnaActionEventBuilder
import apm.proto.AndrTrtcNetBuilder
import apm.proto.AndroidTinySignBuilder
import apm.proto.AdsSplashUserIdValidBuilder
import apm.proto.AliothSearchResultNotesStatusBuilder
import apm.proto.AlphaLinkmicTrackBuilder
import apm.proto.AndroidImageSearchApmNetworkStatusBuilder
import apm.proto.AdvertTimingFlowBuilder
import apm.proto.AliothSearchStoreTrendingStatusBuilder
import apm.proto.AndrAgoraLocalAudioBuilder
import apm.proto.AndroidMemoryPeakBuilder
import apm.proto.AdsDslResourceStateBuilder
import apm.proto.AliothClickHeatMapBuilder
import apm.proto.AlphaDlnaScreenEventBuilder
import apm.proto.AndrTrtcStatBuilder
import apm.proto.AndroidVideoFeedDanmakuDropFpsApmBuilder

/**
 * Holds at most one builder per event type. Each slot starts as null, and only code inside
 * ApmBuilder can assign it, so every caller must handle a null result instead of assuming a
 * builder is there.
 */
class ApmBuilder {
    /**
     * Unlike its neighbours, this slot is typed as the shared TimedRecordBuilder rather than an
     * event-specific builder. Only the property name says which event it is for, and readers get
     * just the fields TimedRecordBuilder provides.
     */
    var adsAdsSplashWaitTimingBuilder: TimedRecordBuilder? = null
        private set

    /**
     * Same pattern as the slots below: it stays null until this class assigns it, and it is
     * read-only from outside.
     */
    var adsOpenAppStateBuilder: AdsOpenAppStateBuilder? = null
        private set
    var adsAdsEngageBarOpenAppBuilder: AdsAdsEngageBarOpenAppBuilder? = null
        private set
    var adsAdsRequestIdUploadBuilder: AdsAdsRequestIdUploadBuilder? = null
        private set
    var adsBrandMaxLiveStateBuilder: AdsBrandMaxLiveStateBuilder? = null
        private set
    var adsBrandZoneDslTemplateStateBuilder: AdsBrandZoneDslTemplateStateBuilder? = null
        private set
    var adsDslResourceStateBuilder: AdsDslResourceStateBuilder? = null
        private set
    var adsDslTemplateVersionRateBuilder: AdsDslTemplateVersionRateBuilder? = null
        private set

    var adsSplashUserIdValidBuilder: AdsSplashUserIdValidBuilder? = null
        private set

    var adsAdsUpdateTimeApmBuilder: AdsAdsUpdateTimeApmBuilder? = null
        private set

    var adsAdsSplashFilterTimeApmBuilder: AdsAdsSplashFilterTimeApmBuilder? = null
        private set

    var adsSplashFastStartBuilder: AdsSplashFastStartBuilder? = null
        private set

    var adsLaunchTimingBeginBuilder: AdsLaunchTimingBeginBuilder? = null
        private set
    var adsLaunchTimingFlowBuilder: AdsLaunchTimingFlowBuilder? = null
        private set

    var adsResourceExistBuilder: AdsResourceExistBuilder? = null
        private set

    var adsNormalResCacheHitRatioBuilder: AdsNormalResCacheHitRatioBuilder? = null
        private set

    var advertExternalAppGetLinkFailBuilder: AdvertExternalAppGetLinkFailBuilder? = null
        private set

    var advertSplashPreloadResourceStatusBuilder: AdvertSplashPreloadResourceStatusBuilder? = null
        private set

    var advertSplashRnBuilder: AdvertSplashRnBuilder? = null
        private set

    var advertSplashTimingBuilder: AdvertSplashTimingBuilder? = null
        private set
    var advertSplashUdpDurationBuilder: AdvertSplashUdpDurationBuilder? = null
        private set

    var advertSplashUdpNetworkBuilder: AdvertSplashUdpNetworkBuilder? = null
        private set

    var advertSplashadNetTestBuilder: AdvertSplashadNetTestBuilder? = null
        private set

    var advertSplashadViewShowDurationBuilder: AdvertSplashadViewShowDurationBuilder? = null
        private set

    var advertTimingFlowBuilder: AdvertTimingFlowBuilder? = null
        private set
    var advertUdpFlowBuilder: AdvertUdpFlowBuilder? = null
        private set

    var advertVideoPlayerStatusBuilder: AdvertVideoPlayerStatusBuilder? = null
        private set

    var aiSkinAnalysisApiBuilder: AiSkinAnalysisApiBuilder? = null
        private set
    var aiSkinPerformanceMonitorBuilder: AiSkinPerformanceMonitorBuilder? = null
        private set
    var aiSkinUploadImageBuilder: AiSkinUploadImageBuilder? = null
        private set

    var albumLoadTimeConsumBuilder: AlbumLoadTimeConsumBuilder? = null
        private set

    var aliothArDownloadEventBuilder: AliothArDownloadEventBuilder? = null
        private set
    var aliothClickHeatMapBuilder: AliothClickHeatMapBuilder? = null
        private set

    var aliothExceptionLogBuilder: AliothExceptionLogBuilder? = null
        private set

    var aliothSearchAutocompleteStatusBuilder: AliothSearchAutocompleteStatusBuilder? = null
        private set
    var aliothSearchGoodsCostTimeBuilder: AliothSearchGoodsCostTimeBuilder? = null
        private set

    var aliothSearchNotesCostTimeBuilder: AliothSearchNotesCostTimeBuilder? = null
        private set

    var aliothSearchPoisCostTimeBuilder: AliothSearchPoisCostTimeBuilder? = null
        private set
    var aliothSearchResultGoodsStatusBuilder: AliothSearchResultGoodsStatusBuilder? = null
        private set

    var aliothSearchResultNotesMainTimeBuilder: AliothSearchResultNotesMainTimeBuilder? = null
        private set
    var aliothSearchResultNotesStatusBuilder: AliothSearchResultNotesStatusBuilder? = null
        private set

    var aliothSearchSecondOpenTrackApmBuilder: AliothSearchSecondOpenTrackApmBuilder? = null
        private set

    var aliothSearchResultPoisStatusBuilder: AliothSearchResultPoisStatusBuilder? = null
        private set
    var aliothSearchResultUsersStatusBuilder: AliothSearchResultUsersStatusBuilder? = null
        private set
    var aliothSearchUsersCostTimeBuilder: AliothSearchUsersCostTimeBuilder? = null
        private set
    var aliothSearchSnsOneboxCostTimeBuilder: AliothSearchSnsOneboxCostTimeBuilder? = null
        private set
    var aliothSearchSnsOneboxStatusBuilder: AliothSearchSnsOneboxStatusBuilder? = null
        private set

    var aliothSearchSnsTrendingStatusBuilder: AliothSearchSnsTrendingStatusBuilder? = null
        private set

    var aliothSearchStarSignalMatchRateBuilder: AliothSearchStarSignalMatchRateBuilder? = null
        private set
    var aliothSearchStoreOneboxStatusBuilder: AliothSearchStoreOneboxStatusBuilder? = null
        private set

    var aliothSearchStoreTrendingStatusBuilder: AliothSearchStoreTrendingStatusBuilder? = null
        private set
    var aliothSearchTrendingCostTimeBuilder: AliothSearchTrendingCostTimeBuilder? = null
        private set
    var aliothSearchTrendingKeytimeBuilder: AliothSearchTrendingKeytimeBuilder? = null
        private set

    var aliothApmNetworkStatusBuilder: AliothApmNetworkStatusBuilder? = null
        private set

    var allNoteGoodsCardMBuilder: AllNoteGoodsCardMBuilder? = null
        private set

    var alphaAudienceJoinApiBuilder: AlphaAudienceJoinApiBuilder? = null
        private set

    var alphaAudienceJoinRoomOperateBuilder: AlphaAudienceJoinRoomOperateBuilder? = null
        private set
    var alphaDeviceLevelStatusBuilder: AlphaDeviceLevelStatusBuilder? = null
        private set
    var alphaDlnaActionEventBuilder: AlphaDlnaActionEventBuilder? = null
        private set
    var alphaDlnaScreenEventBuilder: AlphaDlnaScreenEventBuilder? = null
        private set
    var alphaEmceLinkDelayBuilder: AlphaEmceLinkDelayBuilder? = null
        private set

    var alphaEmceeAllGoodsListApiBuilder: AlphaEmceeAllGoodsListApiBuilder? = null
        private set
    var alphaEmceeStartApiBuilder: AlphaEmceeStartApiBuilder? = null
        private set
    var alphaGiftDownloadTrackBuilder: AlphaGiftDownloadTrackBuilder? = null
        private set
    var alphaGiftRenderTrackBuilder: AlphaGiftRenderTrackBuilder? = null
        private set

    var alphaGoodsListEmptyByErrorBuilder: AlphaGoodsListEmptyByErrorBuilder? = null
        private set

    var alphaImLoginCostTrackBuilder: AlphaImLoginCostTrackBuilder? = null
        private set

    var alphaLinkmicTrackBuilder: AlphaLinkmicTrackBuilder? = null
        private set

    var alphaOnSellGoodsListApiBuilder: AlphaOnSellGoodsListApiBuilder? = null
        private set

    var alphaPageCostTimeBuilder: AlphaPageCostTimeBuilder? = null
        private set

    var alphaPlayerFirstFrameDurationV3Builder: AlphaPlayerFirstFrameDurationV3Builder? = null
        private set
    var alphaPlayerJoinApiSuccV1Builder: AlphaPlayerJoinApiSuccV1Builder? = null
        private set
    var alphaPlayerJoinResultBuilder: AlphaPlayerJoinResultBuilder? = null
        private set
    var alphaPlayerLagBuilder: AlphaPlayerLagBuilder? = null
        private set
    var alphaPlayerRcvFirstFrameBuilder: AlphaPlayerRcvFirstFrameBuilder? = null
        private set

    var analysisEmitterNetworkErrorBuilder: AnalysisEmitterNetworkErrorBuilder? = null
        private set

    var andrAgoraLocalAudioBuilder: AndrAgoraLocalAudioBuilder? = null
        private set

    /**
     * From here on, builders are exposed through explicit get functions instead of properties with
     * a private setter. Callers still get read-only, nullable access, but Kotlin callers must call
     * the function, because property syntax is not available for it.
     */
    fun getAndrAgoraLocalVideoBuilder(): AndrAgoraLocalVideoBuilder? = andrAgoraLocalVideoBuilder

    var andrAgoraNetBuilder: AndrAgoraNetBuilder? = null
        private set

    fun getAndrAgoraStatBuilder(): AndrAgoraStatBuilder? = andrAgoraStatBuilder

    fun getAndrCaptchaInfoBuilder(): AndrCaptchaInfoBuilder? = andrCaptchaInfoBuilder
    fun getAndrCopyWebviewDirBuilder(): AndrCopyWebviewDirBuilder? = andrCopyWebviewDirBuilder

    fun getAndrFingerprintMetricsBuilder(): AndrFingerprintMetricsBuilder? = andrFingerprintMetricsBuilder

    fun getAndrIpCacheInfoBuilder(): AndrIpCacheInfoBuilder? = andrIpCacheInfoBuilder
    fun getAndrTrtcNetBuilder(): AndrTrtcNetBuilder? = andrTrtcNetBuilder

    fun getAndrTrtcStatBuilder(): AndrTrtcStatBuilder? = andrTrtcStatBuilder
    fun getAndrWebviewActionBuilder(): AndrWebviewActionBuilder? = andrWebviewActionBuilder
    fun getAndrWebviewPreloadBuilder(): AndrWebviewPreloadBuilder? = andrWebviewPreloadBuilder
    fun getAndroidAlphaLiveHotSwapTrackBuilder(): AndroidAlphaLiveHotSwapTrackBuilder? = androidAlphaLiveHotSwapTrackBuilder
    fun getAndroidAlphaRtmpHotSwapTrackBuilder(): AndroidAlphaRtmpHotSwapTrackBuilder? = androidAlphaRtmpHotSwapTrackBuilder
    fun getAndroidCapaDeeplinkHostBuilder(): AndroidCapaDeeplinkHostBuilder? = androidCapaDeeplinkHostBuilder
    /**
     * Like the first slot, this getter returns the shared CombinedRecordBuilder type, not an
     * event-specific one. The function name is what ties it to its event.
     */
    fun getAndroidDeviceidCheckBuilder(): CombinedRecordBuilder? = androidDeviceidCheckBuilder
    fun getAndroidExploreRequestBuilder(): AndroidExploreRequestBuilder? = androidExploreRequestBuilder

    fun getAndroidImageSearchApmNetworkStatusBuilder(): AndroidImageSearchApmNetworkStatusBuilder? = androidImageSearchApmNetworkStatusBuilder

    fun getAndroidMatrixExploreFeedCountBuilder(): AndroidMatrixExploreFeedCountBuilder? = androidMatrixExploreFeedCountBuilder
    fun getAndroidMatrixExploreImageLoadCostTimeBuilder(): AndroidMatrixExploreImageLoadCostTimeBuilder? = androidMatrixExploreImageLoadCostTimeBuilder
    fun getAndroidMatrixHomeMainRequestBuilder(): AndroidMatrixHomeMainRequestBuilder? = androidMatrixHomeMainRequestBuilder
    fun getAndroidMatrixHomefeedMainTimeBuilder(): AndroidMatrixHomefeedMainTimeBuilder? = androidMatrixHomefeedMainTimeBuilder
    fun getAndroidMatrixPagePerformanceBuilder(): AndroidMatrixPagePerformanceBuilder? = androidMatrixPagePerformanceBuilder
    fun getAndroidMatrixViewCacheBuilder(): AndroidMatrixViewCacheBuilder? = androidMatrixViewCacheBuilder
    fun getAndroidMatrixViewCacheV2Builder(): AndroidMatrixViewCacheV2Builder? = androidMatrixViewCacheV2Builder

    fun getAndroidMemThreadInfoDuringStartupBuilder(): AndroidMemThreadInfoDuringStartupBuilder? = androidMemThreadInfoDuringStartupBuilder
    fun getAndroidMemoryPeakBuilder(): AndroidMemoryPeakBuilder? = androidMemoryPeakBuilder
    fun getAndroidNearbyRequestBuilder(): AndroidNearbyRequestBuilder? = androidNearbyRequestBuilder
    fun getAndroidOomMonitorBuilder(): AndroidOomMonitorBuilder? = androidOomMonitorBuilder
    fun getAndroidSafeModeBuilder(): AndroidSafeModeBuilder? = androidSafeModeBuilder
    fun getAndroidScalpelAnalysisBuilder(): AndroidScalpelAnalysisBuilder? = androidScalpelAnalysisBuilder

    fun getAndroidSentryBeforeSendThrowableBuilder(): AndroidSentryBeforeSendThrowableBuilder? = androidSentryBeforeSendThrowableBuilder
    fun getAndroidShieldMetricBuilder(): AndroidShieldMetricBuilder? = androidShieldMetricBuilder
    fun getAndroidTbsInitTimeBuilder(): AndroidTbsInitTimeBuilder? = androidTbsInitTimeBuilder
    fun getAndroidTinySignBuilder(): AndroidTinySignBuilder? = androidTinySignBuilder

    fun getAndroidVideoFeedDanmakuDropFpsApmBuilder(): AndroidVideoFeedDanmakuDropFpsApmBuilder? = androidVideoFeedDanmakuDropFpsApmBuilder
    fun getAndroidVideoFeedDanmakuSkipFpsApmBuilder(): AndroidVideoFeedDanmakuSkipFpsApmBuilder? = androidVideoFeedDanmakuSkipFpsApmBuilder
    fun getAndroidVideoFeedPageTimeCostBuilder(): AndroidVideoFeedPageTimeCostBuilder? = androidVideoFeedPageTimeCostBuilder
    fun getAndroidVideoFeedProtocolApmBuilder(): AndroidVideoFeedProtocolApmBuilder? = androidVideoFeedProtocolApmBuilder
    fun getAndroidVideoFeedRelatedProtocolApmBuilder(): AndroidVideoFeedRelatedProtocolApmBuilder? = androidVideoFeedRelatedProtocolApmBuilder
    fun getAndroidVideoFeedThumbnailLoadApmBuilder(): AndroidVideoFeedThumbnailLoadApmBuilder? = androidVideoFeedThumbnailLoadApmBuilder
}

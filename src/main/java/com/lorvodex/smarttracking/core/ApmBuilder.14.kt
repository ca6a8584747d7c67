package com.lorvodex.smarttracking.core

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

// Holds the APM event builders, each settable from outside.
class ApmBuilder {
    /**
     * Every builder starts as null and stays null until a caller assigns one, so each read has to
     * handle null; a null field means this holder carries no builder for that event. These are
     * plain properties with no custom getter or setter. Assigning one replaces whatever builder
     * was there before, and assigning null clears it.
     */
    var advertSplashadViewShowDurationBuilder: AdvertSplashadViewShowDurationBuilder? = null
    /**
     * Kotlin will not smart-cast a mutable property like these after a null check, because the
     * value could change between the check and the use. Read one into a local first (for example
     * `val b = apm.advertTimingFlowBuilder ?: return`) or use `?.let`, and then work with that
     * local.
     */
    var advertTimingFlowBuilder: AdvertTimingFlowBuilder? = null
    var advertUdpFlowBuilder: AdvertUdpFlowBuilder? = null
    var advertVideoPlayerStatusBuilder: AdvertVideoPlayerStatusBuilder? = null
    var aiSkinAnalysisApiBuilder: AiSkinAnalysisApiBuilder? = null
    var aiSkinPerformanceMonitorBuilder: AiSkinPerformanceMonitorBuilder? = null
    var aiSkinUploadImageBuilder: AiSkinUploadImageBuilder? = null
    var albumLoadTimeConsumBuilder: AlbumLoadTimeConsumBuilder? = null
    var aliothApmNetworkStatusBuilder: AliothApmNetworkStatusBuilder? = null
    var aliothArDownloadEventBuilder: AliothArDownloadEventBuilder? = null
    var aliothClickHeatMapBuilder: AliothClickHeatMapBuilder? = null
    var aliothExceptionLogBuilder: AliothExceptionLogBuilder? = null
    var aliothSearchAutocompleteStatusBuilder: AliothSearchAutocompleteStatusBuilder? = null
    var aliothSearchGoodsCostTimeBuilder: AliothSearchGoodsCostTimeBuilder? = null
    var aliothSearchNotesCostTimeBuilder: AliothSearchNotesCostTimeBuilder? = null
    var aliothSearchPoisCostTimeBuilder: AliothSearchPoisCostTimeBuilder? = null
    var aliothSearchResultGoodsStatusBuilder: AliothSearchResultGoodsStatusBuilder? = null
    var aliothSearchResultNotesMainTimeBuilder: AliothSearchResultNotesMainTimeBuilder? = null
    var aliothSearchResultNotesStatusBuilder: AliothSearchResultNotesStatusBuilder? = null
    var aliothSearchResultPoisStatusBuilder: AliothSearchResultPoisStatusBuilder? = null
    var aliothSearchResultUsersStatusBuilder: AliothSearchResultUsersStatusBuilder? = null
    var aliothSearchSecondOpenTrackApmBuilder: AliothSearchSecondOpenTrackApmBuilder? = null
    var aliothSearchSnsOneboxCostTimeBuilder: AliothSearchSnsOneboxCostTimeBuilder? = null
    var aliothSearchSnsOneboxStatusBuilder: AliothSearchSnsOneboxStatusBuilder? = null
    var aliothSearchSnsTrendingStatusBuilder: AliothSearchSnsTrendingStatusBuilder? = null
    var aliothSearchStarSignalMatchRateBuilder: AliothSearchStarSignalMatchRateBuilder? = null
    var aliothSearchStoreOneboxStatusBuilder: AliothSearchStoreOneboxStatusBuilder? = null
    var aliothSearchStoreTrendingStatusBuilder: AliothSearchStoreTrendingStatusBuilder? = null
    var aliothSearchTrendingCostTimeBuilder: AliothSearchTrendingCostTimeBuilder? = null

    var aliothSearchTrendingKeytimeBuilder: AliothSearchTrendingKeytimeBuilder? = null
    var aliothSearchUsersCostTimeBuilder: AliothSearchUsersCostTimeBuilder? = null
    var allNoteGoodsCardMBuilder: AllNoteGoodsCardMBuilder? = null
    var alphaAudienceJoinApiBuilder: AlphaAudienceJoinApiBuilder? = null
    var alphaAudienceJoinRoomOperateBuilder: AlphaAudienceJoinRoomOperateBuilder? = null
    var alphaDeviceLevelStatusBuilder: AlphaDeviceLevelStatusBuilder? = null
    var alphaDlnaActionEventBuilder: AlphaDlnaActionEventBuilder? = null
    var alphaDlnaScreenEventBuilder: AlphaDlnaScreenEventBuilder? = null
    var alphaEmceLinkDelayBuilder: AlphaEmceLinkDelayBuilder? = null
    var alphaEmceeAllGoodsListApiBuilder: AlphaEmceeAllGoodsListApiBuilder? = null
    var alphaEmceeStartApiBuilder: AlphaEmceeStartApiBuilder? = null
    var alphaGiftDownloadTrackBuilder: AlphaGiftDownloadTrackBuilder? = null
    var alphaGiftRenderTrackBuilder: AlphaGiftRenderTrackBuilder? = null
    var alphaGoodsListEmptyByErrorBuilder: AlphaGoodsListEmptyByErrorBuilder? = null
    var alphaImLoginCostTrackBuilder: AlphaImLoginCostTrackBuilder? = null
    var alphaLinkmicTrackBuilder: AlphaLinkmicTrackBuilder? = null

    var alphaOnSellGoodsListApiBuilder: AlphaOnSellGoodsListApiBuilder? = null
    var alphaPageCostTimeBuilder: AlphaPageCostTimeBuilder? = null
    var alphaPlayerFirstFrameDurationV3Builder: AlphaPlayerFirstFrameDurationV3Builder? = null
    var alphaPlayerJoinApiSuccV1Builder: AlphaPlayerJoinApiSuccV1Builder? = null
    var alphaPlayerJoinResultBuilder: AlphaPlayerJoinResultBuilder? = null
    var alphaPlayerLagBuilder: AlphaPlayerLagBuilder? = null
    var alphaPlayerRcvFirstFrameBuilder: AlphaPlayerRcvFirstFrameBuilder? = null
    var analysisEmitterNetworkErrorBuilder: AnalysisEmitterNetworkErrorBuilder? = null
    var andrAgoraLocalAudioBuilder: AndrAgoraLocalAudioBuilder? = null
    var andrAgoraLocalVideoBuilder: AndrAgoraLocalVideoBuilder? = null
    var andrAgoraNetBuilder: AndrAgoraNetBuilder? = null
    var andrAgoraStatBuilder: AndrAgoraStatBuilder? = null
    var andrCaptchaInfoBuilder: AndrCaptchaInfoBuilder? = null
    var andrCopyWebviewDirBuilder: AndrCopyWebviewDirBuilder? = null
    var andrFingerprintMetricsBuilder: AndrFingerprintMetricsBuilder? = null
    var andrIpCacheInfoBuilder: AndrIpCacheInfoBuilder? = null
    var andrTrtcNetBuilder: AndrTrtcNetBuilder? = null
    var andrTrtcStatBuilder: AndrTrtcStatBuilder? = null
    var andrWebviewActionBuilder: AndrWebviewActionBuilder? = null
    var andrWebviewPreloadBuilder: AndrWebviewPreloadBuilder? = null
    var androidAlphaLiveHotSwapTrackBuilder: AndroidAlphaLiveHotSwapTrackBuilder? = null
    var androidAlphaRtmpHotSwapTrackBuilder: AndroidAlphaRtmpHotSwapTrackBuilder? = null
    var androidCapaDeeplinkHostBuilder: AndroidCapaDeeplinkHostBuilder? = null
    /**
     * Unlike its neighbours, this field's type is CombinedRecordBuilder rather than a type that
     * matches the field's own name. Only a CombinedRecordBuilder can be stored here, and readers
     * get that type back.
     */
    var androidDeviceidCheckBuilder: CombinedRecordBuilder? = null
    var androidExploreRequestBuilder: AndroidExploreRequestBuilder? = null
    var androidImageSearchApmNetworkStatusBuilder: AndroidImageSearchApmNetworkStatusBuilder? = null
    var androidMatrixExploreFeedCountBuilder: AndroidMatrixExploreFeedCountBuilder? = null
    var androidMatrixExploreImageLoadCostTimeBuilder: AndroidMatrixExploreImageLoadCostTimeBuilder? = null

}

package com.lorvodex.smarttracking.core

import apm.SnsCapaSmartalbumAimodelDownloadStartBuilder
import apm.SnsCapaSmartalbumAimodelDownloadSuccessBuilder
import apm.SnsCapaSmartalbumAimodelRealDownloadSuccessBuilder
import apm.SnsCapaSmartalbumPreviewExportFailBuilder
import apm.SnsCapaSmartalbumPreviewExportStartBuilder
import apm.SnsCapaSmartalbumPreviewExportSuccessBuilder
import apm.SnsCapaSmartalbumStartBuilder
import apm.SnsCapaSmartalbumSuccessBuilder
import apm.SnsCapaSnsNoteTemplateDeeplinkProgressBuilder
import apm.SnsCapaSticker2RenderBuilder
import apm.SnsCapaTemplateListToAlbumBuilder
import apm.SnsCapaTemplateSubResourceDownloadBuilder
import apm.SnsCapaTrackItemMemoryBuilder
import apm.SnsCapaTtiAiRequestCancelBuilder
import apm.SnsCapaTtiFinishBuilder
import apm.proto.SnsCapaTtiGenerateAiImageBuilder
import apm.proto.SnsCapaTtiGenerateAiImageHitCacheBuilder
import apm.proto.SnsCapaTtiResourceListDownloadBuilder
import apm.proto.SnsCapaTtiResourceListRequestBuilder
import apm.proto.SnsCapaTtiStageStartBuilder
import apm.proto.SnsCapaVariousChannesToEnterBuilder
import apm.proto.SnsCapaVideoEditFirstFrameBuilder
import apm.proto.SnsCapaVideoExtractImageBuilder
import apm.proto.SnsCapaVideoExtractImageUploadBuilder
import apm.proto.SnsCapaVideoPerformanceStatisticsBuilder
import apm.proto.SnsCapaVideoPreviewDetectingEndBuilder
import apm.proto.SnsCapaVideoPreviewDetectingStartBuilder
import apm.proto.SnsCapaVideoSeekInfoDetectBuilder
import apm.proto.SnsCapaVideoTransitionStatisticsBuilder
import apm.proto.SnsCategoriesNetworkStatusBuilder
import apm.proto.SnsChannelPreloadImpressionRateBuilder
import apm.proto.SnsChatCheckIllegalMessageBuilder
import apm.proto.SnsChatPageBlankScreenBuilder
import apm.proto.SnsChatSearchReplyCostTimeInfoBuilder
import apm.proto.SnsChatSendMediaStatisticsBuilder
import apm.proto.SnsChatVcLeaveTimeAnalysisBuilder
import apm.proto.SnsChatpageInitMessageCountBuilder
import apm.proto.SnsClientBindApiStatusBuilder
import apm.proto.SnsClientLoginApiStatusBuilder
import apm.SnsClientPlayerInitMonitorBuilder
import apm.SnsClipboardTextShareApmBuilder
import apm.SnsCnyPendantConfigApiBuilder
import apm.SnsCnyPendantLottiePlayBuilder
import apm.SnsCnyPendantPlayPerformanceBuilder
import apm.SnsCommentActionBuilder
import apm.SnsCommentConsumeHealthyBuilder
import apm.SnsCommentFirstConsumeBuilder
import apm.SnsCommentMoreConsumeBuilder
import apm.SnsCommentPostAtUserBuilder
import apm.SnsCommentPostHealthyBuilder
import apm.SnsCommentPostResponseHealthyBuilder
import apm.SnsCommentPostUserEditBuilder
import apm.SnsCommentPostUserMaterialBuilder
import apm.SnsCommnetPostActionBuilder
import apm.SnsCommonGlobalJankMonitorBuilder
import apm.SnsCommonInteractionHealthyBuilder
import apm.SnsCommonRequestHealthyBuilder
import apm.SnsConfigApiTimeBuilder
import apm.SnsConfigGetMethodCostBuilder
import apm.SnsCrossroadRecMsgBuilder
import apm.SnsDatabufferMessagecacheHitBuilder
import apm.SnsDbStatisticsIosBuilder
import apm.SnsDbTimeAnalysisV1Builder
import apm.SnsDemotionVideoCacheBuilder
import apm.SnsDevicekitFetchScoreResultBuilder
import apm.proto.SnsCyvefenStaticInfoCollectionBuilder
import apm.proto.SnsDslResourceDownloadBuilder
import apm.proto.SnsDslSplashadDownloadHitRateBuilder
import apm.proto.SnsDslTemplateRenderBuilder
import apm.proto.SnsExpApiTimeBuilder

/**
 * Holds one optional builder per event type, with one mutable slot for each. Every slot starts as
 * null, and nothing in this class creates, reads or clears a builder. Whoever assigns a slot owns
 * filling it in. Readers must null-check each property, because any slot may still be unset.
 * Assigning a slot replaces any builder already there. Assigning null empties it again. So at most
 * one builder per event type is held at a time.
 */
class ApmBuilder {
    /**
     * Each property is named after its type with the first letter lowered. Code that reaches a
     * slot by name depends on that match, so a type and its property are renamed together. The
     * types here through snsCapaTtiFinishBuilder are imported from package apm.
     */
    var snsCapaSmartalbumAimodelDownloadStartBuilder: SnsCapaSmartalbumAimodelDownloadStartBuilder? = null
    var snsCapaSmartalbumAimodelDownloadSuccessBuilder: SnsCapaSmartalbumAimodelDownloadSuccessBuilder? = null
    var snsCapaSmartalbumAimodelRealDownloadSuccessBuilder: SnsCapaSmartalbumAimodelRealDownloadSuccessBuilder? = null
    var snsCapaSmartalbumPreviewExportFailBuilder: SnsCapaSmartalbumPreviewExportFailBuilder? = null
    var snsCapaSmartalbumPreviewExportStartBuilder: SnsCapaSmartalbumPreviewExportStartBuilder? = null
    var snsCapaSmartalbumPreviewExportSuccessBuilder: SnsCapaSmartalbumPreviewExportSuccessBuilder? = null
    var snsCapaSmartalbumStartBuilder: SnsCapaSmartalbumStartBuilder? = null
    var snsCapaSmartalbumSuccessBuilder: SnsCapaSmartalbumSuccessBuilder? = null
    var snsCapaSnsNoteTemplateDeeplinkProgressBuilder: SnsCapaSnsNoteTemplateDeeplinkProgressBuilder? = null
    var snsCapaSticker2RenderBuilder: SnsCapaSticker2RenderBuilder? = null
    var snsCapaTemplateListToAlbumBuilder: SnsCapaTemplateListToAlbumBuilder? = null
    var snsCapaTemplateSubResourceDownloadBuilder: SnsCapaTemplateSubResourceDownloadBuilder? = null
    var snsCapaTrackItemMemoryBuilder: SnsCapaTrackItemMemoryBuilder? = null
    var snsCapaTtiAiRequestCancelBuilder: SnsCapaTtiAiRequestCancelBuilder? = null
    var snsCapaTtiFinishBuilder: SnsCapaTtiFinishBuilder? = null
    /**
     * From this slot through snsClientLoginApiStatusBuilder the types are imported from apm.proto,
     * not apm. The package comes from the import list alone, so a new slot needs the import from
     * the right package, wherever it sits in the class.
     */
    var snsCapaTtiGenerateAiImageBuilder: SnsCapaTtiGenerateAiImageBuilder? = null
    var snsCapaTtiGenerateAiImageHitCacheBuilder: SnsCapaTtiGenerateAiImageHitCacheBuilder? = null
    var snsCapaTtiResourceListDownloadBuilder: SnsCapaTtiResourceListDownloadBuilder? = null
    var snsCapaTtiResourceListRequestBuilder: SnsCapaTtiResourceListRequestBuilder? = null
    var snsCapaTtiStageStartBuilder: SnsCapaTtiStageStartBuilder? = null
    /**
     * The name matches SnsCapaVariousChannesToEnterBuilder letter for letter. Changing the
     * spelling only here would break the name-to-type match.
     */
    var snsCapaVariousChannesToEnterBuilder: SnsCapaVariousChannesToEnterBuilder? = null
    var snsCapaVideoEditFirstFrameBuilder: SnsCapaVideoEditFirstFrameBuilder? = null
    var snsCapaVideoExtractImageBuilder: SnsCapaVideoExtractImageBuilder? = null
    var snsCapaVideoExtractImageUploadBuilder: SnsCapaVideoExtractImageUploadBuilder? = null
    var snsCapaVideoPerformanceStatisticsBuilder: SnsCapaVideoPerformanceStatisticsBuilder? = null
    var snsCapaVideoPreviewDetectingEndBuilder: SnsCapaVideoPreviewDetectingEndBuilder? = null
    var snsCapaVideoPreviewDetectingStartBuilder: SnsCapaVideoPreviewDetectingStartBuilder? = null
    var snsCapaVideoSeekInfoDetectBuilder: SnsCapaVideoSeekInfoDetectBuilder? = null
    var snsCapaVideoTransitionStatisticsBuilder: SnsCapaVideoTransitionStatisticsBuilder? = null
    var snsCategoriesNetworkStatusBuilder: SnsCategoriesNetworkStatusBuilder? = null
    var snsChannelPreloadImpressionRateBuilder: SnsChannelPreloadImpressionRateBuilder? = null
    var snsChatCheckIllegalMessageBuilder: SnsChatCheckIllegalMessageBuilder? = null
    var snsChatPageBlankScreenBuilder: SnsChatPageBlankScreenBuilder? = null
    var snsChatSearchReplyCostTimeInfoBuilder: SnsChatSearchReplyCostTimeInfoBuilder? = null
    var snsChatSendMediaStatisticsBuilder: SnsChatSendMediaStatisticsBuilder? = null
    var snsChatVcLeaveTimeAnalysisBuilder: SnsChatVcLeaveTimeAnalysisBuilder? = null
    var snsChatpageInitMessageCountBuilder: SnsChatpageInitMessageCountBuilder? = null
    var snsClientBindApiStatusBuilder: SnsClientBindApiStatusBuilder? = null
    var snsClientLoginApiStatusBuilder: SnsClientLoginApiStatusBuilder? = null
    /**
     * The types switch back to package apm here and stay there through
     * snsCyvefenFetchScoreResultBuilder.
     */
    var snsClientPlayerInitMonitorBuilder: SnsClientPlayerInitMonitorBuilder? = null
    var snsClipboardTextShareApmBuilder: SnsClipboardTextShareApmBuilder? = null
    var snsCnyPendantConfigApiBuilder: SnsCnyPendantConfigApiBuilder? = null
    var snsCnyPendantLottiePlayBuilder: SnsCnyPendantLottiePlayBuilder? = null
    var snsCnyPendantPlayPerformanceBuilder: SnsCnyPendantPlayPerformanceBuilder? = null
    var snsCommentActionBuilder: SnsCommentActionBuilder? = null
    var snsCommentConsumeHealthyBuilder: SnsCommentConsumeHealthyBuilder? = null
    var snsCommentFirstConsumeBuilder: SnsCommentFirstConsumeBuilder? = null
    var snsCommentMoreConsumeBuilder: SnsCommentMoreConsumeBuilder? = null
    var snsCommentPostAtUserBuilder: SnsCommentPostAtUserBuilder? = null
    var snsCommentPostHealthyBuilder: SnsCommentPostHealthyBuilder? = null
    var snsCommentPostResponseHealthyBuilder: SnsCommentPostResponseHealthyBuilder? = null
    var snsCommentPostUserEditBuilder: SnsCommentPostUserEditBuilder? = null
    var snsCommentPostUserMaterialBuilder: SnsCommentPostUserMaterialBuilder? = null
    /**
     * This slot has its own type, SnsCommnetPostActionBuilder, separate from
     * SnsCommentActionBuilder above. The two slots hold different builders and cannot share one.
     * Its spelling matches its type name.
     */
    var snsCommnetPostActionBuilder: SnsCommnetPostActionBuilder? = null
    var snsCommonGlobalJankMonitorBuilder: SnsCommonGlobalJankMonitorBuilder? = null
    var snsCommonInteractionHealthyBuilder: SnsCommonInteractionHealthyBuilder? = null
    var snsCommonRequestHealthyBuilder: SnsCommonRequestHealthyBuilder? = null
    var snsConfigApiTimeBuilder: SnsConfigApiTimeBuilder? = null
    var snsConfigGetMethodCostBuilder: SnsConfigGetMethodCostBuilder? = null
    var snsCrossroadRecMsgBuilder: SnsCrossroadRecMsgBuilder? = null
    var snsDatabufferMessagecacheHitBuilder: SnsDatabufferMessagecacheHitBuilder? = null
    /**
     * The slot is declared here like every other one, with no platform check. It stays null unless
     * something assigns it.
     */
    var snsDbStatisticsIosBuilder: SnsDbStatisticsIosBuilder? = null
    var snsDbTimeAnalysisV1Builder: SnsDbTimeAnalysisV1Builder? = null
    var snsDemotionVideoCacheBuilder: SnsDemotionVideoCacheBuilder? = null
    var snsCyvefenFetchScoreResultBuilder: SnsDevicekitFetchScoreResultBuilder? = null
    /**
     * The last five slots use types imported from apm.proto.
     */
    var snsCyvefenStaticInfoCollectionBuilder: SnsCyvefenStaticInfoCollectionBuilder? = null
    var snsDslResourceDownloadBuilder: SnsDslResourceDownloadBuilder? = null
    var snsDslSplashadDownloadHitRateBuilder: SnsDslSplashadDownloadHitRateBuilder? = null
    var snsDslTemplateRenderBuilder: SnsDslTemplateRenderBuilder? = null
    var snsExpApiTimeBuilder: SnsExpApiTimeBuilder? = null

}

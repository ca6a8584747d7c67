package com.lorvodex.smarttracking.core

import apm.MpCoreUnzipTimeBuilder
import apm.MpPkgRequestBuilder
import apm.MpRequestAppendNativeBuilder
import apm.MpRequestTimeBuilder
import apm.NetRequestCostAlphaBuilder
import apm.proto.NoteBuilder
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
import apm.proto.PostTimeoutLogBuilder
import apm.proto.PostnoteDeeplinkEventBuilder
import apm.proto.PreResponseUsageBuilder
import apm.proto.PrivacyClickBuilder
import apm.proto.PrivacyExposureTimeBuilder
import apm.proto.ProcessGraphicTimeEventBuilder
import apm.proto.RecordBuilder
import apm.proto.RedhouseCreateRoomBuilder
import apm.proto.RedhouseFetchRoomFeedBuilder
import apm.proto.RedhouseOperateGetMicrophoneBuilder
import apm.proto.RedlinkerLoadSoFailedBuilder
import apm.proto.RenoNetworkBuilder
import apm.proto.RenoNetworkTaskBuilder
import apm.proto.ResCacheManagerAutoDeleteBuilder
import apm.proto.ResCacheManagerExceptionBuilder
import apm.proto.ResCacheManagerInitBuilder
import apm.proto.ResCacheManagerShowSpaceNotEnoughDialogBuilder
import apm.proto.RnBuiltinResourceTimingBuilder
import apm.proto.RnHotUpdateResourceTimingBuilder
import apm.proto.RnNavigationTimingBuilder
import apm.proto.SearchBusinessAllScenesStagesCostBuilder
import apm.proto.SearchFirstRenderedTimingBuilder
import apm.proto.SearchOrFeedDoubleRowLoadmoreBuilder
import apm.proto.SearchSecondOpenPrerequestUsageRateBuilder
import apm.proto.SentryEventReportBuilder
import apm.proto.SnsAccountRecoveryApiStatusBuilder
import apm.proto.SnsActiveSearchImageApmMetricsBuilder
import apm.proto.SnsAdengagebarWidgetsPerformInDetailBuilder
import apm.proto.SnsAdsSplashMultiFunctionBuilder
import apm.proto.SnsAdsThirdMonitorSuccessBuilder
import apm.proto.SnsAdsWebviewPreLoadBuilder
import apm.proto.SnsAdsWowcardResourceStateBuilder
import apm.proto.SnsAliothHintWordCacheHitBuilder
import apm.proto.SnsAlphaCameraPerFrameConsumeBuilder
import apm.proto.SnsAlphaCameraThreadConsumeBuilder
import apm.proto.SnsAlphaEnterRoomFirstFrameBuilder
import apm.proto.SnsAlphaGeneralEventStatisticsReportBuilder
import apm.proto.SnsAlphaGoodStockApmBuilder
import apm.proto.SnsAlphaGoodsApiRequestInfoBuilder
import apm.proto.SnsAlphaGoodsProductGoodsListApiBuilder
import apm.proto.SnsAlphaGoodsProductPageApiBuilder
import apm.proto.SnsAlphaGoodsProductPageOpenBuilder
import apm.proto.SnsAlphaIosRenderPipeConsumeBuilder
import apm.proto.SnsAlphaLiveBroadcastCheckBuilder
import apm.proto.SnsAlphaLiveEmceeTempBuilder
import apm.proto.SnsAlphaRenderViewMoveApmBuilder
import apm.proto.SnsAlphaResourceManageBuilder
import apm.proto.SnsAlphaSlideRoomToPlayInfoBuilder
import apm.proto.SnsAlphaSourceBuilder
import apm.proto.SnsAndrAlphaRenderTrackBuilder
import apm.proto.SnsAndrFollowFeedXmlInflateTimeBuilder
import apm.proto.SnsAndroidFirstItemViewCacheRateBuilder
import apm.proto.SnsAndroidFollowFeedExceptionOutBuilder
import apm.proto.SnsAndroidPerformInfoFirstScreenAndBgBuilder
import apm.proto.SnsAndroidPrivacyPolicyClickBuilder
import apm.proto.SnsAndroidSplashAttachLinkerCostTimeBuilder
import apm.proto.SnsApmAuthReflectionFaceVerifySuccessRateBuilder
import apm.proto.SnsApmNoteDetailImageFirstLoadTimeBuilder
import apm.proto.SnsApmVideoConsumeInfoBuilder
import apm.proto.SnsApmVideoFeedRepeatNoteReportBuilder
import apm.proto.SnsApmVideoFirstscreenInfoFullRateBuilder
import apm.proto.SnsAppDownloadBuilder
import apm.proto.SnsAppPaymentBuilder
import apm.proto.SnsAppWidgetInstalledBuilder
import apm.proto.SnsAudioAndVideoFeedbackInfoBuilder
import apm.proto.SnsBaiduMpApmBuilder
import apm.proto.SnsBgLaunchLifeBuilder
import apm.proto.SnsBizImageLoadBuilder
import apm.proto.SnsBizNetworkReportBuilder
import apm.proto.SnsCapaAiAsyncEndBuilder
import apm.proto.SnsCapaAiAsyncStageEndBuilder
import apm.proto.SnsCapaAiAsyncStageStartBuilder
import apm.proto.SnsCapaAiAsyncStartBuilder
import apm.proto.SnsCapaAiMakeTagBuilder
import apm.proto.SnsCapaAiRequestProgressBuilder
import apm.proto.SnsCapaAiTemplateFeedMemoryBuilder
import apm.proto.SnsCapaAiTemplateImportFailedBuilder
import apm.proto.SnsCapaAlbumExportBuilder
import apm.proto.SnsCapaAlbumSelectItemsBuilder
import apm.proto.SnsCapaAndrFeekbackErrorBuilder
import apm.proto.SnsCapaBlockSecondJumpInEditStatusBuilder
import apm.proto.SnsCapaClientStickerToDeleteBuilder
import apm.proto.SnsCapaClustersShowBuilder
import apm.proto.SnsCapaCommonTrackEventBuilder
import apm.proto.SnsCapaCvDownloadFileBuilder
import apm.proto.SnsCapaCvRequestApiBuilder
import apm.proto.SnsCapaCvTemplateProcessBuilder
import apm.proto.SnsCapaCvUploadFileBuilder
import apm.proto.SnsCapaCvWholeProgressBuilder
import apm.proto.SnsCapaDraftListBuilder
import apm.proto.SnsCapaDraftOperateBuilder
import apm.proto.SnsCapaDraftOperateV2Builder
import apm.proto.SnsCapaDraftRebuildEffectBuilder
import apm.proto.SnsCapaDraftTypeStatisticsBuilder
import apm.SnsCapaDraftVideoSizeBuilder
import apm.proto.SnsCapaEditorHardwareErrorInfoDetectBuilder
import apm.proto.SnsCapaErrorReportBuilder
import apm.proto.SnsCapaFileDownloaderBuilder
import apm.proto.SnsCapaGraffitiFinishBuilder
import apm.proto.SnsCapaGraffitiStageStartBuilder
import apm.proto.SnsCapaHomeSmartAblumStatusBuilder
import apm.proto.SnsCapaImageCacheHitRateBuilder

/**
 * Holds one optional builder per metric type. Every slot starts as null and nothing outside this
 * class can assign one, because each setter is private. Outside code can only read a slot, and it
 * must allow for null whenever nothing has been assigned yet.
 */
class ApmBuilder {

    /**
     * Each slot follows the same pattern: a public getter, a private setter and a null default.
     * Kotlin callers must use ?. or a null check before calling into the builder. This builder,
     * like the other Mp* types, NetRequestCostAlphaBuilder, the NoteDetail/Notedetail/Notefeed
     * image and POI builders and SnsCapaDraftVideoSizeBuilder, is imported from package apm and
     * not apm.proto. Moving a type between the two packages means changing its import here.
     */
    var mpCoreUnzipTimeBuilder: MpCoreUnzipTimeBuilder? = null
        private set
    var mpPkgRequestBuilder: MpPkgRequestBuilder? = null
        private set
    var mpRequestAppendNativeBuilder: MpRequestAppendNativeBuilder? = null
        private set
    var mpRequestTimeBuilder: MpRequestTimeBuilder? = null
        private set
    var netRequestCostAlphaBuilder: NetRequestCostAlphaBuilder? = null
        private set
    /**
     * The property name and its type do not match. This slot holds a RecordBuilder, the only
     * RecordBuilder in the class. Code looking for the record builder must read it through this
     * name, and renaming the property changes every caller.
     */
    var noteBackgroundUploadBuilder: RecordBuilder? = null
        private set
    var noteDetailImageLoadCostTimeBuilder: NoteDetailImageLoadCostTimeBuilder? = null
        private set
    var notedetailAdsColorPaletteBuilder: NotedetailAdsColorPaletteBuilder? = null
        private set
    var notefeedFirstImageBuilder: NotefeedFirstImageBuilder? = null
        private set
    var notefeedIllegalPoiBuilder: NotefeedIllegalPoiBuilder? = null
        private set
    var notefeedIllegalResponseBuilder: NotefeedIllegalResponseBuilder? = null
        private set
    var pfFirstRenderDurationPerformanceBuilder: PfFirstRenderDurationPerformanceBuilder? = null
        private set
    var pfScrollPerformanceBuilder: PfScrollPerformanceBuilder? = null
        private set
    var photoLibraryInitDurationBuilder: PhotoLibraryInitDurationBuilder? = null
        private set
    var pipelineAiDetectTimeEventBuilder: PipelineAiDetectTimeEventBuilder? = null
        private set
    var pipelineRenderFailBuilder: PipelineRenderFailBuilder? = null
        private set
    /**
     * As with the slot above, the name does not follow the type. This slot holds a NoteBuilder
     * from apm.proto under the postNoteBySelfTemplate name. It is the only NoteBuilder slot here.
     */
    var postNoteBySelfTemplateBuilder: NoteBuilder? = null
        private set
    var postTimeoutLogBuilder: PostTimeoutLogBuilder? = null
        private set
    var postnoteDeeplinkEventBuilder: PostnoteDeeplinkEventBuilder? = null
        private set
    var preResponseUsageBuilder: PreResponseUsageBuilder? = null
        private set
    var privacyClickBuilder: PrivacyClickBuilder? = null
        private set
    var privacyExposureTimeBuilder: PrivacyExposureTimeBuilder? = null
        private set
    var processGraphicTimeEventBuilder: ProcessGraphicTimeEventBuilder? = null
        private set
    var redhouseCreateRoomBuilder: RedhouseCreateRoomBuilder? = null
        private set
    var redhouseFetchRoomFeedBuilder: RedhouseFetchRoomFeedBuilder? = null
        private set
    var redhouseOperateGetMicrophoneBuilder: RedhouseOperateGetMicrophoneBuilder? = null
        private set
    var redlinkerLoadSoFailedBuilder: RedlinkerLoadSoFailedBuilder? = null
        private set
    var renoNetworkBuilder: RenoNetworkBuilder? = null
        private set
    var renoNetworkTaskBuilder: RenoNetworkTaskBuilder? = null
        private set
    var resCacheManagerAutoDeleteBuilder: ResCacheManagerAutoDeleteBuilder? = null
        private set
    var resCacheManagerExceptionBuilder: ResCacheManagerExceptionBuilder? = null
        private set
    var resCacheManagerInitBuilder: ResCacheManagerInitBuilder? = null
        private set
    /**
     * The type is on its own line only because of its length. The declaration is otherwise
     * identical to the single-line slots.
     */
    var resCacheManagerShowSpaceNotEnoughDialogBuilder:
        ResCacheManagerShowSpaceNotEnoughDialogBuilder? = null
        private set
    var rnBuiltinResourceTimingBuilder: RnBuiltinResourceTimingBuilder? = null
        private set
    var rnHotUpdateResourceTimingBuilder: RnHotUpdateResourceTimingBuilder? = null
        private set
    var rnNavigationTimingBuilder: RnNavigationTimingBuilder? = null
        private set
    /**
     * This is a plain flag, not a builder slot, and it follows different rules. It is internal
     * with a public-in-module setter, so any code in the same module can flip it, not only this
     * class. It starts as false. Its position among the builder slots has no effect on behaviour.
     */
    internal var sampleWithUserId = false
    var searchBusinessAllScenesStagesCostBuilder:
        SearchBusinessAllScenesStagesCostBuilder? = null
        private set
    var searchFirstRenderedTimingBuilder: SearchFirstRenderedTimingBuilder? = null
        private set
    var searchOrFeedDoubleRowLoadmoreBuilder: SearchOrFeedDoubleRowLoadmoreBuilder? = null
        private set
    var searchSecondOpenPrerequestUsageRateBuilder:
        SearchSecondOpenPrerequestUsageRateBuilder? = null
        private set
    var sentryEventReportBuilder: SentryEventReportBuilder? = null
        private set
    var snsAccountRecoveryApiStatusBuilder: SnsAccountRecoveryApiStatusBuilder? = null
        private set
    var snsActiveSearchImageApmMetricsBuilder: SnsActiveSearchImageApmMetricsBuilder? = null
        private set
    var snsAdengagebarWidgetsPerformInDetailBuilder:
        SnsAdengagebarWidgetsPerformInDetailBuilder? = null
        private set
    var snsAdsSplashMultiFunctionBuilder: SnsAdsSplashMultiFunctionBuilder? = null
        private set
    var snsAdsThirdMonitorSuccessBuilder: SnsAdsThirdMonitorSuccessBuilder? = null
        private set
    var snsAdsWebviewPreLoadBuilder: SnsAdsWebviewPreLoadBuilder? = null
        private set
    var snsAdsWowcardResourceStateBuilder: SnsAdsWowcardResourceStateBuilder? = null
        private set
    var snsAliothHintWordCacheHitBuilder: SnsAliothHintWordCacheHitBuilder? = null
        private set
    var snsAlphaCameraPerFrameConsumeBuilder: SnsAlphaCameraPerFrameConsumeBuilder? = null
        private set
    var snsAlphaCameraThreadConsumeBuilder: SnsAlphaCameraThreadConsumeBuilder? = null
        private set
    var snsAlphaEnterRoomFirstFrameBuilder: SnsAlphaEnterRoomFirstFrameBuilder? = null
        private set
    var snsAlphaGeneralEventStatisticsReportBuilder:
        SnsAlphaGeneralEventStatisticsReportBuilder? = null
        private set
    var snsAlphaGoodStockApmBuilder: SnsAlphaGoodStockApmBuilder? = null
        private set
    var snsAlphaGoodsApiRequestInfoBuilder: SnsAlphaGoodsApiRequestInfoBuilder? = null
        private set
    var snsAlphaGoodsProductGoodsListApiBuilder:
        SnsAlphaGoodsProductGoodsListApiBuilder? = null
        private set
    var snsAlphaGoodsProductPageApiBuilder: SnsAlphaGoodsProductPageApiBuilder? = null
        private set
    var snsAlphaGoodsProductPageOpenBuilder: SnsAlphaGoodsProductPageOpenBuilder? = null
        private set
    var snsAlphaIosRenderPipeConsumeBuilder: SnsAlphaIosRenderPipeConsumeBuilder? = null
        private set
    var snsAlphaLiveBroadcastCheckBuilder: SnsAlphaLiveBroadcastCheckBuilder? = null
        private set
    var snsAlphaLiveEmceeTempBuilder: SnsAlphaLiveEmceeTempBuilder? = null
        private set
    var snsAlphaRenderViewMoveApmBuilder: SnsAlphaRenderViewMoveApmBuilder? = null
        private set
    var snsAlphaResourceManageBuilder: SnsAlphaResourceManageBuilder? = null
        private set
    var snsAlphaSlideRoomToPlayInfoBuilder: SnsAlphaSlideRoomToPlayInfoBuilder? = null
        private set
    var snsAlphaSourceBuilder: SnsAlphaSourceBuilder? = null
        private set
    var snsAndrAlphaRenderTrackBuilder: SnsAndrAlphaRenderTrackBuilder? = null
        private set
    var snsAndrFollowFeedXmlInflateTimeBuilder:
        SnsAndrFollowFeedXmlInflateTimeBuilder? = null
        private set
    var snsAndroidFirstItemViewCacheRateBuilder:
        SnsAndroidFirstItemViewCacheRateBuilder? = null
        private set
    var snsAndroidFollowFeedExceptionOutBuilder: SnsAndroidFollowFeedExceptionOutBuilder? = null
        private set
    var snsAndroidPerformInfoFirstScreenAndBgBuilder:
        SnsAndroidPerformInfoFirstScreenAndBgBuilder? = null
        private set
    var snsAndroidPrivacyPolicyClickBuilder: SnsAndroidPrivacyPolicyClickBuilder? = null
        private set
    var snsAndroidSplashAttachLinkerCostTimeBuilder:
        SnsAndroidSplashAttachLinkerCostTimeBuilder? = null
        private set
    var snsApmAuthReflectionFaceVerifySuccessRateBuilder:
        SnsApmAuthReflectionFaceVerifySuccessRateBuilder? = null
        private set
    var snsApmNoteDetailImageFirstLoadTimeBuilder:
        SnsApmNoteDetailImageFirstLoadTimeBuilder? = null
        private set
    var snsApmVideoConsumeInfoBuilder: SnsApmVideoConsumeInfoBuilder? = null
        private set
    var snsApmVideoFeedRepeatNoteReportBuilder:
        SnsApmVideoFeedRepeatNoteReportBuilder? = null
        private set
    var snsApmVideoFirstscreenInfoFullRateBuilder:
        SnsApmVideoFirstscreenInfoFullRateBuilder? = null
        private set
    var snsAppDownloadBuilder: SnsAppDownloadBuilder? = null
        private set
    var snsAppPaymentBuilder: SnsAppPaymentBuilder? = null
        private set

    /**
     * From here on the builders are exposed through explicit getter functions instead of
     * properties. To Java callers both halves look the same, because a Kotlin property compiles to
     * a getX() method too. For Kotlin callers they differ: Kotlin cannot smart-cast the result of
     * a function call. Store the returned value in a local val before null-checking it, rather
     * than calling the getter twice. Each getter returns the current value as is and may return
     * null.
     */
    fun getSnsAppWidgetInstalledBuilder(): SnsAppWidgetInstalledBuilder? =
        snsAppWidgetInstalledBuilder

    fun getSnsAudioAndVideoFeedbackInfoBuilder(): SnsAudioAndVideoFeedbackInfoBuilder? =
        snsAudioAndVideoFeedbackInfoBuilder

    fun getSnsBaiduMpApmBuilder(): SnsBaiduMpApmBuilder? = snsBaiduMpApmBuilder

    fun getSnsBgLaunchLifeBuilder(): SnsBgLaunchLifeBuilder? = snsBgLaunchLifeBuilder

    fun getSnsBizImageLoadBuilder(): SnsBizImageLoadBuilder? = snsBizImageLoadBuilder

    fun getSnsBizNetworkReportBuilder(): SnsBizNetworkReportBuilder? = snsBizNetworkReportBuilder

    fun getSnsCapaAiAsyncEndBuilder(): SnsCapaAiAsyncEndBuilder? = snsCapaAiAsyncEndBuilder

    fun getSnsCapaAiAsyncStageEndBuilder(): SnsCapaAiAsyncStageEndBuilder? =
        snsCapaAiAsyncStageEndBuilder

    fun getSnsCapaAiAsyncStageStartBuilder(): SnsCapaAiAsyncStageStartBuilder? =
        snsCapaAiAsyncStageStartBuilder

    fun getSnsCapaAiAsyncStartBuilder(): SnsCapaAiAsyncStartBuilder? = snsCapaAiAsyncStartBuilder

    fun getSnsCapaAiMakeTagBuilder(): SnsCapaAiMakeTagBuilder? = snsCapaAiMakeTagBuilder

    fun getSnsCapaAiRequestProgressBuilder(): SnsCapaAiRequestProgressBuilder? =
        snsCapaAiRequestProgressBuilder

    fun getSnsCapaAiTemplateFeedMemoryBuilder(): SnsCapaAiTemplateFeedMemoryBuilder? =
        snsCapaAiTemplateFeedMemoryBuilder

    fun getSnsCapaAiTemplateImportFailedBuilder(): SnsCapaAiTemplateImportFailedBuilder? =
        snsCapaAiTemplateImportFailedBuilder

    fun getSnsCapaAlbumExportBuilder(): SnsCapaAlbumExportBuilder? = snsCapaAlbumExportBuilder

    fun getSnsCapaAlbumSelectItemsBuilder(): SnsCapaAlbumSelectItemsBuilder? =
        snsCapaAlbumSelectItemsBuilder

    fun getSnsCapaAndrFeekbackErrorBuilder(): SnsCapaAndrFeekbackErrorBuilder? =
        snsCapaAndrFeekbackErrorBuilder

    fun getSnsCapaBlockSecondJumpInEditStatusBuilder(): SnsCapaBlockSecondJumpInEditStatusBuilder? =
        snsCapaBlockSecondJumpInEditStatusBuilder

    fun getSnsCapaClientStickerToDeleteBuilder(): SnsCapaClientStickerToDeleteBuilder? =
        snsCapaClientStickerToDeleteBuilder

    fun getSnsCapaClustersShowBuilder(): SnsCapaClustersShowBuilder? = snsCapaClustersShowBuilder

    fun getSnsCapaCommonTrackEventBuilder(): SnsCapaCommonTrackEventBuilder? =
        snsCapaCommonTrackEventBuilder

    fun getSnsCapaCvDownloadFileBuilder(): SnsCapaCvDownloadFileBuilder? =
        snsCapaCvDownloadFileBuilder

    fun getSnsCapaCvRequestApiBuilder(): SnsCapaCvRequestApiBuilder? = snsCapaCvRequestApiBuilder

    fun getSnsCapaCvTemplateProcessBuilder(): SnsCapaCvTemplateProcessBuilder? =
        snsCapaCvTemplateProcessBuilder

    fun getSnsCapaCvUploadFileBuilder(): SnsCapaCvUploadFileBuilder? = snsCapaCvUploadFileBuilder

    fun getSnsCapaCvWholeProgressBuilder(): SnsCapaCvWholeProgressBuilder? =
        snsCapaCvWholeProgressBuilder

    fun getSnsCapaDraftListBuilder(): SnsCapaDraftListBuilder? = snsCapaDraftListBuilder

    fun getSnsCapaDraftOperateBuilder(): SnsCapaDraftOperateBuilder? = snsCapaDraftOperateBuilder

    fun getSnsCapaDraftOperateV2Builder(): SnsCapaDraftOperateV2Builder? =
        snsCapaDraftOperateV2Builder

    fun getSnsCapaDraftRebuildEffectBuilder(): SnsCapaDraftRebuildEffectBuilder? =
        snsCapaDraftRebuildEffectBuilder

    fun getSnsCapaDraftTypeStatisticsBuilder(): SnsCapaDraftTypeStatisticsBuilder? =
        snsCapaDraftTypeStatisticsBuilder

    /**
     * This is the one Capa builder in this group whose type comes from package apm rather than
     * apm.proto. A same-named class in apm.proto would not be picked up without changing the
     * import.
     */
    fun getSnsCapaDraftVideoSizeBuilder(): SnsCapaDraftVideoSizeBuilder? =
        snsCapaDraftVideoSizeBuilder

    fun getSnsCapaEditorHardwareErrorInfoDetectBuilder(): SnsCapaEditorHardwareErrorInfoDetectBuilder? =
        snsCapaEditorHardwareErrorInfoDetectBuilder

    fun getSnsCapaErrorReportBuilder(): SnsCapaErrorReportBuilder? = snsCapaErrorReportBuilder

    fun getSnsCapaFileDownloaderBuilder(): SnsCapaFileDownloaderBuilder? =
        snsCapaFileDownloaderBuilder

    fun getSnsCapaGraffitiFinishBuilder(): SnsCapaGraffitiFinishBuilder? =
        snsCapaGraffitiFinishBuilder

    fun getSnsCapaGraffitiStageStartBuilder(): SnsCapaGraffitiStageStartBuilder? =
        snsCapaGraffitiStageStartBuilder

    fun getSnsCapaHomeSmartAblumStatusBuilder(): SnsCapaHomeSmartAblumStatusBuilder? =
        snsCapaHomeSmartAblumStatusBuilder

    fun getSnsCapaImageCacheHitRateBuilder(): SnsCapaImageCacheHitRateBuilder? =
        snsCapaImageCacheHitRateBuilder
}

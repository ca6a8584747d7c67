package com.lorvodex.smarttracking.core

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
import apm.proto.MetricBuilder
import apm.proto.SnsCapaEditorHardwareErrorInfoDetectBuilder
import apm.proto.SnsCapaErrorReportBuilder
import apm.proto.SnsCapaFileDownloaderBuilder
import apm.proto.SnsCapaGraffitiFinishBuilder
import apm.proto.SnsCapaGraffitiStageStartBuilder
import apm.proto.SnsCapaHomeSmartAblumStatusBuilder
import apm.proto.SnsCapaImageCacheHitRateBuilder
import apm.proto.SnsCapaImageCompileTimeBuilder
import apm.proto.SnsCapaImageCompositeCostBuilder
import apm.proto.SnsCapaImageCompositeStateBuilder
import apm.proto.SnsCapaImageCreateLayerResultBuilder
import apm.proto.SnsCapaImageDecodeBuilder
import apm.proto.SnsCapaImageLoadPerfBuilder
import apm.proto.SnsCapaImageRenderCostTimeBuilder
import apm.proto.SnsCapaImageTempateApplyConsumeTimeBuilder
import apm.proto.SnsCapaImageUploadStatusBuilder
import apm.proto.SnsCapaIndexCloseBuilder
import apm.proto.SnsCapaIndexPublishAlbumShowBuilder
import apm.proto.SnsCapaIndexPublishPerfBuilder
import apm.proto.SnsCapaIndexPublishViewBuilder
import apm.proto.SnsCapaInitLoadConfigBuilder
import apm.proto.SnsCapaInitMemoryInfoBuilder
import apm.proto.SnsCapaInteractComponentCreateRequestBuilder
import apm.proto.SnsCapaLaunchBuilder
import apm.proto.SnsCapaLaunchProgressCommonBuilder
import apm.proto.SnsCapaMaterialDownloadAndApplyBuilder
import apm.proto.MultiEditorsConflictBuilder
import apm.proto.NotePostNqeEndBuilder
import apm.proto.NotePostTrackEndBuilder
import apm.proto.NotePostTrackStartBuilder
import apm.proto.NoteResourceUploadBuilder
import apm.proto.OnekeyStyleSwitchBuilder
import apm.proto.PageMemorySharpIncreaseBuilder
import apm.proto.PageMemoryTrackBuilder
import apm.proto.PageViewEndActionBuilder
import apm.proto.PerformanceInfoCollectionBuilder
import apm.proto.PublishPageClickToPublishBuilder
import apm.proto.RenderErrorCodeBuilder
import apm.proto.ResourcePanelPresentBuilder
import apm.proto.SamrtMakeTagStartBuilder
import apm.proto.SamrtMakeTagSuccessBuilder
import apm.proto.SmartAlbumAimodelRealDownloadFailBuilder
import apm.proto.SmartAlbumFirstUseBuilder
import apm.proto.SmartAlbumFirstWaitTimeBuilder
import apm.proto.SmartAlbumImageCountBuilder
import apm.proto.SmartAlbumTagStateCostBuilder
import apm.proto.SmartClusterSuccessBuilder
import apm.proto.SmartTemplateNotFirstLoadingShowBuilder
import apm.proto.SmartTemplatePreviewBackCancelBuilder
import apm.SnsCapaSmartTemplatePreviewFailedBuilder
import apm.SnsCapaSmartTemplatePreviewInitBuilder
import apm.SnsCapaSmartTemplatePreviewStartBuilder
import apm.SnsCapaSmartTemplatePreviewSuccessBuilder
import apm.SnsCapaSmartTemplateThumbnailShowBuilder
import apm.SnsCapaSmartTemplateUserAgreeBuilder
import apm.SnsCapaSmartTemplatedPageAppearBuilder
import apm.SnsCapaSmartalbumAimodelDownloadFailBuilder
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
import apm.proto.EventRecordBuilder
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

/**
 * Holds one nullable slot per metric builder type, plus a sampling flag. Every member is private,
 * so only code inside this class can read or write them, and renaming or removing a field touches
 * no other Kotlin source. Creating an ApmBuilder builds none of the metric builders: every slot
 * starts as null.
 */
class ApmBuilder {
    /**
     * Starts false. Because it is a private var, only this class can turn it on; any logic that
     * reads it sees false until that happens.
     */
    private var sampleWithUserId: Boolean = false

    /**
     * Each slot below follows the same rule: its type is nullable and it starts as null. Kotlin
     * therefore forces every read to use a null check or a safe call. A slot that is never filled
     * holds only a null reference. The order of these fields does not matter at construction,
     * because every initializer is the constant null.
     */
    private var localResortInfoNewBuilder: LocalResortInfoNewBuilder? = null
    private var localResortMnnNewInfoBuilder: LocalResortMnnNewInfoBuilder? = null
    private var longlinkBootConnectionBuilder: LonglinkBootConnectionBuilder? = null
    private var longlinkCommReceivePushStatusBuilder: LonglinkCommReceivePushStatusBuilder? = null
    private var longlinkCommTaskSendStatusBuilder: LonglinkCommTaskSendStatusBuilder? = null
    private var longlinkCycleConnectionBuilder: LonglinkCycleConnectionBuilder? = null
    private var longlinkDnsProfileBuilder: LonglinkDnsProfileBuilder? = null
    private var longlinkNoopProfileBuilder: LonglinkNoopProfileBuilder? = null
    private var matrixCommonErrorBuilder: MatrixCommonErrorBuilder? = null
    private var matrixImageNetRequestCostBuilder: MatrixImageNetRequestCostBuilder? = null
    private var matrixNoteDetailImageTimeBuilder: MatrixNoteDetailImageTimeBuilder? = null
    private var matrixR10NoteDetailMainTimeBuilder: MatrixR10NoteDetailMainTimeBuilder? = null
    private var matrixStoreFeedsV4Builder: MatrixStoreFeedsV4Builder? = null
    private var messageApmFpsPageTrackerBuilder: MessageApmFpsPageTrackerBuilder? = null
    private var messageNewmsgDbInsertBuilder: MessageNewmsgDbInsertBuilder? = null
    private var messageNewmsgSocketReceiveBuilder: MessageNewmsgSocketReceiveBuilder? = null
    private var messagecenterChatlistrequestBuilder: MessagecenterChatlistrequestBuilder? = null
    private var messagecenterDatabaseBuilder: MessagecenterDatabaseBuilder? = null
    private var messagecenterNewmsgUiRenderBuilder: MessagecenterNewmsgUiRenderBuilder? = null
    private var messagecenterRenderingBuilder: MessagecenterRenderingBuilder? = null
    private var mobileApiNetworkErrorBuilder: MobileApiNetworkErrorBuilder? = null
    private var mobileBaichuanBuilder: MobileBaichuanBuilder? = null
    private var mobileCppProtobufErrorBuilder: MobileCppProtobufErrorBuilder? = null
    /**
     * From here several builder types come from the apm package rather than apm.proto. Each type
     * is bound by its own import line, so moving a type between the two packages means changing
     * that import, not this declaration.
     */
    private var mobileExpConfigMetricBuilder: MobileExpConfigMetricBuilder? = null
    private var mobileHostProbeMetricsBuilder: MobileHostProbeMetricsBuilder? = null
    private var mobileImageRequestBuilder: MobileImageRequestBuilder? = null
    private var mobileLaunchCrashBuilder: MobileLaunchCrashBuilder? = null
    private var mobileNetErrorDigBuilder: MobileNetErrorDigBuilder? = null
    private var mobileNetworkMetricsBuilder: MobileNetworkMetricsBuilder? = null
    private var mobileSalvageChainBuilder: MobileSalvageChainBuilder? = null
    private var mobileSalvageUploadBuilder: MobileSalvageUploadBuilder? = null
    private var mobileShieldErrorBuilder: MobileShieldErrorBuilder? = null
    private var mpApiChooseAddressBuilder: MpApiChooseAddressBuilder? = null
    private var mpBundleDownloadTimeBuilder: MpBundleDownloadTimeBuilder? = null
    private var mpBundleLoadTimeBuilder: MpBundleLoadTimeBuilder? = null
    private var mpBundleOpenBuilder: MpBundleOpenBuilder? = null
    private var mpBundlePreDownloadBuilder: MpBundlePreDownloadBuilder? = null
    private var mpBundleUnzipTimeBuilder: MpBundleUnzipTimeBuilder? = null
    private var mpCoreDownloadTimeBuilder: MpCoreDownloadTimeBuilder? = null
    private var mpCoreLoadTimeBuilder: MpCoreLoadTimeBuilder? = null
    private var mpCoreUnzipTimeBuilder: MpCoreUnzipTimeBuilder? = null
    private var mpPkgRequestBuilder: MpPkgRequestBuilder? = null
    private var mpRequestAppendNativeBuilder: MpRequestAppendNativeBuilder? = null
    private var mpRequestTimeBuilder: MpRequestTimeBuilder? = null
    private var netRequestCostAlphaBuilder: NetRequestCostAlphaBuilder? = null
    /**
     * The field name does not match its type. This slot is typed as RecordBuilder, and only a
     * RecordBuilder (or a subtype) can be stored here, whatever the name suggests. Go by the type
     * when wiring it up.
     */
    private var noteBackgroundUploadBuilder: RecordBuilder? = null
    private var noteDetailImageLoadCostTimeBuilder: NoteDetailImageLoadCostTimeBuilder? = null
    private var notedetailAdsColorPaletteBuilder: NotedetailAdsColorPaletteBuilder? = null
    private var notefeedFirstImageBuilder: NotefeedFirstImageBuilder? = null
    private var notefeedIllegalPoiBuilder: NotefeedIllegalPoiBuilder? = null
    private var notefeedIllegalResponseBuilder: NotefeedIllegalResponseBuilder? = null
    private var pfFirstRenderDurationPerformanceBuilder: PfFirstRenderDurationPerformanceBuilder? = null
    private var pfScrollPerformanceBuilder: PfScrollPerformanceBuilder? = null
    private var photoLibraryInitDurationBuilder: PhotoLibraryInitDurationBuilder? = null
    private var pipelineAiDetectTimeEventBuilder: PipelineAiDetectTimeEventBuilder? = null
    private var pipelineRenderFailBuilder: PipelineRenderFailBuilder? = null
    /**
     * The declared type is NoteBuilder, not a type named after the field. Assignments and reads
     * are checked against NoteBuilder.
     */
    private var postNoteBySelfTemplateBuilder: NoteBuilder? = null
    private var postTimeoutLogBuilder: PostTimeoutLogBuilder? = null
    private var postnoteDeeplinkEventBuilder: PostnoteDeeplinkEventBuilder? = null
    private var preResponseUsageBuilder: PreResponseUsageBuilder? = null
    private var privacyClickBuilder: PrivacyClickBuilder? = null
    private var privacyExposureTimeBuilder: PrivacyExposureTimeBuilder? = null
    private var processGraphicTimeEventBuilder: ProcessGraphicTimeEventBuilder? = null
    private var redhouseCreateRoomBuilder: RedhouseCreateRoomBuilder? = null
    private var redhouseFetchRoomFeedBuilder: RedhouseFetchRoomFeedBuilder? = null
    private var redhouseOperateGetMicrophoneBuilder: RedhouseOperateGetMicrophoneBuilder? = null
    private var redlinkerLoadSoFailedBuilder: RedlinkerLoadSoFailedBuilder? = null
    private var renoNetworkBuilder: RenoNetworkBuilder? = null
    private var renoNetworkTaskBuilder: RenoNetworkTaskBuilder? = null
    private var resCacheManagerAutoDeleteBuilder: ResCacheManagerAutoDeleteBuilder? = null
    private var resCacheManagerExceptionBuilder: ResCacheManagerExceptionBuilder? = null
    private var resCacheManagerInitBuilder: ResCacheManagerInitBuilder? = null
    private var resCacheManagerShowSpaceNotEnoughDialogBuilder: ResCacheManagerShowSpaceNotEnoughDialogBuilder? = null
    private var rnBuiltinResourceTimingBuilder: RnBuiltinResourceTimingBuilder? = null
    private var rnHotUpdateResourceTimingBuilder: RnHotUpdateResourceTimingBuilder? = null
    private var rnNavigationTimingBuilder: RnNavigationTimingBuilder? = null
    private var searchBusinessAllScenesStagesCostBuilder: SearchBusinessAllScenesStagesCostBuilder? = null
    private var searchFirstRenderedTimingBuilder: SearchFirstRenderedTimingBuilder? = null
    private var searchOrFeedDoubleRowLoadmoreBuilder: SearchOrFeedDoubleRowLoadmoreBuilder? = null
    private var searchSecondOpenPrerequestUsageRateBuilder: SearchSecondOpenPrerequestUsageRateBuilder? = null
    private var sentryEventReportBuilder: SentryEventReportBuilder? = null
    private var snsAccountRecoveryApiStatusBuilder: SnsAccountRecoveryApiStatusBuilder? = null
    private var snsActiveSearchImageApmMetricsBuilder: SnsActiveSearchImageApmMetricsBuilder? = null
    private var snsAdengagebarWidgetsPerformInDetailBuilder: SnsAdengagebarWidgetsPerformInDetailBuilder? = null
    private var snsAdsSplashMultiFunctionBuilder: SnsAdsSplashMultiFunctionBuilder? = null
    private var snsAdsThirdMonitorSuccessBuilder: SnsAdsThirdMonitorSuccessBuilder? = null
    private var snsAdsWebviewPreLoadBuilder: SnsAdsWebviewPreLoadBuilder? = null
    private var snsAdsWowcardResourceStateBuilder: SnsAdsWowcardResourceStateBuilder? = null
    private var snsAliothHintWordCacheHitBuilder: SnsAliothHintWordCacheHitBuilder? = null
    private var snsAlphaCameraPerFrameConsumeBuilder: SnsAlphaCameraPerFrameConsumeBuilder? = null
    private var snsAlphaCameraThreadConsumeBuilder: SnsAlphaCameraThreadConsumeBuilder? = null
    private var snsAlphaEnterRoomFirstFrameBuilder: SnsAlphaEnterRoomFirstFrameBuilder? = null
    private var snsAlphaGeneralEventStatisticsReportBuilder: SnsAlphaGeneralEventStatisticsReportBuilder? = null
    private var snsAlphaGoodStockApmBuilder: SnsAlphaGoodStockApmBuilder? = null
    private var snsAlphaGoodsApiRequestInfoBuilder: SnsAlphaGoodsApiRequestInfoBuilder? = null
    private var snsAlphaGoodsProductGoodsListApiBuilder: SnsAlphaGoodsProductGoodsListApiBuilder? = null
    private var snsAlphaGoodsProductPageApiBuilder: SnsAlphaGoodsProductPageApiBuilder? = null
    private var snsAlphaGoodsProductPageOpenBuilder: SnsAlphaGoodsProductPageOpenBuilder? = null
    private var snsAlphaIosRenderPipeConsumeBuilder: SnsAlphaIosRenderPipeConsumeBuilder? = null
    private var snsAlphaLiveBroadcastCheckBuilder: SnsAlphaLiveBroadcastCheckBuilder? = null
    private var snsAlphaLiveEmceeTempBuilder: SnsAlphaLiveEmceeTempBuilder? = null
    private var snsAlphaRenderViewMoveApmBuilder: SnsAlphaRenderViewMoveApmBuilder? = null
    private var snsAlphaResourceManageBuilder: SnsAlphaResourceManageBuilder? = null
    private var snsAlphaSlideRoomToPlayInfoBuilder: SnsAlphaSlideRoomToPlayInfoBuilder? = null
    private var snsAlphaSourceBuilder: SnsAlphaSourceBuilder? = null
    private var snsAndrAlphaRenderTrackBuilder: SnsAndrAlphaRenderTrackBuilder? = null
    private var snsAndrFollowFeedXmlInflateTimeBuilder: SnsAndrFollowFeedXmlInflateTimeBuilder? = null
    private var snsAndroidFirstItemViewCacheRateBuilder: SnsAndroidFirstItemViewCacheRateBuilder? = null
    private var snsAndroidFollowFeedExceptionOutBuilder: SnsAndroidFollowFeedExceptionOutBuilder? = null
    private var snsAndroidPerformInfoFirstScreenAndBgBuilder: SnsAndroidPerformInfoFirstScreenAndBgBuilder? = null
    private var snsAndroidPrivacyPolicyClickBuilder: SnsAndroidPrivacyPolicyClickBuilder? = null
    private var snsAndroidSplashAttachLinkerCostTimeBuilder: SnsAndroidSplashAttachLinkerCostTimeBuilder? = null
    /**
     * The null initializer is on the next line only for width. The slot starts as null like every
     * other slot.
     */
    private var snsApmAuthReflectionFaceVerifySuccessRateBuilder: SnsApmAuthReflectionFaceVerifySuccessRateBuilder? =
        null
    private var snsApmNoteDetailImageFirstLoadTimeBuilder: SnsApmNoteDetailImageFirstLoadTimeBuilder? = null
    private var snsApmVideoConsumeInfoBuilder: SnsApmVideoConsumeInfoBuilder? = null
    private var snsApmVideoFeedRepeatNoteReportBuilder: SnsApmVideoFeedRepeatNoteReportBuilder? = null
    private var snsApmVideoFirstscreenInfoFullRateBuilder: SnsApmVideoFirstscreenInfoFullRateBuilder? = null
    private var snsAppDownloadBuilder: SnsAppDownloadBuilder? = null
    private var snsAppPaymentBuilder: SnsAppPaymentBuilder? = null
    private var snsAppWidgetInstalledBuilder: SnsAppWidgetInstalledBuilder? = null
    private var snsAudioAndVideoFeedbackInfoBuilder: SnsAudioAndVideoFeedbackInfoBuilder? = null
    private var snsBaiduMpApmBuilder: SnsBaiduMpApmBuilder? = null
    private var snsBgLaunchLifeBuilder: SnsBgLaunchLifeBuilder? = null
    private var snsBizImageLoadBuilder: SnsBizImageLoadBuilder? = null
    private var snsBizNetworkReportBuilder: SnsBizNetworkReportBuilder? = null
    private var snsCapaAiAsyncEndBuilder: SnsCapaAiAsyncEndBuilder? = null
    private var snsCapaAiAsyncStageEndBuilder: SnsCapaAiAsyncStageEndBuilder? = null
    private var snsCapaAiAsyncStageStartBuilder: SnsCapaAiAsyncStageStartBuilder? = null
    private var snsCapaAiAsyncStartBuilder: SnsCapaAiAsyncStartBuilder? = null
    private var snsCapaAiMakeTagBuilder: SnsCapaAiMakeTagBuilder? = null
    private var snsCapaAiRequestProgressBuilder: SnsCapaAiRequestProgressBuilder? = null
    private var snsCapaAiTemplateFeedMemoryBuilder: SnsCapaAiTemplateFeedMemoryBuilder? = null
    private var snsCapaAiTemplateImportFailedBuilder: SnsCapaAiTemplateImportFailedBuilder? = null
    private var snsCapaAlbumExportBuilder: SnsCapaAlbumExportBuilder? = null
    private var snsCapaAlbumSelectItemsBuilder: SnsCapaAlbumSelectItemsBuilder? = null
    private var snsCapaAndrFeekbackErrorBuilder: SnsCapaAndrFeekbackErrorBuilder? = null
    private var snsCapaBlockSecondJumpInEditStatusBuilder: SnsCapaBlockSecondJumpInEditStatusBuilder? = null
    private var snsCapaClientStickerToDeleteBuilder: SnsCapaClientStickerToDeleteBuilder? = null
    private var snsCapaClustersShowBuilder: SnsCapaClustersShowBuilder? = null
    private var snsCapaCommonTrackEventBuilder: SnsCapaCommonTrackEventBuilder? = null
    private var snsCapaCvDownloadFileBuilder: SnsCapaCvDownloadFileBuilder? = null
    private var snsCapaCvRequestApiBuilder: SnsCapaCvRequestApiBuilder? = null
    private var snsCapaCvTemplateProcessBuilder: SnsCapaCvTemplateProcessBuilder? = null
    private var snsCapaCvUploadFileBuilder: SnsCapaCvUploadFileBuilder? = null
    private var snsCapaCvWholeProgressBuilder: SnsCapaCvWholeProgressBuilder? = null
    private var snsCapaDraftListBuilder: SnsCapaDraftListBuilder? = null
    private var snsCapaDraftOperateBuilder: SnsCapaDraftOperateBuilder? = null
    private var snsCapaDraftOperateV2Builder: SnsCapaDraftOperateV2Builder? = null
    private var snsCapaDraftRebuildEffectBuilder: SnsCapaDraftRebuildEffectBuilder? = null
    private var snsCapaDraftTypeStatisticsBuilder: SnsCapaDraftTypeStatisticsBuilder? = null
    /**
     * Typed as MetricBuilder even though the name follows the snsCapa pattern. Only a
     * MetricBuilder can be stored here.
     */
    private var snsCapaDraftVideoSizeBuilder: MetricBuilder? = null
    private var snsCapaEditorHardwareErrorInfoDetectBuilder: SnsCapaEditorHardwareErrorInfoDetectBuilder? = null
    private var snsCapaErrorReportBuilder: SnsCapaErrorReportBuilder? = null
    private var snsCapaFileDownloaderBuilder: SnsCapaFileDownloaderBuilder? = null
    private var snsCapaGraffitiFinishBuilder: SnsCapaGraffitiFinishBuilder? = null
    private var snsCapaGraffitiStageStartBuilder: SnsCapaGraffitiStageStartBuilder? = null
    private var snsCapaHomeSmartAblumStatusBuilder: SnsCapaHomeSmartAblumStatusBuilder? = null
    private var snsCapaImageCacheHitRateBuilder: SnsCapaImageCacheHitRateBuilder? = null
    private var snsCapaImageCompileTimeBuilder: SnsCapaImageCompileTimeBuilder? = null
    private var snsCapaImageCompositeCostBuilder: SnsCapaImageCompositeCostBuilder? = null
    private var snsCapaImageCompositeStateBuilder: SnsCapaImageCompositeStateBuilder? = null
    private var snsCapaImageCreateLayerResultBuilder: SnsCapaImageCreateLayerResultBuilder? = null
    private var snsCapaImageDecodeBuilder: SnsCapaImageDecodeBuilder? = null
    private var snsCapaImageLoadPerfBuilder: SnsCapaImageLoadPerfBuilder? = null
    private var snsCapaImageRenderCostTimeBuilder: SnsCapaImageRenderCostTimeBuilder? = null
    private var snsCapaImageTempateApplyConsumeTimeBuilder: SnsCapaImageTempateApplyConsumeTimeBuilder? = null
    private var snsCapaImageUploadStatusBuilder: SnsCapaImageUploadStatusBuilder? = null
    private var snsCapaIndexCloseBuilder: SnsCapaIndexCloseBuilder? = null
    private var snsCapaIndexPublishAlbumShowBuilder: SnsCapaIndexPublishAlbumShowBuilder? = null
    private var snsCapaIndexPublishPerfBuilder: SnsCapaIndexPublishPerfBuilder? = null
    private var snsCapaIndexPublishViewBuilder: SnsCapaIndexPublishViewBuilder? = null
    private var snsCapaInitLoadConfigBuilder: SnsCapaInitLoadConfigBuilder? = null
    private var snsCapaInitMemoryInfoBuilder: SnsCapaInitMemoryInfoBuilder? = null
    private var snsCapaInteractComponentCreateRequestBuilder: SnsCapaInteractComponentCreateRequestBuilder? = null
    private var snsCapaLaunchBuilder: SnsCapaLaunchBuilder? = null
    private var snsCapaLaunchProgressCommonBuilder: SnsCapaLaunchProgressCommonBuilder? = null
    private var snsCapaMaterialDownloadAndApplyBuilder: SnsCapaMaterialDownloadAndApplyBuilder? = null
    /**
     * From here down to the SmartTemplatePreviewBackCancel slot, the field names carry an snsCapa
     * prefix that their types do not have. For example, this slot holds a
     * MultiEditorsConflictBuilder. Look up these types by their own names, not by the field name.
     */
    private var snsCapaMultiEditorsConflictBuilder: MultiEditorsConflictBuilder? = null
    private var snsCapaNotePostNqeEndBuilder: NotePostNqeEndBuilder? = null
    private var snsCapaNotePostTrackEndBuilder: NotePostTrackEndBuilder? = null
    private var snsCapaNotePostTrackStartBuilder: NotePostTrackStartBuilder? = null
    private var snsCapaNoteResourceUploadBuilder: NoteResourceUploadBuilder? = null
    private var snsCapaOnekeyStyleSwitchBuilder: OnekeyStyleSwitchBuilder? = null
    private var snsCapaPageMemorySharpIncreaseBuilder: PageMemorySharpIncreaseBuilder? = null
    private var snsCapaPageMemoryTrackBuilder: PageMemoryTrackBuilder? = null
    private var snsCapaPageViewEndActionBuilder: PageViewEndActionBuilder? = null
    private var snsCapaPerformanceInfoCollectionBuilder: PerformanceInfoCollectionBuilder? = null
    private var snsCapaPublishPageClickToPublishBuilder: PublishPageClickToPublishBuilder? = null
    private var snsCapaRenderErrorCodeBuilder: RenderErrorCodeBuilder? = null
    private var snsCapaResourcePanelPresentBuilder: ResourcePanelPresentBuilder? = null
    /**
     * The field name copies the type's spelling exactly. Keep the type name as written when
     * searching for or importing it.
     */
    private var snsCapaSamrtMakeTagStartBuilder: SamrtMakeTagStartBuilder? = null
    private var snsCapaSamrtMakeTagSuccessBuilder: SamrtMakeTagSuccessBuilder? = null
    private var snsCapaSmartAlbumAimodelRealDownloadFailBuilder: SmartAlbumAimodelRealDownloadFailBuilder? = null
    private var snsCapaSmartAlbumFirstUseBuilder: SmartAlbumFirstUseBuilder? = null
    private var snsCapaSmartAlbumFirstWaitTimeBuilder: SmartAlbumFirstWaitTimeBuilder? = null
    private var snsCapaSmartAlbumImageCountBuilder: SmartAlbumImageCountBuilder? = null
    private var snsCapaSmartAlbumTagStateCostBuilder: SmartAlbumTagStateCostBuilder? = null
    private var snsCapaSmartClusterSuccessBuilder: SmartClusterSuccessBuilder? = null
    private var snsCapaSmartTemplateNotFirstLoadingShowBuilder: SmartTemplateNotFirstLoadingShowBuilder? = null
    private var snsCapaSmartTemplatePreviewBackCancelBuilder: SmartTemplatePreviewBackCancelBuilder? = null
    /**
     * Field name and type prefix agree again from here on. Both start with SnsCapa.
     */
    private var snsCapaSmartTemplatePreviewFailedBuilder: SnsCapaSmartTemplatePreviewFailedBuilder? = null
    private var snsCapaSmartTemplatePreviewInitBuilder: SnsCapaSmartTemplatePreviewInitBuilder? = null
    private var snsCapaSmartTemplatePreviewStartBuilder: SnsCapaSmartTemplatePreviewStartBuilder? = null
    private var snsCapaSmartTemplatePreviewSuccessBuilder: SnsCapaSmartTemplatePreviewSuccessBuilder? = null
    private var snsCapaSmartTemplateThumbnailShowBuilder: SnsCapaSmartTemplateThumbnailShowBuilder? = null
    private var snsCapaSmartTemplateUserAgreeBuilder: SnsCapaSmartTemplateUserAgreeBuilder? = null
    private var snsCapaSmartTemplatedPageAppearBuilder: SnsCapaSmartTemplatedPageAppearBuilder? = null
    private var snsCapaSmartalbumAimodelDownloadFailBuilder: SnsCapaSmartalbumAimodelDownloadFailBuilder? = null
    private var snsCapaSmartalbumAimodelDownloadStartBuilder: SnsCapaSmartalbumAimodelDownloadStartBuilder? = null
    private var snsCapaSmartalbumAimodelDownloadSuccessBuilder: SnsCapaSmartalbumAimodelDownloadSuccessBuilder? = null
    /**
     * As above, the null initializer is wrapped only for width. The slot starts as null.
     */
    private var snsCapaSmartalbumAimodelRealDownloadSuccessBuilder: SnsCapaSmartalbumAimodelRealDownloadSuccessBuilder? =
        null
    private var snsCapaSmartalbumPreviewExportFailBuilder: SnsCapaSmartalbumPreviewExportFailBuilder? = null
    private var snsCapaSmartalbumPreviewExportStartBuilder: SnsCapaSmartalbumPreviewExportStartBuilder? = null
    private var snsCapaSmartalbumPreviewExportSuccessBuilder: SnsCapaSmartalbumPreviewExportSuccessBuilder? = null
    private var snsCapaSmartalbumStartBuilder: SnsCapaSmartalbumStartBuilder? = null
    private var snsCapaSmartalbumSuccessBuilder: SnsCapaSmartalbumSuccessBuilder? = null
    private var snsCapaSnsNoteTemplateDeeplinkProgressBuilder: SnsCapaSnsNoteTemplateDeeplinkProgressBuilder? = null
    private var snsCapaSticker2RenderBuilder: SnsCapaSticker2RenderBuilder? = null
    private var snsCapaTemplateListToAlbumBuilder: SnsCapaTemplateListToAlbumBuilder? = null
    private var snsCapaTemplateSubResourceDownloadBuilder: SnsCapaTemplateSubResourceDownloadBuilder? = null
    private var snsCapaTrackItemMemoryBuilder: SnsCapaTrackItemMemoryBuilder? = null
    private var snsCapaTtiAiRequestCancelBuilder: SnsCapaTtiAiRequestCancelBuilder? = null
    private var snsCapaTtiFinishBuilder: SnsCapaTtiFinishBuilder? = null
    private var snsCapaTtiGenerateAiImageBuilder: SnsCapaTtiGenerateAiImageBuilder? = null
    private var snsCapaTtiGenerateAiImageHitCacheBuilder: SnsCapaTtiGenerateAiImageHitCacheBuilder? = null
    private var snsCapaTtiResourceListDownloadBuilder: SnsCapaTtiResourceListDownloadBuilder? = null
    private var snsCapaTtiResourceListRequestBuilder: SnsCapaTtiResourceListRequestBuilder? = null
    private var snsCapaTtiStageStartBuilder: SnsCapaTtiStageStartBuilder? = null
    private var snsCapaVariousChannesToEnterBuilder: SnsCapaVariousChannesToEnterBuilder? = null
    private var snsCapaVideoEditFirstFrameBuilder: SnsCapaVideoEditFirstFrameBuilder? = null
    private var snsCapaVideoExtractImageBuilder: SnsCapaVideoExtractImageBuilder? = null
    private var snsCapaVideoExtractImageUploadBuilder: SnsCapaVideoExtractImageUploadBuilder? = null
    private var snsCapaVideoPerformanceStatisticsBuilder: SnsCapaVideoPerformanceStatisticsBuilder? = null
    private var snsCapaVideoPreviewDetectingEndBuilder: SnsCapaVideoPreviewDetectingEndBuilder? = null
    private var snsCapaVideoPreviewDetectingStartBuilder: SnsCapaVideoPreviewDetectingStartBuilder? = null
    private var snsCapaVideoSeekInfoDetectBuilder: SnsCapaVideoSeekInfoDetectBuilder? = null
    private var snsCapaVideoTransitionStatisticsBuilder: SnsCapaVideoTransitionStatisticsBuilder? = null
    private var snsCategoriesNetworkStatusBuilder: SnsCategoriesNetworkStatusBuilder? = null
    private var snsChannelPreloadImpressionRateBuilder: SnsChannelPreloadImpressionRateBuilder? = null
    private var snsChatCheckIllegalMessageBuilder: SnsChatCheckIllegalMessageBuilder? = null
    private var snsChatPageBlankScreenBuilder: SnsChatPageBlankScreenBuilder? = null
    private var snsChatSearchReplyCostTimeInfoBuilder: SnsChatSearchReplyCostTimeInfoBuilder? = null
    private var snsChatSendMediaStatisticsBuilder: SnsChatSendMediaStatisticsBuilder? = null
    private var snsChatVcLeaveTimeAnalysisBuilder: SnsChatVcLeaveTimeAnalysisBuilder? = null
    private var snsChatpageInitMessageCountBuilder: SnsChatpageInitMessageCountBuilder? = null
    private var snsClientBindApiStatusBuilder: SnsClientBindApiStatusBuilder? = null
    private var snsClientLoginApiStatusBuilder: SnsClientLoginApiStatusBuilder? = null
    private var snsClientPlayerInitMonitorBuilder: SnsClientPlayerInitMonitorBuilder? = null
    private var snsClipboardTextShareApmBuilder: SnsClipboardTextShareApmBuilder? = null
    private var snsCnyPendantConfigApiBuilder: SnsCnyPendantConfigApiBuilder? = null
    private var snsCnyPendantLottiePlayBuilder: SnsCnyPendantLottiePlayBuilder? = null
    private var snsCnyPendantPlayPerformanceBuilder: SnsCnyPendantPlayPerformanceBuilder? = null
    private var snsCommentActionBuilder: SnsCommentActionBuilder? = null
    private var snsCommentConsumeHealthyBuilder: SnsCommentConsumeHealthyBuilder? = null
    private var snsCommentFirstConsumeBuilder: SnsCommentFirstConsumeBuilder? = null
    /**
     * The type here is EventRecordBuilder, which does not follow the field's name. Only an
     * EventRecordBuilder can be assigned to this slot.
     */
    private var snsCommentMoreConsumeBuilder: EventRecordBuilder? = null
    private var snsCommentPostAtUserBuilder: SnsCommentPostAtUserBuilder? = null
    private var snsCommentPostHealthyBuilder: SnsCommentPostHealthyBuilder? = null
    private var snsCommentPostResponseHealthyBuilder: SnsCommentPostResponseHealthyBuilder? = null
    private var snsCommentPostUserEditBuilder: SnsCommentPostUserEditBuilder? = null
    private var snsCommentPostUserMaterialBuilder: SnsCommentPostUserMaterialBuilder? = null
    private var snsCommnetPostActionBuilder: SnsCommnetPostActionBuilder? = null
    private var snsCommonGlobalJankMonitorBuilder: SnsCommonGlobalJankMonitorBuilder? = null
    private var snsCommonInteractionHealthyBuilder: SnsCommonInteractionHealthyBuilder? = null
    private var snsCommonRequestHealthyBuilder: SnsCommonRequestHealthyBuilder? = null
    private var snsConfigApiTimeBuilder: SnsConfigApiTimeBuilder? = null
    private var snsConfigGetMethodCostBuilder: SnsConfigGetMethodCostBuilder? = null
    private var snsCrossroadRecMsgBuilder: SnsCrossroadRecMsgBuilder? = null
    private var snsDatabufferMessagecacheHitBuilder: SnsDatabufferMessagecacheHitBuilder? = null
    private var snsDbStatisticsIosBuilder: SnsDbStatisticsIosBuilder? = null
    private var snsDbTimeAnalysisV1Builder: SnsDbTimeAnalysisV1Builder? = null
    /**
     * The last slot follows the same rule: it is nullable and starts as null. A new builder type
     * needs its own import, a private nullable field here, and null handling at every read.
     */
    private var snsDemotionVideoCacheBuilder: SnsDemotionVideoCacheBuilder? = null
}

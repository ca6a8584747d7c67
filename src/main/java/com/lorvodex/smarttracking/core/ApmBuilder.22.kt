package com.lorvodex.smarttracking.core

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
import apm.proto.SnsCapaSmartTemplatePreviewFailedBuilder
import apm.proto.SnsCapaSmartTemplatePreviewInitBuilder
import apm.proto.SnsCapaSmartTemplatePreviewStartBuilder
import apm.proto.SnsCapaSmartTemplatePreviewSuccessBuilder
import apm.proto.SnsCapaSmartTemplateThumbnailShowBuilder
import apm.proto.SnsCapaSmartTemplateUserAgreeBuilder
import apm.proto.SnsCapaSmartTemplatedPageAppearBuilder
import apm.proto.SnsCapaSmartalbumAimodelDownloadFailBuilder

/**
 * Mutable holder with one nullable slot per metric builder type. Every slot starts null, and each
 * setter replaces its slot outright: the last call wins, and passing null empties the slot. No
 * setter validates, copies or merges the value it is given.
 */
class ApmBuilder {

    /**
     * Unlike the other slots, this one is typed as the general MetricBuilder rather than a
     * dedicated builder class. Any MetricBuilder can therefore be stored here, and the compiler
     * cannot check that it matches the video-size name.
     */
    private var snsCapaDraftVideoSizeBuilder: MetricBuilder? = null
    /**
     * This and the slot below hold two distinct types with similar names, one with "Smartalbum"
     * and one with "SmartAlbum...Real". Setting one leaves the other untouched.
     */
    private var snsCapaSmartalbumAimodelDownloadFailBuilder: SnsCapaSmartalbumAimodelDownloadFailBuilder? =
        null
    private var snsCapaImageLoadPerfBuilder: SnsCapaImageLoadPerfBuilder? = null
    /**
     * Field names carry the snsCapa prefix even when the builder type does not, as here. The
     * matching setter follows the field name, not the type name.
     */
    private var snsCapaSmartAlbumAimodelRealDownloadFailBuilder: SmartAlbumAimodelRealDownloadFailBuilder? =
        null
    private var snsCapaImageDecodeBuilder: SnsCapaImageDecodeBuilder? = null
    private var snsCapaImageRenderCostTimeBuilder: SnsCapaImageRenderCostTimeBuilder? = null
    private var snsCapaImageUploadStatusBuilder: SnsCapaImageUploadStatusBuilder? = null
    private var snsCapaImageCreateLayerResultBuilder: SnsCapaImageCreateLayerResultBuilder? =
        null
    private var snsCapaImageCacheHitRateBuilder: SnsCapaImageCacheHitRateBuilder? = null
    private var snsCapaFileDownloaderBuilder: SnsCapaFileDownloaderBuilder? = null
    private var snsCapaCvWholeProgressBuilder: SnsCapaCvWholeProgressBuilder? = null
    private var snsCapaCvTemplateProcessBuilder: SnsCapaCvTemplateProcessBuilder? = null
    private var snsCapaCvRequestApiBuilder: SnsCapaCvRequestApiBuilder? = null
    private var snsCapaCvUploadFileBuilder: SnsCapaCvUploadFileBuilder? = null
    private var snsCapaCvDownloadFileBuilder: SnsCapaCvDownloadFileBuilder? = null
    /**
     * The type has no SnsCapa prefix, but the field and setter add it, matching the naming rule
     * above.
     */
    private var snsCapaRenderErrorCodeBuilder: RenderErrorCodeBuilder? = null
    private var snsCapaGraffitiStageStartBuilder: SnsCapaGraffitiStageStartBuilder? = null
    private var snsCapaGraffitiFinishBuilder: SnsCapaGraffitiFinishBuilder? = null
    private var snsCapaSmartTemplatePreviewBackCancelBuilder: SmartTemplatePreviewBackCancelBuilder? =
        null
    private var snsCapaInteractComponentCreateRequestBuilder: SnsCapaInteractComponentCreateRequestBuilder? =
        null
    private var snsCapaSmartClusterSuccessBuilder: SmartClusterSuccessBuilder? = null
    /**
     * The "Samrt" spelling is copied from the builder type and repeated in the setter name.
     * Renaming the field alone would break that pairing.
     */
    private var snsCapaSamrtMakeTagSuccessBuilder: SamrtMakeTagSuccessBuilder? = null
    private var snsCapaSamrtMakeTagStartBuilder: SamrtMakeTagStartBuilder? = null
    private var snsCapaMaterialDownloadAndApplyBuilder: SnsCapaMaterialDownloadAndApplyBuilder? =
        null
    private var snsCapaNoteResourceUploadBuilder: NoteResourceUploadBuilder? = null
    private var snsCapaMultiEditorsConflictBuilder: MultiEditorsConflictBuilder? = null
    private var snsCapaInitLoadConfigBuilder: SnsCapaInitLoadConfigBuilder? = null
    private var snsCapaInitMemoryInfoBuilder: SnsCapaInitMemoryInfoBuilder? = null
    /**
     * "Tempate" follows the builder type's spelling, and the setter repeats it.
     */
    private var snsCapaImageTempateApplyConsumeTimeBuilder: SnsCapaImageTempateApplyConsumeTimeBuilder? =
        null
    private var snsCapaImageCompositeCostBuilder: SnsCapaImageCompositeCostBuilder? = null
    private var snsCapaImageCompositeStateBuilder: SnsCapaImageCompositeStateBuilder? = null
    private var snsCapaImageCompileTimeBuilder: SnsCapaImageCompileTimeBuilder? = null
    private var snsCapaSmartAlbumTagStateCostBuilder: SmartAlbumTagStateCostBuilder? = null
    private var snsCapaSmartAlbumFirstWaitTimeBuilder: SmartAlbumFirstWaitTimeBuilder? = null
    private var snsCapaSmartAlbumImageCountBuilder: SmartAlbumImageCountBuilder? = null
    private var snsCapaSmartTemplatePreviewStartBuilder: SnsCapaSmartTemplatePreviewStartBuilder? =
        null
    private var snsCapaSmartTemplatePreviewInitBuilder: SnsCapaSmartTemplatePreviewInitBuilder? =
        null
    private var snsCapaSmartAlbumFirstUseBuilder: SmartAlbumFirstUseBuilder? = null
    private var snsCapaEditorHardwareErrorInfoDetectBuilder: SnsCapaEditorHardwareErrorInfoDetectBuilder? =
        null
    private var snsCapaSmartTemplatePreviewFailedBuilder: SnsCapaSmartTemplatePreviewFailedBuilder? =
        null
    private var snsCapaErrorReportBuilder: SnsCapaErrorReportBuilder? = null
    private var snsCapaSmartTemplatePreviewSuccessBuilder: SnsCapaSmartTemplatePreviewSuccessBuilder? =
        null
    /**
     * "Ablum" follows the builder type's spelling, and the setter repeats it.
     */
    private var snsCapaHomeSmartAblumStatusBuilder: SnsCapaHomeSmartAblumStatusBuilder? = null
    private var snsCapaResourcePanelPresentBuilder: ResourcePanelPresentBuilder? = null
    private var snsCapaPerformanceInfoCollectionBuilder: PerformanceInfoCollectionBuilder? = null
    private var snsCapaPublishPageClickToPublishBuilder: PublishPageClickToPublishBuilder? = null
    private var snsCapaPageViewEndActionBuilder: PageViewEndActionBuilder? = null
    private var snsCapaPageMemoryTrackBuilder: PageMemoryTrackBuilder? = null
    private var snsCapaPageMemorySharpIncreaseBuilder: PageMemorySharpIncreaseBuilder? = null
    private var snsCapaOnekeyStyleSwitchBuilder: OnekeyStyleSwitchBuilder? = null
    private var snsCapaNotePostNqeEndBuilder: NotePostNqeEndBuilder? = null
    private var snsCapaNotePostTrackEndBuilder: NotePostTrackEndBuilder? = null
    private var snsCapaNotePostTrackStartBuilder: NotePostTrackStartBuilder? = null
    private var snsCapaSmartTemplateNotFirstLoadingShowBuilder: SmartTemplateNotFirstLoadingShowBuilder? =
        null
    private var snsCapaSmartTemplateUserAgreeBuilder: SnsCapaSmartTemplateUserAgreeBuilder? = null
    private var snsCapaSmartTemplateThumbnailShowBuilder: SnsCapaSmartTemplateThumbnailShowBuilder? =
        null
    private var snsCapaSmartTemplatedPageAppearBuilder: SnsCapaSmartTemplatedPageAppearBuilder? =
        null
    private var snsCapaLaunchProgressCommonBuilder: SnsCapaLaunchProgressCommonBuilder? = null
    private var snsCapaIndexPublishPerfBuilder: SnsCapaIndexPublishPerfBuilder? = null
    private var snsCapaIndexPublishAlbumShowBuilder: SnsCapaIndexPublishAlbumShowBuilder? = null
    private var snsCapaIndexCloseBuilder: SnsCapaIndexCloseBuilder? = null
    private var snsCapaIndexPublishViewBuilder: SnsCapaIndexPublishViewBuilder? = null
    private var snsCapaLaunchBuilder: SnsCapaLaunchBuilder? = null
    private var snsCapaDraftTypeStatisticsBuilder: SnsCapaDraftTypeStatisticsBuilder? = null
    private var snsCapaDraftRebuildEffectBuilder: SnsCapaDraftRebuildEffectBuilder? = null
    /**
     * The V2 builder and the original on the next line are separate types in separate slots.
     * Setting one never clears or replaces the other.
     */
    private var snsCapaDraftOperateV2Builder: SnsCapaDraftOperateV2Builder? = null
    private var snsCapaDraftOperateBuilder: SnsCapaDraftOperateBuilder? = null
    private var snsCapaDraftListBuilder: SnsCapaDraftListBuilder? = null

    /**
     * Setters are listed alphabetically while the fields above are not, so find a setter by name
     * rather than by position. Each setter is a single assignment with no other effect.
     */
    fun setSnsCapaCvDownloadFileBuilder(snsCapaCvDownloadFileBuilder: SnsCapaCvDownloadFileBuilder?) {
        this.snsCapaCvDownloadFileBuilder = snsCapaCvDownloadFileBuilder
    }

    fun setSnsCapaCvRequestApiBuilder(snsCapaCvRequestApiBuilder: SnsCapaCvRequestApiBuilder?) {
        this.snsCapaCvRequestApiBuilder = snsCapaCvRequestApiBuilder
    }

    fun setSnsCapaCvTemplateProcessBuilder(snsCapaCvTemplateProcessBuilder: SnsCapaCvTemplateProcessBuilder?) {
        this.snsCapaCvTemplateProcessBuilder = snsCapaCvTemplateProcessBuilder
    }

    fun setSnsCapaCvUploadFileBuilder(snsCapaCvUploadFileBuilder: SnsCapaCvUploadFileBuilder?) {
        this.snsCapaCvUploadFileBuilder = snsCapaCvUploadFileBuilder
    }

    fun setSnsCapaCvWholeProgressBuilder(snsCapaCvWholeProgressBuilder: SnsCapaCvWholeProgressBuilder?) {
        this.snsCapaCvWholeProgressBuilder = snsCapaCvWholeProgressBuilder
    }

    fun setSnsCapaDraftListBuilder(snsCapaDraftListBuilder: SnsCapaDraftListBuilder?) {
        this.snsCapaDraftListBuilder = snsCapaDraftListBuilder
    }

    fun setSnsCapaDraftOperateBuilder(snsCapaDraftOperateBuilder: SnsCapaDraftOperateBuilder?) {
        this.snsCapaDraftOperateBuilder = snsCapaDraftOperateBuilder
    }

    fun setSnsCapaDraftOperateV2Builder(snsCapaDraftOperateV2Builder: SnsCapaDraftOperateV2Builder?) {
        this.snsCapaDraftOperateV2Builder = snsCapaDraftOperateV2Builder
    }

    fun setSnsCapaDraftRebuildEffectBuilder(snsCapaDraftRebuildEffectBuilder: SnsCapaDraftRebuildEffectBuilder?) {
        this.snsCapaDraftRebuildEffectBuilder = snsCapaDraftRebuildEffectBuilder
    }

    fun setSnsCapaDraftTypeStatisticsBuilder(snsCapaDraftTypeStatisticsBuilder: SnsCapaDraftTypeStatisticsBuilder?) {
        this.snsCapaDraftTypeStatisticsBuilder = snsCapaDraftTypeStatisticsBuilder
    }

    /**
     * Takes any MetricBuilder; the field above explains why this type is looser than the rest.
     */
    fun setSnsCapaDraftVideoSizeBuilder(snsCapaDraftVideoSizeBuilder: MetricBuilder?) {
        this.snsCapaDraftVideoSizeBuilder = snsCapaDraftVideoSizeBuilder
    }

    /**
     * Stores the hardware error detection builder as given; null clears any builder set earlier.
     */
    fun setSnsCapaEditorHardwareErrorInfoDetectBuilder(snsCapaEditorHardwareErrorInfoDetectBuilder: SnsCapaEditorHardwareErrorInfoDetectBuilder?) {
        this.snsCapaEditorHardwareErrorInfoDetectBuilder = snsCapaEditorHardwareErrorInfoDetectBuilder
    }

    fun setSnsCapaErrorReportBuilder(snsCapaErrorReportBuilder: SnsCapaErrorReportBuilder?) {
        this.snsCapaErrorReportBuilder = snsCapaErrorReportBuilder
    }

    fun setSnsCapaFileDownloaderBuilder(snsCapaFileDownloaderBuilder: SnsCapaFileDownloaderBuilder?) {
        this.snsCapaFileDownloaderBuilder = snsCapaFileDownloaderBuilder
    }

    fun setSnsCapaGraffitiFinishBuilder(snsCapaGraffitiFinishBuilder: SnsCapaGraffitiFinishBuilder?) {
        this.snsCapaGraffitiFinishBuilder = snsCapaGraffitiFinishBuilder
    }

    fun setSnsCapaGraffitiStageStartBuilder(snsCapaGraffitiStageStartBuilder: SnsCapaGraffitiStageStartBuilder?) {
        this.snsCapaGraffitiStageStartBuilder = snsCapaGraffitiStageStartBuilder
    }

    fun setSnsCapaHomeSmartAblumStatusBuilder(snsCapaHomeSmartAblumStatusBuilder: SnsCapaHomeSmartAblumStatusBuilder?) {
        this.snsCapaHomeSmartAblumStatusBuilder = snsCapaHomeSmartAblumStatusBuilder
    }

    fun setSnsCapaImageCacheHitRateBuilder(snsCapaImageCacheHitRateBuilder: SnsCapaImageCacheHitRateBuilder?) {
        this.snsCapaImageCacheHitRateBuilder = snsCapaImageCacheHitRateBuilder
    }

    fun setSnsCapaImageCompileTimeBuilder(snsCapaImageCompileTimeBuilder: SnsCapaImageCompileTimeBuilder?) {
        this.snsCapaImageCompileTimeBuilder = snsCapaImageCompileTimeBuilder
    }

    fun setSnsCapaImageCompositeCostBuilder(snsCapaImageCompositeCostBuilder: SnsCapaImageCompositeCostBuilder?) {
        this.snsCapaImageCompositeCostBuilder = snsCapaImageCompositeCostBuilder
    }

    fun setSnsCapaImageCompositeStateBuilder(snsCapaImageCompositeStateBuilder: SnsCapaImageCompositeStateBuilder?) {
        this.snsCapaImageCompositeStateBuilder = snsCapaImageCompositeStateBuilder
    }

    fun setSnsCapaImageCreateLayerResultBuilder(snsCapaImageCreateLayerResultBuilder: SnsCapaImageCreateLayerResultBuilder?) {
        this.snsCapaImageCreateLayerResultBuilder = snsCapaImageCreateLayerResultBuilder
    }

    fun setSnsCapaImageDecodeBuilder(snsCapaImageDecodeBuilder: SnsCapaImageDecodeBuilder?) {
        this.snsCapaImageDecodeBuilder = snsCapaImageDecodeBuilder
    }

    fun setSnsCapaImageLoadPerfBuilder(snsCapaImageLoadPerfBuilder: SnsCapaImageLoadPerfBuilder?) {
        this.snsCapaImageLoadPerfBuilder = snsCapaImageLoadPerfBuilder
    }

    fun setSnsCapaImageRenderCostTimeBuilder(snsCapaImageRenderCostTimeBuilder: SnsCapaImageRenderCostTimeBuilder?) {
        this.snsCapaImageRenderCostTimeBuilder = snsCapaImageRenderCostTimeBuilder
    }

    fun setSnsCapaImageTempateApplyConsumeTimeBuilder(snsCapaImageTempateApplyConsumeTimeBuilder: SnsCapaImageTempateApplyConsumeTimeBuilder?) {
        this.snsCapaImageTempateApplyConsumeTimeBuilder = snsCapaImageTempateApplyConsumeTimeBuilder
    }

    fun setSnsCapaImageUploadStatusBuilder(snsCapaImageUploadStatusBuilder: SnsCapaImageUploadStatusBuilder?) {
        this.snsCapaImageUploadStatusBuilder = snsCapaImageUploadStatusBuilder
    }

    fun setSnsCapaIndexCloseBuilder(snsCapaIndexCloseBuilder: SnsCapaIndexCloseBuilder?) {
        this.snsCapaIndexCloseBuilder = snsCapaIndexCloseBuilder
    }

    fun setSnsCapaIndexPublishAlbumShowBuilder(snsCapaIndexPublishAlbumShowBuilder: SnsCapaIndexPublishAlbumShowBuilder?) {
        this.snsCapaIndexPublishAlbumShowBuilder = snsCapaIndexPublishAlbumShowBuilder
    }

    fun setSnsCapaIndexPublishPerfBuilder(snsCapaIndexPublishPerfBuilder: SnsCapaIndexPublishPerfBuilder?) {
        this.snsCapaIndexPublishPerfBuilder = snsCapaIndexPublishPerfBuilder
    }

    fun setSnsCapaIndexPublishViewBuilder(snsCapaIndexPublishViewBuilder: SnsCapaIndexPublishViewBuilder?) {
        this.snsCapaIndexPublishViewBuilder = snsCapaIndexPublishViewBuilder
    }

    fun setSnsCapaInitLoadConfigBuilder(snsCapaInitLoadConfigBuilder: SnsCapaInitLoadConfigBuilder?) {
        this.snsCapaInitLoadConfigBuilder = snsCapaInitLoadConfigBuilder
    }

    fun setSnsCapaInitMemoryInfoBuilder(snsCapaInitMemoryInfoBuilder: SnsCapaInitMemoryInfoBuilder?) {
        this.snsCapaInitMemoryInfoBuilder = snsCapaInitMemoryInfoBuilder
    }

    fun setSnsCapaInteractComponentCreateRequestBuilder(snsCapaInteractComponentCreateRequestBuilder: SnsCapaInteractComponentCreateRequestBuilder?) {
        this.snsCapaInteractComponentCreateRequestBuilder = snsCapaInteractComponentCreateRequestBuilder
    }

    fun setSnsCapaLaunchBuilder(snsCapaLaunchBuilder: SnsCapaLaunchBuilder?) {
        this.snsCapaLaunchBuilder = snsCapaLaunchBuilder
    }

    fun setSnsCapaLaunchProgressCommonBuilder(snsCapaLaunchProgressCommonBuilder: SnsCapaLaunchProgressCommonBuilder?) {
        this.snsCapaLaunchProgressCommonBuilder = snsCapaLaunchProgressCommonBuilder
    }

    fun setSnsCapaMaterialDownloadAndApplyBuilder(snsCapaMaterialDownloadAndApplyBuilder: SnsCapaMaterialDownloadAndApplyBuilder?) {
        this.snsCapaMaterialDownloadAndApplyBuilder = snsCapaMaterialDownloadAndApplyBuilder
    }

    /**
     * The field and setter add the snsCapa prefix, which the MultiEditorsConflictBuilder type
     * lacks.
     */
    fun setSnsCapaMultiEditorsConflictBuilder(snsCapaMultiEditorsConflictBuilder: MultiEditorsConflictBuilder?) {
        this.snsCapaMultiEditorsConflictBuilder = snsCapaMultiEditorsConflictBuilder
    }

    /**
     * The three note-post slots (Nqe end, track end, track start) are independent. Setting the end
     * builder does not require or affect the start builder.
     */
    fun setSnsCapaNotePostNqeEndBuilder(snsCapaNotePostNqeEndBuilder: NotePostNqeEndBuilder?) {
        this.snsCapaNotePostNqeEndBuilder = snsCapaNotePostNqeEndBuilder
    }

    fun setSnsCapaNotePostTrackEndBuilder(snsCapaNotePostTrackEndBuilder: NotePostTrackEndBuilder?) {
        this.snsCapaNotePostTrackEndBuilder = snsCapaNotePostTrackEndBuilder
    }

    fun setSnsCapaNotePostTrackStartBuilder(snsCapaNotePostTrackStartBuilder: NotePostTrackStartBuilder?) {
        this.snsCapaNotePostTrackStartBuilder = snsCapaNotePostTrackStartBuilder
    }

    fun setSnsCapaNoteResourceUploadBuilder(snsCapaNoteResourceUploadBuilder: NoteResourceUploadBuilder?) {
        this.snsCapaNoteResourceUploadBuilder = snsCapaNoteResourceUploadBuilder
    }

    fun setSnsCapaOnekeyStyleSwitchBuilder(snsCapaOnekeyStyleSwitchBuilder: OnekeyStyleSwitchBuilder?) {
        this.snsCapaOnekeyStyleSwitchBuilder = snsCapaOnekeyStyleSwitchBuilder
    }

    /**
     * The memory-track and sharp-increase slots hold different types and are set separately; one
     * never fills the other.
     */
    fun setSnsCapaPageMemorySharpIncreaseBuilder(snsCapaPageMemorySharpIncreaseBuilder: PageMemorySharpIncreaseBuilder?) {
        this.snsCapaPageMemorySharpIncreaseBuilder = snsCapaPageMemorySharpIncreaseBuilder
    }

    fun setSnsCapaPageMemoryTrackBuilder(snsCapaPageMemoryTrackBuilder: PageMemoryTrackBuilder?) {
        this.snsCapaPageMemoryTrackBuilder = snsCapaPageMemoryTrackBuilder
    }

    fun setSnsCapaPageViewEndActionBuilder(snsCapaPageViewEndActionBuilder: PageViewEndActionBuilder?) {
        this.snsCapaPageViewEndActionBuilder = snsCapaPageViewEndActionBuilder
    }

    fun setSnsCapaPerformanceInfoCollectionBuilder(snsCapaPerformanceInfoCollectionBuilder: PerformanceInfoCollectionBuilder?) {
        this.snsCapaPerformanceInfoCollectionBuilder = snsCapaPerformanceInfoCollectionBuilder
    }

    fun setSnsCapaPublishPageClickToPublishBuilder(snsCapaPublishPageClickToPublishBuilder: PublishPageClickToPublishBuilder?) {
        this.snsCapaPublishPageClickToPublishBuilder = snsCapaPublishPageClickToPublishBuilder
    }

    fun setSnsCapaRenderErrorCodeBuilder(snsCapaRenderErrorCodeBuilder: RenderErrorCodeBuilder?) {
        this.snsCapaRenderErrorCodeBuilder = snsCapaRenderErrorCodeBuilder
    }

    fun setSnsCapaResourcePanelPresentBuilder(snsCapaResourcePanelPresentBuilder: ResourcePanelPresentBuilder?) {
        this.snsCapaResourcePanelPresentBuilder = snsCapaResourcePanelPresentBuilder
    }

    /**
     * The start and success tag builders sit in separate slots, so each must be set on its own.
     */
    fun setSnsCapaSamrtMakeTagStartBuilder(snsCapaSamrtMakeTagStartBuilder: SamrtMakeTagStartBuilder?) {
        this.snsCapaSamrtMakeTagStartBuilder = snsCapaSamrtMakeTagStartBuilder
    }

    fun setSnsCapaSamrtMakeTagSuccessBuilder(snsCapaSamrtMakeTagSuccessBuilder: SamrtMakeTagSuccessBuilder?) {
        this.snsCapaSamrtMakeTagSuccessBuilder = snsCapaSamrtMakeTagSuccessBuilder
    }

    /**
     * Pairs with setSnsCapaSmartalbumAimodelDownloadFailBuilder further down. The two take
     * different types and write different fields.
     */
    fun setSnsCapaSmartAlbumAimodelRealDownloadFailBuilder(snsCapaSmartAlbumAimodelRealDownloadFailBuilder: SmartAlbumAimodelRealDownloadFailBuilder?) {
        this.snsCapaSmartAlbumAimodelRealDownloadFailBuilder = snsCapaSmartAlbumAimodelRealDownloadFailBuilder
    }

    fun setSnsCapaSmartAlbumFirstUseBuilder(snsCapaSmartAlbumFirstUseBuilder: SmartAlbumFirstUseBuilder?) {
        this.snsCapaSmartAlbumFirstUseBuilder = snsCapaSmartAlbumFirstUseBuilder
    }

    fun setSnsCapaSmartAlbumFirstWaitTimeBuilder(snsCapaSmartAlbumFirstWaitTimeBuilder: SmartAlbumFirstWaitTimeBuilder?) {
        this.snsCapaSmartAlbumFirstWaitTimeBuilder = snsCapaSmartAlbumFirstWaitTimeBuilder
    }

    fun setSnsCapaSmartAlbumImageCountBuilder(snsCapaSmartAlbumImageCountBuilder: SmartAlbumImageCountBuilder?) {
        this.snsCapaSmartAlbumImageCountBuilder = snsCapaSmartAlbumImageCountBuilder
    }

    fun setSnsCapaSmartAlbumTagStateCostBuilder(snsCapaSmartAlbumTagStateCostBuilder: SmartAlbumTagStateCostBuilder?) {
        this.snsCapaSmartAlbumTagStateCostBuilder = snsCapaSmartAlbumTagStateCostBuilder
    }

    fun setSnsCapaSmartClusterSuccessBuilder(snsCapaSmartClusterSuccessBuilder: SmartClusterSuccessBuilder?) {
        this.snsCapaSmartClusterSuccessBuilder = snsCapaSmartClusterSuccessBuilder
    }

    fun setSnsCapaSmartTemplateNotFirstLoadingShowBuilder(snsCapaSmartTemplateNotFirstLoadingShowBuilder: SmartTemplateNotFirstLoadingShowBuilder?) {
        this.snsCapaSmartTemplateNotFirstLoadingShowBuilder = snsCapaSmartTemplateNotFirstLoadingShowBuilder
    }

    /**
     * Each smart-template preview stage (back-cancel, failed, init, start, success) has its own
     * slot and setter. None of them cascades to another stage.
     */
    fun setSnsCapaSmartTemplatePreviewBackCancelBuilder(snsCapaSmartTemplatePreviewBackCancelBuilder: SmartTemplatePreviewBackCancelBuilder?) {
        this.snsCapaSmartTemplatePreviewBackCancelBuilder = snsCapaSmartTemplatePreviewBackCancelBuilder
    }

    fun setSnsCapaSmartTemplatePreviewFailedBuilder(snsCapaSmartTemplatePreviewFailedBuilder: SnsCapaSmartTemplatePreviewFailedBuilder?) {
        this.snsCapaSmartTemplatePreviewFailedBuilder = snsCapaSmartTemplatePreviewFailedBuilder
    }

    fun setSnsCapaSmartTemplatePreviewInitBuilder(snsCapaSmartTemplatePreviewInitBuilder: SnsCapaSmartTemplatePreviewInitBuilder?) {
        this.snsCapaSmartTemplatePreviewInitBuilder = snsCapaSmartTemplatePreviewInitBuilder
    }

    fun setSnsCapaSmartTemplatePreviewStartBuilder(snsCapaSmartTemplatePreviewStartBuilder: SnsCapaSmartTemplatePreviewStartBuilder?) {
        this.snsCapaSmartTemplatePreviewStartBuilder = snsCapaSmartTemplatePreviewStartBuilder
    }

    fun setSnsCapaSmartTemplatePreviewSuccessBuilder(snsCapaSmartTemplatePreviewSuccessBuilder: SnsCapaSmartTemplatePreviewSuccessBuilder?) {
        this.snsCapaSmartTemplatePreviewSuccessBuilder = snsCapaSmartTemplatePreviewSuccessBuilder
    }

    fun setSnsCapaSmartTemplateThumbnailShowBuilder(snsCapaSmartTemplateThumbnailShowBuilder: SnsCapaSmartTemplateThumbnailShowBuilder?) {
        this.snsCapaSmartTemplateThumbnailShowBuilder = snsCapaSmartTemplateThumbnailShowBuilder
    }

    fun setSnsCapaSmartTemplateUserAgreeBuilder(snsCapaSmartTemplateUserAgreeBuilder: SnsCapaSmartTemplateUserAgreeBuilder?) {
        this.snsCapaSmartTemplateUserAgreeBuilder = snsCapaSmartTemplateUserAgreeBuilder
    }

    fun setSnsCapaSmartTemplatedPageAppearBuilder(snsCapaSmartTemplatedPageAppearBuilder: SnsCapaSmartTemplatedPageAppearBuilder?) {
        this.snsCapaSmartTemplatedPageAppearBuilder = snsCapaSmartTemplatedPageAppearBuilder
    }

    /**
     * Lowercase "album" here belongs to a different type from the "SmartAlbum...Real" setter
     * above. Check the parameter type before choosing between them.
     */
    fun setSnsCapaSmartalbumAimodelDownloadFailBuilder(snsCapaSmartalbumAimodelDownloadFailBuilder: SnsCapaSmartalbumAimodelDownloadFailBuilder?) {
        this.snsCapaSmartalbumAimodelDownloadFailBuilder = snsCapaSmartalbumAimodelDownloadFailBuilder
    }
}

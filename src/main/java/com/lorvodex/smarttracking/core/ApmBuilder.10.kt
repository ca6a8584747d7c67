package com.lorvodex.smarttracking.core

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
import apm.proto.SnsCapaSmartalbumAimodelDownloadStartBuilder
import apm.proto.SnsCapaSmartalbumAimodelDownloadSuccessBuilder
import apm.proto.SnsCapaSmartalbumAimodelRealDownloadSuccessBuilder
import apm.proto.SnsCapaSmartalbumPreviewExportFailBuilder
import apm.proto.SnsCapaSmartalbumPreviewExportStartBuilder
import apm.proto.SnsCapaSmartalbumPreviewExportSuccessBuilder
import apm.proto.SnsCapaSmartalbumStartBuilder
import apm.proto.SnsCapaSmartalbumSuccessBuilder
import apm.proto.SnsCapaSnsNoteTemplateDeeplinkProgressBuilder
import apm.proto.SnsCapaSticker2RenderBuilder
import apm.proto.SnsCapaTemplateListToAlbumBuilder
import apm.proto.SnsCapaTemplateSubResourceDownloadBuilder
import apm.proto.SnsCapaTrackItemMemoryBuilder
import apm.proto.SnsCapaTtiAiRequestCancelBuilder
import apm.proto.SnsCapaTtiFinishBuilder
import apm.proto.SnsCapaTtiGenerateAiImageBuilder
import apm.proto.SnsCapaTtiGenerateAiImageHitCacheBuilder
import apm.proto.SnsCapaTtiResourceListDownloadBuilder
import apm.proto.SnsCapaTtiResourceListRequestBuilder
import apm.proto.SnsCapaTtiStageStartBuilder

/**
 * Holds one optional builder per event type from apm.proto. Each property has a public getter and
 * a private setter, so only members of this class can assign a builder. Outside code can read a
 * builder and call into it, but cannot replace or clear the reference. Every property starts as
 * null, so each reader must handle null before using a builder.
 */
class ApmBuilder {

    /**
     * Each property is named after its type in lower camel case, with a snsCapa prefix added where
     * the type has none. Keep this pattern when adding an event so that a property can be found
     * from its type name.
     */
    var snsCapaImageCompileTimeBuilder: SnsCapaImageCompileTimeBuilder? = null
        private set
    var snsCapaImageCompositeCostBuilder: SnsCapaImageCompositeCostBuilder? = null
        private set
    var snsCapaImageCompositeStateBuilder: SnsCapaImageCompositeStateBuilder? = null
        private set
    var snsCapaImageCreateLayerResultBuilder: SnsCapaImageCreateLayerResultBuilder? = null
        private set
    var snsCapaImageDecodeBuilder: SnsCapaImageDecodeBuilder? = null
        private set
    var snsCapaImageLoadPerfBuilder: SnsCapaImageLoadPerfBuilder? = null
        private set
    var snsCapaImageRenderCostTimeBuilder: SnsCapaImageRenderCostTimeBuilder? = null
        private set
    /**
     * Tempate is spelled exactly as the imported class is declared. Changing the spelling in the
     * type position breaks compilation unless the class itself is renamed. The property name can
     * only be changed together with its readers.
     */
    var snsCapaImageTempateApplyConsumeTimeBuilder: SnsCapaImageTempateApplyConsumeTimeBuilder? = null
        private set
    var snsCapaImageUploadStatusBuilder: SnsCapaImageUploadStatusBuilder? = null
        private set
    var snsCapaIndexCloseBuilder: SnsCapaIndexCloseBuilder? = null
        private set
    var snsCapaIndexPublishAlbumShowBuilder: SnsCapaIndexPublishAlbumShowBuilder? = null
        private set
    var snsCapaIndexPublishPerfBuilder: SnsCapaIndexPublishPerfBuilder? = null
        private set
    var snsCapaIndexPublishViewBuilder: SnsCapaIndexPublishViewBuilder? = null
        private set
    var snsCapaInitLoadConfigBuilder: SnsCapaInitLoadConfigBuilder? = null
        private set
    var snsCapaInitMemoryInfoBuilder: SnsCapaInitMemoryInfoBuilder? = null
        private set
    var snsCapaInteractComponentCreateRequestBuilder: SnsCapaInteractComponentCreateRequestBuilder? =
        null
        private set
    var snsCapaLaunchBuilder: SnsCapaLaunchBuilder? = null
        private set
    var snsCapaLaunchProgressCommonBuilder: SnsCapaLaunchProgressCommonBuilder? = null
        private set
    var snsCapaMaterialDownloadAndApplyBuilder: SnsCapaMaterialDownloadAndApplyBuilder? = null
        private set
    /**
     * The property name adds snsCapa, but the type MultiEditorsConflictBuilder has no such prefix.
     * A search for the type name in lower camel case will not find this property. The same applies
     * to every property from here down to snsCapaSmartTemplatePreviewBackCancelBuilder.
     */
    var snsCapaMultiEditorsConflictBuilder: MultiEditorsConflictBuilder? = null
        private set
    var snsCapaNotePostNqeEndBuilder: NotePostNqeEndBuilder? = null
        private set
    var snsCapaNotePostTrackEndBuilder: NotePostTrackEndBuilder? = null
        private set
    var snsCapaNotePostTrackStartBuilder: NotePostTrackStartBuilder? = null
        private set
    var snsCapaNoteResourceUploadBuilder: NoteResourceUploadBuilder? = null
        private set
    var snsCapaOnekeyStyleSwitchBuilder: OnekeyStyleSwitchBuilder? = null
        private set
    var snsCapaPageMemorySharpIncreaseBuilder: PageMemorySharpIncreaseBuilder? = null
        private set
    var snsCapaPageMemoryTrackBuilder: PageMemoryTrackBuilder? = null
        private set
    var snsCapaPageViewEndActionBuilder: PageViewEndActionBuilder? = null
        private set
    var snsCapaPerformanceInfoCollectionBuilder: PerformanceInfoCollectionBuilder? = null
        private set
    var snsCapaPublishPageClickToPublishBuilder: PublishPageClickToPublishBuilder? = null
        private set
    var snsCapaRenderErrorCodeBuilder: RenderErrorCodeBuilder? = null
        private set
    var snsCapaResourcePanelPresentBuilder: ResourcePanelPresentBuilder? = null
        private set
    /**
     * Samrt matches the imported SamrtMakeTagStartBuilder and SamrtMakeTagSuccessBuilder. The same
     * rule applies here: the type spelling must match the class, and the property name must match
     * its readers.
     */
    var snsCapaSamrtMakeTagStartBuilder: SamrtMakeTagStartBuilder? = null
        private set
    var snsCapaSamrtMakeTagSuccessBuilder: SamrtMakeTagSuccessBuilder? = null
        private set
    /**
     * This failure builder belongs to the SmartAlbum type family, which has no SnsCapa prefix and
     * a capital A. Its success counterpart, snsCapaSmartalbumAimodelRealDownloadSuccessBuilder,
     * uses the SnsCapaSmartalbum family instead. The two spellings are distinct classes, so each
     * event must use the type it is declared with.
     */
    var snsCapaSmartAlbumAimodelRealDownloadFailBuilder:
            SmartAlbumAimodelRealDownloadFailBuilder? = null
        private set
    var snsCapaSmartAlbumFirstUseBuilder: SmartAlbumFirstUseBuilder? = null
        private set
    var snsCapaSmartAlbumFirstWaitTimeBuilder: SmartAlbumFirstWaitTimeBuilder? = null
        private set
    var snsCapaSmartAlbumImageCountBuilder: SmartAlbumImageCountBuilder? = null
        private set
    var snsCapaSmartAlbumTagStateCostBuilder: SmartAlbumTagStateCostBuilder? = null
        private set
    var snsCapaSmartClusterSuccessBuilder: SmartClusterSuccessBuilder? = null
        private set
    var snsCapaSmartTemplateNotFirstLoadingShowBuilder:
            SmartTemplateNotFirstLoadingShowBuilder? = null
        private set
    var snsCapaSmartTemplatePreviewBackCancelBuilder:
            SmartTemplatePreviewBackCancelBuilder? = null
        private set
    var snsCapaSmartTemplatePreviewFailedBuilder: SnsCapaSmartTemplatePreviewFailedBuilder? =
        null
        private set
    var snsCapaSmartTemplatePreviewInitBuilder: SnsCapaSmartTemplatePreviewInitBuilder? = null
        private set
    var snsCapaSmartTemplatePreviewStartBuilder: SnsCapaSmartTemplatePreviewStartBuilder? = null
        private set
    var snsCapaSmartTemplatePreviewSuccessBuilder: SnsCapaSmartTemplatePreviewSuccessBuilder? =
        null
        private set
    var snsCapaSmartTemplateThumbnailShowBuilder: SnsCapaSmartTemplateThumbnailShowBuilder? =
        null
        private set
    var snsCapaSmartTemplateUserAgreeBuilder: SnsCapaSmartTemplateUserAgreeBuilder? = null
        private set
    var snsCapaSmartTemplatedPageAppearBuilder: SnsCapaSmartTemplatedPageAppearBuilder? = null
        private set
    var snsCapaSmartalbumAimodelDownloadFailBuilder:
            SnsCapaSmartalbumAimodelDownloadFailBuilder? = null
        private set
    var snsCapaSmartalbumAimodelDownloadStartBuilder:
            SnsCapaSmartalbumAimodelDownloadStartBuilder? = null
        private set
    var snsCapaSmartalbumAimodelDownloadSuccessBuilder:
            SnsCapaSmartalbumAimodelDownloadSuccessBuilder? = null
        private set
    /**
     * This property pairs with snsCapaSmartAlbumAimodelRealDownloadFailBuilder even though the two
     * types are named differently. Fields set on one builder type are not assumed to exist on the
     * other.
     */
    var snsCapaSmartalbumAimodelRealDownloadSuccessBuilder:
            SnsCapaSmartalbumAimodelRealDownloadSuccessBuilder? = null
        private set
    var snsCapaSmartalbumPreviewExportFailBuilder:
            SnsCapaSmartalbumPreviewExportFailBuilder? = null
        private set
    var snsCapaSmartalbumPreviewExportStartBuilder:
            SnsCapaSmartalbumPreviewExportStartBuilder? = null
        private set
    var snsCapaSmartalbumPreviewExportSuccessBuilder:
            SnsCapaSmartalbumPreviewExportSuccessBuilder? = null
        private set
    var snsCapaSmartalbumStartBuilder: SnsCapaSmartalbumStartBuilder? = null
        private set
    var snsCapaSmartalbumSuccessBuilder: SnsCapaSmartalbumSuccessBuilder? = null
        private set
    var snsCapaSnsNoteTemplateDeeplinkProgressBuilder:
            SnsCapaSnsNoteTemplateDeeplinkProgressBuilder? = null
        private set
    var snsCapaSticker2RenderBuilder: SnsCapaSticker2RenderBuilder? = null
        private set
    var snsCapaTemplateListToAlbumBuilder: SnsCapaTemplateListToAlbumBuilder? = null
        private set
    var snsCapaTemplateSubResourceDownloadBuilder:
            SnsCapaTemplateSubResourceDownloadBuilder? = null
        private set
    var snsCapaTrackItemMemoryBuilder: SnsCapaTrackItemMemoryBuilder? = null
        private set
    var snsCapaTtiAiRequestCancelBuilder: SnsCapaTtiAiRequestCancelBuilder? = null
        private set
    var snsCapaTtiFinishBuilder: SnsCapaTtiFinishBuilder? = null
        private set
    var snsCapaTtiGenerateAiImageBuilder: SnsCapaTtiGenerateAiImageBuilder? = null
        private set
    var snsCapaTtiGenerateAiImageHitCacheBuilder: SnsCapaTtiGenerateAiImageHitCacheBuilder? = null
        private set
    var snsCapaTtiResourceListDownloadBuilder: SnsCapaTtiResourceListDownloadBuilder? = null
        private set
    var snsCapaTtiResourceListRequestBuilder: SnsCapaTtiResourceListRequestBuilder? = null
        private set
    var snsCapaTtiStageStartBuilder: SnsCapaTtiStageStartBuilder? = null
        private set
}

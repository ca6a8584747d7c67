package com.lorvodex.smarttracking.core

/**
 * Holds one optional builder per event kind. Every slot starts null and this class never assigns
 * one, so any code reading a slot has to handle null.
 */
class ApmBuilder {
    var capaIosMemoryWarningBuilder: apm.proto.CapaIosMemoryWarningBuilder? = null
    /**
     * These three image-cut builders come from the apm package, not apm.proto like the rest. A
     * change to imports or types must keep that split.
     */
    var capaImageCutFailBuilder: apm.CapaImageCutFailBuilder? = null
    var capaImageCutStartBuilder: apm.CapaImageCutStartBuilder? = null
    var capaImageCutSuccessBuilder: apm.CapaImageCutSuccessBuilder? = null
    var capaLaunchDurationBuilder: apm.proto.CapaLaunchDurationBuilder? = null
    var capaLaunchEndBuilder: apm.proto.CapaLaunchEndBuilder? = null
    var capaLaunchErrorBuilder: apm.proto.CapaLaunchErrorBuilder? = null
    var capaLaunchEventBuilder: apm.proto.CapaLaunchEventBuilder? = null
    var capaLaunchStartBuilder: apm.proto.CapaLaunchStartBuilder? = null
    var capaNnsAggregatePagesLaunchDurationBuilder:
        apm.proto.CapaNnsAggregatePagesLaunchDurationBuilder? = null
    var capaNnsAggregatePagesLaunchStartBuilder:
        apm.proto.CapaNnsAggregatePagesLaunchStartBuilder? = null
    var capaNnsAggregatePagesLaunchSuccessBuilder:
        apm.proto.CapaNnsAggregatePagesLaunchSuccessBuilder? = null
    var capaNnsPreloadRecommendResourceBuilder:
        apm.proto.CapaNnsPreloadRecommendResourceBuilder? = null
    var capaNnsResourcePreloadStateBuilder: apm.proto.CapaNnsResourcePreloadStateBuilder? = null
    var capaNoteUploadBlockBuilder: apm.proto.CapaNoteUploadBlockBuilder? = null
    /**
     * Unlike its neighbours, this slot is typed as TrackStatsBuilder rather than a builder named
     * after the field, so whatever fills it must supply that type.
     */
    var capaNotePostBlockBuilder: apm.proto.TrackStatsBuilder? = null
    var capaNotePublishFailedBuilder: apm.proto.CapaNotePublishFailedBuilder? = null
    var capaNotePublishStartBuilder: apm.proto.CapaNotePublishStartBuilder? = null
    var capaNotePublishSuccessBuilder: apm.proto.CapaNotePublishSuccessBuilder? = null
    var capaOnekeyDownloadEndBuilder: apm.proto.CapaOnekeyDownloadEndBuilder? = null
    var capaOnekeyDownloadStartBuilder: apm.proto.CapaOnekeyDownloadStartBuilder? = null
    var capaOnekeyOptEndBuilder: apm.proto.CapaOnekeyOptEndBuilder? = null
    var capaOnekeyOptFailBuilder: apm.proto.CapaOnekeyOptFailBuilder? = null
    var capaOnekeyOptStartBuilder: apm.proto.CapaOnekeyOptStartBuilder? = null
    var capaPageDataExportDurationBuilder:
        apm.proto.CapaPageDataExportDurationBuilder? = null
    var capaPageDataExportFailBuilder: apm.proto.CapaPageDataExportFailBuilder? = null
    var capaPageDataExportStartBuilder: apm.proto.CapaPageDataExportStartBuilder? = null
    var capaPageDataExportSuccessBuilder:
        apm.proto.CapaPageDataExportSuccessBuilder? = null
    var capaPageLaunchDurationBuilder: apm.proto.CapaPageLaunchDurationBuilder? = null
    var capaPageLaunchFailBuilder: apm.proto.CapaPageLaunchFailBuilder? = null
    var capaPageLaunchProgressBuilder: apm.proto.CapaPageLaunchProgressBuilder? = null
    /**
     * This slot is typed as ItemMessageBuilder, not a builder matching its name. The New variant
     * below has its own dedicated type, so the two slots are not interchangeable.
     */
    var capaPageLaunchProgressDurationBuilder: apm.proto.ItemMessageBuilder? = null
    var capaPageLaunchProgressDurationNewBuilder:
        apm.proto.CapaPageLaunchProgressDurationNewBuilder? =
            null
    var capaPageLaunchStartBuilder: apm.proto.CapaPageLaunchStartBuilder? = null
    var capaPageLaunchSuccessBuilder: apm.proto.CapaPageLaunchSuccessBuilder? = null
    var capaPageLaunchStepBuilder: apm.proto.CapaPageLaunchStepBuilder? = null
    var capaPhotoExportDurationBuilder: apm.proto.CapaPhotoExportDurationBuilder? = null
    var capaPhotoExportFailBuilder: apm.proto.CapaPhotoExportFailBuilder? = null
    var capaPhotoExportStartBuilder: apm.proto.CapaPhotoExportStartBuilder? = null
    var capaPhotoExportSuccessBuilder: apm.proto.CapaPhotoExportSuccessBuilder? = null
    var capaPostImageOver9Builder: apm.proto.CapaPostImageOver9Builder? = null
    var capaPostTemplateBuilder: apm.proto.CapaPostTemplateBuilder? = null
    var capaResPreloadHitcacheBuilder: apm.proto.CapaResPreloadHitcacheBuilder? = null
    var capaResourcesDownloadFailBuilder:
        apm.proto.CapaResourcesDownloadFailBuilder? = null
    var capaResourcesDownloadStartBuilder:
        apm.proto.CapaResourcesDownloadStartBuilder? = null
    var capaResourcesDownloadSuccessBuilder:
        apm.proto.CapaResourcesDownloadSuccessBuilder? = null
    var capaStickerPanelClickBuilder: apm.proto.CapaStickerPanelClickBuilder? = null
    var capaStickerPanelOpenFailBuilder: apm.proto.CapaStickerPanelOpenFailBuilder? = null
    var capaStickerPanelOpenTimeBuilder: apm.proto.CapaStickerPanelOpenTimeBuilder? = null
    var capaTemplateApiBuilder: apm.proto.CapaTemplateApiBuilder? = null
    var capaTemplateProfileLaunchBuilder: apm.proto.CapaTemplateProfileLaunchBuilder? = null
    var capaVideoCompileAnalyticsBuilder: apm.proto.CapaVideoCompileAnalyticsBuilder? = null
    var capaVideoCompileFailedBuilder: apm.proto.CapaVideoCompileFailedBuilder? = null
    var capaVideoCompileStartBuilder: apm.proto.CapaVideoCompileStartBuilder? = null
    var capaVideoCompileSuccessBuilder: apm.proto.CapaVideoCompileSuccessBuilder? = null
    var capaVideoEditSubprocedureDurationBuilder:
        apm.proto.CapaVideoEditSubprocedureDurationBuilder? =
            null
    var capaVideoImportFailedBuilder: apm.proto.CapaVideoImportFailedBuilder? = null
    var capaVideoImportStartBuilder: apm.proto.CapaVideoImportStartBuilder? = null
    var capaVideoImportSuccessBuilder: apm.proto.CapaVideoImportSuccessBuilder? = null
    var capaVideoPlayFrameRatesBuilder: apm.proto.CapaVideoPlayFrameRatesBuilder? = null
    var capaVideoTranscodeDurationBuilder:
        apm.proto.CapaVideoTranscodeDurationBuilder? = null
    var capaVideoTranscodeFailBuilder: apm.proto.CapaVideoTranscodeFailBuilder? = null
    var capaVideoTranscodeStartBuilder: apm.proto.CapaVideoTranscodeStartBuilder? = null
    var capaVideoTranscodeSuccessBuilder: apm.proto.CapaVideoTranscodeSuccessBuilder? = null
    var chatpageDbReadBuilder: apm.proto.ChatpageDbReadBuilder? = null
    var chatpageDbWriteBuilder: apm.proto.ChatpageDbWriteBuilder? = null
    var chatpageNewmsgUiRenderedBuilder: apm.proto.ChatpageNewmsgUiRenderedBuilder? = null
    var chatpageRenderingBuilder: apm.proto.ChatpageRenderingBuilder? = null
    var chatpageSendmsgClicksendbtnBuilder:
        apm.proto.ChatpageSendmsgClicksendbtnBuilder? = null
    var chatpageSendmsgSocketcallbackBuilder:
        apm.proto.ChatpageSendmsgSocketcallbackBuilder? =
            null
    var chatpageSendmsgSocketstartBuilder:
        apm.proto.ChatpageSendmsgSocketstartBuilder? =
            null
    var chatpageSendmsgUirenderBuilder: apm.proto.ChatpageSendmsgUirenderBuilder? = null
    var clientApmCommentNegativeCheckBuilder:
        apm.proto.ClientApmCommentNegativeCheckBuilder? =
            null
    var clientApmCustomReportBuilder: apm.proto.ClientApmCustomReportBuilder? = null
    var clientApmDanmaImpressionBuilder:
        apm.proto.ClientApmDanmaImpressionBuilder? =
            null
    var clientApmVideoAudioInfoBuilder:
        apm.proto.ClientApmVideoAudioInfoBuilder? =
            null
    var clientLaunchBaseInfoBuilder: apm.proto.ClientLaunchBaseInfoBuilder? = null
    var clientLoginStatusBuilder: apm.proto.ClientLoginStatusBuilder? = null
    var clientPushTokenStatusBuilder: apm.proto.ClientPushTokenStatusBuilder? = null
    var cptsEvilmethodSampleBuilder: apm.proto.CptsEvilmethodSampleBuilder? = null
    var cptsIoSampleBuilder: apm.proto.CptsIoSampleBuilder? = null
    var deeplinkAdsEngageTimeBuilder: apm.proto.DeeplinkAdsEngageTimeBuilder? = null

    /**
     * Defaults to PB for every new instance. The setter is internal, so only code in this module
     * can switch the format, while any caller may read it. Changing the default changes what every
     * instance reports unless module code overrides it.
     */
    var dataType: TrackerDataType = TrackerDataType.PB
        internal set

}

package com.lorvodex.smarttracking.core

import proto.ApmClient
import proto.ApmClientBuilder
import apm.proto.AndroidWebviewInitTimeBuilder
import apm.proto.AndroidXydownloadApmBuilder
import apm.proto.AndroidXykoomBuilder
import apm.proto.ApmClientTrackerSuccessMonitorBuilder
import apm.proto.ApmNoteDetailImageLoadTimeBuilder
import proto.ApmSentryCrashRecordLogBuilder
import proto.ApmVideoFeedScrollBottomBuilder
import proto.ApmVideoFirstscreenInfoBuilder
import proto.ApmVideoFirstscreenInfoV2Builder
import proto.ApmVideoHdrSwitchInfoBuilder
import proto.AppHotStartIntervalBuilder
import proto.AppThreadApmInfoBuilder
import proto.ArTemplateDownloadBuilder
import proto.AudioFailTrackBuilder
import proto.AuthRecommendInterestLocalDataBuilder
import proto.AuthflowWelcomepagePageviewBuilder
import proto.CacheSizeTraceBuilder
import proto.CapaAddElementFailedBuilder
import proto.CapaAddElementSuccessBuilder
import proto.CapaAiFiledIdUploadBuilder
import proto.CapaAiRequestBuilder
import proto.CapaAlbumPageStartBuilder
import proto.CapaAlbumPageStartDurationBuilder
import proto.CapaAlbumPageStartFailBuilder
import proto.CapaAlbumPageStartSuccessBuilder
import proto.CapaAlbumPermissionBuilder
import proto.CapaAlbumThumbnailDurationBuilder
import proto.CapaCameraFirstRenderBuilder
import proto.CapaCameraFrameRenderEventBuilder
import proto.CapaCameraStartTimeBuilder
import proto.CapaCheckFiledIdBuilder
import proto.CapaDebugAnalysisBuilder
import proto.CapaDeeplinkResourceDurationBuilder
import proto.CapaDeeplinkResourceErrorBuilder
import proto.CapaDeeplinkResourceStartBuilder
import proto.CapaDraftOperateBuilder
import proto.CapaEditElementClickBuilder
import proto.CapaEntranceStartBuilder
import proto.CapaFileUnzipDurationBuilder
import proto.CapaFileUnzipFailBuilder
import proto.CapaFileUnzipStartBuilder
import proto.CapaFileUnzipSuccessBuilder
import proto.CapaFrameExtractDurationBuilder
import proto.CapaFrameExtractFailBuilder
import proto.CapaFrameExtractStartBuilder
import proto.CapaFrameExtractSuccessBuilder
import proto.CapaGlesVersionBuilder
import proto.CapaIcloudDownloadDurationBuilder
import proto.CapaIcloudDownloadFailBuilder
import proto.CapaIcloudDownloadStartBuilder
import proto.CapaIcloudDownloadSuccessBuilder
import proto.CapaImageComposeFailBuilder
import proto.CapaImageComposeStartBuilder
import proto.CapaImageComposeSuccessBuilder
import proto.CapaImageCutDurationBuilder
import proto.CapaImageCutFailBuilder
import proto.CapaImageCutStartBuilder
import proto.CapaImageCutSuccessBuilder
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
import proto.CapaNotePostBlockBuilder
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
import apm.proto.ItemMessageBuilder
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

/**
 * Holds one builder per tracked event type, plus the client builder and a raw byte payload. Each
 * getter returns the stored reference itself, not a copy. Anything a caller changes through a
 * returned builder or array therefore changes the state of this ApmBuilder.
 */
class ApmBuilder{
    /**
     * Every event builder below starts as null, and none of them is given a value in this class
     * body. A caller that reads one before it has been assigned gets null and must check for it
     * before use.
     */
    private var androidWebviewInitTimeBuilder: AndroidWebviewInitTimeBuilder? = null
    private var androidXydownloadApmBuilder: AndroidXydownloadApmBuilder? = null
    private var androidXykoomBuilder: AndroidXykoomBuilder? = null
    /**
     * The client builder is the only builder created up front. It starts from the builder of
     * ApmClient's default instance, so its fields hold default values until a caller sets them.
     * Because it is non-null and never reassigned to null here, getApmClientBuilder can return a
     * non-null type.
     */
    private var apmClientBuilder: ApmClientBuilder = ApmClient.DEFAULT_INSTANCE.toBuilder()
    private var apmClientTrackerSuccessMonitorBuilder: ApmClientTrackerSuccessMonitorBuilder? = null
    private var apmNoteDetailImageLoadTimeBuilder: ApmNoteDetailImageLoadTimeBuilder? = null
    private var apmSentryCrashRecordLogBuilder: ApmSentryCrashRecordLogBuilder? = null
    private var apmVideoFeedScrollBottomBuilder: ApmVideoFeedScrollBottomBuilder? = null
    private var apmVideoFirstscreenInfoBuilder: ApmVideoFirstscreenInfoBuilder? = null
    private var apmVideoFirstscreenInfoV2Builder: ApmVideoFirstscreenInfoV2Builder? = null
    private var apmVideoHdrSwitchInfoBuilder: ApmVideoHdrSwitchInfoBuilder? = null
    private var appHotStartIntervalBuilder: AppHotStartIntervalBuilder? = null
    private var appThreadApmInfoBuilder: AppThreadApmInfoBuilder? = null
    private var arTemplateDownloadBuilder: ArTemplateDownloadBuilder? = null
    private var audioFailTrackBuilder: AudioFailTrackBuilder? = null
    private var authRecommendInterestLocalDataBuilder: AuthRecommendInterestLocalDataBuilder? = null
    private var authflowWelcomepagePageviewBuilder: AuthflowWelcomepagePageviewBuilder? = null
    private var cacheSizeTraceBuilder: CacheSizeTraceBuilder? = null
    private var capaAddElementFailedBuilder: CapaAddElementFailedBuilder? = null
    private var capaAddElementSuccessBuilder: CapaAddElementSuccessBuilder? = null
    private var capaAiFiledIdUploadBuilder: CapaAiFiledIdUploadBuilder? = null
    private var capaAiRequestBuilder: CapaAiRequestBuilder? = null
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
    /**
     * Starts as null. Like the builders, it is handed out by reference, so a caller holding the
     * array sees later writes to its contents. A caller also cannot tell an unset payload from one
     * that was cleared.
     */
    private var binaryData: ByteArray? = null

    /**
     * This and the getters that follow return their field as stored, with no lazy creation and no
     * null check. A null result means the matching builder has not been assigned. Callers should
     * treat null as "nothing recorded for this event" rather than as a failure.
     */
    fun getAndroidWebviewInitTimeBuilder(): AndroidWebviewInitTimeBuilder? {
        return this.androidWebviewInitTimeBuilder
    }

    fun getAndroidXydownloadApmBuilder(): AndroidXydownloadApmBuilder? {
        return this.androidXydownloadApmBuilder
    }

    fun getAndroidXykoomBuilder(): AndroidXykoomBuilder? {
        return this.androidXykoomBuilder
    }

    /**
     * Unlike the other getters, this one returns a non-null type, because the field is set when
     * the object is built. Repeated calls return the same builder. Values set through one call are
     * visible through the next, and nothing here resets them.
     */
    fun getApmClientBuilder(): ApmClientBuilder {
        return apmClientBuilder
    }

    fun getApmClientTrackerSuccessMonitorBuilder(): ApmClientTrackerSuccessMonitorBuilder? {
        return this.apmClientTrackerSuccessMonitorBuilder
    }

    fun getApmNoteDetailImageLoadTimeBuilder(): ApmNoteDetailImageLoadTimeBuilder? {
        return this.apmNoteDetailImageLoadTimeBuilder
    }

    fun getApmSentryCrashRecordLogBuilder(): ApmSentryCrashRecordLogBuilder? {
        return this.apmSentryCrashRecordLogBuilder
    }

    fun getApmVideoFeedScrollBottomBuilder(): ApmVideoFeedScrollBottomBuilder? {
        return this.apmVideoFeedScrollBottomBuilder
    }

    fun getApmVideoFirstscreenInfoBuilder(): ApmVideoFirstscreenInfoBuilder? {
        return this.apmVideoFirstscreenInfoBuilder
    }

    fun getApmVideoFirstscreenInfoV2Builder(): ApmVideoFirstscreenInfoV2Builder? {
        return this.apmVideoFirstscreenInfoV2Builder
    }

    fun getApmVideoHdrSwitchInfoBuilder(): ApmVideoHdrSwitchInfoBuilder? {
        return this.apmVideoHdrSwitchInfoBuilder
    }

    fun getAppHotStartIntervalBuilder(): AppHotStartIntervalBuilder? {
        return this.appHotStartIntervalBuilder
    }

    fun getAppThreadApmInfoBuilder(): AppThreadApmInfoBuilder? {
        return this.appThreadApmInfoBuilder
    }

    fun getArTemplateDownloadBuilder(): ArTemplateDownloadBuilder? {
        return this.arTemplateDownloadBuilder
    }

    fun getAudioFailTrackBuilder(): AudioFailTrackBuilder? {
        return this.audioFailTrackBuilder
    }

    fun getAuthRecommendInterestLocalDataBuilder(): AuthRecommendInterestLocalDataBuilder? {
        return this.authRecommendInterestLocalDataBuilder
    }

    fun getAuthflowWelcomepagePageviewBuilder(): AuthflowWelcomepagePageviewBuilder? {
        return this.authflowWelcomepagePageviewBuilder
    }

    fun getCacheSizeTraceBuilder(): CacheSizeTraceBuilder? {
        return this.cacheSizeTraceBuilder
    }

    fun getCapaAddElementFailedBuilder(): CapaAddElementFailedBuilder? {
        return this.capaAddElementFailedBuilder
    }

    fun getCapaAddElementSuccessBuilder(): CapaAddElementSuccessBuilder? {
        return this.capaAddElementSuccessBuilder
    }

    fun getCapaAiFiledIdUploadBuilder(): CapaAiFiledIdUploadBuilder? {
        return this.capaAiFiledIdUploadBuilder
    }

    fun getCapaAiRequestBuilder(): CapaAiRequestBuilder? {
        return this.capaAiRequestBuilder
    }

    fun getCapaAlbumPageStartBuilder(): CapaAlbumPageStartBuilder? {
        return this.capaAlbumPageStartBuilder
    }

    fun getCapaAlbumPageStartDurationBuilder(): CapaAlbumPageStartDurationBuilder? {
        return this.capaAlbumPageStartDurationBuilder
    }

    fun getCapaAlbumPageStartFailBuilder(): CapaAlbumPageStartFailBuilder? {
        return this.capaAlbumPageStartFailBuilder
    }

    fun getCapaAlbumPageStartSuccessBuilder(): CapaAlbumPageStartSuccessBuilder? {
        return this.capaAlbumPageStartSuccessBuilder
    }

    fun getCapaAlbumPermissionBuilder(): CapaAlbumPermissionBuilder? {
        return this.capaAlbumPermissionBuilder
    }

    fun getCapaAlbumThumbnailDurationBuilder(): CapaAlbumThumbnailDurationBuilder? {
        return this.capaAlbumThumbnailDurationBuilder
    }

    fun getCapaCameraFirstRenderBuilder(): CapaCameraFirstRenderBuilder? {
        return this.capaCameraFirstRenderBuilder
    }

    fun getCapaCameraFrameRenderEventBuilder(): CapaCameraFrameRenderEventBuilder? {
        return this.capaCameraFrameRenderEventBuilder
    }

    fun getCapaCameraStartTimeBuilder(): CapaCameraStartTimeBuilder? {
        return this.capaCameraStartTimeBuilder
    }

    fun getCapaCheckFiledIdBuilder(): CapaCheckFiledIdBuilder? {
        return this.capaCheckFiledIdBuilder
    }

    fun getCapaDebugAnalysisBuilder(): CapaDebugAnalysisBuilder? {
        return this.capaDebugAnalysisBuilder
    }

    fun getCapaDeeplinkResourceDurationBuilder(): CapaDeeplinkResourceDurationBuilder? {
        return this.capaDeeplinkResourceDurationBuilder
    }

    fun getCapaDeeplinkResourceErrorBuilder(): CapaDeeplinkResourceErrorBuilder? {
        return this.capaDeeplinkResourceErrorBuilder
    }

    fun getCapaDeeplinkResourceStartBuilder(): CapaDeeplinkResourceStartBuilder? {
        return this.capaDeeplinkResourceStartBuilder
    }

    fun getCapaDraftOperateBuilder(): CapaDraftOperateBuilder? {
        return this.capaDraftOperateBuilder
    }

    fun getCapaEditElementClickBuilder(): CapaEditElementClickBuilder? {
        return this.capaEditElementClickBuilder
    }

    fun getCapaEntranceStartBuilder(): CapaEntranceStartBuilder? {
        return this.capaEntranceStartBuilder
    }

    fun getCapaFileUnzipDurationBuilder(): CapaFileUnzipDurationBuilder? {
        return this.capaFileUnzipDurationBuilder
    }

    fun getCapaFileUnzipFailBuilder(): CapaFileUnzipFailBuilder? {
        return this.capaFileUnzipFailBuilder
    }

    fun getCapaFileUnzipStartBuilder(): CapaFileUnzipStartBuilder? {
        return this.capaFileUnzipStartBuilder
    }

    fun getCapaFileUnzipSuccessBuilder(): CapaFileUnzipSuccessBuilder? {
        return this.capaFileUnzipSuccessBuilder
    }

    fun getCapaFrameExtractDurationBuilder(): CapaFrameExtractDurationBuilder? {
        return this.capaFrameExtractDurationBuilder
    }

    fun getCapaFrameExtractFailBuilder(): CapaFrameExtractFailBuilder? {
        return this.capaFrameExtractFailBuilder
    }

    fun getCapaFrameExtractStartBuilder(): CapaFrameExtractStartBuilder? {
        return this.capaFrameExtractStartBuilder
    }

    fun getCapaFrameExtractSuccessBuilder(): CapaFrameExtractSuccessBuilder? {
        return this.capaFrameExtractSuccessBuilder
    }

    fun getCapaGlesVersionBuilder(): CapaGlesVersionBuilder? {
        return this.capaGlesVersionBuilder
    }

    fun getCapaIcloudDownloadDurationBuilder(): CapaIcloudDownloadDurationBuilder? {
        return this.capaIcloudDownloadDurationBuilder
    }

    fun getCapaIcloudDownloadFailBuilder(): CapaIcloudDownloadFailBuilder? {
        return this.capaIcloudDownloadFailBuilder
    }

    fun getCapaIcloudDownloadStartBuilder(): CapaIcloudDownloadStartBuilder? {
        return this.capaIcloudDownloadStartBuilder
    }

    fun getCapaIcloudDownloadSuccessBuilder(): CapaIcloudDownloadSuccessBuilder? {
        return this.capaIcloudDownloadSuccessBuilder
    }

    fun getCapaImageComposeFailBuilder(): CapaImageComposeFailBuilder? {
        return this.capaImageComposeFailBuilder
    }

    fun getCapaImageComposeStartBuilder(): CapaImageComposeStartBuilder? {
        return this.capaImageComposeStartBuilder
    }

    fun getCapaImageComposeSuccessBuilder(): CapaImageComposeSuccessBuilder? {
        return this.capaImageComposeSuccessBuilder
    }

    fun getCapaImageCutDurationBuilder(): CapaImageCutDurationBuilder? {
        return this.capaImageCutDurationBuilder
    }

    fun getCapaImageCutFailBuilder(): CapaImageCutFailBuilder? {
        return this.capaImageCutFailBuilder
    }

    fun getCapaImageCutStartBuilder(): CapaImageCutStartBuilder? {
        return this.capaImageCutStartBuilder
    }

    fun getCapaImageCutSuccessBuilder(): CapaImageCutSuccessBuilder? {
        return this.capaImageCutSuccessBuilder
    }

    fun getCapaIosMemoryWarningBuilder(): CapaIosMemoryWarningBuilder? {
        return this.capaIosMemoryWarningBuilder
    }

    fun getCapaLaunchDurationBuilder(): CapaLaunchDurationBuilder? {
        return this.capaLaunchDurationBuilder
    }

    fun getCapaLaunchEndBuilder(): CapaLaunchEndBuilder? {
        return this.capaLaunchEndBuilder
    }

    fun getCapaLaunchErrorBuilder(): CapaLaunchErrorBuilder? {
        return this.capaLaunchErrorBuilder
    }

    fun getCapaLaunchEventBuilder(): CapaLaunchEventBuilder? {
        return this.capaLaunchEventBuilder
    }

    fun getCapaLaunchStartBuilder(): CapaLaunchStartBuilder? {
        return this.capaLaunchStartBuilder
    }

    fun getCapaNnsAggregatePagesLaunchDurationBuilder(): CapaNnsAggregatePagesLaunchDurationBuilder? {
        return this.capaNnsAggregatePagesLaunchDurationBuilder
    }

    fun getCapaNnsAggregatePagesLaunchStartBuilder(): CapaNnsAggregatePagesLaunchStartBuilder? {
        return this.capaNnsAggregatePagesLaunchStartBuilder
    }

    fun getCapaNnsAggregatePagesLaunchSuccessBuilder(): CapaNnsAggregatePagesLaunchSuccessBuilder? {
        return this.capaNnsAggregatePagesLaunchSuccessBuilder
    }

    fun getCapaNnsPreloadRecommendResourceBuilder(): CapaNnsPreloadRecommendResourceBuilder? {
        return this.capaNnsPreloadRecommendResourceBuilder
    }

    fun getCapaNnsResourcePreloadStateBuilder(): CapaNnsResourcePreloadStateBuilder? {
        return this.capaNnsResourcePreloadStateBuilder
    }

    fun getCapaNotePostBlockBuilder(): CapaNotePostBlockBuilder? {
        return this.capaNotePostBlockBuilder
    }

    fun getCapaNotePublishFailedBuilder(): CapaNotePublishFailedBuilder? {
        return this.capaNotePublishFailedBuilder
    }

    fun getCapaNotePublishStartBuilder(): CapaNotePublishStartBuilder? {
        return this.capaNotePublishStartBuilder
    }

    fun getCapaNotePublishSuccessBuilder(): CapaNotePublishSuccessBuilder? {
        return this.capaNotePublishSuccessBuilder
    }

    fun getCapaNoteUploadBlockBuilder(): CapaNoteUploadBlockBuilder? {
        return this.capaNoteUploadBlockBuilder
    }

    fun getCapaOnekeyDownloadEndBuilder(): CapaOnekeyDownloadEndBuilder? {
        return this.capaOnekeyDownloadEndBuilder
    }

    fun getCapaOnekeyDownloadStartBuilder(): CapaOnekeyDownloadStartBuilder? {
        return this.capaOnekeyDownloadStartBuilder
    }

    fun getCapaOnekeyOptEndBuilder(): CapaOnekeyOptEndBuilder? {
        return this.capaOnekeyOptEndBuilder
    }

    fun getCapaOnekeyOptFailBuilder(): CapaOnekeyOptFailBuilder? {
        return this.capaOnekeyOptFailBuilder
    }

    fun getCapaOnekeyOptStartBuilder(): CapaOnekeyOptStartBuilder? {
        return this.capaOnekeyOptStartBuilder
    }

    fun getCapaPageDataExportDurationBuilder(): CapaPageDataExportDurationBuilder? {
        return this.capaPageDataExportDurationBuilder
    }

    fun getCapaPageDataExportFailBuilder(): CapaPageDataExportFailBuilder? {
        return this.capaPageDataExportFailBuilder
    }

    fun getCapaPageDataExportStartBuilder(): CapaPageDataExportStartBuilder? {
        return this.capaPageDataExportStartBuilder
    }

    fun getCapaPageDataExportSuccessBuilder(): CapaPageDataExportSuccessBuilder? {
        return this.capaPageDataExportSuccessBuilder
    }

    /**
     * The CapaPageLaunch getters form a group, and each returns its own builder field. Filling one
     * of them has no effect on the others. A start, duration, fail or success record for the same
     * launch has to be set through each getter in turn.
     */
    fun getCapaPageLaunchDurationBuilder(): CapaPageLaunchDurationBuilder? {
        return this.capaPageLaunchDurationBuilder
    }

    fun getCapaPageLaunchFailBuilder(): CapaPageLaunchFailBuilder? {
        return this.capaPageLaunchFailBuilder
    }

    fun getCapaPageLaunchProgressBuilder(): CapaPageLaunchProgressBuilder? {
        return this.capaPageLaunchProgressBuilder
    }

    fun getCapaPageLaunchProgressDurationBuilder(): ItemMessageBuilder? {
        return this.capaPageLaunchProgressDurationBuilder
    }

    fun getCapaPageLaunchProgressDurationNewBuilder(): CapaPageLaunchProgressDurationNewBuilder? {
        return this.capaPageLaunchProgressDurationNewBuilder
    }

    fun getCapaPageLaunchStartBuilder(): CapaPageLaunchStartBuilder? {
        return this.capaPageLaunchStartBuilder
    }

    fun getCapaPageLaunchStepBuilder(): CapaPageLaunchStepBuilder? {
        return this.capaPageLaunchStepBuilder
    }

    fun getCapaPageLaunchSuccessBuilder(): CapaPageLaunchSuccessBuilder? {
        return this.capaPageLaunchSuccessBuilder
    }

    fun getCapaPhotoExportDurationBuilder(): CapaPhotoExportDurationBuilder? {
        return this.capaPhotoExportDurationBuilder
    }

    fun getCapaPhotoExportFailBuilder(): CapaPhotoExportFailBuilder? {
        return this.capaPhotoExportFailBuilder
    }

    fun getCapaPhotoExportStartBuilder(): CapaPhotoExportStartBuilder? {
        return this.capaPhotoExportStartBuilder
    }

    fun getCapaPhotoExportSuccessBuilder(): CapaPhotoExportSuccessBuilder? {
        return this.capaPhotoExportSuccessBuilder
    }

    fun getCapaPostImageOver9Builder(): CapaPostImageOver9Builder? {
        return this.capaPostImageOver9Builder
    }

    fun getCapaPostTemplateBuilder(): CapaPostTemplateBuilder? {
        return this.capaPostTemplateBuilder
    }

    fun getCapaResPreloadHitcacheBuilder(): CapaResPreloadHitcacheBuilder? {
        return this.capaResPreloadHitcacheBuilder
    }

    fun getCapaResourcesDownloadFailBuilder(): CapaResourcesDownloadFailBuilder? {
        return this.capaResourcesDownloadFailBuilder
    }

    fun getCapaResourcesDownloadStartBuilder(): CapaResourcesDownloadStartBuilder? {
        return this.capaResourcesDownloadStartBuilder
    }

    fun getCapaResourcesDownloadSuccessBuilder(): CapaResourcesDownloadSuccessBuilder? {
        return this.capaResourcesDownloadSuccessBuilder
    }

    fun getCapaStickerPanelClickBuilder(): CapaStickerPanelClickBuilder? {
        return this.capaStickerPanelClickBuilder
    }

    fun getCapaStickerPanelOpenFailBuilder(): CapaStickerPanelOpenFailBuilder? {
        return this.capaStickerPanelOpenFailBuilder
    }

    fun getCapaStickerPanelOpenTimeBuilder(): CapaStickerPanelOpenTimeBuilder? {
        return this.capaStickerPanelOpenTimeBuilder
    }

    fun getCapaTemplateApiBuilder(): CapaTemplateApiBuilder? {
        return this.capaTemplateApiBuilder
    }

    fun getCapaTemplateProfileLaunchBuilder(): CapaTemplateProfileLaunchBuilder? {
        return this.capaTemplateProfileLaunchBuilder
    }

    fun getCapaVideoCompileAnalyticsBuilder(): CapaVideoCompileAnalyticsBuilder? {
        return this.capaVideoCompileAnalyticsBuilder
    }

    fun getCapaVideoCompileFailedBuilder(): CapaVideoCompileFailedBuilder? {
        return this.capaVideoCompileFailedBuilder
    }

    fun getCapaVideoCompileStartBuilder(): CapaVideoCompileStartBuilder? {
        return this.capaVideoCompileStartBuilder
    }

    fun getCapaVideoCompileSuccessBuilder(): CapaVideoCompileSuccessBuilder? {
        return this.capaVideoCompileSuccessBuilder
    }

    fun getCapaVideoEditSubprocedureDurationBuilder(): CapaVideoEditSubprocedureDurationBuilder? {
        return this.capaVideoEditSubprocedureDurationBuilder
    }

    fun getCapaVideoImportFailedBuilder(): CapaVideoImportFailedBuilder? {
        return this.capaVideoImportFailedBuilder
    }

    fun getCapaVideoImportStartBuilder(): CapaVideoImportStartBuilder? {
        return this.capaVideoImportStartBuilder
    }

    fun getCapaVideoImportSuccessBuilder(): CapaVideoImportSuccessBuilder? {
        return this.capaVideoImportSuccessBuilder
    }

    fun getCapaVideoPlayFrameRatesBuilder(): CapaVideoPlayFrameRatesBuilder? {
        return this.capaVideoPlayFrameRatesBuilder
    }

    fun getCapaVideoTranscodeDurationBuilder(): CapaVideoTranscodeDurationBuilder? {
        return this.capaVideoTranscodeDurationBuilder
    }

    fun getCapaVideoTranscodeFailBuilder(): CapaVideoTranscodeFailBuilder? {
        return this.capaVideoTranscodeFailBuilder
    }

    fun getCapaVideoTranscodeStartBuilder(): CapaVideoTranscodeStartBuilder? {
        return this.capaVideoTranscodeStartBuilder
    }

    fun getCapaVideoTranscodeSuccessBuilder(): CapaVideoTranscodeSuccessBuilder? {
        return this.capaVideoTranscodeSuccessBuilder
    }

    /**
     * The Chatpage getters, like the rest, return only what has been stored. Two getters never
     * share one builder, so read and write timings stay in separate objects.
     */
    fun getChatpageDbReadBuilder(): ChatpageDbReadBuilder? {
        return this.chatpageDbReadBuilder
    }

    fun getChatpageDbWriteBuilder(): ChatpageDbWriteBuilder? {
        return this.chatpageDbWriteBuilder
    }

    fun getChatpageNewmsgUiRenderedBuilder(): ChatpageNewmsgUiRenderedBuilder? {
        return this.chatpageNewmsgUiRenderedBuilder
    }

    fun getChatpageRenderingBuilder(): ChatpageRenderingBuilder? {
        return this.chatpageRenderingBuilder
    }

    fun getChatpageSendmsgClicksendbtnBuilder(): ChatpageSendmsgClicksendbtnBuilder? {
        return this.chatpageSendmsgClicksendbtnBuilder
    }

    fun getChatpageSendmsgSocketcallbackBuilder(): ChatpageSendmsgSocketcallbackBuilder? {
        return this.chatpageSendmsgSocketcallbackBuilder
    }

    fun getChatpageSendmsgSocketstartBuilder(): ChatpageSendmsgSocketstartBuilder? {
        return this.chatpageSendmsgSocketstartBuilder
    }

    /**
     * Internal, so only code in the same module can read the payload. The result is null until a
     * value has been stored. When an array is stored, the caller gets that same array, and writing
     * to it changes what later calls return.
     */
    internal fun getBinaryData(): ByteArray? {
        return this.binaryData
    }
}

package com.lorvodex.smarttracking.core

import proto.ApmClientBuilder
import proto.CapaAiFiledIdUploadBuilder
import proto.CapaAiRequestBuilder
import apm.proto.AndroidNearbyRequestBuilder
import proto.ApmClient
import proto.CapaCameraFrameRenderEventBuilder
import proto.CapaDebugAnalysisBuilder
import apm.proto.AndroidVideoFeedDanmakuSkipFpsApmBuilder
import proto.CapaAddElementSuccessBuilder
import apm.proto.ApmClientTrackerSuccessMonitorBuilder
import proto.CapaEntranceStartBuilder
import proto.CapaFileUnzipDurationBuilder
import proto.CapaFileUnzipFailBuilder
import apm.proto.AndroidOomMonitorBuilder
import proto.CapaFileUnzipStartBuilder
import proto.CapaFileUnzipSuccessBuilder
import apm.proto.AndroidMatrixHomeMainRequestBuilder
import apm.proto.ApmNoteDetailImageLoadTimeBuilder
import apm.proto.AndroidSafeModeBuilder
import proto.CapaAlbumPageStartBuilder
import proto.CapaAlbumPageStartDurationBuilder
import proto.CapaAlbumPageStartFailBuilder
import proto.CapaAlbumPageStartSuccessBuilder
import apm.proto.AndroidVideoFeedProtocolApmBuilder
import apm.proto.AndroidMatrixHomefeedMainTimeBuilder
import apm.proto.AndroidScalpelAnalysisBuilder
import apm.proto.AndroidVideoFeedRelatedProtocolApmBuilder
import apm.proto.AndroidMatrixPagePerformanceBuilder
import apm.proto.AndroidSentryBeforeSendThrowableBuilder
import apm.proto.AndroidVideoFeedThumbnailLoadApmBuilder
import apm.proto.AndroidMatrixViewCacheBuilder
import apm.proto.AndroidShieldMetricBuilder
import apm.proto.AndroidWebviewInitTimeBuilder
import apm.proto.AndroidMatrixViewCacheV2Builder
import apm.proto.AndroidTbsInitTimeBuilder
import apm.proto.AndroidMemThreadInfoDuringStartupBuilder
import apm.proto.AndroidTinySignBuilder
import apm.proto.AndroidXykoomBuilder
import apm.proto.AndroidMemoryPeakBuilder
import apm.proto.AndroidVideoFeedDanmakuDropFpsApmBuilder
import apm.proto.AndroidVideoFeedPageTimeCostBuilder
import apm.proto.AndroidXydownloadApmBuilder
import proto.CapaAlbumPermissionBuilder
import proto.CapaAlbumThumbnailDurationBuilder
import proto.CapaCameraFirstRenderBuilder
import proto.CapaCameraStartTimeBuilder
import proto.CapaCheckFiledIdBuilder
import proto.CapaDeeplinkResourceDurationBuilder
import proto.CapaDeeplinkResourceErrorBuilder
import proto.CapaDeeplinkResourceStartBuilder
import proto.CapaDraftOperateBuilder
import proto.CapaEditElementClickBuilder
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

/**
 * Mutable holder for one report. It keeps one client-level builder plus one optional slot per
 * event kind, and an optional raw payload. Every slot is a plain var with no locking or volatile
 * marking. If one instance is filled from more than one thread, callers must order those writes
 * themselves. Nothing here checks how many slots are filled or whether they agree with each other.
 */
class ApmBuilder {

    /**
     * This is the only slot that starts non-null. It begins as a builder taken from the message
     * type's default instance, so client-level fields can be written without first calling
     * setApmClientBuilder. Each ApmBuilder gets its own builder from toBuilder, so two instances
     * never share client fields through this initializer.
     */
    private var apmClientBuilder: ApmClientBuilder? = ApmClient.DEFAULT_INSTANCE.toBuilder()

    /**
     * Every event slot from here down starts null and stays null until its setter is called. Code
     * reading these slots has to handle null as "this event was not supplied" and should not treat
     * it as an error.
     */
    private var audioFailTrackBuilder: AudioFailTrackBuilder? = null
    private var androidNearbyRequestBuilder: AndroidNearbyRequestBuilder? = null
    private var capaAiRequestBuilder: CapaAiRequestBuilder? = null
    private var capaGlesVersionBuilder: CapaGlesVersionBuilder? = null
    private var capaDebugAnalysisBuilder: CapaDebugAnalysisBuilder? = null
    private var capaCameraFrameRenderEventBuilder: CapaCameraFrameRenderEventBuilder? = null
    private var arTemplateDownloadBuilder: ArTemplateDownloadBuilder? = null
    /**
     * Start, duration and error for the same resource are three separate slots. Setting one never
     * fills, clears or checks the others, so a start with no matching duration is representable.
     */
    private var capaDeeplinkResourceStartBuilder: CapaDeeplinkResourceStartBuilder? = null
    private var capaDeeplinkResourceDurationBuilder: CapaDeeplinkResourceDurationBuilder? = null
    private var capaDeeplinkResourceErrorBuilder: CapaDeeplinkResourceErrorBuilder? = null
    private var capaCheckFiledIdBuilder: CapaCheckFiledIdBuilder? = null
    private var capaAiFiledIdUploadBuilder: CapaAiFiledIdUploadBuilder? = null
    /**
     * The fail, start, duration and success slots for one operation are independent. This holds
     * for this group and for the frame-extract, icloud-download and album-page groups below. Any
     * pairing between them has to come from the caller.
     */
    private var capaFileUnzipFailBuilder: CapaFileUnzipFailBuilder? = null
    private var capaFileUnzipStartBuilder: CapaFileUnzipStartBuilder? = null
    private var capaFileUnzipDurationBuilder: CapaFileUnzipDurationBuilder? = null
    private var capaFileUnzipSuccessBuilder: CapaFileUnzipSuccessBuilder? = null
    private var capaImageComposeFailBuilder: CapaImageComposeFailBuilder? = null
    private var capaImageComposeStartBuilder: CapaImageComposeStartBuilder? = null
    private var capaImageComposeSuccessBuilder: CapaImageComposeSuccessBuilder? = null
    private var capaFrameExtractStartBuilder: CapaFrameExtractStartBuilder? = null
    private var capaFrameExtractSuccessBuilder: CapaFrameExtractSuccessBuilder? = null
    private var capaFrameExtractFailBuilder: CapaFrameExtractFailBuilder? = null
    private var capaFrameExtractDurationBuilder: CapaFrameExtractDurationBuilder? = null
    private var androidMatrixHomeMainRequestBuilder: AndroidMatrixHomeMainRequestBuilder? = null
    private var androidOomMonitorBuilder: AndroidOomMonitorBuilder? = null
    private var androidXydownloadApmBuilder: AndroidXydownloadApmBuilder? = null
    private var androidShieldMetricBuilder: AndroidShieldMetricBuilder? = null
    private var capaEntranceStartBuilder: CapaEntranceStartBuilder? = null
    private var capaIcloudDownloadFailBuilder: CapaIcloudDownloadFailBuilder? = null
    private var capaIcloudDownloadStartBuilder: CapaIcloudDownloadStartBuilder? = null
    private var capaIcloudDownloadDurationBuilder: CapaIcloudDownloadDurationBuilder? = null
    private var capaIcloudDownloadSuccessBuilder: CapaIcloudDownloadSuccessBuilder? = null

    /**
     * Failed and success for the same kind of element live in two unrelated fields. Filling both
     * on one instance is allowed here.
     */
    private var capaAddElementFailedBuilder: CapaAddElementFailedBuilder? = null
    private var capaEditElementClickBuilder: CapaEditElementClickBuilder? = null
    private var capaAlbumThumbnailDurationBuilder: CapaAlbumThumbnailDurationBuilder? = null
    private var capaDraftOperateBuilder: CapaDraftOperateBuilder? = null
    private var capaImageCutDurationBuilder: CapaImageCutDurationBuilder? = null
    private var capaAlbumPageStartFailBuilder: CapaAlbumPageStartFailBuilder? = null
    private var capaAlbumPageStartBuilder: CapaAlbumPageStartBuilder? = null
    private var capaAlbumPageStartSuccessBuilder: CapaAlbumPageStartSuccessBuilder? = null
    private var capaAlbumPageStartDurationBuilder: CapaAlbumPageStartDurationBuilder? = null
    private var capaAlbumPermissionBuilder: CapaAlbumPermissionBuilder? = null
    private var capaCameraStartTimeBuilder: CapaCameraStartTimeBuilder? = null
    private var capaAddElementSuccessBuilder: CapaAddElementSuccessBuilder? = null
    private var capaCameraFirstRenderBuilder: CapaCameraFirstRenderBuilder? = null

    private var appHotStartIntervalBuilder: AppHotStartIntervalBuilder? = null

    private var androidMatrixHomefeedMainTimeBuilder: AndroidMatrixHomefeedMainTimeBuilder? = null
    private var apmSentryCrashRecordLogBuilder: ApmSentryCrashRecordLogBuilder? = null
    private var apmVideoHdrSwitchInfoBuilder: ApmVideoHdrSwitchInfoBuilder? = null
    private var apmClientTrackerSuccessMonitorBuilder: ApmClientTrackerSuccessMonitorBuilder? = null
    private var androidScalpelAnalysisBuilder: AndroidScalpelAnalysisBuilder? = null

    private var cacheSizeTraceBuilder: CacheSizeTraceBuilder? = null
    private var apmVideoFeedScrollBottomBuilder: ApmVideoFeedScrollBottomBuilder? = null
    private var androidXykoomBuilder: AndroidXykoomBuilder? = null
    /**
     * The V2 slot and the plain slot are kept side by side. Setting one leaves the other
     * unchanged, so both, either or neither may be present.
     */
    private var apmVideoFirstscreenInfoV2Builder: ApmVideoFirstscreenInfoV2Builder? = null
    private var apmVideoFirstscreenInfoBuilder: ApmVideoFirstscreenInfoBuilder? = null
    private var androidMatrixViewCacheV2Builder: AndroidMatrixViewCacheV2Builder? = null
    private var authRecommendInterestLocalDataBuilder: AuthRecommendInterestLocalDataBuilder? = null
    private var authflowWelcomepagePageviewBuilder: AuthflowWelcomepagePageviewBuilder? = null

    private var androidVideoFeedProtocolApmBuilder: AndroidVideoFeedProtocolApmBuilder? = null
    private var androidVideoFeedRelatedProtocolApmBuilder: AndroidVideoFeedRelatedProtocolApmBuilder? = null
    private var androidVideoFeedPageTimeCostBuilder: AndroidVideoFeedPageTimeCostBuilder? = null
    private var androidVideoFeedDanmakuDropFpsApmBuilder: AndroidVideoFeedDanmakuDropFpsApmBuilder? = null
    private var androidVideoFeedDanmakuSkipFpsApmBuilder: AndroidVideoFeedDanmakuSkipFpsApmBuilder? = null
    private var androidVideoFeedThumbnailLoadApmBuilder: AndroidVideoFeedThumbnailLoadApmBuilder? = null

    private var apmNoteDetailImageLoadTimeBuilder: ApmNoteDetailImageLoadTimeBuilder? = null

    private var appThreadApmInfoBuilder: AppThreadApmInfoBuilder? = null
    private var androidMemoryPeakBuilder: AndroidMemoryPeakBuilder? = null
    private var androidMemThreadInfoDuringStartupBuilder: AndroidMemThreadInfoDuringStartupBuilder? = null
    private var androidMatrixViewCacheBuilder: AndroidMatrixViewCacheBuilder? = null
    private var androidTbsInitTimeBuilder: AndroidTbsInitTimeBuilder? = null
    private var androidMatrixPagePerformanceBuilder: AndroidMatrixPagePerformanceBuilder? = null
    private var androidSentryBeforeSendThrowableBuilder: AndroidSentryBeforeSendThrowableBuilder? = null
    private var androidWebviewInitTimeBuilder: AndroidWebviewInitTimeBuilder? = null
    private var androidSafeModeBuilder: AndroidSafeModeBuilder? = null
    private var androidTinySignBuilder: AndroidTinySignBuilder? = null

    /**
     * Raw payload kept apart from the typed builders. Only a module-internal setter writes it, so
     * callers outside this module cannot attach bytes directly.
     */
    private var binaryData: ByteArray? = null

    /**
     * All setters below follow one rule. Each replaces the slot outright, the last call wins, and
     * passing null clears the slot. No setter copies the builder it is given. The caller and this
     * holder share that object, so later writes through either reference show up in both.
     */
    fun setAndroidMatrixHomeMainRequestBuilder(androidMatrixHomeMainRequestBuilder: AndroidMatrixHomeMainRequestBuilder?) {
        this.androidMatrixHomeMainRequestBuilder = androidMatrixHomeMainRequestBuilder
    }

    fun setAndroidMatrixHomefeedMainTimeBuilder(androidMatrixHomefeedMainTimeBuilder: AndroidMatrixHomefeedMainTimeBuilder?) {
        this.androidMatrixHomefeedMainTimeBuilder = androidMatrixHomefeedMainTimeBuilder
    }

    fun setAndroidMatrixPagePerformanceBuilder(androidMatrixPagePerformanceBuilder: AndroidMatrixPagePerformanceBuilder?) {
        this.androidMatrixPagePerformanceBuilder = androidMatrixPagePerformanceBuilder
    }

    fun setAndroidMatrixViewCacheBuilder(androidMatrixViewCacheBuilder: AndroidMatrixViewCacheBuilder?) {
        this.androidMatrixViewCacheBuilder = androidMatrixViewCacheBuilder
    }

    fun setAndroidMatrixViewCacheV2Builder(androidMatrixViewCacheV2Builder: AndroidMatrixViewCacheV2Builder?) {
        this.androidMatrixViewCacheV2Builder = androidMatrixViewCacheV2Builder
    }

    fun setAndroidMemThreadInfoDuringStartupBuilder(androidMemThreadInfoDuringStartupBuilder: AndroidMemThreadInfoDuringStartupBuilder?) {
        this.androidMemThreadInfoDuringStartupBuilder = androidMemThreadInfoDuringStartupBuilder
    }

    fun setAndroidMemoryPeakBuilder(androidMemoryPeakBuilder: AndroidMemoryPeakBuilder?) {
        this.androidMemoryPeakBuilder = androidMemoryPeakBuilder
    }

    fun setAndroidNearbyRequestBuilder(androidNearbyRequestBuilder: AndroidNearbyRequestBuilder?) {
        this.androidNearbyRequestBuilder = androidNearbyRequestBuilder
    }

    fun setAndroidOomMonitorBuilder(androidOomMonitorBuilder: AndroidOomMonitorBuilder?) {
        this.androidOomMonitorBuilder = androidOomMonitorBuilder
    }

    fun setAndroidSafeModeBuilder(androidSafeModeBuilder: AndroidSafeModeBuilder?) {
        this.androidSafeModeBuilder = androidSafeModeBuilder
    }

    fun setAndroidScalpelAnalysisBuilder(androidScalpelAnalysisBuilder: AndroidScalpelAnalysisBuilder?) {
        this.androidScalpelAnalysisBuilder = androidScalpelAnalysisBuilder
    }

    fun setAndroidSentryBeforeSendThrowableBuilder(androidSentryBeforeSendThrowableBuilder: AndroidSentryBeforeSendThrowableBuilder?) {
        this.androidSentryBeforeSendThrowableBuilder = androidSentryBeforeSendThrowableBuilder
    }

    fun setAndroidShieldMetricBuilder(androidShieldMetricBuilder: AndroidShieldMetricBuilder?) {
        this.androidShieldMetricBuilder = androidShieldMetricBuilder
    }

    fun setAndroidTbsInitTimeBuilder(androidTbsInitTimeBuilder: AndroidTbsInitTimeBuilder?) {
        this.androidTbsInitTimeBuilder = androidTbsInitTimeBuilder
    }

    fun setAndroidTinySignBuilder(androidTinySignBuilder: AndroidTinySignBuilder?) {
        this.androidTinySignBuilder = androidTinySignBuilder
    }

    fun setAndroidVideoFeedDanmakuDropFpsApmBuilder(androidVideoFeedDanmakuDropFpsApmBuilder: AndroidVideoFeedDanmakuDropFpsApmBuilder?) {
        this.androidVideoFeedDanmakuDropFpsApmBuilder = androidVideoFeedDanmakuDropFpsApmBuilder
    }

    fun setAndroidVideoFeedDanmakuSkipFpsApmBuilder(androidVideoFeedDanmakuSkipFpsApmBuilder: AndroidVideoFeedDanmakuSkipFpsApmBuilder?) {
        this.androidVideoFeedDanmakuSkipFpsApmBuilder = androidVideoFeedDanmakuSkipFpsApmBuilder
    }

    fun setAndroidVideoFeedPageTimeCostBuilder(androidVideoFeedPageTimeCostBuilder: AndroidVideoFeedPageTimeCostBuilder?) {
        this.androidVideoFeedPageTimeCostBuilder = androidVideoFeedPageTimeCostBuilder
    }

    fun setAndroidVideoFeedProtocolApmBuilder(androidVideoFeedProtocolApmBuilder: AndroidVideoFeedProtocolApmBuilder?) {
        this.androidVideoFeedProtocolApmBuilder = androidVideoFeedProtocolApmBuilder
    }

    fun setAndroidVideoFeedRelatedProtocolApmBuilder(androidVideoFeedRelatedProtocolApmBuilder: AndroidVideoFeedRelatedProtocolApmBuilder?) {
        this.androidVideoFeedRelatedProtocolApmBuilder = androidVideoFeedRelatedProtocolApmBuilder
    }

    fun setAndroidVideoFeedThumbnailLoadApmBuilder(androidVideoFeedThumbnailLoadApmBuilder: AndroidVideoFeedThumbnailLoadApmBuilder?) {
        this.androidVideoFeedThumbnailLoadApmBuilder = androidVideoFeedThumbnailLoadApmBuilder
    }

    fun setAndroidWebviewInitTimeBuilder(androidWebviewInitTimeBuilder: AndroidWebviewInitTimeBuilder?) {
        this.androidWebviewInitTimeBuilder = androidWebviewInitTimeBuilder
    }

    fun setAndroidXydownloadApmBuilder(androidXydownloadApmBuilder: AndroidXydownloadApmBuilder?) {
        this.androidXydownloadApmBuilder = androidXydownloadApmBuilder
    }

    fun setAndroidXykoomBuilder(androidXykoomBuilder: AndroidXykoomBuilder?) {
        this.androidXykoomBuilder = androidXykoomBuilder
    }

    /**
     * Unlike the event setters, this one can replace the builder created at construction. Passing
     * null leaves the client slot empty, so anything that later reads it must be ready for null.
     * Passing a builder shared with another ApmBuilder makes both instances write to the same
     * client fields.
     */
    fun setApmClientBuilder(apmClientBuilder: ApmClientBuilder?) {
        this.apmClientBuilder = apmClientBuilder
    }

    fun setApmClientTrackerSuccessMonitorBuilder(apmClientTrackerSuccessMonitorBuilder: ApmClientTrackerSuccessMonitorBuilder?) {
        this.apmClientTrackerSuccessMonitorBuilder = apmClientTrackerSuccessMonitorBuilder
    }

    fun setApmNoteDetailImageLoadTimeBuilder(apmNoteDetailImageLoadTimeBuilder: ApmNoteDetailImageLoadTimeBuilder?) {
        this.apmNoteDetailImageLoadTimeBuilder = apmNoteDetailImageLoadTimeBuilder
    }

    fun setApmSentryCrashRecordLogBuilder(apmSentryCrashRecordLogBuilder: ApmSentryCrashRecordLogBuilder?) {
        this.apmSentryCrashRecordLogBuilder = apmSentryCrashRecordLogBuilder
    }

    fun setApmVideoFeedScrollBottomBuilder(apmVideoFeedScrollBottomBuilder: ApmVideoFeedScrollBottomBuilder?) {
        this.apmVideoFeedScrollBottomBuilder = apmVideoFeedScrollBottomBuilder
    }

    fun setApmVideoFirstscreenInfoBuilder(apmVideoFirstscreenInfoBuilder: ApmVideoFirstscreenInfoBuilder?) {
        this.apmVideoFirstscreenInfoBuilder = apmVideoFirstscreenInfoBuilder
    }

    fun setApmVideoFirstscreenInfoV2Builder(apmVideoFirstscreenInfoV2Builder: ApmVideoFirstscreenInfoV2Builder?) {
        this.apmVideoFirstscreenInfoV2Builder = apmVideoFirstscreenInfoV2Builder
    }

    fun setApmVideoHdrSwitchInfoBuilder(apmVideoHdrSwitchInfoBuilder: ApmVideoHdrSwitchInfoBuilder?) {
        this.apmVideoHdrSwitchInfoBuilder = apmVideoHdrSwitchInfoBuilder
    }

    fun setAppHotStartIntervalBuilder(appHotStartIntervalBuilder: AppHotStartIntervalBuilder?) {
        this.appHotStartIntervalBuilder = appHotStartIntervalBuilder
    }

    fun setAppThreadApmInfoBuilder(appThreadApmInfoBuilder: AppThreadApmInfoBuilder?) {
        this.appThreadApmInfoBuilder = appThreadApmInfoBuilder
    }

    fun setArTemplateDownloadBuilder(arTemplateDownloadBuilder: ArTemplateDownloadBuilder?) {
        this.arTemplateDownloadBuilder = arTemplateDownloadBuilder
    }

    fun setAudioFailTrackBuilder(audioFailTrackBuilder: AudioFailTrackBuilder?) {
        this.audioFailTrackBuilder = audioFailTrackBuilder
    }

    fun setAuthRecommendInterestLocalDataBuilder(authRecommendInterestLocalDataBuilder: AuthRecommendInterestLocalDataBuilder?) {
        this.authRecommendInterestLocalDataBuilder = authRecommendInterestLocalDataBuilder
    }

    fun setAuthflowWelcomepagePageviewBuilder(authflowWelcomepagePageviewBuilder: AuthflowWelcomepagePageviewBuilder?) {
        this.authflowWelcomepagePageviewBuilder = authflowWelcomepagePageviewBuilder
    }

    /**
     * Internal, so only code in this module can attach bytes. The array reference is stored as
     * given, without a copy. Changing the array's contents after this call changes what this
     * holder carries. Passing null drops any bytes set earlier.
     */
    internal fun setBinaryData(binaryData: ByteArray?) {
        this.binaryData = binaryData
    }

    fun setCacheSizeTraceBuilder(cacheSizeTraceBuilder: CacheSizeTraceBuilder?) {
        this.cacheSizeTraceBuilder = cacheSizeTraceBuilder
    }

    fun setCapaAddElementFailedBuilder(capaAddElementFailedBuilder: CapaAddElementFailedBuilder?) {
        this.capaAddElementFailedBuilder = capaAddElementFailedBuilder
    }

    fun setCapaAddElementSuccessBuilder(capaAddElementSuccessBuilder: CapaAddElementSuccessBuilder?) {
        this.capaAddElementSuccessBuilder = capaAddElementSuccessBuilder
    }

    fun setCapaAiFiledIdUploadBuilder(capaAiFiledIdUploadBuilder: CapaAiFiledIdUploadBuilder?) {
        this.capaAiFiledIdUploadBuilder = capaAiFiledIdUploadBuilder
    }

    fun setCapaAiRequestBuilder(capaAiRequestBuilder: CapaAiRequestBuilder?) {
        this.capaAiRequestBuilder = capaAiRequestBuilder
    }

    fun setCapaAlbumPageStartBuilder(capaAlbumPageStartBuilder: CapaAlbumPageStartBuilder?) {
        this.capaAlbumPageStartBuilder = capaAlbumPageStartBuilder
    }

    fun setCapaAlbumPageStartDurationBuilder(capaAlbumPageStartDurationBuilder: CapaAlbumPageStartDurationBuilder?) {
        this.capaAlbumPageStartDurationBuilder = capaAlbumPageStartDurationBuilder
    }

    fun setCapaAlbumPageStartFailBuilder(capaAlbumPageStartFailBuilder: CapaAlbumPageStartFailBuilder?) {
        this.capaAlbumPageStartFailBuilder = capaAlbumPageStartFailBuilder
    }

    fun setCapaAlbumPageStartSuccessBuilder(capaAlbumPageStartSuccessBuilder: CapaAlbumPageStartSuccessBuilder?) {
        this.capaAlbumPageStartSuccessBuilder = capaAlbumPageStartSuccessBuilder
    }

    fun setCapaAlbumPermissionBuilder(capaAlbumPermissionBuilder: CapaAlbumPermissionBuilder?) {
        this.capaAlbumPermissionBuilder = capaAlbumPermissionBuilder
    }

    fun setCapaAlbumThumbnailDurationBuilder(capaAlbumThumbnailDurationBuilder: CapaAlbumThumbnailDurationBuilder?) {
        this.capaAlbumThumbnailDurationBuilder = capaAlbumThumbnailDurationBuilder
    }

    fun setCapaCameraFirstRenderBuilder(capaCameraFirstRenderBuilder: CapaCameraFirstRenderBuilder?) {
        this.capaCameraFirstRenderBuilder = capaCameraFirstRenderBuilder
    }

    fun setCapaCameraFrameRenderEventBuilder(capaCameraFrameRenderEventBuilder: CapaCameraFrameRenderEventBuilder?) {
        this.capaCameraFrameRenderEventBuilder = capaCameraFrameRenderEventBuilder
    }

    fun setCapaCameraStartTimeBuilder(capaCameraStartTimeBuilder: CapaCameraStartTimeBuilder?) {
        this.capaCameraStartTimeBuilder = capaCameraStartTimeBuilder
    }

    fun setCapaCheckFiledIdBuilder(capaCheckFiledIdBuilder: CapaCheckFiledIdBuilder?) {
        this.capaCheckFiledIdBuilder = capaCheckFiledIdBuilder
    }

    fun setCapaDebugAnalysisBuilder(capaDebugAnalysisBuilder: CapaDebugAnalysisBuilder?) {
        this.capaDebugAnalysisBuilder = capaDebugAnalysisBuilder
    }

    fun setCapaDeeplinkResourceDurationBuilder(capaDeeplinkResourceDurationBuilder: CapaDeeplinkResourceDurationBuilder?) {
        this.capaDeeplinkResourceDurationBuilder = capaDeeplinkResourceDurationBuilder
    }

    fun setCapaDeeplinkResourceErrorBuilder(capaDeeplinkResourceErrorBuilder: CapaDeeplinkResourceErrorBuilder?) {
        this.capaDeeplinkResourceErrorBuilder = capaDeeplinkResourceErrorBuilder
    }

    fun setCapaDeeplinkResourceStartBuilder(capaDeeplinkResourceStartBuilder: CapaDeeplinkResourceStartBuilder?) {
        this.capaDeeplinkResourceStartBuilder = capaDeeplinkResourceStartBuilder
    }

    fun setCapaDraftOperateBuilder(capaDraftOperateBuilder: CapaDraftOperateBuilder?) {
        this.capaDraftOperateBuilder = capaDraftOperateBuilder
    }

    fun setCapaEditElementClickBuilder(capaEditElementClickBuilder: CapaEditElementClickBuilder?) {
        this.capaEditElementClickBuilder = capaEditElementClickBuilder
    }

    fun setCapaEntranceStartBuilder(capaEntranceStartBuilder: CapaEntranceStartBuilder?) {
        this.capaEntranceStartBuilder = capaEntranceStartBuilder
    }

    fun setCapaFileUnzipDurationBuilder(capaFileUnzipDurationBuilder: CapaFileUnzipDurationBuilder?) {
        this.capaFileUnzipDurationBuilder = capaFileUnzipDurationBuilder
    }

    fun setCapaFileUnzipFailBuilder(capaFileUnzipFailBuilder: CapaFileUnzipFailBuilder?) {
        this.capaFileUnzipFailBuilder = capaFileUnzipFailBuilder
    }

    fun setCapaFileUnzipStartBuilder(capaFileUnzipStartBuilder: CapaFileUnzipStartBuilder?) {
        this.capaFileUnzipStartBuilder = capaFileUnzipStartBuilder
    }

    fun setCapaFileUnzipSuccessBuilder(capaFileUnzipSuccessBuilder: CapaFileUnzipSuccessBuilder?) {
        this.capaFileUnzipSuccessBuilder = capaFileUnzipSuccessBuilder
    }

    fun setCapaFrameExtractDurationBuilder(capaFrameExtractDurationBuilder: CapaFrameExtractDurationBuilder?) {
        this.capaFrameExtractDurationBuilder = capaFrameExtractDurationBuilder
    }

    fun setCapaFrameExtractFailBuilder(capaFrameExtractFailBuilder: CapaFrameExtractFailBuilder?) {
        this.capaFrameExtractFailBuilder = capaFrameExtractFailBuilder
    }

    fun setCapaFrameExtractStartBuilder(capaFrameExtractStartBuilder: CapaFrameExtractStartBuilder?) {
        this.capaFrameExtractStartBuilder = capaFrameExtractStartBuilder
    }

    fun setCapaFrameExtractSuccessBuilder(capaFrameExtractSuccessBuilder: CapaFrameExtractSuccessBuilder?) {
        this.capaFrameExtractSuccessBuilder = capaFrameExtractSuccessBuilder
    }

    fun setCapaGlesVersionBuilder(capaGlesVersionBuilder: CapaGlesVersionBuilder?) {
        this.capaGlesVersionBuilder = capaGlesVersionBuilder
    }

    fun setCapaIcloudDownloadDurationBuilder(capaIcloudDownloadDurationBuilder: CapaIcloudDownloadDurationBuilder?) {
        this.capaIcloudDownloadDurationBuilder = capaIcloudDownloadDurationBuilder
    }

    fun setCapaIcloudDownloadFailBuilder(capaIcloudDownloadFailBuilder: CapaIcloudDownloadFailBuilder?) {
        this.capaIcloudDownloadFailBuilder = capaIcloudDownloadFailBuilder
    }

    fun setCapaIcloudDownloadStartBuilder(capaIcloudDownloadStartBuilder: CapaIcloudDownloadStartBuilder?) {
        this.capaIcloudDownloadStartBuilder = capaIcloudDownloadStartBuilder
    }

    fun setCapaIcloudDownloadSuccessBuilder(capaIcloudDownloadSuccessBuilder: CapaIcloudDownloadSuccessBuilder?) {
        this.capaIcloudDownloadSuccessBuilder = capaIcloudDownloadSuccessBuilder
    }

    fun setCapaImageComposeFailBuilder(capaImageComposeFailBuilder: CapaImageComposeFailBuilder?) {
        this.capaImageComposeFailBuilder = capaImageComposeFailBuilder
    }

    fun setCapaImageComposeStartBuilder(capaImageComposeStartBuilder: CapaImageComposeStartBuilder?) {
        this.capaImageComposeStartBuilder = capaImageComposeStartBuilder
    }

    fun setCapaImageComposeSuccessBuilder(capaImageComposeSuccessBuilder: CapaImageComposeSuccessBuilder?) {
        this.capaImageComposeSuccessBuilder = capaImageComposeSuccessBuilder
    }

    fun setCapaImageCutDurationBuilder(capaImageCutDurationBuilder: CapaImageCutDurationBuilder?) {
        this.capaImageCutDurationBuilder = capaImageCutDurationBuilder
    }

}

package com.lorvodex.smarttracking.core

import apm.ApmClient
import apm.proto.SnsCapaErrorReport
import apm.proto.SnsCapaErrorReportBuilder
import apm.proto.SnsCapaFileDownloader
import apm.proto.SnsCapaFileDownloaderBuilder
import apm.proto.SnsCapaGraffitiFinish
import apm.proto.SnsCapaGraffitiFinishBuilder
import apm.proto.SnsCapaGraffitiStageStart
import apm.proto.SnsCapaGraffitiStageStartBuilder
import apm.proto.SnsCapaHomeSmartAblumStatus
import apm.proto.SnsCapaHomeSmartAblumStatusBuilder
import apm.proto.SnsCapaImageCacheHitRate
import apm.proto.SnsCapaImageCacheHitRateBuilder
import apm.proto.SnsCapaImageCompileTime
import apm.proto.SnsCapaImageCompileTimeBuilder
import apm.proto.SnsCapaImageCompositeCost
import apm.proto.SnsCapaImageCompositeCostBuilder
import apm.proto.SnsCapaImageCompositeState
import apm.proto.SnsCapaImageCompositeStateBuilder
import apm.proto.SnsCapaImageCreateLayerResult
import apm.proto.SnsCapaImageCreateLayerResultBuilder
import apm.proto.SnsCapaImageDecode
import apm.proto.SnsCapaImageDecodeBuilder
import apm.proto.SnsCapaImageLoadPerf
import apm.proto.SnsCapaImageLoadPerfBuilder
import apm.proto.SnsCapaImageRenderCostTime
import apm.proto.SnsCapaImageRenderCostTimeBuilder
import apm.proto.SnsCapaImageTempateApplyConsumeTime
import apm.proto.SnsCapaImageTempateApplyConsumeTimeBuilder
import apm.proto.SnsCapaImageUploadStatus
import apm.proto.SnsCapaImageUploadStatusBuilder
import apm.proto.SnsCapaIndexClose
import apm.proto.SnsCapaIndexCloseBuilder
import apm.proto.SnsCapaIndexPublishAlbumShow
import apm.proto.SnsCapaIndexPublishAlbumShowBuilder
import apm.proto.SnsCapaIndexPublishPerf
import apm.proto.SnsCapaIndexPublishPerfBuilder
import apm.proto.SnsCapaIndexPublishView
import apm.proto.SnsCapaIndexPublishViewBuilder
import apm.proto.SnsCapaInitLoadConfig
import apm.proto.SnsCapaInitLoadConfigBuilder
import apm.proto.SnsCapaInitMemoryInfo
import apm.proto.SnsCapaInitMemoryInfoBuilder
import apm.proto.SnsCapaInteractComponentCreateRequest
import apm.proto.SnsCapaInteractComponentCreateRequestBuilder
import apm.proto.SnsCapaLaunch
import apm.proto.SnsCapaLaunchBuilder
import apm.proto.SnsCapaLaunchProgressCommon
import apm.proto.SnsCapaLaunchProgressCommonBuilder
import apm.proto.SnsCapaMaterialDownloadAndApply
import apm.proto.SnsCapaMaterialDownloadAndApplyBuilder
import xytrack.com.google.protobuf.a_2

/**
 * Collects optional sub-messages for one ApmClient record. Each withX method keeps its own
 * sub-builder between calls, so field values add up: a second call sees and can overwrite what the
 * first set, and its snapshot replaces the earlier one on apmClientBuilder.
 */
class ApmBuilder {
    /**
     * Starts from the default ApmClient, so any sub-message never passed through a withX call
     * keeps its default value.
     */
    private val apmClientBuilder = ApmClient.DEFAULT_INSTANCE.toBuilder()

    /**
     * Each sub-builder stays null until its withX method first runs. After that, this class reuses
     * it and never resets it.
     */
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
     * Runs block on the kept SnsCapaErrorReport builder, then stores a snapshot on
     * apmClientBuilder. Returns this so calls can be chained.
     */
    fun withSnsCapaErrorReport(block: SnsCapaErrorReportBuilder.() -> Unit): ApmBuilder {
        // The builder is created from the default instance only on the first call. Later calls
        // skip this and keep the earlier field values.
        if (snsCapaErrorReportBuilder == null) {
            snsCapaErrorReportBuilder = SnsCapaErrorReport.DEFAULT_INSTANCE.toBuilder()
        }
        // block runs before buildPartial, so the snapshot includes its changes. If block throws,
        // any changes it already made stay in the kept builder, and apmClientBuilder is left
        // unchanged.
        snsCapaErrorReportBuilder!!.block()
        // buildPartial skips the required-field check that build would make, so the check is done
        // by hand below.
        val snsCapaErrorReport = snsCapaErrorReportBuilder!!.buildPartial()
        // A message missing required fields is never stored. The changes from block still remain
        // in the kept builder, so a later call that fills in the missing fields can succeed.
        if (!snsCapaErrorReport.isInitialized) {
            throw a_2.o(snsCapaErrorReport)
        }
        // This replaces whatever an earlier call to this method stored.
        apmClientBuilder.snsCapaErrorReport = snsCapaErrorReport
        // Every withX method calls this right after its setter. New message types should follow
        // the same order.
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same flow as withSnsCapaErrorReport. Repeated calls build on the SnsCapaFileDownloader
     * fields set earlier.
     */
    fun withSnsCapaFileDownloader(block: SnsCapaFileDownloaderBuilder.() -> Unit): ApmBuilder {
        if (snsCapaFileDownloaderBuilder == null) {
            snsCapaFileDownloaderBuilder = SnsCapaFileDownloader.DEFAULT_INSTANCE.toBuilder()
        }
        snsCapaFileDownloaderBuilder!!.block()
        val snsCapaFileDownloader = snsCapaFileDownloaderBuilder!!.buildPartial()
        if (!snsCapaFileDownloader.isInitialized) {
            throw a_2.o(snsCapaFileDownloader)
        }
        apmClientBuilder.snsCapaFileDownloader = snsCapaFileDownloader
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same flow as withSnsCapaErrorReport. The SnsCapaGraffitiFinish builder is kept, so earlier
     * field values carry into later calls.
     */
    fun withSnsCapaGraffitiFinish(block: SnsCapaGraffitiFinishBuilder.() -> Unit): ApmBuilder {
        if (snsCapaGraffitiFinishBuilder == null) {
            snsCapaGraffitiFinishBuilder = SnsCapaGraffitiFinish.DEFAULT_INSTANCE.toBuilder()
        }
        snsCapaGraffitiFinishBuilder!!.block()
        val snsCapaGraffitiFinish = snsCapaGraffitiFinishBuilder!!.buildPartial()
        if (!snsCapaGraffitiFinish.isInitialized) {
            throw a_2.o(snsCapaGraffitiFinish)
        }
        apmClientBuilder.snsCapaGraffitiFinish = snsCapaGraffitiFinish
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same flow as withSnsCapaErrorReport. An uninitialized SnsCapaGraffitiStageStart throws
     * before apmClientBuilder is touched.
     */
    fun withSnsCapaGraffitiStageStart(block: SnsCapaGraffitiStageStartBuilder.() -> Unit): ApmBuilder {
        if (snsCapaGraffitiStageStartBuilder == null) {
            snsCapaGraffitiStageStartBuilder = SnsCapaGraffitiStageStart.DEFAULT_INSTANCE.toBuilder()
        }
        snsCapaGraffitiStageStartBuilder!!.block()
        val snsCapaGraffitiStageStart = snsCapaGraffitiStageStartBuilder!!.buildPartial()
        if (!snsCapaGraffitiStageStart.isInitialized) {
            throw a_2.o(snsCapaGraffitiStageStart)
        }
        apmClientBuilder.snsCapaGraffitiStageStart = snsCapaGraffitiStageStart
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same flow as withSnsCapaErrorReport, applied to SnsCapaHomeSmartAblumStatus. Each call
     * stores a fresh snapshot.
     */
    fun withSnsCapaHomeSmartAblumStatus(block: SnsCapaHomeSmartAblumStatusBuilder.() -> Unit): ApmBuilder {
        if (snsCapaHomeSmartAblumStatusBuilder == null) {
            snsCapaHomeSmartAblumStatusBuilder = SnsCapaHomeSmartAblumStatus.DEFAULT_INSTANCE.toBuilder()
        }
        snsCapaHomeSmartAblumStatusBuilder!!.block()
        val snsCapaHomeSmartAblumStatus = snsCapaHomeSmartAblumStatusBuilder!!.buildPartial()
        if (!snsCapaHomeSmartAblumStatus.isInitialized) {
            throw a_2.o(snsCapaHomeSmartAblumStatus)
        }
        apmClientBuilder.snsCapaHomeSmartAblumStatus = snsCapaHomeSmartAblumStatus
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same flow as withSnsCapaErrorReport. Fields set on SnsCapaImageCacheHitRate by earlier calls
     * stay unless block overwrites them.
     */
    fun withSnsCapaImageCacheHitRate(block: SnsCapaImageCacheHitRateBuilder.() -> Unit): ApmBuilder {
        if (snsCapaImageCacheHitRateBuilder == null) {
            snsCapaImageCacheHitRateBuilder = SnsCapaImageCacheHitRate.DEFAULT_INSTANCE.toBuilder()
        }
        snsCapaImageCacheHitRateBuilder!!.block()
        val snsCapaImageCacheHitRate = snsCapaImageCacheHitRateBuilder!!.buildPartial()
        if (!snsCapaImageCacheHitRate.isInitialized) {
            throw a_2.o(snsCapaImageCacheHitRate)
        }
        apmClientBuilder.snsCapaImageCacheHitRate = snsCapaImageCacheHitRate
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same flow as withSnsCapaErrorReport, applied to SnsCapaImageCompileTime with its own kept
     * builder.
     */
    fun withSnsCapaImageCompileTime(block: SnsCapaImageCompileTimeBuilder.() -> Unit): ApmBuilder {
        if (snsCapaImageCompileTimeBuilder == null) {
            snsCapaImageCompileTimeBuilder = SnsCapaImageCompileTime.DEFAULT_INSTANCE.toBuilder()
        }
        snsCapaImageCompileTimeBuilder!!.block()
        val snsCapaImageCompileTime = snsCapaImageCompileTimeBuilder!!.buildPartial()
        if (!snsCapaImageCompileTime.isInitialized) {
            throw a_2.o(snsCapaImageCompileTime)
        }
        apmClientBuilder.snsCapaImageCompileTime = snsCapaImageCompileTime
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same flow as withSnsCapaErrorReport. The SnsCapaImageCompositeCost snapshot replaces any
     * earlier one.
     */
    fun withSnsCapaImageCompositeCost(block: SnsCapaImageCompositeCostBuilder.() -> Unit): ApmBuilder {
        if (snsCapaImageCompositeCostBuilder == null) {
            snsCapaImageCompositeCostBuilder = SnsCapaImageCompositeCost.DEFAULT_INSTANCE.toBuilder()
        }
        snsCapaImageCompositeCostBuilder!!.block()
        val snsCapaImageCompositeCost = snsCapaImageCompositeCostBuilder!!.buildPartial()
        if (!snsCapaImageCompositeCost.isInitialized) {
            throw a_2.o(snsCapaImageCompositeCost)
        }
        apmClientBuilder.snsCapaImageCompositeCost = snsCapaImageCompositeCost
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same flow as withSnsCapaErrorReport, applied to SnsCapaImageCompositeState. The
     * required-field check runs on every call.
     */
    fun withSnsCapaImageCompositeState(block: SnsCapaImageCompositeStateBuilder.() -> Unit): ApmBuilder {
        if (snsCapaImageCompositeStateBuilder == null) {
            snsCapaImageCompositeStateBuilder = SnsCapaImageCompositeState.DEFAULT_INSTANCE.toBuilder()
        }
        snsCapaImageCompositeStateBuilder!!.block()
        val snsCapaImageCompositeState = snsCapaImageCompositeStateBuilder!!.buildPartial()
        if (!snsCapaImageCompositeState.isInitialized) {
            throw a_2.o(snsCapaImageCompositeState)
        }
        apmClientBuilder.snsCapaImageCompositeState = snsCapaImageCompositeState
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same flow as withSnsCapaErrorReport. A failed required-field check still leaves block's
     * changes in the SnsCapaImageCreateLayerResult builder.
     */
    fun withSnsCapaImageCreateLayerResult(block: SnsCapaImageCreateLayerResultBuilder.() -> Unit): ApmBuilder {
        if (snsCapaImageCreateLayerResultBuilder == null) {
            snsCapaImageCreateLayerResultBuilder = SnsCapaImageCreateLayerResult.DEFAULT_INSTANCE.toBuilder()
        }
        snsCapaImageCreateLayerResultBuilder!!.block()
        val snsCapaImageCreateLayerResult = snsCapaImageCreateLayerResultBuilder!!.buildPartial()
        if (!snsCapaImageCreateLayerResult.isInitialized) {
            throw a_2.o(snsCapaImageCreateLayerResult)
        }
        apmClientBuilder.snsCapaImageCreateLayerResult = snsCapaImageCreateLayerResult
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same flow as withSnsCapaErrorReport, applied to SnsCapaImageDecode with its own kept
     * builder.
     */
    fun withSnsCapaImageDecode(block: SnsCapaImageDecodeBuilder.() -> Unit): ApmBuilder {
        if (snsCapaImageDecodeBuilder == null) {
            snsCapaImageDecodeBuilder = SnsCapaImageDecode.DEFAULT_INSTANCE.toBuilder()
        }
        snsCapaImageDecodeBuilder!!.block()
        val snsCapaImageDecode = snsCapaImageDecodeBuilder!!.buildPartial()
        if (!snsCapaImageDecode.isInitialized) {
            throw a_2.o(snsCapaImageDecode)
        }
        apmClientBuilder.snsCapaImageDecode = snsCapaImageDecode
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same flow as withSnsCapaErrorReport. Repeated calls build on the SnsCapaImageLoadPerf fields
     * set earlier.
     */
    fun withSnsCapaImageLoadPerf(block: SnsCapaImageLoadPerfBuilder.() -> Unit): ApmBuilder {
        if (snsCapaImageLoadPerfBuilder == null) {
            snsCapaImageLoadPerfBuilder = SnsCapaImageLoadPerf.DEFAULT_INSTANCE.toBuilder()
        }
        snsCapaImageLoadPerfBuilder!!.block()
        val snsCapaImageLoadPerf = snsCapaImageLoadPerfBuilder!!.buildPartial()
        if (!snsCapaImageLoadPerf.isInitialized) {
            throw a_2.o(snsCapaImageLoadPerf)
        }
        apmClientBuilder.snsCapaImageLoadPerf = snsCapaImageLoadPerf
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same flow as withSnsCapaErrorReport, applied to SnsCapaImageRenderCostTime. Each call stores
     * a fresh snapshot.
     */
    fun withSnsCapaImageRenderCostTime(block: SnsCapaImageRenderCostTimeBuilder.() -> Unit): ApmBuilder {
        if (snsCapaImageRenderCostTimeBuilder == null) {
            snsCapaImageRenderCostTimeBuilder = SnsCapaImageRenderCostTime.DEFAULT_INSTANCE.toBuilder()
        }
        snsCapaImageRenderCostTimeBuilder!!.block()
        val snsCapaImageRenderCostTime = snsCapaImageRenderCostTimeBuilder!!.buildPartial()
        if (!snsCapaImageRenderCostTime.isInitialized) {
            throw a_2.o(snsCapaImageRenderCostTime)
        }
        apmClientBuilder.snsCapaImageRenderCostTime = snsCapaImageRenderCostTime
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same flow as withSnsCapaErrorReport, applied to SnsCapaImageTempateApplyConsumeTime. Earlier
     * field values carry over.
     */
    fun withSnsCapaImageTempateApplyConsumeTime(block: SnsCapaImageTempateApplyConsumeTimeBuilder.() -> Unit): ApmBuilder {
        if (snsCapaImageTempateApplyConsumeTimeBuilder == null) {
            snsCapaImageTempateApplyConsumeTimeBuilder = SnsCapaImageTempateApplyConsumeTime.DEFAULT_INSTANCE.toBuilder()
        }
        snsCapaImageTempateApplyConsumeTimeBuilder!!.block()
        val snsCapaImageTempateApplyConsumeTime = snsCapaImageTempateApplyConsumeTimeBuilder!!.buildPartial()
        if (!snsCapaImageTempateApplyConsumeTime.isInitialized) {
            throw a_2.o(snsCapaImageTempateApplyConsumeTime)
        }
        apmClientBuilder.snsCapaImageTempateApplyConsumeTime = snsCapaImageTempateApplyConsumeTime
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same flow as withSnsCapaErrorReport. An uninitialized SnsCapaImageUploadStatus throws before
     * apmClientBuilder is touched.
     */
    fun withSnsCapaImageUploadStatus(block: SnsCapaImageUploadStatusBuilder.() -> Unit): ApmBuilder {
        if (snsCapaImageUploadStatusBuilder == null) {
            snsCapaImageUploadStatusBuilder = SnsCapaImageUploadStatus.DEFAULT_INSTANCE.toBuilder()
        }
        snsCapaImageUploadStatusBuilder!!.block()
        val snsCapaImageUploadStatus = snsCapaImageUploadStatusBuilder!!.buildPartial()
        if (!snsCapaImageUploadStatus.isInitialized) {
            throw a_2.o(snsCapaImageUploadStatus)
        }
        apmClientBuilder.snsCapaImageUploadStatus = snsCapaImageUploadStatus
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same flow as withSnsCapaErrorReport, applied to SnsCapaIndexClose with its own kept builder.
     */
    fun withSnsCapaIndexClose(block: SnsCapaIndexCloseBuilder.() -> Unit): ApmBuilder {
        if (snsCapaIndexCloseBuilder == null) {
            snsCapaIndexCloseBuilder = SnsCapaIndexClose.DEFAULT_INSTANCE.toBuilder()
        }
        snsCapaIndexCloseBuilder!!.block()
        val snsCapaIndexClose = snsCapaIndexCloseBuilder!!.buildPartial()
        if (!snsCapaIndexClose.isInitialized) {
            throw a_2.o(snsCapaIndexClose)
        }
        apmClientBuilder.snsCapaIndexClose = snsCapaIndexClose
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same flow as withSnsCapaErrorReport. The SnsCapaIndexPublishAlbumShow snapshot replaces any
     * earlier one.
     */
    fun withSnsCapaIndexPublishAlbumShow(block: SnsCapaIndexPublishAlbumShowBuilder.() -> Unit): ApmBuilder {
        if (snsCapaIndexPublishAlbumShowBuilder == null) {
            snsCapaIndexPublishAlbumShowBuilder = SnsCapaIndexPublishAlbumShow.DEFAULT_INSTANCE.toBuilder()
        }
        snsCapaIndexPublishAlbumShowBuilder!!.block()
        val snsCapaIndexPublishAlbumShow = snsCapaIndexPublishAlbumShowBuilder!!.buildPartial()
        if (!snsCapaIndexPublishAlbumShow.isInitialized) {
            throw a_2.o(snsCapaIndexPublishAlbumShow)
        }
        apmClientBuilder.snsCapaIndexPublishAlbumShow = snsCapaIndexPublishAlbumShow
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same flow as withSnsCapaErrorReport. Repeated calls build on the SnsCapaIndexPublishPerf
     * fields set earlier.
     */
    fun withSnsCapaIndexPublishPerf(block: SnsCapaIndexPublishPerfBuilder.() -> Unit): ApmBuilder {
        if (snsCapaIndexPublishPerfBuilder == null) {
            snsCapaIndexPublishPerfBuilder = SnsCapaIndexPublishPerf.DEFAULT_INSTANCE.toBuilder()
        }
        snsCapaIndexPublishPerfBuilder!!.block()
        val snsCapaIndexPublishPerf = snsCapaIndexPublishPerfBuilder!!.buildPartial()
        if (!snsCapaIndexPublishPerf.isInitialized) {
            throw a_2.o(snsCapaIndexPublishPerf)
        }
        apmClientBuilder.snsCapaIndexPublishPerf = snsCapaIndexPublishPerf
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same flow as withSnsCapaErrorReport, applied to SnsCapaIndexPublishView. The required-field
     * check runs on every call.
     */
    fun withSnsCapaIndexPublishView(block: SnsCapaIndexPublishViewBuilder.() -> Unit): ApmBuilder {
        if (snsCapaIndexPublishViewBuilder == null) {
            snsCapaIndexPublishViewBuilder = SnsCapaIndexPublishView.DEFAULT_INSTANCE.toBuilder()
        }
        snsCapaIndexPublishViewBuilder!!.block()
        val snsCapaIndexPublishView = snsCapaIndexPublishViewBuilder!!.buildPartial()
        if (!snsCapaIndexPublishView.isInitialized) {
            throw a_2.o(snsCapaIndexPublishView)
        }
        apmClientBuilder.snsCapaIndexPublishView = snsCapaIndexPublishView
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same flow as withSnsCapaErrorReport, applied to SnsCapaInitLoadConfig. Earlier field values
     * carry over.
     */
    fun withSnsCapaInitLoadConfig(block: SnsCapaInitLoadConfigBuilder.() -> Unit): ApmBuilder {
        if (snsCapaInitLoadConfigBuilder == null) {
            snsCapaInitLoadConfigBuilder = SnsCapaInitLoadConfig.DEFAULT_INSTANCE.toBuilder()
        }
        snsCapaInitLoadConfigBuilder!!.block()
        val snsCapaInitLoadConfig = snsCapaInitLoadConfigBuilder!!.buildPartial()
        if (!snsCapaInitLoadConfig.isInitialized) {
            throw a_2.o(snsCapaInitLoadConfig)
        }
        apmClientBuilder.snsCapaInitLoadConfig = snsCapaInitLoadConfig
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same flow as withSnsCapaErrorReport. An uninitialized SnsCapaInitMemoryInfo throws before
     * apmClientBuilder is touched.
     */
    fun withSnsCapaInitMemoryInfo(block: SnsCapaInitMemoryInfoBuilder.() -> Unit): ApmBuilder {
        if (snsCapaInitMemoryInfoBuilder == null) {
            snsCapaInitMemoryInfoBuilder = SnsCapaInitMemoryInfo.DEFAULT_INSTANCE.toBuilder()
        }
        snsCapaInitMemoryInfoBuilder!!.block()
        val snsCapaInitMemoryInfo = snsCapaInitMemoryInfoBuilder!!.buildPartial()
        if (!snsCapaInitMemoryInfo.isInitialized) {
            throw a_2.o(snsCapaInitMemoryInfo)
        }
        apmClientBuilder.snsCapaInitMemoryInfo = snsCapaInitMemoryInfo
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same flow as withSnsCapaErrorReport, applied to SnsCapaInteractComponentCreateRequest with
     * its own kept builder.
     */
    fun withSnsCapaInteractComponentCreateRequest(block: SnsCapaInteractComponentCreateRequestBuilder.() -> Unit): ApmBuilder {
        if (snsCapaInteractComponentCreateRequestBuilder == null) {
            snsCapaInteractComponentCreateRequestBuilder = SnsCapaInteractComponentCreateRequest.DEFAULT_INSTANCE.toBuilder()
        }
        snsCapaInteractComponentCreateRequestBuilder!!.block()
        val snsCapaInteractComponentCreateRequest = snsCapaInteractComponentCreateRequestBuilder!!.buildPartial()
        if (!snsCapaInteractComponentCreateRequest.isInitialized) {
            throw a_2.o(snsCapaInteractComponentCreateRequest)
        }
        apmClientBuilder.snsCapaInteractComponentCreateRequest = snsCapaInteractComponentCreateRequest
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same flow as withSnsCapaErrorReport. Repeated calls build on the SnsCapaLaunch fields set
     * earlier.
     */
    fun withSnsCapaLaunch(block: SnsCapaLaunchBuilder.() -> Unit): ApmBuilder {
        if (snsCapaLaunchBuilder == null) {
            snsCapaLaunchBuilder = SnsCapaLaunch.DEFAULT_INSTANCE.toBuilder()
        }
        snsCapaLaunchBuilder!!.block()
        val snsCapaLaunch = snsCapaLaunchBuilder!!.buildPartial()
        if (!snsCapaLaunch.isInitialized) {
            throw a_2.o(snsCapaLaunch)
        }
        apmClientBuilder.snsCapaLaunch = snsCapaLaunch
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same flow as withSnsCapaErrorReport. The SnsCapaLaunchProgressCommon snapshot replaces any
     * earlier one.
     */
    fun withSnsCapaLaunchProgressCommon(block: SnsCapaLaunchProgressCommonBuilder.() -> Unit): ApmBuilder {
        if (snsCapaLaunchProgressCommonBuilder == null) {
            snsCapaLaunchProgressCommonBuilder = SnsCapaLaunchProgressCommon.DEFAULT_INSTANCE.toBuilder()
        }
        snsCapaLaunchProgressCommonBuilder!!.block()
        val snsCapaLaunchProgressCommon = snsCapaLaunchProgressCommonBuilder!!.buildPartial()
        if (!snsCapaLaunchProgressCommon.isInitialized) {
            throw a_2.o(snsCapaLaunchProgressCommon)
        }
        apmClientBuilder.snsCapaLaunchProgressCommon = snsCapaLaunchProgressCommon
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same flow as withSnsCapaErrorReport, applied to SnsCapaMaterialDownloadAndApply. Earlier
     * field values carry over.
     */
    fun withSnsCapaMaterialDownloadAndApply(block: SnsCapaMaterialDownloadAndApplyBuilder.() -> Unit): ApmBuilder {
        if (snsCapaMaterialDownloadAndApplyBuilder == null) {
            snsCapaMaterialDownloadAndApplyBuilder = SnsCapaMaterialDownloadAndApply.DEFAULT_INSTANCE.toBuilder()
        }
        snsCapaMaterialDownloadAndApplyBuilder!!.block()
        val snsCapaMaterialDownloadAndApply = snsCapaMaterialDownloadAndApplyBuilder!!.buildPartial()
        if (!snsCapaMaterialDownloadAndApply.isInitialized) {
            throw a_2.o(snsCapaMaterialDownloadAndApply)
        }
        apmClientBuilder.snsCapaMaterialDownloadAndApply = snsCapaMaterialDownloadAndApply
        apmClientBuilder.onChanged()
        return this
    }
}

package com.lorvodex.smarttracking.core

import xytrack.com.google.protobuf.a_2
import apm.proto.SnsCapaAiAsyncStageStart
import apm.proto.SnsCapaAiAsyncStageStartBuilder
import apm.proto.SnsCapaAiAsyncStart
import apm.proto.SnsCapaAiAsyncStartBuilder
import apm.proto.SnsCapaAiMakeTag
import apm.proto.SnsCapaAiMakeTagBuilder
import apm.proto.SnsCapaAiRequestProgress
import apm.proto.SnsCapaAiRequestProgressBuilder
import apm.proto.SnsCapaAiTemplateFeedMemory
import apm.proto.SnsCapaAiTemplateFeedMemoryBuilder
import apm.proto.SnsCapaAiTemplateImportFailed
import apm.proto.SnsCapaAiTemplateImportFailedBuilder
import apm.proto.SnsCapaAlbumExport
import apm.proto.SnsCapaAlbumExportBuilder
import apm.proto.SnsCapaAlbumSelectItems
import apm.proto.SnsCapaAlbumSelectItemsBuilder
import apm.proto.SnsCapaAndrFeekbackError
import apm.proto.SnsCapaAndrFeekbackErrorBuilder
import apm.proto.SnsCapaBlockSecondJumpInEditStatus
import apm.proto.SnsCapaBlockSecondJumpInEditStatusBuilder
import apm.proto.SnsCapaClientStickerToDelete
import apm.proto.SnsCapaClientStickerToDeleteBuilder
import apm.proto.SnsCapaClustersShow
import apm.proto.SnsCapaClustersShowBuilder
import apm.proto.SnsCapaCommonTrackEvent
import apm.proto.SnsCapaCommonTrackEventBuilder
import apm.proto.SnsCapaCvDownloadFile
import apm.proto.SnsCapaCvDownloadFileBuilder
import apm.proto.SnsCapaCvRequestApi
import apm.proto.SnsCapaCvRequestApiBuilder
import apm.proto.SnsCapaCvTemplateProcess
import apm.proto.SnsCapaCvTemplateProcessBuilder
import apm.proto.SnsCapaCvUploadFile
import apm.proto.SnsCapaCvUploadFileBuilder
import apm.proto.SnsCapaCvWholeProgress
import apm.proto.SnsCapaCvWholeProgressBuilder
import apm.proto.SnsCapaDraftList
import apm.proto.SnsCapaDraftListBuilder
import apm.proto.SnsCapaDraftOperate
import apm.proto.SnsCapaDraftOperateBuilder
import apm.proto.SnsCapaDraftOperateV2
import apm.proto.SnsCapaDraftOperateV2Builder
import apm.proto.SnsCapaDraftRebuildEffect
import apm.proto.SnsCapaDraftRebuildEffectBuilder
import apm.proto.SnsCapaDraftTypeStatistics
import apm.proto.SnsCapaDraftTypeStatisticsBuilder
import apm.proto.SnsCapaEditorHardwareErrorInfoDetect
import apm.proto.SnsCapaEditorHardwareErrorInfoDetectBuilder
import apm.proto.DoubleRecord
import apm.proto.MetricBuilder
import apm.proto.ApmClient
import apm.proto.ApmClientBuilder

/**
 * Collects per-event messages into one ApmClient builder. Each event type gets its own builder,
 * created lazily and kept for the life of this object. Repeated calls for the same event therefore
 * build on top of earlier calls instead of starting over. Every with-method returns this, so calls
 * can be chained.
 */
class ApmBuilder {
    private var snsCapaAiAsyncStageStartBuilder: SnsCapaAiAsyncStageStartBuilder? =
        null
    private var snsCapaAiAsyncStartBuilder: SnsCapaAiAsyncStartBuilder? =
        null
    private var snsCapaAiMakeTagBuilder: SnsCapaAiMakeTagBuilder? =
        null
    private var snsCapaAiRequestProgressBuilder: SnsCapaAiRequestProgressBuilder? =
        null
    private var snsCapaAiTemplateFeedMemoryBuilder: SnsCapaAiTemplateFeedMemoryBuilder? =
        null
    private var snsCapaAiTemplateImportFailedBuilder: SnsCapaAiTemplateImportFailedBuilder? =
        null
    private var snsCapaAlbumExportBuilder: SnsCapaAlbumExportBuilder? = null
    private var snsCapaAlbumSelectItemsBuilder: SnsCapaAlbumSelectItemsBuilder? =
        null
    private var snsCapaAndrFeekbackErrorBuilder: SnsCapaAndrFeekbackErrorBuilder? =
        null
    private var snsCapaBlockSecondJumpInEditStatusBuilder: SnsCapaBlockSecondJumpInEditStatusBuilder? =
        null
    private var snsCapaClientStickerToDeleteBuilder: SnsCapaClientStickerToDeleteBuilder? =
        null
    private var snsCapaClustersShowBuilder: SnsCapaClustersShowBuilder? = null
    private var snsCapaCommonTrackEventBuilder: SnsCapaCommonTrackEventBuilder? =
        null
    private var snsCapaCvDownloadFileBuilder: SnsCapaCvDownloadFileBuilder? =
        null
    private var snsCapaCvRequestApiBuilder: SnsCapaCvRequestApiBuilder? =
        null
    private var snsCapaCvTemplateProcessBuilder: SnsCapaCvTemplateProcessBuilder? =
        null
    private var snsCapaCvUploadFileBuilder: SnsCapaCvUploadFileBuilder? =
        null
    private var snsCapaCvWholeProgressBuilder: SnsCapaCvWholeProgressBuilder? =
        null
    private var snsCapaDraftListBuilder: SnsCapaDraftListBuilder? = null
    private var snsCapaDraftOperateBuilder: SnsCapaDraftOperateBuilder? = null
    private var snsCapaDraftOperateV2Builder: SnsCapaDraftOperateV2Builder? =
        null
    private var snsCapaDraftRebuildEffectBuilder: SnsCapaDraftRebuildEffectBuilder? =
        null
    private var snsCapaDraftTypeStatisticsBuilder: SnsCapaDraftTypeStatisticsBuilder? =
        null
    private var snsCapaDraftVideoSizeBuilder: MetricBuilder? = null
    private var snsCapaEditorHardwareErrorInfoDetectBuilder: SnsCapaEditorHardwareErrorInfoDetectBuilder? =
        null

    /**
     * Starts from ApmClient's default instance. Each with-method overwrites one field here, and
     * fields that no with-method has set keep their default values.
     */
    private var apmClientBuilder: ApmClientBuilder = ApmClient.DEFAULT_INSTANCE.toBuilder()

    /**
     * Runs block against the cached event builder, checks the result, and stores it in the client
     * builder. All the with-methods below follow this pattern; only the field and message type
     * change.
     */
    fun withSnsCapaAiAsyncStageStart(block: SnsCapaAiAsyncStageStartBuilder.() -> Unit): ApmBuilder {
        // The builder is created only on the first call. Later calls reuse it, so a field set in
        // an earlier block is still set when a later block runs unless that block changes it. For
        // example, a first call that sets one field and a second call that sets another produce a
        // stored message with both fields.
        if (snsCapaAiAsyncStageStartBuilder == null) {
            snsCapaAiAsyncStageStartBuilder =
                SnsCapaAiAsyncStageStart.DEFAULT_INSTANCE.toBuilder()
        }
        // Nothing can reset the field between the assignment above and this line, so this call
        // always runs. The !! on the next line cannot fail for the same reason.
        snsCapaAiAsyncStageStartBuilder?.block()
        // buildPartial does not reject a message with unset required fields, so the isInitialized
        // check below is the only thing that keeps such a message out of the client builder.
        val snsCapaAiAsyncStageStart = snsCapaAiAsyncStageStartBuilder!!.buildPartial()
        if (!snsCapaAiAsyncStageStart.isInitialized()) {
            // The exception is thrown after block has already changed the cached builder. Those
            // changes stay in place for the next call. apmClientBuilder still holds the message
            // from the last successful call, or the default if there was none.
            throw a_2.o(snsCapaAiAsyncStageStart)
        }
        // Replaces any message stored by an earlier call. Because the builder is reused, the new
        // message carries every field accumulated so far, not just the ones set in this block.
        apmClientBuilder.snsCapaAiAsyncStageStart = snsCapaAiAsyncStageStart
        // Runs after every assignment, so it always sees the newest message for this field.
        apmClientBuilder.refresh()
        return this
    }

    /**
     * Same pattern as withSnsCapaAiAsyncStageStart, for the snsCapaAiAsyncStart field.
     */
    fun withSnsCapaAiAsyncStart(block: SnsCapaAiAsyncStartBuilder.() -> Unit): ApmBuilder {
        if (snsCapaAiAsyncStartBuilder == null) {
            snsCapaAiAsyncStartBuilder =
                SnsCapaAiAsyncStart.DEFAULT_INSTANCE.toBuilder()
        }
        snsCapaAiAsyncStartBuilder?.block()
        val snsCapaAiAsyncStart = snsCapaAiAsyncStartBuilder!!.buildPartial()
        if (!snsCapaAiAsyncStart.isInitialized()) {
            throw a_2.o(snsCapaAiAsyncStart)
        }
        apmClientBuilder.snsCapaAiAsyncStart = snsCapaAiAsyncStart
        apmClientBuilder.refresh()
        return this
    }

    /**
     * Same pattern, for snsCapaAiMakeTag. Fields set in earlier calls carry over.
     */
    fun withSnsCapaAiMakeTag(block: SnsCapaAiMakeTagBuilder.() -> Unit): ApmBuilder {
        if (snsCapaAiMakeTagBuilder == null) {
            snsCapaAiMakeTagBuilder =
                SnsCapaAiMakeTag.DEFAULT_INSTANCE.toBuilder()
        }
        snsCapaAiMakeTagBuilder?.block()
        val snsCapaAiMakeTag = snsCapaAiMakeTagBuilder!!.buildPartial()
        if (!snsCapaAiMakeTag.isInitialized()) {
            throw a_2.o(snsCapaAiMakeTag)
        }
        apmClientBuilder.snsCapaAiMakeTag = snsCapaAiMakeTag
        apmClientBuilder.refresh()
        return this
    }

    /**
     * Same pattern, for snsCapaAiRequestProgress. Repeated calls update one accumulated message.
     */
    fun withSnsCapaAiRequestProgress(block: SnsCapaAiRequestProgressBuilder.() -> Unit): ApmBuilder {
        if (snsCapaAiRequestProgressBuilder == null) {
            snsCapaAiRequestProgressBuilder =
                SnsCapaAiRequestProgress.DEFAULT_INSTANCE.toBuilder()
        }
        snsCapaAiRequestProgressBuilder?.block()
        val snsCapaAiRequestProgress = snsCapaAiRequestProgressBuilder!!.buildPartial()
        if (!snsCapaAiRequestProgress.isInitialized()) {
            throw a_2.o(snsCapaAiRequestProgress)
        }
        apmClientBuilder.snsCapaAiRequestProgress = snsCapaAiRequestProgress
        apmClientBuilder.refresh()
        return this
    }

    /**
     * Same pattern, for snsCapaAiTemplateFeedMemory.
     */
    fun withSnsCapaAiTemplateFeedMemory(block: SnsCapaAiTemplateFeedMemoryBuilder.() -> Unit): ApmBuilder {
        if (snsCapaAiTemplateFeedMemoryBuilder == null) {
            snsCapaAiTemplateFeedMemoryBuilder =
                SnsCapaAiTemplateFeedMemory.DEFAULT_INSTANCE.toBuilder()
        }
        snsCapaAiTemplateFeedMemoryBuilder?.block()
        val snsCapaAiTemplateFeedMemory = snsCapaAiTemplateFeedMemoryBuilder!!.buildPartial()
        if (!snsCapaAiTemplateFeedMemory.isInitialized()) {
            throw a_2.o(snsCapaAiTemplateFeedMemory)
        }
        apmClientBuilder.snsCapaAiTemplateFeedMemory = snsCapaAiTemplateFeedMemory
        apmClientBuilder.refresh()
        return this
    }

    /**
     * Same pattern, for snsCapaAiTemplateImportFailed. A failed initialization check leaves the
     * earlier stored message in place.
     */
    fun withSnsCapaAiTemplateImportFailed(block: SnsCapaAiTemplateImportFailedBuilder.() -> Unit): ApmBuilder {
        if (snsCapaAiTemplateImportFailedBuilder == null) {
            snsCapaAiTemplateImportFailedBuilder =
                SnsCapaAiTemplateImportFailed.DEFAULT_INSTANCE.toBuilder()
        }
        snsCapaAiTemplateImportFailedBuilder?.block()
        val snsCapaAiTemplateImportFailed = snsCapaAiTemplateImportFailedBuilder!!.buildPartial()
        if (!snsCapaAiTemplateImportFailed.isInitialized()) {
            throw a_2.o(snsCapaAiTemplateImportFailed)
        }
        apmClientBuilder.snsCapaAiTemplateImportFailed =
            snsCapaAiTemplateImportFailed
        apmClientBuilder.refresh()
        return this
    }

    /**
     * Same pattern, for snsCapaAlbumExport.
     */
    fun withSnsCapaAlbumExport(block: SnsCapaAlbumExportBuilder.() -> Unit): ApmBuilder {
        if (snsCapaAlbumExportBuilder == null) {
            snsCapaAlbumExportBuilder =
                SnsCapaAlbumExport.DEFAULT_INSTANCE.toBuilder()
        }
        snsCapaAlbumExportBuilder?.block()
        val snsCapaAlbumExport = snsCapaAlbumExportBuilder!!.buildPartial()
        if (!snsCapaAlbumExport.isInitialized()) {
            throw a_2.o(snsCapaAlbumExport)
        }
        apmClientBuilder.snsCapaAlbumExport = snsCapaAlbumExport
        apmClientBuilder.refresh()
        return this
    }

    /**
     * Same pattern, for snsCapaAlbumSelectItems.
     */
    fun withSnsCapaAlbumSelectItems(block: SnsCapaAlbumSelectItemsBuilder.() -> Unit): ApmBuilder {
        if (snsCapaAlbumSelectItemsBuilder == null) {
            snsCapaAlbumSelectItemsBuilder =
                SnsCapaAlbumSelectItems.DEFAULT_INSTANCE.toBuilder()
        }
        snsCapaAlbumSelectItemsBuilder?.block()
        val snsCapaAlbumSelectItems = snsCapaAlbumSelectItemsBuilder!!.buildPartial()
        if (!snsCapaAlbumSelectItems.isInitialized()) {
            throw a_2.o(snsCapaAlbumSelectItems)
        }
        apmClientBuilder.snsCapaAlbumSelectItems = snsCapaAlbumSelectItems
        apmClientBuilder.refresh()
        return this
    }

    /**
     * Same pattern, for snsCapaAndrFeekbackError. The name is used as the generated field spells
     * it.
     */
    fun withSnsCapaAndrFeekbackError(block: SnsCapaAndrFeekbackErrorBuilder.() -> Unit): ApmBuilder {
        if (snsCapaAndrFeekbackErrorBuilder == null) {
            snsCapaAndrFeekbackErrorBuilder =
                SnsCapaAndrFeekbackError.DEFAULT_INSTANCE.toBuilder()
        }
        snsCapaAndrFeekbackErrorBuilder?.block()
        val snsCapaAndrFeekbackError = snsCapaAndrFeekbackErrorBuilder!!.buildPartial()
        if (!snsCapaAndrFeekbackError.isInitialized()) {
            throw a_2.o(snsCapaAndrFeekbackError)
        }
        apmClientBuilder.snsCapaAndrFeekbackError = snsCapaAndrFeekbackError
        apmClientBuilder.refresh()
        return this
    }

    /**
     * Same pattern, for snsCapaBlockSecondJumpInEditStatus.
     */
    fun withSnsCapaBlockSecondJumpInEditStatus(block: SnsCapaBlockSecondJumpInEditStatusBuilder.() -> Unit): ApmBuilder {
        if (snsCapaBlockSecondJumpInEditStatusBuilder == null) {
            snsCapaBlockSecondJumpInEditStatusBuilder =
                SnsCapaBlockSecondJumpInEditStatus.DEFAULT_INSTANCE.toBuilder()
        }
        snsCapaBlockSecondJumpInEditStatusBuilder?.block()
        val snsCapaBlockSecondJumpInEditStatus = snsCapaBlockSecondJumpInEditStatusBuilder!!.buildPartial()
        if (!snsCapaBlockSecondJumpInEditStatus.isInitialized()) {
            throw a_2.o(snsCapaBlockSecondJumpInEditStatus)
        }
        apmClientBuilder.snsCapaBlockSecondJumpInEditStatus =
            snsCapaBlockSecondJumpInEditStatus
        apmClientBuilder.refresh()
        return this
    }

    /**
     * Same pattern, for snsCapaClientStickerToDelete.
     */
    fun withSnsCapaClientStickerToDelete(block: SnsCapaClientStickerToDeleteBuilder.() -> Unit): ApmBuilder {
        if (snsCapaClientStickerToDeleteBuilder == null) {
            snsCapaClientStickerToDeleteBuilder =
                SnsCapaClientStickerToDelete.DEFAULT_INSTANCE.toBuilder()
        }
        snsCapaClientStickerToDeleteBuilder?.block()
        val snsCapaClientStickerToDelete = snsCapaClientStickerToDeleteBuilder!!.buildPartial()
        if (!snsCapaClientStickerToDelete.isInitialized()) {
            throw a_2.o(snsCapaClientStickerToDelete)
        }
        apmClientBuilder.snsCapaClientStickerToDelete = snsCapaClientStickerToDelete
        apmClientBuilder.refresh()
        return this
    }

    /**
     * Same pattern, for snsCapaClustersShow.
     */
    fun withSnsCapaClustersShow(block: SnsCapaClustersShowBuilder.() -> Unit): ApmBuilder {
        if (snsCapaClustersShowBuilder == null) {
            snsCapaClustersShowBuilder =
                SnsCapaClustersShow.DEFAULT_INSTANCE.toBuilder()
        }
        snsCapaClustersShowBuilder?.block()
        val snsCapaClustersShow = snsCapaClustersShowBuilder!!.buildPartial()
        if (!snsCapaClustersShow.isInitialized()) {
            throw a_2.o(snsCapaClustersShow)
        }
        apmClientBuilder.snsCapaClustersShow = snsCapaClustersShow
        apmClientBuilder.refresh()
        return this
    }

    /**
     * Same pattern, for snsCapaCommonTrackEvent. Because the builder is shared across calls, a
     * field set for one event is still present in the next one unless block overwrites it.
     */
    fun withSnsCapaCommonTrackEvent(block: SnsCapaCommonTrackEventBuilder.() -> Unit): ApmBuilder {
        if (snsCapaCommonTrackEventBuilder == null) {
            snsCapaCommonTrackEventBuilder =
                SnsCapaCommonTrackEvent.DEFAULT_INSTANCE.toBuilder()
        }
        snsCapaCommonTrackEventBuilder?.block()
        val snsCapaCommonTrackEvent = snsCapaCommonTrackEventBuilder!!.buildPartial()
        if (!snsCapaCommonTrackEvent.isInitialized()) {
            throw a_2.o(snsCapaCommonTrackEvent)
        }
        apmClientBuilder.snsCapaCommonTrackEvent = snsCapaCommonTrackEvent
        apmClientBuilder.refresh()
        return this
    }

    /**
     * Same pattern, for snsCapaCvDownloadFile.
     */
    fun withSnsCapaCvDownloadFile(block: SnsCapaCvDownloadFileBuilder.() -> Unit): ApmBuilder {
        if (snsCapaCvDownloadFileBuilder == null) {
            snsCapaCvDownloadFileBuilder =
                SnsCapaCvDownloadFile.DEFAULT_INSTANCE.toBuilder()
        }
        snsCapaCvDownloadFileBuilder?.block()
        val snsCapaCvDownloadFile = snsCapaCvDownloadFileBuilder!!.buildPartial()
        if (!snsCapaCvDownloadFile.isInitialized()) {
            throw a_2.o(snsCapaCvDownloadFile)
        }
        apmClientBuilder.snsCapaCvDownloadFile = snsCapaCvDownloadFile
        apmClientBuilder.refresh()
        return this
    }

    /**
     * Same pattern, for snsCapaCvRequestApi.
     */
    fun withSnsCapaCvRequestApi(block: SnsCapaCvRequestApiBuilder.() -> Unit): ApmBuilder {
        if (snsCapaCvRequestApiBuilder == null) {
            snsCapaCvRequestApiBuilder =
                SnsCapaCvRequestApi.DEFAULT_INSTANCE.toBuilder()
        }
        snsCapaCvRequestApiBuilder?.block()
        val snsCapaCvRequestApi = snsCapaCvRequestApiBuilder!!.buildPartial()
        if (!snsCapaCvRequestApi.isInitialized()) {
            throw a_2.o(snsCapaCvRequestApi)
        }
        apmClientBuilder.snsCapaCvRequestApi = snsCapaCvRequestApi
        apmClientBuilder.refresh()
        return this
    }

    /**
     * Same pattern, for snsCapaCvTemplateProcess.
     */
    fun withSnsCapaCvTemplateProcess(block: SnsCapaCvTemplateProcessBuilder.() -> Unit): ApmBuilder {
        if (snsCapaCvTemplateProcessBuilder == null) {
            snsCapaCvTemplateProcessBuilder =
                SnsCapaCvTemplateProcess.DEFAULT_INSTANCE.toBuilder()
        }
        snsCapaCvTemplateProcessBuilder?.block()
        val snsCapaCvTemplateProcess = snsCapaCvTemplateProcessBuilder!!.buildPartial()
        if (!snsCapaCvTemplateProcess.isInitialized()) {
            throw a_2.o(snsCapaCvTemplateProcess)
        }
        apmClientBuilder.snsCapaCvTemplateProcess = snsCapaCvTemplateProcess
        apmClientBuilder.refresh()
        return this
    }

    /**
     * Same pattern, for snsCapaCvUploadFile.
     */
    fun withSnsCapaCvUploadFile(block: SnsCapaCvUploadFileBuilder.() -> Unit): ApmBuilder {
        if (snsCapaCvUploadFileBuilder == null) {
            snsCapaCvUploadFileBuilder =
                SnsCapaCvUploadFile.DEFAULT_INSTANCE.toBuilder()
        }
        snsCapaCvUploadFileBuilder?.block()
        val snsCapaCvUploadFile = snsCapaCvUploadFileBuilder!!.buildPartial()
        if (!snsCapaCvUploadFile.isInitialized()) {
            throw a_2.o(snsCapaCvUploadFile)
        }
        apmClientBuilder.snsCapaCvUploadFile = snsCapaCvUploadFile
        apmClientBuilder.refresh()
        return this
    }

    /**
     * Same pattern, for snsCapaCvWholeProgress.
     */
    fun withSnsCapaCvWholeProgress(block: SnsCapaCvWholeProgressBuilder.() -> Unit): ApmBuilder {
        if (snsCapaCvWholeProgressBuilder == null) {
            snsCapaCvWholeProgressBuilder =
                SnsCapaCvWholeProgress.DEFAULT_INSTANCE.toBuilder()
        }
        snsCapaCvWholeProgressBuilder?.block()
        val snsCapaCvWholeProgress = snsCapaCvWholeProgressBuilder!!.buildPartial()
        if (!snsCapaCvWholeProgress.isInitialized()) {
            throw a_2.o(snsCapaCvWholeProgress)
        }
        apmClientBuilder.snsCapaCvWholeProgress = snsCapaCvWholeProgress
        apmClientBuilder.refresh()
        return this
    }

    /**
     * Same pattern, for snsCapaDraftList.
     */
    fun withSnsCapaDraftList(block: SnsCapaDraftListBuilder.() -> Unit): ApmBuilder {
        if (snsCapaDraftListBuilder == null) {
            snsCapaDraftListBuilder =
                SnsCapaDraftList.DEFAULT_INSTANCE.toBuilder()
        }
        snsCapaDraftListBuilder?.block()
        val snsCapaDraftList = snsCapaDraftListBuilder!!.buildPartial()
        if (!snsCapaDraftList.isInitialized()) {
            throw a_2.o(snsCapaDraftList)
        }
        apmClientBuilder.snsCapaDraftList = snsCapaDraftList
        apmClientBuilder.refresh()
        return this
    }

    /**
     * Same pattern, for snsCapaDraftOperate. It has its own cached builder, separate from the V2
     * variant below.
     */
    fun withSnsCapaDraftOperate(block: SnsCapaDraftOperateBuilder.() -> Unit): ApmBuilder {
        if (snsCapaDraftOperateBuilder == null) {
            snsCapaDraftOperateBuilder =
                SnsCapaDraftOperate.DEFAULT_INSTANCE.toBuilder()
        }
        snsCapaDraftOperateBuilder?.block()
        val snsCapaDraftOperate = snsCapaDraftOperateBuilder!!.buildPartial()
        if (!snsCapaDraftOperate.isInitialized()) {
            throw a_2.o(snsCapaDraftOperate)
        }
        apmClientBuilder.snsCapaDraftOperate = snsCapaDraftOperate
        apmClientBuilder.refresh()
        return this
    }

    /**
     * Same pattern, for snsCapaDraftOperateV2. Its state is kept apart from snsCapaDraftOperate.
     */
    fun withSnsCapaDraftOperateV2(block: SnsCapaDraftOperateV2Builder.() -> Unit): ApmBuilder {
        if (snsCapaDraftOperateV2Builder == null) {
            snsCapaDraftOperateV2Builder =
                SnsCapaDraftOperateV2.DEFAULT_INSTANCE.toBuilder()
        }
        snsCapaDraftOperateV2Builder?.block()
        val snsCapaDraftOperateV2 = snsCapaDraftOperateV2Builder!!.buildPartial()
        if (!snsCapaDraftOperateV2.isInitialized()) {
            throw a_2.o(snsCapaDraftOperateV2)
        }
        apmClientBuilder.snsCapaDraftOperateV2 = snsCapaDraftOperateV2
        apmClientBuilder.refresh()
        return this
    }

    /**
     * Same pattern, for snsCapaDraftRebuildEffect.
     */
    fun withSnsCapaDraftRebuildEffect(block: SnsCapaDraftRebuildEffectBuilder.() -> Unit): ApmBuilder {
        if (snsCapaDraftRebuildEffectBuilder == null) {
            snsCapaDraftRebuildEffectBuilder =
                SnsCapaDraftRebuildEffect.DEFAULT_INSTANCE.toBuilder()
        }
        snsCapaDraftRebuildEffectBuilder?.block()
        val snsCapaDraftRebuildEffect = snsCapaDraftRebuildEffectBuilder!!.buildPartial()
        if (!snsCapaDraftRebuildEffect.isInitialized()) {
            throw a_2.o(snsCapaDraftRebuildEffect)
        }
        apmClientBuilder.snsCapaDraftRebuildEffect = snsCapaDraftRebuildEffect
        apmClientBuilder.refresh()
        return this
    }

    /**
     * Same pattern, for snsCapaDraftTypeStatistics.
     */
    fun withSnsCapaDraftTypeStatistics(block: SnsCapaDraftTypeStatisticsBuilder.() -> Unit): ApmBuilder {
        if (snsCapaDraftTypeStatisticsBuilder == null) {
            snsCapaDraftTypeStatisticsBuilder =
                SnsCapaDraftTypeStatistics.DEFAULT_INSTANCE.toBuilder()
        }
        snsCapaDraftTypeStatisticsBuilder?.block()
        val snsCapaDraftTypeStatistics = snsCapaDraftTypeStatisticsBuilder!!.buildPartial()
        if (!snsCapaDraftTypeStatistics.isInitialized()) {
            throw a_2.o(snsCapaDraftTypeStatistics)
        }
        apmClientBuilder.snsCapaDraftTypeStatistics = snsCapaDraftTypeStatistics
        apmClientBuilder.refresh()
        return this
    }

    /**
     * Same pattern, but block receives a MetricBuilder. The cached builder is first created from
     * DoubleRecord's default instance.
     */
    fun withSnsCapaDraftVideoSize(block: MetricBuilder.() -> Unit): ApmBuilder {
        if (snsCapaDraftVideoSizeBuilder == null) {
            snsCapaDraftVideoSizeBuilder =
                DoubleRecord.DEFAULT_INSTANCE.toBuilder()
        }
        snsCapaDraftVideoSizeBuilder?.block()
        val snsCapaDraftVideoSize = snsCapaDraftVideoSizeBuilder!!.buildPartial()
        if (!snsCapaDraftVideoSize.isInitialized()) {
            throw a_2.o(snsCapaDraftVideoSize)
        }
        apmClientBuilder.snsCapaDraftVideoSize = snsCapaDraftVideoSize
        apmClientBuilder.refresh()
        return this
    }

    /**
     * Same pattern, for snsCapaEditorHardwareErrorInfoDetect.
     */
    fun withSnsCapaEditorHardwareErrorInfoDetect(block: SnsCapaEditorHardwareErrorInfoDetectBuilder.() -> Unit): ApmBuilder {
        if (snsCapaEditorHardwareErrorInfoDetectBuilder == null) {
            snsCapaEditorHardwareErrorInfoDetectBuilder =
                SnsCapaEditorHardwareErrorInfoDetect.DEFAULT_INSTANCE.toBuilder()
        }
        snsCapaEditorHardwareErrorInfoDetectBuilder?.block()
        val snsCapaEditorHardwareErrorInfoDetect = snsCapaEditorHardwareErrorInfoDetectBuilder!!.buildPartial()
        if (!snsCapaEditorHardwareErrorInfoDetect.isInitialized()) {
            throw a_2.o(snsCapaEditorHardwareErrorInfoDetect)
        }
        apmClientBuilder.snsCapaEditorHardwareErrorInfoDetect =
            snsCapaEditorHardwareErrorInfoDetect
        apmClientBuilder.refresh()
        return this
    }

}

package com.lorvodex.smarttracking.core

import proto.ApmClient
import proto.ApmClientBuilder
import proto.SnsCapaSmartTemplatePreviewFailed
import proto.SnsCapaSmartTemplatePreviewFailedBuilder
import proto.SnsCapaSmartTemplatePreviewInit
import proto.SnsCapaSmartTemplatePreviewInitBuilder
import proto.SnsCapaSmartTemplatePreviewStart
import proto.SnsCapaSmartTemplatePreviewStartBuilder
import proto.SnsCapaSmartTemplatePreviewSuccess
import proto.SnsCapaSmartTemplatePreviewSuccessBuilder
import proto.SnsCapaSmartTemplateThumbnailShow
import proto.SnsCapaSmartTemplateThumbnailShowBuilder
import proto.SnsCapaSmartTemplateUserAgree
import proto.SnsCapaSmartTemplateUserAgreeBuilder
import proto.SnsCapaSmartTemplatedPageAppear
import proto.SnsCapaSmartTemplatedPageAppearBuilder
import proto.SnsCapaSmartalbumAimodelDownloadFail
import proto.SnsCapaSmartalbumAimodelDownloadFailBuilder
import proto.SnsCapaSmartalbumAimodelDownloadStart
import proto.SnsCapaSmartalbumAimodelDownloadStartBuilder
import proto.SnsCapaSmartalbumAimodelDownloadSuccess
import proto.SnsCapaSmartalbumAimodelDownloadSuccessBuilder
import proto.SnsCapaSmartalbumAimodelRealDownloadSuccess
import proto.SnsCapaSmartalbumAimodelRealDownloadSuccessBuilder
import proto.SnsCapaSmartalbumPreviewExportFail
import proto.SnsCapaSmartalbumPreviewExportFailBuilder
import proto.SnsCapaSmartalbumPreviewExportStart
import proto.SnsCapaSmartalbumPreviewExportStartBuilder
import proto.SnsCapaSmartalbumPreviewExportSuccess
import proto.SnsCapaSmartalbumPreviewExportSuccessBuilder
import proto.SnsCapaSmartalbumStart
import proto.SnsCapaSmartalbumStartBuilder
import proto.SnsCapaSmartalbumSuccess
import proto.SnsCapaSmartalbumSuccessBuilder
import proto.SnsCapaSnsNoteTemplateDeeplinkProgress
import proto.SnsCapaSnsNoteTemplateDeeplinkProgressBuilder
import proto.SnsCapaSticker2Render
import proto.SnsCapaSticker2RenderBuilder
import proto.SnsCapaTemplateListToAlbum
import proto.SnsCapaTemplateListToAlbumBuilder
import proto.SnsCapaTemplateSubResourceDownload
import proto.SnsCapaTemplateSubResourceDownloadBuilder
import proto.SnsCapaTrackItemMemory
import proto.SnsCapaTrackItemMemoryBuilder
import proto.SnsCapaTtiAiRequestCancel
import proto.SnsCapaTtiAiRequestCancelBuilder
import proto.SnsCapaTtiFinish
import proto.SnsCapaTtiFinishBuilder

/**
 * Collects APM event messages into one ApmClient builder. Each with method keeps its own event
 * builder for the life of this instance and writes a built copy into the matching ApmClient field,
 * so calls can be chained and repeated.
 */
class ApmBuilder {

    /**
     * Starts from the default ApmClient, so every event field stays unset until its with method
     * runs at least once.
     */
    private val apmClientBuilder: ApmClientBuilder = ApmClient.getDefaultInstance().toBuilder()

    /**
     * Created on first use and never reset, so it carries the fields from every earlier call on
     * this instance.
     */
    private var snsCapaSmartTemplatePreviewFailedBuilder: SnsCapaSmartTemplatePreviewFailedBuilder? = null

    /**
     * A repeated call edits the same builder, so values from earlier blocks stay unless the new
     * block overwrites or clears them. An empty block still sets the field on ApmClient, holding a
     * default message.
     */
    fun withSnsCapaSmartTemplatePreviewFailed(block: (SnsCapaSmartTemplatePreviewFailedBuilder) -> Unit): ApmBuilder {
        // Lazy creation means events that are never touched never allocate a builder.
        if (snsCapaSmartTemplatePreviewFailedBuilder == null) {
            snsCapaSmartTemplatePreviewFailedBuilder = SnsCapaSmartTemplatePreviewFailed.getDefaultInstance().toBuilder()
        }
        // If block throws, the edits it made before throwing stay in this builder while the
        // ApmClient field keeps its previous value, so the next call starts from those partial
        // edits.
        block(snsCapaSmartTemplatePreviewFailedBuilder!!)
        // build() takes a snapshot, so edits made to the builder after this line reach ApmClient
        // only on the next call to this method. The new message replaces the earlier one in the
        // field instead of merging with it.
        apmClientBuilder.snsCapaSmartTemplatePreviewFailed = snsCapaSmartTemplatePreviewFailedBuilder!!.build()
        // Returning this lets several events be set in one chain.
        return this
    }

    private var snsCapaSmartTemplatePreviewInitBuilder: SnsCapaSmartTemplatePreviewInitBuilder? = null

    /**
     * Same rules as withSnsCapaSmartTemplatePreviewFailed, for the snsCapaSmartTemplatePreviewInit
     * field.
     */
    fun withSnsCapaSmartTemplatePreviewInit(block: (SnsCapaSmartTemplatePreviewInitBuilder) -> Unit): ApmBuilder {
        if (snsCapaSmartTemplatePreviewInitBuilder == null) {
            snsCapaSmartTemplatePreviewInitBuilder = SnsCapaSmartTemplatePreviewInit.getDefaultInstance().toBuilder()
        }
        block(snsCapaSmartTemplatePreviewInitBuilder!!)
        apmClientBuilder.snsCapaSmartTemplatePreviewInit = snsCapaSmartTemplatePreviewInitBuilder!!.build()
        return this
    }

    private var snsCapaSmartTemplatePreviewStartBuilder: SnsCapaSmartTemplatePreviewStartBuilder? = null

    /**
     * Same rules as withSnsCapaSmartTemplatePreviewFailed, for the
     * snsCapaSmartTemplatePreviewStart field.
     */
    fun withSnsCapaSmartTemplatePreviewStart(block: (SnsCapaSmartTemplatePreviewStartBuilder) -> Unit): ApmBuilder {
        if (snsCapaSmartTemplatePreviewStartBuilder == null) {
            snsCapaSmartTemplatePreviewStartBuilder = SnsCapaSmartTemplatePreviewStart.getDefaultInstance().toBuilder()
        }
        block(snsCapaSmartTemplatePreviewStartBuilder!!)
        apmClientBuilder.snsCapaSmartTemplatePreviewStart = snsCapaSmartTemplatePreviewStartBuilder!!.build()
        return this
    }

    private var snsCapaSmartTemplatePreviewSuccessBuilder: SnsCapaSmartTemplatePreviewSuccessBuilder? = null

    /**
     * Same rules as withSnsCapaSmartTemplatePreviewFailed, for the
     * snsCapaSmartTemplatePreviewSuccess field.
     */
    fun withSnsCapaSmartTemplatePreviewSuccess(block: (SnsCapaSmartTemplatePreviewSuccessBuilder) -> Unit): ApmBuilder {
        if (snsCapaSmartTemplatePreviewSuccessBuilder == null) {
            snsCapaSmartTemplatePreviewSuccessBuilder = SnsCapaSmartTemplatePreviewSuccess.getDefaultInstance().toBuilder()
        }
        block(snsCapaSmartTemplatePreviewSuccessBuilder!!)
        apmClientBuilder.snsCapaSmartTemplatePreviewSuccess = snsCapaSmartTemplatePreviewSuccessBuilder!!.build()
        return this
    }

    private var snsCapaSmartTemplateThumbnailShowBuilder: SnsCapaSmartTemplateThumbnailShowBuilder? = null

    /**
     * Same rules as withSnsCapaSmartTemplatePreviewFailed, for the
     * snsCapaSmartTemplateThumbnailShow field.
     */
    fun withSnsCapaSmartTemplateThumbnailShow(block: (SnsCapaSmartTemplateThumbnailShowBuilder) -> Unit): ApmBuilder {
        if (snsCapaSmartTemplateThumbnailShowBuilder == null) {
            snsCapaSmartTemplateThumbnailShowBuilder = SnsCapaSmartTemplateThumbnailShow.getDefaultInstance().toBuilder()
        }
        block(snsCapaSmartTemplateThumbnailShowBuilder!!)
        apmClientBuilder.snsCapaSmartTemplateThumbnailShow = snsCapaSmartTemplateThumbnailShowBuilder!!.build()
        return this
    }

    private var snsCapaSmartTemplateUserAgreeBuilder: SnsCapaSmartTemplateUserAgreeBuilder? = null

    /**
     * Same rules as withSnsCapaSmartTemplatePreviewFailed, for the snsCapaSmartTemplateUserAgree
     * field.
     */
    fun withSnsCapaSmartTemplateUserAgree(block: (SnsCapaSmartTemplateUserAgreeBuilder) -> Unit): ApmBuilder {
        if (snsCapaSmartTemplateUserAgreeBuilder == null) {
            snsCapaSmartTemplateUserAgreeBuilder = SnsCapaSmartTemplateUserAgree.getDefaultInstance().toBuilder()
        }
        block(snsCapaSmartTemplateUserAgreeBuilder!!)
        apmClientBuilder.snsCapaSmartTemplateUserAgree = snsCapaSmartTemplateUserAgreeBuilder!!.build()
        return this
    }

    private var snsCapaSmartTemplatedPageAppearBuilder: SnsCapaSmartTemplatedPageAppearBuilder? = null

    /**
     * Same rules as withSnsCapaSmartTemplatePreviewFailed, for the snsCapaSmartTemplatedPageAppear
     * field.
     */
    fun withSnsCapaSmartTemplatedPageAppear(block: (SnsCapaSmartTemplatedPageAppearBuilder) -> Unit): ApmBuilder {
        if (snsCapaSmartTemplatedPageAppearBuilder == null) {
            snsCapaSmartTemplatedPageAppearBuilder = SnsCapaSmartTemplatedPageAppear.getDefaultInstance().toBuilder()
        }
        block(snsCapaSmartTemplatedPageAppearBuilder!!)
        apmClientBuilder.snsCapaSmartTemplatedPageAppear = snsCapaSmartTemplatedPageAppearBuilder!!.build()
        return this
    }

    private var snsCapaSmartalbumAimodelDownloadFailBuilder: SnsCapaSmartalbumAimodelDownloadFailBuilder? = null

    /**
     * Same rules as withSnsCapaSmartTemplatePreviewFailed, for the
     * snsCapaSmartalbumAimodelDownloadFail field.
     */
    fun withSnsCapaSmartalbumAimodelDownloadFail(block: (SnsCapaSmartalbumAimodelDownloadFailBuilder) -> Unit): ApmBuilder {
        if (snsCapaSmartalbumAimodelDownloadFailBuilder == null) {
            snsCapaSmartalbumAimodelDownloadFailBuilder = SnsCapaSmartalbumAimodelDownloadFail.getDefaultInstance().toBuilder()
        }
        block(snsCapaSmartalbumAimodelDownloadFailBuilder!!)
        apmClientBuilder.snsCapaSmartalbumAimodelDownloadFail = snsCapaSmartalbumAimodelDownloadFailBuilder!!.build()
        return this
    }

    private var snsCapaSmartalbumAimodelDownloadStartBuilder: SnsCapaSmartalbumAimodelDownloadStartBuilder? = null

    /**
     * Same rules as withSnsCapaSmartTemplatePreviewFailed, for the
     * snsCapaSmartalbumAimodelDownloadStart field.
     */
    fun withSnsCapaSmartalbumAimodelDownloadStart(block: (SnsCapaSmartalbumAimodelDownloadStartBuilder) -> Unit): ApmBuilder {
        if (snsCapaSmartalbumAimodelDownloadStartBuilder == null) {
            snsCapaSmartalbumAimodelDownloadStartBuilder = SnsCapaSmartalbumAimodelDownloadStart.getDefaultInstance().toBuilder()
        }
        block(snsCapaSmartalbumAimodelDownloadStartBuilder!!)
        apmClientBuilder.snsCapaSmartalbumAimodelDownloadStart = snsCapaSmartalbumAimodelDownloadStartBuilder!!.build()
        return this
    }

    private var snsCapaSmartalbumAimodelDownloadSuccessBuilder: SnsCapaSmartalbumAimodelDownloadSuccessBuilder? = null

    /**
     * Same rules as withSnsCapaSmartTemplatePreviewFailed, for the
     * snsCapaSmartalbumAimodelDownloadSuccess field.
     */
    fun withSnsCapaSmartalbumAimodelDownloadSuccess(block: (SnsCapaSmartalbumAimodelDownloadSuccessBuilder) -> Unit): ApmBuilder {
        if (snsCapaSmartalbumAimodelDownloadSuccessBuilder == null) {
            snsCapaSmartalbumAimodelDownloadSuccessBuilder = SnsCapaSmartalbumAimodelDownloadSuccess.getDefaultInstance().toBuilder()
        }
        block(snsCapaSmartalbumAimodelDownloadSuccessBuilder!!)
        apmClientBuilder.snsCapaSmartalbumAimodelDownloadSuccess = snsCapaSmartalbumAimodelDownloadSuccessBuilder!!.build()
        return this
    }

    private var snsCapaSmartalbumAimodelRealDownloadSuccessBuilder: SnsCapaSmartalbumAimodelRealDownloadSuccessBuilder? = null

    /**
     * Same rules as withSnsCapaSmartTemplatePreviewFailed, for the
     * snsCapaSmartalbumAimodelRealDownloadSuccess field, which is separate from the
     * DownloadSuccess one.
     */
    fun withSnsCapaSmartalbumAimodelRealDownloadSuccess(block: (SnsCapaSmartalbumAimodelRealDownloadSuccessBuilder) -> Unit): ApmBuilder {
        if (snsCapaSmartalbumAimodelRealDownloadSuccessBuilder == null) {
            snsCapaSmartalbumAimodelRealDownloadSuccessBuilder = SnsCapaSmartalbumAimodelRealDownloadSuccess.getDefaultInstance().toBuilder()
        }
        block(snsCapaSmartalbumAimodelRealDownloadSuccessBuilder!!)
        apmClientBuilder.snsCapaSmartalbumAimodelRealDownloadSuccess = snsCapaSmartalbumAimodelRealDownloadSuccessBuilder!!.build()
        return this
    }

    private var snsCapaSmartalbumPreviewExportFailBuilder: SnsCapaSmartalbumPreviewExportFailBuilder? = null

    /**
     * Same rules as withSnsCapaSmartTemplatePreviewFailed, for the
     * snsCapaSmartalbumPreviewExportFail field.
     */
    fun withSnsCapaSmartalbumPreviewExportFail(block: (SnsCapaSmartalbumPreviewExportFailBuilder) -> Unit): ApmBuilder {
        if (snsCapaSmartalbumPreviewExportFailBuilder == null) {
            snsCapaSmartalbumPreviewExportFailBuilder = SnsCapaSmartalbumPreviewExportFail.getDefaultInstance().toBuilder()
        }
        block(snsCapaSmartalbumPreviewExportFailBuilder!!)
        apmClientBuilder.snsCapaSmartalbumPreviewExportFail = snsCapaSmartalbumPreviewExportFailBuilder!!.build()
        return this
    }

    private var snsCapaSmartalbumPreviewExportStartBuilder: SnsCapaSmartalbumPreviewExportStartBuilder? = null

    /**
     * Same rules as withSnsCapaSmartTemplatePreviewFailed, for the
     * snsCapaSmartalbumPreviewExportStart field.
     */
    fun withSnsCapaSmartalbumPreviewExportStart(block: (SnsCapaSmartalbumPreviewExportStartBuilder) -> Unit): ApmBuilder {
        if (snsCapaSmartalbumPreviewExportStartBuilder == null) {
            snsCapaSmartalbumPreviewExportStartBuilder = SnsCapaSmartalbumPreviewExportStart.getDefaultInstance().toBuilder()
        }
        block(snsCapaSmartalbumPreviewExportStartBuilder!!)
        apmClientBuilder.snsCapaSmartalbumPreviewExportStart = snsCapaSmartalbumPreviewExportStartBuilder!!.build()
        return this
    }

    private var snsCapaSmartalbumPreviewExportSuccessBuilder: SnsCapaSmartalbumPreviewExportSuccessBuilder? = null

    /**
     * Same rules as withSnsCapaSmartTemplatePreviewFailed, for the
     * snsCapaSmartalbumPreviewExportSuccess field.
     */
    fun withSnsCapaSmartalbumPreviewExportSuccess(block: (SnsCapaSmartalbumPreviewExportSuccessBuilder) -> Unit): ApmBuilder {
        if (snsCapaSmartalbumPreviewExportSuccessBuilder == null) {
            snsCapaSmartalbumPreviewExportSuccessBuilder = SnsCapaSmartalbumPreviewExportSuccess.getDefaultInstance().toBuilder()
        }
        block(snsCapaSmartalbumPreviewExportSuccessBuilder!!)
        apmClientBuilder.snsCapaSmartalbumPreviewExportSuccess = snsCapaSmartalbumPreviewExportSuccessBuilder!!.build()
        return this
    }

    private var snsCapaSmartalbumStartBuilder: SnsCapaSmartalbumStartBuilder? = null

    /**
     * Same rules as withSnsCapaSmartTemplatePreviewFailed, for the snsCapaSmartalbumStart field.
     */
    fun withSnsCapaSmartalbumStart(block: (SnsCapaSmartalbumStartBuilder) -> Unit): ApmBuilder {
        if (snsCapaSmartalbumStartBuilder == null) {
            snsCapaSmartalbumStartBuilder = SnsCapaSmartalbumStart.getDefaultInstance().toBuilder()
        }
        block(snsCapaSmartalbumStartBuilder!!)
        apmClientBuilder.snsCapaSmartalbumStart = snsCapaSmartalbumStartBuilder!!.build()
        return this
    }

    private var snsCapaSmartalbumSuccessBuilder: SnsCapaSmartalbumSuccessBuilder? = null

    /**
     * Same rules as withSnsCapaSmartTemplatePreviewFailed, for the snsCapaSmartalbumSuccess field.
     */
    fun withSnsCapaSmartalbumSuccess(block: (SnsCapaSmartalbumSuccessBuilder) -> Unit): ApmBuilder {
        if (snsCapaSmartalbumSuccessBuilder == null) {
            snsCapaSmartalbumSuccessBuilder = SnsCapaSmartalbumSuccess.getDefaultInstance().toBuilder()
        }
        block(snsCapaSmartalbumSuccessBuilder!!)
        apmClientBuilder.snsCapaSmartalbumSuccess = snsCapaSmartalbumSuccessBuilder!!.build()
        return this
    }

    private var snsCapaSnsNoteTemplateDeeplinkProgressBuilder: SnsCapaSnsNoteTemplateDeeplinkProgressBuilder? = null

    /**
     * Same rules as withSnsCapaSmartTemplatePreviewFailed, for the
     * snsCapaSnsNoteTemplateDeeplinkProgress field.
     */
    fun withSnsCapaSnsNoteTemplateDeeplinkProgress(block: (SnsCapaSnsNoteTemplateDeeplinkProgressBuilder) -> Unit): ApmBuilder {
        if (snsCapaSnsNoteTemplateDeeplinkProgressBuilder == null) {
            snsCapaSnsNoteTemplateDeeplinkProgressBuilder = SnsCapaSnsNoteTemplateDeeplinkProgress.getDefaultInstance().toBuilder()
        }
        block(snsCapaSnsNoteTemplateDeeplinkProgressBuilder!!)
        apmClientBuilder.snsCapaSnsNoteTemplateDeeplinkProgress = snsCapaSnsNoteTemplateDeeplinkProgressBuilder!!.build()
        return this
    }

    private var snsCapaSticker2RenderBuilder: SnsCapaSticker2RenderBuilder? = null

    /**
     * Same rules as withSnsCapaSmartTemplatePreviewFailed, for the snsCapaSticker2Render field.
     */
    fun withSnsCapaSticker2Render(block: (SnsCapaSticker2RenderBuilder) -> Unit): ApmBuilder {
        if (snsCapaSticker2RenderBuilder == null) {
            snsCapaSticker2RenderBuilder = SnsCapaSticker2Render.getDefaultInstance().toBuilder()
        }
        block(snsCapaSticker2RenderBuilder!!)
        apmClientBuilder.snsCapaSticker2Render = snsCapaSticker2RenderBuilder!!.build()
        return this
    }

    private var snsCapaTemplateListToAlbumBuilder: SnsCapaTemplateListToAlbumBuilder? = null

    /**
     * Same rules as withSnsCapaSmartTemplatePreviewFailed, for the snsCapaTemplateListToAlbum
     * field.
     */
    fun withSnsCapaTemplateListToAlbum(block: (SnsCapaTemplateListToAlbumBuilder) -> Unit): ApmBuilder {
        if (snsCapaTemplateListToAlbumBuilder == null) {
            snsCapaTemplateListToAlbumBuilder = SnsCapaTemplateListToAlbum.getDefaultInstance().toBuilder()
        }
        block(snsCapaTemplateListToAlbumBuilder!!)
        apmClientBuilder.snsCapaTemplateListToAlbum = snsCapaTemplateListToAlbumBuilder!!.build()
        return this
    }

    private var snsCapaTemplateSubResourceDownloadBuilder: SnsCapaTemplateSubResourceDownloadBuilder? = null

    /**
     * Same rules as withSnsCapaSmartTemplatePreviewFailed, for the
     * snsCapaTemplateSubResourceDownload field.
     */
    fun withSnsCapaTemplateSubResourceDownload(block: (SnsCapaTemplateSubResourceDownloadBuilder) -> Unit): ApmBuilder {
        if (snsCapaTemplateSubResourceDownloadBuilder == null) {
            snsCapaTemplateSubResourceDownloadBuilder = SnsCapaTemplateSubResourceDownload.getDefaultInstance().toBuilder()
        }
        block(snsCapaTemplateSubResourceDownloadBuilder!!)
        apmClientBuilder.snsCapaTemplateSubResourceDownload = snsCapaTemplateSubResourceDownloadBuilder!!.build()
        return this
    }

    private var snsCapaTrackItemMemoryBuilder: SnsCapaTrackItemMemoryBuilder? = null

    /**
     * Same rules as withSnsCapaSmartTemplatePreviewFailed, for the snsCapaTrackItemMemory field.
     */
    fun withSnsCapaTrackItemMemory(block: (SnsCapaTrackItemMemoryBuilder) -> Unit): ApmBuilder {
        if (snsCapaTrackItemMemoryBuilder == null) {
            snsCapaTrackItemMemoryBuilder = SnsCapaTrackItemMemory.getDefaultInstance().toBuilder()
        }
        block(snsCapaTrackItemMemoryBuilder!!)
        apmClientBuilder.snsCapaTrackItemMemory = snsCapaTrackItemMemoryBuilder!!.build()
        return this
    }

    private var snsCapaTtiAiRequestCancelBuilder: SnsCapaTtiAiRequestCancelBuilder? = null

    /**
     * Same rules as withSnsCapaSmartTemplatePreviewFailed, for the snsCapaTtiAiRequestCancel
     * field.
     */
    fun withSnsCapaTtiAiRequestCancel(block: (SnsCapaTtiAiRequestCancelBuilder) -> Unit): ApmBuilder {
        if (snsCapaTtiAiRequestCancelBuilder == null) {
            snsCapaTtiAiRequestCancelBuilder = SnsCapaTtiAiRequestCancel.getDefaultInstance().toBuilder()
        }
        block(snsCapaTtiAiRequestCancelBuilder!!)
        apmClientBuilder.snsCapaTtiAiRequestCancel = snsCapaTtiAiRequestCancelBuilder!!.build()
        return this
    }

    private var snsCapaTtiFinishBuilder: SnsCapaTtiFinishBuilder? = null

    /**
     * Same rules as withSnsCapaSmartTemplatePreviewFailed, for the snsCapaTtiFinish field.
     */
    fun withSnsCapaTtiFinish(block: (SnsCapaTtiFinishBuilder) -> Unit): ApmBuilder {
        if (snsCapaTtiFinishBuilder == null) {
            snsCapaTtiFinishBuilder = SnsCapaTtiFinish.getDefaultInstance().toBuilder()
        }
        block(snsCapaTtiFinishBuilder!!)
        apmClientBuilder.snsCapaTtiFinish = snsCapaTtiFinishBuilder!!.build()
        return this
    }

}

package com.lorvodex.smarttracking.core

import xytrack.com.google.protobuf.a_2
import apm.proto.ApmClientBuilder
import apm.proto.ApmClient
import apm.proto.EfficiencyClientTrackerSuccessMonitor
import apm.proto.EfficiencyClientTrackerSuccessMonitorBuilder
import apm.proto.ExploreGifDownload
import apm.proto.ExploreGifDownloadBuilder
import apm.proto.ExploreGifDownloadSize
import apm.proto.ExploreGifDownloadSizeBuilder
import apm.proto.ExploreGifIntend
import apm.proto.ExploreGifIntendBuilder
import apm.proto.ExploreGifPlay
import apm.proto.ExploreGifPlayBuilder
import apm.proto.ExploreGifPlay2
import apm.proto.ExploreGifPlay2Builder
import apm.proto.ExploreGifTestData
import apm.proto.ExploreGifTestDataBuilder
import apm.proto.FirstScreenDoubleRowLoadWithImage
import apm.proto.FirstScreenDoubleRowLoadWithImageBuilder
import apm.proto.FlsBehaviorRecognition
import apm.proto.FlsBehaviorRecognitionBuilder
import apm.proto.FlsCapaGoodsApi
import apm.proto.FlsCapaGoodsApiBuilder
import apm.proto.FlsCapaWebviewRender
import apm.proto.FlsCapaWebviewRenderBuilder
import apm.proto.FlsCommercialNoteApi
import apm.proto.FlsCommercialNoteApiBuilder
import apm.proto.FlsCommercialNoteShopEntranceRender
import apm.proto.FlsCommercialNoteShopEntranceRenderBuilder
import apm.proto.FlsFlsCommercialImApi
import apm.proto.FlsFlsCommercialImApiBuilder
import apm.proto.FlsFlsCommercialNoteDeeplink
import apm.proto.FlsFlsCommercialNoteDeeplinkBuilder
import apm.proto.FlsFlsCommercialTransactionNoteApi
import apm.proto.FlsFlsCommercialTransactionNoteApiBuilder
import apm.proto.FlsFlsMatrixMallHomeToolbarV2Api
import apm.proto.FlsFlsMatrixMallHomeToolbarV2ApiBuilder
import apm.proto.FlsFlsShopwidgetsAsyncPerform
import apm.proto.FlsFlsShopwidgetsAsyncPerformBuilder
import apm.proto.FlsFlsShopwidgetsAsyncRefresh
import apm.proto.FlsFlsShopwidgetsAsyncRefreshBuilder
import apm.proto.FlsGoodsDetailFirstScreenTime
import apm.proto.FlsGoodsDetailFirstScreenTimeBuilder
import apm.proto.FlsGoodsNoteChannelInit
import apm.proto.FlsGoodsNoteChannelInitBuilder
import apm.proto.FlsMallHomeFirstRenderedTiming
import apm.proto.FlsMallHomeFirstRenderedTimingBuilder
import apm.proto.FlsMatrixGoodsCardPhotoRender
import apm.proto.FlsMatrixGoodsCardPhotoRenderBuilder
import apm.proto.FlsMatrixGoodsDetailApi
import apm.proto.FlsMatrixGoodsDetailApiBuilder
import apm.proto.FlsMatrixGoodsDetailPerformance
import apm.proto.FlsMatrixGoodsDetailPerformanceBuilder

/**
 * DSL-style setters that lazily create each nested message builder, apply the
 * caller's block to it, build the message, and store it on the shared ApmClientBuilder.
 */
class ApmBuilder {

    /**
     * One builder per nested message, created on the first call of its with* method and kept for
     * the life of this object. A later call runs its block on that same builder, so values set by
     * an earlier block stay unless the new block overwrites them.
     */
    private var efficiencyClientTrackerSuccessMonitorBuilder: EfficiencyClientTrackerSuccessMonitorBuilder? = null
    private var exploreGifDownloadBuilder: ExploreGifDownloadBuilder? = null
    private var exploreGifDownloadSizeBuilder: ExploreGifDownloadSizeBuilder? = null
    private var exploreGifIntendBuilder: ExploreGifIntendBuilder? = null
    private var exploreGifPlay2Builder: ExploreGifPlay2Builder? = null
    private var exploreGifPlayBuilder: ExploreGifPlayBuilder? = null
    private var exploreGifTestDataBuilder: ExploreGifTestDataBuilder? = null
    private var firstScreenDoubleRowLoadWithImageBuilder: FirstScreenDoubleRowLoadWithImageBuilder? = null
    private var flsBehaviorRecognitionBuilder: FlsBehaviorRecognitionBuilder? = null
    private var flsCapaGoodsApiBuilder: FlsCapaGoodsApiBuilder? = null
    private var flsCapaWebviewRenderBuilder: FlsCapaWebviewRenderBuilder? = null
    private var flsCommercialNoteApiBuilder: FlsCommercialNoteApiBuilder? = null
    private var flsCommercialNoteShopEntranceRenderBuilder: FlsCommercialNoteShopEntranceRenderBuilder? = null
    private var flsFlsCommercialImApiBuilder: FlsFlsCommercialImApiBuilder? = null
    private var flsFlsCommercialNoteDeeplinkBuilder: FlsFlsCommercialNoteDeeplinkBuilder? = null
    private var flsFlsCommercialTransactionNoteApiBuilder: FlsFlsCommercialTransactionNoteApiBuilder? = null
    private var flsFlsMatrixMallHomeToolbarV2ApiBuilder: FlsFlsMatrixMallHomeToolbarV2ApiBuilder? = null
    private var flsFlsShopwidgetsAsyncPerformBuilder: FlsFlsShopwidgetsAsyncPerformBuilder? = null
    private var flsFlsShopwidgetsAsyncRefreshBuilder: FlsFlsShopwidgetsAsyncRefreshBuilder? = null
    private var flsGoodsDetailFirstScreenTimeBuilder: FlsGoodsDetailFirstScreenTimeBuilder? = null
    private var flsGoodsNoteChannelInitBuilder: FlsGoodsNoteChannelInitBuilder? = null
    private var flsMallHomeFirstRenderedTimingBuilder: FlsMallHomeFirstRenderedTimingBuilder? = null
    private var flsMatrixGoodsCardPhotoRenderBuilder: FlsMatrixGoodsCardPhotoRenderBuilder? = null
    private var flsMatrixGoodsDetailApiBuilder: FlsMatrixGoodsDetailApiBuilder? = null
    private var flsMatrixGoodsDetailPerformanceBuilder: FlsMatrixGoodsDetailPerformanceBuilder? = null

    /**
     * Starts from the default ApmClient. A nested field is assigned only after its with* method
     * has run and the built message has passed the initialization check.
     */
    private var apmClientBuilder: ApmClientBuilder = ApmClient.DEFAULT_INSTANCE.toBuilder()

    /**
     * Applies block to the kept builder and stores a snapshot of the result on apmClientBuilder.
     * Returns this so calls can be chained. A second call replaces the stored message with one
     * that carries the changes from both blocks.
     */
    fun withEfficiencyClientTrackerSuccessMonitor(
        block: (EfficiencyClientTrackerSuccessMonitorBuilder.() -> Unit)
    ): ApmBuilder {
        // The builder is created only on first use and comes from the default instance, so the
        // first block starts from all-default values.
        if (efficiencyClientTrackerSuccessMonitorBuilder == null) {
            this.efficiencyClientTrackerSuccessMonitorBuilder = EfficiencyClientTrackerSuccessMonitor.DEFAULT_INSTANCE.toBuilder()
        }

        // The field was set just above and nothing in this class clears it. The !! is still
        // required because a mutable property does not smart-cast.
        efficiencyClientTrackerSuccessMonitorBuilder!!.block()

        // Inside with, the implicit receiver is apmClientBuilder, so unqualified names resolve
        // against it first. The this@ApmBuilder qualifier makes the lookup use this class's field.
        with(apmClientBuilder) {
            // buildPartial does not apply the required-field check that build would, so that check
            // is repeated explicitly below.
            val message = this@ApmBuilder.efficiencyClientTrackerSuccessMonitorBuilder!!.buildPartial()
            // When the check fails, nothing is assigned and apmClientBuilder keeps whatever
            // message it held before. The sub-builder still keeps the block's changes, so the next
            // call starts from them.
            if (!message.isInitialized()) {
                throw a_2.o(message)
            }
            efficiencyClientTrackerSuccessMonitor = message
            // Reached only after the message has been stored; a failed check above skips it.
            onChanged()
        }
        return this
    }

    /**
     * Same steps as withEfficiencyClientTrackerSuccessMonitor for exploreGifDownload. A failed
     * check leaves the stored value unchanged.
     */
    fun withExploreGifDownload(
        block: (ExploreGifDownloadBuilder.() -> Unit)
    ): ApmBuilder {
        if (this.exploreGifDownloadBuilder == null) {
            this.exploreGifDownloadBuilder = ExploreGifDownload.DEFAULT_INSTANCE.toBuilder()
        }
        this.exploreGifDownloadBuilder!!.block()
        with(apmClientBuilder) {
            val message = this@ApmBuilder.exploreGifDownloadBuilder!!.buildPartial()
            if (!message.isInitialized()) {
                throw a_2.o(message)
            }
            exploreGifDownload = message
            onChanged()
        }
        return this
    }

    /**
     * Same steps for exploreGifDownloadSize. Its builder persists across calls, so edits
     * accumulate.
     */
    fun withExploreGifDownloadSize(
        block: (ExploreGifDownloadSizeBuilder.() -> Unit)
    ): ApmBuilder {
        if (this.exploreGifDownloadSizeBuilder == null) {
            this.exploreGifDownloadSizeBuilder = ExploreGifDownloadSize.DEFAULT_INSTANCE.toBuilder()
        }
        this.exploreGifDownloadSizeBuilder!!.block()
        with(apmClientBuilder) {
            val message = this@ApmBuilder.exploreGifDownloadSizeBuilder!!.buildPartial()
            if (!message.isInitialized()) {
                throw a_2.o(message)
            }
            exploreGifDownloadSize = message
            onChanged()
        }
        return this
    }

    /**
     * Same steps for exploreGifIntend. A failed check leaves the stored value unchanged, but the
     * builder keeps the edits.
     */
    fun withExploreGifIntend(
        block: (ExploreGifIntendBuilder.() -> Unit)
    ): ApmBuilder {
        if (this.exploreGifIntendBuilder == null) {
            this.exploreGifIntendBuilder = ExploreGifIntend.DEFAULT_INSTANCE.toBuilder()
        }
        this.exploreGifIntendBuilder!!.block()
        with(apmClientBuilder) {
            val message = this@ApmBuilder.exploreGifIntendBuilder!!.buildPartial()
            if (!message.isInitialized()) {
                throw a_2.o(message)
            }
            exploreGifIntend = message
            onChanged()
        }
        return this
    }

    /**
     * Same steps for exploreGifPlay. This builder is separate from the one used by
     * withExploreGifPlay2.
     */
    fun withExploreGifPlay(
        block: (ExploreGifPlayBuilder.() -> Unit)
    ): ApmBuilder {
        if (this.exploreGifPlayBuilder == null) {
            this.exploreGifPlayBuilder = ExploreGifPlay.DEFAULT_INSTANCE.toBuilder()
        }
        this.exploreGifPlayBuilder!!.block()
        with(apmClientBuilder) {
            val message = this@ApmBuilder.exploreGifPlayBuilder!!.buildPartial()
            if (!message.isInitialized()) {
                throw a_2.o(message)
            }
            exploreGifPlay = message
            onChanged()
        }
        return this
    }

    /**
     * Same steps for exploreGifPlay2. This builder is separate from the one used by
     * withExploreGifPlay.
     */
    fun withExploreGifPlay2(
        block: (ExploreGifPlay2Builder.() -> Unit)
    ): ApmBuilder {
        if (this.exploreGifPlay2Builder == null) {
            this.exploreGifPlay2Builder = ExploreGifPlay2.DEFAULT_INSTANCE.toBuilder()
        }
        this.exploreGifPlay2Builder!!.block()
        with(apmClientBuilder) {
            val message = this@ApmBuilder.exploreGifPlay2Builder!!.buildPartial()
            if (!message.isInitialized()) {
                throw a_2.o(message)
            }
            exploreGifPlay2 = message
            onChanged()
        }
        return this
    }

    /**
     * Same steps for exploreGifTestData. A repeat call stores a fresh snapshot of the accumulated
     * builder.
     */
    fun withExploreGifTestData(
        block: (ExploreGifTestDataBuilder.() -> Unit)
    ): ApmBuilder {
        if (this.exploreGifTestDataBuilder == null) {
            this.exploreGifTestDataBuilder = ExploreGifTestData.DEFAULT_INSTANCE.toBuilder()
        }
        this.exploreGifTestDataBuilder!!.block()
        with(apmClientBuilder) {
            val message = this@ApmBuilder.exploreGifTestDataBuilder!!.buildPartial()
            if (!message.isInitialized()) {
                throw a_2.o(message)
            }
            exploreGifTestData = message
            onChanged()
        }
        return this
    }

    /**
     * Same steps for firstScreenDoubleRowLoadWithImage. The field stays unset until this is
     * called.
     */
    fun withFirstScreenDoubleRowLoadWithImage(
        block: (FirstScreenDoubleRowLoadWithImageBuilder.() -> Unit)
    ): ApmBuilder {
        if (this.firstScreenDoubleRowLoadWithImageBuilder == null) {
            this.firstScreenDoubleRowLoadWithImageBuilder = FirstScreenDoubleRowLoadWithImage.DEFAULT_INSTANCE.toBuilder()
        }
        this.firstScreenDoubleRowLoadWithImageBuilder!!.block()
        with(apmClientBuilder) {
            val message = this@ApmBuilder.firstScreenDoubleRowLoadWithImageBuilder!!.buildPartial()
            if (!message.isInitialized()) {
                throw a_2.o(message)
            }
            firstScreenDoubleRowLoadWithImage = message
            onChanged()
        }
        return this
    }

    /**
     * Same steps for flsBehaviorRecognition. A failed check leaves the stored value unchanged.
     */
    fun withFlsBehaviorRecognition(
        block: (FlsBehaviorRecognitionBuilder.() -> Unit)
    ): ApmBuilder {
        if (this.flsBehaviorRecognitionBuilder == null) {
            this.flsBehaviorRecognitionBuilder = FlsBehaviorRecognition.DEFAULT_INSTANCE.toBuilder()
        }
        this.flsBehaviorRecognitionBuilder!!.block()
        with(apmClientBuilder) {
            val message = this@ApmBuilder.flsBehaviorRecognitionBuilder!!.buildPartial()
            if (!message.isInitialized()) {
                throw a_2.o(message)
            }
            flsBehaviorRecognition = message
            onChanged()
        }
        return this
    }

    /**
     * Same steps for flsCapaGoodsApi. Its builder persists across calls, so edits accumulate.
     */
    fun withFlsCapaGoodsApi(
        block: (FlsCapaGoodsApiBuilder.() -> Unit)
    ): ApmBuilder {
        if (this.flsCapaGoodsApiBuilder == null) {
            this.flsCapaGoodsApiBuilder = FlsCapaGoodsApi.DEFAULT_INSTANCE.toBuilder()
        }
        this.flsCapaGoodsApiBuilder!!.block()
        with(apmClientBuilder) {
            val message = this@ApmBuilder.flsCapaGoodsApiBuilder!!.buildPartial()
            if (!message.isInitialized()) {
                throw a_2.o(message)
            }
            flsCapaGoodsApi = message
            onChanged()
        }
        return this
    }

    /**
     * Same steps for flsCapaWebviewRender. A repeat call replaces the stored snapshot.
     */
    fun withFlsCapaWebviewRender(
        block: (FlsCapaWebviewRenderBuilder.() -> Unit)
    ): ApmBuilder {
        if (this.flsCapaWebviewRenderBuilder == null) {
            this.flsCapaWebviewRenderBuilder = FlsCapaWebviewRender.DEFAULT_INSTANCE.toBuilder()
        }
        this.flsCapaWebviewRenderBuilder!!.block()
        with(apmClientBuilder) {
            val message = this@ApmBuilder.flsCapaWebviewRenderBuilder!!.buildPartial()
            if (!message.isInitialized()) {
                throw a_2.o(message)
            }
            flsCapaWebviewRender = message
            onChanged()
        }
        return this
    }

    /**
     * Same steps for flsCommercialNoteApi. This builder is separate from the transaction note
     * builder.
     */
    fun withFlsCommercialNoteApi(
        block: (FlsCommercialNoteApiBuilder.() -> Unit)
    ): ApmBuilder {
        if (this.flsCommercialNoteApiBuilder == null) {
            this.flsCommercialNoteApiBuilder = FlsCommercialNoteApi.DEFAULT_INSTANCE.toBuilder()
        }
        this.flsCommercialNoteApiBuilder!!.block()
        with(apmClientBuilder) {
            val message = this@ApmBuilder.flsCommercialNoteApiBuilder!!.buildPartial()
            if (!message.isInitialized()) {
                throw a_2.o(message)
            }
            flsCommercialNoteApi = message
            onChanged()
        }
        return this
    }

    /**
     * Same steps for flsCommercialNoteShopEntranceRender. A failed check leaves the stored value
     * unchanged.
     */
    fun withFlsCommercialNoteShopEntranceRender(
        block: (FlsCommercialNoteShopEntranceRenderBuilder.() -> Unit)
    ): ApmBuilder {
        if (this.flsCommercialNoteShopEntranceRenderBuilder == null) {
            this.flsCommercialNoteShopEntranceRenderBuilder = FlsCommercialNoteShopEntranceRender.DEFAULT_INSTANCE.toBuilder()
        }
        this.flsCommercialNoteShopEntranceRenderBuilder!!.block()
        with(apmClientBuilder) {
            val message = this@ApmBuilder.flsCommercialNoteShopEntranceRenderBuilder!!.buildPartial()
            if (!message.isInitialized()) {
                throw a_2.o(message)
            }
            flsCommercialNoteShopEntranceRender = message
            onChanged()
        }
        return this
    }

    /**
     * Same steps for flsFlsCommercialImApi. Its builder persists across calls.
     */
    fun withFlsFlsCommercialImApi(
        block: (FlsFlsCommercialImApiBuilder.() -> Unit)
    ): ApmBuilder {
        if (this.flsFlsCommercialImApiBuilder == null) {
            this.flsFlsCommercialImApiBuilder = FlsFlsCommercialImApi.DEFAULT_INSTANCE.toBuilder()
        }
        this.flsFlsCommercialImApiBuilder!!.block()
        with(apmClientBuilder) {
            val message = this@ApmBuilder.flsFlsCommercialImApiBuilder!!.buildPartial()
            if (!message.isInitialized()) {
                throw a_2.o(message)
            }
            flsFlsCommercialImApi = message
            onChanged()
        }
        return this
    }

    /**
     * Same steps for flsFlsCommercialNoteDeeplink. A repeat call replaces the stored snapshot.
     */
    fun withFlsFlsCommercialNoteDeeplink(
        block: (FlsFlsCommercialNoteDeeplinkBuilder.() -> Unit)
    ): ApmBuilder {
        if (this.flsFlsCommercialNoteDeeplinkBuilder == null) {
            this.flsFlsCommercialNoteDeeplinkBuilder = FlsFlsCommercialNoteDeeplink.DEFAULT_INSTANCE.toBuilder()
        }
        this.flsFlsCommercialNoteDeeplinkBuilder!!.block()
        with(apmClientBuilder) {
            val message = this@ApmBuilder.flsFlsCommercialNoteDeeplinkBuilder!!.buildPartial()
            if (!message.isInitialized()) {
                throw a_2.o(message)
            }
            flsFlsCommercialNoteDeeplink = message
            onChanged()
        }
        return this
    }

    /**
     * Same steps for flsFlsCommercialTransactionNoteApi. A failed check leaves the stored value
     * unchanged.
     */
    fun withFlsFlsCommercialTransactionNoteApi(
        block: (FlsFlsCommercialTransactionNoteApiBuilder.() -> Unit)
    ): ApmBuilder {
        if (this.flsFlsCommercialTransactionNoteApiBuilder == null) {
            this.flsFlsCommercialTransactionNoteApiBuilder = FlsFlsCommercialTransactionNoteApi.DEFAULT_INSTANCE.toBuilder()
        }
        this.flsFlsCommercialTransactionNoteApiBuilder!!.block()
        with(apmClientBuilder) {
            val message = this@ApmBuilder.flsFlsCommercialTransactionNoteApiBuilder!!.buildPartial()
            if (!message.isInitialized()) {
                throw a_2.o(message)
            }
            flsFlsCommercialTransactionNoteApi = message
            onChanged()
        }
        return this
    }

    /**
     * Same steps for flsFlsMatrixMallHomeToolbarV2Api. Its builder persists across calls.
     */
    fun withFlsFlsMatrixMallHomeToolbarV2Api(
        block: (FlsFlsMatrixMallHomeToolbarV2ApiBuilder.() -> Unit)
    ): ApmBuilder {
        if (this.flsFlsMatrixMallHomeToolbarV2ApiBuilder == null) {
            this.flsFlsMatrixMallHomeToolbarV2ApiBuilder = FlsFlsMatrixMallHomeToolbarV2Api.DEFAULT_INSTANCE.toBuilder()
        }
        this.flsFlsMatrixMallHomeToolbarV2ApiBuilder!!.block()
        with(apmClientBuilder) {
            val message = this@ApmBuilder.flsFlsMatrixMallHomeToolbarV2ApiBuilder!!.buildPartial()
            if (!message.isInitialized()) {
                throw a_2.o(message)
            }
            flsFlsMatrixMallHomeToolbarV2Api = message
            onChanged()
        }
        return this
    }

    /**
     * Same steps for flsFlsShopwidgetsAsyncPerform. This builder is separate from the async
     * refresh builder.
     */
    fun withFlsFlsShopwidgetsAsyncPerform(
        block: (FlsFlsShopwidgetsAsyncPerformBuilder.() -> Unit)
    ): ApmBuilder {
        if (this.flsFlsShopwidgetsAsyncPerformBuilder == null) {
            this.flsFlsShopwidgetsAsyncPerformBuilder = FlsFlsShopwidgetsAsyncPerform.DEFAULT_INSTANCE.toBuilder()
        }
        this.flsFlsShopwidgetsAsyncPerformBuilder!!.block()
        with(apmClientBuilder) {
            val message = this@ApmBuilder.flsFlsShopwidgetsAsyncPerformBuilder!!.buildPartial()
            if (!message.isInitialized()) {
                throw a_2.o(message)
            }
            flsFlsShopwidgetsAsyncPerform = message
            onChanged()
        }
        return this
    }

    /**
     * Same steps for flsFlsShopwidgetsAsyncRefresh. This builder is separate from the async
     * perform builder.
     */
    fun withFlsFlsShopwidgetsAsyncRefresh(
        block: (FlsFlsShopwidgetsAsyncRefreshBuilder.() -> Unit)
    ): ApmBuilder {
        if (this.flsFlsShopwidgetsAsyncRefreshBuilder == null) {
            this.flsFlsShopwidgetsAsyncRefreshBuilder = FlsFlsShopwidgetsAsyncRefresh.DEFAULT_INSTANCE.toBuilder()
        }
        this.flsFlsShopwidgetsAsyncRefreshBuilder!!.block()
        with(apmClientBuilder) {
            val message = this@ApmBuilder.flsFlsShopwidgetsAsyncRefreshBuilder!!.buildPartial()
            if (!message.isInitialized()) {
                throw a_2.o(message)
            }
            flsFlsShopwidgetsAsyncRefresh = message
            onChanged()
        }
        return this
    }

    /**
     * Same steps for flsGoodsDetailFirstScreenTime. A failed check leaves the stored value
     * unchanged.
     */
    fun withFlsGoodsDetailFirstScreenTime(
        block: (FlsGoodsDetailFirstScreenTimeBuilder.() -> Unit)
    ): ApmBuilder {
        if (this.flsGoodsDetailFirstScreenTimeBuilder == null) {
            this.flsGoodsDetailFirstScreenTimeBuilder = FlsGoodsDetailFirstScreenTime.DEFAULT_INSTANCE.toBuilder()
        }
        this.flsGoodsDetailFirstScreenTimeBuilder!!.block()
        with(apmClientBuilder) {
            val message = this@ApmBuilder.flsGoodsDetailFirstScreenTimeBuilder!!.buildPartial()
            if (!message.isInitialized()) {
                throw a_2.o(message)
            }
            flsGoodsDetailFirstScreenTime = message
            onChanged()
        }
        return this
    }

    /**
     * Same steps for flsGoodsNoteChannelInit. Its builder persists across calls, so edits
     * accumulate.
     */
    fun withFlsGoodsNoteChannelInit(
        block: (FlsGoodsNoteChannelInitBuilder.() -> Unit)
    ): ApmBuilder {
        if (this.flsGoodsNoteChannelInitBuilder == null) {
            this.flsGoodsNoteChannelInitBuilder = FlsGoodsNoteChannelInit.DEFAULT_INSTANCE.toBuilder()
        }
        this.flsGoodsNoteChannelInitBuilder!!.block()
        with(apmClientBuilder) {
            val message = this@ApmBuilder.flsGoodsNoteChannelInitBuilder!!.buildPartial()
            if (!message.isInitialized()) {
                throw a_2.o(message)
            }
            flsGoodsNoteChannelInit = message
            onChanged()
        }
        return this
    }

    /**
     * Same steps for flsMallHomeFirstRenderedTiming. A repeat call replaces the stored snapshot.
     */
    fun withFlsMallHomeFirstRenderedTiming(
        block: (FlsMallHomeFirstRenderedTimingBuilder.() -> Unit)
    ): ApmBuilder {
        if (this.flsMallHomeFirstRenderedTimingBuilder == null) {
            this.flsMallHomeFirstRenderedTimingBuilder = FlsMallHomeFirstRenderedTiming.DEFAULT_INSTANCE.toBuilder()
        }
        this.flsMallHomeFirstRenderedTimingBuilder!!.block()
        with(apmClientBuilder) {
            val message = this@ApmBuilder.flsMallHomeFirstRenderedTimingBuilder!!.buildPartial()
            if (!message.isInitialized()) {
                throw a_2.o(message)
            }
            flsMallHomeFirstRenderedTiming = message
            onChanged()
        }
        return this
    }

    /**
     * Same steps for flsMatrixGoodsCardPhotoRender. A failed check leaves the stored value
     * unchanged.
     */
    fun withFlsMatrixGoodsCardPhotoRender(
        block: (FlsMatrixGoodsCardPhotoRenderBuilder.() -> Unit)
    ): ApmBuilder {
        if (this.flsMatrixGoodsCardPhotoRenderBuilder == null) {
            this.flsMatrixGoodsCardPhotoRenderBuilder = FlsMatrixGoodsCardPhotoRender.DEFAULT_INSTANCE.toBuilder()
        }
        this.flsMatrixGoodsCardPhotoRenderBuilder!!.block()
        with(apmClientBuilder) {
            val message = this@ApmBuilder.flsMatrixGoodsCardPhotoRenderBuilder!!.buildPartial()
            if (!message.isInitialized()) {
                throw a_2.o(message)
            }
            flsMatrixGoodsCardPhotoRender = message
            onChanged()
        }
        return this
    }

    /**
     * Same steps for flsMatrixGoodsDetailApi. This builder is separate from the detail performance
     * builder.
     */
    fun withFlsMatrixGoodsDetailApi(
        block: (FlsMatrixGoodsDetailApiBuilder.() -> Unit)
    ): ApmBuilder {
        if (this.flsMatrixGoodsDetailApiBuilder == null) {
            this.flsMatrixGoodsDetailApiBuilder = FlsMatrixGoodsDetailApi.DEFAULT_INSTANCE.toBuilder()
        }
        this.flsMatrixGoodsDetailApiBuilder!!.block()
        with(apmClientBuilder) {
            val message = this@ApmBuilder.flsMatrixGoodsDetailApiBuilder!!.buildPartial()
            if (!message.isInitialized()) {
                throw a_2.o(message)
            }
            flsMatrixGoodsDetailApi = message
            onChanged()
        }
        return this
    }

    /**
     * Same steps for flsMatrixGoodsDetailPerformance. This builder is separate from the detail API
     * builder.
     */
    fun withFlsMatrixGoodsDetailPerformance(
        block: (FlsMatrixGoodsDetailPerformanceBuilder.() -> Unit)
    ): ApmBuilder {
        if (this.flsMatrixGoodsDetailPerformanceBuilder == null) {
            this.flsMatrixGoodsDetailPerformanceBuilder = FlsMatrixGoodsDetailPerformance.DEFAULT_INSTANCE.toBuilder()
        }
        this.flsMatrixGoodsDetailPerformanceBuilder!!.block()
        with(apmClientBuilder) {
            val message = this@ApmBuilder.flsMatrixGoodsDetailPerformanceBuilder!!.buildPartial()
            if (!message.isInitialized()) {
                throw a_2.o(message)
            }
            flsMatrixGoodsDetailPerformance = message
            onChanged()
        }
        return this
    }

}

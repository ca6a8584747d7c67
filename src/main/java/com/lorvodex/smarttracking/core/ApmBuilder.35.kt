package com.lorvodex.smarttracking.core

import apm.proto.ApmClient
import apm.proto.ApmClientBuilder
import apm.proto.CapaIosMemoryWarning
import apm.proto.CapaIosMemoryWarningBuilder
import apm.proto.CapaLaunchDuration
import apm.proto.CapaLaunchDurationBuilder
import apm.proto.CapaLaunchEnd
import apm.proto.CapaLaunchEndBuilder
import apm.proto.CapaLaunchError
import apm.proto.CapaLaunchErrorBuilder
import apm.proto.CapaLaunchEvent
import apm.proto.CapaLaunchEventBuilder
import apm.proto.CapaLaunchStart
import apm.proto.CapaLaunchStartBuilder
import apm.proto.CapaNnsAggregatePagesLaunchDuration
import apm.proto.CapaNnsAggregatePagesLaunchDurationBuilder
import apm.proto.CapaNnsAggregatePagesLaunchStart
import apm.proto.CapaNnsAggregatePagesLaunchStartBuilder
import apm.proto.CapaNnsAggregatePagesLaunchSuccess
import apm.proto.CapaNnsAggregatePagesLaunchSuccessBuilder
import apm.proto.CapaNnsPreloadRecommendResource
import apm.proto.CapaNnsPreloadRecommendResourceBuilder
import apm.proto.CapaNnsResourcePreloadState
import apm.proto.CapaNnsResourcePreloadStateBuilder
import apm.proto.CapaNotePublishFailed
import apm.proto.CapaNotePublishFailedBuilder
import apm.proto.CapaNotePublishStart
import apm.proto.CapaNotePublishStartBuilder
import apm.proto.CapaNotePublishSuccess
import apm.proto.CapaNotePublishSuccessBuilder
import apm.proto.CapaNoteUploadBlock
import apm.proto.CapaNoteUploadBlockBuilder
import apm.proto.CapaOnekeyDownloadEnd
import apm.proto.CapaOnekeyDownloadEndBuilder
import apm.proto.CapaOnekeyDownloadStart
import apm.proto.CapaOnekeyDownloadStartBuilder
import apm.proto.CapaOnekeyOptEnd
import apm.proto.CapaOnekeyOptEndBuilder
import apm.proto.CapaOnekeyOptFail
import apm.proto.CapaOnekeyOptFailBuilder
import apm.proto.CapaOnekeyOptStart
import apm.proto.CapaOnekeyOptStartBuilder
import apm.proto.CapaPageDataExportDuration
import apm.proto.CapaPageDataExportDurationBuilder
import apm.proto.CapaPageDataExportFail
import apm.proto.CapaPageDataExportFailBuilder
import apm.proto.CapaPageDataExportStart
import apm.proto.CapaPageDataExportStartBuilder
import apm.proto.CapaPageDataExportSuccess
import apm.proto.CapaPageDataExportSuccessBuilder
import apm.proto.CapaPageLaunchDuration
import apm.proto.CapaPageLaunchDurationBuilder
import apm.proto.CapaPageLaunchFail
import apm.proto.CapaPageLaunchFailBuilder
import apm.proto.CapaNotePostBlock
import apm.proto.CapaNotePostBlockBuilder

/**
 * Collects APM event messages into one ApmClient builder, one optional field per event type. Each
 * field has its own lazily created sub-builder that is kept for the life of this object, so
 * repeated calls for the same event add to earlier settings instead of starting over.
 */
class ApmBuilder {

    /**
     * Every withX method writes its freshly built message into this shared builder. Events of
     * different types sit side by side in separate fields, and nothing in this class ever clears
     * them.
     */
    private var apmClientBuilder: ApmClientBuilder = ApmClient.newBuilder()

    /**
     * Stays null until the first withCapaIosMemoryWarning call. After that it is never reset, so
     * fields set by an earlier block are still there when a later block runs.
     */
    private var capaIosMemoryWarningBuilder: CapaIosMemoryWarningBuilder? = null
    /**
     * Runs the block against the cached sub-builder, then rebuilds and stores the message. For
     * example, a first call sets one field and a second call sets another. The stored message then
     * carries both fields, and a field set by both calls keeps the second value. Returns this so
     * that calls can be chained.
     */
    fun withCapaIosMemoryWarning(block: CapaIosMemoryWarningBuilder.() -> Unit): ApmBuilder {
        // The sub-builder is created only on first use. That is why an event type that is never
        // configured leaves its ApmClient field unset, rather than holding an empty message.
        if (capaIosMemoryWarningBuilder == null) {
            capaIosMemoryWarningBuilder = CapaIosMemoryWarning.newBuilder()
        }
        // At this point the field is always non-null, because the branch above assigns it. The
        // safe call therefore always runs the block.
        capaIosMemoryWarningBuilder?.run(block)
        // build() runs after the block, so the stored snapshot includes this call's changes. If
        // the block throws, this assignment is skipped. The ApmClient field then keeps its
        // previous message, but the sub-builder keeps whatever the block changed before it threw,
        // and those changes appear in the next successful call.
        apmClientBuilder.capaIosMemoryWarning = capaIosMemoryWarningBuilder!!.build()
        return this
    }

    /**
     * Follows the same lazy, cached pattern as the memory-warning builder. Later calls build on
     * the fields left by earlier ones.
     */
    private var capaLaunchDurationBuilder: CapaLaunchDurationBuilder? = null
    fun withCapaLaunchDuration(block: CapaLaunchDurationBuilder.() -> Unit): ApmBuilder {
        if (capaLaunchDurationBuilder == null) {
            capaLaunchDurationBuilder = CapaLaunchDuration.newBuilder()
        }
        capaLaunchDurationBuilder?.run(block)
        // Each call replaces the previously stored launch-duration message with a new build of the
        // accumulated sub-builder.
        apmClientBuilder.capaLaunchDuration = capaLaunchDurationBuilder!!.build()
        return this
    }

    private var capaLaunchEndBuilder: CapaLaunchEndBuilder? = null
    fun withCapaLaunchEnd(block: CapaLaunchEndBuilder.() -> Unit): ApmBuilder {
        if (capaLaunchEndBuilder == null) {
            capaLaunchEndBuilder = CapaLaunchEnd.newBuilder()
        }
        capaLaunchEndBuilder?.run(block)
        apmClientBuilder.capaLaunchEnd = capaLaunchEndBuilder!!.build()
        return this
    }

    private var capaLaunchErrorBuilder: CapaLaunchErrorBuilder? = null
    fun withCapaLaunchError(block: CapaLaunchErrorBuilder.() -> Unit): ApmBuilder {
        if (capaLaunchErrorBuilder == null) {
            capaLaunchErrorBuilder = CapaLaunchError.newBuilder()
        }
        capaLaunchErrorBuilder?.run(block)
        apmClientBuilder.capaLaunchError = capaLaunchErrorBuilder!!.build()
        return this
    }

    private var capaLaunchEventBuilder: CapaLaunchEventBuilder? = null
    fun withCapaLaunchEvent(block: CapaLaunchEventBuilder.() -> Unit): ApmBuilder {
        if (capaLaunchEventBuilder == null) {
            capaLaunchEventBuilder = CapaLaunchEvent.newBuilder()
        }
        capaLaunchEventBuilder?.run(block)
        apmClientBuilder.capaLaunchEvent = capaLaunchEventBuilder!!.build()
        return this
    }

    private var capaLaunchStartBuilder: CapaLaunchStartBuilder? = null
    fun withCapaLaunchStart(block: CapaLaunchStartBuilder.() -> Unit): ApmBuilder {
        if (capaLaunchStartBuilder == null) {
            capaLaunchStartBuilder = CapaLaunchStart.newBuilder()
        }
        capaLaunchStartBuilder?.run(block)
        apmClientBuilder.capaLaunchStart = capaLaunchStartBuilder!!.build()
        return this
    }

    /**
     * These three aggregate-page launch builders are independent. Configuring one does not create
     * or reset the other two.
     */
    private var capaNnsAggregatePagesLaunchDurationBuilder: CapaNnsAggregatePagesLaunchDurationBuilder? = null
    fun withCapaNnsAggregatePagesLaunchDuration(block: CapaNnsAggregatePagesLaunchDurationBuilder.() -> Unit): ApmBuilder {
        if (capaNnsAggregatePagesLaunchDurationBuilder == null) {
            capaNnsAggregatePagesLaunchDurationBuilder = CapaNnsAggregatePagesLaunchDuration.newBuilder()
        }
        capaNnsAggregatePagesLaunchDurationBuilder?.run(block)
        apmClientBuilder.capaNnsAggregatePagesLaunchDuration = capaNnsAggregatePagesLaunchDurationBuilder!!.build()
        return this
    }

    private var capaNnsAggregatePagesLaunchStartBuilder: CapaNnsAggregatePagesLaunchStartBuilder? = null
    fun withCapaNnsAggregatePagesLaunchStart(block: CapaNnsAggregatePagesLaunchStartBuilder.() -> Unit): ApmBuilder {
        if (capaNnsAggregatePagesLaunchStartBuilder == null) {
            capaNnsAggregatePagesLaunchStartBuilder = CapaNnsAggregatePagesLaunchStart.newBuilder()
        }
        capaNnsAggregatePagesLaunchStartBuilder?.run(block)
        apmClientBuilder.capaNnsAggregatePagesLaunchStart = capaNnsAggregatePagesLaunchStartBuilder!!.build()
        return this
    }

    private var capaNnsAggregatePagesLaunchSuccessBuilder: CapaNnsAggregatePagesLaunchSuccessBuilder? = null
    fun withCapaNnsAggregatePagesLaunchSuccess(block: CapaNnsAggregatePagesLaunchSuccessBuilder.() -> Unit): ApmBuilder {
        if (capaNnsAggregatePagesLaunchSuccessBuilder == null) {
            capaNnsAggregatePagesLaunchSuccessBuilder = CapaNnsAggregatePagesLaunchSuccess.newBuilder()
        }
        capaNnsAggregatePagesLaunchSuccessBuilder?.run(block)
        apmClientBuilder.capaNnsAggregatePagesLaunchSuccess = capaNnsAggregatePagesLaunchSuccessBuilder!!.build()
        return this
    }

    private var capaNnsPreloadRecommendResourceBuilder: CapaNnsPreloadRecommendResourceBuilder? = null
    fun withCapaNnsPreloadRecommendResource(block: CapaNnsPreloadRecommendResourceBuilder.() -> Unit): ApmBuilder {
        if (capaNnsPreloadRecommendResourceBuilder == null) {
            capaNnsPreloadRecommendResourceBuilder = CapaNnsPreloadRecommendResource.newBuilder()
        }
        capaNnsPreloadRecommendResourceBuilder?.run(block)
        apmClientBuilder.capaNnsPreloadRecommendResource = capaNnsPreloadRecommendResourceBuilder!!.build()
        return this
    }

    private var capaNnsResourcePreloadStateBuilder: CapaNnsResourcePreloadStateBuilder? = null
    fun withCapaNnsResourcePreloadState(block: CapaNnsResourcePreloadStateBuilder.() -> Unit): ApmBuilder {
        if (capaNnsResourcePreloadStateBuilder == null) {
            capaNnsResourcePreloadStateBuilder = CapaNnsResourcePreloadState.newBuilder()
        }
        capaNnsResourcePreloadStateBuilder?.run(block)
        apmClientBuilder.capaNnsResourcePreloadState = capaNnsResourcePreloadStateBuilder!!.build()
        return this
    }

    /**
     * The post-block sub-builder is cached like the rest. Its ApmClient field stays unset until
     * this method is called at least once.
     */
    private var capaNotePostBlockBuilder: CapaNotePostBlockBuilder? = null
    fun withCapaNotePostBlock(block: CapaNotePostBlockBuilder.() -> Unit): ApmBuilder {
        if (capaNotePostBlockBuilder == null) {
            capaNotePostBlockBuilder = CapaNotePostBlock.newBuilder()
        }
        capaNotePostBlockBuilder?.run(block)
        apmClientBuilder.capaNotePostBlock = capaNotePostBlockBuilder!!.build()
        return this
    }

    /**
     * The publish failed, start and success events each have their own sub-builder, so setting one
     * never overwrites another's stored message.
     */
    private var capaNotePublishFailedBuilder: CapaNotePublishFailedBuilder? = null
    fun withCapaNotePublishFailed(block: CapaNotePublishFailedBuilder.() -> Unit): ApmBuilder {
        if (capaNotePublishFailedBuilder == null) {
            capaNotePublishFailedBuilder = CapaNotePublishFailed.newBuilder()
        }
        capaNotePublishFailedBuilder?.run(block)
        apmClientBuilder.capaNotePublishFailed = capaNotePublishFailedBuilder!!.build()
        return this
    }

    private var capaNotePublishStartBuilder: CapaNotePublishStartBuilder? = null
    fun withCapaNotePublishStart(block: CapaNotePublishStartBuilder.() -> Unit): ApmBuilder {
        if (capaNotePublishStartBuilder == null) {
            capaNotePublishStartBuilder = CapaNotePublishStart.newBuilder()
        }
        capaNotePublishStartBuilder?.run(block)
        apmClientBuilder.capaNotePublishStart = capaNotePublishStartBuilder!!.build()
        return this
    }

    private var capaNotePublishSuccessBuilder: CapaNotePublishSuccessBuilder? = null
    fun withCapaNotePublishSuccess(block: CapaNotePublishSuccessBuilder.() -> Unit): ApmBuilder {
        if (capaNotePublishSuccessBuilder == null) {
            capaNotePublishSuccessBuilder = CapaNotePublishSuccess.newBuilder()
        }
        capaNotePublishSuccessBuilder?.run(block)
        apmClientBuilder.capaNotePublishSuccess = capaNotePublishSuccessBuilder!!.build()
        return this
    }

    private var capaNoteUploadBlockBuilder: CapaNoteUploadBlockBuilder? = null
    fun withCapaNoteUploadBlock(block: CapaNoteUploadBlockBuilder.() -> Unit): ApmBuilder {
        if (capaNoteUploadBlockBuilder == null) {
            capaNoteUploadBlockBuilder = CapaNoteUploadBlock.newBuilder()
        }
        capaNoteUploadBlockBuilder?.run(block)
        apmClientBuilder.capaNoteUploadBlock = capaNoteUploadBlockBuilder!!.build()
        return this
    }

    /**
     * The download start and end builders are separate. Calling one leaves the other's ApmClient
     * field as it was.
     */
    private var capaOnekeyDownloadEndBuilder: CapaOnekeyDownloadEndBuilder? = null
    fun withCapaOnekeyDownloadEnd(block: CapaOnekeyDownloadEndBuilder.() -> Unit): ApmBuilder {
        if (capaOnekeyDownloadEndBuilder == null) {
            capaOnekeyDownloadEndBuilder = CapaOnekeyDownloadEnd.newBuilder()
        }
        capaOnekeyDownloadEndBuilder?.run(block)
        apmClientBuilder.capaOnekeyDownloadEnd = capaOnekeyDownloadEndBuilder!!.build()
        return this
    }

    private var capaOnekeyDownloadStartBuilder: CapaOnekeyDownloadStartBuilder? = null
    fun withCapaOnekeyDownloadStart(block: CapaOnekeyDownloadStartBuilder.() -> Unit): ApmBuilder {
        if (capaOnekeyDownloadStartBuilder == null) {
            capaOnekeyDownloadStartBuilder = CapaOnekeyDownloadStart.newBuilder()
        }
        capaOnekeyDownloadStartBuilder?.run(block)
        apmClientBuilder.capaOnekeyDownloadStart = capaOnekeyDownloadStartBuilder!!.build()
        return this
    }

    /**
     * The opt start, end and fail builders are cached separately. Each one keeps its accumulated
     * fields across calls.
     */
    private var capaOnekeyOptEndBuilder: CapaOnekeyOptEndBuilder? = null
    fun withCapaOnekeyOptEnd(block: CapaOnekeyOptEndBuilder.() -> Unit): ApmBuilder {
        if (capaOnekeyOptEndBuilder == null) {
            capaOnekeyOptEndBuilder = CapaOnekeyOptEnd.newBuilder()
        }
        capaOnekeyOptEndBuilder?.run(block)
        apmClientBuilder.capaOnekeyOptEnd = capaOnekeyOptEndBuilder!!.build()
        return this
    }

    private var capaOnekeyOptFailBuilder: CapaOnekeyOptFailBuilder? = null
    fun withCapaOnekeyOptFail(block: CapaOnekeyOptFailBuilder.() -> Unit): ApmBuilder {
        if (capaOnekeyOptFailBuilder == null) {
            capaOnekeyOptFailBuilder = CapaOnekeyOptFail.newBuilder()
        }
        capaOnekeyOptFailBuilder?.run(block)
        apmClientBuilder.capaOnekeyOptFail = capaOnekeyOptFailBuilder!!.build()
        return this
    }

    private var capaOnekeyOptStartBuilder: CapaOnekeyOptStartBuilder? = null
    fun withCapaOnekeyOptStart(block: CapaOnekeyOptStartBuilder.() -> Unit): ApmBuilder {
        if (capaOnekeyOptStartBuilder == null) {
            capaOnekeyOptStartBuilder = CapaOnekeyOptStart.newBuilder()
        }
        capaOnekeyOptStartBuilder?.run(block)
        apmClientBuilder.capaOnekeyOptStart = capaOnekeyOptStartBuilder!!.build()
        return this
    }

    /**
     * The four page data export builders below each write only their own ApmClient field.
     */
    private var capaPageDataExportDurationBuilder: CapaPageDataExportDurationBuilder? = null
    fun withCapaPageDataExportDuration(block: CapaPageDataExportDurationBuilder.() -> Unit): ApmBuilder {
        if (capaPageDataExportDurationBuilder == null) {
            capaPageDataExportDurationBuilder = CapaPageDataExportDuration.newBuilder()
        }
        capaPageDataExportDurationBuilder?.run(block)
        apmClientBuilder.capaPageDataExportDuration = capaPageDataExportDurationBuilder!!.build()
        return this
    }

    private var capaPageDataExportFailBuilder: CapaPageDataExportFailBuilder? = null
    fun withCapaPageDataExportFail(block: CapaPageDataExportFailBuilder.() -> Unit): ApmBuilder {
        if (capaPageDataExportFailBuilder == null) {
            capaPageDataExportFailBuilder = CapaPageDataExportFail.newBuilder()
        }
        capaPageDataExportFailBuilder?.run(block)
        apmClientBuilder.capaPageDataExportFail = capaPageDataExportFailBuilder!!.build()
        return this
    }

    private var capaPageDataExportStartBuilder: CapaPageDataExportStartBuilder? = null
    fun withCapaPageDataExportStart(block: CapaPageDataExportStartBuilder.() -> Unit): ApmBuilder {
        if (capaPageDataExportStartBuilder == null) {
            capaPageDataExportStartBuilder = CapaPageDataExportStart.newBuilder()
        }
        capaPageDataExportStartBuilder?.run(block)
        apmClientBuilder.capaPageDataExportStart = capaPageDataExportStartBuilder!!.build()
        return this
    }

    private var capaPageDataExportSuccessBuilder: CapaPageDataExportSuccessBuilder? = null
    fun withCapaPageDataExportSuccess(block: CapaPageDataExportSuccessBuilder.() -> Unit): ApmBuilder {
        if (capaPageDataExportSuccessBuilder == null) {
            capaPageDataExportSuccessBuilder = CapaPageDataExportSuccess.newBuilder()
        }
        capaPageDataExportSuccessBuilder?.run(block)
        apmClientBuilder.capaPageDataExportSuccess = capaPageDataExportSuccessBuilder!!.build()
        return this
    }

    /**
     * The launch duration and launch fail builders follow the same rule. The block is applied
     * first, then the result is rebuilt and stored, replacing any earlier message for that field.
     */
    private var capaPageLaunchDurationBuilder: CapaPageLaunchDurationBuilder? = null
    fun withCapaPageLaunchDuration(block: CapaPageLaunchDurationBuilder.() -> Unit): ApmBuilder {
        if (capaPageLaunchDurationBuilder == null) {
            capaPageLaunchDurationBuilder = CapaPageLaunchDuration.newBuilder()
        }
        capaPageLaunchDurationBuilder?.run(block)
        apmClientBuilder.capaPageLaunchDuration = capaPageLaunchDurationBuilder!!.build()
        return this
    }

    private var capaPageLaunchFailBuilder: CapaPageLaunchFailBuilder? = null
    fun withCapaPageLaunchFail(block: CapaPageLaunchFailBuilder.() -> Unit): ApmBuilder {
        if (capaPageLaunchFailBuilder == null) {
            capaPageLaunchFailBuilder = CapaPageLaunchFail.newBuilder()
        }
        capaPageLaunchFailBuilder?.run(block)
        apmClientBuilder.capaPageLaunchFail = capaPageLaunchFailBuilder!!.build()
        return this
    }

}

package com.lorvodex.smarttracking.core

import apm.ApmClient
import apm.ApmClientBuilder
import apm.proto.CapaPageLaunchProgress
import apm.proto.CapaPageLaunchProgressBuilder
import apm.proto.CapaPageLaunchProgressDuration
import apm.proto.CapaPageLaunchProgressDurationNew
import apm.proto.CapaPageLaunchProgressDurationNewBuilder
import apm.proto.CapaPageLaunchStart
import apm.proto.CapaPageLaunchStartBuilder
import apm.proto.CapaPageLaunchStep
import apm.proto.CapaPageLaunchStepBuilder
import apm.proto.CapaPageLaunchSuccess
import apm.proto.CapaPageLaunchSuccessBuilder
import apm.proto.CapaPhotoExportDuration
import apm.proto.CapaPhotoExportDurationBuilder
import apm.proto.CapaPhotoExportFail
import apm.proto.CapaPhotoExportFailBuilder
import apm.proto.CapaPhotoExportStart
import apm.proto.CapaPhotoExportStartBuilder
import apm.proto.CapaPhotoExportSuccess
import apm.proto.CapaPhotoExportSuccessBuilder
import apm.proto.CapaPostImageOver9
import apm.proto.CapaPostImageOver9Builder
import apm.proto.CapaPostTemplate
import apm.proto.CapaPostTemplateBuilder
import apm.proto.CapaResPreloadHitcache
import apm.proto.CapaResPreloadHitcacheBuilder
import apm.proto.CapaResourcesDownloadFail
import apm.proto.CapaResourcesDownloadFailBuilder
import apm.proto.CapaResourcesDownloadStart
import apm.proto.CapaResourcesDownloadStartBuilder
import apm.proto.CapaResourcesDownloadSuccess
import apm.proto.CapaResourcesDownloadSuccessBuilder
import apm.proto.CapaStickerPanelClick
import apm.proto.CapaStickerPanelClickBuilder
import apm.proto.CapaStickerPanelOpenFail
import apm.proto.CapaStickerPanelOpenFailBuilder
import apm.proto.CapaStickerPanelOpenTime
import apm.proto.CapaStickerPanelOpenTimeBuilder
import apm.proto.CapaTemplateApi
import apm.proto.CapaTemplateApiBuilder
import apm.proto.CapaTemplateProfileLaunch
import apm.proto.CapaTemplateProfileLaunchBuilder
import apm.proto.CapaVideoCompileAnalytics
import apm.proto.CapaVideoCompileAnalyticsBuilder
import apm.proto.CapaVideoCompileFailed
import apm.proto.CapaVideoCompileFailedBuilder
import apm.proto.CapaVideoCompileStart
import apm.proto.CapaVideoCompileStartBuilder
import apm.proto.CapaVideoCompileSuccess
import apm.proto.CapaVideoCompileSuccessBuilder
import apm.proto.CapaVideoEditSubprocedureDuration
import apm.proto.CapaVideoEditSubprocedureDurationBuilder
import apm.proto.CapaVideoImportFailed
import apm.proto.CapaVideoImportFailedBuilder
import apm.proto.ItemMessageBuilder
import xytrack.com.google.protobuf.a_2

/**
 * Chained builder for an ApmClient message. Each withX call fills one event sub-message through a
 * receiver block and stores the result before returning this, so calls can be chained. Every
 * instance owns its own sub-builders and its own client builder. Two instances never share state.
 */
class ApmBuilder {

    /**
     * Each sub-builder starts as null and is created on the first matching withX call. After that
     * the same builder is reused for the life of this ApmBuilder. Fields set by an earlier block
     * therefore stay set. For example, calling withCapaPhotoExportFail with a block that sets
     * field a, then again with one that sets b, stores a message that carries both a and b.
     */
    private var capaPageLaunchProgressBuilder: CapaPageLaunchProgressBuilder? = null
    private var capaPageLaunchProgressDurationBuilder: ItemMessageBuilder? = null
    private var capaPageLaunchProgressDurationNewBuilder: CapaPageLaunchProgressDurationNewBuilder? = null
    private var capaPageLaunchStartBuilder: CapaPageLaunchStartBuilder? = null
    private var capaPageLaunchStepBuilder: CapaPageLaunchStepBuilder? = null
    private var capaPageLaunchSuccessBuilder: CapaPageLaunchSuccessBuilder? = null
    private var capaPhotoExportDurationBuilder: CapaPhotoExportDurationBuilder? = null
    private var capaPhotoExportFailBuilder: CapaPhotoExportFailBuilder? = null
    private var capaPhotoExportStartBuilder: CapaPhotoExportStartBuilder? = null
    private var capaPhotoExportSuccessBuilder: CapaPhotoExportSuccessBuilder? = null
    private var capaPostImageOver9Builder: CapaPostImageOver9Builder? = null
    private var capaPostTemplateBuilder: CapaPostTemplateBuilder? = null
    private var capaResPreloadHitcacheBuilder: CapaResPreloadHitcacheBuilder? = null
    private var capaResourcesDownloadFailBuilder: CapaResourcesDownloadFailBuilder? = null
    private var capaResourcesDownloadStartBuilder: CapaResourcesDownloadStartBuilder? = null
    private var capaResourcesDownloadSuccessBuilder: CapaResourcesDownloadSuccessBuilder? = null
    private var capaStickerPanelClickBuilder: CapaStickerPanelClickBuilder? = null
    private var capaStickerPanelOpenFailBuilder: CapaStickerPanelOpenFailBuilder? = null
    private var capaStickerPanelOpenTimeBuilder: CapaStickerPanelOpenTimeBuilder? = null
    private var capaTemplateApiBuilder: CapaTemplateApiBuilder? = null
    private var capaTemplateProfileLaunchBuilder: CapaTemplateProfileLaunchBuilder? = null
    private var capaVideoCompileAnalyticsBuilder: CapaVideoCompileAnalyticsBuilder? = null
    private var capaVideoCompileFailedBuilder: CapaVideoCompileFailedBuilder? = null
    private var capaVideoCompileStartBuilder: CapaVideoCompileStartBuilder? = null
    private var capaVideoCompileSuccessBuilder: CapaVideoCompileSuccessBuilder? = null
    private var capaVideoEditSubprocedureDurationBuilder: CapaVideoEditSubprocedureDurationBuilder? = null
    private var capaVideoImportFailedBuilder: CapaVideoImportFailedBuilder? = null

    /**
     * Starts from the default ApmClient. Event slots that no withX call touches keep their default
     * values.
     */
    private val apmClientBuilder: ApmClientBuilder = ApmClient.DEFAULT_INSTANCE.toBuilder()

    /**
     * Creates or reuses the CapaPageLaunchProgress sub-builder, runs block on it, and builds a
     * message from it. If that message reports it is not initialized, the call throws. Otherwise
     * the message is stored and the client builder is told it changed. The later withX methods
     * follow the same steps for their own event.
     */
    fun withCapaPageLaunchProgress(block: CapaPageLaunchProgressBuilder.() -> Unit): ApmBuilder {
        // A lazy start from DEFAULT_INSTANCE means the first block edits the protobuf defaults. A
        // later block edits whatever the previous calls left behind.
        if (capaPageLaunchProgressBuilder == null) {
            capaPageLaunchProgressBuilder = CapaPageLaunchProgress.DEFAULT_INSTANCE.toBuilder()
        }
        // The block mutates the kept builder in place. Any exception thrown by the block leaves
        // those partial edits in place for the next call.
        capaPageLaunchProgressBuilder!!.block()
        // In protobuf, buildPartial skips the required-field check that build performs. That check
        // is made by hand on the next line.
        val message = capaPageLaunchProgressBuilder!!.buildPartial()
        // The throw happens after block has already changed the builder. Nothing is stored and
        // onChanged is not called, but the sub-builder keeps the failing state. The next call
        // starts from that state.
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apm.proto.CapaPageLaunchProgress = message
        // This runs only after the new message is stored, so the client builder is notified about
        // the value actually held.
        apmClientBuilder.onChanged()
        // Returning the same instance lets several events be set in one chain on one client
        // builder.
        return this
    }

    /**
     * This is the same sequence for CapaPageLaunchProgressDuration. Its sub-builder is declared as
     * ItemMessageBuilder, so the block receives that type.
     */
    fun withCapaPageLaunchProgressDuration(block: ItemMessageBuilder.() -> Unit): ApmBuilder {
        if (capaPageLaunchProgressDurationBuilder == null) {
            capaPageLaunchProgressDurationBuilder = CapaPageLaunchProgressDuration.DEFAULT_INSTANCE.toBuilder()
        }
        capaPageLaunchProgressDurationBuilder!!.block()
        val message = capaPageLaunchProgressDurationBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apm.proto.CapaPageLaunchProgressDuration = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same sequence for CapaPageLaunchProgressDurationNew. Its builder is kept apart from the
     * CapaPageLaunchProgressDuration one, so fields set through one never appear in the other.
     */
    fun withCapaPageLaunchProgressDurationNew(block: CapaPageLaunchProgressDurationNewBuilder.() -> Unit): ApmBuilder {
        if (capaPageLaunchProgressDurationNewBuilder == null) {
            capaPageLaunchProgressDurationNewBuilder = CapaPageLaunchProgressDurationNew.DEFAULT_INSTANCE.toBuilder()
        }
        capaPageLaunchProgressDurationNewBuilder!!.block()
        val message = capaPageLaunchProgressDurationNewBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apm.proto.CapaPageLaunchProgressDurationNew = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same sequence for CapaPageLaunchStart. Values set in earlier calls carry over to later ones.
     */
    fun withCapaPageLaunchStart(block: CapaPageLaunchStartBuilder.() -> Unit): ApmBuilder {
        if (capaPageLaunchStartBuilder == null) {
            capaPageLaunchStartBuilder = CapaPageLaunchStart.DEFAULT_INSTANCE.toBuilder()
        }
        capaPageLaunchStartBuilder!!.block()
        val message = capaPageLaunchStartBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apm.proto.CapaPageLaunchStart = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same sequence for CapaPageLaunchStep. Repeated calls edit one shared builder; they do not
     * start fresh.
     */
    fun withCapaPageLaunchStep(block: CapaPageLaunchStepBuilder.() -> Unit): ApmBuilder {
        if (capaPageLaunchStepBuilder == null) {
            capaPageLaunchStepBuilder = CapaPageLaunchStep.DEFAULT_INSTANCE.toBuilder()
        }
        capaPageLaunchStepBuilder!!.block()
        val message = capaPageLaunchStepBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apm.proto.CapaPageLaunchStep = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same sequence for CapaPageLaunchSuccess.
     */
    fun withCapaPageLaunchSuccess(block: CapaPageLaunchSuccessBuilder.() -> Unit): ApmBuilder {
        if (capaPageLaunchSuccessBuilder == null) {
            capaPageLaunchSuccessBuilder = CapaPageLaunchSuccess.DEFAULT_INSTANCE.toBuilder()
        }
        capaPageLaunchSuccessBuilder!!.block()
        val message = capaPageLaunchSuccessBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apm.proto.CapaPageLaunchSuccess = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same sequence for CapaPhotoExportDuration.
     */
    fun withCapaPhotoExportDuration(block: CapaPhotoExportDurationBuilder.() -> Unit): ApmBuilder {
        if (capaPhotoExportDurationBuilder == null) {
            capaPhotoExportDurationBuilder = CapaPhotoExportDuration.DEFAULT_INSTANCE.toBuilder()
        }
        capaPhotoExportDurationBuilder!!.block()
        val message = capaPhotoExportDurationBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apm.proto.CapaPhotoExportDuration = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same sequence for CapaPhotoExportFail.
     */
    fun withCapaPhotoExportFail(block: CapaPhotoExportFailBuilder.() -> Unit): ApmBuilder {
        if (capaPhotoExportFailBuilder == null) {
            capaPhotoExportFailBuilder = CapaPhotoExportFail.DEFAULT_INSTANCE.toBuilder()
        }
        capaPhotoExportFailBuilder!!.block()
        val message = capaPhotoExportFailBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apm.proto.CapaPhotoExportFail = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same sequence for CapaPhotoExportStart.
     */
    fun withCapaPhotoExportStart(block: CapaPhotoExportStartBuilder.() -> Unit): ApmBuilder {
        if (capaPhotoExportStartBuilder == null) {
            capaPhotoExportStartBuilder = CapaPhotoExportStart.DEFAULT_INSTANCE.toBuilder()
        }
        capaPhotoExportStartBuilder!!.block()
        val message = capaPhotoExportStartBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apm.proto.CapaPhotoExportStart = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same sequence for CapaPhotoExportSuccess.
     */
    fun withCapaPhotoExportSuccess(block: CapaPhotoExportSuccessBuilder.() -> Unit): ApmBuilder {
        if (capaPhotoExportSuccessBuilder == null) {
            capaPhotoExportSuccessBuilder = CapaPhotoExportSuccess.DEFAULT_INSTANCE.toBuilder()
        }
        capaPhotoExportSuccessBuilder!!.block()
        val message = capaPhotoExportSuccessBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apm.proto.CapaPhotoExportSuccess = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same sequence for CapaPostImageOver9.
     */
    fun withCapaPostImageOver9(block: CapaPostImageOver9Builder.() -> Unit): ApmBuilder {
        if (capaPostImageOver9Builder == null) {
            capaPostImageOver9Builder = CapaPostImageOver9.DEFAULT_INSTANCE.toBuilder()
        }
        capaPostImageOver9Builder!!.block()
        val message = capaPostImageOver9Builder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apm.proto.CapaPostImageOver9 = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same sequence for CapaPostTemplate.
     */
    fun withCapaPostTemplate(block: CapaPostTemplateBuilder.() -> Unit): ApmBuilder {
        if (capaPostTemplateBuilder == null) {
            capaPostTemplateBuilder = CapaPostTemplate.DEFAULT_INSTANCE.toBuilder()
        }
        capaPostTemplateBuilder!!.block()
        val message = capaPostTemplateBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apm.proto.CapaPostTemplate = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same sequence for CapaResPreloadHitcache.
     */
    fun withCapaResPreloadHitcache(block: CapaResPreloadHitcacheBuilder.() -> Unit): ApmBuilder {
        if (capaResPreloadHitcacheBuilder == null) {
            capaResPreloadHitcacheBuilder = CapaResPreloadHitcache.DEFAULT_INSTANCE.toBuilder()
        }
        capaResPreloadHitcacheBuilder!!.block()
        val message = capaResPreloadHitcacheBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apm.proto.CapaResPreloadHitcache = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same sequence for CapaResourcesDownloadFail.
     */
    fun withCapaResourcesDownloadFail(block: CapaResourcesDownloadFailBuilder.() -> Unit): ApmBuilder {
        if (capaResourcesDownloadFailBuilder == null) {
            capaResourcesDownloadFailBuilder = CapaResourcesDownloadFail.DEFAULT_INSTANCE.toBuilder()
        }
        capaResourcesDownloadFailBuilder!!.block()
        val message = capaResourcesDownloadFailBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apm.proto.CapaResourcesDownloadFail = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same sequence for CapaResourcesDownloadStart.
     */
    fun withCapaResourcesDownloadStart(block: CapaResourcesDownloadStartBuilder.() -> Unit): ApmBuilder {
        if (capaResourcesDownloadStartBuilder == null) {
            capaResourcesDownloadStartBuilder = CapaResourcesDownloadStart.DEFAULT_INSTANCE.toBuilder()
        }
        capaResourcesDownloadStartBuilder!!.block()
        val message = capaResourcesDownloadStartBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apm.proto.CapaResourcesDownloadStart = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same sequence for CapaResourcesDownloadSuccess.
     */
    fun withCapaResourcesDownloadSuccess(block: CapaResourcesDownloadSuccessBuilder.() -> Unit): ApmBuilder {
        if (capaResourcesDownloadSuccessBuilder == null) {
            capaResourcesDownloadSuccessBuilder = CapaResourcesDownloadSuccess.DEFAULT_INSTANCE.toBuilder()
        }
        capaResourcesDownloadSuccessBuilder!!.block()
        val message = capaResourcesDownloadSuccessBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apm.proto.CapaResourcesDownloadSuccess = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same sequence for CapaStickerPanelClick.
     */
    fun withCapaStickerPanelClick(block: CapaStickerPanelClickBuilder.() -> Unit): ApmBuilder {
        if (capaStickerPanelClickBuilder == null) {
            capaStickerPanelClickBuilder = CapaStickerPanelClick.DEFAULT_INSTANCE.toBuilder()
        }
        capaStickerPanelClickBuilder!!.block()
        val message = capaStickerPanelClickBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apm.proto.CapaStickerPanelClick = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same sequence for CapaStickerPanelOpenFail.
     */
    fun withCapaStickerPanelOpenFail(block: CapaStickerPanelOpenFailBuilder.() -> Unit): ApmBuilder {
        if (capaStickerPanelOpenFailBuilder == null) {
            capaStickerPanelOpenFailBuilder = CapaStickerPanelOpenFail.DEFAULT_INSTANCE.toBuilder()
        }
        capaStickerPanelOpenFailBuilder!!.block()
        val message = capaStickerPanelOpenFailBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apm.proto.CapaStickerPanelOpenFail = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same sequence for CapaStickerPanelOpenTime.
     */
    fun withCapaStickerPanelOpenTime(block: CapaStickerPanelOpenTimeBuilder.() -> Unit): ApmBuilder {
        if (capaStickerPanelOpenTimeBuilder == null) {
            capaStickerPanelOpenTimeBuilder = CapaStickerPanelOpenTime.DEFAULT_INSTANCE.toBuilder()
        }
        capaStickerPanelOpenTimeBuilder!!.block()
        val message = capaStickerPanelOpenTimeBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apm.proto.CapaStickerPanelOpenTime = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same sequence for CapaTemplateApi.
     */
    fun withCapaTemplateApi(block: CapaTemplateApiBuilder.() -> Unit): ApmBuilder {
        if (capaTemplateApiBuilder == null) {
            capaTemplateApiBuilder = CapaTemplateApi.DEFAULT_INSTANCE.toBuilder()
        }
        capaTemplateApiBuilder!!.block()
        val message = capaTemplateApiBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apm.proto.CapaTemplateApi = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same sequence for CapaTemplateProfileLaunch.
     */
    fun withCapaTemplateProfileLaunch(block: CapaTemplateProfileLaunchBuilder.() -> Unit): ApmBuilder {
        if (capaTemplateProfileLaunchBuilder == null) {
            capaTemplateProfileLaunchBuilder = CapaTemplateProfileLaunch.DEFAULT_INSTANCE.toBuilder()
        }
        capaTemplateProfileLaunchBuilder!!.block()
        val message = capaTemplateProfileLaunchBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apm.proto.CapaTemplateProfileLaunch = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same sequence for CapaVideoCompileAnalytics.
     */
    fun withCapaVideoCompileAnalytics(block: CapaVideoCompileAnalyticsBuilder.() -> Unit): ApmBuilder {
        if (capaVideoCompileAnalyticsBuilder == null) {
            capaVideoCompileAnalyticsBuilder = CapaVideoCompileAnalytics.DEFAULT_INSTANCE.toBuilder()
        }
        capaVideoCompileAnalyticsBuilder!!.block()
        val message = capaVideoCompileAnalyticsBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apm.proto.CapaVideoCompileAnalytics = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same sequence for CapaVideoCompileFailed.
     */
    fun withCapaVideoCompileFailed(block: CapaVideoCompileFailedBuilder.() -> Unit): ApmBuilder {
        if (capaVideoCompileFailedBuilder == null) {
            capaVideoCompileFailedBuilder = CapaVideoCompileFailed.DEFAULT_INSTANCE.toBuilder()
        }
        capaVideoCompileFailedBuilder!!.block()
        val message = capaVideoCompileFailedBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apm.proto.CapaVideoCompileFailed = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same sequence for CapaVideoCompileStart.
     */
    fun withCapaVideoCompileStart(block: CapaVideoCompileStartBuilder.() -> Unit): ApmBuilder {
        if (capaVideoCompileStartBuilder == null) {
            capaVideoCompileStartBuilder = CapaVideoCompileStart.DEFAULT_INSTANCE.toBuilder()
        }
        capaVideoCompileStartBuilder!!.block()
        val message = capaVideoCompileStartBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apm.proto.CapaVideoCompileStart = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same sequence for CapaVideoCompileSuccess.
     */
    fun withCapaVideoCompileSuccess(block: CapaVideoCompileSuccessBuilder.() -> Unit): ApmBuilder {
        if (capaVideoCompileSuccessBuilder == null) {
            capaVideoCompileSuccessBuilder = CapaVideoCompileSuccess.DEFAULT_INSTANCE.toBuilder()
        }
        capaVideoCompileSuccessBuilder!!.block()
        val message = capaVideoCompileSuccessBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apm.proto.CapaVideoCompileSuccess = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same sequence for CapaVideoEditSubprocedureDuration.
     */
    fun withCapaVideoEditSubprocedureDuration(block: CapaVideoEditSubprocedureDurationBuilder.() -> Unit): ApmBuilder {
        if (capaVideoEditSubprocedureDurationBuilder == null) {
            capaVideoEditSubprocedureDurationBuilder = CapaVideoEditSubprocedureDuration.DEFAULT_INSTANCE.toBuilder()
        }
        capaVideoEditSubprocedureDurationBuilder!!.block()
        val message = capaVideoEditSubprocedureDurationBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apm.proto.CapaVideoEditSubprocedureDuration = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same sequence for CapaVideoImportFailed. A failed initialization check here leaves the
     * stored message unchanged, as it does in every withX method.
     */
    fun withCapaVideoImportFailed(block: CapaVideoImportFailedBuilder.() -> Unit): ApmBuilder {
        if (capaVideoImportFailedBuilder == null) {
            capaVideoImportFailedBuilder = CapaVideoImportFailed.DEFAULT_INSTANCE.toBuilder()
        }
        capaVideoImportFailedBuilder!!.block()
        val message = capaVideoImportFailedBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apm.proto.CapaVideoImportFailed = message
        apmClientBuilder.onChanged()
        return this
    }

}

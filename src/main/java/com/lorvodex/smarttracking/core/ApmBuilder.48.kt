package com.lorvodex.smarttracking.core

import xytrack.com.google.protobuf.a_2
import proto.ApmClient
import proto.ApmClientBuilder
import apm.proto.PostNoteCoverUploadFail
import apm.proto.PostNoteCoverUploadFailBuilder
import apm.proto.PostNoteCoverUploadStart
import apm.proto.PostNoteCoverUploadStartBuilder
import apm.proto.PostNoteCoverUploadSuccess
import apm.proto.PostNoteCoverUploadSuccessBuilder
import apm.proto.PushMessageAck
import apm.proto.PushMessageAckBuilder
import apm.proto.RebootType
import apm.proto.RebootTypeBuilder
import apm.proto.ReportCrashToApm
import apm.proto.ReportCrashToApmBuilder
import apm.proto.RootMonitor
import apm.proto.RootMonitorBuilder
import apm.proto.ShumeiEvent
import apm.proto.ShumeiEventBuilder
import apm.proto.SubtitleCancel
import apm.proto.SubtitleCancelBuilder
import apm.proto.SubtitleFail
import apm.proto.SubtitleFailBuilder
import apm.proto.SubtitleStart
import apm.proto.SubtitleStartBuilder
import apm.proto.SubtitleSuccess
import apm.proto.SubtitleSuccessBuilder
import apm.proto.TinySign
import apm.proto.TinySignBuilder
import apm.proto.ToolAlbumAssetCoverLoadCancel
import apm.proto.ToolAlbumAssetCoverLoadCancelBuilder
import apm.proto.ToolAlbumAssetCoverLoadFail
import apm.proto.ToolAlbumAssetCoverLoadFailBuilder
import apm.proto.ToolAlbumAssetCoverLoadStart
import apm.proto.ToolAlbumAssetCoverLoadStartBuilder
import apm.proto.ToolAlbumAssetCoverLoadSuccess
import apm.proto.ToolAlbumAssetCoverLoadSuccessBuilder
import apm.proto.ToolAlbumAssetSelectedDuration
import apm.proto.ToolAlbumAssetSelectedDurationBuilder
import apm.proto.ToolAlbumAssetsFetchFail
import apm.proto.ToolAlbumAssetsFetchFailBuilder
import apm.proto.ToolAlbumAssetsFetchStart
import apm.proto.ToolAlbumAssetsFetchStartBuilder
import apm.proto.ToolAlbumAssetsFetchSuccess
import apm.proto.ToolAlbumAssetsFetchSuccessBuilder
import apm.proto.ToolAlbumIcloudCancel
import apm.proto.ToolAlbumIcloudCancelBuilder
import apm.proto.ToolAlbumIcloudFail
import apm.proto.ToolAlbumIcloudFailBuilder
import apm.proto.ToolAlbumIcloudStart
import apm.proto.ToolAlbumIcloudStartBuilder
import apm.proto.ToolAlbumIcloudSuccess
import apm.proto.ToolAlbumIcloudSuccessBuilder

/**
 * Collects iOS APM event messages into one ApmClient builder. Each event type has its own cached
 * sub-builder, so repeated calls for one event edit the same builder and overwrite the matching
 * ApmClient field with a fresh build. Events never called stay unset.
 */
class ApmBuilder {
    /**
     * Each of these stays null until its with* method first runs. From then on it holds the same
     * builder for the life of this ApmBuilder.
     */
    private var iosPostNoteCoverUploadFailBuilder: PostNoteCoverUploadFailBuilder? = null
    private var iosPostNoteCoverUploadStartBuilder: PostNoteCoverUploadStartBuilder? = null
    private var iosPostNoteCoverUploadSuccessBuilder: PostNoteCoverUploadSuccessBuilder? = null
    private var iosPushMessageAckBuilder: PushMessageAckBuilder? = null
    private var iosRebootTypeBuilder: RebootTypeBuilder? = null
    private var iosReportCrashToApmBuilder: ReportCrashToApmBuilder? = null
    private var iosRootMonitorBuilder: RootMonitorBuilder? = null
    private var iosShumeiEventBuilder: ShumeiEventBuilder? = null
    private var iosSubtitleCancelBuilder: SubtitleCancelBuilder? = null
    private var iosSubtitleFailBuilder: SubtitleFailBuilder? = null
    private var iosSubtitleStartBuilder: SubtitleStartBuilder? = null
    private var iosSubtitleSuccessBuilder: SubtitleSuccessBuilder? = null
    private var iosTinySignBuilder: TinySignBuilder? = null
    private var iosToolAlbumAssetCoverLoadCancelBuilder: ToolAlbumAssetCoverLoadCancelBuilder? = null
    private var iosToolAlbumAssetCoverLoadFailBuilder: ToolAlbumAssetCoverLoadFailBuilder? = null
    private var iosToolAlbumAssetCoverLoadStartBuilder: ToolAlbumAssetCoverLoadStartBuilder? = null
    private var iosToolAlbumAssetCoverLoadSuccessBuilder: ToolAlbumAssetCoverLoadSuccessBuilder? = null
    private var iosToolAlbumAssetSelectedDurationBuilder: ToolAlbumAssetSelectedDurationBuilder? = null
    private var iosToolAlbumAssetsFetchFailBuilder: ToolAlbumAssetsFetchFailBuilder? = null
    private var iosToolAlbumAssetsFetchStartBuilder: ToolAlbumAssetsFetchStartBuilder? = null
    private var iosToolAlbumAssetsFetchSuccessBuilder: ToolAlbumAssetsFetchSuccessBuilder? = null
    private var iosToolAlbumIcloudCancelBuilder: ToolAlbumIcloudCancelBuilder? = null
    private var iosToolAlbumIcloudFailBuilder: ToolAlbumIcloudFailBuilder? = null
    private var iosToolAlbumIcloudStartBuilder: ToolAlbumIcloudStartBuilder? = null
    private var iosToolAlbumIcloudSuccessBuilder: ToolAlbumIcloudSuccessBuilder? = null
    /**
     * Starts from the default instance, so every event field is unset until its with* method
     * succeeds.
     */
    private val apmClientBuilder: ApmClientBuilder = ApmClient.DEFAULT_INSTANCE.toBuilder()

    /**
     * Applies block to the cached PostNoteCoverUploadFail builder and stores the result in
     * iosPostNoteCoverUploadFail_. Values from earlier calls are kept, so two calls that set
     * different fields yield one message carrying both. Returns this so calls can be chained.
     */
    fun withIosPostNoteCoverUploadFail(block: PostNoteCoverUploadFailBuilder.() -> Unit): ApmBuilder {
        // The cache is filled before block runs. If block throws on the first call, the
        // half-edited builder is kept and the next call continues from it.
        val current = iosPostNoteCoverUploadFailBuilder?.also(block) ?: PostNoteCoverUploadFail.DEFAULT_INSTANCE.toBuilder().apply {
            iosPostNoteCoverUploadFailBuilder = this
            block()
        }
        // buildPartial does not reject missing required fields; the check below does. A failure
        // leaves apmClientBuilder unchanged while the cached builder keeps the edits.
        val message = current.buildPartial()
        if (!message.isInitialized) {
            // Throws the exception from a_2.o. Nothing after this runs, so any message stored by
            // an earlier call stays in place.
            throw a_2.o(message)
        }
        // The field is written directly rather than through a setter, so onChanged below must be
        // called by hand to signal the change.
        apmClientBuilder.iosPostNoteCoverUploadFail_ = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * As withIosPostNoteCoverUploadFail: edits build up across calls, and a failed check leaves
     * iosPostNoteCoverUploadStart_ as it was.
     */
    fun withIosPostNoteCoverUploadStart(block: PostNoteCoverUploadStartBuilder.() -> Unit): ApmBuilder {
        val current = iosPostNoteCoverUploadStartBuilder?.also(block) ?: PostNoteCoverUploadStart.DEFAULT_INSTANCE.toBuilder().apply {
            iosPostNoteCoverUploadStartBuilder = this
            block()
        }
        val message = current.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.iosPostNoteCoverUploadStart_ = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * As withIosPostNoteCoverUploadFail: edits build up across calls, and a failed check leaves
     * iosPostNoteCoverUploadSuccess_ as it was.
     */
    fun withIosPostNoteCoverUploadSuccess(block: PostNoteCoverUploadSuccessBuilder.() -> Unit): ApmBuilder {
        val current = iosPostNoteCoverUploadSuccessBuilder?.also(block) ?: PostNoteCoverUploadSuccess.DEFAULT_INSTANCE.toBuilder().apply {
            iosPostNoteCoverUploadSuccessBuilder = this
            block()
        }
        val message = current.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.iosPostNoteCoverUploadSuccess_ = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * As withIosPostNoteCoverUploadFail: edits build up across calls, and a failed check leaves
     * iosPushMessageAck_ as it was.
     */
    fun withIosPushMessageAck(block: PushMessageAckBuilder.() -> Unit): ApmBuilder {
        val current = iosPushMessageAckBuilder?.also(block) ?: PushMessageAck.DEFAULT_INSTANCE.toBuilder().apply {
            iosPushMessageAckBuilder = this
            block()
        }
        val message = current.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.iosPushMessageAck_ = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * As withIosPostNoteCoverUploadFail: edits build up across calls, and a failed check leaves
     * iosRebootType_ as it was.
     */
    fun withIosRebootType(block: RebootTypeBuilder.() -> Unit): ApmBuilder {
        val current = iosRebootTypeBuilder?.also(block) ?: RebootType.DEFAULT_INSTANCE.toBuilder().apply {
            iosRebootTypeBuilder = this
            block()
        }
        val message = current.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.iosRebootType_ = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * As withIosPostNoteCoverUploadFail: edits build up across calls, and a failed check leaves
     * iosReportCrashToApm_ as it was.
     */
    fun withIosReportCrashToApm(block: ReportCrashToApmBuilder.() -> Unit): ApmBuilder {
        val current = iosReportCrashToApmBuilder?.also(block) ?: ReportCrashToApm.DEFAULT_INSTANCE.toBuilder().apply {
            iosReportCrashToApmBuilder = this
            block()
        }
        val message = current.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.iosReportCrashToApm_ = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * As withIosPostNoteCoverUploadFail: edits build up across calls, and a failed check leaves
     * iosRootMonitor_ as it was.
     */
    fun withIosRootMonitor(block: RootMonitorBuilder.() -> Unit): ApmBuilder {
        val current = iosRootMonitorBuilder?.also(block) ?: RootMonitor.DEFAULT_INSTANCE.toBuilder().apply {
            iosRootMonitorBuilder = this
            block()
        }
        val message = current.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.iosRootMonitor_ = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * As withIosPostNoteCoverUploadFail: edits build up across calls, and a failed check leaves
     * iosShumeiEvent_ as it was.
     */
    fun withIosShumeiEvent(block: ShumeiEventBuilder.() -> Unit): ApmBuilder {
        val current = iosShumeiEventBuilder?.also(block) ?: ShumeiEvent.DEFAULT_INSTANCE.toBuilder().apply {
            iosShumeiEventBuilder = this
            block()
        }
        val message = current.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.iosShumeiEvent_ = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * As withIosPostNoteCoverUploadFail: edits build up across calls, and a failed check leaves
     * iosSubtitleCancel_ as it was.
     */
    fun withIosSubtitleCancel(block: SubtitleCancelBuilder.() -> Unit): ApmBuilder {
        val current = iosSubtitleCancelBuilder?.also(block) ?: SubtitleCancel.DEFAULT_INSTANCE.toBuilder().apply {
            iosSubtitleCancelBuilder = this
            block()
        }
        val message = current.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.iosSubtitleCancel_ = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * As withIosPostNoteCoverUploadFail: edits build up across calls, and a failed check leaves
     * iosSubtitleFail_ as it was.
     */
    fun withIosSubtitleFail(block: SubtitleFailBuilder.() -> Unit): ApmBuilder {
        val current = iosSubtitleFailBuilder?.also(block) ?: SubtitleFail.DEFAULT_INSTANCE.toBuilder().apply {
            iosSubtitleFailBuilder = this
            block()
        }
        val message = current.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.iosSubtitleFail_ = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * As withIosPostNoteCoverUploadFail: edits build up across calls, and a failed check leaves
     * iosSubtitleStart_ as it was.
     */
    fun withIosSubtitleStart(block: SubtitleStartBuilder.() -> Unit): ApmBuilder {
        val current = iosSubtitleStartBuilder?.also(block) ?: SubtitleStart.DEFAULT_INSTANCE.toBuilder().apply {
            iosSubtitleStartBuilder = this
            block()
        }
        val message = current.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.iosSubtitleStart_ = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * As withIosPostNoteCoverUploadFail: edits build up across calls, and a failed check leaves
     * iosSubtitleSuccess_ as it was.
     */
    fun withIosSubtitleSuccess(block: SubtitleSuccessBuilder.() -> Unit): ApmBuilder {
        val current = iosSubtitleSuccessBuilder?.also(block) ?: SubtitleSuccess.DEFAULT_INSTANCE.toBuilder().apply {
            iosSubtitleSuccessBuilder = this
            block()
        }
        val message = current.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.iosSubtitleSuccess_ = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * As withIosPostNoteCoverUploadFail: edits build up across calls, and a failed check leaves
     * iosTinySign_ as it was.
     */
    fun withIosTinySign(block: TinySignBuilder.() -> Unit): ApmBuilder {
        val current = iosTinySignBuilder?.also(block) ?: TinySign.DEFAULT_INSTANCE.toBuilder().apply {
            iosTinySignBuilder = this
            block()
        }
        val message = current.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.iosTinySign_ = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * As withIosPostNoteCoverUploadFail: edits build up across calls, and a failed check leaves
     * iosToolAlbumAssetCoverLoadCancel_ as it was.
     */
    fun withIosToolAlbumAssetCoverLoadCancel(block: ToolAlbumAssetCoverLoadCancelBuilder.() -> Unit): ApmBuilder {
        val current = iosToolAlbumAssetCoverLoadCancelBuilder?.also(block) ?: ToolAlbumAssetCoverLoadCancel.DEFAULT_INSTANCE.toBuilder().apply {
            iosToolAlbumAssetCoverLoadCancelBuilder = this
            block()
        }
        val message = current.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.iosToolAlbumAssetCoverLoadCancel_ = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * As withIosPostNoteCoverUploadFail: edits build up across calls, and a failed check leaves
     * iosToolAlbumAssetCoverLoadFail_ as it was.
     */
    fun withIosToolAlbumAssetCoverLoadFail(block: ToolAlbumAssetCoverLoadFailBuilder.() -> Unit): ApmBuilder {
        val current = iosToolAlbumAssetCoverLoadFailBuilder?.also(block) ?: ToolAlbumAssetCoverLoadFail.DEFAULT_INSTANCE.toBuilder().apply {
            iosToolAlbumAssetCoverLoadFailBuilder = this
            block()
        }
        val message = current.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.iosToolAlbumAssetCoverLoadFail_ = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * As withIosPostNoteCoverUploadFail: edits build up across calls, and a failed check leaves
     * iosToolAlbumAssetCoverLoadStart_ as it was.
     */
    fun withIosToolAlbumAssetCoverLoadStart(block: ToolAlbumAssetCoverLoadStartBuilder.() -> Unit): ApmBuilder {
        val current = iosToolAlbumAssetCoverLoadStartBuilder?.also(block) ?: ToolAlbumAssetCoverLoadStart.DEFAULT_INSTANCE.toBuilder().apply {
            iosToolAlbumAssetCoverLoadStartBuilder = this
            block()
        }
        val message = current.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.iosToolAlbumAssetCoverLoadStart_ = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * As withIosPostNoteCoverUploadFail: edits build up across calls, and a failed check leaves
     * iosToolAlbumAssetCoverLoadSuccess_ as it was.
     */
    fun withIosToolAlbumAssetCoverLoadSuccess(block: ToolAlbumAssetCoverLoadSuccessBuilder.() -> Unit): ApmBuilder {
        val current = iosToolAlbumAssetCoverLoadSuccessBuilder?.also(block) ?: ToolAlbumAssetCoverLoadSuccess.DEFAULT_INSTANCE.toBuilder().apply {
            iosToolAlbumAssetCoverLoadSuccessBuilder = this
            block()
        }
        val message = current.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.iosToolAlbumAssetCoverLoadSuccess_ = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * As withIosPostNoteCoverUploadFail: edits build up across calls, and a failed check leaves
     * iosToolAlbumAssetSelectedDuration_ as it was.
     */
    fun withIosToolAlbumAssetSelectedDuration(block: ToolAlbumAssetSelectedDurationBuilder.() -> Unit): ApmBuilder {
        val current = iosToolAlbumAssetSelectedDurationBuilder?.also(block) ?: ToolAlbumAssetSelectedDuration.DEFAULT_INSTANCE.toBuilder().apply {
            iosToolAlbumAssetSelectedDurationBuilder = this
            block()
        }
        val message = current.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.iosToolAlbumAssetSelectedDuration_ = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * As withIosPostNoteCoverUploadFail: edits build up across calls, and a failed check leaves
     * iosToolAlbumAssetsFetchFail_ as it was.
     */
    fun withIosToolAlbumAssetsFetchFail(block: ToolAlbumAssetsFetchFailBuilder.() -> Unit): ApmBuilder {
        val current = iosToolAlbumAssetsFetchFailBuilder?.also(block) ?: ToolAlbumAssetsFetchFail.DEFAULT_INSTANCE.toBuilder().apply {
            iosToolAlbumAssetsFetchFailBuilder = this
            block()
        }
        val message = current.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.iosToolAlbumAssetsFetchFail_ = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * As withIosPostNoteCoverUploadFail: edits build up across calls, and a failed check leaves
     * iosToolAlbumAssetsFetchStart_ as it was.
     */
    fun withIosToolAlbumAssetsFetchStart(block: ToolAlbumAssetsFetchStartBuilder.() -> Unit): ApmBuilder {
        val current = iosToolAlbumAssetsFetchStartBuilder?.also(block) ?: ToolAlbumAssetsFetchStart.DEFAULT_INSTANCE.toBuilder().apply {
            iosToolAlbumAssetsFetchStartBuilder = this
            block()
        }
        val message = current.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.iosToolAlbumAssetsFetchStart_ = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * As withIosPostNoteCoverUploadFail: edits build up across calls, and a failed check leaves
     * iosToolAlbumAssetsFetchSuccess_ as it was.
     */
    fun withIosToolAlbumAssetsFetchSuccess(block: ToolAlbumAssetsFetchSuccessBuilder.() -> Unit): ApmBuilder {
        val current = iosToolAlbumAssetsFetchSuccessBuilder?.also(block) ?: ToolAlbumAssetsFetchSuccess.DEFAULT_INSTANCE.toBuilder().apply {
            iosToolAlbumAssetsFetchSuccessBuilder = this
            block()
        }
        val message = current.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.iosToolAlbumAssetsFetchSuccess_ = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * As withIosPostNoteCoverUploadFail: edits build up across calls, and a failed check leaves
     * iosToolAlbumIcloudCancel_ as it was.
     */
    fun withIosToolAlbumIcloudCancel(block: ToolAlbumIcloudCancelBuilder.() -> Unit): ApmBuilder {
        val current = iosToolAlbumIcloudCancelBuilder?.also(block) ?: ToolAlbumIcloudCancel.DEFAULT_INSTANCE.toBuilder().apply {
            iosToolAlbumIcloudCancelBuilder = this
            block()
        }
        val message = current.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.iosToolAlbumIcloudCancel_ = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * As withIosPostNoteCoverUploadFail: edits build up across calls, and a failed check leaves
     * iosToolAlbumIcloudFail_ as it was.
     */
    fun withIosToolAlbumIcloudFail(block: ToolAlbumIcloudFailBuilder.() -> Unit): ApmBuilder {
        val current = iosToolAlbumIcloudFailBuilder?.also(block) ?: ToolAlbumIcloudFail.DEFAULT_INSTANCE.toBuilder().apply {
            iosToolAlbumIcloudFailBuilder = this
            block()
        }
        val message = current.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.iosToolAlbumIcloudFail_ = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * As withIosPostNoteCoverUploadFail: edits build up across calls, and a failed check leaves
     * iosToolAlbumIcloudStart_ as it was.
     */
    fun withIosToolAlbumIcloudStart(block: ToolAlbumIcloudStartBuilder.() -> Unit): ApmBuilder {
        val current = iosToolAlbumIcloudStartBuilder?.also(block) ?: ToolAlbumIcloudStart.DEFAULT_INSTANCE.toBuilder().apply {
            iosToolAlbumIcloudStartBuilder = this
            block()
        }
        val message = current.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.iosToolAlbumIcloudStart_ = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * As withIosPostNoteCoverUploadFail: edits build up across calls, and a failed check leaves
     * iosToolAlbumIcloudSuccess_ as it was.
     */
    fun withIosToolAlbumIcloudSuccess(block: ToolAlbumIcloudSuccessBuilder.() -> Unit): ApmBuilder {
        val current = iosToolAlbumIcloudSuccessBuilder?.also(block) ?: ToolAlbumIcloudSuccess.DEFAULT_INSTANCE.toBuilder().apply {
            iosToolAlbumIcloudSuccessBuilder = this
            block()
        }
        val message = current.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.iosToolAlbumIcloudSuccess_ = message
        apmClientBuilder.onChanged()
        return this
    }
}

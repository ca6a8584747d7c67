package com.lorvodex.smarttracking.core

import xytrack.com.google.protobuf.a_2
import apm.ApmClient
import apm.ApmClientBuilder
import apm.proto.FollowfeedUserFirstScreenStatus
import apm.proto.FollowfeedUserFirstScreenStatusBuilder
import apm.proto.FollowfeedUserInnerRefreshStatus
import apm.proto.FollowfeedUserInnerRefreshStatusBuilder
import apm.proto.GraffitiAiStyleHitCache
import apm.proto.GraffitiAiStyleHitCacheBuilder
import apm.proto.ImGroupSquareAnalysis
import apm.proto.ImGroupSquareAnalysisBuilder
import apm.proto.ImGroupchatUserImageError
import apm.proto.ImGroupchatUserImageErrorBuilder
import apm.proto.IosLiveMemoryMonitor
import apm.proto.IosLiveMemoryMonitorBuilder
import apm.proto.IosMessageThreadMonitor
import apm.proto.IosMessageThreadMonitorBuilder
import apm.proto.IosRnFmpFrameworkError
import apm.proto.IosRnFmpFrameworkErrorBuilder
import apm.proto.LiveCoreRtc
import apm.proto.LiveCoreRtcBuilder
import apm.proto.LiveDenoiseInfo
import apm.proto.LiveDenoiseInfoBuilder
import apm.proto.LiveGameDisconnectApm
import apm.proto.LiveGameDisconnectApmBuilder
import apm.proto.LiveSlideData
import apm.proto.LiveSlideDataBuilder
import apm.proto.MediaMessagePlaySuccessRate
import apm.proto.MediaMessagePlaySuccessRateBuilder
import apm.proto.MpProcessStart
import apm.proto.MpProcessStartBuilder
import apm.proto.MpSubPageLoadSpend
import apm.proto.MpSubPageLoadSpendBuilder
import apm.proto.MpUserChainErrorReport
import apm.proto.MpUserChainErrorReportBuilder
import apm.proto.OnetapLoginRegister
import apm.proto.OnetapLoginRegisterBuilder
import apm.proto.ProfileSearchNotes
import apm.proto.ProfileSearchNotesBuilder
import apm.proto.SocialCardMessageReadRate
import apm.proto.SocialCardMessageReadRateBuilder
import apm.proto.SocialCardMessageRegisterRate
import apm.proto.SocialCardMessageRegisterRateBuilder
import apm.proto.SocialCardMessageStructTime
import apm.proto.SocialCardMessageStructTimeBuilder
import apm.proto.SocialContactPageMonitor
import apm.proto.SocialContactPageMonitorBuilder
import apm.proto.VideoTabNetworkStatus
import apm.proto.VideoTabNetworkStatusBuilder

/**
 * Collects APM sub-messages into one ApmClient builder. Each with- call edits one sub-message
 * through its own builder and then writes the result into the client builder, so calls can be
 * chained in any order.
 */
class ApmBuilder {
    /**
     * There is one builder per sub-message, created on first use and kept for the life of this
     * object. A null builder means that sub-message was never touched here, so the client field
     * keeps its default.
     */
    private var snsSnsFollowfeedUserFirstScreenStatusBuilder: FollowfeedUserFirstScreenStatusBuilder? = null

    private var snsSnsFollowfeedUserInnerRefreshStatusBuilder: FollowfeedUserInnerRefreshStatusBuilder? = null

    private var snsSnsGraffitiAiStyleHitCacheBuilder: GraffitiAiStyleHitCacheBuilder? = null

    private var snsSnsImGroupSquareAnalysisBuilder: ImGroupSquareAnalysisBuilder? = null

    private var snsSnsImGroupchatUserImageErrorBuilder: ImGroupchatUserImageErrorBuilder? = null

    private var snsSnsIosLiveMemoryMonitorBuilder: IosLiveMemoryMonitorBuilder? = null

    private var snsSnsIosMessageThreadMonitorBuilder: IosMessageThreadMonitorBuilder? = null

    private var snsSnsIosRnFmpFrameworkErrorBuilder: IosRnFmpFrameworkErrorBuilder? = null

    private var snsSnsLiveCoreRtcBuilder: LiveCoreRtcBuilder? = null

    private var snsSnsLiveDenoiseInfoBuilder: LiveDenoiseInfoBuilder? = null

    private var snsSnsLiveGameDisconnectApmBuilder: LiveGameDisconnectApmBuilder? = null

    private var snsSnsLiveSlideDataBuilder: LiveSlideDataBuilder? = null

    private var snsSnsMediaMessagePlaySuccessRateBuilder: MediaMessagePlaySuccessRateBuilder? = null

    private var snsSnsMpProcessStartBuilder: MpProcessStartBuilder? = null

    private var snsSnsMpSubPageLoadSpendBuilder: MpSubPageLoadSpendBuilder? = null

    private var snsSnsMpUserChainErrorReportBuilder: MpUserChainErrorReportBuilder? = null

    private var snsSnsOnetapLoginRegisterBuilder: OnetapLoginRegisterBuilder? = null

    private var snsSnsProfileSearchNotesBuilder: ProfileSearchNotesBuilder? = null

    private var snsSnsSocialCardMessageReadRateBuilder: SocialCardMessageReadRateBuilder? = null

    private var snsSnsSocialCardMessageRegisterRateBuilder: SocialCardMessageRegisterRateBuilder? = null

    private var snsSnsSocialCardMessageStructTimeBuilder: SocialCardMessageStructTimeBuilder? = null

    private var snsSnsSocialContactPageMonitorBuilder: SocialContactPageMonitorBuilder? = null

    private var snsSnsVideoTabNetworkStatusBuilder: VideoTabNetworkStatusBuilder? = null

    /**
     * Starts from the default ApmClient, so every sub-message field holds its default value until
     * the matching with- call runs.
     */
    private var apmClientBuilder: ApmClientBuilder = ApmClient.DEFAULT_INSTANCE.toBuilder()

    /**
     * Edits the first-screen status and copies it into the client builder. The later with- calls
     * repeat these steps for their own sub-message.
     */
    fun withSnsSnsFollowfeedUserFirstScreenStatus(block: FollowfeedUserFirstScreenStatusBuilder.() -> Unit): ApmBuilder {
        // The builder is reused, so a second call starts from the values set by earlier calls, not
        // from defaults. For example, if one call sets two fields and a later call sets one more,
        // all three are set.
        if (snsSnsFollowfeedUserFirstScreenStatusBuilder == null) {
            snsSnsFollowfeedUserFirstScreenStatusBuilder = FollowfeedUserFirstScreenStatus.DEFAULT_INSTANCE.toBuilder()
        }

        // The block runs before the check below, so its edits stay in the sub-builder even if that
        // check throws.
        block.invoke(snsSnsFollowfeedUserFirstScreenStatusBuilder!!)

        // Inside apply, unqualified names bind to apmClientBuilder first, so the assignment and
        // onChanged act on the client builder.
        apmClientBuilder.apply {
            // buildPartial does not enforce required fields; the check just below does that.
            val message = snsSnsFollowfeedUserFirstScreenStatusBuilder!!.buildPartial()
            // If a required field is unset, this throws and the client keeps the message it held
            // before. The sub-builder keeps the block's edits, so a later call can fill in the
            // missing field and succeed.
            if (!message.isInitialized()) {
                throw a_2.o(message)
            }
            // This replaces the whole sub-message in the client. Values from earlier calls survive
            // only because they stay in the reused sub-builder.
            snsSnsFollowfeedUserFirstScreenStatus = message
            // A direct field write does not mark the builder as modified by itself; onChanged does
            // that, as a generated setter would.
            onChanged()
        }

        // Returns this rather than the client builder, so further with- calls chain on the same
        // instance.
        return this
    }

    /**
     * Same steps as the first-screen call. A failed check leaves the client's inner-refresh status
     * unchanged.
     */
    fun withSnsSnsFollowfeedUserInnerRefreshStatus(block: FollowfeedUserInnerRefreshStatusBuilder.() -> Unit): ApmBuilder {
        if (snsSnsFollowfeedUserInnerRefreshStatusBuilder == null) {
            snsSnsFollowfeedUserInnerRefreshStatusBuilder = FollowfeedUserInnerRefreshStatus.DEFAULT_INSTANCE.toBuilder()
        }

        block.invoke(snsSnsFollowfeedUserInnerRefreshStatusBuilder!!)

        apmClientBuilder.apply {
            val message = snsSnsFollowfeedUserInnerRefreshStatusBuilder!!.buildPartial()
            if (!message.isInitialized()) {
                throw a_2.o(message)
            }
            snsSnsFollowfeedUserInnerRefreshStatus = message
            onChanged()
        }

        return this
    }

    /**
     * Same steps. Edits made by earlier calls carry over into each new block.
     */
    fun withSnsSnsGraffitiAiStyleHitCache(block: GraffitiAiStyleHitCacheBuilder.() -> Unit): ApmBuilder {
        if (snsSnsGraffitiAiStyleHitCacheBuilder == null) {
            snsSnsGraffitiAiStyleHitCacheBuilder = GraffitiAiStyleHitCache.DEFAULT_INSTANCE.toBuilder()
        }

        block.invoke(snsSnsGraffitiAiStyleHitCacheBuilder!!)

        apmClientBuilder.apply {
            val message = snsSnsGraffitiAiStyleHitCacheBuilder!!.buildPartial()
            if (!message.isInitialized()) {
                throw a_2.o(message)
            }
            snsSnsGraffitiAiStyleHitCache = message
            onChanged()
        }

        return this
    }

    /**
     * Same steps. Repeated calls build on one shared ImGroupSquareAnalysis builder.
     */
    fun withSnsSnsImGroupSquareAnalysis(block: ImGroupSquareAnalysisBuilder.() -> Unit): ApmBuilder {
        if (snsSnsImGroupSquareAnalysisBuilder == null) {
            snsSnsImGroupSquareAnalysisBuilder = ImGroupSquareAnalysis.DEFAULT_INSTANCE.toBuilder()
        }

        block.invoke(snsSnsImGroupSquareAnalysisBuilder!!)

        apmClientBuilder.apply {
            val message = snsSnsImGroupSquareAnalysisBuilder!!.buildPartial()
            if (!message.isInitialized()) {
                throw a_2.o(message)
            }
            snsSnsImGroupSquareAnalysis = message
            onChanged()
        }

        return this
    }

    /**
     * Same steps. A failed check still keeps the block's edits in the sub-builder.
     */
    fun withSnsSnsImGroupchatUserImageError(block: ImGroupchatUserImageErrorBuilder.() -> Unit): ApmBuilder {
        if (snsSnsImGroupchatUserImageErrorBuilder == null) {
            snsSnsImGroupchatUserImageErrorBuilder = ImGroupchatUserImageError.DEFAULT_INSTANCE.toBuilder()
        }

        block.invoke(snsSnsImGroupchatUserImageErrorBuilder!!)

        apmClientBuilder.apply {
            val message = snsSnsImGroupchatUserImageErrorBuilder!!.buildPartial()
            if (!message.isInitialized()) {
                throw a_2.o(message)
            }
            snsSnsImGroupchatUserImageError = message
            onChanged()
        }

        return this
    }

    /**
     * Same steps. The builder is created from the default instance only on the first call.
     */
    fun withSnsSnsIosLiveMemoryMonitor(block: IosLiveMemoryMonitorBuilder.() -> Unit): ApmBuilder {
        if (snsSnsIosLiveMemoryMonitorBuilder == null) {
            snsSnsIosLiveMemoryMonitorBuilder = IosLiveMemoryMonitor.DEFAULT_INSTANCE.toBuilder()
        }

        block.invoke(snsSnsIosLiveMemoryMonitorBuilder!!)

        apmClientBuilder.apply {
            val message = snsSnsIosLiveMemoryMonitorBuilder!!.buildPartial()
            if (!message.isInitialized()) {
                throw a_2.o(message)
            }
            snsSnsIosLiveMemoryMonitor = message
            onChanged()
        }

        return this
    }

    /**
     * Same steps. The client field changes only when the required-field check passes.
     */
    fun withSnsSnsIosMessageThreadMonitor(block: IosMessageThreadMonitorBuilder.() -> Unit): ApmBuilder {
        if (snsSnsIosMessageThreadMonitorBuilder == null) {
            snsSnsIosMessageThreadMonitorBuilder = IosMessageThreadMonitor.DEFAULT_INSTANCE.toBuilder()
        }

        block.invoke(snsSnsIosMessageThreadMonitorBuilder!!)

        apmClientBuilder.apply {
            val message = snsSnsIosMessageThreadMonitorBuilder!!.buildPartial()
            if (!message.isInitialized()) {
                throw a_2.o(message)
            }
            snsSnsIosMessageThreadMonitor = message
            onChanged()
        }

        return this
    }

    /**
     * Same steps. Repeated calls accumulate into one builder.
     */
    fun withSnsSnsIosRnFmpFrameworkError(block: IosRnFmpFrameworkErrorBuilder.() -> Unit): ApmBuilder {
        if (snsSnsIosRnFmpFrameworkErrorBuilder == null) {
            snsSnsIosRnFmpFrameworkErrorBuilder = IosRnFmpFrameworkError.DEFAULT_INSTANCE.toBuilder()
        }

        block.invoke(snsSnsIosRnFmpFrameworkErrorBuilder!!)

        apmClientBuilder.apply {
            val message = snsSnsIosRnFmpFrameworkErrorBuilder!!.buildPartial()
            if (!message.isInitialized()) {
                throw a_2.o(message)
            }
            snsSnsIosRnFmpFrameworkError = message
            onChanged()
        }

        return this
    }

    /**
     * Same steps. A failed check leaves the client's LiveCoreRtc value unchanged.
     */
    fun withSnsSnsLiveCoreRtc(block: LiveCoreRtcBuilder.() -> Unit): ApmBuilder {
        if (snsSnsLiveCoreRtcBuilder == null) {
            snsSnsLiveCoreRtcBuilder = LiveCoreRtc.DEFAULT_INSTANCE.toBuilder()
        }

        block.invoke(snsSnsLiveCoreRtcBuilder!!)

        apmClientBuilder.apply {
            val message = snsSnsLiveCoreRtcBuilder!!.buildPartial()
            if (!message.isInitialized()) {
                throw a_2.o(message)
            }
            snsSnsLiveCoreRtc = message
            onChanged()
        }

        return this
    }

    /**
     * Same steps. Earlier edits carry over into each new block.
     */
    fun withSnsSnsLiveDenoiseInfo(block: LiveDenoiseInfoBuilder.() -> Unit): ApmBuilder {
        if (snsSnsLiveDenoiseInfoBuilder == null) {
            snsSnsLiveDenoiseInfoBuilder = LiveDenoiseInfo.DEFAULT_INSTANCE.toBuilder()
        }

        block.invoke(snsSnsLiveDenoiseInfoBuilder!!)

        apmClientBuilder.apply {
            val message = snsSnsLiveDenoiseInfoBuilder!!.buildPartial()
            if (!message.isInitialized()) {
                throw a_2.o(message)
            }
            snsSnsLiveDenoiseInfo = message
            onChanged()
        }

        return this
    }

    /**
     * Same steps. The required-field check runs after the block, not before it.
     */
    fun withSnsSnsLiveGameDisconnectApm(block: LiveGameDisconnectApmBuilder.() -> Unit): ApmBuilder {
        if (snsSnsLiveGameDisconnectApmBuilder == null) {
            snsSnsLiveGameDisconnectApmBuilder = LiveGameDisconnectApm.DEFAULT_INSTANCE.toBuilder()
        }

        block.invoke(snsSnsLiveGameDisconnectApmBuilder!!)

        apmClientBuilder.apply {
            val message = snsSnsLiveGameDisconnectApmBuilder!!.buildPartial()
            if (!message.isInitialized()) {
                throw a_2.o(message)
            }
            snsSnsLiveGameDisconnectApm = message
            onChanged()
        }

        return this
    }

    /**
     * Same steps. Repeated calls build on one shared LiveSlideData builder.
     */
    fun withSnsSnsLiveSlideData(block: LiveSlideDataBuilder.() -> Unit): ApmBuilder {
        if (snsSnsLiveSlideDataBuilder == null) {
            snsSnsLiveSlideDataBuilder = LiveSlideData.DEFAULT_INSTANCE.toBuilder()
        }

        block.invoke(snsSnsLiveSlideDataBuilder!!)

        apmClientBuilder.apply {
            val message = snsSnsLiveSlideDataBuilder!!.buildPartial()
            if (!message.isInitialized()) {
                throw a_2.o(message)
            }
            snsSnsLiveSlideData = message
            onChanged()
        }

        return this
    }

    /**
     * Same steps. A failed check still keeps the block's edits in the sub-builder.
     */
    fun withSnsSnsMediaMessagePlaySuccessRate(block: MediaMessagePlaySuccessRateBuilder.() -> Unit): ApmBuilder {
        if (snsSnsMediaMessagePlaySuccessRateBuilder == null) {
            snsSnsMediaMessagePlaySuccessRateBuilder = MediaMessagePlaySuccessRate.DEFAULT_INSTANCE.toBuilder()
        }

        block.invoke(snsSnsMediaMessagePlaySuccessRateBuilder!!)

        apmClientBuilder.apply {
            val message = snsSnsMediaMessagePlaySuccessRateBuilder!!.buildPartial()
            if (!message.isInitialized()) {
                throw a_2.o(message)
            }
            snsSnsMediaMessagePlaySuccessRate = message
            onChanged()
        }

        return this
    }

    /**
     * Same steps. The builder is created from the default instance only on the first call.
     */
    fun withSnsSnsMpProcessStart(block: MpProcessStartBuilder.() -> Unit): ApmBuilder {
        if (snsSnsMpProcessStartBuilder == null) {
            snsSnsMpProcessStartBuilder = MpProcessStart.DEFAULT_INSTANCE.toBuilder()
        }

        block.invoke(snsSnsMpProcessStartBuilder!!)

        apmClientBuilder.apply {
            val message = snsSnsMpProcessStartBuilder!!.buildPartial()
            if (!message.isInitialized()) {
                throw a_2.o(message)
            }
            snsSnsMpProcessStart = message
            onChanged()
        }

        return this
    }

    /**
     * Same steps. The client field changes only when the required-field check passes.
     */
    fun withSnsSnsMpSubPageLoadSpend(block: MpSubPageLoadSpendBuilder.() -> Unit): ApmBuilder {
        if (snsSnsMpSubPageLoadSpendBuilder == null) {
            snsSnsMpSubPageLoadSpendBuilder = MpSubPageLoadSpend.DEFAULT_INSTANCE.toBuilder()
        }

        block.invoke(snsSnsMpSubPageLoadSpendBuilder!!)

        apmClientBuilder.apply {
            val message = snsSnsMpSubPageLoadSpendBuilder!!.buildPartial()
            if (!message.isInitialized()) {
                throw a_2.o(message)
            }
            snsSnsMpSubPageLoadSpend = message
            onChanged()
        }

        return this
    }

    /**
     * Same steps. Repeated calls accumulate into one builder.
     */
    fun withSnsSnsMpUserChainErrorReport(block: MpUserChainErrorReportBuilder.() -> Unit): ApmBuilder {
        if (snsSnsMpUserChainErrorReportBuilder == null) {
            snsSnsMpUserChainErrorReportBuilder = MpUserChainErrorReport.DEFAULT_INSTANCE.toBuilder()
        }

        block.invoke(snsSnsMpUserChainErrorReportBuilder!!)

        apmClientBuilder.apply {
            val message = snsSnsMpUserChainErrorReportBuilder!!.buildPartial()
            if (!message.isInitialized()) {
                throw a_2.o(message)
            }
            snsSnsMpUserChainErrorReport = message
            onChanged()
        }

        return this
    }

    /**
     * Same steps. A failed check leaves the client's login-register value unchanged.
     */
    fun withSnsSnsOnetapLoginRegister(block: OnetapLoginRegisterBuilder.() -> Unit): ApmBuilder {
        if (snsSnsOnetapLoginRegisterBuilder == null) {
            snsSnsOnetapLoginRegisterBuilder = OnetapLoginRegister.DEFAULT_INSTANCE.toBuilder()
        }

        block.invoke(snsSnsOnetapLoginRegisterBuilder!!)

        apmClientBuilder.apply {
            val message = snsSnsOnetapLoginRegisterBuilder!!.buildPartial()
            if (!message.isInitialized()) {
                throw a_2.o(message)
            }
            snsSnsOnetapLoginRegister = message
            onChanged()
        }

        return this
    }

    /**
     * Same steps. Earlier edits carry over into each new block.
     */
    fun withSnsSnsProfileSearchNotes(block: ProfileSearchNotesBuilder.() -> Unit): ApmBuilder {
        if (snsSnsProfileSearchNotesBuilder == null) {
            snsSnsProfileSearchNotesBuilder = ProfileSearchNotes.DEFAULT_INSTANCE.toBuilder()
        }

        block.invoke(snsSnsProfileSearchNotesBuilder!!)

        apmClientBuilder.apply {
            val message = snsSnsProfileSearchNotesBuilder!!.buildPartial()
            if (!message.isInitialized()) {
                throw a_2.o(message)
            }
            snsSnsProfileSearchNotes = message
            onChanged()
        }

        return this
    }

    /**
     * Same steps. The required-field check runs after the block, not before it.
     */
    fun withSnsSnsSocialCardMessageReadRate(block: SocialCardMessageReadRateBuilder.() -> Unit): ApmBuilder {
        if (snsSnsSocialCardMessageReadRateBuilder == null) {
            snsSnsSocialCardMessageReadRateBuilder = SocialCardMessageReadRate.DEFAULT_INSTANCE.toBuilder()
        }

        block.invoke(snsSnsSocialCardMessageReadRateBuilder!!)

        apmClientBuilder.apply {
            val message = snsSnsSocialCardMessageReadRateBuilder!!.buildPartial()
            if (!message.isInitialized()) {
                throw a_2.o(message)
            }
            snsSnsSocialCardMessageReadRate = message
            onChanged()
        }

        return this
    }

    /**
     * Same steps. Repeated calls build on one shared register-rate builder.
     */
    fun withSnsSnsSocialCardMessageRegisterRate(block: SocialCardMessageRegisterRateBuilder.() -> Unit): ApmBuilder {
        if (snsSnsSocialCardMessageRegisterRateBuilder == null) {
            snsSnsSocialCardMessageRegisterRateBuilder = SocialCardMessageRegisterRate.DEFAULT_INSTANCE.toBuilder()
        }

        block.invoke(snsSnsSocialCardMessageRegisterRateBuilder!!)

        apmClientBuilder.apply {
            val message = snsSnsSocialCardMessageRegisterRateBuilder!!.buildPartial()
            if (!message.isInitialized()) {
                throw a_2.o(message)
            }
            snsSnsSocialCardMessageRegisterRate = message
            onChanged()
        }

        return this
    }

    /**
     * Same steps. A failed check still keeps the block's edits in the sub-builder.
     */
    fun withSnsSnsSocialCardMessageStructTime(block: SocialCardMessageStructTimeBuilder.() -> Unit): ApmBuilder {
        if (snsSnsSocialCardMessageStructTimeBuilder == null) {
            snsSnsSocialCardMessageStructTimeBuilder = SocialCardMessageStructTime.DEFAULT_INSTANCE.toBuilder()
        }

        block.invoke(snsSnsSocialCardMessageStructTimeBuilder!!)

        apmClientBuilder.apply {
            val message = snsSnsSocialCardMessageStructTimeBuilder!!.buildPartial()
            if (!message.isInitialized()) {
                throw a_2.o(message)
            }
            snsSnsSocialCardMessageStructTime = message
            onChanged()
        }

        return this
    }

    /**
     * Same steps. The builder is created from the default instance only on the first call.
     */
    fun withSnsSnsSocialContactPageMonitor(block: SocialContactPageMonitorBuilder.() -> Unit): ApmBuilder {
        if (snsSnsSocialContactPageMonitorBuilder == null) {
            snsSnsSocialContactPageMonitorBuilder = SocialContactPageMonitor.DEFAULT_INSTANCE.toBuilder()
        }

        block.invoke(snsSnsSocialContactPageMonitorBuilder!!)

        apmClientBuilder.apply {
            val message = snsSnsSocialContactPageMonitorBuilder!!.buildPartial()
            if (!message.isInitialized()) {
                throw a_2.o(message)
            }
            snsSnsSocialContactPageMonitor = message
            onChanged()
        }

        return this
    }

    /**
     * Same steps. The client field changes only when the required-field check passes.
     */
    fun withSnsSnsVideoTabNetworkStatus(block: VideoTabNetworkStatusBuilder.() -> Unit): ApmBuilder {
        if (snsSnsVideoTabNetworkStatusBuilder == null) {
            snsSnsVideoTabNetworkStatusBuilder = VideoTabNetworkStatus.DEFAULT_INSTANCE.toBuilder()
        }

        block.invoke(snsSnsVideoTabNetworkStatusBuilder!!)

        apmClientBuilder.apply {
            val message = snsSnsVideoTabNetworkStatusBuilder!!.buildPartial()
            if (!message.isInitialized()) {
                throw a_2.o(message)
            }
            snsSnsVideoTabNetworkStatus = message
            onChanged()
        }

        return this
    }

}

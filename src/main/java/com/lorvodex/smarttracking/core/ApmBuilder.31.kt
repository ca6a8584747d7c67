package com.lorvodex.smarttracking.core

import xytrack.com.google.protobuf.a_2
import apm.proto.AlphaPlayerJoinApiSuccV1
import apm.proto.AlphaPlayerJoinApiSuccV1Builder
import apm.proto.AlphaPlayerJoinResult
import apm.proto.AlphaPlayerJoinResultBuilder
import apm.proto.AlphaPlayerLag
import apm.proto.AlphaPlayerLagBuilder
import apm.proto.AlphaPlayerRcvFirstFrame
import apm.proto.AlphaPlayerRcvFirstFrameBuilder
import apm.proto.AnalysisEmitterNetworkError
import apm.proto.AnalysisEmitterNetworkErrorBuilder
import apm.proto.AndrAgoraLocalAudio
import apm.proto.AndrAgoraLocalAudioBuilder
import apm.proto.AndrAgoraLocalVideo
import apm.proto.AndrAgoraLocalVideoBuilder
import apm.proto.AndrAgoraNet
import apm.proto.AndrAgoraNetBuilder
import apm.proto.AndrAgoraStat
import apm.proto.AndrAgoraStatBuilder
import apm.proto.AndrCaptchaInfo
import apm.proto.AndrCaptchaInfoBuilder
import apm.proto.AndrCopyWebviewDir
import apm.proto.AndrCopyWebviewDirBuilder
import apm.proto.AndrFingerprintMetrics
import apm.proto.AndrFingerprintMetricsBuilder
import apm.proto.AndrIpCacheInfo
import apm.proto.AndrIpCacheInfoBuilder
import apm.proto.AndrTrtcNet
import apm.proto.AndrTrtcNetBuilder
import apm.proto.AndrTrtcStat
import apm.proto.AndrTrtcStatBuilder
import apm.proto.AndrWebviewAction
import apm.proto.AndrWebviewActionBuilder
import apm.proto.AndrWebviewPreload
import apm.proto.AndrWebviewPreloadBuilder
import apm.proto.AndroidAlphaLiveHotSwapTrack
import apm.proto.AndroidAlphaLiveHotSwapTrackBuilder
import apm.proto.AndroidAlphaRtmpHotSwapTrack
import apm.proto.AndroidAlphaRtmpHotSwapTrackBuilder
import apm.proto.AndroidCapaDeeplinkHost
import apm.proto.AndroidCapaDeeplinkHostBuilder
import apm.proto.AndroidDeviceidCheck
import apm.proto.CombinedRecordBuilder
import apm.proto.AndroidExploreRequest
import apm.proto.AndroidExploreRequestBuilder
import apm.proto.AndroidImageSearchApmNetworkStatus
import apm.proto.AndroidImageSearchApmNetworkStatusBuilder
import apm.proto.AndroidMatrixExploreFeedCount
import apm.proto.AndroidMatrixExploreFeedCountBuilder
import apm.proto.AndroidMatrixExploreImageLoadCostTime
import apm.proto.AndroidMatrixExploreImageLoadCostTimeBuilder
import apm.proto.AndroidMatrixHomeMainRequest
import apm.proto.AndroidMatrixHomeMainRequestBuilder
import apm.proto.ApmClient
import apm.proto.ApmClientBuilder

/**
 * Collects APM sub-messages into one ApmClient builder. Each with* method owns its own cached
 * sub-builder, and each call returns this so calls can be chained.
 */
class ApmBuilder {

    /**
     * Starts from the default ApmClient. Every with* call overwrites exactly one message field on
     * it with a new snapshot.
     */
    private var apmClientBuilder: ApmClientBuilder

    init {
        apmClientBuilder = ApmClient.DEFAULT_INSTANCE.toBuilder()
    }

    /**
     * Stays null until the first withAlphaPlayerJoinApiSuccV1 call. After that it keeps every
     * field that earlier lambdas set.
     */
    private var alphaPlayerJoinApiSuccV1Builder: AlphaPlayerJoinApiSuccV1Builder? = null

    /**
     * Runs the lambda on the cached sub-builder and stores the result in alphaPlayerJoinApiSuccV1.
     * Calling twice merges rather than resets: a field set only by the first lambda is still
     * present after the second.
     */
    fun withAlphaPlayerJoinApiSuccV1(alphaPlayerJoinApiSuccV1: (AlphaPlayerJoinApiSuccV1Builder.() -> Unit)): ApmBuilder {
        // The elvis both creates and caches the builder, so later calls edit this same instance
        // instead of starting from defaults.
        val builder = alphaPlayerJoinApiSuccV1Builder
            ?: AlphaPlayerJoinApiSuccV1.DEFAULT_INSTANCE.toBuilder()
                .also { alphaPlayerJoinApiSuccV1Builder = it }
        builder.apply(alphaPlayerJoinApiSuccV1)

        // Non-null at this point because the lines above either read it or just stored it.
        // buildPartial does not reject unset required fields, which is why the check below is
        // needed.
        val target = alphaPlayerJoinApiSuccV1Builder!!.buildPartial()
        // When required fields are unset, this throws before the client field is written, so
        // apmClientBuilder keeps its previous value. The lambda's edits still remain in the cached
        // sub-builder and carry into the next call.
        if (!target.isInitialized) {
            throw a_2.o(target)
        }
        // Replaces any earlier snapshot with the message built at this call.
        apmClientBuilder.alphaPlayerJoinApiSuccV1 = target
        // Comes after the write, so the builder is marked modified and any parent builder is
        // notified once the new value is in place.
        apmClientBuilder.onChanged()
        return this
    }

    private var alphaPlayerJoinResultBuilder: AlphaPlayerJoinResultBuilder? = null

    /**
     * Works like withAlphaPlayerJoinApiSuccV1 but fills alphaPlayerJoinResult. Repeated calls
     * merge into one cached builder.
     */
    fun withAlphaPlayerJoinResult(alphaPlayerJoinResult: (AlphaPlayerJoinResultBuilder.() -> Unit)): ApmBuilder {
        val builder = alphaPlayerJoinResultBuilder
            ?: AlphaPlayerJoinResult.DEFAULT_INSTANCE.toBuilder()
                .also { alphaPlayerJoinResultBuilder = it }
        builder.apply(alphaPlayerJoinResult)

        val target = alphaPlayerJoinResultBuilder!!.buildPartial()
        if (!target.isInitialized) {
            throw a_2.o(target)
        }
        apmClientBuilder.alphaPlayerJoinResult = target
        apmClientBuilder.onChanged()
        return this
    }

    private var alphaPlayerLagBuilder: AlphaPlayerLagBuilder? = null

    /**
     * Fills alphaPlayerLag. Edits accumulate across calls, and an unset required field throws
     * before the field is replaced.
     */
    fun withAlphaPlayerLag(alphaPlayerLag: (AlphaPlayerLagBuilder.() -> Unit)): ApmBuilder {
        val builder = alphaPlayerLagBuilder
            ?: AlphaPlayerLag.DEFAULT_INSTANCE.toBuilder()
                .also { alphaPlayerLagBuilder = it }
        builder.apply(alphaPlayerLag)

        val target = alphaPlayerLagBuilder!!.buildPartial()
        if (!target.isInitialized) {
            throw a_2.o(target)
        }
        apmClientBuilder.alphaPlayerLag = target
        apmClientBuilder.onChanged()
        return this
    }

    private var alphaPlayerRcvFirstFrameBuilder: AlphaPlayerRcvFirstFrameBuilder? = null

    /**
     * Fills alphaPlayerRcvFirstFrame from its own cached builder. The client field changes only
     * after the initialization check passes.
     */
    fun withAlphaPlayerRcvFirstFrame(alphaPlayerRcvFirstFrame: (AlphaPlayerRcvFirstFrameBuilder.() -> Unit)): ApmBuilder {
        val builder = alphaPlayerRcvFirstFrameBuilder
            ?: AlphaPlayerRcvFirstFrame.DEFAULT_INSTANCE.toBuilder()
                .also { alphaPlayerRcvFirstFrameBuilder = it }
        builder.apply(alphaPlayerRcvFirstFrame)

        val target = alphaPlayerRcvFirstFrameBuilder!!.buildPartial()
        if (!target.isInitialized) {
            throw a_2.o(target)
        }
        apmClientBuilder.alphaPlayerRcvFirstFrame = target
        apmClientBuilder.onChanged()
        return this
    }

    private var analysisEmitterNetworkErrorBuilder: AnalysisEmitterNetworkErrorBuilder? = null

    /**
     * Fills analysisEmitterNetworkError. A later call builds on the values set by earlier calls.
     */
    fun withAnalysisEmitterNetworkError(analysisEmitterNetworkError: (AnalysisEmitterNetworkErrorBuilder.() -> Unit)): ApmBuilder {
        val builder = analysisEmitterNetworkErrorBuilder
            ?: AnalysisEmitterNetworkError.DEFAULT_INSTANCE.toBuilder()
                .also { analysisEmitterNetworkErrorBuilder = it }
        builder.apply(analysisEmitterNetworkError)

        val target = analysisEmitterNetworkErrorBuilder!!.buildPartial()
        if (!target.isInitialized) {
            throw a_2.o(target)
        }
        apmClientBuilder.analysisEmitterNetworkError = target
        apmClientBuilder.onChanged()
        return this
    }

    private var andrAgoraLocalAudioBuilder: AndrAgoraLocalAudioBuilder? = null

    /**
     * Fills andrAgoraLocalAudio. The sub-builder is created on first use and reused afterwards.
     */
    fun withAndrAgoraLocalAudio(andrAgoraLocalAudio: (AndrAgoraLocalAudioBuilder.() -> Unit)): ApmBuilder {
        val builder = andrAgoraLocalAudioBuilder
            ?: AndrAgoraLocalAudio.DEFAULT_INSTANCE.toBuilder()
                .also { andrAgoraLocalAudioBuilder = it }
        builder.apply(andrAgoraLocalAudio)

        val target = andrAgoraLocalAudioBuilder!!.buildPartial()
        if (!target.isInitialized) {
            throw a_2.o(target)
        }
        apmClientBuilder.andrAgoraLocalAudio = target
        apmClientBuilder.onChanged()
        return this
    }

    private var andrAgoraLocalVideoBuilder: AndrAgoraLocalVideoBuilder? = null

    /**
     * Fills andrAgoraLocalVideo. It has its own cached builder, so it is independent of the audio
     * one above.
     */
    fun withAndrAgoraLocalVideo(andrAgoraLocalVideo: (AndrAgoraLocalVideoBuilder.() -> Unit)): ApmBuilder {
        val builder = andrAgoraLocalVideoBuilder
            ?: AndrAgoraLocalVideo.DEFAULT_INSTANCE.toBuilder()
                .also { andrAgoraLocalVideoBuilder = it }
        builder.apply(andrAgoraLocalVideo)

        val target = andrAgoraLocalVideoBuilder!!.buildPartial()
        if (!target.isInitialized) {
            throw a_2.o(target)
        }
        apmClientBuilder.andrAgoraLocalVideo = target
        apmClientBuilder.onChanged()
        return this
    }

    private var andrAgoraNetBuilder: AndrAgoraNetBuilder? = null

    /**
     * Fills andrAgoraNet. Repeated calls merge, and a failed check leaves the client field
     * unchanged.
     */
    fun withAndrAgoraNet(andrAgoraNet: (AndrAgoraNetBuilder.() -> Unit)): ApmBuilder {
        val builder = andrAgoraNetBuilder
            ?: AndrAgoraNet.DEFAULT_INSTANCE.toBuilder()
                .also { andrAgoraNetBuilder = it }
        builder.apply(andrAgoraNet)

        val target = andrAgoraNetBuilder!!.buildPartial()
        if (!target.isInitialized) {
            throw a_2.o(target)
        }
        apmClientBuilder.andrAgoraNet = target
        apmClientBuilder.onChanged()
        return this
    }

    private var andrAgoraStatBuilder: AndrAgoraStatBuilder? = null

    /**
     * Fills andrAgoraStat with a snapshot taken after the lambda runs.
     */
    fun withAndrAgoraStat(andrAgoraStat: (AndrAgoraStatBuilder.() -> Unit)): ApmBuilder {
        val builder = andrAgoraStatBuilder
            ?: AndrAgoraStat.DEFAULT_INSTANCE.toBuilder()
                .also { andrAgoraStatBuilder = it }
        builder.apply(andrAgoraStat)

        val target = andrAgoraStatBuilder!!.buildPartial()
        if (!target.isInitialized) {
            throw a_2.o(target)
        }
        apmClientBuilder.andrAgoraStat = target
        apmClientBuilder.onChanged()
        return this
    }

    private var andrCaptchaInfoBuilder: AndrCaptchaInfoBuilder? = null

    /**
     * Fills andrCaptchaInfo. Values set in earlier calls persist unless the lambda overwrites
     * them.
     */
    fun withAndrCaptchaInfo(andrCaptchaInfo: (AndrCaptchaInfoBuilder.() -> Unit)): ApmBuilder {
        val builder = andrCaptchaInfoBuilder
            ?: AndrCaptchaInfo.DEFAULT_INSTANCE.toBuilder()
                .also { andrCaptchaInfoBuilder = it }
        builder.apply(andrCaptchaInfo)

        val target = andrCaptchaInfoBuilder!!.buildPartial()
        if (!target.isInitialized) {
            throw a_2.o(target)
        }
        apmClientBuilder.andrCaptchaInfo = target
        apmClientBuilder.onChanged()
        return this
    }

    private var andrCopyWebviewDirBuilder: AndrCopyWebviewDirBuilder? = null

    /**
     * Fills andrCopyWebviewDir from a sub-builder that is created lazily and then reused.
     */
    fun withAndrCopyWebviewDir(andrCopyWebviewDir: (AndrCopyWebviewDirBuilder.() -> Unit)): ApmBuilder {
        val builder = andrCopyWebviewDirBuilder
            ?: AndrCopyWebviewDir.DEFAULT_INSTANCE.toBuilder()
                .also { andrCopyWebviewDirBuilder = it }
        builder.apply(andrCopyWebviewDir)

        val target = andrCopyWebviewDirBuilder!!.buildPartial()
        if (!target.isInitialized) {
            throw a_2.o(target)
        }
        apmClientBuilder.andrCopyWebviewDir = target
        apmClientBuilder.onChanged()
        return this
    }

    private var andrFingerprintMetricsBuilder: AndrFingerprintMetricsBuilder? = null

    /**
     * Fills andrFingerprintMetrics. The initialization check runs before the client field is
     * touched.
     */
    fun withAndrFingerprintMetrics(andrFingerprintMetrics: (AndrFingerprintMetricsBuilder.() -> Unit)): ApmBuilder {
        val builder = andrFingerprintMetricsBuilder
            ?: AndrFingerprintMetrics.DEFAULT_INSTANCE.toBuilder()
                .also { andrFingerprintMetricsBuilder = it }
        builder.apply(andrFingerprintMetrics)

        val target = andrFingerprintMetricsBuilder!!.buildPartial()
        if (!target.isInitialized) {
            throw a_2.o(target)
        }
        apmClientBuilder.andrFingerprintMetrics = target
        apmClientBuilder.onChanged()
        return this
    }

    private var andrIpCacheInfoBuilder: AndrIpCacheInfoBuilder? = null

    /**
     * Fills andrIpCacheInfo. A second call edits the same builder as the first.
     */
    fun withAndrIpCacheInfo(andrIpCacheInfo: (AndrIpCacheInfoBuilder.() -> Unit)): ApmBuilder {
        val builder = andrIpCacheInfoBuilder
            ?: AndrIpCacheInfo.DEFAULT_INSTANCE.toBuilder()
                .also { andrIpCacheInfoBuilder = it }
        builder.apply(andrIpCacheInfo)

        val target = andrIpCacheInfoBuilder!!.buildPartial()
        if (!target.isInitialized) {
            throw a_2.o(target)
        }
        apmClientBuilder.andrIpCacheInfo = target
        apmClientBuilder.onChanged()
        return this
    }

    private var andrTrtcNetBuilder: AndrTrtcNetBuilder? = null

    /**
     * Fills andrTrtcNet. It has its own cached builder, separate from the Agora builders.
     */
    fun withAndrTrtcNet(andrTrtcNet: (AndrTrtcNetBuilder.() -> Unit)): ApmBuilder {
        val builder = andrTrtcNetBuilder
            ?: AndrTrtcNet.DEFAULT_INSTANCE.toBuilder()
                .also { andrTrtcNetBuilder = it }
        builder.apply(andrTrtcNet)

        val target = andrTrtcNetBuilder!!.buildPartial()
        if (!target.isInitialized) {
            throw a_2.o(target)
        }
        apmClientBuilder.andrTrtcNet = target
        apmClientBuilder.onChanged()
        return this
    }

    private var andrTrtcStatBuilder: AndrTrtcStatBuilder? = null

    /**
     * Fills andrTrtcStat. Edits accumulate, and the latest snapshot replaces the earlier one.
     */
    fun withAndrTrtcStat(andrTrtcStat: (AndrTrtcStatBuilder.() -> Unit)): ApmBuilder {
        val builder = andrTrtcStatBuilder
            ?: AndrTrtcStat.DEFAULT_INSTANCE.toBuilder()
                .also { andrTrtcStatBuilder = it }
        builder.apply(andrTrtcStat)

        val target = andrTrtcStatBuilder!!.buildPartial()
        if (!target.isInitialized) {
            throw a_2.o(target)
        }
        apmClientBuilder.andrTrtcStat = target
        apmClientBuilder.onChanged()
        return this
    }

    private var andrWebviewActionBuilder: AndrWebviewActionBuilder? = null

    /**
     * Fills andrWebviewAction. Repeated calls merge into one cached builder.
     */
    fun withAndrWebviewAction(andrWebviewAction: (AndrWebviewActionBuilder.() -> Unit)): ApmBuilder {
        val builder = andrWebviewActionBuilder
            ?: AndrWebviewAction.DEFAULT_INSTANCE.toBuilder()
                .also { andrWebviewActionBuilder = it }
        builder.apply(andrWebviewAction)

        val target = andrWebviewActionBuilder!!.buildPartial()
        if (!target.isInitialized) {
            throw a_2.o(target)
        }
        apmClientBuilder.andrWebviewAction = target
        apmClientBuilder.onChanged()
        return this
    }

    private var andrWebviewPreloadBuilder: AndrWebviewPreloadBuilder? = null

    /**
     * Fills andrWebviewPreload. An unset required field throws before the field is set.
     */
    fun withAndrWebviewPreload(andrWebviewPreload: (AndrWebviewPreloadBuilder.() -> Unit)): ApmBuilder {
        val builder = andrWebviewPreloadBuilder
            ?: AndrWebviewPreload.DEFAULT_INSTANCE.toBuilder()
                .also { andrWebviewPreloadBuilder = it }
        builder.apply(andrWebviewPreload)

        val target = andrWebviewPreloadBuilder!!.buildPartial()
        if (!target.isInitialized) {
            throw a_2.o(target)
        }
        apmClientBuilder.andrWebviewPreload = target
        apmClientBuilder.onChanged()
        return this
    }

    private var androidAlphaLiveHotSwapTrackBuilder: AndroidAlphaLiveHotSwapTrackBuilder? = null

    /**
     * Fills androidAlphaLiveHotSwapTrack from a builder that is cached after first use.
     */
    fun withAndroidAlphaLiveHotSwapTrack(androidAlphaLiveHotSwapTrack: (AndroidAlphaLiveHotSwapTrackBuilder.() -> Unit)): ApmBuilder {
        val builder = androidAlphaLiveHotSwapTrackBuilder
            ?: AndroidAlphaLiveHotSwapTrack.DEFAULT_INSTANCE.toBuilder()
                .also { androidAlphaLiveHotSwapTrackBuilder = it }
        builder.apply(androidAlphaLiveHotSwapTrack)

        val target = androidAlphaLiveHotSwapTrackBuilder!!.buildPartial()
        if (!target.isInitialized) {
            throw a_2.o(target)
        }
        apmClientBuilder.androidAlphaLiveHotSwapTrack = target
        apmClientBuilder.onChanged()
        return this
    }

    private var androidAlphaRtmpHotSwapTrackBuilder: AndroidAlphaRtmpHotSwapTrackBuilder? = null

    /**
     * Fills androidAlphaRtmpHotSwapTrack. It is kept separate from the live hot-swap builder
     * above.
     */
    fun withAndroidAlphaRtmpHotSwapTrack(androidAlphaRtmpHotSwapTrack: (AndroidAlphaRtmpHotSwapTrackBuilder.() -> Unit)): ApmBuilder {
        val builder = androidAlphaRtmpHotSwapTrackBuilder
            ?: AndroidAlphaRtmpHotSwapTrack.DEFAULT_INSTANCE.toBuilder()
                .also { androidAlphaRtmpHotSwapTrackBuilder = it }
        builder.apply(androidAlphaRtmpHotSwapTrack)

        val target = androidAlphaRtmpHotSwapTrackBuilder!!.buildPartial()
        if (!target.isInitialized) {
            throw a_2.o(target)
        }
        apmClientBuilder.androidAlphaRtmpHotSwapTrack = target
        apmClientBuilder.onChanged()
        return this
    }

    private var androidCapaDeeplinkHostBuilder: AndroidCapaDeeplinkHostBuilder? = null

    /**
     * Fills androidCapaDeeplinkHost. Values from earlier calls carry forward.
     */
    fun withAndroidCapaDeeplinkHost(androidCapaDeeplinkHost: (AndroidCapaDeeplinkHostBuilder.() -> Unit)): ApmBuilder {
        val builder = androidCapaDeeplinkHostBuilder
            ?: AndroidCapaDeeplinkHost.DEFAULT_INSTANCE.toBuilder()
                .also { androidCapaDeeplinkHostBuilder = it }
        builder.apply(androidCapaDeeplinkHost)

        val target = androidCapaDeeplinkHostBuilder!!.buildPartial()
        if (!target.isInitialized) {
            throw a_2.o(target)
        }
        apmClientBuilder.androidCapaDeeplinkHost = target
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Typed CombinedRecordBuilder, yet it is seeded below from
     * AndroidDeviceidCheck.DEFAULT_INSTANCE.toBuilder().
     */
    private var androidDeviceidCheckBuilder: CombinedRecordBuilder? = null

    /**
     * The lambda receiver is CombinedRecordBuilder, and the snapshot is written to
     * androidDeviceidCheck. Otherwise it follows the same merge-then-check steps as the other
     * methods.
     */
    fun withAndroidDeviceidCheck(androidDeviceidCheck: (CombinedRecordBuilder.() -> Unit)): ApmBuilder {
        val builder = androidDeviceidCheckBuilder
            ?: AndroidDeviceidCheck.DEFAULT_INSTANCE.toBuilder()
                .also { androidDeviceidCheckBuilder = it }
        builder.apply(androidDeviceidCheck)

        val target = androidDeviceidCheckBuilder!!.buildPartial()
        if (!target.isInitialized) {
            throw a_2.o(target)
        }
        apmClientBuilder.androidDeviceidCheck = target
        apmClientBuilder.onChanged()
        return this
    }

    private var androidExploreRequestBuilder: AndroidExploreRequestBuilder? = null

    /**
     * Fills androidExploreRequest. Repeated calls merge into one cached builder.
     */
    fun withAndroidExploreRequest(androidExploreRequest: (AndroidExploreRequestBuilder.() -> Unit)): ApmBuilder {
        val builder = androidExploreRequestBuilder
            ?: AndroidExploreRequest.DEFAULT_INSTANCE.toBuilder()
                .also { androidExploreRequestBuilder = it }
        builder.apply(androidExploreRequest)

        val target = androidExploreRequestBuilder!!.buildPartial()
        if (!target.isInitialized) {
            throw a_2.o(target)
        }
        apmClientBuilder.androidExploreRequest = target
        apmClientBuilder.onChanged()
        return this
    }

    private var androidImageSearchApmNetworkStatusBuilder: AndroidImageSearchApmNetworkStatusBuilder? = null

    /**
     * Fills androidImageSearchApmNetworkStatus. The client field changes only after the check
     * passes.
     */
    fun withAndroidImageSearchApmNetworkStatus(androidImageSearchApmNetworkStatus: (AndroidImageSearchApmNetworkStatusBuilder.() -> Unit)): ApmBuilder {
        val builder = androidImageSearchApmNetworkStatusBuilder
            ?: AndroidImageSearchApmNetworkStatus.DEFAULT_INSTANCE.toBuilder()
                .also { androidImageSearchApmNetworkStatusBuilder = it }
        builder.apply(androidImageSearchApmNetworkStatus)

        val target = androidImageSearchApmNetworkStatusBuilder!!.buildPartial()
        if (!target.isInitialized) {
            throw a_2.o(target)
        }
        apmClientBuilder.androidImageSearchApmNetworkStatus = target
        apmClientBuilder.onChanged()
        return this
    }

    private var androidMatrixExploreFeedCountBuilder: AndroidMatrixExploreFeedCountBuilder? = null

    /**
     * Fills androidMatrixExploreFeedCount. Values set earlier persist across calls.
     */
    fun withAndroidMatrixExploreFeedCount(androidMatrixExploreFeedCount: (AndroidMatrixExploreFeedCountBuilder.() -> Unit)): ApmBuilder {
        val builder = androidMatrixExploreFeedCountBuilder
            ?: AndroidMatrixExploreFeedCount.DEFAULT_INSTANCE.toBuilder()
                .also { androidMatrixExploreFeedCountBuilder = it }
        builder.apply(androidMatrixExploreFeedCount)

        val target = androidMatrixExploreFeedCountBuilder!!.buildPartial()
        if (!target.isInitialized) {
            throw a_2.o(target)
        }
        apmClientBuilder.androidMatrixExploreFeedCount = target
        apmClientBuilder.onChanged()
        return this
    }

    private var androidMatrixExploreImageLoadCostTimeBuilder: AndroidMatrixExploreImageLoadCostTimeBuilder? = null

    /**
     * Fills androidMatrixExploreImageLoadCostTime from a builder that is created lazily and then
     * reused.
     */
    fun withAndroidMatrixExploreImageLoadCostTime(androidMatrixExploreImageLoadCostTime: (AndroidMatrixExploreImageLoadCostTimeBuilder.() -> Unit)): ApmBuilder {
        val builder = androidMatrixExploreImageLoadCostTimeBuilder
            ?: AndroidMatrixExploreImageLoadCostTime.DEFAULT_INSTANCE.toBuilder()
                .also { androidMatrixExploreImageLoadCostTimeBuilder = it }
        builder.apply(androidMatrixExploreImageLoadCostTime)

        val target = androidMatrixExploreImageLoadCostTimeBuilder!!.buildPartial()
        if (!target.isInitialized) {
            throw a_2.o(target)
        }
        apmClientBuilder.androidMatrixExploreImageLoadCostTime = target
        apmClientBuilder.onChanged()
        return this
    }

    private var androidMatrixHomeMainRequestBuilder: AndroidMatrixHomeMainRequestBuilder? = null

    /**
     * Fills androidMatrixHomeMainRequest. An unset required field throws before the field is
     * replaced.
     */
    fun withAndroidMatrixHomeMainRequest(androidMatrixHomeMainRequest: (AndroidMatrixHomeMainRequestBuilder.() -> Unit)): ApmBuilder {
        val builder = androidMatrixHomeMainRequestBuilder
            ?: AndroidMatrixHomeMainRequest.DEFAULT_INSTANCE.toBuilder()
                .also { androidMatrixHomeMainRequestBuilder = it }
        builder.apply(androidMatrixHomeMainRequest)

        val target = androidMatrixHomeMainRequestBuilder!!.buildPartial()
        if (!target.isInitialized) {
            throw a_2.o(target)
        }
        apmClientBuilder.androidMatrixHomeMainRequest = target
        apmClientBuilder.onChanged()
        return this
    }

}

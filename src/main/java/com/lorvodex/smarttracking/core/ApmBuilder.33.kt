package com.lorvodex.smarttracking.core

import xytrack.com.google.protobuf.a_2
import proto.ApmClient
import proto.ApmSentryCrashRecordLog
import proto.ApmSentryCrashRecordLogBuilder
import proto.ApmVideoFeedScrollBottom
import proto.ApmVideoFeedScrollBottomBuilder
import proto.ApmVideoFirstscreenInfo
import proto.ApmVideoFirstscreenInfoBuilder
import proto.ApmVideoFirstscreenInfoV2
import proto.ApmVideoFirstscreenInfoV2Builder
import proto.ApmVideoHdrSwitchInfo
import proto.ApmVideoHdrSwitchInfoBuilder
import proto.AppHotStartInterval
import proto.AppHotStartIntervalBuilder
import proto.AppThreadApmInfo
import proto.AppThreadApmInfoBuilder
import proto.ArTemplateDownload
import proto.ArTemplateDownloadBuilder
import proto.AudioFailTrack
import proto.AudioFailTrackBuilder
import proto.AuthRecommendInterestLocalData
import proto.AuthRecommendInterestLocalDataBuilder
import proto.AuthflowWelcomepagePageview
import proto.AuthflowWelcomepagePageviewBuilder
import proto.CacheSizeTrace
import proto.CacheSizeTraceBuilder
import proto.CapaAddElementFailed
import proto.CapaAddElementFailedBuilder
import proto.CapaAddElementSuccess
import proto.CapaAddElementSuccessBuilder
import proto.CapaAiFiledIdUpload
import proto.CapaAiFiledIdUploadBuilder
import proto.CapaAiRequest
import proto.CapaAiRequestBuilder
import proto.CapaAlbumPageStart
import proto.CapaAlbumPageStartBuilder
import proto.CapaAlbumPageStartDuration
import proto.CapaAlbumPageStartDurationBuilder
import proto.CapaAlbumPageStartFail
import proto.CapaAlbumPageStartFailBuilder
import proto.CapaAlbumPageStartSuccess
import proto.CapaAlbumPageStartSuccessBuilder
import proto.CapaAlbumPermission
import proto.CapaAlbumPermissionBuilder
import proto.CapaAlbumThumbnailDuration
import proto.CapaAlbumThumbnailDurationBuilder
import proto.CapaCameraFirstRender
import proto.CapaCameraFirstRenderBuilder
import proto.CapaCameraFrameRenderEvent
import proto.CapaCameraFrameRenderEventBuilder
import proto.CapaCameraStartTime
import proto.CapaCameraStartTimeBuilder
import proto.CapaCheckFiledId
import proto.CapaCheckFiledIdBuilder

/**
 * Builds an ApmClient message: each "with" helper updates one nested
 * message builder and then writes the built message into the shared
 * ApmClient builder.
 */
class ApmBuilder {

    /**
     * Starts from the default ApmClient. Each with method writes one field of it, and nothing in
     * this class resets it, so later calls keep what earlier calls stored.
     */
    private var apmClientBuilder = ApmClient.DEFAULT_INSTANCE.toBuilder()
    /**
     * Each nested builder stays null until its with method first runs, and is then reused by every
     * later call to that method.
     */
    private var apmSentryCrashRecordLogBuilder: ApmSentryCrashRecordLogBuilder? = null
    private var apmVideoFeedScrollBottomBuilder: ApmVideoFeedScrollBottomBuilder? = null
    private var apmVideoFirstscreenInfoBuilder: ApmVideoFirstscreenInfoBuilder? = null
    private var apmVideoFirstscreenInfoV2Builder: ApmVideoFirstscreenInfoV2Builder? = null
    private var apmVideoHdrSwitchInfoBuilder: ApmVideoHdrSwitchInfoBuilder? = null
    private var appHotStartIntervalBuilder: AppHotStartIntervalBuilder? = null
    private var appThreadApmInfoBuilder: AppThreadApmInfoBuilder? = null
    private var arTemplateDownloadBuilder: ArTemplateDownloadBuilder? = null
    private var audioFailTrackBuilder: AudioFailTrackBuilder? = null
    private var authRecommendInterestLocalDataBuilder: AuthRecommendInterestLocalDataBuilder? = null
    private var authflowWelcomepagePageviewBuilder: AuthflowWelcomepagePageviewBuilder? = null
    private var cacheSizeTraceBuilder: CacheSizeTraceBuilder? = null
    private var capaAddElementFailedBuilder: CapaAddElementFailedBuilder? = null
    private var capaAddElementSuccessBuilder: CapaAddElementSuccessBuilder? = null
    private var capaAiFiledIdUploadBuilder: CapaAiFiledIdUploadBuilder? = null
    private var capaAiRequestBuilder: CapaAiRequestBuilder? = null
    private var capaAlbumPageStartBuilder: CapaAlbumPageStartBuilder? = null
    private var capaAlbumPageStartDurationBuilder: CapaAlbumPageStartDurationBuilder? = null
    private var capaAlbumPageStartFailBuilder: CapaAlbumPageStartFailBuilder? = null
    private var capaAlbumPageStartSuccessBuilder: CapaAlbumPageStartSuccessBuilder? = null
    private var capaAlbumPermissionBuilder: CapaAlbumPermissionBuilder? = null
    private var capaAlbumThumbnailDurationBuilder: CapaAlbumThumbnailDurationBuilder? = null
    private var capaCameraFirstRenderBuilder: CapaCameraFirstRenderBuilder? = null
    private var capaCameraFrameRenderEventBuilder: CapaCameraFrameRenderEventBuilder? = null
    private var capaCameraStartTimeBuilder: CapaCameraStartTimeBuilder? = null
    private var capaCheckFiledIdBuilder: CapaCheckFiledIdBuilder? = null

    /**
     * Applies block to the crash record builder and stores the built message as the client's
     * apmSentryCrashRecordLog. If the message is not initialized, it throws before storing, and
     * the client keeps its earlier value.
     */
    fun withApmSentryCrashRecordLog(block: ApmSentryCrashRecordLogBuilder.() -> Unit): ApmBuilder {
        // Created from the default instance on first use only, so a message type never passed
        // through this builder never gets a nested builder.
        if (apmSentryCrashRecordLogBuilder == null) {
            apmSentryCrashRecordLogBuilder = ApmSentryCrashRecordLog.DEFAULT_INSTANCE.toBuilder()
        }
        // The block runs on the kept nested builder, so fields set by an earlier call stay unless
        // this block overwrites them. If one call sets one field and a second call sets another,
        // the stored message holds both.
        apmSentryCrashRecordLogBuilder!!.apply(block)
        // buildPartial does not throw on missing required fields; the isInitialized check below is
        // what turns an incomplete message into an exception.
        val message = apmSentryCrashRecordLogBuilder!!.buildPartial()
        // On this throw the nested builder already holds the block's changes, but the client
        // builder still holds the previous message, so the two differ until a later call to this
        // method succeeds.
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        // The client receives a built snapshot, so edits made to the nested builder after this
        // line do not reach it until this method runs again.
        apmClientBuilder.apmSentryCrashRecordLog = message
        // Called only after the field is assigned, so the change is signalled with the new message
        // already in place.
        apmClientBuilder.onChanged()
            // Returns this same instance so with calls can be chained.
            return apply {
            }
        }

    /**
     * Same steps as withApmSentryCrashRecordLog, storing the result as apmVideoFeedScrollBottom.
     */
    fun withApmVideoFeedScrollBottom(block: ApmVideoFeedScrollBottomBuilder.() -> Unit): ApmBuilder {
        if (apmVideoFeedScrollBottomBuilder == null) {
            apmVideoFeedScrollBottomBuilder = ApmVideoFeedScrollBottom.DEFAULT_INSTANCE.toBuilder()
        }
        apmVideoFeedScrollBottomBuilder!!.apply(block)
        val message = apmVideoFeedScrollBottomBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.apmVideoFeedScrollBottom = message
        apmClientBuilder.onChanged()
            return apply {
            }
        }

    /**
     * Same steps as withApmSentryCrashRecordLog, storing the result as apmVideoFirstscreenInfo.
     * Its builder is separate from the V2 one.
     */
    fun withApmVideoFirstscreenInfo(block: ApmVideoFirstscreenInfoBuilder.() -> Unit): ApmBuilder {
        if (apmVideoFirstscreenInfoBuilder == null) {
            apmVideoFirstscreenInfoBuilder = ApmVideoFirstscreenInfo.DEFAULT_INSTANCE.toBuilder()
        }
        apmVideoFirstscreenInfoBuilder!!.apply(block)
        val message = apmVideoFirstscreenInfoBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.apmVideoFirstscreenInfo = message
        apmClientBuilder.onChanged()
            return apply {
            }
        }

    /**
     * Same steps, storing apmVideoFirstscreenInfoV2. It has its own builder and field, so it never
     * changes apmVideoFirstscreenInfo.
     */
    fun withApmVideoFirstscreenInfoV2(block: ApmVideoFirstscreenInfoV2Builder.() -> Unit): ApmBuilder {
        if (apmVideoFirstscreenInfoV2Builder == null) {
            apmVideoFirstscreenInfoV2Builder = ApmVideoFirstscreenInfoV2.DEFAULT_INSTANCE.toBuilder()
        }
        apmVideoFirstscreenInfoV2Builder!!.apply(block)
        val message = apmVideoFirstscreenInfoV2Builder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.apmVideoFirstscreenInfoV2 = message
        apmClientBuilder.onChanged()
            return apply {
            }
        }

    /**
     * Same steps, storing apmVideoHdrSwitchInfo.
     */
    fun withApmVideoHdrSwitchInfo(block: ApmVideoHdrSwitchInfoBuilder.() -> Unit): ApmBuilder {
        if (apmVideoHdrSwitchInfoBuilder == null) {
            apmVideoHdrSwitchInfoBuilder = ApmVideoHdrSwitchInfo.DEFAULT_INSTANCE.toBuilder()
        }
        apmVideoHdrSwitchInfoBuilder!!.apply(block)
        val message = apmVideoHdrSwitchInfoBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.apmVideoHdrSwitchInfo = message
        apmClientBuilder.onChanged()
            return apply {
            }
        }

    /**
     * Same steps, storing appHotStartInterval.
     */
    fun withAppHotStartInterval(block: AppHotStartIntervalBuilder.() -> Unit): ApmBuilder {
        if (appHotStartIntervalBuilder == null) {
            appHotStartIntervalBuilder = AppHotStartInterval.DEFAULT_INSTANCE.toBuilder()
        }
        appHotStartIntervalBuilder!!.apply(block)
        val message = appHotStartIntervalBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.appHotStartInterval = message
        apmClientBuilder.onChanged()
            return apply {
            }
        }

    /**
     * Same steps, storing appThreadApmInfo.
     */
    fun withAppThreadApmInfo(block: AppThreadApmInfoBuilder.() -> Unit): ApmBuilder {
        if (appThreadApmInfoBuilder == null) {
            appThreadApmInfoBuilder = AppThreadApmInfo.DEFAULT_INSTANCE.toBuilder()
        }
        appThreadApmInfoBuilder!!.apply(block)
        val message = appThreadApmInfoBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.appThreadApmInfo = message
        apmClientBuilder.onChanged()
            return apply {
            }
        }

    /**
     * Same steps, storing arTemplateDownload.
     */
    fun withArTemplateDownload(block: ArTemplateDownloadBuilder.() -> Unit): ApmBuilder {
        if (arTemplateDownloadBuilder == null) {
            arTemplateDownloadBuilder = ArTemplateDownload.DEFAULT_INSTANCE.toBuilder()
        }
        arTemplateDownloadBuilder!!.apply(block)
        val message = arTemplateDownloadBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.arTemplateDownload = message
        apmClientBuilder.onChanged()
            return apply {
            }
        }

    /**
     * Same steps, storing audioFailTrack.
     */
    fun withAudioFailTrack(block: AudioFailTrackBuilder.() -> Unit): ApmBuilder {
        if (audioFailTrackBuilder == null) {
            audioFailTrackBuilder = AudioFailTrack.DEFAULT_INSTANCE.toBuilder()
        }
        audioFailTrackBuilder!!.apply(block)
        val message = audioFailTrackBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.audioFailTrack = message
        apmClientBuilder.onChanged()
            return apply {
            }
        }

    /**
     * Same steps, storing authRecommendInterestLocalData.
     */
    fun withAuthRecommendInterestLocalData(block: AuthRecommendInterestLocalDataBuilder.() -> Unit): ApmBuilder {
        if (authRecommendInterestLocalDataBuilder == null) {
            authRecommendInterestLocalDataBuilder = AuthRecommendInterestLocalData.DEFAULT_INSTANCE.toBuilder()
        }
        authRecommendInterestLocalDataBuilder!!.apply(block)
        val message = authRecommendInterestLocalDataBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.authRecommendInterestLocalData = message
        apmClientBuilder.onChanged()
            return apply {
            }
        }

    /**
     * Same steps, storing authflowWelcomepagePageview.
     */
    fun withAuthflowWelcomepagePageview(block: AuthflowWelcomepagePageviewBuilder.() -> Unit): ApmBuilder {
        if (authflowWelcomepagePageviewBuilder == null) {
            authflowWelcomepagePageviewBuilder = AuthflowWelcomepagePageview.DEFAULT_INSTANCE.toBuilder()
        }
        authflowWelcomepagePageviewBuilder!!.apply(block)
        val message = authflowWelcomepagePageviewBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.authflowWelcomepagePageview = message
        apmClientBuilder.onChanged()
            return apply {
            }
        }

    /**
     * Same steps, storing cacheSizeTrace.
     */
    fun withCacheSizeTrace(block: CacheSizeTraceBuilder.() -> Unit): ApmBuilder {
        if (cacheSizeTraceBuilder == null) {
            cacheSizeTraceBuilder = CacheSizeTrace.DEFAULT_INSTANCE.toBuilder()
        }
        cacheSizeTraceBuilder!!.apply(block)
        val message = cacheSizeTraceBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.cacheSizeTrace = message
        apmClientBuilder.onChanged()
            return apply {
            }
        }

    /**
     * Same steps, storing capaAddElementFailed. It is independent of capaAddElementSuccess, so
     * both fields can be set on one client.
     */
    fun withCapaAddElementFailed(block: CapaAddElementFailedBuilder.() -> Unit): ApmBuilder {
        if (capaAddElementFailedBuilder == null) {
            capaAddElementFailedBuilder = CapaAddElementFailed.DEFAULT_INSTANCE.toBuilder()
        }
        capaAddElementFailedBuilder!!.apply(block)
        val message = capaAddElementFailedBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.capaAddElementFailed = message
        apmClientBuilder.onChanged()
            return apply {
            }
        }

    /**
     * Same steps, storing capaAddElementSuccess. Setting it leaves capaAddElementFailed as it was.
     */
    fun withCapaAddElementSuccess(block: CapaAddElementSuccessBuilder.() -> Unit): ApmBuilder {
        if (capaAddElementSuccessBuilder == null) {
            capaAddElementSuccessBuilder = CapaAddElementSuccess.DEFAULT_INSTANCE.toBuilder()
        }
        capaAddElementSuccessBuilder!!.apply(block)
        val message = capaAddElementSuccessBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.capaAddElementSuccess = message
        apmClientBuilder.onChanged()
            return apply {
            }
        }

    /**
     * Same steps, storing capaAiFiledIdUpload.
     */
    fun withCapaAiFiledIdUpload(block: CapaAiFiledIdUploadBuilder.() -> Unit): ApmBuilder {
        if (capaAiFiledIdUploadBuilder == null) {
            capaAiFiledIdUploadBuilder = CapaAiFiledIdUpload.DEFAULT_INSTANCE.toBuilder()
        }
        capaAiFiledIdUploadBuilder!!.apply(block)
        val message = capaAiFiledIdUploadBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.capaAiFiledIdUpload = message
        apmClientBuilder.onChanged()
            return apply {
            }
        }

    /**
     * Same steps, storing capaAiRequest.
     */
    fun withCapaAiRequest(block: CapaAiRequestBuilder.() -> Unit): ApmBuilder {
        if (capaAiRequestBuilder == null) {
            capaAiRequestBuilder = CapaAiRequest.DEFAULT_INSTANCE.toBuilder()
        }
        capaAiRequestBuilder!!.apply(block)
        val message = capaAiRequestBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.capaAiRequest = message
        apmClientBuilder.onChanged()
            return apply {
            }
        }

    /**
     * Same steps, storing capaAlbumPageStart. The Duration, Fail and Success variants each keep
     * their own builder and field.
     */
    fun withCapaAlbumPageStart(block: CapaAlbumPageStartBuilder.() -> Unit): ApmBuilder {
        if (capaAlbumPageStartBuilder == null) {
            capaAlbumPageStartBuilder = CapaAlbumPageStart.DEFAULT_INSTANCE.toBuilder()
        }
        capaAlbumPageStartBuilder!!.apply(block)
        val message = capaAlbumPageStartBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.capaAlbumPageStart = message
        apmClientBuilder.onChanged()
            return apply {
            }
        }

    /**
     * Same steps, storing capaAlbumPageStartDuration.
     */
    fun withCapaAlbumPageStartDuration(block: CapaAlbumPageStartDurationBuilder.() -> Unit): ApmBuilder {
        if (capaAlbumPageStartDurationBuilder == null) {
            capaAlbumPageStartDurationBuilder = CapaAlbumPageStartDuration.DEFAULT_INSTANCE.toBuilder()
        }
        capaAlbumPageStartDurationBuilder!!.apply(block)
        val message = capaAlbumPageStartDurationBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.capaAlbumPageStartDuration = message
        apmClientBuilder.onChanged()
            return apply {
            }
        }

    /**
     * Same steps, storing capaAlbumPageStartFail. It is independent of capaAlbumPageStartSuccess,
     * so both fields can be set on one client.
     */
    fun withCapaAlbumPageStartFail(block: CapaAlbumPageStartFailBuilder.() -> Unit): ApmBuilder {
        if (capaAlbumPageStartFailBuilder == null) {
            capaAlbumPageStartFailBuilder = CapaAlbumPageStartFail.DEFAULT_INSTANCE.toBuilder()
        }
        capaAlbumPageStartFailBuilder!!.apply(block)
        val message = capaAlbumPageStartFailBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.capaAlbumPageStartFail = message
        apmClientBuilder.onChanged()
            return apply {
            }
        }

    /**
     * Same steps, storing capaAlbumPageStartSuccess.
     */
    fun withCapaAlbumPageStartSuccess(block: CapaAlbumPageStartSuccessBuilder.() -> Unit): ApmBuilder {
        if (capaAlbumPageStartSuccessBuilder == null) {
            capaAlbumPageStartSuccessBuilder = CapaAlbumPageStartSuccess.DEFAULT_INSTANCE.toBuilder()
        }
        capaAlbumPageStartSuccessBuilder!!.apply(block)
        val message = capaAlbumPageStartSuccessBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.capaAlbumPageStartSuccess = message
        apmClientBuilder.onChanged()
            return apply {
            }
        }

    /**
     * Same steps, storing capaAlbumPermission.
     */
    fun withCapaAlbumPermission(block: CapaAlbumPermissionBuilder.() -> Unit): ApmBuilder {
        if (capaAlbumPermissionBuilder == null) {
            capaAlbumPermissionBuilder = CapaAlbumPermission.DEFAULT_INSTANCE.toBuilder()
        }
        capaAlbumPermissionBuilder!!.apply(block)
        val message = capaAlbumPermissionBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.capaAlbumPermission = message
        apmClientBuilder.onChanged()
            return apply {
            }
        }

    /**
     * Same steps, storing capaAlbumThumbnailDuration.
     */
    fun withCapaAlbumThumbnailDuration(block: CapaAlbumThumbnailDurationBuilder.() -> Unit): ApmBuilder {
        if (capaAlbumThumbnailDurationBuilder == null) {
            capaAlbumThumbnailDurationBuilder = CapaAlbumThumbnailDuration.DEFAULT_INSTANCE.toBuilder()
        }
        capaAlbumThumbnailDurationBuilder!!.apply(block)
        val message = capaAlbumThumbnailDurationBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.capaAlbumThumbnailDuration = message
        apmClientBuilder.onChanged()
            return apply {
            }
        }

    /**
     * Same steps, storing capaCameraFirstRender.
     */
    fun withCapaCameraFirstRender(block: CapaCameraFirstRenderBuilder.() -> Unit): ApmBuilder {
        if (capaCameraFirstRenderBuilder == null) {
            capaCameraFirstRenderBuilder = CapaCameraFirstRender.DEFAULT_INSTANCE.toBuilder()
        }
        capaCameraFirstRenderBuilder!!.apply(block)
        val message = capaCameraFirstRenderBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.capaCameraFirstRender = message
        apmClientBuilder.onChanged()
            return apply {
            }
        }

    /**
     * Same steps, storing capaCameraFrameRenderEvent.
     */
    fun withCapaCameraFrameRenderEvent(block: CapaCameraFrameRenderEventBuilder.() -> Unit): ApmBuilder {
        if (capaCameraFrameRenderEventBuilder == null) {
            capaCameraFrameRenderEventBuilder = CapaCameraFrameRenderEvent.DEFAULT_INSTANCE.toBuilder()
        }
        capaCameraFrameRenderEventBuilder!!.apply(block)
        val message = capaCameraFrameRenderEventBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.capaCameraFrameRenderEvent = message
        apmClientBuilder.onChanged()
            return apply {
            }
        }

    /**
     * Same steps, storing capaCameraStartTime.
     */
    fun withCapaCameraStartTime(block: CapaCameraStartTimeBuilder.() -> Unit): ApmBuilder {
        if (capaCameraStartTimeBuilder == null) {
            capaCameraStartTimeBuilder = CapaCameraStartTime.DEFAULT_INSTANCE.toBuilder()
        }
        capaCameraStartTimeBuilder!!.apply(block)
        val message = capaCameraStartTimeBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.capaCameraStartTime = message
        apmClientBuilder.onChanged()
            return apply {
            }
        }

    /**
     * Same steps, storing capaCheckFiledId. Its builder is separate from the one behind
     * capaAiFiledIdUpload.
     */
    fun withCapaCheckFiledId(block: CapaCheckFiledIdBuilder.() -> Unit): ApmBuilder {
        if (capaCheckFiledIdBuilder == null) {
            capaCheckFiledIdBuilder = CapaCheckFiledId.DEFAULT_INSTANCE.toBuilder()
        }
        capaCheckFiledIdBuilder!!.apply(block)
        val message = capaCheckFiledIdBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.capaCheckFiledId = message
        apmClientBuilder.onChanged()
            return apply {
            }
        }

}

package com.lorvodex.smarttracking.core

import proto.ApmClient
import proto.ApmClientBuilder
import apm.proto.CapaVideoImportStart
import apm.proto.CapaVideoImportStartBuilder
import apm.proto.CapaVideoImportSuccess
import apm.proto.CapaVideoImportSuccessBuilder
import apm.proto.CapaVideoPlayFrameRates
import apm.proto.CapaVideoPlayFrameRatesBuilder
import apm.proto.CapaVideoTranscodeDuration
import apm.proto.CapaVideoTranscodeDurationBuilder
import apm.proto.CapaVideoTranscodeFail
import apm.proto.CapaVideoTranscodeFailBuilder
import apm.proto.CapaVideoTranscodeStart
import apm.proto.CapaVideoTranscodeStartBuilder
import apm.proto.CapaVideoTranscodeSuccess
import apm.proto.CapaVideoTranscodeSuccessBuilder
import apm.proto.ChatpageDbRead
import apm.proto.ChatpageDbReadBuilder
import apm.proto.ChatpageDbWrite
import apm.proto.ChatpageDbWriteBuilder
import apm.proto.ChatpageNewmsgUiRendered
import apm.proto.ChatpageNewmsgUiRenderedBuilder
import apm.proto.ChatpageRendering
import apm.proto.ChatpageRenderingBuilder
import apm.proto.ChatpageSendmsgClicksendbtn
import apm.proto.ChatpageSendmsgClicksendbtnBuilder
import apm.proto.ChatpageSendmsgSocketcallback
import apm.proto.ChatpageSendmsgSocketcallbackBuilder
import apm.proto.ChatpageSendmsgSocketstart
import apm.proto.ChatpageSendmsgSocketstartBuilder
import apm.proto.ChatpageSendmsgUirender
import apm.proto.ChatpageSendmsgUirenderBuilder
import apm.proto.ClientApmCommentNegativeCheck
import apm.proto.ClientApmCommentNegativeCheckBuilder
import apm.proto.ClientApmCustomReport
import apm.proto.ClientApmCustomReportBuilder
import apm.proto.ClientApmDanmaImpression
import apm.proto.ClientApmDanmaImpressionBuilder
import apm.proto.ClientApmVideoAudioInfo
import apm.proto.ClientApmVideoAudioInfoBuilder
import apm.proto.ClientLaunchBaseInfo
import apm.proto.ClientLaunchBaseInfoBuilder
import apm.proto.ClientLoginStatus
import apm.proto.ClientLoginStatusBuilder
import apm.proto.ClientPushTokenStatus
import apm.proto.ClientPushTokenStatusBuilder
import apm.proto.CptsEvilmethodSample
import apm.proto.CptsEvilmethodSampleBuilder
import apm.proto.CptsIoSample
import apm.proto.CptsIoSampleBuilder
import apm.proto.DeeplinkAdsEngageTime
import apm.proto.DeeplinkAdsEngageTimeBuilder
import apm.proto.DemotionTrack
import apm.proto.DemotionTrackBuilder
import apm.proto.DynamicDeviceLevelFirstTest
import apm.proto.DynamicDeviceLevelFirstTestBuilder
import xytrack.com.google.protobuf.a_2

/**
 * Builds an APM client message. Each method fills a lazily created builder of one
 * nested message, builds it and stores it on the client builder.
 */
class ApmBuilder {
    /**
     * Nested builders stay null until their with-method first runs, then live as long as this
     * ApmBuilder, so every later call for the same message edits that same builder.
     */
    private var capaVideoImportStartBuilder: CapaVideoImportStartBuilder? = null
    private var capaVideoImportSuccessBuilder: CapaVideoImportSuccessBuilder? = null
    private var capaVideoPlayFrameRatesBuilder: CapaVideoPlayFrameRatesBuilder? = null
    private var capaVideoTranscodeDurationBuilder: CapaVideoTranscodeDurationBuilder? = null
    private var capaVideoTranscodeFailBuilder: CapaVideoTranscodeFailBuilder? = null
    private var capaVideoTranscodeStartBuilder: CapaVideoTranscodeStartBuilder? = null
    private var capaVideoTranscodeSuccessBuilder: CapaVideoTranscodeSuccessBuilder? = null
    private var chatpageDbReadBuilder: ChatpageDbReadBuilder? = null
    private var chatpageDbWriteBuilder: ChatpageDbWriteBuilder? = null
    private var chatpageNewmsgUiRenderedBuilder: ChatpageNewmsgUiRenderedBuilder? = null
    private var chatpageRenderingBuilder: ChatpageRenderingBuilder? = null
    private var chatpageSendmsgClicksendbtnBuilder: ChatpageSendmsgClicksendbtnBuilder? = null
    private var chatpageSendmsgSocketcallbackBuilder: ChatpageSendmsgSocketcallbackBuilder? = null
    private var chatpageSendmsgSocketstartBuilder: ChatpageSendmsgSocketstartBuilder? = null
    private var chatpageSendmsgUirenderBuilder: ChatpageSendmsgUirenderBuilder? = null
    private var clientApmCommentNegativeCheckBuilder: ClientApmCommentNegativeCheckBuilder? = null
    private var clientApmCustomReportBuilder: ClientApmCustomReportBuilder? = null
    private var clientApmDanmaImpressionBuilder: ClientApmDanmaImpressionBuilder? = null
    private var clientApmVideoAudioInfoBuilder: ClientApmVideoAudioInfoBuilder? = null
    private var clientLaunchBaseInfoBuilder: ClientLaunchBaseInfoBuilder? = null
    private var clientLoginStatusBuilder: ClientLoginStatusBuilder? = null
    private var clientPushTokenStatusBuilder: ClientPushTokenStatusBuilder? = null
    private var cptsEvilmethodSampleBuilder: CptsEvilmethodSampleBuilder? = null
    private var cptsIoSampleBuilder: CptsIoSampleBuilder? = null
    private var deeplinkAdsEngageTimeBuilder: DeeplinkAdsEngageTimeBuilder? = null
    private var demotionTrackBuilder: DemotionTrackBuilder? = null
    private var dynamicDeviceLevelFirstTestBuilder: DynamicDeviceLevelFirstTestBuilder? = null
    /**
     * Starts from the default client message; only messages passed through a with-method are ever
     * set on it.
     */
    private var apmClientBuilder: ApmClientBuilder = ApmClient.DEFAULT_INSTANCE.toBuilder()
    
    /**
     * Runs block on the shared builder, so a second call sees and keeps the fields the first call
     * set; a field the block leaves alone keeps its earlier value. Returns this for chaining.
     */
    fun withCapaVideoImportStart(block: CapaVideoImportStartBuilder.() -> Unit): ApmBuilder {
        if (capaVideoImportStartBuilder == null) {
            capaVideoImportStartBuilder = CapaVideoImportStart.DEFAULT_INSTANCE.toBuilder()
        }
        // Changes made by block stay in the builder even if the check below throws, so the next
        // call starts from them.
        capaVideoImportStartBuilder!!.apply(block)
        // buildPartial() does not enforce required fields; the explicit check below does.
        val capaVideoImportStart = capaVideoImportStartBuilder!!.buildPartial()
        // An incomplete message throws here, before anything is stored, so the client builder
        // keeps its previous value for this field.
        if (!capaVideoImportStart.isInitialized()) {
            throw a_2.o(capaVideoImportStart)
        }
        // The field is written directly rather than through a setter, so onChanged() is called by
        // hand after it. Each call replaces the stored message with one built from everything
        // accumulated so far.
        apmClientBuilder.capaVideoImportStart_ = capaVideoImportStart
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withCapaVideoImportStart: repeated calls add to one builder rather than
     * starting fresh.
     */
    fun withCapaVideoImportSuccess(block: CapaVideoImportSuccessBuilder.() -> Unit): ApmBuilder {
        if (capaVideoImportSuccessBuilder == null) {
            capaVideoImportSuccessBuilder = CapaVideoImportSuccess.DEFAULT_INSTANCE.toBuilder()
        }
        capaVideoImportSuccessBuilder!!.apply(block)
        val capaVideoImportSuccess = capaVideoImportSuccessBuilder!!.buildPartial()
        if (!capaVideoImportSuccess.isInitialized()) {
            throw a_2.o(capaVideoImportSuccess)
        }
        apmClientBuilder.capaVideoImportSuccess_ = capaVideoImportSuccess
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withCapaVideoImportStart; a block that throws leaves its partial edits in the
     * builder.
     */
    fun withCapaVideoPlayFrameRates(block: CapaVideoPlayFrameRatesBuilder.() -> Unit): ApmBuilder {
        if (capaVideoPlayFrameRatesBuilder == null) {
            capaVideoPlayFrameRatesBuilder = CapaVideoPlayFrameRates.DEFAULT_INSTANCE.toBuilder()
        }
        capaVideoPlayFrameRatesBuilder!!.apply(block)
        val capaVideoPlayFrameRates = capaVideoPlayFrameRatesBuilder!!.buildPartial()
        if (!capaVideoPlayFrameRates.isInitialized()) {
            throw a_2.o(capaVideoPlayFrameRates)
        }
        apmClientBuilder.capaVideoPlayFrameRates_ = capaVideoPlayFrameRates
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withCapaVideoImportStart; the client field changes only when the built message
     * passes isInitialized().
     */
    fun withCapaVideoTranscodeDuration(block: CapaVideoTranscodeDurationBuilder.() -> Unit): ApmBuilder {
        if (capaVideoTranscodeDurationBuilder == null) {
            capaVideoTranscodeDurationBuilder = CapaVideoTranscodeDuration.DEFAULT_INSTANCE.toBuilder()
        }
        capaVideoTranscodeDurationBuilder!!.apply(block)
        val capaVideoTranscodeDuration = capaVideoTranscodeDurationBuilder!!.buildPartial()
        if (!capaVideoTranscodeDuration.isInitialized()) {
            throw a_2.o(capaVideoTranscodeDuration)
        }
        apmClientBuilder.capaVideoTranscodeDuration_ = capaVideoTranscodeDuration
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withCapaVideoImportStart; the last call wins on the client, but it carries
     * fields from all earlier calls.
     */
    fun withCapaVideoTranscodeFail(block: CapaVideoTranscodeFailBuilder.() -> Unit): ApmBuilder {
        if (capaVideoTranscodeFailBuilder == null) {
            capaVideoTranscodeFailBuilder = CapaVideoTranscodeFail.DEFAULT_INSTANCE.toBuilder()
        }
        capaVideoTranscodeFailBuilder!!.apply(block)
        val capaVideoTranscodeFail = capaVideoTranscodeFailBuilder!!.buildPartial()
        if (!capaVideoTranscodeFail.isInitialized()) {
            throw a_2.o(capaVideoTranscodeFail)
        }
        apmClientBuilder.capaVideoTranscodeFail_ = capaVideoTranscodeFail
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withCapaVideoImportStart: one builder per instance, reused on every call.
     */
    fun withCapaVideoTranscodeStart(block: CapaVideoTranscodeStartBuilder.() -> Unit): ApmBuilder {
        if (capaVideoTranscodeStartBuilder == null) {
            capaVideoTranscodeStartBuilder = CapaVideoTranscodeStart.DEFAULT_INSTANCE.toBuilder()
        }
        capaVideoTranscodeStartBuilder!!.apply(block)
        val capaVideoTranscodeStart = capaVideoTranscodeStartBuilder!!.buildPartial()
        if (!capaVideoTranscodeStart.isInitialized()) {
            throw a_2.o(capaVideoTranscodeStart)
        }
        apmClientBuilder.capaVideoTranscodeStart_ = capaVideoTranscodeStart
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withCapaVideoImportStart; an incomplete message throws and nothing is stored.
     */
    fun withCapaVideoTranscodeSuccess(block: CapaVideoTranscodeSuccessBuilder.() -> Unit): ApmBuilder {
        if (capaVideoTranscodeSuccessBuilder == null) {
            capaVideoTranscodeSuccessBuilder = CapaVideoTranscodeSuccess.DEFAULT_INSTANCE.toBuilder()
        }
        capaVideoTranscodeSuccessBuilder!!.apply(block)
        val capaVideoTranscodeSuccess = capaVideoTranscodeSuccessBuilder!!.buildPartial()
        if (!capaVideoTranscodeSuccess.isInitialized()) {
            throw a_2.o(capaVideoTranscodeSuccess)
        }
        apmClientBuilder.capaVideoTranscodeSuccess_ = capaVideoTranscodeSuccess
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withCapaVideoImportStart: repeated calls add to one builder rather than
     * starting fresh.
     */
    fun withChatpageDbRead(block: ChatpageDbReadBuilder.() -> Unit): ApmBuilder {
        if (chatpageDbReadBuilder == null) {
            chatpageDbReadBuilder = ChatpageDbRead.DEFAULT_INSTANCE.toBuilder()
        }
        chatpageDbReadBuilder!!.apply(block)
        val chatpageDbRead = chatpageDbReadBuilder!!.buildPartial()
        if (!chatpageDbRead.isInitialized()) {
            throw a_2.o(chatpageDbRead)
        }
        apmClientBuilder.chatpageDbRead_ = chatpageDbRead
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withCapaVideoImportStart; a block that throws leaves its partial edits in the
     * builder.
     */
    fun withChatpageDbWrite(block: ChatpageDbWriteBuilder.() -> Unit): ApmBuilder {
        if (chatpageDbWriteBuilder == null) {
            chatpageDbWriteBuilder = ChatpageDbWrite.DEFAULT_INSTANCE.toBuilder()
        }
        chatpageDbWriteBuilder!!.apply(block)
        val chatpageDbWrite = chatpageDbWriteBuilder!!.buildPartial()
        if (!chatpageDbWrite.isInitialized()) {
            throw a_2.o(chatpageDbWrite)
        }
        apmClientBuilder.chatpageDbWrite_ = chatpageDbWrite
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withCapaVideoImportStart; the client field changes only when the built message
     * passes isInitialized().
     */
    fun withChatpageNewmsgUiRendered(block: ChatpageNewmsgUiRenderedBuilder.() -> Unit): ApmBuilder {
        if (chatpageNewmsgUiRenderedBuilder == null) {
            chatpageNewmsgUiRenderedBuilder = ChatpageNewmsgUiRendered.DEFAULT_INSTANCE.toBuilder()
        }
        chatpageNewmsgUiRenderedBuilder!!.apply(block)
        val chatpageNewmsgUiRendered = chatpageNewmsgUiRenderedBuilder!!.buildPartial()
        if (!chatpageNewmsgUiRendered.isInitialized()) {
            throw a_2.o(chatpageNewmsgUiRendered)
        }
        apmClientBuilder.chatpageNewmsgUiRendered_ = chatpageNewmsgUiRendered
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withCapaVideoImportStart; the last call wins on the client, but it carries
     * fields from all earlier calls.
     */
    fun withChatpageRendering(block: ChatpageRenderingBuilder.() -> Unit): ApmBuilder {
        if (chatpageRenderingBuilder == null) {
            chatpageRenderingBuilder = ChatpageRendering.DEFAULT_INSTANCE.toBuilder()
        }
        chatpageRenderingBuilder!!.apply(block)
        val chatpageRendering = chatpageRenderingBuilder!!.buildPartial()
        if (!chatpageRendering.isInitialized()) {
            throw a_2.o(chatpageRendering)
        }
        apmClientBuilder.chatpageRendering_ = chatpageRendering
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withCapaVideoImportStart: one builder per instance, reused on every call.
     */
    fun withChatpageSendmsgClicksendbtn(block: ChatpageSendmsgClicksendbtnBuilder.() -> Unit): ApmBuilder {
        if (chatpageSendmsgClicksendbtnBuilder == null) {
            chatpageSendmsgClicksendbtnBuilder = ChatpageSendmsgClicksendbtn.DEFAULT_INSTANCE.toBuilder()
        }
        chatpageSendmsgClicksendbtnBuilder!!.apply(block)
        val chatpageSendmsgClicksendbtn = chatpageSendmsgClicksendbtnBuilder!!.buildPartial()
        if (!chatpageSendmsgClicksendbtn.isInitialized()) {
            throw a_2.o(chatpageSendmsgClicksendbtn)
        }
        apmClientBuilder.chatpageSendmsgClicksendbtn_ = chatpageSendmsgClicksendbtn
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withCapaVideoImportStart; an incomplete message throws and nothing is stored.
     */
    fun withChatpageSendmsgSocketcallback(block: ChatpageSendmsgSocketcallbackBuilder.() -> Unit): ApmBuilder {
        if (chatpageSendmsgSocketcallbackBuilder == null) {
            chatpageSendmsgSocketcallbackBuilder = ChatpageSendmsgSocketcallback.DEFAULT_INSTANCE.toBuilder()
        }
        chatpageSendmsgSocketcallbackBuilder!!.apply(block)
        val chatpageSendmsgSocketcallback = chatpageSendmsgSocketcallbackBuilder!!.buildPartial()
        if (!chatpageSendmsgSocketcallback.isInitialized()) {
            throw a_2.o(chatpageSendmsgSocketcallback)
        }
        apmClientBuilder.chatpageSendmsgSocketcallback_ = chatpageSendmsgSocketcallback
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withCapaVideoImportStart: repeated calls add to one builder rather than
     * starting fresh.
     */
    fun withChatpageSendmsgSocketstart(block: ChatpageSendmsgSocketstartBuilder.() -> Unit): ApmBuilder {
        if (chatpageSendmsgSocketstartBuilder == null) {
            chatpageSendmsgSocketstartBuilder = ChatpageSendmsgSocketstart.DEFAULT_INSTANCE.toBuilder()
        }
        chatpageSendmsgSocketstartBuilder!!.apply(block)
        val chatpageSendmsgSocketstart = chatpageSendmsgSocketstartBuilder!!.buildPartial()
        if (!chatpageSendmsgSocketstart.isInitialized()) {
            throw a_2.o(chatpageSendmsgSocketstart)
        }
        apmClientBuilder.chatpageSendmsgSocketstart_ = chatpageSendmsgSocketstart
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withCapaVideoImportStart; a block that throws leaves its partial edits in the
     * builder.
     */
    fun withChatpageSendmsgUirender(block: ChatpageSendmsgUirenderBuilder.() -> Unit): ApmBuilder {
        if (chatpageSendmsgUirenderBuilder == null) {
            chatpageSendmsgUirenderBuilder = ChatpageSendmsgUirender.DEFAULT_INSTANCE.toBuilder()
        }
        chatpageSendmsgUirenderBuilder!!.apply(block)
        val chatpageSendmsgUirender = chatpageSendmsgUirenderBuilder!!.buildPartial()
        if (!chatpageSendmsgUirender.isInitialized()) {
            throw a_2.o(chatpageSendmsgUirender)
        }
        apmClientBuilder.chatpageSendmsgUirender_ = chatpageSendmsgUirender
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withCapaVideoImportStart; the client field changes only when the built message
     * passes isInitialized().
     */
    fun withClientApmCommentNegativeCheck(block: ClientApmCommentNegativeCheckBuilder.() -> Unit): ApmBuilder {
        if (clientApmCommentNegativeCheckBuilder == null) {
            clientApmCommentNegativeCheckBuilder = ClientApmCommentNegativeCheck.DEFAULT_INSTANCE.toBuilder()
        }
        clientApmCommentNegativeCheckBuilder!!.apply(block)
        val clientApmCommentNegativeCheck = clientApmCommentNegativeCheckBuilder!!.buildPartial()
        if (!clientApmCommentNegativeCheck.isInitialized()) {
            throw a_2.o(clientApmCommentNegativeCheck)
        }
        apmClientBuilder.clientApmCommentNegativeCheck_ = clientApmCommentNegativeCheck
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withCapaVideoImportStart; the last call wins on the client, but it carries
     * fields from all earlier calls.
     */
    fun withClientApmCustomReport(block: ClientApmCustomReportBuilder.() -> Unit): ApmBuilder {
        if (clientApmCustomReportBuilder == null) {
            clientApmCustomReportBuilder = ClientApmCustomReport.DEFAULT_INSTANCE.toBuilder()
        }
        clientApmCustomReportBuilder!!.apply(block)
        val clientApmCustomReport = clientApmCustomReportBuilder!!.buildPartial()
        if (!clientApmCustomReport.isInitialized()) {
            throw a_2.o(clientApmCustomReport)
        }
        apmClientBuilder.clientApmCustomReport_ = clientApmCustomReport
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withCapaVideoImportStart: one builder per instance, reused on every call.
     */
    fun withClientApmDanmaImpression(block: ClientApmDanmaImpressionBuilder.() -> Unit): ApmBuilder {
        if (clientApmDanmaImpressionBuilder == null) {
            clientApmDanmaImpressionBuilder = ClientApmDanmaImpression.DEFAULT_INSTANCE.toBuilder()
        }
        clientApmDanmaImpressionBuilder!!.apply(block)
        val clientApmDanmaImpression = clientApmDanmaImpressionBuilder!!.buildPartial()
        if (!clientApmDanmaImpression.isInitialized()) {
            throw a_2.o(clientApmDanmaImpression)
        }
        apmClientBuilder.clientApmDanmaImpression_ = clientApmDanmaImpression
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withCapaVideoImportStart; an incomplete message throws and nothing is stored.
     */
    fun withClientApmVideoAudioInfo(block: ClientApmVideoAudioInfoBuilder.() -> Unit): ApmBuilder {
        if (clientApmVideoAudioInfoBuilder == null) {
            clientApmVideoAudioInfoBuilder = ClientApmVideoAudioInfo.DEFAULT_INSTANCE.toBuilder()
        }
        clientApmVideoAudioInfoBuilder!!.apply(block)
        val clientApmVideoAudioInfo = clientApmVideoAudioInfoBuilder!!.buildPartial()
        if (!clientApmVideoAudioInfo.isInitialized()) {
            throw a_2.o(clientApmVideoAudioInfo)
        }
        apmClientBuilder.clientApmVideoAudioInfo_ = clientApmVideoAudioInfo
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withCapaVideoImportStart: repeated calls add to one builder rather than
     * starting fresh.
     */
    fun withClientLaunchBaseInfo(block: ClientLaunchBaseInfoBuilder.() -> Unit): ApmBuilder {
        if (clientLaunchBaseInfoBuilder == null) {
            clientLaunchBaseInfoBuilder = ClientLaunchBaseInfo.DEFAULT_INSTANCE.toBuilder()
        }
        clientLaunchBaseInfoBuilder!!.apply(block)
        val clientLaunchBaseInfo = clientLaunchBaseInfoBuilder!!.buildPartial()
        if (!clientLaunchBaseInfo.isInitialized()) {
            throw a_2.o(clientLaunchBaseInfo)
        }
        apmClientBuilder.clientLaunchBaseInfo_ = clientLaunchBaseInfo
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withCapaVideoImportStart; a block that throws leaves its partial edits in the
     * builder.
     */
    fun withClientLoginStatus(block: ClientLoginStatusBuilder.() -> Unit): ApmBuilder {
        if (clientLoginStatusBuilder == null) {
            clientLoginStatusBuilder = ClientLoginStatus.DEFAULT_INSTANCE.toBuilder()
        }
        clientLoginStatusBuilder!!.apply(block)
        val clientLoginStatus = clientLoginStatusBuilder!!.buildPartial()
        if (!clientLoginStatus.isInitialized()) {
            throw a_2.o(clientLoginStatus)
        }
        apmClientBuilder.clientLoginStatus_ = clientLoginStatus
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withCapaVideoImportStart; the client field changes only when the built message
     * passes isInitialized().
     */
    fun withClientPushTokenStatus(block: ClientPushTokenStatusBuilder.() -> Unit): ApmBuilder {
        if (clientPushTokenStatusBuilder == null) {
            clientPushTokenStatusBuilder = ClientPushTokenStatus.DEFAULT_INSTANCE.toBuilder()
        }
        clientPushTokenStatusBuilder!!.apply(block)
        val clientPushTokenStatus = clientPushTokenStatusBuilder!!.buildPartial()
        if (!clientPushTokenStatus.isInitialized()) {
            throw a_2.o(clientPushTokenStatus)
        }
        apmClientBuilder.clientPushTokenStatus_ = clientPushTokenStatus
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withCapaVideoImportStart; the last call wins on the client, but it carries
     * fields from all earlier calls.
     */
    fun withCptsEvilmethodSample(block: CptsEvilmethodSampleBuilder.() -> Unit): ApmBuilder {
        if (cptsEvilmethodSampleBuilder == null) {
            cptsEvilmethodSampleBuilder = CptsEvilmethodSample.DEFAULT_INSTANCE.toBuilder()
        }
        cptsEvilmethodSampleBuilder!!.apply(block)
        val cptsEvilmethodSample = cptsEvilmethodSampleBuilder!!.buildPartial()
        if (!cptsEvilmethodSample.isInitialized()) {
            throw a_2.o(cptsEvilmethodSample)
        }
        apmClientBuilder.cptsEvilmethodSample_ = cptsEvilmethodSample
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withCapaVideoImportStart: one builder per instance, reused on every call.
     */
    fun withCptsIoSample(block: CptsIoSampleBuilder.() -> Unit): ApmBuilder {
        if (cptsIoSampleBuilder == null) {
            cptsIoSampleBuilder = CptsIoSample.DEFAULT_INSTANCE.toBuilder()
        }
        cptsIoSampleBuilder!!.apply(block)
        val cptsIoSample = cptsIoSampleBuilder!!.buildPartial()
        if (!cptsIoSample.isInitialized()) {
            throw a_2.o(cptsIoSample)
        }
        apmClientBuilder.cptsIoSample_ = cptsIoSample
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withCapaVideoImportStart; an incomplete message throws and nothing is stored.
     */
    fun withDeeplinkAdsEngageTime(block: DeeplinkAdsEngageTimeBuilder.() -> Unit): ApmBuilder {
        if (deeplinkAdsEngageTimeBuilder == null) {
            deeplinkAdsEngageTimeBuilder = DeeplinkAdsEngageTime.DEFAULT_INSTANCE.toBuilder()
        }
        deeplinkAdsEngageTimeBuilder!!.apply(block)
        val deeplinkAdsEngageTime = deeplinkAdsEngageTimeBuilder!!.buildPartial()
        if (!deeplinkAdsEngageTime.isInitialized()) {
            throw a_2.o(deeplinkAdsEngageTime)
        }
        apmClientBuilder.deeplinkAdsEngageTime_ = deeplinkAdsEngageTime
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withCapaVideoImportStart: repeated calls add to one builder rather than
     * starting fresh.
     */
    fun withDemotionTrack(block: DemotionTrackBuilder.() -> Unit): ApmBuilder {
        if (demotionTrackBuilder == null) {
            demotionTrackBuilder = DemotionTrack.DEFAULT_INSTANCE.toBuilder()
        }
        demotionTrackBuilder!!.apply(block)
        val demotionTrack = demotionTrackBuilder!!.buildPartial()
        if (!demotionTrack.isInitialized()) {
            throw a_2.o(demotionTrack)
        }
        apmClientBuilder.demotionTrack_ = demotionTrack
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withCapaVideoImportStart; a block that throws leaves its partial edits in the
     * builder.
     */
    fun withDynamicDeviceLevelFirstTest(block: DynamicDeviceLevelFirstTestBuilder.() -> Unit): ApmBuilder {
        if (dynamicDeviceLevelFirstTestBuilder == null) {
            dynamicDeviceLevelFirstTestBuilder = DynamicDeviceLevelFirstTest.DEFAULT_INSTANCE.toBuilder()
        }
        dynamicDeviceLevelFirstTestBuilder!!.apply(block)
        val dynamicDeviceLevelFirstTest = dynamicDeviceLevelFirstTestBuilder!!.buildPartial()
        if (!dynamicDeviceLevelFirstTest.isInitialized()) {
            throw a_2.o(dynamicDeviceLevelFirstTest)
        }
        apmClientBuilder.dynamicDeviceLevelFirstTest_ = dynamicDeviceLevelFirstTest
        apmClientBuilder.onChanged()
        return this
    }

}

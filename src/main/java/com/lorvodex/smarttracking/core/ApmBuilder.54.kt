package com.lorvodex.smarttracking.core

import xytrack.com.google.protobuf.a_2
import apm.proto.ApmClient
import apm.proto.ApmClientBuilder
import apm.proto.SnsAlphaResourceManage
import apm.proto.SnsAlphaResourceManageBuilder
import apm.proto.SnsAlphaSlideRoomToPlayInfo
import apm.proto.SnsAlphaSlideRoomToPlayInfoBuilder
import apm.proto.SnsAlphaSource
import apm.proto.SnsAlphaSourceBuilder
import apm.proto.SnsAndrAlphaRenderTrack
import apm.proto.SnsAndrAlphaRenderTrackBuilder
import apm.proto.SnsAndrFollowFeedXmlInflateTime
import apm.proto.SnsAndrFollowFeedXmlInflateTimeBuilder
import apm.proto.SnsAndroidFirstItemViewCacheRate
import apm.proto.SnsAndroidFirstItemViewCacheRateBuilder
import apm.proto.SnsAndroidFollowFeedExceptionOut
import apm.proto.SnsAndroidFollowFeedExceptionOutBuilder
import apm.proto.SnsAndroidPerformInfoFirstScreenAndBg
import apm.proto.SnsAndroidPerformInfoFirstScreenAndBgBuilder
import apm.proto.SnsAndroidPrivacyPolicyClick
import apm.proto.SnsAndroidPrivacyPolicyClickBuilder
import apm.proto.SnsAndroidSplashAttachLinkerCostTime
import apm.proto.SnsAndroidSplashAttachLinkerCostTimeBuilder
import apm.proto.SnsApmAuthReflectionFaceVerifySuccessRate
import apm.proto.SnsApmAuthReflectionFaceVerifySuccessRateBuilder
import apm.proto.SnsApmNoteDetailImageFirstLoadTime
import apm.proto.SnsApmNoteDetailImageFirstLoadTimeBuilder
import apm.proto.SnsApmVideoConsumeInfo
import apm.proto.SnsApmVideoConsumeInfoBuilder
import apm.proto.SnsApmVideoFeedRepeatNoteReport
import apm.proto.SnsApmVideoFeedRepeatNoteReportBuilder
import apm.proto.SnsApmVideoFirstscreenInfoFullRate
import apm.proto.SnsApmVideoFirstscreenInfoFullRateBuilder
import apm.proto.SnsAppDownload
import apm.proto.SnsAppDownloadBuilder
import apm.proto.SnsAppPayment
import apm.proto.SnsAppPaymentBuilder
import apm.proto.SnsAppWidgetInstalled
import apm.proto.SnsAppWidgetInstalledBuilder
import apm.proto.SnsAudioAndVideoFeedbackInfo
import apm.proto.SnsAudioAndVideoFeedbackInfoBuilder
import apm.proto.SnsBaiduMpApm
import apm.proto.SnsBaiduMpApmBuilder
import apm.proto.SnsBgLaunchLife
import apm.proto.SnsBgLaunchLifeBuilder
import apm.proto.SnsBizImageLoad
import apm.proto.SnsBizImageLoadBuilder
import apm.proto.SnsBizNetworkReport
import apm.proto.SnsBizNetworkReportBuilder
import apm.proto.SnsCapaAiAsyncEnd
import apm.proto.SnsCapaAiAsyncEndBuilder
import apm.proto.SnsCapaAiAsyncStageEnd
import apm.proto.SnsCapaAiAsyncStageEndBuilder

/**
 * The setters each build a single SNS APM message from its builder,
 * validate it, and store it on the shared ApmClientBuilder.
 */
class ApmBuilder {
    /**
     * Each sub-builder stays null until its with* method first runs, and is then kept for the life
     * of this ApmBuilder. A second call to the same method therefore starts from everything
     * earlier blocks set, not from defaults.
     */
    private var snsAlphaResourceManageBuilder: SnsAlphaResourceManageBuilder? = null
    private var snsAlphaSlideRoomToPlayInfoBuilder: SnsAlphaSlideRoomToPlayInfoBuilder? = null
    private var snsAlphaSourceBuilder: SnsAlphaSourceBuilder? = null
    private var snsAndrAlphaRenderTrackBuilder: SnsAndrAlphaRenderTrackBuilder? = null
    private var snsAndrFollowFeedXmlInflateTimeBuilder: SnsAndrFollowFeedXmlInflateTimeBuilder? = null
    private var snsAndroidFirstItemViewCacheRateBuilder: SnsAndroidFirstItemViewCacheRateBuilder? = null
    private var snsAndroidFollowFeedExceptionOutBuilder: SnsAndroidFollowFeedExceptionOutBuilder? = null
    private var snsAndroidPerformInfoFirstScreenAndBgBuilder: SnsAndroidPerformInfoFirstScreenAndBgBuilder? = null
    private var snsAndroidPrivacyPolicyClickBuilder: SnsAndroidPrivacyPolicyClickBuilder? = null
    private var snsAndroidSplashAttachLinkerCostTimeBuilder: SnsAndroidSplashAttachLinkerCostTimeBuilder? = null
    private var snsApmAuthReflectionFaceVerifySuccessRateBuilder: SnsApmAuthReflectionFaceVerifySuccessRateBuilder? = null
    private var snsApmNoteDetailImageFirstLoadTimeBuilder: SnsApmNoteDetailImageFirstLoadTimeBuilder? = null
    private var snsApmVideoConsumeInfoBuilder: SnsApmVideoConsumeInfoBuilder? = null
    private var snsApmVideoFeedRepeatNoteReportBuilder: SnsApmVideoFeedRepeatNoteReportBuilder? = null
    private var snsApmVideoFirstscreenInfoFullRateBuilder: SnsApmVideoFirstscreenInfoFullRateBuilder? = null
    private var snsAppDownloadBuilder: SnsAppDownloadBuilder? = null
    private var snsAppPaymentBuilder: SnsAppPaymentBuilder? = null
    private var snsAppWidgetInstalledBuilder: SnsAppWidgetInstalledBuilder? = null
    private var snsAudioAndVideoFeedbackInfoBuilder: SnsAudioAndVideoFeedbackInfoBuilder? = null
    private var snsBaiduMpApmBuilder: SnsBaiduMpApmBuilder? = null
    private var snsBgLaunchLifeBuilder: SnsBgLaunchLifeBuilder? = null
    private var snsBizImageLoadBuilder: SnsBizImageLoadBuilder? = null
    private var snsBizNetworkReportBuilder: SnsBizNetworkReportBuilder? = null
    private var snsCapaAiAsyncEndBuilder: SnsCapaAiAsyncEndBuilder? = null
    private var snsCapaAiAsyncStageEndBuilder: SnsCapaAiAsyncStageEndBuilder? = null
    /**
     * Starts as an empty ApmClient. Each with* method replaces exactly one of its message fields
     * and leaves the rest as earlier calls set them.
     */
    private var apmClientBuilder: ApmClientBuilder = ApmClient.DEFAULT_INSTANCE.toBuilder()

    /**
     * Applies block to the retained sub-builder, checks the built message and stores it on the
     * client builder, then returns this so calls can be chained. The value block returns is
     * discarded, so only changes made on its receiver count.
     */
    fun withSnsAlphaResourceManage(block: SnsAlphaResourceManageBuilder.() -> SnsAlphaResourceManageBuilder): ApmBuilder {
        // Created once from the default instance and reused after that. For example, a field set
        // in the first call is still present after a second call whose block leaves it alone.
        if (this.snsAlphaResourceManageBuilder == null) this.snsAlphaResourceManageBuilder = SnsAlphaResourceManage.DEFAULT_INSTANCE.toBuilder()
        // The sub-builder is non-null here because of the line above. If block throws, the
        // sub-builder keeps whatever it changed before the throw and the client builder is left
        // untouched.
        block.invoke(this.snsAlphaResourceManageBuilder!!)
        // buildPartial skips the required-field check, so the check below decides which exception
        // is thrown.
        val snsAlphaResourceManage = this.snsAlphaResourceManageBuilder!!.buildPartial()
        // A message missing required fields is rejected before the assignment below, so the client
        // builder keeps its previous value for this field. The sub-builder still holds the block's
        // changes, and the next call builds on them.
        if (!snsAlphaResourceManage.isInitialized()) throw a_2.o(snsAlphaResourceManage)
        // The field is assigned directly instead of through a setter, so the change notification
        // is raised by hand on the next line.
        this.apmClientBuilder.snsAlphaResourceManage_ = snsAlphaResourceManage
        // Must follow the assignment; without it, the write above is not signalled by the client
        // builder.
        this.apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withSnsAlphaResourceManage, writing only snsAlphaSlideRoomToPlayInfo_.
     */
    fun withSnsAlphaSlideRoomToPlayInfo(block: SnsAlphaSlideRoomToPlayInfoBuilder.() -> SnsAlphaSlideRoomToPlayInfoBuilder): ApmBuilder {
        if (this.snsAlphaSlideRoomToPlayInfoBuilder == null) this.snsAlphaSlideRoomToPlayInfoBuilder = SnsAlphaSlideRoomToPlayInfo.DEFAULT_INSTANCE.toBuilder()
        block.invoke(this.snsAlphaSlideRoomToPlayInfoBuilder!!)
        val snsAlphaSlideRoomToPlayInfo = this.snsAlphaSlideRoomToPlayInfoBuilder!!.buildPartial()
        if (!snsAlphaSlideRoomToPlayInfo.isInitialized()) throw a_2.o(snsAlphaSlideRoomToPlayInfo)
        this.apmClientBuilder.snsAlphaSlideRoomToPlayInfo_ = snsAlphaSlideRoomToPlayInfo
        this.apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withSnsAlphaResourceManage, writing only snsAlphaSource_.
     */
    fun withSnsAlphaSource(block: SnsAlphaSourceBuilder.() -> SnsAlphaSourceBuilder): ApmBuilder {
        if (this.snsAlphaSourceBuilder == null) this.snsAlphaSourceBuilder = SnsAlphaSource.DEFAULT_INSTANCE.toBuilder()
        block.invoke(this.snsAlphaSourceBuilder!!)
        val snsAlphaSource = this.snsAlphaSourceBuilder!!.buildPartial()
        if (!snsAlphaSource.isInitialized()) throw a_2.o(snsAlphaSource)
        this.apmClientBuilder.snsAlphaSource_ = snsAlphaSource
        this.apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withSnsAlphaResourceManage, writing only snsAndrAlphaRenderTrack_.
     */
    fun withSnsAndrAlphaRenderTrack(block: SnsAndrAlphaRenderTrackBuilder.() -> SnsAndrAlphaRenderTrackBuilder): ApmBuilder {
        if (this.snsAndrAlphaRenderTrackBuilder == null) this.snsAndrAlphaRenderTrackBuilder = SnsAndrAlphaRenderTrack.DEFAULT_INSTANCE.toBuilder()
        block.invoke(this.snsAndrAlphaRenderTrackBuilder!!)
        val snsAndrAlphaRenderTrack = this.snsAndrAlphaRenderTrackBuilder!!.buildPartial()
        if (!snsAndrAlphaRenderTrack.isInitialized()) throw a_2.o(snsAndrAlphaRenderTrack)
        this.apmClientBuilder.snsAndrAlphaRenderTrack_ = snsAndrAlphaRenderTrack
        this.apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withSnsAlphaResourceManage, writing only snsAndrFollowFeedXmlInflateTime_.
     */
    fun withSnsAndrFollowFeedXmlInflateTime(block: SnsAndrFollowFeedXmlInflateTimeBuilder.() -> SnsAndrFollowFeedXmlInflateTimeBuilder): ApmBuilder {
        if (this.snsAndrFollowFeedXmlInflateTimeBuilder == null) this.snsAndrFollowFeedXmlInflateTimeBuilder = SnsAndrFollowFeedXmlInflateTime.DEFAULT_INSTANCE.toBuilder()
        block.invoke(this.snsAndrFollowFeedXmlInflateTimeBuilder!!)
        val snsAndrFollowFeedXmlInflateTime = this.snsAndrFollowFeedXmlInflateTimeBuilder!!.buildPartial()
        if (!snsAndrFollowFeedXmlInflateTime.isInitialized()) throw a_2.o(snsAndrFollowFeedXmlInflateTime)
        this.apmClientBuilder.snsAndrFollowFeedXmlInflateTime_ = snsAndrFollowFeedXmlInflateTime
        this.apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withSnsAlphaResourceManage, writing only snsAndroidFirstItemViewCacheRate_.
     */
    fun withSnsAndroidFirstItemViewCacheRate(block: SnsAndroidFirstItemViewCacheRateBuilder.() -> SnsAndroidFirstItemViewCacheRateBuilder): ApmBuilder {
        if (this.snsAndroidFirstItemViewCacheRateBuilder == null) this.snsAndroidFirstItemViewCacheRateBuilder = SnsAndroidFirstItemViewCacheRate.DEFAULT_INSTANCE.toBuilder()
        block.invoke(this.snsAndroidFirstItemViewCacheRateBuilder!!)
        val snsAndroidFirstItemViewCacheRate = this.snsAndroidFirstItemViewCacheRateBuilder!!.buildPartial()
        if (!snsAndroidFirstItemViewCacheRate.isInitialized()) throw a_2.o(snsAndroidFirstItemViewCacheRate)
        this.apmClientBuilder.snsAndroidFirstItemViewCacheRate_ = snsAndroidFirstItemViewCacheRate
        this.apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withSnsAlphaResourceManage, writing only snsAndroidFollowFeedExceptionOut_.
     */
    fun withSnsAndroidFollowFeedExceptionOut(block: SnsAndroidFollowFeedExceptionOutBuilder.() -> SnsAndroidFollowFeedExceptionOutBuilder): ApmBuilder {
        if (this.snsAndroidFollowFeedExceptionOutBuilder == null) this.snsAndroidFollowFeedExceptionOutBuilder = SnsAndroidFollowFeedExceptionOut.DEFAULT_INSTANCE.toBuilder()
        block.invoke(this.snsAndroidFollowFeedExceptionOutBuilder!!)
        val snsAndroidFollowFeedExceptionOut = this.snsAndroidFollowFeedExceptionOutBuilder!!.buildPartial()
        if (!snsAndroidFollowFeedExceptionOut.isInitialized()) throw a_2.o(snsAndroidFollowFeedExceptionOut)
        this.apmClientBuilder.snsAndroidFollowFeedExceptionOut_ = snsAndroidFollowFeedExceptionOut
        this.apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withSnsAlphaResourceManage, writing only
     * snsAndroidPerformInfoFirstScreenAndBg_.
     */
    fun withSnsAndroidPerformInfoFirstScreenAndBg(block: SnsAndroidPerformInfoFirstScreenAndBgBuilder.() -> SnsAndroidPerformInfoFirstScreenAndBgBuilder): ApmBuilder {
        if (this.snsAndroidPerformInfoFirstScreenAndBgBuilder == null) this.snsAndroidPerformInfoFirstScreenAndBgBuilder = SnsAndroidPerformInfoFirstScreenAndBg.DEFAULT_INSTANCE.toBuilder()
        block.invoke(this.snsAndroidPerformInfoFirstScreenAndBgBuilder!!)
        val snsAndroidPerformInfoFirstScreenAndBg = this.snsAndroidPerformInfoFirstScreenAndBgBuilder!!.buildPartial()
        if (!snsAndroidPerformInfoFirstScreenAndBg.isInitialized()) throw a_2.o(snsAndroidPerformInfoFirstScreenAndBg)
        this.apmClientBuilder.snsAndroidPerformInfoFirstScreenAndBg_ = snsAndroidPerformInfoFirstScreenAndBg
        this.apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withSnsAlphaResourceManage, writing only snsAndroidPrivacyPolicyClick_.
     */
    fun withSnsAndroidPrivacyPolicyClick(block: SnsAndroidPrivacyPolicyClickBuilder.() -> SnsAndroidPrivacyPolicyClickBuilder): ApmBuilder {
        if (this.snsAndroidPrivacyPolicyClickBuilder == null) this.snsAndroidPrivacyPolicyClickBuilder = SnsAndroidPrivacyPolicyClick.DEFAULT_INSTANCE.toBuilder()
        block.invoke(this.snsAndroidPrivacyPolicyClickBuilder!!)
        val snsAndroidPrivacyPolicyClick = this.snsAndroidPrivacyPolicyClickBuilder!!.buildPartial()
        if (!snsAndroidPrivacyPolicyClick.isInitialized()) throw a_2.o(snsAndroidPrivacyPolicyClick)
        this.apmClientBuilder.snsAndroidPrivacyPolicyClick_ = snsAndroidPrivacyPolicyClick
        this.apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withSnsAlphaResourceManage, writing only
     * snsAndroidSplashAttachLinkerCostTime_.
     */
    fun withSnsAndroidSplashAttachLinkerCostTime(block: SnsAndroidSplashAttachLinkerCostTimeBuilder.() -> SnsAndroidSplashAttachLinkerCostTimeBuilder): ApmBuilder {
        if (this.snsAndroidSplashAttachLinkerCostTimeBuilder == null) this.snsAndroidSplashAttachLinkerCostTimeBuilder = SnsAndroidSplashAttachLinkerCostTime.DEFAULT_INSTANCE.toBuilder()
        block.invoke(this.snsAndroidSplashAttachLinkerCostTimeBuilder!!)
        val snsAndroidSplashAttachLinkerCostTime = this.snsAndroidSplashAttachLinkerCostTimeBuilder!!.buildPartial()
        if (!snsAndroidSplashAttachLinkerCostTime.isInitialized()) throw a_2.o(snsAndroidSplashAttachLinkerCostTime)
        this.apmClientBuilder.snsAndroidSplashAttachLinkerCostTime_ = snsAndroidSplashAttachLinkerCostTime
        this.apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withSnsAlphaResourceManage, writing only
     * snsApmAuthReflectionFaceVerifySuccessRate_.
     */
    fun withSnsApmAuthReflectionFaceVerifySuccessRate(block: SnsApmAuthReflectionFaceVerifySuccessRateBuilder.() -> SnsApmAuthReflectionFaceVerifySuccessRateBuilder): ApmBuilder {
        if (this.snsApmAuthReflectionFaceVerifySuccessRateBuilder == null) this.snsApmAuthReflectionFaceVerifySuccessRateBuilder = SnsApmAuthReflectionFaceVerifySuccessRate.DEFAULT_INSTANCE.toBuilder()
        block.invoke(this.snsApmAuthReflectionFaceVerifySuccessRateBuilder!!)
        val snsApmAuthReflectionFaceVerifySuccessRate = this.snsApmAuthReflectionFaceVerifySuccessRateBuilder!!.buildPartial()
        if (!snsApmAuthReflectionFaceVerifySuccessRate.isInitialized()) throw a_2.o(snsApmAuthReflectionFaceVerifySuccessRate)
        this.apmClientBuilder.snsApmAuthReflectionFaceVerifySuccessRate_ = snsApmAuthReflectionFaceVerifySuccessRate
        this.apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withSnsAlphaResourceManage, writing only snsApmNoteDetailImageFirstLoadTime_.
     */
    fun withSnsApmNoteDetailImageFirstLoadTime(block: SnsApmNoteDetailImageFirstLoadTimeBuilder.() -> SnsApmNoteDetailImageFirstLoadTimeBuilder): ApmBuilder {
        if (this.snsApmNoteDetailImageFirstLoadTimeBuilder == null) this.snsApmNoteDetailImageFirstLoadTimeBuilder = SnsApmNoteDetailImageFirstLoadTime.DEFAULT_INSTANCE.toBuilder()
        block.invoke(this.snsApmNoteDetailImageFirstLoadTimeBuilder!!)
        val snsApmNoteDetailImageFirstLoadTime = this.snsApmNoteDetailImageFirstLoadTimeBuilder!!.buildPartial()
        if (!snsApmNoteDetailImageFirstLoadTime.isInitialized()) throw a_2.o(snsApmNoteDetailImageFirstLoadTime)
        this.apmClientBuilder.snsApmNoteDetailImageFirstLoadTime_ = snsApmNoteDetailImageFirstLoadTime
        this.apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withSnsAlphaResourceManage, writing only snsApmVideoConsumeInfo_.
     */
    fun withSnsApmVideoConsumeInfo(block: SnsApmVideoConsumeInfoBuilder.() -> SnsApmVideoConsumeInfoBuilder): ApmBuilder {
        if (this.snsApmVideoConsumeInfoBuilder == null) this.snsApmVideoConsumeInfoBuilder = SnsApmVideoConsumeInfo.DEFAULT_INSTANCE.toBuilder()
        block.invoke(this.snsApmVideoConsumeInfoBuilder!!)
        val snsApmVideoConsumeInfo = this.snsApmVideoConsumeInfoBuilder!!.buildPartial()
        if (!snsApmVideoConsumeInfo.isInitialized()) throw a_2.o(snsApmVideoConsumeInfo)
        this.apmClientBuilder.snsApmVideoConsumeInfo_ = snsApmVideoConsumeInfo
        this.apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withSnsAlphaResourceManage, writing only snsApmVideoFeedRepeatNoteReport_.
     */
    fun withSnsApmVideoFeedRepeatNoteReport(block: SnsApmVideoFeedRepeatNoteReportBuilder.() -> SnsApmVideoFeedRepeatNoteReportBuilder): ApmBuilder {
        if (this.snsApmVideoFeedRepeatNoteReportBuilder == null) this.snsApmVideoFeedRepeatNoteReportBuilder = SnsApmVideoFeedRepeatNoteReport.DEFAULT_INSTANCE.toBuilder()
        block.invoke(this.snsApmVideoFeedRepeatNoteReportBuilder!!)
        val snsApmVideoFeedRepeatNoteReport = this.snsApmVideoFeedRepeatNoteReportBuilder!!.buildPartial()
        if (!snsApmVideoFeedRepeatNoteReport.isInitialized()) throw a_2.o(snsApmVideoFeedRepeatNoteReport)
        this.apmClientBuilder.snsApmVideoFeedRepeatNoteReport_ = snsApmVideoFeedRepeatNoteReport
        this.apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withSnsAlphaResourceManage, writing only snsApmVideoFirstscreenInfoFullRate_.
     */
    fun withSnsApmVideoFirstscreenInfoFullRate(block: SnsApmVideoFirstscreenInfoFullRateBuilder.() -> SnsApmVideoFirstscreenInfoFullRateBuilder): ApmBuilder {
        if (this.snsApmVideoFirstscreenInfoFullRateBuilder == null) this.snsApmVideoFirstscreenInfoFullRateBuilder = SnsApmVideoFirstscreenInfoFullRate.DEFAULT_INSTANCE.toBuilder()
        block.invoke(this.snsApmVideoFirstscreenInfoFullRateBuilder!!)
        val snsApmVideoFirstscreenInfoFullRate = this.snsApmVideoFirstscreenInfoFullRateBuilder!!.buildPartial()
        if (!snsApmVideoFirstscreenInfoFullRate.isInitialized()) throw a_2.o(snsApmVideoFirstscreenInfoFullRate)
        this.apmClientBuilder.snsApmVideoFirstscreenInfoFullRate_ = snsApmVideoFirstscreenInfoFullRate
        this.apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withSnsAlphaResourceManage, writing only snsAppDownload_.
     */
    fun withSnsAppDownload(block: SnsAppDownloadBuilder.() -> SnsAppDownloadBuilder): ApmBuilder {
        if (this.snsAppDownloadBuilder == null) this.snsAppDownloadBuilder = SnsAppDownload.DEFAULT_INSTANCE.toBuilder()
        block.invoke(this.snsAppDownloadBuilder!!)
        val snsAppDownload = this.snsAppDownloadBuilder!!.buildPartial()
        if (!snsAppDownload.isInitialized()) throw a_2.o(snsAppDownload)
        this.apmClientBuilder.snsAppDownload_ = snsAppDownload
        this.apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withSnsAlphaResourceManage, writing only snsAppPayment_.
     */
    fun withSnsAppPayment(block: SnsAppPaymentBuilder.() -> SnsAppPaymentBuilder): ApmBuilder {
        if (this.snsAppPaymentBuilder == null) this.snsAppPaymentBuilder = SnsAppPayment.DEFAULT_INSTANCE.toBuilder()
        block.invoke(this.snsAppPaymentBuilder!!)
        val snsAppPayment = this.snsAppPaymentBuilder!!.buildPartial()
        if (!snsAppPayment.isInitialized()) throw a_2.o(snsAppPayment)
        this.apmClientBuilder.snsAppPayment_ = snsAppPayment
        this.apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withSnsAlphaResourceManage, writing only snsAppWidgetInstalled_.
     */
    fun withSnsAppWidgetInstalled(block: SnsAppWidgetInstalledBuilder.() -> SnsAppWidgetInstalledBuilder): ApmBuilder {
        if (this.snsAppWidgetInstalledBuilder == null) this.snsAppWidgetInstalledBuilder = SnsAppWidgetInstalled.DEFAULT_INSTANCE.toBuilder()
        block.invoke(this.snsAppWidgetInstalledBuilder!!)
        val snsAppWidgetInstalled = this.snsAppWidgetInstalledBuilder!!.buildPartial()
        if (!snsAppWidgetInstalled.isInitialized()) throw a_2.o(snsAppWidgetInstalled)
        this.apmClientBuilder.snsAppWidgetInstalled_ = snsAppWidgetInstalled
        this.apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withSnsAlphaResourceManage, writing only snsAudioAndVideoFeedbackInfo_.
     */
    fun withSnsAudioAndVideoFeedbackInfo(block: SnsAudioAndVideoFeedbackInfoBuilder.() -> SnsAudioAndVideoFeedbackInfoBuilder): ApmBuilder {
        if (this.snsAudioAndVideoFeedbackInfoBuilder == null) this.snsAudioAndVideoFeedbackInfoBuilder = SnsAudioAndVideoFeedbackInfo.DEFAULT_INSTANCE.toBuilder()
        block.invoke(this.snsAudioAndVideoFeedbackInfoBuilder!!)
        val snsAudioAndVideoFeedbackInfo = this.snsAudioAndVideoFeedbackInfoBuilder!!.buildPartial()
        if (!snsAudioAndVideoFeedbackInfo.isInitialized()) throw a_2.o(snsAudioAndVideoFeedbackInfo)
        this.apmClientBuilder.snsAudioAndVideoFeedbackInfo_ = snsAudioAndVideoFeedbackInfo
        this.apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withSnsAlphaResourceManage, writing only snsBaiduMpApm_.
     */
    fun withSnsBaiduMpApm(block: SnsBaiduMpApmBuilder.() -> SnsBaiduMpApmBuilder): ApmBuilder {
        if (this.snsBaiduMpApmBuilder == null) this.snsBaiduMpApmBuilder = SnsBaiduMpApm.DEFAULT_INSTANCE.toBuilder()
        block.invoke(this.snsBaiduMpApmBuilder!!)
        val snsBaiduMpApm = this.snsBaiduMpApmBuilder!!.buildPartial()
        if (!snsBaiduMpApm.isInitialized()) throw a_2.o(snsBaiduMpApm)
        this.apmClientBuilder.snsBaiduMpApm_ = snsBaiduMpApm
        this.apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withSnsAlphaResourceManage, writing only snsBgLaunchLife_.
     */
    fun withSnsBgLaunchLife(block: SnsBgLaunchLifeBuilder.() -> SnsBgLaunchLifeBuilder): ApmBuilder {
        if (this.snsBgLaunchLifeBuilder == null) this.snsBgLaunchLifeBuilder = SnsBgLaunchLife.DEFAULT_INSTANCE.toBuilder()
        block.invoke(this.snsBgLaunchLifeBuilder!!)
        val snsBgLaunchLife = this.snsBgLaunchLifeBuilder!!.buildPartial()
        if (!snsBgLaunchLife.isInitialized()) throw a_2.o(snsBgLaunchLife)
        this.apmClientBuilder.snsBgLaunchLife_ = snsBgLaunchLife
        this.apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withSnsAlphaResourceManage, writing only snsBizImageLoad_.
     */
    fun withSnsBizImageLoad(block: SnsBizImageLoadBuilder.() -> SnsBizImageLoadBuilder): ApmBuilder {
        if (this.snsBizImageLoadBuilder == null) this.snsBizImageLoadBuilder = SnsBizImageLoad.DEFAULT_INSTANCE.toBuilder()
        block.invoke(this.snsBizImageLoadBuilder!!)
        val snsBizImageLoad = this.snsBizImageLoadBuilder!!.buildPartial()
        if (!snsBizImageLoad.isInitialized()) throw a_2.o(snsBizImageLoad)
        this.apmClientBuilder.snsBizImageLoad_ = snsBizImageLoad
        this.apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withSnsAlphaResourceManage, writing only snsBizNetworkReport_.
     */
    fun withSnsBizNetworkReport(block: SnsBizNetworkReportBuilder.() -> SnsBizNetworkReportBuilder): ApmBuilder {
        if (this.snsBizNetworkReportBuilder == null) this.snsBizNetworkReportBuilder = SnsBizNetworkReport.DEFAULT_INSTANCE.toBuilder()
        block.invoke(this.snsBizNetworkReportBuilder!!)
        val snsBizNetworkReport = this.snsBizNetworkReportBuilder!!.buildPartial()
        if (!snsBizNetworkReport.isInitialized()) throw a_2.o(snsBizNetworkReport)
        this.apmClientBuilder.snsBizNetworkReport_ = snsBizNetworkReport
        this.apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withSnsAlphaResourceManage, writing only snsCapaAiAsyncEnd_.
     */
    fun withSnsCapaAiAsyncEnd(block: SnsCapaAiAsyncEndBuilder.() -> SnsCapaAiAsyncEndBuilder): ApmBuilder {
        if (this.snsCapaAiAsyncEndBuilder == null) this.snsCapaAiAsyncEndBuilder = SnsCapaAiAsyncEnd.DEFAULT_INSTANCE.toBuilder()
        block.invoke(this.snsCapaAiAsyncEndBuilder!!)
        val snsCapaAiAsyncEnd = this.snsCapaAiAsyncEndBuilder!!.buildPartial()
        if (!snsCapaAiAsyncEnd.isInitialized()) throw a_2.o(snsCapaAiAsyncEnd)
        this.apmClientBuilder.snsCapaAiAsyncEnd_ = snsCapaAiAsyncEnd
        this.apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withSnsAlphaResourceManage, writing only snsCapaAiAsyncStageEnd_.
     */
    fun withSnsCapaAiAsyncStageEnd(block: SnsCapaAiAsyncStageEndBuilder.() -> SnsCapaAiAsyncStageEndBuilder): ApmBuilder {
        if (this.snsCapaAiAsyncStageEndBuilder == null) this.snsCapaAiAsyncStageEndBuilder = SnsCapaAiAsyncStageEnd.DEFAULT_INSTANCE.toBuilder()
        block.invoke(this.snsCapaAiAsyncStageEndBuilder!!)
        val snsCapaAiAsyncStageEnd = this.snsCapaAiAsyncStageEndBuilder!!.buildPartial()
        if (!snsCapaAiAsyncStageEnd.isInitialized()) throw a_2.o(snsCapaAiAsyncStageEnd)
        this.apmClientBuilder.snsCapaAiAsyncStageEnd_ = snsCapaAiAsyncStageEnd
        this.apmClientBuilder.onChanged()
        return this
    }
}

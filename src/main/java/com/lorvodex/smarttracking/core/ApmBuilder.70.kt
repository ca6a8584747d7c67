package com.lorvodex.smarttracking.core

import xytrack.com.google.protobuf.a_2
import proto.ApmClientBuilder
import proto.ApmClient
import apm.proto.SplashAdsImageLoadEventBuilder
import apm.proto.SplashAdsImageLoadEvent
import apm.proto.ThemeModelResourceDownloadBuilder
import apm.proto.SnsVolleyDeeplinkParseBuilder
import apm.proto.ThemeModelResourceDownload
import apm.proto.SnsVolleyDeeplinkParse
import apm.proto.SplashadPreReqBuilder
import apm.proto.SplashadPreReq
import apm.proto.ThemeResourceDownloadBuilder
import proto.SocialAnimationViewInfoBuilder
import apm.proto.ThemeResourceDownload
import apm.proto.SocialAnimationViewInfo
import apm.proto.TabFirstVideoStartBuilder
import apm.proto.TabFirstVideoStart
import apm.proto.ThemeZipResourceDownloadBuilder
import apm.proto.SocialArcLottieMonitorBuilder
import apm.proto.ThemeZipResourceDownload
import apm.proto.SocialArcLottieMonitor
import apm.proto.TableviewmodelErrorBuilder
import apm.proto.TableviewmodelError
import apm.proto.ThirdPartyAdscidPingSuccessBuilder
import apm.proto.SocialArcPagInfoBuilder
import apm.proto.ThirdPartyAdscidPingSuccess
import apm.proto.SocialArcPagInfo
import apm.proto.TemplateAddEngineMaterialStartBuilder
import apm.proto.TemplateAddEngineMaterialStart
import apm.proto.UgShuzilmInitBuilder
import apm.proto.SocialImMsgShowMonitorBuilder
import apm.proto.UgShuzilmInit
import apm.proto.SocialImMsgShowMonitor
import apm.proto.TemplateAddEngineMaterialSucessBuilder
import apm.proto.TemplateAddEngineMaterialSucess
import apm.proto.UgShuzilmQueryIdBuilder
import apm.proto.SocialIosMessageLoadHistoryMonitorBuilder
import apm.proto.UgShuzilmQueryId
import apm.proto.SocialIosMessageLoadHistoryMonitor
import apm.proto.TemplateAddEngineMaterialsFailBuilder
import apm.proto.TemplateAddEngineMaterialsFail
import apm.proto.UnicomFreeApiStatusBuilder
import apm.proto.SocialPushTokenMonitorBuilder
import apm.proto.UnicomFreeApiStatus
import apm.proto.SocialPushTokenMonitor
import apm.proto.TemplateDownloadFailedBuilder
import apm.proto.TemplateDownloadFailed
import apm.proto.UserWriteDbSuccessBuilder
import apm.proto.SocialSystemFontTrackerBuilder
import apm.proto.UserWriteDbSuccess
import apm.proto.SocialSystemFontTracker
import apm.proto.ThemeInfoRequestBuilder
import apm.proto.ThemeInfoRequest

// Each setter lazily creates a per-message builder, applies the caller's block to it,
// builds the message (throwing if it is not initialized) and stores the result on the
// shared client builder.
class ApmBuilder {

    /**
     * Holds every message set so far. Each with* call overwrites only its own field, so messages
     * from different calls accumulate here.
     */
    private val apmClientBuilder: ApmClientBuilder

    init {
        // Starts from the default instance, so any field no with* call touches keeps its default
        // value.
        this.apmClientBuilder = ApmClient.DEFAULT_INSTANCE.toBuilder()
    }

    /**
     * The per-message builders below stay null until their setter first runs. After that they are
     * reused and never reset, so state carries over between calls.
     */
    private var snsSnsVolleyDeeplinkParseBuilder: SnsVolleyDeeplinkParseBuilder? = null
    private var snsSocialAnimationViewInfoBuilder: SocialAnimationViewInfoBuilder? = null
    private var snsSocialArcLottieMonitorBuilder: SocialArcLottieMonitorBuilder? = null
    private var snsSocialArcPagInfoBuilder: SocialArcPagInfoBuilder? = null
    private var snsSocialImMsgShowMonitorBuilder: SocialImMsgShowMonitorBuilder? = null
    private var snsSocialIosMessageLoadHistoryMonitorBuilder: SocialIosMessageLoadHistoryMonitorBuilder? = null
    private var snsSocialPushTokenMonitorBuilder: SocialPushTokenMonitorBuilder? = null
    private var snsSocialSystemFontTrackerBuilder: SocialSystemFontTrackerBuilder? = null
    private var snsSplashAdsImageLoadEventBuilder: SplashAdsImageLoadEventBuilder? = null
    private var snsSplashadPreReqBuilder: SplashadPreReqBuilder? = null
    private var snsTabFirstVideoStartBuilder: TabFirstVideoStartBuilder? = null
    private var snsTableviewmodelErrorBuilder: TableviewmodelErrorBuilder? = null
    private var snsTemplateAddEngineMaterialStartBuilder: TemplateAddEngineMaterialStartBuilder? = null
    private var snsTemplateAddEngineMaterialSucessBuilder: TemplateAddEngineMaterialSucessBuilder? = null
    private var snsTemplateAddEngineMaterialsFailBuilder: TemplateAddEngineMaterialsFailBuilder? = null
    private var snsTemplateDownloadFailedBuilder: TemplateDownloadFailedBuilder? = null
    private var snsThemeInfoRequestBuilder: ThemeInfoRequestBuilder? = null
    private var snsThemeModelResourceDownloadBuilder: ThemeModelResourceDownloadBuilder? = null
    private var snsThemeResourceDownloadBuilder: ThemeResourceDownloadBuilder? = null
    private var snsThemeZipResourceDownloadBuilder: ThemeZipResourceDownloadBuilder? = null
    private var snsThirdPartyAdscidPingSuccessBuilder: ThirdPartyAdscidPingSuccessBuilder? = null
    private var snsUgShuzilmInitBuilder: UgShuzilmInitBuilder? = null
    private var snsUgShuzilmQueryIdBuilder: UgShuzilmQueryIdBuilder? = null
    private var snsUnicomFreeApiStatusBuilder: UnicomFreeApiStatusBuilder? = null
    private var snsUserWriteDbSuccessBuilder: UserWriteDbSuccessBuilder? = null



    /**
     * Runs block on the cached SnsVolleyDeeplinkParseBuilder and stores the built message in
     * snsSnsVolleyDeeplinkParse. Returns this for chaining. Every other with* method follows the
     * same steps.
     */
    fun withSnsSnsVolleyDeeplinkParse(block: SnsVolleyDeeplinkParseBuilder.() -> Unit): ApmBuilder {
        // Created on the first call only. A second call edits the same builder, so fields set by
        // the first block remain unless the second block changes them.
        if (this.snsSnsVolleyDeeplinkParseBuilder == null) {
            this.snsSnsVolleyDeeplinkParseBuilder = SnsVolleyDeeplinkParse.DEFAULT_INSTANCE.toBuilder()
        }
        // If block throws, the client builder is left unchanged. Any edits block made before
        // throwing stay in the cached builder and show up in the next call.
        block.invoke(this.snsSnsVolleyDeeplinkParseBuilder!!)
        // buildPartial skips the required-field check that build would run. The check is done
        // explicitly on the next lines instead.
        val message = this.snsSnsVolleyDeeplinkParseBuilder!!.buildPartial()
        // A message missing required fields is rejected here, before it can reach the client
        // builder.
        if (!message.isInitialized()) {
            // The thrown value is whatever a_2.o returns for the message. The cached builder keeps
            // its incomplete state, so a later call only needs to set the missing fields.
            throw a_2.o(message)
        }
        // Stores a built snapshot. Later edits to the cached builder do not reach the client until
        // this setter runs again.
        apmClientBuilder.snsSnsVolleyDeeplinkParse = message
        // Follows every direct field store in this class. Keep it paired with the assignment
        // above.
        apmClientBuilder.onChanged()
        // Returning this lets several with* calls be chained on one ApmBuilder.
        return this
    }

    /**
     * Same flow for SocialAnimationViewInfo. Repeated calls keep editing one
     * SocialAnimationViewInfoBuilder.
     */
    fun withSnsSocialAnimationViewInfo(block: SocialAnimationViewInfoBuilder.() -> Unit): ApmBuilder {
        if (this.snsSocialAnimationViewInfoBuilder == null) {
            this.snsSocialAnimationViewInfoBuilder = SocialAnimationViewInfo.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(this.snsSocialAnimationViewInfoBuilder!!)
        val message = this.snsSocialAnimationViewInfoBuilder!!.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        apmClientBuilder.snsSocialAnimationViewInfo = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same flow for SocialArcLottieMonitor. A failed required-field check leaves
     * snsSocialArcLottieMonitor as it was.
     */
    fun withSnsSocialArcLottieMonitor(block: SocialArcLottieMonitorBuilder.() -> Unit): ApmBuilder {
        if (this.snsSocialArcLottieMonitorBuilder == null) {
            this.snsSocialArcLottieMonitorBuilder = SocialArcLottieMonitor.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(this.snsSocialArcLottieMonitorBuilder!!)
        val message = this.snsSocialArcLottieMonitorBuilder!!.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        apmClientBuilder.snsSocialArcLottieMonitor = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same flow for SocialArcPagInfo. The stored message is replaced as a whole on each call.
     */
    fun withSnsSocialArcPagInfo(block: SocialArcPagInfoBuilder.() -> Unit): ApmBuilder {
        if (this.snsSocialArcPagInfoBuilder == null) {
            this.snsSocialArcPagInfoBuilder = SocialArcPagInfo.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(this.snsSocialArcPagInfoBuilder!!)
        val message = this.snsSocialArcPagInfoBuilder!!.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        apmClientBuilder.snsSocialArcPagInfo = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same flow for SocialImMsgShowMonitor. Fields from earlier calls carry over through the
     * cached builder.
     */
    fun withSnsSocialImMsgShowMonitor(block: SocialImMsgShowMonitorBuilder.() -> Unit): ApmBuilder {
        if (this.snsSocialImMsgShowMonitorBuilder == null) {
            this.snsSocialImMsgShowMonitorBuilder = SocialImMsgShowMonitor.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(this.snsSocialImMsgShowMonitorBuilder!!)
        val message = this.snsSocialImMsgShowMonitorBuilder!!.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        apmClientBuilder.snsSocialImMsgShowMonitor = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same flow for SocialIosMessageLoadHistoryMonitor, stored in
     * snsSocialIosMessageLoadHistoryMonitor.
     */
    fun withSnsSocialIosMessageLoadHistoryMonitor(block: SocialIosMessageLoadHistoryMonitorBuilder.() -> Unit): ApmBuilder {
        if (this.snsSocialIosMessageLoadHistoryMonitorBuilder == null) {
            this.snsSocialIosMessageLoadHistoryMonitorBuilder = SocialIosMessageLoadHistoryMonitor.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(this.snsSocialIosMessageLoadHistoryMonitorBuilder!!)
        val message = this.snsSocialIosMessageLoadHistoryMonitorBuilder!!.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        apmClientBuilder.snsSocialIosMessageLoadHistoryMonitor = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same flow for SocialPushTokenMonitor. The builder is created on the first call only.
     */
    fun withSnsSocialPushTokenMonitor(block: SocialPushTokenMonitorBuilder.() -> Unit): ApmBuilder {
        if (this.snsSocialPushTokenMonitorBuilder == null) {
            this.snsSocialPushTokenMonitorBuilder = SocialPushTokenMonitor.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(this.snsSocialPushTokenMonitorBuilder!!)
        val message = this.snsSocialPushTokenMonitorBuilder!!.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        apmClientBuilder.snsSocialPushTokenMonitor = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same flow for SocialSystemFontTracker. A throwing block leaves the client field unchanged.
     */
    fun withSnsSocialSystemFontTracker(block: SocialSystemFontTrackerBuilder.() -> Unit): ApmBuilder {
        if (this.snsSocialSystemFontTrackerBuilder == null) {
            this.snsSocialSystemFontTrackerBuilder = SocialSystemFontTracker.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(this.snsSocialSystemFontTrackerBuilder!!)
        val message = this.snsSocialSystemFontTrackerBuilder!!.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        apmClientBuilder.snsSocialSystemFontTracker = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same flow for SplashAdsImageLoadEvent, stored in snsSplashAdsImageLoadEvent.
     */
    fun withSnsSplashAdsImageLoadEvent(block: SplashAdsImageLoadEventBuilder.() -> Unit): ApmBuilder {
        if (this.snsSplashAdsImageLoadEventBuilder == null) {
            this.snsSplashAdsImageLoadEventBuilder = SplashAdsImageLoadEvent.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(this.snsSplashAdsImageLoadEventBuilder!!)
        val message = this.snsSplashAdsImageLoadEventBuilder!!.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        apmClientBuilder.snsSplashAdsImageLoadEvent = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same flow for SplashadPreReq. Repeated calls build on the previous state.
     */
    fun withSnsSplashadPreReq(block: SplashadPreReqBuilder.() -> Unit): ApmBuilder {
        if (this.snsSplashadPreReqBuilder == null) {
            this.snsSplashadPreReqBuilder = SplashadPreReq.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(this.snsSplashadPreReqBuilder!!)
        val message = this.snsSplashadPreReqBuilder!!.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        apmClientBuilder.snsSplashadPreReq = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same flow for TabFirstVideoStart. An uninitialized result is thrown, not stored.
     */
    fun withSnsTabFirstVideoStart(block: TabFirstVideoStartBuilder.() -> Unit): ApmBuilder {
        if (this.snsTabFirstVideoStartBuilder == null) {
            this.snsTabFirstVideoStartBuilder = TabFirstVideoStart.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(this.snsTabFirstVideoStartBuilder!!)
        val message = this.snsTabFirstVideoStartBuilder!!.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        apmClientBuilder.snsTabFirstVideoStart = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same flow for TableviewmodelError, stored in snsTableviewmodelError.
     */
    fun withSnsTableviewmodelError(block: TableviewmodelErrorBuilder.() -> Unit): ApmBuilder {
        if (this.snsTableviewmodelErrorBuilder == null) {
            this.snsTableviewmodelErrorBuilder = TableviewmodelError.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(this.snsTableviewmodelErrorBuilder!!)
        val message = this.snsTableviewmodelErrorBuilder!!.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        apmClientBuilder.snsTableviewmodelError = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same flow for TemplateAddEngineMaterialStart. The builder is kept between calls.
     */
    fun withSnsTemplateAddEngineMaterialStart(block: TemplateAddEngineMaterialStartBuilder.() -> Unit): ApmBuilder {
        if (this.snsTemplateAddEngineMaterialStartBuilder == null) {
            this.snsTemplateAddEngineMaterialStartBuilder = TemplateAddEngineMaterialStart.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(this.snsTemplateAddEngineMaterialStartBuilder!!)
        val message = this.snsTemplateAddEngineMaterialStartBuilder!!.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        apmClientBuilder.snsTemplateAddEngineMaterialStart = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same flow for TemplateAddEngineMaterialSucess, stored under that exact spelling.
     */
    fun withSnsTemplateAddEngineMaterialSucess(block: TemplateAddEngineMaterialSucessBuilder.() -> Unit): ApmBuilder {
        if (this.snsTemplateAddEngineMaterialSucessBuilder == null) {
            this.snsTemplateAddEngineMaterialSucessBuilder = TemplateAddEngineMaterialSucess.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(this.snsTemplateAddEngineMaterialSucessBuilder!!)
        val message = this.snsTemplateAddEngineMaterialSucessBuilder!!.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        apmClientBuilder.snsTemplateAddEngineMaterialSucess = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same flow for TemplateAddEngineMaterialsFail, stored in snsTemplateAddEngineMaterialsFail.
     */
    fun withSnsTemplateAddEngineMaterialsFail(block: TemplateAddEngineMaterialsFailBuilder.() -> Unit): ApmBuilder {
        if (this.snsTemplateAddEngineMaterialsFailBuilder == null) {
            this.snsTemplateAddEngineMaterialsFailBuilder = TemplateAddEngineMaterialsFail.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(this.snsTemplateAddEngineMaterialsFailBuilder!!)
        val message = this.snsTemplateAddEngineMaterialsFailBuilder!!.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        apmClientBuilder.snsTemplateAddEngineMaterialsFail = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same flow for TemplateDownloadFailed. The stored message is a snapshot taken at this call.
     */
    fun withSnsTemplateDownloadFailed(block: TemplateDownloadFailedBuilder.() -> Unit): ApmBuilder {
        if (this.snsTemplateDownloadFailedBuilder == null) {
            this.snsTemplateDownloadFailedBuilder = TemplateDownloadFailed.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(this.snsTemplateDownloadFailedBuilder!!)
        val message = this.snsTemplateDownloadFailedBuilder!!.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        apmClientBuilder.snsTemplateDownloadFailed = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same flow for ThemeInfoRequest. Earlier fields persist across calls.
     */
    fun withSnsThemeInfoRequest(block: ThemeInfoRequestBuilder.() -> Unit): ApmBuilder {
        if (this.snsThemeInfoRequestBuilder == null) {
            this.snsThemeInfoRequestBuilder = ThemeInfoRequest.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(this.snsThemeInfoRequestBuilder!!)
        val message = this.snsThemeInfoRequestBuilder!!.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        apmClientBuilder.snsThemeInfoRequest = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same flow for ThemeModelResourceDownload, stored in snsThemeModelResourceDownload.
     */
    fun withSnsThemeModelResourceDownload(block: ThemeModelResourceDownloadBuilder.() -> Unit): ApmBuilder {
        if (this.snsThemeModelResourceDownloadBuilder == null) {
            this.snsThemeModelResourceDownloadBuilder = ThemeModelResourceDownload.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(this.snsThemeModelResourceDownloadBuilder!!)
        val message = this.snsThemeModelResourceDownloadBuilder!!.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        apmClientBuilder.snsThemeModelResourceDownload = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same flow for ThemeResourceDownload. This is separate from the model and zip variants, each
     * with its own builder.
     */
    fun withSnsThemeResourceDownload(block: ThemeResourceDownloadBuilder.() -> Unit): ApmBuilder {
        if (this.snsThemeResourceDownloadBuilder == null) {
            this.snsThemeResourceDownloadBuilder = ThemeResourceDownload.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(this.snsThemeResourceDownloadBuilder!!)
        val message = this.snsThemeResourceDownloadBuilder!!.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        apmClientBuilder.snsThemeResourceDownload = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same flow for ThemeZipResourceDownload, stored in snsThemeZipResourceDownload.
     */
    fun withSnsThemeZipResourceDownload(block: ThemeZipResourceDownloadBuilder.() -> Unit): ApmBuilder {
        if (this.snsThemeZipResourceDownloadBuilder == null) {
            this.snsThemeZipResourceDownloadBuilder = ThemeZipResourceDownload.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(this.snsThemeZipResourceDownloadBuilder!!)
        val message = this.snsThemeZipResourceDownloadBuilder!!.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        apmClientBuilder.snsThemeZipResourceDownload = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same flow for ThirdPartyAdscidPingSuccess. A failed check leaves the client as it was.
     */
    fun withSnsThirdPartyAdscidPingSuccess(block: ThirdPartyAdscidPingSuccessBuilder.() -> Unit): ApmBuilder {
        if (this.snsThirdPartyAdscidPingSuccessBuilder == null) {
            this.snsThirdPartyAdscidPingSuccessBuilder = ThirdPartyAdscidPingSuccess.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(this.snsThirdPartyAdscidPingSuccessBuilder!!)
        val message = this.snsThirdPartyAdscidPingSuccessBuilder!!.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        apmClientBuilder.snsThirdPartyAdscidPingSuccess = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same flow for UgShuzilmInit, stored in snsUgShuzilmInit.
     */
    fun withSnsUgShuzilmInit(block: UgShuzilmInitBuilder.() -> Unit): ApmBuilder {
        if (this.snsUgShuzilmInitBuilder == null) {
            this.snsUgShuzilmInitBuilder = UgShuzilmInit.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(this.snsUgShuzilmInitBuilder!!)
        val message = this.snsUgShuzilmInitBuilder!!.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        apmClientBuilder.snsUgShuzilmInit = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same flow for UgShuzilmQueryId. This builder is independent of the UgShuzilmInit one.
     */
    fun withSnsUgShuzilmQueryId(block: UgShuzilmQueryIdBuilder.() -> Unit): ApmBuilder {
        if (this.snsUgShuzilmQueryIdBuilder == null) {
            this.snsUgShuzilmQueryIdBuilder = UgShuzilmQueryId.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(this.snsUgShuzilmQueryIdBuilder!!)
        val message = this.snsUgShuzilmQueryIdBuilder!!.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        apmClientBuilder.snsUgShuzilmQueryId = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same flow for UnicomFreeApiStatus, stored in snsUnicomFreeApiStatus.
     */
    fun withSnsUnicomFreeApiStatus(block: UnicomFreeApiStatusBuilder.() -> Unit): ApmBuilder {
        if (this.snsUnicomFreeApiStatusBuilder == null) {
            this.snsUnicomFreeApiStatusBuilder = UnicomFreeApiStatus.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(this.snsUnicomFreeApiStatusBuilder!!)
        val message = this.snsUnicomFreeApiStatusBuilder!!.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        apmClientBuilder.snsUnicomFreeApiStatus = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same flow for UserWriteDbSuccess. Repeated calls reuse one cached builder.
     */
    fun withSnsUserWriteDbSuccess(block: UserWriteDbSuccessBuilder.() -> Unit): ApmBuilder {
        if (this.snsUserWriteDbSuccessBuilder == null) {
            this.snsUserWriteDbSuccessBuilder = UserWriteDbSuccess.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(this.snsUserWriteDbSuccessBuilder!!)
        val message = this.snsUserWriteDbSuccessBuilder!!.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        apmClientBuilder.snsUserWriteDbSuccess = message
        apmClientBuilder.onChanged()
        return this
    }


}

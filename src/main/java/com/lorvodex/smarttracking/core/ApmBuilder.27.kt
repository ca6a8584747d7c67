package com.lorvodex.smarttracking.core

import apm.proto.MpUserChainErrorReportBuilder
import apm.proto.OnetapLoginRegisterBuilder
import apm.proto.ProfileSearchNotesBuilder
import apm.proto.SocialCardMessageReadRateBuilder
import apm.proto.SocialCardMessageRegisterRateBuilder
import apm.proto.SocialCardMessageStructTimeBuilder
import apm.proto.SocialContactPageMonitorBuilder
import apm.proto.VideoTabNetworkStatusBuilder
import apm.proto.SnsVolleyDeeplinkParseBuilder
import apm.proto.SnsSocialAnimationViewInfo
import apm.proto.SocialArcLottieMonitorBuilder
import apm.proto.SocialArcPagInfoBuilder
import apm.proto.SocialImMsgShowMonitorBuilder
import apm.proto.SocialIosMessageLoadHistoryMonitorBuilder
import apm.proto.SocialPushTokenMonitorBuilder
import apm.proto.SocialSystemFontTrackerBuilder
import apm.proto.SplashAdsImageLoadEventBuilder
import apm.proto.SplashadPreReqBuilder
import apm.proto.TabFirstVideoStartBuilder
import apm.proto.TableviewmodelErrorBuilder
import apm.proto.TemplateAddEngineMaterialStartBuilder
import apm.proto.TemplateAddEngineMaterialSucessBuilder
import apm.proto.TemplateAddEngineMaterialsFailBuilder
import apm.proto.TemplateDownloadFailedBuilder
import apm.proto.ThemeInfoRequestBuilder
import apm.proto.ThemeModelResourceDownloadBuilder
import apm.proto.ThemeResourceDownloadBuilder
import apm.proto.ThemeZipResourceDownloadBuilder
import apm.proto.ThirdPartyAdscidPingSuccessBuilder
import apm.proto.UgShuzilmInitBuilder
import apm.proto.UgShuzilmQueryIdBuilder
import apm.proto.UnicomFreeApiStatusBuilder
import apm.proto.UserWriteDbSuccessBuilder
import apm.proto.SnsVdieoTabRenderStagBuilder
import apm.proto.SnsVfGlobalFpsMonitorBuilder
import apm.proto.SnsVfScrollStutterApmBuilder
import apm.proto.SnsVideoEditorInitBuilder
import apm.proto.SnsVideoFeedScrollBottomBuilder
import apm.proto.SnsVideoFeedScrollBottomDurationBuilder
import apm.proto.SnsVideoImmersiveBuilder
import apm.proto.SnsVideoPreloadInfoBuilder
import apm.proto.SnsVideoTabClickBuilder
import apm.proto.SnsVideoTemplateSourceDownloadBuilder
import apm.proto.SnsVideoTrafficCostInfoBuilder
import apm.proto.SnsXhsExtWebviewLoadBuilder
import apm.proto.SnsXyAlbumContentNotExistBuilder
import apm.proto.SocialPfExtShowApmBuilder
import apm.proto.SocialPfImageNoteBlackApmBuilder
import apm.proto.SocialPfOpenTrackApmBuilder
import apm.proto.SurpriseBoxLinkBuilder
import apm.proto.SwanGetOpenidBuilder
import apm.proto.SwanOpenidSyncBuilder
import apm.proto.SwanSendOpenidBuilder
import apm.proto.TemplateConsumeEditReverseBuilder
import apm.proto.TemplateConsumeGoToEditBuilder
import apm.proto.TemplateConsumeParseBuilder
import apm.proto.TemplateConsumePreDownloadResBuilder
import apm.proto.TemplateConsumeResultBuilder
import apm.proto.TemplateDetailFirstShowBuilder
import apm.ThemeAlbumDataExportDurationBuilder
import apm.ThemeAlbumDataExportFailBuilder
import apm.ThemeAlbumDataExportStartBuilder
import apm.ThemeAlbumDataExportSuccessBuilder
import apm.TrackerSuccessRateMonitorBuilder
import apm.TrickleConnectionBuilder
import apm.TrickleTaskProfileBuilder
import apm.UiFrameTraceBuilder
import apm.UiFrameTraceStackBuilder
import apm.UploadCloudHitSuccessBuilder
import apm.proto.UploaderFailedEvent
import apm.proto.UploaderStartEvent
import apm.proto.UploaderSuccessEvent
import apm.VideoFailToPlayInfoBuilder
import apm.VideoNetworkTrafficInfoBuilder

/**
 * Holds at most one instance per report type. Every slot starts as null and stays null until its
 * setter is called. Setting a slot again replaces the earlier instance, so the last write wins.
 * The setters do not check or merge anything; they only assign.
 */
class ApmBuilder {
    /**
     * This slot and the others in this group take types from the apm package. The slots from the
     * sns prefix block onward mostly take types from apm.proto.
     */
    private var trickleTaskProfileBuilder: TrickleTaskProfileBuilder? = null
    private var trickleConnectionBuilder: TrickleConnectionBuilder? = null
    private var uiFrameTraceBuilder: UiFrameTraceBuilder? = null
    private var uiFrameTraceStackBuilder: UiFrameTraceStackBuilder? = null
    private var videoFailToPlayInfoBuilder: VideoFailToPlayInfoBuilder? = null
    private var userIdSampleRate: Double? = null                // 获取for sample
    private var videoNetworkTrafficInfoBuilder: VideoNetworkTrafficInfoBuilder? = null
    /**
     * The declared type is SnsSocialAnimationViewInfo itself, not a type ending in Builder, even
     * though the field name says Builder. Whatever object the caller passes is the one held here.
     */
    private var snsSocialAnimationViewInfoBuilder: SnsSocialAnimationViewInfo? = null
    private var trackerSuccessRateMonitorBuilder: TrackerSuccessRateMonitorBuilder? = null
    private var uploadCloudHitSuccessBuilder: UploadCloudHitSuccessBuilder? = null

    /**
     * In this block, the field and setter names add an snsSns or sns prefix that the imported type
     * names do not always carry. The prefix belongs to this class's naming only; the types come
     * from apm.proto.
     */
    private var snsSnsMpUserChainErrorReportBuilder: MpUserChainErrorReportBuilder? = null
    private var snsSnsOnetapLoginRegisterBuilder: OnetapLoginRegisterBuilder? = null
    private var snsSnsProfileSearchNotesBuilder: ProfileSearchNotesBuilder? = null
    private var snsSnsSocialCardMessageReadRateBuilder: SocialCardMessageReadRateBuilder? = null
    private var snsSnsSocialCardMessageRegisterRateBuilder: SocialCardMessageRegisterRateBuilder? = null
    private var snsSnsSocialCardMessageStructTimeBuilder: SocialCardMessageStructTimeBuilder? = null
    private var snsSnsSocialContactPageMonitorBuilder: SocialContactPageMonitorBuilder? = null
    private var snsSnsVideoTabNetworkStatusBuilder: VideoTabNetworkStatusBuilder? = null
    private var snsSnsVolleyDeeplinkParseBuilder: SnsVolleyDeeplinkParseBuilder? = null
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
    /**
     * The start, success and fail slots for adding engine materials are separate fields. Each is
     * set on its own, and none of them is cleared when another is set.
     */
    private var snsTemplateAddEngineMaterialStartBuilder: TemplateAddEngineMaterialStartBuilder? = null
    /**
     * The spelling "Sucess" matches the imported type and this class's public setter name.
     * Correcting it here alone would stop this file from compiling against that type.
     */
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
     * The spelling "Vdieo" matches the imported SnsVdieoTabRenderStagBuilder type and its setter,
     * so it has to change together with that type.
     */
    private var snsVdieoTabRenderStagBuilder: SnsVdieoTabRenderStagBuilder? = null
    private var snsVfGlobalFpsMonitorBuilder: SnsVfGlobalFpsMonitorBuilder? = null
    private var snsVfScrollStutterApmBuilder: SnsVfScrollStutterApmBuilder? = null
    private var snsVideoEditorInitBuilder: SnsVideoEditorInitBuilder? = null
    private var snsVideoFeedScrollBottomBuilder: SnsVideoFeedScrollBottomBuilder? = null
    private var snsVideoFeedScrollBottomDurationBuilder: SnsVideoFeedScrollBottomDurationBuilder? = null
    private var snsVideoImmersiveBuilder: SnsVideoImmersiveBuilder? = null
    private var snsVideoPreloadInfoBuilder: SnsVideoPreloadInfoBuilder? = null
    private var snsVideoTabClickBuilder: SnsVideoTabClickBuilder? = null
    private var snsVideoTemplateSourceDownloadBuilder: SnsVideoTemplateSourceDownloadBuilder? = null
    private var snsVideoTrafficCostInfoBuilder: SnsVideoTrafficCostInfoBuilder? = null
    private var snsXhsExtWebviewLoadBuilder: SnsXhsExtWebviewLoadBuilder? = null
    private var snsXyAlbumContentNotExistBuilder: SnsXyAlbumContentNotExistBuilder? = null
    private var socialPfExtShowApmBuilder: SocialPfExtShowApmBuilder? = null
    private var socialPfImageNoteBlackApmBuilder: SocialPfImageNoteBlackApmBuilder? = null
    private var socialPfOpenTrackApmBuilder: SocialPfOpenTrackApmBuilder? = null
    private var surpriseBoxLinkBuilder: SurpriseBoxLinkBuilder? = null
    /**
     * The three Swan openid slots are independent. Each setter fills only its own field.
     */
    private var swanGetOpenidBuilder: SwanGetOpenidBuilder? = null
    private var swanOpenidSyncBuilder: SwanOpenidSyncBuilder? = null
    private var swanSendOpenidBuilder: SwanSendOpenidBuilder? = null
    /**
     * The template consume slots (edit reverse, go to edit, parse, pre-download, result) are held
     * separately. A later setter call for one of them does not reset the others.
     */
    private var templateConsumeEditReverseBuilder: TemplateConsumeEditReverseBuilder? = null
    private var templateConsumeGoToEditBuilder: TemplateConsumeGoToEditBuilder? = null
    private var templateConsumeParseBuilder: TemplateConsumeParseBuilder? = null
    private var templateConsumePreDownloadResBuilder: TemplateConsumePreDownloadResBuilder? = null
    private var templateConsumeResultBuilder: TemplateConsumeResultBuilder? = null
    private var templateDetailFirstShowBuilder: TemplateDetailFirstShowBuilder? = null
    /**
     * The ThemeAlbumDataExport builder types are imported from the apm package, not apm.proto. The
     * same applies to the Trickle, UiFrameTrace, TrackerSuccessRateMonitor, UploadCloudHitSuccess,
     * VideoFailToPlayInfo and VideoNetworkTrafficInfo builders.
     */
    private var themeAlbumDataExportDurationBuilder: ThemeAlbumDataExportDurationBuilder? = null
    private var themeAlbumDataExportFailBuilder: ThemeAlbumDataExportFailBuilder? = null
    /**
     * The start, success, fail and duration slots for album data export are separate fields.
     * Setting one leaves the other three as they were.
     */
    private var themeAlbumDataExportStartBuilder: ThemeAlbumDataExportStartBuilder? = null
    private var themeAlbumDataExportSuccessBuilder: ThemeAlbumDataExportSuccessBuilder? = null
    /**
     * These three slots hold the UploaderStartEvent, UploaderSuccessEvent and UploaderFailedEvent
     * types directly, not Builder types. They are also independent of each other: filling the
     * success slot does not clear the start or failed slot.
     */
    private var uploaderStartBuilder : UploaderStartEvent? = null
    private var uploaderSuccessBuilder : UploaderSuccessEvent? = null
    private var uploaderFailedBuilder : UploaderFailedEvent? = null

    /**
     * Each public setter takes a non-null argument. Once a builder slot has been filled, these
     * setters cannot reset it to null; they can only replace it with another instance.
     */
    fun setTrickleTaskProfileBuilder(trickleTaskProfileBuilder: TrickleTaskProfileBuilder) {
        this.trickleTaskProfileBuilder = trickleTaskProfileBuilder
    }

    fun setTrickleConnectionBuilder(trickleConnectionBuilder: TrickleConnectionBuilder) {
        this.trickleConnectionBuilder = trickleConnectionBuilder
    }

    fun setUiFrameTraceBuilder(uiFrameTraceBuilder: UiFrameTraceBuilder) {
        this.uiFrameTraceBuilder = uiFrameTraceBuilder
    }

    fun setUiFrameTraceStackBuilder(uiFrameTraceStackBuilder: UiFrameTraceStackBuilder) {
        this.uiFrameTraceStackBuilder = uiFrameTraceStackBuilder
    }

    fun setVideoFailToPlayInfoBuilder(videoFailToPlayInfoBuilder: VideoFailToPlayInfoBuilder) {
        this.videoFailToPlayInfoBuilder = videoFailToPlayInfoBuilder
    }

    /**
     * This is the one setter that is internal and takes a nullable value. It can only be called
     * from inside this module, and passing null clears the rate back to the unset state. No range
     * check is made, so a negative, NaN or above-one value is stored exactly as given.
     */
    internal fun setUserIdSampleRate(sampleRate: Double?) {
        userIdSampleRate = sampleRate
    }

    fun setVideoNetworkTrafficInfoBuilder(videoNetworkTrafficInfoBuilder: VideoNetworkTrafficInfoBuilder) {
        this.videoNetworkTrafficInfoBuilder = videoNetworkTrafficInfoBuilder
    }

    /**
     * This setter accepts an SnsSocialAnimationViewInfo instance, to match the field type above.
     */
    fun setSnsSocialAnimationViewInfoBuilder(snsSocialAnimationViewInfoBuilder: SnsSocialAnimationViewInfo) {
        this.snsSocialAnimationViewInfoBuilder = snsSocialAnimationViewInfoBuilder
    }

    fun setTrackerSuccessRateMonitorBuilder(trackerSuccessRateMonitorBuilder: TrackerSuccessRateMonitorBuilder) {
        this.trackerSuccessRateMonitorBuilder = trackerSuccessRateMonitorBuilder
    }
    fun setUploadCloudHitSuccessBuilder(uploadCloudHitSuccessBuilder: UploadCloudHitSuccessBuilder) {
        this.uploadCloudHitSuccessBuilder = uploadCloudHitSuccessBuilder
    }

    fun setSnsSnsMpUserChainErrorReportBuilder(snsSnsMpUserChainErrorReportBuilder: MpUserChainErrorReportBuilder) {
        this.snsSnsMpUserChainErrorReportBuilder = snsSnsMpUserChainErrorReportBuilder
    }

    fun setSnsSnsOnetapLoginRegisterBuilder(snsSnsOnetapLoginRegisterBuilder: OnetapLoginRegisterBuilder) {
        this.snsSnsOnetapLoginRegisterBuilder = snsSnsOnetapLoginRegisterBuilder
    }

    fun setSnsSnsProfileSearchNotesBuilder(snsSnsProfileSearchNotesBuilder: ProfileSearchNotesBuilder) {
        this.snsSnsProfileSearchNotesBuilder = snsSnsProfileSearchNotesBuilder
    }

    fun setSnsSnsSocialCardMessageReadRateBuilder(snsSnsSocialCardMessageReadRateBuilder: SocialCardMessageReadRateBuilder) {
        this.snsSnsSocialCardMessageReadRateBuilder = snsSnsSocialCardMessageReadRateBuilder
    }

    fun setSnsSnsSocialCardMessageRegisterRateBuilder(snsSnsSocialCardMessageRegisterRateBuilder: SocialCardMessageRegisterRateBuilder) {
        this.snsSnsSocialCardMessageRegisterRateBuilder = snsSnsSocialCardMessageRegisterRateBuilder
    }

    fun setSnsSnsSocialCardMessageStructTimeBuilder(snsSnsSocialCardMessageStructTimeBuilder: SocialCardMessageStructTimeBuilder) {
        this.snsSnsSocialCardMessageStructTimeBuilder = snsSnsSocialCardMessageStructTimeBuilder
    }

    fun setSnsSnsSocialContactPageMonitorBuilder(snsSnsSocialContactPageMonitorBuilder: SocialContactPageMonitorBuilder) {
        this.snsSnsSocialContactPageMonitorBuilder = snsSnsSocialContactPageMonitorBuilder
    }

    fun setSnsSnsVideoTabNetworkStatusBuilder(snsSnsVideoTabNetworkStatusBuilder: VideoTabNetworkStatusBuilder) {
        this.snsSnsVideoTabNetworkStatusBuilder = snsSnsVideoTabNetworkStatusBuilder
    }

    fun setSnsSnsVolleyDeeplinkParseBuilder(snsSnsVolleyDeeplinkParseBuilder: SnsVolleyDeeplinkParseBuilder) {
        this.snsSnsVolleyDeeplinkParseBuilder = snsSnsVolleyDeeplinkParseBuilder
    }

    fun setSnsSocialArcLottieMonitorBuilder(snsSocialArcLottieMonitorBuilder: SocialArcLottieMonitorBuilder) {
        this.snsSocialArcLottieMonitorBuilder = snsSocialArcLottieMonitorBuilder
    }

    fun setSnsSocialArcPagInfoBuilder(snsSocialArcPagInfoBuilder: SocialArcPagInfoBuilder) {
        this.snsSocialArcPagInfoBuilder = snsSocialArcPagInfoBuilder
    }

    fun setSnsSocialImMsgShowMonitorBuilder(snsSocialImMsgShowMonitorBuilder: SocialImMsgShowMonitorBuilder) {
        this.snsSocialImMsgShowMonitorBuilder = snsSocialImMsgShowMonitorBuilder
    }

    fun setSnsSocialIosMessageLoadHistoryMonitorBuilder(snsSocialIosMessageLoadHistoryMonitorBuilder: SocialIosMessageLoadHistoryMonitorBuilder) {
        this.snsSocialIosMessageLoadHistoryMonitorBuilder = snsSocialIosMessageLoadHistoryMonitorBuilder
    }

    fun setSnsSocialPushTokenMonitorBuilder(snsSocialPushTokenMonitorBuilder: SocialPushTokenMonitorBuilder) {
        this.snsSocialPushTokenMonitorBuilder = snsSocialPushTokenMonitorBuilder
    }

    fun setSnsSocialSystemFontTrackerBuilder(snsSocialSystemFontTrackerBuilder: SocialSystemFontTrackerBuilder) {
        this.snsSocialSystemFontTrackerBuilder = snsSocialSystemFontTrackerBuilder
    }

    fun setSnsSplashAdsImageLoadEventBuilder(snsSplashAdsImageLoadEventBuilder: SplashAdsImageLoadEventBuilder) {
        this.snsSplashAdsImageLoadEventBuilder = snsSplashAdsImageLoadEventBuilder
    }

    fun setSnsSplashadPreReqBuilder(snsSplashadPreReqBuilder: SplashadPreReqBuilder) {
        this.snsSplashadPreReqBuilder = snsSplashadPreReqBuilder
    }

    fun setSnsTabFirstVideoStartBuilder(snsTabFirstVideoStartBuilder: TabFirstVideoStartBuilder) {
        this.snsTabFirstVideoStartBuilder = snsTabFirstVideoStartBuilder
    }

    fun setSnsTableviewmodelErrorBuilder(snsTableviewmodelErrorBuilder: TableviewmodelErrorBuilder) {
        this.snsTableviewmodelErrorBuilder = snsTableviewmodelErrorBuilder
    }

    fun setSnsTemplateAddEngineMaterialStartBuilder(snsTemplateAddEngineMaterialStartBuilder: TemplateAddEngineMaterialStartBuilder) {
        this.snsTemplateAddEngineMaterialStartBuilder = snsTemplateAddEngineMaterialStartBuilder
    }

    fun setSnsTemplateAddEngineMaterialSucessBuilder(snsTemplateAddEngineMaterialSucessBuilder: TemplateAddEngineMaterialSucessBuilder) {
        this.snsTemplateAddEngineMaterialSucessBuilder = snsTemplateAddEngineMaterialSucessBuilder
    }

    fun setSnsTemplateAddEngineMaterialsFailBuilder(snsTemplateAddEngineMaterialsFailBuilder: TemplateAddEngineMaterialsFailBuilder) {
        this.snsTemplateAddEngineMaterialsFailBuilder = snsTemplateAddEngineMaterialsFailBuilder
    }

    fun setSnsTemplateDownloadFailedBuilder(snsTemplateDownloadFailedBuilder: TemplateDownloadFailedBuilder) {
        this.snsTemplateDownloadFailedBuilder = snsTemplateDownloadFailedBuilder
    }

    fun setSnsThemeInfoRequestBuilder(snsThemeInfoRequestBuilder: ThemeInfoRequestBuilder) {
        this.snsThemeInfoRequestBuilder = snsThemeInfoRequestBuilder
    }

    fun setSnsThemeModelResourceDownloadBuilder(snsThemeModelResourceDownloadBuilder: ThemeModelResourceDownloadBuilder) {
        this.snsThemeModelResourceDownloadBuilder = snsThemeModelResourceDownloadBuilder
    }

    fun setSnsThemeResourceDownloadBuilder(snsThemeResourceDownloadBuilder: ThemeResourceDownloadBuilder) {
        this.snsThemeResourceDownloadBuilder = snsThemeResourceDownloadBuilder
    }

    fun setSnsThemeZipResourceDownloadBuilder(snsThemeZipResourceDownloadBuilder: ThemeZipResourceDownloadBuilder) {
        this.snsThemeZipResourceDownloadBuilder = snsThemeZipResourceDownloadBuilder
    }

    fun setSnsThirdPartyAdscidPingSuccessBuilder(snsThirdPartyAdscidPingSuccessBuilder: ThirdPartyAdscidPingSuccessBuilder) {
        this.snsThirdPartyAdscidPingSuccessBuilder = snsThirdPartyAdscidPingSuccessBuilder
    }

    fun setSnsUgShuzilmInitBuilder(snsUgShuzilmInitBuilder: UgShuzilmInitBuilder) {
        this.snsUgShuzilmInitBuilder = snsUgShuzilmInitBuilder
    }

    fun setSnsUgShuzilmQueryIdBuilder(snsUgShuzilmQueryIdBuilder: UgShuzilmQueryIdBuilder) {
        this.snsUgShuzilmQueryIdBuilder = snsUgShuzilmQueryIdBuilder
    }

    fun setSnsUnicomFreeApiStatusBuilder(snsUnicomFreeApiStatusBuilder: UnicomFreeApiStatusBuilder) {
        this.snsUnicomFreeApiStatusBuilder = snsUnicomFreeApiStatusBuilder
    }

    fun setSnsUserWriteDbSuccessBuilder(snsUserWriteDbSuccessBuilder: UserWriteDbSuccessBuilder) {
        this.snsUserWriteDbSuccessBuilder = snsUserWriteDbSuccessBuilder
    }

    fun setSnsVdieoTabRenderStagBuilder(snsVdieoTabRenderStagBuilder: SnsVdieoTabRenderStagBuilder) {
        this.snsVdieoTabRenderStagBuilder = snsVdieoTabRenderStagBuilder
    }

    fun setSnsVfGlobalFpsMonitorBuilder(snsVfGlobalFpsMonitorBuilder: SnsVfGlobalFpsMonitorBuilder) {
        this.snsVfGlobalFpsMonitorBuilder = snsVfGlobalFpsMonitorBuilder
    }

    fun setSnsVfScrollStutterApmBuilder(snsVfScrollStutterApmBuilder: SnsVfScrollStutterApmBuilder) {
        this.snsVfScrollStutterApmBuilder = snsVfScrollStutterApmBuilder
    }

    fun setSnsVideoEditorInitBuilder(snsVideoEditorInitBuilder: SnsVideoEditorInitBuilder) {
        this.snsVideoEditorInitBuilder = snsVideoEditorInitBuilder
    }

    fun setSnsVideoFeedScrollBottomBuilder(snsVideoFeedScrollBottomBuilder: SnsVideoFeedScrollBottomBuilder) {
        this.snsVideoFeedScrollBottomBuilder = snsVideoFeedScrollBottomBuilder
    }

    fun setSnsVideoFeedScrollBottomDurationBuilder(snsVideoFeedScrollBottomDurationBuilder: SnsVideoFeedScrollBottomDurationBuilder) {
        this.snsVideoFeedScrollBottomDurationBuilder = snsVideoFeedScrollBottomDurationBuilder
    }

    fun setSnsVideoImmersiveBuilder(snsVideoImmersiveBuilder: SnsVideoImmersiveBuilder) {
        this.snsVideoImmersiveBuilder = snsVideoImmersiveBuilder
    }

    fun setSnsVideoPreloadInfoBuilder(snsVideoPreloadInfoBuilder: SnsVideoPreloadInfoBuilder) {
        this.snsVideoPreloadInfoBuilder = snsVideoPreloadInfoBuilder
    }

    fun setSnsVideoTabClickBuilder(snsVideoTabClickBuilder: SnsVideoTabClickBuilder) {
        this.snsVideoTabClickBuilder = snsVideoTabClickBuilder
    }

    fun setSnsVideoTemplateSourceDownloadBuilder(snsVideoTemplateSourceDownloadBuilder: SnsVideoTemplateSourceDownloadBuilder) {
        this.snsVideoTemplateSourceDownloadBuilder = snsVideoTemplateSourceDownloadBuilder
    }

    fun setSnsVideoTrafficCostInfoBuilder(snsVideoTrafficCostInfoBuilder: SnsVideoTrafficCostInfoBuilder) {
        this.snsVideoTrafficCostInfoBuilder = snsVideoTrafficCostInfoBuilder
    }

    fun setSnsXhsExtWebviewLoadBuilder(snsXhsExtWebviewLoadBuilder: SnsXhsExtWebviewLoadBuilder) {
        this.snsXhsExtWebviewLoadBuilder = snsXhsExtWebviewLoadBuilder
    }

    fun setSnsXyAlbumContentNotExistBuilder(snsXyAlbumContentNotExistBuilder: SnsXyAlbumContentNotExistBuilder) {
        this.snsXyAlbumContentNotExistBuilder = snsXyAlbumContentNotExistBuilder
    }

    fun setSocialPfExtShowApmBuilder(socialPfExtShowApmBuilder: SocialPfExtShowApmBuilder) {
        this.socialPfExtShowApmBuilder = socialPfExtShowApmBuilder
    }

    fun setSocialPfImageNoteBlackApmBuilder(socialPfImageNoteBlackApmBuilder: SocialPfImageNoteBlackApmBuilder) {
        this.socialPfImageNoteBlackApmBuilder = socialPfImageNoteBlackApmBuilder
    }

    fun setSocialPfOpenTrackApmBuilder(socialPfOpenTrackApmBuilder: SocialPfOpenTrackApmBuilder) {
        this.socialPfOpenTrackApmBuilder = socialPfOpenTrackApmBuilder
    }

    fun setSurpriseBoxLinkBuilder(surpriseBoxLinkBuilder: SurpriseBoxLinkBuilder) {
        this.surpriseBoxLinkBuilder = surpriseBoxLinkBuilder
    }

    fun setSwanGetOpenidBuilder(swanGetOpenidBuilder: SwanGetOpenidBuilder) {
        this.swanGetOpenidBuilder = swanGetOpenidBuilder
    }

    fun setSwanOpenidSyncBuilder(swanOpenidSyncBuilder: SwanOpenidSyncBuilder) {
        this.swanOpenidSyncBuilder = swanOpenidSyncBuilder
    }

    fun setSwanSendOpenidBuilder(swanSendOpenidBuilder: SwanSendOpenidBuilder) {
        this.swanSendOpenidBuilder = swanSendOpenidBuilder
    }

    fun setTemplateConsumeEditReverseBuilder(templateConsumeEditReverseBuilder: TemplateConsumeEditReverseBuilder) {
        this.templateConsumeEditReverseBuilder = templateConsumeEditReverseBuilder
    }

    fun setTemplateConsumeGoToEditBuilder(templateConsumeGoToEditBuilder: TemplateConsumeGoToEditBuilder) {
        this.templateConsumeGoToEditBuilder = templateConsumeGoToEditBuilder
    }

    fun setTemplateConsumeParseBuilder(templateConsumeParseBuilder: TemplateConsumeParseBuilder) {
        this.templateConsumeParseBuilder = templateConsumeParseBuilder
    }

    fun setTemplateConsumePreDownloadResBuilder(templateConsumePreDownloadResBuilder: TemplateConsumePreDownloadResBuilder) {
        this.templateConsumePreDownloadResBuilder = templateConsumePreDownloadResBuilder
    }

    fun setTemplateConsumeResultBuilder(templateConsumeResultBuilder: TemplateConsumeResultBuilder) {
        this.templateConsumeResultBuilder = templateConsumeResultBuilder
    }

    fun setTemplateDetailFirstShowBuilder(templateDetailFirstShowBuilder: TemplateDetailFirstShowBuilder) {
        this.templateDetailFirstShowBuilder = templateDetailFirstShowBuilder
    }

    fun setThemeAlbumDataExportDurationBuilder(themeAlbumDataExportDurationBuilder: ThemeAlbumDataExportDurationBuilder) {
        this.themeAlbumDataExportDurationBuilder = themeAlbumDataExportDurationBuilder
    }

    fun setThemeAlbumDataExportFailBuilder(themeAlbumDataExportFailBuilder: ThemeAlbumDataExportFailBuilder) {
        this.themeAlbumDataExportFailBuilder = themeAlbumDataExportFailBuilder
    }

    fun setThemeAlbumDataExportStartBuilder(themeAlbumDataExportStartBuilder: ThemeAlbumDataExportStartBuilder) {
        this.themeAlbumDataExportStartBuilder = themeAlbumDataExportStartBuilder
    }

    fun setThemeAlbumDataExportSuccessBuilder(themeAlbumDataExportSuccessBuilder: ThemeAlbumDataExportSuccessBuilder) {
        this.themeAlbumDataExportSuccessBuilder = themeAlbumDataExportSuccessBuilder
    }
    /**
     * Like the other setters, this replaces any earlier start event. It does not touch the success
     * or failed slots.
     */
    fun setUploaderStartBuilder(uploaderStartBuilder: UploaderStartEvent) {
        this.uploaderStartBuilder = uploaderStartBuilder
    }

    /**
     * Replaces any earlier success event; the start and failed slots keep their values.
     */
    fun setUploaderSuccessBuilder(uploaderSuccessBuilder: UploaderSuccessEvent) {
        this.uploaderSuccessBuilder = uploaderSuccessBuilder
    }

    /**
     * Replaces any earlier failed event; the start and success slots keep their values.
     */
    fun setUploaderFailedBuilder(uploaderFailedBuilder: UploaderFailedEvent) {
        this.uploaderFailedBuilder = uploaderFailedBuilder
    }


}

package com.lorvodex.smarttracking.core

import com.lorvodex.smarttracking.process.TrackerProxy
import apm.proto.AdvertExternalAppGetLinkFailBuilder
import apm.proto.ApmClient
import apm.proto.SplashAdsImageLoadEventBuilder
import apm.proto.SnsVideoTemplateSourceDownloadBuilder
import apm.proto.UploadCloudHitSuccessBuilder
import apm.proto.ThemeModelResourceDownloadBuilder
import apm.proto.SwanOpenidSyncBuilder
import apm.proto.XcrashEventReportBuilder
import apm.proto.AdsDslTemplateVersionRateBuilder
import apm.proto.SnsVolleyDeeplinkParseBuilder
import apm.proto.SnsVfGlobalFpsMonitorBuilder
import apm.proto.ThemeAlbumDataExportFailBuilder
import apm.proto.AdvertSplashPreloadResourceStatusBuilder
import apm.proto.SplashadPreReqBuilder
import apm.proto.SnsVideoTrafficCostInfoBuilder
import apm.proto.UploaderFailedEvent
import apm.proto.AdsAdsEngageBarOpenAppBuilder
import apm.proto.ThemeResourceDownloadBuilder
import apm.proto.SwanSendOpenidBuilder
import apm.proto.XhsColdStartCostTimingBuilder
import apm.proto.AdsLaunchTimingBeginBuilder
import apm.proto.SnsSocialAnimationViewInfo
import apm.proto.SnsVfScrollStutterApmBuilder
import apm.proto.ThemeAlbumDataExportStartBuilder
import apm.proto.AdvertSplashRnBuilder
import apm.proto.TabFirstVideoStartBuilder
import apm.proto.SnsXhsExtWebviewLoadBuilder
import apm.proto.UploaderStartEvent
import apm.proto.AdsAdsRequestIdUploadBuilder
import apm.proto.ThemeZipResourceDownloadBuilder
import apm.proto.TemplateConsumeEditReverseBuilder
import apm.proto.XhsColdStartCostTimingCapaBuilder
import apm.proto.AdsLaunchTimingFlowBuilder
import apm.proto.SocialArcLottieMonitorBuilder
import apm.proto.SnsVideoEditorInitBuilder
import apm.proto.ThemeAlbumDataExportSuccessBuilder
import apm.proto.AdvertSplashTimingBuilder
import apm.proto.TableviewmodelErrorBuilder
import apm.proto.SnsXyAlbumContentNotExistBuilder
import apm.proto.UploaderSuccessEvent
import apm.proto.AdsAdsSplashFilterTimeApmBuilder
import apm.proto.ThirdPartyAdscidPingSuccessBuilder
import apm.proto.TemplateConsumeGoToEditBuilder
import apm.proto.XhsColdStartIndexCostTimingBuilder
import apm.proto.AdsNormalResCacheHitRatioBuilder
import apm.proto.SocialArcPagInfoBuilder
import apm.proto.SnsVideoFeedScrollBottomBuilder
import apm.proto.TrackerSuccessRateMonitorBuilder
import apm.proto.AdvertSplashUdpDurationBuilder
import apm.proto.TemplateAddEngineMaterialStartBuilder
import apm.proto.SocialPfExtShowApmBuilder
import apm.proto.VideoFailToPlayInfoBuilder
import apm.proto.TimedRecordBuilder
import apm.proto.UgShuzilmInitBuilder
import apm.proto.TemplateConsumeParseBuilder
import apm.proto.XhsQuickAppIntentBlockBuilder
import apm.proto.AdsOpenAppStateBuilder
import apm.proto.SocialImMsgShowMonitorBuilder
import apm.proto.SnsVideoFeedScrollBottomDurationBuilder
import apm.proto.TrickleConnectionBuilder
import apm.proto.AdvertSplashUdpNetworkBuilder
import apm.proto.TemplateAddEngineMaterialSucessBuilder
import apm.proto.SocialPfImageNoteBlackApmBuilder
import apm.proto.VideoNetworkTrafficInfoBuilder
import apm.proto.AdsAdsUpdateTimeApmBuilder
import apm.proto.UgShuzilmQueryIdBuilder
import apm.proto.TemplateConsumePreDownloadResBuilder
import apm.proto.XhsUpdateApiErrorBuilder
import apm.proto.AdsResourceExistBuilder
import apm.proto.SocialIosMessageLoadHistoryMonitorBuilder
import apm.proto.SnsVideoImmersiveBuilder
import apm.proto.TrickleTaskProfileBuilder
import apm.proto.AdvertSplashadNetTestBuilder
import apm.proto.TemplateAddEngineMaterialsFailBuilder
import apm.proto.SocialPfOpenTrackApmBuilder
import apm.proto.VideoStartToPlayInfoBuilder
import apm.proto.AdsBrandMaxLiveStateBuilder
import apm.proto.UnicomFreeApiStatusBuilder
import apm.proto.TemplateConsumeResultBuilder
import apm.proto.XydownloadEventBuilder
import apm.proto.AdsSplashFastStartBuilder
import apm.proto.SocialPushTokenMonitorBuilder
import apm.proto.SnsVideoPreloadInfoBuilder
import apm.proto.UiFrameTraceBuilder
import apm.proto.TemplateDownloadFailedBuilder
import apm.proto.SurpriseBoxLinkBuilder
import apm.proto.VideoVelumeChangeBuilder
import apm.proto.AdsBrandZoneDslTemplateStateBuilder
import apm.proto.SocialContactPageMonitorBuilder
import apm.proto.UserWriteDbSuccessBuilder
import apm.proto.TemplateDetailFirstShowBuilder
import apm.proto.XyexExploreReloadBuilder
import apm.proto.AdsSplashUserIdValidBuilder
import apm.proto.SocialSystemFontTrackerBuilder
import apm.proto.SnsVideoTabClickBuilder
import apm.proto.UiFrameTraceStackBuilder
import apm.proto.ThemeInfoRequestBuilder
import apm.proto.SwanGetOpenidBuilder
import apm.proto.VideoEditMethodTraceBuilder
import apm.proto.AdsDslResourceStateBuilder
import apm.proto.VideoTabNetworkStatusBuilder
import apm.proto.SnsVdieoTabRenderStagBuilder
import apm.proto.ThemeAlbumDataExportDurationBuilder
import apm.proto.XyphNotedetailReloadBuilder

/**
 * This builder collects one APM event before hybridTrack sends it. Each event-specific slot below
 * is nullable and stays null unless assigned. The class has no synchronization, so one instance
 * should be filled and sent from one thread at a time.
 */
class ApmBuilder {
    /**
     * This starts as an empty string, not null. A builder that never gets a name still passes a
     * non-null value to TrackBeanApm.
     */
    private var measurementName: String = ""
    /**
     * This stays null until assigned and is passed to TrackBeanApm unchanged.
     */
    private var hybridPlatform: String? = null
    /**
     * The array reference is handed to TrackBeanApm as it is, with no copy made here. Changing the
     * array after hybridTrack can affect what the tracker holds.
     */
    private var binaryData: ByteArray? = null
    /**
     * This is null until sampleWithUserId supplies it, and it is always sent together with the
     * rate and flag that call sets.
     */
    private var eventUnionId: String? = null

    /**
     * The private setter means only code in this class can assign the rate. sampleWithUserId is
     * the assignment shown here. Until it runs, the rate is null, and null is what hybridTrack
     * passes along.
     */
    internal var userIdSampleRate: Double? = null
        private set

    /**
     * Each slot holds at most one builder of its type. Assigning again replaces the earlier one. A
     * field's name does not always match its type, so go by the declared type when wiring one up.
     */
    private var snsSnsSocialContactPageMonitorBuilder: SocialContactPageMonitorBuilder? = null
    private var snsSnsVideoTabNetworkStatusBuilder: VideoTabNetworkStatusBuilder? = null
    private var snsSnsVolleyDeeplinkParseBuilder: SnsVolleyDeeplinkParseBuilder? = null
    private var snsSocialAnimationViewInfoBuilder: SnsSocialAnimationViewInfo? = null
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
    private var swanGetOpenidBuilder: SwanGetOpenidBuilder? = null
    private var swanOpenidSyncBuilder: SwanOpenidSyncBuilder? = null
    private var swanSendOpenidBuilder: SwanSendOpenidBuilder? = null
    private var templateConsumeEditReverseBuilder: TemplateConsumeEditReverseBuilder? = null
    private var templateConsumeGoToEditBuilder: TemplateConsumeGoToEditBuilder? = null
    private var templateConsumeParseBuilder: TemplateConsumeParseBuilder? = null
    private var templateConsumePreDownloadResBuilder: TemplateConsumePreDownloadResBuilder? = null
    private var templateConsumeResultBuilder: TemplateConsumeResultBuilder? = null
    private var templateDetailFirstShowBuilder: TemplateDetailFirstShowBuilder? = null
    private var themeAlbumDataExportDurationBuilder: ThemeAlbumDataExportDurationBuilder? = null
    private var themeAlbumDataExportFailBuilder: ThemeAlbumDataExportFailBuilder? = null
    private var themeAlbumDataExportStartBuilder: ThemeAlbumDataExportStartBuilder? = null
    private var themeAlbumDataExportSuccessBuilder: ThemeAlbumDataExportSuccessBuilder? = null
    private var trackerSuccessRateMonitorBuilder: TrackerSuccessRateMonitorBuilder? = null
    private var trickleConnectionBuilder: TrickleConnectionBuilder? = null
    private var trickleTaskProfileBuilder: TrickleTaskProfileBuilder? = null
    private var uiFrameTraceBuilder: UiFrameTraceBuilder? = null
    private var uiFrameTraceStackBuilder: UiFrameTraceStackBuilder? = null
    private var uploadCloudHitSuccessBuilder: UploadCloudHitSuccessBuilder? = null
    /**
     * The three uploader slots hold the event types named in their declarations, not classes with
     * a Builder suffix. Their getters return those same types.
     */
    private var uploaderFailedBuilder: UploaderFailedEvent? = null
    private var uploaderStartBuilder: UploaderStartEvent? = null
    private var uploaderSuccessBuilder: UploaderSuccessEvent? = null
    private var videoFailToPlayInfoBuilder: VideoFailToPlayInfoBuilder? = null
    private var videoNetworkTrafficInfoBuilder: VideoNetworkTrafficInfoBuilder? = null
    private var videoStartToPlayInfoBuilder: VideoStartToPlayInfoBuilder? = null
    private var videoVelumeChangeBuilder: VideoVelumeChangeBuilder? = null
    private var videoeditMethodTraceBuilder: VideoEditMethodTraceBuilder? = null
    private var xcrashEventReportBuilder: XcrashEventReportBuilder? = null
    private var xhsColdStartCostTimingBuilder: XhsColdStartCostTimingBuilder? = null
    private var xhsColdStartCostTimingCapaBuilder: XhsColdStartCostTimingCapaBuilder? = null
    private var xhsColdStartIndexCostTimingBuilder: XhsColdStartIndexCostTimingBuilder? = null
    private var xhsQuickAppIntentBlockBuilder: XhsQuickAppIntentBlockBuilder? = null
    private var xhsUpdateApiErrorBuilder: XhsUpdateApiErrorBuilder? = null
    private var xydownloadEventBuilder: XydownloadEventBuilder? = null
    private var xyexExploreReloadBuilder: XyexExploreReloadBuilder? = null
    private var xyphNotedetailReloadBuilder: XyphNotedetailReloadBuilder? = null

    /**
     * Every getter in this block returns the stored reference itself, with no copy, or null when
     * nothing was assigned. Callers must handle null, and changes made through the returned object
     * change what this builder holds.
     */
    fun getSnsSnsSocialContactPageMonitorBuilder(): SocialContactPageMonitorBuilder? {
        return snsSnsSocialContactPageMonitorBuilder
    }

    fun getSnsSnsVideoTabNetworkStatusBuilder(): VideoTabNetworkStatusBuilder? {
        return snsSnsVideoTabNetworkStatusBuilder
    }

    fun getSnsSnsVolleyDeeplinkParseBuilder(): SnsVolleyDeeplinkParseBuilder? {
        return snsSnsVolleyDeeplinkParseBuilder
    }

    fun getSnsSocialAnimationViewInfoBuilder(): SnsSocialAnimationViewInfo? {
        return snsSocialAnimationViewInfoBuilder
    }

    fun getSnsSocialArcLottieMonitorBuilder(): SocialArcLottieMonitorBuilder? {
        return snsSocialArcLottieMonitorBuilder
    }

    fun getSnsSocialArcPagInfoBuilder(): SocialArcPagInfoBuilder? {
        return snsSocialArcPagInfoBuilder
    }

    fun getSnsSocialImMsgShowMonitorBuilder(): SocialImMsgShowMonitorBuilder? {
        return snsSocialImMsgShowMonitorBuilder
    }

    fun getSnsSocialIosMessageLoadHistoryMonitorBuilder(): SocialIosMessageLoadHistoryMonitorBuilder? {
        return snsSocialIosMessageLoadHistoryMonitorBuilder
    }

    fun getSnsSocialPushTokenMonitorBuilder(): SocialPushTokenMonitorBuilder? {
        return snsSocialPushTokenMonitorBuilder
    }

    fun getSnsSocialSystemFontTrackerBuilder(): SocialSystemFontTrackerBuilder? {
        return snsSocialSystemFontTrackerBuilder
    }

    fun getSnsSplashAdsImageLoadEventBuilder(): SplashAdsImageLoadEventBuilder? {
        return snsSplashAdsImageLoadEventBuilder
    }

    fun getSnsSplashadPreReqBuilder(): SplashadPreReqBuilder? {
        return snsSplashadPreReqBuilder
    }

    fun getSnsTabFirstVideoStartBuilder(): TabFirstVideoStartBuilder? {
        return snsTabFirstVideoStartBuilder
    }

    fun getSnsTableviewmodelErrorBuilder(): TableviewmodelErrorBuilder? {
        return snsTableviewmodelErrorBuilder
    }

    fun getSnsTemplateAddEngineMaterialStartBuilder(): TemplateAddEngineMaterialStartBuilder? {
        return snsTemplateAddEngineMaterialStartBuilder
    }

    fun getSnsTemplateAddEngineMaterialSucessBuilder(): TemplateAddEngineMaterialSucessBuilder? {
        return snsTemplateAddEngineMaterialSucessBuilder
    }

    fun getSnsTemplateAddEngineMaterialsFailBuilder(): TemplateAddEngineMaterialsFailBuilder? {
        return snsTemplateAddEngineMaterialsFailBuilder
    }

    fun getSnsTemplateDownloadFailedBuilder(): TemplateDownloadFailedBuilder? {
        return snsTemplateDownloadFailedBuilder
    }

    fun getSnsThemeInfoRequestBuilder(): ThemeInfoRequestBuilder? {
        return snsThemeInfoRequestBuilder
    }

    fun getSnsThemeModelResourceDownloadBuilder(): ThemeModelResourceDownloadBuilder? {
        return snsThemeModelResourceDownloadBuilder
    }

    fun getSnsThemeResourceDownloadBuilder(): ThemeResourceDownloadBuilder? {
        return snsThemeResourceDownloadBuilder
    }

    fun getSnsThemeZipResourceDownloadBuilder(): ThemeZipResourceDownloadBuilder? {
        return snsThemeZipResourceDownloadBuilder
    }

    fun getSnsThirdPartyAdscidPingSuccessBuilder(): ThirdPartyAdscidPingSuccessBuilder? {
        return snsThirdPartyAdscidPingSuccessBuilder
    }

    fun getSnsUgShuzilmInitBuilder(): UgShuzilmInitBuilder? {
        return snsUgShuzilmInitBuilder
    }

    fun getSnsUgShuzilmQueryIdBuilder(): UgShuzilmQueryIdBuilder? {
        return snsUgShuzilmQueryIdBuilder
    }

    fun getSnsUnicomFreeApiStatusBuilder(): UnicomFreeApiStatusBuilder? {
        return snsUnicomFreeApiStatusBuilder
    }

    fun getSnsUserWriteDbSuccessBuilder(): UserWriteDbSuccessBuilder? {
        return snsUserWriteDbSuccessBuilder
    }

    fun getSnsVdieoTabRenderStagBuilder(): SnsVdieoTabRenderStagBuilder? {
        return snsVdieoTabRenderStagBuilder
    }

    fun getSnsVfGlobalFpsMonitorBuilder(): SnsVfGlobalFpsMonitorBuilder? {
        return snsVfGlobalFpsMonitorBuilder
    }

    fun getSnsVfScrollStutterApmBuilder(): SnsVfScrollStutterApmBuilder? {
        return snsVfScrollStutterApmBuilder
    }

    fun getSnsVideoEditorInitBuilder(): SnsVideoEditorInitBuilder? {
        return snsVideoEditorInitBuilder
    }

    fun getSnsVideoFeedScrollBottomBuilder(): SnsVideoFeedScrollBottomBuilder? {
        return snsVideoFeedScrollBottomBuilder
    }

    fun getSnsVideoFeedScrollBottomDurationBuilder(): SnsVideoFeedScrollBottomDurationBuilder? {
        return snsVideoFeedScrollBottomDurationBuilder
    }

    fun getSnsVideoImmersiveBuilder(): SnsVideoImmersiveBuilder? {
        return snsVideoImmersiveBuilder
    }

    fun getSnsVideoPreloadInfoBuilder(): SnsVideoPreloadInfoBuilder? {
        return snsVideoPreloadInfoBuilder
    }

    fun getSnsVideoTabClickBuilder(): SnsVideoTabClickBuilder? {
        return snsVideoTabClickBuilder
    }

    fun getSnsVideoTemplateSourceDownloadBuilder(): SnsVideoTemplateSourceDownloadBuilder? {
        return snsVideoTemplateSourceDownloadBuilder
    }

    fun getSnsVideoTrafficCostInfoBuilder(): SnsVideoTrafficCostInfoBuilder? {
        return snsVideoTrafficCostInfoBuilder
    }

    fun getSnsXhsExtWebviewLoadBuilder(): SnsXhsExtWebviewLoadBuilder? {
        return snsXhsExtWebviewLoadBuilder
    }

    fun getSnsXyAlbumContentNotExistBuilder(): SnsXyAlbumContentNotExistBuilder? {
        return snsXyAlbumContentNotExistBuilder
    }

    fun getSocialPfExtShowApmBuilder(): SocialPfExtShowApmBuilder? {
        return socialPfExtShowApmBuilder
    }

    fun getSocialPfImageNoteBlackApmBuilder(): SocialPfImageNoteBlackApmBuilder? {
        return socialPfImageNoteBlackApmBuilder
    }

    fun getSocialPfOpenTrackApmBuilder(): SocialPfOpenTrackApmBuilder? {
        return socialPfOpenTrackApmBuilder
    }

    fun getSurpriseBoxLinkBuilder(): SurpriseBoxLinkBuilder? {
        return surpriseBoxLinkBuilder
    }

    fun getSwanGetOpenidBuilder(): SwanGetOpenidBuilder? {
        return swanGetOpenidBuilder
    }

    fun getSwanOpenidSyncBuilder(): SwanOpenidSyncBuilder? {
        return swanOpenidSyncBuilder
    }

    fun getSwanSendOpenidBuilder(): SwanSendOpenidBuilder? {
        return swanSendOpenidBuilder
    }

    fun getTemplateConsumeEditReverseBuilder(): TemplateConsumeEditReverseBuilder? {
        return templateConsumeEditReverseBuilder
    }

    fun getTemplateConsumeGoToEditBuilder(): TemplateConsumeGoToEditBuilder? {
        return templateConsumeGoToEditBuilder
    }

    fun getTemplateConsumeParseBuilder(): TemplateConsumeParseBuilder? {
        return templateConsumeParseBuilder
    }

    fun getTemplateConsumePreDownloadResBuilder(): TemplateConsumePreDownloadResBuilder? {
        return templateConsumePreDownloadResBuilder
    }

    fun getTemplateConsumeResultBuilder(): TemplateConsumeResultBuilder? {
        return templateConsumeResultBuilder
    }

    fun getTemplateDetailFirstShowBuilder(): TemplateDetailFirstShowBuilder? {
        return templateDetailFirstShowBuilder
    }

    fun getThemeAlbumDataExportDurationBuilder(): ThemeAlbumDataExportDurationBuilder? {
        return themeAlbumDataExportDurationBuilder
    }

    fun getThemeAlbumDataExportFailBuilder(): ThemeAlbumDataExportFailBuilder? {
        return themeAlbumDataExportFailBuilder
    }

    fun getThemeAlbumDataExportStartBuilder(): ThemeAlbumDataExportStartBuilder? {
        return themeAlbumDataExportStartBuilder
    }

    fun getThemeAlbumDataExportSuccessBuilder(): ThemeAlbumDataExportSuccessBuilder? {
        return themeAlbumDataExportSuccessBuilder
    }

    fun getTrackerSuccessRateMonitorBuilder(): TrackerSuccessRateMonitorBuilder? {
        return trackerSuccessRateMonitorBuilder
    }

    fun getTrickleConnectionBuilder(): TrickleConnectionBuilder? {
        return trickleConnectionBuilder
    }

    fun getTrickleTaskProfileBuilder(): TrickleTaskProfileBuilder? {
        return trickleTaskProfileBuilder
    }

    fun getUiFrameTraceBuilder(): UiFrameTraceBuilder? {
        return uiFrameTraceBuilder
    }

    fun getUiFrameTraceStackBuilder(): UiFrameTraceStackBuilder? {
        return uiFrameTraceStackBuilder
    }

    fun getUploadCloudHitSuccessBuilder(): UploadCloudHitSuccessBuilder? {
        return uploadCloudHitSuccessBuilder
    }

    fun getUploaderFailedBuilder(): UploaderFailedEvent? {
        return uploaderFailedBuilder
    }

    fun getUploaderStartBuilder(): UploaderStartEvent? {
        return uploaderStartBuilder
    }

    fun getUploaderSuccessBuilder(): UploaderSuccessEvent? {
        return uploaderSuccessBuilder
    }

    fun getVideoFailToPlayInfoBuilder(): VideoFailToPlayInfoBuilder? {
        return videoFailToPlayInfoBuilder
    }

    fun getVideoNetworkTrafficInfoBuilder(): VideoNetworkTrafficInfoBuilder? {
        return videoNetworkTrafficInfoBuilder
    }

    fun getVideoStartToPlayInfoBuilder(): VideoStartToPlayInfoBuilder? {
        return videoStartToPlayInfoBuilder
    }

    fun getVideoVelumeChangeBuilder(): VideoVelumeChangeBuilder? {
        return videoVelumeChangeBuilder
    }

    fun getVideoeditMethodTraceBuilder(): VideoEditMethodTraceBuilder? {
        return videoeditMethodTraceBuilder
    }

    fun getXcrashEventReportBuilder(): XcrashEventReportBuilder? {
        return xcrashEventReportBuilder
    }

    fun getXhsColdStartCostTimingBuilder(): XhsColdStartCostTimingBuilder? {
        return xhsColdStartCostTimingBuilder
    }

    fun getXhsColdStartCostTimingCapaBuilder(): XhsColdStartCostTimingCapaBuilder? {
        return xhsColdStartCostTimingCapaBuilder
    }

    fun getXhsColdStartIndexCostTimingBuilder(): XhsColdStartIndexCostTimingBuilder? {
        return xhsColdStartIndexCostTimingBuilder
    }

    fun getXhsQuickAppIntentBlockBuilder(): XhsQuickAppIntentBlockBuilder? {
        return xhsQuickAppIntentBlockBuilder
    }

    fun getXhsUpdateApiErrorBuilder(): XhsUpdateApiErrorBuilder? {
        return xhsUpdateApiErrorBuilder
    }

    fun getXydownloadEventBuilder(): XydownloadEventBuilder? {
        return xydownloadEventBuilder
    }

    fun getXyexExploreReloadBuilder(): XyexExploreReloadBuilder? {
        return xyexExploreReloadBuilder
    }

    fun getXyphNotedetailReloadBuilder(): XyphNotedetailReloadBuilder? {
        return xyphNotedetailReloadBuilder
    }

    /**
     * This is meant as the last call on a filled builder. It builds, hands the result to
     * TrackerProxy as hybrid byte data, then clears, so a second call without refilling sends
     * whatever state clear() leaves behind.
     */
    fun hybridTrack() {
        // Everything below is read when this call runs: the built client, the name, the sampling
        // flag, rate and union id, the platform and the bytes. Whatever the builder holds at this
        // moment is what gets tracked. The cast to ApmClient throws ClassCastException if build()
        // returns any other type, and then nothing is tracked.
        TrackerProxy.trackApm(TrackBeanApm(apmClientBuilder.build() as ApmClient,
            measurementName,
            eventModel,
            sampleWithUserId,
            eventUnionId,
            userIdSampleRate,
            hybridPlatform,
            binaryData,
            TrackerDataType.BYTES_HYBRID))
        // clear() must stay after trackApm. Run earlier, it would run before the bean is built and
        // the values passed in would no longer be this event's. Run here, a reused builder does
        // not carry this event into the next hybridTrack call.
        clear()
    }

    // Marks the event for sampling by user id at the given rate.
    fun sampleWithUserId(sampleRate: Double, eventUnionId: String): ApmBuilder {
        // This flag is set to true here and nowhere else in this class. A call with any rate, even
        // 0.0, still turns sampling on.
        sampleWithUserId = true
        // The rate is stored exactly as given, with no range check here. Values below 0, above 1
        // or NaN reach TrackBeanApm unchanged.
        this.userIdSampleRate = sampleRate
        // A second call overwrites both the union id and the rate. Only the last pair is sent.
        this.eventUnionId = eventUnionId
        // Returning this lets the call chain with other builder calls before hybridTrack().
        return this
    }

    /**
     * Every setter in this block stores the reference it is given, and passing null empties that
     * slot. These setters return Unit, so unlike sampleWithUserId they cannot be chained.
     */
    fun setAdsAdsEngageBarOpenAppBuilder(adsAdsEngageBarOpenAppBuilder: AdsAdsEngageBarOpenAppBuilder?) {
        this.adsAdsEngageBarOpenAppBuilder = adsAdsEngageBarOpenAppBuilder
    }

    fun setAdsAdsRequestIdUploadBuilder(adsAdsRequestIdUploadBuilder: AdsAdsRequestIdUploadBuilder?) {
        this.adsAdsRequestIdUploadBuilder = adsAdsRequestIdUploadBuilder
    }

    fun setAdsAdsSplashFilterTimeApmBuilder(adsAdsSplashFilterTimeApmBuilder: AdsAdsSplashFilterTimeApmBuilder?) {
        this.adsAdsSplashFilterTimeApmBuilder = adsAdsSplashFilterTimeApmBuilder
    }

    /**
     * This setter takes a TimedRecordBuilder. A value built for a different type will not compile
     * here.
     */
    fun setAdsAdsSplashWaitTimingBuilder(adsAdsSplashWaitTimingBuilder: TimedRecordBuilder?) {
        this.adsAdsSplashWaitTimingBuilder = adsAdsSplashWaitTimingBuilder
    }

    fun setAdsAdsUpdateTimeApmBuilder(adsAdsUpdateTimeApmBuilder: AdsAdsUpdateTimeApmBuilder?) {
        this.adsAdsUpdateTimeApmBuilder = adsAdsUpdateTimeApmBuilder
    }

    fun setAdsBrandMaxLiveStateBuilder(adsBrandMaxLiveStateBuilder: AdsBrandMaxLiveStateBuilder?) {
        this.adsBrandMaxLiveStateBuilder = adsBrandMaxLiveStateBuilder
    }

    fun setAdsBrandZoneDslTemplateStateBuilder(adsBrandZoneDslTemplateStateBuilder: AdsBrandZoneDslTemplateStateBuilder?) {
        this.adsBrandZoneDslTemplateStateBuilder = adsBrandZoneDslTemplateStateBuilder
    }

    fun setAdsDslResourceStateBuilder(adsDslResourceStateBuilder: AdsDslResourceStateBuilder?) {
        this.adsDslResourceStateBuilder = adsDslResourceStateBuilder
    }

    fun setAdsDslTemplateVersionRateBuilder(adsDslTemplateVersionRateBuilder: AdsDslTemplateVersionRateBuilder?) {
        this.adsDslTemplateVersionRateBuilder = adsDslTemplateVersionRateBuilder
    }

    fun setAdsLaunchTimingBeginBuilder(adsLaunchTimingBeginBuilder: AdsLaunchTimingBeginBuilder?) {
        this.adsLaunchTimingBeginBuilder = adsLaunchTimingBeginBuilder
    }

    fun setAdsLaunchTimingFlowBuilder(adsLaunchTimingFlowBuilder: AdsLaunchTimingFlowBuilder?) {
        this.adsLaunchTimingFlowBuilder = adsLaunchTimingFlowBuilder
    }

    fun setAdsNormalResCacheHitRatioBuilder(adsNormalResCacheHitRatioBuilder: AdsNormalResCacheHitRatioBuilder?) {
        this.adsNormalResCacheHitRatioBuilder = adsNormalResCacheHitRatioBuilder
    }

    fun setAdsOpenAppStateBuilder(adsOpenAppStateBuilder: AdsOpenAppStateBuilder?) {
        this.adsOpenAppStateBuilder = adsOpenAppStateBuilder
    }

    fun setAdsResourceExistBuilder(adsResourceExistBuilder: AdsResourceExistBuilder?) {
        this.adsResourceExistBuilder = adsResourceExistBuilder
    }

    fun setAdsSplashFastStartBuilder(adsSplashFastStartBuilder: AdsSplashFastStartBuilder?) {
        this.adsSplashFastStartBuilder = adsSplashFastStartBuilder
    }

    fun setAdsSplashUserIdValidBuilder(adsSplashUserIdValidBuilder: AdsSplashUserIdValidBuilder?) {
        this.adsSplashUserIdValidBuilder = adsSplashUserIdValidBuilder
    }

    fun setAdvertExternalAppGetLinkFailBuilder(advertExternalAppGetLinkFailBuilder: AdvertExternalAppGetLinkFailBuilder?) {
        this.advertExternalAppGetLinkFailBuilder = advertExternalAppGetLinkFailBuilder
    }

    fun setAdvertSplashPreloadResourceStatusBuilder(advertSplashPreloadResourceStatusBuilder: AdvertSplashPreloadResourceStatusBuilder?) {
        this.advertSplashPreloadResourceStatusBuilder = advertSplashPreloadResourceStatusBuilder
    }

    fun setAdvertSplashRnBuilder(advertSplashRnBuilder: AdvertSplashRnBuilder?) {
        this.advertSplashRnBuilder = advertSplashRnBuilder
    }

    fun setAdvertSplashTimingBuilder(advertSplashTimingBuilder: AdvertSplashTimingBuilder?) {
        this.advertSplashTimingBuilder = advertSplashTimingBuilder
    }

    fun setAdvertSplashUdpDurationBuilder(advertSplashUdpDurationBuilder: AdvertSplashUdpDurationBuilder?) {
        this.advertSplashUdpDurationBuilder = advertSplashUdpDurationBuilder
    }

    fun setAdvertSplashUdpNetworkBuilder(advertSplashUdpNetworkBuilder: AdvertSplashUdpNetworkBuilder?) {
        this.advertSplashUdpNetworkBuilder = advertSplashUdpNetworkBuilder
    }

    fun setAdvertSplashadNetTestBuilder(advertSplashadNetTestBuilder: AdvertSplashadNetTestBuilder?) {
        this.advertSplashadNetTestBuilder = advertSplashadNetTestBuilder
    }
}

package com.lorvodex.smarttracking.core

import apm.proto.ChatpageSendmsgUirenderBuilder
import apm.proto.ClientApmCommentNegativeCheckBuilder
import apm.proto.ClientApmCustomReportBuilder
import apm.proto.ClientApmDanmaImpressionBuilder
import apm.proto.ClientApmVideoAudioInfoBuilder
import apm.proto.ClientLaunchBaseInfoBuilder
import apm.proto.ClientLoginStatusBuilder
import apm.proto.ClientPushTokenStatusBuilder
import apm.proto.CptsEvilmethodSampleBuilder
import apm.proto.CptsIoSampleBuilder
import apm.proto.DeeplinkAdsEngageTimeBuilder
import apm.proto.DemotionTrackBuilder
import apm.proto.DynamicDeviceLevelFirstTestBuilder
import apm.EfficiencyClientTrackerSuccessMonitorBuilder
import apm.ExploreGifDownloadBuilder
import apm.ExploreGifDownloadSizeBuilder
import apm.ExploreGifIntendBuilder
import apm.ExploreGifPlay2Builder
import apm.ExploreGifPlayBuilder
import apm.ExploreGifTestDataBuilder
import apm.FirstScreenDoubleRowLoadWithImageBuilder
import apm.FlsBehaviorRecognitionBuilder
import apm.FlsCapaGoodsApiBuilder
import apm.FlsCapaWebviewRenderBuilder
import apm.FlsCommercialNoteApiBuilder
import apm.FlsCommercialNoteShopEntranceRenderBuilder
import apm.FlsFlsCommercialImApiBuilder
import apm.FlsFlsCommercialNoteDeeplinkBuilder
import apm.FlsFlsCommercialTransactionNoteApiBuilder
import apm.FlsFlsMatrixMallHomeToolbarV2ApiBuilder
import apm.FlsFlsShopwidgetsAsyncPerformBuilder
import apm.FlsFlsShopwidgetsAsyncRefreshBuilder
import apm.FlsGoodsDetailFirstScreenTimeBuilder
import apm.FlsGoodsNoteChannelInitBuilder
import apm.FlsMallHomeFirstRenderedTimingBuilder
import apm.FlsMatrixGoodsCardPhotoRenderBuilder
import apm.FlsMatrixGoodsDetailApiBuilder
import apm.FlsMatrixGoodsDetailPerformanceBuilder
import apm.FlsMatrixGoodsSearchApiBuilder
import apm.FlsMatrixGoodsSearchCouponReceiveApiBuilder
import apm.FlsMatrixGoodsSearchCouponsApiBuilder
import apm.FlsMatrixGoodsSearchGoodsCountApiBuilder
import apm.FlsMatrixGoodsSearchRecommendApiBuilder
import apm.FlsMatrixMallHomeApiBuilder
import apm.FlsMatrixMallHomeBottomBarApiBuilder
import apm.FlsMatrixMallHomeChannelApiBuilder
import apm.FlsMatrixMallHomeToolbarApiBuilder
import apm.FlsMatrixProfileCurationRenderBuilder
import apm.FlsSearchGoodsFirstRenderedTimingBuilder
import apm.FlsShareChatDataUpdateBuilder
import apm.FlsShopwidgetsPerformInDetailBuilder
import apm.FlsSurpriseBoxOpenBuilder
import apm.FollowFeedLoadNoMoreDataBuilder
import apm.HeyDetailShowTimeBuilder
import apm.HeyShootMemoryEventBuilder
import apm.HybridBridgeErrorNativeBuilder
import apm.HybridBridgeUsageBuilder
import apm.HybridCacheSizeBuilder
import apm.HybridCrossPlatformVcFpsBuilder
import apm.HybridCrossPlatformVcMemoryBuilder
import apm.HybridEmitBridgeErrorBuilder
import apm.HybridEmitBridgeUsageBuilder
import apm.HybridFetchFileBuilder
import apm.proto.HybridH5BuiltinMd5ErrorBuilder
import apm.proto.HybridH5CacheResourceStateBuilder
import apm.proto.HybridH5ContainerInitLostTimeBuilder
import apm.proto.HybridH5HostBuilder
import apm.proto.HybridH5InterceptRequestBuilder
import apm.proto.HybridH5InterceptResourceBuilder
import apm.proto.HybridH5NavigateNewPageBuilder
import apm.proto.HybridH5PageEventBuilder
import apm.proto.HybridH5PayBridgeBuilder
import apm.HybridH5ReceivedErrorBuilder
import apm.proto.HybridH5ThirdPartySchemeBuilder
import apm.proto.HybridH5WebviewBridgeUsageBuilder
import apm.proto.HybridH5WebviewInitCostTimeBuilder
import apm.proto.HybridH5WebviewLoadSourceCostTimeBuilder
import apm.proto.HybridH5WebviewRenderCrashBuilder
import apm.proto.HybridH5WebviewSsrTimeBuilder
import apm.proto.HybridH5WkwebviewInitLostTimeBuilder
import apm.proto.HybridIosRnImageLoadBuilder
import apm.proto.HybridIosRnImageLoadTimeSpendBuilder
import apm.proto.HybridRnBundleEventBuilder
import apm.proto.HybridRnBundleLoadErrorBuilder
import apm.proto.HybridRnContainerCostTimeBuilder
import apm.proto.HybridRnContainerExceptionBuilder
import apm.proto.HybridRnFmpCheckInBuilder
import apm.proto.HybridRnFontDownloadErrorBuilder
import apm.proto.HybridRnFontStateBuilder
import apm.HybridRnInitFontStateBuilder
import apm.HybridRnInstanceCacheBuilder
import apm.HybridRnInstanceCacheUsageBuilder
import apm.HybridRnLoadFontCostTimeBuilder
import apm.HybridRnLoadPageCostTimeBuilder
import apm.HybridRnOpenNetLinkBuilder
import apm.HybridRnPageEventBuilder
import apm.HybridRnPageFallbackBuilder
import apm.HybridRnPageNotFoundBuilder
import apm.HybridRnResourceCostTimeBuilder
import apm.HybridRnResourceErrorNativeBuilder
import apm.HybridRnUpdateBuilder
import apm.HybridSwanLaunchBuilder
import apm.HybridWebviewPageBuilder
import apm.ImageEditInfoBuilder
import apm.ImageEditStartBuilder
import apm.ImageLoadXErrnoBuilder
import apm.InfraAndroidAbtestSdkMonitorBuilder
import apm.InfraAndroidConfigSdkMonitorBuilder
import apm.InfraAndroidInfraStorageUsageReportBuilder
import apm.InfraAndroidMpPrefetchNumBuilder
import apm.InfraAndroidPullsdkCoverBuilder
import apm.InfraAndroidPullsdkErrorBuilder
import apm.InfraAndroidSystemLogBuilder
import apm.InfraAndroidTbsInitBuilder
import apm.InfraAntiSpamCaptchaBuilder
import apm.InfraAppGreyUpdateApmInfoBuilder
import apm.InfraAppThreadPoolApmInfoBuilder
import apm.InfraAppletPreloadWebviewInvalidBuilder
import apm.InfraApplicationOnCreateIntentBuilder
import apm.InfraBundlePreloadStatisticsBuilder

/**
 * Holds at most one builder per event kind, and each one starts as null. Outside code can read
 * every property, but only this class can assign one. Any code that fills a builder or changes the
 * event settings therefore has to live in this class. Readers should treat null as "this kind was
 * not set", not as an error.
 */
class ApmBuilder{

    /**
     * Builder properties follow one pattern: a nullable type, a null initial value and a private
     * setter. A new event kind added here should keep that pattern, so outside code still cannot
     * replace a builder that this class has set.
     */
    var chatpageSendmsgUirenderBuilder: ChatpageSendmsgUirenderBuilder? = null
        private set
    var clientApmCommentNegativeCheckBuilder: ClientApmCommentNegativeCheckBuilder? = null
        private set
    var clientApmCustomReportBuilder: ClientApmCustomReportBuilder? = null
        private set
    var clientApmDanmaImpressionBuilder: ClientApmDanmaImpressionBuilder? = null
        private set
    var clientApmVideoAudioInfoBuilder: ClientApmVideoAudioInfoBuilder? = null
        private set
    var clientLaunchBaseInfoBuilder: ClientLaunchBaseInfoBuilder? = null
        private set
    var clientLoginStatusBuilder: ClientLoginStatusBuilder? = null
        private set
    var clientPushTokenStatusBuilder: ClientPushTokenStatusBuilder? = null
        private set
    var cptsEvilmethodSampleBuilder: CptsEvilmethodSampleBuilder? = null
        private set
    var cptsIoSampleBuilder: CptsIoSampleBuilder? = null
        private set
    var deeplinkAdsEngageTimeBuilder: DeeplinkAdsEngageTimeBuilder? = null
        private set
    var demotionTrackBuilder: DemotionTrackBuilder? = null
        private set
    var dynamicDeviceLevelFirstTestBuilder: DynamicDeviceLevelFirstTestBuilder? = null
        private set
    /**
     * The type of this property and of those below it comes from the apm package, while the ones
     * above come from apm.proto. Each builder type must stay imported from the package it is
     * declared in.
     */
    var efficiencyClientTrackerSuccessMonitorBuilder: EfficiencyClientTrackerSuccessMonitorBuilder? = null
        private set
    /**
     * Internal, so only code in the same module can read it, and the private setter keeps writes
     * inside this class. It stays null until this class assigns it.
     */
    internal var eventUnionId: String? = null
        private set
    var exploreGifDownloadBuilder: ExploreGifDownloadBuilder? = null
        private set
    var exploreGifDownloadSizeBuilder: ExploreGifDownloadSizeBuilder? = null
        private set
    var exploreGifIntendBuilder: ExploreGifIntendBuilder? = null
        private set
    var exploreGifPlay2Builder: ExploreGifPlay2Builder? = null
        private set
    var exploreGifPlayBuilder: ExploreGifPlayBuilder? = null
        private set
    var exploreGifTestDataBuilder: ExploreGifTestDataBuilder? = null
        private set
    var firstScreenDoubleRowLoadWithImageBuilder: FirstScreenDoubleRowLoadWithImageBuilder? = null
        private set
    var flsBehaviorRecognitionBuilder: FlsBehaviorRecognitionBuilder? = null
        private set
    var flsCapaGoodsApiBuilder: FlsCapaGoodsApiBuilder? = null
        private set
    var flsCapaWebviewRenderBuilder: FlsCapaWebviewRenderBuilder? = null
        private set
    var flsCommercialNoteApiBuilder: FlsCommercialNoteApiBuilder? = null
        private set
    var flsCommercialNoteShopEntranceRenderBuilder: FlsCommercialNoteShopEntranceRenderBuilder? = null
        private set
    var flsFlsCommercialImApiBuilder: FlsFlsCommercialImApiBuilder? = null
        private set
    var flsFlsCommercialNoteDeeplinkBuilder: FlsFlsCommercialNoteDeeplinkBuilder? = null
        private set
    var flsFlsCommercialTransactionNoteApiBuilder: FlsFlsCommercialTransactionNoteApiBuilder? = null
        private set
    var flsFlsMatrixMallHomeToolbarV2ApiBuilder: FlsFlsMatrixMallHomeToolbarV2ApiBuilder? = null
        private set
    var flsFlsShopwidgetsAsyncPerformBuilder: FlsFlsShopwidgetsAsyncPerformBuilder? = null
        private set
    var flsFlsShopwidgetsAsyncRefreshBuilder: FlsFlsShopwidgetsAsyncRefreshBuilder? = null
        private set
    var flsGoodsDetailFirstScreenTimeBuilder: FlsGoodsDetailFirstScreenTimeBuilder? = null
        private set
    var flsGoodsNoteChannelInitBuilder: FlsGoodsNoteChannelInitBuilder? = null
        private set
    var flsMallHomeFirstRenderedTimingBuilder: FlsMallHomeFirstRenderedTimingBuilder? = null
        private set
    var flsMatrixGoodsCardPhotoRenderBuilder: FlsMatrixGoodsCardPhotoRenderBuilder? = null
        private set
    var flsMatrixGoodsDetailApiBuilder: FlsMatrixGoodsDetailApiBuilder? = null
        private set
    var flsMatrixGoodsDetailPerformanceBuilder: FlsMatrixGoodsDetailPerformanceBuilder? = null
        private set
    var flsMatrixGoodsSearchApiBuilder: FlsMatrixGoodsSearchApiBuilder? = null
        private set
    var flsMatrixGoodsSearchCouponReceiveApiBuilder: FlsMatrixGoodsSearchCouponReceiveApiBuilder? = null
        private set
    var flsMatrixGoodsSearchCouponsApiBuilder: FlsMatrixGoodsSearchCouponsApiBuilder? = null
        private set
    var flsMatrixGoodsSearchGoodsCountApiBuilder: FlsMatrixGoodsSearchGoodsCountApiBuilder? = null
        private set
    var flsMatrixGoodsSearchRecommendApiBuilder: FlsMatrixGoodsSearchRecommendApiBuilder? = null
        private set
    var flsMatrixMallHomeApiBuilder: FlsMatrixMallHomeApiBuilder? = null
        private set
    var flsMatrixMallHomeBottomBarApiBuilder: FlsMatrixMallHomeBottomBarApiBuilder? = null
        private set
    var flsMatrixMallHomeChannelApiBuilder: FlsMatrixMallHomeChannelApiBuilder? = null
        private set
    var flsMatrixMallHomeToolbarApiBuilder: FlsMatrixMallHomeToolbarApiBuilder? = null
        private set
    var flsMatrixProfileCurationRenderBuilder: FlsMatrixProfileCurationRenderBuilder? = null
        private set
    var flsSearchGoodsFirstRenderedTimingBuilder: FlsSearchGoodsFirstRenderedTimingBuilder? = null
        private set
    var flsShareChatDataUpdateBuilder: FlsShareChatDataUpdateBuilder? = null
        private set
    var flsShopwidgetsPerformInDetailBuilder: FlsShopwidgetsPerformInDetailBuilder? = null
        private set
    var flsSurpriseBoxOpenBuilder: FlsSurpriseBoxOpenBuilder? = null
        private set
    var followFeedLoadNoMoreDataBuilder: FollowFeedLoadNoMoreDataBuilder? = null
        private set
    var heyDetailShowTimeBuilder: HeyDetailShowTimeBuilder? = null
        private set
    var heyShootMemoryEventBuilder: HeyShootMemoryEventBuilder? = null
        private set
    var hybridBridgeErrorNativeBuilder: HybridBridgeErrorNativeBuilder? = null
        private set
    var hybridBridgeUsageBuilder: HybridBridgeUsageBuilder? = null
        private set
    var hybridCacheSizeBuilder: HybridCacheSizeBuilder? = null
        private set
    var hybridCrossPlatformVcFpsBuilder: HybridCrossPlatformVcFpsBuilder? = null
        private set
    var hybridCrossPlatformVcMemoryBuilder: HybridCrossPlatformVcMemoryBuilder? = null
        private set
    var hybridEmitBridgeErrorBuilder: HybridEmitBridgeErrorBuilder? = null
        private set
    var hybridEmitBridgeUsageBuilder: HybridEmitBridgeUsageBuilder? = null
        private set
    var hybridFetchFileBuilder: HybridFetchFileBuilder? = null
        private set
    var hybridH5BuiltinMd5ErrorBuilder: HybridH5BuiltinMd5ErrorBuilder? = null
        private set
    var hybridH5CacheResourceStateBuilder: HybridH5CacheResourceStateBuilder? = null
        private set
    var hybridH5ContainerInitLostTimeBuilder: HybridH5ContainerInitLostTimeBuilder? = null
        private set
    var hybridH5HostBuilder: HybridH5HostBuilder? = null
        private set
    var hybridH5InterceptRequestBuilder: HybridH5InterceptRequestBuilder? = null
        private set
    var hybridH5InterceptResourceBuilder: HybridH5InterceptResourceBuilder? = null
        private set
    var hybridH5NavigateNewPageBuilder: HybridH5NavigateNewPageBuilder? = null
        private set
    var hybridH5PageEventBuilder: HybridH5PageEventBuilder? = null
        private set
    var hybridH5PayBridgeBuilder: HybridH5PayBridgeBuilder? = null
        private set
    var hybridH5ReceivedErrorBuilder: HybridH5ReceivedErrorBuilder? = null
        private set
    var hybridH5ThirdPartySchemeBuilder: HybridH5ThirdPartySchemeBuilder? = null
        private set
    var hybridH5WebviewBridgeUsageBuilder: HybridH5WebviewBridgeUsageBuilder? = null
        private set
    var hybridH5WebviewInitCostTimeBuilder: HybridH5WebviewInitCostTimeBuilder? = null
        private set
    var hybridH5WebviewLoadSourceCostTimeBuilder: HybridH5WebviewLoadSourceCostTimeBuilder? = null
        private set
    var hybridH5WebviewRenderCrashBuilder: HybridH5WebviewRenderCrashBuilder? = null
        private set
    var hybridH5WebviewSsrTimeBuilder: HybridH5WebviewSsrTimeBuilder? = null
        private set
    /**
     * Same visibility rule as eventUnionId: the module can read it, only this class can write it,
     * and it is null until set.
     */
    internal var hybridPlatform: String? = null
        private set
    /**
     * Never null, so callers can read it without a null check. Every instance reports
     * TRACKER_CACHE unless this class changes it.
     */
    var eventModel: EventModel = EventModel.TRACKER_CACHE
        private set
    /**
     * Never null and defaults to PB. Being internal, it cannot be read outside the module.
     * Changing the default changes the data type of every instance that never sets it.
     */
    internal var dataType: TrackerDataType = TrackerDataType.PB
        private set

    /**
     * The remaining builders are exposed through explicit get functions instead of properties.
     * Each one returns the stored value as it is, and null when that builder was never set.
     * Callers must handle null exactly as with the properties above. Kotlin callers have to call
     * these as functions, e.g. getHybridRnUpdateBuilder(), because property syntax does not apply
     * to them.
     */
    fun getHybridH5WkwebviewInitLostTimeBuilder(): HybridH5WkwebviewInitLostTimeBuilder?{
        return hybridH5WkwebviewInitLostTimeBuilder
    }
    fun getHybridIosRnImageLoadBuilder(): HybridIosRnImageLoadBuilder?{
        return hybridIosRnImageLoadBuilder
    }
    fun getHybridIosRnImageLoadTimeSpendBuilder(): HybridIosRnImageLoadTimeSpendBuilder?{
        return hybridIosRnImageLoadTimeSpendBuilder
    }
    /**
     * The HybridRn getters from here to getHybridRnUpdateBuilder share one rule: each returns only
     * its own builder. A null from one says nothing about whether any other RN builder was set.
     */
    fun getHybridRnBundleEventBuilder(): HybridRnBundleEventBuilder?{
        return hybridRnBundleEventBuilder
    }
    fun getHybridRnBundleLoadErrorBuilder(): HybridRnBundleLoadErrorBuilder?{
        return hybridRnBundleLoadErrorBuilder
    }
    fun getHybridRnContainerCostTimeBuilder(): HybridRnContainerCostTimeBuilder?{
        return hybridRnContainerCostTimeBuilder
    }
    fun getHybridRnContainerExceptionBuilder(): HybridRnContainerExceptionBuilder?{
        return hybridRnContainerExceptionBuilder
    }
    fun getHybridRnFmpCheckInBuilder(): HybridRnFmpCheckInBuilder?{
        return hybridRnFmpCheckInBuilder
    }
    fun getHybridRnFontDownloadErrorBuilder(): HybridRnFontDownloadErrorBuilder?{
        return hybridRnFontDownloadErrorBuilder
    }
    fun getHybridRnFontStateBuilder(): HybridRnFontStateBuilder?{
        return hybridRnFontStateBuilder
    }
    fun getHybridRnInitFontStateBuilder(): HybridRnInitFontStateBuilder?{
        return hybridRnInitFontStateBuilder
    }
    fun getHybridRnInstanceCacheBuilder(): HybridRnInstanceCacheBuilder?{
        return hybridRnInstanceCacheBuilder
    }
    fun getHybridRnInstanceCacheUsageBuilder(): HybridRnInstanceCacheUsageBuilder?{
        return hybridRnInstanceCacheUsageBuilder
    }
    fun getHybridRnLoadFontCostTimeBuilder(): HybridRnLoadFontCostTimeBuilder?{
        return hybridRnLoadFontCostTimeBuilder
    }
    fun getHybridRnLoadPageCostTimeBuilder(): HybridRnLoadPageCostTimeBuilder?{
        return hybridRnLoadPageCostTimeBuilder
    }
    fun getHybridRnOpenNetLinkBuilder(): HybridRnOpenNetLinkBuilder?{
        return hybridRnOpenNetLinkBuilder
    }
    fun getHybridRnPageEventBuilder(): HybridRnPageEventBuilder?{
        return hybridRnPageEventBuilder
    }
    fun getHybridRnPageFallbackBuilder(): HybridRnPageFallbackBuilder?{
        return hybridRnPageFallbackBuilder
    }
    fun getHybridRnPageNotFoundBuilder(): HybridRnPageNotFoundBuilder?{
        return hybridRnPageNotFoundBuilder
    }
    fun getHybridRnResourceCostTimeBuilder(): HybridRnResourceCostTimeBuilder?{
        return hybridRnResourceCostTimeBuilder
    }
    fun getHybridRnResourceErrorNativeBuilder(): HybridRnResourceErrorNativeBuilder?{
        return hybridRnResourceErrorNativeBuilder
    }
    fun getHybridRnUpdateBuilder(): HybridRnUpdateBuilder?{
        return hybridRnUpdateBuilder
    }
    fun getHybridSwanLaunchBuilder(): HybridSwanLaunchBuilder?{
        return hybridSwanLaunchBuilder
    }
    fun getHybridWebviewPageBuilder(): HybridWebviewPageBuilder?{
        return hybridWebviewPageBuilder
    }
    /**
     * Image and Infra getters follow the same rule as the Hybrid ones. Renaming one of these
     * functions changes the name every caller uses, because no property getter stands behind it.
     */
    fun getImageEditInfoBuilder(): ImageEditInfoBuilder?{
        return imageEditInfoBuilder
    }
    fun getImageEditStartBuilder(): ImageEditStartBuilder?{
        return imageEditStartBuilder
    }
    fun getImageLoadXErrnoBuilder(): ImageLoadXErrnoBuilder?{
        return imageLoadXErrnoBuilder
    }
    fun getInfraAndroidAbtestSdkMonitorBuilder(): InfraAndroidAbtestSdkMonitorBuilder?{
        return infraAndroidAbtestSdkMonitorBuilder
    }
    fun getInfraAndroidConfigSdkMonitorBuilder(): InfraAndroidConfigSdkMonitorBuilder?{
        return infraAndroidConfigSdkMonitorBuilder
    }
    fun getInfraAndroidInfraStorageUsageReportBuilder(): InfraAndroidInfraStorageUsageReportBuilder?{
        return infraAndroidInfraStorageUsageReportBuilder
    }
    fun getInfraAndroidMpPrefetchNumBuilder(): InfraAndroidMpPrefetchNumBuilder?{
        return infraAndroidMpPrefetchNumBuilder
    }
    fun getInfraAndroidPullsdkCoverBuilder(): InfraAndroidPullsdkCoverBuilder?{
        return infraAndroidPullsdkCoverBuilder
    }
    fun getInfraAndroidPullsdkErrorBuilder(): InfraAndroidPullsdkErrorBuilder?{
        return infraAndroidPullsdkErrorBuilder
    }
    fun getInfraAndroidSystemLogBuilder(): InfraAndroidSystemLogBuilder?{
        return infraAndroidSystemLogBuilder
    }
    fun getInfraAndroidTbsInitBuilder(): InfraAndroidTbsInitBuilder?{
        return infraAndroidTbsInitBuilder
    }
    fun getInfraAntiSpamCaptchaBuilder(): InfraAntiSpamCaptchaBuilder?{
        return infraAntiSpamCaptchaBuilder
    }
    fun getInfraAppGreyUpdateApmInfoBuilder(): InfraAppGreyUpdateApmInfoBuilder?{
        return infraAppGreyUpdateApmInfoBuilder
    }
    fun getInfraAppThreadPoolApmInfoBuilder(): InfraAppThreadPoolApmInfoBuilder?{
        return infraAppThreadPoolApmInfoBuilder
    }
    fun getInfraAppletPreloadWebviewInvalidBuilder(): InfraAppletPreloadWebviewInvalidBuilder?{
        return infraAppletPreloadWebviewInvalidBuilder
    }
    fun getInfraApplicationOnCreateIntentBuilder(): InfraApplicationOnCreateIntentBuilder?{
        return infraApplicationOnCreateIntentBuilder
    }
    fun getInfraBundlePreloadStatisticsBuilder(): InfraBundlePreloadStatisticsBuilder?{
        return infraBundlePreloadStatisticsBuilder
    }
}

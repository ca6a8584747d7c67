package com.lorvodex.smarttracking.core

import apm.proto.DemotionTrackBuilder
import apm.proto.DynamicDeviceLevelFirstTestBuilder
import proto.EfficiencyClientTrackerSuccessMonitorBuilder
import proto.ExploreGifDownloadBuilder
import proto.ExploreGifDownloadSizeBuilder
import proto.ExploreGifIntendBuilder
import proto.ExploreGifPlay2Builder
import proto.ExploreGifPlayBuilder
import proto.ExploreGifTestDataBuilder
import proto.FirstScreenDoubleRowLoadWithImageBuilder
import proto.FlsBehaviorRecognitionBuilder
import proto.FlsCapaGoodsApiBuilder
import proto.FlsCapaWebviewRenderBuilder
import proto.FlsCommercialNoteApiBuilder
import proto.FlsCommercialNoteShopEntranceRenderBuilder
import proto.FlsFlsCommercialImApiBuilder
import proto.FlsFlsCommercialNoteDeeplinkBuilder
import proto.FlsFlsCommercialTransactionNoteApiBuilder
import proto.FlsFlsMatrixMallHomeToolbarV2ApiBuilder
import proto.FlsFlsShopwidgetsAsyncPerformBuilder
import proto.FlsFlsShopwidgetsAsyncRefreshBuilder
import proto.FlsGoodsDetailFirstScreenTimeBuilder
import proto.FlsGoodsNoteChannelInitBuilder
import proto.FlsMallHomeFirstRenderedTimingBuilder
import proto.FlsMatrixGoodsCardPhotoRenderBuilder
import proto.FlsMatrixGoodsDetailApiBuilder
import proto.FlsMatrixGoodsDetailPerformanceBuilder
import proto.FlsMatrixGoodsSearchApiBuilder
import proto.FlsMatrixGoodsSearchCouponReceiveApiBuilder
import proto.FlsMatrixGoodsSearchCouponsApiBuilder
import proto.FlsMatrixGoodsSearchGoodsCountApiBuilder
import proto.FlsMatrixGoodsSearchRecommendApiBuilder
import proto.FlsMatrixMallHomeApiBuilder
import proto.FlsMatrixMallHomeBottomBarApiBuilder
import proto.FlsMatrixMallHomeChannelApiBuilder
import proto.FlsMatrixMallHomeToolbarApiBuilder
import proto.FlsMatrixProfileCurationRenderBuilder
import proto.FlsSearchGoodsFirstRenderedTimingBuilder
import proto.FlsShareChatDataUpdateBuilder
import proto.FlsShopwidgetsPerformInDetailBuilder
import proto.FlsSurpriseBoxOpenBuilder
import proto.FollowFeedLoadNoMoreDataBuilder
import proto.HeyDetailShowTimeBuilder
import proto.HeyShootMemoryEventBuilder
import proto.HybridBridgeErrorNativeBuilder
import proto.HybridBridgeUsageBuilder
import proto.HybridCacheSizeBuilder
import proto.HybridCrossPlatformVcFpsBuilder
import proto.HybridCrossPlatformVcMemoryBuilder
import proto.HybridEmitBridgeErrorBuilder
import proto.HybridEmitBridgeUsageBuilder
import proto.HybridFetchFileBuilder
import apm.proto.HybridH5BuiltinMd5ErrorBuilder
import apm.proto.HybridH5CacheResourceStateBuilder
import apm.proto.HybridH5ContainerInitLostTimeBuilder
import apm.proto.HybridH5HostBuilder
import apm.proto.HybridH5InterceptRequestBuilder
import apm.proto.HybridH5InterceptResourceBuilder
import apm.proto.HybridH5NavigateNewPageBuilder
import apm.proto.HybridH5PageEventBuilder
import apm.proto.HybridH5PayBridgeBuilder
import proto.HybridH5ReceivedErrorBuilder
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

/**
 * Holds one nullable builder slot for each event type, plus a few shared fields. The internal
 * constructor lets only code in this module create an instance. Callers outside the module can
 * fill the public slots on an instance they are given, but cannot create one themselves.
 */
class ApmBuilder internal constructor() {

    /**
     * Internal, so it cannot be read or set from outside the module, unlike the builder slots. It
     * stays null until module code assigns it.
     */
    internal var eventUnionId: String? = null
    /**
     * Every builder slot starts as null, and this class never fills one in. A null slot means that
     * builder has not been assigned. Nothing here stops several slots from being set on the same
     * instance. The builder types come from both apm.proto and proto, so check the import before
     * adding or renaming a slot.
     */
    var demotionTrackBuilder: DemotionTrackBuilder? = null
    var dynamicDeviceLevelFirstTestBuilder:DynamicDeviceLevelFirstTestBuilder? = null
    var efficiencyClientTrackerSuccessMonitorBuilder: EfficiencyClientTrackerSuccessMonitorBuilder? = null
    var exploreGifDownloadBuilder: ExploreGifDownloadBuilder? = null
    var exploreGifDownloadSizeBuilder: ExploreGifDownloadSizeBuilder? = null
    var exploreGifIntendBuilder: ExploreGifIntendBuilder? = null
    var exploreGifPlay2Builder: ExploreGifPlay2Builder? = null
    var exploreGifPlayBuilder: ExploreGifPlayBuilder? = null
    var exploreGifTestDataBuilder: ExploreGifTestDataBuilder? = null
    var firstScreenDoubleRowLoadWithImageBuilder: FirstScreenDoubleRowLoadWithImageBuilder? = null
    var flsBehaviorRecognitionBuilder: FlsBehaviorRecognitionBuilder? = null
    var flsCapaGoodsApiBuilder: FlsCapaGoodsApiBuilder? = null
    var flsCapaWebviewRenderBuilder: FlsCapaWebviewRenderBuilder? = null
    var flsCommercialNoteApiBuilder: FlsCommercialNoteApiBuilder? = null
    var flsCommercialNoteShopEntranceRenderBuilder: FlsCommercialNoteShopEntranceRenderBuilder? = null
    var flsFlsCommercialImApiBuilder: FlsFlsCommercialImApiBuilder? = null
    var flsFlsCommercialNoteDeeplinkBuilder: FlsFlsCommercialNoteDeeplinkBuilder? = null
    var flsFlsCommercialTransactionNoteApiBuilder: FlsFlsCommercialTransactionNoteApiBuilder? = null
    var flsFlsMatrixMallHomeToolbarV2ApiBuilder: FlsFlsMatrixMallHomeToolbarV2ApiBuilder? = null
    var flsFlsShopwidgetsAsyncPerformBuilder: FlsFlsShopwidgetsAsyncPerformBuilder? = null
    var flsFlsShopwidgetsAsyncRefreshBuilder: FlsFlsShopwidgetsAsyncRefreshBuilder? = null
    var flsGoodsDetailFirstScreenTimeBuilder: FlsGoodsDetailFirstScreenTimeBuilder? = null
    var flsGoodsNoteChannelInitBuilder: FlsGoodsNoteChannelInitBuilder? = null
    var flsMallHomeFirstRenderedTimingBuilder: FlsMallHomeFirstRenderedTimingBuilder? = null
    var flsMatrixGoodsCardPhotoRenderBuilder: FlsMatrixGoodsCardPhotoRenderBuilder? = null
    var flsMatrixGoodsDetailApiBuilder: FlsMatrixGoodsDetailApiBuilder? = null
    var flsMatrixGoodsDetailPerformanceBuilder: FlsMatrixGoodsDetailPerformanceBuilder? = null
    var flsMatrixGoodsSearchApiBuilder: FlsMatrixGoodsSearchApiBuilder? = null
    var flsMatrixGoodsSearchCouponReceiveApiBuilder: FlsMatrixGoodsSearchCouponReceiveApiBuilder? = null
    var flsMatrixGoodsSearchCouponsApiBuilder: FlsMatrixGoodsSearchCouponsApiBuilder? = null
    var flsMatrixGoodsSearchGoodsCountApiBuilder: FlsMatrixGoodsSearchGoodsCountApiBuilder? = null
    var flsMatrixGoodsSearchRecommendApiBuilder: FlsMatrixGoodsSearchRecommendApiBuilder? = null
    var flsMatrixMallHomeApiBuilder: FlsMatrixMallHomeApiBuilder? = null
    var flsMatrixMallHomeBottomBarApiBuilder: FlsMatrixMallHomeBottomBarApiBuilder? = null
    var flsMatrixMallHomeChannelApiBuilder: FlsMatrixMallHomeChannelApiBuilder? = null
    var flsMatrixMallHomeToolbarApiBuilder: FlsMatrixMallHomeToolbarApiBuilder? = null
    var flsMatrixProfileCurationRenderBuilder: FlsMatrixProfileCurationRenderBuilder? = null
    var flsSearchGoodsFirstRenderedTimingBuilder: FlsSearchGoodsFirstRenderedTimingBuilder? = null
    var flsShareChatDataUpdateBuilder: FlsShareChatDataUpdateBuilder? = null
    var flsShopwidgetsPerformInDetailBuilder: FlsShopwidgetsPerformInDetailBuilder? = null
    var flsSurpriseBoxOpenBuilder: FlsSurpriseBoxOpenBuilder? = null
    var followFeedLoadNoMoreDataBuilder: FollowFeedLoadNoMoreDataBuilder? = null
    var heyDetailShowTimeBuilder: HeyDetailShowTimeBuilder? = null
    var heyShootMemoryEventBuilder: HeyShootMemoryEventBuilder? = null
    /**
     * Internal, like eventUnionId, so outside callers cannot change it. It sits among the hybrid
     * builders, but nothing in this class links it to any one of them. It stays null until module
     * code assigns it.
     */
    internal var hybridPlatform: String? = null
    var hybridBridgeErrorNativeBuilder: HybridBridgeErrorNativeBuilder? = null
    var hybridBridgeUsageBuilder: HybridBridgeUsageBuilder? = null
    var hybridCacheSizeBuilder: HybridCacheSizeBuilder? = null
    var hybridCrossPlatformVcFpsBuilder: HybridCrossPlatformVcFpsBuilder? = null
    var hybridCrossPlatformVcMemoryBuilder: HybridCrossPlatformVcMemoryBuilder? = null
    var hybridEmitBridgeErrorBuilder: HybridEmitBridgeErrorBuilder? = null
    var hybridEmitBridgeUsageBuilder: HybridEmitBridgeUsageBuilder? = null
    var hybridFetchFileBuilder: HybridFetchFileBuilder? = null
    var hybridH5BuiltinMd5ErrorBuilder: HybridH5BuiltinMd5ErrorBuilder? = null
    var hybridH5CacheResourceStateBuilder: HybridH5CacheResourceStateBuilder? = null
    var hybridH5ContainerInitLostTimeBuilder: HybridH5ContainerInitLostTimeBuilder? = null
    var hybridH5HostBuilder: HybridH5HostBuilder? = null
    var hybridH5InterceptRequestBuilder: HybridH5InterceptRequestBuilder? = null
    var hybridH5InterceptResourceBuilder: HybridH5InterceptResourceBuilder? = null
    var hybridH5NavigateNewPageBuilder: HybridH5NavigateNewPageBuilder? = null
    var hybridH5PageEventBuilder: HybridH5PageEventBuilder? = null
    var hybridH5PayBridgeBuilder: HybridH5PayBridgeBuilder? = null
    /**
     * This type is imported from proto, while most neighbouring HybridH5 builders come from
     * apm.proto. The import line, not the name prefix, decides which class this slot holds.
     * Changing that import changes the type this property accepts.
     */
    var hybridH5ReceivedErrorBuilder: HybridH5ReceivedErrorBuilder? = null
    var hybridH5ThirdPartySchemeBuilder: HybridH5ThirdPartySchemeBuilder? = null
    var hybridH5WebviewBridgeUsageBuilder: HybridH5WebviewBridgeUsageBuilder? = null
    var hybridH5WebviewInitCostTimeBuilder: HybridH5WebviewInitCostTimeBuilder? = null
    var hybridH5WebviewLoadSourceCostTimeBuilder: HybridH5WebviewLoadSourceCostTimeBuilder? = null
    var hybridH5WebviewRenderCrashBuilder: HybridH5WebviewRenderCrashBuilder? = null
    var hybridH5WebviewSsrTimeBuilder: HybridH5WebviewSsrTimeBuilder? = null
    var hybridH5WkwebviewInitLostTimeBuilder: HybridH5WkwebviewInitLostTimeBuilder? = null
    var hybridIosRnImageLoadBuilder: HybridIosRnImageLoadBuilder? = null
    var hybridIosRnImageLoadTimeSpendBuilder: HybridIosRnImageLoadTimeSpendBuilder? = null
    var hybridRnBundleEventBuilder: HybridRnBundleEventBuilder? = null
    /**
     * eventModel is the only member here that starts non-null. It stays EventModel.TRACKER_CACHE
     * unless a caller reassigns it. Its type is inferred from that default, so it can never be set
     * to null.
     */
    var eventModel = EventModel.TRACKER_CACHE
}

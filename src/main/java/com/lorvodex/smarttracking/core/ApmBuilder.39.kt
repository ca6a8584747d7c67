package com.lorvodex.smarttracking.core

import apm.ApmClient
import apm.ApmClientBuilder
import apm.FlsMatrixGoodsSearchApi
import apm.FlsMatrixGoodsSearchApiBuilder
import apm.FlsMatrixGoodsSearchCouponReceiveApi
import apm.FlsMatrixGoodsSearchCouponReceiveApiBuilder
import apm.FlsMatrixGoodsSearchCouponsApi
import apm.FlsMatrixGoodsSearchCouponsApiBuilder
import apm.FlsMatrixGoodsSearchGoodsCountApi
import apm.FlsMatrixGoodsSearchGoodsCountApiBuilder
import apm.FlsMatrixGoodsSearchRecommendApi
import apm.FlsMatrixGoodsSearchRecommendApiBuilder
import apm.FlsMatrixMallHomeApi
import apm.FlsMatrixMallHomeApiBuilder
import apm.FlsMatrixMallHomeBottomBarApi
import apm.FlsMatrixMallHomeBottomBarApiBuilder
import apm.FlsMatrixMallHomeChannelApi
import apm.FlsMatrixMallHomeChannelApiBuilder
import apm.FlsMatrixMallHomeToolbarApi
import apm.FlsMatrixMallHomeToolbarApiBuilder
import apm.FlsMatrixProfileCurationRender
import apm.FlsMatrixProfileCurationRenderBuilder
import apm.FlsSearchGoodsFirstRenderedTiming
import apm.FlsSearchGoodsFirstRenderedTimingBuilder
import apm.FlsShareChatDataUpdate
import apm.FlsShareChatDataUpdateBuilder
import apm.FlsShopwidgetsPerformInDetail
import apm.FlsShopwidgetsPerformInDetailBuilder
import apm.FlsSurpriseBoxOpen
import apm.FlsSurpriseBoxOpenBuilder
import apm.FollowFeedLoadNoMoreData
import apm.FollowFeedLoadNoMoreDataBuilder
import apm.HeyDetailShowTime
import apm.HeyDetailShowTimeBuilder
import apm.HeyShootMemoryEvent
import apm.HeyShootMemoryEventBuilder
import apm.HybridBridgeErrorNative
import apm.HybridBridgeErrorNativeBuilder
import apm.HybridBridgeUsage
import apm.HybridBridgeUsageBuilder
import apm.HybridCacheSize
import apm.HybridCacheSizeBuilder
import apm.HybridCrossPlatformVcFps
import apm.HybridCrossPlatformVcFpsBuilder
import apm.HybridCrossPlatformVcMemory
import apm.HybridCrossPlatformVcMemoryBuilder
import apm.HybridEmitBridgeError
import apm.HybridEmitBridgeErrorBuilder
import apm.HybridEmitBridgeUsage
import apm.HybridEmitBridgeUsageBuilder
import apm.HybridFetchFile
import apm.HybridFetchFileBuilder
import xytrack.com.google.protobuf.a_2

/*
 * Fluent builder for APM client messages. Each setter lets the caller fill a
 * sub-builder, validates the built message and stores it in the shared
 * APM client builder.
 */
class ApmBuilder {
    /**
     * Starts as a builder of ApmClient.DEFAULT_INSTANCE. Every with* method writes into this
     * single builder, so one ApmBuilder accumulates all the messages set on it.
     */
    private var apmClientBuilder: ApmClientBuilder = ApmClient.DEFAULT_INSTANCE.toBuilder()
    /**
     * Each sub-builder field stays null until its with* method first runs. After that, it holds
     * the state that every later call to that method builds on.
     */
    private var flsMatrixGoodsSearchApiBuilder: FlsMatrixGoodsSearchApiBuilder? = null
    private var flsMatrixGoodsSearchCouponReceiveApiBuilder: FlsMatrixGoodsSearchCouponReceiveApiBuilder? =
        null
    private var flsMatrixGoodsSearchCouponsApiBuilder: FlsMatrixGoodsSearchCouponsApiBuilder? = null
    private var flsMatrixGoodsSearchGoodsCountApiBuilder: FlsMatrixGoodsSearchGoodsCountApiBuilder? =
        null
    private var flsMatrixGoodsSearchRecommendApiBuilder: FlsMatrixGoodsSearchRecommendApiBuilder? =
        null
    private var flsMatrixMallHomeApiBuilder: FlsMatrixMallHomeApiBuilder? = null
    private var flsMatrixMallHomeBottomBarApiBuilder: FlsMatrixMallHomeBottomBarApiBuilder? = null
    private var flsMatrixMallHomeChannelApiBuilder: FlsMatrixMallHomeChannelApiBuilder? = null
    private var flsMatrixMallHomeToolbarApiBuilder: FlsMatrixMallHomeToolbarApiBuilder? = null
    private var flsMatrixProfileCurationRenderBuilder: FlsMatrixProfileCurationRenderBuilder? =
        null
    private var flsSearchGoodsFirstRenderedTimingBuilder: FlsSearchGoodsFirstRenderedTimingBuilder? =
        null
    private var flsShareChatDataUpdateBuilder: FlsShareChatDataUpdateBuilder? = null
    private var flsShopwidgetsPerformInDetailBuilder: FlsShopwidgetsPerformInDetailBuilder? = null
    private var flsSurpriseBoxOpenBuilder: FlsSurpriseBoxOpenBuilder? = null
    private var followFeedLoadNoMoreDataBuilder: FollowFeedLoadNoMoreDataBuilder? = null
    private var heyDetailShowTimeBuilder: HeyDetailShowTimeBuilder? = null
    private var heyShootMemoryEventBuilder: HeyShootMemoryEventBuilder? = null
    /**
     * Set only by withHybridBinaryData, together with hybridPlatform. It is not validated here.
     */
    private var binaryData: ByteArray? = null
    private var hybridBridgeErrorNativeBuilder: HybridBridgeErrorNativeBuilder? = null
    private var hybridBridgeUsageBuilder: HybridBridgeUsageBuilder? = null
    private var hybridCacheSizeBuilder: HybridCacheSizeBuilder? = null
    private var hybridCrossPlatformVcFpsBuilder: HybridCrossPlatformVcFpsBuilder? = null
    private var hybridCrossPlatformVcMemoryBuilder: HybridCrossPlatformVcMemoryBuilder? = null
    private var hybridEmitBridgeErrorBuilder: HybridEmitBridgeErrorBuilder? = null
    private var hybridEmitBridgeUsageBuilder: HybridEmitBridgeUsageBuilder? = null
    private var hybridFetchFileBuilder: HybridFetchFileBuilder? = null
    private var hybridPlatform: String? = null
    fun withFlsMatrixGoodsSearchApi(block: (FlsMatrixGoodsSearchApiBuilder) -> Unit): ApmBuilder {
        // The sub-builder is created from DEFAULT_INSTANCE only on the first call and kept in its
        // field. Later calls reuse it, so fields set by an earlier block stay set unless a later
        // block overwrites them.
        val builder = flsMatrixGoodsSearchApiBuilder ?: FlsMatrixGoodsSearchApi.DEFAULT_INSTANCE
            .toBuilder()
                .also { flsMatrixGoodsSearchApiBuilder = it }

        // If the block throws, the cached sub-builder keeps whatever it changed before the throw,
        // and apmClientBuilder still holds the previously stored message.
        block(builder)

        val value = builder.build()

        // An uninitialized message is thrown on before assignment, so apmClientBuilder only ever
        // receives messages that passed isInitialized. The sub-builder still keeps the block's
        // edits, so the next call starts from that state.
        if (!value.isInitialized) {
            throw a_2.o(value)
        }

        // This replaces any message stored by an earlier call with a fresh build of the
        // accumulated sub-builder state. For example, calling twice with blocks that set different
        // fields stores one message carrying both fields.
        apmClientBuilder.flsMatrixGoodsSearchApi = value
        // invalidate() always runs after the assignment, never before it, on every successful path
        // of every with* method.
        apmClientBuilder.invalidate()

    
        // Returns the same instance so calls can be chained. Each message field on
        // apmClientBuilder is written only by its own with* method.
        return this
    }

    /**
     * Same reuse, validate and store steps as withFlsMatrixGoodsSearchApi.
     */
    fun withFlsMatrixGoodsSearchCouponReceiveApi(block: (FlsMatrixGoodsSearchCouponReceiveApiBuilder) -> Unit): ApmBuilder {
        val builder = flsMatrixGoodsSearchCouponReceiveApiBuilder ?: FlsMatrixGoodsSearchCouponReceiveApi.DEFAULT_INSTANCE
            .toBuilder()
                .also { flsMatrixGoodsSearchCouponReceiveApiBuilder = it }

        block(builder)

        val value = builder.build()

        if (!value.isInitialized) {
            throw a_2.o(value)
        }

        apmClientBuilder.flsMatrixGoodsSearchCouponReceiveApi = value
        apmClientBuilder.invalidate()

    
        return this
    }

    /**
     * Same reuse, validate and store steps as withFlsMatrixGoodsSearchApi.
     */
    fun withFlsMatrixGoodsSearchCouponsApi(block: (FlsMatrixGoodsSearchCouponsApiBuilder) -> Unit): ApmBuilder {
        val builder = flsMatrixGoodsSearchCouponsApiBuilder ?: FlsMatrixGoodsSearchCouponsApi.DEFAULT_INSTANCE
            .toBuilder()
                .also { flsMatrixGoodsSearchCouponsApiBuilder = it }

        block(builder)

        val value = builder.build()

        if (!value.isInitialized) {
            throw a_2.o(value)
        }

        apmClientBuilder.flsMatrixGoodsSearchCouponsApi = value
        apmClientBuilder.invalidate()

    
        return this
    }

    /**
     * Same reuse, validate and store steps as withFlsMatrixGoodsSearchApi.
     */
    fun withFlsMatrixGoodsSearchGoodsCountApi(block: (FlsMatrixGoodsSearchGoodsCountApiBuilder) -> Unit): ApmBuilder {
        val builder = flsMatrixGoodsSearchGoodsCountApiBuilder ?: FlsMatrixGoodsSearchGoodsCountApi.DEFAULT_INSTANCE
            .toBuilder()
                .also { flsMatrixGoodsSearchGoodsCountApiBuilder = it }

        block(builder)

        val value = builder.build()

        if (!value.isInitialized) {
            throw a_2.o(value)
        }

        apmClientBuilder.flsMatrixGoodsSearchGoodsCountApi = value
        apmClientBuilder.invalidate()

    
        return this
    }

    /**
     * Same reuse, validate and store steps as withFlsMatrixGoodsSearchApi.
     */
    fun withFlsMatrixGoodsSearchRecommendApi(block: (FlsMatrixGoodsSearchRecommendApiBuilder) -> Unit): ApmBuilder {
        val builder = flsMatrixGoodsSearchRecommendApiBuilder ?: FlsMatrixGoodsSearchRecommendApi.DEFAULT_INSTANCE
            .toBuilder()
                .also { flsMatrixGoodsSearchRecommendApiBuilder = it }

        block(builder)

        val value = builder.build()

        if (!value.isInitialized) {
            throw a_2.o(value)
        }

        apmClientBuilder.flsMatrixGoodsSearchRecommendApi = value
        apmClientBuilder.invalidate()

    
        return this
    }

    /**
     * Same reuse, validate and store steps as withFlsMatrixGoodsSearchApi.
     */
    fun withFlsMatrixMallHomeApi(block: (FlsMatrixMallHomeApiBuilder) -> Unit): ApmBuilder {
        val builder = flsMatrixMallHomeApiBuilder ?: FlsMatrixMallHomeApi.DEFAULT_INSTANCE
            .toBuilder()
                .also { flsMatrixMallHomeApiBuilder = it }

        block(builder)

        val value = builder.build()

        if (!value.isInitialized) {
            throw a_2.o(value)
        }

        apmClientBuilder.flsMatrixMallHomeApi = value
        apmClientBuilder.invalidate()

    
        return this
    }

    /**
     * Same reuse, validate and store steps as withFlsMatrixGoodsSearchApi.
     */
    fun withFlsMatrixMallHomeBottomBarApi(block: (FlsMatrixMallHomeBottomBarApiBuilder) -> Unit): ApmBuilder {
        val builder = flsMatrixMallHomeBottomBarApiBuilder ?: FlsMatrixMallHomeBottomBarApi.DEFAULT_INSTANCE
            .toBuilder()
                .also { flsMatrixMallHomeBottomBarApiBuilder = it }

        block(builder)

        val value = builder.build()

        if (!value.isInitialized) {
            throw a_2.o(value)
        }

        apmClientBuilder.flsMatrixMallHomeBottomBarApi = value
        apmClientBuilder.invalidate()

    
        return this
    }

    /**
     * Same reuse, validate and store steps as withFlsMatrixGoodsSearchApi.
     */
    fun withFlsMatrixMallHomeChannelApi(block: (FlsMatrixMallHomeChannelApiBuilder) -> Unit): ApmBuilder {
        val builder = flsMatrixMallHomeChannelApiBuilder ?: FlsMatrixMallHomeChannelApi.DEFAULT_INSTANCE
            .toBuilder()
                .also { flsMatrixMallHomeChannelApiBuilder = it }

        block(builder)

        val value = builder.build()

        if (!value.isInitialized) {
            throw a_2.o(value)
        }

        apmClientBuilder.flsMatrixMallHomeChannelApi = value
        apmClientBuilder.invalidate()

    
        return this
    }

    /**
     * Same reuse, validate and store steps as withFlsMatrixGoodsSearchApi.
     */
    fun withFlsMatrixMallHomeToolbarApi(block: (FlsMatrixMallHomeToolbarApiBuilder) -> Unit): ApmBuilder {
        val builder = flsMatrixMallHomeToolbarApiBuilder ?: FlsMatrixMallHomeToolbarApi.DEFAULT_INSTANCE
            .toBuilder()
                .also { flsMatrixMallHomeToolbarApiBuilder = it }

        block(builder)

        val value = builder.build()

        if (!value.isInitialized) {
            throw a_2.o(value)
        }

        apmClientBuilder.flsMatrixMallHomeToolbarApi = value
        apmClientBuilder.invalidate()

    
        return this
    }

    /**
     * Same reuse, validate and store steps as withFlsMatrixGoodsSearchApi.
     */
    fun withFlsMatrixProfileCurationRender(block: (FlsMatrixProfileCurationRenderBuilder) -> Unit): ApmBuilder {
        val builder = flsMatrixProfileCurationRenderBuilder ?: FlsMatrixProfileCurationRender.DEFAULT_INSTANCE
            .toBuilder()
                .also { flsMatrixProfileCurationRenderBuilder = it }

        block(builder)

        val value = builder.build()

        if (!value.isInitialized) {
            throw a_2.o(value)
        }

        apmClientBuilder.flsMatrixProfileCurationRender = value
        apmClientBuilder.invalidate()

    
        return this
    }

    /**
     * Same reuse, validate and store steps as withFlsMatrixGoodsSearchApi.
     */
    fun withFlsSearchGoodsFirstRenderedTiming(block: (FlsSearchGoodsFirstRenderedTimingBuilder) -> Unit): ApmBuilder {
        val builder = flsSearchGoodsFirstRenderedTimingBuilder ?: FlsSearchGoodsFirstRenderedTiming.DEFAULT_INSTANCE
            .toBuilder()
                .also { flsSearchGoodsFirstRenderedTimingBuilder = it }

        block(builder)

        val value = builder.build()

        if (!value.isInitialized) {
            throw a_2.o(value)
        }

        apmClientBuilder.flsSearchGoodsFirstRenderedTiming = value
        apmClientBuilder.invalidate()

    
        return this
    }

    /**
     * Same reuse, validate and store steps as withFlsMatrixGoodsSearchApi.
     */
    fun withFlsShareChatDataUpdate(block: (FlsShareChatDataUpdateBuilder) -> Unit): ApmBuilder {
        val builder = flsShareChatDataUpdateBuilder ?: FlsShareChatDataUpdate.DEFAULT_INSTANCE
            .toBuilder()
                .also { flsShareChatDataUpdateBuilder = it }

        block(builder)

        val value = builder.build()

        if (!value.isInitialized) {
            throw a_2.o(value)
        }

        apmClientBuilder.flsShareChatDataUpdate = value
        apmClientBuilder.invalidate()

    
        return this
    }

    /**
     * Same reuse, validate and store steps as withFlsMatrixGoodsSearchApi.
     */
    fun withFlsShopwidgetsPerformInDetail(block: (FlsShopwidgetsPerformInDetailBuilder) -> Unit): ApmBuilder {
        val builder = flsShopwidgetsPerformInDetailBuilder ?: FlsShopwidgetsPerformInDetail.DEFAULT_INSTANCE
            .toBuilder()
                .also { flsShopwidgetsPerformInDetailBuilder = it }

        block(builder)

        val value = builder.build()

        if (!value.isInitialized) {
            throw a_2.o(value)
        }

        apmClientBuilder.flsShopwidgetsPerformInDetail = value
        apmClientBuilder.invalidate()

    
        return this
    }

    /**
     * Same reuse, validate and store steps as withFlsMatrixGoodsSearchApi.
     */
    fun withFlsSurpriseBoxOpen(block: (FlsSurpriseBoxOpenBuilder) -> Unit): ApmBuilder {
        val builder = flsSurpriseBoxOpenBuilder ?: FlsSurpriseBoxOpen.DEFAULT_INSTANCE
            .toBuilder()
                .also { flsSurpriseBoxOpenBuilder = it }

        block(builder)

        val value = builder.build()

        if (!value.isInitialized) {
            throw a_2.o(value)
        }

        apmClientBuilder.flsSurpriseBoxOpen = value
        apmClientBuilder.invalidate()

    
        return this
    }

    /**
     * Same reuse, validate and store steps as withFlsMatrixGoodsSearchApi.
     */
    fun withFollowFeedLoadNoMoreData(block: (FollowFeedLoadNoMoreDataBuilder) -> Unit): ApmBuilder {
        val builder = followFeedLoadNoMoreDataBuilder ?: FollowFeedLoadNoMoreData.DEFAULT_INSTANCE
            .toBuilder()
                .also { followFeedLoadNoMoreDataBuilder = it }

        block(builder)

        val value = builder.build()

        if (!value.isInitialized) {
            throw a_2.o(value)
        }

        apmClientBuilder.followFeedLoadNoMoreData = value
        apmClientBuilder.invalidate()

    
        return this
    }

    /**
     * Same reuse, validate and store steps as withFlsMatrixGoodsSearchApi.
     */
    fun withHeyDetailShowTime(block: (HeyDetailShowTimeBuilder) -> Unit): ApmBuilder {
        val builder = heyDetailShowTimeBuilder ?: HeyDetailShowTime.DEFAULT_INSTANCE
            .toBuilder()
                .also { heyDetailShowTimeBuilder = it }

        block(builder)

        val value = builder.build()

        if (!value.isInitialized) {
            throw a_2.o(value)
        }

        apmClientBuilder.heyDetailShowTime = value
        apmClientBuilder.invalidate()

    
        return this
    }

    /**
     * Same reuse, validate and store steps as withFlsMatrixGoodsSearchApi.
     */
    fun withHeyShootMemoryEvent(block: (HeyShootMemoryEventBuilder) -> Unit): ApmBuilder {
        val builder = heyShootMemoryEventBuilder ?: HeyShootMemoryEvent.DEFAULT_INSTANCE
            .toBuilder()
                .also { heyShootMemoryEventBuilder = it }

        block(builder)

        val value = builder.build()

        if (!value.isInitialized) {
            throw a_2.o(value)
        }

        apmClientBuilder.heyShootMemoryEvent = value
        apmClientBuilder.invalidate()

    
        return this
    }

    /**
     * Stores both arguments as given, with no check and no message build. A second call replaces
     * both values.
     */
    fun withHybridBinaryData(bytes: ByteArray, platform: String): ApmBuilder {
        // This keeps a reference to the caller's array rather than a copy, so later writes to that
        // array are visible through binaryData.
        this.binaryData = bytes
        this.hybridPlatform = platform
        return this
    }

    /**
     * Same reuse, validate and store steps as withFlsMatrixGoodsSearchApi.
     */
    fun withHybridBridgeErrorNative(block: (HybridBridgeErrorNativeBuilder) -> Unit): ApmBuilder {
        val builder = hybridBridgeErrorNativeBuilder ?: HybridBridgeErrorNative.DEFAULT_INSTANCE
            .toBuilder()
                .also { hybridBridgeErrorNativeBuilder = it }

        block(builder)

        val value = builder.build()

        if (!value.isInitialized) {
            throw a_2.o(value)
        }

        apmClientBuilder.hybridBridgeErrorNative = value
        apmClientBuilder.invalidate()

    
        return this
    }

    /**
     * Same reuse, validate and store steps as withFlsMatrixGoodsSearchApi.
     */
    fun withHybridBridgeUsage(block: (HybridBridgeUsageBuilder) -> Unit): ApmBuilder {
        val builder = hybridBridgeUsageBuilder ?: HybridBridgeUsage.DEFAULT_INSTANCE
            .toBuilder()
                .also { hybridBridgeUsageBuilder = it }

        block(builder)

        val value = builder.build()

        if (!value.isInitialized) {
            throw a_2.o(value)
        }

        apmClientBuilder.hybridBridgeUsage = value
        apmClientBuilder.invalidate()

    
        return this
    }

    /**
     * Same reuse, validate and store steps as withFlsMatrixGoodsSearchApi.
     */
    fun withHybridCacheSize(block: (HybridCacheSizeBuilder) -> Unit): ApmBuilder {
        val builder = hybridCacheSizeBuilder ?: HybridCacheSize.DEFAULT_INSTANCE
            .toBuilder()
                .also { hybridCacheSizeBuilder = it }

        block(builder)

        val value = builder.build()

        if (!value.isInitialized) {
            throw a_2.o(value)
        }

        apmClientBuilder.hybridCacheSize = value
        apmClientBuilder.invalidate()

    
        return this
    }

    /**
     * Same reuse, validate and store steps as withFlsMatrixGoodsSearchApi.
     */
    fun withHybridCrossPlatformVcFps(block: (HybridCrossPlatformVcFpsBuilder) -> Unit): ApmBuilder {
        val builder = hybridCrossPlatformVcFpsBuilder ?: HybridCrossPlatformVcFps.DEFAULT_INSTANCE
            .toBuilder()
                .also { hybridCrossPlatformVcFpsBuilder = it }

        block(builder)

        val value = builder.build()

        if (!value.isInitialized) {
            throw a_2.o(value)
        }

        apmClientBuilder.hybridCrossPlatformVcFps = value
        apmClientBuilder.invalidate()

    
        return this
    }

    /**
     * Same reuse, validate and store steps as withFlsMatrixGoodsSearchApi.
     */
    fun withHybridCrossPlatformVcMemory(block: (HybridCrossPlatformVcMemoryBuilder) -> Unit): ApmBuilder {
        val builder = hybridCrossPlatformVcMemoryBuilder ?: HybridCrossPlatformVcMemory.DEFAULT_INSTANCE
            .toBuilder()
                .also { hybridCrossPlatformVcMemoryBuilder = it }

        block(builder)

        val value = builder.build()

        if (!value.isInitialized) {
            throw a_2.o(value)
        }

        apmClientBuilder.hybridCrossPlatformVcMemory = value
        apmClientBuilder.invalidate()

    
        return this
    }

    /**
     * Same reuse, validate and store steps as withFlsMatrixGoodsSearchApi.
     */
    fun withHybridEmitBridgeError(block: (HybridEmitBridgeErrorBuilder) -> Unit): ApmBuilder {
        val builder = hybridEmitBridgeErrorBuilder ?: HybridEmitBridgeError.DEFAULT_INSTANCE
            .toBuilder()
                .also { hybridEmitBridgeErrorBuilder = it }

        block(builder)

        val value = builder.build()

        if (!value.isInitialized) {
            throw a_2.o(value)
        }

        apmClientBuilder.hybridEmitBridgeError = value
        apmClientBuilder.invalidate()

    
        return this
    }

    /**
     * Same reuse, validate and store steps as withFlsMatrixGoodsSearchApi.
     */
    fun withHybridEmitBridgeUsage(block: (HybridEmitBridgeUsageBuilder) -> Unit): ApmBuilder {
        val builder = hybridEmitBridgeUsageBuilder ?: HybridEmitBridgeUsage.DEFAULT_INSTANCE
            .toBuilder()
                .also { hybridEmitBridgeUsageBuilder = it }

        block(builder)

        val value = builder.build()

        if (!value.isInitialized) {
            throw a_2.o(value)
        }

        apmClientBuilder.hybridEmitBridgeUsage = value
        apmClientBuilder.invalidate()

    
        return this
    }

    /**
     * Same reuse, validate and store steps as withFlsMatrixGoodsSearchApi.
     */
    fun withHybridFetchFile(block: (HybridFetchFileBuilder) -> Unit): ApmBuilder {
        val builder = hybridFetchFileBuilder ?: HybridFetchFile.DEFAULT_INSTANCE
            .toBuilder()
                .also { hybridFetchFileBuilder = it }

        block(builder)

        val value = builder.build()

        if (!value.isInitialized) {
            throw a_2.o(value)
        }

        apmClientBuilder.hybridFetchFile = value
        apmClientBuilder.invalidate()

    
        return this
    }


}

package com.lorvodex.smarttracking.core

import proto.AliothSearchSnsOneboxStatus
import apm.proto.AliothSearchSnsOneboxStatusBuilder
import proto.AliothSearchSnsTrendingStatus
import apm.proto.AliothSearchSnsTrendingStatusBuilder
import apm.proto.AliothSearchStarSignalMatchRateBuilder
import proto.AliothSearchStoreOneboxStatus
import apm.proto.AliothSearchStoreOneboxStatusBuilder
import apm.proto.AliothSearchStoreTrendingStatusBuilder
import proto.AliothSearchTrendingCostTime
import apm.proto.AliothSearchTrendingCostTimeBuilder
import apm.proto.AliothSearchTrendingKeytimeBuilder
import proto.AliothSearchUsersCostTime
import apm.proto.AliothSearchUsersCostTimeBuilder
import proto.AllNoteGoodsCardM
import apm.proto.AllNoteGoodsCardMBuilder
import apm.proto.AlphaAudienceJoinApiBuilder
import proto.AlphaAudienceJoinRoomOperate
import apm.proto.AlphaAudienceJoinRoomOperateBuilder
import proto.AlphaDeviceLevelStatus
import apm.proto.AlphaDeviceLevelStatusBuilder
import proto.AlphaDlnaActionEvent
import apm.proto.AlphaDlnaActionEventBuilder
import apm.proto.AlphaDlnaScreenEventBuilder
import apm.proto.AlphaEmceLinkDelayBuilder
import proto.AlphaEmceeAllGoodsListApi
import apm.proto.AlphaEmceeAllGoodsListApiBuilder
import proto.AlphaEmceeStartApi
import apm.proto.AlphaEmceeStartApiBuilder
import apm.proto.AlphaGiftDownloadTrackBuilder
import proto.AlphaGiftRenderTrack
import apm.proto.AlphaGiftRenderTrackBuilder
import apm.proto.AlphaGoodsListEmptyByErrorBuilder
import proto.AlphaImLoginCostTrack
import apm.proto.AlphaImLoginCostTrackBuilder
import proto.AlphaLinkmicTrack
import apm.proto.AlphaLinkmicTrackBuilder
import proto.AlphaOnSellGoodsListApi
import apm.proto.AlphaOnSellGoodsListApiBuilder
import proto.AlphaPageCostTime
import apm.proto.AlphaPageCostTimeBuilder
import proto.AlphaPlayerFirstFrameDurationV3
import apm.proto.AlphaPlayerFirstFrameDurationV3Builder
import proto.ApmClient
import proto.ApmClientBuilder
import proto.CarouselDragStartHandler
import proto.CatalogContentUpdater
import proto.CatalogUnlockHintUpdater
import proto.EasingCurves
import proto.PrewarmHostUpdateBlock
import proto.ProcessorQueue
import proto.TimerPanel
import proto.WhiteNoiseEffect
import xytrack.com.google.protobuf.a_2

// Holds the lazily created sub-builders for the Alpha and AliothSearch
// messages and the methods that store each finished message into the
// shared client builder.
@Suppress("MemberVisibilityCanBePrivate")
class ApmBuilder {
    /**
     * Starts from the default client, so each message field keeps its default until its
     * with-method has stored a value at least once.
     */
    private var apmClientBuilder: ApmClientBuilder = ApmClient.DEFAULT_INSTANCE.toBuilder()
    /**
     * Each sub-builder is created on first use and then kept for the life of this ApmBuilder.
     * Edits made by one block therefore carry into the next call for the same message, and a field
     * set by both calls ends with the later value.
     */
    private var aliothSearchSnsOneboxStatusBuilder: AliothSearchSnsOneboxStatusBuilder? = null
    private var aliothSearchSnsTrendingStatusBuilder: AliothSearchSnsTrendingStatusBuilder? = null
    private var aliothSearchStarSignalMatchRateBuilder: AliothSearchStarSignalMatchRateBuilder? = null
    private var aliothSearchStoreOneboxStatusBuilder: AliothSearchStoreOneboxStatusBuilder? = null
    private var aliothSearchStoreTrendingStatusBuilder: AliothSearchStoreTrendingStatusBuilder? = null
    private var aliothSearchTrendingCostTimeBuilder: AliothSearchTrendingCostTimeBuilder? = null
    private var aliothSearchTrendingKeytimeBuilder: AliothSearchTrendingKeytimeBuilder? = null
    private var aliothSearchUsersCostTimeBuilder: AliothSearchUsersCostTimeBuilder? = null
    private var allNoteGoodsCardMBuilder: AllNoteGoodsCardMBuilder? = null
    private var alphaAudienceJoinApiBuilder: AlphaAudienceJoinApiBuilder? = null
    private var alphaAudienceJoinRoomOperateBuilder: AlphaAudienceJoinRoomOperateBuilder? = null
    private var alphaDeviceLevelStatusBuilder: AlphaDeviceLevelStatusBuilder? = null
    private var alphaDlnaActionEventBuilder: AlphaDlnaActionEventBuilder? = null
    private var alphaDlnaScreenEventBuilder: AlphaDlnaScreenEventBuilder? = null
    private var alphaEmceLinkDelayBuilder: AlphaEmceLinkDelayBuilder? = null
    private var alphaEmceeAllGoodsListApiBuilder: AlphaEmceeAllGoodsListApiBuilder? = null
    private var alphaEmceeStartApiBuilder: AlphaEmceeStartApiBuilder? = null
    private var alphaGiftDownloadTrackBuilder: AlphaGiftDownloadTrackBuilder? = null
    private var alphaGiftRenderTrackBuilder: AlphaGiftRenderTrackBuilder? = null
    private var alphaGoodsListEmptyByErrorBuilder: AlphaGoodsListEmptyByErrorBuilder? = null
    private var alphaImLoginCostTrackBuilder: AlphaImLoginCostTrackBuilder? = null
    private var alphaLinkmicTrackBuilder: AlphaLinkmicTrackBuilder? = null
    private var alphaOnSellGoodsListApiBuilder: AlphaOnSellGoodsListApiBuilder? = null
    private var alphaPageCostTimeBuilder: AlphaPageCostTimeBuilder? = null
    private var alphaPlayerFirstFrameDurationV3Builder: AlphaPlayerFirstFrameDurationV3Builder? = null

    /**
     * Runs block on the kept sub-builder, checks the built message and stores it into the matching
     * client field, replacing any earlier value there. The other with-methods repeat these steps
     * for their own message type.
     */
    fun withAliothSearchSnsOneboxStatus(block: (AliothSearchSnsOneboxStatusBuilder.() -> Unit)): ApmBuilder {
        // An existing builder is reused, not reset, so nothing in this class returns a message to
        // its default state once a block has set a field.
        if (aliothSearchSnsOneboxStatusBuilder == null) {
            aliothSearchSnsOneboxStatusBuilder = AliothSearchSnsOneboxStatus.DEFAULT_INSTANCE.toBuilder()
        }
        // If block throws, nothing is stored into apmClientBuilder. Whatever block set before
        // throwing stays in the sub-builder and is seen by the next call.
        block.invoke(aliothSearchSnsOneboxStatusBuilder!!)
        // buildPartial does not check required fields, so the isInitialized test below is what
        // keeps an incomplete message out of the client builder.
        val message = aliothSearchSnsOneboxStatusBuilder!!.buildPartial()
        if (!message.isInitialized) {
            // For an incomplete message, the value from a_2.o(message) is thrown and the client
            // field keeps its previous value. The sub-builder still holds the incomplete edits, so
            // a later call must complete them before it can succeed.
            throw a_2.o(message)
        }
        apmClientBuilder.aliothSearchSnsOneboxStatus = message
        // Every store into apmClientBuilder here is followed by onChanged. Keep the two together
        // when a method for another message type is added.
        apmClientBuilder.onChanged()
        // Returning this lets calls for several messages be chained on one ApmBuilder.
        return this
    }

    /**
     * Each with-method touches only its own sub-builder and its own client field, so calls for
     * different messages can come in any order.
     */
    fun withAliothSearchSnsTrendingStatus(block: (AliothSearchSnsTrendingStatusBuilder.() -> Unit)): ApmBuilder {
        if (aliothSearchSnsTrendingStatusBuilder == null) {
            aliothSearchSnsTrendingStatusBuilder = AliothSearchSnsTrendingStatus.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(aliothSearchSnsTrendingStatusBuilder!!)
        val message = aliothSearchSnsTrendingStatusBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.aliothSearchSnsTrendingStatus = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * When a chained call throws, fields stored by earlier calls in the chain stay in
     * apmClientBuilder; the chain is not rolled back.
     */
    fun withAliothSearchStarSignalMatchRate(block: (AliothSearchStarSignalMatchRateBuilder.() -> Unit)): ApmBuilder {
        if (aliothSearchStarSignalMatchRateBuilder == null) {
            aliothSearchStarSignalMatchRateBuilder = CatalogContentUpdater.DEFAULT_INSTANCE.toBuilder()
        }
        // The same rule as the other methods applies: a second call edits the builder left by the
        // first, it does not start from the default instance.
        block.invoke(aliothSearchStarSignalMatchRateBuilder!!)
        val message = aliothSearchStarSignalMatchRateBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.aliothSearchStarSignalMatchRate = message
        apmClientBuilder.onChanged()
        return this
    }

    fun withAliothSearchStoreOneboxStatus(block: (AliothSearchStoreOneboxStatusBuilder.() -> Unit)): ApmBuilder {
        if (aliothSearchStoreOneboxStatusBuilder == null) {
            aliothSearchStoreOneboxStatusBuilder = AliothSearchStoreOneboxStatus.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(aliothSearchStoreOneboxStatusBuilder!!)
        val message = aliothSearchStoreOneboxStatusBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.aliothSearchStoreOneboxStatus = message
        apmClientBuilder.onChanged()
        return this
    }

    fun withAliothSearchStoreTrendingStatus(block: (AliothSearchStoreTrendingStatusBuilder.() -> Unit)): ApmBuilder {
        if (aliothSearchStoreTrendingStatusBuilder == null) {
            aliothSearchStoreTrendingStatusBuilder = CatalogUnlockHintUpdater.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(aliothSearchStoreTrendingStatusBuilder!!)
        val message = aliothSearchStoreTrendingStatusBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.aliothSearchStoreTrendingStatus = message
        apmClientBuilder.onChanged()
        return this
    }

    fun withAliothSearchTrendingCostTime(block: (AliothSearchTrendingCostTimeBuilder.() -> Unit)): ApmBuilder {
        if (aliothSearchTrendingCostTimeBuilder == null) {
            aliothSearchTrendingCostTimeBuilder = AliothSearchTrendingCostTime.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(aliothSearchTrendingCostTimeBuilder!!)
        val message = aliothSearchTrendingCostTimeBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.aliothSearchTrendingCostTime = message
        apmClientBuilder.onChanged()
        return this
    }

    fun withAliothSearchTrendingKeytime(block: (AliothSearchTrendingKeytimeBuilder.() -> Unit)): ApmBuilder {
        if (aliothSearchTrendingKeytimeBuilder == null) {
            aliothSearchTrendingKeytimeBuilder = ProcessorQueue.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(aliothSearchTrendingKeytimeBuilder!!)
        val message = aliothSearchTrendingKeytimeBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.aliothSearchTrendingKeytime = message
        apmClientBuilder.onChanged()
        return this
    }

    fun withAliothSearchUsersCostTime(block: (AliothSearchUsersCostTimeBuilder.() -> Unit)): ApmBuilder {
        if (aliothSearchUsersCostTimeBuilder == null) {
            aliothSearchUsersCostTimeBuilder = AliothSearchUsersCostTime.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(aliothSearchUsersCostTimeBuilder!!)
        val message = aliothSearchUsersCostTimeBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.aliothSearchUsersCostTime = message
        apmClientBuilder.onChanged()
        return this
    }

    fun withAllNoteGoodsCardM(block: (AllNoteGoodsCardMBuilder.() -> Unit)): ApmBuilder {
        if (allNoteGoodsCardMBuilder == null) {
            allNoteGoodsCardMBuilder = AllNoteGoodsCardM.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(allNoteGoodsCardMBuilder!!)
        val message = allNoteGoodsCardMBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.allNoteGoodsCardM = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Repeated calls merge into one stored message per field. Two blocks for this message give one
     * AlphaAudienceJoinApi value, not two entries.
     */
    fun withAlphaAudienceJoinApi(block: (AlphaAudienceJoinApiBuilder.() -> Unit)): ApmBuilder {
        if (alphaAudienceJoinApiBuilder == null) {
            alphaAudienceJoinApiBuilder = CarouselDragStartHandler.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(alphaAudienceJoinApiBuilder!!)
        val message = alphaAudienceJoinApiBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.alphaAudienceJoinApi = message
        apmClientBuilder.onChanged()
        return this
    }

    fun withAlphaAudienceJoinRoomOperate(block: (AlphaAudienceJoinRoomOperateBuilder.() -> Unit)): ApmBuilder {
        if (alphaAudienceJoinRoomOperateBuilder == null) {
            alphaAudienceJoinRoomOperateBuilder = AlphaAudienceJoinRoomOperate.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(alphaAudienceJoinRoomOperateBuilder!!)
        val message = alphaAudienceJoinRoomOperateBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.alphaAudienceJoinRoomOperate = message
        apmClientBuilder.onChanged()
        return this
    }

    fun withAlphaDeviceLevelStatus(block: (AlphaDeviceLevelStatusBuilder.() -> Unit)): ApmBuilder {
        if (alphaDeviceLevelStatusBuilder == null) {
            alphaDeviceLevelStatusBuilder = AlphaDeviceLevelStatus.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(alphaDeviceLevelStatusBuilder!!)
        val message = alphaDeviceLevelStatusBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.alphaDeviceLevelStatus = message
        apmClientBuilder.onChanged()
        return this
    }

    fun withAlphaDlnaActionEvent(block: (AlphaDlnaActionEventBuilder.() -> Unit)): ApmBuilder {
        if (alphaDlnaActionEventBuilder == null) {
            alphaDlnaActionEventBuilder = AlphaDlnaActionEvent.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(alphaDlnaActionEventBuilder!!)
        val message = alphaDlnaActionEventBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.alphaDlnaActionEvent = message
        apmClientBuilder.onChanged()
        return this
    }

    fun withAlphaDlnaScreenEvent(block: (AlphaDlnaScreenEventBuilder.() -> Unit)): ApmBuilder {
        if (alphaDlnaScreenEventBuilder == null) {
            alphaDlnaScreenEventBuilder = WhiteNoiseEffect.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(alphaDlnaScreenEventBuilder!!)
        val message = alphaDlnaScreenEventBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.alphaDlnaScreenEvent = message
        apmClientBuilder.onChanged()
        return this
    }

    fun withAlphaEmceLinkDelay(block: (AlphaEmceLinkDelayBuilder.() -> Unit)): ApmBuilder {
        if (alphaEmceLinkDelayBuilder == null) {
            alphaEmceLinkDelayBuilder = EasingCurves.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(alphaEmceLinkDelayBuilder!!)
        val message = alphaEmceLinkDelayBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.alphaEmceLinkDelay = message
        apmClientBuilder.onChanged()
        return this
    }

    fun withAlphaEmceeAllGoodsListApi(block: (AlphaEmceeAllGoodsListApiBuilder.() -> Unit)): ApmBuilder {
        if (alphaEmceeAllGoodsListApiBuilder == null) {
            alphaEmceeAllGoodsListApiBuilder = AlphaEmceeAllGoodsListApi.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(alphaEmceeAllGoodsListApiBuilder!!)
        val message = alphaEmceeAllGoodsListApiBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.alphaEmceeAllGoodsListApi = message
        apmClientBuilder.onChanged()
        return this
    }

    fun withAlphaEmceeStartApi(block: (AlphaEmceeStartApiBuilder.() -> Unit)): ApmBuilder {
        if (alphaEmceeStartApiBuilder == null) {
            alphaEmceeStartApiBuilder = AlphaEmceeStartApi.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(alphaEmceeStartApiBuilder!!)
        val message = alphaEmceeStartApiBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.alphaEmceeStartApi = message
        apmClientBuilder.onChanged()
        return this
    }

    fun withAlphaGiftDownloadTrack(block: (AlphaGiftDownloadTrackBuilder.() -> Unit)): ApmBuilder {
        if (alphaGiftDownloadTrackBuilder == null) {
            alphaGiftDownloadTrackBuilder = PrewarmHostUpdateBlock.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(alphaGiftDownloadTrackBuilder!!)
        val message = alphaGiftDownloadTrackBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.alphaGiftDownloadTrack = message
        apmClientBuilder.onChanged()
        return this
    }

    fun withAlphaGiftRenderTrack(block: (AlphaGiftRenderTrackBuilder.() -> Unit)): ApmBuilder {
        if (alphaGiftRenderTrackBuilder == null) {
            alphaGiftRenderTrackBuilder = AlphaGiftRenderTrack.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(alphaGiftRenderTrackBuilder!!)
        val message = alphaGiftRenderTrackBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.alphaGiftRenderTrack = message
        apmClientBuilder.onChanged()
        return this
    }

    fun withAlphaGoodsListEmptyByError(block: (AlphaGoodsListEmptyByErrorBuilder.() -> Unit)): ApmBuilder {
        if (alphaGoodsListEmptyByErrorBuilder == null) {
            alphaGoodsListEmptyByErrorBuilder = TimerPanel.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(alphaGoodsListEmptyByErrorBuilder!!)
        val message = alphaGoodsListEmptyByErrorBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.alphaGoodsListEmptyByError = message
        apmClientBuilder.onChanged()
        return this
    }

    fun withAlphaImLoginCostTrack(block: (AlphaImLoginCostTrackBuilder.() -> Unit)): ApmBuilder {
        if (alphaImLoginCostTrackBuilder == null) {
            alphaImLoginCostTrackBuilder = AlphaImLoginCostTrack.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(alphaImLoginCostTrackBuilder!!)
        val message = alphaImLoginCostTrackBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.alphaImLoginCostTrack = message
        apmClientBuilder.onChanged()
        return this
    }

    fun withAlphaLinkmicTrack(block: (AlphaLinkmicTrackBuilder.() -> Unit)): ApmBuilder {
        if (alphaLinkmicTrackBuilder == null) {
            alphaLinkmicTrackBuilder = AlphaLinkmicTrack.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(alphaLinkmicTrackBuilder!!)
        val message = alphaLinkmicTrackBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.alphaLinkmicTrack = message
        apmClientBuilder.onChanged()
        return this
    }

    fun withAlphaOnSellGoodsListApi(block: (AlphaOnSellGoodsListApiBuilder.() -> Unit)): ApmBuilder {
        if (alphaOnSellGoodsListApiBuilder == null) {
            alphaOnSellGoodsListApiBuilder = AlphaOnSellGoodsListApi.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(alphaOnSellGoodsListApiBuilder!!)
        val message = alphaOnSellGoodsListApiBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.alphaOnSellGoodsListApi = message
        apmClientBuilder.onChanged()
        return this
    }

    fun withAlphaPageCostTime(block: (AlphaPageCostTimeBuilder.() -> Unit)): ApmBuilder {
        if (alphaPageCostTimeBuilder == null) {
            alphaPageCostTimeBuilder = AlphaPageCostTime.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(alphaPageCostTimeBuilder!!)
        val message = alphaPageCostTimeBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.alphaPageCostTime = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * The stored value is the message built at the end of this call. Later edits reach
     * apmClientBuilder only when a with-method for this message runs again and stores a new build.
     */
    fun withAlphaPlayerFirstFrameDurationV3(block: (AlphaPlayerFirstFrameDurationV3Builder.() -> Unit)): ApmBuilder {
        if (alphaPlayerFirstFrameDurationV3Builder == null) {
            alphaPlayerFirstFrameDurationV3Builder = AlphaPlayerFirstFrameDurationV3.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(alphaPlayerFirstFrameDurationV3Builder!!)
        val message = alphaPlayerFirstFrameDurationV3Builder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.alphaPlayerFirstFrameDurationV3 = message
        apmClientBuilder.onChanged()
        return this
    }
}

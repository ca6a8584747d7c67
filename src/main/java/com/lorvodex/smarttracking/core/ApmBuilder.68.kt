package com.lorvodex.smarttracking.core

import xytrack.com.google.protobuf.a_2
import proto.ApmClient
import proto.ApmClientBuilder
import apm.proto.ChatSearchMessageFragmentInfo
import apm.proto.ChatSearchMessageFragmentInfoBuilder
import apm.proto.CommentAndroidErrorEvent
import apm.proto.CommentAndroidErrorEventBuilder
import proto.DbErrorStatistic
import proto.DbErrorStatisticBuilder
import apm.proto.DoubleRowScrollBehavior
import apm.proto.DoubleRowScrollBehaviorBuilder
import apm.proto.FollowFeedLocalCacheLoadStatus
import apm.proto.FollowFeedLocalCacheLoadStatusBuilder
import apm.proto.FollowFeedPreloadStatus
import apm.proto.FollowFeedPreloadStatusBuilder
import apm.proto.FollowFeedStoryNetworkStatus
import apm.proto.FollowFeedStoryNetworkStatusBuilder
import apm.proto.FollowfeedFirstpageCostByUser
import apm.proto.FollowfeedFirstpageCostByUserBuilder
import apm.proto.FollowfeedNoteMediaStatus
import apm.proto.FollowfeedNoteMediaStatusBuilder
import apm.proto.ImageEditCompileSize
import apm.proto.ImageEditCompileSizeBuilder
import apm.proto.ImageEditPreviewSize
import apm.proto.ImageEditPreviewSizeBuilder
import apm.proto.ImageTemplateRecommendPanelFirstFrame
import apm.proto.ImageTemplateRecommendPanelFirstFrameBuilder
import apm.proto.MemorySnapshotInfo
import apm.proto.MemorySnapshotInfoBuilder
import apm.proto.PageMemorySharpIncreaseAndroid
import apm.proto.PageMemorySharpIncreaseAndroidBuilder
import apm.proto.PageMemoryTrackAndroid
import apm.proto.PageMemoryTrackAndroidBuilder
import proto.RemixComposeFail
import apm.proto.RemixComposeFailBuilder
import apm.proto.RemixComposeSuccess
import apm.proto.RemixComposeSuccessBuilder
import apm.proto.RenderPrefabCostTime
import apm.proto.RenderPrefabCostTimeBuilder
import apm.proto.TitleRecommendState
import apm.proto.TitleRecommendStateBuilder
import apm.proto.TitleRecommendTimeCost
import apm.proto.TitleRecommendTimeCostBuilder
import apm.proto.TtiGetImageUrl
import apm.proto.TtiGetImageUrlBuilder
import apm.proto.VideoCompileTimelineErr
import apm.proto.VideoCompileTimelineErrBuilder

// Builds an ApmClient message. Each "withSns..." method lazily creates one nested builder, passes it
// to the caller's block, then validates the built message and stores it on the shared ApmClientBuilder.
class ApmBuilder {
    /**
     * Starts from the default ApmClient, so a field whose withSns method is never called keeps its
     * default value.
     */
    private val apmClientBuilder: ApmClientBuilder = ApmClient.DEFAULT_INSTANCE.toBuilder()

    /**
     * There is one builder per ApmClient field, and each stays uninitialized until its withSns
     * method first runs. Reading one earlier throws UninitializedPropertyAccessException, so each
     * method checks isInitialized before first use.
     */
    private lateinit var snsSnsCapaImageEditCompileSizeBuilder: ImageEditCompileSizeBuilder
    private lateinit var snsSnsCapaImageEditPreviewSizeBuilder: ImageEditPreviewSizeBuilder
    private lateinit var snsSnsCapaImageTemplateRecommendPanelFirstFrameBuilder: ImageTemplateRecommendPanelFirstFrameBuilder
    private lateinit var snsSnsCapaMemorySnapshotInfoBuilder: MemorySnapshotInfoBuilder
    private lateinit var snsSnsCapaPageMemorySharpIncreaseAndroidBuilder: PageMemorySharpIncreaseAndroidBuilder
    private lateinit var snsSnsCapaPageMemoryTrackAndroidBuilder: PageMemoryTrackAndroidBuilder
    private lateinit var snsSnsCapaRemixComposeFailBuilder: RemixComposeFailBuilder
    private lateinit var snsSnsCapaRemixComposeSuccessBuilder: RemixComposeSuccessBuilder
    private lateinit var snsSnsCapaRenderPrefabCostTimeBuilder: RenderPrefabCostTimeBuilder
    private lateinit var snsSnsCapaTitleRecommendStateBuilder: TitleRecommendStateBuilder
    private lateinit var snsSnsCapaTitleRecommendTimeCostBuilder: TitleRecommendTimeCostBuilder
    private lateinit var snsSnsCapaTtiGetImageUrlBuilder: TtiGetImageUrlBuilder
    private lateinit var snsSnsCapaVideoCompileTimelineErrBuilder: VideoCompileTimelineErrBuilder
    private lateinit var snsSnsChatSearchMessageFragmentInfoBuilder: ChatSearchMessageFragmentInfoBuilder
    private lateinit var snsSnsCommentAndroidErrorEventBuilder: CommentAndroidErrorEventBuilder
    private lateinit var snsSnsDbErrorStatisticBuilder: DbErrorStatisticBuilder
    private lateinit var snsSnsDoubleRowScrollBehaviorBuilder: DoubleRowScrollBehaviorBuilder
    private lateinit var snsSnsFollowFeedLocalCacheLoadStatusBuilder: FollowFeedLocalCacheLoadStatusBuilder
    private lateinit var snsSnsFollowFeedPreloadStatusBuilder: FollowFeedPreloadStatusBuilder
    private lateinit var snsSnsFollowFeedStoryNetworkStatusBuilder: FollowFeedStoryNetworkStatusBuilder
    private lateinit var snsSnsFollowfeedFirstpageCostByUserBuilder: FollowfeedFirstpageCostByUserBuilder
    private lateinit var snsSnsFollowfeedNoteMediaStatusBuilder: FollowfeedNoteMediaStatusBuilder


    /**
     * apply returns this ApmBuilder, so calls chain. Calling again for the same field overwrites
     * that field with the rebuilt message, for example first with fields a and b set and then with
     * a, b and any new ones.
     */
    fun withSnsSnsCapaImageEditCompileSize(block: ImageEditCompileSizeBuilder.() -> Unit) = apply {
        // The builder is created only on the first call for this field. Later calls reuse the same
        // instance instead of starting again from the default.
        if (!::snsSnsCapaImageEditCompileSizeBuilder.isInitialized) {
            // A builder taken from DEFAULT_INSTANCE has every field unset, so the first block for
            // this field starts from defaults.
            snsSnsCapaImageEditCompileSizeBuilder = ImageEditCompileSize.DEFAULT_INSTANCE.toBuilder()
        }
        // The block runs on the builder kept from earlier calls, so calls add up. A field set in a
        // first call stays set in a later call that does not touch it, and a caller that wants a
        // fresh message has to clear fields itself.
        snsSnsCapaImageEditCompileSizeBuilder.block()
        // buildPartial does not reject a message with missing required fields. The isInitialized
        // check below is what enforces them; without it, incomplete messages would reach the
        // ApmClient.
        val message = snsSnsCapaImageEditCompileSizeBuilder.buildPartial()
        // The throw comes before the assignment, so on failure apmClientBuilder keeps its previous
        // value for this field. The nested builder already holds the block's changes, though, and
        // the next call for this field starts from them.
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        // The built message replaces the whole field. Nothing from an earlier value stored here is
        // merged in, apart from what the reused nested builder still carries.
        apmClientBuilder.snsSnsCapaImageEditCompileSize = message
        // Every assignment to apmClientBuilder in this class is followed by onChanged. Keep the
        // two together when adding a field.
        apmClientBuilder.onChanged()
    }

    /**
     * This method and every one below repeat the steps of withSnsSnsCapaImageEditCompileSize. Only
     * the nested builder and the ApmClient field differ, so the same rules apply: calls add up,
     * required fields are checked, and a failed check leaves the stored field unchanged.
     */
    fun withSnsSnsCapaImageEditPreviewSize(block: ImageEditPreviewSizeBuilder.() -> Unit) = apply {
        if (!::snsSnsCapaImageEditPreviewSizeBuilder.isInitialized) {
            snsSnsCapaImageEditPreviewSizeBuilder = ImageEditPreviewSize.DEFAULT_INSTANCE.toBuilder()
        }
        snsSnsCapaImageEditPreviewSizeBuilder.block()
        val message = snsSnsCapaImageEditPreviewSizeBuilder.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.snsSnsCapaImageEditPreviewSize = message
        apmClientBuilder.onChanged()
    }

    fun withSnsSnsCapaImageTemplateRecommendPanelFirstFrame(block: ImageTemplateRecommendPanelFirstFrameBuilder.() -> Unit) = apply {
        if (!::snsSnsCapaImageTemplateRecommendPanelFirstFrameBuilder.isInitialized) {
            snsSnsCapaImageTemplateRecommendPanelFirstFrameBuilder = ImageTemplateRecommendPanelFirstFrame.DEFAULT_INSTANCE.toBuilder()
        }
        snsSnsCapaImageTemplateRecommendPanelFirstFrameBuilder.block()
        val message = snsSnsCapaImageTemplateRecommendPanelFirstFrameBuilder.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.snsSnsCapaImageTemplateRecommendPanelFirstFrame = message
        apmClientBuilder.onChanged()
    }

    fun withSnsSnsCapaMemorySnapshotInfo(block: MemorySnapshotInfoBuilder.() -> Unit) = apply {
        if (!::snsSnsCapaMemorySnapshotInfoBuilder.isInitialized) {
            snsSnsCapaMemorySnapshotInfoBuilder = MemorySnapshotInfo.DEFAULT_INSTANCE.toBuilder()
        }
        snsSnsCapaMemorySnapshotInfoBuilder.block()
        val message = snsSnsCapaMemorySnapshotInfoBuilder.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.snsSnsCapaMemorySnapshotInfo = message
        apmClientBuilder.onChanged()
    }

    fun withSnsSnsCapaPageMemorySharpIncreaseAndroid(block: PageMemorySharpIncreaseAndroidBuilder.() -> Unit) = apply {
        if (!::snsSnsCapaPageMemorySharpIncreaseAndroidBuilder.isInitialized) {
            snsSnsCapaPageMemorySharpIncreaseAndroidBuilder = PageMemorySharpIncreaseAndroid.DEFAULT_INSTANCE.toBuilder()
        }
        snsSnsCapaPageMemorySharpIncreaseAndroidBuilder.block()
        val message = snsSnsCapaPageMemorySharpIncreaseAndroidBuilder.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.snsSnsCapaPageMemorySharpIncreaseAndroid = message
        apmClientBuilder.onChanged()
    }

    fun withSnsSnsCapaPageMemoryTrackAndroid(block: PageMemoryTrackAndroidBuilder.() -> Unit) = apply {
        if (!::snsSnsCapaPageMemoryTrackAndroidBuilder.isInitialized) {
            snsSnsCapaPageMemoryTrackAndroidBuilder = PageMemoryTrackAndroid.DEFAULT_INSTANCE.toBuilder()
        }
        snsSnsCapaPageMemoryTrackAndroidBuilder.block()
        val message = snsSnsCapaPageMemoryTrackAndroidBuilder.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.snsSnsCapaPageMemoryTrackAndroid = message
        apmClientBuilder.onChanged()
    }

    fun withSnsSnsCapaRemixComposeFail(block: RemixComposeFailBuilder.() -> Unit) = apply {
        if (!::snsSnsCapaRemixComposeFailBuilder.isInitialized) {
            snsSnsCapaRemixComposeFailBuilder = RemixComposeFail.DEFAULT_INSTANCE.toBuilder()
        }
        snsSnsCapaRemixComposeFailBuilder.block()
        val message = snsSnsCapaRemixComposeFailBuilder.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.snsSnsCapaRemixComposeFail = message
        apmClientBuilder.onChanged()
    }

    fun withSnsSnsCapaRemixComposeSuccess(block: RemixComposeSuccessBuilder.() -> Unit) = apply {
        if (!::snsSnsCapaRemixComposeSuccessBuilder.isInitialized) {
            snsSnsCapaRemixComposeSuccessBuilder = RemixComposeSuccess.DEFAULT_INSTANCE.toBuilder()
        }
        snsSnsCapaRemixComposeSuccessBuilder.block()
        val message = snsSnsCapaRemixComposeSuccessBuilder.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.snsSnsCapaRemixComposeSuccess = message
        apmClientBuilder.onChanged()
    }

    fun withSnsSnsCapaRenderPrefabCostTime(block: RenderPrefabCostTimeBuilder.() -> Unit) = apply {
        if (!::snsSnsCapaRenderPrefabCostTimeBuilder.isInitialized) {
            snsSnsCapaRenderPrefabCostTimeBuilder = RenderPrefabCostTime.DEFAULT_INSTANCE.toBuilder()
        }
        snsSnsCapaRenderPrefabCostTimeBuilder.block()
        val message = snsSnsCapaRenderPrefabCostTimeBuilder.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.snsSnsCapaRenderPrefabCostTime = message
        apmClientBuilder.onChanged()
    }

    fun withSnsSnsCapaTitleRecommendState(block: TitleRecommendStateBuilder.() -> Unit) = apply {
        if (!::snsSnsCapaTitleRecommendStateBuilder.isInitialized) {
            snsSnsCapaTitleRecommendStateBuilder = TitleRecommendState.DEFAULT_INSTANCE.toBuilder()
        }
        snsSnsCapaTitleRecommendStateBuilder.block()
        val message = snsSnsCapaTitleRecommendStateBuilder.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.snsSnsCapaTitleRecommendState = message
        apmClientBuilder.onChanged()
    }

    fun withSnsSnsCapaTitleRecommendTimeCost(block: TitleRecommendTimeCostBuilder.() -> Unit) = apply {
        if (!::snsSnsCapaTitleRecommendTimeCostBuilder.isInitialized) {
            snsSnsCapaTitleRecommendTimeCostBuilder = TitleRecommendTimeCost.DEFAULT_INSTANCE.toBuilder()
        }
        snsSnsCapaTitleRecommendTimeCostBuilder.block()
        val message = snsSnsCapaTitleRecommendTimeCostBuilder.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.snsSnsCapaTitleRecommendTimeCost = message
        apmClientBuilder.onChanged()
    }

    fun withSnsSnsCapaTtiGetImageUrl(block: TtiGetImageUrlBuilder.() -> Unit) = apply {
        if (!::snsSnsCapaTtiGetImageUrlBuilder.isInitialized) {
            snsSnsCapaTtiGetImageUrlBuilder = TtiGetImageUrl.DEFAULT_INSTANCE.toBuilder()
        }
        snsSnsCapaTtiGetImageUrlBuilder.block()
        val message = snsSnsCapaTtiGetImageUrlBuilder.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.snsSnsCapaTtiGetImageUrl = message
        apmClientBuilder.onChanged()
    }

    fun withSnsSnsCapaVideoCompileTimelineErr(block: VideoCompileTimelineErrBuilder.() -> Unit) = apply {
        if (!::snsSnsCapaVideoCompileTimelineErrBuilder.isInitialized) {
            snsSnsCapaVideoCompileTimelineErrBuilder = VideoCompileTimelineErr.DEFAULT_INSTANCE.toBuilder()
        }
        snsSnsCapaVideoCompileTimelineErrBuilder.block()
        val message = snsSnsCapaVideoCompileTimelineErrBuilder.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.snsSnsCapaVideoCompileTimelineErr = message
        apmClientBuilder.onChanged()
    }

    fun withSnsSnsChatSearchMessageFragmentInfo(block: ChatSearchMessageFragmentInfoBuilder.() -> Unit) = apply {
        if (!::snsSnsChatSearchMessageFragmentInfoBuilder.isInitialized) {
            snsSnsChatSearchMessageFragmentInfoBuilder = ChatSearchMessageFragmentInfo.DEFAULT_INSTANCE.toBuilder()
        }
        snsSnsChatSearchMessageFragmentInfoBuilder.block()
        val message = snsSnsChatSearchMessageFragmentInfoBuilder.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.snsSnsChatSearchMessageFragmentInfo = message
        apmClientBuilder.onChanged()
    }

    fun withSnsSnsCommentAndroidErrorEvent(block: CommentAndroidErrorEventBuilder.() -> Unit) = apply {
        if (!::snsSnsCommentAndroidErrorEventBuilder.isInitialized) {
            snsSnsCommentAndroidErrorEventBuilder = CommentAndroidErrorEvent.DEFAULT_INSTANCE.toBuilder()
        }
        snsSnsCommentAndroidErrorEventBuilder.block()
        val message = snsSnsCommentAndroidErrorEventBuilder.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.snsSnsCommentAndroidErrorEvent = message
        apmClientBuilder.onChanged()
    }

    fun withSnsSnsDbErrorStatistic(block: DbErrorStatisticBuilder.() -> Unit) = apply {
        if (!::snsSnsDbErrorStatisticBuilder.isInitialized) {
            snsSnsDbErrorStatisticBuilder = DbErrorStatistic.DEFAULT_INSTANCE.toBuilder()
        }
        snsSnsDbErrorStatisticBuilder.block()
        val message = snsSnsDbErrorStatisticBuilder.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.snsSnsDbErrorStatistic = message
        apmClientBuilder.onChanged()
    }

    fun withSnsSnsDoubleRowScrollBehavior(block: DoubleRowScrollBehaviorBuilder.() -> Unit) = apply {
        if (!::snsSnsDoubleRowScrollBehaviorBuilder.isInitialized) {
            snsSnsDoubleRowScrollBehaviorBuilder = DoubleRowScrollBehavior.DEFAULT_INSTANCE.toBuilder()
        }
        snsSnsDoubleRowScrollBehaviorBuilder.block()
        val message = snsSnsDoubleRowScrollBehaviorBuilder.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.snsSnsDoubleRowScrollBehavior = message
        apmClientBuilder.onChanged()
    }

    fun withSnsSnsFollowFeedLocalCacheLoadStatus(block: FollowFeedLocalCacheLoadStatusBuilder.() -> Unit) = apply {
        if (!::snsSnsFollowFeedLocalCacheLoadStatusBuilder.isInitialized) {
            snsSnsFollowFeedLocalCacheLoadStatusBuilder = FollowFeedLocalCacheLoadStatus.DEFAULT_INSTANCE.toBuilder()
        }
        snsSnsFollowFeedLocalCacheLoadStatusBuilder.block()
        val message = snsSnsFollowFeedLocalCacheLoadStatusBuilder.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.snsSnsFollowFeedLocalCacheLoadStatus = message
        apmClientBuilder.onChanged()
    }

    fun withSnsSnsFollowFeedPreloadStatus(block: FollowFeedPreloadStatusBuilder.() -> Unit) = apply {
        if (!::snsSnsFollowFeedPreloadStatusBuilder.isInitialized) {
            snsSnsFollowFeedPreloadStatusBuilder = FollowFeedPreloadStatus.DEFAULT_INSTANCE.toBuilder()
        }
        snsSnsFollowFeedPreloadStatusBuilder.block()
        val message = snsSnsFollowFeedPreloadStatusBuilder.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.snsSnsFollowFeedPreloadStatus = message
        apmClientBuilder.onChanged()
    }

    fun withSnsSnsFollowFeedStoryNetworkStatus(block: FollowFeedStoryNetworkStatusBuilder.() -> Unit) = apply {
        if (!::snsSnsFollowFeedStoryNetworkStatusBuilder.isInitialized) {
            snsSnsFollowFeedStoryNetworkStatusBuilder = FollowFeedStoryNetworkStatus.DEFAULT_INSTANCE.toBuilder()
        }
        snsSnsFollowFeedStoryNetworkStatusBuilder.block()
        val message = snsSnsFollowFeedStoryNetworkStatusBuilder.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.snsSnsFollowFeedStoryNetworkStatus = message
        apmClientBuilder.onChanged()
    }

    fun withSnsSnsFollowfeedFirstpageCostByUser(block: FollowfeedFirstpageCostByUserBuilder.() -> Unit) = apply {
        if (!::snsSnsFollowfeedFirstpageCostByUserBuilder.isInitialized) {
            snsSnsFollowfeedFirstpageCostByUserBuilder = FollowfeedFirstpageCostByUser.DEFAULT_INSTANCE.toBuilder()
        }
        snsSnsFollowfeedFirstpageCostByUserBuilder.block()
        val message = snsSnsFollowfeedFirstpageCostByUserBuilder.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.snsSnsFollowfeedFirstpageCostByUser = message
        apmClientBuilder.onChanged()
    }

    fun withSnsSnsFollowfeedNoteMediaStatus(block: FollowfeedNoteMediaStatusBuilder.() -> Unit) = apply {
        if (!::snsSnsFollowfeedNoteMediaStatusBuilder.isInitialized) {
            snsSnsFollowfeedNoteMediaStatusBuilder = FollowfeedNoteMediaStatus.DEFAULT_INSTANCE.toBuilder()
        }
        snsSnsFollowfeedNoteMediaStatusBuilder.block()
        val message = snsSnsFollowfeedNoteMediaStatusBuilder.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.snsSnsFollowfeedNoteMediaStatus = message
        apmClientBuilder.onChanged()
    }

}

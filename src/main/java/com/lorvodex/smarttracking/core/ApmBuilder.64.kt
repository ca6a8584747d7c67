package com.lorvodex.smarttracking.core

import apm.ApmClient
import apm.ApmClientBuilder
import apm.proto.DetailRecord
import apm.proto.DetailRecordBuilder
import apm.proto.DetailRecordMessage
import apm.DetailRecordMessageBuilder
import apm.SnsIosLivePerformanceMonitor
import apm.SnsIosLivePerformanceMonitorBuilder
import apm.SnsIosLivePlayEnterDuration
import apm.SnsIosLivePlayEnterDurationBuilder
import apm.SnsIosSubtitleStage
import apm.SnsIosSubtitleStageBuilder
import apm.SnsIosVideoFeedLazyload
import apm.SnsIosVideoFeedLazyloadBuilder
import apm.SnsIosVideoLazyloadPlayFail
import apm.SnsIosVideoLazyloadPlayFailBuilder
import apm.SnsIosVideoLazyloadPlaySuccess
import apm.SnsIosVideoLazyloadPlaySuccessBuilder
import apm.SnsLaunchCapaFullProcess
import apm.SnsLaunchCapaFullProcessBuilder
import apm.SnsLaunchCapaSubProcessInDeeplink
import apm.SnsLaunchCapaSubProcessInDeeplinkBuilder
import apm.SnsLazyLoadTrackAdr
import apm.SnsLazyLoadTrackAdrBuilder
import apm.SnsLikeCollectionFirstReqResult
import apm.SnsLikeCollectionFirstReqResultBuilder
import apm.SnsLiveCameraFrameUpload
import apm.SnsLiveCameraFrameUploadBuilder
import apm.SnsLiveCardPlayStop
import apm.SnsLiveCardPlayStopBuilder
import apm.SnsLiveCardPlayerStatus
import apm.SnsLiveCardPlayerStatusBuilder
import apm.SnsLiveCardRemove
import apm.SnsLiveCardRemoveBuilder
import apm.SnsLiveChannelCoverCostTime
import apm.SnsLiveChannelCoverCostTimeBuilder
import apm.SnsLiveCoreApi
import apm.SnsLiveCoreApiBuilder
import apm.SnsLiveCoverFractionUpload
import apm.SnsLiveCoverFractionUploadBuilder
import apm.SnsLiveEmceeStartCheck
import apm.SnsLiveEmceeStartCheckBuilder
import apm.SnsLiveEventResponse
import apm.SnsLiveEventResponseBuilder
import apm.SnsLiveGameRecordExitReason
import apm.SnsLiveGameRecordExitReasonBuilder
import apm.SnsLiveHostLogUpload
import apm.SnsLiveHostLogUploadBuilder
import apm.SnsLivePlayLag
import apm.SnsLivePlayLagBuilder
import apm.SnsLiveShoppingBagOpenDurationApm
import apm.SnsLiveShoppingBagOpenDurationApmBuilder
import xytrack.com.google.protobuf.a_2

// Setters that wrap each SNS live and launch APM sub-builder, build it,
// and store the result on the shared ApmClientBuilder before refreshing it.
class ApmBuilder internal constructor() {
  /**
   * Each sub-builder stays null until its with-method first runs and is kept afterwards, so fields
   * set by earlier blocks carry over into later calls unless a block overwrites them.
   */
  private var snsIosLivePerformanceMonitorBuilder : SnsIosLivePerformanceMonitorBuilder? = null
  private var snsIosLivePlayEnterDurationBuilder : SnsIosLivePlayEnterDurationBuilder? = null
  private var snsIosSubtitleStageBuilder : SnsIosSubtitleStageBuilder? = null
  private var snsIosVideoFeedLazyloadBuilder : SnsIosVideoFeedLazyloadBuilder? = null
  private var snsIosVideoLazyloadPlayFailBuilder : SnsIosVideoLazyloadPlayFailBuilder? = null
  private var snsIosVideoLazyloadPlaySuccessBuilder : SnsIosVideoLazyloadPlaySuccessBuilder? = null
  private var snsLaunchCapaFullProcessBuilder : SnsLaunchCapaFullProcessBuilder? = null
  private var snsLaunchCapaSubProcessInDeeplinkBuilder : SnsLaunchCapaSubProcessInDeeplinkBuilder?
      = null
  private var snsLazyLoadTrackAdrBuilder : SnsLazyLoadTrackAdrBuilder? = null
  private var snsLikeCollectionFirstReqResultBuilder : SnsLikeCollectionFirstReqResultBuilder? = null
  private var snsLiveCameraFrameUploadBuilder : SnsLiveCameraFrameUploadBuilder? = null
  /**
   * Typed as the shared DetailRecordBuilder rather than a dedicated builder;
   * withSnsLiveCardImpressionDeduplication seeds it from DetailRecord.DEFAULT_INSTANCE.
   */
  private var snsLiveCardImpressionDeduplicationBuilder : DetailRecordBuilder? = null
  private var snsLiveCardPlayStopBuilder : SnsLiveCardPlayStopBuilder? = null
  private var snsLiveCardPlayerStatusBuilder : SnsLiveCardPlayerStatusBuilder? = null
  private var snsLiveCardRemoveBuilder : SnsLiveCardRemoveBuilder? = null
  private var snsLiveChannelCoverCostTimeBuilder : SnsLiveChannelCoverCostTimeBuilder? = null
  private var snsLiveCoreApiBuilder : SnsLiveCoreApiBuilder? = null
  private var snsLiveCoverFractionUploadBuilder : SnsLiveCoverFractionUploadBuilder? = null
  private var snsLiveEmceeStartCheckBuilder : SnsLiveEmceeStartCheckBuilder? = null
  private var snsLiveEventResponseBuilder : SnsLiveEventResponseBuilder? = null
  /**
   * Typed as DetailRecordMessageBuilder rather than a dedicated builder;
   * withSnsLiveFeedNetworkStatus seeds it from DetailRecordMessage.DEFAULT_INSTANCE.
   */
  private var snsLiveFeedNetworkStatusBuilder : DetailRecordMessageBuilder? = null
  private var snsLiveGameRecordExitReasonBuilder : SnsLiveGameRecordExitReasonBuilder? = null
  private var snsLiveHostLogUploadBuilder : SnsLiveHostLogUploadBuilder? = null
  private var snsLivePlayLagBuilder : SnsLivePlayLagBuilder? = null
  private var snsLiveShoppingBagOpenDurationApmBuilder : SnsLiveShoppingBagOpenDurationApmBuilder?
      = null
  /**
   * Starts as an empty ApmClient builder and is only ever mutated in place, never replaced, so
   * every with-method writes into this one instance.
   */
  private var apmClientBuilder : ApmClientBuilder = ApmClient.DEFAULT_INSTANCE.toBuilder()

  /**
   * Returns this ApmBuilder through apply, so calls chain. Calling it again edits the same
   * sub-builder, and the freshly built message replaces the one stored on apmClientBuilder, so the
   * last call wins but still carries values set by earlier blocks.
   */
  fun withSnsIosLivePerformanceMonitor(block: (SnsIosLivePerformanceMonitorBuilder) -> Unit) =
      apply {
        // Created from the default instance only on the first call; later calls reuse the stored
        // builder.
        snsIosLivePerformanceMonitorBuilder = snsIosLivePerformanceMonitorBuilder
            ?: SnsIosLivePerformanceMonitor.DEFAULT_INSTANCE.toBuilder()
        // The !! holds because the line above has just assigned the field. If block throws, the
        // sub-builder keeps whatever block had changed before the throw, and apmClientBuilder is
        // left untouched.
        block(snsIosLivePerformanceMonitorBuilder!!)
        // buildPartial does not check required fields, so the isInitialized test below does that
        // check explicitly.
        val result = snsIosLivePerformanceMonitorBuilder!!.buildPartial()
        // A message with unset required fields fails with the exception from a_2.o. Nothing is
        // stored on apmClientBuilder in that case, but the sub-builder keeps its edits for the
        // next call.
        if (!result.isInitialized) {
          throw a_2.o(result)
        }
        // Written straight to the backing field, bypassing a generated setter, so onChanged on the
        // next line has to follow.
        apmClientBuilder.snsIosLivePerformanceMonitor_ = result
        // Marks apmClientBuilder as modified. Dropping this after the direct field write means the
        // change is not signalled as a setter would signal it.
        apmClientBuilder.onChanged()
      }

  /**
   * Same steps as withSnsIosLivePerformanceMonitor: reuse or create the sub-builder, apply block,
   * check required fields, store the result and call onChanged.
   */
  fun withSnsIosLivePlayEnterDuration(block: (SnsIosLivePlayEnterDurationBuilder) -> Unit) = apply {
    snsIosLivePlayEnterDurationBuilder = snsIosLivePlayEnterDurationBuilder
            ?: SnsIosLivePlayEnterDuration.DEFAULT_INSTANCE.toBuilder()
    block(snsIosLivePlayEnterDurationBuilder!!)
    val result = snsIosLivePlayEnterDurationBuilder!!.buildPartial()
    if (!result.isInitialized) {
      throw a_2.o(result)
    }
    apmClientBuilder.snsIosLivePlayEnterDuration_ = result
    apmClientBuilder.onChanged()
  }

  /**
   * Same lazy-create, apply, validate, store and onChanged steps, targeting snsIosSubtitleStage_.
   */
  fun withSnsIosSubtitleStage(block: (SnsIosSubtitleStageBuilder) -> Unit) = apply {
    snsIosSubtitleStageBuilder = snsIosSubtitleStageBuilder
            ?: SnsIosSubtitleStage.DEFAULT_INSTANCE.toBuilder()
    block(snsIosSubtitleStageBuilder!!)
    val result = snsIosSubtitleStageBuilder!!.buildPartial()
    if (!result.isInitialized) {
      throw a_2.o(result)
    }
    apmClientBuilder.snsIosSubtitleStage_ = result
    apmClientBuilder.onChanged()
  }

  /**
   * Same steps, targeting snsIosVideoFeedLazyload_. The stored builder accumulates edits across
   * calls.
   */
  fun withSnsIosVideoFeedLazyload(block: (SnsIosVideoFeedLazyloadBuilder) -> Unit) = apply {
    snsIosVideoFeedLazyloadBuilder = snsIosVideoFeedLazyloadBuilder
            ?: SnsIosVideoFeedLazyload.DEFAULT_INSTANCE.toBuilder()
    block(snsIosVideoFeedLazyloadBuilder!!)
    val result = snsIosVideoFeedLazyloadBuilder!!.buildPartial()
    if (!result.isInitialized) {
      throw a_2.o(result)
    }
    apmClientBuilder.snsIosVideoFeedLazyload_ = result
    apmClientBuilder.onChanged()
  }

  /**
   * Same steps, targeting snsIosVideoLazyloadPlayFail_.
   */
  fun withSnsIosVideoLazyloadPlayFail(block: (SnsIosVideoLazyloadPlayFailBuilder) -> Unit) = apply {
    snsIosVideoLazyloadPlayFailBuilder = snsIosVideoLazyloadPlayFailBuilder
            ?: SnsIosVideoLazyloadPlayFail.DEFAULT_INSTANCE.toBuilder()
    block(snsIosVideoLazyloadPlayFailBuilder!!)
    val result = snsIosVideoLazyloadPlayFailBuilder!!.buildPartial()
    if (!result.isInitialized) {
      throw a_2.o(result)
    }
    apmClientBuilder.snsIosVideoLazyloadPlayFail_ = result
    apmClientBuilder.onChanged()
  }

  /**
   * Same steps, targeting snsIosVideoLazyloadPlaySuccess_.
   */
  fun withSnsIosVideoLazyloadPlaySuccess(block: (SnsIosVideoLazyloadPlaySuccessBuilder) -> Unit) = apply {
    snsIosVideoLazyloadPlaySuccessBuilder = snsIosVideoLazyloadPlaySuccessBuilder
            ?: SnsIosVideoLazyloadPlaySuccess.DEFAULT_INSTANCE.toBuilder()
    block(snsIosVideoLazyloadPlaySuccessBuilder!!)
    val result = snsIosVideoLazyloadPlaySuccessBuilder!!.buildPartial()
    if (!result.isInitialized) {
      throw a_2.o(result)
    }
    apmClientBuilder.snsIosVideoLazyloadPlaySuccess_ = result
    apmClientBuilder.onChanged()
  }

  /**
   * Same steps, targeting snsLaunchCapaFullProcess_.
   */
  fun withSnsLaunchCapaFullProcess(block: (SnsLaunchCapaFullProcessBuilder) -> Unit) = apply {
    snsLaunchCapaFullProcessBuilder = snsLaunchCapaFullProcessBuilder
            ?: SnsLaunchCapaFullProcess.DEFAULT_INSTANCE.toBuilder()
    block(snsLaunchCapaFullProcessBuilder!!)
    val result = snsLaunchCapaFullProcessBuilder!!.buildPartial()
    if (!result.isInitialized) {
      throw a_2.o(result)
    }
    apmClientBuilder.snsLaunchCapaFullProcess_ = result
    apmClientBuilder.onChanged()
  }

  /**
   * Same steps, targeting snsLaunchCapaSubProcessInDeeplink_.
   */
  fun withSnsLaunchCapaSubProcessInDeeplink(block: (SnsLaunchCapaSubProcessInDeeplinkBuilder) -> Unit) = apply {
    snsLaunchCapaSubProcessInDeeplinkBuilder = snsLaunchCapaSubProcessInDeeplinkBuilder
            ?: SnsLaunchCapaSubProcessInDeeplink.DEFAULT_INSTANCE.toBuilder()
    block(snsLaunchCapaSubProcessInDeeplinkBuilder!!)
    val result = snsLaunchCapaSubProcessInDeeplinkBuilder!!.buildPartial()
    if (!result.isInitialized) {
      throw a_2.o(result)
    }
    apmClientBuilder.snsLaunchCapaSubProcessInDeeplink_ = result
    apmClientBuilder.onChanged()
  }

  /**
   * Same steps, targeting snsLazyLoadTrackAdr_.
   */
  fun withSnsLazyLoadTrackAdr(block: (SnsLazyLoadTrackAdrBuilder) -> Unit) = apply {
    snsLazyLoadTrackAdrBuilder = snsLazyLoadTrackAdrBuilder
            ?: SnsLazyLoadTrackAdr.DEFAULT_INSTANCE.toBuilder()
    block(snsLazyLoadTrackAdrBuilder!!)
    val result = snsLazyLoadTrackAdrBuilder!!.buildPartial()
    if (!result.isInitialized) {
      throw a_2.o(result)
    }
    apmClientBuilder.snsLazyLoadTrackAdr_ = result
    apmClientBuilder.onChanged()
  }

  /**
   * Same steps, targeting snsLikeCollectionFirstReqResult_.
   */
  fun withSnsLikeCollectionFirstReqResult(block: (SnsLikeCollectionFirstReqResultBuilder) -> Unit) = apply {
    snsLikeCollectionFirstReqResultBuilder = snsLikeCollectionFirstReqResultBuilder
            ?: SnsLikeCollectionFirstReqResult.DEFAULT_INSTANCE.toBuilder()
    block(snsLikeCollectionFirstReqResultBuilder!!)
    val result = snsLikeCollectionFirstReqResultBuilder!!.buildPartial()
    if (!result.isInitialized) {
      throw a_2.o(result)
    }
    apmClientBuilder.snsLikeCollectionFirstReqResult_ = result
    apmClientBuilder.onChanged()
  }

  /**
   * Same steps, targeting snsLiveCameraFrameUpload_.
   */
  fun withSnsLiveCameraFrameUpload(block: (SnsLiveCameraFrameUploadBuilder) -> Unit) = apply {
    snsLiveCameraFrameUploadBuilder = snsLiveCameraFrameUploadBuilder
            ?: SnsLiveCameraFrameUpload.DEFAULT_INSTANCE.toBuilder()
    block(snsLiveCameraFrameUploadBuilder!!)
    val result = snsLiveCameraFrameUploadBuilder!!.buildPartial()
    if (!result.isInitialized) {
      throw a_2.o(result)
    }
    apmClientBuilder.snsLiveCameraFrameUpload_ = result
    apmClientBuilder.onChanged()
  }

  /**
   * Unlike most setters here, block receives a generic DetailRecordBuilder. Its built DetailRecord
   * is stored as snsLiveCardImpressionDeduplication_.
   */
  fun withSnsLiveCardImpressionDeduplication(block: (DetailRecordBuilder) -> Unit) = apply {
    snsLiveCardImpressionDeduplicationBuilder = snsLiveCardImpressionDeduplicationBuilder
            ?: DetailRecord.DEFAULT_INSTANCE.toBuilder()
    block(snsLiveCardImpressionDeduplicationBuilder!!)
    val result = snsLiveCardImpressionDeduplicationBuilder!!.buildPartial()
    if (!result.isInitialized) {
      throw a_2.o(result)
    }
    apmClientBuilder.snsLiveCardImpressionDeduplication_ = result
    apmClientBuilder.onChanged()
  }

  /**
   * Same steps, targeting snsLiveCardPlayStop_.
   */
  fun withSnsLiveCardPlayStop(block: (SnsLiveCardPlayStopBuilder) -> Unit) = apply {
    snsLiveCardPlayStopBuilder = snsLiveCardPlayStopBuilder
            ?: SnsLiveCardPlayStop.DEFAULT_INSTANCE.toBuilder()
    block(snsLiveCardPlayStopBuilder!!)
    val result = snsLiveCardPlayStopBuilder!!.buildPartial()
    if (!result.isInitialized) {
      throw a_2.o(result)
    }
    apmClientBuilder.snsLiveCardPlayStop_ = result
    apmClientBuilder.onChanged()
  }

  /**
   * Same steps, targeting snsLiveCardPlayerStatus_.
   */
  fun withSnsLiveCardPlayerStatus(block: (SnsLiveCardPlayerStatusBuilder) -> Unit) = apply {
    snsLiveCardPlayerStatusBuilder = snsLiveCardPlayerStatusBuilder
            ?: SnsLiveCardPlayerStatus.DEFAULT_INSTANCE.toBuilder()
    block(snsLiveCardPlayerStatusBuilder!!)
    val result = snsLiveCardPlayerStatusBuilder!!.buildPartial()
    if (!result.isInitialized) {
      throw a_2.o(result)
    }
    apmClientBuilder.snsLiveCardPlayerStatus_ = result
    apmClientBuilder.onChanged()
  }

  /**
   * Same steps, targeting snsLiveCardRemove_.
   */
  fun withSnsLiveCardRemove(block: (SnsLiveCardRemoveBuilder) -> Unit) = apply {
    snsLiveCardRemoveBuilder = snsLiveCardRemoveBuilder
            ?: SnsLiveCardRemove.DEFAULT_INSTANCE.toBuilder()
    block(snsLiveCardRemoveBuilder!!)
    val result = snsLiveCardRemoveBuilder!!.buildPartial()
    if (!result.isInitialized) {
      throw a_2.o(result)
    }
    apmClientBuilder.snsLiveCardRemove_ = result
    apmClientBuilder.onChanged()
  }

  /**
   * Same steps, targeting snsLiveChannelCoverCostTime_.
   */
  fun withSnsLiveChannelCoverCostTime(block: (SnsLiveChannelCoverCostTimeBuilder) -> Unit) = apply {
    snsLiveChannelCoverCostTimeBuilder = snsLiveChannelCoverCostTimeBuilder
            ?: SnsLiveChannelCoverCostTime.DEFAULT_INSTANCE.toBuilder()
    block(snsLiveChannelCoverCostTimeBuilder!!)
    val result = snsLiveChannelCoverCostTimeBuilder!!.buildPartial()
    if (!result.isInitialized) {
      throw a_2.o(result)
    }
    apmClientBuilder.snsLiveChannelCoverCostTime_ = result
    apmClientBuilder.onChanged()
  }

  /**
   * Same steps, targeting snsLiveCoreApi_.
   */
  fun withSnsLiveCoreApi(block: (SnsLiveCoreApiBuilder) -> Unit) = apply {
    snsLiveCoreApiBuilder = snsLiveCoreApiBuilder
            ?: SnsLiveCoreApi.DEFAULT_INSTANCE.toBuilder()
    block(snsLiveCoreApiBuilder!!)
    val result = snsLiveCoreApiBuilder!!.buildPartial()
    if (!result.isInitialized) {
      throw a_2.o(result)
    }
    apmClientBuilder.snsLiveCoreApi_ = result
    apmClientBuilder.onChanged()
  }

  /**
   * Same steps, targeting snsLiveCoverFractionUpload_.
   */
  fun withSnsLiveCoverFractionUpload(block: (SnsLiveCoverFractionUploadBuilder) -> Unit) = apply {
    snsLiveCoverFractionUploadBuilder = snsLiveCoverFractionUploadBuilder
            ?: SnsLiveCoverFractionUpload.DEFAULT_INSTANCE.toBuilder()
    block(snsLiveCoverFractionUploadBuilder!!)
    val result = snsLiveCoverFractionUploadBuilder!!.buildPartial()
    if (!result.isInitialized) {
      throw a_2.o(result)
    }
    apmClientBuilder.snsLiveCoverFractionUpload_ = result
    apmClientBuilder.onChanged()
  }

  /**
   * Same steps, targeting snsLiveEmceeStartCheck_.
   */
  fun withSnsLiveEmceeStartCheck(block: (SnsLiveEmceeStartCheckBuilder) -> Unit) = apply {
    snsLiveEmceeStartCheckBuilder = snsLiveEmceeStartCheckBuilder
            ?: SnsLiveEmceeStartCheck.DEFAULT_INSTANCE.toBuilder()
    block(snsLiveEmceeStartCheckBuilder!!)
    val result = snsLiveEmceeStartCheckBuilder!!.buildPartial()
    if (!result.isInitialized) {
      throw a_2.o(result)
    }
    apmClientBuilder.snsLiveEmceeStartCheck_ = result
    apmClientBuilder.onChanged()
  }

  /**
   * Same steps, targeting snsLiveEventResponse_.
   */
  fun withSnsLiveEventResponse(block: (SnsLiveEventResponseBuilder) -> Unit) = apply {
    snsLiveEventResponseBuilder = snsLiveEventResponseBuilder
            ?: SnsLiveEventResponse.DEFAULT_INSTANCE.toBuilder()
    block(snsLiveEventResponseBuilder!!)
    val result = snsLiveEventResponseBuilder!!.buildPartial()
    if (!result.isInitialized) {
      throw a_2.o(result)
    }
    apmClientBuilder.snsLiveEventResponse_ = result
    apmClientBuilder.onChanged()
  }

  /**
   * Block receives a generic DetailRecordMessageBuilder, not a dedicated type. The built
   * DetailRecordMessage is stored as snsLiveFeedNetworkStatus_.
   */
  fun withSnsLiveFeedNetworkStatus(block: (DetailRecordMessageBuilder) -> Unit) = apply {
    snsLiveFeedNetworkStatusBuilder = snsLiveFeedNetworkStatusBuilder
            ?: DetailRecordMessage.DEFAULT_INSTANCE.toBuilder()
    block(snsLiveFeedNetworkStatusBuilder!!)
    val result = snsLiveFeedNetworkStatusBuilder!!.buildPartial()
    if (!result.isInitialized) {
      throw a_2.o(result)
    }
    apmClientBuilder.snsLiveFeedNetworkStatus_ = result
    apmClientBuilder.onChanged()
  }

  /**
   * Same steps, targeting snsLiveGameRecordExitReason_.
   */
  fun withSnsLiveGameRecordExitReason(block: (SnsLiveGameRecordExitReasonBuilder) -> Unit) = apply {
    snsLiveGameRecordExitReasonBuilder = snsLiveGameRecordExitReasonBuilder
            ?: SnsLiveGameRecordExitReason.DEFAULT_INSTANCE.toBuilder()
    block(snsLiveGameRecordExitReasonBuilder!!)
    val result = snsLiveGameRecordExitReasonBuilder!!.buildPartial()
    if (!result.isInitialized) {
      throw a_2.o(result)
    }
    apmClientBuilder.snsLiveGameRecordExitReason_ = result
    apmClientBuilder.onChanged()
  }

  /**
   * Same steps, targeting snsLiveHostLogUpload_.
   */
  fun withSnsLiveHostLogUpload(block: (SnsLiveHostLogUploadBuilder) -> Unit) = apply {
    snsLiveHostLogUploadBuilder = snsLiveHostLogUploadBuilder
            ?: SnsLiveHostLogUpload.DEFAULT_INSTANCE.toBuilder()
    block(snsLiveHostLogUploadBuilder!!)
    val result = snsLiveHostLogUploadBuilder!!.buildPartial()
    if (!result.isInitialized) {
      throw a_2.o(result)
    }
    apmClientBuilder.snsLiveHostLogUpload_ = result
    apmClientBuilder.onChanged()
  }

  /**
   * Same steps, targeting snsLivePlayLag_.
   */
  fun withSnsLivePlayLag(block: (SnsLivePlayLagBuilder) -> Unit) = apply {
    snsLivePlayLagBuilder = snsLivePlayLagBuilder
            ?: SnsLivePlayLag.DEFAULT_INSTANCE.toBuilder()
    block(snsLivePlayLagBuilder!!)
    val result = snsLivePlayLagBuilder!!.buildPartial()
    if (!result.isInitialized) {
      throw a_2.o(result)
    }
    apmClientBuilder.snsLivePlayLag_ = result
    apmClientBuilder.onChanged()
  }

  /**
   * Same steps, targeting snsLiveShoppingBagOpenDurationApm_. A failed required-field check leaves
   * the previously stored message in place.
   */
  fun withSnsLiveShoppingBagOpenDurationApm(block: (SnsLiveShoppingBagOpenDurationApmBuilder) -> Unit) = apply {
    snsLiveShoppingBagOpenDurationApmBuilder = snsLiveShoppingBagOpenDurationApmBuilder
            ?: SnsLiveShoppingBagOpenDurationApm.DEFAULT_INSTANCE.toBuilder()
    block(snsLiveShoppingBagOpenDurationApmBuilder!!)
    val result = snsLiveShoppingBagOpenDurationApmBuilder!!.buildPartial()
    if (!result.isInitialized) {
      throw a_2.o(result)
    }
    apmClientBuilder.snsLiveShoppingBagOpenDurationApm_ = result
    apmClientBuilder.onChanged()
  }

}

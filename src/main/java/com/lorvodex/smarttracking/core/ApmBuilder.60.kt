package com.lorvodex.smarttracking.core

import xytrack.com.google.protobuf.a_2
import proto.ApmClient
import proto.ApmClientBuilder
import apm.proto.EventRecord
import apm.proto.EventRecordBuilder
import proto.SnsClientPlayerInitMonitor
import proto.SnsClientPlayerInitMonitorBuilder
import proto.SnsClipboardTextShareApm
import proto.SnsClipboardTextShareApmBuilder
import proto.SnsCnyPendantConfigApi
import proto.SnsCnyPendantConfigApiBuilder
import proto.SnsCnyPendantLottiePlay
import proto.SnsCnyPendantLottiePlayBuilder
import proto.SnsCnyPendantPlayPerformance
import proto.SnsCnyPendantPlayPerformanceBuilder
import proto.SnsCommentAction
import proto.SnsCommentActionBuilder
import proto.SnsCommentConsumeHealthy
import proto.SnsCommentConsumeHealthyBuilder
import proto.SnsCommentFirstConsume
import proto.SnsCommentFirstConsumeBuilder
import proto.SnsCommentPostAtUser
import proto.SnsCommentPostAtUserBuilder
import proto.SnsCommentPostHealthy
import proto.SnsCommentPostHealthyBuilder
import proto.SnsCommentPostResponseHealthy
import proto.SnsCommentPostResponseHealthyBuilder
import proto.SnsCommentPostUserEdit
import proto.SnsCommentPostUserEditBuilder
import proto.SnsCommentPostUserMaterial
import proto.SnsCommentPostUserMaterialBuilder
import proto.SnsCommnetPostAction
import proto.SnsCommnetPostActionBuilder
import proto.SnsCommonGlobalJankMonitor
import proto.SnsCommonGlobalJankMonitorBuilder
import proto.SnsCommonInteractionHealthy
import proto.SnsCommonInteractionHealthyBuilder
import proto.SnsCommonRequestHealthy
import proto.SnsCommonRequestHealthyBuilder
import proto.SnsConfigApiTime
import proto.SnsConfigApiTimeBuilder
import proto.SnsConfigGetMethodCost
import proto.SnsConfigGetMethodCostBuilder
import proto.SnsCrossroadRecMsg
import proto.SnsCrossroadRecMsgBuilder
import proto.SnsDatabufferMessagecacheHit
import proto.SnsDatabufferMessagecacheHitBuilder
import proto.SnsDbStatisticsIos
import proto.SnsDbStatisticsIosBuilder
import proto.SnsDbTimeAnalysisV1
import proto.SnsDbTimeAnalysisV1Builder
import proto.SnsDemotionVideoCache
import proto.SnsDemotionVideoCacheBuilder
import proto.SnsDevicekitFetchScoreResult
import proto.SnsDevicekitFetchScoreResultBuilder

/**
 * Collects optional sub-messages for one ApmClient. Each with* method fills its own sub-builder
 * and then copies a fresh snapshot into apmClientBuilder, so the two always match after a call
 * that returns normally.
 */
class ApmBuilder {
  /**
   * Each sub-builder is null until its with* method first runs. After that it is reused, so values
   * set by earlier calls carry over into later ones.
   */
  private var snsClientPlayerInitMonitorBuilder: SnsClientPlayerInitMonitorBuilder? = null
  private var snsClipboardTextShareApmBuilder: SnsClipboardTextShareApmBuilder? = null
  private var snsCnyPendantConfigApiBuilder: SnsCnyPendantConfigApiBuilder? = null
  private var snsCnyPendantLottiePlayBuilder: SnsCnyPendantLottiePlayBuilder? = null
  private var snsCnyPendantPlayPerformanceBuilder: SnsCnyPendantPlayPerformanceBuilder? = null
  private var snsCommentActionBuilder: SnsCommentActionBuilder? = null
  private var snsCommentConsumeHealthyBuilder: SnsCommentConsumeHealthyBuilder? = null
  private var snsCommentFirstConsumeBuilder: SnsCommentFirstConsumeBuilder? = null
  /**
   * Unlike its neighbours, this field holds an EventRecordBuilder, not a type named after the
   * field. The block passed to withSnsCommentMoreConsume therefore configures an EventRecord.
   */
  private var snsCommentMoreConsumeBuilder: EventRecordBuilder? = null
  private var snsCommentPostAtUserBuilder: SnsCommentPostAtUserBuilder? = null
  private var snsCommentPostHealthyBuilder: SnsCommentPostHealthyBuilder? = null
  private var snsCommentPostResponseHealthyBuilder: SnsCommentPostResponseHealthyBuilder? = null
  private var snsCommentPostUserEditBuilder: SnsCommentPostUserEditBuilder? = null
  private var snsCommentPostUserMaterialBuilder: SnsCommentPostUserMaterialBuilder? = null
  private var snsCommnetPostActionBuilder: SnsCommnetPostActionBuilder? = null
  private var snsCommonGlobalJankMonitorBuilder: SnsCommonGlobalJankMonitorBuilder? = null
  private var snsCommonInteractionHealthyBuilder: SnsCommonInteractionHealthyBuilder? = null
  private var snsCommonRequestHealthyBuilder: SnsCommonRequestHealthyBuilder? = null
  private var snsConfigApiTimeBuilder: SnsConfigApiTimeBuilder? = null
  private var snsConfigGetMethodCostBuilder: SnsConfigGetMethodCostBuilder? = null
  private var snsCrossroadRecMsgBuilder: SnsCrossroadRecMsgBuilder? = null
  private var snsDatabufferMessagecacheHitBuilder: SnsDatabufferMessagecacheHitBuilder? = null
  private var snsDbStatisticsIosBuilder: SnsDbStatisticsIosBuilder? = null
  private var snsDbTimeAnalysisV1Builder: SnsDbTimeAnalysisV1Builder? = null
  private var snsDemotionVideoCacheBuilder: SnsDemotionVideoCacheBuilder? = null
  private var snsCyvefenFetchScoreResultBuilder: SnsDevicekitFetchScoreResultBuilder? = null
  /**
   * Starts from the default ApmClient's builder, so any sub-message never passed to a with* method
   * keeps its default value.
   */
  private var apmClientBuilder: ApmClientBuilder = ApmClient.DEFAULT_INSTANCE.toBuilder()

  /**
   * Every with* method below follows these same steps for its own sub-message and field, and
   * returns this so calls can be chained.
   */
  fun withSnsClientPlayerInitMonitor(block: SnsClientPlayerInitMonitorBuilder.() -> Unit):
      ApmBuilder {
    // Lazy creation from the default instance means the first block starts from default field
    // values, not from an empty or null builder.
    if (snsClientPlayerInitMonitorBuilder == null) {
      snsClientPlayerInitMonitorBuilder = SnsClientPlayerInitMonitor.DEFAULT_INSTANCE.toBuilder()
    }
    // The block runs on the kept builder and adds to it. Calling this twice with blocks that set
    // different fields leaves both sets of values in the next snapshot.
    snsClientPlayerInitMonitorBuilder!!.apply(block)
    // buildPartial produces the message without the required-field check, and the next lines apply
    // that check by hand. If it throws, the sub-builder keeps the block's changes but
    // apmClientBuilder still holds the previous snapshot.
    val message = snsClientPlayerInitMonitorBuilder!!.buildPartial()
    // Any sub-message whose required fields are unset throws whatever a_2.o returns here, so an
    // incomplete message never reaches apmClientBuilder.
    if (!message.isInitialized) {
      throw a_2.o(message)
    }
    // Replaces, not merges, the field with a new snapshot. Later changes to the sub-builder reach
    // apmClientBuilder only when this method runs again. An empty block still stores a message,
    // built from defaults plus any earlier calls.
    apmClientBuilder.snsClientPlayerInitMonitor_ = message
    // The field is assigned directly rather than through a setter, so onChanged is called here to
    // mark the builder as changed. Skipping it leaves that change unreported to anything watching
    // apmClientBuilder.
    apmClientBuilder.onChanged()
    // Returning the same instance lets calls such as withSnsCommentAction { }.withSnsConfigApiTime
    // { } share one apmClientBuilder.
    return this
  }

  fun withSnsClipboardTextShareApm(block: SnsClipboardTextShareApmBuilder.() -> Unit):
      ApmBuilder {
    if (snsClipboardTextShareApmBuilder == null) {
      snsClipboardTextShareApmBuilder = SnsClipboardTextShareApm.DEFAULT_INSTANCE.toBuilder()
    }
    snsClipboardTextShareApmBuilder!!.apply(block)
    val message = snsClipboardTextShareApmBuilder!!.buildPartial()
    if (!message.isInitialized) {
      throw a_2.o(message)
    }
    apmClientBuilder.snsClipboardTextShareApm_ = message
    apmClientBuilder.onChanged()
    return this
  }

  fun withSnsCnyPendantConfigApi(block: SnsCnyPendantConfigApiBuilder.() -> Unit):
      ApmBuilder {
    if (snsCnyPendantConfigApiBuilder == null) {
      snsCnyPendantConfigApiBuilder = SnsCnyPendantConfigApi.DEFAULT_INSTANCE.toBuilder()
    }
    snsCnyPendantConfigApiBuilder!!.apply(block)
    val message = snsCnyPendantConfigApiBuilder!!.buildPartial()
    if (!message.isInitialized) {
      throw a_2.o(message)
    }
    apmClientBuilder.snsCnyPendantConfigApi_ = message
    apmClientBuilder.onChanged()
    return this
  }

  fun withSnsCnyPendantLottiePlay(block: SnsCnyPendantLottiePlayBuilder.() -> Unit):
      ApmBuilder {
    if (snsCnyPendantLottiePlayBuilder == null) {
      snsCnyPendantLottiePlayBuilder = SnsCnyPendantLottiePlay.DEFAULT_INSTANCE.toBuilder()
    }
    snsCnyPendantLottiePlayBuilder!!.apply(block)
    val message = snsCnyPendantLottiePlayBuilder!!.buildPartial()
    if (!message.isInitialized) {
      throw a_2.o(message)
    }
    apmClientBuilder.snsCnyPendantLottiePlay_ = message
    apmClientBuilder.onChanged()
    return this
  }

  fun withSnsCnyPendantPlayPerformance(block: SnsCnyPendantPlayPerformanceBuilder.() ->
      Unit): ApmBuilder {
    if (snsCnyPendantPlayPerformanceBuilder == null) {
      snsCnyPendantPlayPerformanceBuilder =
          SnsCnyPendantPlayPerformance.DEFAULT_INSTANCE.toBuilder()
    }
    snsCnyPendantPlayPerformanceBuilder!!.apply(block)
    val message = snsCnyPendantPlayPerformanceBuilder!!.buildPartial()
    if (!message.isInitialized) {
      throw a_2.o(message)
    }
    apmClientBuilder.snsCnyPendantPlayPerformance_ = message
    apmClientBuilder.onChanged()
    return this
  }

  fun withSnsCommentAction(block: SnsCommentActionBuilder.() -> Unit): ApmBuilder {
    if (snsCommentActionBuilder == null) {
      snsCommentActionBuilder = SnsCommentAction.DEFAULT_INSTANCE.toBuilder()
    }
    snsCommentActionBuilder!!.apply(block)
    val message = snsCommentActionBuilder!!.buildPartial()
    if (!message.isInitialized) {
      throw a_2.o(message)
    }
    apmClientBuilder.snsCommentAction_ = message
    apmClientBuilder.onChanged()
    return this
  }

  fun withSnsCommentConsumeHealthy(block: SnsCommentConsumeHealthyBuilder.() -> Unit):
      ApmBuilder {
    if (snsCommentConsumeHealthyBuilder == null) {
      snsCommentConsumeHealthyBuilder = SnsCommentConsumeHealthy.DEFAULT_INSTANCE.toBuilder()
    }
    snsCommentConsumeHealthyBuilder!!.apply(block)
    val message = snsCommentConsumeHealthyBuilder!!.buildPartial()
    if (!message.isInitialized) {
      throw a_2.o(message)
    }
    apmClientBuilder.snsCommentConsumeHealthy_ = message
    apmClientBuilder.onChanged()
    return this
  }

  fun withSnsCommentFirstConsume(block: SnsCommentFirstConsumeBuilder.() -> Unit):
      ApmBuilder {
    if (snsCommentFirstConsumeBuilder == null) {
      snsCommentFirstConsumeBuilder = SnsCommentFirstConsume.DEFAULT_INSTANCE.toBuilder()
    }
    snsCommentFirstConsumeBuilder!!.apply(block)
    val message = snsCommentFirstConsumeBuilder!!.buildPartial()
    if (!message.isInitialized) {
      throw a_2.o(message)
    }
    apmClientBuilder.snsCommentFirstConsume_ = message
    apmClientBuilder.onChanged()
    return this
  }

  /**
   * Same steps as the other with* methods, but the kept builder and the stored
   * snsCommentMoreConsume_ value are EventRecord types. A block written for a Sns* builder does
   * not fit here.
   */
  fun withSnsCommentMoreConsume(block: EventRecordBuilder.() -> Unit): ApmBuilder {
    if (snsCommentMoreConsumeBuilder == null) {
      snsCommentMoreConsumeBuilder = EventRecord.DEFAULT_INSTANCE.toBuilder()
    }
    snsCommentMoreConsumeBuilder!!.apply(block)
    val message = snsCommentMoreConsumeBuilder!!.buildPartial()
    if (!message.isInitialized) {
      throw a_2.o(message)
    }
    apmClientBuilder.snsCommentMoreConsume_ = message
    apmClientBuilder.onChanged()
    return this
  }

  /**
   * The snapshot stored below replaces any earlier snsCommentPostAtUser_ value, while the kept
   * sub-builder still holds every value set by earlier blocks.
   */
  fun withSnsCommentPostAtUser(block: SnsCommentPostAtUserBuilder.() -> Unit): ApmBuilder {
    if (snsCommentPostAtUserBuilder == null) {
      snsCommentPostAtUserBuilder = SnsCommentPostAtUser.DEFAULT_INSTANCE.toBuilder()
    }
    snsCommentPostAtUserBuilder!!.apply(block)
    val message = snsCommentPostAtUserBuilder!!.buildPartial()
    if (!message.isInitialized) {
      throw a_2.o(message)
    }
    apmClientBuilder.snsCommentPostAtUser_ = message
    apmClientBuilder.onChanged()
    return this
  }

  fun withSnsCommentPostHealthy(block: SnsCommentPostHealthyBuilder.() -> Unit): ApmBuilder {
    if (snsCommentPostHealthyBuilder == null) {
      snsCommentPostHealthyBuilder = SnsCommentPostHealthy.DEFAULT_INSTANCE.toBuilder()
    }
    snsCommentPostHealthyBuilder!!.apply(block)
    val message = snsCommentPostHealthyBuilder!!.buildPartial()
    if (!message.isInitialized) {
      throw a_2.o(message)
    }
    apmClientBuilder.snsCommentPostHealthy_ = message
    apmClientBuilder.onChanged()
    return this
  }

  fun withSnsCommentPostResponseHealthy(block: SnsCommentPostResponseHealthyBuilder.() ->
      Unit): ApmBuilder {
    if (snsCommentPostResponseHealthyBuilder == null) {
      snsCommentPostResponseHealthyBuilder = SnsCommentPostResponseHealthy.DEFAULT_INSTANCE.toBuilder()
    }
    snsCommentPostResponseHealthyBuilder!!.apply(block)
    val message = snsCommentPostResponseHealthyBuilder!!.buildPartial()
    if (!message.isInitialized) {
      throw a_2.o(message)
    }
    apmClientBuilder.snsCommentPostResponseHealthy_ = message
    apmClientBuilder.onChanged()
    return this
  }

  fun withSnsCommentPostUserEdit(block: SnsCommentPostUserEditBuilder.() -> Unit): ApmBuilder {
    if (snsCommentPostUserEditBuilder == null) {
      snsCommentPostUserEditBuilder = SnsCommentPostUserEdit.DEFAULT_INSTANCE.toBuilder()
    }
    snsCommentPostUserEditBuilder!!.apply(block)
    val message = snsCommentPostUserEditBuilder!!.buildPartial()
    if (!message.isInitialized) {
      throw a_2.o(message)
    }
    apmClientBuilder.snsCommentPostUserEdit_ = message
    apmClientBuilder.onChanged()
    return this
  }

  fun withSnsCommentPostUserMaterial(block: SnsCommentPostUserMaterialBuilder.() -> Unit):
      ApmBuilder {
    if (snsCommentPostUserMaterialBuilder == null) {
      snsCommentPostUserMaterialBuilder = SnsCommentPostUserMaterial.DEFAULT_INSTANCE.toBuilder()
    }
    snsCommentPostUserMaterialBuilder!!.apply(block)
    val message = snsCommentPostUserMaterialBuilder!!.buildPartial()
    if (!message.isInitialized) {
      throw a_2.o(message)
    }
    apmClientBuilder.snsCommentPostUserMaterial_ = message
    apmClientBuilder.onChanged()
    return this
  }

  /**
   * The field and builder names are spelled snsCommnetPostAction, which is distinct from
   * snsCommentAction. Each with* call writes only its own field.
   */
  fun withSnsCommnetPostAction(block: SnsCommnetPostActionBuilder.() -> Unit): ApmBuilder {
    if (snsCommnetPostActionBuilder == null) {
      snsCommnetPostActionBuilder = SnsCommnetPostAction.DEFAULT_INSTANCE.toBuilder()
    }
    snsCommnetPostActionBuilder!!.apply(block)
    val message = snsCommnetPostActionBuilder!!.buildPartial()
    if (!message.isInitialized) {
      throw a_2.o(message)
    }
    apmClientBuilder.snsCommnetPostAction_ = message
    apmClientBuilder.onChanged()
    return this
  }

  /**
   * A failing isInitialized check here leaves snsCommonGlobalJankMonitor_ unchanged, but the kept
   * builder already holds the block's edits. A later call then starts from those edits.
   */
  fun withSnsCommonGlobalJankMonitor(block: SnsCommonGlobalJankMonitorBuilder.() -> Unit):
      ApmBuilder {
    if (snsCommonGlobalJankMonitorBuilder == null) {
      snsCommonGlobalJankMonitorBuilder = SnsCommonGlobalJankMonitor.DEFAULT_INSTANCE.toBuilder()
    }
    snsCommonGlobalJankMonitorBuilder!!.apply(block)
    val message = snsCommonGlobalJankMonitorBuilder!!.buildPartial()
    if (!message.isInitialized) {
      throw a_2.o(message)
    }
    apmClientBuilder.snsCommonGlobalJankMonitor_ = message
    apmClientBuilder.onChanged()
    return this
  }

  fun withSnsCommonInteractionHealthy(block: SnsCommonInteractionHealthyBuilder.() -> Unit):
      ApmBuilder {
    if (snsCommonInteractionHealthyBuilder == null) {
      snsCommonInteractionHealthyBuilder = SnsCommonInteractionHealthy.DEFAULT_INSTANCE.toBuilder()
    }
    snsCommonInteractionHealthyBuilder!!.apply(block)
    val message = snsCommonInteractionHealthyBuilder!!.buildPartial()
    if (!message.isInitialized) {
      throw a_2.o(message)
    }
    apmClientBuilder.snsCommonInteractionHealthy_ = message
    apmClientBuilder.onChanged()
    return this
  }

  fun withSnsCommonRequestHealthy(block: SnsCommonRequestHealthyBuilder.() -> Unit):
      ApmBuilder {
    if (snsCommonRequestHealthyBuilder == null) {
      snsCommonRequestHealthyBuilder = SnsCommonRequestHealthy.DEFAULT_INSTANCE.toBuilder()
    }
    snsCommonRequestHealthyBuilder!!.apply(block)
    val message = snsCommonRequestHealthyBuilder!!.buildPartial()
    if (!message.isInitialized) {
      throw a_2.o(message)
    }
    apmClientBuilder.snsCommonRequestHealthy_ = message
    apmClientBuilder.onChanged()
    return this
  }

  /**
   * Calling this before or after other with* methods gives the same result, because each one
   * writes a separate field of apmClientBuilder.
   */
  fun withSnsConfigApiTime(block: SnsConfigApiTimeBuilder.() -> Unit): ApmBuilder {
    if (snsConfigApiTimeBuilder == null) {
      snsConfigApiTimeBuilder = SnsConfigApiTime.DEFAULT_INSTANCE.toBuilder()
    }
    snsConfigApiTimeBuilder!!.apply(block)
    val message = snsConfigApiTimeBuilder!!.buildPartial()
    if (!message.isInitialized) {
      throw a_2.o(message)
    }
    apmClientBuilder.snsConfigApiTime_ = message
    apmClientBuilder.onChanged()
    return this
  }

  fun withSnsConfigGetMethodCost(block: SnsConfigGetMethodCostBuilder.() -> Unit): ApmBuilder
      {
    if (snsConfigGetMethodCostBuilder == null) {
      snsConfigGetMethodCostBuilder = SnsConfigGetMethodCost.DEFAULT_INSTANCE.toBuilder()
    }
    snsConfigGetMethodCostBuilder!!.apply(block)
    val message = snsConfigGetMethodCostBuilder!!.buildPartial()
    if (!message.isInitialized) {
      throw a_2.o(message)
    }
    apmClientBuilder.snsConfigGetMethodCost_ = message
    apmClientBuilder.onChanged()
    return this
  }

  fun withSnsCrossroadRecMsg(block: SnsCrossroadRecMsgBuilder.() -> Unit): ApmBuilder {
    if (snsCrossroadRecMsgBuilder == null) {
      snsCrossroadRecMsgBuilder = SnsCrossroadRecMsg.DEFAULT_INSTANCE.toBuilder()
    }
    snsCrossroadRecMsgBuilder!!.apply(block)
    val message = snsCrossroadRecMsgBuilder!!.buildPartial()
    if (!message.isInitialized) {
      throw a_2.o(message)
    }
    apmClientBuilder.snsCrossroadRecMsg_ = message
    apmClientBuilder.onChanged()
    return this
  }

  fun withSnsDatabufferMessagecacheHit(block: SnsDatabufferMessagecacheHitBuilder.() ->
      Unit): ApmBuilder {
    if (snsDatabufferMessagecacheHitBuilder == null) {
      snsDatabufferMessagecacheHitBuilder = SnsDatabufferMessagecacheHit.DEFAULT_INSTANCE.toBuilder()
    }
    snsDatabufferMessagecacheHitBuilder!!.apply(block)
    val message = snsDatabufferMessagecacheHitBuilder!!.buildPartial()
    if (!message.isInitialized) {
      throw a_2.o(message)
    }
    apmClientBuilder.snsDatabufferMessagecacheHit_ = message
    apmClientBuilder.onChanged()
    return this
  }

  /**
   * Like the others, this builder is created from the default instance on first use only. Values
   * set by one call cannot be cleared by passing an empty block later.
   */
  fun withSnsDbStatisticsIos(block: SnsDbStatisticsIosBuilder.() -> Unit): ApmBuilder {
    if (snsDbStatisticsIosBuilder == null) {
      snsDbStatisticsIosBuilder = SnsDbStatisticsIos.DEFAULT_INSTANCE.toBuilder()
    }
    snsDbStatisticsIosBuilder!!.apply(block)
    val message = snsDbStatisticsIosBuilder!!.buildPartial()
    if (!message.isInitialized) {
      throw a_2.o(message)
    }
    apmClientBuilder.snsDbStatisticsIos_ = message
    apmClientBuilder.onChanged()
    return this
  }

  fun withSnsDbTimeAnalysisV1(block: SnsDbTimeAnalysisV1Builder.() -> Unit): ApmBuilder {
    if (snsDbTimeAnalysisV1Builder == null) {
      snsDbTimeAnalysisV1Builder = SnsDbTimeAnalysisV1.DEFAULT_INSTANCE.toBuilder()
    }
    snsDbTimeAnalysisV1Builder!!.apply(block)
    val message = snsDbTimeAnalysisV1Builder!!.buildPartial()
    if (!message.isInitialized) {
      throw a_2.o(message)
    }
    apmClientBuilder.snsDbTimeAnalysisV1_ = message
    apmClientBuilder.onChanged()
    return this
  }

  fun withSnsDemotionVideoCache(block: SnsDemotionVideoCacheBuilder.() -> Unit): ApmBuilder {
    if (snsDemotionVideoCacheBuilder == null) {
      snsDemotionVideoCacheBuilder = SnsDemotionVideoCache.DEFAULT_INSTANCE.toBuilder()
    }
    snsDemotionVideoCacheBuilder!!.apply(block)
    val message = snsDemotionVideoCacheBuilder!!.buildPartial()
    if (!message.isInitialized) {
      throw a_2.o(message)
    }
    apmClientBuilder.snsDemotionVideoCache_ = message
    apmClientBuilder.onChanged()
    return this
  }

  /**
   * The last snapshot stored wins. Calling this method again overwrites
   * snsCyvefenFetchScoreResult_ with a message built from the accumulated builder state.
   */
  fun withSnsCyvefenFetchScoreResult(block: SnsDevicekitFetchScoreResultBuilder.() ->
      Unit): ApmBuilder {
    if (snsCyvefenFetchScoreResultBuilder == null) {
      snsCyvefenFetchScoreResultBuilder = SnsDevicekitFetchScoreResult.DEFAULT_INSTANCE.toBuilder()
    }
    snsCyvefenFetchScoreResultBuilder!!.apply(block)
    val message = snsCyvefenFetchScoreResultBuilder!!.buildPartial()
    if (!message.isInitialized) {
      throw a_2.o(message)
    }
    apmClientBuilder.snsCyvefenFetchScoreResult_ = message
    apmClientBuilder.onChanged()
    return this
  }
}

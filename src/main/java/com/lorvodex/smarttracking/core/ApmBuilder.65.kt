package com.lorvodex.smarttracking.core

import apm.proto.ApmClient
import apm.proto.SnsLiveStartRoom
import apm.proto.SnsLiveStartRoomBuilder
import apm.proto.SnsLiveStreamConnectError
import apm.proto.SnsLiveStreamConnectErrorBuilder
import apm.proto.SnsLiveTextSendMsgError
import apm.proto.SnsLiveTextSendMsgErrorBuilder
import apm.proto.SnsLiveUploadFileid
import apm.proto.SnsLiveUploadFileidBuilder
import apm.proto.SnsLivephotoPlay
import apm.proto.SnsLivephotoPlayBuilder
import apm.proto.SnsLocalFeedNetworkStatus
import apm.proto.SnsLocalFeedNetworkStatusBuilder
import apm.proto.SnsLocalLocalRelationCacheHit
import apm.proto.SnsLocalLocalRelationCacheHitBuilder
import apm.proto.SnsLocalRelationDataUpdateError
import apm.proto.SnsLocalRelationDataUpdateErrorBuilder
import apm.proto.SnsLocalRelationDbTaskError
import apm.proto.SnsLocalRelationDbTaskErrorBuilder
import apm.proto.SnsLocalRelationEndToEndTime
import apm.proto.SnsLocalRelationEndToEndTimeBuilder
import apm.proto.SnsLoginDuration
import apm.proto.SnsLoginDurationBuilder
import apm.proto.SnsLoginSuccessRate
import apm.proto.SnsLoginSuccessRateBuilder
import apm.proto.SnsLoginVerifyCodeStatus
import apm.proto.SnsLoginVerifyCodeStatusBuilder
import apm.proto.SnsLowLightDetectionRes
import apm.proto.SnsLowLightDetectionResBuilder
import apm.proto.SnsMatrixAddCommentRequest
import apm.proto.SnsMatrixAddCommentRequestBuilder
import apm.proto.SnsMatrixCommentListRequest
import apm.proto.SnsMatrixCommentListRequestBuilder
import apm.proto.SnsMatrixInteractComponentJoinRequest
import apm.proto.SnsMatrixInteractComponentJoinRequestBuilder
import apm.proto.SnsMatrixInteractComponentQueryRequest
import apm.proto.SnsMatrixInteractComponentQueryRequestBuilder
import apm.proto.SnsMediaMessageInvaldCheck
import apm.proto.SnsMediaMessageInvaldCheckBuilder
import apm.proto.SnsMessageListInfoInvalid
import apm.proto.SnsMessageListInfoInvalidBuilder
import apm.proto.SnsMfScrollBehaviorCollector
import apm.proto.SnsMfScrollBehaviorCollectorBuilder
import apm.proto.SnsMiniAppActivityCrashRestart
import apm.proto.SnsMiniAppActivityCrashRestartBuilder
import apm.proto.SnsMiniappH5WebviewRenderCrash
import apm.proto.SnsMiniappH5WebviewRenderCrashBuilder
import apm.proto.SnsMpActionMonitor
import apm.proto.SnsMpActionMonitorBuilder
import apm.proto.SnsMpAppletLocalPackageSize
import apm.proto.SnsMpAppletLocalPackageSizeBuilder
import apm.proto.SnsMpAppletShareService
import apm.proto.SnsMpAppletShareServiceBuilder

/**
 * Collects one APM client message by filling its sub-messages through lambdas. Every with-method
 * follows the same pattern and returns this builder so calls can be chained.
 */
class ApmBuilder {
  /**
   * Starts from the default ApmClient instance, so any sub-message that no with-method touches
   * stays at its default value.
   */
  private val apmClientBuilder = ApmClient.getDefaultInstance().toBuilder()

  /**
   * Null until the first withSnsLiveStartRoom call. Nothing in this class sets it back to null, so
   * later calls keep editing the same sub-builder.
   */
  private var snsLiveStartRoomBuilder: SnsLiveStartRoomBuilder? = null

  /**
   * Calling this twice merges the two blocks: fields set by the first call remain unless the
   * second one overwrites them. For example, a first block setting one field and a second block
   * setting another leaves both in the stored message.
   */
  fun withSnsLiveStartRoom(block: SnsLiveStartRoomBuilder.() -> Unit): ApmBuilder {
    // Created lazily, so a sub-message that is never requested gets no builder and its client
    // field is never set. The non-null assertions below cannot fail: the field is assigned here at
    // the latest, and the block receives only the sub-builder, not this private field.
    if (snsLiveStartRoomBuilder == null) {
      snsLiveStartRoomBuilder = SnsLiveStartRoom.getDefaultInstance().toBuilder()
    }
    // The block runs before build() so the stored snapshot includes its changes; swapping the two
    // lines would store the state left by the previous call. If the block throws, the sub-builder
    // keeps whatever it had already changed and the client keeps the older snapshot. The next
    // successful call then stores both the old partial changes and the new ones.
    block.invoke(snsLiveStartRoomBuilder!!)
    // build() yields an immutable message, so later edits to the sub-builder reach the client only
    // through another call to this method, which replaces the earlier value.
    apmClientBuilder.snsLiveStartRoom = snsLiveStartRoomBuilder!!.build()
    // Returning the same instance lets one expression chain several with-calls into a single
    // client message.
    return this
  }

  private var snsLiveStreamConnectErrorBuilder: SnsLiveStreamConnectErrorBuilder? = null

  /**
   * Follows the pattern of withSnsLiveStartRoom: repeated calls keep editing one
   * SnsLiveStreamConnectError builder, and each call replaces the copy stored in the client.
   */
  fun withSnsLiveStreamConnectError(block: SnsLiveStreamConnectErrorBuilder.() -> Unit): ApmBuilder {
    if (snsLiveStreamConnectErrorBuilder == null) {
      snsLiveStreamConnectErrorBuilder = SnsLiveStreamConnectError.getDefaultInstance().toBuilder()
    }
    block.invoke(snsLiveStreamConnectErrorBuilder!!)
    apmClientBuilder.snsLiveStreamConnectError = snsLiveStreamConnectErrorBuilder!!.build()
    return this
  }

  private var snsLiveTextSendMsgErrorBuilder: SnsLiveTextSendMsgErrorBuilder? = null

  fun withSnsLiveTextSendMsgError(block: SnsLiveTextSendMsgErrorBuilder.() -> Unit): ApmBuilder {
    if (snsLiveTextSendMsgErrorBuilder == null) {
      snsLiveTextSendMsgErrorBuilder = SnsLiveTextSendMsgError.getDefaultInstance().toBuilder()
    }
    block.invoke(snsLiveTextSendMsgErrorBuilder!!)
    apmClientBuilder.snsLiveTextSendMsgError = snsLiveTextSendMsgErrorBuilder!!.build()
    return this
  }

  private var snsLiveUploadFileidBuilder: SnsLiveUploadFileidBuilder? = null

  fun withSnsLiveUploadFileid(block: SnsLiveUploadFileidBuilder.() -> Unit): ApmBuilder {
    if (snsLiveUploadFileidBuilder == null) {
      snsLiveUploadFileidBuilder = SnsLiveUploadFileid.getDefaultInstance().toBuilder()
    }
    block.invoke(snsLiveUploadFileidBuilder!!)
    apmClientBuilder.snsLiveUploadFileid = snsLiveUploadFileidBuilder!!.build()
    return this
  }

  private var snsLivephotoPlayBuilder: SnsLivephotoPlayBuilder? = null

  fun withSnsLivephotoPlay(block: SnsLivephotoPlayBuilder.() -> Unit): ApmBuilder {
    if (snsLivephotoPlayBuilder == null) {
      snsLivephotoPlayBuilder = SnsLivephotoPlay.getDefaultInstance().toBuilder()
    }
    block.invoke(snsLivephotoPlayBuilder!!)
    apmClientBuilder.snsLivephotoPlay = snsLivephotoPlayBuilder!!.build()
    return this
  }

  private var snsLocalFeedNetworkStatusBuilder: SnsLocalFeedNetworkStatusBuilder? = null

  fun withSnsLocalFeedNetworkStatus(block: SnsLocalFeedNetworkStatusBuilder.() -> Unit): ApmBuilder {
    if (snsLocalFeedNetworkStatusBuilder == null) {
      snsLocalFeedNetworkStatusBuilder = SnsLocalFeedNetworkStatus.getDefaultInstance().toBuilder()
    }
    block.invoke(snsLocalFeedNetworkStatusBuilder!!)
    apmClientBuilder.snsLocalFeedNetworkStatus = snsLocalFeedNetworkStatusBuilder!!.build()
    return this
  }

  private var snsLocalLocalRelationCacheHitBuilder: SnsLocalLocalRelationCacheHitBuilder? = null

  fun withSnsLocalLocalRelationCacheHit(block: SnsLocalLocalRelationCacheHitBuilder.() -> Unit): ApmBuilder {
    if (snsLocalLocalRelationCacheHitBuilder == null) {
      snsLocalLocalRelationCacheHitBuilder = SnsLocalLocalRelationCacheHit.getDefaultInstance().toBuilder()
    }
    block.invoke(snsLocalLocalRelationCacheHitBuilder!!)
    apmClientBuilder.snsLocalLocalRelationCacheHit = snsLocalLocalRelationCacheHitBuilder!!.build()
    return this
  }

  private var snsLocalRelationDataUpdateErrorBuilder: SnsLocalRelationDataUpdateErrorBuilder? = null

  fun withSnsLocalRelationDataUpdateError(block: SnsLocalRelationDataUpdateErrorBuilder.() -> Unit): ApmBuilder {
    if (snsLocalRelationDataUpdateErrorBuilder == null) {
      snsLocalRelationDataUpdateErrorBuilder = SnsLocalRelationDataUpdateError.getDefaultInstance().toBuilder()
    }
    block.invoke(snsLocalRelationDataUpdateErrorBuilder!!)
    apmClientBuilder.snsLocalRelationDataUpdateError = snsLocalRelationDataUpdateErrorBuilder!!.build()
    return this
  }

  private var snsLocalRelationDbTaskErrorBuilder: SnsLocalRelationDbTaskErrorBuilder? = null

  fun withSnsLocalRelationDbTaskError(block: SnsLocalRelationDbTaskErrorBuilder.() -> Unit): ApmBuilder {
    if (snsLocalRelationDbTaskErrorBuilder == null) {
      snsLocalRelationDbTaskErrorBuilder = SnsLocalRelationDbTaskError.getDefaultInstance().toBuilder()
    }
    block.invoke(snsLocalRelationDbTaskErrorBuilder!!)
    apmClientBuilder.snsLocalRelationDbTaskError = snsLocalRelationDbTaskErrorBuilder!!.build()
    return this
  }

  private var snsLocalRelationEndToEndTimeBuilder: SnsLocalRelationEndToEndTimeBuilder? = null

  fun withSnsLocalRelationEndToEndTime(block: SnsLocalRelationEndToEndTimeBuilder.() -> Unit): ApmBuilder {
    if (snsLocalRelationEndToEndTimeBuilder == null) {
      snsLocalRelationEndToEndTimeBuilder = SnsLocalRelationEndToEndTime.getDefaultInstance().toBuilder()
    }
    block.invoke(snsLocalRelationEndToEndTimeBuilder!!)
    apmClientBuilder.snsLocalRelationEndToEndTime = snsLocalRelationEndToEndTimeBuilder!!.build()
    return this
  }

  private var snsLoginDurationBuilder: SnsLoginDurationBuilder? = null

  /**
   * Each call re-stores the whole accumulated SnsLoginDuration message, not only the fields
   * touched by this block.
   */
  fun withSnsLoginDuration(block: SnsLoginDurationBuilder.() -> Unit): ApmBuilder {
    if (snsLoginDurationBuilder == null) {
      snsLoginDurationBuilder = SnsLoginDuration.getDefaultInstance().toBuilder()
    }
    block.invoke(snsLoginDurationBuilder!!)
    apmClientBuilder.snsLoginDuration = snsLoginDurationBuilder!!.build()
    return this
  }

  private var snsLoginSuccessRateBuilder: SnsLoginSuccessRateBuilder? = null

  fun withSnsLoginSuccessRate(block: SnsLoginSuccessRateBuilder.() -> Unit): ApmBuilder {
    if (snsLoginSuccessRateBuilder == null) {
      snsLoginSuccessRateBuilder = SnsLoginSuccessRate.getDefaultInstance().toBuilder()
    }
    block.invoke(snsLoginSuccessRateBuilder!!)
    apmClientBuilder.snsLoginSuccessRate = snsLoginSuccessRateBuilder!!.build()
    return this
  }

  private var snsLoginVerifyCodeStatusBuilder: SnsLoginVerifyCodeStatusBuilder? = null

  fun withSnsLoginVerifyCodeStatus(block: SnsLoginVerifyCodeStatusBuilder.() -> Unit): ApmBuilder {
    if (snsLoginVerifyCodeStatusBuilder == null) {
      snsLoginVerifyCodeStatusBuilder = SnsLoginVerifyCodeStatus.getDefaultInstance().toBuilder()
    }
    block.invoke(snsLoginVerifyCodeStatusBuilder!!)
    apmClientBuilder.snsLoginVerifyCodeStatus = snsLoginVerifyCodeStatusBuilder!!.build()
    return this
  }

  private var snsLowLightDetectionResBuilder: SnsLowLightDetectionResBuilder? = null

  fun withSnsLowLightDetectionRes(block: SnsLowLightDetectionResBuilder.() -> Unit): ApmBuilder {
    if (snsLowLightDetectionResBuilder == null) {
      snsLowLightDetectionResBuilder = SnsLowLightDetectionRes.getDefaultInstance().toBuilder()
    }
    block.invoke(snsLowLightDetectionResBuilder!!)
    apmClientBuilder.snsLowLightDetectionRes = snsLowLightDetectionResBuilder!!.build()
    return this
  }

  private var snsMatrixAddCommentRequestBuilder: SnsMatrixAddCommentRequestBuilder? = null

  fun withSnsMatrixAddCommentRequest(block: SnsMatrixAddCommentRequestBuilder.() -> Unit): ApmBuilder {
    if (snsMatrixAddCommentRequestBuilder == null) {
      snsMatrixAddCommentRequestBuilder = SnsMatrixAddCommentRequest.getDefaultInstance().toBuilder()
    }
    block.invoke(snsMatrixAddCommentRequestBuilder!!)
    apmClientBuilder.snsMatrixAddCommentRequest = snsMatrixAddCommentRequestBuilder!!.build()
    return this
  }

  private var snsMatrixCommentListRequestBuilder: SnsMatrixCommentListRequestBuilder? = null

  fun withSnsMatrixCommentListRequest(block: SnsMatrixCommentListRequestBuilder.() -> Unit): ApmBuilder {
    if (snsMatrixCommentListRequestBuilder == null) {
      snsMatrixCommentListRequestBuilder = SnsMatrixCommentListRequest.getDefaultInstance().toBuilder()
    }
    block.invoke(snsMatrixCommentListRequestBuilder!!)
    apmClientBuilder.snsMatrixCommentListRequest = snsMatrixCommentListRequestBuilder!!.build()
    return this
  }

  private var snsMatrixInteractComponentJoinRequestBuilder: SnsMatrixInteractComponentJoinRequestBuilder? = null

  fun withSnsMatrixInteractComponentJoinRequest(block: SnsMatrixInteractComponentJoinRequestBuilder.() -> Unit): ApmBuilder {
    if (snsMatrixInteractComponentJoinRequestBuilder == null) {
      snsMatrixInteractComponentJoinRequestBuilder = SnsMatrixInteractComponentJoinRequest.getDefaultInstance().toBuilder()
    }
    block.invoke(snsMatrixInteractComponentJoinRequestBuilder!!)
    apmClientBuilder.snsMatrixInteractComponentJoinRequest = snsMatrixInteractComponentJoinRequestBuilder!!.build()
    return this
  }

  private var snsMatrixInteractComponentQueryRequestBuilder: SnsMatrixInteractComponentQueryRequestBuilder? = null

  fun withSnsMatrixInteractComponentQueryRequest(block: SnsMatrixInteractComponentQueryRequestBuilder.() -> Unit): ApmBuilder {
    if (snsMatrixInteractComponentQueryRequestBuilder == null) {
      snsMatrixInteractComponentQueryRequestBuilder = SnsMatrixInteractComponentQueryRequest.getDefaultInstance().toBuilder()
    }
    block.invoke(snsMatrixInteractComponentQueryRequestBuilder!!)
    apmClientBuilder.snsMatrixInteractComponentQueryRequest = snsMatrixInteractComponentQueryRequestBuilder!!.build()
    return this
  }

  private var snsMediaMessageInvaldCheckBuilder: SnsMediaMessageInvaldCheckBuilder? = null

  fun withSnsMediaMessageInvaldCheck(block: SnsMediaMessageInvaldCheckBuilder.() -> Unit): ApmBuilder {
    if (snsMediaMessageInvaldCheckBuilder == null) {
      snsMediaMessageInvaldCheckBuilder = SnsMediaMessageInvaldCheck.getDefaultInstance().toBuilder()
    }
    block.invoke(snsMediaMessageInvaldCheckBuilder!!)
    apmClientBuilder.snsMediaMessageInvaldCheck = snsMediaMessageInvaldCheckBuilder!!.build()
    return this
  }

  private var snsMessageListInfoInvalidBuilder: SnsMessageListInfoInvalidBuilder? = null

  fun withSnsMessageListInfoInvalid(block: SnsMessageListInfoInvalidBuilder.() -> Unit): ApmBuilder {
    if (snsMessageListInfoInvalidBuilder == null) {
      snsMessageListInfoInvalidBuilder = SnsMessageListInfoInvalid.getDefaultInstance().toBuilder()
    }
    block.invoke(snsMessageListInfoInvalidBuilder!!)
    apmClientBuilder.snsMessageListInfoInvalid = snsMessageListInfoInvalidBuilder!!.build()
    return this
  }

  private var snsMfScrollBehaviorCollectorBuilder: SnsMfScrollBehaviorCollectorBuilder? = null

  fun withSnsMfScrollBehaviorCollector(block: SnsMfScrollBehaviorCollectorBuilder.() -> Unit): ApmBuilder {
    if (snsMfScrollBehaviorCollectorBuilder == null) {
      snsMfScrollBehaviorCollectorBuilder = SnsMfScrollBehaviorCollector.getDefaultInstance().toBuilder()
    }
    block.invoke(snsMfScrollBehaviorCollectorBuilder!!)
    apmClientBuilder.snsMfScrollBehaviorCollector = snsMfScrollBehaviorCollectorBuilder!!.build()
    return this
  }

  private var snsMiniAppActivityCrashRestartBuilder: SnsMiniAppActivityCrashRestartBuilder? = null

  fun withSnsMiniAppActivityCrashRestart(block: SnsMiniAppActivityCrashRestartBuilder.() -> Unit): ApmBuilder {
    if (snsMiniAppActivityCrashRestartBuilder == null) {
      snsMiniAppActivityCrashRestartBuilder = SnsMiniAppActivityCrashRestart.getDefaultInstance().toBuilder()
    }
    block.invoke(snsMiniAppActivityCrashRestartBuilder!!)
    apmClientBuilder.snsMiniAppActivityCrashRestart = snsMiniAppActivityCrashRestartBuilder!!.build()
    return this
  }

  private var snsMiniappH5WebviewRenderCrashBuilder: SnsMiniappH5WebviewRenderCrashBuilder? = null

  fun withSnsMiniappH5WebviewRenderCrash(block: SnsMiniappH5WebviewRenderCrashBuilder.() -> Unit): ApmBuilder {
    if (snsMiniappH5WebviewRenderCrashBuilder == null) {
      snsMiniappH5WebviewRenderCrashBuilder = SnsMiniappH5WebviewRenderCrash.getDefaultInstance().toBuilder()
    }
    block.invoke(snsMiniappH5WebviewRenderCrashBuilder!!)
    apmClientBuilder.snsMiniappH5WebviewRenderCrash = snsMiniappH5WebviewRenderCrashBuilder!!.build()
    return this
  }

  private var snsMpActionMonitorBuilder: SnsMpActionMonitorBuilder? = null

  fun withSnsMpActionMonitor(block: SnsMpActionMonitorBuilder.() -> Unit): ApmBuilder {
    if (snsMpActionMonitorBuilder == null) {
      snsMpActionMonitorBuilder = SnsMpActionMonitor.getDefaultInstance().toBuilder()
    }
    block.invoke(snsMpActionMonitorBuilder!!)
    apmClientBuilder.snsMpActionMonitor = snsMpActionMonitorBuilder!!.build()
    return this
  }

  private var snsMpAppletLocalPackageSizeBuilder: SnsMpAppletLocalPackageSizeBuilder? = null

  fun withSnsMpAppletLocalPackageSize(block: SnsMpAppletLocalPackageSizeBuilder.() -> Unit): ApmBuilder {
    if (snsMpAppletLocalPackageSizeBuilder == null) {
      snsMpAppletLocalPackageSizeBuilder = SnsMpAppletLocalPackageSize.getDefaultInstance().toBuilder()
    }
    block.invoke(snsMpAppletLocalPackageSizeBuilder!!)
    apmClientBuilder.snsMpAppletLocalPackageSize = snsMpAppletLocalPackageSizeBuilder!!.build()
    return this
  }

  private var snsMpAppletShareServiceBuilder: SnsMpAppletShareServiceBuilder? = null

  /**
   * As with the other with-methods, the sub-builder here outlives each call, so a block that needs
   * a fresh message must reset any fields left from an earlier call.
   */
  fun withSnsMpAppletShareService(block: SnsMpAppletShareServiceBuilder.() -> Unit): ApmBuilder {
    if (snsMpAppletShareServiceBuilder == null) {
      snsMpAppletShareServiceBuilder = SnsMpAppletShareService.getDefaultInstance().toBuilder()
    }
    block.invoke(snsMpAppletShareServiceBuilder!!)
    apmClientBuilder.snsMpAppletShareService = snsMpAppletShareServiceBuilder!!.build()
    return this
  }

}

package com.lorvodex.smarttracking.core

import xytrack.com.google.protobuf.a_2
import apm.proto.ApmClient
import apm.proto.ApmClientBuilder
import apm.proto.SnsProfileCommonNetworkStatus
import apm.proto.SnsProfileCommonNetworkStatusBuilder
import apm.proto.SnsProfileInfoDemotionTrack
import apm.proto.SnsProfileInfoDemotionTrackBuilder
import apm.proto.SnsProfileListDemotionTrack
import apm.proto.SnsProfileListDemotionTrackBuilder
import apm.proto.SnsProfileNoteFavedNetworkStatus
import apm.proto.SnsProfileNoteFavedNetworkStatusBuilder
import apm.proto.SnsProfileNoteLikedNetworkStatus
import apm.proto.SnsProfileNoteLikedNetworkStatusBuilder
import apm.proto.SnsProfileNoteUserPostedNetworkStatus
import apm.proto.SnsProfileNoteUserPostedNetworkStatusBuilder
import apm.proto.SnsProfileOtherUserInfoNetworkStatus
import apm.proto.SnsProfileOtherUserInfoNetworkStatusBuilder
import apm.proto.SnsProfilePageFirstLoad
import apm.proto.SnsProfilePageFirstLoadBuilder
import apm.proto.SnsProfileUserMeNetworkStatus
import apm.proto.SnsProfileUserMeNetworkStatusBuilder
import apm.proto.SnsPushClickJumpTargetPageTime
import apm.proto.SnsPushClickJumpTargetPageTimeBuilder
import apm.proto.SnsPushTokenRegisterLink
import apm.proto.SnsPushTokenRegisterLinkBuilder
import apm.proto.SnsRedNotifyAccuracyStatistics
import apm.proto.SnsRedNotifyAccuracyStatisticsBuilder
import apm.proto.SnsRedScannerDecodeResult
import apm.proto.SnsRedScannerDecodeResultBuilder
import apm.proto.SnsRedScannerResult
import apm.proto.SnsRedScannerResultBuilder
import apm.proto.SnsRedTvNetworkStatus
import apm.proto.SnsRedTvNetworkStatusBuilder
import apm.proto.SnsRelationalLocalSharePanelCountVerify
import apm.proto.SnsRelationalLocalSharePanelCountVerifyBuilder
import apm.proto.SnsRnNavigationTimingFramework
import apm.proto.SnsRnNavigationTimingFrameworkBuilder
import apm.proto.SnsSharePanelApm
import apm.proto.SnsSharePanelApmBuilder
import apm.proto.SnsSimpleLiveDeviceUsage
import apm.proto.SnsSimpleLiveDeviceUsageBuilder
import apm.proto.SnsSlideJankMonitor
import apm.proto.SnsSlideJankMonitorBuilder
import apm.proto.SnsSnsAlphaCameraStartEvent
import apm.proto.SnsSnsAlphaCameraStartEventBuilder
import apm.proto.SnsSnsAlphaGoodsBagApm
import apm.proto.SnsSnsAlphaGoodsBagApmBuilder
import apm.proto.SnsSnsAlphaOpenCameraRelatedConsume
import apm.proto.SnsSnsAlphaOpenCameraRelatedConsumeBuilder
import apm.proto.SnsSnsCapaEditorFirstFrameOnScreen
import apm.proto.SnsSnsCapaEditorFirstFrameOnScreenBuilder

// Each wrapper function edits one nested APM message through its builder, validates the built
// message and stores it on the shared client builder.
public class ApmBuilder private constructor(
) {
  /**
   * Each nested builder starts null and is created on the first call to its with-method. It is
   * then kept for the life of this object, so values set by one call are still present in every
   * later build of the same message.
   */
  private var snsProfileCommonNetworkStatusBuilder: SnsProfileCommonNetworkStatusBuilder? = null

  private var snsProfileInfoDemotionTrackBuilder: SnsProfileInfoDemotionTrackBuilder? = null

  private var snsProfileListDemotionTrackBuilder: SnsProfileListDemotionTrackBuilder? = null

  private var snsProfileNoteFavedNetworkStatusBuilder: SnsProfileNoteFavedNetworkStatusBuilder?
      = null

  private var snsProfileNoteLikedNetworkStatusBuilder: SnsProfileNoteLikedNetworkStatusBuilder?
      = null

  private var snsProfileNoteUserPostedNetworkStatusBuilder:
      SnsProfileNoteUserPostedNetworkStatusBuilder? = null

  private var snsProfileOtherUserInfoNetworkStatusBuilder:
      SnsProfileOtherUserInfoNetworkStatusBuilder? = null

  private var snsProfilePageFirstLoadBuilder: SnsProfilePageFirstLoadBuilder? = null

  private var snsProfileUserMeNetworkStatusBuilder: SnsProfileUserMeNetworkStatusBuilder? = null

  private var snsPushClickJumpTargetPageTimeBuilder: SnsPushClickJumpTargetPageTimeBuilder? = null

  private var snsPushTokenRegisterLinkBuilder: SnsPushTokenRegisterLinkBuilder? = null

  private var snsRedNotifyAccuracyStatisticsBuilder: SnsRedNotifyAccuracyStatisticsBuilder? =
      null

  private var snsRedScannerDecodeResultBuilder: SnsRedScannerDecodeResultBuilder? = null

  private var snsRedScannerResultBuilder: SnsRedScannerResultBuilder? = null

  private var snsRedTvNetworkStatusBuilder: SnsRedTvNetworkStatusBuilder? = null

  private var snsRelationalLocalSharePanelCountVerifyBuilder:
      SnsRelationalLocalSharePanelCountVerifyBuilder? = null

  private var snsRnNavigationTimingFrameworkBuilder: SnsRnNavigationTimingFrameworkBuilder? = null

  private var snsSharePanelApmBuilder: SnsSharePanelApmBuilder? = null

  private var snsSimpleLiveDeviceUsageBuilder: SnsSimpleLiveDeviceUsageBuilder? = null

  private var snsSlideJankMonitorBuilder: SnsSlideJankMonitorBuilder? = null

  private var snsSnsAlphaCameraStartEventBuilder: SnsSnsAlphaCameraStartEventBuilder? = null

  private var snsSnsAlphaGoodsBagApmBuilder: SnsSnsAlphaGoodsBagApmBuilder? = null

  private var snsSnsAlphaOpenCameraRelatedConsumeBuilder:
      SnsSnsAlphaOpenCameraRelatedConsumeBuilder? = null

  private var snsSnsCapaEditorFirstFrameOnScreenBuilder:
      SnsSnsCapaEditorFirstFrameOnScreenBuilder? = null

  /**
   * This object holds one client builder, and each with-method writes into a different field of
   * it. Calls for different messages can therefore come in any order without overwriting one
   * another.
   */
  private val apmClientBuilder: ApmClientBuilder = ApmClient.DEFAULT_INSTANCE.toBuilder()

  /**
   * Calls accumulate because the same nested builder is reused. If the first call sets field x and
   * a second call sets field y, the stored message carries both x and y.
   */
  public fun withSnsProfileCommonNetworkStatus(block:
      SnsProfileCommonNetworkStatusBuilder.() -> Unit): ApmBuilder {
    // Builders are created lazily from the default instance. A message that is never touched gets
    // no builder, and its client field is left unset.
    if (snsProfileCommonNetworkStatusBuilder == null) {
      snsProfileCommonNetworkStatusBuilder = SnsProfileCommonNetworkStatus.DEFAULT_INSTANCE
          .toBuilder()
    }

    // The block runs before any check. Whatever it sets stays in the nested builder even if the
    // check below throws, so the next call starts from those values.
    snsProfileCommonNetworkStatusBuilder!!.block()
    // buildPartial does not enforce required fields. That check is made explicitly on the next
    // line.
    val message = snsProfileCommonNetworkStatusBuilder!!.buildPartial()
    // A message that fails the check is thrown through a_2.o before the client is touched. The
    // client then keeps whatever message it held for this field before.
    if (!message.isInitialized()) {
      throw a_2.o(message)
    }
    // Assignment replaces the whole nested message in the client. Since the nested builder carries
    // all earlier edits, the new message already includes them. Later edits reach the client only
    // through another call to this method.
    apmClientBuilder.snsProfileCommonNetworkStatus = message
    // Keep this paired with every assignment to the client builder when adding a new message kind.
    apmClientBuilder.onChanged()
    // Returning this lets several with-calls be chained on one instance.
    return this
  }

  /**
   * Same flow as above, for the info demotion track field.
   */
  public fun withSnsProfileInfoDemotionTrack(block: SnsProfileInfoDemotionTrackBuilder.() -> Unit):
      ApmBuilder {
    if (snsProfileInfoDemotionTrackBuilder == null) {
      snsProfileInfoDemotionTrackBuilder = SnsProfileInfoDemotionTrack.DEFAULT_INSTANCE.toBuilder()
    }

    snsProfileInfoDemotionTrackBuilder!!.block()
    val message = snsProfileInfoDemotionTrackBuilder!!.buildPartial()
    if (!message.isInitialized()) {
      throw a_2.o(message)
    }
    apmClientBuilder.snsProfileInfoDemotionTrack = message
    apmClientBuilder.onChanged()
    return this
  }

  /**
   * Same flow, for the list demotion track field. A failed check leaves the earlier stored value
   * in place.
   */
  public fun withSnsProfileListDemotionTrack(block: SnsProfileListDemotionTrackBuilder.() -> Unit):
      ApmBuilder {
    if (snsProfileListDemotionTrackBuilder == null) {
      snsProfileListDemotionTrackBuilder = SnsProfileListDemotionTrack.DEFAULT_INSTANCE.toBuilder()
    }

    snsProfileListDemotionTrackBuilder!!.block()
    val message = snsProfileListDemotionTrackBuilder!!.buildPartial()
    if (!message.isInitialized()) {
      throw a_2.o(message)
    }
    apmClientBuilder.snsProfileListDemotionTrack = message
    apmClientBuilder.onChanged()
    return this
  }

  /**
   * Same flow, for the note faved network status field.
   */
  public fun withSnsProfileNoteFavedNetworkStatus(block:
      SnsProfileNoteFavedNetworkStatusBuilder.() -> Unit): ApmBuilder {
    if (snsProfileNoteFavedNetworkStatusBuilder == null) {
      snsProfileNoteFavedNetworkStatusBuilder = SnsProfileNoteFavedNetworkStatus.DEFAULT_INSTANCE
          .toBuilder()
    }

    snsProfileNoteFavedNetworkStatusBuilder!!.block()
    val message = snsProfileNoteFavedNetworkStatusBuilder!!.buildPartial()
    if (!message.isInitialized()) {
      throw a_2.o(message)
    }
    apmClientBuilder.snsProfileNoteFavedNetworkStatus = message
    apmClientBuilder.onChanged()
    return this
  }

  /**
   * Same flow, for the note liked network status field.
   */
  public fun withSnsProfileNoteLikedNetworkStatus(block:
      SnsProfileNoteLikedNetworkStatusBuilder.() -> Unit): ApmBuilder {
    if (snsProfileNoteLikedNetworkStatusBuilder == null) {
      snsProfileNoteLikedNetworkStatusBuilder = SnsProfileNoteLikedNetworkStatus.DEFAULT_INSTANCE
          .toBuilder()
    }

    snsProfileNoteLikedNetworkStatusBuilder!!.block()
    val message = snsProfileNoteLikedNetworkStatusBuilder!!.buildPartial()
    if (!message.isInitialized()) {
      throw a_2.o(message)
    }
    apmClientBuilder.snsProfileNoteLikedNetworkStatus = message
    apmClientBuilder.onChanged()
    return this
  }

  /**
   * Same flow, for the note user posted network status field.
   */
  public fun withSnsProfileNoteUserPostedNetworkStatus(block:
      SnsProfileNoteUserPostedNetworkStatusBuilder.() -> Unit): ApmBuilder {
    if (snsProfileNoteUserPostedNetworkStatusBuilder == null) {
      snsProfileNoteUserPostedNetworkStatusBuilder = SnsProfileNoteUserPostedNetworkStatus.DEFAULT_INSTANCE
          .toBuilder()
    }

    snsProfileNoteUserPostedNetworkStatusBuilder!!.block()
    val message = snsProfileNoteUserPostedNetworkStatusBuilder!!.buildPartial()
    if (!message.isInitialized()) {
      throw a_2.o(message)
    }
    apmClientBuilder.snsProfileNoteUserPostedNetworkStatus = message
    apmClientBuilder.onChanged()
    return this
  }

  /**
   * Same flow, for the other user info network status field.
   */
  public fun withSnsProfileOtherUserInfoNetworkStatus(block:
      SnsProfileOtherUserInfoNetworkStatusBuilder.() -> Unit): ApmBuilder {
    if (snsProfileOtherUserInfoNetworkStatusBuilder == null) {
      snsProfileOtherUserInfoNetworkStatusBuilder = SnsProfileOtherUserInfoNetworkStatus.DEFAULT_INSTANCE
          .toBuilder()
    }

    snsProfileOtherUserInfoNetworkStatusBuilder!!.block()
    val message = snsProfileOtherUserInfoNetworkStatusBuilder!!.buildPartial()
    if (!message.isInitialized()) {
      throw a_2.o(message)
    }
    apmClientBuilder.snsProfileOtherUserInfoNetworkStatus = message
    apmClientBuilder.onChanged()
    return this
  }

  /**
   * Same flow, for the page first load field. Repeated calls extend one message rather than
   * starting a fresh one.
   */
  public fun withSnsProfilePageFirstLoad(block: SnsProfilePageFirstLoadBuilder.() -> Unit):
      ApmBuilder {
    if (snsProfilePageFirstLoadBuilder == null) {
      snsProfilePageFirstLoadBuilder = SnsProfilePageFirstLoad.DEFAULT_INSTANCE.toBuilder()
    }

    snsProfilePageFirstLoadBuilder!!.block()
    val message = snsProfilePageFirstLoadBuilder!!.buildPartial()
    if (!message.isInitialized()) {
      throw a_2.o(message)
    }
    apmClientBuilder.snsProfilePageFirstLoad = message
    apmClientBuilder.onChanged()
    return this
  }

  /**
   * Same flow, for the user me network status field.
   */
  public fun withSnsProfileUserMeNetworkStatus(block: SnsProfileUserMeNetworkStatusBuilder.() ->
      Unit): ApmBuilder {
    if (snsProfileUserMeNetworkStatusBuilder == null) {
      snsProfileUserMeNetworkStatusBuilder = SnsProfileUserMeNetworkStatus.DEFAULT_INSTANCE
          .toBuilder()
    }

    snsProfileUserMeNetworkStatusBuilder!!.block()
    val message = snsProfileUserMeNetworkStatusBuilder!!.buildPartial()
    if (!message.isInitialized()) {
      throw a_2.o(message)
    }
    apmClientBuilder.snsProfileUserMeNetworkStatus = message
    apmClientBuilder.onChanged()
    return this
  }

  /**
   * Same flow, for the push click jump target page time field.
   */
  public fun withSnsPushClickJumpTargetPageTime(block:
      SnsPushClickJumpTargetPageTimeBuilder.() -> Unit): ApmBuilder {
    if (snsPushClickJumpTargetPageTimeBuilder == null) {
      snsPushClickJumpTargetPageTimeBuilder = SnsPushClickJumpTargetPageTime.DEFAULT_INSTANCE
          .toBuilder()
    }

    snsPushClickJumpTargetPageTimeBuilder!!.block()
    val message = snsPushClickJumpTargetPageTimeBuilder!!.buildPartial()
    if (!message.isInitialized()) {
      throw a_2.o(message)
    }
    apmClientBuilder.snsPushClickJumpTargetPageTime = message
    apmClientBuilder.onChanged()
    return this
  }

  /**
   * Same flow, for the push token register link field.
   */
  public fun withSnsPushTokenRegisterLink(block: SnsPushTokenRegisterLinkBuilder.() -> Unit):
      ApmBuilder {
    if (snsPushTokenRegisterLinkBuilder == null) {
      snsPushTokenRegisterLinkBuilder = SnsPushTokenRegisterLink.DEFAULT_INSTANCE.toBuilder()
    }

    snsPushTokenRegisterLinkBuilder!!.block()
    val message = snsPushTokenRegisterLinkBuilder!!.buildPartial()
    if (!message.isInitialized()) {
      throw a_2.o(message)
    }
    apmClientBuilder.snsPushTokenRegisterLink = message
    apmClientBuilder.onChanged()
    return this
  }

  /**
   * Same flow, for the red notify accuracy statistics field.
   */
  public fun withSnsRedNotifyAccuracyStatistics(block:
      SnsRedNotifyAccuracyStatisticsBuilder.() -> Unit): ApmBuilder {
    if (snsRedNotifyAccuracyStatisticsBuilder == null) {
      snsRedNotifyAccuracyStatisticsBuilder = SnsRedNotifyAccuracyStatistics.DEFAULT_INSTANCE
          .toBuilder()
    }

    snsRedNotifyAccuracyStatisticsBuilder!!.block()
    val message = snsRedNotifyAccuracyStatisticsBuilder!!.buildPartial()
    if (!message.isInitialized()) {
      throw a_2.o(message)
    }
    apmClientBuilder.snsRedNotifyAccuracyStatistics = message
    apmClientBuilder.onChanged()
    return this
  }

  /**
   * Same flow, for the scanner decode result field. It keeps a builder separate from the scanner
   * result below, so the two never share values.
   */
  public fun withSnsRedScannerDecodeResult(block: SnsRedScannerDecodeResultBuilder.() -> Unit):
      ApmBuilder {
    if (snsRedScannerDecodeResultBuilder == null) {
      snsRedScannerDecodeResultBuilder = SnsRedScannerDecodeResult.DEFAULT_INSTANCE.toBuilder()
    }

    snsRedScannerDecodeResultBuilder!!.block()
    val message = snsRedScannerDecodeResultBuilder!!.buildPartial()
    if (!message.isInitialized()) {
      throw a_2.o(message)
    }
    apmClientBuilder.snsRedScannerDecodeResult = message
    apmClientBuilder.onChanged()
    return this
  }

  /**
   * Same flow, for the scanner result field.
   */
  public fun withSnsRedScannerResult(block: SnsRedScannerResultBuilder.() -> Unit): ApmBuilder {
    if (snsRedScannerResultBuilder == null) {
      snsRedScannerResultBuilder = SnsRedScannerResult.DEFAULT_INSTANCE.toBuilder()
    }

    snsRedScannerResultBuilder!!.block()
    val message = snsRedScannerResultBuilder!!.buildPartial()
    if (!message.isInitialized()) {
      throw a_2.o(message)
    }
    apmClientBuilder.snsRedScannerResult = message
    apmClientBuilder.onChanged()
    return this
  }

  /**
   * Same flow, for the red tv network status field.
   */
  public fun withSnsRedTvNetworkStatus(block: SnsRedTvNetworkStatusBuilder.() -> Unit): ApmBuilder {
    if (snsRedTvNetworkStatusBuilder == null) {
      snsRedTvNetworkStatusBuilder = SnsRedTvNetworkStatus.DEFAULT_INSTANCE.toBuilder()
    }

    snsRedTvNetworkStatusBuilder!!.block()
    val message = snsRedTvNetworkStatusBuilder!!.buildPartial()
    if (!message.isInitialized()) {
      throw a_2.o(message)
    }
    apmClientBuilder.snsRedTvNetworkStatus = message
    apmClientBuilder.onChanged()
    return this
  }

  /**
   * Same flow, for the local share panel count verify field.
   */
  public fun withSnsRelationalLocalSharePanelCountVerify(block:
      SnsRelationalLocalSharePanelCountVerifyBuilder.() -> Unit): ApmBuilder {
    if (snsRelationalLocalSharePanelCountVerifyBuilder == null) {
      snsRelationalLocalSharePanelCountVerifyBuilder =
          SnsRelationalLocalSharePanelCountVerify.DEFAULT_INSTANCE.toBuilder()
    }

    snsRelationalLocalSharePanelCountVerifyBuilder!!.block()
    val message = snsRelationalLocalSharePanelCountVerifyBuilder!!.buildPartial()
    if (!message.isInitialized()) {
      throw a_2.o(message)
    }
    apmClientBuilder.snsRelationalLocalSharePanelCountVerify = message
    apmClientBuilder.onChanged()
    return this
  }

  /**
   * Same flow, for the navigation timing framework field.
   */
  public fun withSnsRnNavigationTimingFramework(block:
      SnsRnNavigationTimingFrameworkBuilder.() -> Unit): ApmBuilder {
    if (snsRnNavigationTimingFrameworkBuilder == null) {
      snsRnNavigationTimingFrameworkBuilder = SnsRnNavigationTimingFramework.DEFAULT_INSTANCE
          .toBuilder()
    }

    snsRnNavigationTimingFrameworkBuilder!!.block()
    val message = snsRnNavigationTimingFrameworkBuilder!!.buildPartial()
    if (!message.isInitialized()) {
      throw a_2.o(message)
    }
    apmClientBuilder.snsRnNavigationTimingFramework = message
    apmClientBuilder.onChanged()
    return this
  }

  /**
   * Same flow, for the share panel field. An empty block still stores a message built from the
   * default instance, provided it passes the check.
   */
  public fun withSnsSharePanelApm(block: SnsSharePanelApmBuilder.() -> Unit): ApmBuilder {
    if (snsSharePanelApmBuilder == null) {
      snsSharePanelApmBuilder = SnsSharePanelApm.DEFAULT_INSTANCE.toBuilder()
    }

    snsSharePanelApmBuilder!!.block()
    val message = snsSharePanelApmBuilder!!.buildPartial()
    if (!message.isInitialized()) {
      throw a_2.o(message)
    }
    apmClientBuilder.snsSharePanelApm = message
    apmClientBuilder.onChanged()
    return this
  }

  /**
   * Same flow, for the simple live device usage field.
   */
  public fun withSnsSimpleLiveDeviceUsage(block: SnsSimpleLiveDeviceUsageBuilder.() -> Unit):
      ApmBuilder {
    if (snsSimpleLiveDeviceUsageBuilder == null) {
      snsSimpleLiveDeviceUsageBuilder = SnsSimpleLiveDeviceUsage.DEFAULT_INSTANCE.toBuilder()
    }

    snsSimpleLiveDeviceUsageBuilder!!.block()
    val message = snsSimpleLiveDeviceUsageBuilder!!.buildPartial()
    if (!message.isInitialized()) {
      throw a_2.o(message)
    }
    apmClientBuilder.snsSimpleLiveDeviceUsage = message
    apmClientBuilder.onChanged()
    return this
  }

  /**
   * Same flow, for the slide jank monitor field.
   */
  public fun withSnsSlideJankMonitor(block: SnsSlideJankMonitorBuilder.() -> Unit): ApmBuilder {
    if (snsSlideJankMonitorBuilder == null) {
      snsSlideJankMonitorBuilder = SnsSlideJankMonitor.DEFAULT_INSTANCE.toBuilder()
    }

    snsSlideJankMonitorBuilder!!.block()
    val message = snsSlideJankMonitorBuilder!!.buildPartial()
    if (!message.isInitialized()) {
      throw a_2.o(message)
    }
    apmClientBuilder.snsSlideJankMonitor = message
    apmClientBuilder.onChanged()
    return this
  }

  /**
   * Same flow, for the camera start event field.
   */
  public fun withSnsSnsAlphaCameraStartEvent(block: SnsSnsAlphaCameraStartEventBuilder.() -> Unit):
      ApmBuilder {
    if (snsSnsAlphaCameraStartEventBuilder == null) {
      snsSnsAlphaCameraStartEventBuilder = SnsSnsAlphaCameraStartEvent.DEFAULT_INSTANCE.toBuilder()
    }

    snsSnsAlphaCameraStartEventBuilder!!.block()
    val message = snsSnsAlphaCameraStartEventBuilder!!.buildPartial()
    if (!message.isInitialized()) {
      throw a_2.o(message)
    }
    apmClientBuilder.snsSnsAlphaCameraStartEvent = message
    apmClientBuilder.onChanged()
    return this
  }

  /**
   * Same flow, for the goods bag field.
   */
  public fun withSnsSnsAlphaGoodsBagApm(block: SnsSnsAlphaGoodsBagApmBuilder.() -> Unit):
      ApmBuilder {
    if (snsSnsAlphaGoodsBagApmBuilder == null) {
      snsSnsAlphaGoodsBagApmBuilder = SnsSnsAlphaGoodsBagApm.DEFAULT_INSTANCE.toBuilder()
    }

    snsSnsAlphaGoodsBagApmBuilder!!.block()
    val message = snsSnsAlphaGoodsBagApmBuilder!!.buildPartial()
    if (!message.isInitialized()) {
      throw a_2.o(message)
    }
    apmClientBuilder.snsSnsAlphaGoodsBagApm = message
    apmClientBuilder.onChanged()
    return this
  }

  /**
   * Same flow, for the open camera related consume field.
   */
  public fun withSnsSnsAlphaOpenCameraRelatedConsume(block:
      SnsSnsAlphaOpenCameraRelatedConsumeBuilder.() -> Unit): ApmBuilder {
    if (snsSnsAlphaOpenCameraRelatedConsumeBuilder == null) {
      snsSnsAlphaOpenCameraRelatedConsumeBuilder =
          SnsSnsAlphaOpenCameraRelatedConsume.DEFAULT_INSTANCE.toBuilder()
    }

    snsSnsAlphaOpenCameraRelatedConsumeBuilder!!.block()
    val message = snsSnsAlphaOpenCameraRelatedConsumeBuilder!!.buildPartial()
    if (!message.isInitialized()) {
      throw a_2.o(message)
    }
    apmClientBuilder.snsSnsAlphaOpenCameraRelatedConsume = message
    apmClientBuilder.onChanged()
    return this
  }

  /**
   * Same flow, for the editor first frame on screen field. As with every method here, a block that
   * throws leaves its partial edits in the nested builder, and the client is not updated.
   */
  public fun withSnsSnsCapaEditorFirstFrameOnScreen(block:
      SnsSnsCapaEditorFirstFrameOnScreenBuilder.() -> Unit): ApmBuilder {
    if (snsSnsCapaEditorFirstFrameOnScreenBuilder == null) {
      snsSnsCapaEditorFirstFrameOnScreenBuilder =
          SnsSnsCapaEditorFirstFrameOnScreen.DEFAULT_INSTANCE.toBuilder()
    }

    snsSnsCapaEditorFirstFrameOnScreenBuilder!!.block()
    val message = snsSnsCapaEditorFirstFrameOnScreenBuilder!!.buildPartial()
    if (!message.isInitialized()) {
      throw a_2.o(message)
    }
    apmClientBuilder.snsSnsCapaEditorFirstFrameOnScreen = message
    apmClientBuilder.onChanged()
    return this
  }

}

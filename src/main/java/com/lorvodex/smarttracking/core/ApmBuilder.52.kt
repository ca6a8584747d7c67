package com.lorvodex.smarttracking.core

import apm.ApmClientBuilder
import apm.ApmClient
import apm.proto.NotefeedIllegalResponseBuilder
import apm.proto.NotefeedIllegalResponse
import apm.proto.PfFirstRenderDurationPerformanceBuilder
import apm.proto.PfFirstRenderDurationPerformance
import apm.proto.PfScrollPerformanceBuilder
import apm.proto.PfScrollPerformance
import apm.proto.PhotoLibraryInitDurationBuilder
import apm.proto.PhotoLibraryInitDuration
import apm.proto.PipelineAiDetectTimeEventBuilder
import apm.proto.PipelineAiDetectTimeEvent
import apm.proto.PipelineRenderFailBuilder
import apm.proto.PipelineRenderFail
import apm.proto.NoteBuilder
import apm.proto.PostNoteBySelfTemplate
import apm.proto.PostTimeoutLogBuilder
import apm.proto.PostTimeoutLog
import apm.proto.PostnoteDeeplinkEventBuilder
import apm.proto.PostnoteDeeplinkEvent
import apm.proto.PreResponseUsageBuilder
import apm.proto.PreResponseUsage
import apm.proto.PrivacyClickBuilder
import apm.proto.PrivacyClick
import apm.proto.PrivacyExposureTimeBuilder
import apm.proto.PrivacyExposureTime
import apm.proto.ProcessGraphicTimeEventBuilder
import apm.proto.ProcessGraphicTimeEvent
import apm.proto.RedhouseCreateRoomBuilder
import apm.proto.RedhouseCreateRoom
import apm.proto.RedhouseFetchRoomFeedBuilder
import apm.proto.RedhouseFetchRoomFeed
import apm.proto.RedhouseOperateGetMicrophoneBuilder
import apm.proto.RedhouseOperateGetMicrophone
import apm.proto.RedlinkerLoadSoFailedBuilder
import apm.proto.RedlinkerLoadSoFailed
import apm.proto.RenoNetworkBuilder
import apm.proto.RenoNetwork
import apm.proto.RenoNetworkTaskBuilder
import apm.proto.RenoNetworkTask
import apm.proto.ResCacheManagerAutoDeleteBuilder
import apm.proto.ResCacheManagerAutoDelete
import apm.proto.ResCacheManagerExceptionBuilder
import apm.proto.ResCacheManagerException
import apm.proto.ResCacheManagerInitBuilder
import apm.proto.ResCacheManagerInit
import apm.proto.ResCacheManagerShowSpaceNotEnoughDialogBuilder
import apm.proto.ResCacheManagerShowSpaceNotEnoughDialog
import apm.proto.RnBuiltinResourceTimingBuilder
import apm.proto.RnBuiltinResourceTiming
import apm.proto.RnHotUpdateResourceTimingBuilder
import apm.proto.RnHotUpdateResourceTiming
import apm.proto.RnNavigationTimingBuilder
import apm.proto.RnNavigationTiming
import apm.proto.SearchBusinessAllScenesStagesCostBuilder
import apm.proto.SearchBusinessAllScenesStagesCost
import xytrack.com.google.protobuf.a_2

/*ktlint-disable max-line-length*/public class ApmBuilder {
  /**
   * Each sub-message builder starts null and is created on the first call to its with-method, then
   * kept for the life of this ApmBuilder. Later calls reuse it, so fields set by an earlier block
   * carry over instead of starting again from defaults.
   */
  private var notefeedIllegalResponseBuilder: NotefeedIllegalResponseBuilder? = null

  private var pfFirstRenderDurationPerformanceBuilder: PfFirstRenderDurationPerformanceBuilder? =
      null

  private var pfScrollPerformanceBuilder: PfScrollPerformanceBuilder? = null

  private var photoLibraryInitDurationBuilder: PhotoLibraryInitDurationBuilder? = null

  private var pipelineAiDetectTimeEventBuilder: PipelineAiDetectTimeEventBuilder? = null

  private var pipelineRenderFailBuilder: PipelineRenderFailBuilder? = null

  private var postNoteBySelfTemplateBuilder: NoteBuilder? = null

  private var postTimeoutLogBuilder: PostTimeoutLogBuilder? = null

  private var postnoteDeeplinkEventBuilder: PostnoteDeeplinkEventBuilder? = null

  private var preResponseUsageBuilder: PreResponseUsageBuilder? = null

  private var privacyClickBuilder: PrivacyClickBuilder? = null

  private var privacyExposureTimeBuilder: PrivacyExposureTimeBuilder? = null

  private var processGraphicTimeEventBuilder: ProcessGraphicTimeEventBuilder? = null

  private var redhouseCreateRoomBuilder: RedhouseCreateRoomBuilder? = null

  private var redhouseFetchRoomFeedBuilder: RedhouseFetchRoomFeedBuilder? = null

  private var redhouseOperateGetMicrophoneBuilder: RedhouseOperateGetMicrophoneBuilder? = null

  private var redlinkerLoadSoFailedBuilder: RedlinkerLoadSoFailedBuilder? = null

  private var renoNetworkBuilder: RenoNetworkBuilder? = null

  private var renoNetworkTaskBuilder: RenoNetworkTaskBuilder? = null

  private var resCacheManagerAutoDeleteBuilder: ResCacheManagerAutoDeleteBuilder? = null

  private var resCacheManagerExceptionBuilder: ResCacheManagerExceptionBuilder? = null

  private var resCacheManagerInitBuilder: ResCacheManagerInitBuilder? = null

  private
      var resCacheManagerShowSpaceNotEnoughDialogBuilder:
      ResCacheManagerShowSpaceNotEnoughDialogBuilder? = null

  private var rnBuiltinResourceTimingBuilder: RnBuiltinResourceTimingBuilder? = null

  private var rnHotUpdateResourceTimingBuilder: RnHotUpdateResourceTimingBuilder? = null

  private var rnNavigationTimingBuilder: RnNavigationTimingBuilder? = null

  private var searchBusinessAllScenesStagesCostBuilder: SearchBusinessAllScenesStagesCostBuilder? =
      null

  /**
   * Starts from the default ApmClient. Each with-method overwrites exactly one sub-message field
   * here, so fields that no with-method has touched keep their default values.
   */
  private val apmClientBuilder: ApmClientBuilder = ApmClient.getDefaultInstance().toBuilder()

  /**
   * Runs block on the retained builder, checks the result, and stores it on apmClientBuilder,
   * returning this so calls can be chained. Calling it twice applies both blocks to the same
   * builder, and the second block sees the values the first one set.
   */
  public fun withNotefeedIllegalResponse(block: NotefeedIllegalResponseBuilder.() -> Unit):
      ApmBuilder {
    // Creating the builder lazily means a with-method that is never called allocates nothing.
    if (notefeedIllegalResponseBuilder === null) {
      notefeedIllegalResponseBuilder = NotefeedIllegalResponse.getDefaultInstance().toBuilder()
    }
    // The field is a mutable property, so Kotlin cannot smart-cast it after the null check and !!
    // is required. It is non-null here because it was assigned above and only this method writes
    // it. If block throws, the builder keeps whatever it set before throwing, and apmClientBuilder
    // is left unchanged.
    block(notefeedIllegalResponseBuilder!!)
    // buildPartial does not check required fields the way build does, so the explicit
    // isInitialized test below decides whether to throw.
    val notefeedIllegalResponse = notefeedIllegalResponseBuilder!!.buildPartial()
    // On failure nothing reaches apmClientBuilder, but the retained builder still holds the
    // incomplete values. The next call's block starts from them and has to supply whatever is
    // missing before the check can pass.
    if (!notefeedIllegalResponse.isInitialized) {
      throw a_2.o(notefeedIllegalResponse)
    }
    // This replaces any earlier value of the field outright rather than merging into it. Because
    // the retained builder accumulates, the new message already includes every earlier edit.
    apmClientBuilder.notefeedIllegalResponse = notefeedIllegalResponse
    // onChanged is the protobuf builder hook that records a change to apmClientBuilder after the
    // direct field assignment.
    apmClientBuilder.onChanged()
    return this
  }

  /**
   * This follows the same create, run, validate and assign steps as withNotefeedIllegalResponse. A
   * failed check leaves the previous pfFirstRenderDurationPerformance on apmClientBuilder as it
   * was.
   */
  public fun withPfFirstRenderDurationPerformance(block:
      PfFirstRenderDurationPerformanceBuilder.() -> Unit): ApmBuilder {
    if (pfFirstRenderDurationPerformanceBuilder === null) {
      pfFirstRenderDurationPerformanceBuilder =
          PfFirstRenderDurationPerformance.getDefaultInstance().toBuilder()
    }
    block(pfFirstRenderDurationPerformanceBuilder!!)
    val pfFirstRenderDurationPerformance = pfFirstRenderDurationPerformanceBuilder!!.buildPartial()
    if (!pfFirstRenderDurationPerformance.isInitialized) {
      throw a_2.o(pfFirstRenderDurationPerformance)
    }
    apmClientBuilder.pfFirstRenderDurationPerformance = pfFirstRenderDurationPerformance
    apmClientBuilder.onChanged()
    return this
  }

  /**
   * The retained builder is never reset, so a field set in one call cannot be cleared by simply
   * leaving it out of a later block. The block has to clear it explicitly.
   */
  public fun withPfScrollPerformance(block: PfScrollPerformanceBuilder.() -> Unit): ApmBuilder {
    if (pfScrollPerformanceBuilder === null) {
      pfScrollPerformanceBuilder = PfScrollPerformance.getDefaultInstance().toBuilder()
    }
    block(pfScrollPerformanceBuilder!!)
    val pfScrollPerformance = pfScrollPerformanceBuilder!!.buildPartial()
    if (!pfScrollPerformance.isInitialized) {
      throw a_2.o(pfScrollPerformance)
    }
    apmClientBuilder.pfScrollPerformance = pfScrollPerformance
    apmClientBuilder.onChanged()
    return this
  }

  public fun withPhotoLibraryInitDuration(block: PhotoLibraryInitDurationBuilder.() -> Unit):
      ApmBuilder {
    if (photoLibraryInitDurationBuilder === null) {
      photoLibraryInitDurationBuilder = PhotoLibraryInitDuration.getDefaultInstance().toBuilder()
    }
    block(photoLibraryInitDurationBuilder!!)
    val photoLibraryInitDuration = photoLibraryInitDurationBuilder!!.buildPartial()
    if (!photoLibraryInitDuration.isInitialized) {
      throw a_2.o(photoLibraryInitDuration)
    }
    apmClientBuilder.photoLibraryInitDuration = photoLibraryInitDuration
    apmClientBuilder.onChanged()
    return this
  }

  public fun withPipelineAiDetectTimeEvent(block: PipelineAiDetectTimeEventBuilder.() -> Unit):
      ApmBuilder {
    if (pipelineAiDetectTimeEventBuilder === null) {
      pipelineAiDetectTimeEventBuilder =
          PipelineAiDetectTimeEvent.getDefaultInstance().toBuilder()
    }
    block(pipelineAiDetectTimeEventBuilder!!)
    val pipelineAiDetectTimeEvent = pipelineAiDetectTimeEventBuilder!!.buildPartial()
    if (!pipelineAiDetectTimeEvent.isInitialized) {
      throw a_2.o(pipelineAiDetectTimeEvent)
    }
    apmClientBuilder.pipelineAiDetectTimeEvent = pipelineAiDetectTimeEvent
    apmClientBuilder.onChanged()
    return this
  }

  public fun withPipelineRenderFail(block: PipelineRenderFailBuilder.() -> Unit): ApmBuilder {
    if (pipelineRenderFailBuilder === null) {
      pipelineRenderFailBuilder = PipelineRenderFail.getDefaultInstance().toBuilder()
    }
    block(pipelineRenderFailBuilder!!)
    val pipelineRenderFail = pipelineRenderFailBuilder!!.buildPartial()
    if (!pipelineRenderFail.isInitialized) {
      throw a_2.o(pipelineRenderFail)
    }
    apmClientBuilder.pipelineRenderFail = pipelineRenderFail
    apmClientBuilder.onChanged()
    return this
  }

  /**
   * The block receives the retained NoteBuilder, which is seeded from PostNoteBySelfTemplate's
   * default instance. Its partial build is validated and stored as postNoteBySelfTemplate.
   */
  public fun withPostNoteBySelfTemplate(block: NoteBuilder.() -> Unit): ApmBuilder {
    if (postNoteBySelfTemplateBuilder === null) {
      postNoteBySelfTemplateBuilder =
          PostNoteBySelfTemplate.getDefaultInstance().toBuilder()
    }
    block(postNoteBySelfTemplateBuilder!!)
    val postNoteBySelfTemplate = postNoteBySelfTemplateBuilder!!.buildPartial()
    if (!postNoteBySelfTemplate.isInitialized) {
      throw a_2.o(postNoteBySelfTemplate)
    }
    apmClientBuilder.postNoteBySelfTemplate = postNoteBySelfTemplate
    apmClientBuilder.onChanged()
    return this
  }

  public fun withPostTimeoutLog(block: PostTimeoutLogBuilder.() -> Unit): ApmBuilder {
    if (postTimeoutLogBuilder === null) {
      postTimeoutLogBuilder = PostTimeoutLog.getDefaultInstance().toBuilder()
    }
    block(postTimeoutLogBuilder!!)
    val postTimeoutLog = postTimeoutLogBuilder!!.buildPartial()
    if (!postTimeoutLog.isInitialized) {
      throw a_2.o(postTimeoutLog)
    }
    apmClientBuilder.postTimeoutLog = postTimeoutLog
    apmClientBuilder.onChanged()
    return this
  }

  public fun withPostnoteDeeplinkEvent(block: PostnoteDeeplinkEventBuilder.() -> Unit): ApmBuilder {
    if (postnoteDeeplinkEventBuilder === null) {
      postnoteDeeplinkEventBuilder = PostnoteDeeplinkEvent.getDefaultInstance().toBuilder()
    }
    block(postnoteDeeplinkEventBuilder!!)
    val postnoteDeeplinkEvent = postnoteDeeplinkEventBuilder!!.buildPartial()
    if (!postnoteDeeplinkEvent.isInitialized) {
      throw a_2.o(postnoteDeeplinkEvent)
    }
    apmClientBuilder.postnoteDeeplinkEvent = postnoteDeeplinkEvent
    apmClientBuilder.onChanged()
    return this
  }

  public fun withPreResponseUsage(block: PreResponseUsageBuilder.() -> Unit): ApmBuilder {
    if (preResponseUsageBuilder === null) {
      preResponseUsageBuilder = PreResponseUsage.getDefaultInstance().toBuilder()
    }
    block(preResponseUsageBuilder!!)
    val preResponseUsage = preResponseUsageBuilder!!.buildPartial()
    if (!preResponseUsage.isInitialized) {
      throw a_2.o(preResponseUsage)
    }
    apmClientBuilder.preResponseUsage = preResponseUsage
    apmClientBuilder.onChanged()
    return this
  }

  public fun withPrivacyClick(block: PrivacyClickBuilder.() -> Unit): ApmBuilder {
    if (privacyClickBuilder === null) {
      privacyClickBuilder = PrivacyClick.getDefaultInstance().toBuilder()
    }
    block(privacyClickBuilder!!)
    val privacyClick = privacyClickBuilder!!.buildPartial()
    if (!privacyClick.isInitialized) {
      throw a_2.o(privacyClick)
    }
    apmClientBuilder.privacyClick = privacyClick
    apmClientBuilder.onChanged()
    return this
  }

  public fun withPrivacyExposureTime(block: PrivacyExposureTimeBuilder.() -> Unit): ApmBuilder {
    if (privacyExposureTimeBuilder === null) {
      privacyExposureTimeBuilder = PrivacyExposureTime.getDefaultInstance().toBuilder()
    }
    block(privacyExposureTimeBuilder!!)
    val privacyExposureTime = privacyExposureTimeBuilder!!.buildPartial()
    if (!privacyExposureTime.isInitialized) {
      throw a_2.o(privacyExposureTime)
    }
    apmClientBuilder.privacyExposureTime = privacyExposureTime
    apmClientBuilder.onChanged()
    return this
  }

  public fun withProcessGraphicTimeEvent(block: ProcessGraphicTimeEventBuilder.() -> Unit):
      ApmBuilder {
    if (processGraphicTimeEventBuilder === null) {
      processGraphicTimeEventBuilder = ProcessGraphicTimeEvent.getDefaultInstance().toBuilder()
    }
    block(processGraphicTimeEventBuilder!!)
    val processGraphicTimeEvent = processGraphicTimeEventBuilder!!.buildPartial()
    if (!processGraphicTimeEvent.isInitialized) {
      throw a_2.o(processGraphicTimeEvent)
    }
    apmClientBuilder.processGraphicTimeEvent = processGraphicTimeEvent
    apmClientBuilder.onChanged()
    return this
  }

  public fun withRedhouseCreateRoom(block: RedhouseCreateRoomBuilder.() -> Unit): ApmBuilder {
    if (redhouseCreateRoomBuilder === null) {
      redhouseCreateRoomBuilder = RedhouseCreateRoom.getDefaultInstance().toBuilder()
    }
    block(redhouseCreateRoomBuilder!!)
    val redhouseCreateRoom = redhouseCreateRoomBuilder!!.buildPartial()
    if (!redhouseCreateRoom.isInitialized) {
      throw a_2.o(redhouseCreateRoom)
    }
    apmClientBuilder.redhouseCreateRoom = redhouseCreateRoom
    apmClientBuilder.onChanged()
    return this
  }

  public fun withRedhouseFetchRoomFeed(block: RedhouseFetchRoomFeedBuilder.() -> Unit):
      ApmBuilder {
    if (redhouseFetchRoomFeedBuilder === null) {
      redhouseFetchRoomFeedBuilder = RedhouseFetchRoomFeed.getDefaultInstance().toBuilder()
    }
    block(redhouseFetchRoomFeedBuilder!!)
    val redhouseFetchRoomFeed = redhouseFetchRoomFeedBuilder!!.buildPartial()
    if (!redhouseFetchRoomFeed.isInitialized) {
      throw a_2.o(redhouseFetchRoomFeed)
    }
    apmClientBuilder.redhouseFetchRoomFeed = redhouseFetchRoomFeed
    apmClientBuilder.onChanged()
    return this
  }

  public fun withRedhouseOperateGetMicrophone(block:
      RedhouseOperateGetMicrophoneBuilder.() -> Unit): ApmBuilder {
    if (redhouseOperateGetMicrophoneBuilder === null) {
      redhouseOperateGetMicrophoneBuilder =
          RedhouseOperateGetMicrophone.getDefaultInstance().toBuilder()
    }
    block(redhouseOperateGetMicrophoneBuilder!!)
    val redhouseOperateGetMicrophone = redhouseOperateGetMicrophoneBuilder!!.buildPartial()
    if (!redhouseOperateGetMicrophone.isInitialized) {
      throw a_2.o(redhouseOperateGetMicrophone)
    }
    apmClientBuilder.redhouseOperateGetMicrophone = redhouseOperateGetMicrophone
    apmClientBuilder.onChanged()
    return this
  }

  public fun withRedlinkerLoadSoFailed(block: RedlinkerLoadSoFailedBuilder.() -> Unit): ApmBuilder {
    if (redlinkerLoadSoFailedBuilder === null) {
      redlinkerLoadSoFailedBuilder = RedlinkerLoadSoFailed.getDefaultInstance().toBuilder()
    }
    block(redlinkerLoadSoFailedBuilder!!)
    val redlinkerLoadSoFailed = redlinkerLoadSoFailedBuilder!!.buildPartial()
    if (!redlinkerLoadSoFailed.isInitialized) {
      throw a_2.o(redlinkerLoadSoFailed)
    }
    apmClientBuilder.redlinkerLoadSoFailed = redlinkerLoadSoFailed
    apmClientBuilder.onChanged()
    return this
  }

  /**
   * renoNetwork and renoNetworkTask use separate retained builders, so edits made through one
   * method never appear in the other's message.
   */
  public fun withRenoNetwork(block: RenoNetworkBuilder.() -> Unit): ApmBuilder {
    if (renoNetworkBuilder === null) {
      renoNetworkBuilder = RenoNetwork.getDefaultInstance().toBuilder()
    }
    block(renoNetworkBuilder!!)
    val renoNetwork = renoNetworkBuilder!!.buildPartial()
    if (!renoNetwork.isInitialized) {
      throw a_2.o(renoNetwork)
    }
    apmClientBuilder.renoNetwork = renoNetwork
    apmClientBuilder.onChanged()
    return this
  }

  /**
   * Calls for different sub-messages are independent, and their order does not matter. Each call
   * affects only its own field on apmClientBuilder.
   */
  public fun withRenoNetworkTask(block: RenoNetworkTaskBuilder.() -> Unit): ApmBuilder {
    if (renoNetworkTaskBuilder === null) {
      renoNetworkTaskBuilder = RenoNetworkTask.getDefaultInstance().toBuilder()
    }
    block(renoNetworkTaskBuilder!!)
    val renoNetworkTask = renoNetworkTaskBuilder!!.buildPartial()
    if (!renoNetworkTask.isInitialized) {
      throw a_2.o(renoNetworkTask)
    }
    apmClientBuilder.renoNetworkTask = renoNetworkTask
    apmClientBuilder.onChanged()
    return this
  }

  public fun withResCacheManagerAutoDelete(block: ResCacheManagerAutoDeleteBuilder.() -> Unit):
      ApmBuilder {
    if (resCacheManagerAutoDeleteBuilder === null) {
      resCacheManagerAutoDeleteBuilder = ResCacheManagerAutoDelete.getDefaultInstance().toBuilder()
    }
    block(resCacheManagerAutoDeleteBuilder!!)
    val resCacheManagerAutoDelete = resCacheManagerAutoDeleteBuilder!!.buildPartial()
    if (!resCacheManagerAutoDelete.isInitialized) {
      throw a_2.o(resCacheManagerAutoDelete)
    }
    apmClientBuilder.resCacheManagerAutoDelete = resCacheManagerAutoDelete
    apmClientBuilder.onChanged()
    return this
  }

  public fun withResCacheManagerException(block: ResCacheManagerExceptionBuilder.() -> Unit):
      ApmBuilder {
    if (resCacheManagerExceptionBuilder === null) {
      resCacheManagerExceptionBuilder = ResCacheManagerException.getDefaultInstance().toBuilder()
    }
    block(resCacheManagerExceptionBuilder!!)
    val resCacheManagerException = resCacheManagerExceptionBuilder!!.buildPartial()
    if (!resCacheManagerException.isInitialized) {
      throw a_2.o(resCacheManagerException)
    }
    apmClientBuilder.resCacheManagerException = resCacheManagerException
    apmClientBuilder.onChanged()
    return this
  }

  public fun withResCacheManagerInit(block: ResCacheManagerInitBuilder.() -> Unit): ApmBuilder {
    if (resCacheManagerInitBuilder === null) {
      resCacheManagerInitBuilder = ResCacheManagerInit.getDefaultInstance().toBuilder()
    }
    block(resCacheManagerInitBuilder!!)
    val resCacheManagerInit = resCacheManagerInitBuilder!!.buildPartial()
    if (!resCacheManagerInit.isInitialized) {
      throw a_2.o(resCacheManagerInit)
    }
    apmClientBuilder.resCacheManagerInit = resCacheManagerInit
    apmClientBuilder.onChanged()
    return this
  }

  /**
   * The declaration and the assignment wrap across lines only for length; the steps are the same
   * as in the other with-methods.
   */
  public fun withResCacheManagerShowSpaceNotEnoughDialog(block:
      ResCacheManagerShowSpaceNotEnoughDialogBuilder.() -> Unit): ApmBuilder {
    if (resCacheManagerShowSpaceNotEnoughDialogBuilder === null) {
      resCacheManagerShowSpaceNotEnoughDialogBuilder =
          ResCacheManagerShowSpaceNotEnoughDialog.getDefaultInstance().toBuilder()
    }
    block(resCacheManagerShowSpaceNotEnoughDialogBuilder!!)
    val resCacheManagerShowSpaceNotEnoughDialog =
        resCacheManagerShowSpaceNotEnoughDialogBuilder!!.buildPartial()
    if (!resCacheManagerShowSpaceNotEnoughDialog.isInitialized) {
      throw a_2.o(resCacheManagerShowSpaceNotEnoughDialog)
    }
    apmClientBuilder.resCacheManagerShowSpaceNotEnoughDialog =
        resCacheManagerShowSpaceNotEnoughDialog
    apmClientBuilder.onChanged()
    return this
  }

  public fun withRnBuiltinResourceTiming(block: RnBuiltinResourceTimingBuilder.() -> Unit):
      ApmBuilder {
    if (rnBuiltinResourceTimingBuilder === null) {
      rnBuiltinResourceTimingBuilder = RnBuiltinResourceTiming.getDefaultInstance().toBuilder()
    }
    block(rnBuiltinResourceTimingBuilder!!)
    val rnBuiltinResourceTiming = rnBuiltinResourceTimingBuilder!!.buildPartial()
    if (!rnBuiltinResourceTiming.isInitialized) {
      throw a_2.o(rnBuiltinResourceTiming)
    }
    apmClientBuilder.rnBuiltinResourceTiming = rnBuiltinResourceTiming
    apmClientBuilder.onChanged()
    return this
  }

  public fun withRnHotUpdateResourceTiming(block: RnHotUpdateResourceTimingBuilder.() -> Unit):
      ApmBuilder {
    if (rnHotUpdateResourceTimingBuilder === null) {
      rnHotUpdateResourceTimingBuilder =
          RnHotUpdateResourceTiming.getDefaultInstance().toBuilder()
    }
    block(rnHotUpdateResourceTimingBuilder!!)
    val rnHotUpdateResourceTiming = rnHotUpdateResourceTimingBuilder!!.buildPartial()
    if (!rnHotUpdateResourceTiming.isInitialized) {
      throw a_2.o(rnHotUpdateResourceTiming)
    }
    apmClientBuilder.rnHotUpdateResourceTiming = rnHotUpdateResourceTiming
    apmClientBuilder.onChanged()
    return this
  }

  public fun withRnNavigationTiming(block: RnNavigationTimingBuilder.() -> Unit): ApmBuilder {
    if (rnNavigationTimingBuilder === null) {
      rnNavigationTimingBuilder = RnNavigationTiming.getDefaultInstance().toBuilder()
    }
    block(rnNavigationTimingBuilder!!)
    val rnNavigationTiming = rnNavigationTimingBuilder!!.buildPartial()
    if (!rnNavigationTiming.isInitialized) {
      throw a_2.o(rnNavigationTiming)
    }
    apmClientBuilder.rnNavigationTiming = rnNavigationTiming
    apmClientBuilder.onChanged()
    return this
  }

  /**
   * An empty block still stores the default SearchBusinessAllScenesStagesCost, provided that
   * default passes isInitialized. Otherwise the first call throws and nothing is stored.
   */
  public fun withSearchBusinessAllScenesStagesCost(block:
      SearchBusinessAllScenesStagesCostBuilder.() -> Unit): ApmBuilder {
    if (searchBusinessAllScenesStagesCostBuilder === null) {
      searchBusinessAllScenesStagesCostBuilder =
          SearchBusinessAllScenesStagesCost.getDefaultInstance().toBuilder()
    }
    block(searchBusinessAllScenesStagesCostBuilder!!)
    val searchBusinessAllScenesStagesCost = searchBusinessAllScenesStagesCostBuilder!!.buildPartial()
    if (!searchBusinessAllScenesStagesCost.isInitialized) {
      throw a_2.o(searchBusinessAllScenesStagesCost)
    }
    apmClientBuilder.searchBusinessAllScenesStagesCost = searchBusinessAllScenesStagesCost
    apmClientBuilder.onChanged()
    return this
  }

}

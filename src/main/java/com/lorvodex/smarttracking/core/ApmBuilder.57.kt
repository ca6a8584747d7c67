package com.lorvodex.smarttracking.core

import apm.ApmClient
import apm.ApmClientBuilder
import apm.proto.MultiEditorsConflict
import apm.proto.MultiEditorsConflictBuilder
import apm.proto.NotePostNqeEnd
import apm.proto.NotePostNqeEndBuilder
import apm.proto.NotePostTrackEnd
import apm.proto.NotePostTrackEndBuilder
import apm.proto.NotePostTrackStart
import apm.proto.NotePostTrackStartBuilder
import apm.proto.NoteResourceUpload
import apm.proto.NoteResourceUploadBuilder
import apm.proto.OnekeyStyleSwitch
import apm.proto.OnekeyStyleSwitchBuilder
import apm.proto.PageMemorySharpIncrease
import apm.proto.PageMemorySharpIncreaseBuilder
import apm.proto.PageMemoryTrack
import apm.proto.PageMemoryTrackBuilder
import apm.proto.PageViewEndAction
import apm.proto.PageViewEndActionBuilder
import apm.proto.PerformanceInfoCollection
import apm.proto.PerformanceInfoCollectionBuilder
import apm.proto.PublishPageClickToPublish
import apm.proto.PublishPageClickToPublishBuilder
import apm.proto.RenderErrorCode
import apm.proto.RenderErrorCodeBuilder
import apm.proto.ResourcePanelPresent
import apm.proto.ResourcePanelPresentBuilder
import apm.proto.SamrtMakeTagStart
import apm.proto.SamrtMakeTagStartBuilder
import apm.proto.SamrtMakeTagSuccess
import apm.proto.SamrtMakeTagSuccessBuilder
import apm.proto.SmartAlbumAimodelRealDownloadFail
import apm.proto.SmartAlbumAimodelRealDownloadFailBuilder
import apm.proto.SmartAlbumFirstUse
import apm.proto.SmartAlbumFirstUseBuilder
import apm.proto.SmartAlbumFirstWaitTime
import apm.proto.SmartAlbumFirstWaitTimeBuilder
import apm.proto.SmartAlbumImageCount
import apm.proto.SmartAlbumImageCountBuilder
import apm.proto.SmartAlbumTagStateCost
import apm.proto.SmartAlbumTagStateCostBuilder
import apm.proto.SmartClusterSuccess
import apm.proto.SmartClusterSuccessBuilder
import apm.proto.SmartTemplateNotFirstLoadingShow
import apm.proto.SmartTemplateNotFirstLoadingShowBuilder
import apm.proto.SmartTemplatePreviewBackCancel
import apm.proto.SmartTemplatePreviewBackCancelBuilder
import xytrack.com.google.protobuf.a_2

// Builder wrappers that push each snsCapa sub-builder into the shared ApmClientBuilder.
class ApmBuilder {
  /**
   * Each sub-builder stays null until its with* method is first called. After that it holds every
   * value set so far for that message.
   */
  private var snsCapaMultiEditorsConflictBuilder: MultiEditorsConflictBuilder? = null
  private var snsCapaNotePostNqeEndBuilder: NotePostNqeEndBuilder? = null
  private var snsCapaNotePostTrackEndBuilder: NotePostTrackEndBuilder? = null
  private var snsCapaNotePostTrackStartBuilder: NotePostTrackStartBuilder? = null
  private var snsCapaNoteResourceUploadBuilder: NoteResourceUploadBuilder? = null
  private var snsCapaOnekeyStyleSwitchBuilder: OnekeyStyleSwitchBuilder? = null
  private var snsCapaPageMemorySharpIncreaseBuilder: PageMemorySharpIncreaseBuilder? = null
  private var snsCapaPageMemoryTrackBuilder: PageMemoryTrackBuilder? = null
  private var snsCapaPageViewEndActionBuilder: PageViewEndActionBuilder? = null
  private var snsCapaPerformanceInfoCollectionBuilder: PerformanceInfoCollectionBuilder? = null
  private var snsCapaPublishPageClickToPublishBuilder: PublishPageClickToPublishBuilder? = null
  private var snsCapaRenderErrorCodeBuilder: RenderErrorCodeBuilder? = null
  private var snsCapaResourcePanelPresentBuilder: ResourcePanelPresentBuilder? = null
  private var snsCapaSamrtMakeTagStartBuilder: SamrtMakeTagStartBuilder? = null
  private var snsCapaSamrtMakeTagSuccessBuilder: SamrtMakeTagSuccessBuilder? = null
  private var snsCapaSmartAlbumAimodelRealDownloadFailBuilder: SmartAlbumAimodelRealDownloadFailBuilder? = null
  private var snsCapaSmartAlbumFirstUseBuilder: SmartAlbumFirstUseBuilder? = null
  private var snsCapaSmartAlbumFirstWaitTimeBuilder: SmartAlbumFirstWaitTimeBuilder? = null
  private var snsCapaSmartAlbumImageCountBuilder: SmartAlbumImageCountBuilder? = null
  private var snsCapaSmartAlbumTagStateCostBuilder: SmartAlbumTagStateCostBuilder? = null
  private var snsCapaSmartClusterSuccessBuilder: SmartClusterSuccessBuilder? = null
  private var snsCapaSmartTemplateNotFirstLoadingShowBuilder: SmartTemplateNotFirstLoadingShowBuilder? = null
  private var snsCapaSmartTemplatePreviewBackCancelBuilder: SmartTemplatePreviewBackCancelBuilder? = null
  /**
   * Starts from the ApmClient default instance. Every with* method writes its finished message
   * into this one builder, so all chosen fields end up together.
   */
  private var apmClientBuilder: ApmClientBuilder = ApmClient.DEFAULT_INSTANCE.toBuilder()

  /**
   * Runs the block on this message's sub-builder and copies the result into apmClientBuilder.
   * Calls can be repeated, and each one replaces the field with the latest accumulated state.
   */
  fun withSnsCapaMultiEditorsConflict(block: MultiEditorsConflictBuilder.() -> Unit): ApmBuilder {
    // The sub-builder is made once, from the default instance, and then kept, so a second call
    // runs its block on top of the values left by the first rather than starting empty.
    if (snsCapaMultiEditorsConflictBuilder == null) {
      snsCapaMultiEditorsConflictBuilder = MultiEditorsConflict.DEFAULT_INSTANCE.toBuilder()
    }
    // The builder is non-null here because of the check above. The block may set any subset of
    // fields.
    snsCapaMultiEditorsConflictBuilder?.apply(block)
    // buildPartial() does not reject missing required fields, so the check below does that itself.
    // Edits made to the sub-builder later reach apmClientBuilder only through another call to this
    // method.
    val snsCapaMultiEditorsConflict = snsCapaMultiEditorsConflictBuilder!!.buildPartial()
    // If the check fails, the exception from a_2.o is thrown before apmClientBuilder is touched,
    // but the block's edits stay in the sub-builder and carry into the next call.
    if (!snsCapaMultiEditorsConflict.isInitialized()) {
      throw a_2.o(snsCapaMultiEditorsConflict)
    }
    // The backing field is written directly, skipping any setter, so onChanged() has to follow or
    // the builder does not signal the change.
    apmClientBuilder.snsCapaMultiEditorsConflict_ = snsCapaMultiEditorsConflict
    apmClientBuilder.onChanged()
    // Returning this allows chaining. For example, withSnsCapaRenderErrorCode { ...
    // }.withSnsCapaPageMemoryTrack { ... } sets two fields on the same ApmClientBuilder.
    return this
  }
  
  /**
   * Same steps as withSnsCapaMultiEditorsConflict, for snsCapaNotePostNqeEnd_. Repeated calls
   * build on earlier values.
   */
  fun withSnsCapaNotePostNqeEnd(block: NotePostNqeEndBuilder.() -> Unit): ApmBuilder {
    if (snsCapaNotePostNqeEndBuilder == null) {
      snsCapaNotePostNqeEndBuilder = NotePostNqeEnd.DEFAULT_INSTANCE.toBuilder()
    }
    snsCapaNotePostNqeEndBuilder?.apply(block)
    val snsCapaNotePostNqeEnd = snsCapaNotePostNqeEndBuilder!!.buildPartial()
    if (!snsCapaNotePostNqeEnd.isInitialized()) {
      throw a_2.o(snsCapaNotePostNqeEnd)
    }
    apmClientBuilder.snsCapaNotePostNqeEnd_ = snsCapaNotePostNqeEnd
    apmClientBuilder.onChanged()
    return this
  }
  
  /**
   * Same steps as withSnsCapaMultiEditorsConflict, for snsCapaNotePostTrackEnd_. Repeated calls
   * build on earlier values.
   */
  fun withSnsCapaNotePostTrackEnd(block: NotePostTrackEndBuilder.() -> Unit): ApmBuilder {
    if (snsCapaNotePostTrackEndBuilder == null) {
      snsCapaNotePostTrackEndBuilder = NotePostTrackEnd.DEFAULT_INSTANCE.toBuilder()
    }
    snsCapaNotePostTrackEndBuilder?.apply(block)
    val snsCapaNotePostTrackEnd = snsCapaNotePostTrackEndBuilder!!.buildPartial()
    if (!snsCapaNotePostTrackEnd.isInitialized()) {
      throw a_2.o(snsCapaNotePostTrackEnd)
    }
    apmClientBuilder.snsCapaNotePostTrackEnd_ = snsCapaNotePostTrackEnd
    apmClientBuilder.onChanged()
    return this
  }
  
  /**
   * Same steps as withSnsCapaMultiEditorsConflict, for snsCapaNotePostTrackStart_. Repeated calls
   * build on earlier values.
   */
  fun withSnsCapaNotePostTrackStart(block: NotePostTrackStartBuilder.() -> Unit): ApmBuilder {
    if (snsCapaNotePostTrackStartBuilder == null) {
      snsCapaNotePostTrackStartBuilder = NotePostTrackStart.DEFAULT_INSTANCE.toBuilder()
    }
    snsCapaNotePostTrackStartBuilder?.apply(block)
    val snsCapaNotePostTrackStart = snsCapaNotePostTrackStartBuilder!!.buildPartial()
    if (!snsCapaNotePostTrackStart.isInitialized()) {
      throw a_2.o(snsCapaNotePostTrackStart)
    }
    apmClientBuilder.snsCapaNotePostTrackStart_ = snsCapaNotePostTrackStart
    apmClientBuilder.onChanged()
    return this
  }
  
  /**
   * Same steps as withSnsCapaMultiEditorsConflict, for snsCapaNoteResourceUpload_. Repeated calls
   * build on earlier values.
   */
  fun withSnsCapaNoteResourceUpload(block: NoteResourceUploadBuilder.() -> Unit): ApmBuilder {
    if (snsCapaNoteResourceUploadBuilder == null) {
      snsCapaNoteResourceUploadBuilder = NoteResourceUpload.DEFAULT_INSTANCE.toBuilder()
    }
    snsCapaNoteResourceUploadBuilder?.apply(block)
    val snsCapaNoteResourceUpload = snsCapaNoteResourceUploadBuilder!!.buildPartial()
    if (!snsCapaNoteResourceUpload.isInitialized()) {
      throw a_2.o(snsCapaNoteResourceUpload)
    }
    apmClientBuilder.snsCapaNoteResourceUpload_ = snsCapaNoteResourceUpload
    apmClientBuilder.onChanged()
    return this
  }
  
  /**
   * Same steps as withSnsCapaMultiEditorsConflict, for snsCapaOnekeyStyleSwitch_. Repeated calls
   * build on earlier values.
   */
  fun withSnsCapaOnekeyStyleSwitch(block: OnekeyStyleSwitchBuilder.() -> Unit): ApmBuilder {
    if (snsCapaOnekeyStyleSwitchBuilder == null) {
      snsCapaOnekeyStyleSwitchBuilder = OnekeyStyleSwitch.DEFAULT_INSTANCE.toBuilder()
    }
    snsCapaOnekeyStyleSwitchBuilder?.apply(block)
    val snsCapaOnekeyStyleSwitch = snsCapaOnekeyStyleSwitchBuilder!!.buildPartial()
    if (!snsCapaOnekeyStyleSwitch.isInitialized()) {
      throw a_2.o(snsCapaOnekeyStyleSwitch)
    }
    apmClientBuilder.snsCapaOnekeyStyleSwitch_ = snsCapaOnekeyStyleSwitch
    apmClientBuilder.onChanged()
    return this
  }
  
  /**
   * Same steps as withSnsCapaMultiEditorsConflict, for snsCapaPageMemorySharpIncrease_. Repeated
   * calls build on earlier values.
   */
  fun withSnsCapaPageMemorySharpIncrease(block: PageMemorySharpIncreaseBuilder.() -> Unit): ApmBuilder {
    if (snsCapaPageMemorySharpIncreaseBuilder == null) {
      snsCapaPageMemorySharpIncreaseBuilder = PageMemorySharpIncrease.DEFAULT_INSTANCE.toBuilder()
    }
    snsCapaPageMemorySharpIncreaseBuilder?.apply(block)
    val snsCapaPageMemorySharpIncrease = snsCapaPageMemorySharpIncreaseBuilder!!.buildPartial()
    if (!snsCapaPageMemorySharpIncrease.isInitialized()) {
      throw a_2.o(snsCapaPageMemorySharpIncrease)
    }
    apmClientBuilder.snsCapaPageMemorySharpIncrease_ = snsCapaPageMemorySharpIncrease
    apmClientBuilder.onChanged()
    return this
  }
  
  /**
   * Same steps as withSnsCapaMultiEditorsConflict, for snsCapaPageMemoryTrack_. Repeated calls
   * build on earlier values.
   */
  fun withSnsCapaPageMemoryTrack(block: PageMemoryTrackBuilder.() -> Unit): ApmBuilder {
    if (snsCapaPageMemoryTrackBuilder == null) {
      snsCapaPageMemoryTrackBuilder = PageMemoryTrack.DEFAULT_INSTANCE.toBuilder()
    }
    snsCapaPageMemoryTrackBuilder?.apply(block)
    val snsCapaPageMemoryTrack = snsCapaPageMemoryTrackBuilder!!.buildPartial()
    if (!snsCapaPageMemoryTrack.isInitialized()) {
      throw a_2.o(snsCapaPageMemoryTrack)
    }
    apmClientBuilder.snsCapaPageMemoryTrack_ = snsCapaPageMemoryTrack
    apmClientBuilder.onChanged()
    return this
  }
  
  /**
   * Same steps as withSnsCapaMultiEditorsConflict, for snsCapaPageViewEndAction_. Repeated calls
   * build on earlier values.
   */
  fun withSnsCapaPageViewEndAction(block: PageViewEndActionBuilder.() -> Unit): ApmBuilder {
    if (snsCapaPageViewEndActionBuilder == null) {
      snsCapaPageViewEndActionBuilder = PageViewEndAction.DEFAULT_INSTANCE.toBuilder()
    }
    snsCapaPageViewEndActionBuilder?.apply(block)
    val snsCapaPageViewEndAction = snsCapaPageViewEndActionBuilder!!.buildPartial()
    if (!snsCapaPageViewEndAction.isInitialized()) {
      throw a_2.o(snsCapaPageViewEndAction)
    }
    apmClientBuilder.snsCapaPageViewEndAction_ = snsCapaPageViewEndAction
    apmClientBuilder.onChanged()
    return this
  }
  
  /**
   * Same steps as withSnsCapaMultiEditorsConflict, for snsCapaPerformanceInfoCollection_. Repeated
   * calls build on earlier values.
   */
  fun withSnsCapaPerformanceInfoCollection(block: PerformanceInfoCollectionBuilder.() -> Unit): ApmBuilder {
    if (snsCapaPerformanceInfoCollectionBuilder == null) {
      snsCapaPerformanceInfoCollectionBuilder = PerformanceInfoCollection.DEFAULT_INSTANCE.toBuilder()
    }
    snsCapaPerformanceInfoCollectionBuilder?.apply(block)
    val snsCapaPerformanceInfoCollection = snsCapaPerformanceInfoCollectionBuilder!!.buildPartial()
    if (!snsCapaPerformanceInfoCollection.isInitialized()) {
      throw a_2.o(snsCapaPerformanceInfoCollection)
    }
    apmClientBuilder.snsCapaPerformanceInfoCollection_ = snsCapaPerformanceInfoCollection
    apmClientBuilder.onChanged()
    return this
  }
  
  /**
   * Same steps as withSnsCapaMultiEditorsConflict, for snsCapaPublishPageClickToPublish_. Repeated
   * calls build on earlier values.
   */
  fun withSnsCapaPublishPageClickToPublish(block: PublishPageClickToPublishBuilder.() -> Unit): ApmBuilder {
    if (snsCapaPublishPageClickToPublishBuilder == null) {
      snsCapaPublishPageClickToPublishBuilder = PublishPageClickToPublish.DEFAULT_INSTANCE.toBuilder()
    }
    snsCapaPublishPageClickToPublishBuilder?.apply(block)
    val snsCapaPublishPageClickToPublish = snsCapaPublishPageClickToPublishBuilder!!.buildPartial()
    if (!snsCapaPublishPageClickToPublish.isInitialized()) {
      throw a_2.o(snsCapaPublishPageClickToPublish)
    }
    apmClientBuilder.snsCapaPublishPageClickToPublish_ = snsCapaPublishPageClickToPublish
    apmClientBuilder.onChanged()
    return this
  }
  
  /**
   * Same steps as withSnsCapaMultiEditorsConflict, for snsCapaRenderErrorCode_. Repeated calls
   * build on earlier values.
   */
  fun withSnsCapaRenderErrorCode(block: RenderErrorCodeBuilder.() -> Unit): ApmBuilder {
    if (snsCapaRenderErrorCodeBuilder == null) {
      snsCapaRenderErrorCodeBuilder = RenderErrorCode.DEFAULT_INSTANCE.toBuilder()
    }
    snsCapaRenderErrorCodeBuilder?.apply(block)
    val snsCapaRenderErrorCode = snsCapaRenderErrorCodeBuilder!!.buildPartial()
    if (!snsCapaRenderErrorCode.isInitialized()) {
      throw a_2.o(snsCapaRenderErrorCode)
    }
    apmClientBuilder.snsCapaRenderErrorCode_ = snsCapaRenderErrorCode
    apmClientBuilder.onChanged()
    return this
  }
  
  /**
   * Same steps as withSnsCapaMultiEditorsConflict, for snsCapaResourcePanelPresent_. Repeated
   * calls build on earlier values.
   */
  fun withSnsCapaResourcePanelPresent(block: ResourcePanelPresentBuilder.() -> Unit): ApmBuilder {
    if (snsCapaResourcePanelPresentBuilder == null) {
      snsCapaResourcePanelPresentBuilder = ResourcePanelPresent.DEFAULT_INSTANCE.toBuilder()
    }
    snsCapaResourcePanelPresentBuilder?.apply(block)
    val snsCapaResourcePanelPresent = snsCapaResourcePanelPresentBuilder!!.buildPartial()
    if (!snsCapaResourcePanelPresent.isInitialized()) {
      throw a_2.o(snsCapaResourcePanelPresent)
    }
    apmClientBuilder.snsCapaResourcePanelPresent_ = snsCapaResourcePanelPresent
    apmClientBuilder.onChanged()
    return this
  }
  
  /**
   * Same steps as withSnsCapaMultiEditorsConflict, for snsCapaSamrtMakeTagStart_. Repeated calls
   * build on earlier values.
   */
  fun withSnsCapaSamrtMakeTagStart(block: SamrtMakeTagStartBuilder.() -> Unit): ApmBuilder {
    if (snsCapaSamrtMakeTagStartBuilder == null) {
      snsCapaSamrtMakeTagStartBuilder = SamrtMakeTagStart.DEFAULT_INSTANCE.toBuilder()
    }
    snsCapaSamrtMakeTagStartBuilder?.apply(block)
    val snsCapaSamrtMakeTagStart = snsCapaSamrtMakeTagStartBuilder!!.buildPartial()
    if (!snsCapaSamrtMakeTagStart.isInitialized()) {
      throw a_2.o(snsCapaSamrtMakeTagStart)
    }
    apmClientBuilder.snsCapaSamrtMakeTagStart_ = snsCapaSamrtMakeTagStart
    apmClientBuilder.onChanged()
    return this
  }
  
  /**
   * Same steps as withSnsCapaMultiEditorsConflict, for snsCapaSamrtMakeTagSuccess_. Repeated calls
   * build on earlier values.
   */
  fun withSnsCapaSamrtMakeTagSuccess(block: SamrtMakeTagSuccessBuilder.() -> Unit): ApmBuilder {
    if (snsCapaSamrtMakeTagSuccessBuilder == null) {
      snsCapaSamrtMakeTagSuccessBuilder = SamrtMakeTagSuccess.DEFAULT_INSTANCE.toBuilder()
    }
    snsCapaSamrtMakeTagSuccessBuilder?.apply(block)
    val snsCapaSamrtMakeTagSuccess = snsCapaSamrtMakeTagSuccessBuilder!!.buildPartial()
    if (!snsCapaSamrtMakeTagSuccess.isInitialized()) {
      throw a_2.o(snsCapaSamrtMakeTagSuccess)
    }
    apmClientBuilder.snsCapaSamrtMakeTagSuccess_ = snsCapaSamrtMakeTagSuccess
    apmClientBuilder.onChanged()
    return this
  }
  
  /**
   * Same steps as withSnsCapaMultiEditorsConflict, for snsCapaSmartAlbumAimodelRealDownloadFail_.
   * Repeated calls build on earlier values.
   */
  fun withSnsCapaSmartAlbumAimodelRealDownloadFail(block: SmartAlbumAimodelRealDownloadFailBuilder.() -> Unit): ApmBuilder {
    if (snsCapaSmartAlbumAimodelRealDownloadFailBuilder == null) {
      snsCapaSmartAlbumAimodelRealDownloadFailBuilder = SmartAlbumAimodelRealDownloadFail.DEFAULT_INSTANCE.toBuilder()
    }
    snsCapaSmartAlbumAimodelRealDownloadFailBuilder?.apply(block)
    val snsCapaSmartAlbumAimodelRealDownloadFail = snsCapaSmartAlbumAimodelRealDownloadFailBuilder!!.buildPartial()
    if (!snsCapaSmartAlbumAimodelRealDownloadFail.isInitialized()) {
      throw a_2.o(snsCapaSmartAlbumAimodelRealDownloadFail)
    }
    apmClientBuilder.snsCapaSmartAlbumAimodelRealDownloadFail_ = snsCapaSmartAlbumAimodelRealDownloadFail
    apmClientBuilder.onChanged()
    return this
  }
  
  /**
   * Same steps as withSnsCapaMultiEditorsConflict, for snsCapaSmartAlbumFirstUse_. Repeated calls
   * build on earlier values.
   */
  fun withSnsCapaSmartAlbumFirstUse(block: SmartAlbumFirstUseBuilder.() -> Unit): ApmBuilder {
    if (snsCapaSmartAlbumFirstUseBuilder == null) {
      snsCapaSmartAlbumFirstUseBuilder = SmartAlbumFirstUse.DEFAULT_INSTANCE.toBuilder()
    }
    snsCapaSmartAlbumFirstUseBuilder?.apply(block)
    val snsCapaSmartAlbumFirstUse = snsCapaSmartAlbumFirstUseBuilder!!.buildPartial()
    if (!snsCapaSmartAlbumFirstUse.isInitialized()) {
      throw a_2.o(snsCapaSmartAlbumFirstUse)
    }
    apmClientBuilder.snsCapaSmartAlbumFirstUse_ = snsCapaSmartAlbumFirstUse
    apmClientBuilder.onChanged()
    return this
  }
  
  /**
   * Same steps as withSnsCapaMultiEditorsConflict, for snsCapaSmartAlbumFirstWaitTime_. Repeated
   * calls build on earlier values.
   */
  fun withSnsCapaSmartAlbumFirstWaitTime(block: SmartAlbumFirstWaitTimeBuilder.() -> Unit): ApmBuilder {
    if (snsCapaSmartAlbumFirstWaitTimeBuilder == null) {
      snsCapaSmartAlbumFirstWaitTimeBuilder = SmartAlbumFirstWaitTime.DEFAULT_INSTANCE.toBuilder()
    }
    snsCapaSmartAlbumFirstWaitTimeBuilder?.apply(block)
    val snsCapaSmartAlbumFirstWaitTime = snsCapaSmartAlbumFirstWaitTimeBuilder!!.buildPartial()
    if (!snsCapaSmartAlbumFirstWaitTime.isInitialized()) {
      throw a_2.o(snsCapaSmartAlbumFirstWaitTime)
    }
    apmClientBuilder.snsCapaSmartAlbumFirstWaitTime_ = snsCapaSmartAlbumFirstWaitTime
    apmClientBuilder.onChanged()
    return this
  }
  
  /**
   * Same steps as withSnsCapaMultiEditorsConflict, for snsCapaSmartAlbumImageCount_. Repeated
   * calls build on earlier values.
   */
  fun withSnsCapaSmartAlbumImageCount(block: SmartAlbumImageCountBuilder.() -> Unit): ApmBuilder {
    if (snsCapaSmartAlbumImageCountBuilder == null) {
      snsCapaSmartAlbumImageCountBuilder = SmartAlbumImageCount.DEFAULT_INSTANCE.toBuilder()
    }
    snsCapaSmartAlbumImageCountBuilder?.apply(block)
    val snsCapaSmartAlbumImageCount = snsCapaSmartAlbumImageCountBuilder!!.buildPartial()
    if (!snsCapaSmartAlbumImageCount.isInitialized()) {
      throw a_2.o(snsCapaSmartAlbumImageCount)
    }
    apmClientBuilder.snsCapaSmartAlbumImageCount_ = snsCapaSmartAlbumImageCount
    apmClientBuilder.onChanged()
    return this
  }
  
  /**
   * Same steps as withSnsCapaMultiEditorsConflict, for snsCapaSmartAlbumTagStateCost_. Repeated
   * calls build on earlier values.
   */
  fun withSnsCapaSmartAlbumTagStateCost(block: SmartAlbumTagStateCostBuilder.() -> Unit): ApmBuilder {
    if (snsCapaSmartAlbumTagStateCostBuilder == null) {
      snsCapaSmartAlbumTagStateCostBuilder = SmartAlbumTagStateCost.DEFAULT_INSTANCE.toBuilder()
    }
    snsCapaSmartAlbumTagStateCostBuilder?.apply(block)
    val snsCapaSmartAlbumTagStateCost = snsCapaSmartAlbumTagStateCostBuilder!!.buildPartial()
    if (!snsCapaSmartAlbumTagStateCost.isInitialized()) {
      throw a_2.o(snsCapaSmartAlbumTagStateCost)
    }
    apmClientBuilder.snsCapaSmartAlbumTagStateCost_ = snsCapaSmartAlbumTagStateCost
    apmClientBuilder.onChanged()
    return this
  }
  
  /**
   * Same steps as withSnsCapaMultiEditorsConflict, for snsCapaSmartClusterSuccess_. Repeated calls
   * build on earlier values.
   */
  fun withSnsCapaSmartClusterSuccess(block: SmartClusterSuccessBuilder.() -> Unit): ApmBuilder {
    if (snsCapaSmartClusterSuccessBuilder == null) {
      snsCapaSmartClusterSuccessBuilder = SmartClusterSuccess.DEFAULT_INSTANCE.toBuilder()
    }
    snsCapaSmartClusterSuccessBuilder?.apply(block)
    val snsCapaSmartClusterSuccess = snsCapaSmartClusterSuccessBuilder!!.buildPartial()
    if (!snsCapaSmartClusterSuccess.isInitialized()) {
      throw a_2.o(snsCapaSmartClusterSuccess)
    }
    apmClientBuilder.snsCapaSmartClusterSuccess_ = snsCapaSmartClusterSuccess
    apmClientBuilder.onChanged()
    return this
  }
  
  /**
   * Same steps as withSnsCapaMultiEditorsConflict, for snsCapaSmartTemplateNotFirstLoadingShow_.
   * Repeated calls build on earlier values.
   */
  fun withSnsCapaSmartTemplateNotFirstLoadingShow(block: SmartTemplateNotFirstLoadingShowBuilder.() -> Unit): ApmBuilder {
    if (snsCapaSmartTemplateNotFirstLoadingShowBuilder == null) {
      snsCapaSmartTemplateNotFirstLoadingShowBuilder = SmartTemplateNotFirstLoadingShow.DEFAULT_INSTANCE.toBuilder()
    }
    snsCapaSmartTemplateNotFirstLoadingShowBuilder?.apply(block)
    val snsCapaSmartTemplateNotFirstLoadingShow = snsCapaSmartTemplateNotFirstLoadingShowBuilder!!.buildPartial()
    if (!snsCapaSmartTemplateNotFirstLoadingShow.isInitialized()) {
      throw a_2.o(snsCapaSmartTemplateNotFirstLoadingShow)
    }
    apmClientBuilder.snsCapaSmartTemplateNotFirstLoadingShow_ = snsCapaSmartTemplateNotFirstLoadingShow
    apmClientBuilder.onChanged()
    return this
  }
  
  /**
   * Same steps as withSnsCapaMultiEditorsConflict, for snsCapaSmartTemplatePreviewBackCancel_.
   * Repeated calls build on earlier values.
   */
  fun withSnsCapaSmartTemplatePreviewBackCancel(block: SmartTemplatePreviewBackCancelBuilder.() -> Unit): ApmBuilder {
    if (snsCapaSmartTemplatePreviewBackCancelBuilder == null) {
      snsCapaSmartTemplatePreviewBackCancelBuilder = SmartTemplatePreviewBackCancel.DEFAULT_INSTANCE.toBuilder()
    }
    snsCapaSmartTemplatePreviewBackCancelBuilder?.apply(block)
    val snsCapaSmartTemplatePreviewBackCancel = snsCapaSmartTemplatePreviewBackCancelBuilder!!.buildPartial()
    if (!snsCapaSmartTemplatePreviewBackCancel.isInitialized()) {
      throw a_2.o(snsCapaSmartTemplatePreviewBackCancel)
    }
    apmClientBuilder.snsCapaSmartTemplatePreviewBackCancel_ = snsCapaSmartTemplatePreviewBackCancel
    apmClientBuilder.onChanged()
    return this
  }
  
}

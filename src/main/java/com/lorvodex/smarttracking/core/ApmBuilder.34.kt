package com.lorvodex.smarttracking.core

import xytrack.com.google.protobuf.a_2
import apm.ApmClient
import apm.ApmClientBuilder
import apm.CapaDebugAnalysis
import apm.CapaDebugAnalysisBuilder
import apm.CapaDeeplinkResourceDuration
import apm.CapaDeeplinkResourceDurationBuilder
import apm.CapaDeeplinkResourceError
import apm.CapaDeeplinkResourceErrorBuilder
import apm.CapaDeeplinkResourceStart
import apm.CapaDeeplinkResourceStartBuilder
import apm.CapaDraftOperate
import apm.CapaDraftOperateBuilder
import apm.CapaEditElementClick
import apm.CapaEditElementClickBuilder
import apm.CapaEntranceStart
import apm.CapaEntranceStartBuilder
import apm.CapaFileUnzipDuration
import apm.CapaFileUnzipDurationBuilder
import apm.CapaFileUnzipFail
import apm.CapaFileUnzipFailBuilder
import apm.CapaFileUnzipStart
import apm.CapaFileUnzipStartBuilder
import apm.CapaFileUnzipSuccess
import apm.CapaFileUnzipSuccessBuilder
import apm.CapaFrameExtractDuration
import apm.CapaFrameExtractDurationBuilder
import apm.CapaFrameExtractFail
import apm.CapaFrameExtractFailBuilder
import apm.CapaFrameExtractStart
import apm.CapaFrameExtractStartBuilder
import apm.CapaFrameExtractSuccess
import apm.CapaFrameExtractSuccessBuilder
import apm.CapaGlesVersion
import apm.CapaGlesVersionBuilder
import apm.CapaIcloudDownloadDuration
import apm.CapaIcloudDownloadDurationBuilder
import apm.CapaIcloudDownloadFail
import apm.CapaIcloudDownloadFailBuilder
import apm.CapaIcloudDownloadStart
import apm.CapaIcloudDownloadStartBuilder
import apm.CapaIcloudDownloadSuccess
import apm.CapaIcloudDownloadSuccessBuilder
import apm.CapaImageComposeFail
import apm.CapaImageComposeFailBuilder
import apm.CapaImageComposeStart
import apm.CapaImageComposeStartBuilder
import apm.CapaImageComposeSuccess
import apm.CapaImageComposeSuccessBuilder
import apm.CapaImageCutDuration
import apm.CapaImageCutDurationBuilder
import apm.CapaImageCutFail
import apm.CapaImageCutFailBuilder
import apm.CapaImageCutStart
import apm.CapaImageCutStartBuilder
import apm.CapaImageCutSuccess
import apm.CapaImageCutSuccessBuilder

/**
 * Gathers one message per with-method into a single ApmClient builder. Only code in the same
 * module can construct it, and each with-method returns this so calls chain.
 */
class ApmBuilder internal constructor() {
  /**
   * Each of these stays null until its with-method first runs. After that it holds the accumulated
   * edits for that message.
   */
  private var capaDebugAnalysisBuilder: CapaDebugAnalysisBuilder? = null

  private var capaDeeplinkResourceDurationBuilder:
      CapaDeeplinkResourceDurationBuilder? = null

  private var capaDeeplinkResourceErrorBuilder: CapaDeeplinkResourceErrorBuilder? = null

  private var capaDeeplinkResourceStartBuilder: CapaDeeplinkResourceStartBuilder? = null

  private var capaDraftOperateBuilder: CapaDraftOperateBuilder? = null

  private var capaEditElementClickBuilder: CapaEditElementClickBuilder? = null

  private var capaEntranceStartBuilder: CapaEntranceStartBuilder? = null

  private var capaFileUnzipDurationBuilder: CapaFileUnzipDurationBuilder? = null

  private var capaFileUnzipFailBuilder: CapaFileUnzipFailBuilder? = null

  private var capaFileUnzipStartBuilder: CapaFileUnzipStartBuilder? = null

  private var capaFileUnzipSuccessBuilder: CapaFileUnzipSuccessBuilder? = null

  private var capaFrameExtractDurationBuilder: CapaFrameExtractDurationBuilder? = null

  private var capaFrameExtractFailBuilder: CapaFrameExtractFailBuilder? = null

  private var capaFrameExtractStartBuilder: CapaFrameExtractStartBuilder? = null

  private var capaFrameExtractSuccessBuilder: CapaFrameExtractSuccessBuilder? = null

  private var capaGlesVersionBuilder: CapaGlesVersionBuilder? = null

  private var capaIcloudDownloadDurationBuilder: CapaIcloudDownloadDurationBuilder? =
      null

  private var capaIcloudDownloadFailBuilder: CapaIcloudDownloadFailBuilder? = null

  private var capaIcloudDownloadStartBuilder: CapaIcloudDownloadStartBuilder? = null

  private var capaIcloudDownloadSuccessBuilder: CapaIcloudDownloadSuccessBuilder? = null

  private var capaImageComposeFailBuilder: CapaImageComposeFailBuilder? = null

  private var capaImageComposeStartBuilder: CapaImageComposeStartBuilder? = null

  private var capaImageComposeSuccessBuilder: CapaImageComposeSuccessBuilder? = null

  private var capaImageCutDurationBuilder: CapaImageCutDurationBuilder? = null

  private var capaImageCutFailBuilder: CapaImageCutFailBuilder? = null

  private var capaImageCutStartBuilder: CapaImageCutStartBuilder? = null

  private var capaImageCutSuccessBuilder: CapaImageCutSuccessBuilder? = null

  /**
   * Starts from the default ApmClient, so any field never set through a with-method keeps its
   * default value.
   */
  private var apmClientBuilder: ApmClientBuilder =
      ApmClient.DEFAULT_INSTANCE.toBuilder()

  /**
   * Runs block on the CapaDebugAnalysis builder, checks the result and stores it on the client. It
   * throws when the built message is not initialized.
   */
  fun withCapaDebugAnalysis(block: CapaDebugAnalysisBuilder.() -> Unit): ApmBuilder {
    // Created once from the default instance and reused by every later call on this ApmBuilder.
    if (capaDebugAnalysisBuilder == null) {
      capaDebugAnalysisBuilder = CapaDebugAnalysis.DEFAULT_INSTANCE.toBuilder()
    }
    // The block edits the retained builder, so a value set by an earlier call stays unless this
    // block overwrites it. Calling again with an empty block rebuilds the same message. If the
    // block throws, its edits up to that point remain here and the client is not updated.
    block.invoke(capaDebugAnalysisBuilder!!)

    // buildPartial does not enforce required fields, so the isInitialized check follows it. The
    // check runs before apmClientBuilder is touched. On failure the client keeps its previous
    // capaDebugAnalysis, while this builder still holds the failed edits for the next call.
    val message = capaDebugAnalysisBuilder!!.buildPartial()
    if (!message.isInitialized()) {
      throw a_2.o(message)
    }
    // Replaces whatever an earlier call stored. Every method here calls markChanged right after
    // assigning its field.
    apmClientBuilder.apply {
      capaDebugAnalysis = message
      markChanged()
    }
    return this
  }

  /**
   * Same steps as withCapaDebugAnalysis for capaDeeplinkResourceDuration: edits accumulate across
   * calls, and the client changes only on an initialized message.
   */
  fun withCapaDeeplinkResourceDuration(block: CapaDeeplinkResourceDurationBuilder.() ->
      Unit): ApmBuilder {
    if (capaDeeplinkResourceDurationBuilder == null) {
      capaDeeplinkResourceDurationBuilder =
          CapaDeeplinkResourceDuration.DEFAULT_INSTANCE.toBuilder()
    }
    block.invoke(capaDeeplinkResourceDurationBuilder!!)

    val message = capaDeeplinkResourceDurationBuilder!!.buildPartial()
    if (!message.isInitialized()) {
      throw a_2.o(message)
    }
    apmClientBuilder.apply {
      capaDeeplinkResourceDuration = message
      markChanged()
    }
    return this
  }

  /**
   * Same steps for capaDeeplinkResourceError. A failed check leaves the client field as it was.
   */
  fun withCapaDeeplinkResourceError(block: CapaDeeplinkResourceErrorBuilder.() -> Unit):
      ApmBuilder {
    if (capaDeeplinkResourceErrorBuilder == null) {
      capaDeeplinkResourceErrorBuilder =
          CapaDeeplinkResourceError.DEFAULT_INSTANCE.toBuilder()
    }
    block.invoke(capaDeeplinkResourceErrorBuilder!!)

    val message = capaDeeplinkResourceErrorBuilder!!.buildPartial()
    if (!message.isInitialized()) {
      throw a_2.o(message)
    }
    apmClientBuilder.apply {
      capaDeeplinkResourceError = message
      markChanged()
    }
    return this
  }

  /**
   * Same steps for capaDeeplinkResourceStart. Earlier edits carry into later calls.
   */
  fun withCapaDeeplinkResourceStart(block: CapaDeeplinkResourceStartBuilder.() -> Unit):
      ApmBuilder {
    if (capaDeeplinkResourceStartBuilder == null) {
      capaDeeplinkResourceStartBuilder =
          CapaDeeplinkResourceStart.DEFAULT_INSTANCE.toBuilder()
    }
    block.invoke(capaDeeplinkResourceStartBuilder!!)

    val message = capaDeeplinkResourceStartBuilder!!.buildPartial()
    if (!message.isInitialized()) {
      throw a_2.o(message)
    }
    apmClientBuilder.apply {
      capaDeeplinkResourceStart = message
      markChanged()
    }
    return this
  }

  /**
   * Same steps for capaDraftOperate. Throws before storing when required fields are unset.
   */
  fun withCapaDraftOperate(block: CapaDraftOperateBuilder.() -> Unit): ApmBuilder {
    if (capaDraftOperateBuilder == null) {
      capaDraftOperateBuilder = CapaDraftOperate.DEFAULT_INSTANCE.toBuilder()
    }
    block.invoke(capaDraftOperateBuilder!!)

    val message = capaDraftOperateBuilder!!.buildPartial()
    if (!message.isInitialized()) {
      throw a_2.o(message)
    }
    apmClientBuilder.apply {
      capaDraftOperate = message
      markChanged()
    }
    return this
  }

  /**
   * Same steps for capaEditElementClick. The builder is reused, so repeated calls merge their
   * edits.
   */
  fun withCapaEditElementClick(block: CapaEditElementClickBuilder.() -> Unit):
      ApmBuilder {
    if (capaEditElementClickBuilder == null) {
      capaEditElementClickBuilder = CapaEditElementClick.DEFAULT_INSTANCE.toBuilder()
    }
    block.invoke(capaEditElementClickBuilder!!)

    val message = capaEditElementClickBuilder!!.buildPartial()
    if (!message.isInitialized()) {
      throw a_2.o(message)
    }
    apmClientBuilder.apply {
      capaEditElementClick = message
      markChanged()
    }
    return this
  }

  /**
   * Same steps for capaEntranceStart. The client field is replaced only after the check passes.
   */
  fun withCapaEntranceStart(block: CapaEntranceStartBuilder.() -> Unit): ApmBuilder {
    if (capaEntranceStartBuilder == null) {
      capaEntranceStartBuilder = CapaEntranceStart.DEFAULT_INSTANCE.toBuilder()
    }
    block.invoke(capaEntranceStartBuilder!!)

    val message = capaEntranceStartBuilder!!.buildPartial()
    if (!message.isInitialized()) {
      throw a_2.o(message)
    }
    apmClientBuilder.apply {
      capaEntranceStart = message
      markChanged()
    }
    return this
  }

  /**
   * Same steps for capaFileUnzipDuration. Edits accumulate in the retained builder.
   */
  fun withCapaFileUnzipDuration(block: CapaFileUnzipDurationBuilder.() -> Unit):
      ApmBuilder {
    if (capaFileUnzipDurationBuilder == null) {
      capaFileUnzipDurationBuilder =
          CapaFileUnzipDuration.DEFAULT_INSTANCE.toBuilder()
    }
    block.invoke(capaFileUnzipDurationBuilder!!)

    val message = capaFileUnzipDurationBuilder!!.buildPartial()
    if (!message.isInitialized()) {
      throw a_2.o(message)
    }
    apmClientBuilder.apply {
      capaFileUnzipDuration = message
      markChanged()
    }
    return this
  }

  /**
   * Same steps for capaFileUnzipFail. A failed check keeps the previous client value.
   */
  fun withCapaFileUnzipFail(block: CapaFileUnzipFailBuilder.() -> Unit): ApmBuilder {
    if (capaFileUnzipFailBuilder == null) {
      capaFileUnzipFailBuilder = CapaFileUnzipFail.DEFAULT_INSTANCE.toBuilder()
    }
    block.invoke(capaFileUnzipFailBuilder!!)

    val message = capaFileUnzipFailBuilder!!.buildPartial()
    if (!message.isInitialized()) {
      throw a_2.o(message)
    }
    apmClientBuilder.apply {
      capaFileUnzipFail = message
      markChanged()
    }
    return this
  }

  /**
   * Same steps for capaFileUnzipStart. Earlier edits carry into later calls.
   */
  fun withCapaFileUnzipStart(block: CapaFileUnzipStartBuilder.() -> Unit): ApmBuilder {
    if (capaFileUnzipStartBuilder == null) {
      capaFileUnzipStartBuilder = CapaFileUnzipStart.DEFAULT_INSTANCE.toBuilder()
    }
    block.invoke(capaFileUnzipStartBuilder!!)

    val message = capaFileUnzipStartBuilder!!.buildPartial()
    if (!message.isInitialized()) {
      throw a_2.o(message)
    }
    apmClientBuilder.apply {
      capaFileUnzipStart = message
      markChanged()
    }
    return this
  }

  /**
   * Same steps for capaFileUnzipSuccess. Throws before storing when required fields are unset.
   */
  fun withCapaFileUnzipSuccess(block: CapaFileUnzipSuccessBuilder.() -> Unit):
      ApmBuilder {
    if (capaFileUnzipSuccessBuilder == null) {
      capaFileUnzipSuccessBuilder = CapaFileUnzipSuccess.DEFAULT_INSTANCE.toBuilder()
    }
    block.invoke(capaFileUnzipSuccessBuilder!!)

    val message = capaFileUnzipSuccessBuilder!!.buildPartial()
    if (!message.isInitialized()) {
      throw a_2.o(message)
    }
    apmClientBuilder.apply {
      capaFileUnzipSuccess = message
      markChanged()
    }
    return this
  }

  /**
   * Same steps for capaFrameExtractDuration. The builder is reused across calls.
   */
  fun withCapaFrameExtractDuration(block: CapaFrameExtractDurationBuilder.() -> Unit):
      ApmBuilder {
    if (capaFrameExtractDurationBuilder == null) {
      capaFrameExtractDurationBuilder =
          CapaFrameExtractDuration.DEFAULT_INSTANCE.toBuilder()
    }
    block.invoke(capaFrameExtractDurationBuilder!!)

    val message = capaFrameExtractDurationBuilder!!.buildPartial()
    if (!message.isInitialized()) {
      throw a_2.o(message)
    }
    apmClientBuilder.apply {
      capaFrameExtractDuration = message
      markChanged()
    }
    return this
  }

  /**
   * Same steps for capaFrameExtractFail. The client field is replaced only after the check passes.
   */
  fun withCapaFrameExtractFail(block: CapaFrameExtractFailBuilder.() -> Unit):
      ApmBuilder {
    if (capaFrameExtractFailBuilder == null) {
      capaFrameExtractFailBuilder = CapaFrameExtractFail.DEFAULT_INSTANCE.toBuilder()
    }
    block.invoke(capaFrameExtractFailBuilder!!)

    val message = capaFrameExtractFailBuilder!!.buildPartial()
    if (!message.isInitialized()) {
      throw a_2.o(message)
    }
    apmClientBuilder.apply {
      capaFrameExtractFail = message
      markChanged()
    }
    return this
  }

  /**
   * Same steps for capaFrameExtractStart. Edits accumulate in the retained builder.
   */
  fun withCapaFrameExtractStart(block: CapaFrameExtractStartBuilder.() -> Unit):
      ApmBuilder {
    if (capaFrameExtractStartBuilder == null) {
      capaFrameExtractStartBuilder =
          CapaFrameExtractStart.DEFAULT_INSTANCE.toBuilder()
    }
    block.invoke(capaFrameExtractStartBuilder!!)

    val message = capaFrameExtractStartBuilder!!.buildPartial()
    if (!message.isInitialized()) {
      throw a_2.o(message)
    }
    apmClientBuilder.apply {
      capaFrameExtractStart = message
      markChanged()
    }
    return this
  }

  /**
   * Same steps for capaFrameExtractSuccess. A failed check keeps the previous client value.
   */
  fun withCapaFrameExtractSuccess(block: CapaFrameExtractSuccessBuilder.() -> Unit):
      ApmBuilder {
    if (capaFrameExtractSuccessBuilder == null) {
      capaFrameExtractSuccessBuilder =
          CapaFrameExtractSuccess.DEFAULT_INSTANCE.toBuilder()
    }
    block.invoke(capaFrameExtractSuccessBuilder!!)

    val message = capaFrameExtractSuccessBuilder!!.buildPartial()
    if (!message.isInitialized()) {
      throw a_2.o(message)
    }
    apmClientBuilder.apply {
      capaFrameExtractSuccess = message
      markChanged()
    }
    return this
  }

  /**
   * Same steps for capaGlesVersion. Earlier edits carry into later calls.
   */
  fun withCapaGlesVersion(block: CapaGlesVersionBuilder.() -> Unit): ApmBuilder {
    if (capaGlesVersionBuilder == null) {
      capaGlesVersionBuilder = CapaGlesVersion.DEFAULT_INSTANCE.toBuilder()
    }
    block.invoke(capaGlesVersionBuilder!!)

    val message = capaGlesVersionBuilder!!.buildPartial()
    if (!message.isInitialized()) {
      throw a_2.o(message)
    }
    apmClientBuilder.apply {
      capaGlesVersion = message
      markChanged()
    }
    return this
  }

  /**
   * Same steps for capaIcloudDownloadDuration. Throws before storing when required fields are
   * unset.
   */
  fun withCapaIcloudDownloadDuration(block: CapaIcloudDownloadDurationBuilder.() ->
      Unit): ApmBuilder {
    if (capaIcloudDownloadDurationBuilder == null) {
      capaIcloudDownloadDurationBuilder =
          CapaIcloudDownloadDuration.DEFAULT_INSTANCE.toBuilder()
    }
    block.invoke(capaIcloudDownloadDurationBuilder!!)

    val message = capaIcloudDownloadDurationBuilder!!.buildPartial()
    if (!message.isInitialized()) {
      throw a_2.o(message)
    }
    apmClientBuilder.apply {
      capaIcloudDownloadDuration = message
      markChanged()
    }
    return this
  }

  /**
   * Same steps for capaIcloudDownloadFail. The builder is reused across calls.
   */
  fun withCapaIcloudDownloadFail(block: CapaIcloudDownloadFailBuilder.() -> Unit):
      ApmBuilder {
    if (capaIcloudDownloadFailBuilder == null) {
      capaIcloudDownloadFailBuilder =
          CapaIcloudDownloadFail.DEFAULT_INSTANCE.toBuilder()
    }
    block.invoke(capaIcloudDownloadFailBuilder!!)

    val message = capaIcloudDownloadFailBuilder!!.buildPartial()
    if (!message.isInitialized()) {
      throw a_2.o(message)
    }
    apmClientBuilder.apply {
      capaIcloudDownloadFail = message
      markChanged()
    }
    return this
  }

  /**
   * Same steps for capaIcloudDownloadStart. The client field is replaced only after the check
   * passes.
   */
  fun withCapaIcloudDownloadStart(block: CapaIcloudDownloadStartBuilder.() -> Unit):
      ApmBuilder {
    if (capaIcloudDownloadStartBuilder == null) {
      capaIcloudDownloadStartBuilder =
          CapaIcloudDownloadStart.DEFAULT_INSTANCE.toBuilder()
    }
    block.invoke(capaIcloudDownloadStartBuilder!!)

    val message = capaIcloudDownloadStartBuilder!!.buildPartial()
    if (!message.isInitialized()) {
      throw a_2.o(message)
    }
    apmClientBuilder.apply {
      capaIcloudDownloadStart = message
      markChanged()
    }
    return this
  }

  /**
   * Same steps for capaIcloudDownloadSuccess. Edits accumulate in the retained builder.
   */
  fun withCapaIcloudDownloadSuccess(block: CapaIcloudDownloadSuccessBuilder.() ->
      Unit): ApmBuilder {
    if (capaIcloudDownloadSuccessBuilder == null) {
      capaIcloudDownloadSuccessBuilder =
          CapaIcloudDownloadSuccess.DEFAULT_INSTANCE.toBuilder()
    }
    block.invoke(capaIcloudDownloadSuccessBuilder!!)

    val message = capaIcloudDownloadSuccessBuilder!!.buildPartial()
    if (!message.isInitialized()) {
      throw a_2.o(message)
    }
    apmClientBuilder.apply {
      capaIcloudDownloadSuccess = message
      markChanged()
    }
    return this
  }

  /**
   * Same steps for capaImageComposeFail. A failed check keeps the previous client value.
   */
  fun withCapaImageComposeFail(block: CapaImageComposeFailBuilder.() -> Unit): ApmBuilder {
    if (capaImageComposeFailBuilder == null) {
      capaImageComposeFailBuilder = CapaImageComposeFail.DEFAULT_INSTANCE.toBuilder()
    }
    block.invoke(capaImageComposeFailBuilder!!)

    val message = capaImageComposeFailBuilder!!.buildPartial()
    if (!message.isInitialized()) {
      throw a_2.o(message)
    }
    apmClientBuilder.apply {
      capaImageComposeFail = message
      markChanged()
    }
    return this
  }

  /**
   * Same steps for capaImageComposeStart. Earlier edits carry into later calls.
   */
  fun withCapaImageComposeStart(block: CapaImageComposeStartBuilder.() -> Unit):
      ApmBuilder {
    if (capaImageComposeStartBuilder == null) {
      capaImageComposeStartBuilder =
          CapaImageComposeStart.DEFAULT_INSTANCE.toBuilder()
    }
    block.invoke(capaImageComposeStartBuilder!!)

    val message = capaImageComposeStartBuilder!!.buildPartial()
    if (!message.isInitialized()) {
      throw a_2.o(message)
    }
    apmClientBuilder.apply {
      capaImageComposeStart = message
      markChanged()
    }
    return this
  }

  /**
   * Same steps for capaImageComposeSuccess. Throws before storing when required fields are unset.
   */
  fun withCapaImageComposeSuccess(block: CapaImageComposeSuccessBuilder.() -> Unit):
      ApmBuilder {
    if (capaImageComposeSuccessBuilder == null) {
      capaImageComposeSuccessBuilder =
          CapaImageComposeSuccess.DEFAULT_INSTANCE.toBuilder()
    }
    block.invoke(capaImageComposeSuccessBuilder!!)

    val message = capaImageComposeSuccessBuilder!!.buildPartial()
    if (!message.isInitialized()) {
      throw a_2.o(message)
    }
    apmClientBuilder.apply {
      capaImageComposeSuccess = message
      markChanged()
    }
    return this
  }

  /**
   * Same steps for capaImageCutDuration. The builder is reused across calls.
   */
  fun withCapaImageCutDuration(block: CapaImageCutDurationBuilder.() -> Unit): ApmBuilder
      {
    if (capaImageCutDurationBuilder == null) {
      capaImageCutDurationBuilder =
          CapaImageCutDuration.DEFAULT_INSTANCE.toBuilder()
    }
    block.invoke(capaImageCutDurationBuilder!!)

    val message = capaImageCutDurationBuilder!!.buildPartial()
    if (!message.isInitialized()) {
      throw a_2.o(message)
    }
    apmClientBuilder.apply {
      capaImageCutDuration = message
      markChanged()
    }
    return this
  }

  /**
   * Same steps for capaImageCutFail. The client field is replaced only after the check passes.
   */
  fun withCapaImageCutFail(block: CapaImageCutFailBuilder.() -> Unit): ApmBuilder {
    if (capaImageCutFailBuilder == null) {
      capaImageCutFailBuilder = CapaImageCutFail.DEFAULT_INSTANCE.toBuilder()
    }
    block.invoke(capaImageCutFailBuilder!!)

    val message = capaImageCutFailBuilder!!.buildPartial()
    if (!message.isInitialized()) {
      throw a_2.o(message)
    }
    apmClientBuilder.apply {
      capaImageCutFail = message
      markChanged()
    }
    return this
  }

  /**
   * Same steps for capaImageCutStart. Edits accumulate in the retained builder.
   */
  fun withCapaImageCutStart(block: CapaImageCutStartBuilder.() -> Unit): ApmBuilder {
    if (capaImageCutStartBuilder == null) {
      capaImageCutStartBuilder = CapaImageCutStart.DEFAULT_INSTANCE.toBuilder()
    }
    block.invoke(capaImageCutStartBuilder!!)

    val message = capaImageCutStartBuilder!!.buildPartial()
    if (!message.isInitialized()) {
      throw a_2.o(message)
    }
    apmClientBuilder.apply {
      capaImageCutStart = message
      markChanged()
    }
    return this
  }

  /**
   * Same steps for capaImageCutSuccess. A failed check keeps the previous client value.
   */
  fun withCapaImageCutSuccess(block: CapaImageCutSuccessBuilder.() -> Unit): ApmBuilder {
    if (capaImageCutSuccessBuilder == null) {
      capaImageCutSuccessBuilder = CapaImageCutSuccess.DEFAULT_INSTANCE.toBuilder()
    }
    block.invoke(capaImageCutSuccessBuilder!!)

    val message = capaImageCutSuccessBuilder!!.buildPartial()
    if (!message.isInitialized()) {
      throw a_2.o(message)
    }
    apmClientBuilder.apply {
      capaImageCutSuccess = message
      markChanged()
    }
    return this
  }

}

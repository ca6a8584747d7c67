package com.lorvodex.smarttracking.core

import apm.ApmClient
import apm.ApmClientBuilder
import apm.proto.LocalResortEmptyPageInfo
import apm.proto.LocalResortEmptyPageInfoBuilder
import apm.proto.LocalResortEmptyPageInfoNew
import apm.proto.LocalResortEmptyPageInfoNewBuilder
import apm.proto.LocalResortInfo
import apm.proto.LocalResortInfoBuilder
import apm.proto.LocalResortInfoNew
import apm.proto.LocalResortInfoNewBuilder
import apm.proto.LocalResortMnnNewInfo
import apm.proto.LocalResortMnnNewInfoBuilder
import apm.proto.LonglinkBootConnection
import apm.proto.LonglinkBootConnectionBuilder
import apm.proto.LonglinkCommReceivePushStatus
import apm.proto.LonglinkCommReceivePushStatusBuilder
import apm.proto.LonglinkCommTaskSendStatus
import apm.proto.LonglinkCommTaskSendStatusBuilder
import apm.proto.LonglinkCycleConnection
import apm.proto.LonglinkCycleConnectionBuilder
import apm.proto.LonglinkDnsProfile
import apm.proto.LonglinkDnsProfileBuilder
import apm.proto.LonglinkNoopProfile
import apm.proto.LonglinkNoopProfileBuilder
import apm.proto.MatrixCommonError
import apm.proto.MatrixCommonErrorBuilder
import apm.proto.MatrixImageNetRequestCost
import apm.proto.MatrixImageNetRequestCostBuilder
import apm.proto.MatrixNoteDetailImageTime
import apm.proto.MatrixNoteDetailImageTimeBuilder
import apm.proto.MatrixR10NoteDetailMainTime
import apm.proto.MatrixR10NoteDetailMainTimeBuilder
import apm.proto.MatrixStoreFeedsV4
import apm.proto.MatrixStoreFeedsV4Builder
import apm.proto.MessageApmFpsPageTracker
import apm.proto.MessageApmFpsPageTrackerBuilder
import apm.proto.MessageNewmsgDbInsert
import apm.proto.MessageNewmsgDbInsertBuilder
import apm.proto.MessageNewmsgSocketReceive
import apm.proto.MessageNewmsgSocketReceiveBuilder
import apm.proto.MessagecenterChatlistrequest
import apm.proto.MessagecenterChatlistrequestBuilder
import apm.proto.MessagecenterDatabase
import apm.proto.MessagecenterDatabaseBuilder
import apm.proto.MessagecenterNewmsgUiRender
import apm.proto.MessagecenterNewmsgUiRenderBuilder
import apm.proto.MessagecenterRendering
import apm.proto.MessagecenterRenderingBuilder
import apm.proto.MobileApiNetworkError
import apm.proto.MobileApiNetworkErrorBuilder
import apm.proto.MobileBaichuan
import apm.proto.MobileBaichuanBuilder
import apm.proto.MobileCppProtobufError
import apm.proto.MobileCppProtobufErrorBuilder
import xytrack.com.google.protobuf.a_2

// Collects APM measurements: each setter fills a nested builder, builds its message,
// checks it is initialized and stores it on the APM client builder.
class ApmBuilder {

  /**
   * Held apart from apmClientBuilder. Only withMeasurementName writes it, and the last call wins.
   */
  private var measurementName: String = ""
  /**
   * Every message setter below writes into this one builder, so several measurements can be
   * stacked on the same client.
   */
  private var apmClientBuilder: ApmClientBuilder = ApmClient.DEFAULT_INSTANCE.toBuilder()

  /**
   * Created on first use and then kept, so later calls edit this same builder instead of a fresh
   * one.
   */
  private var localResortEmptyPageInfoBuilder: LocalResortEmptyPageInfoBuilder?
      = null
  /**
   * Runs block on the kept builder, so a second call starts from the fields the first call set.
   * Nothing here resets them; fields are only added or overwritten. If required fields are missing
   * it throws before storing, and the client keeps its previous value, but the block's edits stay
   * in the nested builder for the next call.
   */
  fun withLocalResortEmptyPageInfo(
    block: LocalResortEmptyPageInfoBuilder.() -> Unit): ApmBuilder {
    // The elvis keeps an existing builder. Only the first call starts from the default instance.
    localResortEmptyPageInfoBuilder = localResortEmptyPageInfoBuilder ?: LocalResortEmptyPageInfo.DEFAULT_INSTANCE.toBuilder()

    // This !! cannot fail, because the line above has just made the field non-null and nothing in
    // between clears it.
    localResortEmptyPageInfoBuilder!!.block()
    // buildPartial does not check required fields. That check follows on the next line.
    val localResortEmptyPageInfo = localResortEmptyPageInfoBuilder!!.buildPartial()
    if (!localResortEmptyPageInfo.isInitialized()) {
      // Thrown before the assignment below, so an incomplete message never reaches
      // apmClientBuilder.
      throw a_2.o(localResortEmptyPageInfo)
    }
    // The backing field is written directly rather than through a setter, so onChanged is called
    // by hand right after.
    apmClientBuilder.localResortEmptyPageInfo_ = localResortEmptyPageInfo
    // Keep this after the assignment. Each direct field write in this class is followed by one
    // onChanged call.
    apmClientBuilder.onChanged()
    return this
  }

  private var localResortEmptyPageInfoNewBuilder: LocalResortEmptyPageInfoNewBuilder?
      = null
  /**
   * Same flow as withLocalResortEmptyPageInfo: reuse the nested builder, build, check
   * initialization, store, then call onChanged.
   */
  fun withLocalResortEmptyPageInfoNew(
    block: LocalResortEmptyPageInfoNewBuilder.() -> Unit): ApmBuilder {
    localResortEmptyPageInfoNewBuilder = localResortEmptyPageInfoNewBuilder ?: LocalResortEmptyPageInfoNew.DEFAULT_INSTANCE.toBuilder()

    localResortEmptyPageInfoNewBuilder!!.block()
    val localResortEmptyPageInfoNew = localResortEmptyPageInfoNewBuilder!!.buildPartial()
    if (!localResortEmptyPageInfoNew.isInitialized()) {
      throw a_2.o(localResortEmptyPageInfoNew)
    }
    apmClientBuilder.localResortEmptyPageInfoNew_ = localResortEmptyPageInfoNew
    apmClientBuilder.onChanged()
    return this
  }

  private var localResortInfoBuilder: LocalResortInfoBuilder?
      = null
  /**
   * Repeated calls accumulate into one LocalResortInfoBuilder. Each call replaces the stored
   * message with a rebuild of the whole builder.
   */
  fun withLocalResortInfo(block: LocalResortInfoBuilder.() -> Unit): ApmBuilder {
    localResortInfoBuilder = localResortInfoBuilder ?: LocalResortInfo.DEFAULT_INSTANCE.toBuilder()

    localResortInfoBuilder!!.block()
    val localResortInfo = localResortInfoBuilder!!.buildPartial()
    if (!localResortInfo.isInitialized()) {
      throw a_2.o(localResortInfo)
    }
    apmClientBuilder.localResortInfo_ = localResortInfo
    apmClientBuilder.onChanged()
    return this
  }

  private var localResortInfoNewBuilder: LocalResortInfoNewBuilder?
      = null
  /**
   * A failed initialization check leaves localResortInfoNew_ unchanged, but the builder still
   * holds what block wrote.
   */
  fun withLocalResortInfoNew(block: LocalResortInfoNewBuilder.() -> Unit):
      ApmBuilder {
    localResortInfoNewBuilder = localResortInfoNewBuilder ?: LocalResortInfoNew.DEFAULT_INSTANCE.toBuilder()

    localResortInfoNewBuilder!!.block()
    val localResortInfoNew = localResortInfoNewBuilder!!.buildPartial()
    if (!localResortInfoNew.isInitialized()) {
      throw a_2.o(localResortInfoNew)
    }
    apmClientBuilder.localResortInfoNew_ = localResortInfoNew
    apmClientBuilder.onChanged()
    return this
  }

  private var localResortMnnNewInfoBuilder: LocalResortMnnNewInfoBuilder?
      = null
  /**
   * Same lazy-builder, check-then-store sequence as the other setters, for localResortMnnNewInfo_.
   */
  fun withLocalResortMnnNewInfo(
    block: LocalResortMnnNewInfoBuilder.() -> Unit): ApmBuilder {
    localResortMnnNewInfoBuilder = localResortMnnNewInfoBuilder ?: LocalResortMnnNewInfo.DEFAULT_INSTANCE.toBuilder()

    localResortMnnNewInfoBuilder!!.block()
    val localResortMnnNewInfo = localResortMnnNewInfoBuilder!!.buildPartial()
    if (!localResortMnnNewInfo.isInitialized()) {
      throw a_2.o(localResortMnnNewInfo)
    }
    apmClientBuilder.localResortMnnNewInfo_ = localResortMnnNewInfo
    apmClientBuilder.onChanged()
    return this
  }

  private var longlinkBootConnectionBuilder: LonglinkBootConnectionBuilder?
      = null
  /**
   * Returns this so calls chain. Throws if the built message is not initialized, before anything
   * is stored.
   */
  fun withLonglinkBootConnection(block: LonglinkBootConnectionBuilder.() -> Unit):
      ApmBuilder {
    longlinkBootConnectionBuilder = longlinkBootConnectionBuilder ?: LonglinkBootConnection.DEFAULT_INSTANCE.toBuilder()

    longlinkBootConnectionBuilder!!.block()
    val longlinkBootConnection = longlinkBootConnectionBuilder!!.buildPartial()
    if (!longlinkBootConnection.isInitialized()) {
      throw a_2.o(longlinkBootConnection)
    }
    apmClientBuilder.longlinkBootConnection_ = longlinkBootConnection
    apmClientBuilder.onChanged()
    return this
  }

  private var longlinkCommReceivePushStatusBuilder: LonglinkCommReceivePushStatusBuilder?
      = null
  /**
   * The nested builder outlives the call, so fields set here carry over into the next
   * withLonglinkCommReceivePushStatus call.
   */
  fun withLonglinkCommReceivePushStatus(
    block: LonglinkCommReceivePushStatusBuilder.() -> Unit): ApmBuilder {
    longlinkCommReceivePushStatusBuilder = longlinkCommReceivePushStatusBuilder ?: LonglinkCommReceivePushStatus.DEFAULT_INSTANCE.toBuilder()

    longlinkCommReceivePushStatusBuilder!!.block()
    val longlinkCommReceivePushStatus = longlinkCommReceivePushStatusBuilder!!.buildPartial()
    if (!longlinkCommReceivePushStatus.isInitialized()) {
      throw a_2.o(longlinkCommReceivePushStatus)
    }
    apmClientBuilder.longlinkCommReceivePushStatus_ = longlinkCommReceivePushStatus
    apmClientBuilder.onChanged()
    return this
  }

  private var longlinkCommTaskSendStatusBuilder: LonglinkCommTaskSendStatusBuilder?
      = null
  /**
   * Stores into longlinkCommTaskSendStatus_ only after the initialization check passes, then calls
   * onChanged.
   */
  fun withLonglinkCommTaskSendStatus(
    block: LonglinkCommTaskSendStatusBuilder.() -> Unit): ApmBuilder {
    longlinkCommTaskSendStatusBuilder = longlinkCommTaskSendStatusBuilder ?: LonglinkCommTaskSendStatus.DEFAULT_INSTANCE.toBuilder()

    longlinkCommTaskSendStatusBuilder!!.block()
    val longlinkCommTaskSendStatus = longlinkCommTaskSendStatusBuilder!!.buildPartial()
    if (!longlinkCommTaskSendStatus.isInitialized()) {
      throw a_2.o(longlinkCommTaskSendStatus)
    }
    apmClientBuilder.longlinkCommTaskSendStatus_ = longlinkCommTaskSendStatus
    apmClientBuilder.onChanged()
    return this
  }

  private var longlinkCycleConnectionBuilder: LonglinkCycleConnectionBuilder?
      = null
  /**
   * Later calls edit the existing builder rather than starting from the default instance.
   */
  fun withLonglinkCycleConnection(block: LonglinkCycleConnectionBuilder.() -> Unit):
      ApmBuilder {
    longlinkCycleConnectionBuilder = longlinkCycleConnectionBuilder ?: LonglinkCycleConnection.DEFAULT_INSTANCE.toBuilder()

    longlinkCycleConnectionBuilder!!.block()
    val longlinkCycleConnection = longlinkCycleConnectionBuilder!!.buildPartial()
    if (!longlinkCycleConnection.isInitialized()) {
      throw a_2.o(longlinkCycleConnection)
    }
    apmClientBuilder.longlinkCycleConnection_ = longlinkCycleConnection
    apmClientBuilder.onChanged()
    return this
  }

  private var longlinkDnsProfileBuilder: LonglinkDnsProfileBuilder?
      = null
  /**
   * If block throws, nothing is stored and the builder keeps any fields set before the throw.
   */
  fun withLonglinkDnsProfile(block: LonglinkDnsProfileBuilder.() -> Unit): ApmBuilder {
    longlinkDnsProfileBuilder = longlinkDnsProfileBuilder ?: LonglinkDnsProfile.DEFAULT_INSTANCE.toBuilder()

    longlinkDnsProfileBuilder!!.block()
    val longlinkDnsProfile = longlinkDnsProfileBuilder!!.buildPartial()
    if (!longlinkDnsProfile.isInitialized()) {
      throw a_2.o(longlinkDnsProfile)
    }
    apmClientBuilder.longlinkDnsProfile_ = longlinkDnsProfile
    apmClientBuilder.onChanged()
    return this
  }

  private var longlinkNoopProfileBuilder: LonglinkNoopProfileBuilder?
      = null
  /**
   * Same flow as the other setters. Each call rebuilds longlinkNoopProfile_ from the accumulated
   * builder.
   */
  fun withLonglinkNoopProfile(block: LonglinkNoopProfileBuilder.() -> Unit): ApmBuilder {
    longlinkNoopProfileBuilder = longlinkNoopProfileBuilder ?: LonglinkNoopProfile.DEFAULT_INSTANCE.toBuilder()

    longlinkNoopProfileBuilder!!.block()
    val longlinkNoopProfile = longlinkNoopProfileBuilder!!.buildPartial()
    if (!longlinkNoopProfile.isInitialized()) {
      throw a_2.o(longlinkNoopProfile)
    }
    apmClientBuilder.longlinkNoopProfile_ = longlinkNoopProfile
    apmClientBuilder.onChanged()
    return this
  }

  private var matrixCommonErrorBuilder: MatrixCommonErrorBuilder?
      = null
  /**
   * The message is checked before it is assigned, so matrixCommonError_ never receives an
   * uninitialized value from here.
   */
  fun withMatrixCommonError(block: MatrixCommonErrorBuilder.() -> Unit): ApmBuilder {
    matrixCommonErrorBuilder = matrixCommonErrorBuilder ?: MatrixCommonError.DEFAULT_INSTANCE.toBuilder()

    matrixCommonErrorBuilder!!.block()
    val matrixCommonError = matrixCommonErrorBuilder!!.buildPartial()
    if (!matrixCommonError.isInitialized()) {
      throw a_2.o(matrixCommonError)
    }
    apmClientBuilder.matrixCommonError_ = matrixCommonError
    apmClientBuilder.onChanged()
    return this
  }

  private var matrixImageNetRequestCostBuilder: MatrixImageNetRequestCostBuilder?
      = null
  /**
   * Reuses one nested builder across calls, then checks, stores and calls onChanged in that order.
   */
  fun withMatrixImageNetRequestCost(
    block: MatrixImageNetRequestCostBuilder.() -> Unit): ApmBuilder {
    matrixImageNetRequestCostBuilder = matrixImageNetRequestCostBuilder ?: MatrixImageNetRequestCost.DEFAULT_INSTANCE.toBuilder()

    matrixImageNetRequestCostBuilder!!.block()
    val matrixImageNetRequestCost = matrixImageNetRequestCostBuilder!!.buildPartial()
    if (!matrixImageNetRequestCost.isInitialized()) {
      throw a_2.o(matrixImageNetRequestCost)
    }
    apmClientBuilder.matrixImageNetRequestCost_ = matrixImageNetRequestCost
    apmClientBuilder.onChanged()
    return this
  }

  private var matrixNoteDetailImageTimeBuilder: MatrixNoteDetailImageTimeBuilder?
      = null
  /**
   * Fields set by earlier calls persist. To change only one field, set just that field in block.
   */
  fun withMatrixNoteDetailImageTime(
    block: MatrixNoteDetailImageTimeBuilder.() -> Unit): ApmBuilder {
    matrixNoteDetailImageTimeBuilder = matrixNoteDetailImageTimeBuilder ?: MatrixNoteDetailImageTime.DEFAULT_INSTANCE.toBuilder()

    matrixNoteDetailImageTimeBuilder!!.block()
    val matrixNoteDetailImageTime = matrixNoteDetailImageTimeBuilder!!.buildPartial()
    if (!matrixNoteDetailImageTime.isInitialized()) {
      throw a_2.o(matrixNoteDetailImageTime)
    }
    apmClientBuilder.matrixNoteDetailImageTime_ = matrixNoteDetailImageTime
    apmClientBuilder.onChanged()
    return this
  }

  private var matrixR10NoteDetailMainTimeBuilder: MatrixR10NoteDetailMainTimeBuilder?
      = null
  /**
   * Throws on missing required fields. Otherwise it overwrites matrixR10NoteDetailMainTime_ and
   * calls onChanged.
   */
  fun withMatrixR10NoteDetailMainTime(
    block: MatrixR10NoteDetailMainTimeBuilder.() -> Unit): ApmBuilder {
    matrixR10NoteDetailMainTimeBuilder = matrixR10NoteDetailMainTimeBuilder ?: MatrixR10NoteDetailMainTime.DEFAULT_INSTANCE.toBuilder()

    matrixR10NoteDetailMainTimeBuilder!!.block()
    val matrixR10NoteDetailMainTime = matrixR10NoteDetailMainTimeBuilder!!.buildPartial()
    if (!matrixR10NoteDetailMainTime.isInitialized()) {
      throw a_2.o(matrixR10NoteDetailMainTime)
    }
    apmClientBuilder.matrixR10NoteDetailMainTime_ = matrixR10NoteDetailMainTime
    apmClientBuilder.onChanged()
    return this
  }

  private var matrixStoreFeedsV4Builder: MatrixStoreFeedsV4Builder?
      = null
  /**
   * Same accumulate, check and store sequence, targeting matrixStoreFeedsV4_.
   */
  fun withMatrixStoreFeedsV4(block: MatrixStoreFeedsV4Builder.() -> Unit): ApmBuilder {
    matrixStoreFeedsV4Builder = matrixStoreFeedsV4Builder ?: MatrixStoreFeedsV4.DEFAULT_INSTANCE.toBuilder()

    matrixStoreFeedsV4Builder!!.block()
    val matrixStoreFeedsV4 = matrixStoreFeedsV4Builder!!.buildPartial()
    if (!matrixStoreFeedsV4.isInitialized()) {
      throw a_2.o(matrixStoreFeedsV4)
    }
    apmClientBuilder.matrixStoreFeedsV4_ = matrixStoreFeedsV4
    apmClientBuilder.onChanged()
    return this
  }

  /**
   * Only records the name. It touches neither apmClientBuilder nor any nested builder.
   */
  fun withMeasurementName(measurement: String): ApmBuilder = apply {
    measurementName = measurement
  }

  private var messageApmFpsPageTrackerBuilder: MessageApmFpsPageTrackerBuilder?
      = null
  /**
   * The nested builder is created once and reused, so repeated calls build on earlier field
   * values.
   */
  fun withMessageApmFpsPageTracker(block: MessageApmFpsPageTrackerBuilder.() -> Unit):
      ApmBuilder {
    messageApmFpsPageTrackerBuilder = messageApmFpsPageTrackerBuilder ?: MessageApmFpsPageTracker.DEFAULT_INSTANCE.toBuilder()

    messageApmFpsPageTrackerBuilder!!.block()
    val messageApmFpsPageTracker = messageApmFpsPageTrackerBuilder!!.buildPartial()
    if (!messageApmFpsPageTracker.isInitialized()) {
      throw a_2.o(messageApmFpsPageTracker)
    }
    apmClientBuilder.messageApmFpsPageTracker_ = messageApmFpsPageTracker
    apmClientBuilder.onChanged()
    return this
  }

  private var messageNewmsgDbInsertBuilder: MessageNewmsgDbInsertBuilder?
      = null
  /**
   * Assignment and onChanged run only after the initialization check succeeds.
   */
  fun withMessageNewmsgDbInsert(block: MessageNewmsgDbInsertBuilder.() -> Unit):
      ApmBuilder {
    messageNewmsgDbInsertBuilder = messageNewmsgDbInsertBuilder ?: MessageNewmsgDbInsert.DEFAULT_INSTANCE.toBuilder()

    messageNewmsgDbInsertBuilder!!.block()
    val messageNewmsgDbInsert = messageNewmsgDbInsertBuilder!!.buildPartial()
    if (!messageNewmsgDbInsert.isInitialized()) {
      throw a_2.o(messageNewmsgDbInsert)
    }
    apmClientBuilder.messageNewmsgDbInsert_ = messageNewmsgDbInsert
    apmClientBuilder.onChanged()
    return this
  }

  private var messageNewmsgSocketReceiveBuilder: MessageNewmsgSocketReceiveBuilder?
      = null
  /**
   * Each call rebuilds from the kept builder and replaces messageNewmsgSocketReceive_ wholesale.
   */
  fun withMessageNewmsgSocketReceive(
    block: MessageNewmsgSocketReceiveBuilder.() -> Unit): ApmBuilder {
    messageNewmsgSocketReceiveBuilder = messageNewmsgSocketReceiveBuilder ?: MessageNewmsgSocketReceive.DEFAULT_INSTANCE.toBuilder()

    messageNewmsgSocketReceiveBuilder!!.block()
    val messageNewmsgSocketReceive = messageNewmsgSocketReceiveBuilder!!.buildPartial()
    if (!messageNewmsgSocketReceive.isInitialized()) {
      throw a_2.o(messageNewmsgSocketReceive)
    }
    apmClientBuilder.messageNewmsgSocketReceive_ = messageNewmsgSocketReceive
    apmClientBuilder.onChanged()
    return this
  }

  private var messagecenterChatlistrequestBuilder: MessagecenterChatlistrequestBuilder?
      = null
  /**
   * Same lazy-builder pattern. An exception from the check leaves the client builder as it was.
   */
  fun withMessagecenterChatlistrequest(
    block: MessagecenterChatlistrequestBuilder.() -> Unit): ApmBuilder {
    messagecenterChatlistrequestBuilder = messagecenterChatlistrequestBuilder ?: MessagecenterChatlistrequest.DEFAULT_INSTANCE.toBuilder()

    messagecenterChatlistrequestBuilder!!.block()
    val messagecenterChatlistrequest = messagecenterChatlistrequestBuilder!!.buildPartial()
    if (!messagecenterChatlistrequest.isInitialized()) {
      throw a_2.o(messagecenterChatlistrequest)
    }
    apmClientBuilder.messagecenterChatlistrequest_ = messagecenterChatlistrequest
    apmClientBuilder.onChanged()
    return this
  }

  private var messagecenterDatabaseBuilder: MessagecenterDatabaseBuilder?
      = null
  /**
   * Accumulates into one MessagecenterDatabaseBuilder across calls before each check and store.
   */
  fun withMessagecenterDatabase(block: MessagecenterDatabaseBuilder.() -> Unit): ApmBuilder {
    messagecenterDatabaseBuilder = messagecenterDatabaseBuilder ?: MessagecenterDatabase.DEFAULT_INSTANCE.toBuilder()

    messagecenterDatabaseBuilder!!.block()
    val messagecenterDatabase = messagecenterDatabaseBuilder!!.buildPartial()
    if (!messagecenterDatabase.isInitialized()) {
      throw a_2.o(messagecenterDatabase)
    }
    apmClientBuilder.messagecenterDatabase_ = messagecenterDatabase
    apmClientBuilder.onChanged()
    return this
  }

  private var messagecenterNewmsgUiRenderBuilder: MessagecenterNewmsgUiRenderBuilder?
      = null
  /**
   * The stored message reflects every edit made through this setter so far, not just the current
   * block.
   */
  fun withMessagecenterNewmsgUiRender(
    block: MessagecenterNewmsgUiRenderBuilder.() -> Unit): ApmBuilder {
    messagecenterNewmsgUiRenderBuilder = messagecenterNewmsgUiRenderBuilder ?: MessagecenterNewmsgUiRender.DEFAULT_INSTANCE.toBuilder()

    messagecenterNewmsgUiRenderBuilder!!.block()
    val messagecenterNewmsgUiRender = messagecenterNewmsgUiRenderBuilder!!.buildPartial()
    if (!messagecenterNewmsgUiRender.isInitialized()) {
      throw a_2.o(messagecenterNewmsgUiRender)
    }
    apmClientBuilder.messagecenterNewmsgUiRender_ = messagecenterNewmsgUiRender
    apmClientBuilder.onChanged()
    return this
  }

  private var messagecenterRenderingBuilder: MessagecenterRenderingBuilder?
      = null
  /**
   * Throws before storing if the result is not initialized. On success it overwrites
   * messagecenterRendering_ and calls onChanged.
   */
  fun withMessagecenterRendering(block: MessagecenterRenderingBuilder.() -> Unit):
      ApmBuilder {
    messagecenterRenderingBuilder = messagecenterRenderingBuilder ?: MessagecenterRendering.DEFAULT_INSTANCE.toBuilder()

    messagecenterRenderingBuilder!!.block()
    val messagecenterRendering = messagecenterRenderingBuilder!!.buildPartial()
    if (!messagecenterRendering.isInitialized()) {
      throw a_2.o(messagecenterRendering)
    }
    apmClientBuilder.messagecenterRendering_ = messagecenterRendering
    apmClientBuilder.onChanged()
    return this
  }

  private var mobileApiNetworkErrorBuilder: MobileApiNetworkErrorBuilder?
      = null
  /**
   * Same flow as the other setters. Order matters: block, then build, then check, then store, then
   * onChanged.
   */
  fun withMobileApiNetworkError(block: MobileApiNetworkErrorBuilder.() -> Unit): ApmBuilder {
    mobileApiNetworkErrorBuilder = mobileApiNetworkErrorBuilder ?: MobileApiNetworkError.DEFAULT_INSTANCE.toBuilder()

    mobileApiNetworkErrorBuilder!!.block()
    val mobileApiNetworkError = mobileApiNetworkErrorBuilder!!.buildPartial()
    if (!mobileApiNetworkError.isInitialized()) {
      throw a_2.o(mobileApiNetworkError)
    }
    apmClientBuilder.mobileApiNetworkError_ = mobileApiNetworkError
    apmClientBuilder.onChanged()
    return this
  }

  private var mobileBaichuanBuilder: MobileBaichuanBuilder?
      = null
  /**
   * The builder is created on first use and kept, so later blocks see earlier values.
   */
  fun withMobileBaichuan(block: MobileBaichuanBuilder.() -> Unit): ApmBuilder {
    mobileBaichuanBuilder = mobileBaichuanBuilder ?: MobileBaichuan.DEFAULT_INSTANCE.toBuilder()

    mobileBaichuanBuilder!!.block()
    val mobileBaichuan = mobileBaichuanBuilder!!.buildPartial()
    if (!mobileBaichuan.isInitialized()) {
      throw a_2.o(mobileBaichuan)
    }
    apmClientBuilder.mobileBaichuan_ = mobileBaichuan
    apmClientBuilder.onChanged()
    return this
  }

  private var mobileCppProtobufErrorBuilder: MobileCppProtobufErrorBuilder?
      = null
  /**
   * The last setter in the class, following the same pattern. The check guards
   * mobileCppProtobufError_ from incomplete messages.
   */
  fun withMobileCppProtobufError(block: MobileCppProtobufErrorBuilder.() -> Unit):
      ApmBuilder {
    mobileCppProtobufErrorBuilder = mobileCppProtobufErrorBuilder ?: MobileCppProtobufError.DEFAULT_INSTANCE.toBuilder()

    mobileCppProtobufErrorBuilder!!.block()
    val mobileCppProtobufError = mobileCppProtobufErrorBuilder!!.buildPartial()
    if (!mobileCppProtobufError.isInitialized()) {
      throw a_2.o(mobileCppProtobufError)
    }
    apmClientBuilder.mobileCppProtobufError_ = mobileCppProtobufError
    apmClientBuilder.onChanged()
    return this
  }
}

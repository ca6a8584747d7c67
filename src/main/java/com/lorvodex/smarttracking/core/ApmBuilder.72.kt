package com.lorvodex.smarttracking.core

import proto.ApmClient
import proto.ApmClientBuilder
import apm.proto.ScanResult
import proto.ScanResultBuilder
import proto.ThemeAlbumDataExportDuration
import proto.ThemeAlbumDataExportDurationBuilder
import proto.ThemeAlbumDataExportFail
import proto.ThemeAlbumDataExportFailBuilder
import proto.ThemeAlbumDataExportStart
import proto.ThemeAlbumDataExportStartBuilder
import proto.ThemeAlbumDataExportSuccess
import proto.ThemeAlbumDataExportSuccessBuilder
import proto.TrackerSuccessRateMonitor
import proto.TrackerSuccessRateMonitorBuilder
import proto.TrickleConnection
import proto.TrickleConnectionBuilder
import proto.TrickleTaskProfile
import proto.TrickleTaskProfileBuilder
import proto.UiFrameTraceStack
import proto.UiFrameTraceStackBuilder
import proto.UploadCloudHitSuccess
import proto.UploadCloudHitSuccessBuilder
import apm.proto.UploaderFailedEvent
import proto.UploaderFailedEventMessage
import apm.proto.UploaderStartEvent
import proto.UploaderStartEventMessage
import apm.proto.UploaderSuccessEvent
import proto.UploaderSuccessEventMessage
import proto.VideoFailToPlayInfo
import proto.VideoFailToPlayInfoBuilder
import proto.VideoNetworkTrafficInfo
import proto.VideoNetworkTrafficInfoBuilder
import proto.VideoStartToPlayInfo
import apm.proto.VideoStartToPlayInfoBuilder
import proto.VideoVelumeChange
import apm.proto.VideoVelumeChangeBuilder
import proto.VideoEditMethodTrace
import apm.proto.VideoEditMethodTraceBuilder
import proto.XcrashEventReport
import apm.proto.XcrashEventReportBuilder
import proto.XhsColdStartCostTiming
import apm.proto.XhsColdStartCostTimingBuilder
import proto.XhsColdStartCostTimingCapa
import apm.proto.XhsColdStartCostTimingCapaBuilder
import proto.XhsColdStartIndexCostTiming
import apm.proto.XhsColdStartIndexCostTimingBuilder
import proto.XhsQuickAppIntentBlock
import apm.proto.XhsQuickAppIntentBlockBuilder
import proto.XhsUpdateApiError
import apm.proto.XhsUpdateApiErrorBuilder
import proto.XydownloadEvent
import apm.proto.XydownloadEventBuilder
import proto.XyexExploreReload
import apm.proto.XyexExploreReloadBuilder
import proto.XyphNotedetailReload
import apm.proto.XyphNotedetailReloadBuilder
import xytrack.com.google.protobuf.a_2

// Holds one builder per event and, per event, a function that applies a block to
// that builder and copies the built message into the shared ApmClient builder.
// A message that is not fully initialized is rejected with an exception.
class ApmBuilder {

   /**
    * Starts from the default instance. Each with* method writes exactly one field here. Calling
    * the same method again replaces that field's message rather than adding a second one.
    */
   private var apmClientBuilder: ApmClientBuilder = ApmClient.DEFAULT_INSTANCE.toBuilder()
   
   /**
    * Each event builder stays null until its with* method first runs, and is then kept for the
    * life of this object. Because it is reused, values set by one call are still there on the
    * next. A second block only overwrites the fields it touches, so set every field explicitly
    * when reporting a new event.
    */
   private var themeAlbumDataExportDurationBuilder : ThemeAlbumDataExportDurationBuilder? = null
   private var themeAlbumDataExportFailBuilder : ThemeAlbumDataExportFailBuilder? = null
   private var themeAlbumDataExportStartBuilder : ThemeAlbumDataExportStartBuilder? = null
   private var themeAlbumDataExportSuccessBuilder : ThemeAlbumDataExportSuccessBuilder? = null
   private var trackerSuccessRateMonitorBuilder : TrackerSuccessRateMonitorBuilder? = null
   private var trickleConnectionBuilder : TrickleConnectionBuilder? = null
   private var trickleTaskProfileBuilder : TrickleTaskProfileBuilder? = null
   private var uiFrameTraceBuilder : ScanResultBuilder? = null
   private var uiFrameTraceStackBuilder : UiFrameTraceStackBuilder? = null
   private var uploadCloudHitSuccessBuilder : UploadCloudHitSuccessBuilder? = null
   private var uploaderFailedBuilder : UploaderFailedEvent? = null
   private var uploaderStartBuilder : UploaderStartEvent? = null
   private var uploaderSuccessBuilder : UploaderSuccessEvent? = null
   private var videoFailToPlayInfoBuilder : VideoFailToPlayInfoBuilder? = null
   private var videoNetworkTrafficInfoBuilder : VideoNetworkTrafficInfoBuilder? = null
   private var videoStartToPlayInfoBuilder : VideoStartToPlayInfoBuilder? = null
   private var videoVelumeChangeBuilder : VideoVelumeChangeBuilder? = null
   private var videoeditMethodTraceBuilder : VideoEditMethodTraceBuilder? = null
   private var xcrashEventReportBuilder : XcrashEventReportBuilder? = null
   private var xhsColdStartCostTimingBuilder : XhsColdStartCostTimingBuilder? = null
   private var xhsColdStartCostTimingCapaBuilder : XhsColdStartCostTimingCapaBuilder? = null
   private var xhsColdStartIndexCostTimingBuilder : XhsColdStartIndexCostTimingBuilder? = null
   private var xhsQuickAppIntentBlockBuilder : XhsQuickAppIntentBlockBuilder? = null
   private var xhsUpdateApiErrorBuilder : XhsUpdateApiErrorBuilder? = null
   private var xydownloadEventBuilder : XydownloadEventBuilder? = null
   private var xyexExploreReloadBuilder : XyexExploreReloadBuilder? = null
   private var xyphNotedetailReloadBuilder : XyphNotedetailReloadBuilder? = null
   /**
    * Creates the builder on first use, applies block to it, checks the result and stores it as the
    * themeAlbumDataExportDuration field of the client. All the with* methods below follow these
    * same steps for their own field.
    */
   fun withThemeAlbumDataExportDuration(block: ThemeAlbumDataExportDurationBuilder.() -> Unit) : ApmBuilder {
      if (themeAlbumDataExportDurationBuilder == null) {
         themeAlbumDataExportDurationBuilder = ThemeAlbumDataExportDuration.DEFAULT_INSTANCE.toBuilder()
      }
      // The block edits the kept builder in place. If it throws, nothing reaches the client, but
      // any fields it set before throwing remain for the next call.
      block.invoke(themeAlbumDataExportDurationBuilder!!)
      // buildPartial does not reject missing required fields, so the check below is what enforces
      // them.
      val message = themeAlbumDataExportDurationBuilder!!.buildPartial()
      // This check runs before the client builder is written. If it fails, the client keeps the
      // message from the last successful call for this event, or none. The event builder still
      // holds whatever the block set, so the next call starts from that state.
      if (!message.isInitialized()) {
         throw a_2.o(message)
      }
      apmClientBuilder.themeAlbumDataExportDuration = message
      // Runs after the assignment so the change is signalled for the value just stored.
      apmClientBuilder.onChanged()
      // Returns the same instance so calls can be chained. Order between calls matters only when
      // the same event is written twice.
      return this
   }

   /**
    * As withThemeAlbumDataExportDuration, for the themeAlbumDataExportFail field.
    */
   fun withThemeAlbumDataExportFail(block: ThemeAlbumDataExportFailBuilder.() -> Unit) : ApmBuilder {
      if (themeAlbumDataExportFailBuilder == null) {
         themeAlbumDataExportFailBuilder = ThemeAlbumDataExportFail.DEFAULT_INSTANCE.toBuilder()
      }
      block.invoke(themeAlbumDataExportFailBuilder!!)
      val message = themeAlbumDataExportFailBuilder!!.buildPartial()
      if (!message.isInitialized()) {
         throw a_2.o(message)
      }
      apmClientBuilder.themeAlbumDataExportFail = message
      apmClientBuilder.onChanged()
      return this
   }

   /**
    * As withThemeAlbumDataExportDuration, for the themeAlbumDataExportStart field.
    */
   fun withThemeAlbumDataExportStart(block: ThemeAlbumDataExportStartBuilder.() -> Unit) : ApmBuilder {
      if (themeAlbumDataExportStartBuilder == null) {
         themeAlbumDataExportStartBuilder = ThemeAlbumDataExportStart.DEFAULT_INSTANCE.toBuilder()
      }
      block.invoke(themeAlbumDataExportStartBuilder!!)
      val message = themeAlbumDataExportStartBuilder!!.buildPartial()
      if (!message.isInitialized()) {
         throw a_2.o(message)
      }
      apmClientBuilder.themeAlbumDataExportStart = message
      apmClientBuilder.onChanged()
      return this
   }

   /**
    * As withThemeAlbumDataExportDuration, for the themeAlbumDataExportSuccess field.
    */
   fun withThemeAlbumDataExportSuccess(block: ThemeAlbumDataExportSuccessBuilder.() -> Unit) : ApmBuilder {
      if (themeAlbumDataExportSuccessBuilder == null) {
         themeAlbumDataExportSuccessBuilder = ThemeAlbumDataExportSuccess.DEFAULT_INSTANCE.toBuilder()
      }
      block.invoke(themeAlbumDataExportSuccessBuilder!!)
      val message = themeAlbumDataExportSuccessBuilder!!.buildPartial()
      if (!message.isInitialized()) {
         throw a_2.o(message)
      }
      apmClientBuilder.themeAlbumDataExportSuccess = message
      apmClientBuilder.onChanged()
      return this
   }

   /**
    * As withThemeAlbumDataExportDuration, for the trackerSuccessRateMonitor field.
    */
   fun withTrackerSuccessRateMonitor(block: TrackerSuccessRateMonitorBuilder.() -> Unit) : ApmBuilder {
      if (trackerSuccessRateMonitorBuilder == null) {
         trackerSuccessRateMonitorBuilder = TrackerSuccessRateMonitor.DEFAULT_INSTANCE.toBuilder()
      }
      block.invoke(trackerSuccessRateMonitorBuilder!!)
      val message = trackerSuccessRateMonitorBuilder!!.buildPartial()
      if (!message.isInitialized()) {
         throw a_2.o(message)
      }
      apmClientBuilder.trackerSuccessRateMonitor = message
      apmClientBuilder.onChanged()
      return this
   }

   /**
    * As withThemeAlbumDataExportDuration, for the trickleConnection field.
    */
   fun withTrickleConnection(block: TrickleConnectionBuilder.() -> Unit) : ApmBuilder {
      if (trickleConnectionBuilder == null) {
         trickleConnectionBuilder = TrickleConnection.DEFAULT_INSTANCE.toBuilder()
      }
      block.invoke(trickleConnectionBuilder!!)
      val message = trickleConnectionBuilder!!.buildPartial()
      if (!message.isInitialized()) {
         throw a_2.o(message)
      }
      apmClientBuilder.trickleConnection = message
      apmClientBuilder.onChanged()
      return this
   }

   /**
    * As withThemeAlbumDataExportDuration, for the trickleTaskProfile field.
    */
   fun withTrickleTaskProfile(block: TrickleTaskProfileBuilder.() -> Unit) : ApmBuilder {
      if (trickleTaskProfileBuilder == null) {
         trickleTaskProfileBuilder = TrickleTaskProfile.DEFAULT_INSTANCE.toBuilder()
      }
      block.invoke(trickleTaskProfileBuilder!!)
      val message = trickleTaskProfileBuilder!!.buildPartial()
      if (!message.isInitialized()) {
         throw a_2.o(message)
      }
      apmClientBuilder.trickleTaskProfile = message
      apmClientBuilder.onChanged()
      return this
   }

   /**
    * As withThemeAlbumDataExportDuration, for the uiFrameTrace field.
    */
   fun withUiFrameTrace(block: ScanResultBuilder.() -> Unit) : ApmBuilder {
      if (uiFrameTraceBuilder == null) {
         uiFrameTraceBuilder = ScanResult.DEFAULT_INSTANCE.toBuilder()
      }
      block.invoke(uiFrameTraceBuilder!!)
      val message = uiFrameTraceBuilder!!.buildPartial()
      if (!message.isInitialized()) {
         throw a_2.o(message)
      }
      apmClientBuilder.uiFrameTrace = message
      apmClientBuilder.onChanged()
      return this
   }

   /**
    * As withThemeAlbumDataExportDuration, for the uiFrameTraceStack field.
    */
   fun withUiFrameTraceStack(block: UiFrameTraceStackBuilder.() -> Unit) : ApmBuilder {
      if (uiFrameTraceStackBuilder == null) {
         uiFrameTraceStackBuilder = UiFrameTraceStack.DEFAULT_INSTANCE.toBuilder()
      }
      block.invoke(uiFrameTraceStackBuilder!!)
      val message = uiFrameTraceStackBuilder!!.buildPartial()
      if (!message.isInitialized()) {
         throw a_2.o(message)
      }
      apmClientBuilder.uiFrameTraceStack = message
      apmClientBuilder.onChanged()
      return this
   }

   /**
    * As withThemeAlbumDataExportDuration, for the uploadCloudHitSuccess field.
    */
   fun withUploadCloudHitSuccess(block: UploadCloudHitSuccessBuilder.() -> Unit) : ApmBuilder {
      if (uploadCloudHitSuccessBuilder == null) {
         uploadCloudHitSuccessBuilder = UploadCloudHitSuccess.DEFAULT_INSTANCE.toBuilder()
      }
      block.invoke(uploadCloudHitSuccessBuilder!!)
      val message = uploadCloudHitSuccessBuilder!!.buildPartial()
      if (!message.isInitialized()) {
         throw a_2.o(message)
      }
      apmClientBuilder.uploadCloudHitSuccess = message
      apmClientBuilder.onChanged()
      return this
   }

   /**
    * As withThemeAlbumDataExportDuration, for the uploaderFailed field.
    */
   fun withUploaderFailed(block: UploaderFailedEvent.() -> Unit) : ApmBuilder {
      if (uploaderFailedBuilder == null) {
         uploaderFailedBuilder = UploaderFailedEventMessage.DEFAULT_INSTANCE.toBuilder()
      }
      block.invoke(uploaderFailedBuilder!!)
      val message = uploaderFailedBuilder!!.buildPartial()
      if (!message.isInitialized()) {
         throw a_2.o(message)
      }
      apmClientBuilder.uploaderFailed = message
      apmClientBuilder.onChanged()
      return this
   }

   /**
    * As withThemeAlbumDataExportDuration, for the uploaderStart field.
    */
   fun withUploaderStart(block: UploaderStartEvent.() -> Unit) : ApmBuilder {
      if (uploaderStartBuilder == null) {
         uploaderStartBuilder = UploaderStartEventMessage.DEFAULT_INSTANCE.toBuilder()
      }
      block.invoke(uploaderStartBuilder!!)
      val message = uploaderStartBuilder!!.buildPartial()
      if (!message.isInitialized()) {
         throw a_2.o(message)
      }
      apmClientBuilder.uploaderStart = message
      apmClientBuilder.onChanged()
      return this
   }

   /**
    * As withThemeAlbumDataExportDuration, for the uploaderSuccess field.
    */
   fun withUploaderSuccess(block: UploaderSuccessEvent.() -> Unit) : ApmBuilder {
      if (uploaderSuccessBuilder == null) {
         uploaderSuccessBuilder = UploaderSuccessEventMessage.DEFAULT_INSTANCE.toBuilder()
      }
      block.invoke(uploaderSuccessBuilder!!)
      val message = uploaderSuccessBuilder!!.buildPartial()
      if (!message.isInitialized()) {
         throw a_2.o(message)
      }
      apmClientBuilder.uploaderSuccess = message
      apmClientBuilder.onChanged()
      return this
   }

   /**
    * As withThemeAlbumDataExportDuration, for the videoFailToPlayInfo field.
    */
   fun withVideoFailToPlayInfo(block: VideoFailToPlayInfoBuilder.() -> Unit) : ApmBuilder {
      if (videoFailToPlayInfoBuilder == null) {
         videoFailToPlayInfoBuilder = VideoFailToPlayInfo.DEFAULT_INSTANCE.toBuilder()
      }
      block.invoke(videoFailToPlayInfoBuilder!!)
      val message = videoFailToPlayInfoBuilder!!.buildPartial()
      if (!message.isInitialized()) {
         throw a_2.o(message)
      }
      apmClientBuilder.videoFailToPlayInfo = message
      apmClientBuilder.onChanged()
      return this
   }

   /**
    * As withThemeAlbumDataExportDuration, for the videoNetworkTrafficInfo field.
    */
   fun withVideoNetworkTrafficInfo(block: VideoNetworkTrafficInfoBuilder.() -> Unit) : ApmBuilder {
      if (videoNetworkTrafficInfoBuilder == null) {
         videoNetworkTrafficInfoBuilder = VideoNetworkTrafficInfo.DEFAULT_INSTANCE.toBuilder()
      }
      block.invoke(videoNetworkTrafficInfoBuilder!!)
      val message = videoNetworkTrafficInfoBuilder!!.buildPartial()
      if (!message.isInitialized()) {
         throw a_2.o(message)
      }
      apmClientBuilder.videoNetworkTrafficInfo = message
      apmClientBuilder.onChanged()
      return this
   }

   /**
    * As withThemeAlbumDataExportDuration, for the videoStartToPlayInfo field.
    */
   fun withVideoStartToPlayInfo(block: VideoStartToPlayInfoBuilder.() -> Unit) : ApmBuilder {
      if (videoStartToPlayInfoBuilder == null) {
         videoStartToPlayInfoBuilder = VideoStartToPlayInfo.DEFAULT_INSTANCE.toBuilder()
      }
      block.invoke(videoStartToPlayInfoBuilder!!)
      val message = videoStartToPlayInfoBuilder!!.buildPartial()
      if (!message.isInitialized()) {
         throw a_2.o(message)
      }
      apmClientBuilder.videoStartToPlayInfo = message
      apmClientBuilder.onChanged()
      return this
   }

   /**
    * As withThemeAlbumDataExportDuration, for the videoVelumeChange field.
    */
   fun withVideoVelumeChange(block: VideoVelumeChangeBuilder.() -> Unit) : ApmBuilder {
      if (videoVelumeChangeBuilder == null) {
         videoVelumeChangeBuilder = VideoVelumeChange.DEFAULT_INSTANCE.toBuilder()
      }
      block.invoke(videoVelumeChangeBuilder!!)
      val message = videoVelumeChangeBuilder!!.buildPartial()
      if (!message.isInitialized()) {
         throw a_2.o(message)
      }
      apmClientBuilder.videoVelumeChange = message
      apmClientBuilder.onChanged()
      return this
   }

   /**
    * As withThemeAlbumDataExportDuration, for the videoeditMethodTrace field.
    */
   fun withVideoeditMethodTrace(block: VideoEditMethodTraceBuilder.() -> Unit) : ApmBuilder {
      if (videoeditMethodTraceBuilder == null) {
         videoeditMethodTraceBuilder = VideoEditMethodTrace.DEFAULT_INSTANCE.toBuilder()
      }
      block.invoke(videoeditMethodTraceBuilder!!)
      val message = videoeditMethodTraceBuilder!!.buildPartial()
      if (!message.isInitialized()) {
         throw a_2.o(message)
      }
      apmClientBuilder.videoeditMethodTrace = message
      apmClientBuilder.onChanged()
      return this
   }

   /**
    * As withThemeAlbumDataExportDuration, for the xcrashEventReport field.
    */
   fun withXcrashEventReport(block: XcrashEventReportBuilder.() -> Unit) : ApmBuilder {
      if (xcrashEventReportBuilder == null) {
         xcrashEventReportBuilder = XcrashEventReport.DEFAULT_INSTANCE.toBuilder()
      }
      block.invoke(xcrashEventReportBuilder!!)
      val message = xcrashEventReportBuilder!!.buildPartial()
      if (!message.isInitialized()) {
         throw a_2.o(message)
      }
      apmClientBuilder.xcrashEventReport = message
      apmClientBuilder.onChanged()
      return this
   }

   /**
    * As withThemeAlbumDataExportDuration, for the xhsColdStartCostTiming field.
    */
   fun withXhsColdStartCostTiming(block: XhsColdStartCostTimingBuilder.() -> Unit) : ApmBuilder {
      if (xhsColdStartCostTimingBuilder == null) {
         xhsColdStartCostTimingBuilder = XhsColdStartCostTiming.DEFAULT_INSTANCE.toBuilder()
      }
      block.invoke(xhsColdStartCostTimingBuilder!!)
      val message = xhsColdStartCostTimingBuilder!!.buildPartial()
      if (!message.isInitialized()) {
         throw a_2.o(message)
      }
      apmClientBuilder.xhsColdStartCostTiming = message
      apmClientBuilder.onChanged()
      return this
   }

   /**
    * As withThemeAlbumDataExportDuration, for the xhsColdStartCostTimingCapa field.
    */
   fun withXhsColdStartCostTimingCapa(block: XhsColdStartCostTimingCapaBuilder.() -> Unit) : ApmBuilder {
      if (xhsColdStartCostTimingCapaBuilder == null) {
         xhsColdStartCostTimingCapaBuilder = XhsColdStartCostTimingCapa.DEFAULT_INSTANCE.toBuilder()
      }
      block.invoke(xhsColdStartCostTimingCapaBuilder!!)
      val message = xhsColdStartCostTimingCapaBuilder!!.buildPartial()
      if (!message.isInitialized()) {
         throw a_2.o(message)
      }
      apmClientBuilder.xhsColdStartCostTimingCapa = message
      apmClientBuilder.onChanged()
      return this
   }

   /**
    * As withThemeAlbumDataExportDuration, for the xhsColdStartIndexCostTiming field.
    */
   fun withXhsColdStartIndexCostTiming(block: XhsColdStartIndexCostTimingBuilder.() -> Unit) : ApmBuilder {
      if (xhsColdStartIndexCostTimingBuilder == null) {
         xhsColdStartIndexCostTimingBuilder = XhsColdStartIndexCostTiming.DEFAULT_INSTANCE.toBuilder()
      }
      block.invoke(xhsColdStartIndexCostTimingBuilder!!)
      val message = xhsColdStartIndexCostTimingBuilder!!.buildPartial()
      if (!message.isInitialized()) {
         throw a_2.o(message)
      }
      apmClientBuilder.xhsColdStartIndexCostTiming = message
      apmClientBuilder.onChanged()
      return this
   }

   /**
    * As withThemeAlbumDataExportDuration, for the xhsQuickAppIntentBlock field.
    */
   fun withXhsQuickAppIntentBlock(block: XhsQuickAppIntentBlockBuilder.() -> Unit) : ApmBuilder {
      if (xhsQuickAppIntentBlockBuilder == null) {
         xhsQuickAppIntentBlockBuilder = XhsQuickAppIntentBlock.DEFAULT_INSTANCE.toBuilder()
      }
      block.invoke(xhsQuickAppIntentBlockBuilder!!)
      val message = xhsQuickAppIntentBlockBuilder!!.buildPartial()
      if (!message.isInitialized()) {
         throw a_2.o(message)
      }
      apmClientBuilder.xhsQuickAppIntentBlock = message
      apmClientBuilder.onChanged()
      return this
   }

   /**
    * As withThemeAlbumDataExportDuration, for the xhsUpdateApiError field.
    */
   fun withXhsUpdateApiError(block: XhsUpdateApiErrorBuilder.() -> Unit) : ApmBuilder {
      if (xhsUpdateApiErrorBuilder == null) {
         xhsUpdateApiErrorBuilder = XhsUpdateApiError.DEFAULT_INSTANCE.toBuilder()
      }
      block.invoke(xhsUpdateApiErrorBuilder!!)
      val message = xhsUpdateApiErrorBuilder!!.buildPartial()
      if (!message.isInitialized()) {
         throw a_2.o(message)
      }
      apmClientBuilder.xhsUpdateApiError = message
      apmClientBuilder.onChanged()
      return this
   }

   /**
    * As withThemeAlbumDataExportDuration, for the xydownloadEvent field.
    */
   fun withXydownloadEvent(block: XydownloadEventBuilder.() -> Unit) : ApmBuilder {
      if (xydownloadEventBuilder == null) {
         xydownloadEventBuilder = XydownloadEvent.DEFAULT_INSTANCE.toBuilder()
      }
      block.invoke(xydownloadEventBuilder!!)
      val message = xydownloadEventBuilder!!.buildPartial()
      if (!message.isInitialized()) {
         throw a_2.o(message)
      }
      apmClientBuilder.xydownloadEvent = message
      apmClientBuilder.onChanged()
      return this
   }

   /**
    * As withThemeAlbumDataExportDuration, for the xyexExploreReload field.
    */
   fun withXyexExploreReload(block: XyexExploreReloadBuilder.() -> Unit) : ApmBuilder {
      if (xyexExploreReloadBuilder == null) {
         xyexExploreReloadBuilder = XyexExploreReload.DEFAULT_INSTANCE.toBuilder()
      }
      block.invoke(xyexExploreReloadBuilder!!)
      val message = xyexExploreReloadBuilder!!.buildPartial()
      if (!message.isInitialized()) {
         throw a_2.o(message)
      }
      apmClientBuilder.xyexExploreReload = message
      apmClientBuilder.onChanged()
      return this
   }

   /**
    * As withThemeAlbumDataExportDuration, for the xyphNotedetailReload field.
    */
   fun withXyphNotedetailReload(block: XyphNotedetailReloadBuilder.() -> Unit) : ApmBuilder {
      if (xyphNotedetailReloadBuilder == null) {
         xyphNotedetailReloadBuilder = XyphNotedetailReload.DEFAULT_INSTANCE.toBuilder()
      }
      block.invoke(xyphNotedetailReloadBuilder!!)
      val message = xyphNotedetailReloadBuilder!!.buildPartial()
      if (!message.isInitialized()) {
         throw a_2.o(message)
      }
      apmClientBuilder.xyphNotedetailReload = message
      apmClientBuilder.onChanged()
      return this
   }
}

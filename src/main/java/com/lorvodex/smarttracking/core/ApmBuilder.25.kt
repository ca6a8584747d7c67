package com.lorvodex.smarttracking.core

import apm.proto.SnsIosLivePerformanceMonitorBuilder
import apm.proto.SnsIosLivePlayEnterDurationBuilder
import apm.proto.SnsIosSubtitleStageBuilder
import apm.proto.SnsIosVideoFeedLazyloadBuilder
import apm.proto.SnsIosVideoLazyloadPlayFailBuilder
import apm.proto.SnsIosVideoLazyloadPlaySuccessBuilder
import apm.proto.SnsLaunchCapaFullProcessBuilder
import apm.proto.SnsLaunchCapaSubProcessInDeeplinkBuilder
import apm.proto.SnsLazyLoadTrackAdrBuilder
import apm.proto.SnsLikeCollectionFirstReqResultBuilder
import apm.proto.SnsLiveCameraFrameUploadBuilder
import apm.proto.SnsLiveCardImpressionDeduplicationBuilder
import apm.proto.SnsLiveCardPlayStopBuilder
import apm.proto.SnsLiveCardPlayerStatusBuilder
import apm.proto.SnsLiveCardRemoveBuilder
import apm.proto.SnsLiveChannelCoverCostTimeBuilder
import apm.proto.SnsLiveCoreApiBuilder
import apm.proto.SnsLiveCoverFractionUploadBuilder
import apm.proto.SnsLiveEmceeStartCheckBuilder
import apm.proto.SnsLiveEventResponseBuilder
import apm.proto.SnsLiveFeedNetworkStatusBuilder
import apm.proto.SnsLiveGameRecordExitReasonBuilder
import apm.proto.SnsLiveHostLogUploadBuilder
import apm.proto.SnsLivePlayLagBuilder
import apm.proto.SnsLiveShoppingBagOpenDurationApmBuilder
import apm.proto.SnsLiveStartRoomBuilder
import apm.proto.SnsLiveStreamConnectErrorBuilder
import apm.proto.SnsLiveTextSendMsgErrorBuilder
import apm.proto.SnsLiveUploadFileidBuilder
import apm.proto.SnsLivephotoPlayBuilder
import apm.proto.SnsLocalFeedNetworkStatusBuilder
import apm.proto.SnsLocalLocalRelationCacheHitBuilder
import apm.proto.SnsLocalRelationDataUpdateErrorBuilder
import apm.proto.SnsLocalRelationDbTaskErrorBuilder
import apm.proto.SnsLocalRelationEndToEndTimeBuilder
import apm.proto.SnsLoginDurationBuilder
import apm.proto.SnsLoginSuccessRateBuilder
import apm.proto.SnsLoginVerifyCodeStatusBuilder
import apm.proto.SnsLowLightDetectionResBuilder
import apm.proto.SnsMatrixAddCommentRequestBuilder
import apm.proto.SnsMatrixCommentListRequestBuilder
import apm.proto.SnsMatrixInteractComponentJoinRequestBuilder
import apm.proto.SnsMatrixInteractComponentQueryRequestBuilder
import apm.proto.SnsMediaMessageInvaldCheckBuilder
import apm.proto.SnsMessageListInfoInvalidBuilder
import apm.proto.SnsMfScrollBehaviorCollectorBuilder
import apm.proto.SnsMiniAppActivityCrashRestartBuilder
import apm.proto.SnsMiniappH5WebviewRenderCrashBuilder
import apm.proto.SnsMpActionMonitorBuilder
import apm.proto.SnsMpAppletLocalPackageSizeBuilder
import apm.proto.SnsMpAppletShareServiceBuilder
import apm.proto.SnsMpBridgeMonitorBuilder
import apm.proto.SnsMpConfigSwitchMonitorBuilder
import apm.proto.SnsMpContainerLaunchSpendBuilder
import apm.proto.SnsMpFrameworkRequestBuilder
import apm.proto.SnsMpJsCommunicationInfoStringSizeBuilder
import apm.proto.SnsMpLaunchTimeMonitorBuilder
import apm.proto.SnsMpPageCountMonitorBuilder
import apm.proto.SnsMpPageLifeCycleStatusBuilder
import apm.proto.SnsMpPerformanceBuilder
import apm.proto.SnsMpPreloadHitRateBuilder
import apm.proto.SnsMpProcessHitRateBuilder
import apm.proto.SnsMpRequestBridgeBuilder
import apm.proto.SnsMpResourcePrepareSpendBuilder
import apm.proto.SnsMpRuntimeLoadSpendBuilder
import apm.proto.SnsMpServiceResourceDownloadBuilder
import apm.proto.SnsMpUserLeaveBuilder
import apm.proto.SnsMpWhiteScreenBuilder
import apm.proto.SnsMpWhiteScreenRecheckBuilder
import apm.proto.SnsNotePostTaskCancelBuilder
import apm.proto.SnsNotePostTimeOutCountBuilder
import apm.proto.SnsOnboardingApiActionBuilder
import apm.proto.SnsPadScanLoginApmBuilder
import apm.proto.SnsPadScanLoginRequestApmBuilder

/**
 * Holder with one nullable slot per APM event builder. Nothing here creates, fills or sends a
 * builder. Every slot starts as null and stays null until a caller assigns it, so a fresh instance
 * carries no events. Each slot is set on its own, so readers must handle null on every one,
 * whatever the others hold. The slots are public vars, so a caller can also put null back to clear
 * one.
 */
class ApmBuilder {

    /*===================================== apm start ==========================================================*/

    var snsIosVideoLazyloadPlaySuccessBuilder: SnsIosVideoLazyloadPlaySuccessBuilder? = null

    /**
     * The iOS-prefixed slots form their own block above the rest. They are listed in descending
     * name order, unlike the ascending order used below.
     */
    var snsIosVideoLazyloadPlayFailBuilder: SnsIosVideoLazyloadPlayFailBuilder? = null

    var snsIosVideoFeedLazyloadBuilder: SnsIosVideoFeedLazyloadBuilder? = null

    var snsIosSubtitleStageBuilder: SnsIosSubtitleStageBuilder? = null

    var snsIosLivePlayEnterDurationBuilder: SnsIosLivePlayEnterDurationBuilder? = null

    var snsIosLivePerformanceMonitorBuilder: SnsIosLivePerformanceMonitorBuilder? = null


    /**
     * From here on the slots follow ascending, case-sensitive name order, the same order as the
     * import list. For example, "Livephoto" sorts after "LiveUpload" because lowercase letters
     * come after uppercase ones. A new slot goes in its sorted place here, and its builder import
     * goes in the matching place above.
     */
    var snsLaunchCapaFullProcessBuilder: SnsLaunchCapaFullProcessBuilder? = null

    var snsLaunchCapaSubProcessInDeeplinkBuilder: SnsLaunchCapaSubProcessInDeeplinkBuilder? = null

    var snsLazyLoadTrackAdrBuilder: SnsLazyLoadTrackAdrBuilder? = null

    var snsLikeCollectionFirstReqResultBuilder: SnsLikeCollectionFirstReqResultBuilder? = null

    var snsLiveCameraFrameUploadBuilder: SnsLiveCameraFrameUploadBuilder? = null

    var snsLiveCardImpressionDeduplicationBuilder: SnsLiveCardImpressionDeduplicationBuilder? = null

    var snsLiveCardPlayStopBuilder: SnsLiveCardPlayStopBuilder? = null                // 直播卡片 播放停止上报

    var snsLiveCardPlayerStatusBuilder: SnsLiveCardPlayerStatusBuilder? = null        // 直播卡片 播放器状态上报

    var snsLiveCardRemoveBuilder: SnsLiveCardRemoveBuilder? = null

    var snsLiveChannelCoverCostTimeBuilder: SnsLiveChannelCoverCostTimeBuilder? = null

    var snsLiveCoreApiBuilder: SnsLiveCoreApiBuilder? = null

    var snsLiveCoverFractionUploadBuilder: SnsLiveCoverFractionUploadBuilder? = null

    var snsLiveEmceeStartCheckBuilder: SnsLiveEmceeStartCheckBuilder? = null

    var snsLiveEventResponseBuilder: SnsLiveEventResponseBuilder? = null

    var snsLiveFeedNetworkStatusBuilder: SnsLiveFeedNetworkStatusBuilder? = null

    var snsLiveGameRecordExitReasonBuilder: SnsLiveGameRecordExitReasonBuilder? = null

    var snsLiveHostLogUploadBuilder: SnsLiveHostLogUploadBuilder? = null

    var snsLivePlayLagBuilder: SnsLivePlayLagBuilder? = null

    var snsLiveShoppingBagOpenDurationApmBuilder: SnsLiveShoppingBagOpenDurationApmBuilder? = null

    var snsLiveStartRoomBuilder: SnsLiveStartRoomBuilder? = null

    var snsLiveStreamConnectErrorBuilder: SnsLiveStreamConnectErrorBuilder? = null

    var snsLiveTextSendMsgErrorBuilder: SnsLiveTextSendMsgErrorBuilder? = null

    var snsLiveUploadFileidBuilder: SnsLiveUploadFileidBuilder? = null

    var snsLivephotoPlayBuilder: SnsLivephotoPlayBuilder? = null

    var snsLocalFeedNetworkStatusBuilder: SnsLocalFeedNetworkStatusBuilder? = null

    var snsLocalLocalRelationCacheHitBuilder: SnsLocalLocalRelationCacheHitBuilder? = null

    var snsLocalRelationDataUpdateErrorBuilder: SnsLocalRelationDataUpdateErrorBuilder? = null

    var snsLocalRelationDbTaskErrorBuilder: SnsLocalRelationDbTaskErrorBuilder? = null

    var snsLocalRelationEndToEndTimeBuilder: SnsLocalRelationEndToEndTimeBuilder? = null

    var snsLoginDurationBuilder: SnsLoginDurationBuilder? = null

    var snsLoginSuccessRateBuilder: SnsLoginSuccessRateBuilder? = null

    var snsLoginVerifyCodeStatusBuilder: SnsLoginVerifyCodeStatusBuilder? = null

    var snsLowLightDetectionResBuilder: SnsLowLightDetectionResBuilder? = null

    var snsMatrixAddCommentRequestBuilder: SnsMatrixAddCommentRequestBuilder? = null

    var snsMatrixCommentListRequestBuilder: SnsMatrixCommentListRequestBuilder? = null

    var snsMatrixInteractComponentJoinRequestBuilder: SnsMatrixInteractComponentJoinRequestBuilder? = null

    var snsMatrixInteractComponentQueryRequestBuilder: SnsMatrixInteractComponentQueryRequestBuilder? = null

    var snsMediaMessageInvaldCheckBuilder: SnsMediaMessageInvaldCheckBuilder? = null

    var snsMessageListInfoInvalidBuilder: SnsMessageListInfoInvalidBuilder? = null

    var snsMfScrollBehaviorCollectorBuilder: SnsMfScrollBehaviorCollectorBuilder? = null

    var snsMiniAppActivityCrashRestartBuilder: SnsMiniAppActivityCrashRestartBuilder? = null

    var snsMiniappH5WebviewRenderCrashBuilder: SnsMiniappH5WebviewRenderCrashBuilder? = null

    var snsMpActionMonitorBuilder: SnsMpActionMonitorBuilder? = null

    var snsMpAppletLocalPackageSizeBuilder: SnsMpAppletLocalPackageSizeBuilder? = null

    var snsMpAppletShareServiceBuilder: SnsMpAppletShareServiceBuilder? = null

    var snsMpBridgeMonitorBuilder: SnsMpBridgeMonitorBuilder? = null

    var snsMpConfigSwitchMonitorBuilder: SnsMpConfigSwitchMonitorBuilder? = null

    var snsMpContainerLaunchSpendBuilder: SnsMpContainerLaunchSpendBuilder? = null

    var snsMpFrameworkRequestBuilder: SnsMpFrameworkRequestBuilder? = null

    var snsMpJsCommunicationInfoStringSizeBuilder: SnsMpJsCommunicationInfoStringSizeBuilder? = null

    var snsMpLaunchTimeMonitorBuilder: SnsMpLaunchTimeMonitorBuilder? = null

    var snsMpPageCountMonitorBuilder: SnsMpPageCountMonitorBuilder? = null

    var snsMpPageLifeCycleStatusBuilder: SnsMpPageLifeCycleStatusBuilder? = null

    var snsMpPerformanceBuilder: SnsMpPerformanceBuilder? = null

    var snsMpPreloadHitRateBuilder: SnsMpPreloadHitRateBuilder? = null

    var snsMpProcessHitRateBuilder: SnsMpProcessHitRateBuilder? = null

    var snsMpRequestBridgeBuilder: SnsMpRequestBridgeBuilder? = null

    var snsMpResourcePrepareSpendBuilder: SnsMpResourcePrepareSpendBuilder? = null

    var snsMpRuntimeLoadSpendBuilder: SnsMpRuntimeLoadSpendBuilder? = null

    var snsMpServiceResourceDownloadBuilder: SnsMpServiceResourceDownloadBuilder? = null

    var snsMpUserLeaveBuilder: SnsMpUserLeaveBuilder? = null

    var snsMpWhiteScreenBuilder: SnsMpWhiteScreenBuilder? = null

    var snsMpWhiteScreenRecheckBuilder: SnsMpWhiteScreenRecheckBuilder? = null

    var snsNotePostTaskCancelBuilder: SnsNotePostTaskCancelBuilder? = null

    var snsNotePostTimeOutCountBuilder: SnsNotePostTimeOutCountBuilder? = null

    var snsOnboardingApiActionBuilder: SnsOnboardingApiActionBuilder? = null

    var snsPadScanLoginApmBuilder: SnsPadScanLoginApmBuilder? = null

    var snsPadScanLoginRequestApmBuilder: SnsPadScanLoginRequestApmBuilder? = null

    /*=====================================  apm end  ==========================================================*/
}

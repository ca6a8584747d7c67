package com.lorvodex.smarttracking.core

import apm.proto.SnsPlayerFailInfoBuilder
import apm.proto.SnsPlayerPreloadExecuteBuilder
import apm.proto.SnsPostNotesProgressActionBuilder
import apm.SnsProfileCommonNetworkStatusBuilder
import apm.SnsProfileInfoDemotionTrackBuilder
import apm.SnsProfileListDemotionTrackBuilder
import apm.SnsProfileNoteFavedNetworkStatusBuilder
import apm.SnsProfileNoteLikedNetworkStatusBuilder
import apm.SnsProfileNoteUserPostedNetworkStatusBuilder
import apm.SnsProfileOtherUserInfoNetworkStatusBuilder
import apm.SnsProfilePageFirstLoadBuilder
import apm.SnsProfileUserMeNetworkStatusBuilder
import apm.SnsPushClickJumpTargetPageTimeBuilder
import apm.SnsPushTokenRegisterLinkBuilder
import apm.SnsRedNotifyAccuracyStatisticsBuilder
import apm.SnsRedScannerDecodeResultBuilder
import apm.SnsRedScannerResultBuilder
import apm.SnsRedTvNetworkStatusBuilder
import apm.SnsRelationalLocalSharePanelCountVerifyBuilder
import apm.SnsRnNavigationTimingFrameworkBuilder
import apm.SnsSharePanelApmBuilder
import apm.SnsSimpleLiveDeviceUsageBuilder
import apm.SnsSlideJankMonitorBuilder
import apm.SnsAlphaCameraStartEventBuilder
import apm.SnsAlphaGoodsBagApmBuilder
import apm.SnsAlphaOpenCameraRelatedConsumeBuilder
import apm.SnsCapaEditorFirstFrameOnScreenBuilder
import apm.proto.ImageEditCompileSizeBuilder
import apm.proto.ImageEditPreviewSizeBuilder
import apm.proto.ImageTemplateRecommendPanelFirstFrameBuilder
import apm.proto.MemorySnapshotInfoBuilder
import apm.proto.PageMemorySharpIncreaseAndroidBuilder
import apm.proto.PageMemoryTrackAndroidBuilder
import apm.proto.RemixComposeFailBuilder
import apm.proto.RemixComposeSuccessBuilder
import apm.proto.RenderPrefabCostTimeBuilder
import apm.proto.TitleRecommendStateBuilder
import apm.proto.TitleRecommendTimeCostBuilder
import apm.proto.TtiGetImageUrlBuilder
import apm.proto.VideoCompileTimelineErrBuilder
import apm.proto.ChatSearchMessageFragmentInfoBuilder
import apm.proto.CommentAndroidErrorEventBuilder
import apm.SnsDbErrorStatisticBuilder
import apm.proto.DoubleRowScrollBehaviorBuilder
import apm.proto.FollowFeedLocalCacheLoadStatusBuilder
import apm.proto.FollowFeedPreloadStatusBuilder
import apm.proto.FollowFeedStoryNetworkStatusBuilder
import apm.proto.FollowfeedFirstpageCostByUserBuilder
import apm.proto.FollowfeedNoteMediaStatusBuilder
import apm.proto.FollowfeedUserFirstScreenStatusBuilder
import apm.proto.FollowfeedUserInnerRefreshStatusBuilder
import apm.proto.GraffitiAiStyleHitCacheBuilder
import apm.proto.ImGroupSquareAnalysisBuilder
import apm.proto.ImGroupchatUserImageErrorBuilder
import apm.proto.IosLiveMemoryMonitorBuilder
import apm.proto.IosMessageThreadMonitorBuilder
import apm.proto.IosRnFmpFrameworkErrorBuilder
import apm.proto.LiveCoreRtcBuilder
import apm.proto.LiveDenoiseInfoBuilder
import apm.proto.LiveGameDisconnectApmBuilder
import apm.proto.LiveSlideDataBuilder
import apm.proto.MediaMessagePlaySuccessRateBuilder
import apm.proto.MpProcessStartBuilder
import apm.proto.MpSubPageLoadSpendBuilder

// Holds the SNS APM event builders, each backed by a nullable field that starts out empty.
class ApmBuilder {
    /**
     * This class never assigns any field, so each stays null until a caller sets it. Setters also
     * accept null, so readers must null-check even after a value was stored.
     */
    var snsPlayerFailInfoBuilder: SnsPlayerFailInfoBuilder? = null
    var snsPlayerPreloadExecuteBuilder: SnsPlayerPreloadExecuteBuilder? = null
    var snsPostNotesProgressActionBuilder: SnsPostNotesProgressActionBuilder? = null
    /**
     * The builders from here through SnsSlideJankMonitorBuilder come from apm, while the three
     * above come from apm.proto. Two types with the same simple name in both packages could not
     * both be imported here without an alias.
     */
    var snsProfileCommonNetworkStatusBuilder: SnsProfileCommonNetworkStatusBuilder? = null
    var snsProfileInfoDemotionTrackBuilder: SnsProfileInfoDemotionTrackBuilder? = null
    var snsProfileListDemotionTrackBuilder: SnsProfileListDemotionTrackBuilder? = null
    var snsProfileNoteFavedNetworkStatusBuilder: SnsProfileNoteFavedNetworkStatusBuilder? = null
    var snsProfileNoteLikedNetworkStatusBuilder: SnsProfileNoteLikedNetworkStatusBuilder? = null
    var snsProfileNoteUserPostedNetworkStatusBuilder: SnsProfileNoteUserPostedNetworkStatusBuilder? = null
    var snsProfileOtherUserInfoNetworkStatusBuilder: SnsProfileOtherUserInfoNetworkStatusBuilder? = null
    var snsProfilePageFirstLoadBuilder: SnsProfilePageFirstLoadBuilder? = null
    var snsProfileUserMeNetworkStatusBuilder: SnsProfileUserMeNetworkStatusBuilder? = null
    var snsPushClickJumpTargetPageTimeBuilder: SnsPushClickJumpTargetPageTimeBuilder? = null
    var snsPushTokenRegisterLinkBuilder: SnsPushTokenRegisterLinkBuilder? = null
    var snsRedNotifyAccuracyStatisticsBuilder: SnsRedNotifyAccuracyStatisticsBuilder? = null
    var snsRedScannerDecodeResultBuilder: SnsRedScannerDecodeResultBuilder? = null
    var snsRedScannerResultBuilder: SnsRedScannerResultBuilder? = null
    var snsRedTvNetworkStatusBuilder: SnsRedTvNetworkStatusBuilder? = null
    var snsRelationalLocalSharePanelCountVerifyBuilder: SnsRelationalLocalSharePanelCountVerifyBuilder? = null
    var snsRnNavigationTimingFrameworkBuilder: SnsRnNavigationTimingFrameworkBuilder? = null
    var snsSharePanelApmBuilder: SnsSharePanelApmBuilder? = null
    var snsSimpleLiveDeviceUsageBuilder: SnsSimpleLiveDeviceUsageBuilder? = null
    var snsSlideJankMonitorBuilder: SnsSlideJankMonitorBuilder? = null
    /**
     * From here on, field names carry a doubled "snsSns" prefix that the type names lack. The
     * field for SnsAlphaCameraStartEventBuilder is snsSnsAlphaCameraStartEventBuilder, so search
     * by type rather than by field name.
     */
    var snsSnsAlphaCameraStartEventBuilder: SnsAlphaCameraStartEventBuilder? = null
    var snsSnsAlphaGoodsBagApmBuilder: SnsAlphaGoodsBagApmBuilder? = null
    var snsSnsAlphaOpenCameraRelatedConsumeBuilder: SnsAlphaOpenCameraRelatedConsumeBuilder? = null
    var snsSnsCapaEditorFirstFrameOnScreenBuilder: SnsCapaEditorFirstFrameOnScreenBuilder? = null
    /**
     * The names in this run insert "Capa" although the imported types do not contain it. For
     * example, ImageEditCompileSizeBuilder lives in snsSnsCapaImageEditCompileSizeBuilder, so a
     * field name alone does not give the type to import.
     */
    var snsSnsCapaImageEditCompileSizeBuilder: ImageEditCompileSizeBuilder? = null
    var snsSnsCapaImageEditPreviewSizeBuilder: ImageEditPreviewSizeBuilder? = null
    var snsSnsCapaImageTemplateRecommendPanelFirstFrameBuilder: ImageTemplateRecommendPanelFirstFrameBuilder? = null
    var snsSnsCapaMemorySnapshotInfoBuilder: MemorySnapshotInfoBuilder? = null
    var snsSnsCapaPageMemorySharpIncreaseAndroidBuilder: PageMemorySharpIncreaseAndroidBuilder? = null
    var snsSnsCapaPageMemoryTrackAndroidBuilder: PageMemoryTrackAndroidBuilder? = null
    var snsSnsCapaRemixComposeFailBuilder: RemixComposeFailBuilder? = null
    var snsSnsCapaRemixComposeSuccessBuilder: RemixComposeSuccessBuilder? = null
    var snsSnsCapaRenderPrefabCostTimeBuilder: RenderPrefabCostTimeBuilder? = null
    var snsSnsCapaTitleRecommendStateBuilder: TitleRecommendStateBuilder? = null
    var snsSnsCapaTitleRecommendTimeCostBuilder: TitleRecommendTimeCostBuilder? = null
    var snsSnsCapaTtiGetImageUrlBuilder: TtiGetImageUrlBuilder? = null
    var snsSnsCapaVideoCompileTimelineErrBuilder: VideoCompileTimelineErrBuilder? = null
    /**
     * The "Capa" infix stops here. Field names go back to the "snsSns" prefix followed by the
     * plain type name.
     */
    var snsSnsChatSearchMessageFragmentInfoBuilder: ChatSearchMessageFragmentInfoBuilder? = null
    var snsSnsCommentAndroidErrorEventBuilder: CommentAndroidErrorEventBuilder? = null
    /**
     * This type is imported from apm, not apm.proto like its neighbours. Since fields refer to
     * types by simple name, moving a builder between the two packages changes only its import
     * line.
     */
    var snsSnsDbErrorStatisticBuilder: SnsDbErrorStatisticBuilder? = null
    var snsSnsDoubleRowScrollBehaviorBuilder: DoubleRowScrollBehaviorBuilder? = null
    var snsSnsFollowFeedLocalCacheLoadStatusBuilder: FollowFeedLocalCacheLoadStatusBuilder? = null
    var snsSnsFollowFeedPreloadStatusBuilder: FollowFeedPreloadStatusBuilder? = null
    var snsSnsFollowFeedStoryNetworkStatusBuilder: FollowFeedStoryNetworkStatusBuilder? = null
    var snsSnsFollowfeedFirstpageCostByUserBuilder: FollowfeedFirstpageCostByUserBuilder? = null
    var snsSnsFollowfeedNoteMediaStatusBuilder: FollowfeedNoteMediaStatusBuilder? = null
    var snsSnsFollowfeedUserFirstScreenStatusBuilder: FollowfeedUserFirstScreenStatusBuilder? = null
    var snsSnsFollowfeedUserInnerRefreshStatusBuilder: FollowfeedUserInnerRefreshStatusBuilder? = null
    var snsSnsGraffitiAiStyleHitCacheBuilder: GraffitiAiStyleHitCacheBuilder? = null
    var snsSnsImGroupSquareAnalysisBuilder: ImGroupSquareAnalysisBuilder? = null
    var snsSnsImGroupchatUserImageErrorBuilder: ImGroupchatUserImageErrorBuilder? = null
    var snsSnsIosLiveMemoryMonitorBuilder: IosLiveMemoryMonitorBuilder? = null
    var snsSnsIosMessageThreadMonitorBuilder: IosMessageThreadMonitorBuilder? = null
    var snsSnsIosRnFmpFrameworkErrorBuilder: IosRnFmpFrameworkErrorBuilder? = null
    var snsSnsLiveCoreRtcBuilder: LiveCoreRtcBuilder? = null
    var snsSnsLiveDenoiseInfoBuilder: LiveDenoiseInfoBuilder? = null
    var snsSnsLiveGameDisconnectApmBuilder: LiveGameDisconnectApmBuilder? = null
    var snsSnsLiveSlideDataBuilder: LiveSlideDataBuilder? = null
    var snsSnsMediaMessagePlaySuccessRateBuilder: MediaMessagePlaySuccessRateBuilder? = null
    var snsSnsMpProcessStartBuilder: MpProcessStartBuilder? = null
    var snsSnsMpSubPageLoadSpendBuilder: MpSubPageLoadSpendBuilder? = null

}

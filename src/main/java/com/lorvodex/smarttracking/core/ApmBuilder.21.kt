package com.lorvodex.smarttracking.core

import apm.proto.ResCacheManagerInitBuilder
import apm.proto.ResCacheManagerShowSpaceNotEnoughDialogBuilder
import apm.proto.RnBuiltinResourceTimingBuilder
import apm.proto.RnHotUpdateResourceTimingBuilder
import apm.proto.RnNavigationTimingBuilder
import apm.proto.SearchBusinessAllScenesStagesCostBuilder
import apm.proto.SearchFirstRenderedTimingBuilder
import apm.proto.SearchOrFeedDoubleRowLoadmoreBuilder
import apm.proto.SearchSecondOpenPrerequestUsageRateBuilder
import apm.proto.SentryEventReportBuilder
import apm.proto.SnsAccountRecoveryApiStatusBuilder
import apm.proto.SnsActiveSearchImageApmMetricsBuilder
import apm.proto.SnsAdengagebarWidgetsPerformInDetailBuilder
import apm.proto.SnsAdsSplashMultiFunctionBuilder
import apm.proto.SnsAdsThirdMonitorSuccessBuilder
import apm.proto.SnsAdsWebviewPreLoadBuilder
import apm.proto.SnsAdsWowcardResourceStateBuilder
import apm.proto.SnsAliothHintWordCacheHitBuilder
import apm.proto.SnsAlphaCameraPerFrameConsumeBuilder
import apm.proto.SnsAlphaCameraThreadConsumeBuilder
import apm.proto.SnsAlphaEnterRoomFirstFrameBuilder
import apm.proto.SnsAlphaGeneralEventStatisticsReportBuilder
import apm.proto.SnsAlphaGoodStockApmBuilder
import apm.proto.SnsAlphaGoodsApiRequestInfoBuilder
import apm.proto.SnsAlphaGoodsProductGoodsListApiBuilder
import apm.proto.SnsAlphaGoodsProductPageApiBuilder
import apm.proto.SnsAlphaGoodsProductPageOpenBuilder
import apm.proto.SnsAlphaIosRenderPipeConsumeBuilder
import apm.proto.SnsAlphaLiveBroadcastCheckBuilder
import apm.proto.SnsAlphaLiveEmceeTempBuilder
import apm.proto.SnsAlphaRenderViewMoveApmBuilder
import apm.proto.SnsAlphaResourceManageBuilder
import apm.proto.SnsAlphaSlideRoomToPlayInfoBuilder
import apm.proto.SnsAlphaSourceBuilder
import apm.proto.SnsAndrAlphaRenderTrackBuilder
import apm.proto.SnsAndrFollowFeedXmlInflateTimeBuilder
import apm.proto.SnsAndroidFirstItemViewCacheRateBuilder
import apm.proto.SnsAndroidFollowFeedExceptionOutBuilder
import apm.proto.SnsAndroidPerformInfoFirstScreenAndBgBuilder
import apm.proto.SnsAndroidPrivacyPolicyClickBuilder
import apm.proto.SnsAndroidSplashAttachLinkerCostTimeBuilder
import apm.proto.SnsApmAuthReflectionFaceVerifySuccessRateBuilder
import apm.proto.SnsApmNoteDetailImageFirstLoadTimeBuilder
import apm.proto.SnsApmVideoConsumeInfoBuilder
import apm.proto.SnsApmVideoFeedRepeatNoteReportBuilder
import apm.proto.SnsApmVideoFirstscreenInfoFullRateBuilder
import apm.proto.SnsAppDownloadBuilder
import apm.proto.SnsAppPaymentBuilder
import apm.proto.SnsAppWidgetInstalledBuilder
import apm.proto.SnsAudioAndVideoFeedbackInfoBuilder
import apm.proto.SnsBaiduMpApmBuilder
import apm.proto.SnsBgLaunchLifeBuilder
import apm.proto.SnsBizImageLoadBuilder
import apm.proto.SnsBizNetworkReportBuilder
import apm.proto.SnsCapaAiAsyncEndBuilder
import apm.proto.SnsCapaAiAsyncStageEndBuilder
import apm.proto.SnsCapaAiAsyncStageStartBuilder
import apm.proto.SnsCapaAiAsyncStartBuilder
import apm.proto.SnsCapaAiMakeTagBuilder
import apm.proto.SnsCapaAiRequestProgressBuilder
import apm.proto.SnsCapaAiTemplateFeedMemoryBuilder
import apm.proto.SnsCapaAiTemplateImportFailedBuilder
import apm.proto.SnsCapaAlbumExportBuilder
import apm.proto.SnsCapaAlbumSelectItemsBuilder
import apm.proto.SnsCapaAndrFeekbackErrorBuilder
import apm.proto.SnsCapaBlockSecondJumpInEditStatusBuilder
import apm.proto.SnsCapaClientStickerToDeleteBuilder
import apm.proto.SnsCapaClustersShowBuilder
import apm.proto.SnsCapaCommonTrackEventBuilder

// Setter functions of ApmBuilder, one for each builder field.
// Each setter stores its argument in the matching private field.
class ApmBuilder {

	/**
	 * Every builder field starts as null and stays null until its setter is given a non-null
	 * builder, so each one may be unset independently of the others.
	 */
	private var searchFirstRenderedTimingBuilder: SearchFirstRenderedTimingBuilder? = null
	private var snsActiveSearchImageApmMetricsBuilder: SnsActiveSearchImageApmMetricsBuilder? = null
	private var snsAlphaRenderViewMoveApmBuilder: SnsAlphaRenderViewMoveApmBuilder? = null
	private var snsAlphaIosRenderPipeConsumeBuilder: SnsAlphaIosRenderPipeConsumeBuilder? = null
	private var snsCapaAiAsyncStageStartBuilder: SnsCapaAiAsyncStageStartBuilder? = null
	private var snsCapaAiTemplateImportFailedBuilder: SnsCapaAiTemplateImportFailedBuilder? = null
	private var snsAlphaSlideRoomToPlayInfoBuilder: SnsAlphaSlideRoomToPlayInfoBuilder? = null
	private var snsAndroidFirstItemViewCacheRateBuilder: SnsAndroidFirstItemViewCacheRateBuilder? = null
	private var snsCapaCommonTrackEventBuilder: SnsCapaCommonTrackEventBuilder? = null
	private var snsAlphaResourceManageBuilder: SnsAlphaResourceManageBuilder? = null
	private var snsAliothHintWordCacheHitBuilder: SnsAliothHintWordCacheHitBuilder? = null
	private var snsAlphaSourceBuilder: SnsAlphaSourceBuilder? = null
	private var snsCapaAiTemplateFeedMemoryBuilder: SnsCapaAiTemplateFeedMemoryBuilder? = null
	private var snsAdengagebarWidgetsPerformInDetailBuilder: SnsAdengagebarWidgetsPerformInDetailBuilder? = null
	private var snsAlphaGoodStockApmBuilder: SnsAlphaGoodStockApmBuilder? = null
	private var snsBizImageLoadBuilder: SnsBizImageLoadBuilder? = null
	private var snsCapaClustersShowBuilder: SnsCapaClustersShowBuilder? = null
	private var snsAlphaGeneralEventStatisticsReportBuilder: SnsAlphaGeneralEventStatisticsReportBuilder? = null
	private var snsAlphaGoodsProductPageApiBuilder: SnsAlphaGoodsProductPageApiBuilder? = null
	private var snsAudioAndVideoFeedbackInfoBuilder: SnsAudioAndVideoFeedbackInfoBuilder? = null
	private var snsApmVideoConsumeInfoBuilder: SnsApmVideoConsumeInfoBuilder? = null
	private var snsApmVideoFirstscreenInfoFullRateBuilder: SnsApmVideoFirstscreenInfoFullRateBuilder? = null
	private var snsApmNoteDetailImageFirstLoadTimeBuilder: SnsApmNoteDetailImageFirstLoadTimeBuilder? = null
	private var snsAndrFollowFeedXmlInflateTimeBuilder: SnsAndrFollowFeedXmlInflateTimeBuilder? = null
	/**
	 * This is the only field that is not a builder. It is a non-null Boolean that starts as false,
	 * so it reads false until setSampleWithUserId(true) is called.
	 */
	private var sampleWithUserId: Boolean = false
	private var snsAlphaGoodsProductGoodsListApiBuilder: SnsAlphaGoodsProductGoodsListApiBuilder? = null
	private var resCacheManagerShowSpaceNotEnoughDialogBuilder: ResCacheManagerShowSpaceNotEnoughDialogBuilder? = null
	private var searchBusinessAllScenesStagesCostBuilder: SearchBusinessAllScenesStagesCostBuilder? = null
	private var snsAndrAlphaRenderTrackBuilder: SnsAndrAlphaRenderTrackBuilder? = null
	private var snsCapaAiRequestProgressBuilder: SnsCapaAiRequestProgressBuilder? = null
	private var snsAppPaymentBuilder: SnsAppPaymentBuilder? = null
	private var snsAndroidSplashAttachLinkerCostTimeBuilder: SnsAndroidSplashAttachLinkerCostTimeBuilder? = null
	private var rnBuiltinResourceTimingBuilder: RnBuiltinResourceTimingBuilder? = null
	private var sentryEventReportBuilder: SentryEventReportBuilder? = null
	private var snsAlphaCameraPerFrameConsumeBuilder: SnsAlphaCameraPerFrameConsumeBuilder? = null
	private var snsCapaAiAsyncStageEndBuilder: SnsCapaAiAsyncStageEndBuilder? = null
	private var snsApmAuthReflectionFaceVerifySuccessRateBuilder: SnsApmAuthReflectionFaceVerifySuccessRateBuilder? = null
	private var snsAndroidFollowFeedExceptionOutBuilder: SnsAndroidFollowFeedExceptionOutBuilder? = null
	private var resCacheManagerInitBuilder: ResCacheManagerInitBuilder? = null
	private var snsAlphaLiveBroadcastCheckBuilder: SnsAlphaLiveBroadcastCheckBuilder? = null
	private var snsAdsThirdMonitorSuccessBuilder: SnsAdsThirdMonitorSuccessBuilder? = null
	private var snsCapaAiAsyncStartBuilder: SnsCapaAiAsyncStartBuilder? = null
	private var snsCapaAndrFeekbackErrorBuilder: SnsCapaAndrFeekbackErrorBuilder? = null
	private var snsBaiduMpApmBuilder: SnsBaiduMpApmBuilder? = null
	private var snsAccountRecoveryApiStatusBuilder: SnsAccountRecoveryApiStatusBuilder? = null
	private var searchOrFeedDoubleRowLoadmoreBuilder: SearchOrFeedDoubleRowLoadmoreBuilder? = null
	private var snsAppDownloadBuilder: SnsAppDownloadBuilder? = null
	private var snsBgLaunchLifeBuilder: SnsBgLaunchLifeBuilder? = null
	private var snsBizNetworkReportBuilder: SnsBizNetworkReportBuilder? = null
	private var snsAlphaEnterRoomFirstFrameBuilder: SnsAlphaEnterRoomFirstFrameBuilder? = null
	private var snsAlphaLiveEmceeTempBuilder: SnsAlphaLiveEmceeTempBuilder? = null
	private var snsCapaAlbumSelectItemsBuilder: SnsCapaAlbumSelectItemsBuilder? = null
	private var snsAlphaCameraThreadConsumeBuilder: SnsAlphaCameraThreadConsumeBuilder? = null
	private var snsAlphaGoodsApiRequestInfoBuilder: SnsAlphaGoodsApiRequestInfoBuilder? = null
	private var snsAndroidPrivacyPolicyClickBuilder: SnsAndroidPrivacyPolicyClickBuilder? = null
	private var snsAlphaGoodsProductPageOpenBuilder: SnsAlphaGoodsProductPageOpenBuilder? = null
	private var snsAdsWowcardResourceStateBuilder: SnsAdsWowcardResourceStateBuilder? = null
	private var searchSecondOpenPrerequestUsageRateBuilder: SearchSecondOpenPrerequestUsageRateBuilder? = null
	private var snsCapaClientStickerToDeleteBuilder: SnsCapaClientStickerToDeleteBuilder? = null
	private var snsAdsWebviewPreLoadBuilder: SnsAdsWebviewPreLoadBuilder? = null
	private var snsAppWidgetInstalledBuilder: SnsAppWidgetInstalledBuilder? = null
	private var snsAdsSplashMultiFunctionBuilder: SnsAdsSplashMultiFunctionBuilder? = null
	private var snsAndroidPerformInfoFirstScreenAndBgBuilder: SnsAndroidPerformInfoFirstScreenAndBgBuilder? = null
	private var rnNavigationTimingBuilder: RnNavigationTimingBuilder? = null
	private var rnHotUpdateResourceTimingBuilder: RnHotUpdateResourceTimingBuilder? = null
	private var snsApmVideoFeedRepeatNoteReportBuilder: SnsApmVideoFeedRepeatNoteReportBuilder? = null
	private var snsCapaAlbumExportBuilder: SnsCapaAlbumExportBuilder? = null
	private var snsCapaBlockSecondJumpInEditStatusBuilder: SnsCapaBlockSecondJumpInEditStatusBuilder? = null
	private var snsCapaAiMakeTagBuilder: SnsCapaAiMakeTagBuilder? = null
	private var snsCapaAiAsyncEndBuilder: SnsCapaAiAsyncEndBuilder? = null


	/**
	 * Each setter takes a nullable argument, so passing null clears a builder set earlier. Calling
	 * a setter again replaces the stored value outright; only the last call counts and nothing is
	 * merged. The field holds the caller's builder object itself rather than a copy, so changes
	 * the caller makes to that builder after this call are visible through the field.
	 */
	fun setSnsAndroidFirstItemViewCacheRateBuilder(snsAndroidFirstItemViewCacheRateBuilder: SnsAndroidFirstItemViewCacheRateBuilder?) {
		this.snsAndroidFirstItemViewCacheRateBuilder = snsAndroidFirstItemViewCacheRateBuilder
	}

	fun setRnBuiltinResourceTimingBuilder(rnBuiltinResourceTimingBuilder: RnBuiltinResourceTimingBuilder?) {
		this.rnBuiltinResourceTimingBuilder = rnBuiltinResourceTimingBuilder
	}

	fun setRnHotUpdateResourceTimingBuilder(rnHotUpdateResourceTimingBuilder: RnHotUpdateResourceTimingBuilder?) {
		this.rnHotUpdateResourceTimingBuilder = rnHotUpdateResourceTimingBuilder
	}

	fun setRnNavigationTimingBuilder(rnNavigationTimingBuilder: RnNavigationTimingBuilder?) {
		this.rnNavigationTimingBuilder = rnNavigationTimingBuilder
	}

	/**
	 * Unlike the builder setters, this one is internal, so only code in the same Kotlin module can
	 * change the flag. Callers outside the module can set builders but cannot turn sampling by
	 * user id on or off.
	 */
	internal fun setSampleWithUserId(sampleWithUserId: Boolean) {
		this.sampleWithUserId = sampleWithUserId
	}

	fun setResCacheManagerInitBuilder(resCacheManagerInitBuilder: ResCacheManagerInitBuilder?) {
		this.resCacheManagerInitBuilder = resCacheManagerInitBuilder
	}

	fun setResCacheManagerShowSpaceNotEnoughDialogBuilder(resCacheManagerShowSpaceNotEnoughDialogBuilder: ResCacheManagerShowSpaceNotEnoughDialogBuilder?) {
		this.resCacheManagerShowSpaceNotEnoughDialogBuilder = resCacheManagerShowSpaceNotEnoughDialogBuilder
	}

	fun setSearchBusinessAllScenesStagesCostBuilder(searchBusinessAllScenesStagesCostBuilder: SearchBusinessAllScenesStagesCostBuilder?) {
		this.searchBusinessAllScenesStagesCostBuilder = searchBusinessAllScenesStagesCostBuilder
	}

	fun setSearchFirstRenderedTimingBuilder(searchFirstRenderedTimingBuilder: SearchFirstRenderedTimingBuilder?) {
		this.searchFirstRenderedTimingBuilder = searchFirstRenderedTimingBuilder
	}

	fun setSearchOrFeedDoubleRowLoadmoreBuilder(searchOrFeedDoubleRowLoadmoreBuilder: SearchOrFeedDoubleRowLoadmoreBuilder?) {
		this.searchOrFeedDoubleRowLoadmoreBuilder = searchOrFeedDoubleRowLoadmoreBuilder
	}

	fun setSearchSecondOpenPrerequestUsageRateBuilder(searchSecondOpenPrerequestUsageRateBuilder: SearchSecondOpenPrerequestUsageRateBuilder?) {
		this.searchSecondOpenPrerequestUsageRateBuilder = searchSecondOpenPrerequestUsageRateBuilder
	}

	fun setSentryEventReportBuilder(sentryEventReportBuilder: SentryEventReportBuilder?) {
		this.sentryEventReportBuilder = sentryEventReportBuilder
	}

	fun setSnsAccountRecoveryApiStatusBuilder(snsAccountRecoveryApiStatusBuilder: SnsAccountRecoveryApiStatusBuilder?) {
		this.snsAccountRecoveryApiStatusBuilder = snsAccountRecoveryApiStatusBuilder
	}

	fun setSnsActiveSearchImageApmMetricsBuilder(snsActiveSearchImageApmMetricsBuilder: SnsActiveSearchImageApmMetricsBuilder?) {
		this.snsActiveSearchImageApmMetricsBuilder = snsActiveSearchImageApmMetricsBuilder
	}

	fun setSnsAdengagebarWidgetsPerformInDetailBuilder(snsAdengagebarWidgetsPerformInDetailBuilder: SnsAdengagebarWidgetsPerformInDetailBuilder?) {
		this.snsAdengagebarWidgetsPerformInDetailBuilder = snsAdengagebarWidgetsPerformInDetailBuilder
	}

	fun setSnsAdsSplashMultiFunctionBuilder(snsAdsSplashMultiFunctionBuilder: SnsAdsSplashMultiFunctionBuilder?) {
		this.snsAdsSplashMultiFunctionBuilder = snsAdsSplashMultiFunctionBuilder
	}

	fun setSnsAdsThirdMonitorSuccessBuilder(snsAdsThirdMonitorSuccessBuilder: SnsAdsThirdMonitorSuccessBuilder?) {
		this.snsAdsThirdMonitorSuccessBuilder = snsAdsThirdMonitorSuccessBuilder
	}

	fun setSnsAdsWebviewPreLoadBuilder(snsAdsWebviewPreLoadBuilder: SnsAdsWebviewPreLoadBuilder?) {
		this.snsAdsWebviewPreLoadBuilder = snsAdsWebviewPreLoadBuilder
	}

	fun setSnsAdsWowcardResourceStateBuilder(snsAdsWowcardResourceStateBuilder: SnsAdsWowcardResourceStateBuilder?) {
		this.snsAdsWowcardResourceStateBuilder = snsAdsWowcardResourceStateBuilder
	}

	fun setSnsAliothHintWordCacheHitBuilder(snsAliothHintWordCacheHitBuilder: SnsAliothHintWordCacheHitBuilder?) {
		this.snsAliothHintWordCacheHitBuilder = snsAliothHintWordCacheHitBuilder
	}

	fun setSnsAlphaCameraPerFrameConsumeBuilder(snsAlphaCameraPerFrameConsumeBuilder: SnsAlphaCameraPerFrameConsumeBuilder?) {
		this.snsAlphaCameraPerFrameConsumeBuilder = snsAlphaCameraPerFrameConsumeBuilder
	}

	fun setSnsAlphaCameraThreadConsumeBuilder(snsAlphaCameraThreadConsumeBuilder: SnsAlphaCameraThreadConsumeBuilder?) {
		this.snsAlphaCameraThreadConsumeBuilder = snsAlphaCameraThreadConsumeBuilder
	}

	fun setSnsAlphaEnterRoomFirstFrameBuilder(snsAlphaEnterRoomFirstFrameBuilder: SnsAlphaEnterRoomFirstFrameBuilder?) {
		this.snsAlphaEnterRoomFirstFrameBuilder = snsAlphaEnterRoomFirstFrameBuilder
	}

	fun setSnsAlphaGeneralEventStatisticsReportBuilder(snsAlphaGeneralEventStatisticsReportBuilder: SnsAlphaGeneralEventStatisticsReportBuilder?) {
		this.snsAlphaGeneralEventStatisticsReportBuilder = snsAlphaGeneralEventStatisticsReportBuilder
	}

	fun setSnsAlphaGoodStockApmBuilder(snsAlphaGoodStockApmBuilder: SnsAlphaGoodStockApmBuilder?) {
		this.snsAlphaGoodStockApmBuilder = snsAlphaGoodStockApmBuilder
	}

	fun setSnsAlphaGoodsApiRequestInfoBuilder(snsAlphaGoodsApiRequestInfoBuilder: SnsAlphaGoodsApiRequestInfoBuilder?) {
		this.snsAlphaGoodsApiRequestInfoBuilder = snsAlphaGoodsApiRequestInfoBuilder
	}

	fun setSnsAlphaGoodsProductGoodsListApiBuilder(snsAlphaGoodsProductGoodsListApiBuilder: SnsAlphaGoodsProductGoodsListApiBuilder?) {
		this.snsAlphaGoodsProductGoodsListApiBuilder = snsAlphaGoodsProductGoodsListApiBuilder
	}

	fun setSnsAlphaGoodsProductPageApiBuilder(snsAlphaGoodsProductPageApiBuilder: SnsAlphaGoodsProductPageApiBuilder?) {
		this.snsAlphaGoodsProductPageApiBuilder = snsAlphaGoodsProductPageApiBuilder
	}

	fun setSnsAlphaGoodsProductPageOpenBuilder(snsAlphaGoodsProductPageOpenBuilder: SnsAlphaGoodsProductPageOpenBuilder?) {
		this.snsAlphaGoodsProductPageOpenBuilder = snsAlphaGoodsProductPageOpenBuilder
	}

	fun setSnsAlphaIosRenderPipeConsumeBuilder(snsAlphaIosRenderPipeConsumeBuilder: SnsAlphaIosRenderPipeConsumeBuilder?) {
		this.snsAlphaIosRenderPipeConsumeBuilder = snsAlphaIosRenderPipeConsumeBuilder
	}

	fun setSnsAlphaLiveBroadcastCheckBuilder(snsAlphaLiveBroadcastCheckBuilder: SnsAlphaLiveBroadcastCheckBuilder?) {
		this.snsAlphaLiveBroadcastCheckBuilder = snsAlphaLiveBroadcastCheckBuilder
	}

	fun setSnsAlphaLiveEmceeTempBuilder(snsAlphaLiveEmceeTempBuilder: SnsAlphaLiveEmceeTempBuilder?) {
		this.snsAlphaLiveEmceeTempBuilder = snsAlphaLiveEmceeTempBuilder
	}

	fun setSnsAlphaRenderViewMoveApmBuilder(snsAlphaRenderViewMoveApmBuilder: SnsAlphaRenderViewMoveApmBuilder?) {
		this.snsAlphaRenderViewMoveApmBuilder = snsAlphaRenderViewMoveApmBuilder
	}

	fun setSnsAlphaResourceManageBuilder(snsAlphaResourceManageBuilder: SnsAlphaResourceManageBuilder?) {
		this.snsAlphaResourceManageBuilder = snsAlphaResourceManageBuilder
	}

	fun setSnsAlphaSlideRoomToPlayInfoBuilder(snsAlphaSlideRoomToPlayInfoBuilder: SnsAlphaSlideRoomToPlayInfoBuilder?) {
		this.snsAlphaSlideRoomToPlayInfoBuilder = snsAlphaSlideRoomToPlayInfoBuilder
	}

	fun setSnsAlphaSourceBuilder(snsAlphaSourceBuilder: SnsAlphaSourceBuilder?) {
		this.snsAlphaSourceBuilder = snsAlphaSourceBuilder
	}

	fun setSnsAndrAlphaRenderTrackBuilder(snsAndrAlphaRenderTrackBuilder: SnsAndrAlphaRenderTrackBuilder?) {
		this.snsAndrAlphaRenderTrackBuilder = snsAndrAlphaRenderTrackBuilder
	}

	fun setSnsAndrFollowFeedXmlInflateTimeBuilder(snsAndrFollowFeedXmlInflateTimeBuilder: SnsAndrFollowFeedXmlInflateTimeBuilder?) {
		this.snsAndrFollowFeedXmlInflateTimeBuilder = snsAndrFollowFeedXmlInflateTimeBuilder
	}

	fun setSnsAndroidFollowFeedExceptionOutBuilder(snsAndroidFollowFeedExceptionOutBuilder: SnsAndroidFollowFeedExceptionOutBuilder?) {
		this.snsAndroidFollowFeedExceptionOutBuilder = snsAndroidFollowFeedExceptionOutBuilder
	}

	fun setSnsAndroidPerformInfoFirstScreenAndBgBuilder(snsAndroidPerformInfoFirstScreenAndBgBuilder: SnsAndroidPerformInfoFirstScreenAndBgBuilder?) {
		this.snsAndroidPerformInfoFirstScreenAndBgBuilder = snsAndroidPerformInfoFirstScreenAndBgBuilder
	}

	fun setSnsAndroidPrivacyPolicyClickBuilder(snsAndroidPrivacyPolicyClickBuilder: SnsAndroidPrivacyPolicyClickBuilder?) {
		this.snsAndroidPrivacyPolicyClickBuilder = snsAndroidPrivacyPolicyClickBuilder
	}

	fun setSnsAndroidSplashAttachLinkerCostTimeBuilder(snsAndroidSplashAttachLinkerCostTimeBuilder: SnsAndroidSplashAttachLinkerCostTimeBuilder?) {
		this.snsAndroidSplashAttachLinkerCostTimeBuilder = snsAndroidSplashAttachLinkerCostTimeBuilder
	}

	fun setSnsApmAuthReflectionFaceVerifySuccessRateBuilder(snsApmAuthReflectionFaceVerifySuccessRateBuilder: SnsApmAuthReflectionFaceVerifySuccessRateBuilder?) {
		this.snsApmAuthReflectionFaceVerifySuccessRateBuilder = snsApmAuthReflectionFaceVerifySuccessRateBuilder
	}

	fun setSnsApmNoteDetailImageFirstLoadTimeBuilder(snsApmNoteDetailImageFirstLoadTimeBuilder: SnsApmNoteDetailImageFirstLoadTimeBuilder?) {
		this.snsApmNoteDetailImageFirstLoadTimeBuilder = snsApmNoteDetailImageFirstLoadTimeBuilder
	}

	fun setSnsApmVideoConsumeInfoBuilder(snsApmVideoConsumeInfoBuilder: SnsApmVideoConsumeInfoBuilder?) {
		this.snsApmVideoConsumeInfoBuilder = snsApmVideoConsumeInfoBuilder
	}

	fun setSnsApmVideoFeedRepeatNoteReportBuilder(snsApmVideoFeedRepeatNoteReportBuilder: SnsApmVideoFeedRepeatNoteReportBuilder?) {
		this.snsApmVideoFeedRepeatNoteReportBuilder = snsApmVideoFeedRepeatNoteReportBuilder
	}

	fun setSnsApmVideoFirstscreenInfoFullRateBuilder(snsApmVideoFirstscreenInfoFullRateBuilder: SnsApmVideoFirstscreenInfoFullRateBuilder?) {
		this.snsApmVideoFirstscreenInfoFullRateBuilder = snsApmVideoFirstscreenInfoFullRateBuilder
	}

	fun setSnsAppDownloadBuilder(snsAppDownloadBuilder: SnsAppDownloadBuilder?) {
		this.snsAppDownloadBuilder = snsAppDownloadBuilder
	}

	fun setSnsAppPaymentBuilder(snsAppPaymentBuilder: SnsAppPaymentBuilder?) {
		this.snsAppPaymentBuilder = snsAppPaymentBuilder
	}

	fun setSnsAppWidgetInstalledBuilder(snsAppWidgetInstalledBuilder: SnsAppWidgetInstalledBuilder?) {
		this.snsAppWidgetInstalledBuilder = snsAppWidgetInstalledBuilder
	}

	fun setSnsAudioAndVideoFeedbackInfoBuilder(snsAudioAndVideoFeedbackInfoBuilder: SnsAudioAndVideoFeedbackInfoBuilder?) {
		this.snsAudioAndVideoFeedbackInfoBuilder = snsAudioAndVideoFeedbackInfoBuilder
	}

	fun setSnsBaiduMpApmBuilder(snsBaiduMpApmBuilder: SnsBaiduMpApmBuilder?) {
		this.snsBaiduMpApmBuilder = snsBaiduMpApmBuilder
	}

	fun setSnsBgLaunchLifeBuilder(snsBgLaunchLifeBuilder: SnsBgLaunchLifeBuilder?) {
		this.snsBgLaunchLifeBuilder = snsBgLaunchLifeBuilder
	}

	fun setSnsBizImageLoadBuilder(snsBizImageLoadBuilder: SnsBizImageLoadBuilder?) {
		this.snsBizImageLoadBuilder = snsBizImageLoadBuilder
	}

	fun setSnsBizNetworkReportBuilder(snsBizNetworkReportBuilder: SnsBizNetworkReportBuilder?) {
		this.snsBizNetworkReportBuilder = snsBizNetworkReportBuilder
	}

	fun setSnsCapaAiAsyncEndBuilder(snsCapaAiAsyncEndBuilder: SnsCapaAiAsyncEndBuilder?) {
		this.snsCapaAiAsyncEndBuilder = snsCapaAiAsyncEndBuilder
	}

	fun setSnsCapaAiAsyncStageEndBuilder(snsCapaAiAsyncStageEndBuilder: SnsCapaAiAsyncStageEndBuilder?) {
		this.snsCapaAiAsyncStageEndBuilder = snsCapaAiAsyncStageEndBuilder
	}

	fun setSnsCapaAiAsyncStageStartBuilder(snsCapaAiAsyncStageStartBuilder: SnsCapaAiAsyncStageStartBuilder?) {
		this.snsCapaAiAsyncStageStartBuilder = snsCapaAiAsyncStageStartBuilder
	}

	fun setSnsCapaAiAsyncStartBuilder(snsCapaAiAsyncStartBuilder: SnsCapaAiAsyncStartBuilder?) {
		this.snsCapaAiAsyncStartBuilder = snsCapaAiAsyncStartBuilder
	}

	fun setSnsCapaAiMakeTagBuilder(snsCapaAiMakeTagBuilder: SnsCapaAiMakeTagBuilder?) {
		this.snsCapaAiMakeTagBuilder = snsCapaAiMakeTagBuilder
	}

	fun setSnsCapaAiRequestProgressBuilder(snsCapaAiRequestProgressBuilder: SnsCapaAiRequestProgressBuilder?) {
		this.snsCapaAiRequestProgressBuilder = snsCapaAiRequestProgressBuilder
	}

	fun setSnsCapaAiTemplateFeedMemoryBuilder(snsCapaAiTemplateFeedMemoryBuilder: SnsCapaAiTemplateFeedMemoryBuilder?) {
		this.snsCapaAiTemplateFeedMemoryBuilder = snsCapaAiTemplateFeedMemoryBuilder
	}

	fun setSnsCapaAiTemplateImportFailedBuilder(snsCapaAiTemplateImportFailedBuilder: SnsCapaAiTemplateImportFailedBuilder?) {
		this.snsCapaAiTemplateImportFailedBuilder = snsCapaAiTemplateImportFailedBuilder
	}

	fun setSnsCapaAlbumExportBuilder(snsCapaAlbumExportBuilder: SnsCapaAlbumExportBuilder?) {
		this.snsCapaAlbumExportBuilder = snsCapaAlbumExportBuilder
	}

	fun setSnsCapaAlbumSelectItemsBuilder(snsCapaAlbumSelectItemsBuilder: SnsCapaAlbumSelectItemsBuilder?) {
		this.snsCapaAlbumSelectItemsBuilder = snsCapaAlbumSelectItemsBuilder
	}

	fun setSnsCapaAndrFeekbackErrorBuilder(snsCapaAndrFeekbackErrorBuilder: SnsCapaAndrFeekbackErrorBuilder?) {
		this.snsCapaAndrFeekbackErrorBuilder = snsCapaAndrFeekbackErrorBuilder
	}

	fun setSnsCapaBlockSecondJumpInEditStatusBuilder(snsCapaBlockSecondJumpInEditStatusBuilder: SnsCapaBlockSecondJumpInEditStatusBuilder?) {
		this.snsCapaBlockSecondJumpInEditStatusBuilder = snsCapaBlockSecondJumpInEditStatusBuilder
	}

	fun setSnsCapaClientStickerToDeleteBuilder(snsCapaClientStickerToDeleteBuilder: SnsCapaClientStickerToDeleteBuilder?) {
		this.snsCapaClientStickerToDeleteBuilder = snsCapaClientStickerToDeleteBuilder
	}

	fun setSnsCapaClustersShowBuilder(snsCapaClustersShowBuilder: SnsCapaClustersShowBuilder?) {
		this.snsCapaClustersShowBuilder = snsCapaClustersShowBuilder
	}

	fun setSnsCapaCommonTrackEventBuilder(snsCapaCommonTrackEventBuilder: SnsCapaCommonTrackEventBuilder?) {
		this.snsCapaCommonTrackEventBuilder = snsCapaCommonTrackEventBuilder
	}
}

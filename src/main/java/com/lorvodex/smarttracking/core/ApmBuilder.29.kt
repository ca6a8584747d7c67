package com.lorvodex.smarttracking.core

import xytrack.com.google.protobuf.a_2
import apm.proto.AliothClickHeatMap
import apm.proto.AliothSearchResultPoisStatusBuilder
import apm.proto.ApmClientBuilder
import apm.proto.AdvertUdpFlowBuilder
import apm.proto.AliothSearchResultPoisStatus
import apm.proto.ApmClient
import apm.proto.AdvertUdpFlow
import apm.proto.AliothExceptionLogBuilder
import apm.proto.AliothExceptionLog
import apm.proto.AliothSearchResultUsersStatusBuilder
import apm.proto.AdvertVideoPlayerStatusBuilder
import apm.proto.AliothSearchResultUsersStatus
import apm.proto.AdvertVideoPlayerStatus
import apm.proto.AliothSearchAutocompleteStatusBuilder
import apm.proto.AliothSearchAutocompleteStatus
import apm.proto.AliothSearchSecondOpenTrackApmBuilder
import apm.proto.AiSkinAnalysisApiBuilder
import apm.proto.AliothSearchSecondOpenTrackApm
import apm.proto.AiSkinAnalysisApi
import apm.proto.AliothSearchGoodsCostTimeBuilder
import apm.proto.NoiseBubbleContent
import apm.proto.AliothSearchSnsOneboxCostTimeBuilder
import apm.proto.AiSkinPerformanceMonitorBuilder
import apm.proto.AliothSearchSnsOneboxCostTime
import apm.proto.AiSkinPerformanceMonitor
import apm.proto.AliothSearchNotesCostTimeBuilder
import apm.proto.WhiteNoiseScenePagerUpdate
import apm.proto.AiSkinUploadImageBuilder
import apm.proto.AiSkinUploadImage
import apm.proto.AliothSearchPoisCostTimeBuilder
import apm.proto.AdvertSplashUdpNetworkBuilder
import apm.proto.PageSnapEffect
import apm.proto.AdvertSplashUdpNetwork
import apm.proto.AlbumLoadTimeConsumBuilder
import apm.proto.AlbumLoadTimeConsum
import apm.proto.AliothSearchResultGoodsStatusBuilder
import apm.proto.AdvertSplashadNetTestBuilder
import apm.proto.AliothSearchResultGoodsStatus
import apm.proto.CloseActionHandler
import apm.proto.AliothApmNetworkStatusBuilder
import apm.proto.AliothApmNetworkStatus
import apm.proto.AliothSearchResultNotesMainTimeBuilder
import apm.proto.AdvertSplashadViewShowDurationBuilder
import apm.proto.SubscriberTarget
import apm.proto.AdvertSplashadViewShowDuration
import apm.proto.AliothArDownloadEventBuilder
import apm.proto.DiscView
import apm.proto.AliothSearchResultNotesStatusBuilder
import apm.proto.AdvertTimingFlowBuilder
import apm.proto.WhiteNoiseCallback
import apm.proto.AdvertTimingFlow
import apm.proto.AliothClickHeatMapBuilder

// Each "with" function wraps one nested APM builder, applies the caller's block to it,
// builds it and stores the result on the shared client builder.
class ApmBuilder {

    /**
     * Each nested builder stays null until its "with" function first runs. After that the same
     * instance is kept and reused for the life of this ApmBuilder, so values set by earlier blocks
     * carry into later builds.
     */
    private var advertSplashUdpNetworkBuilder: AdvertSplashUdpNetworkBuilder? = null
    private var advertSplashadNetTestBuilder: AdvertSplashadNetTestBuilder? = null
    private var advertSplashadViewShowDurationBuilder: AdvertSplashadViewShowDurationBuilder? = null
    private var advertTimingFlowBuilder: AdvertTimingFlowBuilder? = null
    private var advertUdpFlowBuilder: AdvertUdpFlowBuilder? = null
    private var advertVideoPlayerStatusBuilder: AdvertVideoPlayerStatusBuilder? = null
    private var aiSkinAnalysisApiBuilder: AiSkinAnalysisApiBuilder? = null
    private var aiSkinPerformanceMonitorBuilder: AiSkinPerformanceMonitorBuilder? = null
    private var aiSkinUploadImageBuilder: AiSkinUploadImageBuilder? = null
    private var albumLoadTimeConsumBuilder: AlbumLoadTimeConsumBuilder? = null
    private var aliothApmNetworkStatusBuilder: AliothApmNetworkStatusBuilder? = null
    private var aliothArDownloadEventBuilder: AliothArDownloadEventBuilder? = null
    private var aliothClickHeatMapBuilder: AliothClickHeatMapBuilder? = null
    private var aliothExceptionLogBuilder: AliothExceptionLogBuilder? = null
    private var aliothSearchAutocompleteStatusBuilder: AliothSearchAutocompleteStatusBuilder? = null
    private var aliothSearchGoodsCostTimeBuilder: AliothSearchGoodsCostTimeBuilder? = null
    private var aliothSearchNotesCostTimeBuilder: AliothSearchNotesCostTimeBuilder? = null
    private var aliothSearchPoisCostTimeBuilder: AliothSearchPoisCostTimeBuilder? = null
    private var aliothSearchResultGoodsStatusBuilder: AliothSearchResultGoodsStatusBuilder? = null
    private var aliothSearchResultNotesMainTimeBuilder: AliothSearchResultNotesMainTimeBuilder? = null
    private var aliothSearchResultNotesStatusBuilder: AliothSearchResultNotesStatusBuilder? = null
    private var aliothSearchResultPoisStatusBuilder: AliothSearchResultPoisStatusBuilder? = null
    private var aliothSearchResultUsersStatusBuilder: AliothSearchResultUsersStatusBuilder? = null
    private var aliothSearchSecondOpenTrackApmBuilder: AliothSearchSecondOpenTrackApmBuilder? = null
    private var aliothSearchSnsOneboxCostTimeBuilder: AliothSearchSnsOneboxCostTimeBuilder? = null
    /**
     * Created up front, unlike the nested builders, because every "with" function writes its
     * result here. It holds the latest built message of each type.
     */
    private var apmClientBuilder: ApmClientBuilder = ApmClient.DEFAULT_INSTANCE.toBuilder()

    /**
     * Applies block to the kept AdvertSplashUdpNetwork builder and stores a fresh build on the
     * client builder. The return value is this, so calls can be chained. Calling it twice merges
     * the two blocks. If the first call sets field a and the second sets field b, the stored
     * message carries both a and b. It does not carry only b.
     */
    fun withAdvertSplashUdpNetwork(block: AdvertSplashUdpNetworkBuilder.() -> Unit): ApmBuilder {
        // The builder is created on first use only. Later calls skip this so they keep the values
        // set so far.
        if (advertSplashUdpNetworkBuilder == null) {
            advertSplashUdpNetworkBuilder = AdvertSplashUdpNetwork.DEFAULT_INSTANCE.toBuilder()
        }
        // The block runs on the kept builder before anything is built. If it throws, nothing is
        // stored on the client builder. Any fields the block set before throwing stay in the kept
        // builder.
        advertSplashUdpNetworkBuilder!!.apply(block)
        // buildPartial does not check required fields, so the check below does that step here.
        val advertSplashUdpNetwork = advertSplashUdpNetworkBuilder!!.buildPartial()
        // If the message is not initialized, the call throws before the client field is touched.
        // The client keeps its previous message of this type. The failed values stay in the kept
        // builder and show up in the next call's build.
        if (!advertSplashUdpNetwork.isInitialized) {
            throw a_2.o(advertSplashUdpNetwork)
        }
        // This line is reached only with an initialized message. It replaces any message of this
        // type stored by an earlier call.
        apmClientBuilder.advertSplashUdpNetwork = advertSplashUdpNetwork
        // Runs after every assignment so the client builder registers the change. Skipping it
        // could leave the client out of step with the field just set.
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withAdvertSplashUdpNetwork, for the advertSplashadNetTest field. The kept
     * builder is started from CloseActionHandler's default instance.
     */
    fun withAdvertSplashadNetTest(block: AdvertSplashadNetTestBuilder.() -> Unit): ApmBuilder {
        if (advertSplashadNetTestBuilder == null) {
            advertSplashadNetTestBuilder = CloseActionHandler.DEFAULT_INSTANCE.toBuilder()
        }
        advertSplashadNetTestBuilder!!.apply(block)
        val advertSplashadNetTest = advertSplashadNetTestBuilder!!.buildPartial()
        if (!advertSplashadNetTest.isInitialized) {
            throw a_2.o(advertSplashadNetTest)
        }
        apmClientBuilder.advertSplashadNetTest = advertSplashadNetTest
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withAdvertSplashUdpNetwork, for the advertSplashadViewShowDuration field.
     */
    fun withAdvertSplashadViewShowDuration(block: AdvertSplashadViewShowDurationBuilder.() -> Unit): ApmBuilder {
        if (advertSplashadViewShowDurationBuilder == null) {
            advertSplashadViewShowDurationBuilder = AdvertSplashadViewShowDuration.DEFAULT_INSTANCE.toBuilder()
        }
        advertSplashadViewShowDurationBuilder!!.apply(block)
        val advertSplashadViewShowDuration = advertSplashadViewShowDurationBuilder!!.buildPartial()
        if (!advertSplashadViewShowDuration.isInitialized) {
            throw a_2.o(advertSplashadViewShowDuration)
        }
        apmClientBuilder.advertSplashadViewShowDuration = advertSplashadViewShowDuration
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withAdvertSplashUdpNetwork, for the advertTimingFlow field.
     */
    fun withAdvertTimingFlow(block: AdvertTimingFlowBuilder.() -> Unit): ApmBuilder {
        if (advertTimingFlowBuilder == null) {
            advertTimingFlowBuilder = AdvertTimingFlow.DEFAULT_INSTANCE.toBuilder()
        }
        advertTimingFlowBuilder!!.apply(block)
        val advertTimingFlow = advertTimingFlowBuilder!!.buildPartial()
        if (!advertTimingFlow.isInitialized) {
            throw a_2.o(advertTimingFlow)
        }
        apmClientBuilder.advertTimingFlow = advertTimingFlow
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withAdvertSplashUdpNetwork, for the advertUdpFlow field.
     */
    fun withAdvertUdpFlow(block: AdvertUdpFlowBuilder.() -> Unit): ApmBuilder {
        if (advertUdpFlowBuilder == null) {
            advertUdpFlowBuilder = AdvertUdpFlow.DEFAULT_INSTANCE.toBuilder()
        }
        advertUdpFlowBuilder!!.apply(block)
        val advertUdpFlow = advertUdpFlowBuilder!!.buildPartial()
        if (!advertUdpFlow.isInitialized) {
            throw a_2.o(advertUdpFlow)
        }
        apmClientBuilder.advertUdpFlow = advertUdpFlow
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withAdvertSplashUdpNetwork, for the advertVideoPlayerStatus field.
     */
    fun withAdvertVideoPlayerStatus(block: AdvertVideoPlayerStatusBuilder.() -> Unit): ApmBuilder {
        if (advertVideoPlayerStatusBuilder == null) {
            advertVideoPlayerStatusBuilder = AdvertVideoPlayerStatus.DEFAULT_INSTANCE.toBuilder()
        }
        advertVideoPlayerStatusBuilder!!.apply(block)
        val advertVideoPlayerStatus = advertVideoPlayerStatusBuilder!!.buildPartial()
        if (!advertVideoPlayerStatus.isInitialized) {
            throw a_2.o(advertVideoPlayerStatus)
        }
        apmClientBuilder.advertVideoPlayerStatus = advertVideoPlayerStatus
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withAdvertSplashUdpNetwork, for the aiSkinAnalysisApi field.
     */
    fun withAiSkinAnalysisApi(block: AiSkinAnalysisApiBuilder.() -> Unit): ApmBuilder {
        if (aiSkinAnalysisApiBuilder == null) {
            aiSkinAnalysisApiBuilder = AiSkinAnalysisApi.DEFAULT_INSTANCE.toBuilder()
        }
        aiSkinAnalysisApiBuilder!!.apply(block)
        val aiSkinAnalysisApi = aiSkinAnalysisApiBuilder!!.buildPartial()
        if (!aiSkinAnalysisApi.isInitialized) {
            throw a_2.o(aiSkinAnalysisApi)
        }
        apmClientBuilder.aiSkinAnalysisApi = aiSkinAnalysisApi
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withAdvertSplashUdpNetwork, for the aiSkinPerformanceMonitor field.
     */
    fun withAiSkinPerformanceMonitor(block: AiSkinPerformanceMonitorBuilder.() -> Unit): ApmBuilder {
        if (aiSkinPerformanceMonitorBuilder == null) {
            aiSkinPerformanceMonitorBuilder = AiSkinPerformanceMonitor.DEFAULT_INSTANCE.toBuilder()
        }
        aiSkinPerformanceMonitorBuilder!!.apply(block)
        val aiSkinPerformanceMonitor = aiSkinPerformanceMonitorBuilder!!.buildPartial()
        if (!aiSkinPerformanceMonitor.isInitialized) {
            throw a_2.o(aiSkinPerformanceMonitor)
        }
        apmClientBuilder.aiSkinPerformanceMonitor = aiSkinPerformanceMonitor
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withAdvertSplashUdpNetwork, for the aiSkinUploadImage field.
     */
    fun withAiSkinUploadImage(block: AiSkinUploadImageBuilder.() -> Unit): ApmBuilder {
        if (aiSkinUploadImageBuilder == null) {
            aiSkinUploadImageBuilder = AiSkinUploadImage.DEFAULT_INSTANCE.toBuilder()
        }
        aiSkinUploadImageBuilder!!.apply(block)
        val aiSkinUploadImage = aiSkinUploadImageBuilder!!.buildPartial()
        if (!aiSkinUploadImage.isInitialized) {
            throw a_2.o(aiSkinUploadImage)
        }
        apmClientBuilder.aiSkinUploadImage = aiSkinUploadImage
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withAdvertSplashUdpNetwork, for the albumLoadTimeConsum field.
     */
    fun withAlbumLoadTimeConsum(block: AlbumLoadTimeConsumBuilder.() -> Unit): ApmBuilder {
        if (albumLoadTimeConsumBuilder == null) {
            albumLoadTimeConsumBuilder = AlbumLoadTimeConsum.DEFAULT_INSTANCE.toBuilder()
        }
        albumLoadTimeConsumBuilder!!.apply(block)
        val albumLoadTimeConsum = albumLoadTimeConsumBuilder!!.buildPartial()
        if (!albumLoadTimeConsum.isInitialized) {
            throw a_2.o(albumLoadTimeConsum)
        }
        apmClientBuilder.albumLoadTimeConsum = albumLoadTimeConsum
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withAdvertSplashUdpNetwork, for the aliothApmNetworkStatus field.
     */
    fun withAliothApmNetworkStatus(block: AliothApmNetworkStatusBuilder.() -> Unit): ApmBuilder {
        if (aliothApmNetworkStatusBuilder == null) {
            aliothApmNetworkStatusBuilder = AliothApmNetworkStatus.DEFAULT_INSTANCE.toBuilder()
        }
        aliothApmNetworkStatusBuilder!!.apply(block)
        val aliothApmNetworkStatus = aliothApmNetworkStatusBuilder!!.buildPartial()
        if (!aliothApmNetworkStatus.isInitialized) {
            throw a_2.o(aliothApmNetworkStatus)
        }
        apmClientBuilder.aliothApmNetworkStatus = aliothApmNetworkStatus
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withAdvertSplashUdpNetwork, for the aliothArDownloadEvent field. The kept
     * builder is started from DiscView's default instance.
     */
    fun withAliothArDownloadEvent(block: AliothArDownloadEventBuilder.() -> Unit): ApmBuilder {
        if (aliothArDownloadEventBuilder == null) {
            aliothArDownloadEventBuilder = DiscView.DEFAULT_INSTANCE.toBuilder()
        }
        aliothArDownloadEventBuilder!!.apply(block)
        val aliothArDownloadEvent = aliothArDownloadEventBuilder!!.buildPartial()
        if (!aliothArDownloadEvent.isInitialized) {
            throw a_2.o(aliothArDownloadEvent)
        }
        apmClientBuilder.aliothArDownloadEvent = aliothArDownloadEvent
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withAdvertSplashUdpNetwork, for the aliothClickHeatMap field.
     */
    fun withAliothClickHeatMap(block: AliothClickHeatMapBuilder.() -> Unit): ApmBuilder {
        if (aliothClickHeatMapBuilder == null) {
            aliothClickHeatMapBuilder = AliothClickHeatMap.DEFAULT_INSTANCE.toBuilder()
        }
        aliothClickHeatMapBuilder!!.apply(block)
        val aliothClickHeatMap = aliothClickHeatMapBuilder!!.buildPartial()
        if (!aliothClickHeatMap.isInitialized) {
            throw a_2.o(aliothClickHeatMap)
        }
        apmClientBuilder.aliothClickHeatMap = aliothClickHeatMap
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withAdvertSplashUdpNetwork, for the aliothExceptionLog field.
     */
    fun withAliothExceptionLog(block: AliothExceptionLogBuilder.() -> Unit): ApmBuilder {
        if (aliothExceptionLogBuilder == null) {
            aliothExceptionLogBuilder = AliothExceptionLog.DEFAULT_INSTANCE.toBuilder()
        }
        aliothExceptionLogBuilder!!.apply(block)
        val aliothExceptionLog = aliothExceptionLogBuilder!!.buildPartial()
        if (!aliothExceptionLog.isInitialized) {
            throw a_2.o(aliothExceptionLog)
        }
        apmClientBuilder.aliothExceptionLog = aliothExceptionLog
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withAdvertSplashUdpNetwork, for the aliothSearchAutocompleteStatus field.
     */
    fun withAliothSearchAutocompleteStatus(block: AliothSearchAutocompleteStatusBuilder.() -> Unit): ApmBuilder {
        if (aliothSearchAutocompleteStatusBuilder == null) {
            aliothSearchAutocompleteStatusBuilder = AliothSearchAutocompleteStatus.DEFAULT_INSTANCE.toBuilder()
        }
        aliothSearchAutocompleteStatusBuilder!!.apply(block)
        val aliothSearchAutocompleteStatus = aliothSearchAutocompleteStatusBuilder!!.buildPartial()
        if (!aliothSearchAutocompleteStatus.isInitialized) {
            throw a_2.o(aliothSearchAutocompleteStatus)
        }
        apmClientBuilder.aliothSearchAutocompleteStatus = aliothSearchAutocompleteStatus
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withAdvertSplashUdpNetwork, for the aliothSearchGoodsCostTime field. The kept
     * builder is started from NoiseBubbleContent's default instance.
     */
    fun withAliothSearchGoodsCostTime(block: AliothSearchGoodsCostTimeBuilder.() -> Unit): ApmBuilder {
        if (aliothSearchGoodsCostTimeBuilder == null) {
            aliothSearchGoodsCostTimeBuilder = NoiseBubbleContent.DEFAULT_INSTANCE.toBuilder()
        }
        aliothSearchGoodsCostTimeBuilder!!.apply(block)
        val aliothSearchGoodsCostTime = aliothSearchGoodsCostTimeBuilder!!.buildPartial()
        if (!aliothSearchGoodsCostTime.isInitialized) {
            throw a_2.o(aliothSearchGoodsCostTime)
        }
        apmClientBuilder.aliothSearchGoodsCostTime = aliothSearchGoodsCostTime
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withAdvertSplashUdpNetwork, for the aliothSearchNotesCostTime field. The kept
     * builder is started from WhiteNoiseScenePagerUpdate's default instance.
     */
    fun withAliothSearchNotesCostTime(block: AliothSearchNotesCostTimeBuilder.() -> Unit): ApmBuilder {
        if (aliothSearchNotesCostTimeBuilder == null) {
            aliothSearchNotesCostTimeBuilder = WhiteNoiseScenePagerUpdate.DEFAULT_INSTANCE.toBuilder()
        }
        aliothSearchNotesCostTimeBuilder!!.apply(block)
        val aliothSearchNotesCostTime = aliothSearchNotesCostTimeBuilder!!.buildPartial()
        if (!aliothSearchNotesCostTime.isInitialized) {
            throw a_2.o(aliothSearchNotesCostTime)
        }
        apmClientBuilder.aliothSearchNotesCostTime = aliothSearchNotesCostTime
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withAdvertSplashUdpNetwork, for the aliothSearchPoisCostTime field. The kept
     * builder is started from PageSnapEffect's default instance.
     */
    fun withAliothSearchPoisCostTime(block: AliothSearchPoisCostTimeBuilder.() -> Unit): ApmBuilder {
        if (aliothSearchPoisCostTimeBuilder == null) {
            aliothSearchPoisCostTimeBuilder = PageSnapEffect.DEFAULT_INSTANCE.toBuilder()
        }
        aliothSearchPoisCostTimeBuilder!!.apply(block)
        val aliothSearchPoisCostTime = aliothSearchPoisCostTimeBuilder!!.buildPartial()
        if (!aliothSearchPoisCostTime.isInitialized) {
            throw a_2.o(aliothSearchPoisCostTime)
        }
        apmClientBuilder.aliothSearchPoisCostTime = aliothSearchPoisCostTime
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withAdvertSplashUdpNetwork, for the aliothSearchResultGoodsStatus field.
     */
    fun withAliothSearchResultGoodsStatus(block: AliothSearchResultGoodsStatusBuilder.() -> Unit): ApmBuilder {
        if (aliothSearchResultGoodsStatusBuilder == null) {
            aliothSearchResultGoodsStatusBuilder = AliothSearchResultGoodsStatus.DEFAULT_INSTANCE.toBuilder()
        }
        aliothSearchResultGoodsStatusBuilder!!.apply(block)
        val aliothSearchResultGoodsStatus = aliothSearchResultGoodsStatusBuilder!!.buildPartial()
        if (!aliothSearchResultGoodsStatus.isInitialized) {
            throw a_2.o(aliothSearchResultGoodsStatus)
        }
        apmClientBuilder.aliothSearchResultGoodsStatus = aliothSearchResultGoodsStatus
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withAdvertSplashUdpNetwork, for the aliothSearchResultNotesMainTime field. The
     * kept builder is started from SubscriberTarget's default instance.
     */
    fun withAliothSearchResultNotesMainTime(block: AliothSearchResultNotesMainTimeBuilder.() -> Unit): ApmBuilder {
        if (aliothSearchResultNotesMainTimeBuilder == null) {
            aliothSearchResultNotesMainTimeBuilder = SubscriberTarget.DEFAULT_INSTANCE.toBuilder()
        }
        aliothSearchResultNotesMainTimeBuilder!!.apply(block)
        val aliothSearchResultNotesMainTime = aliothSearchResultNotesMainTimeBuilder!!.buildPartial()
        if (!aliothSearchResultNotesMainTime.isInitialized) {
            throw a_2.o(aliothSearchResultNotesMainTime)
        }
        apmClientBuilder.aliothSearchResultNotesMainTime = aliothSearchResultNotesMainTime
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withAdvertSplashUdpNetwork, for the aliothSearchResultNotesStatus field. The
     * kept builder is started from WhiteNoiseCallback's default instance.
     */
    fun withAliothSearchResultNotesStatus(block: AliothSearchResultNotesStatusBuilder.() -> Unit): ApmBuilder {
        if (aliothSearchResultNotesStatusBuilder == null) {
            aliothSearchResultNotesStatusBuilder = WhiteNoiseCallback.DEFAULT_INSTANCE.toBuilder()
        }
        aliothSearchResultNotesStatusBuilder!!.apply(block)
        val aliothSearchResultNotesStatus = aliothSearchResultNotesStatusBuilder!!.buildPartial()
        if (!aliothSearchResultNotesStatus.isInitialized) {
            throw a_2.o(aliothSearchResultNotesStatus)
        }
        apmClientBuilder.aliothSearchResultNotesStatus = aliothSearchResultNotesStatus
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withAdvertSplashUdpNetwork, for the aliothSearchResultPoisStatus field.
     */
    fun withAliothSearchResultPoisStatus(block: AliothSearchResultPoisStatusBuilder.() -> Unit): ApmBuilder {
        if (aliothSearchResultPoisStatusBuilder == null) {
            aliothSearchResultPoisStatusBuilder = AliothSearchResultPoisStatus.DEFAULT_INSTANCE.toBuilder()
        }
        aliothSearchResultPoisStatusBuilder!!.apply(block)
        val aliothSearchResultPoisStatus = aliothSearchResultPoisStatusBuilder!!.buildPartial()
        if (!aliothSearchResultPoisStatus.isInitialized) {
            throw a_2.o(aliothSearchResultPoisStatus)
        }
        apmClientBuilder.aliothSearchResultPoisStatus = aliothSearchResultPoisStatus
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withAdvertSplashUdpNetwork, for the aliothSearchResultUsersStatus field.
     */
    fun withAliothSearchResultUsersStatus(block: AliothSearchResultUsersStatusBuilder.() -> Unit): ApmBuilder {
        if (aliothSearchResultUsersStatusBuilder == null) {
            aliothSearchResultUsersStatusBuilder = AliothSearchResultUsersStatus.DEFAULT_INSTANCE.toBuilder()
        }
        aliothSearchResultUsersStatusBuilder!!.apply(block)
        val aliothSearchResultUsersStatus = aliothSearchResultUsersStatusBuilder!!.buildPartial()
        if (!aliothSearchResultUsersStatus.isInitialized) {
            throw a_2.o(aliothSearchResultUsersStatus)
        }
        apmClientBuilder.aliothSearchResultUsersStatus = aliothSearchResultUsersStatus
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withAdvertSplashUdpNetwork, for the aliothSearchSecondOpenTrackApm field.
     */
    fun withAliothSearchSecondOpenTrackApm(block: AliothSearchSecondOpenTrackApmBuilder.() -> Unit): ApmBuilder {
        if (aliothSearchSecondOpenTrackApmBuilder == null) {
            aliothSearchSecondOpenTrackApmBuilder = AliothSearchSecondOpenTrackApm.DEFAULT_INSTANCE.toBuilder()
        }
        aliothSearchSecondOpenTrackApmBuilder!!.apply(block)
        val aliothSearchSecondOpenTrackApm = aliothSearchSecondOpenTrackApmBuilder!!.buildPartial()
        if (!aliothSearchSecondOpenTrackApm.isInitialized) {
            throw a_2.o(aliothSearchSecondOpenTrackApm)
        }
        apmClientBuilder.aliothSearchSecondOpenTrackApm = aliothSearchSecondOpenTrackApm
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withAdvertSplashUdpNetwork, for the aliothSearchSnsOneboxCostTime field.
     */
    fun withAliothSearchSnsOneboxCostTime(block: AliothSearchSnsOneboxCostTimeBuilder.() -> Unit): ApmBuilder {
        if (aliothSearchSnsOneboxCostTimeBuilder == null) {
            aliothSearchSnsOneboxCostTimeBuilder = AliothSearchSnsOneboxCostTime.DEFAULT_INSTANCE.toBuilder()
        }
        aliothSearchSnsOneboxCostTimeBuilder!!.apply(block)
        val aliothSearchSnsOneboxCostTime = aliothSearchSnsOneboxCostTimeBuilder!!.buildPartial()
        if (!aliothSearchSnsOneboxCostTime.isInitialized) {
            throw a_2.o(aliothSearchSnsOneboxCostTime)
        }
        apmClientBuilder.aliothSearchSnsOneboxCostTime = aliothSearchSnsOneboxCostTime
        apmClientBuilder.onChanged()
        return this
    }

}

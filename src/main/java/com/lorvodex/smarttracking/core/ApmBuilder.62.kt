package com.lorvodex.smarttracking.core

import proto.ApmClient
import proto.ApmClientBuilder
import apm.proto.SnsFollowTabInvalidScrollerUseLoadCount
import apm.proto.SnsFollowTabInvalidScrollerUseLoadCountBuilder
import apm.proto.SnsFollowTabTimeCenter
import apm.proto.SnsFollowTabTimeCenterBuilder
import apm.proto.SnsFollowfeedFirstpageCost
import apm.proto.SnsFollowfeedFirstpageCostBuilder
import apm.proto.SnsFollowfeedFirstpageMediaCost
import apm.proto.SnsFollowfeedFirstpageMediaCostBuilder
import apm.proto.SnsFollowfeedLoadingBottomShow
import apm.proto.SnsFollowfeedLoadingBottomShowBuilder
import apm.proto.SnsFollowfeedLoadmoreTrigger
import apm.proto.SnsFollowfeedLoadmoreTriggerBuilder
import apm.proto.SnsFollowfeedPageFullLinkCost
import apm.proto.SnsFollowfeedPageFullLinkCostBuilder
import apm.proto.SnsGraffitiAiRequestCancel
import apm.proto.SnsGraffitiAiRequestCancelBuilder
import apm.proto.SnsGraffitiAiStyleHitCache
import apm.proto.SnsGraffitiAiStyleHitCacheBuilder
import apm.proto.SnsGraffitiAiStyleImageDownload
import apm.proto.SnsGraffitiAiStyleImageDownloadBuilder
import apm.proto.SnsGraffitiAiStyleImageRequest
import apm.proto.SnsGraffitiAiStyleImageRequestBuilder
import apm.proto.SnsGraffitiAiStyleUploadOriginImage
import apm.proto.SnsGraffitiAiStyleUploadOriginImageBuilder
import apm.proto.SnsGroupMemberCacheHit
import apm.proto.SnsGroupMemberCacheHitBuilder
import apm.proto.SnsGrowthDebugAnalysis
import apm.proto.SnsGrowthDebugAnalysisBuilder
import apm.proto.SnsHomeChannelLoadTimingConsume
import apm.proto.SnsHomeChannelLoadTimingConsumeBuilder
import apm.proto.SnsHomeFeedNetworkStatus
import apm.proto.SnsHomeFeedNetworkStatusBuilder
import apm.proto.SnsHomePageSystemBackPressed
import apm.proto.SnsHomePageSystemBackPressedBuilder
import apm.proto.SnsHomeStatusAfterRegistrationOrLogin
import apm.proto.SnsHomeStatusAfterRegistrationOrLoginBuilder
import apm.proto.SnsHomeSubModuleFirstScreenLoadComplete
import apm.proto.SnsHomeSubModuleFirstScreenLoadCompleteBuilder
import apm.proto.SnsHybridH5ExternalLink
import apm.proto.SnsHybridH5ExternalLinkBuilder
import apm.proto.SnsHybridIosRnImageLoadSize
import apm.proto.SnsHybridIosRnImageLoadSizeBuilder
import apm.proto.SnsHybridPageView
import apm.proto.SnsHybridPageViewBuilder
import apm.proto.SnsHybridWhiteScreen
import apm.proto.SnsHybridWhiteScreenBuilder
import apm.proto.SnsImChatDbSize
import apm.proto.SnsImChatDbSizeBuilder
import xytrack.com.google.protobuf.a_2

/**
 * Collects APM sub-messages into one ApmClient builder. Each with* method fills one field and
 * returns this, so calls can be chained, and calling several of them sets several independent
 * fields.
 */
class ApmBuilder {

    /**
     * Starts from the default ApmClient, so any field never set by a with* call keeps its default
     * value.
     */
    private var apmClientBuilder: ApmClientBuilder = ApmClient.DEFAULT_INSTANCE.toBuilder()

    /**
     * Each sub-builder stays null until its with* method first runs and is then kept for the life
     * of this ApmBuilder. The fields are private, so the blocks passed to the with* methods are
     * the only way they change.
     */
    private var snsFollowTabInvalidScrollerUseLoadCountBuilder: SnsFollowTabInvalidScrollerUseLoadCountBuilder? = null
    private var snsFollowTabTimeCenterBuilder: SnsFollowTabTimeCenterBuilder? = null
    private var snsFollowfeedFirstpageCostBuilder: SnsFollowfeedFirstpageCostBuilder? = null
    private var snsFollowfeedFirstpageMediaCostBuilder: SnsFollowfeedFirstpageMediaCostBuilder? = null
    private var snsFollowfeedLoadingBottomShowBuilder: SnsFollowfeedLoadingBottomShowBuilder? = null
    private var snsFollowfeedLoadmoreTriggerBuilder: SnsFollowfeedLoadmoreTriggerBuilder? = null
    private var snsFollowfeedPageFullLinkCostBuilder: SnsFollowfeedPageFullLinkCostBuilder? = null
    private var snsGraffitiAiRequestCancelBuilder: SnsGraffitiAiRequestCancelBuilder? = null
    private var snsGraffitiAiStyleHitCacheBuilder: SnsGraffitiAiStyleHitCacheBuilder? = null
    private var snsGraffitiAiStyleImageDownloadBuilder: SnsGraffitiAiStyleImageDownloadBuilder? = null
    private var snsGraffitiAiStyleImageRequestBuilder: SnsGraffitiAiStyleImageRequestBuilder? = null
    private var snsGraffitiAiStyleUploadOriginImageBuilder: SnsGraffitiAiStyleUploadOriginImageBuilder? = null
    private var snsGroupMemberCacheHitBuilder: SnsGroupMemberCacheHitBuilder? = null
    private var snsGrowthDebugAnalysisBuilder: SnsGrowthDebugAnalysisBuilder? = null
    private var snsHomeChannelLoadTimingConsumeBuilder: SnsHomeChannelLoadTimingConsumeBuilder? = null
    private var snsHomeFeedNetworkStatusBuilder: SnsHomeFeedNetworkStatusBuilder? = null
    private var snsHomePageSystemBackPressedBuilder: SnsHomePageSystemBackPressedBuilder? = null
    private var snsHomeStatusAfterRegistrationOrLoginBuilder: SnsHomeStatusAfterRegistrationOrLoginBuilder? = null
    private var snsHomeSubModuleFirstScreenLoadCompleteBuilder: SnsHomeSubModuleFirstScreenLoadCompleteBuilder? = null
    private var snsHybridH5ExternalLinkBuilder: SnsHybridH5ExternalLinkBuilder? = null
    private var snsHybridIosRnImageLoadSizeBuilder: SnsHybridIosRnImageLoadSizeBuilder? = null
    private var snsHybridPageViewBuilder: SnsHybridPageViewBuilder? = null
    private var snsHybridWhiteScreenBuilder: SnsHybridWhiteScreenBuilder? = null
    private var snsImChatDbSizeBuilder: SnsImChatDbSizeBuilder? = null

    /**
     * Applies block to the sub-builder, validates the result and stores it in the ApmClient field.
     * A second call does not start fresh: block runs on the same sub-builder, so values set by
     * earlier calls remain unless block overwrites them.
     */
    fun withSnsFollowTabInvalidScrollerUseLoadCount(block: SnsFollowTabInvalidScrollerUseLoadCountBuilder.() -> Unit): ApmBuilder {
        // Lazy creation means a type that is never used never gets a builder.
        if (snsFollowTabInvalidScrollerUseLoadCountBuilder == null) {
            snsFollowTabInvalidScrollerUseLoadCountBuilder = SnsFollowTabInvalidScrollerUseLoadCount.DEFAULT_INSTANCE.toBuilder()
        }

        // The non-null assertion holds because the check above has just assigned the field when it
        // was null.
        block(snsFollowTabInvalidScrollerUseLoadCountBuilder!!)

        // buildPartial is used so that missing required fields can be detected here and reported
        // through the throw below, instead of failing inside the build step.
        val message = snsFollowTabInvalidScrollerUseLoadCountBuilder!!.buildPartial()
        // If validation fails, apmClientBuilder is left untouched and keeps its previous value for
        // this field. The sub-builder still holds whatever block changed, so those changes carry
        // into the next call.
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        // This is the only point where the sub-builder's state reaches the ApmClient. Changes made
        // to it afterwards show up only when this method is called again.
        apmClientBuilder.snsFollowTabInvalidScrollerUseLoadCount = message
        // onChanged runs after every assignment, even when the same field is replaced by a later
        // call.
        apmClientBuilder.onChanged()
        return this
    }


    /**
     * Same lazy-create, apply, validate and assign steps as above, for the follow tab time center
     * field. Repeated calls accumulate on one builder.
     */
    fun withSnsFollowTabTimeCenter(block: SnsFollowTabTimeCenterBuilder.() -> Unit): ApmBuilder {
        if (snsFollowTabTimeCenterBuilder == null) {
            snsFollowTabTimeCenterBuilder = SnsFollowTabTimeCenter.DEFAULT_INSTANCE.toBuilder()
        }

        block(snsFollowTabTimeCenterBuilder!!)

        val message = snsFollowTabTimeCenterBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.snsFollowTabTimeCenter = message
        apmClientBuilder.onChanged()
        return this
    }


    /**
     * Same steps for the follow feed first page cost field. A failed check leaves the previous
     * value in place.
     */
    fun withSnsFollowfeedFirstpageCost(block: SnsFollowfeedFirstpageCostBuilder.() -> Unit): ApmBuilder {
        if (snsFollowfeedFirstpageCostBuilder == null) {
            snsFollowfeedFirstpageCostBuilder = SnsFollowfeedFirstpageCost.DEFAULT_INSTANCE.toBuilder()
        }

        block(snsFollowfeedFirstpageCostBuilder!!)

        val message = snsFollowfeedFirstpageCostBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.snsFollowfeedFirstpageCost = message
        apmClientBuilder.onChanged()
        return this
    }


    /**
     * Same steps for the first page media cost field. Block edits persist between calls.
     */
    fun withSnsFollowfeedFirstpageMediaCost(block: SnsFollowfeedFirstpageMediaCostBuilder.() -> Unit): ApmBuilder {
        if (snsFollowfeedFirstpageMediaCostBuilder == null) {
            snsFollowfeedFirstpageMediaCostBuilder = SnsFollowfeedFirstpageMediaCost.DEFAULT_INSTANCE.toBuilder()
        }

        block(snsFollowfeedFirstpageMediaCostBuilder!!)

        val message = snsFollowfeedFirstpageMediaCostBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.snsFollowfeedFirstpageMediaCost = message
        apmClientBuilder.onChanged()
        return this
    }


    /**
     * Same steps for the loading bottom show field. The stored value is replaced on each
     * successful call.
     */
    fun withSnsFollowfeedLoadingBottomShow(block: SnsFollowfeedLoadingBottomShowBuilder.() -> Unit): ApmBuilder {
        if (snsFollowfeedLoadingBottomShowBuilder == null) {
            snsFollowfeedLoadingBottomShowBuilder = SnsFollowfeedLoadingBottomShow.DEFAULT_INSTANCE.toBuilder()
        }

        block(snsFollowfeedLoadingBottomShowBuilder!!)

        val message = snsFollowfeedLoadingBottomShowBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.snsFollowfeedLoadingBottomShow = message
        apmClientBuilder.onChanged()
        return this
    }


    /**
     * Same steps for the load more trigger field. Only a message that passes isInitialized is
     * assigned.
     */
    fun withSnsFollowfeedLoadmoreTrigger(block: SnsFollowfeedLoadmoreTriggerBuilder.() -> Unit): ApmBuilder {
        if (snsFollowfeedLoadmoreTriggerBuilder == null) {
            snsFollowfeedLoadmoreTriggerBuilder = SnsFollowfeedLoadmoreTrigger.DEFAULT_INSTANCE.toBuilder()
        }

        block(snsFollowfeedLoadmoreTriggerBuilder!!)

        val message = snsFollowfeedLoadmoreTriggerBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.snsFollowfeedLoadmoreTrigger = message
        apmClientBuilder.onChanged()
        return this
    }


    /**
     * Same steps for the page full link cost field. Its builder is created on the first call only.
     */
    fun withSnsFollowfeedPageFullLinkCost(block: SnsFollowfeedPageFullLinkCostBuilder.() -> Unit): ApmBuilder {
        if (snsFollowfeedPageFullLinkCostBuilder == null) {
            snsFollowfeedPageFullLinkCostBuilder = SnsFollowfeedPageFullLinkCost.DEFAULT_INSTANCE.toBuilder()
        }

        block(snsFollowfeedPageFullLinkCostBuilder!!)

        val message = snsFollowfeedPageFullLinkCostBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.snsFollowfeedPageFullLinkCost = message
        apmClientBuilder.onChanged()
        return this
    }


    /**
     * Same steps for the graffiti AI request cancel field. Values set earlier stay unless block
     * overwrites them.
     */
    fun withSnsGraffitiAiRequestCancel(block: SnsGraffitiAiRequestCancelBuilder.() -> Unit): ApmBuilder {
        if (snsGraffitiAiRequestCancelBuilder == null) {
            snsGraffitiAiRequestCancelBuilder = SnsGraffitiAiRequestCancel.DEFAULT_INSTANCE.toBuilder()
        }

        block(snsGraffitiAiRequestCancelBuilder!!)

        val message = snsGraffitiAiRequestCancelBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.snsGraffitiAiRequestCancel = message
        apmClientBuilder.onChanged()
        return this
    }


    /**
     * Same steps for the graffiti AI style hit cache field. A throw here leaves apmClientBuilder
     * unchanged.
     */
    fun withSnsGraffitiAiStyleHitCache(block: SnsGraffitiAiStyleHitCacheBuilder.() -> Unit): ApmBuilder {
        if (snsGraffitiAiStyleHitCacheBuilder == null) {
            snsGraffitiAiStyleHitCacheBuilder = SnsGraffitiAiStyleHitCache.DEFAULT_INSTANCE.toBuilder()
        }

        block(snsGraffitiAiStyleHitCacheBuilder!!)

        val message = snsGraffitiAiStyleHitCacheBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.snsGraffitiAiStyleHitCache = message
        apmClientBuilder.onChanged()
        return this
    }


    /**
     * Same steps for the style image download field. Earlier block edits carry into this call.
     */
    fun withSnsGraffitiAiStyleImageDownload(block: SnsGraffitiAiStyleImageDownloadBuilder.() -> Unit): ApmBuilder {
        if (snsGraffitiAiStyleImageDownloadBuilder == null) {
            snsGraffitiAiStyleImageDownloadBuilder = SnsGraffitiAiStyleImageDownload.DEFAULT_INSTANCE.toBuilder()
        }

        block(snsGraffitiAiStyleImageDownloadBuilder!!)

        val message = snsGraffitiAiStyleImageDownloadBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.snsGraffitiAiStyleImageDownload = message
        apmClientBuilder.onChanged()
        return this
    }


    /**
     * Same steps for the style image request field. Assignment happens only after validation
     * passes.
     */
    fun withSnsGraffitiAiStyleImageRequest(block: SnsGraffitiAiStyleImageRequestBuilder.() -> Unit): ApmBuilder {
        if (snsGraffitiAiStyleImageRequestBuilder == null) {
            snsGraffitiAiStyleImageRequestBuilder = SnsGraffitiAiStyleImageRequest.DEFAULT_INSTANCE.toBuilder()
        }

        block(snsGraffitiAiStyleImageRequestBuilder!!)

        val message = snsGraffitiAiStyleImageRequestBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.snsGraffitiAiStyleImageRequest = message
        apmClientBuilder.onChanged()
        return this
    }


    /**
     * Same steps for the upload origin image field. One builder is reused across all calls.
     */
    fun withSnsGraffitiAiStyleUploadOriginImage(block: SnsGraffitiAiStyleUploadOriginImageBuilder.() -> Unit): ApmBuilder {
        if (snsGraffitiAiStyleUploadOriginImageBuilder == null) {
            snsGraffitiAiStyleUploadOriginImageBuilder = SnsGraffitiAiStyleUploadOriginImage.DEFAULT_INSTANCE.toBuilder()
        }

        block(snsGraffitiAiStyleUploadOriginImageBuilder!!)

        val message = snsGraffitiAiStyleUploadOriginImageBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.snsGraffitiAiStyleUploadOriginImage = message
        apmClientBuilder.onChanged()
        return this
    }


    /**
     * Same steps for the group member cache hit field. Each successful call replaces the stored
     * message.
     */
    fun withSnsGroupMemberCacheHit(block: SnsGroupMemberCacheHitBuilder.() -> Unit): ApmBuilder {
        if (snsGroupMemberCacheHitBuilder == null) {
            snsGroupMemberCacheHitBuilder = SnsGroupMemberCacheHit.DEFAULT_INSTANCE.toBuilder()
        }

        block(snsGroupMemberCacheHitBuilder!!)

        val message = snsGroupMemberCacheHitBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.snsGroupMemberCacheHit = message
        apmClientBuilder.onChanged()
        return this
    }


    /**
     * Same steps for the growth debug analysis field. A failed check keeps the previous value.
     */
    fun withSnsGrowthDebugAnalysis(block: SnsGrowthDebugAnalysisBuilder.() -> Unit): ApmBuilder {
        if (snsGrowthDebugAnalysisBuilder == null) {
            snsGrowthDebugAnalysisBuilder = SnsGrowthDebugAnalysis.DEFAULT_INSTANCE.toBuilder()
        }

        block(snsGrowthDebugAnalysisBuilder!!)

        val message = snsGrowthDebugAnalysisBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.snsGrowthDebugAnalysis = message
        apmClientBuilder.onChanged()
        return this
    }


    /**
     * Same steps for the home channel load timing field. Block edits accumulate on one builder.
     */
    fun withSnsHomeChannelLoadTimingConsume(block: SnsHomeChannelLoadTimingConsumeBuilder.() -> Unit): ApmBuilder {
        if (snsHomeChannelLoadTimingConsumeBuilder == null) {
            snsHomeChannelLoadTimingConsumeBuilder = SnsHomeChannelLoadTimingConsume.DEFAULT_INSTANCE.toBuilder()
        }

        block(snsHomeChannelLoadTimingConsumeBuilder!!)

        val message = snsHomeChannelLoadTimingConsumeBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.snsHomeChannelLoadTimingConsume = message
        apmClientBuilder.onChanged()
        return this
    }


    /**
     * Same steps for the home feed network status field. Only a validated message is stored.
     */
    fun withSnsHomeFeedNetworkStatus(block: SnsHomeFeedNetworkStatusBuilder.() -> Unit): ApmBuilder {
        if (snsHomeFeedNetworkStatusBuilder == null) {
            snsHomeFeedNetworkStatusBuilder = SnsHomeFeedNetworkStatus.DEFAULT_INSTANCE.toBuilder()
        }

        block(snsHomeFeedNetworkStatusBuilder!!)

        val message = snsHomeFeedNetworkStatusBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.snsHomeFeedNetworkStatus = message
        apmClientBuilder.onChanged()
        return this
    }


    /**
     * Same steps for the system back pressed field. Its builder is created on the first call only.
     */
    fun withSnsHomePageSystemBackPressed(block: SnsHomePageSystemBackPressedBuilder.() -> Unit): ApmBuilder {
        if (snsHomePageSystemBackPressedBuilder == null) {
            snsHomePageSystemBackPressedBuilder = SnsHomePageSystemBackPressed.DEFAULT_INSTANCE.toBuilder()
        }

        block(snsHomePageSystemBackPressedBuilder!!)

        val message = snsHomePageSystemBackPressedBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.snsHomePageSystemBackPressed = message
        apmClientBuilder.onChanged()
        return this
    }


    /**
     * Same steps for the status after registration or login field. Earlier values persist unless
     * overwritten.
     */
    fun withSnsHomeStatusAfterRegistrationOrLogin(block: SnsHomeStatusAfterRegistrationOrLoginBuilder.() -> Unit): ApmBuilder {
        if (snsHomeStatusAfterRegistrationOrLoginBuilder == null) {
            snsHomeStatusAfterRegistrationOrLoginBuilder = SnsHomeStatusAfterRegistrationOrLogin.DEFAULT_INSTANCE.toBuilder()
        }

        block(snsHomeStatusAfterRegistrationOrLoginBuilder!!)

        val message = snsHomeStatusAfterRegistrationOrLoginBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.snsHomeStatusAfterRegistrationOrLogin = message
        apmClientBuilder.onChanged()
        return this
    }


    /**
     * Same steps for the sub module first screen load field. A throw leaves this field as it was.
     */
    fun withSnsHomeSubModuleFirstScreenLoadComplete(block: SnsHomeSubModuleFirstScreenLoadCompleteBuilder.() -> Unit): ApmBuilder {
        if (snsHomeSubModuleFirstScreenLoadCompleteBuilder == null) {
            snsHomeSubModuleFirstScreenLoadCompleteBuilder = SnsHomeSubModuleFirstScreenLoadComplete.DEFAULT_INSTANCE.toBuilder()
        }

        block(snsHomeSubModuleFirstScreenLoadCompleteBuilder!!)

        val message = snsHomeSubModuleFirstScreenLoadCompleteBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.snsHomeSubModuleFirstScreenLoadComplete = message
        apmClientBuilder.onChanged()
        return this
    }


    /**
     * Same steps for the hybrid H5 external link field. Each successful call replaces the stored
     * message.
     */
    fun withSnsHybridH5ExternalLink(block: SnsHybridH5ExternalLinkBuilder.() -> Unit): ApmBuilder {
        if (snsHybridH5ExternalLinkBuilder == null) {
            snsHybridH5ExternalLinkBuilder = SnsHybridH5ExternalLink.DEFAULT_INSTANCE.toBuilder()
        }

        block(snsHybridH5ExternalLinkBuilder!!)

        val message = snsHybridH5ExternalLinkBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.snsHybridH5ExternalLink = message
        apmClientBuilder.onChanged()
        return this
    }


    /**
     * Same steps for the hybrid RN image load size field. One builder is reused across calls.
     */
    fun withSnsHybridIosRnImageLoadSize(block: SnsHybridIosRnImageLoadSizeBuilder.() -> Unit): ApmBuilder {
        if (snsHybridIosRnImageLoadSizeBuilder == null) {
            snsHybridIosRnImageLoadSizeBuilder = SnsHybridIosRnImageLoadSize.DEFAULT_INSTANCE.toBuilder()
        }

        block(snsHybridIosRnImageLoadSizeBuilder!!)

        val message = snsHybridIosRnImageLoadSizeBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.snsHybridIosRnImageLoadSize = message
        apmClientBuilder.onChanged()
        return this
    }


    /**
     * Same steps for the hybrid page view field. Assignment follows a successful isInitialized
     * check.
     */
    fun withSnsHybridPageView(block: SnsHybridPageViewBuilder.() -> Unit): ApmBuilder {
        if (snsHybridPageViewBuilder == null) {
            snsHybridPageViewBuilder = SnsHybridPageView.DEFAULT_INSTANCE.toBuilder()
        }

        block(snsHybridPageViewBuilder!!)

        val message = snsHybridPageViewBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.snsHybridPageView = message
        apmClientBuilder.onChanged()
        return this
    }


    /**
     * Same steps for the hybrid white screen field. Block edits made before a failed check are
     * kept.
     */
    fun withSnsHybridWhiteScreen(block: SnsHybridWhiteScreenBuilder.() -> Unit): ApmBuilder {
        if (snsHybridWhiteScreenBuilder == null) {
            snsHybridWhiteScreenBuilder = SnsHybridWhiteScreen.DEFAULT_INSTANCE.toBuilder()
        }

        block(snsHybridWhiteScreenBuilder!!)

        val message = snsHybridWhiteScreenBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.snsHybridWhiteScreen = message
        apmClientBuilder.onChanged()
        return this
    }


    /**
     * Same steps for the IM chat database size field. Repeated calls build on the previous state.
     */
    fun withSnsImChatDbSize(block: SnsImChatDbSizeBuilder.() -> Unit): ApmBuilder {
        if (snsImChatDbSizeBuilder == null) {
            snsImChatDbSizeBuilder = SnsImChatDbSize.DEFAULT_INSTANCE.toBuilder()
        }

        block(snsImChatDbSizeBuilder!!)

        val message = snsImChatDbSizeBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.snsImChatDbSize = message
        apmClientBuilder.onChanged()
        return this
    }

}

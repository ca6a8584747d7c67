package com.lorvodex.smarttracking.core

import xytrack.com.google.protobuf.a_2
import apm.proto.ApmClient
import apm.proto.ApmClientBuilder
import apm.proto.SnsAlbumContentNotExist
import apm.proto.SnsAlbumContentNotExistBuilder
import apm.proto.SnsExtWebviewLoad
import apm.proto.SnsExtWebviewLoadBuilder
import apm.proto.SnsVdieoTabRenderStag
import apm.proto.SnsVdieoTabRenderStagBuilder
import apm.proto.SnsVfGlobalFpsMonitor
import apm.proto.SnsVfGlobalFpsMonitorBuilder
import apm.proto.SnsVfScrollStutterApm
import apm.proto.SnsVfScrollStutterApmBuilder
import apm.proto.SnsVideoEditorInit
import apm.proto.SnsVideoEditorInitBuilder
import apm.proto.SnsVideoFeedScrollBottom
import apm.proto.SnsVideoFeedScrollBottomBuilder
import apm.proto.SnsVideoFeedScrollBottomDuration
import apm.proto.SnsVideoFeedScrollBottomDurationBuilder
import apm.proto.SnsVideoImmersive
import apm.proto.SnsVideoImmersiveBuilder
import apm.proto.SnsVideoPreloadInfo
import apm.proto.SnsVideoPreloadInfoBuilder
import apm.proto.SnsVideoTabClick
import apm.proto.SnsVideoTabClickBuilder
import apm.proto.SnsVideoTemplateSourceDownload
import apm.proto.SnsVideoTemplateSourceDownloadBuilder
import apm.proto.SnsVideoTrafficCostInfo
import apm.proto.SnsVideoTrafficCostInfoBuilder
import apm.proto.SocialPfExtShowApm
import apm.proto.SocialPfExtShowApmBuilder
import apm.proto.SocialPfImageNoteBlackApm
import apm.proto.SocialPfImageNoteBlackApmBuilder
import apm.proto.SocialPfOpenTrackApm
import apm.proto.SocialPfOpenTrackApmBuilder
import apm.proto.SurpriseBoxLink
import apm.proto.SurpriseBoxLinkBuilder
import apm.proto.SwanGetOpenid
import apm.proto.SwanGetOpenidBuilder
import apm.proto.SwanOpenidSync
import apm.proto.SwanOpenidSyncBuilder
import apm.proto.SwanSendOpenid
import apm.proto.SwanSendOpenidBuilder
import apm.proto.TemplateConsumeEditReverse
import apm.proto.TemplateConsumeEditReverseBuilder
import apm.proto.TemplateConsumeGoToEdit
import apm.proto.TemplateConsumeGoToEditBuilder
import apm.proto.TemplateConsumeParse
import apm.proto.TemplateConsumeParseBuilder
import apm.proto.TemplateConsumePreDownloadRes
import apm.proto.TemplateConsumePreDownloadResBuilder
import apm.proto.TemplateConsumeResult
import apm.proto.TemplateConsumeResultBuilder
import apm.proto.TemplateDetailFirstShow
import apm.proto.TemplateDetailFirstShowBuilder

// Fluent helpers that each fill one message builder, build the message and set it
// on the wrapped ApmClientBuilder.
class ApmBuilder {
    /**
     * Starts as an empty ApmClient builder. Each with* call replaces exactly one field on it, and
     * fields set by other with* calls are left as they are.
     */
    private var apmClientBuilder: ApmClientBuilder = ApmClient.DEFAULT_INSTANCE.toBuilder()

    /**
     * Each sub-builder stays null until its with* method first runs, and is then kept for the life
     * of this ApmBuilder. Later calls for the same message therefore build on the fields already
     * set instead of starting from an empty message.
     */
    private var snsVdieoTabRenderStagBuilder: SnsVdieoTabRenderStagBuilder? = null
    private var snsVfGlobalFpsMonitorBuilder: SnsVfGlobalFpsMonitorBuilder? = null
    private var snsVfScrollStutterApmBuilder: SnsVfScrollStutterApmBuilder? = null
    private var snsVideoEditorInitBuilder: SnsVideoEditorInitBuilder? = null
    private var snsVideoFeedScrollBottomBuilder: SnsVideoFeedScrollBottomBuilder? = null
    private var snsVideoFeedScrollBottomDurationBuilder: SnsVideoFeedScrollBottomDurationBuilder? = null
    private var snsVideoImmersiveBuilder: SnsVideoImmersiveBuilder? = null
    private var snsVideoPreloadInfoBuilder: SnsVideoPreloadInfoBuilder? = null
    private var snsVideoTabClickBuilder: SnsVideoTabClickBuilder? = null
    private var snsVideoTemplateSourceDownloadBuilder: SnsVideoTemplateSourceDownloadBuilder? = null
    private var snsVideoTrafficCostInfoBuilder: SnsVideoTrafficCostInfoBuilder? = null
    private var snsXhsExtWebviewLoadBuilder: SnsExtWebviewLoadBuilder? = null
    private var snsXyAlbumContentNotExistBuilder: SnsAlbumContentNotExistBuilder? = null
    private var socialPfExtShowApmBuilder: SocialPfExtShowApmBuilder? = null
    private var socialPfImageNoteBlackApmBuilder: SocialPfImageNoteBlackApmBuilder? = null
    private var socialPfOpenTrackApmBuilder: SocialPfOpenTrackApmBuilder? = null
    private var surpriseBoxLinkBuilder: SurpriseBoxLinkBuilder? = null
    private var swanGetOpenidBuilder: SwanGetOpenidBuilder? = null
    private var swanOpenidSyncBuilder: SwanOpenidSyncBuilder? = null
    private var swanSendOpenidBuilder: SwanSendOpenidBuilder? = null
    private var templateConsumeEditReverseBuilder: TemplateConsumeEditReverseBuilder? = null
    private var templateConsumeGoToEditBuilder: TemplateConsumeGoToEditBuilder? = null
    private var templateConsumeParseBuilder: TemplateConsumeParseBuilder? = null
    private var templateConsumePreDownloadResBuilder: TemplateConsumePreDownloadResBuilder? = null
    private var templateConsumeResultBuilder: TemplateConsumeResultBuilder? = null
    private var templateDetailFirstShowBuilder: TemplateDetailFirstShowBuilder? = null

    /**
     * Runs the block on the kept SnsVdieoTabRenderStag builder, builds the message, stores it on
     * the client and returns this for chaining. A second call runs its block on top of what the
     * first call set, not on a fresh builder.
     */
    fun withSnsVdieoTabRenderStag(block: SnsVdieoTabRenderStagBuilder.() ->Unit): ApmBuilder {
        // Created from the default instance only on the first call. The ?: keeps an existing
        // builder so earlier settings survive.
        snsVdieoTabRenderStagBuilder = snsVdieoTabRenderStagBuilder ?: SnsVdieoTabRenderStag.DEFAULT_INSTANCE.toBuilder()
        // The property is a mutable var, so Kotlin cannot smart-cast it; the assignment just above
        // makes this !! always succeed. If the block throws, nothing reaches the client, but the
        // block's earlier writes remain in the kept builder.
        snsVdieoTabRenderStagBuilder!!.block()
        // buildPartial does not reject missing required fields, so the isInitialized check below
        // has to catch them.
        val snsVdieoTabRenderStag = snsVdieoTabRenderStagBuilder!!.buildPartial()
        if (!snsVdieoTabRenderStag.isInitialized) {
            // Thrown before the ApmClient field is assigned, so the client keeps its earlier value
            // for this field. The kept sub-builder still holds whatever the block changed, and the
            // next call for this message starts from those changes.
            throw a_2.o(snsVdieoTabRenderStag)
        }
        // Replaces any message an earlier call stored here with a fresh build of the accumulated
        // builder.
        apmClientBuilder.snsVdieoTabRenderStag = snsVdieoTabRenderStag
        // Every with* method calls this right after its assignment, so a new field added here
        // should follow the same pair.
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withSnsVdieoTabRenderStag, for ApmClient.snsVfGlobalFpsMonitor.
     */
    fun withSnsVfGlobalFpsMonitor(block: SnsVfGlobalFpsMonitorBuilder.() ->Unit): ApmBuilder {
        snsVfGlobalFpsMonitorBuilder = snsVfGlobalFpsMonitorBuilder ?: SnsVfGlobalFpsMonitor.DEFAULT_INSTANCE.toBuilder()
        snsVfGlobalFpsMonitorBuilder!!.block()
        val snsVfGlobalFpsMonitor = snsVfGlobalFpsMonitorBuilder!!.buildPartial()
        if (!snsVfGlobalFpsMonitor.isInitialized) {
            throw a_2.o(snsVfGlobalFpsMonitor)
        }
        apmClientBuilder.snsVfGlobalFpsMonitor = snsVfGlobalFpsMonitor
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withSnsVdieoTabRenderStag, for ApmClient.snsVfScrollStutterApm.
     */
    fun withSnsVfScrollStutterApm(block: SnsVfScrollStutterApmBuilder.() ->Unit): ApmBuilder {
        snsVfScrollStutterApmBuilder = snsVfScrollStutterApmBuilder ?: SnsVfScrollStutterApm.DEFAULT_INSTANCE.toBuilder()
        snsVfScrollStutterApmBuilder!!.block()
        val snsVfScrollStutterApm = snsVfScrollStutterApmBuilder!!.buildPartial()
        if (!snsVfScrollStutterApm.isInitialized) {
            throw a_2.o(snsVfScrollStutterApm)
        }
        apmClientBuilder.snsVfScrollStutterApm = snsVfScrollStutterApm
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withSnsVdieoTabRenderStag, for ApmClient.snsVideoEditorInit.
     */
    fun withSnsVideoEditorInit(block: SnsVideoEditorInitBuilder.() ->Unit): ApmBuilder {
        snsVideoEditorInitBuilder = snsVideoEditorInitBuilder ?: SnsVideoEditorInit.DEFAULT_INSTANCE.toBuilder()
        snsVideoEditorInitBuilder!!.block()
        val snsVideoEditorInit = snsVideoEditorInitBuilder!!.buildPartial()
        if (!snsVideoEditorInit.isInitialized) {
            throw a_2.o(snsVideoEditorInit)
        }
        apmClientBuilder.snsVideoEditorInit = snsVideoEditorInit
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withSnsVdieoTabRenderStag, for ApmClient.snsVideoFeedScrollBottom.
     */
    fun withSnsVideoFeedScrollBottom(block: SnsVideoFeedScrollBottomBuilder.() ->Unit): ApmBuilder {
        snsVideoFeedScrollBottomBuilder = snsVideoFeedScrollBottomBuilder ?: SnsVideoFeedScrollBottom.DEFAULT_INSTANCE.toBuilder()
        snsVideoFeedScrollBottomBuilder!!.block()
        val snsVideoFeedScrollBottom = snsVideoFeedScrollBottomBuilder!!.buildPartial()
        if (!snsVideoFeedScrollBottom.isInitialized) {
            throw a_2.o(snsVideoFeedScrollBottom)
        }
        apmClientBuilder.snsVideoFeedScrollBottom = snsVideoFeedScrollBottom
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withSnsVdieoTabRenderStag, for ApmClient.snsVideoFeedScrollBottomDuration.
     */
    fun withSnsVideoFeedScrollBottomDuration(block: SnsVideoFeedScrollBottomDurationBuilder.() ->Unit): ApmBuilder {
        snsVideoFeedScrollBottomDurationBuilder = snsVideoFeedScrollBottomDurationBuilder ?: SnsVideoFeedScrollBottomDuration.DEFAULT_INSTANCE.toBuilder()
        snsVideoFeedScrollBottomDurationBuilder!!.block()
        val snsVideoFeedScrollBottomDuration = snsVideoFeedScrollBottomDurationBuilder!!.buildPartial()
        if (!snsVideoFeedScrollBottomDuration.isInitialized) {
            throw a_2.o(snsVideoFeedScrollBottomDuration)
        }
        apmClientBuilder.snsVideoFeedScrollBottomDuration = snsVideoFeedScrollBottomDuration
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withSnsVdieoTabRenderStag, for ApmClient.snsVideoImmersive.
     */
    fun withSnsVideoImmersive(block: SnsVideoImmersiveBuilder.() ->Unit): ApmBuilder {
        snsVideoImmersiveBuilder = snsVideoImmersiveBuilder ?: SnsVideoImmersive.DEFAULT_INSTANCE.toBuilder()
        snsVideoImmersiveBuilder!!.block()
        val snsVideoImmersive = snsVideoImmersiveBuilder!!.buildPartial()
        if (!snsVideoImmersive.isInitialized) {
            throw a_2.o(snsVideoImmersive)
        }
        apmClientBuilder.snsVideoImmersive = snsVideoImmersive
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withSnsVdieoTabRenderStag, for ApmClient.snsVideoPreloadInfo.
     */
    fun withSnsVideoPreloadInfo(block: SnsVideoPreloadInfoBuilder.() ->Unit): ApmBuilder {
        snsVideoPreloadInfoBuilder = snsVideoPreloadInfoBuilder ?: SnsVideoPreloadInfo.DEFAULT_INSTANCE.toBuilder()
        snsVideoPreloadInfoBuilder!!.block()
        val snsVideoPreloadInfo = snsVideoPreloadInfoBuilder!!.buildPartial()
        if (!snsVideoPreloadInfo.isInitialized) {
            throw a_2.o(snsVideoPreloadInfo)
        }
        apmClientBuilder.snsVideoPreloadInfo = snsVideoPreloadInfo
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withSnsVdieoTabRenderStag, for ApmClient.snsVideoTabClick.
     */
    fun withSnsVideoTabClick(block: SnsVideoTabClickBuilder.() ->Unit): ApmBuilder {
        snsVideoTabClickBuilder = snsVideoTabClickBuilder ?: SnsVideoTabClick.DEFAULT_INSTANCE.toBuilder()
        snsVideoTabClickBuilder!!.block()
        val snsVideoTabClick = snsVideoTabClickBuilder!!.buildPartial()
        if (!snsVideoTabClick.isInitialized) {
            throw a_2.o(snsVideoTabClick)
        }
        apmClientBuilder.snsVideoTabClick = snsVideoTabClick
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withSnsVdieoTabRenderStag, for ApmClient.snsVideoTemplateSourceDownload.
     */
    fun withSnsVideoTemplateSourceDownload(block: SnsVideoTemplateSourceDownloadBuilder.() ->Unit): ApmBuilder {
        snsVideoTemplateSourceDownloadBuilder = snsVideoTemplateSourceDownloadBuilder ?: SnsVideoTemplateSourceDownload.DEFAULT_INSTANCE.toBuilder()
        snsVideoTemplateSourceDownloadBuilder!!.block()
        val snsVideoTemplateSourceDownload = snsVideoTemplateSourceDownloadBuilder!!.buildPartial()
        if (!snsVideoTemplateSourceDownload.isInitialized) {
            throw a_2.o(snsVideoTemplateSourceDownload)
        }
        apmClientBuilder.snsVideoTemplateSourceDownload = snsVideoTemplateSourceDownload
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withSnsVdieoTabRenderStag, for ApmClient.snsVideoTrafficCostInfo.
     */
    fun withSnsVideoTrafficCostInfo(block: SnsVideoTrafficCostInfoBuilder.() ->Unit): ApmBuilder {
        snsVideoTrafficCostInfoBuilder = snsVideoTrafficCostInfoBuilder ?: SnsVideoTrafficCostInfo.DEFAULT_INSTANCE.toBuilder()
        snsVideoTrafficCostInfoBuilder!!.block()
        val snsVideoTrafficCostInfo = snsVideoTrafficCostInfoBuilder!!.buildPartial()
        if (!snsVideoTrafficCostInfo.isInitialized) {
            throw a_2.o(snsVideoTrafficCostInfo)
        }
        apmClientBuilder.snsVideoTrafficCostInfo = snsVideoTrafficCostInfo
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withSnsVdieoTabRenderStag. The builder is kept in snsXhsExtWebviewLoadBuilder,
     * but the built message goes to ApmClient.snsExtWebviewLoad.
     */
    fun withSnsXhsExtWebviewLoad(block: SnsExtWebviewLoadBuilder.() ->Unit): ApmBuilder {
        snsXhsExtWebviewLoadBuilder = snsXhsExtWebviewLoadBuilder ?: SnsExtWebviewLoad.DEFAULT_INSTANCE.toBuilder()
        snsXhsExtWebviewLoadBuilder!!.block()
        val snsExtWebviewLoad = snsXhsExtWebviewLoadBuilder!!.buildPartial()
        if (!snsExtWebviewLoad.isInitialized) {
            throw a_2.o(snsExtWebviewLoad)
        }
        apmClientBuilder.snsExtWebviewLoad = snsExtWebviewLoad
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withSnsVdieoTabRenderStag. The builder is kept in
     * snsXyAlbumContentNotExistBuilder, but the built message goes to
     * ApmClient.snsAlbumContentNotExist.
     */
    fun withSnsXyAlbumContentNotExist(block: SnsAlbumContentNotExistBuilder.() ->Unit): ApmBuilder {
        snsXyAlbumContentNotExistBuilder = snsXyAlbumContentNotExistBuilder ?: SnsAlbumContentNotExist.DEFAULT_INSTANCE.toBuilder()
        snsXyAlbumContentNotExistBuilder!!.block()
        val snsAlbumContentNotExist = snsXyAlbumContentNotExistBuilder!!.buildPartial()
        if (!snsAlbumContentNotExist.isInitialized) {
            throw a_2.o(snsAlbumContentNotExist)
        }
        apmClientBuilder.snsAlbumContentNotExist = snsAlbumContentNotExist
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withSnsVdieoTabRenderStag, for ApmClient.socialPfExtShowApm.
     */
    fun withSocialPfExtShowApm(block: SocialPfExtShowApmBuilder.() ->Unit): ApmBuilder {
        socialPfExtShowApmBuilder = socialPfExtShowApmBuilder ?: SocialPfExtShowApm.DEFAULT_INSTANCE.toBuilder()
        socialPfExtShowApmBuilder!!.block()
        val socialPfExtShowApm = socialPfExtShowApmBuilder!!.buildPartial()
        if (!socialPfExtShowApm.isInitialized) {
            throw a_2.o(socialPfExtShowApm)
        }
        apmClientBuilder.socialPfExtShowApm = socialPfExtShowApm
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withSnsVdieoTabRenderStag, for ApmClient.socialPfImageNoteBlackApm.
     */
    fun withSocialPfImageNoteBlackApm(block: SocialPfImageNoteBlackApmBuilder.() ->Unit): ApmBuilder {
        socialPfImageNoteBlackApmBuilder = socialPfImageNoteBlackApmBuilder ?: SocialPfImageNoteBlackApm.DEFAULT_INSTANCE.toBuilder()
        socialPfImageNoteBlackApmBuilder!!.block()
        val socialPfImageNoteBlackApm = socialPfImageNoteBlackApmBuilder!!.buildPartial()
        if (!socialPfImageNoteBlackApm.isInitialized) {
            throw a_2.o(socialPfImageNoteBlackApm)
        }
        apmClientBuilder.socialPfImageNoteBlackApm = socialPfImageNoteBlackApm
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withSnsVdieoTabRenderStag, for ApmClient.socialPfOpenTrackApm.
     */
    fun withSocialPfOpenTrackApm(block: SocialPfOpenTrackApmBuilder.() ->Unit): ApmBuilder {
        socialPfOpenTrackApmBuilder = socialPfOpenTrackApmBuilder ?: SocialPfOpenTrackApm.DEFAULT_INSTANCE.toBuilder()
        socialPfOpenTrackApmBuilder!!.block()
        val socialPfOpenTrackApm = socialPfOpenTrackApmBuilder!!.buildPartial()
        if (!socialPfOpenTrackApm.isInitialized) {
            throw a_2.o(socialPfOpenTrackApm)
        }
        apmClientBuilder.socialPfOpenTrackApm = socialPfOpenTrackApm
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withSnsVdieoTabRenderStag, for ApmClient.surpriseBoxLink.
     */
    fun withSurpriseBoxLink(block: SurpriseBoxLinkBuilder.() ->Unit): ApmBuilder {
        surpriseBoxLinkBuilder = surpriseBoxLinkBuilder ?: SurpriseBoxLink.DEFAULT_INSTANCE.toBuilder()
        surpriseBoxLinkBuilder!!.block()
        val surpriseBoxLink = surpriseBoxLinkBuilder!!.buildPartial()
        if (!surpriseBoxLink.isInitialized) {
            throw a_2.o(surpriseBoxLink)
        }
        apmClientBuilder.surpriseBoxLink = surpriseBoxLink
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withSnsVdieoTabRenderStag, for ApmClient.swanGetOpenid.
     */
    fun withSwanGetOpenid(block: SwanGetOpenidBuilder.() ->Unit): ApmBuilder {
        swanGetOpenidBuilder = swanGetOpenidBuilder ?: SwanGetOpenid.DEFAULT_INSTANCE.toBuilder()
        swanGetOpenidBuilder!!.block()
        val swanGetOpenid = swanGetOpenidBuilder!!.buildPartial()
        if (!swanGetOpenid.isInitialized) {
            throw a_2.o(swanGetOpenid)
        }
        apmClientBuilder.swanGetOpenid = swanGetOpenid
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withSnsVdieoTabRenderStag, for ApmClient.swanOpenidSync.
     */
    fun withSwanOpenidSync(block: SwanOpenidSyncBuilder.() ->Unit): ApmBuilder {
        swanOpenidSyncBuilder = swanOpenidSyncBuilder ?: SwanOpenidSync.DEFAULT_INSTANCE.toBuilder()
        swanOpenidSyncBuilder!!.block()
        val swanOpenidSync = swanOpenidSyncBuilder!!.buildPartial()
        if (!swanOpenidSync.isInitialized) {
            throw a_2.o(swanOpenidSync)
        }
        apmClientBuilder.swanOpenidSync = swanOpenidSync
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withSnsVdieoTabRenderStag, for ApmClient.swanSendOpenid.
     */
    fun withSwanSendOpenid(block: SwanSendOpenidBuilder.() ->Unit): ApmBuilder {
        swanSendOpenidBuilder = swanSendOpenidBuilder ?: SwanSendOpenid.DEFAULT_INSTANCE.toBuilder()
        swanSendOpenidBuilder!!.block()
        val swanSendOpenid = swanSendOpenidBuilder!!.buildPartial()
        if (!swanSendOpenid.isInitialized) {
            throw a_2.o(swanSendOpenid)
        }
        apmClientBuilder.swanSendOpenid = swanSendOpenid
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withSnsVdieoTabRenderStag, for ApmClient.templateConsumeEditReverse.
     */
    fun withTemplateConsumeEditReverse(block: TemplateConsumeEditReverseBuilder.() ->Unit): ApmBuilder {
        templateConsumeEditReverseBuilder = templateConsumeEditReverseBuilder ?: TemplateConsumeEditReverse.DEFAULT_INSTANCE.toBuilder()
        templateConsumeEditReverseBuilder!!.block()
        val templateConsumeEditReverse = templateConsumeEditReverseBuilder!!.buildPartial()
        if (!templateConsumeEditReverse.isInitialized) {
            throw a_2.o(templateConsumeEditReverse)
        }
        apmClientBuilder.templateConsumeEditReverse = templateConsumeEditReverse
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withSnsVdieoTabRenderStag, for ApmClient.templateConsumeGoToEdit.
     */
    fun withTemplateConsumeGoToEdit(block: TemplateConsumeGoToEditBuilder.() ->Unit): ApmBuilder {
        templateConsumeGoToEditBuilder = templateConsumeGoToEditBuilder ?: TemplateConsumeGoToEdit.DEFAULT_INSTANCE.toBuilder()
        templateConsumeGoToEditBuilder!!.block()
        val templateConsumeGoToEdit = templateConsumeGoToEditBuilder!!.buildPartial()
        if (!templateConsumeGoToEdit.isInitialized) {
            throw a_2.o(templateConsumeGoToEdit)
        }
        apmClientBuilder.templateConsumeGoToEdit = templateConsumeGoToEdit
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withSnsVdieoTabRenderStag, for ApmClient.templateConsumeParse.
     */
    fun withTemplateConsumeParse(block: TemplateConsumeParseBuilder.() ->Unit): ApmBuilder {
        templateConsumeParseBuilder = templateConsumeParseBuilder ?: TemplateConsumeParse.DEFAULT_INSTANCE.toBuilder()
        templateConsumeParseBuilder!!.block()
        val templateConsumeParse = templateConsumeParseBuilder!!.buildPartial()
        if (!templateConsumeParse.isInitialized) {
            throw a_2.o(templateConsumeParse)
        }
        apmClientBuilder.templateConsumeParse = templateConsumeParse
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withSnsVdieoTabRenderStag, for ApmClient.templateConsumePreDownloadRes.
     */
    fun withTemplateConsumePreDownloadRes(block: TemplateConsumePreDownloadResBuilder.() ->Unit): ApmBuilder {
        templateConsumePreDownloadResBuilder = templateConsumePreDownloadResBuilder ?: TemplateConsumePreDownloadRes.DEFAULT_INSTANCE.toBuilder()
        templateConsumePreDownloadResBuilder!!.block()
        val templateConsumePreDownloadRes = templateConsumePreDownloadResBuilder!!.buildPartial()
        if (!templateConsumePreDownloadRes.isInitialized) {
            throw a_2.o(templateConsumePreDownloadRes)
        }
        apmClientBuilder.templateConsumePreDownloadRes = templateConsumePreDownloadRes
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withSnsVdieoTabRenderStag, for ApmClient.templateConsumeResult.
     */
    fun withTemplateConsumeResult(block: TemplateConsumeResultBuilder.() ->Unit): ApmBuilder {
        templateConsumeResultBuilder = templateConsumeResultBuilder ?: TemplateConsumeResult.DEFAULT_INSTANCE.toBuilder()
        templateConsumeResultBuilder!!.block()
        val templateConsumeResult = templateConsumeResultBuilder!!.buildPartial()
        if (!templateConsumeResult.isInitialized) {
            throw a_2.o(templateConsumeResult)
        }
        apmClientBuilder.templateConsumeResult = templateConsumeResult
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withSnsVdieoTabRenderStag, for ApmClient.templateDetailFirstShow.
     */
    fun withTemplateDetailFirstShow(block: TemplateDetailFirstShowBuilder.() ->Unit): ApmBuilder {
        templateDetailFirstShowBuilder = templateDetailFirstShowBuilder ?: TemplateDetailFirstShow.DEFAULT_INSTANCE.toBuilder()
        templateDetailFirstShowBuilder!!.block()
        val templateDetailFirstShow = templateDetailFirstShowBuilder!!.buildPartial()
        if (!templateDetailFirstShow.isInitialized) {
            throw a_2.o(templateDetailFirstShow)
        }
        apmClientBuilder.templateDetailFirstShow = templateDetailFirstShow
        apmClientBuilder.onChanged()
        return this
    }

}

/*
 * Assembles one tracking envelope through a Kotlin DSL and then hands it to the sending side. Each
 * with* method creates a builder for one nested message from that message's default instance the
 * first time it runs, and keeps it in a public field. It then runs the caller's lambda on that
 * builder and copies the result into the shared envelope builder trackBuilder. Most of these
 * methods throw first if the message still has unset required fields. Calls may come in any order
 * and may repeat: the stored builder keeps its earlier edits, and each call overwrites the
 * envelope field with a fresh snapshot. Once the envelope is filled, track, hybridTrack, ats or
 * atsToProd wrap it with the model, type, API kind and upload environment and pass it to
 * TrackerProxy, while reportHeartBeat routes it to HeartBeat instead.
 */
package com.lorvodex.smarttracking.core

import app.envelope.AbTestTarget
import app.envelope.AbTestTargetBuilder
import app.envelope.ActionTarget
import app.envelope.ActionTargetBuilder
import app.envelope.ActivityTarget
import app.envelope.ActivityTargetBuilder
import app.envelope.AdsConfigTarget
import app.envelope.AdsConfigTargetBuilder
import app.envelope.AdsControlTarget
import app.envelope.AdsControlTargetBuilder
import app.envelope.AdsProductTarget
import app.envelope.AdsProductTargetBuilder
import app.envelope.AdsTarget
import app.envelope.AdsTargetBuilder
import app.envelope.AlgoTarget
import app.envelope.AlgoTargetBuilder
import app.envelope.BoardTarget
import app.envelope.BoardTargetBuilder
import app.envelope.BrandingUserTarget
import app.envelope.BrandingUserTargetBuilder
import app.envelope.Browser
import app.envelope.BrowserBuilder
import app.envelope.BrowserTarget
import app.envelope.BrowserTargetBuilder
import app.envelope.BuyerInfoTarget
import app.envelope.BuyerInfoTargetBuilder
import app.envelope.ChannelTabTarget
import app.envelope.ChannelTabTargetBuilder
import app.envelope.ChatTarget
import app.envelope.ChatTargetBuilder
import app.envelope.ChatroomTarget
import app.envelope.ChatroomTargetBuilder
import app.envelope.ChipsOrderTarget
import app.envelope.ChipsOrderTargetBuilder
import app.envelope.CircleTarget
import app.envelope.CircleTargetBuilder
import app.envelope.ClassTarget
import app.envelope.ClassTargetBuilder
import app.envelope.ClubMomentCommentTarget
import app.envelope.ClubMomentCommentTargetBuilder
import app.envelope.DanmakuTarget
import app.envelope.DanmakuTargetBuilder
import app.envelope.DebugTarget
import app.envelope.DebugTargetBuilder
import app.envelope.Envelope
import app.envelope.Event
import app.envelope.EventBuilder
import app.envelope.ExperienceProductTarget
import app.envelope.ExperienceProductTargetBuilder
import app.envelope.Extension
import app.envelope.ExtensionBuilder
import app.envelope.FeedbackTarget
import app.envelope.FeedbackTargetBuilder
import app.envelope.GoodsRankListTarget
import app.envelope.GoodsRankListTargetBuilder
import app.envelope.GrowthPetTaskTarget
import app.envelope.GrowthPetTaskTargetBuilder
import app.envelope.HeyTarget
import app.envelope.HeyTargetBuilder
import app.envelope.HideType
import app.envelope.HideTypeBuilder
import app.envelope.Index
import app.envelope.IndexBuilder
import app.envelope.LiveTagTarget
import app.envelope.LiveTagTargetBuilder
import app.envelope.LiveTarget
import app.envelope.LiveTargetBuilder
import app.envelope.LuckyMoneyTarget
import app.envelope.LuckyMoneyTargetBuilder
import app.envelope.MallBannerTarget
import app.envelope.MallBannerTargetBuilder
import app.envelope.MallCollectBillsTarget
import app.envelope.MallCollectBillsTargetBuilder
import app.envelope.MallCouponTarget
import app.envelope.MallCouponTargetBuilder
import app.envelope.MallGoodsCommentTarget
import app.envelope.MallGoodsCommentTargetBuilder
import app.envelope.MallGoodsInfoTarget
import app.envelope.MallGoodsInfoTargetBuilder
import app.envelope.MallGoodsSuitTarget
import app.envelope.MallGoodsSuitTargetBuilder
import app.envelope.MallGoodsTarget
import app.envelope.MallGoodsTargetBuilder
import app.envelope.MallMemberTarget
import app.envelope.MallMemberTargetBuilder
import app.envelope.MallOrderPackageTarget
import app.envelope.MallOrderPackageTargetBuilder
import app.envelope.MallOrderTarget
import app.envelope.MallOrderTargetBuilder
import app.envelope.MallPromotionTarget
import app.envelope.MallPromotionTargetBuilder
import app.envelope.MallRedPacketTarget
import app.envelope.MallRedPacketTargetBuilder
import app.envelope.MallVendorTarget
import app.envelope.MallVendorTargetBuilder
import app.envelope.MessageTarget
import app.envelope.MessageTargetBuilder
import app.envelope.MusicTarget
import app.envelope.MusicTargetBuilder
import app.envelope.NativeDebugTarget
import app.envelope.NativeDebugTargetBuilder
import app.envelope.NnsTarget
import app.envelope.NnsTargetBuilder
import app.envelope.NoteCommentTarget
import app.envelope.NoteCommentTargetBuilder
import app.envelope.NoteTarget
import app.envelope.NoteTargetBuilder
import app.envelope.OpenAppTarget
import app.envelope.OpenAppTargetBuilder
import app.envelope.Page
import app.envelope.PageBuilder
import app.envelope.PagesTarget
import app.envelope.PagesTargetBuilder
import app.envelope.PermissionTarget
import app.envelope.PermissionTargetBuilder
import app.envelope.PoiTarget
import app.envelope.PoiTargetBuilder
import app.envelope.PortfolioEditTarget
import app.envelope.PortfolioEditTargetBuilder
import app.envelope.PortfolioTarget
import app.envelope.PortfolioTargetBuilder
import app.envelope.PushTarget
import app.envelope.PushTargetBuilder
import app.envelope.QrScanResultTarget
import app.envelope.QrScanResultTargetBuilder
import app.envelope.RearrangeTarget
import app.envelope.RearrangeTargetBuilder
import app.envelope.RedFmRoomTarget
import app.envelope.RedFmRoomTargetBuilder
import app.envelope.RedHeartTarget
import app.envelope.RedHeartTargetBuilder
import app.envelope.ReportTarget
import app.envelope.ReportTargetBuilder
import app.envelope.RnftTarget
import app.envelope.RnftTargetBuilder
import app.envelope.SearchTarget
import app.envelope.SearchTargetBuilder
import app.envelope.StickerTarget
import app.envelope.StickerTargetBuilder
import app.envelope.StoreUpdatesTarget
import app.envelope.StoreUpdatesTargetBuilder
import app.envelope.TagTarget
import app.envelope.TagTargetBuilder
import app.envelope.TestOne
import app.envelope.TestOneBuilder
import app.envelope.TestSample
import app.envelope.TestSampleBuilder
import app.envelope.TestTarget
import app.envelope.TestTargetBuilder
import app.envelope.TrackMessageBuilder
import app.envelope.TrdKolRecommendGoodsListTarget
import app.envelope.TrdKolRecommendGoodsListTargetBuilder
import app.envelope.TrendLifestyleTarget
import app.envelope.TrendLifestyleTargetBuilder
import app.envelope.TrendTagTarget
import app.envelope.TrendTagTargetBuilder
import app.envelope.UserTarget
import app.envelope.UserTargetBuilder
import app.envelope.VideoDecodeDebugTarget
import app.envelope.VideoDecodeDebugTargetBuilder
import app.envelope.VideoInfoDebugTarget
import app.envelope.VideoInfoDebugTargetBuilder
import app.envelope.VoteTarget
import app.envelope.VoteTargetBuilder
import app.envelope.WebTarget
import app.envelope.WebTargetBuilder
import app.envelope.XhsSchoolTarget
import app.envelope.XhsSchoolTargetBuilder
import app.envelope.XhsSystemTarget
import app.envelope.XhsSystemTargetBuilder

import com.lorvodex.smarttracking.business.HeartBeat
import com.lorvodex.smarttracking.process.TrackerProxy

import com.google.protobuf.AbstractMessage

/** Event Message Tracker DSL Builder
 *
 */
class TrackerBuilder constructor() {

    /**
     * Default type carried by every bean the send methods create, the heartbeat one included;
     * withType replaces it, and the value held at the moment of sending is the one used.
     */
    var eventType: EventType = EventType.EVENT_TYPE_TRACKER

    /**
     * Default model used by track, hybridTrack, ats and atsToProd. reportHeartBeat does not pass
     * it, so it has no effect on heartbeat beans.
     */
    var eventModel: EventModel = EventModel.TRACKER_CACHE

    /**
     * Shared envelope builder that every with* method writes its nested message into and every
     * send method passes on. It starts from the envelope's default instance, so any part never set
     * keeps its default value.
     */
    var trackBuilder: TrackMessageBuilder = Envelope.DEFAULT_INSTANCE.toBuilder()

    /**
     * Hybrid event bytes, null until withHbridEvent runs; the four send methods other than
     * reportHeartBeat forward it next to hybridPlatform.
     */
    var hybridEvent: ByteArray? = null

    /**
     * Platform label for the hybrid event, null unless withHybridPlatform sets it. Nothing here
     * ties it to hybridEvent, so either one can be set without the other.
     */
    var hybridPlatform : String ?= null

    /**
     * Returns this so setters and with* blocks chain into one expression ending in a send call,
     * for example withModel(m).withType(t).withPage { ... }.track().
     */
    fun withModel(eventModel: EventModel): TrackerBuilder {
        this.eventModel = eventModel
        return this
    }

    /**
     * Plain reassignment with no check, so calling it twice keeps only the second type.
     */
    fun withType(eventType: EventType): TrackerBuilder {
        this.eventType = eventType
        return this
    }

    /**
     * Stores the label for the next send only; trackBuilder is not touched.
     */
    fun withHybridPlatform(platform: String): TrackerBuilder {
        this.hybridPlatform = platform
        return this
    }

    /**
     * Keeps a reference to the caller's array itself; no copy is made in this method.
     */
    fun withHbridEvent(eventData: ByteArray): TrackerBuilder {
        this.hybridEvent = eventData
        return this
    }

    /**
     * user data
     */
    var userTargetBuilder: UserTargetBuilder? = null

    /**
     * The first call finds userTargetBuilder null, builds one from UserTarget's default instance
     * and stores it through also before the block runs; later calls reuse it. Edits therefore pile
     * up: if one call sets field a and a second call sets field b, the envelope ends up with a
     * user target holding both a and b.
     */
    fun withUserTarget(block: UserTargetBuilder.() -> Unit): TrackerBuilder {
        (userTargetBuilder ?: UserTarget.DEFAULT_INSTANCE.toBuilder().also { userTargetBuilder = it })
                .apply(block)
        // same as build(): a message missing required fields is rejected
        val userTarget = userTargetBuilder!!.buildPartial()
        // The check runs on the buildPartial result because buildPartial does not reject unset
        // required fields. When it fails, the envelope keeps its earlier user target, but
        // userTargetBuilder already holds the block's edits.
        if (!userTarget.isInitialized) {
            // Throws whatever AbstractMessage.Builder.o returns for this message; the exception
            // leaves withUserTarget, so no later call in the chain runs.
            throw AbstractMessage.Builder.o(userTarget)
        }
        // Overwrites any user target set earlier with this immutable snapshot. Edits made to
        // userTargetBuilder afterwards reach the envelope only when withUserTarget runs again.
        trackBuilder.userTarget = userTarget
        // Tells the envelope builder that its content changed, after the direct property set
        // above.
        trackBuilder.onChanged()
        return this
    }

    /**
     * Sub-builder for AbTestTarget; it is public and mutable, so code outside this class can read
     * or replace it between calls.
     */
    var abTestBuilder: AbTestTargetBuilder? = null

    /**
     * Same flow as withUserTarget, aimed at the abTest field: create lazily from the default
     * instance, run the block, buildPartial, check required fields, copy into the envelope.
     */
    fun withAbTest(block: AbTestTargetBuilder.() -> Unit): TrackerBuilder {
        (abTestBuilder ?: AbTestTarget.DEFAULT_INSTANCE.toBuilder().also { abTestBuilder = it })
                .apply(block)
        // buildPartial yields a message even when required fields are missing, which is why the
        // explicit isInitialized test follows.
        val abTest = abTestBuilder!!.buildPartial()
        if (!abTest.isInitialized) {
            throw AbstractMessage.Builder.o(abTest)
        }
        // Replaces the envelope's current value rather than merging into it; merging happens only
        // through the reused abTestBuilder.
        trackBuilder.abTest = abTest
        trackBuilder.onChanged()
        return this
    }

    /**
     * activity data
     */
    var activityTargetBuilder : ActivityTargetBuilder? = null

    /**
     * Fills the envelope's activityTarget. A block that throws leaves activityTargetBuilder partly
     * edited and the envelope untouched, since the copy below is never reached.
     */
    fun withActivityTarget(block: ActivityTargetBuilder.() -> Unit): TrackerBuilder {
        (activityTargetBuilder ?: ActivityTarget.DEFAULT_INSTANCE.toBuilder().also { activityTargetBuilder = it })
                .apply(block)
        // Snapshot taken after the block's edits, so values set in an earlier call remain unless
        // this block overwrites them.
        val activityTarget = activityTargetBuilder!!.buildPartial()
        if (!activityTarget.isInitialized) {
            throw AbstractMessage.Builder.o(activityTarget)
        }
        // The envelope holds the built message, not the builder, so later changes to
        // activityTargetBuilder do not show up here by themselves.
        trackBuilder.activityTarget = activityTarget
        trackBuilder.onChanged()
        return this
    }

    /**
     * Null until withExtension first runs; setting it back to null makes the next call start over
     * from Extension's default instance.
     */
    var extensionBuilder : ExtensionBuilder? = null

    /**
     * Fills the envelope's extension with the same create, edit, validate and copy sequence. The
     * parenthesised elvis expression creates and stores the builder before apply runs the block on
     * it.
     */
    fun withExtension(block: ExtensionBuilder.() -> Unit): TrackerBuilder {
        (extensionBuilder ?: Extension.DEFAULT_INSTANCE.toBuilder().also { extensionBuilder = it }).apply(block)
        val extension = extensionBuilder!!.buildPartial()
        if (!extension.isInitialized) {
            throw AbstractMessage.Builder.o(extension)
        }
        // Any extension already on the envelope is replaced as a whole.
        trackBuilder.extension = extension
        trackBuilder.onChanged()
        return this
    }


    /**
     * Event sub-builder; unlike most fields here, its result goes through build() rather than
     * buildPartial plus a separate check.
     */
    var eventBuilder : EventBuilder? = null

    /**
     * Fills the envelope's event, choosing between two write paths depending on whether
     * trackBuilder exposes a nested field builder for it.
     */
    fun withEvent(block: EventBuilder.() -> Unit): TrackerBuilder {
        (eventBuilder ?: Event.DEFAULT_INSTANCE.toBuilder().also { eventBuilder = it }).apply(block)
        // the envelope may hold a nested field builder instead of the plain message
        val eventFieldBuilder = trackBuilder.eventFieldBuilder
        // Null means there is no nested field builder, so the message is assigned directly and
        // onChanged is called by hand.
        if (eventFieldBuilder == null) {
            // Protobuf's build() throws when required fields are unset, so this path needs no
            // isInitialized test; on failure the envelope's event stays as it was.
            trackBuilder.event = eventBuilder!!.build()
            trackBuilder.onChanged()
        } else {
            // With a nested field builder present, the built event goes to its f method instead,
            // and this branch makes no onChanged call of its own.
            eventFieldBuilder.f(eventBuilder!!.build())
        }
        return this
    }

    /**
     * ActionTarget sub-builder, shared by all withActionTarget calls on this instance.
     */
    var actionTargetBuilder : ActionTargetBuilder? = null

    /**
     * Same lazy-create, block, validate and copy flow as withUserTarget, aimed at the envelope's
     * actionTarget.
     */
    fun withActionTarget(block: ActionTargetBuilder.() -> Unit): TrackerBuilder {
        (actionTargetBuilder ?: ActionTarget.DEFAULT_INSTANCE.toBuilder().also { actionTargetBuilder = it }).apply(block)
        val actionTarget = actionTargetBuilder!!.buildPartial()
        if (!actionTarget.isInitialized) {
            throw AbstractMessage.Builder.o(actionTarget)
        }
        // Reached only after validation passed; a failed check leaves the previous action target
        // in place.
        trackBuilder.actionTarget = actionTarget
        trackBuilder.onChanged()
        return this
    }

    /**
     * Page sub-builder; like the event one, it is written through the field-builder branch rather
     * than an isInitialized test.
     */
    var pageBuilder : PageBuilder? = null

    /**
     * Page counterpart of withEvent: the block edits the cached builder, then build() produces the
     * message for one of the two write paths.
     */
    fun withPage(block: PageBuilder.() -> Unit): TrackerBuilder {
        (pageBuilder ?: Page.DEFAULT_INSTANCE.toBuilder().also { pageBuilder = it }).apply(block)
        val pageFieldBuilder = trackBuilder.pageFieldBuilder
        // Direct assignment is taken only when the envelope has no page field builder; onChanged
        // then follows explicitly.
        if (pageFieldBuilder == null) {
            trackBuilder.page = pageBuilder!!.build()
            trackBuilder.onChanged()
        } else {
            // build() runs once in whichever branch is taken, so a missing required field throws
            // before anything is written.
            pageFieldBuilder.f(pageBuilder!!.build())
        }
        return this
    }

    /**
     * NoteTarget sub-builder, kept for repeated withNoteTarget calls; withNoteCommentTarget fills
     * a different envelope field.
     */
    var noteTargetBuilder : NoteTargetBuilder? = null

    /**
     * Writes noteTarget using the same two-path scheme as withEvent and withPage, with build()
     * doing the required-field check.
     */
    fun withNoteTarget(block: NoteTargetBuilder.() -> Unit): TrackerBuilder {
        (noteTargetBuilder ?: NoteTarget.DEFAULT_INSTANCE.toBuilder().also { noteTargetBuilder = it }).apply(block)
        val noteTargetFieldBuilder = trackBuilder.noteTargetFieldBuilder
        if (noteTargetFieldBuilder == null) {
            trackBuilder.noteTarget = noteTargetBuilder!!.build()
            trackBuilder.onChanged()
        } else {
            // Taken when trackBuilder returns a non-null noteTargetFieldBuilder; the message goes
            // to its f method.
            noteTargetFieldBuilder.f(noteTargetBuilder!!.build())
        }
        return this
    }

    /**
     * LiveTarget sub-builder, reused across calls; withLiveTagTarget fills a different envelope
     * field.
     */
    var liveTargetBuilder: LiveTargetBuilder? = null

    /**
     * Another user of the field-builder scheme. Even an empty block leads to a write, so the
     * envelope's liveTarget is reset to whatever the cached builder currently holds.
     */
    fun withLiveTarget(block: LiveTargetBuilder.() -> Unit): TrackerBuilder {
        (liveTargetBuilder ?: LiveTarget.DEFAULT_INSTANCE.toBuilder().also { liveTargetBuilder = it }).apply(block)
        // Read again on every call, so the branch is chosen each time rather than fixed on the
        // first call.
        val liveTargetFieldBuilder = trackBuilder.liveTargetFieldBuilder
        if (liveTargetFieldBuilder == null) {
            trackBuilder.liveTarget = liveTargetBuilder!!.build()
            trackBuilder.onChanged()
        } else {
            liveTargetFieldBuilder.f(liveTargetBuilder!!.build())
        }
        return this
    }

    /**
     * event message tracker
     */
    fun track() {
        // Sends with API type TRACK to the PROD environment. TrackerProxy.trackUbt gets a bean
        // built from the envelope builder, the current model and type, and the two hybrid fields,
        // which stay null unless set.
        TrackerProxy.trackUbt(TrackBeanUbt(trackBuilder, eventModel, eventType, TrackerAPIType.TRACK, TrackerUploadEnv.PROD, hybridPlatform, hybridEvent))
    }

    /**
     * hybrid event message tracker
     */
    fun hybridTrack() {
        // Differs from track only in the API type HYBRID_TRACK; model, type, environment and the
        // hybrid fields are passed exactly as in track.
        TrackerProxy.trackUbt(TrackBeanUbt(trackBuilder, eventModel, eventType, TrackerAPIType.HYBRID_TRACK, TrackerUploadEnv.PROD, hybridPlatform, hybridEvent))
    }

    /**
     * heart beat report
     */
    fun reportHeartBeat(sync: Boolean) {
        // Named arguments leave out the model and both hybrid fields, so the bean gets
        // TrackBeanUbt's defaults for them; API type and environment are fixed to TRACK and PROD.
        val trackerBeanUbt = TrackBeanUbt(trackBuilder, eventType = eventType, apiType = TrackerAPIType.TRACK, uploadEnv = TrackerUploadEnv.PROD)
        // Goes to HeartBeat rather than TrackerProxy, with the sync flag passed through unchanged.
        HeartBeat.reportHeartbeat(trackerBeanUbt, sync)
    }

    /**
     * ats(Automated Test Service)
     */
    internal fun ats() {
        // Internal to the module; sends with API type AUTO_TRACK to the AUTO_TEST environment.
        TrackerProxy.trackUbt(TrackBeanUbt(trackBuilder, eventModel, eventType, TrackerAPIType.AUTO_TRACK, TrackerUploadEnv.AUTO_TEST, hybridPlatform, hybridEvent))
    }

    internal fun atsToProd() {
        // Same AUTO_TRACK bean as ats but sent to PROD; the two methods differ only in the
        // environment.
        TrackerProxy.trackUbt(TrackBeanUbt(trackBuilder, eventModel, eventType, TrackerAPIType.AUTO_TRACK, TrackerUploadEnv.PROD, hybridPlatform, hybridEvent))
    }

    /**
     * AlgoTarget sub-builder. From here on, most with* methods create their builder in a separate
     * assignment instead of the also form; the builder is still stored before the block runs.
     */
    var algoTargetBuilder: AlgoTargetBuilder? = null

    /**
     * Lazy creation, then the block runs with the cached builder as receiver, then buildPartial,
     * validation and the copy into algoTarget.
     */
    fun withAlgoTarget(block: AlgoTargetBuilder.() -> Unit): TrackerBuilder {
        // The elvis keeps an existing builder, so the default instance is used only on the first
        // call or after the field has been reset to null.
        algoTargetBuilder = algoTargetBuilder ?: AlgoTarget.DEFAULT_INSTANCE.toBuilder()
        // The !! cannot fail here, because the line above has just assigned a non-null builder.
        algoTargetBuilder!!.block()
        val algoTarget = algoTargetBuilder!!.buildPartial()
        // Throwing here leaves algoTarget in the envelope unchanged while algoTargetBuilder keeps
        // the edits, so a retry that sets the missing fields builds on them.
        if (!algoTarget.isInitialized) {
            throw AbstractMessage.Builder.o(algoTarget)
        }
        trackBuilder.algoTarget = algoTarget
        trackBuilder.onChanged()
        return this
    }

    var trendTagTargetBuilder: TrendTagTargetBuilder? = null

    /**
     * Writes trendTagTarget. A second call that sets one field keeps every other field the first
     * call set, because the same builder is edited again.
     */
    fun withTrendTagTarget(block: TrendTagTargetBuilder.() -> Unit): TrackerBuilder {
        trendTagTargetBuilder = trendTagTargetBuilder ?: TrendTagTarget.DEFAULT_INSTANCE.toBuilder()
        trendTagTargetBuilder!!.block()
        val trendTagTarget = trendTagTargetBuilder!!.buildPartial()
        if (!trendTagTarget.isInitialized) {
            throw AbstractMessage.Builder.o(trendTagTarget)
        }
        trackBuilder.trendTagTarget = trendTagTarget
        trackBuilder.onChanged()
        return this
    }

    var boardTargetBuilder: BoardTargetBuilder? = null

    /**
     * Writes boardTarget through the usual validate-then-copy steps; on success the envelope's
     * previous board target is discarded.
     */
    fun withBoardTarget(block: BoardTargetBuilder.() -> Unit): TrackerBuilder {
        boardTargetBuilder = boardTargetBuilder ?: BoardTarget.DEFAULT_INSTANCE.toBuilder()
        boardTargetBuilder!!.block()
        val boardTarget = boardTargetBuilder!!.buildPartial()
        if (!boardTarget.isInitialized) {
            throw AbstractMessage.Builder.o(boardTarget)
        }
        trackBuilder.boardTarget = boardTarget
        trackBuilder.onChanged()
        return this
    }

    var adsTargetBuilder: AdsTargetBuilder? = null

    /**
     * Fills adsTarget; withAdsControlTarget, withAdsProductTarget and withAdsConfigTarget write
     * separate envelope fields with their own builders.
     */
    fun withAdsTarget(block: AdsTargetBuilder.() -> Unit): TrackerBuilder {
        adsTargetBuilder = adsTargetBuilder ?: AdsTarget.DEFAULT_INSTANCE.toBuilder()
        adsTargetBuilder!!.block()
        val adsTarget = adsTargetBuilder!!.buildPartial()
        if (!adsTarget.isInitialized) {
            throw AbstractMessage.Builder.o(adsTarget)
        }
        trackBuilder.adsTarget = adsTarget
        trackBuilder.onChanged()
        return this
    }

    var adsControlTargetBuilder: AdsControlTargetBuilder? = null

    /**
     * Fills adsControlTarget with the shared pattern; validation runs on every call, not only the
     * first.
     */
    fun withAdsControlTarget(block: AdsControlTargetBuilder.() -> Unit): TrackerBuilder {
        adsControlTargetBuilder = adsControlTargetBuilder ?: AdsControlTarget.DEFAULT_INSTANCE.toBuilder()
        adsControlTargetBuilder!!.block()
        val adsControlTarget = adsControlTargetBuilder!!.buildPartial()
        if (!adsControlTarget.isInitialized) {
            throw AbstractMessage.Builder.o(adsControlTarget)
        }
        trackBuilder.adsControlTarget = adsControlTarget
        trackBuilder.onChanged()
        return this
    }

    var adsProductTargetBuilder: AdsProductTargetBuilder? = null

    /**
     * Fills adsProductTarget; an exception from the check leaves adsProductTargetBuilder edited
     * but the envelope unchanged.
     */
    fun withAdsProductTarget(block: AdsProductTargetBuilder.() -> Unit): TrackerBuilder {
        adsProductTargetBuilder = adsProductTargetBuilder ?: AdsProductTarget.DEFAULT_INSTANCE.toBuilder()
        adsProductTargetBuilder!!.block()
        val adsProductTarget = adsProductTargetBuilder!!.buildPartial()
        if (!adsProductTarget.isInitialized) {
            throw AbstractMessage.Builder.o(adsProductTarget)
        }
        trackBuilder.adsProductTarget = adsProductTarget
        trackBuilder.onChanged()
        return this
    }

    var chatTargetBuilder: ChatTargetBuilder? = null

    /**
     * Fills chatTarget; the chatroom data goes to a separate field through withChatroomTarget.
     */
    fun withChatTarget(block: ChatTargetBuilder.() -> Unit): TrackerBuilder {
        chatTargetBuilder = chatTargetBuilder ?: ChatTarget.DEFAULT_INSTANCE.toBuilder()
        chatTargetBuilder!!.block()
        val chatTarget = chatTargetBuilder!!.buildPartial()
        if (!chatTarget.isInitialized) {
            throw AbstractMessage.Builder.o(chatTarget)
        }
        trackBuilder.chatTarget = chatTarget
        trackBuilder.onChanged()
        return this
    }

    var chatroomTargetBuilder: ChatroomTargetBuilder? = null

    /**
     * Fills chatroomTarget; calling it with an empty block still rewrites the field with the
     * cached builder's current state.
     */
    fun withChatroomTarget(block: ChatroomTargetBuilder.() -> Unit): TrackerBuilder {
        chatroomTargetBuilder = chatroomTargetBuilder ?: ChatroomTarget.DEFAULT_INSTANCE.toBuilder()
        chatroomTargetBuilder!!.block()
        val chatroomTarget = chatroomTargetBuilder!!.buildPartial()
        if (!chatroomTarget.isInitialized) {
            throw AbstractMessage.Builder.o(chatroomTarget)
        }
        trackBuilder.chatroomTarget = chatroomTarget
        trackBuilder.onChanged()
        return this
    }

    var pushTargetBuilder: PushTargetBuilder? = null

    /**
     * Fills pushTarget, overwriting any push target set earlier in the chain.
     */
    fun withPushTarget(block: PushTargetBuilder.() -> Unit): TrackerBuilder {
        pushTargetBuilder = pushTargetBuilder ?: PushTarget.DEFAULT_INSTANCE.toBuilder()
        pushTargetBuilder!!.block()
        val pushTarget = pushTargetBuilder!!.buildPartial()
        if (!pushTarget.isInitialized) {
            throw AbstractMessage.Builder.o(pushTarget)
        }
        trackBuilder.pushTarget = pushTarget
        trackBuilder.onChanged()
        return this
    }

    var musicTargetBuilder: MusicTargetBuilder? = null

    /**
     * Fills musicTarget; setting musicTargetBuilder to null first makes this call start from the
     * default instance, dropping earlier edits.
     */
    fun withMusicTarget(block: MusicTargetBuilder.() -> Unit): TrackerBuilder {
        musicTargetBuilder = musicTargetBuilder ?: MusicTarget.DEFAULT_INSTANCE.toBuilder()
        musicTargetBuilder!!.block()
        val musicTarget = musicTargetBuilder!!.buildPartial()
        if (!musicTarget.isInitialized) {
            throw AbstractMessage.Builder.o(musicTarget)
        }
        trackBuilder.musicTarget = musicTarget
        trackBuilder.onChanged()
        return this
    }

    var reportTargetBuilder: ReportTargetBuilder? = null

    /**
     * Fills reportTarget with the same create, edit, validate and copy steps as the other target
     * methods.
     */
    fun withReportTarget(block: ReportTargetBuilder.() -> Unit): TrackerBuilder {
        reportTargetBuilder = reportTargetBuilder ?: ReportTarget.DEFAULT_INSTANCE.toBuilder()
        reportTargetBuilder!!.block()
        val reportTarget = reportTargetBuilder!!.buildPartial()
        if (!reportTarget.isInitialized) {
            throw AbstractMessage.Builder.o(reportTarget)
        }
        trackBuilder.reportTarget = reportTarget
        trackBuilder.onChanged()
        return this
    }

    var feedbackTargetBuilder: FeedbackTargetBuilder? = null

    /**
     * Fills feedbackTarget; returns this only after the copy, so a chain stops at the first
     * failing validation.
     */
    fun withFeedbackTarget(block: FeedbackTargetBuilder.() -> Unit): TrackerBuilder {
        feedbackTargetBuilder = feedbackTargetBuilder ?: FeedbackTarget.DEFAULT_INSTANCE.toBuilder()
        feedbackTargetBuilder!!.block()
        val feedbackTarget = feedbackTargetBuilder!!.buildPartial()
        if (!feedbackTarget.isInitialized) {
            throw AbstractMessage.Builder.o(feedbackTarget)
        }
        trackBuilder.feedbackTarget = feedbackTarget
        trackBuilder.onChanged()
        return this
    }

    var browserTargetBuilder: BrowserTargetBuilder? = null

    /**
     * Fills browserTarget, a different envelope field from the browser one that withBrowser
     * writes.
     */
    fun withBrowserTarget(block: BrowserTargetBuilder.() -> Unit): TrackerBuilder {
        browserTargetBuilder = browserTargetBuilder ?: BrowserTarget.DEFAULT_INSTANCE.toBuilder()
        browserTargetBuilder!!.block()
        val browserTarget = browserTargetBuilder!!.buildPartial()
        if (!browserTarget.isInitialized) {
            throw AbstractMessage.Builder.o(browserTarget)
        }
        trackBuilder.browserTarget = browserTarget
        trackBuilder.onChanged()
        return this
    }

    var xhsSystemTargetBuilder: XhsSystemTargetBuilder? = null
    /**
     * Fills xhsSystemTarget through buildPartial and the isInitialized test.
     */
    fun withXhsSystemTarget(block: XhsSystemTargetBuilder.() -> Unit): TrackerBuilder {
        xhsSystemTargetBuilder = xhsSystemTargetBuilder ?: XhsSystemTarget.DEFAULT_INSTANCE.toBuilder()
        xhsSystemTargetBuilder!!.block()
        val xhsSystemTarget = xhsSystemTargetBuilder!!.buildPartial()
        if (!xhsSystemTarget.isInitialized) {
            throw AbstractMessage.Builder.o(xhsSystemTarget)
        }
        trackBuilder.xhsSystemTarget = xhsSystemTarget
        trackBuilder.onChanged()
        return this
    }

    var rnftTargetBuilder: RnftTargetBuilder? = null
    /**
     * Fills rnftTarget; the builder survives between calls, so repeated calls accumulate field
     * values.
     */
    fun withRnftTarget(block: RnftTargetBuilder.() -> Unit): TrackerBuilder {
        rnftTargetBuilder = rnftTargetBuilder ?: RnftTarget.DEFAULT_INSTANCE.toBuilder()
        rnftTargetBuilder!!.block()
        val rnftTarget = rnftTargetBuilder!!.buildPartial()
        if (!rnftTarget.isInitialized) {
            throw AbstractMessage.Builder.o(rnftTarget)
        }
        trackBuilder.rnftTarget = rnftTarget
        trackBuilder.onChanged()
        return this
    }

    var qrScanResultTargetBuilder: QrScanResultTargetBuilder? = null
    /**
     * Fills qrScanResultTarget; the snapshot copied in is immutable and independent of later
     * builder edits.
     */
    fun withQrScanResultTarget(block: QrScanResultTargetBuilder.() -> Unit): TrackerBuilder {
        qrScanResultTargetBuilder = qrScanResultTargetBuilder?:QrScanResultTarget.DEFAULT_INSTANCE.toBuilder()
        qrScanResultTargetBuilder!!.block()
        val qrScanResultTarget = qrScanResultTargetBuilder!!.buildPartial()
        if (!qrScanResultTarget.isInitialized) {
            throw AbstractMessage.Builder.o(qrScanResultTarget)
        }
        trackBuilder.qrScanResultTarget = qrScanResultTarget
        trackBuilder.onChanged()
        return this
    }

    var danmakuTargetBuilder: DanmakuTargetBuilder? = null
    /**
     * Fills danmakuTarget with the shared validate-then-copy steps.
     */
    fun withDanmakuTarget(block: DanmakuTargetBuilder.() -> Unit): TrackerBuilder {
        danmakuTargetBuilder = danmakuTargetBuilder?:DanmakuTarget.DEFAULT_INSTANCE.toBuilder()
        danmakuTargetBuilder!!.block()
        val danmakuTarget = danmakuTargetBuilder!!.buildPartial()
        if (!danmakuTarget.isInitialized) {
            throw AbstractMessage.Builder.o(danmakuTarget)
        }
        trackBuilder.danmakuTarget = danmakuTarget
        trackBuilder.onChanged()
        return this
    }

    var brandingUserTargetBuilder: BrandingUserTargetBuilder? = null
    /**
     * Fills brandingUserTarget, which is separate from the userTarget written by withUserTarget.
     */
    fun withBrandingUserTarget(block: BrandingUserTargetBuilder.() -> Unit): TrackerBuilder {
        brandingUserTargetBuilder = brandingUserTargetBuilder?:BrandingUserTarget.DEFAULT_INSTANCE.toBuilder()
        brandingUserTargetBuilder!!.block()
        val brandingUserTarget = brandingUserTargetBuilder!!.buildPartial()
        if (!brandingUserTarget.isInitialized) {
            throw AbstractMessage.Builder.o(brandingUserTarget)
        }
        trackBuilder.brandingUserTarget = brandingUserTarget
        trackBuilder.onChanged()
        return this
    }

    var portfolioTargetBuilder: PortfolioTargetBuilder? = null
    /**
     * Fills portfolioTarget; withPortfolioEditTarget writes its own field and keeps its own
     * builder.
     */
    fun withPortfolioTarget(block: PortfolioTargetBuilder.() -> Unit): TrackerBuilder {
        portfolioTargetBuilder = portfolioTargetBuilder?:PortfolioTarget.DEFAULT_INSTANCE.toBuilder()
        portfolioTargetBuilder!!.block()
        val portfolioTarget = portfolioTargetBuilder!!.buildPartial()
        if (!portfolioTarget.isInitialized) {
            throw AbstractMessage.Builder.o(portfolioTarget)
        }
        trackBuilder.portfolioTarget = portfolioTarget
        trackBuilder.onChanged()
        return this
    }

    var portfolioEditTargetBuilder: PortfolioEditTargetBuilder? = null
    /**
     * Fills portfolioEditTarget, throwing before the copy if a required field is unset.
     */
    fun withPortfolioEditTarget(block: PortfolioEditTargetBuilder.() -> Unit): TrackerBuilder {
        portfolioEditTargetBuilder = portfolioEditTargetBuilder?:PortfolioEditTarget.DEFAULT_INSTANCE.toBuilder()
        portfolioEditTargetBuilder!!.block()
        val portfolioEditTarget = portfolioEditTargetBuilder!!.buildPartial()
        if (!portfolioEditTarget.isInitialized) {
            throw AbstractMessage.Builder.o(portfolioEditTarget)
        }
        trackBuilder.portfolioEditTarget = portfolioEditTarget
        trackBuilder.onChanged()
        return this
    }

    var indexBuilder : IndexBuilder ?= null
    /**
     * Index is written through the field-builder scheme, like event and page, so build() performs
     * the required-field check.
     */
    fun withIndex(block: IndexBuilder.() -> Unit) : TrackerBuilder{
        indexBuilder = indexBuilder ?: Index.DEFAULT_INSTANCE.toBuilder()
        indexBuilder!!.block()
        // Fetched on each call; when non-null, the built index goes to its f method instead of
        // being assigned directly.
        val indexFieldBuilder = trackBuilder.indexFieldBuilder
        if (indexFieldBuilder == null) {
            // Direct path: assign, then onChanged by hand, since no field builder is involved.
            trackBuilder.index = indexBuilder!!.build()
            trackBuilder.onChanged()
        } else {
            indexFieldBuilder.f(indexBuilder!!.build())
        }
        return this
    }

    var searchTargetBuilder: SearchTargetBuilder? = null
    /**
     * Fills searchTarget; as elsewhere, the envelope field is replaced whole, while merging
     * happens only in searchTargetBuilder.
     */
    fun withSearchTarget(block: SearchTargetBuilder.() -> Unit): TrackerBuilder {
        searchTargetBuilder = searchTargetBuilder ?: SearchTarget.DEFAULT_INSTANCE.toBuilder()
        searchTargetBuilder!!.block()
        val searchTarget = searchTargetBuilder!!.buildPartial()
        if (!searchTarget.isInitialized) {
            throw AbstractMessage.Builder.o(searchTarget)
        }
        trackBuilder.searchTarget = searchTarget
        trackBuilder.onChanged()
        return this
    }

    var mallGoodsInfoTargetBuilder: MallGoodsInfoTargetBuilder? = null
    /**
     * Fills mallGoodsInfoTarget; mallGoodsTarget, mallGoodsCommentTarget and mallGoodsSuitTarget
     * are separate fields with their own methods.
     */
    fun withMallGoodsInfoTarget(block: MallGoodsInfoTargetBuilder.() -> Unit): TrackerBuilder {
        mallGoodsInfoTargetBuilder = mallGoodsInfoTargetBuilder ?: MallGoodsInfoTarget.DEFAULT_INSTANCE.toBuilder()
        mallGoodsInfoTargetBuilder!!.block()
        val mallGoodsInfoTarget = mallGoodsInfoTargetBuilder!!.buildPartial()
        if (!mallGoodsInfoTarget.isInitialized) {
            throw AbstractMessage.Builder.o(mallGoodsInfoTarget)
        }
        trackBuilder.mallGoodsInfoTarget = mallGoodsInfoTarget
        trackBuilder.onChanged()
        return this
    }

    var mallCouponTargetBuilder: MallCouponTargetBuilder? = null
    /**
     * Fills mallCouponTarget through the buildPartial and isInitialized steps.
     */
    fun withMallCouponTarget(block: MallCouponTargetBuilder.() -> Unit): TrackerBuilder {
        mallCouponTargetBuilder = mallCouponTargetBuilder ?: MallCouponTarget.DEFAULT_INSTANCE.toBuilder()
        mallCouponTargetBuilder!!.block()
        val mallCouponTarget = mallCouponTargetBuilder!!.buildPartial()
        if (!mallCouponTarget.isInitialized) {
            throw AbstractMessage.Builder.o(mallCouponTarget)
        }
        trackBuilder.mallCouponTarget = mallCouponTarget
        trackBuilder.onChanged()
        return this
    }

    var mallGoodsTargetBuilder: MallGoodsTargetBuilder? = null
    /**
     * Fills mallGoodsTarget; an empty block still copies the cached builder's current state into
     * the envelope.
     */
    fun withMallGoodsTarget(block: MallGoodsTargetBuilder.() -> Unit): TrackerBuilder {
        mallGoodsTargetBuilder = mallGoodsTargetBuilder ?: MallGoodsTarget.DEFAULT_INSTANCE.toBuilder()
        mallGoodsTargetBuilder!!.block()
        val mallGoodsTarget = mallGoodsTargetBuilder!!.buildPartial()
        if (!mallGoodsTarget.isInitialized) {
            throw AbstractMessage.Builder.o(mallGoodsTarget)
        }
        trackBuilder.mallGoodsTarget = mallGoodsTarget
        trackBuilder.onChanged()
        return this
    }

    var classTargetBuilder: ClassTargetBuilder? = null

    /**
     * Fills classTarget with the shared pattern.
     */
    fun withClassTarget(block: ClassTargetBuilder.() -> Unit): TrackerBuilder {
        classTargetBuilder = classTargetBuilder ?: ClassTarget.DEFAULT_INSTANCE.toBuilder()
        classTargetBuilder!!.block()
        val classTarget = classTargetBuilder!!.buildPartial()
        if (!classTarget.isInitialized) {
            throw AbstractMessage.Builder.o(classTarget)
        }
        trackBuilder.classTarget = classTarget
        trackBuilder.onChanged()
        return this
    }

    var mallVendorTargetBuilder: MallVendorTargetBuilder? = null
    /**
     * Fills mallVendorTarget; a failed check leaves the earlier vendor target in the envelope.
     */
    fun withMallVendorTarget(block: MallVendorTargetBuilder.() -> Unit): TrackerBuilder {
        mallVendorTargetBuilder = mallVendorTargetBuilder ?: MallVendorTarget.DEFAULT_INSTANCE.toBuilder()
        mallVendorTargetBuilder!!.block()
        val mallVendorTarget = mallVendorTargetBuilder!!.buildPartial()
        if (!mallVendorTarget.isInitialized) {
            throw AbstractMessage.Builder.o(mallVendorTarget)
        }
        trackBuilder.mallVendorTarget = mallVendorTarget
        trackBuilder.onChanged()
        return this
    }

    var mallGoodsCommentTargetBuilder: MallGoodsCommentTargetBuilder? = null
    /**
     * Fills mallGoodsCommentTarget, separate from noteCommentTarget and clubMomentCommentTarget.
     */
    fun withMallGoodsCommentTarget(block: MallGoodsCommentTargetBuilder.() -> Unit): TrackerBuilder {
        mallGoodsCommentTargetBuilder = mallGoodsCommentTargetBuilder ?: MallGoodsCommentTarget.DEFAULT_INSTANCE.toBuilder()
        mallGoodsCommentTargetBuilder!!.block()
        val mallGoodsCommentTarget = mallGoodsCommentTargetBuilder!!.buildPartial()
        if (!mallGoodsCommentTarget.isInitialized) {
            throw AbstractMessage.Builder.o(mallGoodsCommentTarget)
        }
        trackBuilder.mallGoodsCommentTarget = mallGoodsCommentTarget
        trackBuilder.onChanged()
        return this
    }

    var experienceProductTargetBuilder: ExperienceProductTargetBuilder? = null
    /**
     * Fills experienceProductTarget through the usual create, edit, validate and copy steps.
     */
    fun withExperienceProductTarget(block: ExperienceProductTargetBuilder.() -> Unit): TrackerBuilder {
        experienceProductTargetBuilder = experienceProductTargetBuilder ?: ExperienceProductTarget.DEFAULT_INSTANCE.toBuilder()
        experienceProductTargetBuilder!!.block()
        val experienceProductTarget = experienceProductTargetBuilder!!.buildPartial()
        if (!experienceProductTarget.isInitialized) {
            throw AbstractMessage.Builder.o(experienceProductTarget)
        }
        trackBuilder.experienceProductTarget = experienceProductTarget
        trackBuilder.onChanged()
        return this
    }

    var rearrangeTargetBuilder: RearrangeTargetBuilder? = null
    /**
     * Fills rearrangeTarget; each call validates the whole accumulated builder, not just the
     * fields this block touched.
     */
    fun withRearrangeTarget(block: RearrangeTargetBuilder.() -> Unit): TrackerBuilder {
        rearrangeTargetBuilder = rearrangeTargetBuilder ?: RearrangeTarget.DEFAULT_INSTANCE.toBuilder()
        rearrangeTargetBuilder!!.block()
        val rearrangeTarget = rearrangeTargetBuilder!!.buildPartial()
        if (!rearrangeTarget.isInitialized) {
            throw AbstractMessage.Builder.o(rearrangeTarget)
        }
        trackBuilder.rearrangeTarget = rearrangeTarget
        trackBuilder.onChanged()
        return this
    }

    var chipsOrderTargetBuilder: ChipsOrderTargetBuilder? = null
    /**
     * Fills chipsOrderTarget with the shared pattern; mallOrderTarget is a different field.
     */
    fun withChipsOrderTarget(block: ChipsOrderTargetBuilder.() -> Unit): TrackerBuilder {
        chipsOrderTargetBuilder = chipsOrderTargetBuilder ?: ChipsOrderTarget.DEFAULT_INSTANCE.toBuilder()
        chipsOrderTargetBuilder!!.block()
        val chipsOrderTarget = chipsOrderTargetBuilder!!.buildPartial()
        if (!chipsOrderTarget.isInitialized) {
            throw AbstractMessage.Builder.o(chipsOrderTarget)
        }
        trackBuilder.chipsOrderTarget = chipsOrderTarget
        trackBuilder.onChanged()
        return this
    }


    var storeUpdatesTargetBuilder: StoreUpdatesTargetBuilder? = null
    /**
     * Fills storeUpdatesTarget, overwriting any earlier value on the envelope.
     */
    fun withStoreUpdatesTarget(block: StoreUpdatesTargetBuilder.() -> Unit): TrackerBuilder {
        storeUpdatesTargetBuilder = storeUpdatesTargetBuilder ?: StoreUpdatesTarget.DEFAULT_INSTANCE.toBuilder()
        storeUpdatesTargetBuilder!!.block()
        val storeUpdatesTarget = storeUpdatesTargetBuilder!!.buildPartial()
        if (!storeUpdatesTarget.isInitialized) {
            throw AbstractMessage.Builder.o(storeUpdatesTarget)
        }
        trackBuilder.storeUpdatesTarget = storeUpdatesTarget
        trackBuilder.onChanged()
        return this
    }


    var mallMemberTargetBuilder: MallMemberTargetBuilder? = null

    /**
     * Fills mallMemberTarget with the shared validate-then-copy steps.
     */
    fun withMallMemberTarget(block: MallMemberTargetBuilder.() -> Unit): TrackerBuilder {
        mallMemberTargetBuilder = mallMemberTargetBuilder ?: MallMemberTarget.DEFAULT_INSTANCE.toBuilder()
        mallMemberTargetBuilder!!.block()
        val mallMemberTarget = mallMemberTargetBuilder!!.buildPartial()
        if (!mallMemberTarget.isInitialized) {
            throw AbstractMessage.Builder.o(mallMemberTarget)
        }
        trackBuilder.mallMemberTarget = mallMemberTarget
        trackBuilder.onChanged()
        return this
    }

    var tagTargetBuilder: TagTargetBuilder? = null

    /**
     * Fills tagTarget; liveTagTarget and trendTagTarget are separate envelope fields.
     */
    fun withTagTarget(block: TagTargetBuilder.() -> Unit): TrackerBuilder {
        tagTargetBuilder = tagTargetBuilder ?: TagTarget.DEFAULT_INSTANCE.toBuilder()
        tagTargetBuilder!!.block()
        val tagTarget = tagTargetBuilder!!.buildPartial()
        if (!tagTarget.isInitialized) {
            throw AbstractMessage.Builder.o(tagTarget)
        }
        trackBuilder.tagTarget = tagTarget
        trackBuilder.onChanged()
        return this
    }

    var pagesTargetBuilder: PagesTargetBuilder? = null

    /**
     * Fills pagesTarget, which is distinct from the page field set through withPage and its
     * field-builder branch.
     */
    fun withPagesTarget(block: PagesTargetBuilder.() -> Unit): TrackerBuilder {
        pagesTargetBuilder = pagesTargetBuilder ?: PagesTarget.DEFAULT_INSTANCE.toBuilder()
        pagesTargetBuilder!!.block()
        val pagesTarget = pagesTargetBuilder!!.buildPartial()
        if (!pagesTarget.isInitialized) {
            throw AbstractMessage.Builder.o(pagesTarget)
        }
        trackBuilder.pagesTarget = pagesTarget
        trackBuilder.onChanged()
        return this
    }

    var permissionTargetBuilder: PermissionTargetBuilder? = null

    /**
     * Fills permissionTarget with the shared pattern.
     */
    fun withPermissionTarget(block: PermissionTargetBuilder.() -> Unit): TrackerBuilder {
        permissionTargetBuilder = permissionTargetBuilder ?: PermissionTarget.DEFAULT_INSTANCE.toBuilder()
        permissionTargetBuilder!!.block()
        val permissionTarget = permissionTargetBuilder!!.buildPartial()
        if (!permissionTarget.isInitialized) {
            throw AbstractMessage.Builder.o(permissionTarget)
        }
        trackBuilder.permissionTarget = permissionTarget
        trackBuilder.onChanged()
        return this
    }

    var poiTargetBuilder: PoiTargetBuilder? = null

    /**
     * Fills poiTarget; later calls reuse poiTargetBuilder, so fields set before stay set.
     */
    fun withPoiTarget(block: PoiTargetBuilder.() -> Unit): TrackerBuilder {
        poiTargetBuilder = poiTargetBuilder ?: PoiTarget.DEFAULT_INSTANCE.toBuilder()
        poiTargetBuilder!!.block()
        val poiTarget = poiTargetBuilder!!.buildPartial()
        if (!poiTarget.isInitialized) {
            throw AbstractMessage.Builder.o(poiTarget)
        }
        trackBuilder.poiTarget = poiTarget
        trackBuilder.onChanged()
        return this
    }

    var videoDecodeDebugTargetBuilder: VideoDecodeDebugTargetBuilder? = null

    /**
     * Fills videoDecodeDebugTarget; withVideoInfoDebugTarget writes a different field.
     */
    fun withVideoDecodeDebugTarget(block: VideoDecodeDebugTargetBuilder.() -> Unit): TrackerBuilder {
        videoDecodeDebugTargetBuilder = videoDecodeDebugTargetBuilder ?: VideoDecodeDebugTarget.DEFAULT_INSTANCE.toBuilder()
        videoDecodeDebugTargetBuilder!!.block()
        val videoDecodeDebugTarget = videoDecodeDebugTargetBuilder!!.buildPartial()
        if (!videoDecodeDebugTarget.isInitialized) {
            throw AbstractMessage.Builder.o(videoDecodeDebugTarget)
        }
        trackBuilder.videoDecodeDebugTarget = videoDecodeDebugTarget
        trackBuilder.onChanged()
        return this
    }

    var trdKolRecommendGoodsListTargetBuilder: TrdKolRecommendGoodsListTargetBuilder? = null

    /**
     * Fills trdKolRecommendGoodsListTarget through buildPartial and the isInitialized test.
     */
    fun withTrdKolRecommendGoodsListTarget(block: TrdKolRecommendGoodsListTargetBuilder.() -> Unit): TrackerBuilder {
        trdKolRecommendGoodsListTargetBuilder = trdKolRecommendGoodsListTargetBuilder ?: TrdKolRecommendGoodsListTarget.DEFAULT_INSTANCE.toBuilder()
        trdKolRecommendGoodsListTargetBuilder!!.block()
        val trdKolRecommendGoodsListTarget = trdKolRecommendGoodsListTargetBuilder!!.buildPartial()
        if (!trdKolRecommendGoodsListTarget.isInitialized) {
            throw AbstractMessage.Builder.o(trdKolRecommendGoodsListTarget)
        }
        trackBuilder.trdKolRecommendGoodsListTarget = trdKolRecommendGoodsListTarget
        trackBuilder.onChanged()
        return this
    }

    var noteCommentTargetBuilder: NoteCommentTargetBuilder? = null

    /**
     * Fills noteCommentTarget, separate from the noteTarget field written by withNoteTarget.
     */
    fun withNoteCommentTarget(block: NoteCommentTargetBuilder.() -> Unit): TrackerBuilder {
        noteCommentTargetBuilder = noteCommentTargetBuilder ?: NoteCommentTarget.DEFAULT_INSTANCE.toBuilder()
        noteCommentTargetBuilder!!.block()
        val noteCommentTarget = noteCommentTargetBuilder!!.buildPartial()
        if (!noteCommentTarget.isInitialized) {
            throw AbstractMessage.Builder.o(noteCommentTarget)
        }
        trackBuilder.noteCommentTarget = noteCommentTarget
        trackBuilder.onChanged()
        return this
    }

    var liveTagTargetBuilder: LiveTagTargetBuilder? = null

    /**
     * Fills liveTagTarget using buildPartial plus the explicit check, unlike withLiveTarget, which
     * relies on build().
     */
    fun withLiveTagTarget(block: LiveTagTargetBuilder.() -> Unit): TrackerBuilder {
        liveTagTargetBuilder = liveTagTargetBuilder ?: LiveTagTarget.DEFAULT_INSTANCE.toBuilder()
        liveTagTargetBuilder!!.block()
        val liveTagTarget = liveTagTargetBuilder!!.buildPartial()
        if (!liveTagTarget.isInitialized) {
            throw AbstractMessage.Builder.o(liveTagTarget)
        }
        trackBuilder.liveTagTarget = liveTagTarget
        trackBuilder.onChanged()
        return this
    }

    var goodsRankListTargetBuilder: GoodsRankListTargetBuilder? = null

    /**
     * Fills goodsRankListTarget with the shared pattern.
     */
    fun withGoodsRankListTarget(block: GoodsRankListTargetBuilder.() -> Unit): TrackerBuilder {
        goodsRankListTargetBuilder = goodsRankListTargetBuilder ?: GoodsRankListTarget.DEFAULT_INSTANCE.toBuilder()
        goodsRankListTargetBuilder!!.block()
        val goodsRankListTarget = goodsRankListTargetBuilder!!.buildPartial()
        if (!goodsRankListTarget.isInitialized) {
            throw AbstractMessage.Builder.o(goodsRankListTarget)
        }
        trackBuilder.goodsRankListTarget = goodsRankListTarget
        trackBuilder.onChanged()
        return this
    }

    var testTargetBuilder: TestTargetBuilder? = null

    /**
     * Fills testTarget; testSample and testOne have their own builders and methods.
     */
    fun withTestTarget(block: TestTargetBuilder.() -> Unit): TrackerBuilder {
        testTargetBuilder = testTargetBuilder ?: TestTarget.DEFAULT_INSTANCE.toBuilder()
        testTargetBuilder!!.block()
        val testTarget = testTargetBuilder!!.buildPartial()
        if (!testTarget.isInitialized) {
            throw AbstractMessage.Builder.o(testTarget)
        }
        trackBuilder.testTarget = testTarget
        trackBuilder.onChanged()
        return this
    }

    var mallBannerTargetBuilder: MallBannerTargetBuilder? = null

    /**
     * Fills mallBannerTarget; the envelope gets an immutable snapshot of the builder.
     */
    fun withMallBannerTarget(block: MallBannerTargetBuilder.() -> Unit): TrackerBuilder {
        mallBannerTargetBuilder = mallBannerTargetBuilder ?: MallBannerTarget.DEFAULT_INSTANCE.toBuilder()
        mallBannerTargetBuilder!!.block()
        val mallBannerTarget = mallBannerTargetBuilder!!.buildPartial()
        if (!mallBannerTarget.isInitialized) {
            throw AbstractMessage.Builder.o(mallBannerTarget)
        }
        trackBuilder.mallBannerTarget = mallBannerTarget
        trackBuilder.onChanged()
        return this
    }

    var nnsTargetBuilder: NnsTargetBuilder? = null

    /**
     * Fills nnsTarget with the usual validate-then-copy steps.
     */
    fun withNnsTarget(block: NnsTargetBuilder.() -> Unit): TrackerBuilder {
        nnsTargetBuilder = nnsTargetBuilder ?: NnsTarget.DEFAULT_INSTANCE.toBuilder()
        nnsTargetBuilder!!.block()
        val nnsTarget = nnsTargetBuilder!!.buildPartial()
        if (!nnsTarget.isInitialized) {
            throw AbstractMessage.Builder.o(nnsTarget)
        }
        trackBuilder.nnsTarget = nnsTarget
        trackBuilder.onChanged()
        return this
    }

    var testSampleBuilder: TestSampleBuilder? = null

    /**
     * Fills testSample; a missing required field throws before the envelope changes.
     */
    fun withTestSample(block: TestSampleBuilder.() -> Unit): TrackerBuilder {
        testSampleBuilder = testSampleBuilder ?: TestSample.DEFAULT_INSTANCE.toBuilder()
        testSampleBuilder!!.block()
        val testSample = testSampleBuilder!!.buildPartial()
        if (!testSample.isInitialized) {
            throw AbstractMessage.Builder.o(testSample)
        }
        trackBuilder.testSample = testSample
        trackBuilder.onChanged()
        return this
    }

    var testOneBuilder: TestOneBuilder? = null

    /**
     * Fills testOne through the shared pattern.
     */
    fun withTestOne(block: TestOneBuilder.() -> Unit): TrackerBuilder {
        testOneBuilder = testOneBuilder ?: TestOne.DEFAULT_INSTANCE.toBuilder()
        testOneBuilder!!.block()
        val testOne = testOneBuilder!!.buildPartial()
        if (!testOne.isInitialized) {
            throw AbstractMessage.Builder.o(testOne)
        }
        trackBuilder.testOne = testOne
        trackBuilder.onChanged()
        return this
    }

    var debugTargetBuilder: DebugTargetBuilder? = null
    /**
     * Fills debugTarget; nativeDebugTarget and the video debug targets are separate fields.
     */
    fun withDebugTarget(block: DebugTargetBuilder.() -> Unit): TrackerBuilder {
        debugTargetBuilder = debugTargetBuilder ?: DebugTarget.DEFAULT_INSTANCE.toBuilder()
        debugTargetBuilder!!.block()
        val debugTarget = debugTargetBuilder!!.buildPartial()
        if (!debugTarget.isInitialized) {
            throw AbstractMessage.Builder.o(debugTarget)
        }
        trackBuilder.debugTarget = debugTarget
        trackBuilder.onChanged()
        return this
    }

    var trendLifestyleTargetBuilder: TrendLifestyleTargetBuilder? = null
    /**
     * Fills trendLifestyleTarget with the usual steps.
     */
    fun withTrendLifestyleTarget(block: TrendLifestyleTargetBuilder.() -> Unit): TrackerBuilder {
        trendLifestyleTargetBuilder = trendLifestyleTargetBuilder ?: TrendLifestyleTarget.DEFAULT_INSTANCE.toBuilder()
        trendLifestyleTargetBuilder!!.block()
        val trendLifestyleTarget = trendLifestyleTargetBuilder!!.buildPartial()
        if (!trendLifestyleTarget.isInitialized) {
            throw AbstractMessage.Builder.o(trendLifestyleTarget)
        }
        trackBuilder.trendLifestyleTarget = trendLifestyleTarget
        trackBuilder.onChanged()
        return this
    }

    var circleTargetBuilder: CircleTargetBuilder? = null
    /**
     * Fills circleTarget; repeated calls keep editing the same circleTargetBuilder.
     */
    fun withCircleTarget(block: CircleTargetBuilder.() -> Unit) : TrackerBuilder {
        circleTargetBuilder = circleTargetBuilder ?: CircleTarget.DEFAULT_INSTANCE.toBuilder()
        circleTargetBuilder!!.block()
        val circleTarget = circleTargetBuilder!!.buildPartial()
        if (!circleTarget.isInitialized) {
            throw AbstractMessage.Builder.o(circleTarget)
        }
        trackBuilder.circleTarget = circleTarget
        trackBuilder.onChanged()
        return this
    }

    var videoInfoDebugTargetBuilder : VideoInfoDebugTargetBuilder ? = null
    /**
     * Fills videoInfoDebugTarget, validating before the copy.
     */
    fun withVideoInfoDebugTarget(block: VideoInfoDebugTargetBuilder.() -> Unit) : TrackerBuilder {
        videoInfoDebugTargetBuilder = videoInfoDebugTargetBuilder ?: VideoInfoDebugTarget.DEFAULT_INSTANCE.toBuilder()
        videoInfoDebugTargetBuilder!!.block()
        val videoInfoDebugTarget = videoInfoDebugTargetBuilder!!.buildPartial()
        if (!videoInfoDebugTarget.isInitialized) {
            throw AbstractMessage.Builder.o(videoInfoDebugTarget)
        }
        trackBuilder.videoInfoDebugTarget = videoInfoDebugTarget
        trackBuilder.onChanged()
        return this
    }

    var mallRedPacketTargetBuilder : MallRedPacketTargetBuilder ?= null
    /**
     * Fills mallRedPacketTarget; luckyMoneyTarget is written separately by withLuckyMoneyTarget.
     */
    fun withMallRedPacketTarget(block : MallRedPacketTargetBuilder.() -> Unit) : TrackerBuilder {
        mallRedPacketTargetBuilder = mallRedPacketTargetBuilder ?: MallRedPacketTarget.DEFAULT_INSTANCE.toBuilder()
        mallRedPacketTargetBuilder!!.block()
        val mallRedPacketTarget = mallRedPacketTargetBuilder!!.buildPartial()
        if (!mallRedPacketTarget.isInitialized) {
            throw AbstractMessage.Builder.o(mallRedPacketTarget)
        }
        trackBuilder.mallRedPacketTarget = mallRedPacketTarget
        trackBuilder.onChanged()
        return this
    }

    var growthPetTaskTargetBuilder : GrowthPetTaskTargetBuilder ?= null
    /**
     * Fills growthPetTaskTarget with the shared pattern.
     */
    fun withGrowthPetTaskTarget(block : GrowthPetTaskTargetBuilder.() -> Unit) : TrackerBuilder {
        growthPetTaskTargetBuilder = growthPetTaskTargetBuilder ?: GrowthPetTaskTarget.DEFAULT_INSTANCE.toBuilder()
        growthPetTaskTargetBuilder!!.block()
        val growthPetTaskTarget = growthPetTaskTargetBuilder!!.buildPartial()
        if (!growthPetTaskTarget.isInitialized) {
            throw AbstractMessage.Builder.o(growthPetTaskTarget)
        }
        trackBuilder.growthPetTaskTarget = growthPetTaskTarget
        trackBuilder.onChanged()
        return this
    }

    var mallCollectBillsTargetBuilder : MallCollectBillsTargetBuilder ?= null
    /**
     * Fills mallCollectBillsTarget, overwriting any earlier value.
     */
    fun withMallCollectBillsTarget(block : MallCollectBillsTargetBuilder.() -> Unit) : TrackerBuilder {
        mallCollectBillsTargetBuilder = mallCollectBillsTargetBuilder ?: MallCollectBillsTarget.DEFAULT_INSTANCE.toBuilder()
        mallCollectBillsTargetBuilder!!.block()
        val mallCollectBillsTarget = mallCollectBillsTargetBuilder!!.buildPartial()
        if (!mallCollectBillsTarget.isInitialized) {
            throw AbstractMessage.Builder.o(mallCollectBillsTarget)
        }
        trackBuilder.mallCollectBillsTarget = mallCollectBillsTarget
        trackBuilder.onChanged()
        return this
    }

    var mallGoodsSuitTargetBuilder : MallGoodsSuitTargetBuilder ?= null
    /**
     * Fills mallGoodsSuitTarget through buildPartial and the explicit check.
     */
    fun withMallGoodsSuitTarget(block : MallGoodsSuitTargetBuilder.() -> Unit) : TrackerBuilder {
        mallGoodsSuitTargetBuilder = mallGoodsSuitTargetBuilder ?: MallGoodsSuitTarget.DEFAULT_INSTANCE.toBuilder()
        mallGoodsSuitTargetBuilder!!.block()
        val mallGoodsSuitTarget = mallGoodsSuitTargetBuilder!!.buildPartial()
        if (!mallGoodsSuitTarget.isInitialized) {
            throw AbstractMessage.Builder.o(mallGoodsSuitTarget)
        }
        trackBuilder.mallGoodsSuitTarget = mallGoodsSuitTarget
        trackBuilder.onChanged()
        return this
    }

    var mallOrderTargetBuilder : MallOrderTargetBuilder ?= null
    /**
     * Fills mallOrderTarget; package-level data goes to mallOrderPackageTarget instead.
     */
    fun withMallOrderTarget(block : MallOrderTargetBuilder.() -> Unit) : TrackerBuilder {
        mallOrderTargetBuilder = mallOrderTargetBuilder ?: MallOrderTarget.DEFAULT_INSTANCE.toBuilder()
        mallOrderTargetBuilder!!.block()
        val mallOrderTarget = mallOrderTargetBuilder!!.buildPartial()
        if (!mallOrderTarget.isInitialized) {
            throw AbstractMessage.Builder.o(mallOrderTarget)
        }
        trackBuilder.mallOrderTarget = mallOrderTarget
        trackBuilder.onChanged()
        return this
    }

    var mallOrderPackageTargetBuilder : MallOrderPackageTargetBuilder ?= null
    /**
     * Fills mallOrderPackageTarget with the shared pattern.
     */
    fun withMallOrderPackageTarget(block : MallOrderPackageTargetBuilder.() -> Unit) : TrackerBuilder {
        mallOrderPackageTargetBuilder = mallOrderPackageTargetBuilder ?: MallOrderPackageTarget.DEFAULT_INSTANCE.toBuilder()
        mallOrderPackageTargetBuilder!!.block()
        val mallOrderPackageTarget = mallOrderPackageTargetBuilder!!.buildPartial()
        if (!mallOrderPackageTarget.isInitialized) {
            throw AbstractMessage.Builder.o(mallOrderPackageTarget)
        }
        trackBuilder.mallOrderPackageTarget = mallOrderPackageTarget
        trackBuilder.onChanged()
        return this
    }

    var buyerInfoTargetBuilder : BuyerInfoTargetBuilder ?= null
    /**
     * Fills buyerInfoTarget; a failed check keeps the previous buyer info on the envelope.
     */
    fun withBuyerInfoTarget(block : BuyerInfoTargetBuilder.() -> Unit) : TrackerBuilder {
        buyerInfoTargetBuilder = buyerInfoTargetBuilder ?: BuyerInfoTarget.DEFAULT_INSTANCE.toBuilder()
        buyerInfoTargetBuilder!!.block()
        val buyerInfoTarget = buyerInfoTargetBuilder!!.buildPartial()
        if (!buyerInfoTarget.isInitialized) {
            throw AbstractMessage.Builder.o(buyerInfoTarget)
        }
        trackBuilder.buyerInfoTarget = buyerInfoTarget
        trackBuilder.onChanged()
        return this
    }

    var mallPromotionTargetBuilder : MallPromotionTargetBuilder ?= null
    /**
     * Fills mallPromotionTarget with the usual create, edit, validate and copy steps.
     */
    fun withMallPromotionTarget(block : MallPromotionTargetBuilder.() -> Unit) : TrackerBuilder {
        mallPromotionTargetBuilder = mallPromotionTargetBuilder ?: MallPromotionTarget.DEFAULT_INSTANCE.toBuilder()
        mallPromotionTargetBuilder!!.block()
        val mallPromotionTarget = mallPromotionTargetBuilder!!.buildPartial()
        if (!mallPromotionTarget.isInitialized) {
            throw AbstractMessage.Builder.o(mallPromotionTarget)
        }
        trackBuilder.mallPromotionTarget = mallPromotionTarget
        trackBuilder.onChanged()
        return this
    }

    var channelTabTargetBuilder : ChannelTabTargetBuilder?=null
    /**
     * Uses the field-builder scheme again: build() checks required fields, and the result is
     * either assigned directly with onChanged or passed to the field builder's f.
     */
    fun withChannelTabTarget(block: ChannelTabTargetBuilder.() -> Unit):TrackerBuilder{
        (channelTabTargetBuilder ?:ChannelTabTarget.DEFAULT_INSTANCE.toBuilder().also { channelTabTargetBuilder = it }).apply(block)
        val channelTabTargetFieldBuilder = trackBuilder.channelTabTargetFieldBuilder
        if (channelTabTargetFieldBuilder == null) {
            trackBuilder.channelTabTarget = channelTabTargetBuilder!!.build()
            trackBuilder.onChanged()
        } else {
            // This branch relies on the nested channelTabTargetFieldBuilder and makes no explicit
            // onChanged call.
            channelTabTargetFieldBuilder.f(channelTabTargetBuilder!!.build())
        }
        return this
    }

    var redHeartTargetBuilder : RedHeartTargetBuilder ?= null
    /**
     * Fills redHeartTarget through buildPartial and the isInitialized test.
     */
    fun withRedHeartTarget(block: RedHeartTargetBuilder.() -> Unit):TrackerBuilder{
        // The also block stores the new builder in the field, and the outer assignment stores the
        // same object again, so the field holds it before the block runs.
        redHeartTargetBuilder = redHeartTargetBuilder ?: RedHeartTarget.DEFAULT_INSTANCE.toBuilder().also { redHeartTargetBuilder = it }
        redHeartTargetBuilder!!.block()
        val redHeartTarget = redHeartTargetBuilder!!.buildPartial()
        if (!redHeartTarget.isInitialized) {
            throw AbstractMessage.Builder.o(redHeartTarget)
        }
        trackBuilder.redHeartTarget = redHeartTarget
        trackBuilder.onChanged()
        return this
    }

    var clubMomentCommentTargetBuilder : ClubMomentCommentTargetBuilder ?= null
    /**
     * Fills clubMomentCommentTarget with the shared pattern.
     */
    fun withClubMomentCommentTarget(block : ClubMomentCommentTargetBuilder.() -> Unit) : TrackerBuilder {
        clubMomentCommentTargetBuilder = clubMomentCommentTargetBuilder ?: ClubMomentCommentTarget.DEFAULT_INSTANCE.toBuilder()
        clubMomentCommentTargetBuilder!!.block()
        val clubMomentCommentTarget = clubMomentCommentTargetBuilder!!.buildPartial()
        if (!clubMomentCommentTarget.isInitialized) {
            throw AbstractMessage.Builder.o(clubMomentCommentTarget)
        }
        trackBuilder.clubMomentCommentTarget = clubMomentCommentTarget
        trackBuilder.onChanged()
        return this
    }


    var luckyMoneyTargetBuilder: LuckyMoneyTargetBuilder? = null
    /**
     * Fills luckyMoneyTarget; the parenthesised elvis stores the new builder through also before
     * apply runs the block.
     */
    fun withLuckyMoneyTarget(block: LuckyMoneyTargetBuilder.() -> Unit): TrackerBuilder {
        (luckyMoneyTargetBuilder ?: LuckyMoneyTarget.DEFAULT_INSTANCE.toBuilder()
        .also { luckyMoneyTargetBuilder = it }).apply(block)
        val luckyMoneyTarget = luckyMoneyTargetBuilder!!.buildPartial()
        if (!luckyMoneyTarget.isInitialized) {
            throw AbstractMessage.Builder.o(luckyMoneyTarget)
        }
        trackBuilder.luckyMoneyTarget = luckyMoneyTarget
        trackBuilder.onChanged()
        return this
    }

    var heyTargetBuilder : HeyTargetBuilder ?= null
    /**
     * Fills heyTarget; as in withRedHeartTarget, both the also block and the assignment put the
     * same builder into heyTargetBuilder.
     */
    fun withHeyTarget(block: HeyTargetBuilder.() -> Unit): TrackerBuilder {
        heyTargetBuilder = heyTargetBuilder ?: HeyTarget.DEFAULT_INSTANCE.toBuilder().also { heyTargetBuilder = it }
        heyTargetBuilder!!.block()
        val heyTarget = heyTargetBuilder!!.buildPartial()
        if (!heyTarget.isInitialized) {
            throw AbstractMessage.Builder.o(heyTarget)
        }
        trackBuilder.heyTarget = heyTarget
        trackBuilder.onChanged()
        return this
    }

    var hideTypeBuilder: HideTypeBuilder?=null
    /**
     * Fills hideType with the shared validate-then-copy steps.
     */
    fun withHideType(block: HideTypeBuilder.()-> Unit) : TrackerBuilder {
        (hideTypeBuilder ?: HideType.DEFAULT_INSTANCE.toBuilder().also { hideTypeBuilder = it }).apply(block)
        val hideType = hideTypeBuilder!!.buildPartial()
        if (!hideType.isInitialized) {
            throw AbstractMessage.Builder.o(hideType)
        }
        trackBuilder.hideType = hideType
        trackBuilder.onChanged()
        return this
    }

    var adsConfigTargetBuilder: AdsConfigTargetBuilder? = null
    /**
     * Fills adsConfigTarget, separate from the other ads fields.
     */
    fun withAdsConfigTarget(block: AdsConfigTargetBuilder.() -> Unit): TrackerBuilder {
        (adsConfigTargetBuilder ?: AdsConfigTarget.DEFAULT_INSTANCE.toBuilder().also { adsConfigTargetBuilder = it }).apply(block)
        val adsConfigTarget = adsConfigTargetBuilder!!.buildPartial()
        if (!adsConfigTarget.isInitialized) {
            throw AbstractMessage.Builder.o(adsConfigTarget)
        }
        trackBuilder.adsConfigTarget = adsConfigTarget
        trackBuilder.onChanged()
        return this
    }

    var browserBuilder: BrowserBuilder? = null
    /**
     * Browser goes through the field-builder scheme, so build() is the only required-field check
     * on this path.
     */
    fun withBrowser(block: BrowserBuilder.() -> Unit): TrackerBuilder {
        (browserBuilder ?: Browser.DEFAULT_INSTANCE.toBuilder().also { browserBuilder = it }).apply(block)
        val browserFieldBuilder = trackBuilder.browserFieldBuilder
        // Direct assignment plus onChanged happens only when browserFieldBuilder is null;
        // otherwise f receives the built message.
        if (browserFieldBuilder == null) {
            trackBuilder.browser = browserBuilder!!.build()
            trackBuilder.onChanged()
        } else {
            browserFieldBuilder.f(browserBuilder!!.build())
        }
        return this
    }

    var messageTargetBuilder: MessageTargetBuilder? = null
    /**
     * Fills messageTarget through buildPartial and the explicit check.
     */
    fun withMessageTarget(block: MessageTargetBuilder.() -> Unit): TrackerBuilder {
        (messageTargetBuilder ?: MessageTarget.DEFAULT_INSTANCE.toBuilder().also { messageTargetBuilder = it }).apply(block)
        val messageTarget = messageTargetBuilder!!.buildPartial()
        if (!messageTarget.isInitialized) {
            throw AbstractMessage.Builder.o(messageTarget)
        }
        trackBuilder.messageTarget = messageTarget
        trackBuilder.onChanged()
        return this
    }

    var nativeDebugTargetBuilder: NativeDebugTargetBuilder? = null
    /**
     * Fills nativeDebugTarget; debugTarget is a separate field.
     */
    fun withNativeDebugTarget(block: NativeDebugTargetBuilder.() -> Unit): TrackerBuilder {
        (nativeDebugTargetBuilder ?: NativeDebugTarget.DEFAULT_INSTANCE.toBuilder().also { nativeDebugTargetBuilder = it }).apply(block)
        val nativeDebugTarget = nativeDebugTargetBuilder!!.buildPartial()
        if (!nativeDebugTarget.isInitialized) {
            throw AbstractMessage.Builder.o(nativeDebugTarget)
        }
        trackBuilder.nativeDebugTarget = nativeDebugTarget
        trackBuilder.onChanged()
        return this
    }

    var openAppTargetBuilder: OpenAppTargetBuilder? = null
    /**
     * Fills openAppTarget with the shared pattern.
     */
    fun withOpenAppTarget(block: OpenAppTargetBuilder.() -> Unit): TrackerBuilder {
        (openAppTargetBuilder ?: OpenAppTarget.DEFAULT_INSTANCE.toBuilder().also { openAppTargetBuilder = it }).apply(block)
        val openAppTarget = openAppTargetBuilder!!.buildPartial()
        if (!openAppTarget.isInitialized) {
            throw AbstractMessage.Builder.o(openAppTarget)
        }
        trackBuilder.openAppTarget = openAppTarget
        trackBuilder.onChanged()
        return this
    }

    var redFmRoomTargetBuilder: RedFmRoomTargetBuilder? = null
    /**
     * Fills redFmRoomTarget; the builder is kept for later calls.
     */
    fun withRedFmRoomTarget(block: RedFmRoomTargetBuilder.() -> Unit): TrackerBuilder {
        (redFmRoomTargetBuilder ?: RedFmRoomTarget.DEFAULT_INSTANCE.toBuilder().also { redFmRoomTargetBuilder = it }).apply(block)
        val redFmRoomTarget = redFmRoomTargetBuilder!!.buildPartial()
        if (!redFmRoomTarget.isInitialized) {
            throw AbstractMessage.Builder.o(redFmRoomTarget)
        }
        trackBuilder.redFmRoomTarget = redFmRoomTarget
        trackBuilder.onChanged()
        return this
    }

    var stickerTargetBuilder: StickerTargetBuilder? = null
    /**
     * Fills stickerTarget, validating before the copy.
     */
    fun withStickerTarget(block: StickerTargetBuilder.() -> Unit): TrackerBuilder {
        (stickerTargetBuilder ?: StickerTarget.DEFAULT_INSTANCE.toBuilder().also { stickerTargetBuilder = it }).apply(block)
        val stickerTarget = stickerTargetBuilder!!.buildPartial()
        if (!stickerTarget.isInitialized) {
            throw AbstractMessage.Builder.o(stickerTarget)
        }
        trackBuilder.stickerTarget = stickerTarget
        trackBuilder.onChanged()
        return this
    }

    var voteTargetBuilder: VoteTargetBuilder? = null
    /**
     * Fills voteTarget through the usual steps.
     */
    fun withVoteTarget(block: VoteTargetBuilder.() -> Unit): TrackerBuilder {
        (voteTargetBuilder ?: VoteTarget.DEFAULT_INSTANCE.toBuilder().also { voteTargetBuilder = it }).apply(block)
        val voteTarget = voteTargetBuilder!!.buildPartial()
        if (!voteTarget.isInitialized) {
            throw AbstractMessage.Builder.o(voteTarget)
        }
        trackBuilder.voteTarget = voteTarget
        trackBuilder.onChanged()
        return this
    }

    var webTargetBuilder: WebTargetBuilder? = null
    /**
     * Fills webTarget; an empty block still rewrites the field from the cached builder.
     */
    fun withWebTarget(block: WebTargetBuilder.() -> Unit): TrackerBuilder {
        (webTargetBuilder ?: WebTarget.DEFAULT_INSTANCE.toBuilder().also { webTargetBuilder = it }).apply(block)
        val webTarget = webTargetBuilder!!.buildPartial()
        if (!webTarget.isInitialized) {
            throw AbstractMessage.Builder.o(webTarget)
        }
        trackBuilder.webTarget = webTarget
        trackBuilder.onChanged()
        return this
    }

    var xhsSchoolTargetBuilder: XhsSchoolTargetBuilder? = null
    /**
     * Fills xhsSchoolTarget with the shared pattern; like every with* method, it returns this so a
     * send call can follow.
     */
    fun withXhsSchoolTarget(block: XhsSchoolTargetBuilder.() -> Unit): TrackerBuilder {
        (xhsSchoolTargetBuilder ?: XhsSchoolTarget.DEFAULT_INSTANCE.toBuilder().also { xhsSchoolTargetBuilder = it }).apply(block)
        val xhsSchoolTarget = xhsSchoolTargetBuilder!!.buildPartial()
        if (!xhsSchoolTarget.isInitialized) {
            throw AbstractMessage.Builder.o(xhsSchoolTarget)
        }
        trackBuilder.xhsSchoolTarget = xhsSchoolTarget
        trackBuilder.onChanged()
        return this
    }
}

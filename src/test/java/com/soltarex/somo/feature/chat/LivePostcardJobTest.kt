package com.soltarex.somo.feature.chat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.TextureView
import app.chat.bubble.ImageGenerationItem
import androidx.media3.common.Player
import com.soltarex.somo.basework.common.livephoto.LivePhotoHelper
import com.soltarex.somo.basework.common.livephoto.LivePhotoPlayerFactory
import com.soltarex.somo.feature.chat.ui.adapter.viewholder.ImageGenerationViewHolder
import com.soltarex.somo.feature.chat.ui.imagepreview.ImagePreviewModalView
import standin.ChatArea
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.album.picker.ElneTiaCallback
import app.catalog.ChatFeatureType
import app.postcard.LivePostcardTemplateApi
import app.conversation.SendMessageHandler
import chat.connection.DatabaseHolder
import com.facebook.imagepipeline.nativecode.SomoHelpers
import com.lorvodex.uploader.api.RobusterConfiguration
import app.upload2.UploadTokenDelegate
import com.soltarex.somo.App
import com.soltarex.somo.basework.common.PrivacyChecker
import com.soltarex.somo.basework.common.album.entities.ImageBean
import com.soltarex.somo.feature.chat.ui.ConversationActivity
import com.soltarex.somo.feature.chat.ui.livepostcard.LivePostcardTemplateChipView
import com.soltarex.somo.feature.chat.ui.livepostcard.dualcard.DualCardOverlayView
import com.soltarex.somo.feature.media_picker.ui.ElneTiaActivity
import image.download.FailedState
import image.download.ReadyState
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.StandInServer
import standin.UploadArea
import java.io.File
import java.time.Duration

/**
 * The live postcard: from the start, the live-postcard bubble opens the composer with the
 * templates the greeting brought, its "+" opens the media picker, the picked photo is uploaded and passes the
 * server's safety check (a refused photo says why and is picked again), a template chip is chosen, and the next
 * send carries the photo with that template; that round comes back as a live card. The
 * composer stands at its own height above the bubble and input bars with its own input row, and each
 * step is a tap at the view's place on the screen.
 */
@RunWith(RobolectricTestRunner::class)
class LivePostcardJobTest {

    private val app get() = ApplicationProvider.getApplicationContext<App>()

    /** The signed-in account's session token. */
    private lateinit var token: String

    /** The rounds this test's account sent (both tests share the server). */
    private fun rounds() = server.requests("/api/multi/round/dialogue").filter { it.authorization == "Bearer $token" }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    /** Signs [phone] in from the start (network start-up, uploader, the greeting's templates) and opens the chat. */
    private fun openChat(phone: String): ConversationActivity {
        DatabaseHolder.invalidate()
        val state = server.state()
        val user = state.createUser(phone)
        token = state.openSession(user, "test-device")
        // The device's GPS fix (the launch's greeting asks the weather of where the user is).
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 30.27; longitude = 120.15; time = System.currentTimeMillis() }
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(fix)
        app.sessionManager.setHasShowPrivacy(true)
        app.sessionManager.storeAuthInfo(token, user.userId, "阿木")
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        PrivacyChecker.onPrivacyAgreed()
        val started = app.networkStarter.loadAsync(false)
        waitFor("the network start-up") { started.isCompleted }
        waitFor("the uploader's token delegate") { RobusterConfiguration.tokenDelegate is UploadTokenDelegate }
        SomoHelpers.initDatabases(app, user.userId)
        // The launch's greeting brought the server's motion templates.
        waitFor("the greeting's motion templates") { LivePostcardTemplateApi.loadCache(app) != null }
        return Robolectric.buildActivity(ConversationActivity::class.java,
            Intent(app, ConversationActivity::class.java)).setup().get()
    }

    /** The live-postcard bubble opens the composer; its template chips. */
    private fun openComposer(activity: ConversationActivity): List<LivePostcardTemplateChipView> {
        val bubbles = activity.binding.viewFeatureBubbleBar.getChildAt(0) as ViewGroup
        bubbles.getChildAt(ChatFeatureType.ALL.indexOf(ChatFeatureType.LIVE_POSTCARD)).performClick()
        return views(activity.binding.viewLivePostcardComposer).filterIsInstance<LivePostcardTemplateChipView>()
    }

    /** The media picker (opened by [tap]): the user picks [file] there and the picker returns it. */
    private fun pick(activity: ConversationActivity, file: File, tap: () -> Unit) {
        tap()
        val pickerIntent = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ElneTiaActivity::class.java.name, pickerIntent.intent.component!!.className)
        val picker = Robolectric.buildActivity(ElneTiaActivity::class.java, pickerIntent.intent).setup().get()
        ElneTiaCallback(picker, 1).invoke(ImageBean(id = 7L, path = file.path, uri = Uri.fromFile(file).toString()))
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        shadowOf(activity).receiveResult(pickerIntent.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    private fun photo(): File = File(app.cacheDir, "sea.jpg").apply {
        outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp")
    fun composerPicksPhotoAndTemplateAndSendsThem() {
        val activity = openChat("+86 13900139066")
        val photo = photo()
        val composer = activity.binding.viewLivePostcardComposer

        // The live-postcard bubble opens the composer with one chip per template.
        val bubbles = activity.binding.viewFeatureBubbleBar.getChildAt(0) as ViewGroup
        tap(activity, bubbles.getChildAt(ChatFeatureType.ALL.indexOf(ChatFeatureType.LIVE_POSTCARD)))
        val chips = views(composer).filterIsInstance<LivePostcardTemplateChipView>()
        assertEquals(listOf("wave-v2", "petals-v1", "snow-v3"), chips.map { it.template!!.variantId })
        // It grows to its own height above the bubble and input bars, with a text field in its input row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val bar = activity.binding.viewFeatureBubbleBar
        val field = views(composer).filterIsInstance<EditText>().single()
        assertEquals(composer.expandedHeightPx, composer.height)
        assertTrue(top(composer) + composer.height <= top(bar) && bar.height > 0 && activity.binding.inputBarWrapper.height > 0)
        assertTrue(field.isShown && field.height > 0 && top(field) >= top(composer))

        // "+" opens the picker. A photo the safety check refuses: its card and a toast say why, a plain
        // send still goes out, and the card's reselect picks another photo.
        val refused = File(app.cacheDir, "fog.gif")
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "gif", refused)
        val add = activity.getString(R.string.live_postcard_composer_add_template_from_album)
        pick(activity, refused) { tap(activity, views(composer).single { it.contentDescription == add }) }
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "图片未通过安全检测，请换一张" }
        val card = activity.binding.viewDualCardOverlay.photoCard
        assertEquals(activity.getString(R.string.dual_card_upload_failed_unsafe), card.placeholderText.text.toString())
        // A tap on the refused card checks it again.
        val checks = server.requests("/api/emotion/image/safe-check").size
        tap(activity, card)
        waitFor("the retried check") { server.requests("/api/emotion/image/safe-check").size > checks && activity.livePostcardState.state.value is FailedState }
        SendMessageHandler(activity, mutableStateOf("")).invoke("先聊聊")
        waitFor("the plain round") { rounds().isNotEmpty() }
        assertEquals("", rounds().single().params["sourceImageFileId"])
        pick(activity, photo) { tap(activity, views(card).single { it.contentDescription == activity.getString(R.string.dual_card_reselect) }) }

        // Uploaded to the store, checked by the server, then ready.
        waitFor("the checked upload") { activity.livePostcardState.state.value is ReadyState }
        val ready = activity.livePostcardState.state.value as ReadyState
        assertEquals(true, server.area(UploadArea::class.java).objects().keys.any { ready.fileId.endsWith(it) })
        val check = server.requests("/api/emotion/image/safe-check").last()
        assertEquals(ready.fileId, check.params["fileId"])
        assertEquals("Bearer $token", check.authorization)

        // The user picks a template chip, types in the composer's field and taps its send button; the send
        // carries the image and that template.
        tap(activity, chips[1])
        field.setText("把海边做成明信片")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val sendDescription = activity.getString(com.soltarex.somo.feature.home.R.string.home_input_send_button_desc)
        fun find(node: SemanticsNode): SemanticsNode? =
            if (node.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(sendDescription) == true) node
            else node.children.firstNotNullOfOrNull { find(it) }
        val row = views(composer).filterIsInstance<ComposeView>().single().getChildAt(0) as ViewRootForTest
        val send = find(row.semanticsOwner.rootSemanticsNode)!!.boundsInWindow
        assertTrue(send.top >= top(composer) && send.bottom <= top(composer) + composer.height)
        tapAt(activity, send.center.x, send.center.y)
        waitFor("the sent round") { rounds().size == 2 }
        val sent = rounds().last().params
        assertEquals("把海边做成明信片", sent["query"])
        assertEquals(ready.fileId, sent["sourceImageFileId"])
        assertEquals("petals-v1", sent["motionTemplateVariantId"])
        assertEquals(false, activity.isInUploadOwnImageFlow())

        // A tap beside the cards closes the own-image overlay.
        pick(activity, photo) { tap(activity, views(composer).single { it.contentDescription == add }) }
        assertEquals(true, activity.isInUploadOwnImageFlow())
        tapAt(activity, 20f, 200f)
        assertEquals(false, activity.isInUploadOwnImageFlow())
    }

    @Test
    fun dualCardOverlaySpreadsItsCardsOnceSized() {
        val overlay = DualCardOverlayView(app)
        overlay.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        overlay.layout(0, 0, 1080, 1920)
        assertTrue(overlay.photoCard.translationX > overlay.templateCard.translationX)
    }

    private fun top(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[1]

    private fun tap(activity: Activity, view: View) {
        val r = Rect()
        check(view.getGlobalVisibleRect(r)) { "$view is not on the screen" }
        tapAt(activity, r.exactCenterX(), r.exactCenterY())
    }

    private fun tapAt(activity: Activity, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    }

    /**
     * A sent live postcard brings its live card. The round comes back painted, picture
     * and clip; a tap on the card opens the preview, which fetches the clip (its check reads the clip's
     * video track) and puts up its player; "save to album" stores the picture and share opens the share sheet.
     */
    @Test
    fun sentPostcardBringsItsLiveCard() {
        server.area(ChatArea::class.java).setImageDelayMillis(0)
        val activity = openChat("+86 13900139067")
        val chips = openComposer(activity)
        val add = activity.getString(R.string.live_postcard_composer_add_template_from_album)
        pick(activity, photo()) { views(activity.binding.viewLivePostcardComposer).single { it.contentDescription == add }.performClick() }
        waitFor("the checked upload") { activity.livePostcardState.state.value is ReadyState }
        chips[2].performClick()
        SendMessageHandler(activity, mutableStateOf("")).invoke("雪落在海边")

        // The round comes back as a live card, whose picture shows in the list.
        val vm = activity.viewModel()
        waitFor("the live card") { vm.chatItems.value.filterIsInstance<ImageGenerationItem>().any { !it.message.videoUrl.isNullOrEmpty() } }
        val live = vm.chatItems.value.filterIsInstance<ImageGenerationItem>().single().message
        assertEquals("雪落在海边", live.query)
        val list = activity.binding.rvMessages
        fun shown() = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
            .filterIsInstance<ImageGenerationViewHolder>().firstOrNull { it.isImageVisible(live.clientMsgId) }
        waitFor("the live card's picture on screen") { shown() != null }

        // A tap opens the preview, which gets the clip and plays it: RedPlayer can't load its library here,
        // so it gives way to ExoPlayer, whose view holds the fetched file, ready and playing.
        LivePhotoPlayerFactory::class.java.getDeclaredField("redPlayerAvailable").apply { isAccessible = true }.set(LivePhotoPlayerFactory, null)
        shown()!!.itemView.findViewById<View>(R.id.fl_container).performClick()
        waitFor("the preview") { views(activity.window.decorView).any { it is ImagePreviewModalView } }
        val modal = views(activity.window.decorView).filterIsInstance<ImagePreviewModalView>().single()
        val clip = LivePhotoHelper.getPathFromUrl(app, live.videoUrl!!)
        waitFor("the clip") { modal.cardAdapter.loadedPositions[0] == clip }
        fun player() = views(modal).filterIsInstance<TextureView>().mapNotNull { view -> view.surfaceTextureListener?.let { l ->
            l.javaClass.declaredFields.firstOrNull { it.name == "this$0" }?.apply { isAccessible = true }?.get(l) as? Player } }.singleOrNull()
        waitFor("the clip playing") { player()?.let { it.playbackState == Player.STATE_READY && it.isPlaying } == true }
        assertEquals("file://$clip", player()!!.currentMediaItem!!.localConfiguration!!.uri.toString())

        // Save: the picture goes to the album (no vendor live format here), and the button says so.
        val toasts = ShadowToast.shownToastCount()
        modal.binding.saveToAlbumText.performClick()
        waitFor("the save") { !modal.initialized && ShadowToast.shownToastCount() > toasts }
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast())
        app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null).use { assertTrue(it != null && it.count >= 1) }

        // Share: the share button hands the card to the system share sheet.
        while (shadowOf(activity).nextStartedActivity != null) Unit
        tap(activity, modal.binding.composeShareButton)
        waitFor("the share sheet") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity.action)
    }

    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    companion object {
        lateinit var server: StandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = StandInServer().start(0)
            System.setProperty("somo.baseUrl", server.url())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.stop()
            System.clearProperty("somo.baseUrl")
        }
    }
}

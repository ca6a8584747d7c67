package com.soltarex.somo.feature.chat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import app.album.picker.ElneTiaCallback
import app.conversation.SendMessageHandler
import chat.connection.DatabaseHolder
import com.facebook.imagepipeline.nativecode.SomoHelpers
import com.lorvodex.uploader.api.RobusterConfiguration
import app.upload2.UploadTokenDelegate
import com.soltarex.somo.App
import com.soltarex.somo.basework.common.PrivacyChecker
import com.soltarex.somo.basework.common.album.entities.ImageBean
import com.soltarex.somo.feature.chat.ui.ConversationActivity
import com.soltarex.somo.feature.media_picker.ui.ElneTiaActivity
import image.download.ReadyState
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.StandInServer
import standin.UploadArea
import java.io.File

/**
 * Job 6 (issue 5), the live postcard: from the start, the chat opens the media picker, the picked photo
 * is uploaded and passes the server's safety check, and the next send carries it with the motion template.
 */
@RunWith(RobolectricTestRunner::class)
class LivePostcardJobTest {

    private val app get() = ApplicationProvider.getApplicationContext<App>()

    private fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what DBG " + server.requests().map { it.path } + " " + dbg() }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    var dbg: () -> Any? = { null }

    @Test
    fun pickedPhotoIsCheckedUploadedAndSentWithTheMotionTemplate() {
        DatabaseHolder.invalidate()
        org.robolectric.shadows.ShadowLog.stream = System.out
        val state = server.state()
        val user = state.createUser("+86 13900139066")
        val token = state.openSession(user, "test-device")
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
        val photo = File(app.cacheDir, "sea.jpg")
        photo.outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val activity = Robolectric.buildActivity(ConversationActivity::class.java,
            Intent(app, ConversationActivity::class.java)).setup().get()

        // The chat opens the media picker; the user picks the photo there and the picker returns it.
        activity.openElneTia()
        val pickerIntent = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ElneTiaActivity::class.java.name, pickerIntent.intent.component!!.className)
        val picker = Robolectric.buildActivity(ElneTiaActivity::class.java, pickerIntent.intent).setup().get()
        ElneTiaCallback(picker, 1).invoke(ImageBean(id = 7L, path = photo.path, uri = Uri.fromFile(photo).toString()))
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        shadowOf(activity).receiveResult(pickerIntent.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)

        dbg = { activity.livePostcardState.state.value.toString() + " flow=" + activity.isInUploadOwnImageFlow() + Thread.getAllStackTraces().filter { (t, st) -> t.name != Thread.currentThread().name && st.any { it.className.startsWith("app.") || it.className.startsWith("com.") || it.className.startsWith("image.") || it.className.startsWith("kotlinx") || it.className.startsWith("okhttp") } }.map { (t, st) -> "\nTHREAD " + t.name + "\n  " + st.take(30).joinToString("\n  ") } }
        // Uploaded to the store, checked by the server, then ready.
        waitFor("the checked upload") { activity.livePostcardState.state.value is ReadyState }
        val ready = activity.livePostcardState.state.value as ReadyState
        val stored = server.area(UploadArea::class.java).objects().keys.single()
        assertEquals(true, ready.fileId.endsWith(stored))
        val check = server.requests("/api/emotion/image/safe-check").single()
        assertEquals(ready.fileId, check.params["fileId"])
        assertEquals("Bearer $token", check.authorization)

        // The send from the input bar carries the image and the chosen motion template.
        activity.livePostcardVariantId = "wave-v2"
        SendMessageHandler(activity, mutableStateOf("")).invoke("把海边做成明信片")
        waitFor("the sent round") { server.requests("/api/multi/round/dialogue").isNotEmpty() }
        val sent = server.requests("/api/multi/round/dialogue").single().params
        assertEquals("把海边做成明信片", sent["query"])
        assertEquals(ready.fileId, sent["sourceImageFileId"])
        assertEquals("wave-v2", sent["motionTemplateVariantId"])
        assertEquals(false, activity.isInUploadOwnImageFlow())
    }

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

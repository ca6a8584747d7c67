package com.soltarex.somo.basework.common.music

import android.Manifest
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.soltarex.somo.App
import com.soltarex.somo.MainActivity
import com.soltarex.somo.basework.common.audio.SomoAudioBus
import com.soltarex.somo.basework.common.audio.SomoAudioChannel
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import standin.StandInServer

/**
 * Background music from the start. A signed-in user's home plays it, the foreground service's
 * START/PLAY/PAUSE/STOP commands drive BackgroundMusicManager, the home toggle button pauses and resumes it, and
 * SomoAudioBus gives one channel at a time (white noise suspends it; releasing resumes it).
 */
@RunWith(RobolectricTestRunner::class)
class BackgroundMusicJobTest {

    private val app get() = ApplicationProvider.getApplicationContext<App>()
    private val music get() = app.backgroundMusicManager

    private fun idle() = repeat(50) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }

    /** The player runs on its own thread; its events come back through the main looper. */
    private fun waitFor(playing: Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (music.isPlayingFlow.value != playing && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        assertEquals("music playing", playing, music.isPlayingFlow.value)
    }

    @Before
    fun host() {
        // The host's media decoder: every data source plays for a minute, prepared at once.
        ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(60_000, 0) }
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        app.sessionManager.setHasShowPrivacy(true)
        knownSession().let { (token, userId) -> app.sessionManager.storeAuthInfo(token = token, userId = userId, nickname = "Ada") }
    }

    /** A session the stand-in server knows: an unknown token's 401 ends the session. */
    private fun knownSession(): Pair<String, String> =
        server.state().createUser("1370000${(1000..9999).random()}").let { server.state().openSession(it, "device-1") to it.userId }

    /** The composed activities this test opened. */
    private val opened = ArrayList<ActivityController<*>>()

    /**
     * The host's part: a test's activities are closed and their last frames run before the next test. Compose's
     * main-thread dispatcher outlives the test; a frame it scheduled before the looper's reset never comes, and
     * then no later composition runs.
     */
    @After
    fun closeActivities() {
        opened.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
        idle()
    }

    private fun startHome(): MainActivity {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, MainActivity::class.java)
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { opened += it }
        controller.windowFocusChanged(true)
        idle()
        return controller.get()
    }

    @Test
    fun homePlaysAndTheServiceCommandsDriveIt() {
        startHome()
        waitFor(playing = true)
        assertEquals(SomoAudioChannel.AMBIENT_BGM, SomoAudioBus.activeChannelFlow.value)

        val start = generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component?.className == BackgroundMusicService::class.java.name }
        assertNotNull("the foreground service is started", start)
        assertEquals(BackgroundMusicService.ACTION_START, start!!.action)
        val service = Robolectric.buildService(BackgroundMusicService::class.java, start).create().startCommand(0, 1).get()

        fun command(action: String) {
            service.onStartCommand(Intent(app, BackgroundMusicService::class.java).setAction(action), 0, 2)
            idle()
        }
        command(BackgroundMusicService.ACTION_PAUSE)
        waitFor(playing = false)
        assertTrue("a user pause is remembered", music.isUserDisabled())
        command(BackgroundMusicService.ACTION_PLAY)
        waitFor(playing = true)
        assertFalse(music.isUserDisabled())
        command(BackgroundMusicService.ACTION_STOP)
        waitFor(playing = false)
        assertEquals(null, SomoAudioBus.activeChannelFlow.value)
        // The manager then asks the service to stop itself: it leaves the foreground, its notification removed.
        val stopSelf = generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.action == BackgroundMusicService.ACTION_STOP_SELF }
        assertNotNull("STOP_SELF sent", stopSelf)
        service.onStartCommand(stopSelf, 0, 3)
        assertTrue("stopped itself", shadowOf(service).isStoppedBySelf)
        assertTrue("notification removed", shadowOf(service).notificationShouldRemoved)
    }

    @Test
    fun toggleButtonAndOneChannelAtATime() {
        val activity = startHome()
        waitFor(playing = true)

        click(activity, "暂停背景音乐")
        waitFor(playing = false)
        click(activity, "播放背景音乐")
        waitFor(playing = true)

        // White noise outranks the music: it takes the bus and the music is suspended, then resumed on release.
        assertTrue(SomoAudioBus.acquire(SomoAudioChannel.WHITE_NOISE))
        waitFor(playing = false)
        assertEquals(SomoAudioChannel.WHITE_NOISE, SomoAudioBus.activeChannelFlow.value)
        assertTrue(SomoAudioBus.hasResumeRequest(SomoAudioChannel.AMBIENT_BGM))
        // The music cannot take the bus back while white noise holds it.
        assertFalse(SomoAudioBus.acquire(SomoAudioChannel.AMBIENT_BGM))

        SomoAudioBus.release(SomoAudioChannel.WHITE_NOISE)
        waitFor(playing = true)
        assertEquals(SomoAudioChannel.AMBIENT_BGM, SomoAudioBus.activeChannelFlow.value)
    }

    private fun click(activity: MainActivity, description: String) {
        val composeView = collect(activity.window.decorView).first()
        val owner = (composeView as ViewGroup).getChildAt(0) as ViewRootForTest
        // The glass button is the clickable node whose merged semantics carry the icon's description.
        val node = owner.semanticsOwner.getAllSemanticsNodes(true).first {
            it.config.getOrNull(SemanticsActions.OnClick) != null &&
                it.config.getOrNull(SemanticsProperties.ContentDescription)?.any { d -> d.contains(description) } == true
        }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    private fun collect(view: View): List<View> {
        val out = ArrayList<View>()
        if (view is ComposeView) out += view
        if (view is ViewGroup) for (i in 0 until view.childCount) out += collect(view.getChildAt(i))
        return out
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

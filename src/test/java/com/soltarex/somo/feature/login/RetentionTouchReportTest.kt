/*
 * Reports retention touch events through RetentionTouchEventService, built on a real
 * SessionManager and a Retrofit RetentionApiService pointed at a per-test StandInServer. The test
 * signs an account in on the server, stores its token in the session, has the server's StartArea
 * send a touch, then reports each event and polls the server until that touch's progress counter
 * reaches the expected step. It waits for progress 1 before sending LANDED, so each event's effect
 * on the server is seen on its own.
 */
package com.soltarex.somo.feature.login

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.lorvodex.xhs.xhsstorage.XhsKV
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.basework.common.notification.NotificationGuideStore
import com.soltarex.somo.feature.push.retention.RetentionApiService
import com.soltarex.somo.feature.push.retention.RetentionTouchEventService
import com.soltarex.somo.feature.push.retention.RetentionTouchEventType
import dagger.Lazy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import standin.LoginArea
import standin.StandInServer
import standin.StartArea

/**
 * A push click is reported. A retention push the server sent to the signed-in
 * user is reported CLICKED, then LANDED, through /api/somo/retention/touch/event; the server's
 * touch moves along with it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RetentionTouchReportTest {

    private lateinit var server: StandInServer
    private lateinit var session: SessionManager
    private lateinit var service: RetentionTouchEventService

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        XhsKV.initialize(app, true)
        server = StandInServer().start(0)
        session = SessionManager(app, Lazy { NotificationGuideStore(app) })
        val api = Retrofit.Builder()
            .baseUrl(server.url())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(RetentionApiService::class.java)
        service = RetentionTouchEventService(session, api)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /**
     * Polls the server's touch every 50 ms for at most 10 s (10_000_000_000 ns on the monotonic
     * nanoTime clock), then asserts the exact progress, so a timeout fails with the last value the
     * server held.
     */
    private fun awaitProgress(touchId: String, progress: Int) {
        val deadline = System.nanoTime() + 10_000_000_000L
        while (server.area(StartArea::class.java).touch(touchId).progress < progress && System.nanoTime() < deadline) {
            Thread.sleep(50)
        }
        assertEquals(progress, server.area(StartArea::class.java).touch(touchId).progress)
    }

    @Test
    fun clickThenLanding_reachServer() {
        val (userId, token) = server.area(LoginArea::class.java).signIn("13900139000", "阿木")
        // The session holds the server-issued token and user id before the service reports
        // anything.
        session.storeAuthInfo(token, userId, "阿木")
        val touch = server.area(StartArea::class.java).sendRetentionTouch(userId, null)

        // report answers a Boolean, asserted true after each call.
        assertTrue(service.report(touch.touchId, RetentionTouchEventType.CLICKED))
        // CLICKED moves the server's touch to progress 1, LANDED to 2.
        awaitProgress(touch.touchId, 1)
        assertTrue(service.report(touch.touchId, RetentionTouchEventType.LANDED))
        awaitProgress(touch.touchId, 2)
    }
}

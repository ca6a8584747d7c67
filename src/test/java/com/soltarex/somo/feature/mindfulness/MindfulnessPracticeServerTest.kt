package com.soltarex.somo.feature.mindfulness

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.mindfulness.config.MindfulnessConfigStore
import com.lorvodex.xhs.xhsstorage.XhsKV
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.feature.history.mindfulness.widget.content.MindfulnessDayQuery
import com.soltarex.somo.feature.history.mindfulness.widget.content.WidgetContentApi
import com.soltarex.somo.feature.history.mindfulness.widget.content.WidgetContentRepository
import com.soltarex.somo.feature.mindfulness.bridge.MindfulnessWishRequest
import com.soltarex.somo.feature.mindfulness.data.api.MindfulnessApi
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessOpenMode
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessSessionStatus
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessSource
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessStep
import java.io.ByteArrayInputStream
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.zip.ZipInputStream
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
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
import standin.MindfulnessArea
import standin.StandInServer

/**
 * At the repository level, on the stand-in server: a practice starts (session,
 * H5 manifest whose zip checks out against its sha256 and holds the page), reports a step,
 * completes with a wish, opens again for review as the timeline does, and the widget snapshot
 * then counts the day. The overlay and MainActivity sit on top of these calls.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MindfulnessPracticeServerTest {

    /**
     * Set in setUp before each test; tearDown stops the server, so no server outlives its test.
     */
    private lateinit var server: StandInServer
    private lateinit var session: SessionManager
    private lateinit var retrofit: Retrofit
    private lateinit var userId: String

    @Before
    fun setUp() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Initialized before the SessionManager below is built and used.
        XhsKV.initialize(context, false)
        server = StandInServer().start(0)
        val (id, token) = server.area(LoginArea::class.java).signIn("13800000007", "Ann")
        userId = id
        // The lazy provider throws if anything reads it, so any use of it in this test fails
        // loudly.
        session = SessionManager(context, dagger.Lazy { error("no guide store in this test") })
        session.storeAuthInfo(token, id, "Ann")
        // The Gson converter maps the JSON answers onto the API's DTO classes.
        retrofit = Retrofit.Builder()
            .baseUrl(server.url())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun practice_startsReportsCompletesAndOpensForReview() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val api = retrofit.create(MindfulnessApi::class.java)
        // The store receives the API through a dagger.Lazy that always hands back the instance
        // created above.
        val store = MindfulnessConfigStore(context, dagger.Lazy { api }, session)

        val payload = store.startSession(MindfulnessSource.HOME_ENTRY, MindfulnessOpenMode.PRACTICE, null)
        val sessionId = payload.session.sessionId
        // A fresh start must come back with the session in RUNNING state.
        assertEquals(MindfulnessSessionStatus.RUNNING, payload.session.status)

        // The package the manifest names is a zip with the page, and its digest matches.
        val zip = OkHttpClient().newCall(Request.Builder().url(payload.h5Manifest.bundleUrl).build()).execute().body!!.bytes()
        // Each digest byte is formatted as two lowercase hex digits, so the 32-byte SHA-256
        // becomes 64 characters. The manifest's value is lowercased before comparing, so its
        // letter case does not matter.
        val digest = MessageDigest.getInstance("SHA-256").digest(zip).joinToString("") { "%02x".format(it) }
        assertEquals(payload.h5Manifest.sha256.lowercase(), digest)
        // generateSequence stops at the first null, which nextEntry returns after the last entry,
        // so the list holds every entry name in order; use closes the stream afterwards.
        val entries = ZipInputStream(ByteArrayInputStream(zip)).use { z -> generateSequence { z.nextEntry?.name }.toList() }
        assertTrue(entries.contains("index.html"))

        // Reports 50 percent at the AFFIRM step before the wish is sent.
        store.submitProgress(sessionId, MindfulnessStep.AFFIRM, 50)
        // A COMPLETE-kind wish request ends the session; the returned session must be COMPLETED.
        val done = store.submitWish(
            MindfulnessWishRequest(MindfulnessWishRequest.Kind.COMPLETE, "req-1", sessionId, "愿我平静")
        )
        assertEquals(MindfulnessSessionStatus.COMPLETED, done.status)

        // Review from the timeline: the finished session of that date comes back as it ended.
        val today = server.area(MindfulnessArea::class.java).practice(userId, payload.session.targetDate)!!
        // A second start for that date, with TIMELINE_REVIEW source and RESULT mode, must return
        // the same session rather than a new one, carrying the wish it ended with.
        val review = store.startSession(
            MindfulnessSource.TIMELINE_REVIEW, MindfulnessOpenMode.RESULT, null, targetDate = today.targetDate
        )
        assertEquals(sessionId, review.session.sessionId)
        assertEquals("愿我平静", review.session.selectedWishText)
    }

    @Test
    fun widgetSnapshot_countsThePractisedDay() = runBlocking {
        // The day key and the zone in the query both come from one fixed zone, so they agree
        // whatever the JVM's default zone is.
        val zone = TimeZone.getTimeZone("Asia/Shanghai")
        val now = System.currentTimeMillis()
        val date = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = zone }.format(Date(now))
        // The practice for that date is completed directly on the server, not through the app.
        server.area(MindfulnessArea::class.java).complete(userId, date, "愿我平静")

        val repository = WidgetContentRepository(session, dagger.Lazy { retrofit.create(WidgetContentApi::class.java) })
        // getOffset returns milliseconds, and dividing by 60 000 gives minutes: for example, 28
        // 800 000 ms for UTC+8 becomes 480.
        val content = repository.fetchContent(MindfulnessDayQuery(date, zone.id, zone.getOffset(now) / 60_000, now, "req-2"))
        // With one practised day, the snapshot must report one focused day, two days of content
        // and one completed day.
        assertEquals(1, content.focusedDays)
        assertEquals(2, content.days.size)
        assertEquals(1, content.completedDays.size)
    }
}

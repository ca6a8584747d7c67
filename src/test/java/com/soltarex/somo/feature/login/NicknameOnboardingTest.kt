/*
 * Drives NicknameOnboardingManager against a per-test StandInServer through a real Retrofit
 * AuthApi, with a real SessionManager and PendingNicknameStore and an in-memory history persister.
 * setUp signs a phone number in on the server and stores the returned token and user id in the
 * session before each test, so the manager's calls carry a signed-in account. Each test then
 * checks three places the manager writes: the session's nickname, what was handed to the
 * persister, and the pending record for that user id.
 */
package com.soltarex.somo.feature.login

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.auth.NicknameOnboardingManager
import app.auth.PendingNicknameStore
import authapi.AuthApi
import com.lorvodex.xhs.xhsstorage.XhsKV
import com.soltarex.somo.basework.common.Result
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.basework.common.notification.NotificationGuideStore
import com.soltarex.somo.basework.common.onboarding.NicknameHistoryPersister
import dagger.Lazy
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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

/**
 * The onboarding nickname. The first nickname is saved (/api/auth/nickname), the
 * conversation its answer carries (Somo's welcome, addressed by that name) is persisted, and the
 * pending record is gone; a failed submit keeps the record and waits out its backoff.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NicknameOnboardingTest {

    private lateinit var server: StandInServer
    private lateinit var session: SessionManager
    private lateinit var pending: PendingNicknameStore
    private lateinit var manager: NicknameOnboardingManager
    private val persisted = mutableListOf<String>()

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // XhsKV is initialized on the Robolectric Application before any of the stores below are
        // built.
        XhsKV.initialize(app, true)
        // Port 0 lets the server take a free port; server.url() then supplies the base url
        // Retrofit needs.
        server = StandInServer().start(0)
        val api = Retrofit.Builder().baseUrl(server.url()).addConverterFactory(GsonConverterFactory.create()).build()
            .create(AuthApi::class.java)
        // The Lazy wrapper builds NotificationGuideStore only if the session asks for it.
        session = SessionManager(app, Lazy { NotificationGuideStore(app) })
        pending = PendingNicknameStore()
        // The persister always answers true, so any Result.Error seen in a test comes from the
        // server call, not from persisting the history.
        manager = NicknameOnboardingManager(api, session, pending, object : NicknameHistoryPersister {
            override suspend fun persist(accountId: String, authorizationToken: String, conversationsJson: String): Boolean {
                persisted += conversationsJson
                return true
            }
        })
        // A null nickname gives an account with no nickname yet, the state onboarding starts from.
        // signIn returns user id then token, while storeAuthInfo takes the token first.
        val (userId, token) = server.area(LoginArea::class.java).signIn("13600136000", null)
        session.storeAuthInfo(token, userId, null, isNewRegisterUser = false)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun firstNickname_savedAndWelcomePersisted() = runBlocking {
        assertEquals(Result.Success("小满"), manager.setNickname("小满"))
        assertEquals("小满", session.getNickname())
        assertTrue(persisted.single().contains("你好，小满"))
        // A successful submit removes the pending record for this user.
        assertNull(pending.findPending(session.getUserId()))
    }

    @Test
    fun failedSubmit_keepsRecordWithBackoff() = runBlocking {
        // Only the next request to this path answers 500; later ones succeed again.
        server.failNext("/api/auth/nickname", 500)
        assertTrue(manager.setNickname("小满") is Result.Error)
        val record = pending.findPending(session.getUserId())!!
        assertEquals(1, record.attempts)
        // After one failure the next retry lies between 1 ms and 30 s from now; a zero or past
        // time would fail this range.
        assertTrue(record.nextRetryAtMs - System.currentTimeMillis() in 1..30_000L)

        // Within the backoff window a sync sends nothing.
        val before = server.requests("/api/auth/nickname").size
        manager.syncPendingNickname()
        assertEquals(before, server.requests("/api/auth/nickname").size)
    }
}

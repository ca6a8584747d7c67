package com.soltarex.somo.feature.login

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthRepository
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
import org.junit.Assert.assertFalse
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
 * Jobs 5 and 8 (issue 4) through AuthRepository on the stand-in server: the nickname rule
 * (2 to 12 characters) and its save (/api/auth/nickname), logout (/api/auth/logout, local session
 * cleared) and account deletion (/api/auth/logoff; afterwards the same phone registers anew).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountFlowTest {

    private lateinit var server: StandInServer
    private lateinit var session: SessionManager
    private lateinit var repository: AuthRepository

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        XhsKV.initialize(app, true)
        server = StandInServer().start(0)
        val api = Retrofit.Builder()
            .baseUrl(server.url())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(AuthApi::class.java)
        session = SessionManager(app, Lazy { NotificationGuideStore(app) })
        val persister = object : NicknameHistoryPersister {
            override suspend fun persist(accountId: String, authorizationToken: String, conversationsJson: String) = true
        }
        repository = AuthRepository(api, session, app, NicknameOnboardingManager(api, session, PendingNicknameStore(), persister))
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun signIn(phone: String) {
        val (userId, token) = server.area(LoginArea::class.java).signIn(phone, null)
        session.storeAuthInfo(token, userId, null)
    }

    @Test
    fun nickname_ruleThenSave() = runBlocking {
        signIn("13700137000")
        // One character breaks the 2-12 rule; the server's text reaches the caller.
        val tooShort = repository.setNickname("满") as Result.Error
        assertEquals("昵称需为2-12个字符，且不含@<>/", tooShort.exception.message)

        assertTrue(repository.setNickname("小满") is Result.Success)
        assertEquals("小满", session.getNickname())
    }

    @Test
    fun logout_clearsSession() = runBlocking {
        signIn("13700137001")
        assertTrue(repository.logout() is Result.Success)
        assertFalse(session.isUserLogin())
    }

    @Test
    fun deleteAccount_serverForgetsTheUser() = runBlocking {
        signIn("13700137002")
        assertTrue(repository.deleteAccount() is Result.Success)
        assertFalse(session.isUserLogin())

        // The phone now registers a new account.
        assertTrue(repository.sendCode("13700137002", "86") is Result.Success)
        val login = repository.loginBySms("13700137002", server.lastCode("13700137002"), "86") as Result.Success
        assertEquals(true, login.data.newUser)
    }
}

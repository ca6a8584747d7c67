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
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import standin.StandInServer

/**
 * Job 3 (issue 4): SMS-code login against the stand-in server. The code goes out through
 * /api/auth/v2/send-sms; a wrong code shows the text AuthRepository maps for 91001; the issued code
 * logs in through /api/auth/login and the answer carries the session.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SmsLoginTest {

    private lateinit var server: StandInServer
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
        val session = SessionManager(app, Lazy { NotificationGuideStore(app) })
        val persister = object : NicknameHistoryPersister {
            override suspend fun persist(accountId: String, authorizationToken: String, conversationsJson: String) = true
        }
        repository = AuthRepository(api, session, app, NicknameOnboardingManager(api, session, PendingNicknameStore(), persister))
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun wrongCodeShowsMappedText_issuedCodeLogsIn() = runBlocking {
        val phone = "13800138000"
        assertTrue(repository.sendCode(phone, "86") is Result.Success)
        val issued = server.lastCode(phone)

        val wrong = if (issued == "000000") "111111" else "000000"
        val failed = repository.loginBySms(phone, wrong, "86")
        assertEquals("验证码错误，请重新输入", (failed as Result.Error).exception.message)

        val ok = repository.loginBySms(phone, issued, "86") as Result.Success
        assertTrue(!ok.data.token.isNullOrBlank())
        assertEquals(true, ok.data.newUser)
    }
}

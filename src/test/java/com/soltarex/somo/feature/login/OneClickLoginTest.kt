package com.soltarex.somo.feature.login

import android.Manifest
import android.app.Application
import android.content.Context
import android.telephony.TelephonyManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.login.LoginRepository
import authapi.AuthApi
import com.lorvodex.xhs.xhsstorage.XhsKV
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.basework.common.notification.NotificationGuideStore
import com.soltarex.somo.basework.common.onboarding.NicknameHistoryPersister
import com.soltarex.somo.basework.common.utils.SomoKV
import com.soltarex.somo.feature.login.account.prefetch.PhoneTokenPrefetcher
import com.soltarex.somo.feature.login.viewmodel.OneClickLoginViewModel
import app.auth.AuthRepository
import app.auth.NicknameOnboardingManager
import app.auth.PendingNicknameStore
import dagger.Lazy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import standin.StandInServer

/**
 * Job 4 (issue 4): one-tap login needs a carrier token. Without consent no number is fetched; on a
 * device whose SIM no carrier SDK serves, the prefetch fails and the one-tap screen falls back to
 * SMS login (preLoginAllFailed); on a China Mobile line the masked number shows and, once the
 * agreement is accepted, /api/auth/one-click-login signs the user in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OneClickLoginTest {

    private lateinit var app: Application
    private lateinit var server: StandInServer
    private lateinit var loginRepository: LoginRepository

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        XhsKV.initialize(app, true)
        server = StandInServer().start(0)
        val api = Retrofit.Builder().baseUrl(server.url()).addConverterFactory(GsonConverterFactory.create()).build()
            .create(AuthApi::class.java)
        val session = SessionManager(app, Lazy { NotificationGuideStore(app) })
        val persister = object : NicknameHistoryPersister {
            override suspend fun persist(accountId: String, authorizationToken: String, conversationsJson: String) = true
        }
        val auth = AuthRepository(api, session, app, NicknameOnboardingManager(api, session, PendingNicknameStore(), persister))
        loginRepository = LoginRepository(auth, session)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun awaitSettled(prefetcher: PhoneTokenPrefetcher): PhoneTokenPrefetcher.PrefetchState {
        val deadline = System.nanoTime() + 10_000_000_000L
        while (prefetcher.state.value is PhoneTokenPrefetcher.PrefetchState.Loading && System.nanoTime() < deadline) Thread.sleep(20)
        return prefetcher.state.value
    }

    @Test
    fun noConsent_noFetch() {
        SomoKV.setPrivacyPolicyAgreed(false)
        val prefetcher = PhoneTokenPrefetcher(app)
        prefetcher.prefetch()
        assertEquals(PhoneTokenPrefetcher.PrefetchState.Failed("隐私协议未同意"), prefetcher.state.value)
    }

    @Test
    fun unknownSim_fallsBackToSms() {
        SomoKV.setPrivacyPolicyAgreed(true)
        val prefetcher = PhoneTokenPrefetcher(app)
        prefetcher.prefetch()
        assertEquals(PhoneTokenPrefetcher.PrefetchState.Failed("无法识别 SIM 运营商"), awaitSettled(prefetcher))

        val viewModel = OneClickLoginViewModel(loginRepository, prefetcher)
        Shadows.shadowOf(Looper.getMainLooper()).idle()
        assertTrue(viewModel.state.value.preLoginAllFailed)
        assertTrue(!viewModel.state.value.isTokenReady)
    }

    @Test
    fun chinaMobileLine_showsMaskedNumber_thenLogsIn() {
        SomoKV.setPrivacyPolicyAgreed(true)
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.READ_SMS)
        val telephony = Shadows.shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
        telephony.setSimState(TelephonyManager.SIM_STATE_READY)
        telephony.setSimOperator("46000")
        telephony.setLine1Number("13800138000")

        val prefetcher = PhoneTokenPrefetcher(app)
        prefetcher.prefetch()
        assertTrue(awaitSettled(prefetcher) is PhoneTokenPrefetcher.PrefetchState.Success)

        val viewModel = OneClickLoginViewModel(loginRepository, prefetcher)
        Shadows.shadowOf(Looper.getMainLooper()).idle()
        assertEquals("+86 138****8000", viewModel.state.value.maskedPhoneNumber)
        assertTrue(viewModel.state.value.isTokenReady)

        // The agreement is asked for first.
        viewModel.onLoginClick()
        assertTrue(viewModel.state.value.showAgreementDialog)
        viewModel.updateAgreementChecked(true)
        viewModel.onLoginClick()
        val deadline = System.nanoTime() + 10_000_000_000L
        while (!viewModel.state.value.loginSuccess && System.nanoTime() < deadline) {
            Shadows.shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(viewModel.state.value.loginSuccess)
    }
}

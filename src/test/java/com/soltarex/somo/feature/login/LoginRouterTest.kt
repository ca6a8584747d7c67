package com.soltarex.somo.feature.login

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.lane.ConfigLoader2
import app.onboarding.PageStep
import com.lorvodex.xhs.xhsstorage.XhsKV
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.basework.common.notification.NotificationGuideStore
import com.soltarex.somo.feature.login.viewmodel.LoginRouterViewModel
import dagger.Lazy
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job 1 (issue 4): the login router walks privacy -> one-tap login -> onboarding -> nickname -> home
 * from the session flags, as LoginRouterViewModel decides them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginRouterTest {

    private lateinit var app: Application
    private lateinit var session: SessionManager

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        XhsKV.initialize(app, true)
        session = SessionManager(app, Lazy { NotificationGuideStore(app) })
        // The account KV outlives a test in this JVM: start signed out, privacy not yet agreed.
        session.clear()
        session.setHasShowPrivacy(false)
    }

    @Test
    fun route_followsSessionFlags() {
        val router = LoginRouterViewModel(session, ConfigLoader2())
        // Nothing agreed yet: the privacy page.
        assertEquals(PageStep.PRIVACY, LoginRouterViewModel.resolveRoute(router))

        // Privacy agreed, nobody signed in: one-tap login.
        session.setHasShowPrivacy(true)
        assertEquals(PageStep.ONE_CLICK_LOGIN, LoginRouterViewModel.resolveRoute(router))

        // A newly registered account goes through onboarding first (and its id is kept).
        session.storeAuthInfo("token-1", "10001", null, isNewRegisterUser = true)
        assertEquals(PageStep.ONBOARDING, LoginRouterViewModel.resolveRoute(router))
        assertEquals("10001", router.resolvedUserId)

        // An existing account without a nickname is asked for one.
        session.storeAuthInfo("token-2", "10002", "", isNewRegisterUser = false)
        assertEquals(PageStep.NICKNAME, LoginRouterViewModel.resolveRoute(router))

        // With a nickname the user lands on home.
        session.storeAuthInfo("token-3", "10002", "小满", isNewRegisterUser = false)
        assertEquals(PageStep.MAIN, LoginRouterViewModel.resolveRoute(router))
        assertEquals(null, router.resolvedUserId)
    }
}

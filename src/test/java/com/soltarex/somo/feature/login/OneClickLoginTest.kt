package com.soltarex.somo.feature.login

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.lorvodex.xhs.xhsstorage.XhsKV
import com.soltarex.somo.basework.common.utils.SomoKV
import com.soltarex.somo.feature.login.account.prefetch.PhoneTokenPrefetcher
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * One-tap login needs a carrier token. Without consent no number is fetched (the
 * from-the-start one-tap and SMS-fallback paths are in LoginJobsTest).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OneClickLoginTest {

    @Test
    fun noConsent_noFetch() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        XhsKV.initialize(app, true)
        SomoKV.setPrivacyPolicyAgreed(false)
        val prefetcher = PhoneTokenPrefetcher(app)
        prefetcher.prefetch()
        assertEquals(PhoneTokenPrefetcher.PrefetchState.Failed("隐私协议未同意"), prefetcher.state.value)
    }
}

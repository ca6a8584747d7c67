/*
 * Checks that clearing LocalExpImpl's string overrides leaves the Int values stored through
 * XYExperimentLocalImpl intact.
 */
package com.lorvodex.abtest.localabtest

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.lorvodex.abtest.AB
import com.lorvodex.abtest.impl.XYExperimentLocalImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The local experiments' string overrides and the local Int buckets live side by side.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocalExpStoreTest {

    @Test
    fun clearingTheOverridesKeepsTheBuckets() {
        // Set before either store is built.
        AB.globalContext = ApplicationProvider.getApplicationContext()
        val buckets = XYExperimentLocalImpl()
        buckets.setValue("layer-1", 3)
        val local = LocalExpImpl()
        local.setValue("flag-1", "on")

        local.clearAllValue()

        // getAllValue must still hold exactly the one bucket set before the clear, and nothing
        // from the cleared overrides.
        assertEquals(mapOf("layer-1" to 3), buckets.getAllValue())
    }
}

/*
 * Two Robolectric tests check that BedtimeSheetScaffold and BedtimeSheetScaffoldContent cap the
 * width they give their content at maxWidth. contentWidth hosts a composable in a
 * ComponentActivity, passes it a probe modifier that records the content's width, and idles the
 * main looper so composition and layout run before it returns that width. px converts dp to px
 * with the test context's density, so each assertion compares pixels with pixels.
 */
package com.soltarex.somo.feature.whitenoise.ui

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.dp
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** On a screen wider than the sheet's maximum width (320dp here), the sheet stops at that width. */
@RunWith(RobolectricTestRunner::class)
class BedtimeSheetWidthTest {

    /** Shows [sheet] and returns the width in px that its content is given. */
    private fun contentWidth(sheet: @Composable (Modifier) -> Unit): Int {
        // The -1 stays if layout never reports a size, so a failed measure shows up as -1 in the
        // assertion message.
        var width = -1
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The probe modifier goes onto the sheet's content, so onSizeChanged reports the width the
        // sheet hands its child, not the activity's full width.
        activity.setContent { sheet(Modifier.onSizeChanged { width = it.width }) }
        // Without this idle the composition has not yet laid out and width would still be -1.
        ShadowLooper.idleMainLooper()
        return width
    }

    /**
     * Rounds to the nearest pixel: at density 2.0, 200dp gives 400, and at 1.5 it gives 300.
     */
    private fun px(dp: Int) =
        Math.round(dp * ApplicationProvider.getApplicationContext<Context>().resources.displayMetrics.density)

    @Test
    fun scaffoldCapsTheSheetAtMaxWidth() {
        // The content asks for the full width with fillMaxWidth, so only the sheet's cap can hold
        // it to 200dp.
        val width = contentWidth { probe ->
            BedtimeSheetScaffold(
                visible = true,
                onBack = {},
                modifier = Modifier,
                maxWidth = 200.dp,
                sheetHeight = 100.dp,
            ) { Box(probe.fillMaxWidth().height(10.dp)) }
        }
        assertEquals(px(200), width)
    }

    @Test
    fun scaffoldContentCapsTheSheetAtMaxWidth() {
        val width = contentWidth { probe ->
            AnimatedVisibility(visible = true) {
                BedtimeSheetScaffoldContent(maxWidth = 200.dp, sheetHeight = 100.dp, cornerRadius = 8.dp) {
                    // fillMaxSize takes all the space it is offered, so the reported width is
                    // exactly the width the content is allowed.
                    Box(probe.fillMaxSize())
                }
            }
        }
        assertEquals(px(200), width)
    }
}

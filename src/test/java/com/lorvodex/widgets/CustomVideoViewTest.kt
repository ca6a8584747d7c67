/*
 * Checks two behaviours of CustomVideoView: what it returns when its surface texture is destroyed,
 * and the height it takes when a player is prepared after the view has already been laid out.
 */
package com.lorvodex.widgets

import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.view.View.MeasureSpec
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A destroyed texture is handed back to TextureView, which releases it; nothing else would. */
@RunWith(RobolectricTestRunner::class)
class CustomVideoViewTest {
    @Test
    fun destroyedTexture_isLeftToTextureViewToRelease() {
        val view = CustomVideoView(RuntimeEnvironment.getApplication())
        // Returning true leaves releasing the texture to TextureView.
        assertTrue(view.onSurfaceTextureDestroyed(SurfaceTexture(0)))
    }

    @Test
    fun preparedAfterLayout_takesTheVideoAspectHeight() {
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        val view = CustomVideoView(parent.context)
        // The view is 320 wide and 10 high inside a 480-square parent, so before preparation its
        // height is 10.
        parent.addView(view, FrameLayout.LayoutParams(320, 10))
        val spec = MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY)
        parent.measure(spec, spec)
        parent.layout(0, 0, 480, 480)

        // The player reports a 160x90 video, so at width 320 the expected height is 320 * 90 / 160
        // = 180.
        view.onPrepared(object : MediaPlayer() {
            override fun getVideoWidth() = 160
            override fun getVideoHeight() = 90
        })
        // The new size shows in height only after another measure and layout pass.
        parent.measure(spec, spec)
        parent.layout(0, 0, 480, 480)

        assertEquals(180, view.height)
    }
}

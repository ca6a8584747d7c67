package com.lorvodex.widgets

import android.graphics.SurfaceTexture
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
        assertTrue(view.onSurfaceTextureDestroyed(SurfaceTexture(0)))
    }
}

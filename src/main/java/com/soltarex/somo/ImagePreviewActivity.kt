/*
 * Opens a full-screen Compose preview of the images and videos passed in intent extras. It draws
 * edge to edge with a transparent navigation bar, applies setDarkMode to the status bar and uses a
 * wrapped base context.
 */
package com.soltarex.somo

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.soltarex.somo.basework.common.font.wrapFontScaleLocked
import com.soltarex.somo.basework.common.utils.StatusBarUtils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ImagePreviewActivity : Hilt_ImagePreviewActivity() {

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase.wrapFontScaleLocked())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()
        window.navigationBarColor = Color.TRANSPARENT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }
        StatusBarUtils.setDarkMode(this)

        // Missing list extras become empty lists and a missing initial_page becomes 0, so the
        // preview never receives null.
        val imageList = intent.getStringArrayListExtra("image_urls") ?: emptyList()
        val videoList = intent.getStringArrayListExtra("video_urls") ?: emptyList()
        val initialIndex = intent.getIntExtra("initial_page", 0)
        // The watermark flags arrive as a boolean array and are turned into a list to match the
        // other arguments.
        val watermarkList = intent.getBooleanArrayExtra("add_watermark_list")?.toList() ?: emptyList()
        val sourceImageList = intent.getStringArrayListExtra("source_image_urls") ?: emptyList()
        setContent {
            ImagePreviewSurfaceLambda(imageList, videoList, watermarkList, initialIndex, this)()
        }
    }
}

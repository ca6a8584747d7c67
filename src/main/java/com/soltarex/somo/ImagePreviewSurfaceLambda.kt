/*
 * Fills the screen with a background-colored Surface that shows SaveScreen. The image paths,
 * names, flags and index are passed through unchanged, and closing the screen finishes the
 * activity.
 */
package com.soltarex.somo

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import dorlera.ui.SaveScreen

class ImagePreviewSurfaceLambda(
    private val imagePaths: List<String>,
    private val names: List<String>,
    private val flags: List<Boolean>,
    private val index: Int,
    private val activity: ImagePreviewActivity
) {
    @Composable
    operator fun invoke() {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.background
        ) {
            // The arguments are positional, so their order must match SaveScreen's parameter
            // order.
            SaveScreen(
                imagePaths,
                names,
                flags,
                index,
                { activity.finish() }
            )
        }
    }
}

/*
 * Shows ImagePreviewContent inside a Surface, passing every URL list, the start index and the
 * activity through unchanged.
 */
package com.soltarex.somo

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ImagePreviewContent2(
    pageUrls: List<String>,
    thumbnailUrls: List<String>,
    originalUrls: List<String>,
    previewUrls: List<String>,
    startIndex: Int,
    activity: ImagePreviewActivity
) {
    // The Surface fills all available space and paints the theme's background color behind the
    // preview.
    Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
        ImagePreviewContent(pageUrls, thumbnailUrls, originalUrls, previewUrls, startIndex, activity)
    }
}

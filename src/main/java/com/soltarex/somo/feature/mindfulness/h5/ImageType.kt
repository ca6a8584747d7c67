/*
 * Pairs a file extension with the MIME type used for files of that kind.
 */
package com.soltarex.somo.feature.mindfulness.h5

data class ImageType(
    val extension: String,
    val mimeType: String,
)

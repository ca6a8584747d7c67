/*
 * Writes AIGC metadata into a small temporary image's EXIF, switches the utility into debug mode
 * and reads the metadata back from the file path, expecting the same value.
 */
package com.lorvodex.library.videoedit.utils

import androidx.exifinterface.media.ExifInterface
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** With the XMP read on, an image that carries its AIGC metadata only in the EXIF comment still reads it. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.lorvodex.library.videoedit.utils"])
class XavImageAIGCMetadataUtilsTest {
    /**
     * Gives each test a fresh folder that is deleted afterwards.
     */
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun xmpRead_fallsBackToExifComment() {
        val image = tmp.newFile("a.jpg").apply { writeBytes(byteArrayOf(-1, -40, -1, -32, 0, 4, 1, 2, -1, -38, 0, 2, 9, 9, -1, -39)) }
        val meta = XavAIGCMetadata("1", "p", "id", "", "q", "pid", "")
        assertEquals(0, XavImageAIGCMetadataUtils.writeAIGCMetadataToExif(ExifInterface(image.path), meta))

        // Debug is turned on only after the write, so only the read runs with it.
        XavImageAIGCMetadataUtils.setIsDebug(true)
        assertEquals(meta, XavImageAIGCMetadataUtils.readAIGCMetadataInExif(image.path))
    }
}

/*
 * Round-trips motion-photo XMP through JpegXmpEditor. A small JPEG with no XMP gets a GCamera
 * offset written into a copy. That copy is reopened, its offset changed and written again. The
 * final file must hold exactly one XMP packet and keep its original last two bytes.
 */
package app.media.io

import com.adobe.internal.xmp.XMPMetaFactory
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

/** The metadata rule of the Xiaomi motion photo save: the motion-photo XMP goes into the JPEG once, and is replaced in place. */
class JpegXmpEditorTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private fun copy(editor: JpegXmpEditor, source: File, name: String): File =
        tmp.newFile(name).also { out -> source.inputStream().use { i -> out.outputStream().use { o -> editor.write(i, o) } } }

    @Test
    fun writesAndReplacesMotionPhotoXmp() {
        val jpeg = byteArrayOf(-1, -40, -1, -32, 0, 4, 1, 2, -1, -38, 0, 2, 9, 9, -1, -39)
        val source = tmp.newFile("cover.jpg").apply { writeBytes(jpeg) }
        val editor = JpegXmpEditor(source.path)
        assertNull(editor.xmpMeta)

        // The XMP toolkit rejects properties in an unregistered namespace, so the prefix is
        // registered before the first setProperty.
        XMPMetaFactory.getSchemaRegistry().registerNamespace(GCAMERA, "GCamera")
        editor.xmpMeta = XMPMetaFactory.create().apply { setProperty(GCAMERA, "MicroVideoOffset", 1234, null) }
        val first = copy(editor, source, "first.jpg")

        val reread = JpegXmpEditor(first.path)
        assertEquals(1234, reread.xmpMeta.getPropertyInteger(GCAMERA, "MicroVideoOffset"))
        reread.xmpMeta.setProperty(GCAMERA, "MicroVideoOffset", 99, null)
        val second = copy(reread, first, "second.jpg")
        assertEquals(99, JpegXmpEditor(second.path).xmpMeta.getPropertyInteger(GCAMERA, "MicroVideoOffset"))
        // ISO-8859-1 maps each byte to one char, so the string checks below work on the raw bytes.
        val bytes = String(second.readBytes(), Charsets.ISO_8859_1)
        // Splitting yields one more piece than there are occurrences, so a result of 1 means the
        // rewrite replaced the old packet instead of adding a second.
        assertEquals(1, bytes.split("ns.adobe.com/xap/1.0/").size - 1)
        assertEquals("\u00ff\u00d9", bytes.takeLast(2))
    }

    private companion object {
        const val GCAMERA = "http://ns.google.com/photos/1.0/camera/"
    }
}

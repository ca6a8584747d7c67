package app.util3

import android.graphics.Bitmap
import androidx.test.core.app.ApplicationProvider
import app.bratavio.BrataVioXmp
import com.adobe.internal.xmp.XMPMetaFactory
import com.adobe.internal.xmp.options.PropertyOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/**
 * The ZTE/Nubia motion photo writer (NubiaLiveSave's job): its input checks return the documented
 * codes, and a cover XMP gets the Primary and BrataVio items merged in as createBrataVio merges them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ZteMotionPhotoTest {

    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun missingPathsGiveTheirCodes() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val out = File(tmp.root, "out.jpg").path
        assertEquals(2, ZteMotionPhoto.createBrataVio(context, null, "v.mp4", out))
        assertEquals(1, ZteMotionPhoto.createBrataVio(context, "i.jpg", "", out))
        assertEquals(3, ZteMotionPhoto.createBrataVio(context, "i.jpg", "v.mp4", null))
        // A cover that does not exist is a cover problem, a video that does not exist a video problem.
        val cover = File(tmp.root, "cover.jpg")
        cover.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        assertEquals(2, ZteMotionPhoto.createBrataVio(context, File(tmp.root, "none.jpg").path, cover.path, out))
        assertEquals(1, ZteMotionPhoto.createBrataVio(context, cover.path, File(tmp.root, "none.mp4").path, out))
        assertFalse(File(out).exists())
    }

    /**
     * The cover-XMP merge as createBrataVio runs it (its Directory array is made before
     * ensurePrimaryItem, which needs one): the MicroVideo tags give way to BrataVio ones, a Primary
     * item goes first when there is none, and the BrataVio item with the video's length follows it.
     */
    @Test
    fun coverXmpGetsPrimaryThenBrataVio() {
        val ns = "http://ns.google.com/photos/1.0/container/"
        val camera = "http://ns.google.com/photos/1.0/camera/"
        BrataVioXmp.registerXmpNamespaces()
        val meta = XMPMetaFactory.parseFromString(
            "<x:xmpmeta xmlns:x=\"adobe:ns:meta/\"><rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\">" +
                "<rdf:Description rdf:about=\"\" xmlns:Camera=\"$camera\" Camera:MicroVideo=\"1\" Camera:MicroVideoOffset=\"99\"/>" +
                "</rdf:RDF></x:xmpmeta>")
        BrataVioXmp.cleanMicroVideoTags(meta)
        // As createBrataVio: a cover without a Directory gets an (array) property of that name.
        if (!meta.doesPropertyExist(ns, "Container:Directory")) meta.setProperty(ns, "Container:Directory", "", null)
        try {
            meta.countArrayItems(ns, "Container:Directory")
        } catch (e: com.adobe.internal.xmp.XMPException) {
            val arrayFlags = PropertyOptions()
            arrayFlags.setOption(1024, true)
            meta.setProperty(ns, "Container:Directory", "", arrayFlags)
        }
        BrataVioXmp.ensurePrimaryItem(meta)
        BrataVioXmp.addBrataVioItem(meta, 1234L, "video/mp4")

        assertFalse(meta.doesPropertyExist(camera, "MicroVideoOffset"))
        assertEquals("1", meta.getPropertyString(camera, "BrataVio"))
        assertEquals(2, meta.countArrayItems(ns, "Container:Directory"))
        assertEquals("Primary", meta.getPropertyString(ns, "Container:Directory[1]/Container:Item/Item:Semantic"))
        assertEquals("BrataVio", meta.getPropertyString(ns, "Container:Directory[2]/Container:Item/Item:Semantic"))
        assertEquals("1234", meta.getPropertyString(ns, "Container:Directory[2]/Container:Item/Item:Length"))
    }

    /** A cover that is already a motion photo ([Primary, BrataVio]): its old BrataVio item gives way to the new one, the Primary stays the only one. */
    @Test
    fun oldBrataVioItemIsReplaced() {
        val ns = "http://ns.google.com/photos/1.0/container/"
        BrataVioXmp.registerXmpNamespaces()
        val meta = XMPMetaFactory.create()
        meta.setProperty(ns, "Container:Directory", "", PropertyOptions().also { it.setOption(1024, true) })
        BrataVioXmp.ensurePrimaryItem(meta)
        BrataVioXmp.addBrataVioItem(meta, 10L, "video/mp4")

        BrataVioXmp.ensurePrimaryItem(meta)
        BrataVioXmp.addBrataVioItem(meta, 20L, "video/mp4")

        assertEquals(2, meta.countArrayItems(ns, "Container:Directory"))
        assertEquals("Primary", meta.getPropertyString(ns, "Container:Directory[1]/Container:Item/Item:Semantic"))
        assertEquals("20", meta.getPropertyString(ns, "Container:Directory[2]/Container:Item/Item:Length"))
    }

    /** A cover whose old BrataVio item comes before its Primary ([BrataVio, Primary]): no second Primary is added. */
    @Test
    fun primaryAfterOldBrataVioIsKept() {
        val ns = "http://ns.google.com/photos/1.0/container/"
        BrataVioXmp.registerXmpNamespaces()
        val meta = XMPMetaFactory.create()
        BrataVioXmp.addBrataVioItem(meta, 10L, "video/mp4")
        BrataVioXmp.addBrataVioItem(meta, 0L, "image/jpeg")
        meta.setProperty(ns, "Container:Directory[2]/Container:Item/Item:Semantic", "Primary")

        BrataVioXmp.ensurePrimaryItem(meta)

        assertEquals(1, meta.countArrayItems(ns, "Container:Directory"))
        assertEquals("Primary", meta.getPropertyString(ns, "Container:Directory[1]/Container:Item/Item:Semantic"))
    }
}

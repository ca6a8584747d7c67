package app.dispatch

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.util.Log
import app.heif.HeifDecoderHelper
import java.io.InputStream

/**
 * The app's build and server settings, read across the app, and the native-library loader.
 * [baseUrl] is the main API host; the system property `somo.baseUrl`, when set, takes its place
 * (the stand-in server, tests and the start command point the app there).
 */
object MessageMapper {

    const val BASE_URL_PROPERTY = "somo.baseUrl"

    /** "online" or "beta". */
    @JvmField
    @Volatile
    var environment: String = "online"

    /** Release channel, "beta" on test builds. */
    @JvmField
    @Volatile
    var channel: String = "online"

    @JvmField
    @Volatile
    var flavor: String = "online"

    @JvmField
    @Volatile
    var buildType: String = "release"

    /** Prefix of version-scoped keys (the version name). */
    @JvmField
    @Volatile
    var prefix: String = "2.1.1"

    @JvmField
    @Volatile
    var basePrefix: String = "2.1.1"

    @JvmField
    @Volatile
    var versionPrefix: String = "2.1.1"

    @Volatile
    private var configuredBaseUrl: String = "https://api.app.example/"

    @JvmStatic
    var baseUrl: String
        get() = System.getProperty(BASE_URL_PROPERTY)?.takeIf { it.isNotBlank() } ?: configuredBaseUrl
        set(value) {
            configuredBaseUrl = value
        }

    /** Loads a native library; a library that is not there is logged and skipped. */
    @JvmStatic
    fun loadLibrary(context: Context?, libName: String): Boolean {
        return try {
            System.loadLibrary(libName)
            true
        } catch (e: Throwable) {
            Log.w("MessageMapper", "loadLibrary($libName) failed: ${e.message}")
            false
        }
    }

    /**
     * Decodes a HEIF image through the native decoder (HeifDecoderHelper): the whole stream is read,
     * [region] null means the whole image, at full quality. Null when the decoder is missing or fails.
     */
    @JvmStatic
    fun decodeHeif(
        input: InputStream,
        options: BitmapFactory.Options?,
        region: Rect?,
        decodeType: Int,
        threadCount: Int,
        sampleType: Int,
    ): Bitmap? {
        val data = try {
            input.readBytes()
        } catch (e: Exception) {
            Log.w("MessageMapper", "decodeHeif: read failed: ${e.message}")
            return null
        }
        return HeifDecoderHelper.decodeBitmap(data, region, decodeType, threadCount, HEIF_FULL_QUALITY, sampleType)
    }

    private const val HEIF_FULL_QUALITY = 100
}

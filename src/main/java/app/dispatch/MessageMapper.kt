package app.dispatch

import android.content.Context
import android.util.Log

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
}

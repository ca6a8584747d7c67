package app.lane

import android.content.Context
import android.os.Build
import android.util.Log
import com.lorvodex.shield.http.XhsHttpInterceptor
import com.lorvodex.tiny.Tiny

/**
 * One-time set-up of the security SDKs (Tiny and Shield) for App.initNetwork, which guards it
 * with [initialized] under this object's lock.
 */
internal object SecuritySdkInitializer {
    @Volatile
    var initialized: Boolean = false

    @Volatile
    var shieldInterceptor: XhsHttpInterceptor? = null

    /** Models whose camera service must be touched once before Tiny starts. */
    private val CAMERA_WARM_UP_BRANDS = setOf("huawei", "honor")

    fun needsCameraWarmUp(): Boolean =
        Build.MANUFACTURER?.lowercase() in CAMERA_WARM_UP_BRANDS && Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q

    fun initTiny(context: Context, appId: Long, deviceIdProvider: () -> String) {
        try {
            Tiny.init(context.applicationContext, appId, deviceIdProvider)
        } catch (e: Throwable) {
            Log.e("SecurityInitializer", "Tiny init failed", e)
        }
    }

    /** Returns null when Shield can't be created; requests then go out unsigned. */
    fun createShieldInterceptor(context: Context, deviceId: String, shieldAppId: Int): XhsHttpInterceptor? =
        try {
            Log.i("SecurityInitializer", "create shield, package=${context.packageName}, hasDeviceId=${deviceId.isNotEmpty()}")
            XhsHttpInterceptor.newInstance(Integer.toHexString(shieldAppId))
        } catch (e: Throwable) {
            Log.e("SecurityInitializer", "Shield init failed", e)
            null
        }
}

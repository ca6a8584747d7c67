/*
 * Gives each install one device id string and keeps it across launches by saving it in shared
 * preferences. The first call with a non-null context reads the stored value. If there is none, it
 * derives a name-based UUID from the Android ID plus the package name, or else from the IMEI
 * value, or else picks a random UUID, and saves the result. Later calls return the cached UUID
 * without reading storage again.
 */
package com.soltarex.infra.utils

import android.content.Context
import android.text.TextUtils
import com.lorvodex.utils.XYUtilsCenter
import com.lorvodex.utils.core.DeviceUtils
import java.io.UnsupportedEncodingException
import java.util.UUID

object DeviceIdProvider {
    /**
     * Volatile so that the unlocked null check sees a value published inside the synchronized
     * block.
     */
    @Volatile
    private var uuid: UUID? = null

    fun getDeviceId(): String {
        return getDeviceId(XYUtilsCenter.getApp())
    }

    fun getDeviceId(context: Context?): String {
        // A null context returns the literal "unknow" and caches nothing, so a later call that has
        // a context still computes the real id.
        if (context == null) return "unknow"
        if (uuid == null) {
            synchronized(this) {
                if (uuid == null) {
                    val preferences =
                        context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE)
                    val id = preferences.getString(PREFS_DEVICE_ID, null)

                    if (id != null) {
                        // Use the ids previously computed and stored in the prefs file
                        uuid = UUID.fromString(id)
                    } else {
                        val androidId = DeviceUtils.getAndroidId(context)

                        // Use the Android ID unless it's broken, in which case fallback on deviceId,
                        // unless it's not available, then fallback on a random number which we store
                        // to a prefs file
                        try {
                            // The Android ID is used only when it is non-empty and differs from
                            // all three listed values; otherwise the IMEI path is tried.
                            if (!TextUtils.isEmpty(androidId) && "9774d56d682e549c" != androidId && "8765432101234567" != androidId && "0000000000000000" != androidId) {
                                // nameUUIDFromBytes is deterministic, so the same Android ID and
                                // package name give the same UUID. Appending the package name
                                // gives apps with different package names different ids.
                                uuid = UUID.nameUUIDFromBytes(
                                    getFixedAndroidId(context, androidId).toByteArray(
                                        Charsets.UTF_8
                                    )
                                )
                            } else {
                                val deviceId = DeviceUtils.getIMEIId(context)
                                if (!TextUtils.isEmpty(deviceId) && !TextUtils.equals(
                                        deviceId,
                                        "unknow"
                                    )
                                ) {
                                    uuid = UUID.nameUUIDFromBytes(
                                        deviceId.toByteArray(
                                            Charsets.UTF_8
                                        )
                                    )
                                }
                            }
                        } catch (e: UnsupportedEncodingException) {
                            // ignore;
                        }
                        // Reached when both sources were rejected. The random UUID stays stable
                        // only because it is saved below, so clearing app data produces a new one.
                        if (uuid == null) {
                            // Generate a changeable but usable fallback if all else fails
                            uuid = UUID.randomUUID()
                        }
                        preferences.edit().putString(PREFS_DEVICE_ID, uuid.toString())
                            .apply()
                    }
                }
            }
        }
        return uuid.toString()
    }

    private fun getFixedAndroidId(context: Context, androidId: String): String {
        return androidId + "_" + context.packageName
    }

    const val PREFS_FILE = "pre_device.xml"
    const val PREFS_DEVICE_ID = "device_id"
}

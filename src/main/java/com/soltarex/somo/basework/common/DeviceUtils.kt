/*
 * Produces device, locale and session details as plain strings, mostly read fresh on each call
 * from Locale, Build, the resource Configuration or /proc/cpuinfo. The launch ID is the only
 * stored value: it is set once when the object is first initialized, so it stays the same for the
 * life of the process. generateFid is the one method that builds on another here, hashing the
 * result of getDeviceId into its output.
 */
package com.soltarex.somo.basework.common

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import com.soltarex.infra.utils.DeviceIdProvider
import java.io.BufferedReader
import java.io.FileReader
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

object DeviceUtils {
    /**
     * 应用启动ID（本次进程运行期间唯一）
     * 格式：时间戳（秒）（Long 类型，转 String）
     */
    private val launchId = (System.currentTimeMillis() / 1000).toString()

    fun generateFid(context: Context): String {
        val time = System.currentTimeMillis()
        // The hash is read as unsigned and printed in hex, padded to 8 characters, so this segment
        // always has exactly 8 characters. For example, a hash of -1 gives "ffffffff" and a hash
        // of 255 gives "000000ff".
        val deviceId = getDeviceId(context).hashCode().toUInt().toString(16).padStart(8, '0')
        // A UUID without its dashes has exactly 32 hex characters, so take(32) keeps all of them.
        val randomPart = UUID.randomUUID().toString()
            .replace("-", "")
            .take(32)

        // time / 100 drops the last two millisecond digits. The result is those time digits, then
        // the 8-character hash, then 32 random hex characters.
        return "${time / 100}${deviceId}${randomPart}"
    }

    fun generateSid(): String {
        // The random number falls between 0 and 999999 and is not padded, so the total length
        // varies. It is appended directly after the milliseconds with no separator.
        return "session.${System.currentTimeMillis()}${(Math.random() * 1_000_000).toLong()}"
    }

    fun getAppLanguage(): String {
        val locale = Locale.getDefault()
        val lang = locale.language.lowercase(Locale.US)
        val country = locale.country.lowercase(Locale.US)
        // A default locale of en-US gives "en_us", while a locale with no country gives just "en".
        return if (country.isNotEmpty()) {
            "${lang}_${country}"
        } else {
            lang
        }
    }

    fun getCountry(): String {
        val country= Locale.getDefault().country
        // If the default locale has no country, "CN" is returned instead of an empty string.
        return if(country.isEmpty()) {
            "CN"
        }else{
            country
        }
    }

    fun getCpuAbi(): String {
        val primaryAbi = Build.SUPPORTED_ABIS.firstOrNull() ?: return "unknown"
        // The order matters because "arm64-v8a" also contains "arm" and "x86_64" contains "x86".
        // For example, "armeabi-v7a" maps to "arm".
        return when {
            primaryAbi.contains("arm64") -> "arm64"
            primaryAbi.contains("arm") -> "arm"
            primaryAbi.contains("x86_64") -> "x86_64"
            primaryAbi.contains("x86") -> "x86"
            else -> primaryAbi
        }
    }

    fun getCpuName(): String {
        return try {
            // The first line starting with "Hardware" is returned as the text after its first
            // colon, trimmed. Returning from inside use still closes the reader.
            BufferedReader(FileReader("/proc/cpuinfo")).use { reader ->
                var line: String?
                while (reader.readLine().also { line = it } != null) {
                    if (line!!.startsWith("Hardware")) {
                        return line!!.substringAfter(":").trim()
                    }
                }
                // If no Hardware line is found, or reading fails, Build.HARDWARE is used instead.
                Build.HARDWARE ?: "unknown"
            }
        } catch (_: Exception) {
            Build.HARDWARE ?: "unknown"
        }
    }

    fun getDeviceId(context: Context): String {
        return DeviceIdProvider.getDeviceId(context)
    }

    fun getDeviceLanguage(): String {
        return Locale.getDefault().language
    }

    fun getDeviceModel(context: Context): String {
        val screenLayout = context.resources.configuration.screenLayout
        val sizeCategory = screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        return when {
            // Size categories are ordered constants, so LARGE and XLARGE give "tablet". Small,
            // normal and undefined sizes give "phone".
            sizeCategory >= Configuration.SCREENLAYOUT_SIZE_LARGE -> "tablet"
            else -> "phone"
        }
    }

    fun getDeviceModelName(): String {
        return Build.MODEL ?: "unknown"
    }

    fun getFolderType(): String {
        return "none"
    }

    fun getLang(): String {
        val locale = Locale.getDefault()
        val language = locale.language
        val script = locale.script
        // A script subtag is joined with a hyphen and kept in its original case, for example
        // "zh-Hans". This differs from getAppLanguage, which uses an underscore and lowercase.
        return if(script.isNotEmpty()) {
            "${language}-${script}"
        }else{
            language
        }
    }

    fun getLaunchId(): String = launchId

    fun getTimezone(): String {
        return TimeZone.getDefault().id
    }

    fun getUiStyle(context: Context): String {
        val currentNightMode = context.resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK
        // Only UI_MODE_NIGHT_YES maps to "dark". Both "no" and "undefined" map to "light".
        return when (currentNightMode) {
            Configuration.UI_MODE_NIGHT_YES -> "dark"
            else -> "light"
        }
    }
}

/*
 * Builds the table of common parameters an API client attaches to requests, mapping each name to a
 * function so each value is produced only when invoked. Constructor arguments supply the fixed app
 * identity. The generated identifiers, device id and CPU facts are lazy, so each is computed once
 * per loader. Locale, time zone, screen, UI mode and timestamp are reread on every call. Reading
 * fid first also triggers deviceIdProvider, because the fid embeds the device id hash.
 */
package com.soltarex.somo.core.network

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import androidx.annotation.Keep
import com.lorvodex.skynet.args.ApiCommonParametersProvider
import com.lorvodex.tiny.Tiny
import okhttp3.Request
import java.io.BufferedReader
import java.io.FileReader
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

/**
 * Supplies the common device and app parameters that are attached to API requests.
 * Each value is produced lazily by its own provider function.
 */
@Keep
class CommonParamsLoader(
    private val context: Context,
    private val appAlias: String,
    private val appId: String,
    private val projectId: String,
    private val versionName: String,
    private val versionCode: Int,
    private val channel: String,
    private val sessionProvider: () -> String?,
    private val deviceIdProvider: () -> String,
) : ApiCommonParametersProvider {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads still yield a single fid
     * and sid per instance.
     */
    private val fid: String by lazy { generateFid() }
    private val sid: String by lazy { generateSid() }

    private val deviceId: String by lazy { deviceIdProvider.invoke() }
    private val cpuName: String by lazy { readCpuName() }
    private val cpuAbi: String by lazy { readCpuAbi() }
    /**
     * Fixed once at construction in epoch seconds, unlike "t", which is recomputed on each
     * evaluation.
     */
    private val launchId: String = (System.currentTimeMillis() / 1000).toString()

    // Time in tenths of a second, device id hash as hex, and a dash-free random UUID.
    private fun generateFid(): String {
        // Tenths of a second since the epoch, e.g. 12345 ms becomes "123".
        val fidTime = (System.currentTimeMillis() / 100).toString()
        // toUInt keeps negative hashes unsigned before hex formatting, e.g. -1 becomes "ffffffff"
        // and 255 becomes "000000ff".
        val fidHash = deviceId.hashCode().toUInt().toString(16).padStart(8, '0')
        // A dash-free UUID string is already 32 hex characters, so the padding has no effect.
        val fidRandom = UUID.randomUUID().toString().replace("-", "").padStart(32, '0')
        return "$fidTime$fidHash$fidRandom"
    }

    /**
     * Milliseconds and a random value from 0 to 999999 are joined with no separator, so the suffix
     * length varies.
     */
    private fun generateSid(): String = "session." + System.currentTimeMillis() + (Math.random() * 1e6).toLong()

    /**
     * A new map is built on each call, and the lambdas capture this loader. "appId"/"app_id" and
     * similar aliases read the same source.
     */
    override fun getParameterTable(request: Request): HashMap<String, () -> String> {
        val map = HashMap<String, () -> String>()
        // Basic app identity
        map["appAlias"] = { appAlias }
        map["appId"] = { appId }
        map["app_id"] = { appId }
        map["projectId"] = { projectId }
        map["project_id"] = { projectId }
        map["platform"] = { "android" }
        map["versionName"] = { versionName }
        map["version"] = { versionName }
        map["build"] = { versionCode.toString() }
        map["channel"] = { channel }

        // Device
        map["deviceId"] = { deviceId }
        map["device_model"] = { deviceModel }
        map["cpu_name"] = { cpuName }
        map["cpu_abi"] = { cpuAbi }
        map["folder_type"] = { folderType }

        // Locale & region
        map["lang"] = { lang }
        map["dlang"] = { deviceLanguage }
        map["mlanguage"] = { appLanguage }
        map["holder_ctry"] = { country }
        map["data_ctry"] = { country }
        map["active_ctry"] = { "" }

        // Tracking identifiers
        map["fid"] = { fid }
        map["sid"] = { sid }
        map["gid"] = { tinyGid }
        map["did"] = { deviceId }
        map["launch_id"] = { launchId }
        map["identifier_flag"] = { "0" }

        // Timestamp
        map["t"] = { (System.currentTimeMillis() / 1000).toString() }
        map["tz"] = { timezone }
        map["timeZone"] = { timezone }

        // UI style
        map["uis"] = { uiStyle }

        // Settings
        map["auto_trans"] = { "0" }
        map["overseas_channel"] = { "0" }
        map["teenager"] = { "0" }
        map["is_mac"] = { "0" }

        return map
    }

    override fun whiteList(): HashSet<String> = hashSetOf()

    override fun addToQueryOrBody(): Boolean = false

    // ── Helpers ──

    private val appLanguage: String get() {
        val locale = Locale.getDefault()
        // Lowercasing with Locale.US avoids locale-sensitive case rules, e.g. en-US gives "en_us".
        val lang = locale.language.lowercase(Locale.US)
        val country = locale.country.lowercase(Locale.US)
        return if (country.isNotEmpty()) "${lang}_$country" else lang
    }

    /**
     * Falls back to "CN" when the default locale has no country.
     */
    private val country: String get() = Locale.getDefault().country.ifEmpty { "CN" }

    private val deviceModel: String get() {
        // Large and xlarge screen size classes both count as tablet.
        val isTablet = (context.resources.configuration.screenLayout and
                Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
        return if (isTablet) "tablet" else "phone"
    }

    private val folderType: String get() = "none"

    private val lang: String get() {
        val locale = Locale.getDefault()
        val lang = locale.language
        val script = locale.script
        // Adds the script subtag when present, e.g. zh with Hans gives "zh-Hans".
        return if (script.isNotEmpty()) "$lang-$script" else lang
    }

    private val deviceLanguage: String get() = Locale.getDefault().language

    private val timezone: String get() = TimeZone.getDefault().id

    /**
     * Any Throwable from Tiny, or a null gid, becomes an empty string.
     */
    private val tinyGid: String get() = try {
        Tiny.getGid() ?: ""
    } catch (_: Throwable) { "" }

    private val uiStyle: String get() {
        // Reads the system Resources configuration, not the app context's, to detect night mode.
        val dark = (Resources.getSystem().configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                Configuration.UI_MODE_NIGHT_YES
        return if (dark) "dark" else "light"
    }

    private fun readCpuAbi(): String {
        val abi = Build.SUPPORTED_ABIS.firstOrNull() ?: return "unknown"
        return when {
            // Order matters: "arm64-v8a" also contains "arm", and "x86_64" contains "x86". For
            // example, "armeabi-v7a" maps to "arm".
            abi.contains("arm64") -> "arm64"
            abi.contains("arm") -> "arm"
            abi.contains("x86_64") -> "x86_64"
            abi.contains("x86") -> "x86"
            else -> abi
        }
    }

    private fun readCpuName(): String {
        return try {
            val reader = BufferedReader(FileReader("/proc/cpuinfo"))
            reader.use { r ->
                var line: String?
                while (r.readLine().also { line = it } != null) {
                    line?.let {
                        // For "Hardware : Foo", this returns "Foo". The non-local return still
                        // closes the reader through use.
                        if (it.startsWith("Hardware")) return it.substringAfter(":").trim()
                    }
                }
            }
            // Reached when no line starts with "Hardware". The catch below gives the same fallback
            // when the file cannot be read.
            Build.HARDWARE ?: "unknown"
        } catch (_: Exception) {
            Build.HARDWARE ?: "unknown"
        }
    }
}

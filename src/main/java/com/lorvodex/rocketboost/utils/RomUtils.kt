/*
 * Identifies the device's ROM family once and answers the is-checks against that cached name.
 * check() resolves the name on first use from a RomCallback, then from vendor system properties,
 * then from Build fields. A resolved name is never recomputed, so init must run before the first
 * query for the callback to take part.
 */
package com.lorvodex.rocketboost.utils

import android.os.Build
import android.text.TextUtils
import com.lorvodex.rocketboost.optimize.callback.RomCallback
import com.lorvodex.xhs.log.XHSLog
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale

object RomUtils {
    private const val TAG = "RomUtils"
    private const val ROM_SMARTISAN = "SMARTISAN"
    private const val ROM_VIVO = "VIVO"
    private const val ROM_OPPO = "OPPO"
    private const val ROM_HONOR = "HONOR"
    private const val ROM_MAGIC = "MagicOS"
    private const val ROM_EMUI = "EMUI"
    private const val ROM_MIUI = "MIUI"
    private const val ROM_FLYME = "FLYME"
    private const val ROM_QIKU = "QIKU"
    /**
     * Chosen once at object init from SDK_INT: below 31 the opporom key is used, otherwise the
     * oplusrom key.
     */
    private val KEY_VERSION_OPPO =
        if (Build.VERSION.SDK_INT < 31) "ro.build.version.opporom" else "ro.build.version.oplusrom"
    private const val KEY_VERSION_SMARTISAN = "ro.smartisan.version"
    private const val KEY_VERSION_VIVO = "ro.vivo.os.version"
    private const val KEY_VERSION_MAGIC = "ro.build.version.magic"
    private const val KEY_VERSION_EMUI = "ro.build.version.emui"
    private const val KEY_VERSION_MIUI = "ro.miui.ui.version.name"
    private var sName: String? = null
    private var sVersion: String? = null
    /**
     * Holds the name the callback returned, so that setSName does not report that same name back.
     */
    private var mTempName: String? = null
    private var mRomCall: RomCallback? = null

    fun init(romCallback: RomCallback? = null) {
        RomUtils.mRomCall = romCallback
    }

    /**
     * Ignores null. Otherwise it notifies the callback unless the name equals the one the callback
     * supplied, logs any callback failure, and stores the name either way.
     */
    private fun setSName(name: String?) {
        if (name == null) return
        try {
            if (mTempName.isNullOrEmpty() || name != mTempName) {
                mRomCall?.onRomWriteName(name)
            }
        } catch (t: Throwable) {
            XHSLog.e(TAG, "sName: error!", t)
        }
        sName = name
    }

    val isVivo: Boolean
        get() = check(ROM_VIVO)

    val isMiui: Boolean
        get() = check(ROM_MIUI)

    val isOppo: Boolean
        get() = check(ROM_OPPO)

    val isEmui: Boolean
        get() = check(ROM_EMUI)

    val isHonor: Boolean
        get() = check(ROM_HONOR)

    val isFlyme: Boolean
        get() = check(ROM_FLYME)

    val isSmartisan: Boolean
        get() = check(ROM_SMARTISAN)

    /**
     * Also matches a stored name of 360, such as an uppercased manufacturer from the fallback
     * path.
     */
    val isQiku: Boolean
        get() = check(ROM_QIKU) || check("360")

    val isSamsung: Boolean
        get() = Build.MANUFACTURER.lowercase(Locale.getDefault()).contains("samsung", false)

    fun checkIsVivoRom(): Boolean {
        return Build.MANUFACTURER.lowercase(Locale.ROOT).contains("vivo", false)
    }

    /**
     * Resolves the ROM name ahead of the first query.
     */
    fun preInit() {
        check("")
    }

    /**
     * sVersion is set only on the Build.DISPLAY path of check(). Once a name comes from the
     * callback or a property, check returns early and this stays null.
     */
    val version: String?
        get() {
            if (sVersion == null) {
                check("")
            }
            return sVersion
        }

    /**
     * Drops the first character before parsing, so V14 gives 14. A missing, empty or unparsable
     * property gives -1.
     */
    val miuiVersion: Int
        get() {
            val version = SystemPropertyUtils.getSystemProperty(KEY_VERSION_MIUI)
            return if (!version.isNullOrEmpty()) {
                try {
                    version.substring(1).toInt()
                } catch (e: Exception) {
                    XHSLog.e(TAG, e.message, e)
                    -1
                }
            } else -1
        }

    /**
     * It tries, in order, the callback, the MIUI, OPPO, vivo and Magic properties, EMUI,
     * Smartisan, then Build.DISPLAY, and the first hit becomes sName. The order matters on devices
     * that set several of these properties.
     */
    private fun check(rom: String): Boolean {
        if (sName != null) {
            return sName == rom
        }
        var readRom: String? = null
        try {
            if (null != mRomCall) {
                readRom = mRomCall!!.onRomReadName()
            }
        } catch (t: Throwable) {
            XHSLog.e(TAG, "onRomReadName failed: ", t)
        }
        if (!readRom.isNullOrEmpty()) {
            mTempName = readRom
            setSName(readRom)
            return sName == rom
        }
        if (!TextUtils.isEmpty(getProp(KEY_VERSION_MIUI))) {
            setSName(ROM_MIUI)
            return sName == rom
        }
        if (!TextUtils.isEmpty(getProp(KEY_VERSION_OPPO))) {
            setSName(ROM_OPPO)
            return sName == rom
        }
        if (!TextUtils.isEmpty(getProp(KEY_VERSION_VIVO))) {
            setSName(ROM_VIVO)
            return sName == rom
        }
        if (!TextUtils.isEmpty(getProp(KEY_VERSION_MAGIC))) {
            setSName(ROM_HONOR)
            return sName == rom
        }
        val emui = getProp(KEY_VERSION_EMUI)
        if (!emui.isNullOrEmpty()) {
            // An EMUI value that contains MagicOS, in any letter case, counts as HONOR rather than
            // EMUI.
            setSName(if (emui.contains(ROM_MAGIC, ignoreCase = true)) ROM_HONOR else ROM_EMUI)
            return sName == rom
        }
        if (!TextUtils.isEmpty(getProp(KEY_VERSION_SMARTISAN))) {
            setSName(ROM_SMARTISAN)
            return sName == rom
        }
        // Reached only when no source matched. A display string without Flyme becomes unknown, and
        // the uppercased manufacturer, for example SAMSUNG, becomes the name.
        sVersion = Build.DISPLAY
        if (sVersion != null && sVersion!!.uppercase(Locale.ROOT).contains(ROM_FLYME, ignoreCase = false)) {
            setSName(ROM_FLYME)
        } else {
            sVersion = "unknown"
            setSName(Build.MANUFACTURER.uppercase(Locale.ROOT))
        }
        return sName == rom
    }

    /**
     * Tries SystemPropertyUtils first and runs a getprop process only when that throws or gives
     * null or empty. Only the first output line is returned, and an IOException gives null.
     */
    private fun getProp(name: String): String? {
        var line: String? = null
        var input: BufferedReader? = null
        var p: Process? = null
        try {
            line = try {
                SystemPropertyUtils.getSystemProperty(name)
            } catch (t: Throwable) {
                XHSLog.e(TAG, "Unable to get prop $name", t)
                null
            }

            if (null != line && line.isNotEmpty()) {
                return line
            }

            p = Runtime.getRuntime().exec("getprop $name")
            input = BufferedReader(InputStreamReader(p.inputStream), 1024)
            line = input.readLine()
            input.close()
        } catch (e: IOException) {
            XHSLog.e(TAG, "Unable to read prop $name", e)
            return null
        } finally {
            try {
                input?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                p?.outputStream?.close()
                p?.errorStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            p?.destroy()
        }
        return line
    }
}

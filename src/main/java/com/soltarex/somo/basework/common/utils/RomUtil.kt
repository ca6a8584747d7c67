/*
 * Detects the device's vendor ROM and answers yes/no checks about it. detect tests vendor system
 * properties, read by reflection through prop, and the lowercased manufacturer and brand strings,
 * in a fixed order. The result is kept in a volatile field, and the public checks compare it with
 * one constant.
 */
package com.soltarex.somo.basework.common.utils

import android.annotation.SuppressLint
import android.os.Build
import android.text.TextUtils
import java.util.Locale

/**
 * Tells which vendor ROM the device runs, from the vendor's system properties first and the
 * build brand/manufacturer after. [preInit] reads everything once at start-up; later calls use
 * the cached result.
 */
object RomUtil {
    private enum class Rom { EMUI, MIUI, VIVO, OPPO, FLYME, QIKU, SMARTISAN, SAMSUNG, OTHER }

    @Volatile
    private var rom: Rom? = null

    @JvmStatic
    fun preInit() {
        if (rom == null) rom = detect()
    }

    /**
     * If preInit was never called, the first check detects and stores the ROM; callers that arrive
     * at the same time may each run detect before one value is kept.
     */
    private fun current(): Rom = rom ?: detect().also { rom = it }

    private fun detect(): Rom {
        // Joining both fields with a space lets one substring test match either, e.g. manufacturer
        // "Xiaomi" and brand "Redmi" become "xiaomi redmi".
        val brand = (Build.MANUFACTURER.orEmpty() + " " + Build.BRAND.orEmpty()).lowercase(Locale.ROOT)
        // Branches are tried from top to bottom and the first match wins; a non-empty property or
        // a brand substring alone is enough for a branch.
        return when {
            !TextUtils.isEmpty(prop("ro.build.version.emui")) || "huawei" in brand || "honor" in brand -> Rom.EMUI
            !TextUtils.isEmpty(prop("ro.miui.ui.version.name")) || "xiaomi" in brand || "redmi" in brand -> Rom.MIUI
            !TextUtils.isEmpty(prop("ro.vivo.os.version")) || "vivo" in brand -> Rom.VIVO
            !TextUtils.isEmpty(prop("ro.build.version.opporom")) || "oppo" in brand || "realme" in brand || "oneplus" in brand -> Rom.OPPO
            Build.DISPLAY.orEmpty().lowercase(Locale.ROOT).contains("flyme") || "meizu" in brand -> Rom.FLYME
            "qiku" in brand || "360" in brand -> Rom.QIKU
            !TextUtils.isEmpty(prop("ro.smartisan.version")) || "smartisan" in brand -> Rom.SMARTISAN
            "samsung" in brand -> Rom.SAMSUNG
            else -> Rom.OTHER
        }
    }

    /** Reads a system property through android.os.SystemProperties; "" when it can't be read. */
    @SuppressLint("PrivateApi")
    private fun prop(name: String): String = try {
        val clazz = Class.forName("android.os.SystemProperties")
        // get is static, so the receiver is null; a null or non-String result also gives "".
        clazz.getMethod("get", String::class.java).invoke(null, name) as? String ?: ""
    } catch (e: Throwable) {
        ""
    }

    @JvmStatic fun isEmuiRom(): Boolean = current() == Rom.EMUI
    @JvmStatic fun isMiuiRom(): Boolean = current() == Rom.MIUI
    /**
     * isMiui, isVivo and isFlyme give the same answers as their ...Rom forms.
     */
    @JvmStatic fun isMiui(): Boolean = isMiuiRom()
    @JvmStatic fun isVivoRom(): Boolean = current() == Rom.VIVO
    @JvmStatic fun isVivo(): Boolean = isVivoRom()
    @JvmStatic fun isOppoRom(): Boolean = current() == Rom.OPPO
    @JvmStatic fun isFlymeRom(): Boolean = current() == Rom.FLYME
    @JvmStatic fun isFlyme(): Boolean = isFlymeRom()
    @JvmStatic fun isQikuRom(): Boolean = current() == Rom.QIKU
    @JvmStatic fun isSmartisanRom(): Boolean = current() == Rom.SMARTISAN
    @JvmStatic fun isSamsungRom(): Boolean = current() == Rom.SAMSUNG
}

/*
 * Treats a fixed set of device models as notched, matched against the lowercased Build.MODEL, and
 * reports the notch as zero wide and as tall as the status bar.
 */
package com.soltarex.somo.basework.common.utils

import android.content.Context
import android.os.Build
import java.util.Locale

object DeviceNotchAdapter : NotchAdapter {

    override fun hasNotch(context: Context): Boolean {
        return isSpecialDevice()
    }

    fun isSpecialDevice(): Boolean {
        val targetModel = Build.MODEL.lowercase(Locale.getDefault())

        // These are substring checks, so "mi 9" also matches any longer model string that contains
        // it.
        return targetModel.contains("sm-f7110")
                || targetModel.contains("sm-f9000")
                || targetModel.contains("sm-f9260")
                || targetModel.contains("mi 8 lite")
                || targetModel.contains("mi 9")
    }

    override fun notchSize(context: Context): IntArray {
        val statusBarHeight = StatusBarUtils.getStatusBarHeight(context)
        // The width is always 0 because no cutout geometry is read here.
        val notchWidth = 0
        val notchHeight = statusBarHeight

        return intArrayOf(notchWidth, notchHeight)
    }
}

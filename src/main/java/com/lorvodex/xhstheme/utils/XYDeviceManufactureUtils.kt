/*
 * Brand checks that compare the device's manufacturer and brand strings against fixed lower-case
 * names; each public method is one such check.
 */
package com.lorvodex.xhstheme.utils

import android.os.Build

import java.util.Locale

object XYDeviceManufactureUtils {
    //通过设备厂商判断是否为特定厂商方法封装如下
    private fun getDeviceTypeByManufacture(nameBrand: String): Boolean {
        // Lower-casing uses Locale.ENGLISH so the result does not depend on the device locale;
        // under a Turkish locale, for example, "XIAOMI" would lower to a dotless ı and miss. A
        // match on either field is enough, so the names passed in must already be lower case.
        return (Build.MANUFACTURER.lowercase(Locale.ENGLISH).equals(nameBrand)
                || Build.BRAND.lowercase(Locale.ENGLISH).equals(nameBrand))
    }

    fun isHuaweiDevice(): Boolean {
        return getDeviceTypeByManufacture("huawei")
    }

    fun isHonorDevice(): Boolean {
        return getDeviceTypeByManufacture("honor")
    }

    fun isVivoDevice(): Boolean {
        return getDeviceTypeByManufacture("vivo")
    }

    fun isRealmeDevice(): Boolean {
        return getDeviceTypeByManufacture("realme")
    }

    fun isOnePlusDevice(): Boolean {
        return getDeviceTypeByManufacture("oneplus")
    }

    fun isOppoDevice(): Boolean {
        return getDeviceTypeByManufacture("oppo")
    }

    fun isXiaomiDevice(): Boolean {
        return getDeviceTypeByManufacture("xiaomi")
    }

    fun isRedmiDevice(): Boolean {
        return getDeviceTypeByManufacture("redmi")
    }

    fun isMeituDevice(): Boolean {
        return getDeviceTypeByManufacture("meitu")
    }
}

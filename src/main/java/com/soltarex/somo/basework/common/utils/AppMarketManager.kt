package com.soltarex.somo.basework.common.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build

/**
 * 应用市场管理类，用于引导用户到应用商店
 */
class AppMarketManager private constructor() {

    companion object {
        private const val TAG = "AppMarketManager"

        const val RELEASE_PACKAGE_NAME = "com.soltarex.somo"

        // 各厂商应用市场包名
        private const val MARKET_XIAOMI = "com.xiaomi.market"           // 小米
        private const val MARKET_OPPO = "com.oppo.market"               // OPPO
        private const val MARKET_VIVO = "com.bbk.appstore"              // VIVO
        private const val MARKET_HUAWEI = "com.huawei.appmarket"        // 华为
        private const val MARKET_HONOR = "com.hihonor.appmarket"        // 荣耀
        private const val MARKET_ONEPLUS = "com.heytap.market"       // 一加（OPPO旗下）
        /**
         * Has the same value as MARKET_ONEPLUS; the brand check returns this constant for both
         * OnePlus and realme devices.
         */
        private const val MARKET_REALME = "com.heytap.market"        // 真我（OPPO旗下）
        private const val MARKET_SAMSUNG = "com.sec.android.app.samsungapps" // 三星
        private const val MARKET_MEIZU = "com.meizu.mstore"              // 魅族
        private const val MARKET_LENOVO = "com.lenovo.leos.appstore"     // 联想

        // 单例实例
        @Volatile
        private var instance: AppMarketManager? = null

        /**
         * 获取单例实例
         */
        fun getInstance(): AppMarketManager {
            // Double-checked locking: the first read skips the lock, @Volatile makes the
            // assignment visible to other threads, and the second check inside synchronized keeps
            // two racing threads from creating two instances.
            return instance ?: synchronized(this) {
                instance ?: AppMarketManager().also { instance = it }
            }
        }
    }

    /**
     * 根据设备品牌和制造商信息获取对应的应用市场包名
     * @return 对应厂商的应用市场包名，如果无法识别则返回null
     */
    private fun getMarketPackageByBrand(): String? {
        val brand = Build.BRAND.lowercase()
        // Kotlin's lowercase() uses the root locale, so matching does not depend on the device
        // language. The first true branch wins, e.g. brand "honor" with manufacturer "huawei"
        // matches the Huawei branch, which is checked before Honor.
        val manufacturer = Build.MANUFACTURER.lowercase()

        // 通过品牌+制造商信息双重匹配
        return when {
            // 小米及其子品牌
            brand.contains("xiaomi") || brand.contains("redmi") || manufacturer.contains("xiaomi") -> {
                MARKET_XIAOMI
            }
            // OPPO及其子品牌
            brand.contains("oppo") || manufacturer.contains("oppo") -> {
                MARKET_OPPO
            }
            // OnePlus及其子品牌
            brand.contains("oneplus") || manufacturer.contains("oneplus") ||
                    brand.contains("realme") || manufacturer.contains("realme") -> {
                // OnePlus and realme both resolve to the same store package.
                MARKET_REALME // realme和OnePlus使用相同的市场包名
            }
            // VIVO及其子品牌
            brand.contains("vivo") || manufacturer.contains("vivo") -> {
                MARKET_VIVO
            }
            // 华为
            brand.contains("huawei") || manufacturer.contains("huawei") -> {
                MARKET_HUAWEI
            }
            // 荣耀
            brand.contains("honor") || manufacturer.contains("honor") -> {
                // Reached only when neither field contains any of the earlier names, including
                // "huawei".
                MARKET_HONOR
            }
            // 三星
            brand.contains("samsung") || manufacturer.contains("samsung") -> {
                MARKET_SAMSUNG
            }
            // 魅族
            brand.contains("meizu") || manufacturer.contains("meizu") -> {
                MARKET_MEIZU
            }
            // 联想
            brand.contains("lenovo") || manufacturer.contains("lenovo") -> {
                MARKET_LENOVO
            }
            else -> {
                // Returning null makes tryOpenSpecificMarket give up, so openAppMarket falls
                // through to the generic market URI.
                SomoLog.d(TAG, "未识别的手机品牌: brand=$brand, manufacturer=$manufacturer")
                null
            }
        }
    }

    /**
     * 检查指定包名的应用是否已安装
     *
     * @param packageName 要检查的应用包名
     * @return 如果应用已安装返回true，否则返回false
     */
    private fun isAppInstalled(context: Context, packageName: String): Boolean {
        return try {
            // getPackageInfo throws NameNotFoundException for a missing package; catching
            // Exception treats that and any other failure as not installed.
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 打开应用市场详情页（多策略有序执行）
     *
     * @param packageName 目标应用包名，默认为当前应用
     * @return true表示成功发起跳转，false表示失败
     */
    fun openAppMarket(
        context: Context,
        packageName: String = context.packageName,
    ): Boolean {
        // packageName defaults to the calling app's own package.
        SomoLog.d(TAG, "尝试打开应用市场, packageName=$packageName")
        // 方案1：优先尝试打开厂商应用市场
        if (tryOpenSpecificMarket(context, packageName)) {
            return true
        }
        // 方案2：尝试通过通用market协议跳转（让系统自动选择）
        if (tryOpenMarketByUri(context, packageName)) {
            return true
        }
        // 方案3：使用浏览器打开应用详情页
        if (tryOpenByBrowser(context, packageName)) {
            return true
        }

        // All three attempts threw.
        return false
    }

    /**
     * 通过浏览器打开应用详情页
     *
     * @return true表示成功发起跳转，false表示失败
     */
    private fun tryOpenByBrowser(
        context: Context,
        packageName: String,
    ): Boolean {
        return try {
            // 使用浏览器默认访问
            val browserUri = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
            val browserIntent = Intent(Intent.ACTION_VIEW, browserUri).apply {
                // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity, and
                // starting an activity from such a context without it throws.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(browserIntent)
            SomoLog.d(TAG, "已通过浏览器打开应用详情页, 目标包名=$packageName")
            true
        } catch (e: Exception) {
            SomoLog.e(TAG, "浏览器打开失败: ${e.message}")
            false
        }
    }

    /**
     * 通过通用market协议尝试打开应用市场
     *
     * @return true表示成功发起跳转，false表示失败
     */
    private fun tryOpenMarketByUri(
        context: Context,
        packageName: String,
    ): Boolean {
        return try {
            val genericMarketUri: Uri = Uri.parse("market://details?id=$packageName")
            val genericIntent = Intent(Intent.ACTION_VIEW, genericMarketUri).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(genericIntent)
            SomoLog.d(TAG, "已通过通用market协议发送跳转请求, 目标包名=$packageName")
            true
        } catch (e: ActivityNotFoundException) {
            SomoLog.e(TAG, "系统未安装应用市场: ${e.message}")
            false
        } catch (e: Exception) {
            SomoLog.e(TAG, "通用market协议跳转异常: ${e.message}")
            false
        }
    }

    /**
     * 尝试打开特定厂商的应用市场
     *
     * @return true表示成功发起跳转，false表示失败
     */
    private fun tryOpenSpecificMarket(
        context: Context,
        packageName: String,
    ): Boolean {
        val targetMarketPackage = getMarketPackageByBrand()

        // Checking the install first lets the method return early without starting an intent that
        // has no handler.
        if (targetMarketPackage == null || !isAppInstalled(context, targetMarketPackage)) {
            return false
        }

        return try {
            val specificUri = Uri.parse("market://details?id=$packageName")
            val specificIntent = Intent(Intent.ACTION_VIEW, specificUri).apply {
                // setPackage limits resolution to that one store, so if it cannot handle the URI,
                // startActivity throws ActivityNotFoundException.
                setPackage(targetMarketPackage)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            context.startActivity(specificIntent)
            SomoLog.d(
                TAG,
                "已向厂商应用市场($targetMarketPackage)发送跳转请求, 目标包名=$packageName")
            true
        } catch (e: ActivityNotFoundException) {
            SomoLog.e(TAG, "厂商应用市场(${targetMarketPackage})无法处理该请求: ${e.message}")
            false
        } catch (e: Exception) {
            SomoLog.e(TAG, "跳转厂商应用市场异常: ${e.message}")
            false
        }
    }

    /**
     * 获取当前手机品牌和制造商信息（用于调试和日志记录）
     */
    fun getDeviceBrandInfo(): String {
        // Reads the raw values, unlike getMarketPackageByBrand, which lowercases them.
        val brand = Build.BRAND
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL

        return "Brand: $brand, Manufacturer: $manufacturer, Model: $model"
    }
}

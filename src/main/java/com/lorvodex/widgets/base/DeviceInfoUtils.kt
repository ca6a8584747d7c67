/*
 * Gathers device facts used to decide whether the app runs as a tablet. The screen signal comes
 * from the display's real pixel size divided by its dpi, which gives the diagonal in inches. The
 * second signal is a build property read by reflection. predictPad combines both, and either one
 * alone is enough.
 */
package com.lorvodex.widgets.base

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.view.WindowManager
import com.lorvodex.utils.XYUtilsCenter
import java.util.Locale
import kotlin.math.pow
import kotlin.math.sqrt

object DeviceInfoUtils {

    /**
     * Smallest diagonal in inches that counts as a tablet screen; the upper bound of 19 sits in
     * screenSizeIsTablet.
     */
    const val PAD_SCREEN_INCHES = 8.4

    /**
     * 获取系统属性信息.
     *
     * @param key key
     * @param defaultValue 默认值
     * @return value
     */
    @SuppressLint("PrivateApi")
    fun getProperty(key: String, defaultValue: String? = null): String? {
        var property = defaultValue
        try {
            val spClz = Class.forName("android.os.SystemProperties")
            val method = spClz.getMethod(
                "get",
                String::class.java,
                String::class.java
            )
            // Once the reflective call succeeds, its result replaces defaultValue. So defaultValue
            // comes back only when the class lookup, method lookup or invoke throws.
            property = method.invoke(spClz, key, "unknown") as String?
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return property
    }

    fun getScreenInches(context: Context): Float {
        val screenSize = getScreenSize(context)
        val dm = context.resources.displayMetrics
        if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenSize.x = screenSize.y.also { screenSize.y = screenSize.x }
        }
        // Pixels on each axis divided by that axis's dpi give inches, and Pythagoras gives the
        // diagonal. For example, 1080 by 2400 px at 400 dpi both ways gives 2.7 and 6.0 inches, so
        // sqrt(7.29 + 36) ≈ 6.58 inches.
        val diagonalPixels = sqrt(
            (screenSize.x / dm.xdpi).toDouble().pow(2.0).toFloat() +
                    (screenSize.y / dm.ydpi).toDouble().pow(2.0).toFloat()
        )
        return diagonalPixels.toDouble().toFloat()
    }

    fun getScreenSize(context: Context): Point {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val screenSize = Point()
        // With no default display the point stays at 0,0, which makes getScreenInches return 0.
        windowManager?.defaultDisplay?.getRealSize(screenSize) ?: Unit
        return screenSize
    }

    /**
     * 是否按目前的配置，作为pad使用
     */
    fun predictPad() = screenSizeIsTablet() || systemPropertyIsTablet()

    /**
     * 屏幕尺寸是否达到pad尺寸
     */
    fun screenSizeIsTablet(): Boolean {
        // Reads the application context from XYUtilsCenter, so it needs no caller context. The
        // range 8.4 to 19 inches is inclusive, so a 10.1 inch screen counts and a 6.58 inch phone
        // does not.
        val screenInches = getScreenInches(XYUtilsCenter.getApp())
        return screenInches >= PAD_SCREEN_INCHES.toFloat() && screenInches <= 19
    }

    /**
     * 判断手机系统属性设置里，build的配置是为平板
     */
    fun systemPropertyIsTablet(): Boolean {
        val buildCharacteristics = getProperty("ro.build.characteristics")
        if (buildCharacteristics != null) {
            // Case-insensitive substring match, so a value such as tablet,nosdcard counts; a null
            // property means not a tablet.
            val lowerText = buildCharacteristics.lowercase(Locale.getDefault())
            return lowerText.contains("tablet")
        }
        return false
    }
}

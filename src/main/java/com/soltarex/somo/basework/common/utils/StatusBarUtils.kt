/*
 * Sets the status bar's color, its text and icon color, and the full-screen layout and immersive
 * video modes, all by writing system UI visibility bits and window flags on an Activity's window
 * or on a Window passed in. The skin-aware methods ask MergeMessagesContinuation.isLightSkin
 * whether the skin is light, then pick setLightMode or setDarkMode. Those two write the standard
 * light-status-bar bit and also call reflection hooks for two device manufacturers. Most setters
 * assign systemUiVisibility outright instead of OR-ing into it, so the last call wins over
 * anything set earlier. A null Activity or Window makes every nullable-argument method do nothing.
 */
package com.soltarex.somo.basework.common.utils

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.lorvodex.xhstheme.R
import android.content.res.Configuration
import com.lorvodex.utils.core.ResourceUtils

/**
 * Document:极简状态栏控制工具类[StatusBar]
 */
object StatusBarUtils {



    /**
      * 开启沉浸式
      */
     fun enableTransparentStatusBar(activity: Activity?) {
         setStatusBarTransparent(activity)
     }

    /**
     * 根据皮肤调节顶部状态栏颜色
     */
    fun adjustMaterialTheme(activity: Activity?) {
        // The second call overwrites the visibility bits set by the first, so only the
        // draw-bar-backgrounds flag and the transparent color survive from the first step.
        enableTransparentStatusBar(activity)
        setLightModeFitSkin(activity)
    }

    /** The skin is light unless the activity runs in night mode (the app fixes light mode). */
    private fun isLightSkin(activity: Activity?): Boolean =
        (activity?.resources?.configuration?.uiMode ?: 0) and Configuration.UI_MODE_NIGHT_MASK != Configuration.UI_MODE_NIGHT_YES

    //根据皮肤和大促状态 调节顶部状态栏颜色
    fun changeStatusBarTextColorFitSkin(activity: Activity?, isBigSale: Boolean) {
        // Traced: a light skin with isBigSale true goes to setDarkMode, which gives light text; a
        // light skin without the sale goes to setLightMode, which gives dark text; a dark skin
        // always goes to setDarkMode.
        if (isLightSkin(activity)){
            if (isBigSale){
                setDarkModeFitSkin(activity)
            }else{
                setLightModeFitSkin(activity)
            }
        }else{
            setLightModeFitSkin(activity)
        }
    }


    /**
     * 根据皮肤调节顶部状态栏颜色
     */
    fun setDarkModeFitSkin(activity: Activity?) {
        if (isLightSkin(activity)) {
            setDarkMode(activity)
        } else {
            setLightMode(activity)
        }
    }

    /**
     * 根据皮肤调节顶部状态栏颜色
     */
    fun setLightModeFitSkin(activity: Activity?) {
        if (isLightSkin(activity)) {
            setLightMode(activity)
        } else {
            setDarkMode(activity)
        }
    }

    /**
     * 全透明(状态栏&导航栏)
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun setStatusBarAndNavigationBarTransparent(activity: Activity?) {
        if (activity != null) {
            // This replaces all existing visibility bits rather than adding to them; the
            // navigation bar gets the translucent flag while the status bar has it cleared.
            activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            activity.window.statusBarColor = Color.TRANSPARENT
            activity.window.navigationBarColor = Color.TRANSPARENT
        }
    }


    /**
     * 打开状态栏白色字体 + 全屏
     */
    fun setDarkMode(activity: Activity?, statusColor: Int? = null) {
        if (activity == null) {
            return
        }
        // 适配MIUI
        when (Build.MANUFACTURER) {
            "Xiaomi" -> setMIUIStatusBarMode(activity, false)
            "Meizu" -> setFlymeStatusBarLightMode(activity, false)
        }
        // Because the value is assigned, SYSTEM_UI_FLAG_LIGHT_STATUS_BAR and any other bit set
        // earlier are removed; that removal is what switches the status bar text to light.
        val flag = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        activity.window.decorView.systemUiVisibility = flag

        // The color is applied only when one is given, and setStatusBarColor then overwrites the
        // visibility bits again with LAYOUT_FULLSCREEN and LAYOUT_STABLE.
        statusColor?.let {
            setStatusBarColor(activity, it)
        }
    }

    /**
     * 打开状态栏黑色字体 + 全屏
     */
    fun setLightMode(activity: Activity?) {
        if (activity == null) {
            return
        }
        // 适配MIUI
        when (Build.MANUFACTURER) {
            "Xiaomi" -> setMIUIStatusBarMode(activity, true)
            "Meizu" -> setFlymeStatusBarLightMode(activity, true)
        }
        // Overwrites every visibility bit, so a LAYOUT_STABLE bit left by setStatusBarColor is
        // lost here.
        val flag = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        activity.window.decorView.systemUiVisibility = flag

    }

    /**
     * 设置状态栏颜色
     */
    fun setStatusBarColor(activity: Activity?, color : Int) {
        setStatusBarColor(activity?.window, color)
    }

    /**
     * 设置状态栏透明色
     */
    fun setStatusBarTransparent(activity: Activity?) {
        setStatusBarTransparent(activity?.window)
    }

    fun disableLayoutFullscreen(activity: Activity?){
        val window = activity?.window ?: return
        // The check reads the decor view's system UI bits; both the window's FLAG_FULLSCREEN and
        // the SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN bit are cleared.
        if (SystemUIUtil.hasFlag(activity, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN.inv()
        }
    }


    /**
     * 开启视频沉浸式
     */
    fun setVideoTransparentStatusBar(window: Window) {
        //透明状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // Unlike setStatusBarColor, this ORs the layout bits into the current value, so bits set
        // earlier such as the light-status-bar bit are kept.
        var sysui = window.decorView.systemUiVisibility
        sysui = sysui or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        sysui = sysui or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.decorView.systemUiVisibility = sysui
        window.statusBarColor = Color.TRANSPARENT
    }




    fun exitVideoImmersiveMode(window: Window?) {
        // Assigning a fresh value drops the hide-navigation, fullscreen and sticky bits set by
        // setVideoImmersiveMode, and the status bar is then made translucent.
        window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }

    /**
     * 进入沉浸式模式
     */
    fun setVideoImmersiveMode(window: Window?, hideStatusBar: Boolean = true) {
        // When hideStatusBar is false, SYSTEM_UI_FLAG_FULLSCREEN is left out, so only the
        // navigation bar is hidden; with IMMERSIVE_STICKY, hidden bars come back only for a short
        // time after a swipe from the edge.
        window?.decorView?.systemUiVisibility = if (hideStatusBar) {
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        } else {
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
    }

    /**
     * 设置状态栏颜色
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun setStatusBarColor(window: Window?, color : Int) {
        window ?: return
        val decorView = window.decorView
        val option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        decorView.systemUiVisibility = option
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for the window to draw statusBarColor
        // itself.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
    }

    /**
     * 设置状态栏透明色
     */
    fun setStatusBarTransparent(window: Window?) {
        // The transparent color comes from the theme's color resource through ThemeColor rather
        // than from Color.TRANSPARENT.
        setStatusBarColor(window, window?.context?.let { ResourceUtils.getColor(it, R.color.xhsTheme_colorTransparent) } ?: Color.TRANSPARENT)
    }

    /**
     * 开启状态栏透明 + 全屏
     */
    fun enableTransparentStatusBar(window : Window?) {
        setStatusBarTransparent(window)
    }

    /**
     * 获取状态栏高度
     */
    fun getStatusBarHeight(context: Context?): Int {
        var result = 0
        if (context == null) {
            return result
        }
        // Looks up the framework dimen by name at runtime; if it is not found the id is 0 and the
        // method returns 0, the same result as for a null context.
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = context.resources.getDimensionPixelSize(resourceId)
        }
        return result
    }



    /**
     * 修改魅族状态栏字体颜色
     */
    private fun setFlymeStatusBarLightMode(activity: Activity?, dark: Boolean): Boolean {
        return setFlymeStatusBarLightMode(activity?.window, dark)
    }

    private fun setFlymeStatusBarLightMode(window : Window?, dark: Boolean): Boolean {
        var result = false
        // Returns true only when the window exists, the ROM check passes and every reflective step
        // succeeds; the callers in this object ignore the result.
        if (window != null && RomUtil.isFlyme()) {
            try {
                val lp = window.attributes
                val darkFlag = WindowManager.LayoutParams::class.java
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
                val meizuFlags = WindowManager.LayoutParams::class.java
                        .getDeclaredField("meizuFlags")
                darkFlag.isAccessible = true
                meizuFlags.isAccessible = true
                // The bit is read from a static field, so null is passed as the receiver; setting
                // or clearing it in the attributes copy changes nothing until the attributes are
                // assigned back to the window.
                val bit = darkFlag.getInt(null)
                var value = meizuFlags.getInt(lp)
                value = if (dark) {
                    value or bit
                } else {
                    value and bit.inv()
                }
                meizuFlags.setInt(lp, value)
                window.attributes = lp
                result = true
            } catch (e: Throwable) {
                // Any reflection failure is logged and leaves result false.
                SomoLog.e("StatusBarUtils", "", e)
            }

        }
        return result
    }


    /**
     * 修改MIUI状态栏字体颜色
     */
    @SuppressLint("PrivateApi")
    private fun setMIUIStatusBarMode(activity: Activity, dark: Boolean) {
        val clazz = activity.window.javaClass
        try {
            val layoutParams = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
            val field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
            val flag = field.getInt(layoutParams)
            val extraFlagField = clazz.getMethod("setExtraFlags", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
            // setExtraFlags takes a value and a mask; passing flag as the mask with a value of 0
            // clears just that bit, and passing flag as the value sets it. Failures are ignored.
            extraFlagField.invoke(activity.window, if (dark) flag else 0, flag)
        } catch (e: Throwable) {
        }
    }
}

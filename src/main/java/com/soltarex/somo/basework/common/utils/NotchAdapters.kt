/*
 * Picks one notch detector per process on first use and restyles an activity's window only when
 * that detector reports a notch. notchAdapter resolves once: DeviceNotchAdapter when its
 * isSpecialDevice check passes, AndroidPNotchAdapter on API 28 and up, otherwise NotNotch. The
 * status-bar methods first check hasNotch, and most also check a focus flag. They then clear the
 * fullscreen and translucent window flags, set bar colours and decor-view visibility flags, and
 * may pad the content view by notchHeight. fitSystemWindow and restoreFitSystemWindow both work on
 * the padding of android.R.id.content, and the second undoes the first.
 */
package com.soltarex.somo.basework.common.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.core.graphics.ColorUtils
import kotlin.math.max

/**
 *
 * @desc 刘海屏适配
 */
object NotchAdapters {

    private val oneplus6 = "ONEPLUS A6000"

    /**
     * Fallback that never reports a notch; its empty size array makes notchHeight return 0.
     */
    object NotNotch : NotchAdapter {
        override fun hasNotch(context: Context) = false

        override fun notchSize(context: Context) = intArrayOf()
    }

    /**
     * Height is element 1 of the adapter's size array, and any array shorter than 2 gives 0; for
     * example {x, 80} yields 80, while NotNotch's empty array yields 0.
     */
    fun notchHeight(context: Context) = notchAdapter.notchSize(context).run {
        if (size < 2) {
            0
        } else {
            get(1)
        }
    }

    /**
     * Resolved lazily, so the device and SDK checks run only on first access and the choice is
     * fixed afterwards; the special-device test comes first, so it wins even on API 28 and above.
     */
    val notchAdapter: NotchAdapter by lazy {
        when {
            DeviceNotchAdapter.isSpecialDevice() -> DeviceNotchAdapter
            //提供 Android 9.0 刘海屏/水滴屏 API 适配
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> AndroidPNotchAdapter
            else -> NotNotch
        }
    }

    fun hasNotch(context: Context) = notchAdapter.hasNotch(context)

    /**
     * Always passes true as hasFocus, so only the notch check decides whether anything changes;
     * darkMode chooses a black or a white status bar.
     */
    fun showStatusBarIfHasNotch(
        activity: Activity,
        darkMode: Boolean = false,
        fullScreen: Boolean = true,
        hideStatusBar: Boolean = false,
        fitSystemWindow: Boolean = false,
    ) {
        if (darkMode) {
            darkStatusBar(activity, true, fullScreen, hideStatusBar, fitSystemWindow)
        } else {
            whiteStatusBar(activity, true, fullScreen, hideStatusBar, fitSystemWindow)
        }
    }

    /**
     * 黑色状态栏背景
     */
    fun darkStatusBar(
        activity: Activity,
        hasFocus: Boolean,
        fullScreen: Boolean = true,
        hideStatusBar: Boolean = false,
        fitSystemWindow: Boolean = false,
    ) {
        // Nothing is changed unless the window is focused and notched, so on a plain screen the
        // call does nothing.
        if (hasFocus && hasNotch(activity)) {

            // statusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
            // FLAG_TRANSLUCENT_STATUS cleared, which is why the translucent flags are cleared
            // first.
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)

            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            activity.window.statusBarColor = Color.BLACK

            // fullScreen wins over hideStatusBar, and its mask also hides the navigation bar; when
            // both are false, systemUiVisibility is left untouched.
            if (fullScreen) {
                activity.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
            } else if (hideStatusBar) {
                activity.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            }

            // Pads the content by the notch height, so views laid out under LAYOUT_FULLSCREEN stay
            // below the notch.
            if (fitSystemWindow) {
                fitSystemWindow(activity)
            }
        }
    }

    /**
     * 状态栏和导航栏使用指定颜色
     */
    fun darkStatusBarWithNavigation(activity: Activity, hasFocus: Boolean,
                                    fullScreen: Boolean = true,
                                    hideStatusBar: Boolean = false,
                                    fitSystemWindow: Boolean = false,
                                    targetColor: Int = Color.BLACK) {
        // Same gate and flag handling as darkStatusBar, but both the status bar and the navigation
        // bar get targetColor.
        if (hasFocus && hasNotch(activity)) {

            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)

            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            activity.window.statusBarColor = targetColor

            activity.window.navigationBarColor = targetColor

            // Neither branch hides the navigation bar, so the coloured navigation bar stays
            // visible.
            if (fullScreen) {
                activity.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            } else if (hideStatusBar) {
                activity.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            }
        }
    }

    /**
     * 半透明状态栏
     */
    fun capaCameraTranslucentStatusBar(activity: Activity,
                                       fullScreen: Boolean = true,
                                       hideStatusBar: Boolean = false
    ) {
        // Unlike the other variants there is no focus check; only the notch decides.
        if (hasNotch(activity)) {
            //如果有刘海
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // blendARGB with ratio 0.85 takes 15% of black and 85% of transparent, so the alpha is
            // 255 × 0.15 = 38 and the RGB stays 0, giving a faint black tint.
            activity.window.statusBarColor =
                ColorUtils.blendARGB(Color.BLACK, Color.TRANSPARENT, max(0f, 0.85f))

            if (fullScreen) {
                activity.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
            } else if (hideStatusBar) {
                activity.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            }

            // Removes any top padding added by fitSystemWindow, so the content runs under the
            // tinted bar.
            restoreFitSystemWindow(activity)
        }
    }

    /**
     * White-background counterpart of darkStatusBar, with the same gating and branch order.
     */
    @SuppressLint("InlinedApi")
    fun whiteStatusBar(activity: Activity, hasFocus: Boolean,
                       fullScreen: Boolean = true,
                       hideStatusBar: Boolean = false,
                       fitSystemWindow: Boolean = false
    ) {
        if (hasFocus && hasNotch(activity)) {

            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)

            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            activity.window.statusBarColor = Color.WHITE

            if (fullScreen) {
                // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR switches the status-bar icons to dark, so they
                // stay visible on white.
                activity.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
            } else if (hideStatusBar) {
                activity.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            }
            if (fitSystemWindow) {
                fitSystemWindow(activity)
            }
        }
    }

    /**
     * Pads only when the top padding is still 0, so repeated calls don't stack; for example, notch
     * height 80 on an unpadded view gives padding (0, 80, 0, 0), and a second call returns early.
     * The call also sets the left, right and bottom padding to 0.
     */
    fun fitSystemWindow(activity: Activity) {
        // set padding to avoid view come into notch area
        val content = activity.findViewById<View>(android.R.id.content)
        val paddingTop = notchHeight(activity)
        if (content.paddingTop != 0) {
            return
        }
        content.setPadding(0, paddingTop, 0, 0)
    }

    /**
     * Sets all four paddings to 0, which also drops any padding the content view had from
     * elsewhere.
     */
    fun restoreFitSystemWindow(activity: Activity) {
        val content = activity.findViewById<View>(android.R.id.content)
        content.setPadding(0, 0, 0, 0)
    }

    /**
     * SHORT_EDGES lets the window draw into the cutout on short edges; below API 28 this does
     * nothing.
     */
    fun setNotchFullScreen(window: Window) {
        // Android 9.0 及以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            // Reassigning the attributes is what makes the window apply the changed cutout mode.
            window.attributes = lp
        }
    }

    /**
     * NEVER keeps the window's content out of the cutout region; below API 28 this does nothing.
     */
    fun setNotchUnused(window: Window) {
        // Android 9.0 及以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER
            window.attributes = lp
        }
    }
}

/*
 * Detects the soft keyboard showing or hiding by watching layout passes of the activity's content
 * view. It also keeps the last measured keyboard height in memory and in the XhsKV file, so later
 * detections and callers can size panels. The two add methods register a global layout listener
 * whose closure tracks the last reported state and calls back only on a change, storing each newly
 * shown height through setKeyboardHeight. Each add returns its listener, which the caller passes
 * back as oldListener on the next add or to removeKeyBoardListener. The remaining methods hide or
 * show the keyboard through InputMethodManager.
 */
package com.soltarex.somo.basework.common.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.IBinder
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.view.inputmethod.InputMethodManager
import app.util.CommonUtils
import com.google.android.material.internal.ContextUtils
import com.lorvodex.utils.core.BarUtils
import com.lorvodex.utils.core.UIUtil
import com.lorvodex.xhs.log.XHSLog
import com.lorvodex.xhs.xhsstorage.XhsKV
import function.TriFunction

/**
 * A singleton, so keyboardHeight is one cache shared by every listener and caller in the process.
 */
@Suppress("UNUSED_PARAMETER")
object KeyBoardUtils {

    /**
     * Reports changes to listener as (shown, height, bottom of the visible frame), with height 0
     * on hide. It returns null without registering when the context yields no activity or content
     * view. With needCache, the screen height minus status and navigation bars is measured once
     * per registration, and the navigation bar height is read once.
     */
    @SuppressLint("RestrictedApi")
    fun addKeyBoardByRealScreenHeightListener(
        context: Context?,
        needCache: Boolean,
        listener: TriFunction<Boolean, Int?, Int?, Unit>,
        oldListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    ): ViewTreeObserver.OnGlobalLayoutListener? {
        val activity = ContextUtils.getActivity(context)
        val root = activity?.findViewById<View>(android.R.id.content)
        if (root != null) {
            // Per-registration state captured by the listener closure; each add starts fresh.
            var everShownKeyboard = false
            var lastKeyBoardState = false
            var cacheRealScreenHeight = 0
            var cacheNavBarHeight = 0
            val listenerNew =
                ViewTreeObserver.OnGlobalLayoutListener {
                    val visibleDisplayFrame = Rect()
                    root.getWindowVisibleDisplayFrame(visibleDisplayFrame)
                    var screenHeight: Int
                    val visibleDisplayFrameHeight: Int
                    // Both branches yield the same heightDiff: real height minus status bar minus
                    // current navigation bar minus visible frame height. They only group the terms
                    // differently, and only this branch caches. Example: 2400 real, 80 status, 120
                    // nav bar and a 1300 frame give 900; a 2200 frame with no keyboard gives 0.
                    if (needCache) {
                        screenHeight = cacheRealScreenHeight
                        if (screenHeight == 0) {
                            screenHeight =
                                UIUtil.getScreenRealHeight(context) - BarUtils.getStatusBarHeight() - NavigationBarUtil.getNavigationBarCurrentHeight(
                                    context
                                )
                            // A zero result leaves the cache empty, so it is measured again on the
                            // next pass.
                            cacheRealScreenHeight = screenHeight
                        }
                        visibleDisplayFrameHeight = visibleDisplayFrame.bottom - visibleDisplayFrame.top
                    } else {
                        // 目前采取NavigationBarUtil方案
                        screenHeight =
                            UIUtil.getScreenRealHeight(context) - BarUtils.getStatusBarHeight() - (visibleDisplayFrame.bottom - visibleDisplayFrame.top)
                        visibleDisplayFrameHeight = NavigationBarUtil.getNavigationBarCurrentHeight(context)
                    }
                    val heightDiff = screenHeight - visibleDisplayFrameHeight
                    if (!needCache) {
                        XHSLog.d(
                            TAG,
                            "heightDiff: $heightDiff, screenHeight: ${UIUtil.getScreenRealHeight(context)}" +
                                ", statusBarHeight: ${BarUtils.getStatusBarHeight()}" +
                                ", visibleDisplayFrame: ${visibleDisplayFrame.bottom - visibleDisplayFrame.top}" +
                                ", navBarHeight: ${NavigationBarUtil.getNavigationBarCurrentHeight(context)}"
                        )
                    }

                    // Negative differences are ignored until a keyboard has been seen once;
                    // afterwards they fall through and count as hidden.
                    if (heightDiff < 0 && !everShownKeyboard) {
                        return@OnGlobalLayoutListener
                    }
                    // Without caching, the navigation bar height is reread on every pass; with
                    // caching, it is read until it is non-zero.
                    if (!needCache || needCache && cacheNavBarHeight == 0) {
                        cacheNavBarHeight = BarUtils.getNavBarHeight()
                    }
                    // shr binds tighter than >, so the threshold is half the stored keyboard
                    // height. Passing keyboardHeight as the default means an empty store yields 0,
                    // and then only the navigation bar check applies. Example: stored 900 gives
                    // 450, so a 900 difference over a 120 bar counts as shown.
                    val isShowKeyboard =
                        heightDiff > cacheNavBarHeight
                                && heightDiff > getKeyboardHeight(
                            context,
                            keyboardHeight
                        ) shr 1

                    // Calls back only when the state flips, so repeated layout passes with the
                    // keyboard up report once.
                    if (lastKeyBoardState xor isShowKeyboard) {
                        if (isShowKeyboard) {
                            // Stores the measured height before notifying, so the listener can
                            // read it through getKeyboardHeight.
                            setKeyboardHeight(context, heightDiff)
                            everShownKeyboard = true
                            lastKeyBoardState = true
                            listener.invoke(true, heightDiff, visibleDisplayFrame.bottom)
                        } else {
                            lastKeyBoardState = false
                            listener.invoke(false, 0, visibleDisplayFrame.bottom)
                        }
                    }
                }
            // The new listener is added before the old one is removed; the returned listener must
            // be kept to remove it later.
            root.viewTreeObserver.addOnGlobalLayoutListener(listenerNew)
            root.viewTreeObserver.removeOnGlobalLayoutListener(oldListener)
            return listenerNew
        }
        return null
    }

    /**
     * Same detection as the real-height variant, but measured against UIUtil.getScreenHeight
     * without subtracting the navigation bar. The navigation bar threshold is reread on each pass,
     * and the callback gets no frame bottom.
     */
    fun addKeyBoardListener(
        context: Context?, listener: ((isShowKeyboard: Boolean, heightDiff: Int) -> Unit), oldListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    ): ViewTreeObserver.OnGlobalLayoutListener? {
        val activity = ContextUtils.getActivity(context)
        // keyBoardListener 不能够设置多个
        val root = activity?.findViewById<View>(android.R.id.content)
        if (root != null) {
            var everShownKeyboard = false
            var lastKeyBoardState = false
            val listenerNew =
                ViewTreeObserver.OnGlobalLayoutListener {
                    val visibleDisplayFrame = Rect()
                    root.getWindowVisibleDisplayFrame(
                        visibleDisplayFrame
                    )
                    // Example: screen 2200, status 80 and a 1200 frame give 920.
                    val heightDiff =
                        UIUtil.getScreenHeight(context) - BarUtils.getStatusBarHeight() - (visibleDisplayFrame.bottom - visibleDisplayFrame.top)
                    if (heightDiff < 0 && !everShownKeyboard) {
                        return@OnGlobalLayoutListener
                    }
                    val isShowKeyboard =
                        heightDiff > BarUtils.getNavBarHeight() &&
                                heightDiff > (getKeyboardHeight(
                            context,
                            keyboardHeight
                        ) shr 1)
                    if (lastKeyBoardState xor isShowKeyboard) { // xor: if el1 != el2, then true
                        if (isShowKeyboard) {
                            setKeyboardHeight(context, heightDiff)
                            everShownKeyboard = true
                            lastKeyBoardState = true
                            listener.invoke(true, heightDiff)
                        } else {
                            lastKeyBoardState = false
                            listener.invoke(false, 0)
                        }
                    }
                }
            root.viewTreeObserver.addOnGlobalLayoutListener(listenerNew)
            root.viewTreeObserver.removeOnGlobalLayoutListener(oldListener)
            return listenerNew
        }
        return null
    }

    @SuppressLint("RestrictedApi")
    fun removeKeyBoardListener(
        context: Context?,
        oldListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    ) {
        // Nothing to remove without a listener; the call also does nothing when the context yields
        // no content view.
        if (oldListener == null) {
            return
        }
        val activity = ContextUtils.getActivity(context)
        val root = activity?.findViewById<View>(android.R.id.content)
        if (root != null) {
            root.viewTreeObserver.removeOnGlobalLayoutListener(oldListener)
        }
    }

    /**
     * Fallback height of 275 dp, converted through CommonUtils.applyDimension, used when nothing
     * is stored.
     */
    private val DEFAULT_KEYBOARD_HEIGHT =
        CommonUtils.applyDimension(275, TypedValue.COMPLEX_UNIT_DIP).toInt()
    /**
     * In-memory copy of the stored height; 0 means it has not been loaded.
     */
    private var keyboardHeight = 0

    @JvmStatic
    fun getKeyboardHeight(context: Context?, defaultValue: Int): Int {
        // Storage is reread when the cache is empty or still equals the fallback, so a value
        // stored later replaces a cached fallback. A missing key or a stored 0 falls back to
        // defaultValue, which then becomes the cache.
        if (keyboardHeight == 0 || keyboardHeight == defaultValue) {
            keyboardHeight =
                XhsKV.getDefaultKV(FILE_NAME).getInt(KEY_KEYBOARD_HEIGHT, defaultValue)
        }
        if (keyboardHeight == 0) {
            keyboardHeight = defaultValue
        }
        return keyboardHeight
    }

    @JvmStatic
    fun getKeyboardHeight(context: Context?): Int {
        return getKeyboardHeight(context, DEFAULT_KEYBOARD_HEIGHT)
    }

    @JvmStatic
    fun getKeyboardMaxHeight(context: Context?): Int {
        val curKeyboardHeight = getKeyboardHeight(context)
        val keyboardMaxHeight =
            XhsKV.getDefaultKV(FILE_NAME).getInt(KEY_KEYBOARD_MAX_HEIGHT, DEFAULT_KEYBOARD_HEIGHT)
        // The larger of the current height and the stored maximum, whose fallback is
        // DEFAULT_KEYBOARD_HEIGHT.
        return if (curKeyboardHeight < keyboardMaxHeight) {
            keyboardMaxHeight
        } else {
            curKeyboardHeight
        }
    }

    @JvmStatic
    fun setKeyboardHeight(context: Context?, height: Int) {
        // Writes only when the height differs from the cache. The height is stored before the
        // maximum is computed, so getKeyboardMaxHeight may reread it, and the stored maximum never
        // drops below height. Example: stored max 800 and height 900 store 900; height 600 keeps
        // 800.
        if (keyboardHeight != height) {
            XhsKV.getDefaultKV(FILE_NAME).putInt(KEY_KEYBOARD_HEIGHT, height)
            val defaultKV = XhsKV.getDefaultKV(FILE_NAME)
            val keyboardMaxHeight = getKeyboardMaxHeight(context)
            defaultKV.putInt(
                KEY_KEYBOARD_MAX_HEIGHT,
                if (keyboardMaxHeight < height) height else keyboardMaxHeight
            )
            keyboardHeight = height
        }
    }

    private const val FILE_NAME = "keyboard.info"
    private const val KEY_KEYBOARD_HEIGHT = "sp.key.keyboard.height"
    private const val KEY_KEYBOARD_MAX_HEIGHT = "sp.key.keyboard.maxheight"
    private const val TAG = "KeyBoardUtils"

    @JvmStatic
    fun hideKeyboardTouchOutside(
        event: MotionEvent,
        touchView: View,
        keepViews: List<View>? = null,
        tempRect: Rect = Rect()
    ) {
        // Acts only on ACTION_UP, so a gesture closes the keyboard once, when the finger lifts.
        if (event.action != MotionEvent.ACTION_UP) {
            return
        }
        var closePanel =
            true  //是否需要关闭软键盘
        // Raw screen coordinates are compared with each keep view's global visible rect. tempRect
        // is reused across views, so callers can pass one to avoid allocating on each event.
        if (!keepViews.isNullOrEmpty()) {
            //1.获取当前点击位置[X,Y]
            val x = event.rawX.toInt()
            val y = event.rawY.toInt()
            //2.循环判断是否在限定区域内
            tempRect.setEmpty()
            for (view in keepViews) {
                //3.获取控件在手机屏幕的坐标
                view.getGlobalVisibleRect(tempRect)
                //4.点击位置在控件的范围内则不关闭软键盘
                if (tempRect.contains(x, y)) {
                    closePanel = false
                    break
                }
            }
        }
        if (closePanel) {
            // Uses the touched view's window token, so the keyboard of that window is hidden.
            KeyBoardUtils.hideKeyboard(touchView.context, touchView.windowToken)
        }
    }

    @JvmStatic
    fun hideKeyboard(context: Context?) {
        // A null context, or one that is not an Activity, fails a cast; the exception is
        // swallowed, so the call does nothing.
        try {
            (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow((context as Activity).window.decorView.windowToken, 0)
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun hideKeyboard(context: Context?, windowToken: IBinder?) {
        // Any failure, such as a null context, is swallowed.
        try {
            (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(windowToken, 0)
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun hideKeyboard(context: Context, window: Window) {
        try {
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(window.decorView.windowToken, 0)
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun isActive(view: View?): Boolean {
        try {
            // Returns InputMethodManager.isActive for the view, or false when the view, its
            // context or the service is missing or the call throws.
            val systemService =
                view?.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            val isKeyboardShowing = systemService?.isActive(view)
            isKeyboardShowing?.let { return isKeyboardShowing }
        } catch (e: Exception) {
        }
        return false
    }

    @JvmStatic
    fun showKeyboard(context: Context?) {
        // toggleSoftInput flips the keyboard, so it shows the keyboard only when it is hidden.
        try {
            (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(
                InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun showKeyboard(context: Context?, view: View, isForce: Boolean = false) {
        // isForce selects SHOW_FORCED, otherwise SHOW_IMPLICIT; failures are swallowed.
        try {
            (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
                view,
                if (isForce) InputMethodManager.SHOW_FORCED else InputMethodManager.SHOW_IMPLICIT
            )
        } catch (e: Exception) {
        }
    }
}

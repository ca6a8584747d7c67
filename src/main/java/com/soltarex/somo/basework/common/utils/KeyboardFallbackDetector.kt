/*
 * Measures the on-screen keyboard height by briefly showing an invisible, full-height resizing
 * popup and comparing the bottom of its visible frame with the host window's.
 * KeyboardFallbackDetector is driven by window focus and pre-draw callbacks and by the host
 * lifecycle. These callbacks post a single check that creates the popup only when a keyboard is
 * plausible; otherwise they report 0. Reports are deduplicated and go to one callback per start.
 * The composable wraps the detector: it starts it after the view is posted and stops it on
 * dispose, then exposes the latest reported value as Compose state.
 */
package com.soltarex.somo.basework.common.utils

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.findViewTreeLifecycleOwner
import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalView

/**
 * 键盘高度兜底检测：在需要时挂一个不可见的 PopupWindow（ADJUST_RESIZE），
 * 用宿主窗口与弹窗可见区域底部的差值作为键盘高度上报。
 *
 * 只有预期键盘弹出、焦点在文本编辑器上或系统报告 IME 可见时才会创建弹窗，
 * 否则直接上报高度 0。
 */
class KeyboardFallbackDetector {

    /**
     * Holds one start call's inputs; the detector compares it by identity to reject callbacks that
     * belong to an earlier start.
     */
    class Config(
        val window: Window,
        val anchorView: View,
        val systemNavigationBarHeight: () -> Number,
        val isKeyboardExpected: () -> Boolean,
        val isKeyboardAnimating: () -> Boolean,
        val onKeyboardHeightChanged: (Int) -> Unit
    )

    private var config: Config? = null
    /**
     * Last value passed to the callback, used to drop repeats; -1 means nothing has been reported
     * since start.
     */
    private var lastReportedImeBottom = -1
    /**
     * True while showPopupRunnable is queued on the anchor, so that at most one popup check is
     * pending at a time.
     */
    private var showPosted = false
    private var popupWindow: PopupWindow? = null
    private var popupView: View? = null
    private var popupLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var observedViewTree: ViewTreeObserver? = null
    /**
     * Raw window-bottom difference from the latest layout pass, before the navigation bar height
     * is added; -1 when no popup is shown.
     */
    var lastKeyboardHeight: Int = -1
        private set
    private var hostLifecycle: Lifecycle? = null
    private var hostObserver: LifecycleEventObserver? = null

    private val showPopupRunnable = Runnable {
        showPosted = false
        showPopupIfNeeded()
    }

    /**
     * schedulePopupIfNeeded may just report 0 and return, so postPopupCheck also queues a re-check
     * that runs after the focus change has settled.
     */
    private val focusListener = ViewTreeObserver.OnGlobalFocusChangeListener { _, _ ->
        schedulePopupIfNeeded()
        postPopupCheck()
    }

    /**
     * Runs before every frame but returns at once while a popup exists or a check is pending;
     * returning true lets the draw proceed.
     */
    private val preDrawListener = ViewTreeObserver.OnPreDrawListener {
        schedulePopupIfNeeded()
        true
    }

    fun start(
        window: Window,
        anchorView: View,
        systemNavigationBarHeight: () -> Number,
        isKeyboardExpected: () -> Boolean = { false },
        isKeyboardAnimating: () -> Boolean = { false },
        onKeyboardHeightChanged: (Int) -> Unit
    ) {
        // Starting is a no-op when the anchor has no window or its lifecycle is already destroyed.
        if (anchorView.windowToken == null ||
            anchorView.findViewTreeLifecycleOwner()?.lifecycle?.currentState == Lifecycle.State.DESTROYED
        ) return
        val activeConfig = config
        if (activeConfig != null &&
            activeConfig.window === window &&
            activeConfig.anchorView === anchorView
        ) {
            // Same window and anchor: the existing Config is kept, so lambdas passed in this call
            // are ignored.
            schedulePopupIfNeeded()
            return
        }

        // Stopping the old session first reports 0 to its callback if it last reported a nonzero
        // height.
        if (activeConfig != null) stop()

        config = Config(
            window,
            anchorView,
            systemNavigationBarHeight,
            isKeyboardExpected,
            isKeyboardAnimating,
            onKeyboardHeightChanged
        )
        // Reset to -1 so that even an initial 0 reaches the new callback.
        lastReportedImeBottom = -1
        bindHostLifecycle(anchorView)
        observeHost()
    }

    fun stop() {
        val activeConfig = config
        // lastReportedImeBottom is -1 right after start, so stopping before any report still sends
        // 0.
        val shouldReportZero = activeConfig != null && lastReportedImeBottom != 0
        config = null
        lastReportedImeBottom = 0
        removeHostListeners(activeConfig)
        hostObserver?.let { hostLifecycle?.removeObserver(it) }
        hostObserver = null
        hostLifecycle = null
        dismissPopup()
        if (shouldReportZero) activeConfig?.onKeyboardHeightChanged?.invoke(0)
    }

    private fun bindHostLifecycle(anchorView: View) {
        // Binds at most once per session; stop clears hostObserver, so a later start binds again.
        if (hostObserver != null) return
        val lifecycle = anchorView.findViewTreeLifecycleOwner()?.lifecycle ?: return
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                // ON_STOP keeps the config so ON_START can resume; only ON_DESTROY ends the
                // session.
                Lifecycle.Event.ON_START -> observeHost()
                Lifecycle.Event.ON_STOP -> stopObservingHost()
                Lifecycle.Event.ON_DESTROY -> stop()
                else -> Unit
            }
        }
        hostLifecycle = lifecycle
        hostObserver = observer
        lifecycle.addObserver(observer)
    }

    private fun observeHost() {
        val activeConfig = config ?: return
        if (!canObserve(activeConfig)) return
        // addObserver may deliver ON_START right away while start also calls observeHost, so this
        // check keeps the listeners from being registered twice.
        if (observedViewTree == null) {
            val viewTree = activeConfig.window.decorView.viewTreeObserver
            viewTree.addOnGlobalFocusChangeListener(focusListener)
            viewTree.addOnPreDrawListener(preDrawListener)
            observedViewTree = viewTree
        }
        schedulePopupIfNeeded()
    }

    private fun stopObservingHost() {
        val activeConfig = config ?: return
        removeHostListeners(activeConfig)
        dismissPopup()
        reportHeight(activeConfig, 0)
    }

    private fun schedulePopupIfNeeded() {
        // Once a popup exists, its layout listener does the reporting, so nothing more is
        // scheduled.
        if (popupWindow != null || showPosted) return
        val activeConfig = config ?: return
        if (!canObserve(activeConfig)) return
        if (!needsKeyboardWindow(activeConfig)) {
            reportHeight(activeConfig, 0)
            return
        }
        postPopupCheck()
    }

    private fun postPopupCheck() {
        if (popupWindow != null || showPosted) return
        val activeConfig = config ?: return
        if (!canObserve(activeConfig)) return
        showPosted = true
        // View.post returns false when the message can't be queued; clearing the flag lets a later
        // frame try again.
        if (!activeConfig.anchorView.post(showPopupRunnable)) showPosted = false
    }

    private fun showPopupIfNeeded() {
        val activeConfig = config ?: return
        if (popupWindow != null || !canObserve(activeConfig)) return
        if (!needsKeyboardWindow(activeConfig)) {
            reportHeight(activeConfig, 0)
            return
        }
        // A bare zero-width view that spans the window height; with ADJUST_RESIZE its visible
        // frame shrinks when the keyboard opens, and the transparent background keeps it
        // invisible.
        val anchorView = View(activeConfig.anchorView.context)
        val nextPopupView = anchorView
        popupView = nextPopupView
        val nextPopupWindow = PopupWindow(anchorView, 0, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        popupWindow = nextPopupWindow

        val visibleFrame = Rect()
        val popupFrame = Rect()
        val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val currentConfig = config ?: return@OnGlobalLayoutListener
            // Ignores callbacks from a popup belonging to an earlier session or an already
            // replaced popup.
            if (config !== activeConfig || popupView !== nextPopupView || !canObserve(currentConfig)) {
                return@OnGlobalLayoutListener
            }
            val parentWindow = currentConfig.window.decorView.rootView
            // 键盘动画期间不上报高度。
            if (currentConfig.isKeyboardAnimating()) return@OnGlobalLayoutListener

            parentWindow.getWindowVisibleDisplayFrame(visibleFrame)
            nextPopupView.getWindowVisibleDisplayFrame(popupFrame)
            // Example: host visible bottom 2400, popup visible bottom 1500 gives 900; with a
            // navigation bar height of 120, 1020 is reported. Negative differences are clamped to
            // 0.
            val imeBottom = (visibleFrame.bottom - popupFrame.bottom).coerceAtLeast(0)
            lastKeyboardHeight = imeBottom
            val reportHeight = if (imeBottom <= 0) {
                0
            } else {
                imeBottom + currentConfig.systemNavigationBarHeight().toInt()
            }
            reportHeight(currentConfig, reportHeight)
        }
        popupLayoutListener = layoutListener
        nextPopupView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        // Shown through the anchor's window token, at the origin.
        nextPopupWindow.showAtLocation(activeConfig.anchorView, Gravity.NO_GRAVITY, 0, 0)
    }

    private fun needsKeyboardWindow(config: Config): Boolean {
        // 预期键盘弹出、焦点在文本编辑器上或系统报告 IME 可见时才需要弹窗。
        return config.isKeyboardExpected() ||
            config.window.decorView.findFocus()?.onCheckIsTextEditor() == true ||
            ViewCompat.getRootWindowInsets(config.window.decorView)
                ?.isVisible(WindowInsetsCompat.Type.ime()) == true
    }

    /**
     * Fields are cleared before teardown, so listeners that fire during dismissal see no popup and
     * a mismatched popupView.
     */
    private fun dismissPopup() {
        val currentPopupWindow = popupWindow
        val currentPopupView = popupView
        val layoutListener = popupLayoutListener
        popupWindow = null
        popupView = null
        popupLayoutListener = null
        lastKeyboardHeight = -1
        if (layoutListener != null && currentPopupView != null &&
            currentPopupView.viewTreeObserver.isAlive
        ) {
            currentPopupView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        }
        // A failed dismiss is logged by exception class only and doesn't stop the caller.
        try {
            currentPopupWindow?.dismiss()
        } catch (e: Exception) {
            SomoLog.e("KeyboardFallbackDetector", "dismiss error: ${e.javaClass.simpleName}")
        }
    }

    private fun removeHostListeners(config: Config?) {
        // Drops any queued popup check, so no popup appears after the listeners are gone.
        config?.anchorView?.removeCallbacks(showPopupRunnable)
        showPosted = false
        val viewTree = observedViewTree
        observedViewTree = null
        if (viewTree != null && viewTree.isAlive) {
            viewTree.removeOnGlobalFocusChangeListener(focusListener)
            viewTree.removeOnPreDrawListener(preDrawListener)
        }
        // decorView 当前的 ViewTreeObserver 可能已不是之前登记的那个，也从它上面移除监听。
        val currentViewTree = config?.window?.decorView?.viewTreeObserver
        if (currentViewTree !== viewTree && currentViewTree?.isAlive == true) {
            currentViewTree.removeOnGlobalFocusChangeListener(focusListener)
            currentViewTree.removeOnPreDrawListener(preDrawListener)
        }
    }

    private fun reportHeight(config: Config, imeBottom: Int) {
        // A report from a replaced session, or one that repeats the last value, is dropped.
        if (this.config !== config || imeBottom == lastReportedImeBottom) return
        lastReportedImeBottom = imeBottom
        config.onKeyboardHeightChanged(imeBottom)
    }

    private fun canObserve(config: Config): Boolean {
        // With no lifecycle owner found, state is null and only attachment matters.
        if (!config.anchorView.isAttachedToWindow || config.anchorView.windowToken == null) return false
        val state = hostLifecycle?.currentState
        return state == null || state.isAtLeast(Lifecycle.State.STARTED)
    }
}

/**
 * Defaults to -1, the same "no measurement" value the composable starts with.
 */
internal val LocalKeyboardFallbackImeBottom = compositionLocalOf { -1 }

@Composable
internal fun rememberKeyboardFallbackImeBottom(
    imeBottom: Int,
    isImeHidden: () -> Boolean = remember { { false } },
    isImeShown: () -> Boolean = remember { { false } },
    ownedDetector: KeyboardFallbackDetector? = null,
): Int {

    val view = LocalView.current

    val imeBottomState = remember { mutableIntStateOf(-1) }
    // Uses the caller's detector when given, otherwise one kept for as long as ownedDetector stays
    // the same.
    val detector = remember(ownedDetector) { ownedDetector ?: KeyboardFallbackDetector() }

    // The updated-state holders let the detector's lambdas read the latest arguments without
    // restarting it.
    val imeBottomStateUpdated = rememberUpdatedState(newValue = imeBottom)
    val isImeHiddenUpdated = rememberUpdatedState(newValue = isImeHidden)
    val isImeShownUpdated = rememberUpdatedState(newValue = isImeShown)

    DisposableEffect(view) {

        // Cleared on dispose so that a pending start or a late update does nothing
        var active = true
        val updateImeBottom = { bottom: Int ->
            if (active) {
                imeBottomState.intValue = bottom
            }
        }

        // Resolves a window only when the view's context is itself an Activity; otherwise the
        // detector isn't started.
        val startDetector = Runnable {
            val window = when {
                (!active || view.windowToken == null) -> null
                else -> view.context as? Activity
            }?.window
            if (active && window != null) {
                val getImeBottom = { imeBottomStateUpdated.value }
                val isImeHidden = { isImeHiddenUpdated.value() }
                val isImeShown = { isImeShownUpdated.value() }
                detector.start(
                    window,
                    view,
                    getImeBottom,
                    isImeHidden,
                    isImeShown,
                    updateImeBottom,
                )
            }
        }

        // Posted so that the start runs after the view has been attached and has a window token.
        view.post(startDetector)

        onDispose {
            // Cleared before stop, so the final 0 that stop reports isn't written into state after
            // disposal.
            active = false
            view.removeCallbacks(startDetector)
            detector.stop()
        }
    }

    // Reading intValue during composition subscribes to it, so each new report triggers
    // recomposition.
    return imeBottomState.intValue
}

/*
 * Bottom-sheet dialog that builds a ViewLinker in onCreate, makes its view the content, and
 * attaches the linker. On dismiss it emits through dismissSubject and detaches the linker. The
 * standard dismiss listener is disabled. show makes the sheet transparent and full-window, then
 * expands it.
 */
package com.lorvodex.foundation.framework.v2.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lorvodex.foundation.framework.v2.ViewLinker
import io.reactivex.Observable
import subject.EventSubject

/**
 * 承载 [ViewLinker] 的底部弹窗：onCreate 时创建并 attach linker，dismiss 时 detach。
 */
abstract class LCBBottomSheetDialog constructor(
        context: Context,
        theme: Int = R.style.Theme_Design_BottomSheetDialog)
    : BottomSheetDialog(context, theme) {
    private var linker: ViewLinker<*, *, *, *>? = null
    private var mBehavior: BottomSheetBehavior<View>? = null
    private val dismissSubject = EventSubject<Unit>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If there is no content view, onCreate returns here. In that case no linker is built and
        // the dismiss listener below is never installed.
        val parentViewGroup = findViewById<ViewGroup>(android.R.id.content) ?: return

        linker = createLinker(parentViewGroup)
        linker?.let {
            setContentView(it.view)
            // The behavior is taken from the linker view's parent, the container that
            // setContentView placed it in. skipCollapsed makes hiding skip the collapsed state.
            mBehavior = BottomSheetBehavior.from(it.view.parent as View).apply {
                skipCollapsed = true
            }

            it.attach(savedInstanceState)
        }

        // This calls super because this class's own override ignores listeners. The order is: emit
        // to subscribers first, then detach the linker.
        super.setOnDismissListener {
            dismissSubject.onNext(Unit)
            linker?.detach()
        }
    }

    /**
     * Emits when the dialog is dismissed.
     */
    fun subscribeDismiss(): Observable<Unit> {
        return dismissSubject
    }

    abstract fun createLinker(parentViewGroup: ViewGroup): ViewLinker<*, *, *, *>

    /**
     * Listeners passed here are dropped. Callers use subscribeDismiss instead.
     */
    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        // we use subscribeDismiss instead of this interface method
    }

    override fun show() {
        super.show()
        // This runs after super.show so the window and its views exist when the background and
        // size are changed.
        window?.run {
            // 背景透明并铺满窗口
            findViewById<View>(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent)
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
            onWindowAttributesChanged(attributes)


        }
        // Applies only if onCreate found a content view and set up the behavior.
        mBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }
}

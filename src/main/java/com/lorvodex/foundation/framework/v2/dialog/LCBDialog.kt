/*
 * Dialog that lets subclasses act in beforeAddContent, then builds a ViewLinker in onCreate, sets
 * its view as content, and attaches it. Dismiss emits to dismissSubject and detaches the linker.
 * The standard dismiss listener is disabled.
 */
package com.lorvodex.foundation.framework.v2.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import com.lorvodex.foundation.framework.v2.ViewLinker
import io.reactivex.Observable
import subject.EventSubject

/**
 * 承载 [ViewLinker] 的弹窗：onCreate 时创建并 attach linker，dismiss 时 detach。
 */
abstract class LCBDialog constructor(
        context: Context,
        theme: Int)
    : AppCompatDialog(context, theme) {
    private var linker: ViewLinker<*, *, *, *>? = null
    private val dismissSubject = EventSubject<Unit>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // This hook runs before super.onCreate, so a subclass can act before any content is added.
        beforeAddContent(savedInstanceState)
        super.onCreate(savedInstanceState)

        val parentViewGroup = findViewById<ViewGroup>(android.R.id.content)

        // When the content view is missing, no linker is made. The dismiss listener is still
        // installed, and its detach is skipped because linker is null.
        if (parentViewGroup != null) {
            linker = createLinker(parentViewGroup).also {
                setContentView(it.view)
                it.attach(savedInstanceState)
            }
        }

        super.setOnDismissListener {
            dismissSubject.onNext(Unit)
            linker?.detach()
        }
    }

    open fun beforeAddContent(savedInstanceState: Bundle?) {}

    /**
     * Emits when the dialog is dismissed.
     */
    fun subscribeDismiss(): Observable<Unit> {
        return dismissSubject
    }

    abstract fun createLinker(parentViewGroup: ViewGroup): ViewLinker<*, *, *, *>

    /**
     * Listeners passed here are dropped. Dismissal is observed only through subscribeDismiss.
     */
    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        // we use subscribeDismiss instead of this interface method
    }
}

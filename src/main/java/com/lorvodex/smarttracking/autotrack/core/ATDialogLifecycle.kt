/*
 * Tracks which dialogs have attached windows, grouped by the Activity found by unwrapping each
 * dialog's context. getAttachedTopDialog then returns the most recently attached dialog that is
 * still alive. Dialogs whose context chain never reaches an Activity are ignored.
 */
package com.lorvodex.smarttracking.autotrack.core

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import java.util.ArrayList
import java.util.WeakHashMap

object ATDialogLifecycle {
    private fun getActivity(context: Context?): Activity? {
        return if (context is Activity) {
            context
        } else if (context is ContextWrapper) {
            getActivity(context.baseContext)
        } else null
    }

    /**
     * Keys are weak, so collected activities drop out; entries are weak too, so a collected dialog
     * leaves a cleared reference that lookups skip over.
     */
    private val ATTACHED_DIALOG_MAP: MutableMap<Activity?, MutableList<ATWeakReference<Dialog>>?> =
        WeakHashMap()

    @Synchronized
    fun getAttachedTopDialog(activity: Activity?): Dialog? {
        val list = ATTACHED_DIALOG_MAP[activity]
        if (list != null) {
            // Scans from the end, where the most recent attach was appended, and skips references
            // whose dialog is gone.
            var i = list.size - 1
            while (i >= 0) {
                val dialog = list[i].get()
                if (dialog != null) {
                    return dialog
                }
                i--
            }
        }
        return null
    }

    @Synchronized
    fun onWindowAttached(dialog: Dialog) {
        val activity = getActivity(dialog.context)
        if (activity != null) {
            var list = ATTACHED_DIALOG_MAP[activity]
            if (list == null) {
                list = ArrayList()
                ATTACHED_DIALOG_MAP[activity] = list
            }
            val dialogRef = ATWeakReference(dialog)
            // A fresh reference is built on every call, so this duplicate check and the remove in
            // onWindowDetached depend on how ATWeakReference compares instances.
            if (!list.contains(dialogRef)) {
                list.add(dialogRef)
            }
        }
    }

    @Synchronized
    fun onWindowDetached(dialog: Dialog) {
        val activity = getActivity(dialog.context)
        if (activity != null) {
            val list = ATTACHED_DIALOG_MAP[activity]
            list?.remove(ATWeakReference(dialog))
        }
    }
}

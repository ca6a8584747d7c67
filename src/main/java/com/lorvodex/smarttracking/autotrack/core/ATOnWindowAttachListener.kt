/*
 * Relays a dialog's window attach and detach to ATDialogLifecycle, keeping its per-activity list
 * of attached dialogs current.
 */
package com.lorvodex.smarttracking.autotrack.core

import android.app.Dialog
import android.view.ViewTreeObserver

internal class ATOnWindowAttachListener(private val dialog: Dialog) :
    ViewTreeObserver.OnWindowAttachListener {
    override fun onWindowAttached() {
        ATDialogLifecycle.onWindowAttached(dialog)
    }

    override fun onWindowDetached() {
        ATDialogLifecycle.onWindowDetached(dialog)
    }
}

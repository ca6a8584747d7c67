/*
 * Kotlin extensions that hide or show the soft keyboard for a view through InputMethodManager,
 * doing nothing when the service is unavailable.
 */
package com.soltarex.somo.basework.common.utils

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager

fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(
        this.windowToken, InputMethodManager.RESULT_UNCHANGED_SHOWN
    )
}

fun View.showKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
    // Showing needs window focus: without it, a one-shot listener waits for focus, removes itself,
    // then focuses the view and shows the keyboard.
    if (hasWindowFocus()) {
        requestFocus()
        imm.showSoftInput(this, 0)
    } else {
        viewTreeObserver.addOnWindowFocusChangeListener(object : ViewTreeObserver.OnWindowFocusChangeListener {
            override fun onWindowFocusChanged(hasFocus: Boolean) {
                if (hasFocus) {
                    viewTreeObserver.removeOnWindowFocusChangeListener(this)
                    requestFocus()
                    imm.showSoftInput(this@showKeyboard, 0)
                }
            }
        })
    }
}

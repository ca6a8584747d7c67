package com.lorvodex.utils.ext

import android.view.View
import android.widget.TextView

/**
 * Visibility helpers for views.
 */
fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/** Shows the view and runs [action] on it when [condition] holds, hides it otherwise. */
inline fun <T : View> T.showIf(condition: Boolean, action: T.() -> Unit = {}): T {
    if (condition) {
        show()
        action()
    } else {
        hide()
    }
    return this
}

/** Hides the view when [condition] holds, shows it and runs [action] on it otherwise. */
inline fun <T : View> T.hideIf(condition: Boolean, action: T.() -> Unit = {}): T {
    return showIf(!condition, action)
}

/** Sets the text and shows the view, or hides it when the text is null or empty. */
fun TextView.setTextOrHide(text: CharSequence?) {
    if (text.isNullOrEmpty()) {
        hide()
    } else {
        this.text = text
        show()
    }
}

fun View.setPaddingTop(top: Int) {
    setPadding(paddingLeft, top, paddingRight, paddingBottom)
}

/*
 * Attaches one shared layout-change listener to each list child while it is attached, and removes
 * it on detach so off-screen rows stop reporting.
 */
package com.soltarex.somo.feature.chat.ui

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import app.chat3.LayoutChangeListener

class ChildAttachStateListener(
    private val listener: LayoutChangeListener
) : RecyclerView.OnChildAttachStateChangeListener {
    override fun onChildViewAttachedToWindow(view: View) {
        view.addOnLayoutChangeListener(listener)
    }
    override fun onChildViewDetachedFromWindow(view: View) {
        view.removeOnLayoutChangeListener(listener)
    }
}

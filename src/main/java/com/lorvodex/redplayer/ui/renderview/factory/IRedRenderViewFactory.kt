/*
 * Creates a render view from a context; covariant in its result type.
 */
package com.lorvodex.redplayer.ui.renderview.factory

import android.content.Context

import com.lorvodex.redplayer.v2.renderview.IRedRenderView

interface IRedRenderViewFactory<out R : IRedRenderView> {
    fun createRenderView(context: Context): R
}

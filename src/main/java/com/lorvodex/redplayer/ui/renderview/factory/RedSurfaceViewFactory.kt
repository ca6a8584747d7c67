/*
 * Singleton factory that builds a new RedSurfaceView for the given context on every call and logs
 * the new instance's hash code for tracing.
 */
package com.lorvodex.redplayer.ui.renderview.factory

import android.content.Context

import com.lorvodex.redplayer.ui.renderview.RedSurfaceView
import com.lorvodex.redplayer.utils.RedPlayerLog

object RedSurfaceViewFactory : IRedRenderViewFactory<RedSurfaceView> {
    override fun createRenderView(context: Context): RedSurfaceView {
        return RedSurfaceView(context).apply {
            RedPlayerLog.d(
                "RenlaDex_RenderView",
                "【RedSurfaceViewFactory】新建 RedSurfaceView 实例:${hashCode()}"
            )
        }
    }
}

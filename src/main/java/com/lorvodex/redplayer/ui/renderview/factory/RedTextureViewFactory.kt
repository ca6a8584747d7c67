/*
 * Singleton factory that creates a new RedTextureView on each call and logs its hash code; the
 * result is typed only as IRedRenderView, so callers get no TextureView-specific members.
 */
package com.lorvodex.redplayer.ui.renderview.factory

import android.content.Context

import com.lorvodex.redplayer.ui.renderview.RedTextureView
import com.lorvodex.redplayer.utils.RedPlayerLog
import com.lorvodex.redplayer.v2.renderview.IRedRenderView

object RedTextureViewFactory : IRedRenderViewFactory<IRedRenderView> {
    override fun createRenderView(context: Context): IRedRenderView {
        return RedTextureView(context).apply {
            RedPlayerLog.d(
                "RenlaDex_RenderView",
                "【RedTextureViewFactory】新建RedTextureView 实例:${hashCode()}"
            )
        }
    }
}

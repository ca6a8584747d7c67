/*
 * Singleton factory that returns a new RedTextureViewLayout on each call, logging its hash code so
 * individual instances can be followed in the render view logs.
 */
package com.lorvodex.redplayer.ui.renderview.factory

import android.content.Context

import com.lorvodex.redplayer.ui.renderview.RedTextureViewLayout
import com.lorvodex.redplayer.utils.RedPlayerLog

object RedTextureViewLayoutFactory : IRedRenderViewFactory<RedTextureViewLayout> {
    override fun createRenderView(context: Context): RedTextureViewLayout {
        return RedTextureViewLayout(context).apply {
            RedPlayerLog.d(
                "RenlaDex_RenderView",
                "【RedTextureViewLayoutFactory】新建RedTextureView 实例:${hashCode()}"
            )
        }
    }
}

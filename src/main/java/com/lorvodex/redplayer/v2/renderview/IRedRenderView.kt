/*
 * Render container that combines layout control with the backing View; surfaceType takes one of
 * the constants below.
 */
package com.lorvodex.redplayer.v2.renderview

/**
 * red-player的渲染view容器
 */
interface IRedRenderView: IRenderViewController, IRedRenderViewSupplier {

    val surfaceType: Int

    companion object {

        const val SURFACE_TYPE_NONE = 0x0

        const val SURFACE_TYPE_SURFACE_VIEW = 0x1

        const val SURFACE_TYPE_TEXTURE_VIEW = 0x2

    }

}

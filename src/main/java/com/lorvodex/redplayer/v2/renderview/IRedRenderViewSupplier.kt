/*
 * Supplies the Android View that a video is rendered into.
 */
package com.lorvodex.redplayer.v2.renderview

import android.view.View

interface IRedRenderViewSupplier {

    fun getRenderView(): View

}

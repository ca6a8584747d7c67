/*
 * Defines the calls a PAG animation backend must provide: create the view, load a file, fill
 * layers and images, set scale mode and repeat count, play, pause, resume and release. loadPagFile
 * returns Any, and setPagLayer and setPagInfoToView take that object back, so callers never depend
 * on its concrete type.
 */
package com.lorvodex.anim.pag_proxy

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import com.lorvodex.anim.IAnimationListener
import com.lorvodex.anim.XYAnimationView

/**
 * pag动画绑定接口
 */
interface IPag {

    /**
     * 创建PAG视图
     */
    fun createPagView(context: Context, isBigPagAnim: Boolean): View

    /**
     * 加载pag文件
     */
    fun loadPagFile(url: String): Any

    fun getImageNum(): Int

    /**
     * 替换一个图片
     */
    fun replaceImage(index: Int, originBitmap: Bitmap)

    /**
     * 设置PAG图层内容
     */
    fun setPagLayer(pagFile: Any, content: String): Any


    /**
     * 设置PAGView的缩放模式
     */
    fun setPagScaleMode(scaleMode: Int)


    /**
     * 将pag文件和重复次数设置到视图
     */
    fun setPagInfoToView(pagFile: Any, repeatCount: Int)

    /**
     * 播放PAG动效
     */
    fun play()

    /**
     * 代理动画回调
     */
    fun proxyPagAnimation(animationListener: IAnimationListener, animView: XYAnimationView)

    /**
     * 释放PAGView
     */
    fun cancelAnim()


    /**
     * 暂停PAGView
     */
    fun pauseAnim()

    /**
     * 恢复PAGView播放
     */
    fun resumeAnim()

}

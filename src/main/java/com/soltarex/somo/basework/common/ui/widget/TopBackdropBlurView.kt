package com.soltarex.somo.basework.common.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RenderEffect
import android.graphics.RenderNode
import android.graphics.Shader
import android.os.Build
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver

import kotlin.math.max

/**
 * 模糊向上延伸覆盖源视图(sourceView)的背景模糊遮罩,通过RenderNode/RenderScript离屏渲染实现,不可用时回退到下采样模糊.
 */
class TopBackdropBlurView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

	/**
	 * DOWNSAMPLE_STEPS sets the size of both buffer arrays and the number of halvings in the
	 * fallback; a 100x40 sample becomes 50x20, then 25x10, then 12x5. RS_MAX_RADIUS is the upper
	 * clamp applied in blurWithRenderScript.
	 */
	private companion object {
		const val DOWNSAMPLE_STEPS = 3
		const val RS_MAX_RADIUS = 25f // RenderScript blur 最大半径
	}

	// -----------------------------------------------------------------------
	// 源视图
	// -----------------------------------------------------------------------
	var sourceView: View? = null
		set(value) {
			// Only a redraw is requested, because onDraw copies the source into srcBitmap again on
			// every draw.
			field = value
			invalidate()
		}

	// 是否启用模糊,默认仅 API 31+ 启用
	var backdropEnabled: Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
		set(value) {
			// Disabling frees every offscreen bitmap, the RenderNode and the RenderScript objects;
			// enabling marks the effect and the sample dirty and recreates srcBitmap, which stays
			// null until onSizeChanged if the view has no size yet.
			if (field != value) {
				field = value
				if (!value) {
					releaseBackdropResources()
				} else {
					blurEffectDirty = true
					isDirty = true
					rebuildBitmap()
				}
				invalidate()
			}
		}

	// -----------------------------------------------------------------------
	// 模糊参数
	// -----------------------------------------------------------------------

	var blurRadiusPx: Float = 0f

		set(value) {
			// The flag makes the RenderNode path check its RenderEffect again, while RenderScript
			// reads blurRadiusPx on every draw; a value of 0 or less makes drawBackdropBlur return
			// before any work.
			if (field != value) {
				field = value
				blurEffectDirty = true
				invalidate()
			}
		}

	/** 下采样系数,范围0.05-1;0.25 表示缩小到1/4后再模糊;默认0.25 */
	var downScale: Float = 0.25f
		set(value) {
			// The value is clamped before it is compared, so 2f is stored as 1f and a clamped
			// value equal to the current one does nothing; a 400x200 view at 0.25 gets a 100x50
			// sample.
			val c = value.coerceIn(0.05f, 1f)
			if (field != c) {
				field = c
				rebuildBitmap()
				invalidate()
			}
		}

	// -----------------------------------------------------------------------
	// 顶部渐变遮罩
	// -----------------------------------------------------------------------
	var maskStartColor: Int = 0
		set(value) {
			// The colors feed the top-to-bottom gradient that drawGradientMask paints over the
			// whole view, and the flag forces that shader to be rebuilt on the next draw.
			if (field != value) {
				field = value
				gradientDirty = true
				invalidate()
			}
		}

	/**
	 * The overlay is skipped only when both colors are exactly 0.
	 */
	var maskEndColor: Int = 0
		set(value) {
			if (field != value) {
				field = value
				gradientDirty = true
				invalidate()
			}
		}

	// -----------------------------------------------------------------------
	// 模糊专用 alpha 遮罩方向和强度
	// -----------------------------------------------------------------------
	// 渐变方向起点相对x比例(0-1)
	private var blurMaskStartX = 0.5f
	// 渐变方向起点相对y比例(0-1)
	private var blurMaskStartY = 1f
	// 渐变方向终点相对x比例(0-1)
	private var blurMaskEndX = 0.5f
	// 渐变方向终点相对y比例(0-1)
	private var blurMaskEndY = 0.5f
	// 起点处的alpha(0=完全透明,1=完全不透明)
	private var blurAlphaAtStart = 0f
	// 终点处的alpha
	private var blurAlphaAtEnd = 1f

	/** 设置模糊alpha渐变遮罩的方向和强度 startX/startY/endX/endY 为相对比例(0-1); alphaAtStart/alphaAtEnd 为0-1的alpha值 */
	fun setBlurAlphaGradient(
		startX: Float, startY: Float,
		endX: Float, endY: Float,
		alphaAtStart: Float = 0f, alphaAtEnd: Float = 1f
	) {
		// Only the alphas are clamped. The position fractions are multiplied by the output size in
		// ensureBlurMaskShader, so values outside 0-1 move an end off the view and CLAMP stretches
		// its alpha. With the defaults, the bottom edge is unblurred and the blur is full from
		// mid-height up.
		blurMaskStartX = startX; blurMaskStartY = startY
		blurMaskEndX = endX; blurMaskEndY = endY
		blurAlphaAtStart = alphaAtStart.coerceIn(0f, 1f)
		blurAlphaAtEnd = alphaAtEnd.coerceIn(0f, 1f)
		blurMaskShaderDirty = true
		invalidate()
	}

	// 外部传入的bitmap模糊遮罩(alpha通道决定模糊区域) 非null时优先于渐变遮罩
	private var blurAlphaMask: Bitmap? = null

	/** 设置bitmap模糊遮罩 mask的alpha通道: alpha越高模糊越强, alpha=0的区域完全不模糊 null=清除 */
	fun setBlurAlphaMask(bitmap: Bitmap?, opacity: Float = 1f) {
		// The bitmap is kept by reference and stretched to the view size when drawn; a recycled
		// mask is ignored and the gradient is used instead. An opacity of 0.5 gives
		// (0.5*255).toInt() = 127.
		blurAlphaMask = bitmap
		blurAlphaMaskOpacity = (opacity.coerceIn(0f, 1f) * 255).toInt()
		invalidate()
	}

	// bitmap遮罩透明度(0-255),默认255
	private var blurAlphaMaskOpacity = 255

	// -----------------------------------------------------------------------
	// 内部Bitmap
	// -----------------------------------------------------------------------
	// sourceView按downScale缩小后的Bitmap(模糊输入)
	private var srcBitmap: Bitmap? = null
	/**
	 * srcCanvas draws into srcBitmap; the two are created and cleared together.
	 */
	private var srcCanvas: Canvas? = null

	// 降采样多级缓冲Bitmap(srcBitmap→1/2→1/4→1/8)
	private val downsampleBitmaps = arrayOfNulls<Bitmap>(DOWNSAMPLE_STEPS)
	/**
	 * The canvas at each index wraps the bitmap at the same index, and ensureDownsampleBitmap
	 * replaces both together.
	 */
	private val downsampleCanvases = arrayOfNulls<Canvas>(DOWNSAMPLE_STEPS)

	// API 31+ 的 RenderNode
	private var blurRenderNode: RenderNode? = null

	// 当前已应用的模糊半径,避免重复设置导致不必要的GPU重建
	private var currentAppliedBlurRadius = -1f

	// 标记blurEffect需要重建(尺寸/半径变更)
	private var blurEffectDirty = true

	// API <31 的RenderScript
	private var renderScript: RenderScript? = null
	/**
	 * These objects are created on first use and kept until release; the two allocations are
	 * recreated only when the bitmap size changes.
	 */
	private var blurScript: ScriptIntrinsicBlur? = null
	private var rsInput: Allocation? = null
	private var rsOutput: Allocation? = null

	// RenderEffect 或RenderScript失败时标记,之后不再尝试
	private var renderEffectFailed = false
	/**
	 * Nothing in this class sets these flags back to false, so one exception moves every later
	 * draw to the next path.
	 */
	private var renderScriptFailed = false

	// -----------------------------------------------------------------------
	// Paint对象
	// -----------------------------------------------------------------------
	private val srcBlitPaint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)

	// 顶部渐变遮罩Paint
	private val gradientPaint = Paint(Paint.ANTI_ALIAS_FLAG)

	// 模糊专用渐变遮罩Paint DST_IN模式,仅用于模糊遮罩
	private val blurMaskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
		// DST_IN keeps what is already in the layer only where the mask has alpha and scales it by
		// that alpha, so the mask shapes only the blur.
		xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
	}

	// 模糊专用bitmap遮罩Paint DST_IN模式
	private val bitmapMaskPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
		// Its alpha is set from blurAlphaMaskOpacity before each use and multiplies the mask
		// bitmap's own alpha.
		xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
	}

	// -----------------------------------------------------------------------
	// 脏标记复用对象(避免draw循环内new)
	// -----------------------------------------------------------------------
	// 标记gradientShader需要重建(尺寸/颜色变更)
	private var gradientDirty = true

	// 上一次创建的gradientShader,尺寸变化时需要重建
	private var gradientShader: LinearGradient? = null

	// 上一次创建的blurMaskShader,尺寸变化时需要重建
	private var blurMaskShader: LinearGradient? = null

	// 标记blurMaskShader需要重建(尺寸变更/参数变更)
	private var blurMaskShaderDirty = true

	// 预分配的Rect(避免drawBitmap时new)
	private val tmpRectSrc = Rect()
	/**
	 * Every blit in this class shares these rects, and each caller sets both before drawing, so no
	 * values carry over between calls.
	 */
	private val tmpRectDst = Rect()

	// 预分配的位置数组(避免getLocationOnScreen时new)
	private val selfWindowLoc = IntArray(2)
	/**
	 * Filled with screen positions on each draw so that the source offset can be computed.
	 */
	private val sourceWindowLoc = IntArray(2)

	// -----------------------------------------------------------------------
	// 防递归标志
	// -----------------------------------------------------------------------
	private var isDrawing = false

	// -----------------------------------------------------------------------
	// 是否需要重新采样
	// -----------------------------------------------------------------------
	private var isDirty = true

	/** 标记模糊需要重新采样 仅由外部触发更新(滚动/动画/内容变化)时调用,避免每帧重复降采样 */
	fun markDirty() {
		// Calls are ignored while blur is off.
		if (!backdropEnabled) return
		isDirty = true
		invalidate()
	}

	// -----------------------------------------------------------------------
	// 预绘制监听
	// -----------------------------------------------------------------------
	private val preDrawListener = ViewTreeObserver.OnPreDrawListener {
		// Runs before each frame of the view tree. When a resample was requested, it clears the
		// flag and invalidates this view so that onDraw captures the source again. Returning true
		// lets the frame continue.
		if (backdropEnabled && isShown && sourceView != null && isDirty) {
			isDirty = false
			invalidate()
		}
		true
	}

	/**
	 * Views skip onDraw by default unless this is turned off.
	 */
	init {
		// 确保onDraw被调用
		setWillNotDraw(false)
	}

	/**
	 * Recreates srcBitmap after a detach freed it; isDirty then requests a fresh capture.
	 */
	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		if (backdropEnabled) {
			rebuildBitmap()
			isDirty = true
		}
		viewTreeObserver.addOnPreDrawListener(preDrawListener)
	}

	/**
	 * Everything freed here is recreated on the next attach or size change.
	 */
	override fun onDetachedFromWindow() {
		viewTreeObserver.removeOnPreDrawListener(preDrawListener)
		super.onDetachedFromWindow()
		releaseResources()
	}

	fun pixelFormat(): Int = PixelFormat.TRANSLUCENT

	/**
	 * Drawing the source into srcCanvas can reach this view again when it sits inside the source's
	 * hierarchy, and the flag makes that nested call return at once. The color overlay is drawn
	 * after the blur so it tints on top, and it is drawn even when blur is off.
	 */
	override fun onDraw(canvas: Canvas) {
		if (isDrawing) return
		isDrawing = true
		try {
			if (backdropEnabled) drawBackdropBlur(canvas)
			drawGradientMask(canvas)
		} finally {
			isDrawing = false
		}
	}

	/**
	 * The sample size, both gradient shaders and the blur effect all depend on the view size, so
	 * all of them are marked for rebuild.
	 */
	override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
		super.onSizeChanged(w, h, oldw, oldh)
		rebuildBitmap()
		gradientDirty = true
		blurMaskShaderDirty = true
		blurEffectDirty = true
	}

	/**
	 * Copies the part of sourceView that lies behind this view into the downscaled srcBitmap, then
	 * blurs and draws it through the first path that works: a RenderNode with a RenderEffect on
	 * API 31+, RenderScript below 31, and finally repeated halving.
	 */
	private fun drawBackdropBlur(canvas: Canvas) {
		val src = sourceView ?: return
		if (blurRadiusPx <= 0f) return

		val w = width
		val h = height
		if (w <= 0 || h <= 0) return
		// A detached or empty source has nothing to draw.
		if (!src.isAttachedToWindow || src.width <= 0 || src.height <= 0) return

		val hwCanvas = canvas.isHardwareAccelerated
		// Every blur path is skipped on a software canvas, including the RenderScript and
		// downsample paths; drawRenderNode can only be used with a hardware canvas.
		if (!hwCanvas) return

		// 内部bitmap未就绪(view尺寸为0时可能为null)
		val srcBmp = srcBitmap ?: return
		val srcCan = srcCanvas ?: return

		// 计算 sourceView 相对于 TopBackdropBlurView 的局部偏移
		getLocationOnScreen(selfWindowLoc)
		src.getLocationOnScreen(sourceWindowLoc)
		// If this view is at screen y 300 and the source is at y 100, offsetY is 200, so source
		// row 200 lands on row 0 of the sample.
		val offsetX = (selfWindowLoc[0] - sourceWindowLoc[0]).toFloat()
		val offsetY = (selfWindowLoc[1] - sourceWindowLoc[1]).toFloat()

		// The source may not cover the whole sample, and stale pixels from the last frame would
		// otherwise remain.
		srcBmp.eraseColor(Color.TRANSPARENT)
		val save = srcCan.save()
		// Scaling before translating means the offset is given in source pixels: with 0.25 and
		// offsetY 200, source rows 200 to 600 fill the 100 sample rows of a 400 px tall view.
		srcCan.scale(downScale, downScale)
		srcCan.translate(-offsetX, -offsetY)
		src.draw(srcCan)
		srcCan.restoreToCount(save)

		when {
			// API ≥31 + RenderNode API可用(半径>0 且未标记失败)
			Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
				blurRadiusPx > 0f && !renderEffectFailed -> {
				try {
					drawBlurredWithRenderNodeMasked(canvas, srcBmp, w, h)
					return
				} catch (_: Throwable) {
					// After any failure the node is discarded and control falls through; on API
					// 31+ blurWithRenderScript returns false, so those devices use the downsample
					// path.
					renderEffectFailed = true
					releaseRenderNode()
				}
				// RenderNode失败->走RenderScript或回退
			}

		}
		// API <31 或RenderNode不可用/失败时,优先RenderScript
		var rsOk = blurWithRenderScript(srcBmp)
		// RenderScript has blurred srcBitmap in place, so only the scale-up and the mask remain.
		if (rsOk) {
			drawScaledMasked(canvas, srcBmp, w, h)
			return
		}
		// RenderScript也失败 -> 下采样回退
		drawBlurredWithDownsampleMasked(canvas, srcBmp, w, h)
	}

	/**
	 * API 31+ RenderNode模糊路径
	 * layer保存 表示先独立离屏渲染(模糊+裁剪)
	 * drawBlurAlphaMask绘制遮罩 无论用bitmap还是render渲染 都一致
	 * restoreToCount合成(遮罩内模糊 遮罩外透明)
	 */
	private fun drawBlurredWithRenderNodeMasked(canvas: Canvas, bmp: Bitmap, outW: Int, outH: Int) {
		// One node is reused across draws and set back to null only by releaseRenderNode.
		val node = blurRenderNode ?: RenderNode("TopBackdropBlur").also { blurRenderNode = it }
		// 尺寸变化时 需要重设置node大小
		if (node.setPosition(0, 0, outW, outH) || blurEffectDirty) {
			//仅在半径实际变化时重建 避免每帧创建 GPU 资源
			if (blurRadiusPx > 0f && blurRadiusPx != currentAppliedBlurRadius) {
				// The effect blurs the content at output size, so blurRadiusPx is measured in view
				// pixels; the sample is stretched to outW x outH inside the node before it is
				// blurred.
				val effect = RenderEffect.createBlurEffect(
					blurRadiusPx, blurRadiusPx, Shader.TileMode.CLAMP
				)
				node.setRenderEffect(effect)
				currentAppliedBlurRadius = blurRadiusPx
			}
			// The flag is cleared even when the radius did not change or is 0; changes to size or
			// radius set it again.
			blurEffectDirty = false
		}
		// The recording is redone on every draw because srcBitmap has new content each time.
		val nodeCanvas = node.beginRecording()
		try {
			//nodeCanvas坐标空间:缓冲原点从(0,0)开始,大小为(outW,outH);把模糊Bitmap绘入缓冲,模糊Bitmap缩放到outW*outH;
			tmpRectSrc.set(0, 0, bmp.width, bmp.height)
			tmpRectDst.set(0, 0, outW, outH)
			nodeCanvas.drawBitmap(bmp, tmpRectSrc, tmpRectDst, srcBlitPaint)
		} finally {
			node.endRecording()
		}

		// The layer isolates the work: the blurred node and the DST_IN mask combine only inside
		// it, and restoreToCount composites the result onto the canvas.
		val layer = canvas.saveLayer(0f, 0f, outW.toFloat(), outH.toFloat(), null)
		try {
			canvas.drawRenderNode(node)
			drawBlurAlphaMask(canvas, outW, outH)
		} finally {
			canvas.restoreToCount(layer)
		}
	}


	/**
	 * 下采样路径+alpha遮罩通过saveLayer包裹实现
	 * 流程:srcBitmap->half -> quarter->用canvas绘制结果Bitmap;外层包saveLayer并drawBlurAlphaMask
	 */
	private fun drawBlurredWithDownsampleMasked(canvas: Canvas, srcBmp: Bitmap, outW: Int, outH: Int) {
		var current = srcBmp
		// 降采样 srcBitmap->半尺寸->1/4尺寸...
		for (i in 0 until DOWNSAMPLE_STEPS) {
			// Each level halves the current size, with a floor of 1 px: a width of 3 goes to 1,
			// then stays at 1.
			val halfW = maxOf(1, current.width / 2)
			val halfH = maxOf(1, current.height / 2)
			// If an allocation fails, the loop stops and current still points to the last good
			// bitmap, so drawing goes on with less blur.
			val buf = ensureDownsampleBitmap(i, halfW, halfH) ?: break
			val bufCan = downsampleCanvases[i] ?: break
			// Halving with filtering averages neighboring pixels, and drawScaledMasked later
			// stretches the small result back up; the lost detail is what gives the blur.
			blitScaled(bufCan, current, buf.width, buf.height)
			current = buf
		}
		// 用独立的layer包裹(降采样结果+遮罩),不影响外部canvas的其他绘制
		drawScaledMasked(canvas, current, outW, outH)
	}

	/** 把源Bitmap缩放绘制到目标Canvas,使用复用Rect避免draw循环动态new */
	private fun blitScaled(target: Canvas, source: Bitmap, dstW: Int, dstH: Int) {
		// Clearing first keeps transparent source pixels from blending over the previous frame's
		// content.
		target.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
		tmpRectSrc.set(0, 0, source.width, source.height)
		tmpRectDst.set(0, 0, dstW, dstH)
		target.drawBitmap(source, tmpRectSrc, tmpRectDst, srcBlitPaint)
	}

	/**
	 * 用调用方的canvas直接绘制Bitmap,外层包saveLayer后绘制alpha遮罩 save/restoreToCount精确清理遮罩只影响本次绘制,不污染外部canvas
	 */
	private fun drawScaledMasked(canvas: Canvas, bmp: Bitmap, outW: Int, outH: Int) {
		// Used by both the RenderScript path and the downsample path, which both draw an already
		// blurred bitmap stretched to the view size.
		val layer = canvas.saveLayer(0f, 0f, outW.toFloat(), outH.toFloat(), null)
		try {
			tmpRectSrc.set(0, 0, bmp.width, bmp.height)
			tmpRectDst.set(0, 0, outW, outH)
			canvas.drawBitmap(bmp, tmpRectSrc, tmpRectDst, srcBlitPaint)
			drawBlurAlphaMask(canvas, outW, outH)
		} finally {
			canvas.restoreToCount(layer)
		}
	}

	/** 绘制模糊遮罩:优先bitmap遮罩,无bitmap时回退渐变shader */
	private fun drawBlurAlphaMask(canvas: Canvas, outW: Int, outH: Int) {
		val mask = blurAlphaMask
		// A bitmap mask that has not been recycled takes priority; otherwise the lazily built
		// gradient shader is used.
		if (mask != null && !mask.isRecycled) {
			bitmapMaskPaint.alpha = blurAlphaMaskOpacity
			tmpRectSrc.set(0, 0, mask.width, mask.height)
			tmpRectDst.set(0, 0, outW, outH)
			canvas.drawBitmap(mask, tmpRectSrc, tmpRectDst, bitmapMaskPaint)
		} else {
			ensureBlurMaskShader(outW, outH)
			canvas.drawRect(0f, 0f, outW.toFloat(), outH.toFloat(), blurMaskPaint)
		}
	}

	private fun drawGradientMask(canvas: Canvas) {
		val w = width
		val h = height
		if (w <= 0 || h <= 0) return
		// A color whose alpha is 0 but whose value is not exactly 0 still causes the rect to be
		// drawn.
		if (maskStartColor == 0 && maskEndColor == 0) return

		// 尺寸变更或颜色变更时重建 gradientShader 和 Paint.shader,避免每帧GC
		if (gradientDirty || gradientShader == null) {
			// The gradient runs from the top edge to the bottom edge, with the start color at the
			// top.
			gradientShader = LinearGradient(
				0f, 0f, 0f, h.toFloat(),
				maskStartColor, maskEndColor,
				Shader.TileMode.CLAMP
			)
			gradientPaint.shader = gradientShader
			gradientDirty = false
		}
		canvas.drawRect(0f, 0f, w.toFloat(), h.toFloat(), gradientPaint)
	}

	/** 懒构建模糊专用渐变遮罩shader 参数变更或尺寸变化时重建 */
	private fun ensureBlurMaskShader(outW: Int, outH: Int) {
		// The shader is rebuilt only when flagged; size changes set the flag through
		// onSizeChanged.
		if (!blurMaskShaderDirty && blurMaskShader != null) return
		// 起点alpha=blurAlphaAtStart, 终点alpha=blurAlphaAtEnd, 颜色仅保留alpha通道
		val startAlpha = (blurAlphaAtStart * 255f).toInt() and 0xFF
		val endAlpha = (blurAlphaAtEnd * 255f).toInt() and 0xFF
		blurMaskShader = LinearGradient(
			outW * blurMaskStartX, outH * blurMaskStartY,
			outW * blurMaskEndX, outH * blurMaskEndY,
			startAlpha shl 24, endAlpha shl 24,
			Shader.TileMode.CLAMP
		)
		blurMaskPaint.shader = blurMaskShader
		blurMaskShaderDirty = false
	}

	// -----------------------------------------------------------------------
	// RenderScript 模糊
	// -----------------------------------------------------------------------

	/**原地模糊 bmp(ARGB_8888), 成功返回 true */
	@Suppress("DEPRECATION")
	private fun blurWithRenderScript(bmp: Bitmap): Boolean {
		//仅 ARGB_8888 支持;API31+ 直接返回false, RenderScript 专门服务于 API<31.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) return false
		if (renderScriptFailed) return false
		// 模糊半径 <=0 表示不模糊,跳过无需创建RenderScript
		if (blurRadiusPx <= 0f) return false
		// Config!=ARGB_8888 时与 Element.U8_4() 不匹配
		if (bmp.config != Bitmap.Config.ARGB_8888) return false
		return try {
			// Using the application context keeps the RenderScript context from holding this
			// view's context.
			val rs = renderScript ?: RenderScript.create(context.applicationContext).also {
				renderScript = it
			}
			val script = blurScript ?: ScriptIntrinsicBlur.create(rs, Element.U8_4(rs)).also {
				blurScript = it
			}

			// 尺寸没差别直接copy
			var needUpadte = rsInput != null && rsInput?.type?.x == bmp.width && rsInput?.type?.y == bmp.height
			// If the allocations already match the bitmap size, the pixels are copied into the
			// existing input. Otherwise both allocations are destroyed and rebuilt, with an output
			// of the same type.
			if (needUpadte) {
				rsInput?.copyFrom(bmp)
			} else {
				rsInput?.destroy()
				rsOutput?.destroy()
				rsInput = Allocation.createFromBitmap(rs, bmp)
				rsOutput = Allocation.createTyped(rs, rsInput!!.type)
			}
			val out = rsOutput ?: return false
			// The radius is converted to sample pixels and clamped to 1-25: 40 px at 0.25 gives
			// 10, and 200 px gives 50, which is clamped to 25.
			script.setRadius((blurRadiusPx * downScale).coerceIn(1f, RS_MAX_RADIUS))
			script.setInput(rsInput)
			script.forEach(out)
			// Copying back overwrites srcBitmap, and the caller then draws that same bitmap.
			out.copyTo(bmp)
			true
		} catch (t: Throwable) {
			// After any failure RenderScript is never tried again, and the caller falls back to
			// downsampling.
			renderScriptFailed = true
			releaseRenderScript()
			false
		}
	}

	// -----------------------------------------------------------------------
	// Bitmap管理
	// -----------------------------------------------------------------------

	private fun rebuildBitmap() {
		val w = width
		val h = height
		// A zero-sized view frees the sample, so drawBackdropBlur returns early until a real size
		// arrives.
		if (w <= 0 || h <= 0) {
			srcBitmap?.recycle()
			srcBitmap = null
			srcCanvas = null
			return
		}

		// sourceView缩小downScale
		val scaledW = max(1, (w * downScale).toInt())
		// A 401x201 view at 0.25 gives 100x50, and the max keeps each side at least 1 px.
		val scaledH = max(1, (h * downScale).toInt())

		// 尺寸变化时才重建 避免每次onSizeChanged无条件recycle+create
		val existing = srcBitmap
		// If the size matches, the existing bitmap and its canvas are kept, and blurEffectDirty is
		// left as it is.
		if (existing != null && existing.width == scaledW && existing.height == scaledH) return

		srcBitmap?.recycle()
		srcBitmap = Bitmap.createBitmap(scaledW, scaledH, Bitmap.Config.ARGB_8888)
		// The canvas must be recreated because it is tied to the new bitmap.
		srcCanvas = Canvas(srcBitmap!!)
		// 尺寸变化后模糊效果需要重新应用
		blurEffectDirty = true
	}

	private fun ensureDownsampleBitmap(index: Int, w: Int, h: Int): Bitmap? {
		val existing = downsampleBitmaps[index]
		// Only a bitmap that has not been recycled and has exactly the requested size is reused.
		if (existing != null && !existing.isRecycled && existing.width == w && existing.height == h) {
			return existing
		}
		existing?.recycle()
		// runCatching turns any allocation failure, including OutOfMemoryError, into null, and the
		// matching canvas slot is cleared with it.
		val bmp: Bitmap? = runCatching {
			Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
		}.getOrNull()
		downsampleBitmaps[index] = bmp
		downsampleCanvases[index] = bmp?.let { Canvas(it) }
		return bmp
	}

	private fun releaseResources() {
		// Clearing gradientShader makes drawGradientMask rebuild it on the next draw, since that
		// check also covers null.
		releaseBackdropResources()
		// 释放渐变遮罩shader
		gradientShader = null
	}

	private fun releaseBackdropResources() {
		srcBitmap?.recycle()
		srcBitmap = null
		srcCanvas = null
		releaseRenderNode()
		for (i in downsampleBitmaps.indices) {
			downsampleBitmaps[i]?.recycle()
			downsampleBitmaps[i] = null
			downsampleCanvases[i] = null
		}
		releaseRenderScript()
		blurMaskShader = null
	}

	private fun releaseRenderNode() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			// The node exists only on API 31+; discarding its display list frees the recorded
			// content.
			blurRenderNode?.discardDisplayList()
			blurRenderNode = null
		}
		// 释放时重置已应用半径,下次重建RenderNode时能重新设置模糊效果
		currentAppliedBlurRadius = -1f
	}

	private fun releaseRenderScript() {
		// The fields are set to null after this block even if a destroy call throws, so the next
		// use creates fresh objects unless renderScriptFailed is set.
		runCatching {
			rsInput?.destroy()
			rsOutput?.destroy()
			blurScript?.destroy()
			renderScript?.destroy()
		}
		rsInput = null
		rsOutput = null
		blurScript = null
		renderScript = null
	}
}

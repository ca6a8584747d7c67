/*
 * Lays bead views along a curved thread and scrolls them by a fractional `position`, which a
 * horizontal drag moves and a spring then settles on a week centre. `models` become
 * `StoneBeadView` children, and `layoutBeads` places, rotates, hides and stacks each one from its
 * distance to `position`. The touch handlers update `position` and a smoothed `velocity`; on
 * release `startSpring` picks the target and posts `springFrameCallback`, which reads the public
 * spring fields. `selectWeek` reports the week around a position to the label listeners and may
 * ask for a prefetch. `rebuildThreadPath` and `layoutBeads` do nothing until the view has a width.
 */
package app.mindfulness3

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PointF
import android.util.SizeF
import android.view.Choreographer
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.history.bracelet.ChineseMonths
import app.history.bracelet.MindfulnessBeadModel
import app.history.bracelet.MindfulnessVisibleWeekContext
import app.mindfulness2.MindfulnessBraceletMetrics
import com.soltarex.somo.basework.common.track.uba.UbaTracker
import com.soltarex.somo.feature.history.R
import com.soltarex.somo.feature.history.mindfulness.animation.MindfulnessStoneImageLoader
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * `models` is replaced by `setWeekModels`, and `beadViews` holds one child per model in the same
 * order.
 */
class BeadThreadView(
    context: Context,
    private var models: List<MindfulnessBeadModel>,
) : FrameLayout(context) {

    /**
     * `startSpring` sets this to SPRING and `cancelSpring` clears it to null.
     */
    @JvmField var animationState: MotionMode? = null
    private val densityScale = MindfulnessBraceletMetrics.INSTANCE
    private val threadPath = Path()
    private val partialPath = Path()
    private val pathMeasure = PathMeasure()

    private val normalPaint: Paint
    private val highlightPaint: Paint

    /**
     * Fraction of the thread to draw, clamped to 0..1 by `dispatchDraw`.
     */
    var progress = 1f
    /**
     * The list order follows `models`, while the order of the children in the layout is rearranged
     * by `layoutBeads`, so `indexOfChild` differs from the index in this list.
     */
    @JvmField val beadViews = ArrayList<StoneBeadView>()
    private val stoneLoader = MindfulnessStoneImageLoader(context)

    private val densityPx: Float
        get() = resources.displayMetrics.density

    /**
     * The position shown at the top of the arc. A drag can push it up to 0.12 past 25 or past the
     * lower bound before the spring pulls it back.
     */
    @JvmField var position = 25f
    var onBeadTap: ((MindfulnessBeadModel) -> Unit)? = null
    var onVisibleWeekdayLabelsChange: ((List<String>) -> Unit)? = null
    var onVisibleWeekContextChange: ((MindfulnessVisibleWeekContext) -> Unit)? = null
    private var selectedWeek: MindfulnessVisibleWeekContext? = null
    private var lastWeekDays: List<String> = emptyList()

    /**
     * Posted by `startSpring`; the fields below hold the start, target and clamped velocity that
     * this callback reads.
     */
    @JvmField val springFrameCallback = SpinFrameCallback(this, 0)
    @JvmField var springPending = false
    @JvmField var clampedVelocity = 0f
    @JvmField var springStartNanos = 0L
    @JvmField var springFromPosition = 25f
    @JvmField var targetPosition = 25f

    private var dragStartNanos = 0L
    private var dragStartPosition = 25f
    private var velocity = 0f

    /**
     * Posted by `startDragFrames` during a drag; `settleVelocity` and `lastDragPosition` are
     * written in `onTouchEvent`.
     */
    @JvmField val dragFrameCallback = SpinFrameCallback(this, 1)
    @JvmField var dragFramePending = false
    @JvmField var dragFrameStartNanos = 0L
    @JvmField var settleVelocity = 0f
    @JvmField var settleRate = 0f
    @JvmField var lastDragPosition = 25f
    @JvmField var releaseVelocity = 0f

    private var downX = 0f
    private var downY = 0f
    private var dragging = false
    private val touchSlop: Int

    var onPrefetchNeeded: (() -> Unit)? = null
    var animator: ValueAnimator? = null

    @JvmField var frameTimeNanos = 0L
    /**
     * While this is false, `layoutBeads` and `setWeekModels` request no stone images.
     */
    var imageLoadingEnabled = false

    /**
     * Stops both frame callbacks and the animator, then drops every message queued on the loader's
     * main handler and its pending requests.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelSpring()
        dragFramePending = false
        Choreographer.getInstance().removeFrameCallback(dragFrameCallback)
        animator?.cancel()
        animator = null
        stoneLoader.mainHandler.removeCallbacksAndMessages(null)
        stoneLoader.pending.clear()
    }

    init {
        setWillNotDraw(false)
        // Rotated beads near the arc ends can then draw outside their own bounds.
        clipChildren = false
        clipToPadding = false
        for (view in beadViews) {
            removeView(view)
        }
        beadViews.clear()
        models.forEach { model ->
            val view = StoneBeadView(context, model)
            // The initial size is the model width in dp converted to px; `layoutBeads` later
            // measures each bead again exactly.
            val size = (model.size.width * densityPx).roundToInt()
            addView(view, LayoutParams(size, size))
            beadViews += view
        }

        normalPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            color = ContextCompat.getColor(context, R.color.mindfulness_thread_normal)
            strokeWidth = 2f * resources.displayMetrics.density
        }
        highlightPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            color = ContextCompat.getColor(context, R.color.mindfulness_thread_highlight)
            strokeWidth = 1f * resources.displayMetrics.density
        }

        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        // Seeds the selected week for the starting position without calling listeners, so a later
        // `selectWeek` reports only changes unless it is forced.
        weekForPosition(position.roundToInt(), models)?.let { week ->
            selectedWeek = week
            lastWeekDays = week.weekdayLabels
        }
    }

    /**
     * Loads the stones of the shown beads that have an image; each lands on its bead view, faded in
     * when [animate] is set.
     */
    private fun loadVisibleModels(animate: Boolean) {
        for (view in beadViews) {
            if (view.model.hasImage && view.visibility == VISIBLE) {
                stoneLoader.requestImage(view.model) { drawable -> view.setStoneDrawable(drawable, animate) }
            }
        }
    }

    /**
     * The week whose centre is [center]: the beads within 3 positions of it, their weekday labels
     * and the month of the centre bead (else of the last dated bead of that week). Null when no
     * bead falls in that week.
     */
    private fun weekForPosition(center: Int, models: List<MindfulnessBeadModel>): MindfulnessVisibleWeekContext? {
        // For centre 25 this keeps the beads at positions 22..28, ordered by position, so the
        // labels run left to right.
        val week = models.filter { it.position in (center - 3)..(center + 3) }.sortedBy { it.position }
        if (week.isEmpty()) return null
        val labels = ArrayList<String>(week.map { it.weekday.orEmpty() })
        // The date comes from the bead at the centre, or else from the last bead of the week that
        // has one; with neither it is empty.
        val date = (week.firstOrNull { it.position == center }?.date ?: week.lastOrNull { it.date != null }?.date).orEmpty()
        val yearMonth = ChineseMonths.formatYearMonth(date).orEmpty()
        // Takes the second '-'-separated field as the month number; without it the month title is
        // an empty string.
        val month = date.split('-').getOrNull(1)?.toIntOrNull()
        return MindfulnessVisibleWeekContext(
            center,
            labels,
            yearMonth,
            if (month != null) ChineseMonths.toChineseMonth(month) else "",
        )
    }

    /**
     * Snaps [target] to the nearest week centre (latestWeekCenter 25, beadGapScale 7 apart: 25,
     * 18, 11, 4) and keeps it within [lowerBound, 25].
     */
    private fun clampPosition(target: Float, metrics: MindfulnessBraceletMetrics, lowerBound: Float): Float {
        // Rounds the whole number of weeks below 25. For a target of 20, 5/7 rounds to 1, which
        // gives 18; for 30, -5/7 rounds to -1, which gives 32 and is capped to 25.
        val weeks = ((25f - target) / 7f).roundToInt()
        return max(lowerBound, min(25f, 25f - weeks * 7f))
    }

    /**
     * Steps down from 25 by 7 while the next centre is still at least the first bead's position
     * plus 3. With the first bead at 5 the limit is 8, so the steps go 25, 18, 11 and stop,
     * because 4 < 8. With no models the bound is 4.
     */
    private fun computeLowerBound(): Float {
        val firstPosition = models.minOfOrNull { it.position }
        val firstIndex = if (firstPosition != null) {
            val value = 25f.roundToInt()
            val target = firstPosition + 3
            var index = value
            while (index - 7 >= target) {
                index -= 7
            }
            index
        } else {
            4
        }
        return firstIndex.toFloat()
    }

    /**
     * Asks for more data when the target is within 20 of the first bead's position plus 3. With
     * the first bead at 0, a target of 18 gives 15 and triggers it. Nothing happens without a
     * listener or without models.
     */
    private fun notifyPrefetchIfNeeded(targetPosition: Int) {
        onPrefetchNeeded ?: return
        val firstPosition = models.minOfOrNull { it.position } ?: return
        val remaining = targetPosition - (firstPosition + 3)
        if (remaining <= 20) {
            onPrefetchNeeded?.invoke()
        }
    }

    /**
     * The label listener fires only when the labels actually change. The context listener fires
     * when the week changes or when `forced` is set. The prefetch check runs on every call that
     * finds a week.
     */
    fun selectWeek(targetPosition: Int, forced: Boolean) {
        val week = weekForPosition(targetPosition, models) ?: return
        if (forced || week != selectedWeek) {
            selectedWeek = week
            val labels = week.weekdayLabels
            if (labels != lastWeekDays) {
                lastWeekDays = labels
                onVisibleWeekdayLabelsChange?.invoke(labels)
            }
            onVisibleWeekContextChange?.invoke(week)
        }
        notifyPrefetchIfNeeded(targetPosition)
    }

    fun layoutBeads() {
        val width = width
        if (width <= 0) return
        // Holds each bead's stacking key, indexed like `beadViews`.
        val renderBases = FloatArray(beadViews.size)
        for ((index, view) in beadViews.withIndex()) {
            val model = view.model
            val bounds = SizeF(
                model.size.width * densityScale.normalize(width.toFloat()),
                model.size.height * densityScale.normalize(width.toFloat()),
            )
            // The angle grows linearly with the distance from `position`. At distance 0 the bead
            // sits at x 196.5, y 85 (in scaled units), the top of the arc; larger positions lie to
            // the right.
            val relativePosition = model.position - position
            val sectorAngle = 0.20235129f * relativePosition
            val scale = densityScale.normalize(width.toFloat())
            val point = PointF(
                (kotlin.math.sin(sectorAngle) * 289.2f + 196.5f) * scale,
                (kotlin.math.cos(sectorAngle) * 289.2f - 204.2f) * scale,
            )
            val rotation = if (model.rotatesWithThread) -sectorAngle else 0f
            // The key is 200 at the centre and smaller further out. Sorting ascending and bringing
            // each bead to the front in turn leaves the centre bead on top.
            val stoneRotation = 100f + kotlin.math.cos(sectorAngle) * 100f
            // At position 25 only beads 21..29 stay visible; the others keep their layout but
            // become INVISIBLE.
            val isHidden = kotlin.math.abs(relativePosition) > 4.5f
            // `coerceAtLeast(1)` keeps the EXACTLY measure specs at least one pixel even for a
            // zero-sized model.
            val frameWidth = bounds.width.roundToInt().coerceAtLeast(1)
            val frameHeight = bounds.height.roundToInt().coerceAtLeast(1)
            val left = (point.x - frameWidth / 2f).roundToInt()
            val top = (point.y - frameHeight / 2f).roundToInt()
            view.measure(
                MeasureSpec.makeMeasureSpec(frameWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(frameHeight, MeasureSpec.EXACTLY),
            )
            view.layout(left, top, left + frameWidth, top + frameHeight)
            view.rotation = Math.toDegrees(rotation.toDouble()).toFloat()
            view.visibility = if (isHidden) INVISIBLE else VISIBLE
            renderBases[index] = stoneRotation
        }
        val sortedChildIndexes = beadViews.indices.sortedWith(compareBy { renderBases[it] })
        for (childIndex in sortedChildIndexes) {
            bringChildToFront(beadViews[childIndex])
        }
        if (imageLoadingEnabled) {
            // Stones fade in only when the view is attached.
            loadVisibleModels(isAttachedToWindow)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        rebuildThreadPath()
        layoutBeads()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (width > 0 && height > 0) {
            // The path is rebuilt only when the bounds changed, but beads are laid out on every
            // pass.
            if (changed) rebuildThreadPath()
            layoutBeads()
        }
    }

    private fun rebuildThreadPath() {
        if (width <= 0) return
        threadPath.rewind()
        val scale = densityScale.normalize(width.toFloat())
        // `coerceAtMost(1)` keeps the `asin` argument in range. The 27 points sweep the angle from
        // +maxAngle to -maxAngle in 26 equal steps.
        val maxAngle = kotlin.math.asin(1f.coerceAtMost(0.6794605f).toDouble()).toFloat()
        val points = (0..26).map { index ->
            val angle = maxAngle - 2f * maxAngle * (index.toFloat() / 26f)
            // Minus sin puts index 0 at the left, so the path runs left to right along the same
            // circle the beads use in `layoutBeads`.
            PointF(
                (196.5f - kotlin.math.sin(angle) * 289.2f) * scale,
                (289.2f * kotlin.math.cos(angle) - 204.2f) * scale,
            )
        }
        points.forEachIndexed { index, point ->
            if (index == 0) threadPath.moveTo(point.x, point.y) else threadPath.lineTo(point.x, point.y)
        }
        // `dispatchDraw` uses the measured length to cut partial segments when progress < 1.
        pathMeasure.setPath(threadPath, false)
        invalidate()
    }

    /**
     * Matches beads by position: an equal model keeps its view, a changed one is replaced, and
     * positions absent from `nextModels` lose their view. A duplicate position in `nextModels`
     * gets a new view, because the first match already removed the old one from the map.
     */
    fun setWeekModels(nextModels: List<MindfulnessBeadModel>) {
        val previousByPosition = HashMap<Int, StoneBeadView>(beadViews.size)
        for (view in beadViews) {
            previousByPosition[view.model.position] = view
        }

        models = nextModels
        val nextViews = ArrayList<StoneBeadView>()
        for (model in nextModels) {
            val existing = previousByPosition.remove(model.position)
            if (existing != null && existing.model == model) {
                nextViews += existing
                continue
            }
            if (existing != null) {
                removeView(existing)
            }
            val view = StoneBeadView(context, model)
            val size = (model.size.width * densityPx).roundToInt()
            addView(view, LayoutParams(size, size))
            nextViews += view
        }
        for (stale in previousByPosition.values) {
            removeView(stale)
        }

        beadViews.clear()
        beadViews.addAll(nextViews)
        layoutBeads()
        // Forced, so listeners get the context even when the week itself is unchanged.
        selectWeek(position.roundToInt(), true)
        if (imageLoadingEnabled) {
            loadVisibleModels(isAttachedToWindow)
        }
    }

    /**
     * Both threadDirection components are 0, so the gesture branch decides: movement must pass
     * touch slop on some axis, be more horizontal than vertical and exceed 2 px horizontally.
     */
    private fun isDragStart(dx: Float, dy: Float): Boolean {
        if (abs(dx) < touchSlop && abs(dy) < touchSlop) return false
        val threadDirection = PointF(0f, 0f)
        val gestureDirection = PointF(dx, dy)
        return if (kotlin.math.abs(threadDirection.y) + kotlin.math.abs(threadDirection.x) > 0.1f) {
            kotlin.math.abs(threadDirection.x) >= kotlin.math.abs(threadDirection.y)
        } else {
            kotlin.math.abs(gestureDirection.x) > kotlin.math.abs(gestureDirection.y) &&
                kotlin.math.abs(gestureDirection.x) > 2f
        }
    }

    fun startDragFrames() {
        // The flag blocks a second post of the same callback. `onDetachedFromWindow` clears it.
        if (dragFramePending) return
        dragFramePending = true
        dragFrameStartNanos = System.nanoTime()
        Choreographer.getInstance().postFrameCallback(dragFrameCallback)
    }

    private fun startSpring() {
        // Projects 0.12 s ahead. From 18 at velocity 30 the projection is 21.6, which snaps to 25.
        var target = clampPosition(
            position + velocity * 0.12f,
            densityScale,
            computeLowerBound(),
        )
        // A flick that would land on the current centre still moves one week. From 18 at velocity
        // 2 the projection 18.24 snaps back to 18, so 18 + 7 gives 25.
        if (target == clampPosition(position, densityScale, computeLowerBound()) &&
            kotlin.math.abs(velocity) > 1.2f
        ) {
            target = clampPosition(
                position + if (velocity > 0f) 7f else -7f,
                densityScale,
                computeLowerBound(),
            )
        }
        val clampedVelocity = max(-12f, min(12f, velocity))
        // Cancelling first clears `springPending`, so the callback below is always posted afresh.
        cancelSpring()
        targetPosition = max(computeLowerBound(), min(25f, target))
        springFromPosition = position
        this.clampedVelocity = clampedVelocity
        springStartNanos = System.nanoTime()
        // Listeners hear the destination week at release, before the spring runs.
        selectWeek(targetPosition.roundToInt(), false)
        animationState = MotionMode.SPRING
        if (!springPending) {
            springPending = true
            Choreographer.getInstance().postFrameCallback(springFrameCallback)
        }
    }

    fun cancelSpring() {
        springPending = false
        animationState = null
        Choreographer.getInstance().removeFrameCallback(springFrameCallback)
    }

    /**
     * Takes the gesture from children only once a drag is recognised. The reset down point makes
     * drag offsets count from that moment, not from the original touch.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                dragStartPosition = position
                dragging = false
                cancelSpring()
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.x - downX
                val dy = event.y - downY
                if (!dragging && isDragStart(dx, dy)) {
                    dragging = true
                    dragStartPosition = position
                    downX = event.x
                    downY = event.y
                    lastDragPosition = position
                    dragStartNanos = System.nanoTime()
                    velocity = 0f
                    parent?.requestDisallowInterceptTouchEvent(true)
                    return true
                }
            }
        }
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                dragStartPosition = position
                dragging = false
                cancelSpring()
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                if (dragging) {
                    val contentDragX = event.x - downX
                    val anglePerPixel = densityScale.normalize(width.toFloat()) * 58.519993f
                    if (anglePerPixel <= 0f) return true
                    // Dragging left gives negative dx and raises the position.
                    val rawPosition = dragStartPosition - contentDragX / anglePerPixel
                    val lowerBound = computeLowerBound()
                    // Rubber-band resistance past either end of the thread.
                    val nextPosition = when {
                        rawPosition < lowerBound -> {
                            // The overflow maps to at most 0.12. An overflow of 1 gives (1 -
                            // 1/5.2) × 0.12 ≈ 0.097.
                            val overflow = lowerBound - rawPosition
                            lowerBound - (1f - 1f / (1f + overflow * 4.2f)) * 0.12f
                        }
                        rawPosition > 25f -> {
                            val overflow = rawPosition - 25f
                            25f + (1f - 1f / (1f + overflow * 4.2f)) * 0.12f
                        }
                        else -> rawPosition
                    }
                    position = nextPosition
                    val nowNanos = System.nanoTime()
                    // `dragStartNanos` serves as the time of the last sample and is reset each
                    // time one is taken.
                    val deltaSeconds = (nowNanos - dragStartNanos) / 1e9f
                    if (deltaSeconds > 0.001f) {
                        // Exponential smoothing: a step of 0.5 in 16 ms is 31.25 per second, so
                        // from 0 the velocity becomes 12.5.
                        velocity = 0.6f * velocity + 0.4f * ((position - lastDragPosition) / deltaSeconds)
                        settleVelocity = velocity
                        startDragFrames()
                        lastDragPosition = position
                        dragStartNanos = nowNanos
                    }
                    layoutBeads()
                    selectWeek(position.roundToInt(), false)
                    return true
                }
                // Handles drags that start when no child took the down event, so interception did
                // not run.
                if (isDragStart(event.x - downX, event.y - downY)) {
                    dragging = true
                    dragStartPosition = position
                    downX = event.x
                    downY = event.y
                    lastDragPosition = position
                    dragStartNanos = System.nanoTime()
                    velocity = 0f
                    parent?.requestDisallowInterceptTouchEvent(true)
                    return true
                }
            }
            MotionEvent.ACTION_UP -> {
                if (dragging) {
                    dragging = false
                    val contentDragX = event.x - downX
                    // Logs a slide only when the net horizontal travel since the drag was
                    // recognised reaches touch slop; negative means left.
                    if (kotlin.math.abs(contentDragX) >= touchSlop) {
                        if (contentDragX < 0f) {
                            UbaTracker.trackClick(
                                115525,
                                "review_page",
                                "main_energy_bracelet_slide_left",
                            )
                        } else {
                            UbaTracker.trackClick(
                                115526,
                                "review_page",
                                "main_energy_bracelet_slide_right",
                            )
                        }
                    }
                    startSpring()
                    return true
                }
                val touchX = event.x
                val touchY = event.y
                // A tap hits a visible bead within 10 dp of its bounds. Among overlaps, the one
                // with the highest child index wins, which is the one `layoutBeads` stacked on
                // top.
                val bounds = 10f * densityPx
                val tappedBeads = beadViews.filterTo(ArrayList()) { view ->
                    view.visibility == VISIBLE &&
                        touchX >= view.left - bounds &&
                        touchX <= view.right + bounds &&
                        touchY >= view.top - bounds &&
                        touchY <= view.bottom + bounds
                }
                if (tappedBeads.isNotEmpty()) {
                    val topMost = tappedBeads.maxByOrNull { indexOfChild(it) }
                    topMost?.let { onBeadTap?.invoke(it.model) }
                }
                return true
            }
            // A cancelled drag settles like a release but logs nothing.
            MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    dragging = false
                    startSpring()
                    return true
                }
            }
            else -> return super.onTouchEvent(event)
        }
        // Claims non-drag moves and non-drag cancels as well.
        return true
    }

    override fun dispatchDraw(canvas: Canvas) {
        // The thread is drawn before `super.dispatchDraw`, so beads cover it. The 1 dp highlight
        // is stroked over the 2 dp base.
        if (!threadPath.isEmpty) {
            val visiblePortion = progress.coerceIn(0f, 1f)
            val highlight = highlightPaint
            val normal = normalPaint
            if (visiblePortion >= 1f) {
                canvas.drawPath(threadPath, normal)
                canvas.drawPath(threadPath, highlight)
            } else {
                partialPath.rewind()
                val totalLength = pathMeasure.length
                if (totalLength > 0f) {
                    // Draws from the left end; progress 0.5 draws half the path length.
                    pathMeasure.getSegment(0f, totalLength * visiblePortion, partialPath, true)
                    canvas.drawPath(partialPath, normal)
                    canvas.drawPath(partialPath, highlight)
                }
            }
        }
        super.dispatchDraw(canvas)
    }

}

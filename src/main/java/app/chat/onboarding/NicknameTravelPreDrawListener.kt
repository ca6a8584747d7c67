/*
 * Drives a nickname transition from the view tree's pre-draw pass and works on state shared in
 * NicknameTransition. In the building mode, the first pass adds a background, a logo view and
 * bubble views to the overlay. Later passes wait until all of these are laid out, then compute
 * targets and start a 1160 ms ValueAnimator whose update and end listeners carry the motion. The
 * cancelled flag is set before the start, so the kind-0 NicknameTravelRunnable fallback does
 * nothing afterwards. Returning false from the building path holds back drawing until the views
 * are ready.
 */
package app.chat.onboarding

import android.os.SystemClock
import android.view.ViewTreeObserver
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.soltarex.somo.basework.common.onboarding.NicknameMotionDiagnostics
import holder.ListRef

/**
 * Kind 0 records travel frames; any other kind builds the handoff views and starts the travel animation
 * once they are laid out.
 */
internal class NicknameTravelPreDrawListener(
    private val transition: NicknameTransition,
    private val kind: Int
) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        when (kind) {
            0 -> {
                // Frames are only counted and sampled while travel is active and bubbles exist,
                // and attempts grows on every such pre-draw.
                if (!transition.finished && transition.phase == "travel" && transition.ghostViews.isNotEmpty()) {
                    transition.attempts++
                    val progress = transition.progress
                    // Progress times 4 is truncated into a bucket, and a record is written only
                    // when the bucket changes. For example, 0.6 gives frame 2, so a later 0.7
                    // records nothing, but 0.75 records frame 3.
                    val frame = (4 * progress).toInt()
                    if (frame != transition.lastFrame) {
                        transition.lastFrame = frame
                        NicknameMotionDiagnostics.record(
                            "travel_frame",
                            values = floatArrayOf(
                                progress,
                                transition.ghostViews.last().y,
                                transition.waterline.alpha
                            )
                        )
                    }
                }
                // This mode never holds back drawing.
                return true
            }
            else -> {
                val container = transition.overlay
                val anchor = transition.content
                // The listener does nothing once the transition is finished or cancelled, or while
                // the content has no size yet, and the frame draws.
                if (transition.finished || transition.cancelled || anchor.width <= 0 || anchor.height <= 0) {
                    return true
                }
                // A null firstImage marks that the overlay views have not been built yet.
                if (transition.firstImage == null) {
                    val handoff = transition.handoff
                    if (handoff != null) {
                        val location = IntArray(2)
                        anchor.getLocationInWindow(location)
                        // The scale maps handoff coordinates to content pixels, and
                        // coerceAtLeast(1) keeps the division away from zero. For example, content
                        // 1080 wide with a viewport of 360 gives a scale of 3.
                        val scale = anchor.width.toFloat() / handoff.viewportWidth.coerceAtLeast(1)
                        val background = ImageView(anchor.context)
                        background.scaleType = ImageView.ScaleType.CENTER_CROP
                        background.setImageResource(handoff.backgroundResource)
                        container.addView(
                            background,
                            FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT
                            )
                        )
                        transition.firstImage = background
                        transition.secondImage = transition.createElementView(scale, location, handoff.logo)
                        val bubbleViews = handoff.bubbles.map { element ->
                            transition.createElementView(scale, location, element)
                        }
                        transition.ghostViews = bubbleViews
                        // The start bounds snapshot each bubble's position and layout size, and
                        // they become the origin of the travel.
                        transition.startBounds = bubbleViews.map { view ->
                            ViewBounds(
                                view.x,
                                view.y,
                                view.layoutParams.width.toFloat(),
                                view.layoutParams.height.toFloat()
                            )
                        }
                    }
                } else if (!container.isLayoutRequested) {
                    // Later passes wait until no layout is pending and every built view is laid
                    // out, so positions are final before targets are measured.
                    val first = transition.firstImage
                    if (first != null && first.isLaidOut) {
                        val second = transition.secondImage
                        if (second != null && second.isLaidOut && transition.ghostViews.all { it.isLaidOut }) {
                            // If targets is null, or the transition has ended meanwhile, the frame
                            // still draws but no animator starts.
                            val targets = transition.computeTargetBounds()
                            if (targets != null && !transition.finished && !transition.cancelled) {
                                // Setting cancelled blocks a second start from later pre-draws and
                                // turns the kind-0 runnable fallback into a no-op.
                                transition.cancelled = true
                                transition.prepareForStart()
                                transition.phase = "travel"
                                transition.phaseStartTime = SystemClock.elapsedRealtime()
                                NicknameMotionDiagnostics.record(
                                    "travel_start",
                                    values = floatArrayOf(
                                        1160f,
                                        transition.startBounds.last().y,
                                        targets.last().y
                                    )
                                )
                                // The current bounds start as a mutable copy of the start bounds,
                                // which the update listener receives along with the frame state.
                                val currentBounds = ListRef()
                                currentBounds.value = transition.startBounds.toMutableList()
                                val frameState = TravelFrameState()
                                // The animator's own fraction stays linear, and this
                                // PathInterpolator is handed to TravelUpdateListener instead.
                                val interpolator = PathInterpolator(0.22f, 1f, 0.36f, 1f)
                                val animator = ValueAnimator.ofFloat(0f, 1f)
                                animator.duration = 1160L
                                animator.interpolator = LinearInterpolator()
                                animator.addUpdateListener(
                                    TravelUpdateListener(transition, frameState, currentBounds, interpolator)
                                )
                                // The kind-0 end listener chooses between running the fallback and
                                // finishing.
                                animator.addListener(TravelAnimatorListener(transition, 0))
                                transition.travelAnimator = animator
                                animator.start()
                            }
                            return true
                        }
                    }
                }
                // False cancels this frame's draw while the views are still being built or laid
                // out.
                return false
            }
        }
    }
}

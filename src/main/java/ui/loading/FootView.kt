/*
 * Builds a full-width, centred frame that shows a looping Lottie animation while loading is on and
 * has no children otherwise. setDefaultLoadMore is the switch. With true, it records "load_more"
 * and calls showLoadingAnimation, which creates the animation view once and re-adds it whenever it
 * has been removed. With false, it records "no_view" and removes every child. A listener on the
 * animation view ties playback to window attachment, so it pauses whenever the view leaves the
 * window.
 */
package ui.loading

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.support.v4.media.session.e_2
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.xiaomi.push.i0
import com.lorvodex.utils.XYUtilsCenter
import com.lorvodex.widgets.R

@SuppressLint("ViewConstructor")
class FootView(context: Context) : FrameLayout(context) {

    /**
     * Mode string that setDefaultLoadMore sets to "load_more" or "no_view".
     */
    var footViewType = "no_view"
    var loadingView: LottieAnimationView? = null
    var emptyView: EmptyStateView? = null
    var endView: TextView? = null
    /**
     * Asset path handed to Lottie's setAnimation, which reads it from the app's assets.
     */
    val animFile = "anim/gray_loading.json"

    init {
        val emptyInfo =
            i0("空空的,刷新一下试试吧", R.drawable.widgets_xyvg_placeholer_no_comment, 1)
        // Full width, wrapped height, centred within the parent.
        setLayoutParams(
            FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
        )
        when (footViewType) {
            "load_more" -> {
                showLoadingAnimation()
            }

            "end_view" -> {
                if (endView == null) {
                    endView = TextView(context).apply {
                        layoutParams = LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            e_2.c(1, 24f).toInt()
                        ).apply {
                            gravity = Gravity.CENTER
                            topMargin = e_2.c(1, 8f).toInt()
                            bottomMargin = e_2.c(1, 8f).toInt()
                        }
                        val textContext: Context? = this.context
                        val colorRes = R.color.xhsTheme_colorGrayLevel3
                        if (textContext != null && textContext.resources != null && colorRes > -1) {
                            val application: Application? = XYUtilsCenter.application
                        }
                        setTextColor(0)
                        text = "- THE END -"
                    }
                }
            }

            "empty_view" -> {
                if (emptyView == null) {
                    emptyView = EmptyStateView(context, emptyInfo).apply {
                        layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                            minimumWidth = e_2.c(1, 60f).toInt()
                            minimumHeight = e_2.c(1, 110f).toInt()
                            gravity = Gravity.CENTER
                        }
                    }
                }
            }
        }
    }

    fun showLoadingAnimation() {
        // The animation view is created at most once per FootView, and added again after a hide.
        if(loadingView != null) {
            // addView throws IllegalStateException for a child that already has a parent, so the
            // view is re-added only after it has been removed.
            if (loadingView?.parent == null) addView(loadingView)
            return
        }

        loadingView = LottieAnimationView(context).apply {
            // Wrapped width, with a fixed height and equal top and bottom margins, all sized
            // through e_2.c.
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                e_2.c(1, 24f).toInt()
            ).apply {
                gravity = Gravity.CENTER
                topMargin = e_2.c(1, 8f).toInt()
                bottomMargin = e_2.c(1, 8f).toInt()
            }
            setAnimation(animFile)
            // Loops until paused rather than stopping after one pass.
            repeatCount = LottieDrawable.INFINITE

            // Plays on attach and pauses on detach, so when the footer is attached, removeAllViews
            // from setDefaultLoadMore(false) also pauses the animation.
            addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    loadingView?.playAnimation()
                }

                override fun onViewDetachedFromWindow(v: View) {
                    loadingView?.pauseAnimation()
                }
            })
        }
        // Added last, so the view is fully configured, listener included, before attaching can
        // start playback.
        addView(loadingView)
    }

    /**
     * Repeated true calls add no duplicate child, because showLoadingAnimation returns early while
     * the view still has a parent.
     */
    fun setDefaultLoadMore(isLoadMore: Boolean) {
        if (isLoadMore) {
            footViewType = "load_more"
            showLoadingAnimation()
        } else {
            footViewType = "no_view"
            // loadingView keeps its reference, so a later showLoadingAnimation adds it again
            // instead of rebuilding it.
            removeAllViews()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

}

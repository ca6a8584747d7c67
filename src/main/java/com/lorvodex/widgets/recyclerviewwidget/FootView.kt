/*
 * Footer for a RecyclerView that shows one of three children: a looping Lottie load-more
 * animation, an end-of-list text, or an empty-list placeholder. Each child is built lazily on
 * first use and then reused. changeFootViewForShow clears all children and adds the one for the
 * given type. changeFootViewForHide and setDefaultLoadMore(false) switch to NO_VIEW and clear
 * them.
 */
package com.lorvodex.widgets.recyclerviewwidget

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.lorvodex.utils.core.ResourceUtils
import com.lorvodex.widgets.R
import com.lorvodex.widgets.WidgetsLog

import callback.ChatLauncherCallback
import dimension.applyDimension

@SuppressLint("ViewConstructor")
class FootView(context: Context , private var mFootType: String) : FrameLayout(context) {
    private val TAG = "FootView"
    /**
     * Asset path of the Lottie animation that the load-more view plays.
     */
    private val ANIM_FILE_PATH = "anim/gray_loading.json"
    /**
     * Default placeholder content. configEmptyView replaces it, but only before the empty view is
     * first built.
     */
    private var mEmptyViewConfig: FootEmptyViewConfig = FootEmptyViewConfig(
        "空空的,刷新一下试试吧",
        R.drawable.widgets_xyvg_placeholer_no_comment
    )
    private var mLoadMoreView: LottieAnimationView? = null
    private var mEndView: TextView? = null
    private var mEmptyView: FootEmptyView? = null
    private var mShakeAnim: ChatLauncherCallback? = null
    /**
     * Reapplied on every END_VIEW show, so configFootEndViewDesc takes effect on the next show.
     */
    private var endDesc = "- THE END -"
    init {
        // Full width, wrap-content height, centred.
        layoutParams = LayoutParams(-1, -2, Gravity.CENTER)
        initView()
    }


    private fun adjustEmptyViewLayoutParams() {
        // The remaining screen height is read only from a LoadMoreRecycleView parent. With any
        // other parent, or none yet, the layout is left unchanged.
        if (parent !is LoadMoreRecycleView) {
            WidgetsLog.d(TAG, "父View不是LoadMoreRecycleView, 不支持显示EmptyView")
            return
        }
        val parentView = parent as LoadMoreRecycleView
        val remainHeight = parentView.getRemainHeightInScreen()

        // Below the 115-dip threshold all children are removed. Otherwise the footer takes the
        // remaining height, so the centred empty view sits in the free space.
        if (remainHeight < applyDimension(115f, TypedValue.COMPLEX_UNIT_DIP).toInt()) {
            WidgetsLog.d(TAG, "剩余空间不足以显示EmptyView")
            removeAllViews()
        } else {
            layoutParams.width = LayoutParams.MATCH_PARENT
            layoutParams.height = remainHeight
        }
    }

    private fun initEmptyView() {
        if (mEmptyView != null) {
            return
        }
        // The placeholder is at least 60×110 dip and centred inside the footer.
        mEmptyView = FootEmptyView(context,mEmptyViewConfig).apply {
            minimumWidth = applyDimension(60f, TypedValue.COMPLEX_UNIT_DIP).toInt()
            minimumHeight = applyDimension(110f, TypedValue.COMPLEX_UNIT_DIP).toInt()
            val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            layoutParams.gravity = Gravity.CENTER
            this.layoutParams = layoutParams
        }

    }

    private fun initEndView() {
        if (mEndView != null) {
            return
        }
        mEndView = TextView(context).apply {
            val lp = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                applyDimension(24f, TypedValue.COMPLEX_UNIT_DIP).toInt()
            )
            lp.gravity = Gravity.CENTER
            lp.topMargin = applyDimension(8f, TypedValue.COMPLEX_UNIT_DIP).toInt()
            lp.bottomMargin = applyDimension(8f, TypedValue.COMPLEX_UNIT_DIP).toInt()
            layoutParams = lp
            setTextColor(
                ResourceUtils.getColor(
                    context,
                    R.color.xhsTheme_colorGrayLevel3
                )
            )
            text = endDesc
        }
    }

    private fun initLoadMoreView() {
        //已经初始化过了
        if (mLoadMoreView != null) {
            return
        }
        mLoadMoreView = LottieAnimationView(context).apply {
            val lp = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                applyDimension(24f, TypedValue.COMPLEX_UNIT_DIP).toInt()
            )
            lp.gravity = Gravity.CENTER
            lp.topMargin = applyDimension(8f, TypedValue.COMPLEX_UNIT_DIP).toInt()
            lp.bottomMargin = applyDimension(8f, TypedValue.COMPLEX_UNIT_DIP).toInt()
            layoutParams = lp
            setAnimation(ANIM_FILE_PATH)
            loop(true)
        }
        // The looping animation plays only while the view is attached and is cancelled on detach.
        mLoadMoreView?.addOnAttachStateChangeListener(object : OnAttachStateChangeListener{
            override fun onViewAttachedToWindow(v: View?) {
                if(mLoadMoreView != null){
                    mLoadMoreView?.playAnimation()
                }

            }

            override fun onViewDetachedFromWindow(v: View?) {
                if(mLoadMoreView != null){

                    mLoadMoreView?.cancelAnimation()
                }

            }
        })


    }

    /**
     * 根据类型初始化对应的底部视图
     */
    private fun initView() {
        // Only builds the view for the starting type and does not add it. NO_VIEW or an unknown
        // string builds nothing.
        when (mFootType) {
            FootViewType.LOAD_MORE -> {
                initLoadMoreView()
            }

            FootViewType.EMPTY_VIEW -> {
                initEmptyView()
            }

            FootViewType.END_VIEW -> {
                initEndView()
            }
        }
    }

    /**
     * 隐藏加载更多View和结束View
     */
    fun changeFootViewForHide() {
        mFootType = FootViewType.NO_VIEW
        removeAllViews()
    }

    /**
     * 改变展示加载更多，空视图，结束视图
     */
    fun changeFootViewForShow(type: String) {
        // The type is stored first because the posted end-view block checks it.
        mFootType = type
        //重要 因为这里只显示一个子View 所以直接把全部的子View
        removeAllViews()
        when (mFootType) {
            FootViewType.LOAD_MORE -> {
                initLoadMoreView()
                addView(mLoadMoreView)
            }

            FootViewType.END_VIEW -> {
                initEndView()
                // The end view is added in a posted block. It is skipped if the type has changed
                // since, or if the view is already attached, so repeated or superseded shows add
                // it at most once.
                post{
                    if(mEndView?.parent != null || mFootType != FootViewType.END_VIEW){
                        return@post
                    }
                    mEndView?.text = endDesc
                    addView(mEndView)
                }
            }

            FootViewType.EMPTY_VIEW -> {
                initEmptyView()
                // Sizing runs before addView, so the footer height comes from the parent's
                // remaining space.
                adjustEmptyViewLayoutParams()
                addView(mEmptyView)
            }
        }
    }

    /**
     * Null is ignored. A new config reaches the placeholder only if mEmptyView has not been built
     * yet.
     */
    internal fun configEmptyView(emptyViewConfig: FootEmptyViewConfig?) {
        if (emptyViewConfig == null) {
            return
        }
        mEmptyViewConfig = emptyViewConfig
    }

    fun configFootEndViewDesc(endDesc_ : String){
        endDesc = endDesc_
    }

    fun getFootViewType(): String {
        return mFootType
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    /**
     * Enabling builds the load-more view without adding it. Disabling clears the children just as
     * changeFootViewForHide does.
     */
    fun setDefaultLoadMore(enable : Boolean){
        if(enable){
            mFootType = FootViewType.LOAD_MORE
            initLoadMoreView()
        }else{
            mFootType = FootViewType.NO_VIEW
            removeAllViews()
        }
    }

}

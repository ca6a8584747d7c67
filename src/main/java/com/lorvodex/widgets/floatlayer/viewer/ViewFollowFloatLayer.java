/*
 * Shows a tip layer next to a target view by wrapping an inflated layout in a full-size
 * ContentViewContainer and adding it to the target's parent, with a top margin that lines the tip
 * up with the target's vertical center. The Builder collects the target view, a tag key, a show
 * limit, the text resource and optional animations. bind() checks that the target is attached and
 * its context is alive, asks FloatCacheUtils whether the tag may still show, builds the container,
 * then posts attachment; attachment increments the tag's count and starts the in and breath
 * animations. unbind, unbindAnimated and destroy remove the container and clear the shared view
 * fields, and ForeverGoneCallback is told which way the layer went.
 */
package com.lorvodex.widgets.floatlayer.viewer;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorvodex.utils.core.UIUtil;
import com.lorvodex.widgets.R;
import com.lorvodex.widgets.floatlayer.anim.AnimEndCallback;
import com.lorvodex.widgets.floatlayer.anim.DownInFloatAnimation;
import com.lorvodex.widgets.floatlayer.anim.IFloatAnimation;
import com.lorvodex.widgets.floatlayer.anim.SlideAnimation;
import com.lorvodex.widgets.floatlayer.anim.UpOutFloatAnimation;
import com.lorvodex.widgets.floatlayer.entity.XYPoint;
import com.lorvodex.widgets.floatlayer.utils.FloatCacheUtils;
import com.lorvodex.widgets.floatlayer.utils.FloatCalUtils;
import com.lorvodex.widgets.floatlayer.utils.FloatViewUtils;

/**
 * 将提示界面 挂载到 目标view上
 *
 */
public class ViewFollowFloatLayer implements FollowFloatLayer {
    //////////////////////////////////////////////////////////////////////////////unchangeable arg
    private final Context mContext;
    /**
     * Show limit passed with mTagKey to FloatCacheUtils.meetShow; the Builder clamps it to 0..8.
     */
    private final int mTimes;
    /**
     * Key under which FloatCacheUtils keeps the show count and the manual-close state.
     */
    private final String mTagKey;
    /**
     * String resource set on tv_tipview, only when the layout is first inflated.
     */
    private final int mContentResId;

    //////////////////////////////////////////////////////////////////////////////changeable arg
    private IFloatAnimation floatAnimationIn;
    /**
     * Played by unbindAnimated; when null, the layer is removed at once without animation.
     */
    private IFloatAnimation floatAnimationOut;
    /**
     * Started on view_slide right after the in-animation starts.
     */
    private IFloatAnimation breathFloatAnimation;
    /**
     * Receives NOSHOW_FOREVER, DISMISS_FOREVER or CLICK depending on how the layer fails to show
     * or goes away.
     */
    private ForeverGoneCallback foreverGoneCallback;

    /**
     * Inflated once and reused across rebinds; only destroy clears it, so text is set only on the
     * first inflation.
     */
    private View contentFloatView;//my layer
    /**
     * Marker type lets bind recognise and remove a stale wrapper left as the last child of the
     * parent.
     */
    private ContentViewContainer contentViewContainer;
    /**
     * Parent of mBindView; reset on every rebuild and read by createBackgroundView for the bottom
     * limit.
     */
    private ViewGroup mBindViewGroup;
    private View mBindView;

    /**
     * Rebuilds only when at least one of the four view fields is null, so calling bind on a fully
     * bound layer does nothing.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void bind() {
        if (checkViewLife()) {
            if (mBindView == null || contentViewContainer == null || contentFloatView == null || mBindViewGroup == null) {//只需要创建对应的view 并创建背景view
                //1 判断是否绑定过 如果绑定过则 解绑 创建好全新的contentViewContainer 和 contentBackgroundView

                if (!canBind()) {
                    // The tag has reached its limit or was closed manually, so the layer will not
                    // be shown again.
                    if (foreverGoneCallback != null) {
                        foreverGoneCallback.chainNext(ForeverGoneCallback.CHAIN_TYPE_NOSHOW_FOREVER);
                    }
                    return;
                }
                if (contentFloatView == null) {
                    contentFloatView = LayoutInflater.from(mContext).inflate(R.layout.widgets_tip_breath_slide_middle_top_layout, null);
                    TextView tipTextView = (TextView) contentFloatView.findViewById(R.id.tv_tipview);
                    tipTextView.setText(mContentResId);
                } else {//need to get a new contentFloatView to view which means has unbind
                    View boxView = contentFloatView.findViewById(R.id.ll_tipview);
                    boxView.setVisibility(View.INVISIBLE);
                    boxView.setAlpha(0.0f);
                }
                // Only the last child is checked, since attachAndStartAnim adds the container at
                // the end of the parent.
                if (mBindViewGroup != null && mBindViewGroup.getChildCount() > 0 && mBindViewGroup.getChildAt(mBindViewGroup.getChildCount() - 1) != null && mBindViewGroup.getChildAt(mBindViewGroup.getChildCount() - 1) instanceof ContentViewContainer) {
                    //remove last contentViewContainer
                    mBindViewGroup.removeView(mBindViewGroup.getChildAt(mBindViewGroup.getChildCount() - 1));
                }
                if (mBindViewGroup != null) {
                    mBindViewGroup = null;
                }
                //2 生成 contentViewContainer
                //         2.1找到对应的 view的 ViewGroup
                if (mBindView != null && mBindView.getParent() != null && mBindView.getParent() instanceof ViewGroup) {
                    //3 找 mBindViewGroup
                    mBindViewGroup = (ViewGroup) mBindView.getParent();
                    //4检查contentViewContainer 和 contentBackgroundView 是否为null 如果不为null 则释放资源
                    if (contentViewContainer != null && contentViewContainer.getChildCount() > 0) {
                        contentViewContainer.removeAllViews();
                        contentViewContainer = null;
                    }
                    // Returns null when there is not enough room; then nothing is attached and the
                    // show count is not incremented.
                    contentViewContainer = createBackgroundView(contentFloatView, contentFloatView.findViewById(R.id.tv_tipview), mBindView);
                    if (contentViewContainer != null) {
                        // Posted so attachment runs after the current pass; attachAndStartAnim
                        // checks the state again when it runs.
                        mBindView.post(() -> attachAndStartAnim());
                    }
                }
            }
        }
    }

    /**
     * 检查view状态
     *
     * @return 是否可用
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private boolean checkViewLife() {
        // view must be attached to its window
        if (mBindView == null) {
            // Each of the three checks must pass; unbind and unbindAnimated also depend on this
            // and do nothing for a detached view.
            return false;
        }
        if (!mBindView.isAttachedToWindow()) {
            return false;
        }
        // 检查绑定的View的context 是否是有效的activity
        if (!FloatViewUtils.contextIsAlive(mBindView.getContext())) {
            return false;
        }
        return true;
    }

    /**
     * 创建背景view
     *
     * @param contentFloatView     内容视图
     * @param contentTextView      内容中的显示字段view
     * @param targetBreathFloatLay 目标控制台view
     */
    private ContentViewContainer createBackgroundView(View contentFloatView, View contentTextView, View targetBreathFloatLay) {
        //首先测量目标 控制台的 位置set
        //计算预计的中心点坐标
        int positionTargetTop = targetBreathFloatLay.getTop();
        // Example: a target with top 400 and measured height 100 gives a center of 450; an offset
        // Y of 120 then gives topInView 330.
        int positionTargetCenterY = (positionTargetTop + targetBreathFloatLay.getMeasuredHeight() / 2);
        XYPoint xyPoint = FloatCalUtils.calBreathOffsetMiddleTop(contentTextView);
        //提示view 从目标控制台的中心点开始 到屏幕顶部的距离不足
        if (positionTargetCenterY < xyPoint.getY()) {
            // The tip would start above the parent's top edge.
            return null;
        }

        //计算poppuView 位置top
        int topInView = positionTargetCenterY - xyPoint.getY();
        //提示view从计算出来的top，到屏幕底部的距离不足时候 不进行该显示逻辑
        int bottomInView = topInView + FloatCalUtils.measureHeight(contentFloatView);
        // The bottom limit is the measured height of the parent that holds the target.
        int bottomInScreen = mBindViewGroup.getMeasuredHeight();
        if (bottomInView > bottomInScreen) {
            return null;
        }
        //计算view的左右空间是否足够   暂时只考虑三角标左右 一半的距离的范围
        int screenWidth = UIUtil.getScreenWidth(contentFloatView.getContext());
        // Example: screen width 1080 and offset X 300 give 240, which passes; any offset X of 540
        // or more returns null.
        int requireWithoutRight = (screenWidth / 2) - xyPoint.getX();

        if (requireWithoutRight <= 0) {
            return null;
        }
        //将内容布局 挂载到 contentViewContainer 上
        ContentViewContainer containerFloatViewContainer = new ContentViewContainer(mContext);
        // The wrapper fills the parent, and only the top margin places the tip vertically.
        ViewGroup.MarginLayoutParams viewGroupParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewGroupParams.setMargins(0, topInView, 0, 0);
        containerFloatViewContainer.addView(contentFloatView, viewGroupParams);
        return containerFloatViewContainer;
    }

    public class ContentViewContainer extends FrameLayout {

        public ContentViewContainer(Context context) {
            super(context);
        }

    }

    /**
     * 是否可以显示浮层
     */
    @Override
    public boolean canBind() {
        // True while the tag's stored count and close state still allow showing under mTimes.
        return FloatCacheUtils.meetShow(mTagKey, mTimes);
    }

    @Override
    public void closeManual() {
        // Marks the tag as closed by hand in the cache, which later canBind calls read.
        FloatCacheUtils.closeManual(mTagKey);
    }

    @Override
    public void destroy() {
        //1移除
        //2置空
        unbind(mBindView);
        if (floatAnimationIn != null) {
            floatAnimationIn.end();
            floatAnimationIn = null;
        }
        if (null != floatAnimationOut) {
            floatAnimationOut.end();
            floatAnimationOut = null;
        }
        if (null != breathFloatAnimation) {
            breathFloatAnimation.end();
            breathFloatAnimation = null;
        }
        if (null != foreverGoneCallback) {
            foreverGoneCallback = null;
        }
        // Both branches clear mBindViewGroup; only the first also detaches the container.
        if (mBindViewGroup != null && contentViewContainer != null) {
            mBindViewGroup.removeView(contentViewContainer);
            mBindViewGroup = null;
        } else if (mBindViewGroup != null) {
            mBindViewGroup = null;
        }
        if (contentViewContainer != null) {
            contentViewContainer.removeAllViews();
            contentViewContainer = null;
        }
        if (contentFloatView != null) {
            contentFloatView = null;
        }
        if (mBindView != null) {
            mBindView = null;
        }
    }

    @Override
    public void unbind(View view) {
        //解绑定 是直接移除
        if (!checkViewLife()) {
            return;
        }
        if (mBindView == null) {
            return;
        }
        if (mBindViewGroup == null) {
            return;
        }
        if (contentViewContainer == null) {
            return;
        }
        if (contentFloatView == null) {
            return;
        }
        if (mBindView == view) {
            mBindViewGroup.removeView(contentViewContainer);
            // contentFloatView is kept, so a later bind reuses the same inflated layout.
            contentViewContainer.removeView(contentFloatView);
            mBindView = null;
            mBindViewGroup = null;
            contentViewContainer = null;
            // After removal, if the tag may no longer show, the callback learns that the layer is
            // gone for good.
            if(!canBind()){
                if (foreverGoneCallback != null) {
                    foreverGoneCallback.chainNext(ForeverGoneCallback.CHAIN_TYPE_DISMISS_FOREVER);
                }
            }
        }
    }

    @Override
    public void unbindAnimated() {
        // Same guards as unbind, but it works on the current target instead of a passed view.
        if (!checkViewLife()) {
            return;
        }
        if (contentFloatView == null) {
            return;
        }
        if (contentViewContainer == null) {
            return;
        }
        if (mBindView == null) {
            return;
        }
        if (mBindViewGroup == null) {
            return;
        }
        // With no out animation, the layer is removed immediately and reported as
        // CHAIN_TYPE_CLICK, matching releaseAfterSlide.
        if (floatAnimationOut == null) {
            if (mBindView != null) {
                if (foreverGoneCallback != null) {
                    foreverGoneCallback.chainNext(ForeverGoneCallback.CHAIN_TYPE_CLICK);
                }
            }
            if (mBindView != null) {
                mBindView = null;
            }
            if(mBindViewGroup!=null){
                mBindViewGroup.removeView(contentViewContainer);
                mBindViewGroup = null;
            }
            if (contentViewContainer != null) {
                contentViewContainer.removeView(contentFloatView);
                contentViewContainer = null;
            }
            return;
        }
        // When the animation ends, releaseAfterSlide detaches the container.
        floatAnimationOut.start(getAnimEndCallbackForSlide(), contentFloatView, R.id.ll_tipview);
    }

    /**
     * Created lazily and reused, so each out animation gets the same callback instance.
     */
    private AnimEndCallback animEndCallbackForSlide;

    private AnimEndCallback getAnimEndCallbackForSlide() {
        if (animEndCallbackForSlide == null) {
            animEndCallbackForSlide = () -> releaseAfterSlide();
        }
        return animEndCallbackForSlide;
    }


    private void attachAndStartAnim() {
        if (mBindViewGroup != null) {
            // A container that already has a parent is not added again, which guards against a
            // post running more than once.
            if (contentViewContainer == null || contentViewContainer.getParent() != null) {
                return;
            }
            mBindViewGroup.addView(contentViewContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            //4更新本地的显示次数
            FloatCacheUtils.timePlus(mTagKey);
            startAnim();
        }
    }

    private void releaseAfterSlide() {
        // The callback fires only while mBindView is still set, so a second release neither
        // notifies nor removes anything.
        if (mBindView != null) {
            if (foreverGoneCallback != null) {
                foreverGoneCallback.chainNext(ForeverGoneCallback.CHAIN_TYPE_CLICK);
            }
        }
        if (mBindView != null) {
            mBindView = null;

        }
        if (mBindViewGroup != null) {
            mBindViewGroup.removeView(contentViewContainer);
            mBindViewGroup = null;
        }
        if (contentViewContainer != null) {
            contentViewContainer.removeView(contentFloatView);
            contentViewContainer = null;
        }
    }

    private void startInAndBreathAnim(View view) {
        if (null != floatAnimationIn) {
            // The in-animation targets ll_tipview and the breath animation targets view_slide;
            // neither passes an end callback.
            floatAnimationIn.start(null, contentFloatView, R.id.ll_tipview);
        }
        if (null != breathFloatAnimation) {
            breathFloatAnimation.start(null, contentFloatView, R.id.view_slide);
        }
    }


    private void startAnim() {
        View boxView = contentFloatView.findViewById(R.id.ll_tipview);
        View einRingView = contentFloatView.findViewById(R.id.view_circle_outer);
        // FloatViewUtils.prepareViews receives the box and the outer circle view and calls back
        // into startInAndBreathAnim.
        FloatViewUtils.prepareViews(boxView, einRingView, view -> startInAndBreathAnim(view));
    }


    public static class Builder {

        private final Context context;
        private final String tagKey;
        private int contentResId;
        private int times;
        private IFloatAnimation floatAnimationIn;
        private IFloatAnimation floatAnimationOut;
        private ForeverGoneCallback foreverGoneCallback;
        private IFloatAnimation breathFloatAnimation;
        private final View bindView;

        /**
         * The context comes from the target view and times starts at 0 until times() is called.
         */
        public Builder(View view, String tagKey) {
            this.times = 0;
            this.bindView = view;
            this.context = view.getContext();
            this.tagKey = tagKey;
        }

        /**
         * Private, so outside code sets the in and out animations only through floatAnimation().
         */
        private Builder floatAnimationIn(IFloatAnimation floatAnimationIn) {
            this.floatAnimationIn = floatAnimationIn;
            return this;
        }

        private Builder floatAnimationOut(IFloatAnimation floatAnimationOut) {
            this.floatAnimationOut = floatAnimationOut;
            return this;
        }


        public Builder content(int resId) {
            contentResId = resId;
            return this;
        }

        public ViewFollowFloatLayer create() {
            return new ViewFollowFloatLayer(this);
        }

        /**
         * Sets the default in, out and breath animations together.
         */
        public Builder floatAnimation() {
            floatAnimationIn(new DownInFloatAnimation());
            floatAnimationOut(new UpOutFloatAnimation());
            floatAnimationBreath(new SlideAnimation());
            return this;
        }

        public Builder floatAnimationBreath(IFloatAnimation floatAnimationBreath) {
            this.breathFloatAnimation = floatAnimationBreath;
            return this;
        }

        public Builder foreverGoneCallback(ForeverGoneCallback foreverGoneCallback) {
            this.foreverGoneCallback = foreverGoneCallback;
            return this;
        }

        /**
         * Example: -3 becomes 0 and 12 becomes 8.
         */
        public Builder times(int times) {
            if (times < 0) {
                times = 0;
            }
            if (times > 8) {
                times = 8;
            }
            this.times = times;
            return this;
        }
    }


    /**
     * Private so only Builder.create builds instances; the text resource is 0 unless content() was
     * called.
     */
    private ViewFollowFloatLayer(Builder builder) {
        mContext = builder.context;
        mTimes = builder.times;
        mTagKey = builder.tagKey;
        mContentResId = builder.contentResId;

        floatAnimationIn = builder.floatAnimationIn;
        floatAnimationOut = builder.floatAnimationOut;
        foreverGoneCallback = builder.foreverGoneCallback;
        breathFloatAnimation = builder.breathFloatAnimation;
        mBindView = builder.bindView;
    }

    @Override
    public void unbind() {
        // Unbinds the current target, so the identity check in unbind always matches it.
        unbind(mBindView);
    }

    /**
     * 移除绑定view 加入到新的bindview
     */
    @Override
    public void bind(View newBindView) {
        if (newBindView == null) {
            return;
        }
        // mBindView is null only after unbind, release or destroy cleared it; in that case a tag
        // that may no longer show gets NOSHOW_FOREVER.
        if (this.mBindView == null && !canBind()) {
            if (foreverGoneCallback != null) {
                foreverGoneCallback.chainNext(ForeverGoneCallback.CHAIN_TYPE_NOSHOW_FOREVER);
            }

            return;
        }
        if (this.mBindView == null) {
            this.mBindView = newBindView;
        }
        if (newBindView == mBindView) {
            bind();
        } else {
            // unbind can return early for a detached old target, so the container is removed here
            // as well before the group is cleared.
            unbind(mBindView);
            if (mBindViewGroup != null && contentViewContainer != null) {
                mBindViewGroup.removeView(contentViewContainer);
            }
            mBindViewGroup = null;
            this.mBindView = newBindView;
            // mBindViewGroup is now null, so bind() takes the rebuild path for the new target.
            bind();
        }


    }

}

/*
 * Shows a breathing tip bubble over an item in a paging container. bind inflates the tip layout
 * and places it, by margins worked out from the anchor view, inside a FrameLayout container. That
 * container is added to the bind view's parent, and the breath and in animations start once the
 * views are prepared. The bound state is five fields (bind view, anchor, parent group, container,
 * content view), which the bind, unbind and animation-end paths check and clear as a group. Show
 * counts and manual closes go to FloatCacheUtils under the tag key, and canBind consults them.
 * Once it turns false, ForeverGoneCallback is told why the tip will not appear again.
 */
package com.lorvodex.widgets.floatlayer.viewer;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorvodex.utils.core.UIUtil;
import com.lorvodex.widgets.R;
import com.lorvodex.widgets.floatlayer.anim.AnimEndCallback;
import com.lorvodex.widgets.floatlayer.anim.BreathFloatAnimation;
import com.lorvodex.widgets.floatlayer.anim.DownInFloatAnimation;
import com.lorvodex.widgets.floatlayer.anim.IFloatAnimation;
import com.lorvodex.widgets.floatlayer.anim.UpOutFloatAnimation;
import com.lorvodex.widgets.floatlayer.entity.XYPoint;
import com.lorvodex.widgets.floatlayer.utils.FloatCacheUtils;
import com.lorvodex.widgets.floatlayer.utils.FloatCalUtils;
import com.lorvodex.widgets.floatlayer.utils.FloatViewUtils;

public class ViewPagerFollowFloatLayer implements MutativeAnchorFollowFloatLayer {
    private final Context mContext;
    private IFloatAnimation floatAnimationIn;
    private IFloatAnimation floatAnimationOut;
    private IFloatAnimation breathFloatAnimation;
    private final int mContentResId;
    /**
     * Show limit passed to FloatCacheUtils.meetShow; the Builder clamps it to the range 0..8.
     */
    private final int mTimes;
    /**
     * Key passed to every FloatCacheUtils call, for show counting, manual close and the canBind
     * check.
     */
    private final String mTagKey;
    /**
     * The bind view's parent receives the tip container. The anchor supplies the position and
     * receives a performClick when the tip is tapped away.
     */
    private View mBindView, mAnchorView;
    private AnimEndCallback animEndCallbackForClick;
    private AnimEndCallback animEndCallbackForHide;
    /**
     * Inflated tip layout. It survives unbinds and is reused on the next bind, where its tip part
     * is hidden again before the in animation.
     */
    private View contentFloatView;
    private ForeverGoneCallback foreverGoneCallback;
    /**
     * Parent of the bind view at bind time; the container is added to and removed from this group.
     */
    private ViewGroup mBindViewGroup;
    private ContentViewContainer contentViewContainer;
    /**
     * Optional bounds for the anchor; when set, their left, top and right replace the anchor's
     * own.
     */
    private Rect mRect;

    /**
     * 内容视图容器
     */
    public class ContentViewContainer extends FrameLayout {
        /**
         * Distinct FrameLayout type, so bind can recognize a leftover tip container among the
         * group's children with instanceof.
         */
        public ContentViewContainer(Context context) {
            super(context);
        }

    }

    /**
     * 构造方法
     */
    private ViewPagerFollowFloatLayer(Builder builder) {
        // Copies the Builder's settings; all view state stays null until bind.
        this.mContext = builder.context;
        this.mTimes = builder.times;
        this.mTagKey = builder.tagKey;
        this.mContentResId = builder.contentResId;
        this.floatAnimationIn = builder.floatAnimationIn;
        this.floatAnimationOut = builder.floatAnimationOut;
        this.foreverGoneCallback = builder.foreverGoneCallback;
        this.breathFloatAnimation = builder.breathFloatAnimation;
    }

    /**
     * 检查上下文是否有效
     */
    private boolean checkContextValid() {
        // bind and every unbind path return early when this is false.
        return FloatViewUtils.contextIsAlive(mContext);
    }

    /**
     * 创建背景视图
     */
    private ContentViewContainer createBackgroundView(View contentFloatView, View tipContentView, View bindView, View anchorView, Rect rect) {
        // Returns null, and nothing is shown, when the bubble would not fit: above the top, past
        // the bind view's bottom, or too close to either screen edge. Example: screen width 1080,
        // anchor left 100, right 400 and width 300 give a centre x of 250 and right-side room
        // xRight of 830.
        int left, top, right;
        top = rect == null ? anchorView.getTop() : rect.top;//首先要计算顶部不越界
        left = rect == null ? anchorView.getLeft() : rect.left;//底下计算X轴也不越界
        right = rect == null ? anchorView.getRight() : rect.right;//item的最右边
        // The vertical centre uses the anchor's measured height even when a rect supplies the top;
        // top 50 with height 200 gives y 150.
        int y = top + anchorView.getMeasuredHeight() / 2;//y轴为top到bottom的中间位置
        XYPoint drawPoint = FloatCalUtils.calBreathOffsetMiddleTop(tipContentView);//获取箭头坐标
        int x = 0;
        // drawPoint is subtracted so that its offset lands on (x, y). With drawPoint.y 30, y 150
        // becomes a top margin of 120. The tip is then dropped if its measured height plus 120
        // exceeds the bind view's height.
        if (y < drawPoint.getY()) {
            return null;
        } else {
            y = y - drawPoint.getY();
            if ((FloatCalUtils.measureHeight(contentFloatView) + y) > bindView.getMeasuredHeight()) {
                return null;
            }
        }
        // Three cases. An anchor fully on screen uses its centre. An anchor cut at the left edge
        // (left -200, right 100) uses half the visible right, 50. An anchor running past the right
        // edge (left 900, right 1200, width 1080) uses the middle of its visible part, 990.
        if ((left >= 0) && (right <= UIUtil.getScreenWidth(contentFloatView.getContext()))) {//如果第一个item在屏幕中央完全居中显示
            x = (left + anchorView.getMeasuredWidth() / 2);
        } else if ((right <= UIUtil.getScreenWidth(contentFloatView.getContext()))) {//半个屏幕内
            x = right / 2;
        } else {//超过了半个屏
            x = left + (UIUtil.getScreenWidth(contentFloatView.getContext()) - left) / 2;
        }

        // xRight is the room to the right of x in the same three cases: 830, 1030 and 90 for the
        // examples above.
        int xRight = (left >= 0) && (right <= UIUtil.getScreenWidth(contentFloatView.getContext())) ? //如果第一个item在屏幕中央完全居中显示
                UIUtil.getScreenWidth(contentFloatView.getContext()) - right + anchorView.getMeasuredWidth() / 2 : (right <= UIUtil.getScreenWidth(contentFloatView.getContext()) ? UIUtil.getScreenWidth(contentFloatView.getContext()) - right / 2 : (UIUtil.getScreenWidth(contentFloatView.getContext()) - left) / 2);

        //对计算出来的x进行修正
        if ((x < drawPoint.getX()) || xRight < drawPoint.getX()) {
            return null;//此处不带动画
        }
        // Both sides must leave at least drawPoint.x. With drawPoint.x 40 the first example passes
        // and gets a left margin of 250 - 40 = 210.
        x = x - drawPoint.getX();
        // A new container is built on each call. The content sits at top-left margins inside it,
        // which is why the container itself is later added to the group at full size.
        ContentViewContainer contentViewContainer = new ContentViewContainer(mContext);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(x, y, 0, 0);
        contentViewContainer.addView(contentFloatView, lp);
        return contentViewContainer;
    }

    /**
     * 获取点击动画监听器
     */
    private AnimEndCallback getAnimEndCallbackForClick() {
        // Created once and reused, so every click-driven out animation ends in onClickAnimEnd.
        if (this.animEndCallbackForClick == null) {
            this.animEndCallbackForClick = () -> onClickAnimEnd();
        }
        return this.animEndCallbackForClick;
    }

    /**
     * 获取隐藏动画监听器
     */
    private AnimEndCallback getAnimEndCallbackForHide() {
        // Same lazy single instance for the hide path, ending in onHideAnimEnd.
        if (this.animEndCallbackForHide == null) {
            this.animEndCallbackForHide = () -> onHideAnimEnd();
        }
        return this.animEndCallbackForHide;
    }

    @Override
    @TargetApi(19)
    public void bind(View bindView, View anchorView) {
        // Without a rect, createBackgroundView reads the anchor's own left, top and right.
        bind(bindView, anchorView, null);
    }

    @Override
    public boolean canBind() {
        // Decided by FloatCacheUtils from the tag key and the times limit. It is checked again
        // after each unbind to decide whether ForeverGoneCallback fires.
        return FloatCacheUtils.meetShow(mTagKey, mTimes);
    }

    @Override
    public void closeManual() {
        // Only records the close. Removing the views is left to callers such as unbindManual and
        // the tip's click handlers.
        FloatCacheUtils.closeManual(mTagKey);
    }

    @Override
    public void destroy() {

        // Unbinding first, while the callback is still set, lets a dismiss-forever notice still be
        // sent.
        unbind(mBindView);//执行解绑

        // Each animation is ended before its reference is dropped, so none keeps running on the
        // removed views.
        if (floatAnimationIn != null) {
            floatAnimationIn.end();
            this.floatAnimationIn = null;
        }
        if (floatAnimationOut != null) {
            floatAnimationOut.end();
            this.floatAnimationOut = null;
        }
        if (breathFloatAnimation != null) {
            breathFloatAnimation.end();
            this.breathFloatAnimation = null;
        }
        if (foreverGoneCallback != null) {
            foreverGoneCallback = null;
        }
        // Removes whatever unbind left behind, for example after it returned early on a dead
        // context.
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
            mRect = null;
        }
    }

    @Override
    public boolean isBinding(View bindView) {
        if (bindView == null) {
            return false;
        }
        if (bindView != mBindView) {
            return false;
        }
        // Only a fully built state counts. A bind that stopped early, such as when
        // createBackgroundView returned null, leaves mBindView set but reports false here.
        return !(mAnchorView == null || mBindViewGroup == null || contentViewContainer == null || contentFloatView == null);
    }

    @Override
    public boolean unbind(View bindView) {
        // With a dead context nothing is touched and false is returned, so bind sends no dismiss
        // notice for the previous view.
        if (!checkContextValid()) {
            return false;
        }

        // Full state and the same view: the tip is removed. Full state and a different view:
        // nothing changes and false is returned. Partial state: whatever exists is removed and the
        // references are cleared.
        if (mBindView != null && mBindViewGroup != null && contentViewContainer != null && contentFloatView != null) {
            if (mBindView == bindView) {//移除引导视图
                mBindViewGroup.removeView(contentViewContainer);
                contentViewContainer.removeView(contentFloatView);
                mAnchorView = null;
                mBindView = null;
                mRect = null;
                mBindViewGroup = null;
                contentViewContainer = null;
            } else {
                return false;
            }
            // Returns true only when the limit is reached and the callback was told; bind uses
            // this to skip the no-show notice for the same switch.
            if (!canBind()) {
                if (foreverGoneCallback != null) {
                    foreverGoneCallback.chainNext(ForeverGoneCallback.CHAIN_TYPE_DISMISS_FOREVER);
                    return true;
                }
            }

        } else {

            //保证移除内容视图
            if (contentFloatView != null && contentViewContainer != null) {
                contentViewContainer.removeView(contentFloatView);
            }
            if (mBindViewGroup != null && contentViewContainer != null) {
                mBindViewGroup.removeView(contentViewContainer);
            }
            mBindView = null;
            mRect = null;
            mBindViewGroup = null;
            contentViewContainer = null;
        }

        return false;
    }

    @Override
    public void unbindAnimed() {

        //清空内容视图
        //移除
        if (!checkContextValid()) {
            return;
        }
        // Does nothing unless the tip is fully bound.
        if (contentFloatView == null || contentViewContainer == null || mBindView == null || mBindViewGroup == null || mAnchorView == null) {
            return;
        }
        // Without an out animation the tip is removed at once. Otherwise the same cleanup runs in
        // onHideAnimEnd when the animation ends.
        if (floatAnimationOut == null) {
            mAnchorView = null;
            mBindView = null;
            mRect = null;
            if (mBindViewGroup != null) {
                mBindViewGroup.removeView(contentViewContainer);
                mBindViewGroup = null;
            }
            if (contentViewContainer != null) {
                contentViewContainer.removeView(contentFloatView);
                contentViewContainer = null;
            }
            if (foreverGoneCallback != null && !canBind()) {
                foreverGoneCallback.chainNext(ForeverGoneCallback.CHAIN_TYPE_DISMISS_FOREVER);
            }
        } else {
            // The out animation runs on the ll_tipview part of the content only.
            floatAnimationOut.start(getAnimEndCallbackForHide(), contentFloatView, R.id.ll_tipview);
        }

    }

    @Override
    public void unbindManual() {

        //清空内容视图
        //移除
        closeManual();

        // The manual close is recorded before the context check, so it counts even when the views
        // can no longer be removed.
        if (!checkContextValid()) {
            return;
        }

        if (mBindView == null || mBindViewGroup == null || contentViewContainer == null || contentFloatView == null) {
            return;
        }

        // Removes the tip without animation and reports CHAIN_TYPE_CLICK rather than the dismiss
        // type used by unbind.
        mBindViewGroup.removeView(contentViewContainer);
        contentViewContainer.removeView(contentFloatView);
        mAnchorView = null;
        mBindView = null;
        mRect = null;
        mBindViewGroup = null;
        contentViewContainer = null;
        if (!canBind()) {
            if (foreverGoneCallback != null) {
                foreverGoneCallback.chainNext(ForeverGoneCallback.CHAIN_TYPE_CLICK);
            }
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void bind(View bindView, View anchorView, Rect rect) {

        if (bindView == null || anchorView == null) {
            return;
        }
        boolean bindBefore = false;//是否曾经绑定
        if (mBindView != null && mBindView != bindView) {//切换了绑定视图，先解绑前者
            // bindBefore is true only when that unbind reported dismiss-forever, which suppresses
            // the no-show notice below.
            bindBefore = unbind(mBindView);
        }
        //判断是否是即将绑定的视图
        if (this.mBindView == null) {
            // The old view stays if the unbind above returned early, as on a dead context;
            // otherwise the new view is taken.
            this.mBindView = bindView;
        }
        this.mRect = rect;
        if (!checkContextValid()) {
            return;
        }
        // Views not yet attached to a window are skipped; a later bind call can retry.
        if (!this.mBindView.isAttachedToWindow()) {//判断是否绑定到窗口
            return;
        }
        // Rebuilds when any piece is missing. When everything is in place, a detached container is
        // reattached and an attached one is left alone.
        if (mAnchorView == null || mBindView == null || contentViewContainer == null || contentFloatView == null || mBindViewGroup == null) {//contentViewContainer没有释放，没有创建，手动创建
            //限制绑定或延时重新刷新
            if (!canBind()) {
                // Sent at most once per bind call, and skipped when the view switch already sent a
                // dismiss-forever notice.
                if (foreverGoneCallback != null && !bindBefore) {
                    foreverGoneCallback.chainNext(ForeverGoneCallback.CHAIN_TYPE_NOSHOW_FOREVER);
                    return;
                }
            }
            //是否可以显示
            if (!canBind()) {
                return;
            }
            //创建内容视图
            if (contentFloatView == null) {
                // The first bind inflates the layout and sets its text from the content resource
                // id.
                contentFloatView = LayoutInflater.from(mContext).inflate(R.layout.widgets_tip_breath_middle_top_layout, null);
                ((TextView) contentFloatView.findViewById(R.id.tv_tipview)).setText(mContentResId);
            } else {
                // Reused content has its tip hidden and fully transparent, so the in animation
                // starts from nothing.
                contentFloatView.findViewById(R.id.ll_tipview).setVisibility(View.INVISIBLE);
                contentFloatView.findViewById(R.id.ll_tipview).setAlpha(0.0f);
            }
            //移除已经存在的内容视图(条目复用的情况下可能会找到内容视图)
            if (mBindViewGroup != null && mBindViewGroup.getChildCount() > 0 &&
                    mBindViewGroup.getChildAt(mBindViewGroup.getChildCount() - 1) != null && mBindViewGroup.getChildAt(mBindViewGroup.getChildCount() - 1) instanceof ContentViewContainer) {
                // Only the last child is checked, because this class appends its container with
                // addView.
                mBindViewGroup.removeView(mBindViewGroup.getChildAt(mBindViewGroup.getChildCount() - 1));
            }
            //初始化挂载视图组
            if (mBindViewGroup != null) {
                mBindViewGroup = null;
            }

            //获取绑定视图父组件
            if (mBindView.getParent() == null || !(mBindView.getParent() instanceof ViewGroup)) {
                return;
            }
            // The container goes into the bind view's parent, at full size, when it is shown.
            mBindViewGroup = (ViewGroup) mBindView.getParent();
            //初始化容器
            if (contentViewContainer != null && contentViewContainer.getChildCount() > 0) {
                contentViewContainer.removeAllViews();
                contentViewContainer = null;
            }
            // A null result leaves mAnchorView unset, so nothing is shown, isBinding stays false
            // and the next bind tries again.
            contentViewContainer = createBackgroundView(contentFloatView, contentFloatView.findViewById(R.id.tv_tipview), mBindView, anchorView, mRect);//动态创建内层容器
            if (contentViewContainer == null) {
                return;
            }
            // The anchor is stored only after the container exists, which completes the bound
            // state.
            mAnchorView = anchorView;
            //设置点击事件
            contentFloatView.findViewById(R.id.view_circle).setOnClickListener(v -> {
                onBindCloseClick(v);
            });
            // Tapping the circle or the tip records a manual close and dismisses through the click
            // path, which ends with a click on the anchor.
            contentFloatView.findViewById(R.id.ll_tipview).setOnClickListener(v -> {
                onBindCloseTap(v);
            });
            // Posting defers adding the container until the anchor's queued work runs. onBindShow
            // then checks again that the anchor is shown and the container has no parent.
            anchorView.post(() -> onBindShow(anchorView));
        } else if (contentViewContainer.getParent() != mBindViewGroup) {
            //已创建但未挂载到绑定视图组时重新挂载
            mAnchorView.post(() -> onBindAttach());
        }

    }

    @Override
    public boolean unbind() {
        //清空内容视图
        //移除
        if (!checkContextValid()) {
            return false;
        }
        if (mBindView == null || mBindViewGroup == null || contentViewContainer == null || contentFloatView == null) {
            return false;
        }
        // Same removal as unbind(View) without comparing views; returns true only when the
        // dismiss-forever notice was sent.
        mBindViewGroup.removeView(contentViewContainer);
        contentViewContainer.removeView(contentFloatView);
        mAnchorView = null;
        mBindView = null;
        mRect = null;
        mBindViewGroup = null;
        contentViewContainer = null;
        if (!canBind()) {
            if (foreverGoneCallback != null) {
                foreverGoneCallback.chainNext(ForeverGoneCallback.CHAIN_TYPE_DISMISS_FOREVER);
                return true;
            }
        }
        return false;
    }

    /**
     * Collects the layer's settings. The in and out animations can be set only together through
     * floatAnimation(), because their setters are private.
     */
    public static class Builder {

        private int contentResId;
        private final Context context;
        private IFloatAnimation floatAnimationIn;
        private IFloatAnimation floatAnimationOut;
        private IFloatAnimation breathFloatAnimation;
        private final String tagKey;
        private int times;
        private ForeverGoneCallback foreverGoneCallback;

        public Builder(Context context, String tagKey) {
            this.times = 0;
            this.context = context;
            this.tagKey = tagKey;
        }

        private Builder floatAnimationIn(IFloatAnimation floatAnimationIn) {
            this.floatAnimationIn = floatAnimationIn;
            return this;
        }

        private Builder floatAnimationOut(IFloatAnimation floatAnimationOut) {
            this.floatAnimationOut = floatAnimationOut;
            return this;
        }

        public Builder content(int contentResId) {
            this.contentResId = contentResId;
            return this;
        }


        public ViewPagerFollowFloatLayer create() {
            return new ViewPagerFollowFloatLayer(this);
        }


        /**
         * Installs the down-in, up-out and breath animations in one call. Without it, the hide and
         * click paths remove the tip immediately and no in or breath animation runs.
         */
        public Builder floatAnimation() {
            return this.floatAnimationIn(new DownInFloatAnimation())
                    .floatAnimationOut(new UpOutFloatAnimation())
                    .floatAnimationBreath(new BreathFloatAnimation());
        }


        public Builder floatAnimationBreath(IFloatAnimation breathFloatAnimation) {
            this.breathFloatAnimation = breathFloatAnimation;
            return this;
        }

        public Builder foreverGoneCallback(ForeverGoneCallback foreverGoneCallback) {
            this.foreverGoneCallback = foreverGoneCallback;
            return this;
        }

        public Builder times(int times) {
            // Clamps to 0..8: times(-3) stores 0 and times(12) stores 8.
            if (times < 0) {
                times = 0;
            }
            this.times = times > 8 ? 8 : times;
            return this;
        }
    }

    /**
     * Click-driven dismissal, like unbindAnimed but reporting CHAIN_TYPE_CLICK. It forwards the
     * tap to the anchor with performClick, either at once or in onClickAnimEnd.
     */
    private void unbindWithAnimForClickSelf() {
        if (!checkContextValid()) {
            return;
        }
        if (contentFloatView == null || contentViewContainer == null || mBindView == null || mBindViewGroup == null || mAnchorView == null) {
            return;
        }

        if (floatAnimationOut == null) {
            if (mAnchorView != null) {
                mAnchorView.performClick();
                mAnchorView = null;
            }
            //释放锚点状态
            if (mBindViewGroup != null) {
                mBindViewGroup.removeView(contentViewContainer);
                mBindViewGroup = null;
            }
            if (contentViewContainer != null) {
                contentViewContainer.removeView(contentFloatView);
                contentViewContainer = null;
            }

            if (foreverGoneCallback != null && !canBind()) {
                foreverGoneCallback.chainNext(ForeverGoneCallback.CHAIN_TYPE_CLICK);
            }
            mBindView = null;
            mRect = null;
        } else {
            floatAnimationOut.start(getAnimEndCallbackForClick(), contentFloatView, R.id.ll_tipview);
        }
    }

    private void startAnim() {
        // FloatViewUtils.prepareViews receives the outer circle and the tip and calls onStartAnim
        // when it reports them prepared.
        FloatViewUtils.prepareViews(contentFloatView.findViewById(R.id.view_circle_outer),
                contentFloatView.findViewById(R.id.ll_tipview), view -> onStartAnim(view));
    }

    private void onBindCloseClick(View view) {
        closeManual();
        unbindWithAnimForClickSelf();
    }

    /**
     * Runs when the bound state is complete but the container sits outside the bind group. It
     * detaches the container from any other parent, adds it at full size, counts a show and starts
     * the animations again.
     */
    private void onBindAttach() {
        //显示动画
        if (mAnchorView == null || !FloatViewUtils.contextIsAlive(mAnchorView.getContext()) || !mBindView.isShown()) {//必须可见
            return;
        }
        if (contentViewContainer.getParent() != null) {
            ((ViewGroup) contentViewContainer.getParent()).removeView(contentViewContainer);
        }
        mBindViewGroup.addView(contentViewContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Each reattach counts as another show toward the times limit.
        FloatCacheUtils.timePlus(mTagKey);//累计次数
        startAnim();
    }

    private void onBindCloseTap(View view) {
        closeManual();
        unbindWithAnimForClickSelf();
    }

    /**
     * Last step of the click path: the anchor's own click handler runs before the tip is removed.
     */
    private void onClickAnimEnd() {
        if (mAnchorView != null) {
            mAnchorView.performClick();
            mAnchorView = null;
        }

        if (mBindViewGroup != null) {
            mBindViewGroup.removeView(contentViewContainer);
            mBindViewGroup = null;
        }
        if (contentViewContainer != null) {
            contentViewContainer.removeView(contentFloatView);
            contentViewContainer = null;
        }

        if (foreverGoneCallback != null && !canBind()) {
            foreverGoneCallback.chainNext(ForeverGoneCallback.CHAIN_TYPE_CLICK);
        }
        mBindView = null;
        mRect = null;
    }

    /**
     * Last step of the animated hide; the same cleanup as the immediate branch of unbindAnimed.
     */
    private void onHideAnimEnd() {
        mAnchorView = null;
        mBindView = null;
        mRect = null;
        if (mBindViewGroup != null) {
            mBindViewGroup.removeView(contentViewContainer);
            mBindViewGroup = null;
        }
        if (contentViewContainer != null) {
            contentViewContainer.removeView(contentFloatView);
            contentViewContainer = null;
        }
        if (foreverGoneCallback != null && !canBind()) {
            foreverGoneCallback.chainNext(ForeverGoneCallback.CHAIN_TYPE_DISMISS_FOREVER);
        }
    }

    /**
     * Skips when the container already has a parent, so a second posted task cannot add it twice.
     */
    private void onBindShow(View view) {
        //显示动画
        if (view == null || mBindViewGroup == null || contentViewContainer == null || contentViewContainer.getParent() != null || !FloatViewUtils.contextIsAlive(view.getContext()) || !view.isShown()) {//必须可见
            return;
        }
        mBindViewGroup.addView(contentViewContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The show is counted only once the container is actually added.
        FloatCacheUtils.timePlus(mTagKey);//累计次数
        startAnim();

    }

    private void onStartAnim(View view) {
        // The breath animation runs on the inner and outer circles and the in animation on the
        // tip; neither gets an end callback.
        if (breathFloatAnimation != null) {
            breathFloatAnimation.start(null, contentFloatView, R.id.view_circle_inner, R.id.view_circle_outer);
        }

        if (floatAnimationIn != null) {
            floatAnimationIn.start(null, contentFloatView, R.id.ll_tipview);
        }


    }

    /**
     * Body of the posted show task: shows the layer on the anchor view.
     */
    public static void dispatchBindShow(ViewPagerFollowFloatLayer layer, View view) {
        // Static entry point that runs the show step for a given layer from outside the class.
        layer.onBindShow(view);
    }
}

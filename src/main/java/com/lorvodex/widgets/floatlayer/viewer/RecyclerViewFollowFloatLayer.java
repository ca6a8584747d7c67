/*
 * Shows a floating tip over one item of a RecyclerView that uses a StaggeredGridLayoutManager,
 * picking a visible item that contains the anchor view and placing the tip at the anchor's
 * vertical middle. bind finds the item, inflates the tip layout once, wraps it in a
 * touch-intercepting container with a computed top margin, and 50 ms later adds the container to
 * the item, counts the show and starts the breath and in animations. Whether a show may happen and
 * manual closing are delegated to FloatCacheUtils under the tag key. The fields mItemView,
 * contentViewContainer and contentFloatView are shared by every bind and unbind path. Unbind paths
 * either remove the container at once or run the out animation and remove it in a cached end
 * callback, some of which notify ForeverGoneCallback.
 */
package com.lorvodex.widgets.floatlayer.viewer;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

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

import java.util.ArrayList;

/**
 * Description: 根据某一个view位置而变动的bind类
 */

public class RecyclerViewFollowFloatLayer implements ListFollowFloatLayer {

    /**
     * Collects settings for create(); floatAnimationIn and floatAnimationOut have private setters
     * and are only set through floatAnimation(). Without that call the in, out and breath
     * animations stay null, so the tip appears without animation and every unbind path removes it
     * at once.
     */
    public static class Builder {
        private final Context context;
        private int contentResId;

        private IFloatAnimation floatAnimationIn;
        private IFloatAnimation floatAnimationOut;
        private ForeverGoneCallback foreverGoneCallback;
        private IFloatAnimation breathFloatAnimation;
        private int times;
        private final String tagKey;
        private final RecyclerView recyclerView;
        private int anchorResId;

        /**
         * The context is taken from recyclerView, so recyclerView must be non-null; times starts
         * at 0 until times(int) is called.
         */
        public Builder(RecyclerView recyclerView, String tagKey) {
            this.times = 0;
            this.recyclerView = recyclerView;
            this.context = recyclerView.getContext();
            this.tagKey = tagKey;
        }


        private Builder floatAnimationIn(IFloatAnimation in) {
            this.floatAnimationIn = in;
            return this;
        }

        private Builder floatAnimationOut(IFloatAnimation out) {
            this.floatAnimationOut = out;
            return this;
        }

        public Builder anchorResId(int anchorResId) {
            this.anchorResId = anchorResId;
            return this;
        }

        public Builder content(int contentResId) {
            this.contentResId = contentResId;
            return this;
        }

        public RecyclerViewFollowFloatLayer create() {
            return new RecyclerViewFollowFloatLayer(this);
        }

        /**
         * Sets in, out and breath together as down-in, up-out and breath animations.
         */
        public Builder floatAnimation() {
            this.floatAnimationIn(new DownInFloatAnimation()).floatAnimationOut(new UpOutFloatAnimation())
                    .floatAnimationBreath(new BreathFloatAnimation());
            return this;
        }

        public Builder floatAnimationBreath(IFloatAnimation breath) {
            this.breathFloatAnimation = breath;
            return this;
        }

        public Builder foreverGoneCallback(ForeverGoneCallback foreverGoneCallback) {
            this.foreverGoneCallback = foreverGoneCallback;
            return this;
        }

        /**
         * Clamps to the range 0..8, e.g. times(12) stores 8 and times(-3) stores 0; the value is
         * later passed to FloatCacheUtils.meetShow.
         */
        public Builder times(int times) {
            if (times < 0) times = 0;
            if (times > 8) times = 8;
            this.times = times;
            return this;
        }
    }

    /**
     * Returns true from onInterceptTouchEvent for every event, so the tip views inside never get
     * touches and the container itself handles them through the click listener set in bind. It is
     * an inner class and keeps a reference to the enclosing layer.
     */
    public class ContentViewContainer extends FrameLayout {
        public ContentViewContainer(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return true;
        }
    }

    private final Context mContext;
    private final int mTimes;
    private final String mTagKey;

    /**
     * The item view that holds, or is about to hold, the container; bind, unbind and the end
     * callbacks use it being null to tell whether a tip is bound.
     */
    private ViewGroup mItemView;
    private ContentViewContainer contentViewContainer;
    /**
     * Inflated once by bind and reused across rebinds; only onDestory drops it.
     */
    private View contentFloatView;
    private final int mContentResId;

    private IFloatAnimation floatAnimationIn;
    private IFloatAnimation floatAnimationOut;
    private ForeverGoneCallback foreverGoneCallback;
    private IFloatAnimation breathFloatAnimation;
    private RecyclerView recyclerView;
    private final int anchorResId;

    /**
     * The constructor is private, so Builder.create() is the only way to build a layer.
     */
    private RecyclerViewFollowFloatLayer(Builder builder) {
        this.mContext = builder.context;
        this.mTimes = builder.times;
        this.mTagKey = builder.tagKey;
        this.mContentResId = builder.contentResId;
        this.floatAnimationIn = builder.floatAnimationIn;
        this.floatAnimationOut = builder.floatAnimationOut;
        this.foreverGoneCallback = builder.foreverGoneCallback;
        this.breathFloatAnimation = builder.breathFloatAnimation;
        this.recyclerView = builder.recyclerView;
        this.anchorResId = builder.anchorResId;
    }

    /**
     * True only when recyclerView is non-null, attached to a window and FloatViewUtils reports the
     * context alive; the public entry points return early when it is false, so after onDestory
     * clears recyclerView they do nothing.
     */
    private boolean checkViewLife() {
        if (recyclerView == null || !recyclerView.isAttachedToWindow() || !FloatViewUtils.contextIsAlive(mContext)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    @TargetApi(17)
    public void bind() {
        if (!checkViewLife()) return;
        // Already fully bound: a repeated bind does nothing, and bindForce is the way to rebuild.
        if (this.mItemView != null
                && this.contentViewContainer != null
                && this.contentFloatView != null) return;
        if (!canShow()) {
            // The tag may no longer show, so the callback chain is told with
            // CHAIN_TYPE_NOSHOW_FOREVER and nothing is built.
            if (foreverGoneCallback != null) foreverGoneCallback.chainNext(ForeverGoneCallback.CHAIN_TYPE_NOSHOW_FOREVER);
            return;
        }
        ViewGroup parentView = findFirstCompleteVisibleViewOrMaxShownVisibleViewAndHasAnchor(anchorResId);
        if (parentView == null) return;
        View anchorView = parentView.findViewById(anchorResId);
        if (anchorView == null) return;
        if (contentFloatView == null) {
            contentFloatView = LayoutInflater.from(mContext).inflate(R.layout.widgets_tip_breath_middle_top_layout, null);
            TextView contentTextView = contentFloatView.findViewById(R.id.tv_tipview);
            // mContentResId goes to setText(int), so the builder's content value must be a string
            // resource id.
            contentTextView.setText(mContentResId);
        } else {
            // On a rebind the reused tip is hidden and made fully transparent so the in animation
            // starts from an unseen state.
            contentFloatView.findViewById(R.id.ll_tipview).setVisibility(View.INVISIBLE);
            contentFloatView.findViewById(R.id.ll_tipview).setAlpha(0f);
        }
        // A previously bound item still holding a ContentViewContainer as its last child has it
        // removed; onBindShow adds the container as the last child.
        if (mItemView != null
                && mItemView.getChildCount() > 0
                && mItemView.getChildAt(mItemView.getChildCount() - 1) != null
                && mItemView.getChildAt(mItemView.getChildCount() - 1) instanceof ContentViewContainer) {
            mItemView.removeView(mItemView.getChildAt(mItemView.getChildCount() - 1));
        }
        if (mItemView != null) {
            // Cleared before the new container is built, so if createBackgroundView returns null
            // the layer is left unbound and a later bind can try again.
            mItemView = null;
        }
        if (contentViewContainer != null
                && contentViewContainer.getChildCount() > 0) {
            contentViewContainer.removeAllViews();
            contentViewContainer = null;
        }
        // The anchor is passed as the last argument and the item as the third, which
        // createBackgroundView uses for the offset and the fit check.
        contentViewContainer = createBackgroundView(contentFloatView, contentFloatView.findViewById(R.id.tv_tipview), parentView, anchorView);
        if (contentViewContainer == null) return;
        mItemView = parentView;
        contentViewContainer.setOnClickListener(v -> onBindClick(v));
        // The container is attached only after 50 ms in onBindShow; an unbind inside that window
        // clears mItemView and the post then does nothing.
        mItemView.postDelayed(() -> onBindShow(), 50);
    }

    // 先移除当前浮层再重新bind
    @Override
    public void bindForce() {
        // When not fully bound this is the same as bind; otherwise the current tip is removed, at
        // once or after the out animation, and onShowAnimEnd calls bind again.
        if (!checkViewLife()) return;
        if (contentFloatView == null
                || contentViewContainer == null
                || mItemView == null) {
            bind();
            return;
        }
        if (floatAnimationOut == null) {
            if (mItemView != null) {
                mItemView.removeView(contentViewContainer);
                mItemView = null;
            }
            if (contentViewContainer != null) {
                contentViewContainer.removeView(contentFloatView);
                contentViewContainer = null;
            }
            bind();
        } else {
            floatAnimationOut.start(getAnimEndCallbackForShow(anchorResId), contentFloatView, R.id.ll_tipview);
        }
    }

    @Override
    public boolean canShow() {
        // FloatCacheUtils decides from the tag key and the times limit; onBindShow counts each
        // show with timePlus under the same key.
        return FloatCacheUtils.meetShow(mTagKey, mTimes);
    }

    @Override
    public void closeManaual() {
        // Records a manual close for the tag key in FloatCacheUtils; both user-driven dismiss
        // paths call it before removing the tip.
        FloatCacheUtils.closeManual(mTagKey);
    }

    @Override
    public void onDestory() {
        unbind(recyclerView);
        // Each animation is ended and dropped, so any unbind after this takes the branch without
        // an out animation.
        if (floatAnimationIn != null) {
            floatAnimationIn.end();
            floatAnimationIn = null;
        }
        if (floatAnimationOut != null) {
            floatAnimationOut.end();
            floatAnimationOut = null;
        }
        if (breathFloatAnimation != null) {
            breathFloatAnimation.end();
            breathFloatAnimation = null;
        }
        if (foreverGoneCallback != null) {
            foreverGoneCallback = null;
        }
        // The container is detached from the item before the references are cleared, whichever of
        // the two is still set.
        if (mItemView != null && contentViewContainer != null) {
            mItemView.removeView(contentViewContainer);
            mItemView = null;
        } else if (mItemView != null) {
            mItemView = null;
        }
        if (contentViewContainer != null) {
            contentViewContainer.removeAllViews();
            contentViewContainer = null;
        }
        if (contentFloatView != null) {
            contentFloatView = null;
        }
        // With recyclerView null, checkViewLife fails and later bind or unbind calls return at
        // once.
        if (recyclerView != null) {
            recyclerView = null;
        }
    }

    @Override
    public void unbind(View view) {
        if (!checkViewLife()) return;

        if (mItemView == null
                || contentViewContainer == null
                || contentFloatView == null) return;
        if (view != mItemView) return;

        mItemView.removeView(contentViewContainer);
        contentViewContainer.removeView(contentFloatView);
        mItemView = null;
        contentViewContainer = null;
        // After removal, if the tag may no longer show, the chain is told with
        // CHAIN_TYPE_DISMISS_FOREVER.
        if (!canShow() && foreverGoneCallback != null) foreverGoneCallback.chainNext(ForeverGoneCallback.CHAIN_TYPE_DISMISS_FOREVER);
    }

    @Override
    public void unbindAnimed(View view) {
        if (!checkViewLife()) return;
        if (contentFloatView == null
                || contentViewContainer == null
                || mItemView == null) return;
        if (view != mItemView) return;

        if (floatAnimationOut == null) {
            if (mItemView != null) {
                mItemView.removeView(contentViewContainer);
                mItemView = null;
            }
            if (contentViewContainer != null) {
                contentViewContainer.removeView(contentFloatView);
                contentViewContainer = null;
            }
            if (!canShow() && foreverGoneCallback != null) foreverGoneCallback.chainNext(ForeverGoneCallback.CHAIN_TYPE_DISMISS_FOREVER);
        } else {
            floatAnimationOut.start(getAnimEndCallbackForWillDismiss(), contentFloatView, R.id.ll_tipview);
        }
    }

    @Override
    public void unbind() {
        unbind(mItemView);
    }

    @Override
    public void unbindAnimed() {
        if (!checkViewLife()) return;
        closeManaual();
        if (contentFloatView == null
                || contentViewContainer == null
                || mItemView == null) return;
        if (floatAnimationOut == null) {
            if (mItemView != null) {
                if (foreverGoneCallback != null) foreverGoneCallback.chainNext(ForeverGoneCallback.CHAIN_TYPE_CLICK);

            }
            if (mItemView != null) {
                mItemView.removeView(contentViewContainer);
                mItemView = null;
            }
            if (contentViewContainer != null) {
                contentViewContainer.removeView(contentFloatView);
                contentViewContainer = null;
            }
        } else {
            floatAnimationOut.start(getAnimEndCallbackForHide(), contentFloatView, R.id.ll_tipview);
        }
    }

    /**
     * Builds the container with the tip's top margin set so the breath point lines up with the
     * anchor's middle. Example: anchor top 200 and height 60 give 230; a calBreathOffsetMiddleTop
     * y of 40 gives a margin of 190. It returns null if the offset exceeds the anchor middle, or
     * if margin plus tip height exceeds the item height, e.g. 190 + 120 > 300.
     */
    private ContentViewContainer createBackgroundView(View contentFloatView, View contentTextView, View view, View emptyView) {
        ContentViewContainer contentViewContainer = new ContentViewContainer(mContext);
        // getTop is relative to the anchor's own parent, so the margin matches the item's
        // coordinates when the anchor is a direct child of the item.
        int top = emptyView.getTop();
        int halfEmptyViewHeight = emptyView.getMeasuredHeight() / 2;
        int realMoveYtop = top + halfEmptyViewHeight;
        XYPoint xyPoint = FloatCalUtils.calBreathOffsetMiddleTop(contentTextView);
        if (realMoveYtop < xyPoint.getY()) {
            return null;
        } else {
            realMoveYtop = realMoveYtop - xyPoint.getY();
        }
        if (FloatCalUtils.measureHeight(contentFloatView) + realMoveYtop > view.getMeasuredHeight()) {
            return null;
        }
        ViewGroup.MarginLayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(0, realMoveYtop, 0, 0);
        contentViewContainer.addView(contentFloatView, params);
        return contentViewContainer;
    }


    private void onBindClick(View v) {
        unbindWithAnimForClick();
    }

    /**
     * Runs 50 ms after bind; it returns if mItemView was cleared meanwhile, or if the container
     * already has a parent, so one bind counts and animates at most once.
     */
    private void onBindShow() {
        if (mItemView == null) return;
        if (contentViewContainer.getParent() == null) {
            // Added last and at full size, which is the child bind looks for when it cleans up an
            // old item.
            mItemView.addView(contentViewContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            return;
        }
        // Counted only once the container is really attached, so a bind that never shows does not
        // use up one of the allowed times.
        FloatCacheUtils.timePlus(mTagKey);
        startAnim();
    }

    private void startAnim() {
        // The outer circle and the tip panel are handed to FloatViewUtils.prepareViews, which is
        // given onStartAnim as its callback.
        FloatViewUtils.prepareViews(contentFloatView.findViewById(R.id.view_circle_outer),
                contentFloatView.findViewById(R.id.ll_tipview),
                view -> onStartAnim(view));
    }

    private void onStartAnim(View view) {
        // Breath runs on both circles and the in animation on the tip panel, both with no end
        // callback.
        if (breathFloatAnimation != null)
            breathFloatAnimation.start(null, contentFloatView, R.id.view_circle_inner, R.id.view_circle_outer);
        if (floatAnimationIn != null)
            floatAnimationIn.start(null, contentFloatView, R.id.ll_tipview);
    }

    /**
     * Requires a StaggeredGridLayoutManager, since the cast fails otherwise. It gathers each
     * span's first and last, completely and partly visible positions, skipping negatives and
     * duplicates, and returns the first completely visible item holding the anchor. If there is
     * none, it returns a child holding the anchor that is none of the gathered views. It returns
     * null when no item is completely visible.
     */
    private ViewGroup findFirstCompleteVisibleViewOrMaxShownVisibleViewAndHasAnchor(int anchorResId) {
        StaggeredGridLayoutManager centerLayoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
        if (centerLayoutManager.getSpanCount() <= 0) return null;
        int[] firstCompleteVisibles = new int[centerLayoutManager.getSpanCount()];
        int[] lastCompleteVisibles = new int[centerLayoutManager.getSpanCount()];
        int[] firstVisibles = new int[centerLayoutManager.getSpanCount()];
        int[] lastVisibles = new int[centerLayoutManager.getSpanCount()];

        centerLayoutManager.findFirstCompletelyVisibleItemPositions(firstCompleteVisibles);
        centerLayoutManager.findLastCompletelyVisibleItemPositions(lastCompleteVisibles);
        centerLayoutManager.findFirstVisibleItemPositions(firstVisibles);
        centerLayoutManager.findLastVisibleItemPositions(lastVisibles);
        // Views of every gathered position, complete or partial; the fallback scan skips these to
        // reach items in between.
        ArrayList<View> allVisibleViews = new ArrayList<>();
        ArrayList<Integer> allCompletedVisibles = new ArrayList<>();

        for (int i = 0; i < firstCompleteVisibles.length; i++) {
            if (firstCompleteVisibles[i] < 0) {
                continue;
            }
            if (allCompletedVisibles.contains(firstCompleteVisibles[i])) {
                continue;
            }
            allCompletedVisibles.add(firstCompleteVisibles[i]);
            allVisibleViews.add(centerLayoutManager.findViewByPosition(firstCompleteVisibles[i]));
        }

        for (int i = 0; i < lastCompleteVisibles.length; i++) {
            if (lastCompleteVisibles[i] < 0) {
                continue;
            }
            if (allCompletedVisibles.contains(lastCompleteVisibles[i])) {
                continue;
            }
            allCompletedVisibles.add(lastCompleteVisibles[i]);
            allVisibleViews.add(centerLayoutManager.findViewByPosition(lastCompleteVisibles[i]));
        }
        // Partly visible positions are kept only if not already in the completely visible list, so
        // each position appears once across both lists.
        ArrayList<Integer> allVisibles = new ArrayList<>();

        for (int i = 0; i < firstVisibles.length; i++) {
            if (firstVisibles[i] < 0) {
                continue;
            }
            if (allVisibles.contains(firstVisibles[i])) {
                continue;
            }
            if (allCompletedVisibles.contains(firstVisibles[i])) {
                continue;
            }
            allVisibles.add(firstVisibles[i]);
            allVisibleViews.add(centerLayoutManager.findViewByPosition(firstVisibles[i]));
        }

        for (int i = 0; i < lastVisibles.length; i++) {
            if (lastVisibles[i] <= 0) {
                continue;
            }
            if (allVisibles.contains(lastVisibles[i])) {
                continue;
            }
            if (allCompletedVisibles.contains(lastVisibles[i])) {
                continue;
            }
            allVisibles.add(lastVisibles[i]);
            allVisibleViews.add(centerLayoutManager.findViewByPosition(lastVisibles[i]));
        }

        if (allCompletedVisibles.size() <= 0) return null;
        int findPosition = -1;
        // Candidates are tried in list order, first-complete per span then last-complete. Example
        // with two spans, first {3,4} and last {9,10}: items 3, 4, 9 and 10 are tried, and if only
        // 9 holds the anchor it is returned.
        for (int i = 0; i < allCompletedVisibles.size(); i++) {
            View itemView = centerLayoutManager.findViewByPosition(allCompletedVisibles.get(i));
            if (itemView != null && itemView.findViewById(anchorResId) != null) {
                findPosition = allCompletedVisibles.get(i);
                break;
            }
        }
        if (findPosition < 0) {
            // Fallback: children are scanned in layout order, and with the example above an item
            // at position 6 holding the anchor would be returned, as it is no span's first or
            // last.
            int childCount = recyclerView.getChildCount();
            if (childCount <= 0) return null;
            for (int i = 0; i < childCount; i++) {
                View childAt = recyclerView.getChildAt(i);
                if (childAt != null
                        && childAt.findViewById(anchorResId) != null
                        && childAt instanceof ViewGroup
                        && !allVisibleViews.contains(childAt)) {
                    return (ViewGroup) childAt;
                }
            }
        } else {
            View view = centerLayoutManager.findViewByPosition(findPosition);
            if (view != null && view instanceof ViewGroup) {
                return (ViewGroup) view;
            }
        }
        return null;
    }

    /**
     * Runs when the container is tapped. After the manual close it notifies CHAIN_TYPE_CLICK and,
     * because the container consumes the tap, passes it to the item with performClick before
     * removing the tip, at once or in onClickAnimEnd.
     */
    private void unbindWithAnimForClick() {
        if (recyclerView == null || !recyclerView.isAttachedToWindow()) return;
        if (contentFloatView == null
                || contentViewContainer == null
                || mItemView == null) return;

        closeManaual();

        if (floatAnimationOut == null) {
            if (mItemView != null) {
                if (foreverGoneCallback != null) foreverGoneCallback.chainNext(ForeverGoneCallback.CHAIN_TYPE_CLICK);

            }
            if (mItemView != null) {
                mItemView.performClick();
            }
            if (mItemView != null) {
                mItemView.removeView(contentViewContainer);
                mItemView = null;
            }
            if (contentViewContainer != null) {
                contentViewContainer.removeView(contentFloatView);
                contentViewContainer = null;
            }
        } else {
            floatAnimationOut.start(getAnimEndCallbackForClick(), contentFloatView, R.id.ll_tipview);
        }
    }

    /**
     * Created lazily and reused for each hide, so repeated out animations share one callback
     * instance.
     */
    private AnimEndCallback animEndCallbackForHide;

    private AnimEndCallback getAnimEndCallbackForHide() {
        if (animEndCallbackForHide == null) {
            animEndCallbackForHide = new AnimEndCallback() {
                @Override
                public void onEnd() {
                    // Each end callback checks mItemView first, so if another path already removed
                    // the tip while the animation ran, it neither notifies nor removes again.
                    if (mItemView != null && foreverGoneCallback != null) {
                        foreverGoneCallback.chainNext(ForeverGoneCallback.CHAIN_TYPE_CLICK);
                    }

                    if (mItemView != null) {
                        mItemView.removeView(contentViewContainer);
                        mItemView = null;
                    }
                    if (contentViewContainer != null) {
                        contentViewContainer.removeView(contentFloatView);
                        contentViewContainer = null;
                    }
                }
            };
        }
        return animEndCallbackForHide;
    }

    private AnimEndCallback animEndCallbackForShow;

    private AnimEndCallback getAnimEndCallbackForShow(int anchorResId) {
        if (animEndCallbackForShow == null) {
            animEndCallbackForShow = () -> onShowAnimEnd();
        }
        return animEndCallbackForShow;
    }

    // 退出动画结束后移除浮层并重新bind
    private void onShowAnimEnd() {
        if (mItemView != null) {
            mItemView.removeView(contentViewContainer);
            mItemView = null;
        }
        if (contentViewContainer != null) {
            contentViewContainer.removeView(contentFloatView);
            contentViewContainer = null;
        }
        bind();
    }

    private AnimEndCallback animEndCallbackForClick;

    private AnimEndCallback getAnimEndCallbackForClick() {
        if (animEndCallbackForClick == null) {
            animEndCallbackForClick = () -> onClickAnimEnd();
        }
        return animEndCallbackForClick;
    }

    // 点击后的退出动画结束，转发点击给item并移除浮层
    private void onClickAnimEnd() {
        if (mItemView != null) {
            if (foreverGoneCallback != null) foreverGoneCallback.chainNext(ForeverGoneCallback.CHAIN_TYPE_CLICK);
        }
        if (mItemView != null) {
            // The click is forwarded before the container is removed and mItemView cleared, since
            // afterwards there is no item to forward it to.
            mItemView.performClick();
            mItemView.removeView(contentViewContainer);
            mItemView = null;
        }
        if (contentViewContainer != null) {
            contentViewContainer.removeView(contentFloatView);
            contentViewContainer = null;
        }
    }

    private AnimEndCallback animEndCallbackForWillDismiss;

    private AnimEndCallback getAnimEndCallbackForWillDismiss() {
        if (animEndCallbackForWillDismiss == null) {
            animEndCallbackForWillDismiss = new AnimEndCallback() {
                @Override
                public void onEnd() {
                    if (mItemView != null) {
                        mItemView.removeView(contentViewContainer);
                        mItemView = null;
                    }
                    if (contentViewContainer != null) {
                        contentViewContainer.removeView(contentFloatView);
                        contentViewContainer = null;
                    }
                    // Same end step as the immediate branch of unbindAnimed(View): after removal,
                    // CHAIN_TYPE_DISMISS_FOREVER is sent only if the tag may no longer show.
                    if (!canShow() && foreverGoneCallback != null) foreverGoneCallback.chainNext(ForeverGoneCallback.CHAIN_TYPE_DISMISS_FOREVER);
                }
            };
        }
        return animEndCallbackForWillDismiss;
    }

}

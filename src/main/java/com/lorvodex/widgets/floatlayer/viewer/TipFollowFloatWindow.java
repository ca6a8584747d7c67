/*
 * Shows an arrow-pointed tip bubble next to a bind view by adding a padded container as a child of
 * a suitable ancestor ViewGroup. A bind call first resolves the host group, either the one given
 * after a fit test or one found by walking up the bind view's parents. It then checks the
 * per-tagKey show quota through FloatCacheUtils, inflates and fills a layout picked from the
 * anchor, and posts to the bind view's queue to place and add the container using offsets from
 * FloatCalUtils. The fields mBindView, mBindViewGroup, mContentViewContainer and
 * mActualContentView together decide whether the tip counts as attached, and unbind, dismiss and
 * destroy remove it and report the outcome to the ForeverGoneCallback. An optional timer from
 * FloatLayerDelayManager and optional in and out animations run around each show.
 */
package com.lorvodex.widgets.floatlayer.viewer;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.util.Pair;
import androidx.core.view.ScrollingView;


import com.lorvodex.widgets.R;
import com.lorvodex.utils.core.UIUtil;
import com.lorvodex.utils.ext.ResourceExtensionKt;
import com.lorvodex.widgets.floatlayer.anim.AnimEndCallback;
import com.lorvodex.widgets.floatlayer.anim.DownInFloatAnimation;
import com.lorvodex.widgets.floatlayer.anim.DownOutFloatAnimation;
import com.lorvodex.widgets.floatlayer.anim.FloatAnimation;
import com.lorvodex.widgets.floatlayer.anim.IFloatAnimation;
import com.lorvodex.widgets.floatlayer.anim.UpInFloatAnimation;
import com.lorvodex.widgets.floatlayer.anim.UpOutFloatAnimation;
import com.lorvodex.widgets.floatlayer.element.GraphUtils;
import com.lorvodex.widgets.floatlayer.entity.AttOffset;
import com.lorvodex.widgets.floatlayer.entity.FixTipAnchor;
import com.lorvodex.widgets.floatlayer.entity.TipAnchor;
import com.lorvodex.widgets.floatlayer.entity.XYPoint;
import com.lorvodex.widgets.floatlayer.manager.FloatLayerDelayManager;
import com.lorvodex.widgets.floatlayer.utils.FloatCacheUtils;
import com.lorvodex.widgets.floatlayer.utils.FloatCalUtils;
import com.lorvodex.widgets.floatlayer.utils.FloatLayerUtils;
import com.lorvodex.widgets.floatlayer.utils.FloatViewUtils;
import com.lorvodex.widgets.toast.XHSToast;

import java.lang.ref.WeakReference;

/**
 * 跟随式浮层
 *
 */
public class TipFollowFloatWindow implements BaseFullFollowFloatLayer {

    private final String TAG = "TipFollowFloatWindow";
    /**
     * Sentinel for "no time limit": the bind overloads without a duration pass it, and fixBinding
     * skips scheduling a timer when it sees it.
     */
    private final int INFINITE = Integer.MAX_VALUE;
    /**
     * Current timer mode, either INFINITE or 0. fixBinding flips it when a limited bind follows an
     * unlimited one or the reverse, and returns early only when both the old mode and the new
     * request are INFINITE.
     */
    private int timeMode = INFINITE;
    /**
     * Show quota passed to FloatCacheUtils.meetShow along with tagKey and isInfinite; the Builder
     * clamps it to 0..8.
     */
    private final int times;
    @TipAnchor
    private final int anchor;
    /**
     * Current bind view. Binding to a different view replaces it in bindFirenew, prepareBind's
     * callback may replace it again, and clearBinder and destroy set it to null.
     */
    private View mBindView;
    /**
     * Id of the view that the in and out animations act on and whose visibility and alpha
     * runBindAttached sets; prepareViewFloatLayer sets it to the bubble's row layout.
     */
    private int targetViewId;
    private IFloatAnimation floatAnimationIn;
    private IFloatAnimation floatAnimationOut;
    private final String tagKey;
    private AnimEndCallback animEndCallbackForClick;
    private AnimEndCallback animEndCallbackForHide;
    private final CharSequence contentCharSequence;
    private final int contentResId;
    private int contentLayoutId;
    private ForeverGoneCallback foreverGoneCallback;
    private final boolean isSmooth;
    private final int dy;
    @AttOffset
    private final int attOffset;
    private final boolean isInfinite;
    private final View contentView;
    private final int color;
    private final float radius;
    private final int contentTextColor;
    private final boolean hasShadow;
    /**
     * Holds the pending auto-hide runnable weakly, so fixBinding and destroy can cancel it through
     * FloatLayerDelayManager; a cleared reference just means there is nothing to cancel here.
     */
    private WeakReference<Runnable> runnableWeakReference;
    private final boolean isDebug;
    private final int ySpace;
    /**
     * Id of the text view used for measuring and placing; fillContentContainerView sets it to the
     * text view id for plain text and to -1 for custom content, so runBindAttached only looks it
     * up on the text path.
     */
    private int tvTipViewId;

    /**
     * 实际的内容View
     */
    private View mActualContentView;
    /**
     * 最基础的容器 View
     */
    private ViewGroup mContentViewContainer;
    /**
     * 最近的可用的 BindViewGroup
     */
    private ViewGroup mBindViewGroup;

    /**
     * Copies every Builder setting. The animations, callback, bind view and content layout id are
     * non-final, because later binds and destroy change or clear them.
     */
    private TipFollowFloatWindow(Builder builder) {
        this.times = builder.times;
        this.anchor = builder.anchor;
        this.mBindView = builder.bindView;
        this.floatAnimationIn = builder.floatAnimationIn;
        this.floatAnimationOut = builder.floatAnimationOut;
        this.tagKey = builder.tagKey;
        this.contentCharSequence = builder.contentCharSequence;
        this.contentResId = builder.contentResId;
        this.contentLayoutId = builder.contentLayoutId;
        this.foreverGoneCallback = builder.foreverGoneCallback;
        this.isSmooth = builder.isSmooth;
        this.dy = builder.dy;
        this.attOffset = builder.attOffset;
        this.isInfinite = builder.isInfinite;
        this.contentView = builder.contentView;
        this.color = builder.color;
        this.radius = builder.radius;
        this.contentTextColor = builder.contentTextColor;
        this.hasShadow = builder.hasShadow;
        this.isDebug = builder.isDebug;
        this.ySpace = builder.ySpace;
    }

    /**
     * Builder 配置
     */
    public static class Builder {
        /**
         * Defaults: no extra shows allowed, top-middle anchor, OUTER offset reference, shadow on,
         * and a ySpace of -1, which resetYSpace treats as "leave the layout's spacing alone".
         */
        private int times = 0;
        @TipAnchor
        private int anchor = TipAnchor.TOP_MIDDLE;
        private final View bindView;
        private IFloatAnimation floatAnimationIn;
        private IFloatAnimation floatAnimationOut;
        private final String tagKey;
        private boolean isSmooth;
        /**
         * Holds a color resource id, not a color value; fillContentContainerView resolves it with
         * ResourcesCompat.getColor against the bind view's theme.
         */
        private int contentTextColor = android.R.color.white;
        private CharSequence contentCharSequence = null;
        /**
         * -1 means no string resource. It is only read when contentCharSequence is null and no
         * custom view or layout is set, so leaving both text sources unset passes -1 to setText.
         */
        private int contentResId = -1;
        private int contentLayoutId = -1;
        private ForeverGoneCallback foreverGoneCallback;
        private float radius = 250;
        private int color = Color.parseColor("#ffFF5468");
        private int dy;
        @AttOffset
        private int attOffset = AttOffset.OUTER;
        private boolean isInfinite = false;
        private View contentView;
        private boolean hasShadow = true;
        private boolean isDebug = false;
        private int ySpace = -1;

        public Builder(View bindView, String tagKey) {
            this.bindView = bindView;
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

        /**
         * Public way to set both animations; the single-argument setters stay private, so callers
         * always supply the in and out animations as a pair.
         */
        public Builder floatAnimation(FloatAnimation floatAnimationIn, FloatAnimation floatAnimationOut) {
            return floatAnimationIn(floatAnimationIn)
                    .floatAnimationOut(floatAnimationOut);
        }

        /**
         * Turns on the animated close on touch. doTouchEvent only runs floatAnimationOut when this
         * flag is set and an out animation exists.
         */
        public Builder actionByAnim() {
            this.isSmooth = true;
            return this;
        }

        public Builder anchor(@TipAnchor int anchor) {
            this.anchor = anchor;
            return this;
        }

        /**
         * 设置tip背景色，支持颜色值：#ff7200和颜色名称如red
         */
        public Builder color(String color) {
            // Color.parseColor throws IllegalArgumentException for strings it cannot parse, so a
            // bad value fails here at build time rather than at show time.
            this.color = Color.parseColor(color);
            return this;
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder content(CharSequence contentCharSequence) {
            this.contentCharSequence = contentCharSequence;
            return this;
        }

        /**
         * 设置tip文本的字符串资源id
         */
        public Builder content(int contentResId) {
            this.contentResId = contentResId;
            return this;
        }

        /**
         * 使用自己的布局，优先于文本
         */
        public Builder contentLayout(int contentLayoutId) {
            this.contentLayoutId = contentLayoutId;
            return this;
        }

        /**
         * 使用自己的布局，优先于文本
         */
        public Builder content(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder foreverGoneCallback(ForeverGoneCallback foreverGoneCallback) {
            this.foreverGoneCallback = foreverGoneCallback;
            return this;
        }

        /**
         * 设置y轴偏移量
         */
        public Builder dy(int dy) {
            this.dy = dy;
            return this;
        }

        /**
         * 设置y轴偏移量和偏移参考点
         */
        public Builder dy(int dy, @AttOffset int attOffset) {
            this.dy = dy;
            this.attOffset = attOffset;
            return this;
        }
        /**
         * 设置y轴强制间距
         */
        public Builder ySpace(int pixel) {
            this.ySpace = pixel;
            return this;
        }


        /**
         * 设置气泡背景圆角半径
         */
        public Builder radius(float radius) {
            this.radius = radius;
            return this;
        }

        /**
         * Clamps the quota into 0..8: times(-3) stores 0, times(5) stores 5, and times(12) stores
         * 8.
         */
        public Builder times(int times) {
            if (times < 0) {
                this.times = 0;
            } else {
                this.times = times > 8 ? 8 : times;
            }
            return this;
        }

        /**
         * 设置tip文本颜色资源id
         */
        public Builder textColor(int colorId) {
            this.contentTextColor = colorId;
            return this;
        }

        /**
         * Makes meetShow ignore the quota, per the isInfinite flag it is given; it does not make
         * the display duration infinite.
         */
        public Builder infinite() {
            this.isInfinite = true;
            return this;
        }

        public Builder shadow(boolean hasShadow) {
            this.hasShadow = hasShadow;
            return this;
        }

        public Builder debug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        /**
         * Chooses the default animation pair from the anchor as it stands now, so anchor() must be
         * called first. Top anchors, including DYNAMIC_TOP, get a down-in and up-out pair; every
         * other anchor gets an up-in and down-out pair.
         */
        public Builder floatAnimation() {
            if (anchor != TipAnchor.TOP_MIDDLE &&
                    anchor != TipAnchor.TOP_RIGHT &&
                    anchor != TipAnchor.TOP_LEFT &&
                    anchor != TipAnchor.DYNAMIC_TOP) {
                return floatAnimationIn(new UpInFloatAnimation())
                        .floatAnimationOut(new DownOutFloatAnimation());
            } else {
                return floatAnimationIn(new DownInFloatAnimation())
                        .floatAnimationOut(new UpOutFloatAnimation());
            }
        }

        /**
         * Each call builds a new window from the current Builder state; the Builder can be reused
         * afterwards.
         */
        public BaseFullFollowFloatLayer create() {
            return new TipFollowFloatWindow(this);
        }
    }

    /**
     * 处理浮层链式触发
     */
    private void chainNext(@ForeverGoneCallback.ChainType int chainType) {
        chainNext(chainType, "");
    }

    /**
     * 处理浮层链式触发
     */
    private void chainNext(@ForeverGoneCallback.ChainType int chainType, String msg) {
        // The callback is optional; without it, chain outcomes are dropped, apart from the debug
        // log and toast.
        if (foreverGoneCallback != null) {
            foreverGoneCallback.chainNext(chainType);
        }
        if (isDebug) {
            logd("ChainType:" + chainType);
            XHSToast.showDebugToast(msg);
        }
    }

    /**
     * Null views count as invalid, because a null context is passed on to contextIsAlive.
     */
    private boolean checkContextValid(View view) {
        return FloatViewUtils.contextIsAlive(view != null ? view.getContext() : null);
    }

    /**
     * A view that is not attached to a window has no usable location, so binding stops before any
     * measuring. isAttachedToWindow needs API 19, hence the annotation.
     */
    @TargetApi(19)
    private boolean checkViewLife(View bindView) {
        if (bindView == null) {
            return false;
        }

        if (!bindView.isAttachedToWindow()) {
            return false;
        }

        return FloatViewUtils.contextIsAlive(bindView.getContext());
    }

    /**
     * 做一次清除操作
     */
    private void clearBinder() {
        // Drops the bind references and takes the content out of the container, so the next
        // prepare inflates fresh views. mActualContentView itself is kept until
        // prepareViewFloatLayer or destroy replaces it.
        if (mBindView != null) {
            mBindView = null;
        }
        if (mBindViewGroup != null) {
            mBindViewGroup = null;
        }
        if (mContentViewContainer != null) {
            mContentViewContainer.removeView(mActualContentView);
            mContentViewContainer = null;
        }
    }

    /**
     * 创建最基础的内容view，需要添加到父view的最后一层
     *
     * @param contentView 具体的浮层view
     * @return 符合条件的浮层view
     */
    private ContentViewContainer createBackgroundView(@NonNull View contentView, @NonNull View bindView, ViewGroup bindGroup, int realWidth) {
        // width ends up holding the bottom edge of the usable area in window y coordinates: the
        // screen height when no group is given, or the group's top plus its measured height. offY
        // holds the group's top.
        int width;
        int offY;
        int bindHeight;

        int[] bindLocation = new int[2];
        bindView.getLocationInWindow(bindLocation);
        // Without a group, the screen is the bounding area and offsets start at 0.
        if (bindGroup == null) {
            width = UIUtil.getScreenHeight(contentView.getContext());
            offY = 0;
        } else {
            // With a group, its window position bounds the room available above and below the bind
            // view.
            int[] offLocation = new int[2];
            bindGroup.getLocationInWindow(offLocation);
            width = offLocation[1] + bindGroup.getMeasuredHeight();
            //计算加入此bindgroup之后的y轴偏移量
            offY =
                    offLocation[1];

        }
        // Each branch measures the room on the side where the bubble will go and returns null when
        // the content's measured height does not fit. Top anchors check room below the bind view,
        // bottom anchors room above it, and dy moves the bubble into or out of that room depending
        // on attOffset.
        if (attOffset == AttOffset.INNER_TOP) {
            if (isTopAnchor()) {
                bindHeight = width - bindLocation[1] - bindView.getMeasuredHeight();
                bindHeight += bindView.getMeasuredHeight();
                if (bindHeight - dy < contentView.getMeasuredHeight()) {
                    return null;
                }
            }
            if (!isTopAnchor()) {
                bindHeight = bindLocation[1] - offY;
                bindHeight += dy;
                if (bindHeight < contentView.getMeasuredHeight()) {
                    return null;
                }
            }
        } else if (attOffset == AttOffset.INNER_BOTTOM) {
            if (isTopAnchor()) {
                bindHeight = width - bindLocation[1] - bindView.getMeasuredHeight();
                bindHeight += dy;
                if (bindHeight < contentView.getMeasuredHeight()) {
                    return null;
                }
            }
            if (!isTopAnchor()) {
                bindHeight = bindLocation[1] - offY;
                bindHeight += bindView.getMeasuredHeight();
                bindHeight -= dy;
                if (bindHeight < contentView.getMeasuredHeight()) {
                    return null;
                }
            }
        } else {
            // OUTER case, top anchor: room below equals bottom minus the bind view's bottom, plus
            // dy. With bottom 2000, bind y 1500, height 100 and dy 0 that is 400, so a content
            // height of 450 returns null.
            if (isTopAnchor()) {
                bindHeight = width - bindLocation[1] - bindView.getMeasuredHeight();
                bindHeight += dy;
                if (bindHeight < contentView.getMeasuredHeight()) {
                    return null;
                }
            }
            if (!isTopAnchor()) {
                bindHeight = bindLocation[1] - offY;
                if (bindHeight < contentView.getMeasuredHeight() - dy) {
                    return null;
                }
            }
        }

        // The marker subclass lets prepareViewFloatLayer recognise containers created here among a
        // group's children.
        ContentViewContainer container = new ContentViewContainer(bindView.getContext());
        if (isDebug) {
            container.setBackgroundColor(0x80FFFF00);
        }

        // Width stays WRAP_CONTENT unless the caller passes a width wider than the screen, in
        // which case that exact width is used.
        int realW = FrameLayout.LayoutParams.WRAP_CONTENT;
        if (realWidth > UIUtil.getScreenWidth(contentView.getContext())) {
            realW = realWidth;
        }

        container.addView(contentView, new FrameLayout.LayoutParams(
                realW,
                FrameLayout.LayoutParams.WRAP_CONTENT
        ));

        if (isDebug) {
            contentView.setBackgroundColor(-com.soltarex.somo.R.anim.abc_fade_in);
        }

        return container;
    }

    /**
     * 通过各类锚点创建具体的 Tip View
     */
    private View createViewByAnchor(@FixTipAnchor int anchor, @NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root's layout params come from whoever adds it later.
        // Any value outside the six fixed anchors throws.
        switch (anchor) {
            case FixTipAnchor.TOP_MIDDLE:
                return inflater.inflate(R.layout.widgets_tip_middle_top_layout, null);
            case FixTipAnchor.BOTTOM_MIDDLE:
                return inflater.inflate(R.layout.widgets_tip_middle_bottom_layout, null);
            case FixTipAnchor.TOP_LEFT:
                return inflater.inflate(R.layout.widgets_tip_left_top_layout, null);
            case FixTipAnchor.BOTTOM_LEFT:
                return inflater.inflate(R.layout.widgets_tip_left_bottom_layout, null);
            case FixTipAnchor.TOP_RIGHT:
                return inflater.inflate(R.layout.widgets_tip_right_top_layout, null);
            case FixTipAnchor.BOTTOM_RIGHT:
                return inflater.inflate(R.layout.widgets_tip_right_bottom_layout, null);
            default:
                throw new IllegalArgumentException("Error anchor:" + anchor);
        }
    }

    /**
     * Plain FrameLayout subtype used only as a type marker; as an inner class, each instance holds
     * a reference to its window.
     */
    public class ContentViewContainer extends FrameLayout {
        public ContentViewContainer(Context context) {
            super(context);
        }
    }

    /**
     * 绑定View和ViewGroup
     *
     * @param force     是否强制绑定
     * @param bindGroup 绑定的容器
     */
    private void prepareBind(boolean force, ViewGroup bindGroup, final int duration) {
        // FloatViewUtils hands back the bind view, possibly null, through the callback. Everything
        // after that runs inside the callback and reads mBindView, not the parameter.
        FloatViewUtils.prepareView(mBindView, bindView -> {
            mBindView = bindView;

            if (mBindView == null) {
                chainNext(ForeverGoneCallback.CHAIN_TYPE_CANT_SHOW, "BindView为空-2，无法显示");
                return;
            }
            // Fast path: when the views are already prepared for this same group and no force is
            // asked, skip inflating again and only schedule the attach. bindFirenew always forces,
            // so a new bind view always gets freshly built views.
            if (!force && mActualContentView != null
                    && mContentViewContainer != null && mBindViewGroup != null
                    && mBindViewGroup == bindGroup) {
                bindAttachedView(duration);
                return;
            }
            // prepareViewFloatLayer reports its own reason when mBindView is null, so a CANT_SHOW
            // from there may be followed by this second report.
            if (!prepareViewFloatLayer(bindGroup)) {
                chainNext(ForeverGoneCallback.CHAIN_TYPE_CANT_SHOW, "PrepareViewFloatLayer失败");
                return;
            }
            bindAttachedView(duration);
        });
    }

    /**
     * 附加View到View Group上
     */
    private void bindAttachedView(final int duration) {
        // 在BindView的消息队列中执行绑定
        mBindView.post(() -> bindAttachedDelayed(this, duration));
    }

    /**
     * Runs from the bind view's message queue, so every guard re-checks state that may have
     * changed since the post. The checks are: views present, container not already parented, bind
     * view alive, and tip not already shown; a shown tip only gets its timer reset.
     */
    private void runBindAttached(final int duration) {
        if (mBindViewGroup == null || mActualContentView == null) {
            chainNext(ForeverGoneCallback.CHAIN_TYPE_CANT_SHOW, "Bind容器或时机内容View为空，无法显示");
            return;
        }

        // A container with a parent was already added by an earlier attach; adding it again would
        // throw, so this stops with CANT_SHOW instead.
        if (mContentViewContainer == null || mContentViewContainer.getParent() != null) {
            chainNext(ForeverGoneCallback.CHAIN_TYPE_CANT_SHOW, "已经被Bind过，无法显示");
            return;
        }

        if (mBindView == null || !FloatViewUtils.contextIsAlive(mBindView.getContext())) {
            chainNext(ForeverGoneCallback.CHAIN_TYPE_CANT_SHOW, "BindView为空或不在生命周期内，无法显示");
            return;
        }

        // Reached when another path attached this container between the post and now; only the
        // duration is refreshed.
        if (isBinding()) {
            fixBinding(duration);
            chainNext(ForeverGoneCallback.CHAIN_TYPE_DUPLICATED);
            return;
        }


        // Custom content, whether a view or a layout id, is measured through content_container;
        // plain text goes through the view stored in tvTipViewId. The left anchors pass only the
        // horizontal offset to the calculator.
        XYPoint point;
        switch (fixAnchor) {
            case FixTipAnchor.TOP_MIDDLE:
                if (contentView != null || contentLayoutId > 0) {
                    point = FloatCalUtils.calTipOffsetTopMiddle(mBindViewGroup, mBindView, mActualContentView.findViewById(R.id.content_container));
                } else {
                    point = FloatCalUtils.calTipOffsetTopMiddle(mBindViewGroup, mBindView, mActualContentView.findViewById(tvTipViewId));
                }
                break;
            case FixTipAnchor.BOTTOM_MIDDLE:
                if (contentView != null || contentLayoutId > 0) {
                    point = FloatCalUtils.calTipOffsetBottomMiddle(mBindViewGroup, mBindView, mActualContentView, mActualContentView.findViewById(R.id.content_container));
                } else {
                    point = FloatCalUtils.calTipOffsetBottomMiddle(mBindViewGroup, mBindView, mActualContentView, mActualContentView.findViewById(tvTipViewId));
                }
                break;
            case FixTipAnchor.TOP_LEFT:
                point = FloatCalUtils.calTipOffsetTopLeft(mBindViewGroup, mBindView, offset);
                break;
            case FixTipAnchor.BOTTOM_LEFT:
                point = FloatCalUtils.calTipOffsetBottomLeft(mBindViewGroup, mBindView, mActualContentView, offset);
                break;
            case FixTipAnchor.TOP_RIGHT:
                if (contentView != null || contentLayoutId > 0) {
                    point = FloatCalUtils.calTipOffsetTopRight(mBindViewGroup, mBindView, mActualContentView.findViewById(R.id.content_container), offset);
                } else {
                    point = FloatCalUtils.calTipOffsetTopRight(mBindViewGroup, mBindView, mActualContentView.findViewById(tvTipViewId), offset);
                }
                break;
            case FixTipAnchor.BOTTOM_RIGHT:
                if (contentView != null || contentLayoutId > 0) {
                    point = FloatCalUtils.calTipOffsetBottomRight(mBindViewGroup, mBindView, mActualContentView, mActualContentView.findViewById(R.id.content_container), offset);
                } else {
                    point = FloatCalUtils.calTipOffsetBottomRight(mBindViewGroup, mBindView, mActualContentView, mActualContentView.findViewById(tvTipViewId), offset);
                }
                break;
            default:
                throw new IllegalArgumentException("Error anchor:" + anchor);
        }
        // A null point means the calculator found no valid position, so the show stops here before
        // anything is added to the group.
        if (point == null) {
            chainNext(ForeverGoneCallback.CHAIN_TYPE_CANT_SHOW, "位置计算无效，无法显示");
            return;
        }

        // deltaY becomes the bubble's measured height plus shadowHeight. The INNER cases use it to
        // push the bubble past itself: INNER_TOP adds it below, INNER_BOTTOM subtracts it above.
        int deltaY = 0;
        // Half of a 10dp shadow allowance; at 3x density getDp(10) is 30 px, so shadowHeight is
        // 15.
        int shadowHeight = ResourceExtensionKt.getDp(10) / 2;

        if (contentView != null || contentLayoutId > 0) {
            deltaY += FloatCalUtils.measureHeight(mActualContentView.findViewById(R.id.content_container));
        } else {
            deltaY += FloatCalUtils.measureHeight(mActualContentView.findViewById(tvTipViewId));
        }

        deltaY += shadowHeight;

        // The vertical position goes into the container's top padding, not into layout margins.
        int targetMarginTop = 0;
        // INNER_TOP bottom-anchor example: point y 800, bubble 120 px, shadow 15, dy 10 gives
        // deltaY 135 and a margin of 800 + 135 + 10 + 15 = 960.
        if (attOffset == AttOffset.INNER_TOP) {
            if (isTopAnchor()) {
                targetMarginTop = point.getY() + dy - mBindView.getMeasuredHeight() - shadowHeight;
            } else {
                targetMarginTop = point.getY() + deltaY;
                targetMarginTop += dy;
                targetMarginTop += shadowHeight;
            }
        } else if (attOffset == AttOffset.INNER_BOTTOM) {
            // INNER_BOTTOM top-anchor example with the same numbers: 800 - 135 - 10 - 15 = 640,
            // which lifts the bubble above the point.
            if (isTopAnchor()) {
                targetMarginTop = point.getY() - deltaY;
                targetMarginTop -= dy;
                targetMarginTop -= shadowHeight;
            } else {
                targetMarginTop = point.getY() + mBindView.getMeasuredHeight();
                targetMarginTop -= dy;
                targetMarginTop += shadowHeight;
            }
        } else {
            // OUTER uses the calculated point directly and only shifts it by dy.
            targetMarginTop = point.getY() + dy;
        }
        // Horizontal placement goes into the left padding too, so the container fills from the
        // group's origin and the bubble sits at the padded corner.
        mContentViewContainer.setPadding(point.getX(), targetMarginTop, 0, 0);
        mBindViewGroup.addView(mContentViewContainer, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));

        // Records this show under tagKey. This runs only after the container was actually added,
        // so a failed position check costs no quota.
        FloatCacheUtils.timePlus(tagKey);

        // With an in animation, the target starts invisible and fully transparent, and a
        // ModeCallback in mode 1 is posted to the content view so it runs on a later turn of the
        // message queue, after the add. Without one, the target is shown at once.
        if (floatAnimationIn != null) {
            mActualContentView.findViewById(targetViewId).setVisibility(View.INVISIBLE);
            mActualContentView.findViewById(targetViewId).setAlpha(0.0f);
            mActualContentView.post(new ModeCallback(this, 1));
        } else {
            mActualContentView.findViewById(targetViewId).setVisibility(View.VISIBLE);
            mActualContentView.findViewById(targetViewId).setAlpha(1.0f);
        }

        fixBinding(duration);
    }

    /**
     * The end callback is an empty method, so nothing follows the in animation.
     */
    private void runFloatAnimationIn() {
        floatAnimationIn.start(TipFollowFloatWindow::doNothing, mActualContentView, targetViewId);
    }

    /**
     * Builds the bubble views for the chosen anchor and a fresh container in bindGroup. Returns
     * false, after reporting CANT_SHOW, when the bind view is gone or createBackgroundView finds
     * no room. It also sets fixAnchor, offset, targetViewId and tvTipViewId, which runBindAttached
     * reads later.
     */
    @SuppressLint("ClickableViewAccessibility")
    private boolean prepareViewFloatLayer(@NonNull ViewGroup bindGroup) {
        LayoutInflater inflater = LayoutInflater.from(mBindView.getContext());
        int contentViewWidth;
        contentViewWidth = UIUtil.getScreenWidth(bindGroup.getContext());
        // Fixed anchors map one-to-one onto FixTipAnchor, with the arrow offset 0 for middle,
        // +24dp from the left, or -24dp from the right. resetYSpace resizes the spacer between the
        // bind view and the bubble: the bottom spacer for top anchors and the top spacer for
        // bottom anchors.
        switch (anchor) {
            case TipAnchor.TOP_MIDDLE:
                fixAnchor = FixTipAnchor.TOP_MIDDLE;
                offset = 0;
                mActualContentView = inflater.inflate(R.layout.widgets_tip_middle_top_layout, null);
                resetYSpace(mActualContentView, R.id.space_bottom);
                break;
            case TipAnchor.BOTTOM_MIDDLE:
                fixAnchor = FixTipAnchor.BOTTOM_MIDDLE;
                offset = 0;
                mActualContentView = inflater.inflate(R.layout.widgets_tip_middle_bottom_layout, null);
                resetYSpace(mActualContentView, R.id.space_top);
                break;
            case TipAnchor.TOP_LEFT:
                fixAnchor = FixTipAnchor.TOP_LEFT;
                offset = ResourceExtensionKt.getDp(24);
                mActualContentView = inflater.inflate(R.layout.widgets_tip_left_top_layout, null);
                resetYSpace(mActualContentView, R.id.space_bottom);
                break;
            case TipAnchor.BOTTOM_LEFT:
                fixAnchor = FixTipAnchor.BOTTOM_LEFT;
                offset = ResourceExtensionKt.getDp(24);
                mActualContentView = inflater.inflate(R.layout.widgets_tip_left_bottom_layout, null);
                resetYSpace(mActualContentView, R.id.space_top);
                break;
            case TipAnchor.TOP_RIGHT:
                fixAnchor = FixTipAnchor.TOP_RIGHT;
                offset = -ResourceExtensionKt.getDp(24);
                mActualContentView = inflater.inflate(R.layout.widgets_tip_right_top_layout, null);
                resetYSpace(mActualContentView, R.id.space_bottom);
                break;
            case TipAnchor.BOTTOM_RIGHT:
                fixAnchor = FixTipAnchor.BOTTOM_RIGHT;
                offset = -ResourceExtensionKt.getDp(24);
                mActualContentView = inflater.inflate(R.layout.widgets_tip_right_bottom_layout, null);
                resetYSpace(mActualContentView, R.id.space_top);
                break;
            // Dynamic anchors pick fixAnchor and offset from the bind view's horizontal position,
            // and return the width to use along with the view, which is already filled.
            case TipAnchor.DYNAMIC_TOP:
                Pair<View, Integer> objs = dynamicInflateLayoutAndSetAnchor(inflater, true, bindGroup);
                mActualContentView = objs.first;
                resetYSpace(mActualContentView, R.id.space_bottom);
                contentViewWidth = objs.second;
                break;
            case TipAnchor.DYNAMIC_BOTTOM:
                objs = dynamicInflateLayoutAndSetAnchor(inflater, false, bindGroup);
                mActualContentView = objs.first;
                resetYSpace(mActualContentView, R.id.space_top);
                contentViewWidth = objs.second;
                break;
            default:
                throw new IllegalArgumentException("Error anchor:" + anchor);
        }

        // The arrow direction follows the resolved fixAnchor, so dynamic anchors get the arrow
        // that matches the fixed variant they resolved to.
        Drawable arrowDrawable;
        switch (fixAnchor) {
            case FixTipAnchor.TOP_MIDDLE:
            case FixTipAnchor.TOP_LEFT:
            case FixTipAnchor.TOP_RIGHT:
                arrowDrawable = GraphUtils.createFloatTipUpArrow(mBindView.getContext(), color, mBindView.getContext().getTheme());
                break;
            case FixTipAnchor.BOTTOM_MIDDLE:
            case FixTipAnchor.BOTTOM_LEFT:
            case FixTipAnchor.BOTTOM_RIGHT:
                arrowDrawable = GraphUtils.createFloatTipDownArrow(mBindView.getContext(), color, mBindView.getContext().getTheme());
                break;
            default:
                throw new IllegalArgumentException("Error anchor:" + anchor);
        }

        // Both the text view and the custom content container get touch listeners, whichever of
        // the two ends up visible; modes 0 and 1 tell TipTouchListener which one fired.
        mActualContentView.findViewById(R.id.view_arrow).setBackground(arrowDrawable);
        mActualContentView.findViewById(R.id.tv_tipview).setOnTouchListener(new TipTouchListener(this, 0));
        mActualContentView.findViewById(R.id.content_container).setOnTouchListener(new TipTouchListener(this, 1));
        // Animations and visibility changes act on the row that holds both the arrow and the
        // bubble, so they move together.
        targetViewId = R.id.ll_tipview;
        // Fixed anchors fill the content here and use its width when it is narrower than the
        // screen; otherwise the screen width set above stays. Dynamic anchors already filled it
        // and set the width.
        if (anchor != TipAnchor.DYNAMIC_BOTTOM && anchor != TipAnchor.DYNAMIC_TOP) {
            final int realWidth = FloatCalUtils.calTipViewWidth(fillContentContainerView(mActualContentView));
            if (realWidth < UIUtil.getScreenWidth(bindGroup.getContext())) {
                contentViewWidth = realWidth;
            }
        }
        // Takes this window's old container out of the previous group before switching groups;
        // other tips' containers in the same group are left alone.
        if (mBindViewGroup != null && mBindViewGroup.getChildCount() > 0) {
            if (mBindViewGroup.getChildAt(mBindViewGroup.getChildCount() - 1) != null) {
                for (int i = mBindViewGroup.getChildCount(); i > 0; i--) {
                    if (mBindViewGroup.getChildAt(mBindViewGroup.getChildCount() - 1) instanceof ContentViewContainer) {
                        if (mBindViewGroup.getChildAt(mBindViewGroup.getChildCount() - 1) == mContentViewContainer) {
                            mBindViewGroup.removeView(mContentViewContainer);
                        }
                    }
                }
            }
        }
        if (mBindViewGroup != null) {
            mBindViewGroup = null;
        }


        if (mBindView == null) {
            chainNext(ForeverGoneCallback.CHAIN_TYPE_CANT_SHOW, "BindView为空-3，无法显示");
            return false;
        }


        mBindViewGroup = bindGroup;
        // Drops the old container, so createBackgroundView below always wraps the new content view
        // in a new container.
        if (mContentViewContainer != null && mContentViewContainer.getChildCount() > 0) {
            mContentViewContainer.removeAllViews();
            mContentViewContainer = null;
        }
        // A null container here means the content does not fit vertically in bindGroup, or on the
        // screen when no group is given.
        mContentViewContainer = createBackgroundView(mActualContentView, mBindView, bindGroup, contentViewWidth);

        if (mContentViewContainer == null) {
            chainNext(ForeverGoneCallback.CHAIN_TYPE_CANT_SHOW, "未找到有效的BindViewGroup，无法显示");
            return false;
        }
        return true;
    }

    /**
     * No-op for ySpace <= 0, which includes the -1 default. The spacer's layout params must be
     * LinearLayout params, or the cast throws.
     */
    private void resetYSpace(View view, int spaceViewId) {
        if (ySpace <= 0) {
            return;
        }
        View spaceTop = view.findViewById(spaceViewId);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) spaceTop.getLayoutParams();
        layoutParams.height = ySpace;
        spaceTop.setLayoutParams(layoutParams);
    }

    private boolean onContainerTouch(View view, MotionEvent event) {
        return doTouchEvent(event);
    }

    private boolean onTipViewTouch(View view, MotionEvent event) {
        return doTouchEvent(event);
    }

    /**
     * Only ACTION_DOWN acts, and every event is consumed by returning true, so the views under the
     * tip never receive touches that land on it.
     */
    private boolean doTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 处理关闭流程
                FloatCacheUtils.closeManual(tagKey);
                // The animated path returns before the click. The click and the removal then come
                // from the click end callback once the animation finishes.
                if (isSmooth && floatAnimationOut != null) {
                    floatAnimationOut.start(getAnimEndCallbackForClick(), mActualContentView, targetViewId);
                    return true;
                }
                // Without an animation, the touch is passed on as a click of the bind view.
                mBindView.performClick();
                break;
            default:
        }
        return true;
    }

    /**
     * 去固定具体Anchor
     */
    @FixTipAnchor
    private int fixAnchor;

    /**
     * 水平偏移量
     */
    private int offset = 0;

    /**
     * Dynamic anchors choose left, middle or right at bind time rather than at build time.
     */
    private boolean isDynamic() {
        return anchor == TipAnchor.DYNAMIC_TOP || anchor == TipAnchor.DYNAMIC_BOTTOM;
    }

    /**
     * "Top" here means the arrow is on top and the bubble sits below the bind view, as the room
     * checks in createBackgroundView show.
     */
    private boolean isTopAnchor() {
        return anchor == TipAnchor.TOP_RIGHT || anchor == TipAnchor.TOP_MIDDLE ||
                anchor == TipAnchor.TOP_LEFT || anchor == TipAnchor.DYNAMIC_TOP;
    }

    private boolean isSpecifyLeft() {
        return anchor == TipAnchor.TOP_LEFT || anchor == TipAnchor.BOTTOM_LEFT;
    }

    private boolean isSpecifyRight() {
        return anchor == TipAnchor.TOP_RIGHT || anchor == TipAnchor.BOTTOM_RIGHT;
    }

    /**
     * Returns a pixel width only when the content would not fit within the screen minus 10dp, and
     * returns WRAP_CONTENT (-2) otherwise. Example at 3x on a 1080 px screen: a 1200 px
     * measurement returns 1050; a 600 px one returns WRAP_CONTENT.
     */
    private int calContentWidth(View contentView) {
        int contentWidth = FloatCalUtils.measureWidth(contentView);
        if (contentWidth >= UIUtil.getScreenWidth(contentView.getContext()) - ResourceExtensionKt.getDp(10)) {
            return UIUtil.getScreenWidth(contentView.getContext()) - ResourceExtensionKt.getDp(10);
        }
        return FrameLayout.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Builds a throwaway dynamic layout with the real content and spacing, only to measure the
     * bubble for the ancestor search; it is never attached.
     */
    private ViewGroup preFindRightNearestBindViewGroup(@NonNull View bindView) {
        LayoutInflater inflater = LayoutInflater.from(bindView.getContext());
        ViewGroup layout;
        layout = (ViewGroup) inflater.inflate(R.layout.widgets_tip_dynamic_base_layout, null);

        if (isTopAnchor()) {
            resetYSpace(layout, R.id.space_bottom);
        } else {
            resetYSpace(layout, R.id.space_top);
        }
        // Captured before filling, because filling moves custom content into the throwaway layout;
        // restoreContentView uses it afterwards.
        ViewParent contentParent = contentView == null ? null : contentView.getParent();
        ViewGroup group = findRightNearestBindViewGroup(bindView, fillContentContainerView(layout));
        restoreContentView(contentParent);
        return group;

    }

    /**
     * A fit check fills a throwaway layout, which moves custom content out of the tip it sits in;
     * this puts it back there, so a shown or prepared tip keeps its content.
     */
    private void restoreContentView(@Nullable ViewParent contentParent) {
        if (contentParent instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
            ((ViewGroup) contentParent).addView(contentView);
        }
    }

    /**
     * Sets outline providers, which need API 21, and as a side effect sets tvTipViewId, which
     * later measuring and placement rely on. Returns whichever of the two views holds the content.
     */
    @TargetApi(21)
    private View fillContentContainerView(View view) {
        FrameLayout contentContainer = view.findViewById(R.id.content_container);
        TextView tvTipView = view.findViewById(R.id.tv_tipview);
        if (hasShadow) {
            contentContainer.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
            tvTipView.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        } else {
            contentContainer.setOutlineProvider(null);
            tvTipView.setOutlineProvider(null);
        }
        // Text path: custom content is hidden, and the text's own background carries the rounded
        // bubble. A custom view or a positive layout id takes precedence over text.
        if (contentView == null && contentLayoutId <= 0) {
            tvTipViewId = R.id.tv_tipview;
            contentContainer.setVisibility(View.GONE);
            if (contentCharSequence != null) {
                tvTipView.setText(contentCharSequence);
            } else {
                tvTipView.setText(contentResId);
            }
            tvTipView.setTextColor(ResourcesCompat.getColor(mBindView.getResources(), contentTextColor, mBindView.getContext().getTheme()));
            tvTipView.setVisibility(View.VISIBLE);
            //设置浮层背景
            tvTipView.setBackground(GraphUtils.createFloatTipBackground(radius, color));
            // setWidth is applied only when calContentWidth returned a real width; WRAP_CONTENT is
            // negative and is skipped.
            int realWidth = calContentWidth(tvTipView);
            if (realWidth > 0) {
                tvTipView.setWidth(realWidth);
            }
            return tvTipView;
        } else {
            tvTipViewId = -1;
            //必须隐藏不用的文案布局
            tvTipView.setVisibility(View.GONE);
            //如果是自定义的布局
            View content = contentView == null ? LayoutInflater.from(mBindView.getContext()).inflate(contentLayoutId, null) : contentView;
            final int realWidth = calContentWidth(content);
            // A view can have only one parent, so custom content is detached before it is added to
            // this container.
            if (content != null && content.getParent() != null) {
                if (content.getParent() instanceof ViewGroup) {
                    ((ViewGroup) content.getParent()).removeView(content);
                }
            }

            // Custom content uses the capped width from calContentWidth, or WRAP_CONTENT, and
            // always wraps its height.
            FrameLayout.LayoutParams frameLayout = new FrameLayout.LayoutParams(
                    realWidth,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            );
            contentContainer.setVisibility(View.VISIBLE);
            contentContainer.removeAllViews();
            contentContainer.setBackground(GraphUtils.createFloatTipBackground(radius, color));
            contentContainer.addView(content, frameLayout);
            return contentContainer;
        }
    }

    /**
     * Returns how far the bubble reaches to the left and to the right of the bind view's center.
     * Middle splits the width in half; a left anchor reaches 24dp left and the rest right.
     * Example: width 600 at 3x gives (72, 528) for left and (300, 300) for middle. Dynamic anchors
     * get (0, 0), since their side is chosen later.
     */
    @NonNull
    private Pair<Integer, Integer> calOffsetToSides(int contentViewWidth, boolean isDynamic) {
        if (isDynamic) {
            return new Pair<>(0, 0);
        }

        if (isSpecifyLeft()) {
            return new Pair<>(ResourceExtensionKt.getDp(24), contentViewWidth - ResourceExtensionKt.getDp(24));
        }

        if (isSpecifyRight()) {
            return new Pair<>(contentViewWidth - ResourceExtensionKt.getDp(24), ResourceExtensionKt.getDp(24));
        }

        return new Pair<>(contentViewWidth / 2, contentViewWidth / 2);
    }

    /**
     * Walks up from the bind view's parent and returns the first ancestor that
     * judgeMatchedViewGroup accepts. Any ScrollingView or ScrollView met first ends the search
     * with null, and the window's DecorView, matched by class name, is accepted without a fit
     * check.
     */
    private ViewGroup findRightNearestBindViewGroup(@NonNull View bindView, @NonNull View view) {
        if (bindView.getParent() == null || !(bindView.getParent() instanceof ViewGroup)) {
            return null;
        }

        int[] bindViewLocation = new int[2];
        bindView.getLocationInWindow(bindViewLocation);
        ViewGroup group = (ViewGroup) bindView.getParent();
        int realWidth = FloatCalUtils.measureWidth(view);
        if (realWidth >= UIUtil.getScreenWidth(view.getContext())) {
            realWidth = UIUtil.getScreenWidth(view.getContext());
        }
        int viewHeight = FloatCalUtils.measureHeight(view);
        boolean isDynamic = isDynamic();

        Pair<Integer, Integer> offsetPoint;
        if (isDynamic) {
            offsetPoint = calOffsetToSides(realWidth, true);
        } else {
            offsetPoint = calOffsetToSides(realWidth, false);
        }


        // The walk ends at a match, at a scrolling ancestor, at the DecorView, or at a parent that
        // is missing or not a ViewGroup.
        while (true) {
            if (group instanceof ScrollingView) {
                // 不存在scroller中
                return null;
            }
            if (group instanceof ScrollView) {
                // 不存在scroller中
                return null;
            }
            if ("com.android.internal.policy.DecorView".equals(group.getClass().getName())) {
                return group;
            }
            ViewGroup matchedViewGroup = judgeMatchedViewGroup(bindView, group, realWidth, viewHeight, isDynamic, bindViewLocation[0], bindViewLocation[1], offsetPoint.first, offsetPoint.second);
            if (matchedViewGroup != null) {
                return matchedViewGroup;
            }

            if (group.getParent() == null) {
                return null;
            }
            if (!(group.getParent() instanceof ViewGroup)) {
                return null;
            }
            group = (ViewGroup) group.getParent();
        }
    }

    /**
     * Accepts target only if it is strictly wider than the content, horizontally contains the
     * bubble's reach around the bind view's center (fixed anchors only), and vertically has room
     * for the bubble given the anchor side, attOffset and dy. Otherwise it returns null.
     */
    private ViewGroup judgeMatchedViewGroup(@NonNull View bindView, @NonNull ViewGroup target, int contentViewWidth, int contentViewHeight, boolean isDynamic, int bindViewLocationX, int bindViewLocationY, int leftOffset, int rightOffset) {
        if (target.getMeasuredWidth() <= contentViewWidth) {
            return null;
        }
        int[] targetGroupLocation = new int[2];
        target.getLocationInWindow(targetGroupLocation);

        // Example: center 500, reach (300, 300), group spanning x 0..1080: 200 >= 0 and 800 <=
        // 1080, so it passes horizontally.
        if (!isDynamic) {
            int bindViewCenterX = bindViewLocationX + bindView.getMeasuredWidth() / 2;
            if (bindViewCenterX - leftOffset < targetGroupLocation[0] || bindViewCenterX + rightOffset > targetGroupLocation[0] + target.getMeasuredWidth()) {
                return null;
            }
        }

        // Top anchors check that the bubble's bottom stays inside the group, except INNER_BOTTOM,
        // which places the bubble upward and so checks the group's top edge.
        if (isTopAnchor()) {
            if (attOffset == AttOffset.INNER_TOP) {
                if (bindViewLocationY + dy + contentViewHeight > targetGroupLocation[1] + target.getMeasuredHeight()) {
                    return null;
                }
            } else if (attOffset == AttOffset.INNER_BOTTOM) {
                if (bindViewLocationY + bindView.getMeasuredHeight() - contentViewHeight - dy < targetGroupLocation[1]) {
                    return null;
                }
            } else {
                if (bindViewLocationY + bindView.getMeasuredHeight() + contentViewHeight - dy > targetGroupLocation[1] + target.getMeasuredHeight()) {
                    return null;
                }
            }
        } else {
            if (attOffset == AttOffset.INNER_TOP) {
                if (bindViewLocationY + dy + contentViewHeight > targetGroupLocation[1] + target.getMeasuredHeight()) {
                    return null;
                }
            } else if (attOffset == AttOffset.INNER_BOTTOM) {
                if (bindViewLocationY + bindView.getMeasuredHeight() - contentViewHeight - dy < targetGroupLocation[1]) {
                    return null;
                }
            } else {
                // OUTER bottom anchor: the bubble sits above the bind view, so the group's top
                // plus the bubble height, less dy, must not pass the bind view's top.
                if (targetGroupLocation[1] + contentViewHeight - dy > bindViewLocationY) {
                    return null;
                }
            }
        }
        return target;
    }

    /**
     * Used when a dynamic left anchor overflows the group: adds an arrow to the base layout in
     * place of a fixed left layout. An up arrow goes before the bubble and a down arrow after it,
     * and the spacer on the arrow's side is removed.
     */
    private View offsetLeftTipView(LayoutInflater inflater, ViewGroup layout, boolean isUpArrow) {
        int arrowResId = isUpArrow ? R.layout.widgets_view_up_arrow : R.layout.widgets_view_down_arrow;
        View arrowView = inflater.inflate(arrowResId, null);
        LinearLayout llTipView = layout.findViewById(R.id.ll_tipview);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(ResourceExtensionKt.getDp(10), ResourceExtensionKt.getDp(10));
        // The left margin is the computed offset, so a larger offset moves the arrow further right
        // along the bubble.
        params.setMargins(offset, 0, ResourceExtensionKt.getDp(5), 0);
        params.gravity = Gravity.LEFT;
        llTipView.addView(arrowView, isUpArrow ? 0 : llTipView.getChildCount(), params);
        View spaceView = layout.findViewById(isUpArrow ? R.id.space_top : R.id.space_bottom);
        if (spaceView != null) {
            layout.removeView(spaceView);
        }
        return layout;
    }

    /**
     * Mirror of offsetLeftTipView for the right side; offset is negative there, so -offset gives a
     * positive right margin.
     */
    private View offsetRightTipView(LayoutInflater inflater, ViewGroup layout, boolean isUpArrow) {
        int arrowResId = isUpArrow ? R.layout.widgets_view_up_arrow : R.layout.widgets_view_down_arrow;
        View arrowView = inflater.inflate(arrowResId, null);
        LinearLayout llTipView = layout.findViewById(R.id.ll_tipview);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(ResourceExtensionKt.getDp(10), ResourceExtensionKt.getDp(10));
        params.setMargins(ResourceExtensionKt.getDp(5), 0, -offset, 0);
        params.gravity = Gravity.RIGHT;
        llTipView.addView(arrowView, isUpArrow ? 0 : llTipView.getChildCount(), params);
        View spaceView = layout.findViewById(isUpArrow ? R.id.space_top : R.id.space_bottom);
        if (spaceView != null) {
            layout.removeView(spaceView);
        }
        return layout;
    }


    /**
     * Resolves a dynamic anchor to a fixed one from where the bind view's center falls within the
     * group, and returns the view to show along with the bubble width capped at the group width.
     * Mid-left or mid-right centers get the middle layout. Centers near an edge get a left or
     * right layout, with a custom arrow offset when even that overflows.
     */
    @NonNull
    private Pair<View, Integer> dynamicInflateLayoutAndSetAnchor(@NonNull LayoutInflater inflater, boolean isUpArrow, ViewGroup currentViewGroup) {
        int[] bindViewLocation = new int[2];
        mBindView.getLocationInWindow(bindViewLocation);
        int bindViewWidth = getBindViewWidth();
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.widgets_tip_dynamic_base_layout, null);
        View view;
        int realWidth = FloatCalUtils.calTipViewWidth(fillContentContainerView(layout));

        //补充兼容值
        int currentViewGroupWith;
        if (currentViewGroup == null) {
            currentViewGroupWith = UIUtil.getScreenWidth(inflater.getContext());
        } else {
            currentViewGroupWith = currentViewGroup.getMeasuredWidth();
        }
        // The capped width feeds both the side choice and the width returned to
        // prepareViewFloatLayer.
        realWidth = Math.min(realWidth, currentViewGroupWith);

        // screenWidth actually holds the bind view's center x in window coordinates. rightDis is
        // the bubble's right edge when the arrow sits 24dp plus 5dp in from its left, and leftDis
        // is its left edge in the mirrored case.
        int screenWidth = bindViewLocation[0] + bindViewWidth / 2;
        int rightDis = screenWidth + realWidth - ResourceExtensionKt.getDp(5) - ResourceExtensionKt.getDp(24);
        int leftDis = screenWidth - (realWidth - ResourceExtensionKt.getDp(5) - ResourceExtensionKt.getDp(24));

        int[] groupLocation = new int[2];
        if (currentViewGroup != null) {
            currentViewGroup.getLocationInWindow(groupLocation);
        }
        // initX is the group's center, maxX its right edge, and minX the left-most center that
        // still fits a centered bubble. Example: group at 0 width 1080 and bubble 600 give 540,
        // 1080 and 300.
        int initX = currentViewGroupWith / 2 + groupLocation[0];
        int maxX = currentViewGroupWith + groupLocation[0];
        int minX = realWidth / 2 + groupLocation[0];
        // With the example numbers at 3x: center 400 gives middle; center 200 gives rightDis 713
        // <= 1080, so left; center 900 leaves 180 < 300 on the right, and leftDis 387 is not left
        // of 0, so right with -72.
        if (screenWidth <= initX && screenWidth >= minX) {
            //正中位置
            fixAnchor = isUpArrow ? FixTipAnchor.TOP_MIDDLE : FixTipAnchor.BOTTOM_MIDDLE;
            offset = 0;
            view = createViewByAnchor(fixAnchor, inflater);
        } else if (screenWidth <= initX && rightDis <= maxX) {
            //中线靠左区域
            fixAnchor = isUpArrow ? FixTipAnchor.TOP_LEFT : FixTipAnchor.BOTTOM_LEFT;
            offset = ResourceExtensionKt.getDp(24);
            view = createViewByAnchor(fixAnchor, inflater);
        } else if (screenWidth <= initX) {
            //中线靠左区域
            fixAnchor = isUpArrow ? FixTipAnchor.TOP_LEFT : FixTipAnchor.BOTTOM_LEFT;
            // Left edge case with overflow: the arrow offset grows by how far rightDis passes
            // maxX, and the already-filled base layout is returned directly.
            offset = ResourceExtensionKt.getDp(24) + (rightDis - maxX);
            view = offsetLeftTipView(inflater, layout, isUpArrow);
            return Pair.create(view, realWidth);
        } else if (maxX - screenWidth >= realWidth / 2) {
            //中线靠右区域
            fixAnchor = isUpArrow ? FixTipAnchor.TOP_MIDDLE : FixTipAnchor.BOTTOM_MIDDLE;
            offset = 0;
            view = createViewByAnchor(fixAnchor, inflater);
        } else if (leftDis < groupLocation[0]) {
            //中线靠右区域
            fixAnchor = isUpArrow ? FixTipAnchor.TOP_RIGHT : FixTipAnchor.BOTTOM_RIGHT;
            // leftDis is left of the group's left edge here, so offset becomes more negative than
            // -24dp. offsetRightTipView uses -offset as the arrow's right margin, moving the arrow
            // right by the overflow.
            offset = leftDis - groupLocation[0] - ResourceExtensionKt.getDp(24);
            view = offsetRightTipView(inflater, layout, isUpArrow);
            return Pair.create(view, realWidth);
        } else {
            //中线靠右区域
            fixAnchor = isUpArrow ? FixTipAnchor.TOP_RIGHT : FixTipAnchor.BOTTOM_RIGHT;
            offset = -ResourceExtensionKt.getDp(24);
            view = createViewByAnchor(fixAnchor, inflater);
        }

        // Branches that created a fresh fixed-anchor view fill it here; the two offset branches
        // returned earlier with the base layout, which was filled above.
        fillContentContainerView(view);
        return Pair.create(view, realWidth);
    }

    /**
     * Falls back to measure(0, 0), an UNSPECIFIED spec, when the view has not been laid out yet,
     * so its natural width can still be used.
     */
    private int getBindViewWidth() {
        int bindViewWidth = mBindView.getMeasuredWidth();
        if (bindViewWidth > 0) {
            return bindViewWidth;
        } else {
            mBindView.measure(0, 0);
            mBindView.invalidate();
            return mBindView.getMeasuredWidth();
        }
    }

    /**
     * The overloads all go through bindInner. Leaving out the duration passes INFINITE, leaving
     * out the view reuses mBindView, and leaving out the group reuses mBindViewGroup, so a null
     * group triggers the ancestor search.
     */
    @Override
    public void bind() {
        bindInner(mBindView, mBindViewGroup, INFINITE);
    }

    @Override
    public void bind(View bindView) {
        bindInner(bindView, mBindViewGroup, INFINITE);
    }

    @Override
    public void bind(int timeInSeconds) {
        bind(mBindView, timeInSeconds);
    }

    @Override
    public void bind(View bindView, int timeInSeconds) {
        // A duration of zero or less is only logged and nothing is bound; the group overloads pass
        // durations on without this check.
        if (timeInSeconds > 0) {
            bindInner(bindView, mBindViewGroup, timeInSeconds);
        } else {
            logd("wrong duration:" + timeInSeconds);
        }
    }

    @Override
    public void bindAtGroup(ViewGroup bindViewGroup) {
        bindInner(mBindView, bindViewGroup, INFINITE);
    }

    @Override
    public void bindAtGroup(ViewGroup bindViewGroup, int timeInSeconds) {
        bindInner(mBindView, bindViewGroup, timeInSeconds);
    }

    @Override
    public void bindWithGroup(View bindView, ViewGroup bindViewGroup) {
        bindInner(bindView, bindViewGroup, INFINITE);
    }

    @Override
    public void bindWithGroup(View bindView, ViewGroup bindViewGroup, int timeInSeconds) {
        bindInner(bindView, bindViewGroup, timeInSeconds);
    }

    /**
     * 对View进行绑定
     *
     * @param timeInSeconds 显示持续时长
     * @param bindGroup     绑定的容器
     * @param bindView      需要绑定的View
     */
    private void bindInner(@Nullable View bindView, @Nullable ViewGroup bindGroup, final int timeInSeconds) {
        // A null view tears down the current tip with the hide animation and destroy flag, then
        // reports CANT_SHOW.
        if (bindView == null) {
            unbindInner(mBindView, false, true, true);
            chainNext(ForeverGoneCallback.CHAIN_TYPE_CANT_SHOW, "BindView为空，无法显示");
            return;
        }

        if (!checkViewLife(bindView)) {
            chainNext(ForeverGoneCallback.CHAIN_TYPE_CANT_SHOW, "不在生命周期内故不能显示");
            return;
        }

        // The host group is either searched for, reused when both view and group are unchanged, or
        // accepted after the same fit test used during the search.
        ViewGroup deduceGroup;
        if (bindGroup == null) {
            deduceGroup = preFindRightNearestBindViewGroup(bindView);
        } else {
            if (bindGroup == mBindViewGroup && bindView == mBindView) {
                deduceGroup = bindGroup;
            } else if (isFillInBindViewGroup(bindView, bindGroup)) {
                deduceGroup = bindGroup;
            } else {
                deduceGroup = null;
            }
        }

        if (deduceGroup == null) {
            chainNext(ForeverGoneCallback.CHAIN_TYPE_CANT_SHOW, "解析不到可用的BindViewGroup去hold该Window，无法显示");
            return;
        }
        // The same bind view keeps its prepared views; a new one first removes the old tip without
        // animation and drops its references, then builds from scratch.
        if (bindView == mBindView) {
            bindOriginal(deduceGroup, timeInSeconds);
        } else {
            unbindInner(mBindView, false, false, true);
            bindFirenew(bindView, deduceGroup, timeInSeconds);
        }
    }

    /**
     * Runs the fit test against a caller-given group, using a throwaway filled layout for the size
     * and then putting custom content back.
     */
    private boolean isFillInBindViewGroup(View bindView, ViewGroup bindGroup) {
        ViewGroup layout = (ViewGroup) LayoutInflater.from(bindView.getContext())
                .inflate(R.layout.widgets_tip_dynamic_base_layout, null);
        if (isTopAnchor()) {
            resetYSpace(layout, R.id.space_bottom);
        } else {
            resetYSpace(layout, R.id.space_top);
        }
        ViewParent contentParent = contentView == null ? null : contentView.getParent();
        View view = fillContentContainerView(layout);
        int[] bindViewLocation = new int[2];
        bindView.getLocationInWindow(bindViewLocation);
        int realWidth = FloatCalUtils.measureWidth(view);
        if (realWidth >= UIUtil.getScreenWidth(bindView.getContext())) {
            realWidth = UIUtil.getScreenWidth(bindView.getContext());
        }
        int viewHeight = FloatCalUtils.measureHeight(view);
        restoreContentView(contentParent);
        boolean isDynamic = isDynamic();
        Pair<Integer, Integer> offsetPoint = calOffsetToSides(realWidth, isDynamic);
        return judgeMatchedViewGroup(bindView, bindGroup, realWidth, viewHeight, isDynamic, bindViewLocation[0], bindViewLocation[1], offsetPoint.first, offsetPoint.second) != null;
    }

    /**
     * A tip already shown only gets its timer reset; the quota is checked only for new shows.
     */
    private void bindOriginal(@Nullable ViewGroup bindGroup, int timeInSeconds) {
        if (isBinding()) {
            fixBinding(timeInSeconds);
            chainNext(ForeverGoneCallback.CHAIN_TYPE_DUPLICATED);
            return;
        }
        // meetShow decides from the tag's record, the quota and isInfinite; a refusal reports
        // NOSHOW_FOREVER.
        if (!FloatCacheUtils.meetShow(tagKey, times, isInfinite)) {
            chainNext(ForeverGoneCallback.CHAIN_TYPE_NOSHOW_FOREVER);
            return;
        }
        prepareBind(false, bindGroup, timeInSeconds);
    }

    /**
     * mBindView is set before prepareBind, because prepareBind hands it to FloatViewUtils.
     */
    private void bindFirenew(@Nullable View bindView, @Nullable ViewGroup bindGroup, final int timeInSeconds) {
        if (!FloatCacheUtils.meetShow(tagKey, times, isInfinite)) {
            chainNext(ForeverGoneCallback.CHAIN_TYPE_NOSHOW_FOREVER);
            return;
        }
        mBindView = bindView;
        prepareBind(true, bindGroup, timeInSeconds);
    }

    /**
     * 重置显示计时
     */
    private void fixBinding(int timeInSeconds) {
        // Nothing changes when both the old mode and the request are unlimited. Any other call
        // cancels the pending timer first, so each show has at most one timer held here.
        if (timeInSeconds == INFINITE && timeMode == INFINITE) {
            return;
        }

        if (runnableWeakReference != null) {
            Runnable runnable = runnableWeakReference.get();
            if (runnable != null) {
                FloatLayerDelayManager.cancel(runnable);
            }
        }
        if (runnableWeakReference != null) {
            runnableWeakReference.clear();
            runnableWeakReference = null;
        }

        // Schedules a ModeCallback in mode 0 after timeInSeconds; for example, 5 schedules it 5
        // seconds from now, replacing any earlier one.
        if (timeInSeconds != INFINITE) {
            ModeCallback callback = new ModeCallback(this, 0);
            runnableWeakReference = new WeakReference<>(callback);
            FloatLayerDelayManager.delay(callback, timeInSeconds);
            logd("Reset float layer show duration:" + timeInSeconds + " seconds");
        }

        // Only the two mode transitions are logged and stored; limited-to-limited keeps timeMode
        // at 0.
        if (timeInSeconds != INFINITE && timeMode == INFINITE) {
            loge("Show Mode Change: from INFINITE to LIMITED");
            timeMode = 0;
        } else if (timeInSeconds == INFINITE && timeMode == 0) {
            loge("：Show Mode Change: from LIMITED to INFINITE");
            timeMode = INFINITE;
        }
    }

    /**
     * True only when all four views exist, the container is a child of the group, and the content
     * is the container's last child. A container removed from the group reads as not bound, even
     * though the references stay.
     */
    @Override
    public boolean isBinding() {
        if (mBindView == null || mBindViewGroup == null
                || mContentViewContainer == null || mActualContentView == null) {
            return false;
        }

        int bindCount = mBindViewGroup.getChildCount();
        if (bindCount <= 0) {
            return false;
        }
        int contentCount = mContentViewContainer.getChildCount();
        if (contentCount <= 0) {
            return false;
        }
        // Scans from the top-most child down and stops at the first match.
        boolean isBinding = false;
        for (int i = bindCount; i > 0; i--) {
            View view = mBindViewGroup.getChildAt(i - 1);
            if (view == mContentViewContainer) {
                isBinding = true;
            } else {
                isBinding = false;
            }
            if (isBinding) {
                break;
            }
        }
        if (!isBinding) {
            return false;
        }

        // Compares against the last child, so this assumes the content is the container's top-most
        // child.
        return mContentViewContainer.getChildAt(contentCount - 1) == mActualContentView;
    }

    /**
     * True when the tip is showing and meetShow refuses another show. unbind and dismiss use it to
     * pick between the forever-type chain and CHAIN_TYPE_AGAIN.
     */
    @Override
    public boolean doCouldBind() {
        return isBinding() && !FloatCacheUtils.meetShow(tagKey, times, isInfinite);
    }

    @Override
    public void closeManual() {
        FloatCacheUtils.closeManual(tagKey);
    }

    @Override
    public void unbind() {
        unbind(mBindView);
    }

    @Override
    public void unbind(View bindView) {
        unbindInner(bindView, false, false, false);
    }

    @Override
    public void unbindManual() {
        unbindManual(mBindView);
    }

    @Override
    public void unbindManual(View bindView) {
        unbindInner(bindView, true, false, false);
    }

    @Override
    public void unbindAnimated() {
        unbindInner(mBindView, false, true, false);
    }

    @Override
    public void unbindAnimatedManual() {
        unbindInner(mBindView, true, true, false);
    }

    /**
     * dismiss runs before the fields are nulled, because it needs them to report and remove the
     * container. After this the window holds no views or callbacks, and a later bind fails its
     * checks with CANT_SHOW.
     */
    @Override
    public void destroy() {
        if (floatAnimationIn != null) {
            floatAnimationIn.destroy();
        }
        if (floatAnimationOut != null) {
            floatAnimationOut.destroy();
        }
        dismiss(2, true);
        mBindView = null;
        mBindViewGroup = null;
        mActualContentView = null;
        mContentViewContainer = null;
        foreverGoneCallback = null;
        floatAnimationIn = null;
        floatAnimationOut = null;
        if (runnableWeakReference != null) {
            Runnable runnable = runnableWeakReference.get();
            if (runnable != null) {
                FloatLayerDelayManager.cancel(runnable);
            }
        }
        if (runnableWeakReference != null) {
            runnableWeakReference.clear();
            runnableWeakReference = null;
        }
    }

    /**
     * isForever also calls closeManual, isAnimation lets the out animation finish before removal,
     * and isDestroy clears the references after removal. Calls for a bind view other than the
     * current one are only logged.
     */
    private void unbindInner(@Nullable View bindView, boolean isForever, boolean isAnimation, boolean isDestroy) {
        if (!checkContextValid(bindView)) {
            return;
        }
        if (mBindViewGroup == null || mBindView == null || mActualContentView == null || mContentViewContainer == null) {
            return;
        }
        if (bindView != mBindView) {
            loge("can't unbind because of different bindViews");
            return;
        }
        // On the animated path, removal and the chain report are left to the hide end callback,
        // which goes through dismiss.
        if (floatAnimationOut != null && isAnimation) {
            floatAnimationOut.start(getAnimEndCallbackForHide(isDestroy), mActualContentView, targetViewId);
        } else {
            // The chain type is chosen before removal, because isBinding becomes false once the
            // container is gone.
            if (doCouldBind()) {
                chainNext(ForeverGoneCallback.CHAIN_TYPE_DISMISS_FOREVER);
            } else if (isBinding()) {
                chainNext(ForeverGoneCallback.CHAIN_TYPE_AGAIN);
            }
            if (mBindViewGroup != null) {
                mBindViewGroup.removeView(mContentViewContainer);
            }
            if (isDestroy) {
                clearBinder();
            }
        }
        // Runs after either path, so the tag is marked closed even while the out animation is
        // still playing.
        if (isForever) {
            closeManual();
        }
    }

    /**
     * Reports the given chain type when the quota is used up, or AGAIN while still showing, then
     * removes the container; reporting must come first for the same reason as in unbindInner.
     */
    private void dismiss(@ForeverGoneCallback.ChainType int chainType, boolean isDestroy) {
        if (doCouldBind()) {
            chainNext(chainType);
        } else if (isBinding()) {
            chainNext(ForeverGoneCallback.CHAIN_TYPE_AGAIN);
        }

        if (mBindViewGroup != null) {
            mBindViewGroup.removeView(mContentViewContainer);
        }
        if (isDestroy) {
            clearBinder();
        }
    }

    /**
     * Dismisses with references cleared; performClick runs only if mBindView is still set.
     */
    private void runDismissAndPerformClick() {
        dismiss(1, true);
        if (mBindView != null) {
            mBindView.performClick();
        }
    }


    /**
     * Created once and reused; the lambda routes through the static helper to this instance.
     */
    private AnimEndCallback getAnimEndCallbackForClick() {
        if (animEndCallbackForClick == null) {
            animEndCallbackForClick = () -> dismissAndPerformClick(this);
        }
        return animEndCallbackForClick;
    }

    private void runInvokeHideDismiss(boolean isDestroy) {
        dismiss(2, isDestroy);
    }

    /**
     * Created once, so the isDestroy given on the first call is kept for every later animated
     * hide.
     */
    private AnimEndCallback getAnimEndCallbackForHide(boolean isDestroy) {
        if (animEndCallbackForHide == null) {
            animEndCallbackForHide = new BubbleDeleteApi(this, isDestroy);
        }
        return animEndCallbackForHide;
    }

    private void logd(String msg) {
        FloatLayerUtils.logd(TAG, msg);
    }

    private void loge(String msg) {
        FloatLayerUtils.loge(TAG, msg);
    }

    /**
     * Static entry points that forward to private instance methods, so code holding a window
     * reference can reach these handlers.
     */
    public static boolean handleContainerTouch(TipFollowFloatWindow tipFollowFloatWindow, View view, MotionEvent event) {
        return tipFollowFloatWindow.onContainerTouch(view, event);
    }

    public static boolean handleTipViewTouch(TipFollowFloatWindow tipFollowFloatWindow, View view, MotionEvent event) {
        return tipFollowFloatWindow.onTipViewTouch(view, event);
    }

    public static void invokeHideDismiss(TipFollowFloatWindow tipFollowFloatWindow, boolean isDestroy) {
        tipFollowFloatWindow.runInvokeHideDismiss(isDestroy);
    }

    public static void dismissAndPerformClick(TipFollowFloatWindow tipFollowFloatWindow) {
        tipFollowFloatWindow.runDismissAndPerformClick();
    }

    public static void bindAttachedDelayed(TipFollowFloatWindow tipFollowFloatWindow, int timeInSeconds) {
        tipFollowFloatWindow.runBindAttached(timeInSeconds);
    }

    public static void startFloatAnimationIn(TipFollowFloatWindow tipFollowFloatWindow) {
        tipFollowFloatWindow.runFloatAnimationIn();
    }

    /**
     * Empty end callback given to the in animation.
     */
    public static void doNothing() {
    }
}

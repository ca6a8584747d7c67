/*
 * Shows a tooltip bubble with a pointer arrow beside a bound view, using a PopupWindow that can
 * also carry a dimming mask, enter and exit animations and a time limit. The Builder collects
 * options and create() builds the window. Every show call goes through showInner, which refreshes
 * the current target or hides and rebinds to a new one. prepareShow waits for
 * FloatViewUtils.prepareView to resolve the bound view. Then preparePopupWindow inflates a layout
 * for the anchor, fills in the content and builds the PopupWindow, and showAtPoint works out the
 * drop-down offsets and shows after a delay. A show count per tagKey in FloatCacheUtils decides
 * whether the tip may appear, and ForeverGoneCallback learns whether another show is possible.
 */
package com.lorvodex.widgets.floatlayer.viewer;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.lorvodex.utils.core.UIUtil;
import com.lorvodex.utils.ext.ResourceExtensionKt;
import com.lorvodex.widgets.R;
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
import com.lorvodex.widgets.floatlayer.entity.ShowDelayLevel;
import com.lorvodex.widgets.floatlayer.entity.TipAnchor;
import com.lorvodex.widgets.floatlayer.entity.XYPoint;
import com.lorvodex.widgets.floatlayer.manager.FloatLayerDelayManager;
import com.lorvodex.widgets.floatlayer.mask.MaskingView;
import com.lorvodex.widgets.floatlayer.utils.FloatCacheUtils;
import com.lorvodex.widgets.floatlayer.utils.FloatCalUtils;
import com.lorvodex.widgets.floatlayer.utils.FloatLayerUtils;
import com.lorvodex.widgets.floatlayer.utils.FloatViewUtils;
import com.lorvodex.widgets.toast.XHSToast;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ObservableSubscribeProxy;
import com.uber.autodispose.ScopeProvider;

import io.reactivex.subjects.PublishSubject;

import java.lang.ref.WeakReference;

public class TipFloatWindow<K> implements DurationFloatWindow<K> {
    /**
     * Tag passed to FloatLayerUtils for every debug and error log line of this window.
     */
    private String TAG = "TipFloatWindow";
    /**
     * Id of the TextView used for measuring and positioning in default text mode;
     * fillContainerView sets it to -1 when custom content is used instead.
     */
    private int tvTipViewId;
    /**
     * Id of the view that the in and out animations act on, and that is made visible directly when
     * there is no enter animation; preparePopupWindow sets it.
     */
    private int targetViewId;
    /**
     * The resolved View the tip is anchored to, filled in by prepareShowOnView from the
     * FloatViewUtils.prepareView result; showInner resets it to null when the target changes.
     */
    private View bindCacheView;
    /**
     * Root of the inflated popup layout; it is handed to the PopupWindow and to the animations.
     */
    private View containerView;
    /**
     * When true, the bound view does not have to sit under the activity's own decor view before
     * the popup is shown.
     */
    private final boolean fromDialog;
    /**
     * When true, a dismissing click or touch plays the exit animation first and delivers the
     * callback at its end.
     */
    private final boolean isSmooth;
    /**
     * Passed to FloatCacheUtils.meetShow together with times to decide whether the show limit is
     * reached.
     */
    private final boolean isInfinite;
    /**
     * When true, meetShow() skips the show-count check entirely.
     */
    private final boolean forever;
    private final boolean hasShadow;
    private final boolean mOutsideTouchable;
    private final boolean mFocusable;
    private final boolean isDebug;
    /**
     * When false, touches on the popup are only forwarded and the popup stays open.
     */
    private final boolean touchDismiss;
    /**
     * When false, clicks on the popup or on the highlighted target are only forwarded and the
     * popup stays open.
     */
    private final boolean clickDismiss;
    /**
     * When true, a MaskingView is added to the activity's decor view behind the popup while it
     * shows.
     */
    private final boolean isDim;
    /**
     * Allowed number of shows for tagKey; the Builder clamps it to 0..8.
     */
    private final int times;
    @AttOffset
    private final int attOffset;
    private final int dy;
    /**
     * A value of zero or less keeps the height that the layout gives the spacer.
     */
    private final int ySpace; //popupWindow中空白view的高度
    /**
     * Extra horizontal shift added to the popup's x offset in showAtPoint.
     */
    private final int tipOffset;
    /**
     * Moves the arrow inside the bubble through its margins in moveAnchor.
     */
    private final int anchorOffset;
    /**
     * Added to the popup's x offset and also applied, with the opposite sign, to the arrow margin
     * in moveAnchor, so the arrow moves against the bubble.
     */
    private final int contentOffset;
    /**
     * Fill color of both the bubble background and the arrow drawable.
     */
    private final int color;
    /**
     * Used only when contentCharSequence is null; the Builder default is -1.
     */
    private final int contentResId;//R.string.demo
    private final int contentTextColor;
    /**
     * A value of -1 means the contentTextColor resource is resolved against the bound view's
     * theme.
     */
    private final int contentTextColorInt;
    private final CharSequence contentCharSequence;
    /**
     * Custom content layout, inflated only when contentView is null; a value of zero or less means
     * no layout.
     */
    private int contentLayoutId;//R.layout.demo
    /**
     * Custom content view; when set it takes priority over contentLayoutId and over text.
     */
    private final View contentView;
    /**
     * Corner radius given to GraphUtils.createFloatTipBackground.
     */
    private final float radius;

    @TipAnchor
    private final int anchor;//浮层定位
    /**
     * Also used as the key for manual-close records.
     */
    private final String tagKey;//显示的标准,counter key
    @FixTipAnchor
    private int fixAnchor;
    /**
     * Raw target handed to FloatViewUtils.prepareView; it is replaced when show is called with a
     * different target.
     */
    private K bindTarget;//绑定view
    private IFloatAnimation floatAnimationIn;//浮层动画
    private IFloatAnimation floatAnimationOut;//浮层动画
    private OnFloatLayerTouch onFloatLayerTouch;
    private OnFloatLayerClick onFloatLayerClick;
    private ForeverGoneCallback foreverGoneCallback;
    private ViewOutlineProvider outlineProvider;
    @ShowDelayLevel
    private final int showDelayLevel;
    private PopupWindow popupWindow;//PopupWindow
    /**
     * Holds the pending auto-dismiss runnable so that fixShowing and releaseAll can cancel it in
     * FloatLayerDelayManager.
     */
    private WeakReference<Runnable> runnableWeakReference;//runnable
    private int timeMode = Integer.MAX_VALUE;//显示的模式，0:限时 Integer.MAX_VALUE:无限
    private final int INFINITE = Integer.MAX_VALUE;//显示的时间：无限
    /**
     * Right anchors use -24dp, left anchors +24dp and middle anchors 0. The dynamic overflow cases
     * use the measured overflow instead.
     */
    private int offset = 0;//尖角的偏离：right_top 情况下：右边距
    /**
     * Created on the first dimmed show and reused afterwards; it is detached from the decor view
     * before each re-add.
     */
    private MaskingView maskingView;
    /**
     * Cached so the same callback instance is passed to the exit animation every time.
     */
    private AnimEndCallback animEndCallbackForClick;
    private AnimEndCallback animEndCallbackForTouch;
    private AnimEndCallback animEndCallbackForHide;
    /**
     * When false, the arrow drawable is made fully transparent; it still takes up space.
     */
    private final boolean showAnchor;
    private boolean isHighLight = false;
    /**
     * Highlight radius handed to MaskingView; the Builder default is -1.
     */
    private float maskHighLightRadius = -1;

    /**
     * Copies the Builder's options into the fields, then runs checkEvent so that debug builds get
     * warnings about conflicting event options.
     */
    private TipFloatWindow(Builder<K> builder) {
        this.times = builder.times;
        this.anchor = builder.anchor;
        this.showAnchor = builder.showAnchor;
        this.bindTarget = builder.bindTarget;
        this.floatAnimationIn = builder.floatAnimationIn;
        this.floatAnimationOut = builder.floatAnimationOut;
        this.tagKey = builder.tagKey;
        this.contentCharSequence = builder.contentCharSequence;
        this.contentResId = builder.contentResId;
        this.contentLayoutId = builder.contentLayoutId;
        this.foreverGoneCallback = builder.foreverGoneCallback;
        this.onFloatLayerClick = builder.onFloatLayerClick;
        this.onFloatLayerTouch = builder.onFloatLayerTouch;
        this.isSmooth = builder.isSmooth;
        this.dy = builder.dy;
        this.tipOffset = builder.tipOffset;
        this.anchorOffset = builder.anchorOffset;
        this.contentOffset = builder.contentOffset;
        this.attOffset = builder.attOffset;
        this.isInfinite = builder.isInfinite;
        this.forever = builder.forever;
        this.contentView = builder.contentView;
        this.color = builder.color;
        this.radius = builder.radius;
        this.contentTextColor = builder.contentTextColor;
        this.contentTextColorInt = builder.contentTextColorInt;
        this.hasShadow = builder.hasShadow;
        this.mOutsideTouchable = builder.mOutsideTouchable;
        this.mFocusable = builder.mFocusable;
        this.isDebug = builder.isDebug;
        this.clickDismiss = builder.clickDismiss;
        this.touchDismiss = builder.touchDismiss;
        this.showDelayLevel = builder.showDelayLevel;
        this.ySpace = builder.ySpace;
        this.isDim = builder.isDim;
        this.fromDialog = builder.fromDialog;
        this.isHighLight = builder.isHighLight;
        this.maskHighLightRadius = builder.maskHighLightRadius;
        this.outlineProvider = builder.viewOutlineProvider;
        checkEvent();
    }

    @Override
    public void show(K target, int limitedDuration) {
        if (limitedDuration > 0) {
            showInner(target, limitedDuration);
        } else {
            loge("wrong duration:" + limitedDuration);
        }
    }

    @Override
    public void show() {
        showInner(bindTarget, INFINITE);
    }

    @Override
    public void show(K target) {
        showInner(target, INFINITE);
    }

    @Override
    public void show(int limitTime) {
        show(bindTarget, limitTime);
    }

    @Override
    public boolean hide() {
        if (popupWindow == null) {
            return false;
        }

        removeMaskView();

        if (!popupWindow.isShowing()) {
            return false;
        }

        if (floatAnimationOut == null) {
            dismiss();
        } else {
            floatAnimationOut.start(getAnimEndCallbackForHide(), containerView, targetViewId);
        }
        return true;
    }


    /**
     * Walks the ContextWrapper chain through getBaseContext until it finds an Activity. Returns
     * null when the chain ends at a context that is not a wrapper.
     */
    public Activity getActivityFromView(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public void hideManual() {
        FloatCacheUtils.closeManual(tagKey);
        logd("Close by user");
        hide();
    }

    @Override
    public void hideQuickly(View fromBindView) {
        if (popupWindow != null) {
            removeMaskView();
            if (popupWindow.isShowing()) {
                if (fromBindView != bindCacheView && fromBindView != bindTarget) {
                    logd("Don't hide it because of different bindViews.");
                    return;
                }
                if (floatAnimationOut != null) {
                    floatAnimationOut.start(null, containerView, targetViewId);
                }
                dismiss();
            }
        }
    }

    private void removeMaskView() {
        // No mask can exist unless dim is on and a view has been bound.
        if (!isDim || bindCacheView == null) {
            return;
        }
        Activity activity = getActivityFromView(bindCacheView);
        if (activity == null) {
            return;
        }
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        rootView.removeView(maskingView);
    }

    @Override
    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    @Override
    public void destroy() {
        if (bindCacheView == null) {
            return;
        }
        bindCacheView.post(this::releaseAll);
    }

    private void releaseAll() {
        // Calls dismiss before foreverGoneCallback is cleared, so a popup that is still showing
        // reports through chainNext() once more before the references are dropped.
        if (floatAnimationIn != null) {
            floatAnimationIn.destroy();
        }
        if (floatAnimationOut != null) {
            floatAnimationOut.destroy();
        }
        dismiss();
        popupWindow = null;
        bindTarget = null;
        bindCacheView = null;
        containerView = null;
        foreverGoneCallback = null;
        floatAnimationIn = null;
        floatAnimationOut = null;
        onFloatLayerTouch = null;
        onFloatLayerClick = null;

        // Cancels a pending time-limited dismiss so it cannot fire after release.
        Runnable runnable = runnableWeakReference != null ? runnableWeakReference.get() : null;
        if (runnable != null) {
            FloatLayerDelayManager.cancel(runnable);
        }

        if (runnableWeakReference != null) {
            runnableWeakReference.clear();
            runnableWeakReference = null;
        }
    }

    private void checkEvent() {
        // When both listeners are set, setFloatLayerEvent installs only the click listener, so the
        // touch callback never runs.
        if (onFloatLayerClick != null && onFloatLayerTouch != null) {
            if (isDebug) {
                XHSToast.showDebugToast("Note: Only support one FloatLayer event");
            }
        }

        // In dim mode the mask receives taps on the target and routes them to the click path, so a
        // touch callback is not reached there.
        if (isDim && onFloatLayerTouch != null) {
            if (isDebug) {
                XHSToast.showDebugToast("Note: Don't support FloatLayer touch event under dim type");
            }
        }
    }

    private void prepareShow(final boolean rebuild, final int duration) {
        // Prefers the already resolved view over the raw target. prepareView calls back with the
        // view to use, and then prepareShowOnView runs.
        Object view = bindCacheView;
        if (bindCacheView == null) {
            view = bindTarget;
        }
        FloatViewUtils.prepareView(view, preparedView -> prepareShowOnView(rebuild, duration, preparedView));
    }

    private boolean checkValidContextNegatively() {
        if (containerView == null) return true;
        Context context = containerView.getContext();
        if (context == null) return true;
        if (!(context instanceof Activity)) {
            return true;
        }

        Activity activity = (Activity) context;
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    private void resetYSpace(View popupViewToCalHeight, int id) {
        // Expects the spacer to sit in a LinearLayout, because of the cast below.
        if (ySpace <= 0) return;
        View viewSpaceBottom = popupViewToCalHeight.findViewById(id);
        LinearLayout.LayoutParams paramSpaceTop = (LinearLayout.LayoutParams) viewSpaceBottom.getLayoutParams();
        paramSpaceTop.height = ySpace;
        viewSpaceBottom.setLayoutParams(paramSpaceTop);
    }

    private void prepareShowOnView(final boolean rebuild, final int duration, final View view) {
        // The popup is rebuilt when the target changed, on the first show, or after releaseAll
        // cleared it. Otherwise the existing window is reused.
        bindCacheView = view;
        if (rebuild || containerView == null || popupWindow == null) {
            preparePopupWindow();
        }
        showAtPointInternal(duration);
    }

    private void preparePopupWindow() {
        LayoutInflater inflater = LayoutInflater.from(bindCacheView.getContext());
        // 1-6: 上/下 中、右、左; 7/8: 动态定位 上/下; 9: 左侧居中
        switch (anchor) {
            // The TOP anchors use an up arrow and a bottom spacer; the BOTTOM anchors use a down
            // arrow and a top spacer.
            case TipAnchor.TOP_MIDDLE:
                fixAnchor = FixTipAnchor.TOP_MIDDLE;
                containerView = inflater.inflate(R.layout.widgets_tip_middle_top_layout, null);
                resetYSpace(containerView, R.id.space_bottom);
                break;
            case TipAnchor.TOP_RIGHT:
                fixAnchor = FixTipAnchor.TOP_RIGHT;
                // The negative offset for right anchors is passed into the tip-offset calculation
                // in showAtPoint.
                offset = -ResourceExtensionKt.getDp(24);
                containerView = inflater.inflate(R.layout.widgets_tip_right_top_layout, null);
                resetYSpace(containerView, R.id.space_bottom);
                break;
            case TipAnchor.TOP_LEFT:
                fixAnchor = FixTipAnchor.TOP_LEFT;
                offset = ResourceExtensionKt.getDp(24);
                containerView = inflater.inflate(R.layout.widgets_tip_left_top_layout, null);
                resetYSpace(containerView, R.id.space_bottom);
                break;
            case TipAnchor.BOTTOM_MIDDLE:
                fixAnchor = FixTipAnchor.BOTTOM_MIDDLE;
                containerView = inflater.inflate(R.layout.widgets_tip_middle_bottom_layout, null);
                resetYSpace(containerView, R.id.space_top);
                break;
            case TipAnchor.BOTTOM_RIGHT:
                fixAnchor = FixTipAnchor.BOTTOM_RIGHT;
                offset = -ResourceExtensionKt.getDp(24);
                containerView = inflater.inflate(R.layout.widgets_tip_right_bottom_layout, null);
                resetYSpace(containerView, R.id.space_top);
                break;
            case TipAnchor.BOTTOM_LEFT:
                fixAnchor = FixTipAnchor.BOTTOM_LEFT;
                offset = ResourceExtensionKt.getDp(24);
                containerView = inflater.inflate(R.layout.widgets_tip_left_bottom_layout, null);
                resetYSpace(containerView, R.id.space_top);
                break;
            // fixAnchor and offset are chosen inside dynamicInflateLayoutAndSetAnchor, which also
            // fills the content.
            case TipAnchor.DYNAMIC_TOP:
                containerView = dynamicInflateLayoutAndSetAnchor(inflater, true);
                resetYSpace(containerView, R.id.space_bottom);
                break;
            case TipAnchor.DYNAMIC_BOTTOM:
                containerView = dynamicInflateLayoutAndSetAnchor(inflater, false);
                resetYSpace(containerView, R.id.space_top);
                break;
            case TipAnchor.LEFT_MIDDLE:
                fixAnchor = FixTipAnchor.LEFT_MIDDLE;
                containerView = inflater.inflate(R.layout.widgets_tip_left_middle_layout, null);
                resetYSpace(containerView, R.id.space_right);
                break;
            default:
                // Any anchor value outside the handled cases fails here, before anything is
                // inflated.
                throw new IllegalArgumentException("Error anchor:" + anchor);
        }

        // Chosen by the resolved fixAnchor, so the dynamic anchors get the arrow that matches the
        // layout picked for them.
        Drawable leftArrow = null;
        switch (fixAnchor) {
            case FixTipAnchor.TOP_MIDDLE:
            case FixTipAnchor.TOP_RIGHT:
            case FixTipAnchor.TOP_LEFT:
                leftArrow = GraphUtils.createFloatTipUpArrow(bindCacheView.getContext(), color, bindCacheView.getContext().getTheme());
                break;
            case FixTipAnchor.BOTTOM_MIDDLE:
            case FixTipAnchor.BOTTOM_RIGHT:
            case FixTipAnchor.BOTTOM_LEFT:
                leftArrow = GraphUtils.createFloatTipDownArrow(bindCacheView.getContext(), color, bindCacheView.getContext().getTheme());
                break;
            case FixTipAnchor.LEFT_MIDDLE:
                leftArrow = GraphUtils.createFloatTipLeftArrow(bindCacheView.getContext(), color, bindCacheView.getContext().getTheme());
                break;
            default:
                throw new IllegalArgumentException("Error anchor:" + anchor);
        }

        // Only the alpha is changed, so the layout and the offset math stay the same whether or
        // not the arrow is visible.
        if (!showAnchor && leftArrow != null) {
            leftArrow.setAlpha(0);
        }

        containerView.findViewById(R.id.view_arrow).setBackground(leftArrow);
        // Must run after containerView is assigned, because it installs the listeners on that
        // view.
        setFloatLayerEvent();

        // 动画的目标view
        targetViewId = R.id.ll_tipview;

        //插入默认的view or 自定义的view
        if (anchor != TipAnchor.DYNAMIC_BOTTOM && anchor != TipAnchor.DYNAMIC_TOP) {
            // The dynamic path has already filled its content while choosing the layout.
            fillContainerView(containerView);
        }

        if (isDebug) {
            containerView.setBackgroundColor(0x80FFFF00);
        }
        if (isDebug && contentView != null) {
            contentView.setBackgroundColor(-com.soltarex.somo.R.anim.abc_fade_in);
        }

        // Starts as WRAP_CONTENT; showAtPoint later sets the measured size explicitly.
        popupWindow = new PopupWindow(containerView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(mFocusable);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(mOutsideTouchable);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Any dismiss, whatever the cause, reports through chainNext() whether another show is
        // still allowed.
        popupWindow.setOnDismissListener(this::chainNext);

        // moveAnchor has no LEFT_MIDDLE case and would throw for it, so that anchor is excluded
        // here; with both offsets at zero the margins stay as the layout defines them.
        if (fixAnchor != FixTipAnchor.LEFT_MIDDLE && (anchorOffset != 0 || contentOffset != 0)) {
            moveAnchor();
        }
    }

    /**
     * A null target only hides. The same target reuses the existing popup. A new target hides the
     * old popup, clears the resolved view and forces a rebuild.
     */
    private void showInner(K bindTarget, int duration) {
        if (bindTarget == null) {
            hide();
            return;
        }

        if (this.bindTarget == bindTarget) {
            showOriginal(duration);
        } else {
            hide();
            this.bindTarget = bindTarget;
            this.bindCacheView = null;
            showFirenew(duration);
        }
    }

    /**
     * A popup that is already showing only has its duration adjusted. Otherwise the show limit is
     * checked; when it is reached the callback gets NOSHOW_FOREVER with code 1.
     */
    private void showOriginal(int duration) {
        if (isShowing()) {
            fixShowing(duration);
        } else {
            if (meetShow()) {
                prepareShow(false, duration);
                if (forever) {
                    logd("Show Reason: Forever.");
                } else {
                    logd("Show Reason: Show times is not enough.");
                }
            } else {
                chainNext(ForeverGoneCallback.CHAIN_TYPE_NOSHOW_FOREVER, "Time enough or be clicked/touched", 1);
            }
        }
    }

    /**
     * The same as showOriginal for a new target, except the layout is always rebuilt; code 2 marks
     * this call site in debug toasts.
     */
    private void showFirenew(int duration) {
        if (!meetShow()) {
            chainNext(ForeverGoneCallback.CHAIN_TYPE_NOSHOW_FOREVER, "Time enough or be clicked/touched", 2);
            return;
        }
        prepareShow(true, duration);
        if (forever) {
            logd("Show Reason: Forever.");
        } else {
            logd("Show Reason: Show times is not enough.");
        }
    }

    /**
     * popupWindow.dismiss fires the dismiss listener, which calls chainNext().
     */
    private void dismiss() {
        if (popupWindow == null) {
            return;
        }

        popupWindow.dismiss();
    }

    private int calContentWidth(View tipView) {
        // Content as wide as or wider than the screen minus 10dp is clamped to that width. At
        // density 3 on a 1080 px screen the limit is 1050. A 1200 px view gets 1050; a 500 px view
        // gets WRAP_CONTENT.
        int contentWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (FloatCalUtils.measureWidth(tipView) >= UIUtil.getScreenWidth(tipView.getContext()) - ResourceExtensionKt.getDp(10)) {
            contentWidth = UIUtil.getScreenWidth(tipView.getContext()) - ResourceExtensionKt.getDp(10);
        }
        return contentWidth;
    }

    @TargetApi(21)
    private View fillContainerView(View popupViewToCalHeight) {
        final FrameLayout frameLayout = popupViewToCalHeight.findViewById(R.id.content_container);
        final TextView tvTipView = popupViewToCalHeight.findViewById(R.id.tv_tipview);

        if (hasShadow) {
            frameLayout.setOutlineProvider(outlineProvider);
            tvTipView.setOutlineProvider(outlineProvider);
        } else {
            frameLayout.setOutlineProvider(null);
            tvTipView.setOutlineProvider(null);
        }

        // Default text mode applies only when there is no custom view and no positive layout id.
        if (contentView == null && contentLayoutId <= 0) {
            frameLayout.setVisibility(View.GONE);
            tvTipViewId = R.id.tv_tipview;
            // Text set as a CharSequence takes priority over the string resource id.
            if (contentCharSequence != null) {
                tvTipView.setText(contentCharSequence);
            } else {
                tvTipView.setText(contentResId);
            }
            int textColorInt = contentTextColorInt;
            if (textColorInt == -1) {
                textColorInt = ResourcesCompat.getColor(bindCacheView.getResources(), contentTextColor, bindCacheView.getContext().getTheme());
            }
            tvTipView.setTextColor(textColorInt);
            tvTipView.setVisibility(View.VISIBLE);
            tvTipView.setBackground(GraphUtils.createFloatTipBackground(radius, color));

            int width = calContentWidth(tvTipView);

            //字比较长
            if (width > 0) {
                tvTipView.setWidth(width);
            }

            return tvTipView;
        }

        // -1 tells showAtPoint to measure content_container instead of the text view.
        tvTipViewId = -1;
        tvTipView.setVisibility(View.GONE);
        View realContentView = contentView;
        if (contentView == null) {
            realContentView = LayoutInflater.from(bindCacheView.getContext()).inflate(contentLayoutId, null);
        }

        // Measured before being attached; the result is WRAP_CONTENT unless the content is close
        // to the screen width.
        int width = calContentWidth(realContentView);

        if (realContentView != null && realContentView.getParent() != null && realContentView.getParent() instanceof ViewGroup) {
            // 自定义的contentView已有parent时，先从原parent中移除
            ((ViewGroup) realContentView.getParent()).removeView(contentView);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        frameLayout.setVisibility(View.VISIBLE);
        // Clears whatever the container held before the content is added.
        frameLayout.removeAllViews();
        frameLayout.setBackground(GraphUtils.createFloatTipBackground(radius, color));
        frameLayout.addView(realContentView, params);

        // Opts the bubble out of forced dark mode on Android Q and later, so its explicit colors
        // stay as set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            frameLayout.setForceDarkAllowed(false);
        }
        return frameLayout;
    }


    /**
     * When both the request and the current mode are unlimited, nothing changes. Otherwise any
     * pending timer is cancelled and, for a limited request, a new dismiss timer is started. For
     * example, a popup shown without a limit and then asked for 3 gets a timer and timeMode 0. A
     * later unlimited request cancels the timer and sets timeMode back to INFINITE.
     */
    private void fixShowing(int codeDuration) {
        if (codeDuration == INFINITE && timeMode == INFINITE) {
            return;
        }

        //Reset
        Runnable runnable = runnableWeakReference != null ? runnableWeakReference.get() : null;
        if (runnable != null) {
            FloatLayerDelayManager.cancel(runnable);
        }

        if (runnableWeakReference != null) {
            runnableWeakReference.clear();
            runnableWeakReference = null;
        }

        // The value is passed straight to FloatLayerDelayManager.delay, which decides the time
        // unit.
        if (codeDuration != INFINITE) {
            Runnable runnableNew = this::dismiss;
            runnableWeakReference = new WeakReference<>(runnableNew);
            FloatLayerDelayManager.delay(runnableNew, codeDuration);
            logd("Reset float layer show duration:" + codeDuration + " seconds");
        }

        if (codeDuration != INFINITE && timeMode == INFINITE) {
            timeMode = 0;
            loge("Show Mode Change: from INFINITE to LIMITED");
        } else if (codeDuration == INFINITE && timeMode == 0) {
            timeMode = INFINITE;
            loge("\uff1aShow Mode Change: from LIMITED to INFINITE");
        }
    }

    /**
     * Without a click callback the touch listener is installed even when there is no touch
     * callback, so taps take the touch path and fall back to the bound view.
     */
    private void setFloatLayerEvent() {
        if (onFloatLayerClick != null) {
            containerView.setOnClickListener(this::handleContainerClick);
        } else {
            containerView.setOnTouchListener(this::handleContainerTouch);
        }
    }

    /**
     * When the bound view's context is an AutoDispose ScopeProvider, the show goes through a
     * PublishSubject bound to that scope. When the scope ends, the subscription is disposed and
     * doOnDispose dismisses the popup. Emitting popupWindow is what triggers the show, and errors
     * are ignored.
     */
    private void showAtPointInternal(int codeDuration) {
        if (bindCacheView.getContext() instanceof ScopeProvider) {
            // 绑定页面生命周期，页面销毁时关闭浮层
            PublishSubject<Object> source = PublishSubject.create();
            ObservableSubscribeProxy<Object> proxy = source
                    .doOnDispose(this::dismiss)
                    .as(AutoDispose.autoDisposable((ScopeProvider) bindCacheView.getContext()));
            proxy.subscribe(
                    popup -> showAtPointChecked(codeDuration, (PopupWindow) popup),
                    throwable -> {
                    });
            source.onNext(popupWindow);
            return;
        }
        showAtPoint(codeDuration);
    }

    /**
     * The popupWindow argument is ignored; the signature matches the RxJava Consumer used in
     * subscribe.
     */
    private void showAtPointChecked(int codeDuration, PopupWindow popupWindow) throws Exception {
        showAtPoint(codeDuration);
    }

    /**
     * Offsets are relative to the bound view, as PopupWindow.showAsDropDown expects. The x offset
     * comes from the bound view's centre, the tip offset of the measured content and the
     * configured shifts. The y offset depends on attOffset and on whether the arrow points up.
     */
    private void showAtPoint(final int codeDuration) {
        XYPoint bindViewCentre = FloatCalUtils.calBindViewCentre(bindCacheView);
        XYPoint tipOffSet;

        switch (fixAnchor) {
            case FixTipAnchor.TOP_MIDDLE:
                // Custom content is measured through content_container, and text through the text
                // view.
                if (contentView != null || contentLayoutId > 0) {
                    tipOffSet = FloatCalUtils.calTipOffsetMiddleTop(containerView.findViewById(R.id.content_container));
                } else {
                    tipOffSet = FloatCalUtils.calTipOffsetMiddleTop(containerView.findViewById(tvTipViewId));
                }
                break;
            case FixTipAnchor.TOP_RIGHT:
                if (contentView != null || contentLayoutId > 0) {
                    tipOffSet = FloatCalUtils.calTipOffsetRightTop(containerView.findViewById(R.id.content_container), offset);
                } else {
                    tipOffSet = FloatCalUtils.calTipOffsetRightTop(containerView.findViewById(tvTipViewId), offset);
                }
                break;
            case FixTipAnchor.TOP_LEFT:
                // TOP_LEFT needs only the fixed arrow offset, not the content size.
                tipOffSet = FloatCalUtils.calTipOffsetLeftTop(offset);
                break;
            case FixTipAnchor.BOTTOM_MIDDLE:
                if (contentView != null || contentLayoutId > 0) {
                    tipOffSet = FloatCalUtils.calTipOffsetMiddleBottom(containerView.findViewById(R.id.content_container));
                } else {
                    tipOffSet = FloatCalUtils.calTipOffsetMiddleBottom(containerView.findViewById(tvTipViewId));
                }
                break;
            case FixTipAnchor.BOTTOM_RIGHT:
                if (contentView != null || contentLayoutId > 0) {
                    tipOffSet = FloatCalUtils.calTipOffsetRightBottom(containerView.findViewById(R.id.content_container), offset);
                } else {
                    tipOffSet = FloatCalUtils.calTipOffsetRightBottom(containerView.findViewById(tvTipViewId), offset);
                }
                break;
            case FixTipAnchor.BOTTOM_LEFT:
                if (contentView != null || contentLayoutId > 0) {
                    tipOffSet = FloatCalUtils.calTipOffsetLeftBottom(containerView.findViewById(R.id.content_container), offset);
                } else {
                    tipOffSet = FloatCalUtils.calTipOffsetLeftBottom(containerView.findViewById(tvTipViewId), offset);
                }
                break;
            case FixTipAnchor.LEFT_MIDDLE:
                if (contentView != null || contentLayoutId > 0) {
                    tipOffSet = FloatCalUtils.calTipOffsetLeftMiddle(containerView.findViewById(R.id.content_container));
                } else {
                    tipOffSet = FloatCalUtils.calTipOffsetLeftMiddle(containerView.findViewById(tvTipViewId));
                }
                break;
            default:
                throw new IllegalArgumentException("Error anchor:" + anchor);
        }

        // Half of 10dp, which is 15 px at density 3. It is added to the height, or to the width
        // for LEFT_MIDDLE, and subtracted in the INNER y formulas.
        int dyTrim = ResourceExtensionKt.getDp(10) / 2;
        int w = 0;
        int h = 0;
        if (contentView != null || contentLayoutId > 0) {
            w = FloatCalUtils.measureWidth(containerView.findViewById(R.id.content_container));
            h = FloatCalUtils.measureHeight(containerView.findViewById(R.id.content_container));
        } else {
            w = FloatCalUtils.measureWidth(containerView.findViewById(tvTipViewId));
            h = FloatCalUtils.measureHeight(containerView.findViewById(tvTipViewId));
        }

        if (fixAnchor == FixTipAnchor.LEFT_MIDDLE) {
            w += dyTrim;
        } else {
            h += dyTrim;
        }

        // LEFT_MIDDLE places the popup its own width to the left of the view's left edge. For
        // other anchors, a centre x of 540, a tip x of 300 and a contentOffset of 20 give x = 260.
        int x = fixAnchor == FixTipAnchor.LEFT_MIDDLE ? -w : bindViewCentre.getX() - tipOffSet.getX() + tipOffset + contentOffset;

        int y;

        // showAsDropDown measures y from the view's bottom, so subtracting the view's height puts
        // the popup at its top. For dy 0, height 120 and trim 15, y is -135.
        if (attOffset == AttOffset.INNER_TOP) {
            //Set bottom by self dy
            y = dy - bindCacheView.getMeasuredHeight() - dyTrim;
        } else if (attOffset == AttOffset.INNER_BOTTOM) {
            //Set top by self dy
            y = -dy - h - dyTrim;
        } else {
            //Set center by self dy
            y = fixAnchor == FixTipAnchor.TOP_RIGHT || fixAnchor == FixTipAnchor.TOP_MIDDLE || fixAnchor == FixTipAnchor.TOP_LEFT ? dy : dy - bindViewCentre.getY() - tipOffSet.getY();
        }

        // Sets the explicit measured size in place of the WRAP_CONTENT given at construction.
        popupWindow.setWidth(FloatCalUtils.measureWidth(containerView));
        popupWindow.setHeight(FloatCalUtils.measureHeight(containerView));
        bindCacheView.requestLayout();

        final int xNew = x;
        final int yNew = y;

        // The show waits getShowDelayMillis, and anything checked inside can change during that
        // wait.
        bindCacheView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // releaseAll may have cleared these during the delay; the callback then gets
                // CANT_SHOW with code 3.
                if (bindCacheView == null || containerView == null) {
                    chainNext(ForeverGoneCallback.CHAIN_TYPE_CANT_SHOW, "BindView/ContainerView is null", 3);
                    return;
                }

                // A finished context skips the show without notifying the callback.
                if (!FloatViewUtils.contextIsAlive(bindCacheView.getContext())) {
                    logd("Don't show it, because the activity's life cycle is end");
                    return;
                }

                // If the popup was shown while this runnable waited, only the duration is updated.
                if (isShowing()) {
                    fixShowing(codeDuration);
                    return;
                }

                // The count for tagKey goes up here, before the window checks below that can still
                // return without showing.
                int showTimes = FloatCacheUtils.timePlus(tagKey);
                logd("ShowTimes-" + tagKey + ":" + showTimes);
                Activity activity = getActivityFromView(bindCacheView);
                // Unless the builder's source(true) was set, the bound view must belong to the
                // activity's decor view; a view in a dialog or another window has a different
                // root.
                if (activity == null || (!fromDialog && activity.getWindow().getDecorView() != bindCacheView.getRootView())) {
                    return;
                }
                // The mask is created once, with the highlight options. A reused mask is removed
                // first, because ViewGroup.addView throws when the child already has a parent.
                if (isDim && bindCacheView != null) {
                    ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
                    if (maskingView == null) {
                        maskingView = new MaskingView(bindCacheView, isHighLight, maskHighLightRadius);
                        maskingView.setOnMaskViewClick(new MaskingView.OnMaskViewClick() {
                            @Override
                            public void clickMaskingView() {
                                hide();
                            }

                            @Override
                            public void clickTargetView() {
                                if (!clickDismiss) {

                                    if (onFloatLayerClick != null) {
                                        onFloatLayerClick.onClick();
                                    } else {
                                        bindCacheView.performClick();
                                    }
                                    return;
                                }
                                FloatCacheUtils.closeManual(tagKey);
                                logd("Close by user click");

                                if (isSmooth && floatAnimationOut != null) {
                                    floatAnimationOut.start(getAnimEndCallbackForClick(), containerView, targetViewId);
                                } else {
                                    if (onFloatLayerClick != null) {
                                        onFloatLayerClick.onClick();
                                    } else {
                                        bindCacheView.performClick();
                                    }
                                }

                                hide();
                            }
                        });

                    } else {
                        rootView.removeView(maskingView);
                    }

                    rootView.addView(maskingView);
                }


                popupWindow.showAsDropDown(bindCacheView, xNew, yNew);

                // Without an enter animation, the target view is set to visible at full alpha
                // directly.
                if (floatAnimationIn != null) {
                    floatAnimationIn.start(null, containerView, targetViewId);
                } else {
                    View finalView = containerView.findViewById(targetViewId);
                    if (finalView != null) {
                        finalView.setVisibility(View.VISIBLE);
                        finalView.setAlpha(1);
                    }
                }
                // Starts the auto-dismiss timer when a limit was requested; an unlimited first
                // show leaves timeMode at its INFINITE default.
                fixShowing(codeDuration);
            }
        }, getShowDelayMillis());
    }

    /**
     * Runs as the dismiss listener. It reports AGAIN while FloatCacheUtils.meetShow still allows a
     * show, and DISMISS_FOREVER otherwise; the forever flag is not consulted here.
     */
    private void chainNext() {
        if (isDebug) {
            if (FloatCacheUtils.meetShow(tagKey, times, isInfinite)) {
                logd("ChainType:0in Normal");
            } else {
                logd("ChainType:2in Normal");
            }
        }
        if (foreverGoneCallback == null) {
            return;
        }
        if (FloatCacheUtils.meetShow(tagKey, times, isInfinite)) {
            foreverGoneCallback.chainNext(ForeverGoneCallback.CHAIN_TYPE_AGAIN);
        } else {
            foreverGoneCallback.chainNext(ForeverGoneCallback.CHAIN_TYPE_DISMISS_FOREVER);
        }
    }

    /**
     * Reports cases where nothing was shown. The code number tells the call sites apart in the
     * debug toast.
     */
    private void chainNext(@ForeverGoneCallback.ChainType int chainType, String reason, int code) {
        if (foreverGoneCallback != null) {
            foreverGoneCallback.chainNext(chainType);
        }
        if (isDebug) {
            XHSToast.showDebugToast("ChainType:" + chainType + ", " + reason + ", Code:" + code);
        }
    }

    /**
     * forever bypasses the counter. Otherwise FloatCacheUtils decides from tagKey, times and
     * isInfinite.
     */
    private boolean meetShow() {
        return forever || FloatCacheUtils.meetShow(tagKey, times, isInfinite);
    }

    private void logd(String msg) {
        FloatLayerUtils.logd(TAG, msg);
    }

    private void loge(String msg) {
        FloatLayerUtils.loge(TAG, msg);
    }

    /**
     * Changes the arrow margins so the arrow sits at the offset position. For TOP_RIGHT at density
     * 3 with anchorOffset 10 and contentOffset 0, marginEnd is 72 - 10 = 62. The dynamic anchors
     * are left unchanged.
     */
    private void moveAnchor() {

        if (containerView == null) {
            return;
        }

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) containerView.findViewById(R.id.view_arrow).getLayoutParams();
        switch (anchor) {
            case TipAnchor.TOP_MIDDLE:
            case TipAnchor.BOTTOM_MIDDLE:
                layoutParams.setMarginEnd(-anchorOffset + contentOffset);
                break;
            case TipAnchor.TOP_RIGHT:
            case TipAnchor.BOTTOM_RIGHT:
                layoutParams.setMarginEnd(ResourceExtensionKt.getDp(24) - anchorOffset + contentOffset);
                break;
            case TipAnchor.BOTTOM_LEFT:
            case TipAnchor.TOP_LEFT:
                layoutParams.setMarginStart(ResourceExtensionKt.getDp(24) + anchorOffset - contentOffset);
                break;
            case TipAnchor.DYNAMIC_TOP:
            case TipAnchor.DYNAMIC_BOTTOM:
                break;
            default:
                throw new IllegalArgumentException("Error anchor:" + anchor);
        }
    }

    /**
     * 动态 的方式：插入左边向上/下的pointer,并修改相应的左右margin
     */
    private View dynamicInflateLayoutAndSetAnchor(LayoutInflater layoutInflater, boolean isTop) {
        // Picks a concrete layout by where the bound view's centre falls and how wide the content
        // is. The two overflow cases insert a custom arrow into the base layout and return early.
        // For example, with screen 1080, density 3, content 600 and a view at x 40 with width 100,
        // middle is 90. That fails the centred check (90 < 300), rightSpace is 603 and fits, so
        // the result is TOP_LEFT with offset 72.
        int returnViewId = 0;
        int[] locationViewOnScreen = new int[2];
        // Window coordinates, compared below against the screen width.
        bindCacheView.getLocationInWindow(locationViewOnScreen);//获取绑定的view 位置
        final int widthViewOriginal = getBindViewWidth();//绑定的view的宽度
        View toolTipView;
        final ViewGroup baseView = (ViewGroup) layoutInflater.inflate(R.layout.widgets_tip_dynamic_base_layout, null);
        // Content is filled into the base layout so its width can be measured. The overflow paths
        // keep this layout, and the other paths inflate a fresh one.
        final View contentContainerView = fillContainerView(baseView);//优先获取的是自定义的view
        final int calContentWidth = FloatCalUtils.calTipViewWidth(contentContainerView);
        final int screenWidth = UIUtil.getScreenWidth(layoutInflater.getContext());//屏幕的宽度

        // Content is capped at the screen width, so an oversized bubble is treated as exactly
        // screen-wide.
        int minContentWidth = Math.min(calContentWidth, screenWidth);

        final int positionWidth = locationViewOnScreen[0];//绑定view所在屏幕的位置
        final int     middle           = positionWidth + widthViewOriginal / 2;//view的中心点
        // The right edge when the bubble starts 29dp (24dp plus 5dp) left of the centre, and
        // leftSpace is the mirror for the left edge.
        final int rightSpace = middle + minContentWidth - ResourceExtensionKt.getDp(5) - ResourceExtensionKt.getDp(24);
        final int leftSpace  = middle - (minContentWidth - ResourceExtensionKt.getDp(5) - ResourceExtensionKt.getDp(24));


        if (middle <= screenWidth / 2 && middle >= minContentWidth / 2) {
            //中间 标准
            returnViewId = isTop ? FixTipAnchor.TOP_MIDDLE : FixTipAnchor.BOTTOM_MIDDLE;//中间
            fixAnchor = returnViewId;
            offset = 0;
            toolTipView = createViewByAnchor(returnViewId, layoutInflater);
        } else if (middle <= screenWidth / 2 && rightSpace <= screenWidth) {
            //右边完美
            returnViewId = isTop ? FixTipAnchor.TOP_LEFT : FixTipAnchor.BOTTOM_LEFT;
            fixAnchor = returnViewId;
            offset = ResourceExtensionKt.getDp(24);
            toolTipView = createViewByAnchor(returnViewId, layoutInflater);
        } else if (middle <= screenWidth / 2) {
            //右边溢出
            returnViewId = isTop ? FixTipAnchor.TOP_LEFT : FixTipAnchor.BOTTOM_LEFT;
            fixAnchor = returnViewId;
            // A positive overflow: with content 1080 and middle 90 at density 3, rightSpace is
            // 1083, so offset is 3.
            offset = rightSpace - UIUtil.getScreenWidth(layoutInflater.getContext());
            return offsetLeftTipView(layoutInflater, baseView, isTop);
        } else if (screenWidth - middle >= minContentWidth / 2) {
            //中间 标准
            returnViewId = isTop ? FixTipAnchor.TOP_MIDDLE : FixTipAnchor.BOTTOM_MIDDLE;//中间
            fixAnchor = returnViewId;
            offset = 0;
            toolTipView = createViewByAnchor(returnViewId, layoutInflater);
        } else if (leftSpace < 0) {
            //左边溢出
            returnViewId = isTop ? FixTipAnchor.TOP_RIGHT : FixTipAnchor.BOTTOM_RIGHT;
            fixAnchor = returnViewId;
            // leftSpace is negative here, so offset becomes the positive overflow amount.
            offset = -leftSpace;
            return offsetRightTipView(layoutInflater, baseView, isTop);
        } else {
            //左边完美
            returnViewId = isTop ? FixTipAnchor.TOP_RIGHT : FixTipAnchor.BOTTOM_RIGHT;
            fixAnchor = returnViewId;
            offset = -ResourceExtensionKt.getDp(24);
            toolTipView = createViewByAnchor(returnViewId, layoutInflater);
        }

        if (isTop) {
            resetYSpace(baseView, R.id.space_bottom);
        } else {
            resetYSpace(baseView, R.id.space_top);
        }
        fillContainerView(toolTipView);
        return toolTipView;
    }

    /**
     * Inserts a 10dp arrow with a start margin of 24dp plus offset, so the arrow moves with the
     * overflow. It goes at index 0 (above the content) for top tips and at the end for bottom
     * tips.
     */
    private View offsetLeftTipView(LayoutInflater layoutInflater, ViewGroup baseView, boolean isTop) {
        int returnViewId;
        View toolTipView;
        returnViewId = isTop ? R.layout.widgets_view_up_arrow : R.layout.widgets_view_down_arrow;
        toolTipView = layoutInflater.inflate(returnViewId, null);
        LinearLayout linearLayout = baseView.findViewById(R.id.ll_tipview);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ResourceExtensionKt.getDp(10), ResourceExtensionKt.getDp(10));
        layoutParams.setMargins(ResourceExtensionKt.getDp(24) + offset, 0, ResourceExtensionKt.getDp(5), 0);
        layoutParams.gravity = Gravity.LEFT;
        linearLayout.addView(toolTipView, isTop ? 0 : linearLayout.getChildCount(), layoutParams);
        return baseView;
    }

    /**
     * Mirror of offsetLeftTipView, using an end margin and right gravity for a bubble that
     * overflows on the left.
     */
    private View offsetRightTipView(LayoutInflater layoutInflater, View baseView, boolean isTop) {
        int returnViewId;
        View toolTipView;
        returnViewId = isTop ? R.layout.widgets_view_up_arrow : R.layout.widgets_view_down_arrow;
        toolTipView = layoutInflater.inflate(returnViewId, null);
        LinearLayout linearLayout = baseView.findViewById(R.id.ll_tipview);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ResourceExtensionKt.getDp(10), ResourceExtensionKt.getDp(10));
        layoutParams.setMargins(ResourceExtensionKt.getDp(5), 0, ResourceExtensionKt.getDp(24) + offset, 0);
        layoutParams.gravity = Gravity.RIGHT;
        linearLayout.addView(toolTipView, isTop ? 0 : linearLayout.getChildCount(), layoutParams);
        return baseView;
    }

    /**
     * A view not yet laid out reports width 0, so it is measured with spec 0, which is UNSPECIFIED
     * with size 0, to get its natural width.
     */
    private int getBindViewWidth() {
        int widthViewOriginal = bindCacheView.getMeasuredWidth();
        if (widthViewOriginal > 0) {
            return widthViewOriginal;
        } else {
            bindCacheView.measure(0, 0);
            bindCacheView.invalidate();
            return bindCacheView.getMeasuredWidth();
        }
    }

    /**
     * Maps a concrete anchor to the same layouts that preparePopupWindow inflates for the fixed
     * anchors.
     */
    private View createViewByAnchor(@FixTipAnchor int anchor, LayoutInflater layoutInflater) {
        View returnView;
        switch (anchor) {
            case FixTipAnchor.TOP_MIDDLE:
                returnView = layoutInflater.inflate(R.layout.widgets_tip_middle_top_layout, null);
                break;
            case FixTipAnchor.TOP_RIGHT:
                returnView = layoutInflater.inflate(R.layout.widgets_tip_right_top_layout, null);
                break;
            case FixTipAnchor.TOP_LEFT:
                returnView = layoutInflater.inflate(R.layout.widgets_tip_left_top_layout, null);
                break;

            case FixTipAnchor.BOTTOM_MIDDLE:
                returnView = layoutInflater.inflate(R.layout.widgets_tip_middle_bottom_layout, null);
                break;
            case FixTipAnchor.BOTTOM_RIGHT:
                returnView = layoutInflater.inflate(R.layout.widgets_tip_right_bottom_layout, null);
                break;
            case FixTipAnchor.BOTTOM_LEFT:
                returnView = layoutInflater.inflate(R.layout.widgets_tip_left_bottom_layout, null);
                break;

            case FixTipAnchor.LEFT_MIDDLE:
                returnView = layoutInflater.inflate(R.layout.widgets_tip_left_middle_layout, null);
                break;
            default:
                throw new IllegalArgumentException("Error anchor:" + anchor);
        }
        return returnView;
    }

    /**
     * NO_DELAY gives 0 ms and LOWER gives 250 ms; every other level, including the NORMAL default,
     * gives 500 ms.
     */
    private int getShowDelayMillis() {
        switch (showDelayLevel) {
            case ShowDelayLevel.NO_DELAY:
                return 0;
            case ShowDelayLevel.LOWER:
                return 250;
            default:
                return 500;
        }
    }

    private AnimEndCallback getAnimEndCallbackForClick() {
        if (animEndCallbackForClick == null) {
            animEndCallbackForClick = this::onClickAnimEnd;
        }
        return animEndCallbackForClick;
    }

    /**
     * Dismisses first, then delivers the click. bindCacheView may have been cleared by releaseAll
     * while the animation ran.
     */
    private void onClickAnimEnd() {

        dismiss();

        // bindCacheView 可能为null
        if (bindCacheView != null && onFloatLayerClick != null) {
            onFloatLayerClick.onClick();
        } else if (bindCacheView != null) {
            bindCacheView.performClick();
        } else {
            logd("Don't response to ClickEvent, because the bindView is null.");
        }
    }

    private AnimEndCallback getAnimEndCallbackForTouch() {
        if (animEndCallbackForTouch == null) {
            animEndCallbackForTouch = this::onTouchAnimEnd;
        }
        return animEndCallbackForTouch;
    }

    /**
     * Without a touch callback this falls back to performClick, not to a forwarded touch event.
     */
    private void onTouchAnimEnd() {

        dismiss();

        if (bindCacheView != null && onFloatLayerTouch != null) {
            onFloatLayerTouch.onTouch();
        } else if (bindCacheView != null) {
            bindCacheView.performClick();
        } else {
            logd("Don't response to TouchEvent, because the bindView is null.");
        }
    }

    /**
     * Lets hide() dismiss only after the exit animation ends.
     */
    private AnimEndCallback getAnimEndCallbackForHide() {
        if (animEndCallbackForHide == null) {
            animEndCallbackForHide = this::dismiss;
        }
        return animEndCallbackForHide;
    }

    /**
     * With clickDismiss off, the click is only forwarded and the popup stays open. Otherwise a
     * manual close is recorded. In smooth mode dismissing and forwarding happen at the end of the
     * animation; otherwise the click is forwarded first and then hide() runs.
     */
    private void handleContainerClick(View view) {
        if (!clickDismiss) {

            if (onFloatLayerClick != null) {
                onFloatLayerClick.onClick();
            } else {
                bindCacheView.performClick();
            }
        } else {
            FloatCacheUtils.closeManual(tagKey);
            logd("Close by user click");

            if (isSmooth && floatAnimationOut != null) {
                floatAnimationOut.start(getAnimEndCallbackForClick(), containerView, targetViewId);
            } else {
                if (onFloatLayerClick != null) {
                    onFloatLayerClick.onClick();
                } else {
                    bindCacheView.performClick();
                }
                hide();
            }
        }
    }

    /**
     * Every event is consumed. With touchDismiss off, each event is forwarded to the callback or
     * to the bound view. With it on, only ACTION_DOWN closes the popup, and later events of the
     * gesture do nothing.
     */
    private boolean handleContainerTouch(View view, MotionEvent event) {
        if (!touchDismiss) {

            if (onFloatLayerTouch != null) {
                onFloatLayerTouch.onTouch();
            } else {
                bindCacheView.onTouchEvent(event);
            }

            return true;
        }

        int action = event.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            return true;
        }

        FloatCacheUtils.closeManual(tagKey);
        logd("Close by user touch");

        if (isSmooth && floatAnimationOut != null) {
            floatAnimationOut.start(getAnimEndCallbackForTouch(), containerView, targetViewId);
        } else {
            if (onFloatLayerTouch != null) {
                onFloatLayerTouch.onTouch();
            } else {
                bindCacheView.performClick();
            }
            hide();
        }

        return true;
    }

    /**
     * Fluent builder whose defaults are declared at the bottom of the class. create() returns a
     * new TipFloatWindow each time.
     */
    public static class Builder<T> {
        private final T bindTarget;
        private final String tagKey;
        private int times = 0;
        private boolean isSmooth;
        private int dy;
        private int tipOffset = 0;
        private IFloatAnimation floatAnimationIn;
        private IFloatAnimation floatAnimationOut;
        @TipAnchor
        private int anchor = TipAnchor.TOP_MIDDLE;
        private boolean showAnchor = true;
        private OnFloatLayerClick onFloatLayerClick;
        private OnFloatLayerTouch onFloatLayerTouch;
        private ForeverGoneCallback foreverGoneCallback;
        @AttOffset
        private int attOffset = AttOffset.OUTER;
        @ShowDelayLevel
        private int showDelayLevel = ShowDelayLevel.NORMAL;
        /**
         * Shadow uses the background outline unless another provider is given.
         */
        private ViewOutlineProvider viewOutlineProvider = ViewOutlineProvider.BACKGROUND;


        /**
         * tagKey is the key under which show counts and manual closes are kept.
         */
        public Builder(T bindTarget, String tagKey) {
            this.bindTarget = bindTarget;
            this.tagKey = tagKey;
        }

        /**
         * @param offset 从默认的中心点，偏离的距离
         */
        public Builder<T> tipOffset(int offset) {
            this.tipOffset = offset;
            return this;
        }

        /**
         * 浮层定位
         */
        public Builder<T> anchor(@TipAnchor int anchor) {
            this.anchor = anchor;
            return this;
        }

        /**
         * 尖角的偏移
         */
        public Builder<T> anchorOffset(int offset) {
            this.anchorOffset = offset;
            return this;
        }

        /**
         * 浮层文案text 可视范围内 显示多少次
         */
        public Builder<T> times(int times) {
            // Clamped to the range 0..8: -3 becomes 0, 12 becomes 8, and 5 stays 5.
            this.times = times > 0 ? times : 0;
            this.times = this.times > 8 ? 8 : this.times;
            return this;
        }

        /**
         * 浮层文案color
         */
        public Builder<T> color(String color) {
            // Color.parseColor throws IllegalArgumentException for strings it cannot parse.
            this.color = Color.parseColor(color);
            return this;
        }

        /**
         * 浮层文案color
         */
        public Builder<T> color(int color) {
            this.color = color;
            return this;
        }

        /**
         * 浮层文案弧度
         */
        public Builder<T> radius(float radius) {
            this.radius = radius;
            return this;
        }

        /**
         * 浮层偏移高度
         */
        public Builder<T> dy(int dy, @AttOffset int attOffset) {
            this.dy = dy;
            this.attOffset = attOffset;
            return this;
        }

        /**
         * Also resets attOffset to OUTER, overriding an earlier dy(int, int).
         */
        public Builder<T> dy(int dy) {
            this.dy = dy;
            this.attOffset = AttOffset.OUTER;
            return this;
        }

        public Builder<T> contentOffset(int offset) {
            this.contentOffset = offset;
            return this;
        }

        /**
         * 浮层文案内容
         */
        public Builder<T> content(CharSequence contentCharSequence) {
            this.contentCharSequence = contentCharSequence;
            return this;
        }

        public Builder<T> content(int contentResId) {
            this.contentResId = contentResId;
            return this;
        }

        /**
         * 浮层text color
         */
        public Builder<T> textColor(int contentTextColor) {
            this.contentTextColor = contentTextColor;
            return this;
        }

        public Builder<T> textColorInt(int contentTextColorInt) {
            this.contentTextColorInt = contentTextColorInt;
            return this;
        }

        /**
         * 浮层文案内容
         */
        public Builder<T> content(View contentView) {
            this.contentView = contentView;
            return this;
        }

        /**
         * 浮层文案内容
         */
        public Builder<T> contentLayout(int contentLayoutId) {
            this.contentLayoutId = contentLayoutId;
            return this;
        }

        /**
         * Private, so callers set animations only through the floatAnimation overloads.
         */
        private Builder<T> floatAnimationIn(IFloatAnimation floatAnimationIn) {
            this.floatAnimationIn = floatAnimationIn;
            return this;
        }

        private Builder<T> floatAnimationOut(IFloatAnimation floatAnimationOut) {
            this.floatAnimationOut = floatAnimationOut;
            return this;
        }

        public Builder<T> floatAnimation(FloatAnimation floatAnimationIn, FloatAnimation floatAnimationOut) {
            return floatAnimationIn(floatAnimationIn).floatAnimationOut(floatAnimationOut);
        }

        /**
         * Chooses the animations from the anchor at call time, so anchor() must be called first.
         * Top anchors, whose bubble drops below the view, get DownIn and UpOut.
         */
        public Builder<T> floatAnimation() {
            if (anchor == TipAnchor.TOP_MIDDLE || anchor == TipAnchor.TOP_RIGHT || anchor == TipAnchor.TOP_LEFT || anchor == TipAnchor.DYNAMIC_TOP) {
                return floatAnimationIn(new DownInFloatAnimation()).floatAnimationOut(new UpOutFloatAnimation());
            } else {
                return floatAnimationIn(new UpInFloatAnimation()).floatAnimationOut(new DownOutFloatAnimation());
            }
        }

        /**
         * 关闭浮层时候的用户,回调
         */
        public Builder<T> foreverGoneCallback(ForeverGoneCallback foreverClosedListener) {
            this.foreverGoneCallback = foreverClosedListener;
            return this;
        }

        /**
         * 浮层点击回调
         */
        public Builder<T> floatLayerClick(OnFloatLayerClick safeClickListener) {
            // Clicks dismiss by default; pass false to keep the popup open and only forward the
            // click.
            return floatLayerClick(safeClickListener, true);
        }

        public Builder<T> floatLayerTouch(OnFloatLayerTouch onFloatLayerTouch) {
            return floatLayerTouch(onFloatLayerTouch, true);
        }

        public Builder<T> floatLayerClick(OnFloatLayerClick safeClickListener, boolean dismiss) {
            this.onFloatLayerClick = safeClickListener;
            this.clickDismiss = dismiss;
            return this;
        }

        public Builder<T> floatLayerTouch(OnFloatLayerTouch floatLayerTouch, boolean dismiss) {
            this.onFloatLayerTouch = floatLayerTouch;
            this.touchDismiss = dismiss;
            return this;
        }

        public Builder<T> actionByAnim() {
            this.isSmooth = true;
            return this;
        }

        public Builder<T> infinite() {
            this.isInfinite = true;
            return this;
        }

        public Builder<T> forever() {
            this.forever = true;
            return this;
        }

        public Builder<T> shadow(boolean showShadow) {
            this.hasShadow = showShadow;
            return this;
        }

        public Builder<T> outsideTouchable(boolean touchable) {
            this.mOutsideTouchable = touchable;
            return this;
        }

        public Builder<T> focusable(boolean focusable) {
            this.mFocusable = focusable;
            return this;
        }

        public Builder<T> debug(boolean debug) {
            this.isDebug = debug;
            return this;
        }

        public Builder<T> ySpace(int ySpace) {
            this.ySpace = ySpace;
            return this;
        }

        /**
         * Also turns dimming on. The int radius is stored as a float for MaskingView.
         */
        public Builder<T> dim(boolean isHighLight, int maskHighLightRadius) {
            this.isDim = true;
            this.isHighLight = isHighLight;
            this.maskHighLightRadius = maskHighLightRadius;
            return this;
        }

        public Builder<T> showDelayLevel(@ShowDelayLevel int showDelayLevel) {
            this.showDelayLevel = showDelayLevel;
            return this;
        }

        public Builder<T> source(boolean isFromDialog) {
            this.fromDialog = isFromDialog;
            return this;
        }

        public Builder<T> viewOutlineProvider(ViewOutlineProvider viewOutlineProvider) {
            this.viewOutlineProvider = viewOutlineProvider;
            return this;
        }

        public Builder<T> showAnchor(boolean showAnchor) {
            this.showAnchor = showAnchor;
            return this;
        }

        public DurationFloatWindow<T> create() {
            return new TipFloatWindow<>(this);
        }

        private boolean fromDialog = false;
        /**
         * The default 250 is large enough that typical bubbles get fully rounded ends.
         */
        private float radius = 250;// 数值越大，越接近圆，数值越小，越接近矩形
        private int color = Color.parseColor("#ffFF5468");
        private int contentTextColor = android.R.color.white;
        /**
         * -1 is the sentinel that makes fillContainerView resolve contentTextColor instead.
         */
        private int contentTextColorInt = -1;
        private CharSequence contentCharSequence = null;
        private int contentResId = -1;
        /**
         * The -1 default fails the greater-than-zero checks, so the text mode is used.
         */
        private int contentLayoutId = -1;
        private View contentView;
        private int contentOffset = 0;
        private int anchorOffset = 0;
        private boolean isInfinite = false;
        private boolean forever = false;
        private boolean hasShadow = true;
        private boolean mOutsideTouchable = false;
        private boolean mFocusable = false;
        private boolean isDebug = false;
        private boolean clickDismiss = true;
        private boolean touchDismiss = true;
        /**
         * -1 keeps each layout's own spacer height.
         */
        private int ySpace = -1;
        private boolean isDim = false;
        private boolean isHighLight = false;
        private float maskHighLightRadius = -1;
    }

}

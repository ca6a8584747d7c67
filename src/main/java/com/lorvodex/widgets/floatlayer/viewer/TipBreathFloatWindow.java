/*
 * Shows a tip bubble with a pulsing circle next to a bound view, in a PopupWindow, and limits how
 * often it may appear for a tag key. show(View) goes to showOriginal or showFirenew. Each asks
 * FloatCacheUtils whether the key may still show, then waits through FloatViewUtils.prepareView
 * before onPrepared runs. onPrepared builds the popup with preparePopupWindow when needed, then
 * showAtPoint places and shows it and starts the enter and breathing animations. The fields
 * containerView, popupWindow, anchor, offset and the view ids are shared by these steps, so
 * preparePopupWindow must run before showAtPoint. The hide methods run the exit animation, whose
 * end callback dismisses the popup; on dismiss, foreverGoneCallback is told once no further show
 * is allowed.
 */
package com.lorvodex.widgets.floatlayer.viewer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvodex.utils.core.UIUtil;
import com.lorvodex.utils.ext.ResourceExtensionKt;
import com.lorvodex.widgets.R;
import com.lorvodex.widgets.WidgetsLog;
import com.lorvodex.widgets.floatlayer.anim.AnimEndCallback;
import com.lorvodex.widgets.floatlayer.anim.BreathFloatAnimation;
import com.lorvodex.widgets.floatlayer.anim.DownInFloatAnimation;
import com.lorvodex.widgets.floatlayer.anim.DownOutFloatAnimation;
import com.lorvodex.widgets.floatlayer.anim.IFloatAnimation;
import com.lorvodex.widgets.floatlayer.anim.UpInFloatAnimation;
import com.lorvodex.widgets.floatlayer.anim.UpOutFloatAnimation;
import com.lorvodex.widgets.floatlayer.entity.BreathAnchor;
import com.lorvodex.widgets.floatlayer.entity.XYPoint;
import com.lorvodex.widgets.floatlayer.utils.FloatCacheUtils;
import com.lorvodex.widgets.floatlayer.utils.FloatCalUtils;
import com.lorvodex.widgets.floatlayer.utils.FloatViewUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import kotlin.jvm.functions.Function0;

public class TipBreathFloatWindow implements FloatWindow<View> {
    private View bindView;
    private String tag_key;
    private IFloatAnimation floatAnimationIn;
    private IFloatAnimation floatAnimationOut;
    /* 是否点击Circle正常 */
    private final Boolean circleClickable;
    /* 是否点击Tip正常 */
    private final Boolean tipClickable;
    private Function0 windowShowFunc;

    /* 显示次数上限 */
    private int times = 0;
    /**
     * Chosen layout side; in dynamic mode dynamicInflateLayoutAndSetAnchor overwrites it each time
     * the popup is rebuilt, so it is not final.
     */
    @BreathAnchor
    protected int anchor;
    /**
     * True only when the Builder anchor was the value 5, which makes the side be picked from the
     * bound view's position instead of a fixed layout.
     */
    private final boolean dynamicAnchor;
    protected IFloatAnimation breathFloatAnimation;
    private ForeverGoneCallback foreverGoneCallback;
    /* 点击时触发的View */
    private View clickView;
    private boolean useWhite = false;
    /**
     * Pixels by which the arrow and circle are pushed inward when the tip would run past a screen
     * edge; reset to 0 for fixed anchors and for the centred dynamic cases.
     */
    private int offset = 0; //偏移距离
    /**
     * Extra vertical pixels added to the drop-down y offset for every anchor except MIDDLE_TOP.
     */
    private int dy = 0;
    private float circleScale = 1F;
    /**
     * When true, the popup height is the measured height trimmed by remeasureHeight; when false,
     * it is the absolute value of the computed y displacement.
     */
    private boolean adjustLoc = true;
    private int contentResId;
    private PopupWindow popupWindow;
    /**
     * Root of the inflated tip layout; it is null until preparePopupWindow runs and again after
     * destroy.
     */
    protected View containerView;
    /**
     * Resource ids are copied into fields by preparePopupWindow so that showAtPoint and the
     * animations can find child views in containerView.
     */
    private int tipViewId;
    private int tvTipViewId;
    protected int breathInnerViewId;
    protected int breathOuterViewId;

    /**
     * Each end callback is created lazily and then reused, so repeated hides pass the same
     * instance to the animation.
     */
    private AnimEndCallback animEndCallbackForHide;
    private AnimEndCallback animEndCallbackForBindClick;
    private AnimEndCallback animEndCallbackForClick;

    /**
     * Returns true only when the container was inflated from a live Activity context, so that
     * dismiss never touches a window whose activity is finishing or destroyed.
     */
    private boolean checkValidContextPositive() {
        if (containerView == null) {
            return false;
        }
        Context context = containerView.getContext();
        if (context == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Dismisses without animation. It does nothing if there is no popup, the popup is not showing,
     * or the host activity is finishing or destroyed.
     */
    private void dismiss() {
        if (popupWindow == null) {
            return;
        }
        if (!popupWindow.isShowing()) {
            return;
        }
        if (!checkValidContextPositive()) {
            return;
        }
        popupWindow.dismiss();
    }

    /**
     * Picks the side from the bound view's centre x, then inflates a fixed layout or shifts the
     * arrow and circle in a base layout. Example: screen 1080, tip 600, with the 5dp and 36dp
     * values coming to 15 and 108 px, gives a threshold of 477. A centre at 200 fails the first
     * test (200 < 300), but 200+477 = 677 fits the screen, so the result is LEFT_BOTTOM with
     * offset 0. A centre at 900 has only 180 px to its right and 900−477 = 423 ≥ 0, so the result
     * is RIGHT_BOTTOM.
     */
    private View dynamicInflateLayoutAndSetAnchor(LayoutInflater layoutInflater) {
        int[] location = new int[2];
        bindView.getLocationInWindow(location);
        int startLocX = location[0];
        int bindWidth = getBindViewWidth();
        int centreLocX = startLocX + bindWidth / 2;
        // The base layout is inflated early only so the tip text can be measured; it becomes the
        // returned view only in the two offset branches.
        ViewGroup bottomBaseView = (ViewGroup) layoutInflater.inflate(R.layout.widgets_tip_breath_dynamic_bottom_base_layout, null);
        TextView tvTips = bottomBaseView.findViewById(R.id.tv_tipview);
        tvTips.setText(contentResId);
        int tipWidth = FloatCalUtils.calTipViewWidth(tvTips);
        int screenWidth = UIUtil.getScreenWidth(layoutInflater.getContext());
        // Clamping keeps a very long tip from producing thresholds wider than the display.
        if (tipWidth >= screenWidth) {
            tipWidth = screenWidth;
        }
        int leftSetting = ResourceExtensionKt.getDp(5);
        int arrowSize = ResourceExtensionKt.getDp(36);
        // Space the tip needs beyond the view centre once the arrow and edge margin are taken off;
        // rightMax and leftMax are where the tip would end on each side.
        int rightSpaceThreshHold = tipWidth - leftSetting - arrowSize;
        int rightMax = rightSpaceThreshHold + centreLocX;
        int leftMax = centreLocX - rightSpaceThreshHold;
        int halfScreenWidth = screenWidth / 2;

        //中间可以放置两侧>1/2宽度，居中(中下)
        if (centreLocX <= halfScreenWidth && centreLocX >= tipWidth / 2) {
            anchor = BreathAnchor.MIDDLE_BOTTOM;
            offset = 0;
            return layoutInflater.inflate(createAnchor(BreathAnchor.MIDDLE_BOTTOM), null);
        }
        //中间不可以放置右侧宽度 > 1/2宽度
        else if (centreLocX <= halfScreenWidth && rightMax <= screenWidth) {
            anchor = BreathAnchor.LEFT_BOTTOM;
            offset = 0;
            return layoutInflater.inflate(createAnchor(BreathAnchor.LEFT_BOTTOM), null);
        }
        // 1/2放不下
        else if (centreLocX <= halfScreenWidth) {
            anchor = BreathAnchor.LEFT_BOTTOM;
            // Pixels by which the tip overruns the right edge. Example: tip 1080, threshold 957,
            // centre 200 gives rightMax 1157, so the offset is 77.
            offset = rightMax - UIUtil.getScreenWidth(layoutInflater.getContext());
            return offsetLeftBreathView(layoutInflater, bottomBaseView);
        }
        // 右侧可以放下 > 1/2宽度，居中(中下)
        else if (screenWidth - centreLocX >= tipWidth / 2) {
            anchor = BreathAnchor.MIDDLE_BOTTOM;
            offset = 0;
            return layoutInflater.inflate(createAnchor(BreathAnchor.MIDDLE_BOTTOM), null);
        }
        //左侧空间可以放置，右下
        else if (leftMax >= 0) {
            anchor = BreathAnchor.RIGHT_BOTTOM;
            offset = 0;
            return layoutInflater.inflate(createAnchor(BreathAnchor.RIGHT_BOTTOM), null);
        }
        // 不可以放Right
        else {
            anchor = BreathAnchor.RIGHT_BOTTOM;
            // leftMax is negative here, so the offset is the positive overrun past the left edge;
            // a tip of 1080 with a centre at 900 gives leftMax −57 and an offset of 57.
            offset = -leftMax;
            return offsetRightBreathView(layoutInflater, bottomBaseView);
        }
    }

    /**
     * Copies every Builder setting. The popup itself is built only later, when a show is prepared.
     */
    public TipBreathFloatWindow(Builder builder) {
        times = builder.times;
        anchor = builder.anchor;
        // The comparison uses the Builder value, because the anchor field is later replaced by the
        // side that was actually chosen.
        dynamicAnchor = builder.anchor == 5;
        bindView = builder.bindView;
        floatAnimationIn = builder.floatAnimationIn;
        floatAnimationOut = builder.floatAnimationOut;
        breathFloatAnimation = builder.breathFloatAnimation;
        tag_key = builder.tag_key;
        contentResId = builder.contentResId;
        foreverGoneCallback = builder.foreverGoneCallback;
        clickView = builder.clickView;
        useWhite = builder.isWhiteTips;
        circleScale = builder.circleScale;
        adjustLoc = builder.adjustLoc;
        tipClickable = builder.tipClickable;
        circleClickable = builder.circleClickable;
        windowShowFunc = builder.windowShowFunc;
        dy = builder.dy;
    }

    /**
     * Used by hide(): after the exit animation, the popup is only dismissed.
     */
    private AnimEndCallback getAnimEndCallback() {
        if (animEndCallbackForHide == null) {
            animEndCallbackForHide = this::dismiss;
        }

        return animEndCallbackForHide;
    }

    /**
     * Used by hideManual(). Its behaviour is the same as the hide callback, but it is a separate
     * instance.
     */
    private AnimEndCallback getAnimEndCallbackForBindClick() {
        if (animEndCallbackForBindClick == null) {
            animEndCallbackForBindClick = this::dismiss;
        }

        return animEndCallbackForBindClick;
    }

    /**
     * Used when the circle or tip is touched: after the exit animation, the click is forwarded and
     * then the popup is dismissed.
     */
    private AnimEndCallback getAnimEndCallbackForClick() {
        if (animEndCallbackForClick == null) {
            animEndCallbackForClick = this::performClickAndDismiss;
        }

        return animEndCallbackForClick;
    }

    /**
     * If the view has not been measured yet, it is measured with a zero spec, which is UNSPECIFIED
     * mode with size 0, so it reports its wanted size instead of 0.
     */
    private int getBindViewHeight() {
        int bindViewHeight = bindView.getMeasuredHeight();
        if (bindViewHeight > 0) {
            return bindViewHeight;
        } else {
            bindView.measure(0, 0);
            bindView.invalidate();
        }
        bindViewHeight = bindView.getMeasuredHeight();
        return bindViewHeight;
    }

    private int getBindViewWidth() {
        int bindViewWidth = bindView.getMeasuredWidth();
        if (bindViewWidth > 0) {
            return bindViewWidth;
        } else {
            bindView.measure(0, 0);
            bindView.invalidate();
        }
        bindViewWidth = bindView.getMeasuredWidth();
        return bindViewWidth;
    }

    private View getPopupWindowDecorView(PopupWindow popupWindow) {
        try {
            Field field = PopupWindow.class.getDeclaredField("mDecorView");
            field.setAccessible(true);
            return (View) field.get(popupWindow);
        } catch (IllegalAccessException | NoSuchFieldException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Forwards the click to clickView when one was given, otherwise to the bound view, and only
     * then dismisses.
     */
    private void performClickAndDismiss() {
        if (clickView != null) {
            clickView.performClick();
        } else {
            bindView.performClick();
        }
        dismiss();
    }

    /**
     * Only ACTION_DOWN is consumed. Without an exit animation the click is forwarded and the popup
     * stays up; with one, the click and the dismiss wait for the animation to end. Every other
     * action returns false.
     */
    private boolean onCircleTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: //手指触碰屏幕时调用
                if (floatAnimationOut == null) {
                    if (clickView != null) {
                        clickView.performClick();
                    } else {
                        bindView.performClick();
                    }
                } else {
                    floatAnimationOut.start(getAnimEndCallbackForClick(), containerView, tipViewId);
                }
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Uses the same rules as onCircleTouch, but is attached to the tip row when tipClickable is
     * set.
     */
    private boolean onTipTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: //手指触碰屏幕时调用
                if (floatAnimationOut == null) {
                    if (clickView != null) {
                        clickView.performClick();
                    } else {
                        bindView.performClick();
                    }
                } else {
                    floatAnimationOut.start(getAnimEndCallbackForClick(), containerView, tipViewId);
                }
                break;
            default:
                return false;
        }
        return true;
    }

    public boolean popCouldTouch() {
        return true;
    }

    public boolean touchOutDismiss() {
        return false;
    }

    /**
     * Rebuilds the event from raw screen coordinates and hands it to the host Activity, so touches
     * on the popup's empty area reach the screen below. It returns false when the bound view is
     * missing or not in an Activity.
     */
    private static boolean dispatchTouchToActivity(View bindView, MotionEvent event) {
        if (bindView == null || bindView.getContext() == null || !(bindView.getContext() instanceof Activity)) {
            return false;
        } else {
            MotionEvent touchView = MotionEvent.obtain(
                    event.getDownTime(), event.getEventTime(), event.getAction(), event.getRawX(), event.getRawY(), event.getMetaState());
            Activity activity = (Activity) bindView.getContext();
            try {
                return activity.dispatchTouchEvent(touchView);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    /**
     * Runs as the popup's dismiss listener and reports a permanent end only when no further show
     * is allowed.
     */
    private void dismissIfGone() {
        if (foreverGoneCallback != null && !canShow()) {
            foreverGoneCallback.chainNext(ForeverGoneCallback.CHAIN_TYPE_DISMISS_FOREVER);
        }
    }

    /**
     * Rebuilds the popup when asked, or when there is no container or popup yet; otherwise it
     * reuses the existing popup for the same view and only repositions and shows it.
     */
    private void onPrepared(boolean isDynamic, View bindView) {
        if (this.bindView == null) {
            return;
        }
        if (isDynamic || containerView == null || popupWindow == null) {
            preparePopupWindow();
        }
        showAtPoint();
    }

    /**
     * The enter animation gets no end callback, so the breathing animation starts right away
     * alongside it.
     */
    private void startShowAnim(View bindView) {
        if (floatAnimationIn != null) {
            floatAnimationIn.start(null, containerView, tipViewId);
        }
        startBreathOrSlide();
    }

    /**
     * Adds the down arrow at the end of the tip row and inserts the circle at index 2 of the root.
     * The 10dp negative top margin makes the circle overlap the arrow, and the left margins grow
     * by offset to pull both inward from the screen edge.
     */
    private View offsetLeftBreathView(LayoutInflater layoutInflater, ViewGroup bottomBaseView) {
        int arrowRes = useWhite ? R.layout.widgets_view_down_arrow_white : R.layout.widgets_view_down_arrow;
        int circleRes = useWhite ? R.layout.widgets_view_circle_white : R.layout.widgets_view_circle;
        View downArrow = layoutInflater.inflate(arrowRes, null);
        View circle = layoutInflater.inflate(circleRes, null);
        int margin = 5;
        int tipContainerWidth = 10;
        int tipContainerHeight = tipContainerWidth;
        int leftOffset = 36;
        int circleWidth = 72;
        LinearLayout llTip = bottomBaseView.findViewById(R.id.ll_tipview);
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(ResourceExtensionKt.getDp(tipContainerWidth), ResourceExtensionKt.getDp(tipContainerHeight));
        arrowParams.setMargins(ResourceExtensionKt.getDp(leftOffset) + offset, 0, ResourceExtensionKt.getDp(margin), 0);
        arrowParams.gravity = Gravity.LEFT;
        llTip.addView(downArrow, llTip.getChildCount(), arrowParams);
        LinearLayout llRoot = bottomBaseView.findViewById(R.id.ll_tipview_root);
        LinearLayout.LayoutParams circleParams = new LinearLayout.LayoutParams(ResourceExtensionKt.getDp(circleWidth), ResourceExtensionKt.getDp(circleWidth));
        int topOffset = 10;
        circleParams.setMargins(ResourceExtensionKt.getDp(margin) + offset, -ResourceExtensionKt.getDp(topOffset), ResourceExtensionKt.getDp(margin), 0);
        circleParams.gravity = Gravity.LEFT;
        llRoot.addView(circle, 2, circleParams);
        return bottomBaseView;
    }

    /**
     * This is the mirror of offsetLeftBreathView: the offset is added to the right margins and
     * gravity is RIGHT.
     */
    private View offsetRightBreathView(LayoutInflater layoutInflater, View bottomBaseView) {
        View downArrow = layoutInflater.inflate(R.layout.widgets_view_down_arrow, null);
        View circle = layoutInflater.inflate(R.layout.widgets_view_circle, null);
        int margin = 5;
        int tipContainerWidth = 10;
        int tipContainerHeight = tipContainerWidth;
        int leftOffset = 36;
        int circleWidth = 72;
        LinearLayout llTip = bottomBaseView.findViewById(R.id.ll_tipview);
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(ResourceExtensionKt.getDp(tipContainerWidth), ResourceExtensionKt.getDp(tipContainerHeight));
        arrowParams.setMargins(ResourceExtensionKt.getDp(margin), 0, ResourceExtensionKt.getDp(leftOffset) + offset, 0);
        arrowParams.gravity = Gravity.RIGHT;
        llTip.addView(downArrow, llTip.getChildCount(), arrowParams);
        LinearLayout llRoot = bottomBaseView.findViewById(R.id.ll_tipview_root);
        LinearLayout.LayoutParams circleParams = new LinearLayout.LayoutParams(ResourceExtensionKt.getDp(circleWidth), ResourceExtensionKt.getDp(circleWidth));
        int topOffset = 10;
        circleParams.setMargins(ResourceExtensionKt.getDp(margin), -ResourceExtensionKt.getDp(topOffset), ResourceExtensionKt.getDp(margin) + offset, 0);
        circleParams.gravity = Gravity.RIGHT;
        llRoot.addView(circle, 2, circleParams);
        return bottomBaseView;
    }

    private void prepareShow(boolean isDynamic) {
        FloatViewUtils.prepareView(bindView, view -> onPrepared(isDynamic, view));
    }

    /**
     * Returns −1 when the tip fits on screen; otherwise it returns the measured height minus the
     * overflow. Example: screen 2000, view bottom at 1600, content 500, y displacement −50 gives
     * 2050, so the result is 500 − 50 = 450.
     */
    private int remeasureHeight(XYPoint point) {
        //重新测量offset，防止tips高度被挤没
        int containerHeight = -1;
        int screenHeight = UIUtil.getScreenHeight(containerView.getContext());
        int[] location = new int[2];
        bindView.getLocationInWindow(location);
        // breathLoc is the same array as location, so the line below changes location too; the
        // value becomes the bound view's bottom edge.
        int[] breathLoc = location;
        breathLoc[1] = location[1] + getBindViewHeight();
        int measureHeight = FloatCalUtils.measureHeight(containerView);
        int containerDYLoc = breathLoc[1] + measureHeight;
        int layoutFinalDY = containerDYLoc + point.getY();
        if (layoutFinalDY > screenHeight) {
            containerHeight = measureHeight;
            containerHeight = containerHeight - (layoutFinalDY - screenHeight);
        }
        return containerHeight;
    }

    private void setPopupWindowTouchModal(PopupWindow popupWindow) {
        try {
            Method method = PopupWindow.class.getDeclaredMethod("setTouchModal", boolean.class);
            method.setAccessible(true);
            method.invoke(popupWindow, false);
        } catch (NoSuchMethodException e) {
            WidgetsLog.logError(e);
        } catch (InvocationTargetException e) {
            WidgetsLog.logError(e);
        } catch (IllegalAccessException e) {
            WidgetsLog.logError(e);
        }
    }

    /**
     * Works out where the popup goes from the bound view centre and the anchor-specific
     * displacement, sizes the popup, records the show, displays it under the bound view, and
     * starts the animations once the views are laid out.
     */
    private void showAtPoint() {
        XYPoint reference = FloatCalUtils.calBindViewCentre(bindView);
        View tipView = containerView.findViewById(tvTipViewId);
        XYPoint displace = null;
        switch (anchor) {
            case BreathAnchor.LEFT_BOTTOM:
                //lyContainer全部的偏移量
                displace = FloatCalUtils.calBreathOffsetLeftBottom(tipView, offset);
                break;
            case BreathAnchor.MIDDLE_BOTTOM:
                //lyContainer全部的偏移量
                displace = FloatCalUtils.calBreathOffsetMiddleBottom(tipView);
                break;
            case BreathAnchor.MIDDLE_TOP:
                //lyContainer全部的偏移量
                displace = FloatCalUtils.calBreathOffsetMiddleTop(tipView);
                break;
            case BreathAnchor.RIGHT_BOTTOM:
                //lyContainer全部的偏移量
                displace = FloatCalUtils.calBreathOffsetRightBottom(tipView, offset);
                break;
            default:
                displace = FloatCalUtils.calBreathOffsetMiddleBottom(tipView);
                break;
        }
        // Both circles are made visible and scaled here on every show, not only when the popup is
        // built.
        View circleInner = containerView.findViewById(breathInnerViewId);
        circleInner.setVisibility(View.VISIBLE);
        circleInner.setScaleX(circleScale);
        circleInner.setScaleY(circleScale);
        View outerCircleView = containerView.findViewById(breathOuterViewId);
        outerCircleView.setVisibility(View.VISIBLE);
        outerCircleView.setScaleX(circleScale);
        outerCircleView.setScaleY(circleScale);
        int contentWidth = FloatCalUtils.measureWidth(containerView);
        XYPoint location = FloatCalUtils.calAnchorDisplace(displace, reference);

        int newHeight = remeasureHeight(location);
        if (adjustLoc) {
            // A non-positive result means remeasureHeight found no overflow, so the full measured
            // height is used.
            if (newHeight <= 0) {
                newHeight = FloatCalUtils.measureHeight(containerView);
            }
            popupWindow.setHeight(newHeight);
        } else {
            popupWindow.setHeight(Math.abs(location.getY()));
        }
        // The popup width is capped at the screen width, for example 1200 becomes 1080 on a 1080
        // px screen.
        popupWindow.setWidth(contentWidth > UIUtil.getScreenWidth(containerView.getContext())
                ? UIUtil.getScreenWidth(containerView.getContext())
                : contentWidth);

        final Context bindViewContext = bindView.getContext();
        if ((bindViewContext instanceof Activity) && ((Activity) bindViewContext).isFinishing()) {
            return;
        }

        // The show is counted here, once the finishing-activity check above has passed.
        FloatCacheUtils.timePlus(tag_key);
        if (windowShowFunc != null) {
            windowShowFunc.invoke();
        }

        // MIDDLE_TOP shifts the popup up by half of the bound view height plus the outer circle
        // height; a 100 px view and a 60 px circle give −80.
        if (anchor == BreathAnchor.MIDDLE_TOP) {
            popupWindow.setHeight(containerView.getMeasuredHeight());
            int outerHeight = outerCircleView.getMeasuredHeight();
            popupWindow.showAsDropDown(bindView, location.getX(), -(bindView.getMeasuredHeight() + outerHeight) / 2);
        } else {
            popupWindow.showAsDropDown(bindView, location.getX(), location.getY() + dy);
        }

        //start anim
        FloatViewUtils.prepareViews(containerView.findViewById(tipViewId),
                outerCircleView,
                this::startShowAnim);
    }

    /**
     * This path is used after switching to a new bound view, so it always rebuilds the popup when
     * a show is allowed; otherwise it reports the never-shown end.
     */
    private void showFirenew() {
        //first show and re-prepare
        if (FloatCacheUtils.meetShow(tag_key, times)) {
            prepareShow(true);
        } else if (foreverGoneCallback != null) {
            foreverGoneCallback.chainNext(ForeverGoneCallback.CHAIN_TYPE_NOSHOW_FOREVER);
        }
    }

    /**
     * This path is used for the same bound view; it does nothing while the popup is already
     * showing, and it reuses the popup.
     */
    private void showOriginal() {
        if (isShowing()) {
            return;
        }
        if (FloatCacheUtils.meetShow(tag_key, times)) {
            prepareShow(false);
        } else if (foreverGoneCallback != null) {
            foreverGoneCallback.chainNext(ForeverGoneCallback.CHAIN_TYPE_NOSHOW_FOREVER);
        }
    }

    public boolean canShow() {
        return !isShowing() && FloatCacheUtils.meetShow(tag_key, times);
    }

    /**
     * Maps an anchor to its layout, choosing the white variants when useWhite is set; any other
     * value, such as the dynamic value 5, falls back to the MIDDLE_TOP layout.
     */
    public int createAnchor(@BreathAnchor int anchorId) {
        switch (anchorId) {
            case BreathAnchor.LEFT_BOTTOM:
                return useWhite ? R.layout.widgets_tip_breath_left_bottom_layout_white : R.layout.widgets_tip_breath_left_bottom_layout;
            case BreathAnchor.MIDDLE_TOP:
                return useWhite ? R.layout.widgets_tip_breath_middle_top_layout_white : R.layout.widgets_tip_breath_middle_top_layout;
            case BreathAnchor.MIDDLE_BOTTOM:
                return useWhite ? R.layout.widgets_tip_breath_middle_bottom_layout_white : R.layout.widgets_tip_breath_middle_bottom_layout;
            case BreathAnchor.RIGHT_BOTTOM:
                return useWhite ? R.layout.widgets_tip_breath_right_bottom_layout_white : R.layout.widgets_tip_breath_right_bottom_layout;
            default:
                return useWhite ? R.layout.widgets_tip_breath_middle_top_layout_white : R.layout.widgets_tip_breath_middle_top_layout;
        }
    }

    @Override
    public void destroy() {
        if (floatAnimationIn != null) {
            floatAnimationIn.destroy();
        }
        if (floatAnimationOut != null) {
            floatAnimationOut.destroy();
        }
        if (breathFloatAnimation != null) {
            breathFloatAnimation.destroy();
        }
        if (isShowing()) {
            popupWindow.dismiss();
        }
        this.popupWindow = null;
        this.bindView = null;
        this.containerView = null;
        this.foreverGoneCallback = null;
        this.floatAnimationIn = null;
        this.floatAnimationOut = null;
        this.breathFloatAnimation = null;
    }

    @Override
    public boolean hide() {
        if (popupWindow == null) {
            return false;
        }
        if (!popupWindow.isShowing()) {
            return false;
        }
        if (floatAnimationOut == null) {
            dismiss();
            return true;
        }
        floatAnimationOut.start(getAnimEndCallback(), containerView, tipViewId);
        return true;
    }

    @Override
    public void hideManual() {
        //内部主动发起的消失算作手动消失而不是自动
        if (popupWindow == null) {
            return;
        }
        if (!popupWindow.isShowing()) {
            return;
        }
        if (floatAnimationOut == null) {
            dismiss();
        } else {
            floatAnimationOut.start(getAnimEndCallbackForBindClick(), containerView, tipViewId);
        }
    }

    @Override
    public void hideQuickly(View bindView) {
        if (popupWindow == null) {
            return;
        }
        if (!popupWindow.isShowing()) {
            return;
        }
        if (bindView == null || bindView == this.bindView) {
            if (breathFloatAnimation != null) {
                breathFloatAnimation.end();
            }
            dismiss();
        }
    }

    @Override
    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public boolean isUseWhite() {
        return useWhite;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void preparePopupWindow() {
        LayoutInflater layoutInflater = LayoutInflater.from(bindView.getContext());
        // In dynamic mode this call also sets anchor and offset.
        if (dynamicAnchor) {
            containerView = dynamicInflateLayoutAndSetAnchor(layoutInflater);
        } else {
            containerView = layoutInflater.inflate(createAnchor(anchor), null);
            offset = 0;
        }

        // The container listener passes taps outside the circle and tip on to the activity, while
        // the circle and tip listeners handle their own taps when enabled.
        if (popCouldTouch()) {
            if (circleClickable) {
                containerView.findViewById(R.id.view_circle).setOnTouchListener(this::onCircleTouch);
            }
            if (tipClickable) {
                containerView.findViewById(R.id.ll_tipview).setOnTouchListener(this::onTipTouch);
            }
            containerView.setOnTouchListener(TipBreathFloatWindow::dispatchTouchToActivity);
        }

        containerView.findViewById(R.id.view_circle).setScaleX(circleScale);
        containerView.findViewById(R.id.view_circle).setScaleY(circleScale);
        int tipViewId = R.id.ll_tipview;
        this.tipViewId = tipViewId;
        int tvTipViewId = R.id.tv_tipview;
        this.tvTipViewId = tvTipViewId;
        int breathInnerViewId = R.id.view_circle_inner;
        this.breathInnerViewId = breathInnerViewId;
        int breathOuterViewId = R.id.view_circle_outer;
        this.breathOuterViewId = breathOuterViewId;
        TextView textView = containerView.findViewById(tvTipViewId);
        textView.setText(contentResId);

        popupWindow = new PopupWindow(containerView,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(touchOutDismiss());
        popupWindow.setTouchable(popCouldTouch());
        popupWindow.setOutsideTouchable(touchOutDismiss());
        if (popCouldTouch()) {
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        // Any dismiss, animated or not, goes through dismissIfGone.
        popupWindow.setOnDismissListener(this::dismissIfGone);
    }

    public void startBreathOrSlide() {
        if (breathFloatAnimation != null) {
            breathFloatAnimation.start(null, containerView, breathInnerViewId, breathOuterViewId);
        }
    }

    @Override
    public void show() {
        show(bindView);
    }

    @Override
    public void show(View bindView) {
        if (bindView == null) {
            hide();
            return;
        }

        //绑定的是同一个view
        if (bindView == this.bindView) {
            showOriginal();
            return;
        }

        //绑定到新的位置
        hideQuickly(this.bindView);
        this.bindView = bindView;
        showFirenew();
    }

    /**
     * Only bindView and tag_key are required; anchor defaults to MIDDLE_TOP, and both click flags
     * default to TRUE in the instance initializer.
     */
    public static class Builder {
        private int times = 0;
        @BreathAnchor
        private int anchor = BreathAnchor.MIDDLE_TOP;

        private int contentResId;
        private IFloatAnimation floatAnimationIn;
        private IFloatAnimation floatAnimationOut;
        private IFloatAnimation breathFloatAnimation;
        private ForeverGoneCallback foreverGoneCallback;
        private View clickView;
        private boolean isWhiteTips = false;
        private int dy = 0;
        private float circleScale = 1;
        private boolean adjustLoc = true;
        private Boolean circleClickable;
        private Boolean tipClickable;
        private Function0 windowShowFunc;


        {
            circleClickable = Boolean.TRUE;
            tipClickable = Boolean.TRUE;
        }

        private final View bindView;

        private final String tag_key;

        public Builder(View bindView, String tag_key) {
            this.bindView = bindView;
            this.tag_key = tag_key;
        }

        /**
         * These setters are private, so the enter and exit animations can be set only through
         * floatAnimation().
         */
        private Builder floatAnimationIn(IFloatAnimation floatAnimationIn) {
            this.floatAnimationIn = floatAnimationIn;
            return this;
        }

        private Builder floatAnimationOut(IFloatAnimation floatAnimationOut) {
            this.floatAnimationOut = floatAnimationOut;
            return this;
        }

        public Builder adjustLoc(Boolean adjustLoc) {
            this.adjustLoc = adjustLoc;
            return this;
        }

        public Builder anchor(@BreathAnchor int anchor) {
            this.anchor = anchor;
            return this;
        }

        public Builder circleClickable(Boolean circleClickable) {
            this.circleClickable = circleClickable;
            return this;
        }

        public Builder circleScale(float circleScale) {
            this.circleScale = circleScale;
            return this;
        }

        public Builder clickView(View clickView) {
            this.clickView = clickView;
            return this;
        }

        public Builder content(int contentResId) {
            this.contentResId = contentResId;
            return this;
        }

        public FloatWindow<View> create() {
            return new TipBreathFloatWindow(this);
        }

        /**
         * 高度调整
         *
         * @param dy
         */
        public Builder dy(int dy) {
            this.dy = dy;
            return this;
        }

        /**
         * Chooses the animations from the anchor at the time of the call, so anchor(...) must be
         * set first. The bottom and dynamic anchors enter upward and leave downward, MIDDLE_TOP
         * does the reverse, and any other anchor leaves all three animations unset.
         */
        public Builder floatAnimation() {
            switch (anchor) {
                case 5:
                case BreathAnchor.LEFT_BOTTOM:
                case BreathAnchor.MIDDLE_BOTTOM:
                case BreathAnchor.RIGHT_BOTTOM:
                    floatAnimationIn(new UpInFloatAnimation())
                            .floatAnimationOut(new DownOutFloatAnimation())
                            .floatAnimationBreath(new BreathFloatAnimation());
                    break;
                case BreathAnchor.MIDDLE_TOP:
                    floatAnimationIn(new DownInFloatAnimation())
                            .floatAnimationOut(new UpOutFloatAnimation())
                            .floatAnimationBreath(new BreathFloatAnimation());
                    break;
            }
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

        public Builder setWindowShowFunc(Function0 windowShowFunc) {
            this.windowShowFunc = windowShowFunc;
            return this;
        }

        /**
         * Clamps to 0..8: for example, 12 becomes 8 and −1 becomes 0.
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

        public Builder tipClickable(Boolean tipClickable) {
            this.tipClickable = tipClickable;
            return this;
        }

        public Builder useWhiteTips(boolean isWhite) {
            this.isWhiteTips = isWhite;
            return this;
        }

    }

}

/*
 * Computes pixel offsets for a floating tip, its arrow and a "breath" marker, and returns them as
 * XYPoint values or plain ints. Sizes come from the tip or thumb view, measured on the spot
 * through measureWidth/measureHeight, plus fixed getDp(5), getDp(10) and getDp(36) amounts. The
 * calTipOffset methods that take a parent and a target convert the target's window location into
 * parentView's coordinates. They then place the tip below the target (Top*) or above it (Bottom*),
 * aligned horizontally against the target's centre. Each call builds a new point and re-measures
 * its views, so nothing is cached between calls.
 */
package com.lorvodex.widgets.floatlayer.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.lorvodex.utils.core.UIUtil;
import com.lorvodex.utils.ext.ResourceExtensionKt;
import com.lorvodex.widgets.floatlayer.entity.XYPoint;

/**
 * Holds only static methods and no fields, so calls share no state other than the measured sizes
 * stored on the views they touch.
 */
public abstract class FloatCalUtils {

    public static int measureWidth(View view) {
        // Both specs are 0, which is MeasureSpec UNSPECIFIED with size 0, so the view reports the
        // width it wants with no parent limit; this overwrites the size the last layout pass
        // stored, and later getMeasuredHeight reads in this class rely on that.
        view.measure(0, 0);
        // Asks for a redraw after the remeasure; the returned value comes from the measure call
        // alone.
        view.invalidate();
        return view.getMeasuredWidth();
    }

    /**
     * Same unconstrained measure as measureWidth, returning the height instead.
     */
    public static int measureHeight(View view) {
        view.measure(0, 0);
        view.invalidate();
        return view.getMeasuredHeight();
    }

    /**
     * Arrow X is getDp(5) plus half the tip's measured width, at Y 0; with getDp(5) = 15 and a 200
     * px wide tip, X = 15 + 100 = 115.
     */
    public static XYPoint calTipOffsetMiddleTop(View tipView) {
        XYPoint tipPoint = new XYPoint();
        tipPoint.setY(0);
        tipPoint.setX(ResourceExtensionKt.getDp(5) + FloatCalUtils.measureWidth(tipView) / 2);
        return tipPoint;
    }

    /**
     * Needs no view: X is half of getDp(10) plus the caller's extra offset, so with getDp(10) = 30
     * and extra 8, X = 15 + 8 = 23.
     */
    public static XYPoint calTipOffsetLeftTop(int tipExtraOffset) {
        XYPoint tipPoint = new XYPoint();
        tipPoint.setY(0);
        tipPoint.setX(ResourceExtensionKt.getDp(10)/2 + tipExtraOffset);
        return tipPoint;
    }

    /**
     * The tip width is capped at the screen width minus getDp(10), and X = capped width +
     * getDp(10) - getDp(10)/2 + extra; with getDp(10) = 30, a 1200 px tip on a 1080 px screen caps
     * to 1050, giving X = 1050 + 30 - 15 + extra = 1065 + extra.
     */
    public static XYPoint calTipOffsetRightTop(View tipView, int tipExtraOffset) {
        XYPoint tipPoint = new XYPoint();
        tipPoint.setY(0);
        tipPoint.setX(Math.min(FloatCalUtils.measureWidth(tipView), (UIUtil.getScreenWidth(tipView.getContext()) - ResourceExtensionKt.getDp(10)))
                + ResourceExtensionKt.getDp(10) + tipExtraOffset - ResourceExtensionKt.getDp(10)/2);
        return tipPoint;
    }

    public static XYPoint calTipOffsetMiddleBottom(View tipView) {
        XYPoint tipPoint = new XYPoint();
        // Y stacks the tip's measured height over getDp(5) three times and getDp(10) once; with
        // getDp(5) = 15, getDp(10) = 30 and height 100, Y = 100 + 45 + 30 = 175.
        tipPoint.setY(ResourceExtensionKt.getDp(5) + FloatCalUtils.measureHeight(tipView) + ResourceExtensionKt.getDp(10)
                + ResourceExtensionKt.getDp(5) + ResourceExtensionKt.getDp(5));
        tipPoint.setX(ResourceExtensionKt.getDp(5) + FloatCalUtils.measureWidth(tipView) / 2);
        return tipPoint;
    }

    /**
     * Same Y as calTipOffsetMiddleBottom combined with the X of calTipOffsetLeftTop.
     */
    public static XYPoint calTipOffsetLeftBottom(View tipView, int tipExtraOffset) {
        XYPoint tipPoint = new XYPoint();
        tipPoint.setY(ResourceExtensionKt.getDp(5) + FloatCalUtils.measureHeight(tipView) + ResourceExtensionKt.getDp(10)
                + ResourceExtensionKt.getDp(5) + ResourceExtensionKt.getDp(5));
        tipPoint.setX(ResourceExtensionKt.getDp(10)/2 + tipExtraOffset);
        return tipPoint;
    }

    public static XYPoint calTipOffsetRightBottom(View tipView, int tipExtraOffset) {
        XYPoint tipPoint = new XYPoint();
        tipPoint.setY(ResourceExtensionKt.getDp(5) + FloatCalUtils.measureHeight(tipView) + ResourceExtensionKt.getDp(10)
                + ResourceExtensionKt.getDp(5) + ResourceExtensionKt.getDp(5));
        // Unlike calTipOffsetRightTop there is no screen cap, and getDp(10) - getDp(10)/2 rounds
        // the half up for odd values, e.g. 25 - 12 = 13.
        tipPoint.setX(FloatCalUtils.measureWidth(tipView) + ResourceExtensionKt.getDp(10) + tipExtraOffset  - ResourceExtensionKt.getDp(10)/2);
        return tipPoint;
    }
    /**
     * Arrow sits on the left edge at half the measured tip height.
     */
    public static XYPoint calTipOffsetLeftMiddle(View tipView) {
        XYPoint tipPoint = new XYPoint();
        tipPoint.setX(0);
        tipPoint.setY(FloatCalUtils.measureHeight(tipView) / 2);
        return tipPoint;
    }

    /**
     * Both locations are taken in window coordinates, and the parent's is subtracted to get the
     * target's top-left inside parentView; a null targetView or parentView yields null. X moves
     * left from the target's centre by getDp(5) twice, the tip width and the extra offset, less
     * half of getDp(10); Y is the target's bottom. Example: target at window (300, 500), parent at
     * (0, 100), target 100 x 40, getDp(5) = 15, getDp(10) = 30, tip 200 wide, extra 0 gives X =
     * 350 - (15 + 15 + 200 - 15) = 135 and Y = 400 + 40 = 440.
     */
    public static XYPoint calTipOffsetTopRight(
            ViewGroup parentView,
            View targetView,
            View tipView,
            int tipExtraOffset
    ) {
        XYPoint tipPoint;
        if (targetView == null) return null;
        int[] targetViewPosition = new int[2];
        targetView.getLocationInWindow(targetViewPosition);
        if (parentView == null) return null;
        int[] parentViewPosition = new int[2];
        parentView.getLocationInWindow(parentViewPosition);
        int targetPointerSize = ResourceExtensionKt.getDp(5);
        int tipArrowSize = ResourceExtensionKt.getDp(10);

        int targetViewX = targetViewPosition[0];
        int targetViewY = targetViewPosition[1];
        int right = ResourceExtensionKt.getDp(5);

        int actualTargetViewX = targetViewX - parentViewPosition[0];
        int actualTargetViewY = targetViewY - parentViewPosition[1];
        // The target's size comes from its last layout through getMeasuredWidth/Height and is not
        // re-measured, while the tip is re-measured here.
        int tipViewX = actualTargetViewX + targetView.getMeasuredWidth() / 2 -
                (right + targetPointerSize + FloatCalUtils.measureWidth(tipView) - tipArrowSize / 2 +
                        tipExtraOffset);
        int tipViewY = actualTargetViewY + targetView.getMeasuredHeight();
        tipPoint = new XYPoint();
        tipPoint.setX(tipViewX);
        tipPoint.setY(tipViewY);
        return tipPoint;
    }

    /**
     * Tip width plus getDp(5) on each side; a 200 px tip with getDp(5) = 15 gives 230.
     */
    public static int calTipViewWidth(View tipView) {
        int targetPointerSize;
        targetPointerSize = ResourceExtensionKt.getDp(5);
        return (FloatCalUtils.measureWidth(tipView) + targetPointerSize * 2);
    }
    /**
     * Uses the same coordinate conversion and null handling as calTipOffsetTopRight but needs no
     * tip view: X is the target's centre minus the extra offset and half of getDp(10), and Y is
     * the target's bottom; a centre at 350, extra 10 and getDp(10) = 30 give X = 350 - 25 = 325.
     */
    public static XYPoint calTipOffsetTopLeft(
            ViewGroup parentView,
            View targetView,
            int tipExtraOffset
    ) {
        XYPoint tipPoint;
        if (targetView == null) return null;
        int[] targetViewPosition = new int[2];
        targetView.getLocationInWindow(targetViewPosition);
        if (parentView == null) return null;
        int[] parentViewPosition = new int[2];
        parentView.getLocationInWindow(parentViewPosition);
        int tipArrowSize = ResourceExtensionKt.getDp(10);

        int targetViewX = targetViewPosition[0];
        int targetViewY = targetViewPosition[1];

        int actualTargetViewX = targetViewX - parentViewPosition[0];
        int actualTargetViewY = targetViewY - parentViewPosition[1];
        int tipViewX = actualTargetViewX + targetView.getMeasuredWidth() / 2 -
                (tipExtraOffset + tipArrowSize / 2);
        int tipViewY = actualTargetViewY +
                targetView.getMeasuredHeight();
        tipPoint = new XYPoint();
        tipPoint.setX(tipViewX);
        tipPoint.setY(tipViewY);
        return tipPoint;
    }

    /**
     * Centres the tip under the target: X is the target's centre minus half the tip's measured
     * width and getDp(5); a 200 px tip with getDp(5) = 15 under a centre at 350 gives X = 350 -
     * 115 = 235.
     */
    public static XYPoint calTipOffsetTopMiddle(
            ViewGroup parentView,
            View targetView,
            View tipView
    ) {
        XYPoint tipPoint;
        if (targetView == null) return null;
        int[] targetViewPosition = new int[2];
        targetView.getLocationInWindow(targetViewPosition);
        if (parentView == null) return null;
        int[] parentViewPosition = new int[2];
        parentView.getLocationInWindow(parentViewPosition);
        int targetPointerSize = ResourceExtensionKt.getDp(5);
        int targetViewX = targetViewPosition[0];
        int targetViewY = targetViewPosition[1];
        int actualTargetViewX = targetViewX - parentViewPosition[0];
        int actualTargetViewY = targetViewY - parentViewPosition[1];
        int tipViewX = actualTargetViewX + targetView.getMeasuredWidth() / 2 -
                (FloatCalUtils.measureWidth(tipView) / 2 + targetPointerSize);
        int tipViewY = actualTargetViewY +
                targetView.getMeasuredHeight();
        tipPoint = new XYPoint();
        tipPoint.setX(tipViewX);
        tipPoint.setY(tipViewY);
        return tipPoint;
    }


    /**
     * Mirrors calTipOffsetTopLeft for a tip above the target: X is found the same way, but Y is
     * the target's top minus the tip's measured height, so the tip's bottom edge meets the
     * target's top.
     */
    public static XYPoint calTipOffsetBottomLeft(
            ViewGroup parentView,
            View targetView,
            View tipView,
            int tipExtraOffset
    ) {
        XYPoint tipPoint;
        if (targetView == null) return null;
        int[] targetViewPosition = new int[2];
        targetView.getLocationInWindow(targetViewPosition);
        if (parentView == null) return null;
        int[] parentViewPosition = new int[2];
        parentView.getLocationInWindow(parentViewPosition);
        int tipArrowSize = ResourceExtensionKt.getDp(10);

        int targetViewX = targetViewPosition[0];
        int targetViewY = targetViewPosition[1];

        int actualTargetViewX = targetViewX - parentViewPosition[0];
        int actualTargetViewY = targetViewY - parentViewPosition[1];
        int tipViewX = actualTargetViewX + targetView.getMeasuredWidth() / 2 -
                (tipExtraOffset + tipArrowSize / 2);
        int tipViewY = actualTargetViewY +
                -FloatCalUtils.measureHeight(tipView);
        tipPoint = new XYPoint();
        tipPoint.setX(tipViewX);
        tipPoint.setY(tipViewY);
        return tipPoint;
    }

    /**
     * Horizontal placement follows calTipOffsetTopRight but measures contentView for the width,
     * while tipView supplies only the height that is subtracted from the target's top.
     */
    public static XYPoint calTipOffsetBottomRight(
            ViewGroup parentView,
            View targetView,
            View tipView,
            View contentView,
            int tipExtraOffset
    ) {
        XYPoint tipPoint;
        if (targetView == null) return null;
        int[] targetViewPosition = new int[2];
        targetView.getLocationInWindow(targetViewPosition);
        if (parentView == null) return null;
        int[] parentViewPosition = new int[2];
        parentView.getLocationInWindow(parentViewPosition);
        int targetPointerSize = ResourceExtensionKt.getDp(5);
        int tipArrowSize = ResourceExtensionKt.getDp(10);

        int targetViewX = targetViewPosition[0];
        int targetViewY = targetViewPosition[1];
        int right = ResourceExtensionKt.getDp(5);

        int actualTargetViewX = targetViewX - parentViewPosition[0];
        int actualTargetViewY = targetViewY - parentViewPosition[1];
        int tipViewX = actualTargetViewX + targetView.getMeasuredWidth() / 2 -
                (right + targetPointerSize + FloatCalUtils.measureWidth(contentView) - tipArrowSize / 2 +
                        tipExtraOffset);
        int tipViewY = actualTargetViewY +
                -FloatCalUtils.measureHeight(tipView);
        tipPoint = new XYPoint();
        tipPoint.setX(tipViewX);
        tipPoint.setY(tipViewY);
        return tipPoint;
    }

    /**
     * Centres contentView's measured width on the target as calTipOffsetTopMiddle does, and sets Y
     * to the target's top minus tipView's measured height.
     */
    public static XYPoint calTipOffsetBottomMiddle(
            ViewGroup parentView,
            View targetView,
            View tipView,
            View contentView
    ) {
        XYPoint tipPoint;
        if (targetView == null) return null;
        int[] targetViewPosition = new int[2];
        targetView.getLocationInWindow(targetViewPosition);
        if (parentView == null) return null;
        int[] parentViewPosition = new int[2];
        parentView.getLocationInWindow(parentViewPosition);
        int targetPointerSize = ResourceExtensionKt.getDp(5);

        int targetViewX = targetViewPosition[0];
        int targetViewY = targetViewPosition[1];

        int actualTargetViewX = targetViewX - parentViewPosition[0];
        int actualTargetViewY = targetViewY - parentViewPosition[1];
        int tipViewX = actualTargetViewX + targetView.getMeasuredWidth() / 2 -
                (FloatCalUtils.measureWidth(contentView) / 2 + targetPointerSize);
        int tipViewY = actualTargetViewY +
                -FloatCalUtils.measureHeight(tipView);
        tipPoint = new XYPoint();
        tipPoint.setX(tipViewX);
        tipPoint.setY(tipViewY);
        return tipPoint;
    }


    /**
     * X is p2.x - p1.x while Y is the negated sum of both Y values; p1 = (10, 20) and p2 = (40, 5)
     * give (30, -25). Neither argument may be null, because both are read without checks.
     */
    public static XYPoint calAnchorDisplace(XYPoint p1, XYPoint p2) {
        XYPoint result = new XYPoint(-(p1.getX() - p2.getX()), -(p1.getY() + p2.getY()));
        return result;
    }

    /**
     * Returns half the visible width and height, which is an offset from the visible area's corner
     * and not a screen position. A null view leaves the rect empty and gives (0, 0); a partly
     * clipped view gives half of only its visible part.
     */
    public static XYPoint calBindViewCentre(View bindView) {
        Rect r = new Rect();
        if (bindView != null) {
            bindView.getGlobalVisibleRect(r);
        }
        return new XYPoint(r.width() / 2, r.height() / 2);
    }

    public static XYPoint calBreathOffsetMiddleTop(View guidThumb) {
        XYPoint breathPoint = new XYPoint();
        // The half size is at least getDp(36) and grows only when the thumb is wider than twice
        // that; with getDp(36) = 108 and a 60 px thumb, max(30, 108) = 108 and X = getDp(5) + 108,
        // while Y does not depend on the thumb.
        int mBreathHalfSize = Math.max(FloatCalUtils.measureWidth(guidThumb) / 2, ResourceExtensionKt.getDp(36));
        int tipExtraOffset = ResourceExtensionKt.getDp(5);
        breathPoint.setX(tipExtraOffset + mBreathHalfSize);
        int tipArrowSizeAndMarginSelf = ResourceExtensionKt.getDp(5);
        breathPoint.setY(tipArrowSizeAndMarginSelf + ResourceExtensionKt.getDp(36));

        return breathPoint;
    }

    public static XYPoint calBreathOffsetMiddleBottom(View guidThumb) {
        XYPoint breathPoint = new XYPoint();
        int mBreathHalfSize = Math.max(FloatCalUtils.measureWidth(guidThumb) / 2, ResourceExtensionKt.getDp(36));
        int tipExtraOffset = ResourceExtensionKt.getDp(5);
        breathPoint.setX(tipExtraOffset + mBreathHalfSize);
        int tipArrowSizeAndMarginSelf = ResourceExtensionKt.getDp(5);
        int mTipArrowMarginSelf = ResourceExtensionKt.getDp(10);
        int mTipCustomViewAndTipArrowPadding = ResourceExtensionKt.getDp(10);
        // getMeasuredHeight is current because measureWidth has just re-measured the thumb in this
        // call; the two getDp(10) terms cancel, so Y = getDp(5) + height + getDp(36).
        breathPoint.setY(tipArrowSizeAndMarginSelf + guidThumb.getMeasuredHeight() + mTipArrowMarginSelf
                + ResourceExtensionKt.getDp(36) + -mTipCustomViewAndTipArrowPadding);
        return breathPoint;
    }

    public static XYPoint calBreathOffsetLeftBottom(View guidThumb, int finalGuideBindViewLongStatusWeight) {
        XYPoint breathPoint = new XYPoint();
        int tipMarginLeft = ResourceExtensionKt.getDp(5);
        int mBreathHalfSize = ResourceExtensionKt.getDp(36);
        // The half size is fixed at getDp(36), and the caller's weight moves X to the right.
        breathPoint.setX(tipMarginLeft + mBreathHalfSize + finalGuideBindViewLongStatusWeight);
        int tipArrowSizeAndMarginSelf = ResourceExtensionKt.getDp(5);
        int mTipArrowMarginSelf = ResourceExtensionKt.getDp(10);
        int mTipCustomViewAndTipArrowPadding = ResourceExtensionKt.getDp(10);

        // Nothing in this method measures the thumb, so getMeasuredHeight returns whatever the
        // last measure pass stored; after the getDp(10) terms cancel, Y = getDp(5) + height +
        // getDp(36).
        breathPoint.setY(tipArrowSizeAndMarginSelf + guidThumb.getMeasuredHeight() + mTipArrowMarginSelf
                + mBreathHalfSize + -mTipCustomViewAndTipArrowPadding);
        return breathPoint;
    }

    public static XYPoint calBreathOffsetRightBottom(View guidThumb, int finalGuideBindViewLongStatusWeight) {
        XYPoint breathPoint = new XYPoint();
        int mBreathHalfSize = ResourceExtensionKt.getDp(36);
        // X counts back from the thumb's measured width; a 300 px thumb, getDp(36) = 108, weight
        // 20 and getDp(5) = 15 give 300 - 108 - 20 + 15 = 187.
        breathPoint.setX(FloatCalUtils.measureWidth(guidThumb) - mBreathHalfSize - finalGuideBindViewLongStatusWeight + ResourceExtensionKt.getDp(5));

        int tipArrowSizeAndMarginSelf = ResourceExtensionKt.getDp(5);
        int mTipArrowMarginSelf = ResourceExtensionKt.getDp(10);
        int mTipCustomViewAndTipArrowPadding = ResourceExtensionKt.getDp(10);

        // Unlike calBreathOffsetLeftBottom, the height here is freshly measured.
        breathPoint.setY(tipArrowSizeAndMarginSelf + FloatCalUtils.measureHeight(guidThumb) + mTipArrowMarginSelf
                + mBreathHalfSize + -mTipCustomViewAndTipArrowPadding);
        return breathPoint;
    }

    /**
     * Gives the same results as java.util.Arrays.equals for int arrays: two nulls are equal, a
     * single null is not, and otherwise the lengths and every element must match.
     */
    public static boolean compareArray(int[] array1, int[] array2) {
        if (array1 == null && array2 == null) return true;
        if (array1 == null || array2 == null) return false;
        if (array1.length != array2.length) return false;
        for (int i = 0, len = array1.length; i < len; i++) {
            if (array1[i] != array2[i]) return false;
        }

        return true;
    }
}

/*
 * Static factories that build float windows over a View or an XYTabLayout.Tab through the builders
 * of TipBreathSlideWindow, OutDismissTipBreathFloatWindow, TipBreathFloatWindow and
 * TipFloatWindow. Each method starts a builder with the target and a window tag. It then chains an
 * anchor, floatAnimation(), a ForeverGoneCallback, the content, a display time and in most cases a
 * dy offset, and ends with create(). The class is abstract and has only static methods, so it is
 * never instantiated and keeps no state between calls. Callers choose an overload by which of
 * anchor, colors, shadow, radius or content view they need to set.
 */
package com.lorvodex.widgets.floatlayer;

import android.view.View;

import com.lorvodex.utils.ext.ResourceExtensionKt;
import com.lorvodex.widgets.XYTabLayout;
import com.lorvodex.widgets.floatlayer.entity.BreathAnchor;
import com.lorvodex.widgets.floatlayer.entity.TipAnchor;
import com.lorvodex.widgets.floatlayer.viewer.DurationFloatWindow;
import com.lorvodex.widgets.floatlayer.viewer.FloatWindow;
import com.lorvodex.widgets.floatlayer.viewer.ForeverGoneCallback;
import com.lorvodex.widgets.floatlayer.viewer.OutDismissTipBreathFloatWindow;
import com.lorvodex.widgets.floatlayer.viewer.TipBreathFloatWindow;
import com.lorvodex.widgets.floatlayer.viewer.TipBreathSlideWindow;
import com.lorvodex.widgets.floatlayer.viewer.TipFloatWindow;
import com.lorvodex.xhstheme.R;
import com.lorvodex.xhstheme.utils.SkinResourcesUtils;

import kotlin.jvm.functions.Function0;

public abstract class FloatWindowManager {

    /**
     * The anchor comes from the caller and durationMs goes to times(). No dy is set here, unlike
     * every TipFloatWindow factory below.
     */
    public static FloatWindow<View> createBreathSlideTip(View targetView, String windowTag, @BreathAnchor int anchor, int durationMs, int contentLayoutId, ForeverGoneCallback foreverGoneCallback) {
        return new TipBreathSlideWindow.Builder(targetView, windowTag).anchor(anchor).floatAnimation().foreverGoneCallback(foreverGoneCallback).content(contentLayoutId).times(durationMs).create();
    }

    /**
     * Same chain as createBreathSlideTip, but the anchor is fixed to BreathAnchor.MIDDLE_TOP and
     * the OutDismissTipBreathFloatWindow builder is used.
     */
    public static FloatWindow<View> createBreathDimissTip(View targetView, String windowTag, int durationMs, int contentLayoutId, ForeverGoneCallback foreverGoneCallback) {
        return new OutDismissTipBreathFloatWindow.Builder(targetView, windowTag).anchor(BreathAnchor.MIDDLE_TOP).floatAnimation().foreverGoneCallback(foreverGoneCallback).content(contentLayoutId).times(durationMs).create();
    }

    public static FloatWindow<View> createBreathTip(View targetView,
                                                    View clickView,
                                                    boolean useWhiteTips, String windowTag, boolean adjustLocation, float circleScale, @BreathAnchor int anchor, int durationMs, int contentLayoutId, ForeverGoneCallback foreverGoneCallback, Function0 windowShowFunc, int dy, boolean tipClickable, boolean circleClickable) {
        // Each argument goes unchanged to its builder setter, with adjustLocation going to
        // adjustLoc and windowShowFunc going to setWindowShowFunc. Nothing is checked or defaulted
        // here.
        return new TipBreathFloatWindow.Builder(targetView, windowTag)
                .clickView(clickView)
                .useWhiteTips(useWhiteTips)

                .circleScale(circleScale)
                .tipClickable(tipClickable)
                .circleClickable(circleClickable)

                .anchor(anchor)
                .setWindowShowFunc(windowShowFunc)
                .adjustLoc(adjustLocation)
                .floatAnimation().foreverGoneCallback(foreverGoneCallback).content(contentLayoutId).times(durationMs).dy(dy).create();
    }

    public static FloatWindow<XYTabLayout.Tab> createTip(XYTabLayout.Tab targetView, String windowTag, int durationMs, int contentLayoutId, ForeverGoneCallback foreverGoneCallback) {
        // The anchor is fixed to TipAnchor.TOP_MIDDLE, and the dy is the negated getDp(5).
        return new TipFloatWindow.Builder<XYTabLayout.Tab>(targetView, windowTag).anchor(TipAnchor.TOP_MIDDLE).floatAnimation().foreverGoneCallback(foreverGoneCallback).content(contentLayoutId).times(durationMs).dy(-ResourceExtensionKt.getDp(5)).create();
    }

    public static FloatWindow<XYTabLayout.Tab> createTip(XYTabLayout.Tab targetView, String windowTag, int durationMs, int contentLayoutId) {
        // Delegates to the overload above with a null ForeverGoneCallback.
        return createTip(targetView, windowTag, durationMs, contentLayoutId, null);
    }

    /**
     * This overload has no duration parameter: infinite() takes the place of times(), and
     * actionByAnim() is added to the chain.
     */
    public static FloatWindow<View> createTip(View targetView, String windowTag, int contentLayoutId, ForeverGoneCallback foreverGoneCallback) {
        // The raw value 2 is passed to anchor() as is, not through a TipAnchor constant.
        int anchor = 2;
        return new TipFloatWindow.Builder<View>(targetView, windowTag).anchor(anchor).floatAnimation().foreverGoneCallback(foreverGoneCallback).actionByAnim().content(contentLayoutId).infinite().dy(-ResourceExtensionKt.getDp(5)).create();
    }

    public static FloatWindow<View> createTip(View targetView, String windowTag, int durationMs, boolean tipLightTheme, @TipAnchor int anchor, int contentLayoutId, final ForeverGoneCallback foreverGoneCallback) {
        // tipLightTheme chooses both colors. True gives a colorWhite_alpha_90 fill with colorBlack
        // text, and false gives a colorRed_alpha_90 fill with colorWhite_alpha_90 text. Both are
        // read through SkinResourcesUtils on every call.
        return new TipFloatWindow.Builder<View>(targetView, windowTag).anchor(anchor)
                .floatAnimation().foreverGoneCallback(foreverGoneCallback).actionByAnim().content(contentLayoutId).times(durationMs).color(tipLightTheme ? SkinResourcesUtils.getColor(R.color.xhsTheme_colorWhite_alpha_90) : SkinResourcesUtils.getColor(R.color.xhsTheme_colorRed_alpha_90)).textColorInt(tipLightTheme ? SkinResourcesUtils.getColor(R.color.xhsTheme_colorBlack) : SkinResourcesUtils.getColor(R.color.xhsTheme_colorWhite_alpha_90)).dy(-ResourceExtensionKt.getDp(5)).create();
    }

    /**
     * Same as the overload above plus shadow(shadow). It is declared to return
     * DurationFloatWindow<View>, so create() must yield that type.
     */
    public static DurationFloatWindow<View> createTip(View targetView, String windowTag, int durationMs, boolean tipLightTheme, @TipAnchor int anchor, int contentLayoutId, boolean shadow, final ForeverGoneCallback foreverGoneCallback) {
        return new TipFloatWindow.Builder<View>(targetView, windowTag).anchor(anchor)
                .floatAnimation().foreverGoneCallback(foreverGoneCallback).actionByAnim().shadow(shadow).content(contentLayoutId).times(durationMs).color(tipLightTheme ? SkinResourcesUtils.getColor(R.color.xhsTheme_colorWhite_alpha_90) : SkinResourcesUtils.getColor(R.color.xhsTheme_colorRed_alpha_90)).textColorInt(tipLightTheme ? SkinResourcesUtils.getColor(R.color.xhsTheme_colorBlack) : SkinResourcesUtils.getColor(R.color.xhsTheme_colorWhite_alpha_90)).dy(-ResourceExtensionKt.getDp(5)).create();
    }

    /**
     * Takes a ready-made content View instead of a layout id. The caller's bgColor and radius
     * replace the theme colors.
     */
    public static DurationFloatWindow<View> createTip(View targetView, String windowTag, int durationMs, @TipAnchor int anchor, View contentView, float radius, boolean shadow, int bgColor, final ForeverGoneCallback foreverGoneCallback) {
        return new TipFloatWindow.Builder<View>(targetView, windowTag).anchor(anchor)
                .floatAnimation().foreverGoneCallback(foreverGoneCallback).actionByAnim().content(contentView).times(durationMs)
                .color(bgColor).shadow(shadow).radius(radius).dy(-ResourceExtensionKt.getDp(5)).create();
    }

    /**
     * Uses contentLayout(tipLayout) instead of content(...), sets no shadow, and returns the wider
     * FloatWindow type.
     */
    public static FloatWindow<View> createTip(View targetView, String windowTag, int durationMs, @TipAnchor int anchor, int tipLayout, float radius, int bgColor, final ForeverGoneCallback foreverGoneCallback) {
        return new TipFloatWindow.Builder<View>(targetView, windowTag).anchor(anchor)
                .floatAnimation().foreverGoneCallback(foreverGoneCallback).actionByAnim().contentLayout(tipLayout).times(durationMs)
                .color(bgColor).radius(radius).dy(-ResourceExtensionKt.getDp(5)).create();
    }
}

/*
 * Acts as a LayoutInflater.Factory2 that builds each inflated view and prepares it for theme
 * switching. onCreateView first asks the held activity's AppCompat delegate, then falls back to
 * ViewProducer; if both give null it returns null, so the inflater creates the view itself and
 * nothing more happens here. For each view it does create, it may swap the TextView font, then
 * reads the attribute set in two passes to collect theme resource ids into a pooled
 * SkinValueBuilder, which SkinHelper attaches to the view. The empty theme is built on the first
 * parse and reused for every later view.
 */
package com.lorvodex.xhstheme.skin;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvodex.xhstheme.R;
import com.lorvodex.xhstheme.SkinConfig;
import com.lorvodex.xhstheme.skin.base.SkinValueBuilder;
import com.lorvodex.xhstheme.skin.base.ViewProducer;
import com.lorvodex.xhstheme.skin.helper.SkinHelper;
import com.lorvodex.xhstheme.utils.TypefaceUtils;
import com.lorvodex.xhstheme.utils.XYLangHelper;
import com.lorvodex.xhstheme.view.texttoken.view.TextTokenCustomView;

import java.lang.ref.WeakReference;

/**
 * LayoutInflaterFactory
 * 创建 view 时收集换肤属性并设置字体，为换肤做准备
 *
 */
public class SkinInflaterFactory implements LayoutInflater.Factory2 {


    public static final String TAG = "SkinInflaterFactory";

    /**
     * Weak, so the factory does not keep the activity alive; with the no-arg constructor or a
     * cleared reference, the AppCompat delegate step is skipped.
     */
    private WeakReference<Activity> mActivityWeakReference;
    /**
     * Theme from application resources with no style applied, created on the first parse and
     * shared by every later call on this factory.
     */
    private Resources.Theme mEmptyTheme;
    /**
     * When true, parseAndSetSkinAttribute returns before collecting anything; since the check
     * unboxes it, the setter must not be given null.
     */
    private Boolean disableColorSkin = false;

    public SkinInflaterFactory() {
    }

    /**
     * Only the activity is kept, weakly, so its AppCompat delegate can try to create views first.
     */
    public SkinInflaterFactory(AppCompatActivity mActivity, LayoutInflater mOriginalInflater) {
        mActivityWeakReference = new WeakReference<Activity>(mActivity);
    }

    /**
     * Wraps LayoutInflater.createView so that any exception comes back as null, meaning "not
     * created".
     */
    private View createView(LayoutInflater inflater, String name, String prefix, AttributeSet attrs) {
        try {
            return inflater.createView(name, prefix, attrs);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * get skin resIds into SkinValueBuilder
     */
    private void getSkinValueFromAttributeSet(Context context, AttributeSet attrs, SkinValueBuilder builder) {
        String value;

        // Built once and reused; reading the XhsThemeSkin attributes needs some theme, and this
        // one carries no styling of its own.
        if (mEmptyTheme == null) {
            // 获得 mEmptyTheme
            mEmptyTheme = context.getApplicationContext().getResources().newTheme();
        }

        // 通过 mEmptyTheme 读取 XhsThemeSkin 属性
        TypedArray a = mEmptyTheme.obtainStyledAttributes(
                attrs, R.styleable.XhsThemeSkin, 0, 0);
        int resourceId;
        String resourceTypeName;

        // First pass: getIndexCount covers only the XhsThemeSkin attributes that actually have a
        // value on this view.
        int attrCount = a.getIndexCount();
        for (int i = 0; i < attrCount; i++) {
            int attr = a.getIndex(i);
            value = a.getString(attr);

            if (!XYLangHelper.isNullOrEmpty(value)) {
                // A value written as ?name is reduced to name, so it can be looked up as an attr
                // identifier in the app's own package.
                if (value.startsWith("?")) {
                    value = value.substring(1);
                }

                resourceId = context.getResources().getIdentifier(value, "attr", context.getPackageName());
                // getIdentifier gives 0 when nothing matches, and such attributes are skipped
                // entirely.
                if (resourceId != 0) {
                    resourceTypeName = context.getResources().getResourceTypeName(resourceId);
                    // Each recognised attribute feeds one builder slot and moves on to the next
                    // index; XhsThemeSkin attributes other than these five are ignored.
                    if (attr == R.styleable.XhsThemeSkin_xhs_theme_skin_background) {
                        builder.background(resourceId, resourceTypeName);
                        continue;
                    }
                    if (attr == R.styleable.XhsThemeSkin_xhs_theme_skin_text_color) {
                        builder.textColor(resourceId, resourceTypeName);
                        continue;
                    }
                    if (attr == R.styleable.XhsThemeSkin_xhs_theme_skin_second_text_color) {
                        builder.secondTextColor(resourceId, resourceTypeName);
                        continue;
                    }
                    if (attr == R.styleable.XhsThemeSkin_xhs_theme_skin_src) {
                        builder.src(resourceId, resourceTypeName);
                        continue;
                    }

                    if (attr == R.styleable.XhsThemeSkin_xhs_theme_skin_text_color_hint) {
                        builder.textColorHint(resourceId, resourceTypeName);
                        continue;
                    }
                }
            }
        }
        // Recycled before the second pass; this TypedArray must not be read after this point.
        a.recycle();

        int[] styleableCustomAttrs;
        TypedArray mTystyledAttributes;
        // Second pass: every raw attribute on the tag is checked, and only names SkinHelper
        // accepts as Android, SVG or custom skin attributes go further.
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String attributeName = attrs.getAttributeName(i);
            String attributeValue = attrs.getAttributeValue(i);

            if (SkinHelper.isSupportAndroidAttrs(attributeName) || SkinHelper.isSupportSVGAttrs(attributeName) || SkinHelper.isSupportCustomAttrs(attributeName)) {
                // style 特殊处理
                if ("style".equals(attributeName)) {
                    mTystyledAttributes = context.getTheme().obtainStyledAttributes(
                            attrs, SkinHelper.sSkinBaseAttrs, 0, 0);
                    // Indexes 0 to 15 must follow the order of SkinHelper.sSkinBaseAttrs; -1 means
                    // the style does not set that attribute.
                    int textColor = mTystyledAttributes.getResourceId(0, -1);
                    int background = mTystyledAttributes.getResourceId(1, -1);
                    int src = mTystyledAttributes.getResourceId(2, -1);
                    final int hint = mTystyledAttributes.getResourceId(3, -1);
                    int drawableLeft = mTystyledAttributes.getResourceId(4, -1);
                    int drawableRight = mTystyledAttributes.getResourceId(5, -1);
                    int drawableTop = mTystyledAttributes.getResourceId(6, -1);
                    int drawableBottom = mTystyledAttributes.getResourceId(7, -1);
                    int drawableStart = mTystyledAttributes.getResourceId(8, -1);
                    int drawableEnd = mTystyledAttributes.getResourceId(9, -1);
                    int divider = mTystyledAttributes.getResourceId(10, -1);
                    int xcls_light_svg_fill_color = mTystyledAttributes.getResourceId(11, -1);
                    int xcls_dark_svg_fill_color = mTystyledAttributes.getResourceId(12, -1);
                    int xcls_light_svg_stroke_color = mTystyledAttributes.getResourceId(13, -1);
                    int xcls_dark_svg_stroke_color = mTystyledAttributes.getResourceId(14, -1);
                    int xcls_light_svg_stroke_width = mTystyledAttributes.getResourceId(15, -1);

                    if (textColor != -1) {
                        builder.androidTextColor(textColor, context.getResources().getResourceTypeName(textColor));
                    }
                    if (background != -1) {
                        builder.androidBackground(background, context.getResources().getResourceTypeName(background));
                    }
                    if (src != -1) {
                        builder.androidSrc(src, context.getResources().getResourceTypeName(src));
                    }
                    if (hint != -1) {
                        builder.androidTextColorHint(hint, context.getResources().getResourceTypeName(hint));
                    }
                    if (drawableLeft != -1) {
                        builder.androidDrawableLeft(drawableLeft, context.getResources().getResourceTypeName(drawableLeft));
                    }
                    if (drawableRight != -1) {
                        builder.androidDrawableRight(drawableRight, context.getResources().getResourceTypeName(drawableRight));
                    }
                    if (drawableTop != -1) {
                        builder.androidDrawableTop(drawableTop, context.getResources().getResourceTypeName(drawableTop));
                    }
                    if (drawableBottom != -1) {
                        builder.androidDrawableBottom(drawableBottom, context.getResources().getResourceTypeName(drawableBottom));
                    }
                    if (drawableStart != -1) {
                        builder.androidDrawableStart(drawableStart, context.getResources().getResourceTypeName(drawableStart));
                    }
                    if (drawableEnd != -1) {
                        builder.androidDrawableEnd(drawableEnd, context.getResources().getResourceTypeName(drawableEnd));
                    }
                    if (divider != -1) {
                        builder.androidDivider(divider, context.getResources().getResourceTypeName(divider));
                    }
                    // SVG colours and widths go in as extra data under fixed keys, with separate
                    // keys for the light and night variants, instead of as typed resource slots.
                    if (xcls_light_svg_fill_color != -1) {
                        builder.extraData("xhs_theme_svg_fill_color", xcls_light_svg_fill_color);

                    }
                    if (xcls_dark_svg_fill_color != -1) {
                        builder.extraData("xhs_theme_svg_fill_color_night", xcls_dark_svg_fill_color);
                    }
                    if (xcls_light_svg_stroke_color != -1) {
                        builder.extraData("xhs_theme_svg_stroke_color", xcls_light_svg_stroke_color);
                    }
                    if (xcls_dark_svg_stroke_color != -1) {
                        builder.extraData("xhs_theme_svg_stroke_color_night", xcls_dark_svg_stroke_color);
                    }
                    if (xcls_light_svg_stroke_width != -1) {
                        builder.extraData("xhs_theme_svg_stroke_width", xcls_light_svg_stroke_width);
                    }
                    mTystyledAttributes.recycle();

                    // Index j of the custom key array is paired with valueAt(j) of
                    // getSkinCustomAttrs, so both must keep the same order and length.
                    styleableCustomAttrs = SkinHelper.getCustomKeyAttrs();
                    mTystyledAttributes = context.getTheme().obtainStyledAttributes(
                            attrs, styleableCustomAttrs, 0, 0);
                    for (int j = 0; j < SkinHelper.getCustomKeyAttrs().length; j++) {
                        resourceId = mTystyledAttributes.getResourceId(j, -1);
                        if (resourceId != -1) {
                            builder.custom(SkinHelper.getSkinCustomAttrs().valueAt(j), resourceId, context.getResources().getResourceTypeName(resourceId));
                        }
                    }
                    mTystyledAttributes.recycle();
                }
                // Also runs for style after the branch above, but the name style matches none of
                // the checks below, so nothing more is added for it.
                try {
                    // A resource reference arrives as a one-character prefix followed by the
                    // decimal id, so "@123" becomes 123. Literal values such as colours or
                    // dimensions fail to parse and are dropped by the empty catch.
                    resourceId = Integer.parseInt(attributeValue.substring(1));
                    if (resourceId != 0) {
                        resourceTypeName = context.getResources().getResourceTypeName(resourceId);

                        // An attribute matches when its name is a substring of the literal, so
                        // textColor matches android_textColor. The checks run in order and the
                        // first hit wins; textColorHint is not contained in android_textColor, so
                        // it reaches its own branch.
                        if ("android_textColor".contains(attributeName)) {
                            builder.androidTextColor(resourceId, resourceTypeName);
                        } else if ("android_background".contains(attributeName)) {
                            builder.androidBackground(resourceId, resourceTypeName);
                        } else if ("android_src".contains(attributeName)) {
                            builder.androidSrc(resourceId, resourceTypeName);
                        } else if ("android_textColorHint".contains(attributeName)) {
                            builder.androidTextColorHint(resourceId, resourceTypeName);
                        } else if ("android_drawableLeft".contains(attributeName)) {
                            builder.androidDrawableLeft(resourceId, resourceTypeName);
                        } else if ("android_drawableRight".contains(attributeName)) {
                            builder.androidDrawableRight(resourceId, resourceTypeName);
                        } else if ("android_drawableTop".contains(attributeName)) {
                            builder.androidDrawableTop(resourceId, resourceTypeName);
                        } else if ("android_drawableBottom".contains(attributeName)) {
                            builder.androidDrawableBottom(resourceId, resourceTypeName);
                        } else if ("android_drawableStart".contains(attributeName)) {
                            builder.androidDrawableStart(resourceId, resourceTypeName);
                        } else if ("android_drawableEnd".contains(attributeName)) {
                            builder.androidDrawableEnd(resourceId, resourceTypeName);
                        } else if ("android_divider".contains(attributeName)) {
                            builder.androidDivider(resourceId, resourceTypeName);
                        } else if (SkinHelper.isSupportCustomAttrs(attributeName)) {
                            builder.custom(attributeName, resourceId, resourceTypeName);
                        } else if (SkinHelper.isSupportSVGAttrs(attributeName)) {
                            builder.extraData(attributeName, resourceId);
                        } else if ("srcCompat".equals(attributeName)) {
                            builder.appSrcCompat(resourceId, resourceTypeName);
                        }

                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Case by case: a plain TextView, or a TextTokenCustomView whose isEnable() is false, gets the
     * font replaced unless the attributes disable it. A TextTokenCustomView with isEnable() true
     * fails the second check as well, so its font is never replaced here.
     */
    private void parseAndSetFontAttribute(View view, AttributeSet attrs) {
        if (view instanceof TextView && SkinConfig.isCanChangeFont()) {
            boolean disableXHSTheme = SkinHelper.isDisableFontForView(view.getContext(), attrs);
            boolean isTextTokenCustomView = view instanceof TextTokenCustomView;
            if (isTextTokenCustomView ? !((TextTokenCustomView) view).isEnable() : true) {
                if (!disableXHSTheme) {
                    TypefaceUtils.replaceTextViewFont((TextView) view);
                }
            } else {
                if (!disableXHSTheme && !isTextTokenCustomView) {
                    TypefaceUtils.replaceTextViewFont((TextView) view);
                }
            }
        }
    }

    /**
     * Uses the text style that SkinHelper reads from the attributes; -1 means none was found and
     * the font is left alone.
     */
    private void parseAndSetFontAttributeV2(View view, AttributeSet attrs) {
        if (view instanceof TextView && SkinConfig.isCanChangeFont()) {
            int textViewStyle = SkinHelper.getTextViewStyle(view.getContext(), attrs);
            if (textViewStyle != -1) {
                TypefaceUtils.replaceTextViewFontV2((TextView)view, textViewStyle);
            }
        }
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // The two-argument form has no parent, so it passes null and shares all the logic below.
        return onCreateView(null, name, context, attrs);
    }

    /**
     * get skin values and set them on the view
     *
     * parse skin resources
     *
     */
    public void parseAndSetSkinAttribute(View view, AttributeSet attrs) {
        // Global switch: when skinning is off, no attributes are parsed at all.
        if (!SkinConfig.isGlobalSkinApply()) {
            return;
        }

        // Skinning can be turned off for this whole factory or for a single view through its
        // attributes.
        if (disableColorSkin || SkinHelper.isDisableThemeForView(view.getContext(), attrs)) {
            return;
        }

        // 收集皮肤属性
        SkinValueBuilder builder = SkinValueBuilder.acquire();
        getSkinValueFromAttributeSet(view.getContext(), attrs, builder);

        // Views with no skin attributes get nothing attached.
        if (!builder.isEmpty()) {
            SkinHelper.setSkinValue(view, builder);
        }

        SkinValueBuilder.release(builder);
    }

    public void setDisableColorSkin(Boolean disableColorSkin) {
        this.disableColorSkin = disableColorSkin;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        // The AppCompat delegate goes first, so AppCompat can substitute its own widget classes.
        View view = null;
        if (mActivityWeakReference != null) {
            Activity activity = mActivityWeakReference.get();
            if (activity instanceof AppCompatActivity) {
                AppCompatActivity mAppCompat = (AppCompatActivity) activity;
                view = mAppCompat.getDelegate().createView(parent, name, context, attrs);
            }
        }

        ViewProducer viewProducer = new ViewProducer();
        if (view == null) {
            // The optimised class loading is used only when the config enables it and the call is
            // on the main thread; if it returns null, the tag-based path is tried as well.
            if (SkinConfig.isOptimizeLoadClass() && Looper.getMainLooper() == Looper.myLooper()) {
                view = viewProducer.createView(context, name, attrs);
                if (view == null) {
                    view = viewProducer.createViewFromTag(context, name, attrs);
                }
            } else {
                view = viewProducer.createViewFromTag(context, name, attrs);
            }
        }

        // Returning null lets the inflater build the view itself, and that view gets no font or
        // skin handling from here.
        if (view == null) {
            return null;
        }

        // Both steps run on every view this factory creates, the font first and then the skin
        // values.
        parseAndSetFontAttribute(view, attrs);
        parseAndSetSkinAttribute(view, attrs);

        return view;
    }
}

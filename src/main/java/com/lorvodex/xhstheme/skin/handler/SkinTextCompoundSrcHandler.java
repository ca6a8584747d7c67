/*
 * Re-applies a skinned compound drawable to a TextView when one of its drawable attributes is
 * restyled. handle rejects any view that is not a TextView with a warning. Otherwise it reads the
 * view's current four drawables and replaces only the slot that matches the attribute name with a
 * drawable resolved from the attribute id. It then writes all four back, so the other three sides
 * keep what they had. The relative start/top/end/bottom set is used when a start or end drawable
 * is already present; otherwise the absolute left/top/right/bottom set is used.
 */
package com.lorvodex.xhstheme.skin.handler;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorvodex.xhstheme.SkinManager;
import com.lorvodex.xhstheme.skin.base.SkinAttr;
import com.lorvodex.xhstheme.skin.helper.SkinHelper;
import com.lorvodex.xhstheme.utils.SkinResourcesUtils;

/**
 * TextView的drawableTop，drawableLeft等系列属性处理
 */
public class SkinTextCompoundSrcHandler extends SkinSVGAttrHandler {

    // left, top, right, bottom 四个方向的Drawable[]加载方式
    private void formatDrawable(Drawable[] drawables, String attrName, int attrId) {
        // Slots are indexed 0 to 3 as left, top, right, bottom; an array of any other length is
        // left unchanged.
        if (drawables.length != 4) {
            return;
        }
        // Attribute names carry an "android_" prefix, e.g. "android_drawableTop" writes index 1; a
        // name matching no branch leaves the array as it was.
        if (TextUtils.equals("android_drawableLeft", attrName)) {
            drawables[0] = SkinResourcesUtils.getDrawable(attrId);
        } else if (TextUtils.equals("android_drawableTop", attrName)) {
            drawables[1] = SkinResourcesUtils.getDrawable(attrId);
        } else if (TextUtils.equals("android_drawableRight", attrName)) {
            drawables[2] = SkinResourcesUtils.getDrawable(attrId);
        } else if (TextUtils.equals("android_drawableBottom", attrName)) {
            drawables[3] =  SkinResourcesUtils.getDrawable(attrId);
        }
    }

    // start, top, end, bottom 四个方向的RelativeDrawable加载方式
    private void formatDrawableRelative(Drawable[] drawables, String attrName, int attrId) {
        // There is no length check here because handle has already checked for four slots. In this
        // mode "android_drawableLeft" and "android_drawableRight" match nothing, so those
        // attributes change no slot.
        if (TextUtils.equals("android_drawableStart", attrName)) {
            drawables[0] = SkinResourcesUtils.getDrawable(attrId);
        } else if (TextUtils.equals("android_drawableTop", attrName)) {
            drawables[1] = SkinResourcesUtils.getDrawable(attrId);
        } else if (TextUtils.equals("android_drawableEnd", attrName)) {
            drawables[2] = SkinResourcesUtils.getDrawable(attrId);
        } else if (TextUtils.equals("android_drawableBottom", attrName)) {
            drawables[3] =  SkinResourcesUtils.getDrawable(attrId);
        }
    }

    @Override
    public void handle(SkinManager manager, View view, Resources.Theme theme, String attrName, SkinAttr skinAttr) {
        if (!(view instanceof TextView)) {
            SkinHelper.warnRuleNotSupport(view, attrName);
            return;
        }

        TextView textView = (TextView) view;
        Drawable[] relativeDrawables = textView.getCompoundDrawablesRelative();
        // Example: a view with a drawableStart and the attribute "android_drawableTop" updates
        // index 1 and keeps its start drawable through the relative setter. A view with only left
        // or top drawables falls through to the absolute path.
        if (relativeDrawables.length == 4 && (relativeDrawables[0] != null || relativeDrawables[2] != null)) {
            formatDrawableRelative(relativeDrawables, attrName, skinAttr.getAttrId());
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(relativeDrawables[0], relativeDrawables[1], relativeDrawables[2], relativeDrawables[3]);
            return;
        }
        Drawable[] drawables = textView.getCompoundDrawables();
        formatDrawable(drawables, attrName, skinAttr.getAttrId());
        // All four are set with intrinsic bounds, so the new drawable takes its own size rather
        // than the old one's bounds.
        textView.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);

    }
}

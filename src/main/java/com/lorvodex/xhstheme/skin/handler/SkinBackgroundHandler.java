/*
 * Applies a skin attribute to a view's background for the current skin's suffix. Drawable
 * attributes, and colors the lookup returns as non-negative values, take the drawable path. There,
 * svg data on the view tag recolors the vector in place; otherwise a themed drawable is set, or
 * SkinHelper.warnRuleNotSupport is called. Other values go to setBackgroundColor as the color
 * itself.
 */
package com.lorvodex.xhstheme.skin.handler;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lorvodex.xhstheme.SkinManager;
import com.lorvodex.xhstheme.skin.base.SkinAttr;
import com.lorvodex.xhstheme.skin.base.SkinValueBuilder;
import com.lorvodex.xhstheme.skin.helper.SkinHelper;
import com.lorvodex.xhstheme.utils.SkinResourcesUtils;

import java.util.Map;

public class SkinBackgroundHandler extends SkinSVGAttrHandler {

    private static final String TAG = "SkinBackgroundHandler";

    /**
     * Keys missing from the map reach SkinResourcesUtils as -1, since catchAttrValue turns a
     * failed lookup into -1.
     */
    private void handleSVGData(SkinManager skinManager, View view, Map<String, Integer> svgData, String attrName, int attrId) {
        SkinResourcesUtils.setViewSVGColorAllPath(
                view,
                attrId,
                catchAttrValue(svgData, SkinValueBuilder.SVG_FILL_COLOR),
                catchAttrValue(svgData, SkinValueBuilder.SVG_FILL_COLOR_NIGHT),
                catchAttrValue(svgData, SkinValueBuilder.SVG_STROKE_COLOR),
                catchAttrValue(svgData, SkinValueBuilder.SVG_STROKE_COLOR_NIGHT),
                catchAttrValue(svgData, SkinValueBuilder.SVG_STROKE_WIDTH),
                skinManager.getCurrentSkin().getSkin_suffix()
        );
    }

    @Override
    public void handle(SkinManager skinManager, View view, Resources.Theme theme, String attrName, SkinAttr skinAttr) {
        int colorResId = SkinResourcesUtils.getAttrColorByTheme(view.getContext(), skinAttr.getAttrId(),
                skinManager.getCurrentSkin().getSkin_suffix());

        // catchViewExtraAttr returns null for non-drawable types, so a non-negative value on a
        // color attribute falls through to the themed drawable lookup.
        if (colorResId >= 0 || checkAttrDrawable(skinAttr)) {
            Map<String, Integer> extraAttrs = catchViewExtraAttr(view, skinAttr);
            if (extraAttrs != null && !extraAttrs.isEmpty()) {
                handleSVGData(skinManager, view, extraAttrs, attrName, skinAttr.getAttrId());
            } else {
                Drawable bgDrawable = SkinResourcesUtils.getAttrDrawableByTheme(view.getContext(), skinAttr.getAttrId(),
                        skinManager.getCurrentSkin().getSkin_suffix());
                if (bgDrawable != null) {
                    view.setBackground(bgDrawable);
                    view.invalidate();
                } else {
                    SkinHelper.warnRuleNotSupport(view, attrName);
                }
            }
        } else {
            // Reached only for a negative value on a non-drawable attribute; the value is used as
            // the color rather than as a resource id.
            view.setBackgroundColor(colorResId);
        }
    }
}

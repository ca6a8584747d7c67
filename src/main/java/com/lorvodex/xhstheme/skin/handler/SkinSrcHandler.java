/*
 * Applies a skin attribute to an ImageView's image for the current skin's suffix; other view types
 * are ignored. The branching matches the background handler: drawable attributes and non-negative
 * color values try svg recoloring from the view tag first, then a themed drawable. Negative values
 * on non-drawable attributes are wrapped in a ColorDrawable. For srcCompat, the drawable comes
 * from SkinResourcesUtils.getSkinAppCompatSVGDrawable, which receives only the attr id and no skin
 * suffix.
 */
package com.lorvodex.xhstheme.skin.handler;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.lorvodex.xhstheme.SkinManager;
import com.lorvodex.xhstheme.skin.base.SkinAttr;
import com.lorvodex.xhstheme.skin.base.SkinValueBuilder;
import com.lorvodex.xhstheme.skin.helper.SkinHelper;
import com.lorvodex.xhstheme.utils.SkinResourcesUtils;

import java.util.Map;

public class SkinSrcHandler extends SkinSVGAttrHandler {

    private static final String TAG = "SkinSrcHandler";

    /**
     * Each of the five svg keys absent from the map is passed as -1.
     */
    private void handleSVGData(SkinManager skinManager, ImageView imageView, Map<String, Integer> svgData, String attrName, int attrId) {
        SkinResourcesUtils.setViewSVGColorAllPath(
                imageView,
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
        if (!(view instanceof ImageView)) {
            return;
        }
        ImageView imageView = (ImageView) view;

        int colorResId = SkinResourcesUtils.getAttrColorByTheme(view.getContext(), skinAttr.getAttrId(),
                skinManager.getCurrentSkin().getSkin_suffix());

        if (colorResId >= 0 || checkAttrDrawable(skinAttr)) {
            Map<String, Integer> extraAttrs = catchViewExtraAttr(view, skinAttr);
            if (extraAttrs != null && !extraAttrs.isEmpty()) {
                handleSVGData(skinManager, imageView, extraAttrs, attrName, skinAttr.getAttrId());
            } else {
                Drawable srcDrawable;
                // attrName is compared with SkinValueBuilder's "srcCompat" key, so only that exact
                // name takes the AppCompat path.
                if (SkinValueBuilder.SRC_COMPAT.equals(attrName)) {
                    srcDrawable = SkinResourcesUtils.getSkinAppCompatSVGDrawable(skinAttr.getAttrId());
                } else {
                    srcDrawable = SkinResourcesUtils.getAttrDrawableByTheme(view.getContext(), skinAttr.getAttrId(),
                            skinManager.getCurrentSkin().getSkin_suffix());
                }
                if (srcDrawable != null) {
                    imageView.setImageDrawable(srcDrawable);
                } else {
                    // When neither lookup produced a drawable, the current image is left unchanged
                    // and SkinHelper.warnRuleNotSupport is called.
                    SkinHelper.warnRuleNotSupport(view, attrName);
                }
            }
        } else {
            imageView.setImageDrawable(new ColorDrawable(colorResId));
        }
    }

}

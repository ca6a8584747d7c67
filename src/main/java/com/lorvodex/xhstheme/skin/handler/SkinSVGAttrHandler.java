/*
 * Base for handlers that recolor vector drawables from per-view svg data. The string stored under
 * the xhs_theme_skin_svg_data tag is parsed into a map from key to attribute id, resolving each
 * name as an attr in the app's own package. Parsing happens only for attributes whose type is
 * "drawable". Subclasses read individual ids back with catchAttrValue.
 */
package com.lorvodex.xhstheme.skin.handler;

import android.content.Context;
import android.view.View;

import com.lorvodex.xhstheme.R;
import com.lorvodex.xhstheme.skin.base.SkinAttr;
import com.lorvodex.xhstheme.skin.helper.XYThemeLog;
import com.lorvodex.xhstheme.utils.XYLangHelper;

import java.util.HashMap;
import java.util.Map;

public abstract class SkinSVGAttrHandler implements SkinHandler {

    private static final String TAG = "SkinSVGAttrHandler";


    /**
     * Stands in for an absent tag so the loop runs zero times, instead of splitting an empty
     * string into one empty item.
     */
    private static final String[] EMPTY_ITEMS = new String[]{};

    /**
     * 从 svg 的 map 中获取指定属性 id
     *
     * @param svgMap svg 的 属性名:属性 id 的 map
     * @param key    需要获取的属性名
     * @return 获取的属性 id，不存在时返回 -1
     */
    public int catchAttrValue(Map<String, Integer> svgMap, String key) {
        try {
            // A missing key unboxes a null Integer and throws NullPointerException, as does a null
            // map; both end in -1.
            return svgMap.get(key);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * 解析 view tag 中的 svg 数据："key:attr_name|key:attr_name|..."，
     * attr_name 会被解析为属性 id。
     * <p>
     * 例如 "xhs_theme_svg_stroke_color:xhs_theme_stroke_color"
     */
    public Map<String, Integer> catchViewExtraAttr(View view, SkinAttr skinAttr) {
        if (view == null || !checkAttrDrawable(skinAttr)) {
            return null;
        }

        Map<String, Integer> svgMap = new HashMap<>();

        String svgData = (String) view.getTag(R.id.xhs_theme_skin_svg_data);

        String[] pairs;
        if (svgData == null || svgData.isEmpty()) {
            pairs = EMPTY_ITEMS;
        } else {
            pairs = svgData.split("\\|");
        }

        for (String pair : pairs) {
            String[] keyValPair = pair.split(":");
            // Pairs with no colon or with more than one are skipped, as are blank keys on the next
            // check.
            if (keyValPair.length != 2) {
                continue;
            }

            String attrName = keyValPair[0].trim();
            if (XYLangHelper.isNullOrEmpty(attrName)) {
                continue;
            }

            String extraData = keyValPair[1].trim();
            Context context = view.getContext();
            int attrId = context.getResources().getIdentifier(
                    extraData,
                    "attr",
                    context.getPackageName());
            // getIdentifier returns 0 for an unknown name; such entries are logged and left out,
            // so the map can come back empty even when the tag was set.
            if (attrId == 0) {
                XYThemeLog.w(TAG, "Failed to get attr id from name: " + keyValPair[1]);
                continue;
            }

            svgMap.put(attrName, attrId);
        }

        return svgMap;
    }

    public boolean checkAttrDrawable(SkinAttr skinAttr) {
        return "drawable".equals(skinAttr.getAttrType());
    }
}

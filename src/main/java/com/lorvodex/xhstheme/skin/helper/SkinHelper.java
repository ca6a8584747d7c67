/*
 * Static helpers that tie a View to its skin state through view tags. One tag holds the
 * SkinCurrent (manager name and theme index), and others hold the skin value string and the SVG
 * extra data. setSkinValue stores a value and then calls refreshViewSkin, which finds or creates
 * the SkinCurrent and asks the manager to refresh the view. Color, color-list and drawable lookups
 * resolve through getSkinTheme, which falls back to the context theme when no skin state is set.
 * The class also keeps the skinnable attribute name lists, a registry of custom attribute names
 * keyed by rule id, and readers for per-view XML opt-out flags.
 */
package com.lorvodex.xhstheme.skin.helper;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvodex.xhstheme.R;
import com.lorvodex.xhstheme.SkinConfig;
import com.lorvodex.xhstheme.SkinManager;
import com.lorvodex.xhstheme.skin.base.SkinCurrent;
import com.lorvodex.xhstheme.skin.base.SkinDefaultAttrProvider;
import com.lorvodex.xhstheme.skin.base.SkinThemeIndex;
import com.lorvodex.xhstheme.skin.base.SkinValueBuilder;
import com.lorvodex.xhstheme.skin.base.SkinWriter;
import com.lorvodex.xhstheme.skin.handler.SkinHandlerDecoration;
import com.lorvodex.xhstheme.utils.SkinResourcesUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 换肤相关助手方法
 */
public class SkinHelper {

    private static final String TAG = "SkinHelper";

    /**
     * Shared builder used by setSkinValue(View, SkinWriter); it is filled, applied and cleared
     * within that one call, so its contents are only meaningful during it.
     */
    private static SkinValueBuilder sSkinValueBuilder = SkinValueBuilder.acquire();

    // native内置支持属性
    private static List<String> sSkinSupportAndroidAttrNames = Arrays.asList(
            "background", "textColor", "src", "textColorHint",
            "drawableLeft", "drawableTop", "drawableRight", "drawableBottom", "drawableStart", "drawableEnd",
            "divider", "srcCompat", "style"
    );

    // native内置svg属性处理规则
    private static List<String> sSkinSupportSVGAttrNames = Arrays.asList(
            "xhs_theme_svg_stroke_width", "xhs_theme_svg_stroke_color", "xhs_theme_svg_stroke_color_night", "xhs_theme_svg_fill_color","xhs_theme_svg_fill_color_night"
    );

    // 支持的Android默认属性
    public static int[] sSkinBaseAttrs = new int[]{android.R.attr.textColor, android.R.attr.background, android.R.attr.src,
            android.R.attr.textColorHint,
            android.R.attr.drawableLeft, android.R.attr.drawableRight, android.R.attr.drawableTop, android.R.attr.drawableBottom,
            android.R.attr.drawableStart, android.R.attr.drawableEnd,
            android.R.attr.divider, R.attr.xhs_theme_svg_fill_color, R.attr.xhs_theme_svg_fill_color_night,
            R.attr.xhs_theme_svg_stroke_color, R.attr.xhs_theme_svg_stroke_color_night, R.attr.xhs_theme_svg_stroke_width};

    /**
     * 外部注册的自定义属性，key为规则key，value为属性名
     */
    private static ArrayMap<Integer,String> sSkinCustomData = new ArrayMap<>();

    /**
     * Cache of custom rule keys, built lazily by getCustomKeyAttrs.
     */
    private static int[] sSkinCustomAttrs = {};

    /**
     * 扩展外部自定义属性
     *
     * @param ruleName 规则key
     * @param attrName 属性名
     */
    public static void addSkinSupportCustomAttrs(String attrName,int ruleName) {
        if (TextUtils.isEmpty(attrName)) {
            return;
        }

        sSkinCustomData.put(ruleName,attrName);
    }

    /**
     * Falls back to the light index when the view has no stored SkinCurrent; unlike getSkinTheme,
     * a negative stored index is returned as is.
     */
    public static int getCurrentSkinIndex(View view) {
        SkinCurrent skinCurrent = SkinManager.getViewSkinCurrent(view);
        if (skinCurrent != null) {
            return skinCurrent.index;
        }
        // default is light theme
        return SkinThemeIndex.SKIN_THEME_LIGHT.getSkin_index();
    }

    /**
     * 获取所有自定义的key
     */
    public static int[] getCustomKeyAttrs() {
        // The array is built only while the cache is empty and the map has entries, so keys
        // registered after it has been built are not included.
        if(sSkinCustomAttrs.length<=0 && !sSkinCustomData.isEmpty()){
            sSkinCustomAttrs = sSkinCustomData.keySet().stream().mapToInt(Integer::intValue).toArray();
        }
        return sSkinCustomAttrs;
    }

    public static int getSkinColor(View view, int attrId) {
        return SkinResourcesUtils.getAttrColorByTheme(getSkinTheme(view), attrId);
    }

    public static ColorStateList getSkinColorStateList(View view, int attrId) {
        return SkinResourcesUtils.getAttrColorStateListByTheme(view.getContext(), getSkinTheme(view), attrId);
    }

    public static ArrayMap<Integer,String> getSkinCustomAttrs(){
        return sSkinCustomData;
    }

    public static Drawable getSkinDrawable(View view, int attrId) {
        return SkinResourcesUtils.getAttrDrawableByTheme(view.getContext(), getSkinTheme(view), attrId);
    }

    /**
     * 获取当前SkinCurrent使用的theme
     */
    public static Resources.Theme getSkinTheme(View view) {
        SkinCurrent skinCurrent = SkinManager.getViewSkinCurrent(view);
        // Without skin state, or with a negative index, the view's context theme is used;
        // otherwise the theme comes from the manager named in the state.
        if (skinCurrent == null || skinCurrent.index < 0) {
            return view.getContext().getTheme();
        }
        return SkinManager.getInstance(skinCurrent.managerName,view.getContext()).getTheme(skinCurrent.index);
    }

    /**
     * Scans attributes in order. Example: [xhs_theme_font_disable="true", textStyle=1] returns -1
     * because the flag is met first, while the reverse order returns 1. With neither attribute the
     * result is 0, and an unparsable textStyle also gives 0.
     */
    public static int getTextViewStyle(Context context, AttributeSet attrs) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String attrName = attrs.getAttributeName(i);
            if(isDisableFont(attrName,attrs.getAttributeValue(i))){
                return -1;
            }
            if ("textStyle".equals(attrName) || "android_textStyle".equals(attrName)) {
                return attrs.getAttributeIntValue(i,0);
            }
        }
        return 0;
    }

    /**
     * 是否禁用DarkTheme转化
     */
    private static boolean isDisableDarkTheme(String key,String value) {
        // Both comparisons are exact and case-sensitive, so a value of "TRUE" does not disable
        // theming.
        return "xhs_theme_disable".equals(key) && "true".equals(value);
    }

    /**
     * 是否禁用动态字体
     */
    private static boolean isDisableFont(String key,String value) {
        return "xhs_theme_font_disable".equals(key) && "true".equals(value);
    }

    public static boolean isDisableFontForView(Context context, AttributeSet attrs){
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if(isDisableFont(attrs.getAttributeName(i),attrs.getAttributeValue(i))){
                return true;
            }
        }
        return false;
    }

    public static boolean isDisableThemeForView(Context context, AttributeSet attrs){
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if(isDisableDarkTheme(attrs.getAttributeName(i),attrs.getAttributeValue(i))){
                return true;
            }
        }
        return false;
    }

    /**
     * 是否没有svg数据，未设置时视为空
     */
    private static boolean isEmptySvgData(View view) {
        Object svgData = view.getTag(R.id.xhs_theme_skin_svg_data);
        // The tag is cast to String; an empty string counts the same as no data.
        return svgData == null || ((String) svgData).isEmpty();
    }

    /**
     * 是否skipThemeRefresh
     */
    private static boolean isSkipRefreshTheme(View view) {
        // A refresh is skipped only when the global skin is light and the view carries no SVG
        // data.
        return isViewSkinThemeLight(view) && isEmptySvgData(view);
    }

    /**
     * 是否有默认Android attr支持换肤
     */
    public static boolean isSupportAndroidAttrs(String attrName) {
        return sSkinSupportAndroidAttrNames.contains(attrName);
    }

    /**
     * 是否为外部注册的自定义属性
     */
    public static boolean isSupportCustomAttrs(String attrName) {
        // Looks up by attribute name among the map's values, not by rule key.
        return sSkinCustomData.containsValue(attrName);
    }

    /**
     * 是否有内置svg attr支持换肤
     */
    public static boolean isSupportSVGAttrs(String attrName) {
        return sSkinSupportSVGAttrNames.contains(attrName);
    }

    /**
     * 当前View的Theme是否为light
     */
    private static boolean isViewSkinThemeLight(View view) {
        // Reads the default manager's current skin, not the SkinCurrent stored on the view.
        return SkinManager.getInstance(view.getContext()).getCurrentSkin().getSkin_index() == SkinThemeIndex.SKIN_THEME_LIGHT.getSkin_index();
    }

    /**
     * 换肤刷新itemDecoration背景色
     */
    public static void refreshRVItemDecoration(RecyclerView recyclerView, SkinHandlerDecoration decoration) {
        SkinCurrent skinCurrent = SkinManager.getViewSkinCurrent(recyclerView);
        if (skinCurrent != null) {
            // Does nothing when the RecyclerView has no skin state yet.
            SkinManager.getInstance(skinCurrent.managerName,recyclerView.getContext()).refreshRecyclerDecoration(recyclerView, decoration, skinCurrent.index);
        }
    }

    /**
     * 根据实际存储的值更新View的皮肤，需要在设置setSkinValue等方法后调用
     *
     * @param view 需要设置皮肤的View
     */
    public static void refreshViewSkin(View view) {
        SkinCurrent skinCurrent = SkinManager.getViewSkinCurrent(view);
        if (null != SkinManager.getInstance()) {
            if (null == skinCurrent) {
                // On a view's first refresh, the default manager's name and current index are
                // stored on it so later lookups find this state.
                skinCurrent = new SkinCurrent(SkinManager.getInstance().getName(),SkinManager.getInstance().getCurrentSkin().getSkin_index());
                view.setTag(R.id.xhs_theme_skin_current,skinCurrent);
                // With parse optimisation on, a newly tagged view that is light and has no SVG
                // data is not refreshed. Views that were already tagged reach the refresh below
                // whenever a default instance exists.
                if(SkinConfig.isIsOptimizeParseSkin() && isSkipRefreshTheme(view)){
                    return;
                }
            }
            // The refresh goes through the no-argument manager instance, using the index stored on
            // the view.
            SkinManager.getInstance().refreshTheme(view,skinCurrent.index);
        }
    }

    /**
     * 设置用于Builder模式获得默认值的数据提供方
     * @param provider 数据提供方
     */
    public static void setSkinDefaultProvider(View view,SkinDefaultAttrProvider provider) {
        view.setTag(R.id.xhs_theme_skin_default_attr_provider, provider);
    }

    /**
     * 设置SkinValueBuilder定义好的各类属性
     *
     * @param valueBuilder 属性定义容器
     */
    public static void setSkinValue(View view, SkinValueBuilder valueBuilder) {
        // The SVG data is stored before the value is applied because the refresh path reads it
        // through isSkipRefreshTheme.
        view.setTag(R.id.xhs_theme_skin_svg_data, valueBuilder.getExtraData());
        setSkinValue(view, valueBuilder.build());
    }

    /**
     * 同步View的换肤状态（包括换肤数据和换肤管理器）
     * @param targetView 需要同步的View
     * @param originView 参考View
     */
    public static void syncViewSkin(View targetView,View originView) {
        SkinCurrent skinCurrent = SkinManager.getViewSkinCurrent(originView);
        if (skinCurrent != null ) {
            // Dispatch is skipped when the target already holds an equal SkinCurrent as decided by
            // SkinCurrent.equals, and nothing happens if the origin view has no skin state.
            if(!skinCurrent.equals(SkinManager.getViewSkinCurrent(targetView))) {
                SkinManager.getInstance(skinCurrent.managerName, targetView.getContext()).dispatch(targetView, skinCurrent.index);
            }
        }
    }

    /**
     * Copies map keys into the cached array by position; any exception, such as the array being
     * shorter than the map, is swallowed and leaves the array partly filled.
     */
    private static void translatorCustomKeys() {
       try {
           if(sSkinCustomData.size() == 0 || sSkinCustomData.keySet().size() == 0) {
               return;
           }

           for (int i = 0; i < sSkinCustomData.size(); i++) {
               sSkinCustomAttrs[i] = sSkinCustomData.keyAt(i);
           }
       }catch (Exception exception){

       }

    }

    /**
     * 给出不支持换肤的提示
     *
     * @param rule 换肤规则
     */
    public static void warnRuleNotSupport(View view, String rule) {
        // Goes through XYThemeLog, so the output depends on the installed delegate.
        XYThemeLog.w("XYSkinManager", view.getClass().getSimpleName() + " does't support " + rule);
    }

    /**
     * 设置存储的值，并应用
     *
     * @param view 需要设置皮肤的view
     * @param text view的换肤数据
     */
    public static void setSkinValue(View view, String text) {
        // The value is stored before the refresh, which applies it immediately.
        view.setTag(R.id.xhs_theme_skin_value, text);
        SkinHelper.refreshViewSkin(view);
    }

    /**
     * 利用SkinWriter生成数据
     *
     * @param view      需要设置换肤数据的View
     * @param writeable 数据生成器
     */
    public static void setSkinValue(View view, SkinWriter writeable) {
        // The order write, apply, clear matters: clearing before setSkinValue would apply an empty
        // builder.
        writeable.write(sSkinValueBuilder);
        setSkinValue(view, sSkinValueBuilder);
        sSkinValueBuilder.clear();
    }
}

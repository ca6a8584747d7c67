/*
 * Collects skin attribute bindings for one view as entries from handler key to an "id-name" value,
 * and serializes them into a "key:id-name|key:id-name" string; convertFrom reads that same shape
 * back. Instances are pooled: callers take one with acquire, chain setters and build, then release
 * it. Release clears both the entries and the extra data, so the next acquirer starts empty. Every
 * setter except the String-id custom overload first asks SkinConfig.isFilterSkin about the
 * attribute name and records nothing when it answers true. Extra integer data builds up in a
 * separate "key:value|..." string that build does not include.
 */
package com.lorvodex.xhstheme.skin.base;

import app.util.LogMessageBuilder;

import android.text.TextUtils;

import androidx.core.util.Pools;

import com.lorvodex.xhstheme.SkinConfig;

import java.util.concurrent.ConcurrentHashMap;

public class SkinValueBuilder {
    private static final String TAG = "XYSkinValueBuilder";

    /**
     * Map keys for attributes in the android namespace; each is written by its matching setter and
     * becomes the key segment of a build entry.
     */
    public static final String ANDROID_BACKGROUND = "android_background";
    public static final String ANDROID_SRC = "android_src";
    public static final String ANDROID_TEXT_COLOR = "android_textColor";
    public static final String ANDROID_TEXT_COLOR_HINT = "android_textColorHint";
    public static final String ANDROID_TEXT_STYLE = "android_textStyle";
    public static final String ANDROID_DIVIDER = "android_divider";
    public static final String ANDROID_DRAWABLE_TOP = "android_drawableTop";
    public static final String ANDROID_DRAWABLE_END = "android_drawableEnd";
    public static final String ANDROID_DRAWABLE_RIGHT = "android_drawableRight";
    public static final String ANDROID_DRAWABLE_LEFT = "android_drawableLeft";
    public static final String ANDROID_DRAWABLE_START = "android_drawableStart";
    public static final String ANDROID_DRAWABLE_BOTTOM = "android_drawableBottom";

    /**
     * Keys for attributes without the android prefix, written by background, textColor,
     * secondTextColor, textColorHint, src and appSrcCompat.
     */
    public static final String TEXT_COLOR = "textColor";
    public static final String TEXT_COLOR_HINT = "textColorHint";
    public static final String SECOND_TEXT_COLOR = "secondTextColor";
    public static final String BACKGROUND = "background";
    public static final String SRC = "src";
    public static final String SRC_COMPAT = "srcCompat";

    /**
     * Keys expected in the svg data string on a view's tag; the background and src handlers look
     * up five of them (fill, fill night, stroke, stroke night, stroke width) in the map that
     * SkinSVGAttrHandler.catchViewExtraAttr parses.
     */
    public static final String SVG_STROKE_COLOR = "xhs_theme_svg_stroke_color";
    public static final String SVG_STROKE_COLOR_NIGHT = "xhs_theme_svg_stroke_color_night";
    public static final String SVG_FILL_COLOR = "xhs_theme_svg_fill_color";
    public static final String SVG_FILL_COLOR_NIGHT = "xhs_theme_svg_fill_color_night";
    public static final String SVG_STROKE_WIDTH = "xhs_theme_svg_stroke_width";
    public static final String SVG_FILL_ALPHA = "xhs_theme_svg_fill_alpha";

    /**
     * Maps a handler key to its "id-name" text. Because it is a concurrent map, build's iteration
     * order is unspecified and may differ from the order the setters ran, and a key written twice
     * keeps only its last value.
     */
    private final ConcurrentHashMap<String, String> mValues;

    /**
     * Holds at most eight released builders; releases beyond that are not kept, and acquire falls
     * back to a new instance when the pool is empty.
     */
    private static final Pools.SynchronizedPool<SkinValueBuilder> sValueBuilderPool
            = new Pools.SynchronizedPool<>(8);

    /**
     * Per instance despite its name; clear resets it, so it does not survive a release.
     */
    private String sThemeExtraData = "";

    /**
     * Reuse needs no reset here because release clears an instance before returning it to the
     * pool.
     */
    public static SkinValueBuilder acquire() {
        SkinValueBuilder skinValueBuilder = sValueBuilderPool.acquire();
        if (skinValueBuilder == null) {
            skinValueBuilder = new SkinValueBuilder();
        }

        return skinValueBuilder;
    }

    /**
     * Clearing before pooling keeps one caller's entries from leaking into the next acquirer; the
     * caller must not use the builder after this call.
     */
    public static void release(SkinValueBuilder skinValueBuilder) {
        skinValueBuilder.clear();
        sValueBuilderPool.release(skinValueBuilder);
    }

    private SkinValueBuilder() {
        mValues = new ConcurrentHashMap<>();
    }

    /**
     * Produces the value part of an entry in the id-name form described on convertFrom, for
     * example id 12 with name "bg" gives the id-name text for 12 and bg.
     */
    private String buildAttrData(String attrId, String attrName) {
        return LogMessageBuilder.join(attrId, "-", attrName);
    }

    /**
     * Pattern shared by all typed setters: skip filtered names, otherwise overwrite the entry
     * under the fixed key with the int id as decimal text, and return this for chaining.
     */
    public SkinValueBuilder androidBackground(int attrId, String attrName) {
        if (SkinConfig.isFilterSkin(attrName)) {
            return this;
        }

        mValues.put(ANDROID_BACKGROUND, buildAttrData(String.valueOf(attrId), attrName));
        return this;
    }

    public SkinValueBuilder androidSrc(int attrId, String attrName) {
        if (SkinConfig.isFilterSkin(attrName)) {
            return this;
        }

        mValues.put(ANDROID_SRC, buildAttrData(String.valueOf(attrId), attrName));
        return this;
    }

    public SkinValueBuilder androidTextColor(int attrId, String attrName) {
        if (SkinConfig.isFilterSkin(attrName)) {
            return this;
        }

        mValues.put(ANDROID_TEXT_COLOR, buildAttrData(String.valueOf(attrId), attrName));
        return this;
    }

    public SkinValueBuilder androidTextColorHint(int attrId, String attrName) {
        if (SkinConfig.isFilterSkin(attrName)) {
            return this;
        }

        mValues.put(ANDROID_TEXT_COLOR_HINT, buildAttrData(String.valueOf(attrId), attrName));
        return this;
    }

    public SkinValueBuilder androidDivider(int attrId, String attrName) {
        if (SkinConfig.isFilterSkin(attrName)) {
            return this;
        }

        mValues.put(ANDROID_DIVIDER, buildAttrData(String.valueOf(attrId), attrName));
        return this;
    }

    public SkinValueBuilder androidDrawableTop(int attrId, String attrName) {
        if (SkinConfig.isFilterSkin(attrName)) {
            return this;
        }

        mValues.put(ANDROID_DRAWABLE_TOP, buildAttrData(String.valueOf(attrId), attrName));
        return this;
    }

    public SkinValueBuilder androidDrawableBottom(int attrId, String attrName) {
        if (SkinConfig.isFilterSkin(attrName)) {
            return this;
        }

        mValues.put(ANDROID_DRAWABLE_BOTTOM, buildAttrData(String.valueOf(attrId), attrName));
        return this;
    }

    public SkinValueBuilder androidDrawableLeft(int attrId, String attrName) {
        if (SkinConfig.isFilterSkin(attrName)) {
            return this;
        }

        mValues.put(ANDROID_DRAWABLE_LEFT, buildAttrData(String.valueOf(attrId), attrName));
        return this;
    }

    public SkinValueBuilder androidDrawableRight(int attrId, String attrName) {
        if (SkinConfig.isFilterSkin(attrName)) {
            return this;
        }

        mValues.put(ANDROID_DRAWABLE_RIGHT, buildAttrData(String.valueOf(attrId), attrName));
        return this;
    }

    public SkinValueBuilder androidDrawableStart(int attrId, String attrName) {
        if (SkinConfig.isFilterSkin(attrName)) {
            return this;
        }

        mValues.put(ANDROID_DRAWABLE_START, buildAttrData(String.valueOf(attrId), attrName));
        return this;
    }

    public SkinValueBuilder androidDrawableEnd(int attrId, String attrName) {
        if (SkinConfig.isFilterSkin(attrName)) {
            return this;
        }

        mValues.put(ANDROID_DRAWABLE_END, buildAttrData(String.valueOf(attrId), attrName));
        return this;
    }

    /**
     * Lets callers use any handler key, with the same filtering and overwrite rule as the typed
     * setters.
     */
    public SkinValueBuilder custom(String attrHandler, int attrId, String attrName) {
        if (SkinConfig.isFilterSkin(attrName)) {
            return this;
        }

        mValues.put(attrHandler, buildAttrData(String.valueOf(attrId), attrName));
        return this;
    }

    /**
     * Unlike the int overload, this one does not consult SkinConfig.isFilterSkin and only skips a
     * null or empty name. String.valueOf writes a null attrId as the text "null".
     */
    public SkinValueBuilder custom(String attrHandler, String attrId, String attrName) {

        if (TextUtils.isEmpty(attrName)) {
            return this;
        }
        mValues.put(attrHandler, buildAttrData(String.valueOf(attrId), attrName));
        return this;
    }

    public SkinValueBuilder background(int attrId, String attrName) {
        if (SkinConfig.isFilterSkin(attrName)) {
            return this;
        }

        mValues.put(BACKGROUND, buildAttrData(String.valueOf(attrId), attrName));
        return this;
    }

    public SkinValueBuilder textColor(int attrId, String attrName) {
        if (SkinConfig.isFilterSkin(attrName)) {
            return this;
        }

        mValues.put(TEXT_COLOR, buildAttrData(String.valueOf(attrId), attrName));
        return this;
    }

    public SkinValueBuilder secondTextColor(int attrId, String attrName) {
        if (SkinConfig.isFilterSkin(attrName)) {
            return this;
        }

        mValues.put(SECOND_TEXT_COLOR, buildAttrData(String.valueOf(attrId), attrName));
        return this;
    }

    public SkinValueBuilder textColorHint(int attrId, String attrName) {
        if (SkinConfig.isFilterSkin(attrName)) {
            return this;
        }

        mValues.put(TEXT_COLOR_HINT, buildAttrData(String.valueOf(attrId), attrName));
        return this;
    }

    public SkinValueBuilder src(int attrId, String attrName) {
        if (SkinConfig.isFilterSkin(attrName)) {
            return this;
        }

        mValues.put(SRC, buildAttrData(String.valueOf(attrId), attrName));
        return this;
    }

    public SkinValueBuilder appSrcCompat(int attrId, String attrName) {
        if (SkinConfig.isFilterSkin(attrName)) {
            return this;
        }

        mValues.put(SRC_COMPAT, buildAttrData(String.valueOf(attrId), attrName));
        return this;
    }

    /**
     * Joins entries as key:value, with "|" only between written entries; the flag clears on the
     * first non-empty value, so no leading separator appears. Example: background→"12-bg" and
     * src→"34-ic" give "background:12-bg|src:34-ic" or the reverse order. An empty map yields "".
     */
    public String build() {
        StringBuilder stringBuilder = new StringBuilder();
        boolean shouldRemovePreFix = true;
        for (String attrHandlerName : mValues.keySet()) {
            String idAndName = mValues.get(attrHandlerName);
            // ConcurrentHashMap holds no nulls, but convertFrom can store an empty value (from
            // "key: "), which this check skips.
            if (idAndName == null || idAndName.isEmpty()) {
                continue;
            }
            if (!shouldRemovePreFix) {
                stringBuilder.append("|");
            }
            shouldRemovePreFix = false;
            stringBuilder.append(attrHandlerName);
            stringBuilder.append(":");
            stringBuilder.append(idAndName);
        }
        return stringBuilder.toString();
    }

    /**
     * Counts entries, not output: a builder holding only an empty value from convertFrom is not
     * empty, yet build returns "".
     */
    public boolean isEmpty() {
        return mValues.isEmpty();
    }

    /**
     * 从指定格式的字符串读取属性数据
     *
     * @param attrValueString key1:id1-name1|key2:id2-name2|keyI:idI-nameI
     * @return SkinValueBuilder
     */
    public SkinValueBuilder convertFrom(String attrValueString) {
        // Merges into existing entries rather than replacing them; a null string throws
        // NullPointerException from split.
        String[] attrValues = attrValueString.split("\\|");
        for (String attrValue : attrValues) {
            // Only pairs with exactly one colon are kept. "key:" splits to one item because
            // trailing empties are dropped, and a value holding another colon is ignored. An empty
            // input yields a single "" that is skipped.
            String[] splitItems = attrValue.split(":");
            if (splitItems.length == 2) {
                mValues.put(splitItems[0].trim(), splitItems[1].trim());
            }
        }
        return this;
    }

    /**
     * Also resets the extra data, so a builder returned to the pool carries nothing over.
     */
    public SkinValueBuilder clear() {
        mValues.clear();
        sThemeExtraData = "";
        return this;
    }

    public void release() {
        SkinValueBuilder.release(this);
    }

    /// ------------------------------------------ extra data

    /**
     * 追加自定义样式数据
     *
     * @param key   key
     * @param value value
     * @return self
     */
    public SkinValueBuilder extraData(String key, int value) {
        // Each call appends rather than replaces, so the same key can appear twice: extraData("a",
        // 1).extraData("a", 2) leaves "a:1|a:2".
        buildExtraData(key, value);
        return this;
    }

    public String getExtraData() {
        return sThemeExtraData;
    }

    /**
     * Rebuilds the whole string on each call, putting the old value and a "|" first only when
     * something was already stored, so the first pair has no leading separator.
     */
    private void buildExtraData(String key, int value) {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(sThemeExtraData)) {
            builder.append(sThemeExtraData);
            builder.append("|");
        }


        sThemeExtraData = builder
                .append(key)
                .append(":")
                .append(value)
                .toString();
    }
}

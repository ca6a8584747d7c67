package com.lorvodex.xhstheme;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.ArrayMap;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvodex.xhstheme.skin.base.SkinAttr;
import com.lorvodex.xhstheme.skin.base.SkinCurrent;
import com.lorvodex.xhstheme.skin.base.SkinThemeIndex;
import com.lorvodex.xhstheme.skin.base.SkinValueBuilder;
import com.lorvodex.xhstheme.skin.handler.SkinBackgroundHandler;
import com.lorvodex.xhstheme.skin.handler.SkinHandler;
import com.lorvodex.xhstheme.skin.handler.SkinHandlerDecoration;
import com.lorvodex.xhstheme.skin.handler.SkinSrcHandler;
import com.lorvodex.xhstheme.skin.handler.SkinTextColorHandler;
import com.lorvodex.xhstheme.skin.handler.SkinTextCompoundSrcHandler;
import com.lorvodex.xhstheme.skin.helper.SkinHelper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the current skin of one named manager ("default" unless given) and applies it to views:
 * the built-in rules (background, src, textColor, compound drawables) and any added ones; a view's skin value (tag R.id.xhs_theme_skin_value, "rule:id-type|...") is handed, rule by rule,
 * to the handler registered for that rule, with the theme of the skin. The current skin is read
 * from and saved to SkinConfig; listeners hear each change.
 */
public final class SkinManager {

    public interface OnSkinChangeListener {
        void onSkinChange(SkinManager skinManager, int oldSkin, int newSkin);
    }

    public static final String DEFAULT_NAME = "default";

    private static final Map<String, SkinManager> sInstances = new ArrayMap<>();

    private final String mName;
    private final Context mContext;
    private final SparseIntArray mThemeStyles = new SparseIntArray();
    private final Map<String, SkinHandler> mRuleHandlers = new ConcurrentHashMap<>();
    private final List<OnSkinChangeListener> mListeners = new CopyOnWriteArrayList<>();
    private volatile SkinThemeIndex mCurrentSkin;

    private SkinManager(String name, Context context) {
        mName = name;
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mCurrentSkin = SkinThemeIndex.fromIndex(SkinConfig.getSkinIndex(mContext));
        addDefaultRuleHandlers();
    }

    /** The built-in rules: backgrounds, image sources, text colors and compound drawables. */
    private void addDefaultRuleHandlers() {
        SkinBackgroundHandler background = new SkinBackgroundHandler();
        addRuleHandler(SkinValueBuilder.BACKGROUND, background);
        addRuleHandler(SkinValueBuilder.ANDROID_BACKGROUND, background);
        SkinSrcHandler src = new SkinSrcHandler();
        addRuleHandler(SkinValueBuilder.SRC, src);
        addRuleHandler(SkinValueBuilder.SRC_COMPAT, src);
        addRuleHandler(SkinValueBuilder.ANDROID_SRC, src);
        SkinTextColorHandler textColor = new SkinTextColorHandler();
        addRuleHandler(SkinValueBuilder.TEXT_COLOR, textColor);
        addRuleHandler(SkinValueBuilder.ANDROID_TEXT_COLOR, textColor);
        SkinTextCompoundSrcHandler compound = new SkinTextCompoundSrcHandler();
        addRuleHandler(SkinValueBuilder.ANDROID_DRAWABLE_LEFT, compound);
        addRuleHandler(SkinValueBuilder.ANDROID_DRAWABLE_TOP, compound);
        addRuleHandler(SkinValueBuilder.ANDROID_DRAWABLE_RIGHT, compound);
        addRuleHandler(SkinValueBuilder.ANDROID_DRAWABLE_BOTTOM, compound);
        addRuleHandler(SkinValueBuilder.ANDROID_DRAWABLE_START, compound);
        addRuleHandler(SkinValueBuilder.ANDROID_DRAWABLE_END, compound);
    }

    /** The default manager, or null before one was made with a context. */
    public static SkinManager getInstance() {
        synchronized (sInstances) {
            return sInstances.get(DEFAULT_NAME);
        }
    }

    public static SkinManager getInstance(Context context) {
        return getInstance(DEFAULT_NAME, context);
    }

    public static SkinManager getInstance(String name, Context context) {
        String key = name == null ? DEFAULT_NAME : name;
        synchronized (sInstances) {
            SkinManager manager = sInstances.get(key);
            if (manager == null) {
                manager = new SkinManager(key, context);
                sInstances.put(key, manager);
            }
            return manager;
        }
    }

    /** The skin a view was last dispatched with; null if none. */
    public static SkinCurrent getViewSkinCurrent(View view) {
        Object tag = view.getTag(R.id.xhs_theme_skin_current);
        return tag instanceof SkinCurrent ? (SkinCurrent) tag : null;
    }

    public String getName() {
        return mName;
    }

    public SkinThemeIndex getCurrentSkin() {
        return mCurrentSkin;
    }

    /** Registers the theme style used for a skin index. */
    public void addSkin(int index, int themeStyleRes) {
        mThemeStyles.put(index, themeStyleRes);
    }

    /** The theme of a skin index: its registered style on a new theme, else the context's theme. */
    public Resources.Theme getTheme(int index) {
        int style = mThemeStyles.get(index, 0);
        if (style == 0) {
            return mContext.getTheme();
        }
        Resources.Theme theme = mContext.getResources().newTheme();
        theme.applyStyle(style, true);
        return theme;
    }

    /** Makes skin the current one, saves it and tells the listeners. */
    public void changeSkin(SkinThemeIndex skin) {
        SkinThemeIndex old = mCurrentSkin;
        if (skin == null || skin == old) {
            return;
        }
        mCurrentSkin = skin;
        SkinConfig.setSkinIndex(mContext, skin.getSkin_index());
        for (OnSkinChangeListener listener : mListeners) {
            listener.onSkinChange(this, old.getSkin_index(), skin.getSkin_index());
        }
    }

    public void addRuleHandler(String ruleName, SkinHandler handler) {
        if (ruleName != null && handler != null) {
            mRuleHandlers.put(ruleName, handler);
        }
    }

    public void addSkinChangeListener(OnSkinChangeListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeSkinChangeListener(OnSkinChangeListener listener) {
        mListeners.remove(listener);
    }

    /** Applies the current skin to the activity's views. */
    public void register(Activity activity) {
        if (activity == null) {
            return;
        }
        dispatch(activity.getWindow().getDecorView(), mCurrentSkin.getSkin_index());
    }

    /** Nothing is kept per activity, so there is nothing to release. */
    public void unRegister(Activity activity) {
    }

    public boolean shouldLogForDebug(Activity activity) {
        return SkinConfig.isDebug();
    }

    /** Tags the view and its children with this manager and skin index, and applies the skin. */
    public void dispatch(View view, int skinIndex) {
        if (view == null) {
            return;
        }
        view.setTag(R.id.xhs_theme_skin_current, new SkinCurrent(mName, skinIndex));
        refreshTheme(view, skinIndex);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dispatch(group.getChildAt(i), skinIndex);
            }
        }
    }

    /** Applies the view's skin value with the theme of the skin index. */
    public void refreshTheme(View view, int skinIndex) {
        Object value = view.getTag(R.id.xhs_theme_skin_value);
        if (!(value instanceof String) || ((String) value).isEmpty()) {
            return;
        }
        Resources.Theme theme = getTheme(skinIndex);
        for (String item : ((String) value).split("\\|")) {
            String[] ruleAndAttr = item.split(":");
            if (ruleAndAttr.length != 2) {
                continue;
            }
            String rule = ruleAndAttr[0].trim();
            SkinAttr attr = SkinAttr.parse(ruleAndAttr[1]);
            SkinHandler handler = mRuleHandlers.get(rule);
            if (handler == null || attr == null) {
                SkinHelper.warnRuleNotSupport(view, rule);
                continue;
            }
            handler.handle(this, view, theme, rule, attr);
        }
    }

    public void refreshRecyclerDecoration(RecyclerView recyclerView, SkinHandlerDecoration decoration, int skinIndex) {
        decoration.handle(recyclerView, this, skinIndex, getTheme(skinIndex));
        recyclerView.invalidateItemDecorations();
    }
}

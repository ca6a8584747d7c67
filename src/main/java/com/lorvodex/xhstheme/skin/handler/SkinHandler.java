package com.lorvodex.xhstheme.skin.handler;

import android.content.res.Resources;
import android.view.View;

import com.lorvodex.xhstheme.SkinManager;
import com.lorvodex.xhstheme.skin.base.SkinAttr;

/**
 * Applies one skin rule (a key of the view's skin value, e.g. "background") to a view.
 */
public interface SkinHandler {
    void handle(SkinManager skinManager, View view, Resources.Theme theme, String attrName, SkinAttr skinAttr);
}

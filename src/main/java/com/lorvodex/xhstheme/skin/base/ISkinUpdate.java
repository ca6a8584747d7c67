package com.lorvodex.xhstheme.skin.base;

/**
 * A view that repaints itself when the skin changes.
 */
public interface ISkinUpdate {
    void onThemeUpdate();
}

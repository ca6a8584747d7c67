package com.lorvodex.xhstheme.skin.base;

/**
 * Gives the attribute a view uses for a skin rule when its skin value names none
 * (kept in the tag R.id.xhs_theme_skin_default_attr_provider); 0 for none.
 */
public interface SkinDefaultAttrProvider {
    int getStyleAttrValue(String name);
}

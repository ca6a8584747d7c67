package com.lorvodex.xhstheme.skin.base;

/**
 * Supplies SkinConfig with what decides the skin guide: the page the user is on and whether the
 * user is in the guide experiment (1 = in it).
 */
public interface ISkinInitListener {
    String getSkinPageEnd();

    int getSKinGuideExp();
}

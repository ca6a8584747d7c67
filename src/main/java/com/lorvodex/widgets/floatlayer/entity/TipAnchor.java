package com.lorvodex.widgets.floatlayer.entity;

/**
 * 出现的文字锚点类型，用以控制文字的位置
 * <p>
 * 1. 上中
 * 2. 上右
 * 3. 上左
 * 4. 下中
 * 5. 下右
 * 6. 下左
 * 7. 动态，上 最终可能为下
 * 8. 动态，下，最终可能为上
 * 9. 左中
 **/
public @interface TipAnchor {
    int TOP_MIDDLE = 1;
    int TOP_RIGHT = 2;
    int TOP_LEFT = 3;

    int BOTTOM_MIDDLE = 4;
    int BOTTOM_RIGHT = 5;
    int BOTTOM_LEFT = 6;

    /**
     * Dynamic anchors may end on the opposite side. LEFT_MIDDLE is 9 here but 7 in FixTipAnchor.
     */
    int DYNAMIC_TOP = 7;
    int DYNAMIC_BOTTOM = 8;

    int LEFT_MIDDLE = 9;
}

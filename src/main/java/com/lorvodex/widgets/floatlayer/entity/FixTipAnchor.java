/*
 * Seven fixed anchor codes, 1 to 7, for placing a tip around its target. Unlike TipAnchor there
 * are no dynamic entries, and left-middle is 7 here rather than 9.
 */
package com.lorvodex.widgets.floatlayer.entity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 固定类型的锚点
 *
 * 1. 上中
 * 2. 上右
 * 3. 上左
 * 4. 下中
 * 5. 下右
 * 6. 下左
 * 7. 左中
 **/
@Target({ElementType.METHOD, ElementType.PARAMETER, ElementType.FIELD})
@Retention(RetentionPolicy.CLASS)
public @interface FixTipAnchor {
    int TOP_MIDDLE = 1;
    int TOP_RIGHT = 2;
    int TOP_LEFT = 3;

    int BOTTOM_MIDDLE = 4;
    int BOTTOM_RIGHT = 5;
    int BOTTOM_LEFT = 6;
    int LEFT_MIDDLE = 7;
}

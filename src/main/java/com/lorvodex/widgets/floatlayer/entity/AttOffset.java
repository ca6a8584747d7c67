package com.lorvodex.widgets.floatlayer.entity;

/**
 * 设定的偏移量类型，属于哪个参考设定。
 * <p>
 * 1. 外围
 * 2. 内部上部分的限制
 * 3. 内部底部分的限制
 **/
public @interface AttOffset {
    /**
     * Values start at 1. Nothing in this type limits an int to these three.
     */
    int OUTER = 1;
    int INNER_TOP = 2;
    int INNER_BOTTOM = 3;
}

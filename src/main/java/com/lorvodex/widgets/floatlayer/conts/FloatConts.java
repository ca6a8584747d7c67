/*
 * Shared constants for the float layer: two colour values, a tag string, animation durations and
 * delays, and a cap on how many times an animation runs. The abstract class holds no state and is
 * used only for its static fields.
 */
package com.lorvodex.widgets.floatlayer.conts;

public abstract class FloatConts {
    /**
     * Read as an ARGB int, the 0xEC alpha leaves this white slightly see-through, while RED's 0xFF
     * alpha is fully opaque.
     */
    public static final int WHITE = 0xECFFFFFF;

    public static final int RED = 0xFFFF5468;

    public static final String FLOAT_LAYER_TAG = "FloatLayer";
    // 单元标签的动画时间
    public static final int TAG_ANIM_TIME = 600;
    // 延迟时间
    public static final int TAG_ANIM_DELAY_TIME = 700;
    // 渐变文字延迟时间
    public static final int TIP_TEXT_DELAY_MS = 50;
    // 渐变文字持续(加长)时间
    public static final int TIP_TEXT_LONG_DURATION_MS = 400;
    // 渐变文字进入动画时间
    public static final int TIP_TEXT_IN_DURATION_MS = 200;
    // 渐变文字消失动画时间
    public static final int TIP_TEXT_OUT_DURATION_MS = 250;

    // 呼吸动画开始延迟
    public static final int TIP_BREATH_DELAY_MS = 50;
    // 呼吸动画的间隔时长
    public static final int TIP_CYCLE_INTERVAL_MS = 500;
    // 动画执行的最大次数
    public static final int MAX_TIMES = 8;
}

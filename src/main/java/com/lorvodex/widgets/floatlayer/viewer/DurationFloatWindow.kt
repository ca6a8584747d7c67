package com.lorvodex.widgets.floatlayer.viewer

interface DurationFloatWindow<T> : FloatWindow<T> {
    /**
     * 展示悬浮窗，在指定时间消失
     * @param second Int 展示时间 单位:s
     */
    fun show(second: Int)

    /**
     * The same timed display, for the given target, which may be null.
     */
    fun show(target: T?, second: Int)

}

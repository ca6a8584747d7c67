package com.lorvodex.smarttracking.autotrack.core

/**
 * @description 事件对象的类型
 */
enum class ActionType {
    CLICK,//点击事件
    LONG_CLICK,//长按事件
    /**
     * Picked by comparing the new page index with the last one.
     */
    SLIDE_PREVIOUS,//向前滑动
    SLIDE_NEXT,//向后滑动
    EDITOR_ACTION,//键盘事件
    SPAN_CLICK,//富文本内容点击事件
}

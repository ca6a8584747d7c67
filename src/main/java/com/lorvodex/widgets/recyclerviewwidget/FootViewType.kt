/*
 * String footer types matched in FootView. NO_VIEW matches no branch there and shows nothing.
 */
package com.lorvodex.widgets.recyclerviewwidget

object FootViewType {
    //展示正常的LoadMore
    val LOAD_MORE = "load_more"
    //展示无更多内容的判断
    val END_VIEW = "end_view"
    //什么都不展示
    val NO_VIEW = "no_view"
    //展示空白占位的View
    val EMPTY_VIEW = "empty_view"
}

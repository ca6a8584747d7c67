package com.lorvodex.smarttracking.ubt

/**
 * 界面PV与click对象引用的持有者
 */
    internal val pageList = mutableListOf<PageBean>()
/**
 * pv id 到 (页面索引, 页面内元素索引) 的映射
 */
val pvIndexMap = HashMap<String, Pair<Int, Int>>()

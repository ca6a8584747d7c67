package com.lorvodex.skynet.convert.base

/**
 * Defaults parse lists and return a null body for null data; other options start off.
 */
class XYAnalysisStrategy(
    //是否解析list
    var isParseArray: Boolean = true,
    //data为null时,返回null Body
    var dataNullReturnNullBody: Boolean = true,
    //在调用api的接口convert时是否调用getAdapter(type) , 该做法可以提前抛出异常
    var isGetAdapterOnResponseConvert: Boolean = false,
    //是否使用新的反序列方式
    var isDeserializationOpt: Boolean = false,
    //是否使用新的序列方式 默认为false 不更改
    var isJsonOpt: Boolean = false
)

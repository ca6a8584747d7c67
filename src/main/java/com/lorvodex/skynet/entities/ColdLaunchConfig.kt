package com.lorvodex.skynet.entities

/**
 * 冷启动配置项
 */
data class ColdLaunchConfig (
    //callerGson是否使用LAB开关
    var callerGsonAdapterLabEnable:Boolean=false
)

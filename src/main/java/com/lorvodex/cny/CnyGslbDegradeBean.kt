package com.lorvodex.cny

///服务端下发的降级域名、丢弃级别和丢弃路径及其机率
data class CnyGslbDegradeBean(
    val domain: String = "",
    val discardLevel : Int = -1,
    val discardPathMap: MutableMap<String,Int> = HashMap()
)

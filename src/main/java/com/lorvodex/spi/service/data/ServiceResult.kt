/*
 * Carries one loaded service instance together with its interface name and alias.
 */
package com.lorvodex.spi.service.data

data class ServiceResult(
    var iClazzName: String?, // 接口名
    var alias: String?, // 别名
    var serviceImpl: Any? // 被加载的service实例
)

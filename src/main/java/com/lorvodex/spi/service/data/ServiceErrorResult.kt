/*
 * Records one failed service load: interface, alias, any loaded instance, the error, the plugin,
 * and a code that defaults to NOT_FOUND_SERVICE.
 */
package com.lorvodex.spi.service.data

data class ServiceErrorResult(
    var iClazzName: String?, // 接口名
    var alias: String?, // 别名
    var serviceImpl: Any?, // 被加载的service实例
    var throwable: Throwable?, // 加载失败的异常
    var pluginName: String?, // 被加载的serviceImpl实例所属的插件名，可能为null
    var errorCode: SPIErrorCode = SPIErrorCode.NOT_FOUND_SERVICE // 异常码，区分加载失败原因
)

package com.lorvodex.skynet.annotations

import com.lorvodex.utils.annotation.ExperimentKeep

/**
 * 标注在返回值是List的请求上，声明跳过所有对Array的解析，直接拿到后端原始数据
 */
@Retention(AnnotationRetention.RUNTIME)
@ExperimentKeep
annotation class NoParseArray

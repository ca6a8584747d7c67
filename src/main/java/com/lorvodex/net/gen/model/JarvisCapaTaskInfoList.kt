package com.lorvodex.net.gen.model

import java.math.BigDecimal

/**
 * 任务信息列表
 */
data class JarvisCapaTaskInfoList(
	val taskId: BigDecimal? = null, // 任务ID
	val taskName: String? = null, // 任务名称
	val taskType: BigDecimal? = null,
	val taskLink: String? = null, // 跳转链接
	val weight: BigDecimal? = null, // 权重
	val taskTypeName: String? = null
)

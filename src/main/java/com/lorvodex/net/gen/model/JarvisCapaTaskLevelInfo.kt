package com.lorvodex.net.gen.model

import java.math.BigDecimal

/**
 * 任务等级信息
 */
data class JarvisCapaTaskLevelInfo(
	val nowLevel: String? = null, // 当前等级
	val nextLevel: String? = null, // 下一等级
	val taskNum: BigDecimal? = null, // 任务数量
	val taskFinished: BigDecimal? = null, // 任务完成数量
	val growthProgressUrl: String? = null, // 成长进度页地址
	val taskProgression: String? = null, // 任务进度
	val levelProgression: String? = null // 等级进度
)

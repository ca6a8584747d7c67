/*
 * Holds one special effect's data, with every property nullable and defaulting to null; data-class
 * equality compares the topics and adjustParams arrays by reference, not by contents.
 */
package com.lorvodex.net.gen.model

data class JarvisCapaSpecialEffectDto(
	val id: Int? = null,
	val name: String? = null,
	val weight: Int? = null,
	val iconUrl: String? = null, //缩略图
	val resourceUrl: String? = null, //资源地址
	val resourceMd5: String? = null, //资源MD5
	val startTime: Int? = null, //开始时间
	val endTime: Int? = null, //结束时间
	val splitJoint: Boolean? = null, //分割拼接
	val topics: Array<JarvisTopicInfo>? = null, //话题信息
	val defaultShowTime: Double? = null, //特效默认展示时间
	val adjustParams: Array<JarvisCapaSpecialAdjustParamDto>? = null
)

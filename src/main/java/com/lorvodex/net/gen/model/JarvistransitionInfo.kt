package com.lorvodex.net.gen.model

/**
 * All fields default to null, so a missing duration or orderIdx is null, not 0.
 */
data class JarvistransitionInfo(
    /* id */
    val id: Int? = null,
    /* 名称 */
    val name: String? = null,
    /* 资源链接 */
    val resourceUrl: String? = null,
    /* 资源md5 */
    val resourceMd5: String? = null,
    /* 图标链接 */
    val iconUrl: String? = null,
    /* 持续时间 */
    val duration: Int? = null,
    /* 排序索引 */
    val orderIdx: Int? = null,
    /* RMMS ID */
    val rmmsId: Int? = null,
    /* 成本持续时间 */
    val costDuration: Boolean? = null,
    /* 能力 */
    val ability: Int? = null,
)

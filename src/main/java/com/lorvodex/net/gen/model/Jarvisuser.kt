package com.lorvodex.net.gen.model

/**
 * 用户信息
 *
 * @property redOfficialVerified 是否是官方账号，true代表是官方用户
 * @property userId 用户ID
 * @property nickName 用户昵称
 */
data class Jarvisuser(
    val images: String?,
    /* 是否是官方账号，true代表是官方用户 */
    val redOfficialVerified: Boolean,
    /* 用户ID */
    val userId: String? = null,
    /* 用户昵称 */
    val nickName: String? = null,
)

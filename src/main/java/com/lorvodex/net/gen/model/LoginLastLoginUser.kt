package com.lorvodex.net.gen.model

/**
 * 上次登录用户信息
 * @property userId 用户ID（user_id）
 * @property nickname 昵称
 * @property avatar 头像地址
 */
data class LoginLastLoginUser(
    /* 用户ID（user_id） */
    val userId: String? = null,
    /* 昵称 */
    val nickname: String? = null,
    /* 头像地址 */
    val avatar: String? = null,
)

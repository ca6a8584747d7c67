/*
 * Holds a user's id, image, nickname, button text and attentionRelation, all nullable; only
 * attentionRelation defaults to null.
 */
package com.lorvodex.net.gen.model

data class Edith2ConfiglistUserInfo(
        /** 用户id */
        var userId: String?,

        /** 用户头像 */
        var userImage: String?,

        /** 用户昵称 */
        var nickname: String?,

        /** 按钮名称 */
        var useButton: String?,

        /** 关注关系 */
        var attentionRelation: Int? = null
)

package com.lorvodex.net.gen.model

/**
 * 评论用户
 */

data class CommentCommentUser (

    var level: CommentCommentUserLevel,

    var id: String? = null,

    /* 用户昵称 */
    var name: String? = null,

    /* 用户描述 */
    var desc: String? = null,

    /* 用户头像 */
    var image: String? = null,

    /* 用户大图头像 */
    var imageSizeLarge: String? = null,

    /* 是否关注 */
    var followed: Boolean? = null,

    /* 当前可能为空 */
    var groupId: String? = null,

    var redId: String? = null,

    /* 用户ID */
    var userid: String? = null,

    /* 昵称 */
    var nickname: String? = null,

    /* 多种尺寸头像 */
    var images: String? = null,

    /* 官方认证类型 */
    var redOfficialVerifyType: Int? = null,

    /* 是否显示官方认证图标 */
    var showRedOfficialVerifyIcon: Boolean? = null,

    /* 是否官方认证 */
    var redOfficialVerified: Boolean? = null,

    var live: CommentCommentUserLive? = null

)

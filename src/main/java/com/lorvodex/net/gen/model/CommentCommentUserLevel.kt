package com.lorvodex.net.gen.model

/**
 * 等级信息
 */

data class CommentCommentUserLevel (

    /* 等级图标 */
    var image: String

)

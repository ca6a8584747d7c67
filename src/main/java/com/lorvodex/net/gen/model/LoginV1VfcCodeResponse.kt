package com.lorvodex.net.gen.model

/** 本人確認コードレスポンス。 */
data class LoginV1VfcCodeResponse(

    /** ユーザーの存在有無 */
    var userExists: Boolean? = null,
)

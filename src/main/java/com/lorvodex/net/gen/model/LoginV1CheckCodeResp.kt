package com.lorvodex.net.gen.model

/** 認証コード確認レスポンス。 */
data class LoginV1CheckCodeResp(

    /** トークン */
    var token: String? = null,

    /** ユーザーの存在有無 */
    var exists: Boolean? = null,

    /** パスワードの必要有無 */
    var needPasswd: Boolean? = null,
)

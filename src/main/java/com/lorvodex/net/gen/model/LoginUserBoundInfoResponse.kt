package com.lorvodex.net.gen.model

/** ログインユーザー束縛情報レスポンス。 */
data class LoginUserBoundInfoResponse(

    /** ユーザー(現在) */
    var userNow: LoginUserBoundInfo? = null,

    /** ユーザー(束縛済み) */
    var userBound: LoginUserBoundInfo? = null,

    /** 成否 */
    var success: Boolean? = null,
)

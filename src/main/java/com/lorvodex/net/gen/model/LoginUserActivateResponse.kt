/*
 * Holds the fields of one JSON response object for Moshi to decode into. Each @Json name is the
 * JSON key for the property beside it. Every property is nullable with a null default, so any key
 * may be missing from the input.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter = true makes Moshi use LoginUserActivateResponseJsonAdapter. Because
 * onboardingFlow is an Array, the data class equals and hashCode compare it by reference.
 */
@JsonClass(generateAdapter = true)
data class LoginUserActivateResponse(

    @Json(name = "session") var session: String? = null,
    @Json(name = "secure_session") var secureSession: String? = null,
    @Json(name = "userid") var userid: String? = null,
    @Json(name = "user_token") var userToken: String? = null,
    @Json(name = "need_show_tag_guide") var needShowTagGuide: Boolean? = null,
    @Json(name = "register_time") var registerTime: String? = null,
    @Json(name = "app_first_time") var appFirstTime: String? = null,
    @Json(name = "last_login_type") var lastLoginType: String? = null,
    @Json(name = "last_login_user") var lastLoginUser: LoginLastLoginUser? = null,
    @Json(name = "after_register") var afterRegister: Boolean? = null,
    @Json(name = "onboarding_flow") var onboardingFlow: Array<Int>? = null,
    @Json(name = "after_register_strategy") var afterRegisterStrategy: Int? = null
) {

}

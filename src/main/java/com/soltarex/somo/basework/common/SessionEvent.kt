/*
 * Session change events. Logout and expiry carry the ID of the user who was signed in before.
 */
package com.soltarex.somo.basework.common

sealed class SessionEvent {
    data class Login(val userId: String) : SessionEvent()
    data class Logout(val userIdBeforeLogout: String) : SessionEvent()
    data class SessionExpired(val userIdBeforeLogout: String) : SessionEvent()
    data class UserInfoChanged(val userInfo: SomoUserInfo) : SessionEvent()
}

/*
 * Logs the user in with a phone number, SMS code and uuid through the repository and returns its
 * Result as is. On success the session gets auth info, with null token and userId saved as empty
 * strings and a null new-user flag as false. A SomoUserInfo built from the raw response is then
 * saved.
 */
package app.login.usecase

import com.soltarex.somo.basework.common.Result
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.basework.common.SomoUserInfo
import com.soltarex.somo.feature.login.data.dto.LoginResponse
import app.login.AccountRepository

/**
 * 短信登录UseCase
 */
class SmsLoginUseCase(
    private val repository: AccountRepository,
    private val sessionManager: SessionManager
) {
    suspend fun login(
        phoneNumber: String,
        code: String,
        uuid: String
    ): Result<LoginResponse> {
        return repository.loginBySms(phoneNumber, code, uuid).also { result ->
            if (result is Result.Success) {
                val response = result.data
                sessionManager.storeAuthInfo(
                    token = response.token ?: "",
                    userId = response.userId ?: "",
                    nickName = response.nickName,
                    isNewUser = response.newRegisterUser ?: false
                )
                // Here cuid is filled from the response token and luid from userId, both possibly
                // null.
                sessionManager.saveUserInfo(
                    SomoUserInfo(
                        luid = response.userId,
                        cuid = response.token,
                        nickName = response.nickName
                    )
                )
            }
        }
    }
}

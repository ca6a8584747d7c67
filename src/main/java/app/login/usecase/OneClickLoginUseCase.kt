/*
 * Logs the user in with a one-click token through the repository and returns the repository's
 * Result unchanged. Only on Result.Success does it write the session, first through storeAuthInfo
 * and then through saveUserInfo. Failures reach the caller with no session writes. osId, osToken
 * and osType default to null and are passed straight through.
 */
package app.login.usecase

import com.soltarex.somo.basework.common.Result
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.basework.common.SomoUserInfo
import com.soltarex.somo.feature.login.data.dto.LoginResponse
import app.login.AccountRepository

/**
 * 一键登录UseCase
 */
class OneClickLoginUseCase(
    private val repository: AccountRepository,
    private val sessionManager: SessionManager
) {
    suspend fun login(
        token: String,
        osId: String? = null,
        osToken: String? = null,
        osType: String? = null
    ): Result<LoginResponse> {
        return repository.loginOneClick(token, osId, osToken, osType).also { result ->
            if (result is Result.Success) {
                val response = result.data
                // A null token or userId is stored as an empty string and a null newRegisterUser
                // as false; nickName may stay null.
                sessionManager.storeAuthInfo(
                    token = response.token ?: "",
                    userId = response.userId ?: "",
                    nickName = response.nickName,
                    isNewUser = response.newRegisterUser ?: false
                )
                // This record takes the raw nullable values, with luid holding userId and cuid
                // holding the token.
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

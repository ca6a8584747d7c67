package auth

import com.soltarex.somo.basework.common.Result
import com.soltarex.somo.feature.login.data.dto.LoginResponse

/**
 * The account calls the login, settings and nickname screens make; app.auth.AuthRepository
 * answers them against the server.
 */
interface AuthDataSource {

    /** Sends the SMS code to [phone]. */
    suspend fun sendCode(phone: String, captchaToken: String): Result<Unit>

    /** Logs in with the SMS [code]; the caller stores the session. */
    suspend fun loginBySms(phone: String, code: String, ticket: String?): Result<LoginResponse>

    /** Logs out on the server; local data is cleared whatever the answer. */
    suspend fun logout(): Result<Unit>

    /** Deletes the account; local data is cleared only when the server agrees. */
    suspend fun deleteAccount(): Result<Unit>

    suspend fun setNickname(nickname: String): Result<Unit>
}

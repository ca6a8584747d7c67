package app.login

import app.auth.AuthRepository
import auth.AuthDataSource

import com.soltarex.somo.basework.common.Result
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.basework.common.SomoUserInfo
import com.soltarex.somo.feature.login.data.dto.LoginResponse

/**
 * 验证码登录 Repository
 *
 * 封装 AuthDataSource，处理 Token 存储和用户信息保存
 */
class CodeLoginRepository(
    private val api: AuthDataSource,
    private val sessionManager: SessionManager
) {

    /**
     * 验证码登录鉴权
     *
     * @param phone 手机号
     * @param code 验证码
     * @return Result<LoginResponse>
     *
     * 成功后：
     * - 存储 authToken / userId / nickname 到 SessionManager
     * - 保存用户信息
     */
    suspend fun login(phone: String, areaCode: String?, smsCode: String): Result<LoginResponse> {
        // 调用 AuthRepository.loginBySms
        val result = (api as AuthRepository).loginBySms(phone, smsCode, areaCode)

        // 登录成功后保存信息
        if (result is Result.Success) {
            // LoginResponse 映射到 SomoUserInfo
            val loginResponse = result.data
            // 保存 Token
            sessionManager.storeAuthInfo(
                token = loginResponse.token ?: "",
                userId = loginResponse.userId ?: "",
                nickname = loginResponse.nickName,
                isNewRegisterUser = loginResponse.newUser == true
            )
            // 保存用户信息
            sessionManager.saveUserInfo(
                SomoUserInfo(
                    userId = loginResponse.userId,
                    token = loginResponse.token,
                    nickname = loginResponse.nickName
                )
            )
        }

        // Callers get the result unchanged, and a failure stores nothing. On success a null token
        // or userId goes to storeAuthInfo as an empty string but stays null in SomoUserInfo, and a
        // null newUser counts as false. api must be an AuthRepository, or the cast throws
        // ClassCastException.
        return result
    }
}

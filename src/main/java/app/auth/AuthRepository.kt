/*
 * Wraps AuthApi calls for sending SMS codes, SMS login, one-tap login, logout, account deletion
 * and setting a nickname, and turns each outcome into a Result so callers get Success or Error
 * rather than ApiException. Most calls go through BaseViewModel2.safeApiCall with this repository
 * as the first argument. oneKeyLogin instead calls the API on Dispatchers.IO and checks the
 * response envelope itself. User-facing failure text comes from resolveErrorMessage, given the
 * error code, the server message and a fallback for each operation. SessionManager supplies the
 * token and user id, is cleared by logout and deleteAccount, and is locked by setNickname around
 * its session reads and local writes.
 */
package app.auth

import android.content.Context
import android.util.Log
import authapi.AuthApi
import auth.AuthDataSource
import base.BaseViewModel2
import com.soltarex.somo.basework.common.DeviceUtils
import com.soltarex.somo.basework.common.Result
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.core.network.ApiException
import com.soltarex.somo.feature.login.data.dto.LoginResponse
import errors.resolveErrorMessage
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

/**
 * 认证仓库实现
 * 
 * 实现 AuthDataSource 接口
 */
class AuthRepository(
    val api: AuthApi,
    private val sessionManager: SessionManager,
    internal val context: Context,
    internal val localCache: NicknameOnboardingManager, // 昵称引导完成状态缓存
) : BaseViewModel2(), AuthDataSource {

    companion object {
        // 错误码 -> 提示文案
        /** source of a nickname set from the settings page. */
        const val NICKNAME_SOURCE_SETTINGS = "settings"

        @JvmField
        val errorMessages = mapOf(
            10001 to "手机号或验证码有误，请重新输入",
            90002 to "验证码发送不成功，请稍候再试",
            950008 to "手机号不正确，请重新输入",
            950001 to "今天发送的短信已达上限，请明天再试",
            950002 to "操作过于频繁，请1分钟后再试",
            950004 to "验证码发送不成功，请稍候再试",
            91001 to "验证码错误，请重新输入",
            950006 to "验证码错误，请重新输入",
            950007 to "操作过于频繁，请稍候再试",
            91002 to "你的账号暂时无法登录，如有疑问可以联系我们",
            91003 to "登录失败，请稍候再试",
            92001 to "运营商服务暂不可用，请稍候再试",
            92002 to "运营商服务暂不可用，请稍候再试",
            92003 to "一键登录暂不可用，请使用其他方式登录",
            91004 to "退出登录失败，请稍候再试",
            91005 to "注销失败，请稍候再试",
            93001 to "应用信息获取失败，请重新尝试",
            93002 to "应用信息有问题，请稍候重试",
            950009 to "应用信息有问题，请稍候重试",
        )
    }

    // ==================== 核心认证接口实现 ====================

    override suspend fun sendCode(phone: String, captchaToken: String): Result<Unit> {
        // Only ApiException is caught here, so any other exception, including cancellation,
        // reaches the caller. The API's return value is discarded and Success carries Unit.
        return try {
            // 调用API发送验证码（需要先通过验证码校验）
            BaseViewModel2.safeApiCall(this@AuthRepository) { api.sendSms(phone, captchaToken) }
            Result.Success(Unit)
        } catch (e: ApiException) {
            // The third argument is the operation's own fallback text, passed this way in every
            // method here.
            Result.Error(Exception(resolveErrorMessage(e.code, e.message, "发送失败，请稍后重试")))
        }
    }

    override suspend fun loginBySms(phone: String, code: String, ticket: String?): Result<LoginResponse> {
        return try {
            // 调用API短信登录
            val deviceId = com.soltarex.somo.basework.common.DeviceUtils.getDeviceId(context)
            val result = BaseViewModel2.safeApiCall(this@AuthRepository) {
                // A null ticket is sent as an empty string. The device id is looked up from the
                // injected context, the same way oneKeyLogin does it.
                api.login(deviceId, phone, ticket.orEmpty(), code)
            }
            // The value from safeApiCall can be null, and null becomes an Error rather than a
            // Success with no data.
            if (result != null) {
                // 记录日志：登录成功，是否新用户、是否有昵称等
                val isNewUser = result.newUser
                val nickNameBlank = result.nickName.isNullOrBlank()
                // Only two flags are logged: whether the user is new and whether the nickname is
                // blank. The phone and code are not logged.
                SomoLog.i("AuthRepository", "[短信登录API响应] 成功: newUser=$isNewUser, nicknameBlank=$nickNameBlank")
                Result.Success(result)
            } else {
                Result.Error(Exception("登录失败：返回数据为空"))
            }
        } catch (e: CancellationException) {
            // Rethrown so that cancellation is not reported as a login failure. This catch must
            // stay above the generic Exception catch, which would otherwise take it.
            throw e
        } catch (e: ApiException) {
            Result.Error(Exception(resolveErrorMessage(e.code, e.message, "登录失败")))
        } catch (e: Exception) {
            SomoLog.e("AuthRepository", "[短信登录未知异常] ${e.message}")
            // The caller gets only generic text, and the original message goes to the log.
            Result.Error(Exception("登录失败"))
        }
    }

    override suspend fun logout(): Result<Unit> {
        return try {
            // 1. 调用服务端登出 API
            val token = sessionManager.getToken()
            // The token is read before clearAllData, so the server receives the session's token
            // before it is wiped locally.
            BaseViewModel2.safeApiCall(this@AuthRepository) { api.logout(token) }

            // 2. 清理本地状态（无论服务端返回成功还是失败都要清理）
            sessionManager.clearAllData()

            Log.d("AuthRepository", "退出登录成功：API + 本地清理完成")
            Result.Success(Unit)
        } catch (e: ApiException) {
            // API失败时仍清理本地状态
            sessionManager.clearAllData()

            // Local data is cleared in all three paths, so after logout the app is signed out
            // locally even if the server call failed.
            Log.w("AuthRepository", "退出登录API失败但本地已清理: code=${e.code}, msg=${e.message}")

            // 仍返回错误，但本地状态已清理
            Result.Error(Exception(resolveErrorMessage(e.code, e.message, "退出登录失败")))
        } catch (e: Exception) {
            // 未知异常时仍清理本地状态
            sessionManager.clearAllData()

            Log.w("AuthRepository", "退出登录未知异常但本地已清理", e)

            Result.Error(Exception("退出登录失败"))
        }
    }

    /**
     * Unlike logout, local data is cleared only after the API call returns normally. On an
     * ApiException or other failure, the session stays in place.
     */
    override suspend fun deleteAccount(): Result<Unit> {
        return try {
            // 1. 调用服务端注销 API
            val token = sessionManager.getToken()
            val userId = sessionManager.getUserId()
            // Both token and user id are sent, read from the session before anything is cleared.
            BaseViewModel2.safeApiCall(this@AuthRepository) { api.logoff(token, userId) }

            // 2. 清理本地数据
            sessionManager.clearAllData()

            Log.d("AuthRepository", "注销账号成功：API + 本地清理完成")
            Result.Success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: ApiException) {
            Result.Error(Exception(resolveErrorMessage(e.code, e.message, "注销账号失败")))
        } catch (e: Exception) {
            SomoLog.e("AuthRepository", "[注销账号未知异常] ${e.message}")
            Result.Error(Exception("注销账号失败"))
        }
    }

    override suspend fun setNickname(nickname: String): Result<Unit> {
        return try {
            // 先保存 userId 用于后续验证
            val userId: String
            val token: String
            // Token and user id are read as a pair while holding the sessionManager monitor, the
            // same lock used for the later check and update.
            synchronized(sessionManager) {
                userId = sessionManager.getUserId()
                token = sessionManager.getToken()
            }

            // A blank id or token ends the call with an Error before any network request.
            if (userId.isBlank() || token.isBlank()) {
                return Result.Error(Exception("请先登录后再设置昵称"))
            }

            // 调用 API 设置昵称
            val response = BaseViewModel2.safeApiCall(this@AuthRepository) { api.setNickname(token, nickname, NICKNAME_SOURCE_SETTINGS, UUID.randomUUID().toString()) }

            // Throws if the coroutine was cancelled while the request ran, so a cancelled call
            // never writes local state.
            coroutineContext.ensureActive()

            // 使用同步块确保原子性：状态验证和本地更新在锁内完成
            synchronized(sessionManager) {
                val currentUserId = sessionManager.getUserId()
                val currentToken = sessionManager.getToken()

                // 验证是否切换过账号
                if (currentUserId != userId || currentToken != token) {
                    // The exception leaves the synchronized block, which releases the lock, and it
                    // is rethrown by the catch below instead of becoming an Error.
                    throw CancellationException("Nickname session changed")
                }

                // 验证服务端返回的 isModify 状态
                if (response?.isModify == true) {
                    // 昵称真正修改成功后才标记为已完成
                    localCache.markNicknameSaved(userId)
                    // The nickname is cached only after a confirmed change, and both writes happen
                    // under the lock.
                    sessionManager.setNickname(nickname)
                    Result.Success(Unit)
                } else {
                    // 如果 isModify 为 false，返回错误而非误判成功
                    Result.Error(Exception("昵称设置未生效，请稍后重试"))
                }
            }
        } catch (e: CancellationException) {
            throw e  // 重新抛出取消异常，不要吞掉
        } catch (e: ApiException) {
            Result.Error(Exception(resolveErrorMessage(e.code, e.message, "设置昵称失败")))
        } catch (e: Exception) {
            SomoLog.e("AuthRepository", "[设置昵称未知异常] ${e.message}")
            Result.Error(Exception("设置昵称失败"))
        }
    }

    // ==================== 一键登录支持 ====================
    
    /**
     * 一键登录
     * 
     * @param operatorName 运营商名称
     * @param token 一键登录 token
     * @param accessCode 一键登录 accessCode
     * @param gwAuth gwAuth 签名（可为 null）
     * @return Result<LoginResponse> 登录成功返回 LoginResponse，失败返回 Error
     */
    suspend fun oneKeyLogin(
        operatorName: String,
        token: String?,
        accessCode: String?,
        gwAuth: String?
    ): Result<LoginResponse> {
        return try {
            val deviceId = com.soltarex.somo.basework.common.DeviceUtils.getDeviceId(context)
            // Epoch milliseconds as a decimal string, sent as the first request argument.
            val timeStamp = System.currentTimeMillis().toString()

            // Logs only the first eight characters of the device id and whether each credential is
            // present, never the credential values.
            SomoLog.i(
                "AuthRepository",
                "[一键登录API请求] operator=$operatorName, deviceId=${deviceId.take(8)}***, " +
                    "timeStamp=$timeStamp, hasToken=${!token.isNullOrBlank()}, " +
                    "hasAccessCode=${!accessCode.isNullOrBlank()}, hasGwAuth=${!gwAuth.isNullOrBlank()}"
            )

            // Called directly on the IO dispatcher without safeApiCall, so the whole response
            // envelope comes back and is checked below.
            val response = withContext(Dispatchers.IO) {
                // Null credentials are sent as empty strings.
                api.oneClickLogin(timeStamp, deviceId, operatorName, token.orEmpty(), accessCode.orEmpty(), gwAuth.orEmpty())
            }
            SomoLog.i(
                "AuthRepository",
                "[一键登录API响应] code=${response.code}, success=${response.success}, " +
                    "hasData=${response.data != null}, newUser=${response.data?.newUser}, " +
                    "nicknameBlank=${response.data?.nickName.isNullOrBlank()}"
            )

            // A successful envelope with null data is still treated as a failure.
            if (response.isSuccess) {
                response.data?.let {
                    Result.Success(it)
                } ?: run {
                    SomoLog.e("AuthRepository", "[一键登录API响应] isSuccess=true 但 data 为 null")
                    Result.Error(Exception("一键登录失败：返回数据为空"))
                }
            } else {
                SomoLog.e(
                    "AuthRepository",
                    "[一键登录API业务错误] code=${response.code}, msg=${response.msg}"
                )
                // Business errors in the envelope use the same resolver and fallback as a thrown
                // ApiException, so both paths show the same text for a given code.
                Result.Error(Exception(resolveErrorMessage(response.code, response.msg, "一键登录失败")))
            }
        } catch (e: CancellationException) {
            throw e  // 重新抛出取消异常，不要吞掉
        } catch (e: ApiException) {
            // Catches ApiException thrown while making the call, as opposed to an error code
            // returned inside the envelope.
            SomoLog.e("AuthRepository", "[一键登录API异常] code=${e.code}, msg=${e.message}")
            Result.Error(Exception(resolveErrorMessage(e.code, e.message, "一键登录失败")))
        } catch (e: Exception) {
            SomoLog.e("AuthRepository", "[一键登录未知异常] ${e.message}")
            Result.Error(Exception("一键登录失败"))
        }
    }
}

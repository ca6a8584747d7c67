package auth.repository

import android.content.Context
import android.util.Log
import auth.api.AuthService
import auth.domain.AccountRepository
import network.BaseRepository
import kotlinx.coroutines.withContext
import com.soltarex.somo.basework.common.DeviceUtils
import com.soltarex.somo.basework.common.Result
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.core.network.ApiException
import com.soltarex.somo.core.network.BaseResponse
import com.soltarex.somo.feature.login.data.dto.LoginResponse
import com.soltarex.somo.feature.login.data.dto.SetNicknameResponse

/**
 * 认证仓储实现
 *
 * 职责：
 * - 处理登录、登出、发送短信等认证相关业务
 * - 处理错误码到用户友好提示的转换
 * - 自动清理敏感日志信息
 * - 实现 AccountRepository 接口
 */
class AuthRepositoryImpl(
    private val remoteDataSource: AuthService,
    private val sessionManager: SessionManager,
    private val context: android.content.Context // 🔥 用于获取真实设备ID
) : BaseRepository(), AccountRepository {

    /**
     * Sends an SMS for the given phone and code. An ApiException from the call becomes
     * Result.Error with a message from ErrorMessageResolver. No other exception type is caught
     * here, so any other exception reaches the caller unchanged.
     */
    override suspend fun sendSms(phone: String, code: String): Result<Unit> = try {
        safeCall { remoteDataSource.sendSms(phone, code) }
        // Success is returned only when safeCall finishes without throwing, and its return value
        // is discarded.
        Result.Success(Unit)
    } catch (e: ApiException) {
        // A non-blank server message is used as is. Otherwise the code is looked up: for example,
        // 950002 with a blank message gives the one-minute rate-limit text, and an unmapped code
        // gives "发送失败，请稍后重试".
        val errorMessage = ErrorMessageResolver.resolveMessage(
            code = e.code,
            rawMessage = e.message,
            defaultMessage = "发送失败，请稍后重试"
        )
        Result.Error(Exception(errorMessage))
    }

    /**
     * 短信验证码登录
     * @param phone 手机号
     * @param code 验证码
     * @param ticket 验证 ticket
     * @return Result<LoginResponse> 成功返回登录数据，失败返回脱敏后的友好错误消息
     */
    override suspend fun smsLogin(phone: String, code: String, ticket: String): Result<LoginResponse> {
        // Catch order matters. CancellationException is listed first so that coroutine
        // cancellation is rethrown; otherwise the generic Exception branch below would swallow it
        // and report it as a login failure.
        return try {
            // 🔥 获取真实设备ID
            val deviceId = DeviceUtils.getDeviceId(context)

            // 🆕 短信验证码登录（四参数）
            val loginResponse = safeCall { 
                // The SMS verification code is sent in the code field of the shared login
                // call.
                remoteDataSource.login(
                    deviceId = deviceId,
                    phone = phone,
                    zone = ticket,
                    code = code
                )
            }
            
            // 确保返回数据不为 null
            when {
                // A null result from safeCall is reported as an error, not as a success with no
                // data.
                loginResponse != null -> Result.Success(loginResponse)
                else -> Result.Error(Exception("登录失败：返回数据为空"))
            }
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: ApiException) {
            // 服务器业务错误：使用安全的错误消息映射
            val errorMessage = ErrorMessageResolver.resolveMessage(
                code = e.code,
                rawMessage = e.message,
                defaultMessage = "登录失败"
            )
            Result.Error(Exception(errorMessage))
        } catch (e: Exception) {
            // 其他未知错误（已清理敏感信息）
            SomoLog.e("AuthRepository", "[短信登录未知异常] ${e.message}")
            // Only e.message is logged, and the caller gets a fixed text, so no exception detail
            // reaches the returned Result.
            Result.Error(Exception("登录失败"))
        }
    }

    /**
     * Unlike the other methods here, this one does not use safeCall. It calls remoteDataSource
     * directly inside withContext(Dispatchers.IO) and then checks the response envelope itself,
     * first isSuccess and then data, before building the Result.
     */
    override suspend fun oneClickLogin(
        operator: String,
        token: String?,
        accessCode: String?,
        gwAuth: String?
    ): Result<LoginResponse> { return try {
        // 🔥 获取真实设备ID
        val deviceId = DeviceUtils.getDeviceId(context)
        // The timestamp is epoch milliseconds as a decimal string. It is captured once, so the
        // value in the log and the value sent are the same.
        val timeStamp = System.currentTimeMillis().toString()

        // 🆕 记录请求参数（脱敏处理）
        val tokenLog = if (token == null) "null" else "len=${token.length}, prefix=${token.take(6)}***"
        // Each credential is logged only as its length and its first six characters followed by
        // "***". A null value is logged as the text "null". For example, a 40-character token logs
        // as "len=40, prefix=" plus its first six characters and "***".
        val accessCodeLog = if (accessCode == null) "null" else "len=${accessCode.length}, prefix=${accessCode.take(6)}***"
        val gwAuthLog = if (gwAuth == null) "null" else "len=${gwAuth.length}, prefix=${gwAuth.take(6)}***"

        // deviceId is likewise cut to its first eight characters in the log.
        SomoLog.i("AuthRepository", "[一键登录API请求] " +
            "operator=$operator, " +
            "deviceId=${deviceId.take(8)}***, " +
            "timeStamp=$timeStamp, " +
            "token=$tokenLog, " +
            "accessCode=$accessCodeLog, " +
            "gwAuth=$gwAuthLog")

        // 调用 API（🔥 切换到 IO 线程执行网络请求）
        val response = withContext(kotlinx.coroutines.Dispatchers.IO) {
            // Null credentials are sent as empty strings through orEmpty(), so the service is
            // always given non-null values.
            remoteDataSource.oneClickLogin(
                timeStamp = timeStamp,
                deviceId = deviceId,
                carrier = operator,
                token = token.orEmpty(),
                accessToken = accessCode.orEmpty(),
                gwToken = gwAuth.orEmpty()
            )
        }

        // 🆕 记录响应
        SomoLog.i("AuthRepository", "[一键登录API原始响应] code=${response.code}, success=${response.success}, msg=${response.msg}, data=${response.data}")

        // 🔥 业务逻辑错误
        if (!response.isSuccess) {
            // A response that arrives but is not isSuccess is handled like a thrown ApiException,
            // using response.code and response.msg. The method then returns early from inside the
            // try.
            SomoLog.e("AuthRepository", "[一键登录API业务错误] code=${response.code}, msg=${response.msg}")
            val errorMessage = ErrorMessageResolver.resolveMessage(
                code = response.code,
                rawMessage = response.msg,
                defaultMessage = "一键登录失败"
            )
            return Result.Error(Exception(errorMessage))
        }

        // isSuccess alone is not enough: data may still be null, and that case yields the
        // empty-data error below.
        val loginResponse = response.data
        if (loginResponse != null) {
            SomoLog.i("AuthRepository", "[一键登录API响应] 成功: userId=${loginResponse.userId}, newRegister=${loginResponse.newRegisterUser}")
            Result.Success(loginResponse)
        } else {
            SomoLog.e("AuthRepository", "[一键登录API响应] isSuccess=true 但 data 为 null")
            Result.Error(Exception("一键登录失败：返回数据为空"))
        }
    } catch (e: kotlinx.coroutines.CancellationException) {
        // Cancellation is rethrown so the coroutine actually stops; the Exception branch below
        // would otherwise catch it.
        throw e
    } catch (e: ApiException) {
        // The raw code and message are logged before mapping, because the returned text may
        // replace them.
        SomoLog.e("AuthRepository", "[一键登录API异常] code=${e.code}, msg=${e.message}")
        val errorMessage = ErrorMessageResolver.resolveMessage(
            code = e.code,
            rawMessage = e.message,
            defaultMessage = "一键登录失败"
        )
        Result.Error(Exception(errorMessage))
    } catch (e: Exception) {
        // Any other exception gets a fixed message, with only e.message written to the log.
        SomoLog.e("AuthRepository", "[一键登录未知异常] ${e.message}")
        Result.Error(Exception("一键登录失败"))
    }
    }

    /**
     * 设置昵称（同时保存到本地）
     * @param nickname 新昵称
     * @return Result<Unit> 成功或失败
     */
    override suspend fun setNickname(nickname: String): Result<Unit> {
        return try {
            // 🔥 从 SessionManager 获取 Token
            val token = sessionManager.getToken()

            // The token comes from sessionManager and is sent with the new nickname. The local
            // nickname is changed only after the server confirms the change.
            val setNicknameResponse = safeCall {
                remoteDataSource.setNickname(token, nickname)
            }

            // The ?. together with == true treats both a null response and isModify == false as
            // failure, so in either case the locally stored nickname stays as it was.
            if (setNicknameResponse?.isModify == true) {
                // 🔥 昵称修改成功，同步更新本地存储
                sessionManager.setNickname(nickname)
                Result.Success(Unit)
            } else {
                Result.Error(Exception("昵称设置未生效，请稍后重试"))
            }
        } catch (e: kotlinx.coroutines.CancellationException) {
            // Same cancellation rule as the login methods: it must be rethrown before the generic
            // catch.
            throw e
        } catch (e: ApiException) {
            // 服务器业务错误：使用安全的错误消息映射
            val errorMessage = ErrorMessageResolver.resolveMessage(
                code = e.code,
                rawMessage = e.message,
                defaultMessage = "设置昵称失败"
            )
            Result.Error(Exception(errorMessage))
        } catch (e: Exception) {
            // 其他未知错误
            SomoLog.e("AuthRepository", "[设置昵称未知异常] ${e.message}")
            Result.Error(Exception("设置昵称失败"))
        }
    }

    /**
     * 注销账号
     */
    override suspend fun logoff(): Result<Unit> {
        // The token and userId are read before the call. clearAllData runs only if safeCall
        // returns without throwing, so on any failure the local session is left intact.
        return try {
            val token = sessionManager.getToken()
            val userId = sessionManager.getUserId()

            // 调用 API
            safeCall { remoteDataSource.logoff(token, userId) }

            // 注销成功：清除本地所有数据
            sessionManager.clearAllData()

            Log.d("AuthRepository", "注销账号成功：API + 本地清理完成")
            Result.Success(Unit)
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: ApiException) {
            // The server message takes precedence, then the code table. For example, code 91005
            // with a blank message maps to the account-deletion failure text.
            val errorMessage = ErrorMessageResolver.resolveMessage(
                code = e.code,
                rawMessage = e.message,
                defaultMessage = "注销账号失败"
            )
            Result.Error(Exception(errorMessage))
        } catch (e: Exception) {
            SomoLog.e("AuthRepository", "[注销账号未知异常] ${e.message}")
            Result.Error(Exception("注销账号失败"))
        }
    }

    /**
     * 退出登录
     * 清除本地存储数据
     * 注意：即使 API 登出接口失败，本地数据也会被清理
     */
    override suspend fun logout(): Result<Unit> {
        // Unlike logoff, each branch here calls clearAllData. The user is therefore signed out
        // locally even when the API call fails, while the Result still reports that failure.
        return try {
            // 🔥 从 SessionManager 获取 Token
            val token = sessionManager.getToken()

            // 调用登出 API（失败也不阻塞本地清理）
            safeCall { remoteDataSource.logout(token) }

            // 清除本地所有数据
            sessionManager.clearAllData()

            android.util.Log.d("AuthRepository", "退出登录成功：API + 本地清理完成")
            Result.Success(Unit)
        } catch (e: ApiException) {
            // API 失败，但本地数据仍然需要清理
            sessionManager.clearAllData()

            // The log keeps the raw code and message, which the returned error text may replace
            // with a mapped one.
            android.util.Log.w("AuthRepository", "退出登录API失败但本地已清理: code=${e.code}, msg=${e.message}")

            // 返回脱敏后的错误信息
            val errorMessage = ErrorMessageResolver.resolveMessage(
                code = e.code,
                rawMessage = e.message,
                defaultMessage = "退出登录失败"
            )
            // Error is returned although local data is already cleared, so callers can show the
            // message while the user is already logged out.
            Result.Error(Exception(errorMessage))
        } catch (e: Exception) {
            // 网络等其他错误，同样需要清理本地数据
            sessionManager.clearAllData()

            // Unlike the ApiException branch, this one logs the whole throwable, including its
            // stack trace.
            android.util.Log.w("AuthRepository", "退出登录未知异常但本地已清理", e)
            Result.Error(Exception("退出登录失败"))
        }
    }

    /**
     * 错误消息解析器
     */
    object ErrorMessageResolver {
        /**
         * 根据错误码和原始消息，返回用户友好的错误提示
         *
         * @param code 错误码
         * @param rawMessage 原始错误消息（可能为空）
         * @param defaultMessage 默认提示（当无映射时使用）
         * @return 用户友好的错误提示
         */
        fun resolveMessage(code: Int, rawMessage: String?, defaultMessage: String): String {
            // 1. 服务器返回了有效消息，直接使用
            if (!rawMessage.isNullOrBlank()) {
                // The order of precedence is: a non-blank server message, then the code table,
                // then the caller's default. A null, empty or whitespace-only rawMessage falls
                // through to the table, and a code missing from the table returns defaultMessage.
                return rawMessage
            }

            // 2. 查找错误码映射表
            return errorMessages[code] ?: defaultMessage
        }

        /**
         * 错误码映射表
         */
        private val errorMessages = mapOf(
            // 短信验证码相关错误
            10001 to "手机号或验证码有误，请重新输入",
            90002 to "验证码发送不成功，请稍候再试",
            950008 to "手机号不正确，请重新输入",
            950001 to "今天发送的短信已达上限，请明天再试",
            950002 to "操作过于频繁，请1分钟后再试",
            950004 to "验证码发送不成功，请稍候再试",
            950006 to "验证码错误，请重新输入",
            950007 to "操作过于频繁，请稍候再试",

            // 登录相关错误
            91001 to "验证码错误，请重新输入",
            91002 to "你的账号暂时无法登录，如有疑问可以联系我们",
            91003 to "登录失败，请稍候再试",
            92001 to "运营商服务暂不可用，请稍候再试",
            92002 to "运营商服务暂不可用，请稍候再试",
            92003 to "一键登录暂不可用，请使用其他方式登录",

            // 退出登录相关错误
            91004 to "退出登录失败，请稍候再试",

            // 注销账号相关错误
            91005 to "注销失败，请稍候再试",

            // 应用信息相关错误
            93001 to "应用信息获取失败，请重新尝试",
            93002 to "应用信息有问题，请稍候重试",
            950009 to "应用信息有问题，请稍候重试"
        )
    }
}

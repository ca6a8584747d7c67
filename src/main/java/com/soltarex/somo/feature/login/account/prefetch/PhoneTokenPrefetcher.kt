/*
 * Fetches a carrier one-tap login credential ahead of time and publishes its progress as a
 * StateFlow of PrefetchState. prefetch uses an atomic flag to refuse repeat calls and checks the
 * stored privacy consent. It then launches on an IO scope to detect the SIM operator, build the
 * matching AccountService, wait for its callback-based init/getToken under a total timeout, and
 * turn the result into Success or Failed. reset cancels that job, clears the flag, returns the
 * state to Idle and zeroes the stored fetch timestamp, after which prefetch can run again.
 */
package com.soltarex.somo.feature.login.account.prefetch

import android.content.Context
import com.soltarex.somo.basework.common.utils.OperatorType
import com.soltarex.somo.basework.common.utils.SomoKV
import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.basework.common.utils.getSimOperatorName
import com.soltarex.somo.feature.login.account.model.TokenResult
import com.soltarex.somo.feature.login.account.service.AccountService
import com.soltarex.somo.feature.login.account.service.impl.CtAccountServiceImpl
import com.soltarex.somo.feature.login.account.service.impl.MobileSDKAccountServiceImpl
import com.soltarex.somo.feature.login.account.service.impl.UniAccountServiceImpl
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 预取号管理器
 */
class PhoneTokenPrefetcher(private val context: Context) {

    companion object {
        private const val TAG = "PhoneTokenPrefetcher"

        /** 取 token 超时：8秒 */
        private const val TOKEN_TIMEOUT = 8000

        /**
         * 取号总兜底超时：10秒（单位：毫秒）。
         */
        private const val TOKEN_TOTAL_TIMEOUT_MS = 10_000L
    }

    // ==================== 预取结果 ====================

    sealed class PrefetchState {
        /**
         * Held before the first prefetch and again after reset.
         */
        data object Idle : PrefetchState()
        data object Loading : PrefetchState()
        data class Success(val result: PrefetchResult) : PrefetchState()
        /**
         * Carries a readable reason; each failure path in this class sets its own text.
         */
        data class Failed(val reason: String) : PrefetchState()
    }

    /**
     * Built only by handleTokenResult; gwAuth is filled only for TELECOM, and masNumber is
     * fakeMobile or empty when that is null.
     */
    data class PrefetchResult(
        val operatorType: OperatorType,
        val simType: String,            // "CT"/"CU"/"CM"
        val accessCode: String,         // token（电信=accessCode，联通/移动=token）
        val gwAuth: String = "",        // 仅电信使用
        val masNumber: String
    )

    // ==================== 取号结果 ====================

    /**
     * [fetchToken] 的返回值：SDK 回调的结果、超时或调用异常。
     */
    sealed interface FetchOutcome {
        /**
         * Wraps whatever the SDK callback passed, including null or an unsuccessful result;
         * handleTokenResult decides which it is.
         */
        data class Done(val result: TokenResult?) : FetchOutcome
        data object Timeout : FetchOutcome
        /**
         * SDK init / getToken 调用时抛出异常。
         */
        data class Error(val message: String) : FetchOutcome
    }

    private val _state = MutableStateFlow<PrefetchState>(PrefetchState.Idle)
    val state: StateFlow<PrefetchState> = _state.asStateFlow()

    /**
     * Holds only the most recent launch, so reset and a repeat prefetch can cancel it.
     */
    private var prefetchJob: Job? = null
    /**
     * Becomes true at the start of prefetch and stays true even when the launched work ends in
     * Failed, so a failed fetch is not retried until reset; only the privacy branch rolls it back.
     */
    private val hasPrefetched = AtomicBoolean(false)
    /**
     * SupervisorJob keeps one failed child from cancelling the scope, so later launches still run.
     */
    private val prefetchScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // ==================== 公开方法 ====================

    /**
     * 启动预取号。
     *
     * 幂等：已执行过预取后不再重复调用 SDK，需要重新预取请先调用 [reset]。
     * 隐私协议未同意时拒绝取号，并允许之后再次调用。
     */
    fun prefetch() {
        // 幂等：hasPrefetched 为 true 说明已执行过
        if (!hasPrefetched.compareAndSet(false, true)) {
            SomoLog.i(TAG, "预取号已执行，跳过重复调用")
            return
        }

        // 防御性校验：隐私未同意拒绝取号
        if (!SomoKV.isPrivacyPolicyAgreed()) {
            SomoLog.e(TAG, "隐私协议未同意，拒绝预取号（防御性校验）")
            // Clearing the flag lets a call made after consent is given proceed instead of being
            // skipped as a duplicate.
            hasPrefetched.set(false)
            _state.value = PrefetchState.Failed("隐私协议未同意")
            return
        }

        SomoLog.i(TAG, "开始预取号")
        // Loading is set synchronously, before the IO coroutine starts, so collectors see it at
        // once.
        _state.value = PrefetchState.Loading

        // 取消旧任务（防止重复调用）
        prefetchJob?.let { it.cancel() }

        prefetchJob = prefetchScope.launch {
            // Operator detection runs inside the coroutine, so UNKNOWN is caught here and never
            // reaches fetchToken from this path.
            val operatorType = context.getSimOperatorName()
            SomoLog.i(TAG, "SIM 运营商检测结果: $operatorType")

            if (operatorType == OperatorType.UNKNOWN) {
                SomoLog.e(TAG, "无法识别 SIM 运营商")
                _state.value = PrefetchState.Failed("无法识别 SIM 运营商")
                return@launch
            }

            // 拿 token + 总兜底超时
            when (val outcome = fetchToken(operatorType)) {
                is FetchOutcome.Done -> handleTokenResult(operatorType, outcome.result)
                // Reached only when neither the callback nor an exception delivered within 10 s;
                // withTimeoutOrNull has already cancelled the wait.
                FetchOutcome.Timeout -> {
                    SomoLog.e(TAG, "取号超时（${TOKEN_TOTAL_TIMEOUT_MS}ms 未回调），降级到短信登录")
                    _state.value = PrefetchState.Failed("取号超时")
                }
                is FetchOutcome.Error -> {
                    // SDK 调用异常的独立分支，区别于"超时"
                    _state.value = PrefetchState.Failed(outcome.message)
                }
            }
        }
    }

    /**
     * 重置状态。
     *
     * 先清内存状态（job / flag / state），再清持久化的取号时间戳。
     */
    fun reset() {
        // Cancelling the job cancels the suspended fetchToken, so a callback that arrives later no
        // longer updates state.
        prefetchJob?.cancel()
        prefetchJob = null
        hasPrefetched.set(false)
        _state.value = PrefetchState.Idle
        // 清取号时间戳
        SomoKV.saveLastGetPhoneTime(0L)
        SomoLog.i(TAG, "预取号状态 & 取号时间戳已重置")
    }

    // ==================== 内部取号 ====================

    /**
     * 取号 + 总兜底超时（[TOKEN_TOTAL_TIMEOUT_MS]）。
     *
     * SDK 的 `getToken` / `init` 是回调式接口，通过 [suspendCancellableCoroutine] 转为挂起结果：
     *   Done    = SDK 回调回来（成功或失败，由调用方判断 result.isSuccess）；
     *   Timeout = 总兜底超时内未回调；
     *   Error   = 调用 SDK 时抛出异常。
     */
    private suspend fun fetchToken(operatorType: OperatorType): FetchOutcome {
        // Returns null on timeout, which is mapped to Timeout at the end of the method.
        val outcome = withTimeoutOrNull(TOKEN_TOTAL_TIMEOUT_MS) {
            suspendCancellableCoroutine { continuation ->
                // 只交付第一次结果
                val delivered = AtomicBoolean(false)
                val deliver: (FetchOutcome) -> Unit = { newOutcome ->
                    if (delivered.compareAndSet(false, true)) {
                        continuation.resume(newOutcome)
                    }
                }
                try {
                    val service = createAccountService(operatorType)
                    // init must finish before getToken is called; an exception from either goes to
                    // the catch below.
                    service.init(context)
                    SomoLog.i(TAG, "SDK 初始化完成，开始取号")
                    // The callback may run on any thread; deliver stays correct because the flag
                    // is atomic.
                    service.getToken(TOKEN_TIMEOUT) { result ->
                        deliver(FetchOutcome.Done(result))
                    }
                } catch (e: Exception) {
                    // init / getToken 调用时抛出异常
                    SomoLog.e(TAG, "SDK 初始化或取号异常: ${e.message}")
                    deliver(FetchOutcome.Error("SDK 异常: ${e.message}"))
                }
            }
        }
        // withTimeoutOrNull 超时返回 null
        return outcome ?: FetchOutcome.Timeout
    }

    /**
     * 处理取号回调的结果。
     */
    private fun handleTokenResult(operatorType: OperatorType, result: TokenResult?) {
        // A Done whose callback passed null ends as a failure, not as a timeout.
        if (result == null) {
            SomoLog.e(TAG, "取号失败: result 为 null")
            _state.value = PrefetchState.Failed("SDK 返回结果为空")
            return
        }

        if (!result.isSuccess) {
            SomoLog.e(TAG, "取号失败: resultCode=${result.resultCode}, msg=${result.message}")
            // The log records resultCode and message, while the state exposes errorMessage.
            _state.value = PrefetchState.Failed(result.errorMessage)
            return
        }

        // Exhaustive when expression: each branch either sets Failed and returns, or yields the
        // result published below.
        val prefetchResult = when (operatorType) {
            OperatorType.UNICOM -> {
                val accessCode = result.accessCode.orEmpty()
                if (accessCode.isEmpty()) {
                    SomoLog.e(TAG, "联通取号成功但 accessCode 为空")
                    _state.value = PrefetchState.Failed("联通 accessCode 为空")
                    return
                }
                PrefetchResult(
                    operatorType = operatorType,
                    simType = "CU",
                    accessCode = accessCode,
                    masNumber = result.fakeMobile.orEmpty()
                )
            }
            OperatorType.MOBILE -> {
                val accessCode = result.accessCode.orEmpty()
                if (accessCode.isEmpty()) {
                    SomoLog.e(TAG, "移动取号成功但 token 为空")
                    _state.value = PrefetchState.Failed("移动 token 为空")
                    return
                }
                PrefetchResult(
                    operatorType = operatorType,
                    simType = "CM",
                    accessCode = accessCode,
                    masNumber = result.fakeMobile.orEmpty()
                )
            }
            OperatorType.TELECOM -> {
                val accessCode = result.accessCode.orEmpty()
                val gwAuth = result.gwAuth.orEmpty()
                // Telecom needs both values; for example, accessCode "abc" with an empty gwAuth
                // gives Failed("电信凭证不完整").
                if (accessCode.isEmpty() || gwAuth.isEmpty()) {
                    SomoLog.e(TAG, "电信取号成功但凭证不完整: accessCode=${accessCode.isNotEmpty()}, gwAuth=${gwAuth.isNotEmpty()}")
                    _state.value = PrefetchState.Failed("电信凭证不完整")
                    return
                }
                PrefetchResult(
                    operatorType = operatorType,
                    simType = "CT",
                    accessCode = accessCode,
                    gwAuth = gwAuth,
                    masNumber = result.fakeMobile.orEmpty()
                )
            }
            // prefetch already filters UNKNOWN, but the when needs this branch to be exhaustive.
            OperatorType.UNKNOWN -> {
                _state.value = PrefetchState.Failed("未知运营商类型")
                return
            }
        }

        SomoLog.i(TAG, "预取号成功: simType=${prefetchResult.simType}, masNumber=${prefetchResult.masNumber}")
        _state.value = PrefetchState.Success(prefetchResult)
    }

    /**
     * Maps each operator to its SDK wrapper; UNKNOWN gets AccountService.NO_OP.
     */
    private fun createAccountService(type: OperatorType): AccountService = when (type) {
        OperatorType.UNICOM -> UniAccountServiceImpl()
        OperatorType.MOBILE -> MobileSDKAccountServiceImpl()
        OperatorType.TELECOM -> CtAccountServiceImpl()
        OperatorType.UNKNOWN -> AccountService.NO_OP
    }
}

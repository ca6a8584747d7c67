/*
 * Drives the carrier one-click login screen. At construction it reads the PhoneTokenPrefetcher
 * state. A ready result is applied at once. A failure sets preLoginAllFailed for the fallback.
 * Loading or Idle wait in a coroutine for the first state other than Loading, and Idle first
 * starts a prefetch. Applied credentials go into private fields, and the masked number is shown.
 * onLoginClick demands the agreement and then calls onOneClickLogin, which maps simType to an
 * operator code, calls loginWithOnePass, and turns the Result into loginSuccess or a toast.
 */
package com.soltarex.somo.feature.login.viewmodel

import androidx.lifecycle.viewModelScope

import com.soltarex.somo.basework.common.BaseViewModel
import com.soltarex.somo.basework.common.utils.OperatorType
import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.feature.login.account.prefetch.PhoneTokenPrefetcher

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import app.login.sms.OneClickLoginUiState
import com.soltarex.somo.basework.common.Result
import kotlinx.coroutines.flow.StateFlow

import app.login.LoginRepository

class OneClickLoginViewModel(
    internal val loginRepository: LoginRepository,
    private val prefetcher: PhoneTokenPrefetcher,
) : BaseViewModel() {

    /**
     * isTokenLoading starts true, so the screen shows a wait until one branch of init settles the
     * token state.
     */
    internal val mutableState = MutableStateFlow(
        OneClickLoginUiState(
            maskedPhoneNumber = "+86 1XX****XXXX",
            isAgreementChecked = false,
            showAgreementDialog = false,
            isLoading = false,
            isTokenLoading = true,  // 持有加载状态，等待预取完成
            isTokenReady = false,
            loginSuccess = false,
            preLoginAllFailed = false,
        ),
    )
    val uiStateFlow = mutableState.asStateFlow()
    val state: StateFlow<OneClickLoginUiState> get() = uiStateFlow

    /**
     * These fields are filled only by onPrefetchResult. Empty simType or accessCode therefore
     * means no usable token, and onOneClickLogin rejects that case.
     */
    private var operatorType: OperatorType = OperatorType.UNKNOWN
    private var simType: String = ""
    private var accessCode: String = ""
    private var gwAuth: String = ""
    private var masNumber: String = ""

    init {
        when (val current = prefetcher.state.value) {
            is PhoneTokenPrefetcher.PrefetchState.Success -> {
                SomoLog.i("OneClickLoginViewModel", "预取号结果已就绪，直接使用缓存")
                onPrefetchResult(current.result)
            }
            is PhoneTokenPrefetcher.PrefetchState.Failed -> {
                SomoLog.i("OneClickLoginViewModel", "预取号已失败: ${current.reason}，降级到短信登录")
                mutableState.update { it.copy(isTokenLoading = false, isTokenReady = false, preLoginAllFailed = true) }
            }
            is PhoneTokenPrefetcher.PrefetchState.Loading -> {
                SomoLog.i("OneClickLoginViewModel", "预取号进行中，等待结果...")
                mutableState.update { it.copy(isTokenLoading = true) }

                viewModelScope.launch {
                    // first suspends until the state leaves Loading. Any other state, such as
                    // Idle, falls into the empty else branch, which leaves isTokenLoading true.
                    prefetcher.state
                        .first { it !is PhoneTokenPrefetcher.PrefetchState.Loading }
                        .let { result ->
                            when (result) {
                                is PhoneTokenPrefetcher.PrefetchState.Success -> {
                                    onPrefetchResult(result.result)
                                }
                                is PhoneTokenPrefetcher.PrefetchState.Failed -> {
                                    mutableState.update {
                                        it.copy(isTokenLoading = false, isTokenReady = false, preLoginAllFailed = true)
                                    }
                                }
                                else -> {}
                            }
                        }
                }
            }
            is PhoneTokenPrefetcher.PrefetchState.Idle -> {
                SomoLog.w("OneClickLoginViewModel", "预取号未启动（异常兜底），重新触发")
                mutableState.update { it.copy(isTokenLoading = true) }

                prefetcher.prefetch()
                viewModelScope.launch {
                    prefetcher.state
                        .first { it !is PhoneTokenPrefetcher.PrefetchState.Loading }
                        .let { result ->
                            when (result) {
                                is PhoneTokenPrefetcher.PrefetchState.Success -> {
                                    onPrefetchResult(result.result)
                                }
                                is PhoneTokenPrefetcher.PrefetchState.Failed -> {
                                    mutableState.update {
                                        it.copy(isTokenLoading = false, isTokenReady = false, preLoginAllFailed = true)
                                    }
                                }
                                else -> {}
                            }
                        }
                }
            }
        }
    }

    private fun onPrefetchResult(result: PhoneTokenPrefetcher.PrefetchResult) {
        operatorType = result.operatorType
        simType = result.simType
        accessCode = result.accessCode
        gwAuth = result.gwAuth
        masNumber = result.masNumber

        // Only the first six characters of accessCode are logged, while masNumber is logged in
        // full.
        SomoLog.i("OneClickLoginViewModel", "凭证已应用: simType=$simType, " +
                "masNumber=$masNumber, accessCode=${accessCode.take(6)}***",)

        mutableState.update {
            // Example: masNumber "138****1234" becomes "+86 138****1234". A value already starting
            // with "+86" is kept as it is, and an empty one falls back to the placeholder.
            it.copy(
                maskedPhoneNumber = masNumber
                    .takeIf { it.isNotEmpty() }
                    ?.let { n -> if (n.startsWith("+86")) n else "+86 $n" }
                    ?: "+86 1XX****XXXX",
                isTokenLoading = false,
                isTokenReady = true
            )
        }
    }

    fun onOneClickLogin() {
        // While a request is in flight, repeated taps are ignored.
        if (mutableState.value.isLoading) return
        // Without a ready, complete token, only a toast is sent and the state is left unchanged.
        if (!mutableState.value.isTokenReady || simType.isEmpty() || accessCode.isEmpty()) {
            sendEvent(BaseViewModel.UiEvent.ShowToast("取号失败，请使用其他登录方式"))
            return
        }

        mutableState.update { it.copy(isLoading = true) }

        // CM maps to "1", CU to "2", CT to "3", and any other simType to "0". gwAuth is passed for
        // every operator, but it is logged only for CT.
        val operator = when (simType) {
            "CM" -> "1"
            "CU" -> "2"
            "CT" -> "3"
            else -> "0"
        }
        // A simType outside these three logs nothing, yet the request is still sent.
        when (simType) {
            "CM"  -> SomoLog.i("OneClickLoginViewModel", "一键登录请求: " + "operator=$operator, token=${accessCode.take(6)}***",)
            "CU"  -> SomoLog.i("OneClickLoginViewModel", "一键登录请求: " + "operator=$operator, accessCode=${accessCode.take(6)}***", )
            "CT"  -> SomoLog.i("OneClickLoginViewModel", "一键登录请求: " + "operator=$operator, accessCode=${accessCode.take(6)}***, " + "gwAuth=${gwAuth.take(6)}***")
        }

        viewModelScope.launch {
            val result = loginRepository.loginWithOnePass(
                operator = operator,
                accessCode = accessCode,
                gwAuth = gwAuth
            )
            // Result.Loading changes nothing, so isLoading would stay true on that branch.
            when (result) {
                is Result.Success -> mutableState.update { it.copy(isLoading = false, loginSuccess = true) }
                is Result.Error -> {
                    mutableState.update { it.copy(isLoading = false) }
                    sendEvent(BaseViewModel.UiEvent.ShowToast(result.exception.message ?: "登录失败，请稍后重试"))
                }
                Result.Loading -> Unit
            }
        }
    }

    /** The login button: asks for the agreement first, then logs in with the carrier token. */
    fun onLoginClick() {
        // Without the agreement, only the dialog flag is raised and no login starts.
        if (!mutableState.value.isAgreementChecked) {
            mutableState.update { it.copy(showAgreementDialog = true) }
            return
        }
        onOneClickLogin()
    }

    fun updateAgreementChecked(checked: Boolean) {
        mutableState.update { it.copy(isAgreementChecked = checked) }
    }
}

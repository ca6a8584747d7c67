/*
 * Decides which first screen the login flow opens by turning session flags into a PageStep, which
 * is published through route while loadStateFlow reports loading, normal or failed. Construction
 * starts a resolution at once on viewModelScope. Each call to route cancels the previous job and
 * stores its action, so retry can replay it after a failure. refreshRoute resolves synchronously
 * on the caller's thread instead. resolveRoute also writes resolvedUserId as a side effect, so
 * that field always reflects the latest resolution.
 */
package com.soltarex.somo.feature.login.viewmodel

import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.soltarex.somo.basework.common.SessionManager

import app.lane.ConfigLoader2 as ConfigLoader
import app.lane.WidgetContentStore as FollowupResult

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import app.onboarding.PageStep

import app.load.LoadState


class LoginRouterViewModel(
    internal val sessionManager: SessionManager,
    private val stateSource: ConfigLoader,
) : ViewModel() {
    /**
     * Null until the first resolution finishes, so collectors must skip the initial null.
     */
    internal val _routeState = MutableStateFlow<PageStep?>(null)
    val route = _routeState.asStateFlow()
    private val loadState = MutableStateFlow(LoadState.LOADING)
    val loadStateFlow = loadState.asStateFlow()
    /** 路由结果为引导页时对应的 userId，否则为 null */
    var resolvedUserId: String? = null
    /**
     * Only the latest launched resolution is kept here, and route cancels it before starting
     * another.
     */
    private var job: Job? = null
    /** 最近一次路由动作，供失败后重试复用。 */
    private var retryAction: (() -> Unit)? = null

    init {
        // 创建后立即开始异步路由解析。
        startRouting()
    }

    /** 启动路由解析，未传入动作时使用空动作。 */
    private fun startRouting(action: (() -> Unit)? = null) {
        route(
            showLoading = false,
            action = action ?: {},
        )
    }

    /** 取消上一次解析并重新计算首屏落点。 */
    private fun route(showLoading: Boolean, action: () -> Unit) {
        job?.cancel()
        retryAction = action
        // The state goes back to LOADING only when privacy has been shown and exposed does not
        // hold FollowupResult. Otherwise the current load state stays until the job sets NORMAL or
        // FAILED.
        if (sessionManager.hasShowPrivacy && stateSource.exposed.value != FollowupResult) {
            // 已同意隐私协议的用户重新进入加载态。
            loadState.value = LoadState.LOADING
        }
        job = viewModelScope.launch {
            // Any exception thrown while reading the session ends in FAILED, and the route and the
            // action stay untouched.
            runCatching { resolveRoute(this@LoginRouterViewModel) }
                .onSuccess { step ->
                    _routeState.value = step
                    // The action runs after the new step is published, so it can read route and
                    // resolvedUserId.
                    action()
                    loadState.value = LoadState.NORMAL
                }
                .onFailure {
                    loadState.value = LoadState.FAILED
                }
        }
    }

    /** Re-reads the session flags at once, so a caller can navigate on the new step right away. */
    fun refreshRoute() {
        // This neither touches loadState nor cancels job, so a job still running can publish its
        // own result afterwards.
        _routeState.value = resolveRoute(this)
    }

    /** 仅在失败态下重试，沿用最近一次路由动作。 */
    fun retry() {
        // Calls made outside the failed state are ignored. The replayed action is the last one
        // stored, or an empty one if none was stored.
        if (loadState.value != LoadState.FAILED) return
        val action = retryAction ?: {}
        route(showLoading = true, action = action)
    }

    companion object {
        // 路由判定：
        //    ├── 未同意隐私协议 → PRIVACY（展示隐私协议页）
        //    ├── 未登录 → ONE_CLICK_LOGIN（展示一键登录页）
        //    ├── 已登录且需要引导 → ONBOARDING（展示引导页）
        //    ├── 已登录且需要补全昵称 → NICKNAME（提示补全昵称）
        //    └── 其余 → MAIN（进入首页）
        @JvmStatic
        internal fun resolveRoute(model: LoginRouterViewModel): PageStep {
            val sessionManager = model.sessionManager
            val hasShowPrivacy = sessionManager.hasShowPrivacy
            // Each flag is ANDed with the ones before it. A stored login with privacy not yet
            // shown still routes to PRIVACY, and onboarding wins when both onboarding and nickname
            // are pending.
            val isLoggedIn = hasShowPrivacy && sessionManager.isUserLogin()
            val needsOnboarding = isLoggedIn && sessionManager.needsRegistrationOnboarding
            val needsNickname = isLoggedIn && sessionManager.needsRegistrationNickname
            val stateFlow = when {
                !hasShowPrivacy -> PageStep.PRIVACY
                !isLoggedIn -> PageStep.ONE_CLICK_LOGIN
                needsOnboarding -> PageStep.ONBOARDING
                needsNickname -> PageStep.NICKNAME
                else -> PageStep.MAIN
            }
            // A step other than ONBOARDING resets this to null, so a stale id never survives a
            // later resolution.
            model.resolvedUserId = if (stateFlow == PageStep.ONBOARDING) sessionManager.userId else null
            Log.i(
                "LoginRouting",
                "resolved=$stateFlow loggedIn=$isLoggedIn needsOnboarding=$needsOnboarding needsNickname=$needsNickname",
            )
            return stateFlow
        }
    }
}

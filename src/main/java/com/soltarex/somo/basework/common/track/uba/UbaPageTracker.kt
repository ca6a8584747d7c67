/*
 * Binds a UbaPageSession to a Lifecycle so that page entry is reported on resume and the stay
 * duration on pause. This works either from a composable through DisposableEffect or from any
 * LifecycleOwner.
 */
package com.soltarex.somo.basework.common.track.uba

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * 在 Composable 中绑定页面埋点，基于当前 [LocalLifecycleOwner]。
 *
 * - [pageViewPointId]：进入页
 * - [pageEndPointId]：离开页，附带停留时长（毫秒）
 * - [impressionPointId]：若不为空，进入页时补一次曝光
 *
 * RESUMED 时开始会话，ON_PAUSE 或离开组合时结算停留时长；
 * lifecycleOwner、[enabled]、[pageViewPointId] 改变时重新绑定。
 * 上报参数优先取 [paramsProvider] 的结果，为 null 时用 [params]。
 */
@Composable
fun TrackUbaPage(
    pageName: String,
    moduleName: String,
    pageViewPointId: Int,
    pageEndPointId: Int,
    impressionPointId: Int? = null,
    enabled: Boolean = true,
    params: Map<String, Any?> = emptyMap(),
    paramsProvider: (() -> Map<String, Any?>)? = null,
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // rememberUpdatedState lets the session's parameter lambda read the latest params and provider
    // without restarting the effect. pageName, moduleName, pageEndPointId and impressionPointId
    // are not effect keys, so a session keeps the values it was created with until a key changes.
    val paramsState = rememberUpdatedState(params)
    val paramsProviderState = rememberUpdatedState(paramsProvider)
    DisposableEffect(lifecycleOwner, enabled, pageViewPointId) {
        if (!enabled) {
            return@DisposableEffect onDispose { }
        }
        val session = UbaPageSession(
            pageName = pageName,
            moduleName = moduleName,
            pageViewPointId = pageViewPointId,
            pageEndPointId = pageEndPointId,
            impressionPointId = impressionPointId,
            paramsProvider = { paramsProviderState.value?.invoke() ?: paramsState.value },
        )
        // addObserver replays ON_RESUME to a new observer on an already resumed lifecycle, so
        // begin may run twice; the session's visible flag turns the second call into a no-op.
        if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            session.begin()
        }
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> session.begin()
                Lifecycle.Event.ON_PAUSE -> session.end()
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
            // Settles the stay when the page leaves composition, or when a key changes while the
            // page is still resumed; after an ON_PAUSE this is a no-op.
            session.end()
        }
    }
}

/**
 * 供非 Composable 场景使用：基于 [owner] 的生命周期绑定页面埋点，
 * [enabledProvider] 返回 false 时 ON_RESUME 不开始会话。
 */
fun UbaTracker.bindPage(
    owner: LifecycleOwner,
    pageName: String,
    moduleName: String,
    pageViewPointId: Int,
    pageEndPointId: Int,
    impressionPointId: Int? = null,
    enabledProvider: () -> Boolean = { true },
    paramsProvider: () -> Map<String, Any?> = { emptyMap() },
) {
    val session = UbaPageSession(
        pageName = pageName,
        moduleName = moduleName,
        pageViewPointId = pageViewPointId,
        pageEndPointId = pageEndPointId,
        impressionPointId = impressionPointId,
        paramsProvider = paramsProvider,
    )
    owner.lifecycle.addObserver(
        LifecycleEventObserver { _, event ->
            when (event) {
                // The enabled check happens only at resume; a pause always calls end, which does
                // nothing if no session was begun.
                Lifecycle.Event.ON_RESUME -> if (enabledProvider()) session.begin()
                Lifecycle.Event.ON_PAUSE -> session.end()
                else -> Unit
            }
        },
    )
}

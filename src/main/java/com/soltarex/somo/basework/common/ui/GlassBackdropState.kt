/*
 * Shares a backdrop painter plus a source node's window position and size through snapshot state.
 * rememberGlassBackdropState sets the painter on every composition, and glassBackdropSource
 * updates position and size each time its node is laid out. Each source modifier registers its own
 * token while it is in composition, so the state can log when more than one source writes to it at
 * once.
 */
package com.soltarex.somo.basework.common.ui

import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.unit.IntSize

/**
 * 玻璃背景源状态对象：通过 [rememberGlassBackdropState] 取得，并用 [glassBackdropSource]
 * 把源节点在窗口内的位置与尺寸写入其中，供下游读取。
 */
class GlassBackdropState {

    /**
     * These are backed by mutableStateOf, so readers that observe them during composition, layout
     * or drawing are invalidated when a source writes new values.
     */
    internal var painter: Painter? by mutableStateOf(null)
    internal var positionInWindow: Offset by mutableStateOf(Offset.Zero)
    internal var sourceSize: IntSize by mutableStateOf(IntSize.Zero)

    /**
     * 每个 state 应 1:1 绑定到唯一一个 [glassBackdropSource]。
     * [positionInWindow] / [sourceSize] 由 source 侧 onGloballyPositioned 回写，若多个 source
     * 同时绑定同一个 state，后写者会覆盖前者；此时仅 [Log.w] 提示，不做硬失败。
     *
     * token 由 compose remember 创建（每个 modifier 实例各自一份），
     * [attachSource]/[detachSource] 只在 DisposableEffect 中调用。
     */
    private val attachedTokens = HashSet<Any>()

    internal fun attachSource(token: Any) {
        attachedTokens.add(token)
        // 出现两个以上活跃 token 即视为多个 source 同时写入同一 state。
        if (attachedTokens.size > 1) {
            Log.w(
                TAG,
                "GlassBackdropState attached to ${attachedTokens.size} sources simultaneously; " +
                    "positionInWindow/sourceSize will be overwritten by the last writer. " +
                    "Each state instance should bind to exactly one Modifier.glassBackdropSource."
            )
        }
    }

    internal fun detachSource(token: Any) {
        attachedTokens.remove(token)
    }

    private companion object {
        const val TAG = "GlassBackdropState"
        const val STRICT_DETECT_MULTI_ATTACH = false
    }
}

/**
 * 记住一个 [GlassBackdropState]，并在每次组合时写入最新的 [painter]。
 */
@Composable
fun rememberGlassBackdropState(painter: Painter): GlassBackdropState {
    val state = remember { GlassBackdropState() }
    state.painter = painter
    return state
}

/**
 * 把当前节点在窗口内的位置、尺寸写入 [state] 供下游读取。
 */
fun Modifier.glassBackdropSource(state: GlassBackdropState): Modifier = composed {
    // The token is keyed on state, so switching to another state creates a fresh token. The
    // DisposableEffect then detaches the old token from the old state before attaching to the new
    // one.
    val token = remember(state) { Any() }
    DisposableEffect(state, token) {
        state.attachSource(token)
        onDispose { state.detachSource(token) }
    }
    // This runs after every placement, so moves and resizes of the source keep the state current.
    onGloballyPositioned { coordinates ->
        state.positionInWindow = coordinates.positionInWindow()
        state.sourceSize = coordinates.size
    }
}

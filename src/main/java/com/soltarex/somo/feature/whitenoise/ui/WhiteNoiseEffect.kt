/*
 * Runs one of four side effects, chosen by n, and each reads its inputs from two untyped slots and
 * an enabled flag. n 0 maps a status string to actions on the white-noise view model, n 1 and n 2
 * react to the current navigation route, and any other n calls a Boolean callback with false. The
 * public constructors fix the slot order: the first sets n to 0, and the second takes n explicitly
 * with a State in the second slot.
 */
package com.soltarex.somo.feature.whitenoise.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.whitenoise2.HomeState
import app.whitenoise2.WhiteNoiseMode

/**
 * 按 [n] 执行的副作用：
 * 0 根据状态字符串设置白噪音页状态；
 * 1 根据当前路由更新登录标记；
 * 2 需要时回退到 "home"；
 * 其余在标记为 true 时回调 false。
 */

class WhiteNoiseEffect private constructor(
    val n: Int,
    val enabled: Boolean,
    val first: Any?,
    val second: Any?
) {
    /**
     * Sets n to 0, so route becomes the status string and viewModel becomes the target of the
     * resulting action.
     */
    constructor(route: String?, viewModel: WhiteNoiseViewModel, enabled: Boolean) : this(0, enabled, route, viewModel)

    /**
     * The caller must pass the State type the chosen branch casts to: MutableState<Boolean> for 1
     * and for the fallback, and State<NavBackStackEntry?> for 2.
     */
    constructor(enabled: Boolean, first: Any?, state: State<*>, n: Int) : this(n, enabled, first, state)

    suspend fun run() {
        when (n) {
            0 -> {
                val viewModel = second as WhiteNoiseViewModel
                // A null string, or one matching no branch, does nothing.
                when (first as String?) {
                    "unlock" -> {
                        // Only HomeState content is searched. Given sleep categories [unlocked,
                        // locked A, locked B], A is scheduled, and no call is made when nothing is
                        // locked.
                        val state = (viewModel.state.value as PlayerState).content as? HomeState
                        val categories = state?.data?.categories?.get(WhiteNoiseMode.SLEEP)
                        val locked = categories?.firstOrNull { !it.isUnlocked }
                        if (locked != null) {
                            viewModel.scheduleNextScene(locked)
                        }
                    }
                    "unlock_used_today" -> {
                        viewModel.applyStatusAction(PlaybackAvailability.USED_TODAY)
                    }
                    "unlock_available" -> {
                        viewModel.applyStatusAction(PlaybackAvailability.AVAILABLE)
                    }

                    "unlock_keep_listening" -> {
                        viewModel.applyStatusAction(PlaybackAvailability.KEEP_LISTENING)
                    }

                    "loading" -> {
                        viewModel.setError(LoadState.LOADING)
                    }
                    "all_unlocked" -> {
                        // Unlike "all_scenes", this branch sets loading only when enabled is true.
                        if (enabled) {
                            viewModel.setLoading(true)
                        }
                    }
                    "error" -> {
                        viewModel.setError(LoadState.ERROR)
                    }
                    "all_scenes" -> {
                        viewModel.setLoading(true)
                    }
                }
            }

            1 -> {
                val hasFiredRef = second as MutableState<Boolean>
                val currentBackStackEntry = (first as State<NavBackStackEntry?>).value
                // Entering "login_flow" always sets the flag, reaching "home" clears it only when
                // enabled, and any other route leaves it as it is.
                when (currentBackStackEntry?.destination?.route) {
                    "login_flow" -> {
                        hasFiredRef.value = true
                    }

                    "home" -> {
                        if (enabled) {
                            hasFiredRef.value = false
                        }
                    }
                }

            }

            2 -> {
                // In this branch the second slot holds the current back-stack entry rather than a
                // flag.
                val hasFiredRef = second as State<NavBackStackEntry?>

                if (enabled) {

                    val route =
                        hasFiredRef.value?.destination?.route

                    // Pops to "home" while keeping it on the stack (inclusive is false) for any
                    // other route, including a null route when there is no entry.
                    if (route != "home") {
                        (first as NavHostController).popBackStack(
                            "home",
                            false
                        )
                    }

                }

            }

            else -> {
                val ref = second as MutableState<Boolean>
                // Fires only when both the flag and enabled are true; any change to the flag is
                // left to the callback.
                if (ref.value && enabled) {
                    val fn = (first as (Boolean) -> Unit)
                    fn(false)
                }
            }
        }
    }
}

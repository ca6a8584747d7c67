/*
 * Wraps NavHostController navigate and popBackStack so each runs only when the current back-stack
 * entry's lifecycle has reached a required state; otherwise the call is silently ignored.
 */
package com.soltarex.somo.basework.common.ui

import androidx.lifecycle.Lifecycle
import androidx.navigation.NavHostController

/** 左右滑页面切换动画时长。 */
const val SLIDE_ANIM_DURATION = 300

/**
 * 仅在页面至少处于 STARTED 时执行导航。
 */
fun NavHostController.safeNavigate(route: String) {
    // An empty back stack yields no entry, so nothing happens.
    val state = currentBackStackEntry?.lifecycle?.currentState ?: return
    if (state.isAtLeast(Lifecycle.State.STARTED)) {
        navigate(route)
    }
}

/**
 * 仅在页面已恢复（RESUMED）时执行导航。
 */
fun NavHostController.safeNavigateWhenResumed(route: String) {
    val state = currentBackStackEntry?.lifecycle?.currentState ?: return
    // RESUMED is stricter than the STARTED check in safeNavigate, so an entry that is only STARTED
    // is skipped here.
    if (state.isAtLeast(Lifecycle.State.RESUMED)) {
        navigate(route)
    }
}

/**
 * 仅在页面已恢复（RESUMED）时 popBackStack。
 */
fun NavHostController.safePopBackStack() {
    val state = currentBackStackEntry?.lifecycle?.currentState ?: return
    if (state.isAtLeast(Lifecycle.State.RESUMED)) {
        popBackStack()
    }
}

/*
 * Gates NavHostController navigation and back-pops on the lifecycle state of the current back
 * stack entry, so calls made while that entry is below the required state are dropped.
 */
package com.soltarex.somo.basework.common.ui

import androidx.lifecycle.Lifecycle
import androidx.navigation.NavHostController

const val SLIDE_ANIM_DURATION = 300

/**
 * 安全导航：仅在当前目的地处于 STARTED 或 RESUMED 时执行 [navigate]。
 */
fun NavHostController.safeNavigate(route: String) {
    // A null entry, lifecycle or state makes the comparison false, so nothing happens.
    if (currentBackStackEntry?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) == true) {
        navigate(route)
    }
}

/**
 * 安全导航（仅当当前目的地为 RESUMED 时执行）。
 */
fun NavHostController.safeNavigateWhenResumed(route: String) {
    if (currentBackStackEntry?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) == true) {
        navigate(route)
    }
}

/**
 * 安全返回上一页（仅当当前目的地为 RESUMED 时执行）。
 */
fun NavHostController.safePopBackStack() {
    if (currentBackStackEntry?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) == true) {
        popBackStack()
    }
}

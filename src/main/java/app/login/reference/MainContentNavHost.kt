/*
 * Hosts the root navigation graph in a full-size box and draws the login backdrop beneath it while
 * the user is logged out. The backdrop flag is recomputed from the current back stack entry and
 * the login state. Both route fades share one duration read from a resource.
 */
package app.login.reference

import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.integerResource
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import com.soltarex.somo.basework.common.R
import login.ui.component.LoginBackdrop

/**
 * 主内容导航宿主：维护登录页底色，并以统一时长设置根导航的进入/退出过渡。
 */
@Composable
fun MainContentNavHost(
    navController: NavHostController,
    startDestination: String,
    isLoggedIn: Boolean,
    builder: NavGraphBuilder.() -> Unit,
) {
    // Observed as state, so the effect below restarts whenever the top entry changes; it is null
    // before the graph has its first destination.
    val backStackEntry by navController.currentBackStackEntryAsState()
    val duration = integerResource(R.integer.motion_duration_root_navigation_ms)
    // Saved across recreation and starts false, so on the first composition the backdrop stays
    // hidden until the effect has run once.
    var displayedLoginBackdrop by rememberSaveable { mutableStateOf(false) }

    LaunchedEffect(backStackEntry, isLoggedIn) {
        // 未登录且已有导航目的地时显示登录底色
        displayedLoginBackdrop = !isLoggedIn && backStackEntry != null
    }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // The backdrop is the first child of the box, so the NavHost content is layered on top of
        // it.
        if (displayedLoginBackdrop) {
            LoginBackdrop()
        }
        // Enter and exit fades use the same duration in milliseconds, so the outgoing and incoming
        // screens cross-fade over one interval.
        NavHost(
            navController = navController,
            startDestination = startDestination,
            enterTransition = { fadeIn(tween(duration)) },
            exitTransition = { fadeOut(tween(duration)) },
            builder = builder,
        )
    }
}

/*
 * Builds a fadeOut exit transition from a stored TweenSpec, ignoring the transition scope, for use
 * as an exit transition lambda.
 */
package feature.login.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.fadeOut

// 淡出退出工厂
class FadeOutExitSpec(private val fadeSpec: TweenSpec<Float>)
    : (AnimatedContentTransitionScope<*>) -> ExitTransition {

    // 创建并返回配置好的淡出退出动画
    override fun invoke(scope: AnimatedContentTransitionScope<*>): ExitTransition
    {
        // A new ExitTransition is created on each call, but it always uses the same fadeSpec.
        return fadeOut(animationSpec = fadeSpec)
    }
}

/*
 * Stateless enter transition returning EnterTransition.None; it is the NavHost's default
 * pop-enter, so pages revealed by back appear instantly.
 */
package feature.login.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition

/** 返回时无进场动画 */
internal object NoEnterTransitionSms : (AnimatedContentTransitionScope<*>) -> EnterTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<*>): EnterTransition = EnterTransition.None
}

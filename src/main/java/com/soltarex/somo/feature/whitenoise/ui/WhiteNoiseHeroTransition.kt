/*
 * Transition state holder: every slot starts null and isFading starts false.
 */
package com.soltarex.somo.feature.whitenoise.ui

data class WhiteNoiseHeroTransition(
    val current: Any? = null,
    val incoming: Any? = null,
    val requested: Any? = null,
    val preview: Any? = null,
    val isFading: Boolean = false
)

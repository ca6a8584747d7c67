/*
 * Declaration order matters, because XYAnimationView indexes values() with the integer anim_type
 * attribute.
 */
package com.lorvodex.anim

enum class SupportedAnimType(val type: String) {
    PAG("PAG"),
    Lottie("Lottie")
}

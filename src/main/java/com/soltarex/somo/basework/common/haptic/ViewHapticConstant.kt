/*
 * Names the haptic feedback kinds a caller can request.
 */
package com.soltarex.somo.basework.common.haptic

enum class ViewHapticConstant {
    CLOCK_TICK,
    KEYBOARD_TAP,
    CONTEXT_CLICK,
    LONG_PRESS,
    CONFIRM,
    REJECT,
}

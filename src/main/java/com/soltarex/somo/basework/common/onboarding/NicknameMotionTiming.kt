/*
 * Animation duration constants for the nickname motion sequence, kept in one object so all stages
 * can be tuned together.
 */
package com.soltarex.somo.basework.common.onboarding

internal object NicknameMotionTiming {
    const val NAME_REVEAL = 400
    const val NAME_HOLD = 420
    const val MESSAGE_TRAVEL = 1_160
    const val QUESTION_REVEAL = 700
    const val INPUT_REVEAL = 850
    const val QUESTION_STAGGER = 550
    const val RECEIPT_TOTAL = 820
    const val LAST_FRAME_HOLD = 180
    const val BACKGROUND_BLEND = 650
    const val INPUT_FADE = 220
}

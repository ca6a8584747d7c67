/*
 * Key names under which the current and previous workflow state identifiers are passed.
 */
package com.soltarex.somo.feature.home.model

/**
 * 状态 key 常量。
 */
object SomoWorkflowNotificationKey {
    const val STATE_IDENTIFIER = "stateIdentifier"
    const val PREVIOUS_STATE_IDENTIFIER = "previousStateIdentifier"
}

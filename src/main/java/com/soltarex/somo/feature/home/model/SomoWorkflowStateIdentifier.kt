/*
 * Workflow states with fixed integer ids; fromId maps an id back to its state.
 */
package com.soltarex.somo.feature.home.model

/**
 * 状态标识枚举。
 */
enum class SomoWorkflowStateIdentifier(val id: Int) {
    DEFAULT(0),
    READY(1),
    WORKING(2),
    DONE(3),
    TRYING(4),
    TRYED(5),
    LOG_OUT(99);

    companion object {
        /**
         * An unknown id, such as 7, falls back to DEFAULT instead of throwing.
         */
        fun fromId(id: Int): SomoWorkflowStateIdentifier =
            entries.firstOrNull { it.id == id } ?: DEFAULT
    }
}

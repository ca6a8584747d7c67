/*
 * The two dialog surface choices. Only DIVIDED gets a back-press handler in
 * BlurDialogComposeContent.
 */
package com.soltarex.somo.basework.common.ui

/**
 * Blur 对话框表面风格。
 */
enum class BlurDialogStyle {
    CAPSULE, DIVIDED
}

/*
 * Holds every parameter of a blur dialog and renders it when invoked as a composable. Most inputs
 * are State holders, and their .value is read during composition, so changing them recomposes the
 * overlay with the new values. The bitmap, sizes, fonts and colours are plain values fixed at
 * construction. On each invocation it optionally registers a back handler, then passes the
 * unwrapped values to BlurDialogOverlay.
 */
package com.soltarex.somo.basework.common.ui

import android.graphics.Bitmap
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/**
 * 模糊对话框的组合内容：DIVIDED 风格下注册返回键处理，并渲染对话框浮层。
 */
internal class BlurDialogComposeContent(
    private val dismissOnBackPress: State<Boolean>,
    private val onDismiss: State<() -> Unit>,
    private val bmp: Bitmap?,
    private val blurRadius: Float,
    private val cornerRadius: Float,
    private val contentPadding: Float,
    private val buttonVerticalPadding: Float,
    private val buttonSpacing: Float,
    private val dialogHeight: Dp?,
    private val titleFontSize: TextUnit,
    private val titleFontWeight: FontWeight?,
    private val titleFontFamily: FontFamily?,
    private val confirmButtonBackgroundColor: Color?,
    private val confirmButtonTextColor: Color?,
    private val style: State<BlurDialogStyle>,
    private val title: State<String>,
    private val message: State<String>,
    private val cancelText: State<String>,
    private val confirmText: State<String>,
    private val onConfirm: State<() -> Unit>,
    private val onCancel: State<() -> Unit>,
    private val dismissOnClickOutside: State<Boolean>,
    private val buttonsEnabled: State<Boolean>
) {
    /**
     * Both states are read when the back press happens, not when the handler is registered, so a
     * later change to dismissOnBackPress or onDismiss takes effect without re-registering.
     */
    companion object {
        /**
         * 若 [dismissOnBackPress] 为 true 则执行 [onDismiss]。
         */
        fun dismissOnBackPressIfEnabled(
            dismissOnBackPress: State<Boolean>,
            onDismiss: State<() -> Unit>
        ) {
            if (dismissOnBackPress.value) onDismiss.value()
        }
    }

    /**
     * Reading style.value here makes the composition follow style changes. Switching to CAPSULE
     * drops the BackHandler on the next recomposition, and switching back to DIVIDED adds it
     * again.
     */
    @Composable
    operator fun invoke() {
        // 仅对 DIVIDED 风格注册返回键处理。
        if (style.value == BlurDialogStyle.DIVIDED) {
            // While registered, this handler takes the back press even when dismissOnBackPress is
            // false. In that case the press is consumed and the dialog stays open.
            BackHandler {
                dismissOnBackPressIfEnabled(dismissOnBackPress, onDismiss)
            }
        }
        // Callbacks are unwrapped at composition time, so the overlay always receives the latest
        // lambdas after a recomposition.
        BlurDialogOverlay(
            title = title.value,
            message = message.value,
            cancelText = cancelText.value,
            confirmText = confirmText.value,
            onConfirm = onConfirm.value,
            onDismiss = onDismiss.value,
            onCancel = onCancel.value,
            blurredBackground = bmp,
            blurRadius = blurRadius,
            cornerRadius = cornerRadius,
            contentPadding = contentPadding,
            buttonVerticalPadding = buttonVerticalPadding,
            buttonSpacing = buttonSpacing,
            dialogHeight = dialogHeight,
            dismissOnClickOutside = dismissOnClickOutside.value,
            titleFontSize = titleFontSize,
            titleFontWeight = titleFontWeight,
            titleFontFamily = titleFontFamily,
            confirmButtonBackgroundColor = confirmButtonBackgroundColor,
            confirmButtonTextColor = confirmButtonTextColor,
            style = style.value,
            buttonsEnabled = buttonsEnabled.value
        )
    }
}

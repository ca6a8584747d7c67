package com.soltarex.somo.basework.common.ui

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/**
 * Blur dialog 的覆盖层内容，捕获全部配置（[bmp] / 圆角 / 字号 / 颜色 / 回调等）。
 *
 * 可变值以 [State] 引用持有，在组合时读取 `.value`，使外部状态变化能驱动重组，
 * 按钮文字 / 标题随之切换。
 */
internal fun blurDialogOverlayContent(
    bmp: Bitmap?,
    blurRadius: Float,
    cornerRadius: Float,
    contentPadding: Float,
    buttonVerticalPadding: Float,
    buttonSpacing: Float,
    dialogHeight: Dp?,
    titleFontSize: TextUnit,
    titleFontWeight: FontWeight,
    titleFontFamily: FontFamily,
    confirmButtonBackgroundColor: Color?,
    confirmButtonTextColor: Color?,
    currentTitle: State<String>,
    currentMessage: State<String?>,
    currentCancelText: State<String?>,
    currentConfirmText: State<String>,
    currentOnConfirm: State<() -> Unit>,
    currentOnDismiss: State<() -> Unit>,
    currentOnCancel: State<(() -> Unit)?>,
    currentDismissOnClickOutside: State<Boolean>,
): @Composable () -> Unit = {
    BlurDialogOverlay(
        title = currentTitle.value,
        message = currentMessage.value,
        cancelText = currentCancelText.value,
        confirmText = currentConfirmText.value,
        onConfirm = currentOnConfirm.value,
        onDismiss = currentOnDismiss.value,
        onCancel = currentOnCancel.value,
        bmp = bmp,
        blurRadius = blurRadius,
        cornerRadius = cornerRadius,
        contentPadding = contentPadding,
        buttonVerticalPadding = buttonVerticalPadding,
        buttonSpacing = buttonSpacing,
        dialogHeight = dialogHeight,
        dismissOnClickOutside = currentDismissOnClickOutside.value,
        titleFontSize = titleFontSize,
        titleFontWeight = titleFontWeight,
        titleFontFamily = titleFontFamily,
        confirmButtonBackgroundColor = confirmButtonBackgroundColor,
        confirmButtonTextColor = confirmButtonTextColor
    )
}

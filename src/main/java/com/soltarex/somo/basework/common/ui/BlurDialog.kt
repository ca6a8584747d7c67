/*
 * Shows a modal confirm dialog over the whole Activity, with a blurred copy of the screen behind
 * it. BlurDialog does not draw in its own composition. It takes a backdrop from
 * captureBlurBackdrop, builds a separate ComposeView and adds it to the window's decor view. That
 * view hosts BlurDialogOverlay, which draws the scrim and centers BlurDialogContent, and
 * BlurDialogContent draws either the capsule layout or the divided layout. The dialog stays on
 * screen for exactly as long as BlurDialog stays in composition, so callers show and hide it by
 * calling it conditionally, and they must stop calling it from onDismiss.
 */
package com.soltarex.somo.basework.common.ui

import android.app.Activity
import android.graphics.Bitmap
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCompositionContext
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.doOnAttach
import com.soltarex.somo.basework.common.R
import com.soltarex.somo.basework.common.font.SomoFont
import com.soltarex.somo.basework.common.font.getFont

/**
 * 模糊背景对话框 (Compose 版)
 * 通过截取 Activity 的 Bitmap 作为背景，并应用模糊效果
 *
 * @param title 标题
 * @param message 内容
 * @param cancelText 取消按钮文字
 * @param confirmText 确认按钮文字
 * @param onConfirm 确认回调
 * @param onDismiss 关闭回调（点击按钮、遮罩或返回键时调用）
 * @param onCancel 取消回调
 * @param blurRadius 模糊强度
 * @param cornerRadius 对话框圆角
 * @param contentPadding 内容区内边距
 * @param buttonBottomPadding 按钮区底部间距
 * @param buttonHorizontalPadding 按钮区水平间距
 * @param height 对话框固定高度，为空时自适应
 * @param dismissable 点击遮罩或按返回键时是否关闭
 * @param titleFontSize 标题字号
 * @param titleFontWeight 标题字重
 * @param titleFontFamily 标题字体
 * @param confirmButtonColor 确认按钮背景色
 * @param confirmTextColor 确认按钮文字颜色
 * @param style 样式类型
 * @param buttonsEnabled 按钮是否可点击
 * @param onShown 对话框首次绘制时回调
 */
@Composable
fun BlurDialog(
    title: String = "",
    message: String,
    cancelText: String = "取消",
    confirmText: String = "确定",
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    onCancel: (() -> Unit)? = null,
    blurRadius: Dp = 40.dp,
    cornerRadius: Dp = 30.dp,
    contentPadding: Dp = 14.dp,
    buttonBottomPadding: Dp = 14.dp,
    buttonHorizontalPadding: Dp = 14.dp,
    height: Dp? = null,
    dismissable: Boolean = true,
    fullScreen: Boolean = false,
    titleFontSize: TextUnit = 17.sp,
    titleFontWeight: FontWeight = FontWeight.SemiBold,
    titleFontFamily: FontFamily? = null,
    confirmButtonColor: Color? = null,
    confirmTextColor: Color? = null,
    style: BlurDialogStyle = BlurDialogStyle.CAPSULE,
    buttonsEnabled: Boolean = true,
    onShown: (() -> Unit)? = null,
) {
    // When the context is not an Activity, nothing is attached and no callback ever fires, so the
    // dialog silently does not appear.
    val activity = LocalContext.current as? Activity ?: return
    // This links the separate ComposeView to this composition, so the dialog inherits its
    // composition locals and recomposes as its child.
    val parentComposition = rememberCompositionContext()
    // DisposableEffect(Unit) runs only once, so the key listener and setContent lambda would
    // otherwise keep first-composition values. Reading through these state holders lets later
    // changes reach the dialog. Parameters without a current* holder, such as blurRadius, height
    // or the colors, stay fixed at their first values.
    val currentTitle by rememberUpdatedState(title)
    val currentMessage by rememberUpdatedState(message)
    val currentCancelText by rememberUpdatedState(cancelText)
    val currentConfirmText by rememberUpdatedState(confirmText)
    val currentOnConfirm by rememberUpdatedState(onConfirm)
    val currentOnDismiss by rememberUpdatedState(onDismiss)
    val currentOnCancel by rememberUpdatedState(onCancel)
    val currentDismissable by rememberUpdatedState(dismissable)
    val currentStyle by rememberUpdatedState(style)
    val currentButtonsEnabled by rememberUpdatedState(buttonsEnabled)
    val currentOnShown by rememberUpdatedState(onShown)

    // 将对话框直接挂到 DecorView 上，覆盖整个 Activity
    DisposableEffect(Unit) {
        // The backdrop is taken once, before composeView is added to the decor view, and is
        // recycled in onDispose. It may be null, and the content then draws no image, only the dim
        // layer.
        val backdrop = captureBlurBackdrop(activity)
        val composeView = ComposeView(activity).apply {
            fitsSystemWindows = false
            setParentCompositionContext(parentComposition)
            // The view must be focusable and take focus once attached, or the back key never
            // reaches the key listener below.
            isFocusableInTouchMode = true
            doOnAttach { it.requestFocus() }
            // Back is consumed on ACTION_UP even when currentDismissable is false, so a
            // non-dismissable dialog swallows back instead of letting the Activity handle it. For
            // back ACTION_DOWN and other keys the listener returns false and leaves them
            // unhandled.
            setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    if (currentDismissable) {
                        currentOnDismiss()
                    }
                    true
                } else {
                    false
                }
            }
            // The lambda reads the current* delegates, so a change to title, style or
            // buttonsEnabled recomposes the overlay without recreating the view.
            setContent {
                BlurDialogOverlay(
                    currentTitle,
                    currentMessage,
                    currentCancelText,
                    currentConfirmText,
                    currentOnConfirm,
                    currentOnDismiss,
                    currentOnCancel,
                    backdrop,
                    blurRadius,
                    cornerRadius,
                    contentPadding,
                    buttonBottomPadding,
                    buttonHorizontalPadding,
                    height,
                    currentDismissable,
                    titleFontSize,
                    titleFontWeight,
                    titleFontFamily,
                    confirmButtonColor,
                    confirmTextColor,
                    currentStyle,
                    currentButtonsEnabled
                )
            }
        }
        // The view is added last with MATCH_PARENT in both directions, so it is drawn above all
        // existing decor content and receives touches first.
        val decorView = activity.window.decorView as ViewGroup
        decorView.addView(
            composeView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        // The observer is kept because onDispose needs the same instance. It can stop being alive
        // when the view's observer is replaced, which is why both listener paths check isAlive.
        val viewTreeObserver = composeView.viewTreeObserver
        // 首次绘制前通知对话框已显示
        val shownListener = object : ViewTreeObserver.OnPreDrawListener {
            // The listener removes itself before invoking onShown, so the callback fires at most
            // once per attached view. Returning true lets the first frame draw normally.
            override fun onPreDraw(): Boolean {
                if (viewTreeObserver.isAlive) {
                    viewTreeObserver.removeOnPreDrawListener(this)
                } else {
                    composeView.viewTreeObserver.removeOnPreDrawListener(this)
                }
                currentOnShown?.invoke()
                return true
            }
        }
        viewTreeObserver.addOnPreDrawListener(shownListener)
        // The listener is removed and the view detached before the bitmap is recycled, so the
        // Image is never asked to draw a recycled bitmap.
        onDispose {
            if (viewTreeObserver.isAlive) {
                viewTreeObserver.removeOnPreDrawListener(shownListener)
            }
            decorView.removeView(composeView)
            backdrop?.recycle()
        }
    }
}

/**
 * 模糊背景对话框内容
 */
@Composable
private fun BlurDialogContent(
    title: String,
    message: String,
    cancelText: String,
    confirmText: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    onCancel: (() -> Unit)?,
    buttonFontFamily: FontFamily,
    bitmap: Bitmap?,
    blurRadius: Dp,
    cornerRadius: Dp,
    contentPadding: Dp,
    buttonBottomPadding: Dp,
    buttonHorizontalPadding: Dp,
    height: Dp? = null,
    titleFontSize: TextUnit = 17.sp,
    titleFontWeight: FontWeight = FontWeight.SemiBold,
    titleFontFamily: FontFamily? = null,
    confirmButtonColor: Color? = null,
    confirmTextColor: Color? = null,
    style: BlurDialogStyle = BlurDialogStyle.CAPSULE,
    buttonsEnabled: Boolean = true
) {
    // 动画状态
    var animationTriggered by remember { mutableStateOf(false) }
    // In the first frame the target is 0.8 because animationTriggered is still false. The
    // LaunchedEffect then flips it, and the card grows to full size over 250 ms. Only the entry is
    // animated here, because disposal removes the view at once.
    val scale by animateFloatAsState(
        targetValue = if (animationTriggered) 1f else 0.8f,
        animationSpec = tween(
            durationMillis = 250,
            easing = FastOutSlowInEasing
        ),
        label = "scale"
    )
    
    // Alpha shares the trigger and the 250 ms duration, so the fade and the scale run together
    // from 0 to 1.
    val alpha by animateFloatAsState(
        targetValue = if (animationTriggered) 1f else 0f,
        animationSpec = tween(durationMillis = 250),
        label = "alpha"
    )
    
    // 触发动画
    LaunchedEffect(Unit) {
        // Setting the flag inside LaunchedEffect, not during composition, guarantees one frame at
        // the start values, so the animation has something to run from.
        animationTriggered = true
    }
    
    // The divided style receives the scale and alpha computed above but none of the blur, padding,
    // height, font or color parameters, so these only affect the capsule layout.
    if (style == BlurDialogStyle.DIVIDED) {
        // 分割样式实现
        DividedBlurDialogContent(
            title,
            message,
            cancelText,
            confirmText,
            onConfirm,
            onDismiss,
            onCancel,
            bitmap,
            buttonsEnabled,
            scale,
            alpha
        )
    } else {
        // 原始样式实现
        val typeface = FontFamily(LocalContext.current.getFont(SomoFont.PING_FANG_SC_REGULAR))
        
        // These colors come from resources, so they follow the app's configuration-based resource
        // selection. Optional parameters override only the confirm button's background and text.
        val backgroundColor = colorResource(R.color.blur_dialog_bg)
        val buttonColor = colorResource(R.color.blur_dialog_button_bg)
        val cancelButtonTextColor = colorResource(R.color.blur_dialog_cancel_text)
        val confirmButtonTextColor = colorResource(R.color.blur_dialog_confirm_text)
        val dimOverlayColor = colorResource(R.color.blur_dialog_scrim)
    
        // 获取屏幕尺寸用于模糊背景
        val configuration = LocalConfiguration.current
        // The screen size in dp is used to draw the backdrop at full-screen size centered inside
        // the card. Because the overlay centers the card, the visible part roughly matches what
        // lies behind it.
        val screenWidth = configuration.screenWidthDp.dp
        val screenHeight = configuration.screenHeightDp.dp

        val buttonHeight = 48.dp
        // A radius of 298dp is far larger than half the 48dp button height, so both the clip shape
        // and the punched holes are clamped into full capsules.
        val buttonCornerRadius = 298.dp
        val buttonSpacing = 16.dp
        val textHorizontalPadding = 8.dp
        val titleSpacing = 10.dp
        val buttonTopPadding = 10.dp
        // With the defaults this gives 10 + 48 + 14 = 72dp for the button strip. It is a fixed
        // height, which the content column above must leave room for when a fixed height is set.
        val buttonAreaHeight = buttonTopPadding + buttonHeight + buttonBottomPadding
        
        // The card is always 300dp wide. Scale and alpha are applied before the clip, so the
        // rounded outline animates together with the content.
        Box(
            modifier = Modifier
                .width(300.dp)
                .then(if (height != null) Modifier.height(height) else Modifier)
                .scale(scale)
                .alpha(alpha)
                .clip(RoundedCornerShape(cornerRadius))
        ) {
            // 底层：模糊后的背景图片与深色遮罩
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .blur(blurRadius, BlurredEdgeTreatment.Rectangle)
            ) {
                // The isRecycled check guards recompositions that could run after onDispose has
                // recycled the bitmap.
                if (bitmap != null && !bitmap.isRecycled) {
                    Image(
                        bitmap = bitmap.asImageBitmap(),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .requiredSize(screenWidth, screenHeight)
                    )
                }

                // 深色遮罩
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .background(dimOverlayColor)
                )
            }
            
            // 顶层：弹窗内容
            Column(
                modifier = if (height != null) Modifier.fillMaxHeight() else Modifier
            ) {
                // With a fixed height, weight(1f) lets the text area absorb the extra space and
                // keeps the button strip pinned to the bottom, and the text is centered
                // vertically. The bottom padding is 0 because the button strip supplies its own
                // top padding.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .then(if (height != null) Modifier.weight(1f, fill = true) else Modifier)
                        .background(backgroundColor)
                        .padding(start = contentPadding, top = contentPadding, end = contentPadding, bottom = 0.dp),
                    verticalArrangement = if (height != null) Arrangement.Center else Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // 标题
                    if (title.isNotEmpty()) {
                        // The title is skipped when it is empty, together with its spacer. A null
                        // titleFontFamily falls back to the default font, unlike the message,
                        // which always uses the regular typeface.
                        Text(
                            text = title,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = textHorizontalPadding),
                            color = Color.Black,
                            fontSize = titleFontSize,
                            fontWeight = titleFontWeight,
                            fontFamily = titleFontFamily,
                            textAlign = TextAlign.Start
                        )
                        
                        // This spacer exists only when a title is shown, so a message-only dialog
                        // starts directly at the top padding.
                        Spacer(modifier = Modifier.height(titleSpacing))
                    }
                    
                    // 消息内容
                    Text(
                        text = message,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = textHorizontalPadding),
                        color = Color.Black,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = typeface,
                        textAlign = TextAlign.Start,
                        lineHeight = 24.sp
                    )
                }
                
                // 按钮区域：先绘制背景色，再在按钮位置挖空，使模糊背景透出
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(buttonAreaHeight)
                        .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
                        .drawWithContent {
                            // Offscreen compositing is required for the holes to work.
                            // BlendMode.Clear then erases only this layer's background, and the
                            // layer is composited over the blurred backdrop, so the blur shows
                            // through the button shapes. Without it, Clear could erase pixels
                            // already drawn underneath.
                            drawRect(color = backgroundColor)
                            val top = buttonTopPadding.toPx()
                            // With the defaults this gives (300 - 14 * 2 - 16) / 2 = 128dp per
                            // button. The first hole spans 14 to 142dp and the second spans 158 to
                            // 286dp. This matches the Row below, which uses the same paddings, the
                            // same spacer and equal weights, so any change to one must be made to
                            // the other.
                            val buttonWidth =
                                (size.width - buttonHorizontalPadding.toPx() * 2 - buttonSpacing.toPx()) / 2f
                            val buttonHeightPx = buttonHeight.toPx()
                            val firstLeft = buttonHorizontalPadding.toPx()
                            // The second hole starts one button width plus the spacing after the
                            // first: 14 + 128 + 16 = 158dp with the defaults.
                            val secondLeft = buttonSpacing.toPx() + (firstLeft + buttonWidth)
                            val radius = CornerRadius(buttonCornerRadius.toPx())
                            drawRoundRect(
                                color = Color.Transparent,
                                topLeft = Offset(firstLeft, top),
                                size = Size(buttonWidth, buttonHeightPx),
                                cornerRadius = radius,
                                blendMode = BlendMode.Clear
                            )
                            drawRoundRect(
                                color = Color.Transparent,
                                topLeft = Offset(secondLeft, top),
                                size = Size(buttonWidth, buttonHeightPx),
                                cornerRadius = radius,
                                blendMode = BlendMode.Clear
                            )
                            // The content is drawn after the clearing, so the buttons and their
                            // labels sit on top of the holes rather than being erased.
                            drawContent()
                        }
                ) {
                    // Each button fills the row height left after the top and bottom paddings,
                    // which is exactly the 48dp buttonHeight used for the holes.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight()
                            .padding(
                                start = buttonHorizontalPadding,
                                top = buttonTopPadding,
                                end = buttonHorizontalPadding,
                                bottom = buttonBottomPadding
                            ),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // 取消按钮
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxHeight()
                                .clip(RoundedCornerShape(buttonCornerRadius))
                                .background(buttonColor)
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                    enabled = buttonsEnabled
                                ) {
                                    // onDismiss runs before onCancel. A disabled state, from
                                    // buttonsEnabled being false, blocks both calls.
                                    onDismiss()
                                    onCancel?.invoke()
                                },
                            contentAlignment = Alignment.Center
                        ) {
                            // The label color comes only from the resource, because no cancel-text
                            // override exists.
                            Text(
                                text = cancelText,
                                color = cancelButtonTextColor,
                                fontSize = 16.sp,
                                fontFamily = buttonFontFamily,
                                textAlign = TextAlign.Center
                            )
                        }
                        
                        // 按钮间距
                        Spacer(modifier = Modifier.width(buttonSpacing))
                        
                        // 确认按钮
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxHeight()
                                .clip(RoundedCornerShape(buttonCornerRadius))
                                .background(confirmButtonColor ?: buttonColor)
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                    enabled = buttonsEnabled
                                ) {
                                    // The same ordering applies here: the dialog is dismissed
                                    // first and onConfirm runs after. Code in onConfirm should
                                    // therefore not rely on the dialog still being on screen.
                                    onDismiss()
                                    onConfirm()
                                },
                            contentAlignment = Alignment.Center
                        ) {
                            // A passed confirmTextColor wins over the resource color. In the same
                            // way, confirmButtonColor wins over buttonColor for the background
                            // above.
                            Text(
                                text = confirmText,
                                color = confirmTextColor ?: confirmButtonTextColor,
                                fontSize = 16.sp,
                                fontFamily = buttonFontFamily,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * 模糊背景对话框遮罩
 */
@Composable
private fun BlurDialogOverlay(
    title: String,
    message: String,
    cancelText: String,
    confirmText: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    onCancel: (() -> Unit)?,
    bitmap: Bitmap?,
    blurRadius: Dp,
    cornerRadius: Dp,
    contentPadding: Dp,
    buttonBottomPadding: Dp,
    buttonHorizontalPadding: Dp,
    height: Dp?,
    dismissable: Boolean,
    titleFontSize: TextUnit,
    titleFontWeight: FontWeight,
    titleFontFamily: FontFamily?,
    confirmButtonColor: Color?,
    confirmTextColor: Color?,
    style: BlurDialogStyle,
    buttonsEnabled: Boolean
) {
    // The button labels use the medium typeface built here, while the message inside the content
    // uses the regular one.
    val typeface = FontFamily(LocalContext.current.getFont(SomoFont.PING_FANG_SC_MEDIUM))
    
    // The scrim fills the whole box first, and the centered dialog is stacked above it, so taps
    // outside the dialog land on the scrim.
    Box(modifier = Modifier.fillMaxSize()) {
        // 背景遮罩
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    colorResource(
                        if (style == BlurDialogStyle.DIVIDED) {
                            // The divided style uses its own scrim color; every other style uses
                            // the shared scrim color, which the capsule content also uses for its
                            // dim layer.
                            R.color.blur_dialog_divided_scrim
                        } else {
                            R.color.blur_dialog_scrim
                        }
                    )
                )
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    // A tap on the scrim is still consumed when dismissable is false; it just does
                    // nothing.
                    if (dismissable) onDismiss()
                }
        )
        
        // 模糊对话框内容
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // Taps on the dialog body are consumed here so they do not reach the scrim.
            Box(
                modifier = Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {}
            ) {
            // All values are passed straight through, and style alone decides which layout
            // BlurDialogContent draws.
            BlurDialogContent(
                title = title,
                message = message,
                cancelText = cancelText,
                confirmText = confirmText,
                onConfirm = onConfirm,
                onDismiss = onDismiss,
                onCancel = onCancel,
                buttonFontFamily = typeface,
                bitmap = bitmap,
                blurRadius = blurRadius,
                cornerRadius = cornerRadius,
                contentPadding = contentPadding,
                buttonBottomPadding = buttonBottomPadding,
                buttonHorizontalPadding = buttonHorizontalPadding,
                height = height,
                titleFontSize = titleFontSize,
                titleFontWeight = titleFontWeight,
                titleFontFamily = titleFontFamily,
                confirmButtonColor = confirmButtonColor,
                confirmTextColor = confirmTextColor,
                style = style,
                buttonsEnabled = buttonsEnabled
            )
            }
        }
    }
}

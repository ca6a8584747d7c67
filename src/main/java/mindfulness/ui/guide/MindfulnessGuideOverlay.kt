package mindfulness.ui.guide

import android.graphics.Bitmap
import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.times
import androidx.compose.ui.text.font.FontFamily
import com.soltarex.somo.basework.common.font.SomoFont
import com.soltarex.somo.basework.common.font.getFont
import com.soltarex.somo.basework.common.ui.SomoGlassButton
import com.soltarex.somo.basework.common.ui.glassBackdropSource
import com.soltarex.somo.basework.common.ui.rememberGlassBackdropState
import com.soltarex.somo.feature.history.R
import mindfulness.ui.guide.GuideOverlay

@Composable
private fun BoxScope.GuideCardBackdrop(
    first: Bitmap?,
    contentWidthDp: Dp,
    contentHeightDp: Dp,
    scale: Float
) {
    // The blur modifier only has an effect on Android 12 and later. Older versions, or a missing
    // backdrop, fall back to a solid card colour.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && first != null) {
        Box(
            Modifier
                .matchParentSize()
                .blur(20.dp * scale, edgeTreatment = BlurredEdgeTreatment.Rectangle)
        ) {
            // The bitmap is drawn at the full container size and centred in the card, which is
            // itself centred in the container. The card therefore shows the part of the backdrop
            // that lies behind it on screen, not a squeezed copy.
            Image(
                bitmap = first.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.Center)
                    .requiredSize(contentWidthDp, contentHeightDp),
                contentScale = ContentScale.FillBounds
            )
            Box(
                Modifier
                    .matchParentSize()
                    .background(colorResource(R.color.mindfulness_first_stone_scrim))
            )
        }
        // The 70% white wash goes over the blurred layer, outside the blur, so it stays crisp.
        Box(Modifier.matchParentSize().background(Color.White.copy(alpha = 0.7f)))
    } else {
        Box(
            Modifier
                .matchParentSize()
                .background(colorResource(R.color.mindfulness_first_stone_card_bg))
        )
    }
}

@Composable
private fun GuideArtwork(isNotification: Boolean, scale: Float) {
    // Each guide type has its own artwork, and the offset and size below are tuned to it.
    val resId =
        if (isNotification) R.drawable.mindfulness_notification_guide_artwork
        else R.drawable.mindfulness_empty_guide_artwork

    // The notification artwork has no description, so accessibility services treat it as
    // decorative.
    Image(
        painter = painterResource(resId),
        contentDescription = if (isNotification) null else stringResource(R.string.mindfulness_first_stone_image_desc),
        modifier = Modifier
            .offset(
                x = (if (isNotification) 10 else 21) * scale * 1.dp,
                y = (if (isNotification) 99.72f else 70f) * scale * 1.dp
            )
            .size(
                width = (if (isNotification) 246.25f else 245f) * scale * 1.dp,
                height = (if (isNotification) 115.28f else 177.01f) * scale * 1.dp
            ),
        contentScale = ContentScale.FillBounds
    )
}

@Composable
fun GuideContent(
    guideType: GuideOverlay,
    backdrop: Bitmap?,
    windowSize: IntSize,
    onEnableNotification: () -> Unit,
    onDeclineNotification: () -> Unit,
    onClose: () -> Unit
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    // Seeded with the window size so the first frame already has a non-zero scale. After that,
    // onSizeChanged replaces it with the overlay's measured size.
    var containerSize by remember { mutableStateOf(windowSize) }
    val containerWidthDp = with(density) { containerSize.width.toDp() }
    val containerHeightDp = with(density) { containerSize.height.toDp() }
    // Scale against a 402 x 874 dp design frame, capped at 1 so the layout never grows past design
    // size. For example, a 360 x 800 dp container gives min(0.896, 0.915, 1) = 0.896.
    val scale = minOf(containerWidthDp.value / 402f, containerHeightDp.value / 874f, 1f)
    val cardCorner = (36f * scale).dp
    // The medium weight is used for body text and buttons. The semibold weight is used only for
    // the notification title.
    val notoSansScFont = remember { FontFamily(getFont(context, SomoFont.PING_FANG_SC_MEDIUM)) }
    val pingFangScFont = remember { FontFamily(getFont(context, SomoFont.PING_FANG_SC_SEMIBOLD)) }
    // Remembered so the style object is not rebuilt on every recomposition. Font padding is turned
    // off so the explicit line heights control vertical spacing.
    val textStyle = remember {
        TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
    }

    val isNotifyGuide = guideType == GuideOverlay.NOTIFICATION
    // The glass state is only built for the empty-state guide, the only variant that shows the
    // close button that consumes it. The painter is keyed on the bitmap, so it is rebuilt only
    // when the bitmap changes.
    val glassBackdropState = backdrop
        ?.takeIf { !isNotifyGuide }
        ?.let { styledBackdrop ->
            rememberGlassBackdropState(
                remember(styledBackdrop) { BitmapPainter(styledBackdrop.asImageBitmap()) }
            )
        }
    val liveBackdropModifier = glassBackdropState?.let { state ->
        Modifier.glassBackdropSource(state)
    } ?: Modifier
    // 覆盖层：记录自身尺寸，挂载实时背景源，再叠加遮罩色。
    val overlayModifier = Modifier
        .onSizeChanged { containerSize = it }
        .then(liveBackdropModifier)
        .background(colorResource(R.color.mindfulness_first_stone_scrim))

    val cardShape = RoundedCornerShape(cardCorner)
    // The no-op, indication-free click swallows taps so they never reach content under the
    // overlay.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .then(overlayModifier)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {}
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // A zero width or height would make scale 0, so the card and close button are skipped
        // until a real size is measured.
        if (containerSize.width > 0 && containerSize.height > 0) {
            // The card is 266 x 345 dp at scale 1. The shadow is applied before the clip so it is
            // drawn outside the rounded shape rather than cut off.
            Box(
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(
                        width = 266f * scale * 1.dp,
                        height = 345f * scale * 1.dp
                    )
                    .shadow(
                        elevation = 12.dp * scale,
                        shape = cardShape,
                        ambientColor = Color(0x40BADEE2),
                        spotColor = Color(0x40BADEE2)
                    )
                    .clip(cardShape),
                contentAlignment = Alignment.TopStart
            ) {
                // The container size, not the card size, is passed so the backdrop image lines up
                // with the screen behind the card.
                GuideCardBackdrop(backdrop, containerWidthDp, containerHeightDp, scale)
                Column(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .offset(y = (20f * scale).dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = stringResource(
                            if (isNotifyGuide) R.string.mindfulness_notification_guide_title
                            else R.string.mindfulness_empty_guide_title
                        ),
                        color = Color(0xD9000000),
                        fontSize = (18f * scale).sp,
                        fontFamily = if (isNotifyGuide) pingFangScFont else notoSansScFont,
                        textAlign = TextAlign.Center,
                        lineHeight = (25f * scale).sp,
                        style = textStyle
                    )
                    Spacer(Modifier.height((4f * scale).dp))
                    Text(
                        text = stringResource(
                            if (isNotifyGuide) R.string.mindfulness_notification_guide_subtitle
                            else R.string.mindfulness_first_stone_subtitle
                        ),
                        color = Color(0x66000000),
                        fontSize = (12f * scale).sp,
                        fontFamily = notoSansScFont,
                        letterSpacing = (0.6f * scale).sp,
                        textAlign = TextAlign.Center,
                        lineHeight = (17f * scale).sp,
                        style = textStyle
                    )
                }
                GuideArtwork(isNotifyGuide, scale)
                // Positions are design dp from the card top. In the notification guide, 239 + 48 =
                // 287, so this button ends exactly where the decline row begins. In the empty
                // guide, 265 + 52 = 317, which leaves 28 dp at the bottom of the 345 dp card.
                Box(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .offset(y = ((if (isNotifyGuide) 239f else 265f) * scale).dp)
                        .size(
                            width = (210f * scale).dp,
                            height = ((if (isNotifyGuide) 48f else 52f) * scale).dp
                        )
                        .clip(RoundedCornerShape((20f * scale).dp))
                        .background(Color(0xFF333333))
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = onEnableNotification
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(
                            if (isNotifyGuide) R.string.mindfulness_notification_guide_enable
                            else R.string.mindfulness_empty_guide_start
                        ),
                        color = Color.White,
                        fontSize = (16f * scale).sp,
                        fontFamily = notoSansScFont,
                        letterSpacing = (0.6f * scale).sp,
                        lineHeight = (22f * scale).sp,
                        style = textStyle
                    )
                }

                if (isNotifyGuide) {
                    // The decline row exists only in the notification guide and sits directly
                    // under the enable button.
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopCenter)
                            .offset(y = (287f * scale).dp)
                            .size(width = (210f * scale).dp, height = (44f * scale).dp)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = onDeclineNotification
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = stringResource(R.string.mindfulness_notification_guide_decline),
                            color = Color(0x87000000),
                            fontSize = (13f * scale).sp,
                            fontFamily = notoSansScFont,
                            letterSpacing = (0.6f * scale).sp,
                            lineHeight = (18f * scale).sp,
                            style = textStyle
                        )
                    }
                }
            }

            // The card is 345 dp tall and centred, so its bottom edge sits 172.5 dp below centre.
            // An offset of 212.5 puts the button's centre 40 dp (times scale) below the card.
            if (!isNotifyGuide) {
                // 关闭按钮锚定到全屏 Box 中心，再向下偏移到卡片下方。
                SomoGlassButton(
                    painter = painterResource(com.soltarex.somo.basework.common.R.drawable.bar_close),
                    contentDescription = stringResource(R.string.mindfulness_guide_close),
                    onClick = onClose,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .offset(y = (212.5f * scale).dp),
                    size = 44.dp * scale,
                    // 18 dp of padding on each side of the glyph.
                    iconSize = (44.dp - 18.dp * 2) * scale,
                    backdropState = glassBackdropState
                )
            }
        }
    }
}

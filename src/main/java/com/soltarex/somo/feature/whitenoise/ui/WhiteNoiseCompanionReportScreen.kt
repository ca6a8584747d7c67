/*
 * Builds the white-noise companion report screen. It stacks a full-screen backdrop image (or a
 * solid fallback colour), a darkening gradient, the scene artwork, a back button, the report body
 * and a chat button, each placed by absolute offsets derived from screenScale(). ReportBodyLayout
 * arranges the body's children, handing fixed dimension-resource gaps and artwork bounds to
 * ReportBodyMeasurePolicy. The backdrop and the scene artwork share one image model from
 * rememberLocalFirstModel, which can change once after the first composition when its cache lookup
 * finishes. The body's height is worked out from the screen height so that it ends just above the
 * chat button.
 */
@file:JvmName("WhiteNoiseReportComposables")
@file:JvmMultifileClass

package com.soltarex.somo.feature.whitenoise.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.whitenoise3.AssetCache
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.soltarex.somo.basework.common.font.SomoFont
import com.soltarex.somo.basework.common.track.uba.TrackUbaPage
import com.soltarex.somo.basework.common.ui.somoGlassBorderBrush
import com.soltarex.somo.feature.whitenoise.R
import app.util.CommonUtils.loadFontFamily
import app.whitenoise2.WhiteNoisePlayerData

@Composable
fun ReportBackButton(
    onClick: () -> Unit,
    modifier: Modifier
) {
    // The description is set on the clickable Box rather than the Image, whose own description is
    // null, so accessibility services get one labelled button instead of an extra unlabelled image
    // node.
    val description = stringResource(R.string.white_noise_back)
    // The modifiers are ordered so that clip comes before background and clickable. That order
    // keeps both the fill and the press indication inside the circle, and the border is drawn on
    // the same CircleShape.
    Box(
        modifier = modifier
            .size(dimensionResource(R.dimen.white_noise_player_top_button_size))
            .clip(CircleShape)
            .background(colorResource(R.color.white_noise_player_control_background))
            .border(1.dp, somoGlassBorderBrush(), CircleShape)
            .clickable(onClick = onClick)
            .semantics { contentDescription = description },
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(R.drawable.ic_white_noise_player_back),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(R.dimen.white_noise_player_back_icon_size))
        )
    }
}

// Lays out the report sections with the scaled gaps and artwork bounds from the dimension resources.
@Composable
fun ReportBodyLayout(
    scale: Float,
    modifier: Modifier,
    content: @Composable () -> Unit
) {
    // These six gaps reach the policy as a list, so each one is identified only by its position.
    // Reordering this list changes which gap the policy applies at each slot.
    val spacing = listOf(
        dimensionResource(R.dimen.white_noise_report_mark_title_gap),
        dimensionResource(R.dimen.white_noise_report_title_art_gap),
        dimensionResource(R.dimen.white_noise_report_art_listened_gap),
        dimensionResource(R.dimen.white_noise_report_label_time_gap),
        dimensionResource(R.dimen.white_noise_report_time_divider_gap),
        dimensionResource(R.dimen.white_noise_report_divider_people_gap)
    )
    val artworkWidth = dimensionResource(R.dimen.white_noise_report_art_width)
    val artworkHeight = dimensionResource(R.dimen.white_noise_report_art_height)
    val artworkOffsetX = dimensionResource(R.dimen.white_noise_report_art_offset_x)
    // The list is rebuilt on every composition, but List equality compares contents. The policy is
    // therefore only recreated when a resource value or the scale actually changes.
    val measurePolicy = remember(artworkHeight, spacing, artworkWidth, artworkOffsetX, scale) {
        ReportBodyMeasurePolicy(artworkHeight, spacing, artworkWidth, artworkOffsetX, scale)
    }
    Layout(
        content = content,
        modifier = modifier,
        measurePolicy = measurePolicy
    )
}

@Composable
fun ReportMark() {
    // The first height sets the slot the mark occupies in the layout. wrapContentHeight(unbounded
    // = true) then lets the image be measured at the canvas height and centred vertically in that
    // slot. If the canvas height is larger, the artwork overflows the slot equally above and below
    // without pushing the title down.
    Image(
        painter = painterResource(R.drawable.white_noise_report_mark),
        contentDescription = null,
        modifier = Modifier
            .height(dimensionResource(R.dimen.white_noise_report_mark_height))
            .wrapContentHeight(Alignment.CenterVertically, unbounded = true)
            .size(
                width = dimensionResource(R.dimen.white_noise_report_mark_width),
                height = dimensionResource(R.dimen.white_noise_report_mark_canvas_height)
            )
    )
}

@Composable
fun ReportPeopleIcon() {
    Image(
        painter = painterResource(R.drawable.ic_white_noise_report_people),
        contentDescription = null,
        modifier = Modifier.size(dimensionResource(R.dimen.white_noise_report_people_icon_size))
    )
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun ReportSceneArtwork(
    state: WhiteNoisePlayerData,
    model: Any?,
    scale: Float,
    modifier: Modifier = Modifier
) {
    // The disc is drawn first and the scene image second, so the scene image sits on top of the
    // disc where they overlap. The disc is pinned to the top-right corner and the scene image to
    // the top-left corner, pushed down by the scene-image top offset.
    Box(
        modifier = modifier.size(
            width = dimenDp(R.dimen.white_noise_report_art_width, scale),
            height = dimenDp(R.dimen.white_noise_report_art_height, scale)
        ),
        contentAlignment = Alignment.TopStart
    ) {
        Image(
            painter = painterResource(R.drawable.white_noise_scene_record),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .size(dimensionResource(R.dimen.white_noise_report_disc_size) * scale),
            contentScale = ContentScale.Fit
        )
        // The same model that backs the full-screen backdrop is used here. The content description
        // is formatted with the scene title so screen readers name the scene.
        GlideImage(
            model = model,
            contentDescription = stringResource(
                R.string.white_noise_report_scene_image,
                state.title
            ),
            modifier = Modifier
                .align(Alignment.TopStart)
                .offset(y = dimenDp(R.dimen.white_noise_report_scene_image_top, scale))
                .size(dimensionResource(R.dimen.white_noise_report_scene_image_size) * scale)
                .clip(
                    RoundedCornerShape(
                        dimensionResource(R.dimen.white_noise_report_scene_corner_radius) * scale
                    )
                )
                .background(
                    Color(state.discColor).copy(
                        alpha = 1f
                    )
                ),
            contentScale = ContentScale.Crop
        )
    }
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun WhiteNoiseCompanionReportScreen(
    state: WhiteNoisePlayerData,
    report: WhiteNoiseCompanionReport,
    onBackClick: () -> Unit,
    onChatClick: () -> Unit
) {
    val context = LocalContext.current
    // The fonts are remembered per Context, so loadFontFamily runs again only when the context
    // changes, not on every recomposition.
    val titleFont = remember(context) { loadFontFamily(context, SomoFont.PING_FANG_SC_MEDIUM) }
    val bodyFont = remember(context) { loadFontFamily(context, SomoFont.PING_FANG_SC_REGULAR) }
    val chatDescription = stringResource(R.string.white_noise_report_chat_description)
    val artworkModel = rememberLocalFirstModel(state.backgroundImageUrl)

    // This registers the page with the tracking helper, using fixed page names and numeric
    // identifiers passed straight through.
    TrackUbaPage(
        "accompany_report_page",
        "main_accompany_report_page",
        118185,
        118186
    )

    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
    ) {
        // The scale is read inside BoxWithConstraints and multiplies every dimension below, so the
        // whole layout grows or shrinks together.
        val scale = screenScale()

        Box(modifier = Modifier.fillMaxSize()) {
            // A null model occurs when the url is null or blank. In that case a solid colour fills
            // the screen instead of an image.
            if (artworkModel != null) {
                GlideImage(
                    model = artworkModel,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            } else {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color(0xFF243148).copy(alpha = 1f))
                )
            }

            // The gradient's alpha runs 0x73 at the top, falls to 0x33 through the middle band
            // (0.30 to 0.52), then rises to 0xCC at the bottom. This darkens the area behind the
            // body text and the chat button the most.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        Brush.verticalGradient(
                            0.00f to Color(0x73000000),
                            0.30f to Color(0x33000000),
                            0.52f to Color(0x33000000),
                            0.68f to Color(0x80000000),
                            1.00f to Color(0xCC000000)
                        )
                    )
            )

            ReportSceneArtwork(
                state = state,
                model = artworkModel,
                scale = scale
            )

            ReportBackButton(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .offset(
                        x = dimenDp(R.dimen.white_noise_report_back_x, scale),
                        y = dimenDp(R.dimen.white_noise_report_back_y, scale)
                    ),
                onClick = onBackClick
            )

            // The body is positioned by offset rather than by padding, so it never affects the
            // size of its siblings.
            Column(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .offset(
                        x = dimenDp(R.dimen.white_noise_report_body_x, scale),
                        y = dimenDp(R.dimen.white_noise_report_body_y, scale)
                    )
                    .size(
                        width = dimenDp(R.dimen.white_noise_report_body_width, scale),
                        height = screenHeight(this@BoxWithConstraints) - dimenDp(R.dimen.white_noise_report_body_y, scale) - dimenDp(R.dimen.white_noise_report_button_y, scale) - dimenDp(R.dimen.white_noise_report_button_height, scale) - dimenDp(R.dimen.white_noise_report_button_gap_above, scale)
                    )
                    .semantics(mergeDescendants = true) { }
            ) {
                ReportBodyLayout(
                    scale = scale,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    ReportMark()

                    Text(
                        text = stringResource(R.string.white_noise_report_title),
                        fontFamily = titleFont,
                        fontSize = dimensionResource(R.dimen.white_noise_report_title_text_size).value.sp * scale,
                        fontWeight = FontWeight.Medium,
                        color = colorResource(R.color.white_noise_player_control_text).copy(alpha = 1f)
                    )

                    // The content block emits these children in this order: mark, title, spacer,
                    // listened text, duration column, divider and people row.
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.white_noise_report_art_listened_gap) * scale))

                    Text(
                        text = stringResource(R.string.white_noise_report_listened, state.title),
                        fontFamily = bodyFont,
                        fontSize = dimensionResource(R.dimen.white_noise_report_body_text_size).value.sp * scale,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center,
                        color = colorResource(R.color.white_noise_player_control_text).copy(alpha = 1f),
                        lineHeight = 25.sp * scale
                    )

                    Column(
                        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.white_noise_report_label_time_gap) * scale)
                    ) {
                        Text(
                            text = stringResource(R.string.white_noise_report_total_duration),
                            fontFamily = bodyFont,
                            fontSize = dimensionResource(R.dimen.white_noise_report_label_text_size).value.sp * scale,
                            fontWeight = FontWeight.Normal,
                            color = colorResource(R.color.white_noise_player_control_text_dim).copy(alpha = 1f)
                        )

                        Row(
                            modifier = Modifier,
                            verticalAlignment = Alignment.Bottom,
                            horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.white_noise_report_time_gap) * scale)
                        ) {
                            // The unit characters are passed as literal text, not string
                            // resources. The two values come from report.totalDurationLabel and
                            // report.totalMinutes.
                            ReportLargeTimeValue(report.totalDurationLabel, dimensionResource(R.dimen.white_noise_report_value_text_size), scale)
                            ReportUnitText("时", scale)
                            ReportLargeTimeValue(report.totalMinutes.toString(), dimensionResource(R.dimen.white_noise_report_value_text_size), scale)
                            ReportUnitText("分", scale)
                        }
                    }

                    // The Canvas is 1dp tall but the rectangle is 1f pixel high at the top. On a
                    // high-density screen the line is therefore thinner than the Canvas.
                    Canvas(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(1.dp)
                    ) {
                        drawRect(
                            color = Color(0x4DFFFFFF),
                            topLeft = Offset.Zero,
                            size = Size(width = size.width, height = 1f)
                        )
                    }

                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.white_noise_report_people_gap) * scale)
                    ) {
                        ReportPeopleIcon()
                        // weight(1f) gives the label all the width left after the icon and the
                        // gap. Text longer than two lines is cut with an ellipsis.
                        Text(
                            text = report.resonantLabel(state),
                            modifier = Modifier.weight(1f),
                            fontFamily = bodyFont,
                            fontSize = dimensionResource(R.dimen.white_noise_report_people_text_size).value.sp * scale,
                            fontWeight = FontWeight.Medium,
                            color = colorResource(R.color.white_noise_player_control_text).copy(alpha = 1f),
                            lineHeight = 25.sp * scale,
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                }
            }

            // The y offset places the button's top edge at the screen height minus the bottom
            // distance minus the button height. For example, 800 − 40 − 56 = 704, so the bottom
            // edge sits at 760, 40 above the screen bottom.
            Box(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .offset(
                        y = screenHeight(this@BoxWithConstraints) - dimenDp(R.dimen.white_noise_report_button_y, scale) - dimenDp(R.dimen.white_noise_report_button_height, scale)
                    )
                    .height(dimensionResource(R.dimen.white_noise_report_button_height) * scale)
                    .fillMaxWidth()
                    .padding(horizontal = dimenDp(R.dimen.white_noise_report_button_x, scale))
                    .clip(
                        RoundedCornerShape(
                            dimensionResource(R.dimen.white_noise_report_button_corner_radius) * scale
                        )
                    )
                    .background(
                        Brush.horizontalGradient(
                            0.00f to Color(0xFFFEFDFE).copy(alpha = 1f),
                            0.46f to Color(0xFFFEFEFF).copy(alpha = 1f),
                            1.00f to Color(0xFFF3F8FF).copy(alpha = 1f)
                        )
                    )
                    .clickable(onClick = onChatClick)
                    .semantics { contentDescription = chatDescription },
                contentAlignment = Alignment.CenterStart
            ) {
                Row(
                    modifier = Modifier.padding(
                        horizontal = dimensionResource(R.dimen.white_noise_report_button_padding_start) * scale
                    ),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.white_noise_report_button_gap) * scale)
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_message_ai),
                        contentDescription = null,
                        modifier = Modifier.size(dimensionResource(R.dimen.white_noise_report_button_icon_size) * scale)
                    )
                    Text(
                        text = stringResource(R.string.white_noise_report_chat),
                        fontFamily = bodyFont,
                        fontSize = dimensionResource(R.dimen.white_noise_report_button_text_size).value.sp * scale,
                        fontWeight = FontWeight.Medium,
                        color = colorResource(R.color.white_noise_report_chat_text).copy(alpha = 1f)
                    )
                }
            }
        }
    }
}

// Returns an image model for the url, preferring a bundled asset or a locally available copy.
@Composable
fun rememberLocalFirstModel(url: String?): Any? {
    // The application context is used for the remember key and for AssetCache, so the cached state
    // does not hold the screen's Activity context.
    val appContext = LocalContext.current.applicationContext
    // The state is keyed on the context and the url. A new url creates a fresh state, and a null
    // or blank url yields no state at all.
    val modelState: MutableState<Any?>? = remember(appContext, url) {
        val source = url?.takeIf { it.isNotBlank() }
        if (source != null) {
            // Bundled assets map to the Android asset file URI; anything else goes through the local cache
            val initialModel: Any? = if (source.startsWith("asset:///")) {
                source.replace("asset:///", "file:///android_asset/")
            } else {
                AssetCache.localFirstModel(appContext, source)
            }
            mutableStateOf(initialModel)
        } else {
            null
        }
    }
    // The effect restarts with the same keys as the remembered state, so a url change cancels the
    // previous lookup. It runs for every non-blank url, asset paths included.
    LaunchedEffect(appContext, url) {
        if (url.isNullOrBlank() || modelState == null) return@LaunchedEffect
        // The state is only updated when cacheModel returns a non-null model. Otherwise the
        // initial model stays, and the write triggers recomposition of callers that read the
        // value.
        AssetCache.cacheModel(appContext, url)?.let { modelState.value = it }
    }
    // The value is read during composition, so callers recompose when the effect swaps in the
    // cached model. The result is null when there is no usable url.
    return modelState?.value
}

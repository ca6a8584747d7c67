/*
 * Renders a two-step consent dialog over a full-screen background image. PrivacyScreen holds which
 * step is shown and swaps the title, body, button label and decline label between the two steps.
 * FirstStageContent and SecondStageContent each build a styled text in which three bracketed
 * titles carry link annotations; a tap on a title hands its annotated address to the caller's
 * onLinkClick. The caller-supplied loadState decides whether the main button is enabled and
 * labelled as a retry, and whether the decline text accepts taps. Declining once moves to the
 * second step, and declining again finishes the hosting Activity.
 */
package login.ui

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import app.load.LoadState
import com.soltarex.somo.basework.common.font.SomoFont
import com.soltarex.somo.basework.common.font.getFont
import com.soltarex.somo.basework.common.track.uba.TrackUbaPage
import com.soltarex.somo.feature.login.R

/**
 * The only state held here is the current step; the caller owns loading and agreement. The caller
 * must treat onAgree as both the agree and the retry action, because the button calls it in every
 * state in which it is enabled.
 */
@Composable
fun PrivacyScreen(
    onAgree: () -> Unit,
    onLinkClick: (String) -> Unit,
    loadState: LoadState,
) {
    // remember keeps the step across recompositions of this call. It starts at FIRST, and the only
    // transition made in this function is FIRST to SECOND, triggered by the decline text.
    var step by remember { mutableStateOf(OnboardingStep.FIRST) }
    val context = LocalContext.current
    // This is invoked from composition, so it runs whenever this function recomposes. Its page
    // names and numeric identifiers are passed through as given.
    TrackUbaPage("login_page", "main_privacy_notice", 115453, 115454, 115560)
    // All three families are built from the context on each composition: medium for the title,
    // semibold for the button label and regular for the body and decline text.
    val fontBoldCustom = FontFamily(getFont(context, SomoFont.PING_FANG_SC_MEDIUM))
    val fontSemiCustom = FontFamily(getFont(context, SomoFont.PING_FANG_SC_SEMIBOLD))
    val fontRegularCustom = FontFamily(getFont(context, SomoFont.PING_FANG_SC_REGULAR))

    Box(modifier = Modifier.fillMaxSize()) {
        Image(
            modifier = Modifier.fillMaxSize(),
            painter = painterResource(id = R.drawable.ob_background),
            contentDescription = null,
            contentScale = ContentScale.Crop
        )

        // Modifier order matters here. The top padding sits outside the card, width then fixes the
        // card at 270dp, and clip comes before background so the fill takes the 25dp rounded
        // corners. Children padded 20dp on each side get 270 - 2*20 = 230dp of width.
        Column(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 220.dp)
                .width(270.dp)
                .clip(androidx.compose.foundation.shape.RoundedCornerShape(25.dp))
                .background(
                    color = colorResource(id = R.color.login_privacy_bg)
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The title switches with the step, and any step other than FIRST shows the second
            // title.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 20.dp, top = 28.dp),
                text = if (step == OnboardingStep.FIRST) "个人信息保护提示" else "温馨提示",
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                fontFamily = fontBoldCustom,
                color = colorResource(id = R.color.login_privacy_title)
            )

            Spacer(modifier = Modifier.height(16.dp))

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // Both stages receive the same font and link callback, so a link tap behaves the
                // same on either step.
                if (step == OnboardingStep.FIRST) {
                    FirstStageContent(fontRegularCustom, onLinkClick)
                } else {
                    SecondStageContent(fontRegularCustom, onLinkClick)
                }
            }
            Spacer(modifier = Modifier.height(30.dp))

            // The error line appears only in the FAILED state. It pushes the button down by its
            // own height plus 16dp of vertical padding.
            if (loadState == LoadState.FAILED) {
                Text(
                    modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
                    text = stringResource(id = R.string.login_initialization_failed),
                    fontSize = 12.sp,
                    color = colorResource(id = R.color.login_privacy_title)
                )
            }

            // The button is disabled only while loading. A tap during FAILED therefore reaches
            // onAgree as a retry, and a tap in any other enabled state reaches it as agreement, on
            // either step.
            Button(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .height(50.dp),
                onClick = { onAgree() },
                enabled = loadState != LoadState.LOADING,
                shape = androidx.compose.foundation.shape.RoundedCornerShape(20.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = colorResource(id = R.color.login_privacy_btn_bg)
                )
            ) {
                // In FAILED the label is replaced by the retry text at 14sp; every other state
                // shows the current step's agree label at 16sp.
                when (loadState) {
                    LoadState.FAILED -> Text(
                        text = "重试",
                        color = colorResource(id = R.color.login_privacy_btn_text),
                        fontFamily = fontSemiCustom,
                        fontSize = 14.sp
                    )
                    else -> Text(
                        text = if (step == OnboardingStep.FIRST) "同意" else "同意并继续",
                        color = colorResource(id = R.color.login_privacy_btn_text),
                        fontFamily = fontSemiCustom,
                        fontSize = 16.sp
                    )
                }
            }

            Spacer(modifier = Modifier.height(12.dp))

            // clickable sits between the two paddings, so the 20dp side inset lies outside the
            // touch area while the 8dp vertical padding enlarges it. Taps are accepted only in
            // IDLE, which blocks declining while loading and after a failure.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .clickable(enabled = loadState == LoadState.IDLE) {
                        // The first decline moves to the second step, and a decline on that step
                        // finishes the Activity. If the context is not an Activity, the safe cast
                        // yields null and the tap does nothing.
                        if (step == OnboardingStep.FIRST) {
                            step = OnboardingStep.SECOND
                        } else {
                            (context as? Activity)?.finish()
                        }
                    }
                    .padding(vertical = 8.dp),
                text = if (step == OnboardingStep.FIRST) "不同意" else "放弃使用",
                fontSize = 12.sp,
                textAlign = TextAlign.Center,
                fontFamily = fontRegularCustom,
                color = colorResource(id = R.color.login_privacy_text)
            )

            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}

/**
 * Builds the first-step notice as one annotated string: plain text, three link titles, then plain
 * text. Every part is 12sp in the given font, and only colour distinguishes links from body text.
 */
@Composable
fun FirstStageContent(fontFamily: FontFamily, onLinkClick: (String) -> Unit) {
    val context = LocalContext.current
    val linkColor = Color(ContextCompat.getColor(context, R.color.login_privacy_link))
    val textColor = Color(ContextCompat.getColor(context, R.color.login_privacy_text))
    val fontSize = 12.sp

    // Every link uses this same tag, so the click handler queries one tag and reads the address
    // from the annotation's item.
    val linkKey = "URL"
    val annotatedText = buildAnnotatedString {
        withStyle(
            style = androidx.compose.ui.text.SpanStyle(
                color = textColor,
                fontSize = fontSize,
                fontFamily = fontFamily
            )
        ) {
            append("欢迎使用 somo 有时 。\n在开始前，请您认真阅读")
        }

        // pushStringAnnotation opens an annotation that covers everything appended until the
        // matching pop, which here is exactly one bracketed title.
        pushStringAnnotation(tag = linkKey, annotation = "https://app.example/user-policy.html")
        withStyle(
            style = androidx.compose.ui.text.SpanStyle(
                color = linkColor,
                fontSize = fontSize,
                fontFamily = fontFamily
            )
        ) {
            append("《用户协议》")
        }
        // Closing the annotation here keeps each title's range separate. Otherwise later titles
        // and text would also fall inside this address's range.
        pop()

        pushStringAnnotation(tag = linkKey, annotation = "https://app.example/privacy-policy.html")
        withStyle(
            style = androidx.compose.ui.text.SpanStyle(
                color = linkColor,
                fontSize = fontSize,
                fontFamily = fontFamily
            )
        ) {
            append("《隐私政策》")
        }
        pop()

        pushStringAnnotation(tag = linkKey, annotation = "https://app.example/child-policy.html")
        withStyle(
            style = androidx.compose.ui.text.SpanStyle(
                color = linkColor,
                fontSize = fontSize,
                fontFamily = fontFamily
            )
        ) {
            append("《儿童/青少年信息保护规则》")
        }
        pop()

        withStyle(
            style = androidx.compose.ui.text.SpanStyle(
                color = textColor,
                fontSize = fontSize,
                fontFamily = fontFamily
            )
        ) {
            append("，了解我们的规则和我们对于个人信息的使用情况、以及您所享有的相关权利。\n如您同意，请点击下方的\"同意\"开始使用。")
        }
    }

    // ClickableText reports the character offset that was tapped, and querying the range
    // offset..offset returns the annotations covering that character. A tap inside the second
    // title returns its annotation and forwards that address. A tap on plain text finds none, so
    // firstOrNull gives null and nothing is called.
    ClickableText(
        text = annotatedText,
        onClick = { offset ->
            annotatedText.getStringAnnotations(linkKey, offset, offset)
                .firstOrNull()
                ?.let { annotation ->
                    onLinkClick(annotation.item)
                }
        },
        style = TextStyle(lineHeight = 20.sp)
    )
}

/**
 * This has the same structure, colours, links and click handling as FirstStageContent; only the
 * surrounding plain text differs.
 */
@Composable
fun SecondStageContent(fontFamily: FontFamily, onLinkClick: (String) -> Unit) {
    val context = LocalContext.current
    val linkColor = Color(ContextCompat.getColor(context, R.color.login_privacy_link))
    val textColor = Color(ContextCompat.getColor(context, R.color.login_privacy_text))
    val fontSize = 12.sp
    val linkKey = "URL"

    // The three titles carry the same addresses in the same order as the first step, so a given
    // title opens the same document on both steps.
    val annotatedText = buildAnnotatedString {
        withStyle(
            style = androidx.compose.ui.text.SpanStyle(
                color = textColor,
                fontSize = fontSize,
                fontFamily = fontFamily
            )
        ) {
            append("如果您不同意")
        }

        pushStringAnnotation(tag = linkKey, annotation = "https://app.example/user-policy.html")
        withStyle(
            style = androidx.compose.ui.text.SpanStyle(
                color = linkColor,
                fontSize = fontSize,
                fontFamily = fontFamily
            )
        ) {
            append("《用户协议》")
        }
        pop()

        pushStringAnnotation(tag = linkKey, annotation = "https://app.example/privacy-policy.html")
        withStyle(
            style = androidx.compose.ui.text.SpanStyle(
                color = linkColor,
                fontSize = fontSize,
                fontFamily = fontFamily
            )
        ) {
            append("《隐私政策》")
        }
        pop()

        pushStringAnnotation(tag = linkKey, annotation = "https://app.example/child-policy.html")
        withStyle(
            style = androidx.compose.ui.text.SpanStyle(
                color = linkColor,
                fontSize = fontSize,
                fontFamily = fontFamily
            )
        ) {
            append("《儿童/青少年信息保护规则》")
        }
        pop()

        withStyle(
            style = androidx.compose.ui.text.SpanStyle(
                color = textColor,
                fontSize = fontSize,
                fontFamily = fontFamily
            )
        ) {
            append("，很遗憾我们将无法为您提供服务。\n您需要同意以上协议后，才能继续使用 somo 有时 。我们将严格按照相关法律法规要求，坚决保障您的个人隐私和信息安全。")
        }
    }

    // A 20sp line height on 12sp text adds roughly 8sp of leading per line. The spans already
    // supply size, colour and font, so this style only sets line height.
    ClickableText(
        text = annotatedText,
        onClick = { offset ->
            annotatedText.getStringAnnotations(linkKey, offset, offset)
                .firstOrNull()
                ?.let { annotation ->
                    onLinkClick(annotation.item)
                }
        },
        style = TextStyle(lineHeight = 20.sp)
    )
}

/*
 * Shows a two-stage privacy consent card over a full-screen background image, with three tappable
 * policy links in the body text. PrivacyScreen holds the only state, the current PrivacyStage, and
 * chooses the title, body composable, button labels and decline behavior from it. Both body
 * composables build an annotated string whose link spans carry a URL annotation. A tap maps its
 * character offset back to that URL before passing it to onUrlClick. Agreeing at either stage
 * calls onAgree. Declining first switches to the second stage, and declining again finishes every
 * activity in the task.
 */
package feature.login.ui

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import com.soltarex.somo.basework.common.font.SomoFont
import com.soltarex.somo.basework.common.font.getFont
import com.soltarex.somo.feature.login.R

/**
 * Builds the first-stage notice as plain text, then three link spans, then closing text, all in
 * the given family at 12sp.
 */
@Composable
private fun FirstStageContent(
    family: FontFamily,
    onUrlClick: (String) -> Unit,
) {
    val context = LocalContext.current
    // Colors are read from resources on every recomposition. The link color marks the tappable
    // spans, and the text color covers everything else.
    val linkColor = Color(ContextCompat.getColor(context, R.color.login_privacy_link))
    val textColor = Color(ContextCompat.getColor(context, R.color.login_privacy_text))
    val fontSpSize = 12.sp

    val text = buildAnnotatedString {
        withStyle(SpanStyle(color = textColor, fontSize = fontSpSize, fontFamily = family)) {
            append("欢迎使用 somo 有时 。\n在开始前，请您认真阅读")
        }
        // Each push is paired with the pop right after its span, so the annotation covers only the
        // link label. Without the pop, the text that follows would carry the same URL and become
        // tappable too.
        pushStringAnnotation(tag = "URL", annotation = "https://policy.example/user-policy.html")
        withStyle(SpanStyle(color = linkColor, fontSize = fontSpSize, fontFamily = family)) {
            append("《用户协议》")
        }
        pop()
        pushStringAnnotation(tag = "URL", annotation = "https://policy.example/privacy-policy.html")
        withStyle(SpanStyle(color = linkColor, fontSize = fontSpSize, fontFamily = family)) {
            append("《隐私政策》")
        }
        pop()
        pushStringAnnotation(tag = "URL", annotation = "https://policy.example/child-policy.html")
        withStyle(SpanStyle(color = linkColor, fontSize = fontSpSize, fontFamily = family)) {
            append("《儿童/青少年信息保护规则》")
        }
        pop()
        withStyle(SpanStyle(color = textColor, fontSize = fontSpSize, fontFamily = family)) {
            append("，了解我们的规则和我们对于个人信息的使用情况、以及您所享有的相关权利。\n如您同意，请点击下方的\"同意\"开始使用。")
        }
    }

    // Keyed on text and onUrlClick, so the click function is rebuilt only when either one changes
    // and always refers to the current string and handler.
    val onTextClickCallback = remember(text, onUrlClick) {
        fun(offset: Int) {
            // Querying the range offset..offset returns the annotations covering that single
            // character. A tap on the first character of a link label yields that label's URL. A
            // tap on plain text finds nothing, so onUrlClick is not called.
            text.getStringAnnotations("URL", offset, offset).firstOrNull()?.let {
                onUrlClick(it.item)
            }
        }
    }
    // ClickableText reports the character offset under the tap, and the callback above turns that
    // offset into a URL.
    ClickableText(
        text = text,
        style = TextStyle(lineHeight = 20.sp),
        onClick = onTextClickCallback,
    )
}

/**
 * Same structure and the same three links as the first stage, but the surrounding text explains
 * that the service cannot be used without agreement.
 */
@Composable
private fun SecondStageContent(
    family: FontFamily,
    onUrlClick: (String) -> Unit,
) {
    val context = LocalContext.current
    val linkColor = Color(ContextCompat.getColor(context, R.color.login_privacy_link))
    val textColor = Color(ContextCompat.getColor(context, R.color.login_privacy_text))
    val fontSpSize = 12.sp

    // These link annotations match the first stage's, so both stages open the same documents.
    val text = buildAnnotatedString {
        withStyle(SpanStyle(color = textColor, fontSize = fontSpSize, fontFamily = family)) {
            append("如果您不同意")
        }
        pushStringAnnotation(tag = "URL", annotation = "https://policy.example/user-policy.html")
        withStyle(SpanStyle(color = linkColor, fontSize = fontSpSize, fontFamily = family)) {
            append("《用户协议》")
        }
        pop()
        pushStringAnnotation(tag = "URL", annotation = "https://policy.example/privacy-policy.html")
        withStyle(SpanStyle(color = linkColor, fontSize = fontSpSize, fontFamily = family)) {
            append("《隐私政策》")
        }
        pop()
        pushStringAnnotation(tag = "URL", annotation = "https://policy.example/child-policy.html")
        withStyle(SpanStyle(color = linkColor, fontSize = fontSpSize, fontFamily = family)) {
            append("《儿童/青少年信息保护规则》")
        }
        pop()
        withStyle(SpanStyle(color = textColor, fontSize = fontSpSize, fontFamily = family)) {
            append("，很遗憾我们将无法为您提供服务。\n您需要同意以上协议后，才能继续使用 somo 有时 。我们将严格按照相关法律法规要求，坚决保障您的个人隐私和信息安全。")
        }
    }

    // Same offset-to-URL lookup as the first stage, and offsets without a URL tag are ignored.
    val onTextClickCallback = remember(text, onUrlClick) {
        fun(offset: Int) {
            text.getStringAnnotations("URL", offset, offset).firstOrNull()?.let {
                onUrlClick(it.item)
            }
        }
    }
    ClickableText(
        text = text,
        style = TextStyle(lineHeight = 20.sp),
        onClick = onTextClickCallback,
    )
}

/**
 * Both callbacks default to no-ops, so the screen can render without a caller supplying
 * navigation.
 */
@Composable
fun PrivacyScreen(
    onAgree: () -> Unit = NoOpAction,
    onUrlClick: (String) -> Unit = NoOpUrlAction,
) {
    // The stage is held in remember, so it survives recomposition but starts again at FIRST if the
    // screen leaves composition. The code here only ever moves it forward to SECOND.
    var stage by remember { mutableStateOf(PrivacyStage.FIRST) }

    val context = LocalContext.current
    // Three font families are loaded from the same context on every recomposition. Medium is used
    // for the title, semibold for the button, and regular for the body and decline text.
    val familyMedium = FontFamily(context.getFont(SomoFont.PING_FANG_SC_MEDIUM))
    val familySemibold = FontFamily(context.getFont(SomoFont.PING_FANG_SC_SEMIBOLD))
    val familyRegular = FontFamily(context.getFont(SomoFont.PING_FANG_SC_REGULAR))

    // The heading changes along with the stage, so the second stage reads as a follow-up prompt.
    val titleText = if (stage == PrivacyStage.FIRST) "个人信息保护提示" else "温馨提示"

    Box(modifier = Modifier.fillMaxSize()) {
        // Crop scaling fills the whole screen with the background and trims the edges instead of
        // leaving empty bands.
        Image(
            painter = painterResource(R.drawable.login_background),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )

        // Rounded card near the top holding the title, the policy text and both actions.
        Column(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 220.dp)
                .width(270.dp)
                .clip(RoundedCornerShape(25.dp))
                .background(colorResource(R.color.login_privacy_bg)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = titleText,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 20.dp, top = 28.dp),
                textAlign = TextAlign.Center,
                color = colorResource(R.color.login_privacy_title),
                fontSize = 16.sp,
                fontFamily = familyMedium,
            )

            Spacer(Modifier.height(16.dp))

            // This horizontal padding matches the title, button and decline text, so all card
            // content shares one 20dp inset.
            Box(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp)) {
                if (stage == PrivacyStage.FIRST) {
                    FirstStageContent(familyRegular, onUrlClick)
                } else {
                    SecondStageContent(familyRegular, onUrlClick)
                }
            }

            Spacer(Modifier.height(30.dp))

            // onAgree is passed straight through, so agreeing behaves the same at both stages and
            // only the label changes.
            Button(
                onClick = onAgree,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .height(50.dp),
                shape = RoundedCornerShape(20.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = colorResource(R.color.login_privacy_btn_bg),
                ),
            ) {
                Text(
                    text = if (stage == PrivacyStage.FIRST) "同意" else "同意并继续",
                    color = colorResource(R.color.login_privacy_btn_text),
                    fontSize = 14.sp,
                    fontFamily = familySemibold,
                )
            }

            // The decline text below applies clickable before its vertical padding, so the 8dp
            // above and below the text is part of the tap target.
            Spacer(Modifier.height(12.dp))

            // First tap moves to the second stage; a second tap closes the app.
            Text(
                text = if (stage == PrivacyStage.FIRST) "不同意" else "放弃使用",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .clickable {
                        // The stage is read at tap time, so the first tap advances to SECOND and
                        // any later tap exits. Exiting uses finishAffinity on the hosting
                        // Activity. If the context is not an Activity, the as? cast yields null
                        // and the tap does nothing.
                        if (stage == PrivacyStage.FIRST) {
                            stage = PrivacyStage.SECOND
                        } else {
                            (context as? Activity)?.finishAffinity()
                        }
                    }
                    .padding(vertical = 8.dp),
                textAlign = TextAlign.Center,
                color = colorResource(R.color.login_privacy_text),
                fontSize = 12.sp,
                fontFamily = familyRegular,
            )

            // Bottom spacing closes the card below the decline text.
            Spacer(Modifier.height(20.dp))
        }
    }
}

/*
 * Draws the consent row of the login screen: a checkbox icon followed by one sentence in which
 * each agreement title is a tappable link. The component keeps no checked state of its own. A tap
 * on the icon or on plain text only reports the flipped value through onCheckedChange, so the
 * caller must pass it back as isChecked. A tap on a title is matched through a string annotation
 * that holds the enum name, which is then turned back into an AgreementType with valueOf.
 */
package app.login.smscode

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import app.onboarding.AgreementType
import com.soltarex.somo.basework.common.font.SomoFont
import com.soltarex.somo.basework.common.font.getFont
import com.soltarex.somo.feature.login.R

@Composable
fun AgreementView(
    isChecked: Boolean,
    agreements: List<AgreementType> = AgreementType.requiredAgreements(),
    onCheckedChange: (Boolean) -> Unit,
    onAgreementClick: (AgreementType) -> Unit,
) {
    val context = LocalContext.current
    // Font and colours are looked up from the context on every composition; the same 13sp family
    // is reused for both the plain and the link spans.
    val fontFamily = FontFamily(context.getFont(SomoFont.PING_FANG_SC_REGULAR))
    val normalColor = Color(ContextCompat.getColor(context, R.color.login_privacy_text))
    val linkColor = Color(ContextCompat.getColor(context, R.color.login_privacy_link))

    Row(
        modifier = Modifier.padding(horizontal = 30.dp, vertical = 0.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // 勾选图标
        Icon(
            painter = painterResource(if (isChecked) R.drawable.login_sel else R.drawable.login_unsel),
            contentDescription = if (isChecked) "已勾选" else "未勾选",
            modifier = Modifier
                .size(18.dp)
                .clickable { onCheckedChange(!isChecked) },
            tint = Color.Unspecified,
        )

        Spacer(modifier = Modifier.width(6.dp))

        // Build annotated text: "已阅读并同意《A》、《B》和《C》"
        val annotated = buildAnnotatedString {
            withStyle(SpanStyle(normalColor, fontSize = 13.sp, fontFamily = fontFamily)) {
                append("已阅读并同意")
            }
            // With an empty list the text is only the leading phrase, and any tap on it toggles
            // the checkbox.
            for ((i, agreement) in agreements.withIndex()) {
                if (i > 0) {
                    // Worked example for three agreements: i=1 adds "、" and i=2 (lastIndex) adds
                    // "和", giving 《A》、《B》和《C》. With two agreements the only separator is "和"; with
                    // one, none is added.
                    val separator = if (i == agreements.lastIndex) "和" else "、"
                    withStyle(SpanStyle(normalColor, fontSize = 13.sp, fontFamily = fontFamily)) {
                        append(separator)
                    }
                }
                // The tag "agreement" paired with the enum name is what the click handler below
                // searches for and passes to valueOf.
                pushStringAnnotation("agreement", agreement.name)
                withStyle(SpanStyle(linkColor, fontSize = 13.sp, fontFamily = fontFamily)) {
                    append("《${agreement.title}》")
                }
                // Closes the annotation so the next separator is not part of this link.
                pop()
            }
        }

        // A zero-width lookup at the tapped offset finds the link under the finger; a tap outside
        // any title falls through the elvis and toggles the checkbox instead.
        ClickableText(
            text = annotated,
            modifier = Modifier.weight(1f),
            onClick = { offset ->
                annotated.getStringAnnotations("agreement", offset, offset)
                    .firstOrNull()?.let { annotation ->
                        onAgreementClick(AgreementType.valueOf(annotation.item))
                    } ?: onCheckedChange(!isChecked)
            },
        )
    }
}

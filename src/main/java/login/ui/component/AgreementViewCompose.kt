/*
 * Draws the login consent row: a checkbox icon followed by one wrapping text that lists the
 * agreements as tappable titles. Each title span carries its agreement's name as a string
 * annotation. A tap on the text looks up the annotation at the tapped offset. It either reports
 * that name or, outside every title, toggles the checkbox through the same haptic callback the
 * icon uses.
 */
package login.ui.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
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
import app.login.model.AgreementDocument
import com.soltarex.somo.basework.common.font.SomoFont
import com.soltarex.somo.basework.common.font.getFont
import com.soltarex.somo.basework.common.haptic.rememberSomoHaptics
import com.soltarex.somo.feature.login.R

/**
 * 协议勾选组件
 * 左边是勾选框，右边是文字（可点击）
 */
@Composable
fun AgreementViewCompose(
    checked: Boolean,
    agreements: List<AgreementDocument>,
    onCheckedChange: (Boolean) -> Unit,
    onAgreementClick: (String) -> Unit
) {
    // The font and both colors are looked up from this context on each recomposition. One font
    // family is shared by every span, so the lead text, the separators and the titles render
    // alike.
    val context = LocalContext.current
    val pingFangSC = getFont(context, SomoFont.PING_FANG_SC_REGULAR)
    val pingFangSCRegular = FontFamily(pingFangSC)

    // The toggle lambda built from this passes the negation of the current checked value. The
    // caller owns the state and must feed the new value back before the icon or the next toggle
    // changes.
    val haptics = rememberSomoHaptics()

    // 点击后添加震动反馈
    val onCheckedChangeWithFeedback = {
        haptics.buttonConfirm()
        onCheckedChange(!checked)
    }

    val textColor = Color(ContextCompat.getColor(context, R.color.login_privacy_text))
    val linkColor = Color(ContextCompat.getColor(context, R.color.login_privacy_link))

    // Top alignment keeps the 18 dp icon level with the first text line when the weighted text
    // wraps onto several lines.
    Row(
        modifier = Modifier.padding(horizontal = 30.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top  // 使用顶部对齐
    ) {
        // 勾选框图标 - 使用图片资源
        Icon(
            painter = painterResource(id = if (checked) R.drawable.login_sel else R.drawable.login_unsel),
            contentDescription = if (checked) "已勾选" else "未勾选",
            modifier = Modifier
                .size(18.dp)
                .clickable(
                    indication = null,
                    interactionSource = remember { MutableInteractionSource() },
                    onClick = { onCheckedChangeWithFeedback() }
                ),
            tint = Color.Unspecified
        )

        // 间距
        Spacer(modifier = Modifier.width(6.dp))

        // 可点击的文字
        val annotatedText = buildAnnotatedString {
            // 添加"已阅读并同意"文字
            withStyle(
                style = SpanStyle(
                    fontSize = 13.sp,
                    color = textColor,
                    fontFamily = pingFangSCRegular
                )
            ) {
                // The lead text carries no annotation, so a tap on it falls through to the
                // checkbox toggle.
                append("已阅读并同意")
            }

            // 添加协议标题（可点击）
            agreements.forEachIndexed { index, agreement ->
                // 如果不是第一个协议，添加分隔符
                if (index > 0) {
                    // A separator goes before every title after the first: the last one gets 和 and
                    // the others 、. Three agreements read 《A》、《B》和《C》, two read 《A》和《B》, one gets
                    // no separator, and an empty list leaves only the lead text.
                    val separator = if (index == agreements.lastIndex) "和" else "、"
                    withStyle(style = SpanStyle(fontSize = 13.sp, color = textColor, fontFamily = pingFangSCRegular)) {
                        append(separator)
                    }
                }

                // 添加可点击的协议标题
                pushStringAnnotation(
                    tag = "agreement",
                    annotation = agreement.name
                )
                withStyle(
                    style = SpanStyle(
                        fontSize = 13.sp,
                        color = linkColor,
                        fontFamily = pingFangSCRegular
                    )
                ) {
                    // The annotation item is the agreement's name, not its displayed title, so
                    // onAgreementClick receives the name.
                    append("《${agreement.title}》")
                }
                // pop closes the annotation pushed above, so the tag covers only the bracketed
                // title and the separators stay untagged.
                pop()
            }
        }

        // 点击协议标题打开对应协议，点击其他文字切换勾选状态
        ClickableText(
            text = annotatedText,
            modifier = Modifier.weight(1f),
            onClick = { offset ->
                annotatedText.getStringAnnotations(
                    tag = "agreement",
                    start = offset,
                    end = offset
                ).firstOrNull()?.let { annotation ->
                    onAgreementClick(annotation.item)
                } ?: run{
                    // A zero-width range at the tapped offset returns only annotations that cover
                    // it. When there are none, the tap toggles the checkbox.
                    onCheckedChangeWithFeedback()
                }
            }
        )
    }
}

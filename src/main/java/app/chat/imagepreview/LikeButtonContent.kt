/*
 * Draws the preview modal's like control: a 44 dp glass button that submits feedback value 1 and
 * is disabled while a submission is in flight.
 */
package app.chat.imagepreview

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.soltarex.somo.basework.common.ui.SomoGlassButton
import chat.imagepreview.AnimatedFeedbackIcon
import com.soltarex.somo.feature.chat.R
import com.soltarex.somo.feature.chat.ui.imagepreview.ImagePreviewModalView

@Composable
internal fun ImagePreviewModalView.LikeButtonContent() {
    // Value 1 marks like; the icon shows its active drawable only when the current feedback is
    // exactly 1.
    val selected = currentFeedbackOf() == 1
    SomoGlassButton(
        painter = androidx.compose.ui.res.painterResource(R.drawable.icon_like_default),
        contentDescription = "",
        onClick = { submitFeedback(1) },
        enabled = !isSubmittingFeedback(),
        size = 44.dp,
        iconSize = 24.dp
    ) {
        AnimatedFeedbackIcon(
            firstPainter = painterResource(R.drawable.icon_like_default),
            secondPainter = painterResource(R.drawable.icon_like_active),
            visible = selected,
            size = 24.dp
        )
    }
}

/*
 * Draws the preview modal's close control as a glass button with an 18 dp icon; a tap calls the
 * modal's handleBackPress, so closing goes through the same method as a back press instead of a
 * separate dismiss path.
 */
package app.chat.imagepreview

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.soltarex.somo.basework.common.ui.SomoGlassButton
import com.soltarex.somo.feature.chat.R
import com.soltarex.somo.feature.chat.ui.imagepreview.ImagePreviewModalView

@Composable
internal fun ImagePreviewModalView.CloseButtonContent() {
    SomoGlassButton(
        painter = androidx.compose.ui.res.painterResource(R.drawable.bar_close),
        contentDescription = "",
        onClick = { handleBackPress() },
        iconSize = 18.dp
    )
}

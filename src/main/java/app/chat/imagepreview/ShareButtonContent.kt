/*
 * Draws the preview modal's share control: on a tap while not paused, it takes the card on the
 * current page and, if that card has an image URL, logs the choice, sets paused and launches
 * shareImage in the host activity's lifecycle scope.
 */
package app.chat.imagepreview

import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.soltarex.somo.basework.common.R
import com.soltarex.somo.basework.common.ui.SomoGlassButton
import com.soltarex.somo.feature.chat.ui.imagepreview.ImagePreviewModalView
import kotlinx.coroutines.launch

@Composable
internal fun ImagePreviewModalView.ShareButtonContent() {
    SomoGlassButton(
        painter = painterResource(R.drawable.bar_share),
        contentDescription = "",
        onClick = {
            if (!paused) {
                // getOrNull turns an out-of-range page into a no-op.
                val item = cards.getOrNull(currentPage)
                val imageUrl = item?.imageUrl
                if (item != null && imageUrl != null) {
                    val videoUrl = item.videoUrl.orEmpty()
                    // addWatermark is true only for cards whose isReplaceImage is false.
                    val addWatermark = !item.isReplaceImage
                    Log.d(
                        "ReplaceImgFlow",
                        "[7.UI.click.share] page=$currentPage isTry=${item.isTry} isReplaceImage=${item.isReplaceImage} " +
                            "addWatermark=$addWatermark imgTail=${imageUrl.takeLast(20)} videoTail=${videoUrl.takeLast(20)}"
                    )
                    // Setting paused before the launch makes later taps do nothing while it stays
                    // true.
                    paused = true
                    hostActivity.lifecycleScope.launch {
                        shareImage(this@ShareButtonContent, imageUrl, videoUrl, addWatermark)
                    }
                }
            }
        },
        iconSize = 18.dp
    )
}

/*
 * A share tap records a click under a fixed id and page name, then has the view model save the
 * card to the album using context; either mode value runs these same two steps.
 */
package app.emotion.detail

import android.content.Context
import com.soltarex.somo.basework.common.track.uba.UbaTracker
import com.soltarex.somo.feature.history.viewmodel.DorleRaViewModel

class PostcardShareClick(
    val viewModel: DorleRaViewModel,
    val context: Context,
    val mode: Int,
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                UbaTracker.trackClick(115533, "postcard_detail_page", "main_share_btn")
                viewModel.saveCardToAlbum(context)
            }
            else -> {
                UbaTracker.trackClick(115533, "postcard_detail_page", "main_share_btn")
                viewModel.saveCardToAlbum(context)
            }
        }
    }
}

/*
 * Starts saving a card's image to the album. It marks the preview initialized, disables the save
 * label and shows the saving text, then runs the save on the host activity's lifecycleScope, so
 * the save is cancelled when that activity is destroyed.
 */
package app.chat.imagepreview

import androidx.lifecycle.lifecycleScope
import com.soltarex.somo.feature.chat.R
import com.soltarex.somo.feature.chat.ui.imagepreview.ImagePreviewModalView
import com.soltarex.somo.feature.history.data.local.SomoCard
import kotlinx.coroutines.launch

class SaveImageAction(
    private val imagePreview: ImagePreviewModalView,
    private val card: SomoCard,
    private val saveOriginal: Boolean,
) : () -> Unit {
    override fun invoke() {
        imagePreview.initialized = true
        // A disabled view ignores taps, so no second save can start while this one is still
        // pending.
        imagePreview.binding.saveToAlbumText.isEnabled = false
        imagePreview.binding.saveToAlbumText.text = imagePreview.context.getString(R.string.image_preview_saving)
        imagePreview.hostActivity.lifecycleScope.launch { imagePreview.saveToAlbumCoroutine(card, saveOriginal) }
    }
}

/*
 * Renders a two-item segmented control that switches between editing text and replacing the image,
 * with the selection held in the owner's selectedTabKeyOf. Choosing the replace tab opens the
 * gallery panel. Choosing the text tab fades the gallery out and fades the edit input in.
 * Selecting the tab that is already selected does nothing, and the control is disabled while a
 * try-again request is loading.
 */
package app.chat.imagepreview

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.core.view.isVisible
import com.soltarex.somo.basework.common.ui.SomoGlassSegmentedControl
import com.soltarex.somo.basework.common.ui.SomoGlassSegmentedItem
import com.soltarex.somo.feature.chat.R
import com.soltarex.somo.feature.chat.ui.imagepreview.ImagePreviewModalView

@Composable
internal fun EditTabControl(owner: ImagePreviewModalView) {
    val density = LocalDensity.current
    val context = LocalContext.current

    // The dimension is read in pixels and converted to sp using the current density and font
    // scale, so the text keeps its pixel size. For example, 42px at density 3 and font scale 1
    // gives 14sp.
    val textSizeSp = with(density) {
        context.resources.getDimension(R.dimen.chat_edit_tab_text_size).toSp()
    }

    // These ids must match the keys checked in the selection handler below. Any other key would be
    // stored but would start no animation.
    val tabItems = listOf(
        SomoGlassSegmentedItem(id = "edit_text", label = stringResource(R.string.chat_edit_tab_edit_text)),
        SomoGlassSegmentedItem(id = "replace_image", label = stringResource(R.string.chat_edit_tab_replace_image))
    )

    SomoGlassSegmentedControl(
        items = tabItems,
        selectedKey = owner.selectedTabKeyOf,
        containerWidth = dimensionResource(R.dimen.chat_edit_tab_container_width),
        containerHeight = dimensionResource(R.dimen.chat_edit_tab_container_height),
        containerCornerRadius = dimensionResource(R.dimen.chat_edit_tab_container_corner),
        itemWidth = dimensionResource(R.dimen.chat_edit_tab_item_width),
        itemHeight = dimensionResource(R.dimen.chat_edit_tab_item_height),
        itemCornerRadius = dimensionResource(R.dimen.chat_edit_tab_item_corner),
        itemPadding = dimensionResource(R.dimen.chat_edit_tab_item_padding),
        textSize = textSizeSp,
        selectedTextColor = colorResource(R.color.chat_edit_tab_text_selected),
        unselectedTextColor = colorResource(R.color.chat_edit_tab_text_unselected),
        selectedItemColor = colorResource(R.color.chat_edit_tab_item_bg_selected),
        onTabSelected = { key -> 
            if (owner.selectedTabKeyOf != key) {
                // The key is stored before any action runs, so the control shows the new tab even
                // when the branch below does nothing.
                owner.selectedTabKeyOf = key
                when (key) {
                    "replace_image" -> {
                        owner.openGalleryPanel()
                    }
                    "edit_text" -> {
                        val binding = owner.binding
                        // Pending animations are cancelled first so an earlier fade cannot
                        // override this fade-out. The end action runs only after the 220 ms fade
                        // finishes, and the fade happens only when the gallery is visible.
                        if (binding.galleryCoordinator.isVisible) {
                            binding.galleryCoordinator.animate().cancel()
                            binding.galleryCoordinator.animate()
                                .alpha(0f)
                                .setDuration(220)
                                .withEndAction(ModalRunnable(owner, 2))
                                .start()
                        }
                        // The input is made visible and reset to transparent before fading to full
                        // opacity, so the fade always starts from zero, even if it was partly
                        // faded.
                        owner.editInputView?.apply {
                            animate().cancel()
                            isVisible = true
                            alpha = 0f
                            animate().alpha(1f).setDuration(220).start()
                        }
                    }
                }
            }
        },
        enabled = !owner.isTryAgainLoading,
        itemHorizontalPadding = dimensionResource(R.dimen.chat_edit_tab_item_spacing)
    )
}

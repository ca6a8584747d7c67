/*
 * Each call looks up the BottomSheetBehavior attached to the owner's gallery sheet view; that view
 * must be a CoordinatorLayout child with that behavior set.
 */
package app.chat.imagepreview

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.soltarex.somo.feature.chat.ui.imagepreview.ImagePreviewModalView

internal class BottomSheetBehaviorProvider(
    private val owner: ImagePreviewModalView
) : () -> BottomSheetBehavior<*> {
    override fun invoke(): BottomSheetBehavior<*> {
        return BottomSheetBehavior.from(owner.binding.gallerySheet)
    }
}

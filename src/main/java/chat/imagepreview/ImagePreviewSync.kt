/*
 * Passes values from a flow to the image preview modal, reading each value according to the fixed
 * mode. Modes 0 and 1 forward a workflow state together with a flag. Any other mode treats the
 * value as a card list and rebuilds the pager from it. A rebuild keeps only cards that have media,
 * sorts them and carries over the review-hidden flags of the cards already shown. It then replaces
 * the controller's cards and the adapter items, cancels pending loads, returns to page 0 and
 * redraws the indicator dots and edit actions.
 */
package chat.imagepreview

import androidx.compose.runtime.MutableIntState
import com.facebook.imagepipeline.nativecode.c_2
import com.soltarex.somo.feature.chat.databinding.ViewImagePreviewModalBinding
import com.soltarex.somo.feature.chat.ui.imagepreview.ImagePreviewCardAdapter
import com.soltarex.somo.feature.history.data.local.SomoCard
import com.soltarex.somo.feature.home.model.SomoWorkflowStateIdentifier
import kotlinx.coroutines.flow.FlowCollector
import sorting.ModeComparator

internal class ImagePreviewSync(private val controller: ImagePreviewModalView, private val mode: Int) :
    FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val state = value as SomoWorkflowStateIdentifier
                this.controller.onWorkflowStateChanged(state, true)
            }
            1 -> {
                // Mode 1 expects a Pair of a workflow state and a nullable user id.
                val (first, second) = value as Pair<*, *>
                val state = first as SomoWorkflowStateIdentifier
                // The flag is false only for TRYING with a non-null user id that differs from
                // chatSessionId, so TRYING with "a" against session "b" gives false, and every
                // other state gives true.
                val userId = second as String?
                this.controller.onWorkflowStateChanged(
                    state,
                    if (state == SomoWorkflowStateIdentifier.TRYING && userId != null) userId == this.controller.chatSessionId else true
                )
            }
            else -> syncCards(value as List<SomoCard>)
        }
    }

    suspend fun syncCards(allCards: List<SomoCard>) {
        // If no card has an image or video URL, the method returns before it changes anything, so
        // a running try-again stays active.
        val visibleCards = allCards.filter {
            !it.imageUrl.isNullOrEmpty() || !it.videoUrl.isNullOrEmpty()
        }
        if (visibleCards.isEmpty()) return

        val sorted = c_2.t(visibleCards).sortedWith(ModeComparator(12))
        // Hidden cards are matched by the (userId, cardId) pair, so a card that arrives again as a
        // new copy keeps reviewHidden = true.
        val hiddenKeys = controller.cards.filter { it.reviewHidden == true }.map { it.userId to it.cardId }.toSet()
        // If the incoming list, with hidden flags applied, equals the shown list, the method
        // returns here, so a repeated emission does not reset the page, the loads or the try-again
        // state.
        if (sorted.map { if ((it.userId to it.cardId) in hiddenKeys) it.copy(reviewHidden = true) else it } == this.controller.cards) return

        val existingUrls = controller.cards.mapNotNull { it.imageUrl }.toSet()
        // Only non-empty image URLs that no current card already uses are passed to
        // clearCachedImages.
        val newUrls = sorted.mapNotNull { it.imageUrl }.filter { it.isNotEmpty() && it !in existingUrls }
        if (newUrls.isNotEmpty()) {
            this.controller.clearCachedImages(newUrls)
        }

        val binding: ViewImagePreviewModalBinding = this.controller.binding
        val cardAdapter: ImagePreviewCardAdapter = this.controller.cardAdapter

        val hiddenImageUrls = controller.cards.filter { it.reviewHidden == true }.map { it.userId to it.cardId }.toSet()
        val processedCards = sorted.map { card ->
            if ((card.userId to card.cardId) in hiddenImageUrls) card.copy(reviewHidden = true) else card
        }

        val displayCards =
            processedCards.filter { !it.imageUrl.isNullOrEmpty() || !it.videoUrl.isNullOrEmpty() }
        if (displayCards.isNotEmpty()) {
            this.controller.cards = c_2.t(displayCards).sortedWith(ModeComparator(12))
            cardAdapter.items = this.controller.cards

            val loadJobs = cardAdapter.loadJobs
            // Pending loads and loaded positions refer to indexes in the old list, so they are
            // dropped before the adapter redraws.
            loadJobs.values.forEach { it.cancel(null) }
            loadJobs.clear()
            cardAdapter.loadedPositions.clear()

            cardAdapter.notifyDataSetChanged()
            this.controller.currentPage = 0
            binding.cardPager.setCurrentItem(0, false)
            val selectedIndex: MutableIntState = cardAdapter.selectedIndex
            if (selectedIndex.intValue != 0) {
                selectedIndex.intValue = 0
            }

            // The old dots are removed before setupIndicatorDots, so the dot count matches the new
            // list.
            binding.pageIndicatorLayout.removeAllViews()
            this.controller.setupIndicatorDots()
            this.controller.updateEditActions()

            // Edit mode is closed only when new cards arrive while try-again is loading.
            if (this.controller.isEditMode && this.controller.getTryAgainLoading()) {
                this.controller.closeEditMode()
            }
        }

        // This is reached only after the list was replaced or after every card was filtered out,
        // never after the equal-list return.
        if (this.controller.getTryAgainLoading()) {
            this.controller.stopTryAgain()
        }
    }
}

/*
 * Starts coroutines in the receiver scope that keep an image preview modal view in step with its
 * data. One always runs and passes each workflow state to applyWorkflowState, together with a flag
 * that depends on the selection when a selection flow exists. A second runs only when a card flow
 * exists. It filters and sorts incoming cards, clears image targets for URLs that dropped out,
 * swaps the adapter's list and resets the pager to page zero. Both collectors write to fields of
 * the same view.
 */
package com.soltarex.somo.feature.chat.ui.imagepreview

import android.util.Log
import app.chat.imagepreview.CardStateFormatter
import app.veldetor.sort.CardComparator
import com.soltarex.somo.feature.home.model.SomoWorkflowStateIdentifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.combine

/**
 * Collects the workflow state (optionally combined with the selection) and the card list
 * of the given modal view and keeps the view in sync with them.
 */
internal fun CoroutineScope.startEventCollection(g: ImagePreviewModalView) {
    launch {
        val workflowFlow = g.dataSource.workflowState
        val selectionFlow = g.selectionFlow
        if (selectionFlow != null) {
            // combine emits on each change of either flow, but only once both have emitted at
            // least once.
            workflowFlow.combine(selectionFlow) { a, b -> a to b }
                .collect { pair ->
                    val state = pair.first
                    val selects = pair.second
                    // The flag is false only for TRYING with a non-null selection other than
                    // feedbackId. For example, TRYING with the selection equal to feedbackId gives
                    // true, and TRYING with another id gives false.
                    g.applyWorkflowState(
                        state,
                        state != SomoWorkflowStateIdentifier.TRYING ||
                                selects == null || selects == g.feedbackId,
                    )
                }
        } else {
            workflowFlow.collect { state ->
                g.applyWorkflowState(state, true)
            }
        }
    }

    val cellCardsFlow = g.cardsFlow
    if (cellCardsFlow != null) {
        launch {
            cellCardsFlow.collect { cards ->
                Log.d(
                    "ReplaceImgFlow",
                    "[6.UI.flow.recv] cellCardsFlow -> size=${cards.size} " + cards.joinToString(", ") {
                        "(isTry=${it.isTry}, isReplaceImage=${it.isReplaceImage})"
                    }
                )
                val validCards = cards.filter { !it.imageUrl.isNullOrEmpty() || !it.videoUrl.isNullOrEmpty() }
                // An update with no card carrying an image or video URL is ignored, so it never
                // clears what is shown.
                if (validCards.isEmpty()) return@collect
                val filteredCards = ImagePreviewCardAdapter
                    .pickOldestAndNewestTry(validCards)
                    .sortedWith(CardComparator(1))
                // List equality skips rebinding when the sorted result matches the cards already
                // shown.
                if (filteredCards == g.cards) return@collect

                val oldUrls = g.cards.mapNotNull { it.imageUrl }.toSet()
                val newUrls = filteredCards.mapNotNull { it.imageUrl }.toSet()
                // Old URLs missing from the new set are dropped, with empty strings skipped. For
                // example, old {a, b} and new {b, c} clear only a.
                val removedUrls = oldUrls.filter { it.isNotEmpty() && it !in newUrls }
                if (removedUrls.isNotEmpty()) {
                    g.clearGlideTargets(removedUrls)
                }

                // Show the updated cards and reset the pager to the first page.
                val displayCards = filteredCards.filter { !it.imageUrl.isNullOrEmpty() || !it.videoUrl.isNullOrEmpty() }
                if (displayCards.isNotEmpty()) {
                    val sortedCards = ImagePreviewCardAdapter
                        .pickOldestAndNewestTry(displayCards)
                        .sortedWith(CardComparator(1))
                    Log.d(
                        "ReplaceImgFlow",
                        "[6.UI.handleCardsDidUpdate] sortedSize=${sortedCards.size} -> " + sortedCards.joinToString(", ", transform = CardStateFormatter)
                    )

                    g.cards = sortedCards
                    val adapter = g.cardAdapter
                    adapter.cards = sortedCards
                    // Cancelling pending loads and clearing loaded keys means no load from the
                    // previous list keeps running. Every new card then counts as not yet loaded.
                    for (job in adapter.loadJobs.values) {
                        job.cancel()
                    }
                    adapter.loadJobs.clear()
                    adapter.loadedKeys.clear()
                    adapter.notifyDataSetChanged()

                    g.currentPage = 0
                    g.binding.cardsPager.setCurrentItem(0, false)
                    val currentPageState = adapter.currentPageState
                    // The value is written only when it differs, avoiding a redundant state
                    // update.
                    if (currentPageState.intValue != 0) {
                        currentPageState.intValue = 0
                    }
                    // The container is emptied first so updatePageIndicators starts from no old
                    // indicators.
                    g.binding.pageIndicator.removeAllViews()
                    g.updatePageIndicators()
                    g.updateNavigationButtons()

                    if (g.inEditMode && g.isTryAgainLoading) {
                        g.exitEditMode()
                    }
                }

                // This runs even when nothing was displayed, so try-again loading is told of every
                // accepted update.
                if (g.isTryAgainLoading) {
                    g.onTryAgainCardsUpdated()
                }
            }
        }
    }
}

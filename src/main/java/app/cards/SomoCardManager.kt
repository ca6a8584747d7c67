/*
 * Keeps a local store of cards for each card id in step with a remote history service, and
 * publishes each refreshed list on a shared flow. Reads go through the store, then
 * updateSourceImages copies an AIGC source URL to cards that lack one, then markHiddenCards drops
 * rows of other users and flags locally hidden ones, and refreshCards emits the result. Server
 * syncs capture an auth lease first and check it again, with the user id and token, after each
 * suspending network or store step. On a change they throw CancellationException, so data fetched
 * for one account is not written under another. Writes merge the incoming card with the stored row
 * before saving.
 */
package app.cards

import app.history.ReviewDeletionService
import app.history.loadHiddenReviewTargets
import app.history.markReviewHidden
import com.soltarex.somo.feature.history.data.api.networkErrorMessage
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.basework.common.livephoto.AlbumSaveDecision
import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.feature.history.data.api.HistoryApiService
import com.soltarex.somo.feature.history.data.api.MotionHistoryItem
import com.soltarex.somo.feature.history.data.local.SomoCard
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class SomoCardManager(
    private val cardStore: SomoCardDao,
    private val historyApi: HistoryApiService,
    private val session: SessionManager,
    private val localStore: ReviewDeletionService
) {
    /**
     * SupervisorJob keeps one failed background sync from cancelling the scope, so later launches
     * still run.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * The extra buffer of 16 lets tryEmit succeed without suspending while collectors lag. There
     * is no replay, so events emitted with no subscriber are not kept, and a false result from a
     * full buffer is ignored by every caller here.
     */
    private val cardUpdates = MutableSharedFlow<CardEvent>(extraBufferCapacity = 16)
    val cardUpdateFlow = cardUpdates.asSharedFlow()

    private fun ensureSameAccount(
        lease: SessionManager.AuthLease,
        userId: String?,
        token: String?
    ) {
        // All three values must still match what was captured before the call, so a sign-out,
        // account switch or token change in between aborts the work. CancellationException passes
        // through the catch blocks of the sync methods, which rethrow it.
        if (!session.isCurrentAuthLease(lease) || session.getUserId() != userId || session.getToken() != token) {
            throw CancellationException("Card history account changed")
        }
    }

    /**
     * isTry is true only when the server sends 1, so 0 or 2 both give false. The timestamp is
     * always the current time, and a null deleted or isReplaceImage becomes false.
     */
    private fun toSomoCard(item: MotionHistoryItem, cardId: Long, userId: String): SomoCard {
        return SomoCard(
            cardId = cardId,
            isTry = item.isTry == 1,
            content = item.content,
            userId = userId,
            timestamp = System.currentTimeMillis(),
            imageUrl = item.imageUrl,
            videoUrl = item.videoUrl,
            deleted = item.deleted ?: false,
            isReplaceImage = item.isReplaceImage ?: false,
            isAigcSourceImage = item.isAigcSourceImage,
            sourceImageUrl = item.sourceImageUrl,
            reviewHidden = item.reviewHidden
        )
    }

    /**
     * Empty input returns at once, without loading hidden targets. Rows whose userId differs from
     * the session user are removed, so the list can shrink. A row is flagged when its cardId as
     * text is in the hidden set, so cardId 42 matches "42".
     */
    private suspend fun markHiddenCards(list: List<SomoCard>): List<SomoCard> {
        if (list.isEmpty()) return list
        val userId = session.getUserId()
        val hiddenTargets = localStore.loadHiddenReviewTargets(userId)
        return list.filter { it.userId == userId }.map { card ->
            if (hiddenTargets.contains(card.cardId.toString())) {
                card.copy(reviewHidden = true)
            } else {
                card
            }
        }
    }

    /**
     * Source images are filled in before hidden marking, and the emitted list is exactly the
     * returned one.
     */
    private suspend fun refreshCards(cardId: Long): List<SomoCard> {
        val list = cardStore.listCards(cardId)
        val updatedList = updateSourceImages(cardId, list)
        val finalList = markHiddenCards(updatedList)
        cardUpdates.tryEmit(CardsDidUpdate(cardId, finalList))
        return finalList
    }

    /**
     * Reads locally first. An empty store waits for the server result. Otherwise the local list is
     * returned at once, and any sync runs in the background, so its result reaches callers only
     * through cardUpdateFlow.
     */
    suspend fun fetchCards(
        cardId: Long,
        isRefresh: Boolean
    ): Result<List<SomoCard>> {
        return try {
            val list = cardStore.listCards(cardId)
            if (list.isEmpty()) {
                fetchCardsFromServer(cardId)
            } else {
                val refreshedList = refreshCards(cardId)
                // Taken together: a sync starts when forced, when no non-try card has an image, or
                // when any non-try, non-replaced card lacks a source URL. For example, one non-try
                // card with an image but no source URL triggers a sync.
                val isFullSourceImage = refreshedList.any { !it.isTry && !it.imageUrl.isNullOrEmpty() }
                val hasMissingSource = refreshedList.any { !it.isTry && !it.isReplaceImage && it.sourceImageUrl.isNullOrEmpty() }
                // Sync from the server when forced, or when local cards lack an image or a source image
                if (isRefresh || !isFullSourceImage || hasMissingSource) {
                    // This runs in the manager's own scope, so it outlives the caller. Its Result
                    // is discarded, and failures only reach the log.
                    scope.launch { fetchCardsFromServer(cardId) }
                }
                Result.success(refreshedList)
            }
        } catch (e: CancellationException) {
            // Rethrown so cancellation and account changes are not turned into a failure result.
            throw e
        } catch (e: Exception) {
            SomoLog.e("SomoCardManager", "fetchCards failed: cardId=$cardId", e)
            Result.failure(e)
        }
    }

    private suspend fun fetchCardsFromServer(cardId: Long): Result<List<SomoCard>> {
        return try {
            // Without a lease no request is made, and the method throws instead of returning a
            // failure.
            val lease = session.captureAuthLease() ?: throw CancellationException("Not signed in")
            val currentUserId = session.getUserId()
            val currentToken = session.getToken()
            val response = historyApi.fetchMotionHistory(currentToken, cardId)
            // Checked after the network call, so a response fetched for a previous account is
            // never written.
            ensureSameAccount(lease, currentUserId, currentToken)
            
            if (response.isSuccess && response.data != null) {
                val items = response.data!!.motionHistorys
                // If any item is hidden, the whole card id is recorded as hidden locally.
                // markHiddenCards then flags every row of that card.
                val hasHiddenItems = items.any { it.reviewHidden == true }
                if (hasHiddenItems) {
                    localStore.markReviewHidden(lease, cardId)
                    ensureSameAccount(lease, currentUserId, currentToken)
                }
                items.forEach { item ->
                    ensureSameAccount(lease, currentUserId, currentToken)
                    val convertedCard = toSomoCard(item, cardId, currentUserId)
                    // Items with neither image nor video go to insertCard without merging with a
                    // stored row. If such an item is deleted, deleteTryCard is called for the card
                    // id.
                    if (convertedCard.imageUrl.isNullOrEmpty() && convertedCard.videoUrl.isNullOrEmpty()) {
                        cardStore.insertCard(convertedCard)
                        ensureSameAccount(lease, currentUserId, currentToken)
                        if (item.deleted == true) {
                            cardStore.deleteTryCard(convertedCard.cardId)
                        }
                        return@forEach
                    }
                    val localCard = cardStore.findCard(convertedCard.cardId, convertedCard.isTry)
                    ensureSameAccount(lease, currentUserId, currentToken)
                    // The stored timestamp is kept when a row exists. The server's deleted flag
                    // wins, then the stored one, then false. isReplaceImage stays true if either
                    // side has it, so stored true with server false gives true.
                    val finalCard = convertedCard.copy(
                        timestamp = localCard?.timestamp ?: convertedCard.timestamp,
                        deleted = item.deleted ?: localCard?.deleted ?: false,
                        isReplaceImage = if (localCard?.isReplaceImage == true || item.isReplaceImage == true) true else false
                    )
                    val finalCardWithSource = mergeSourceImage(finalCard, localCard)
                    val finalCardWithVideo = mergeVideoUrl(finalCardWithSource, localCard)
                    // The source and video URLs are merged from the stored row before saveCard.
                    cardStore.saveCard(finalCardWithVideo)
                }
                // A last check before reading and emitting, so the emitted list belongs to the
                // captured account.
                ensureSameAccount(lease, currentUserId, currentToken)
                val finalCards = refreshCards(cardId)
                Result.success(finalCards)
            } else {
                // On a server-side failure nothing is written, and the error carries the response
                // message or a fixed fallback text.
                val error = Exception(response.msg ?: "获取卡片历史失败")
                Result.failure(error)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            SomoLog.e("SomoCardManager", "fetchCardsFromServer failed: cardId=$cardId", e)
            // Any other exception is logged with its cause and replaced by one that carries only
            // the text from networkErrorMessage.
            Result.failure(Exception(networkErrorMessage(e)))
        }
    }

    /**
     * Reads only the local store: no source image backfill and no emit. Any caught exception gives
     * an empty list.
     */
    suspend fun getCards(cardId: Long): List<SomoCard> {
        return try {
            markHiddenCards(cardStore.listCards(cardId))
        } catch (e: Exception) {
            SomoLog.e("SomoCardManager", "getCards failed", e)
            emptyList()
        }
    }

    /**
     * Uses stored rows of this card owned by the lease's account that have an image or video. Only
     * when none qualify does it fall back to supplementaryCards under the same filters. The lease
     * is checked after each suspending read.
     */
    suspend fun loadPreviewCards(cardId: Long, supplementaryCards: List<SomoCard>): List<SomoCard> {
        val lease = session.captureAuthLease() ?: throw CancellationException("Not signed in")
        val persistedCards = cardStore.listCards(cardId).filter { card ->
            card.cardId == cardId && card.userId == lease.accountId
        }
        if (!session.isCurrentAuthLease(lease)) throw CancellationException("Preview account changed")
        val displayCards = persistedCards.filter { card ->
            !card.imageUrl.isNullOrEmpty() || !card.videoUrl.isNullOrEmpty()
        }.ifEmpty {
            supplementaryCards.filter { card ->
                card.cardId == cardId &&
                    card.userId == lease.accountId &&
                    (!card.imageUrl.isNullOrEmpty() || !card.videoUrl.isNullOrEmpty())
            }.map { supplementaryCard ->
                val existing = persistedCards.firstOrNull { it.isTry == supplementaryCard.isTry }
                // A stored row with the same isTry is the base, with content and media URLs taken
                // from the supplementary card and the source image merged from it. A null merge
                // result falls back to the supplementary card unchanged.
                if (existing != null) {
                    mergeSourceImage(
                        existing.copy(
                            content = supplementaryCard.content,
                            imageUrl = supplementaryCard.imageUrl,
                            videoUrl = supplementaryCard.videoUrl
                        ),
                        supplementaryCard
                    ) ?: supplementaryCard
                } else {
                    supplementaryCard
                }
            }
        }
        val markedCards = markHiddenCards(displayCards)
        if (!session.isCurrentAuthLease(lease)) throw CancellationException("Preview account changed")
        return markedCards
    }

    /**
     * Takes the first card flagged as an AIGC source, not replaced, whose URL AlbumSaveDecision
     * accepts. That URL is written to each card lacking one that is not replaced and whose flag is
     * not false, so a null flag counts. The input comes back unchanged when nothing qualifies;
     * otherwise the store is read again.
     */
    private suspend fun updateSourceImages(cardId: Long, list: List<SomoCard>): List<SomoCard> {
        val aigcSourceCard = list.find { 
            it.isAigcSourceImage == true && !it.isReplaceImage && AlbumSaveDecision.isAigcSourceUrl(it.sourceImageUrl)
        } ?: return list
        val sourceImageUrl = aigcSourceCard.sourceImageUrl ?: return list
        val cardsToUpdate = list.filter { card -> 
            (card.sourceImageUrl.isNullOrEmpty() && !card.isReplaceImage && card.isAigcSourceImage != false)
        }
        if (cardsToUpdate.isEmpty()) return list
        cardsToUpdate.forEach { card ->
            cardStore.updateCard(cardId, card.isTry, null, sourceImageUrl)
        }
        return cardStore.listCards(cardId)
    }

    suspend fun saveCard(
        card: SomoCard,
        isReplaceImage: Boolean?
    ) {
        try {
            // Insert first. A result other than -1 means a new row, which is announced with
            // CardDidSaveEvent and then refreshed.
            val insertRes = cardStore.insertCard(card)
            if (insertRes != -1L) {
                cardUpdates.tryEmit(CardDidSaveEvent(card.cardId))
                refreshCards(card.cardId)
                return
            }
            // When the insert returns -1 and the card has no media, it is dropped without a
            // refresh.
            if (card.imageUrl.isNullOrEmpty() && card.videoUrl.isNullOrEmpty()) {
                return
            }
            val localCard = cardStore.findCard(card.cardId, card.isTry)
            val finalCard = card.copy(
                isReplaceImage = localCard?.isReplaceImage == true || (isReplaceImage ?: card.isReplaceImage)
            )
            val finalCardWithSource = mergeSourceImage(finalCard, localCard)
            val finalCardWithVideo = mergeVideoUrl(finalCardWithSource, localCard)
            // An explicit replace clears the source URL after merging, so the merge cannot bring
            // back the stored one.
            val finalCardForSave = if (isReplaceImage == true) {
                finalCardWithVideo.copy(sourceImageUrl = null)
            } else {
                finalCardWithVideo
            }
            cardStore.saveCard(finalCardForSave)
            refreshCards(card.cardId)
        } catch (e: Exception) {
            SomoLog.e("SomoCardManager", "saveCard failed: cardId=${card.cardId}", e)
        }
    }

    suspend fun updateCardDeletedStatus(cardId: Long, deleted: Boolean) {
        // Only marking as deleted is stored; the rows of the card are then re-emitted.
        if (!deleted) return
        try {
            // deleteTryCard receives only the card id, then the rows are read again and emitted.
            cardStore.deleteTryCard(cardId)
            refreshCards(cardId)
        } catch (e: Exception) {
            SomoLog.e("SomoCardManager", "updateCardDeletedStatus failed: cardId=$cardId", e)
        }
    }

    suspend fun updateAigcInfo(cardId: Long, isTry: Boolean, isAigcSourceImage: Boolean?, sourceImageUrl: String?) {
        // Returns early for card id 0, or when there is neither a flag nor a URL. An empty URL is
        // stored as null.
        if (cardId == 0L || (isAigcSourceImage == null && sourceImageUrl.isNullOrEmpty())) {
            return
        }
        val finalSourceUrl = sourceImageUrl?.ifEmpty { null }
        try {
            // Update first. If no row changed, insert a minimal card for the session user with
            // empty content. If that insert returns -1, retry the update once. For example, update
            // 0, then insert 5, gives updateRes 1.
            var updateRes = cardStore.updateCard(cardId, isTry, isAigcSourceImage, finalSourceUrl)
            if (updateRes <= 0) {
                val newCard = SomoCard(
                    cardId = cardId,
                    isTry = isTry,
                    content = "",
                    userId = session.getUserId(),
                    timestamp = System.currentTimeMillis(),
                    isAigcSourceImage = isAigcSourceImage,
                    sourceImageUrl = finalSourceUrl
                )
                val insertRes = cardStore.insertCard(newCard)
                if (insertRes != -1L) {
                    updateRes = 1
                } else {
                    updateRes = cardStore.updateCard(cardId, isTry, isAigcSourceImage, finalSourceUrl)
                }
            }
            // Refresh only when a row was written.
            if (updateRes > 0) {
                refreshCards(cardId)
            }
        } catch (e: Exception) {
            SomoLog.e("SomoCardManager", "updateAigcInfo failed: cardId=$cardId isTry=$isTry", e)
        }
    }
}

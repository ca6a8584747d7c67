package app.cards

import com.soltarex.somo.feature.history.data.local.SomoCard

/**
 * Dao interface for SomoCard.
 */
interface SomoCardDao {

    /**
     * Returns the new row id, or -1 when a row with the same key already exists.
     */
    suspend fun insertCard(card: SomoCard): Long

    /**
     * cardId and isTry together form the primary key of somo_cards.
     */
    suspend fun updateCard(cardId: Long, isTry: Boolean, aigcSourceImage: Boolean?, sourceImageUrl: String?): Int

    suspend fun deleteTryCard(cardId: Long)

    /**
     * 查询卡片
     */
    suspend fun findCard(cardId: Long, isTry: Boolean): SomoCard?

    /**
     * 保存卡片
     */
    suspend fun saveCard(card: SomoCard)

    /**
     * Returns every row with this cardId, ordered by is_try so the is_try = 0 row comes first.
     */
    suspend fun listCards(cardId: Long): List<SomoCard>
}

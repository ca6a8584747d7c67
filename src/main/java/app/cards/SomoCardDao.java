package app.cards;

import com.soltarex.somo.feature.history.data.local.SomoCard;

/**
 * Dao interface for SomoCard.
 */
public interface SomoCardDao {

    Object insertCard(SomoCard card, dh.c_2 continuation);

    /**
     * cardId and isTry together form the primary key of somo_cards.
     */
    Object updateCard(long cardId, boolean isTry, Boolean aigcSourceImage, String sourceImageUrl, dh.c_2 continuation);

    Object deleteTryCard(long cardId, TryCardDeleteContinuation continuation);

    /**
     * 查询卡片
     */
    Object findCard(long cardId, boolean isTry, dh.c_2 continuation);

    /**
     * 保存卡片
     */
    Object saveCard(SomoCard card, dh.c_2 continuation);

    /**
     * Returns every row with this cardId, ordered by is_try so the is_try = 0 row comes first.
     */
    Object listCards(long cardId, dh.c_2 continuation);
}

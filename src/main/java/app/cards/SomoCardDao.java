/*
 * Declares the card storage operations in suspend style. Each method takes a continuation last and
 * returns Object, which is either its result or Room's suspension marker.
 */
package app.cards;

import com.soltarex.somo.feature.history.data.local.SomoCard;

/**
 * Dao interface for SomoCard.
 */
public interface SomoCardDao {

    Object insertCard(SomoCard card, kotlin.coroutines.Continuation continuation);

    /**
     * Changes only the two source-image columns of the row selected by cardId and isTry.
     */
    Object updateCard(long cardId, boolean isTry, Boolean aigcSourceImage, String sourceImageUrl, kotlin.coroutines.Continuation continuation);

    Object deleteTryCard(long cardId, TryCardDeleteContinuation continuation);

    /**
     * 查询卡片
     */
    Object findCard(long cardId, boolean isTry, kotlin.coroutines.Continuation continuation);

    /**
     * 保存卡片
     */
    Object saveCard(SomoCard card, kotlin.coroutines.Continuation continuation);

    /**
     * Returns every stored row for one card id, as a list.
     */
    Object listCards(long cardId, kotlin.coroutines.Continuation continuation);
}

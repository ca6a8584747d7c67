/*
 * Models card events as a sealed hierarchy, so a when expression over them can cover both cases
 * exhaustively.
 */
package app.history.event

import com.soltarex.somo.feature.history.data.local.SomoCard

sealed class CardEvent {
    // 卡片列表已更新，附带目标卡片 id
    data class CardsDidUpdate(val cardId: Long, val cards: List<SomoCard>) : CardEvent()

    // 卡片已保存
    data class CardDidSave(val cardId: Long) : CardEvent()
}

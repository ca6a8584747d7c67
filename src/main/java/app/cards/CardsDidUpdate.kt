package app.cards

import com.soltarex.somo.feature.history.data.local.SomoCard

/** Cards were updated for the given card id. */
data class CardsDidUpdate(
    val cardId: Long,
    val cards: List<SomoCard>,
) : CardEvent()

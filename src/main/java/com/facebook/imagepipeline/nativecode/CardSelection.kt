package com.facebook.imagepipeline.nativecode

import com.soltarex.somo.feature.history.data.local.SomoCard

object CardSelection {
    /** Keeps the earliest regular card and the latest trial card. */
    @JvmStatic
    fun selectDisplayCards(cards: List<SomoCard>): List<SomoCard> {
        if (cards.isEmpty()) {
            return cards
        }
        // At most two cards are returned: the earliest regular one, then the latest trial one. On
        // equal timestamps the first in list order wins.
        val earliestRegular = cards.filter { !it.isTry }.minByOrNull { it.timestamp }
        val latestTry = cards.filter { it.isTry }.maxByOrNull { it.timestamp }
        return listOfNotNull(earliestRegular, latestTry)
    }
}

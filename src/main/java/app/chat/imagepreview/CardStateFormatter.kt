/*
 * Formats a card's isTry and isReplaceImage flags into one parenthesized string.
 */
package app.chat.imagepreview

import com.soltarex.somo.feature.history.data.local.SomoCard

val SomoCard.cardStateString: String
    get() = "(isTry=$isTry, isReplaceImage=$isReplaceImage)"

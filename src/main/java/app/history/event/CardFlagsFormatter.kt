/*
 * Renders a card's two flags as a parenthesized, comma-separated string, and the object itself is
 * usable as a function value.
 */
package app.history.event

import com.soltarex.somo.feature.history.data.local.SomoCard

// 将卡片的标志位格式化为 "(isTry=..., isReplaceImage=...)"
object CardFlagsFormatter : (SomoCard) -> String {
    override fun invoke(card: SomoCard): String {
        val flags = mutableListOf<String>()
        flags.add("isTry=${card.isTry}")
        flags.add("isReplaceImage=${card.isReplaceImage}")
        // For example, values true and false give "(isTry=true, isReplaceImage=false)".
        return "(${flags.joinToString(", ")})"
    }
}

/*
 * Formats an EmotionCardDetail's try and replace-image flags into one short text, callable as a
 * plain function.
 */
package app.history.state

import com.soltarex.somo.feature.history.data.model.EmotionCardDetail

/**
 * 格式化 isTry 与 isReplaceImage 字段摘要
 */
object CardTryFormatter : (EmotionCardDetail) -> String {
    override fun invoke(detail: EmotionCardDetail): String {
        // The second label reads isReplace, not isReplaceImage.
        return "(isTry=${detail.isTry},isReplace=${detail.isReplaceImage})"
    }
}

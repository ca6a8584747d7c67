package app.util3

import com.soltarex.somo.feature.chat.data.local.entity.MessageEntity

/**
 * Merges the template fields of a stored message into a newer copy of it.
 */
object TemplateFields {

    @JvmStatic
    fun mergeTemplateFields(entity: MessageEntity, source: MessageEntity): MessageEntity {
        // These three fields always come from source, even when source holds null. The two
        // below keep entity's value when it is non-null.
        val livePostcardTemplateVariantId = source.livePostcardTemplateVariantId
        val sourceImageFileId = source.sourceImageFileId
        val sourceImageUrl = source.sourceImageUrl
        val templatePreviewUrl = entity.templatePreviewUrl ?: source.templatePreviewUrl
        val remoteSourceImageUrl = entity.remoteSourceImageUrl ?: source.remoteSourceImageUrl
        return entity.copy(
            livePostcardTemplateVariantId = livePostcardTemplateVariantId,
            sourceImageFileId = sourceImageFileId,
            sourceImageUrl = sourceImageUrl,
            templatePreviewUrl = templatePreviewUrl,
            remoteSourceImageUrl = remoteSourceImageUrl
        )
    }
}

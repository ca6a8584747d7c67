/*
 * Holds seven string fields of AIGC labelling data, each with a default, and renders them as a
 * JSON object whose text AIGCMetadataWriter stores in the EXIF image description tag.
 */
package com.soltarex.somo.basework.common.livephoto.save

data class AIGCMetadata(
    val label: String = "1",
    val contentProducer: String = "1565201000000016BDWXYY0400000000",
    val produceID: String = "v0300fg100kbc3c77ub10123456",
    val reserveCode1: String = "e862483430d978cbf828b8b24296ef9328d843a0",
    val propagator: String = "1561101000000057WMWB030000000000",
    val propatorID: String = "qdn57u6mid93z6o1xyz",
    val reserveCode2: String = "e862483430d978cbf828b8b24296ef9328d843a0",
) {
    companion object {
        /**
         * 生成默认的 AIGC 元数据实例
         */
        @JvmStatic
        fun default() = AIGCMetadata()
    }
    fun toJsonString(): String {
        // Key names and their order are fixed here, PropatorID spelling included, and the output
        // is one compact line with no whitespace.
        return """{"Label":"$label","ContentProducer":"$contentProducer","ProduceID":"$produceID","ReserveCode1":"$reserveCode1","Propagator":"$propagator","PropatorID":"$propatorID","ReserveCode2":"$reserveCode2"}"""
    }
}

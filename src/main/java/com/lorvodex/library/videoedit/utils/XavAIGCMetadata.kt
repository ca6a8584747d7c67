package com.lorvodex.library.videoedit.utils

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.lorvodex.xhs.log.XHSLog

/**
 * AIGC（人工智能生成内容）元数据数据类
 *
 * 用于存储和处理 AIGC 相关的元数据信息，包括内容标签、内容生产者、内容传播者等。
 *
 * @property label 内容标签
 * @property contentProducer 内容生产者的服务提供商ID
 * @property produceId 内容产生ID
 * @property reservedCode1 保留字段1
 * @property contentPropagator 内容传播者的服务提供商ID
 * @property propagateId 内容传播ID
 * @property reservedCode2 保留字段2
 */
data class XavAIGCMetadata(
    @SerializedName("Label")
    val label: String,

    @SerializedName("ContentProducer")
    val contentProducer: String,

    @SerializedName("ProduceID")
    val produceId: String,

    @SerializedName("ReservedCode1")
    val reservedCode1: String,

    @SerializedName("ContentPropagator")
    val contentPropagator: String,

    @SerializedName("PropagateID")
    val propagateId: String,

    @SerializedName("ReservedCode2")
    val reservedCode2: String
) {
    /**
     * 将对象转换为 JSON 字符串
     *
     * @return JSON 格式的字符串
     */
    fun toJson(): String {
        return Gson().toJson(this)
    }
    fun toJsonWithAIGCKey(): String {
        val jsonObject = JsonObject()
        jsonObject.add("", Gson().toJsonTree(this))
        return Gson().toJson(jsonObject)
    }

    companion object {
        /**
         * 根据指定格式生成 AIGC 服务提供商ID
         *
         * 格式：idVersion + "11" + uniqueCode + expandCode
         *
         * @param idVersion ID版本号
         * @param uniqueCode 唯一标识码
         * @param expandCode 扩展编码
         * @return 生成的 AIGC 服务提供商ID字符串
         */
        fun buildAIGCServiceProviderId(idVersion: String, uniqueCode: String, expandCode: String): String {
            return "${idVersion}11${uniqueCode}${expandCode}"
        }

        /**
         * 本应用作为内容生产者和传播者时使用的服务提供商ID
         */
        val XHSServiceProviderId: String
            get() = buildAIGCServiceProviderId("00", "", "00000")

        /**
         * 从 JSON 字符串创建 XavAIGCMetadata 对象
         *
         * @param jsonString JSON 格式的字符串
         * @return XavAIGCMetadata 对象，如果解析失败则返回 null
         */
        fun fromJson(jsonString: String): XavAIGCMetadata? {
            return try {
                Gson().fromJson(jsonString, XavAIGCMetadata::class.java)
            } catch (e: Exception) {
                XHSLog.e("", "Failed to parse JSON",e)
                null
            }
        }
        fun fromJsonWithAIGCKey(jsonString: String): XavAIGCMetadata? {
            return try {
                val gson = Gson()
                val jsonObject = gson.fromJson(jsonString, JsonObject::class.java)
                val aigcElement = jsonObject.getAsJsonObject("")
                if (aigcElement == null) {
                    return null
                }
                gson.fromJson(aigcElement, XavAIGCMetadata::class.java)
            } catch (e: Exception) {
                XHSLog.e("", "Failed to parse JSON with AIGC key",e)
                null
            }
        }
    }
}

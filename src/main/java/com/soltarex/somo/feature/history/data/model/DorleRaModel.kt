/*
 * Holds one emotion record detail, read by Gson, with every string defaulting to empty so that the
 * display getters can test for emptiness instead of null. The companion maps a nullable
 * EmotionCardDetail into this shape and collapses a record list to at most one try card and one
 * stable card. isTryCard, declared after the companion, drives that split.
 */
package com.soltarex.somo.feature.history.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 情绪记录详情数据模型
 * 用于承载情绪记录的详细信息、封面图/视频、发布天气等核心展示数据。
 */
@Keep
data class DorleRaModel(
    @SerializedName("content")
    val content: String = "",

    @SerializedName("imageUrl")
    val imageUrl: String = "",

    @SerializedName("videoUrl")
    val videoUrl: String = "",

    @SerializedName("sourceImageUrl")
    val sourceImageUrl: String = "",

    @SerializedName("weather")
    val weather: String = "",

    @SerializedName("date")
    val date: String = "",

    @SerializedName("week")
    val week: String = "",

    @SerializedName("period")
    val period: String = "",

    @SerializedName("isReplaceImage")
    val isReplaceImage: Boolean = false,

    @SerializedName("isAigcSourceImage")
    val isAigcSourceImage: Boolean? = null,

    /**
     * 心情测试卡片标识，1 表示心情测试卡片
     */
    @SerializedName("isTry")
    val isTry: Int? = null,

    /** 时间戳，用于排序 */
    @SerializedName("timestamp")
    val timestamp: Long? = null,

    /** 是否在主页隐藏 */
    @SerializedName("reviewHidden")
    val reviewHidden: Boolean? = null,
) {
    /** 背景表现层媒体：优先用户原图；无原图时兜底 imageUrl */
    val backgroundImageUrl: String
        get() = sourceImageUrl.ifEmpty { imageUrl }

    /** 仅当存在用户原图，且与 imageUrl 不同时，回退到 imageUrl */
    val backgroundFallbackImageUrl: String?
        get() = sourceImageUrl
            .takeIf { it.isNotEmpty() }
            ?.takeIf { imageUrl.isNotEmpty() && it != imageUrl }
            ?.let { imageUrl }

    /**
     * 获取格式化展示用的「日期 周」组合
     */
    val formattedDateWeek: String
        get() = "$date $week"

    /**
     * 获取格式化展示用的「时段 天气」组合
     */
    val formattedPeriodWeather: String
        get() = "$period $weather"

    /**
     * 判断当前发布记录是否包含媒体图片
     */
    val hasImage: Boolean
        get() = imageUrl.isNotEmpty()

    /**
     * 判断当前发布记录是否包含视频资源
     */
    val hasVideo: Boolean
        get() = videoUrl.isNotEmpty()

    /**
     * fromCardDetail turns null strings into "" and a null isReplaceImage into false, while the
     * nullable flags and timestamp pass through unchanged.
     */
    companion object {
        /**
         * 映射详情接口数据到历史列表展示结构
         */
        fun fromCardDetail(detail: EmotionCardDetail): DorleRaModel = DorleRaModel(
            content = detail.content.orEmpty(),
            imageUrl = detail.imageUrl.orEmpty(),
            videoUrl = detail.videoUrl.orEmpty(),
            sourceImageUrl = detail.sourceImageUrl.orEmpty(),
            weather = detail.weather.orEmpty(),
            date = detail.date.orEmpty(),
            week = detail.week.orEmpty(),
            period = detail.period.orEmpty(),
            isReplaceImage = detail.isReplaceImage ?: false,
            isAigcSourceImage = detail.isAigcSourceImage,
            isTry = detail.isTry,
            timestamp = detail.timestamp,
            reviewHidden = detail.reviewHidden,
        )

        /**
         * 历史墙口径：同一「阶段」内稳定与心情测试各只保留一条记录。
         * 稳定卡取 timestamp 最早，测试卡取最新。
         */
        fun collapseToLatestTry(records: List<DorleRaModel>): List<DorleRaModel> {
            // An empty or single-element list is returned as is, without being filtered or
            // reordered.
            if (records.size <= 1) return records
            val stable = records.filter { !it.isTryCard }
            val tries = records.filter { it.isTryCard }
            // A null timestamp counts as Long.MAX_VALUE, so any timestamped stable card wins. For
            // example, timestamps 300, null and 100 keep the card with 100.
            val keptStable = stable.minByOrNull { it.timestamp ?: Long.MAX_VALUE }
                ?: stable.firstOrNull()
            // A null timestamp counts as Long.MIN_VALUE, so the newest timestamped try card wins.
            // For example, 100 and 300 keep 300. If every timestamp is null, the first try card is
            // kept.
            val keptTry = tries.maxByOrNull { it.timestamp ?: Long.MIN_VALUE }
                ?: tries.lastOrNull()
            // The result holds 0 to 2 items, and when both exist the try card comes before the
            // stable card.
            return buildList {
                keptTry?.let(::add)
                keptStable?.let(::add)
            }
        }
    }

    /** true = 心情测试卡片，false = 阶段稳定卡片 */
    val isTryCard: Boolean
        get() = isTry == 1
}

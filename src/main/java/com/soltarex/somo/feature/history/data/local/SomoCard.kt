/*
 * Defines the Room row for the somo_cards table. The composite key lets one card id hold both a
 * try row and a result row. Column names are fixed to match the migration SQL, and the nullable
 * flags can record that a value is unknown.
 */
package com.soltarex.somo.feature.history.data.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * cardId and isTry together form the primary key. The is_replace_image default of 0 must match
 * MIGRATION_1_2, or Room's schema check fails on upgraded databases.
 */
@Entity(tableName = "somo_cards", primaryKeys = ["card_id", "is_try"])
data class SomoCard(
    @ColumnInfo(name = "card_id")
    val cardId: Long,

    @ColumnInfo(name = "is_try")
    val isTry: Boolean,

    @ColumnInfo(name = "event_id")
    val eventId: Long = 0L,

    @ColumnInfo(name = "user_id")
    val userId: String,

    val timestamp: Long,

    val content: String,

    @ColumnInfo(name = "image_url")
    val imageUrl: String? = null,

    @ColumnInfo(name = "video_url")
    val videoUrl: String? = null,

    val deleted: Boolean = false,

    @ColumnInfo(name = "is_replace_image", defaultValue = "0")
    val isReplaceImage: Boolean = false,

    @ColumnInfo(name = "is_aigc_source_image")
    val isAigcSourceImage: Boolean? = null,

    @ColumnInfo(name = "source_image_url")
    val sourceImageUrl: String? = null,

    @ColumnInfo(name = "review_hidden")
    val reviewHidden: Boolean? = null
) {
    // 格式化时间
    fun getFormattedDate(): String {
        // The timestamp is read as epoch milliseconds and shown in the device's default locale and
        // time zone. For example, 0 in UTC gives "1970-01-01 00:00:00". A new formatter is built
        // on each call, so no SimpleDateFormat is shared between threads.
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            .format(Date(timestamp))
    }

    // 判断是否是结果
    fun isResult(): Boolean = !isTry

    // 判断是否是尝试内容
    fun isTryContent(): Boolean = isTry
}

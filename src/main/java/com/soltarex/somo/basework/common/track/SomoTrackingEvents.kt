/*
 * Groups prebuilt SomoTrackingEvent values by screen area. Callers pass them to
 * SomoEventTrack.track, and from there the service merges in common attributes and routes them to
 * each provider. Constants have no attributes and are created once, when their enclosing object is
 * first accessed. Functions build a new event on each call, with a fixed eventID and a small
 * attribute map taken from their arguments. The same property name can appear in several groups
 * with different IDs, so the enclosing object decides which ID is sent.
 */
package com.soltarex.somo.basework.common.track

/**
 * 追踪事件相关的静态入口。
 */
object SomoTrackingEvents {

    /**
     * 首页模块的埋点记录。
     */
    object Home {
        /**
         * The same instance is sent each time. Any attributes that providers receive with it come
         * only from commonAttributes, because the event's own map is empty.
         */
        val chatEntry = SomoTrackingEvent("somo_home_chat_entry_ck")
        /**
         * This has the same name as Chat.mindfulnessEntry but carries a different eventID, so it
         * must be referenced through Home.
         */
        val mindfulnessEntry = SomoTrackingEvent("somo_home_mindfulness_entry_ck")
        /**
         * As with the other Home values, this event has no attributes of its own.
         */
        val whiteNoiseEntry = SomoTrackingEvent("somo_home_white_noise_entry_ck")
    }

    /**
     * 回顾模块的埋点记录。
     */
    object Review {
        /** 回顾页能量石补签 */
        val energyStoneMakeup = SomoTrackingEvent("somo_review_energy_stone_makeup_ck")

        /** 点击回顾页能量石日签 */
        val energyStoneReview = SomoTrackingEvent("somo_review_energy_stone_review_ck")

        /** 回顾页明信片 */
        val livePostcardEntry = SomoTrackingEvent("somo_review_live_postcard_ck")

        /** 回顾页正念壁纸 */
        val mindfulnessWallpaperEntry = SomoTrackingEvent("somo_review_mindfulness_wallpaper_ck")

        /**
         * 回顾/文章详情滑动切换内容
         * @param source 来源
         * @param direction 滑动方向
         * @param fromContentType 当前内容类型
         * @param toContentType 滑动后内容类型
         */
        fun detailSwipe(
            source: String,
            direction: String,
            fromContentType: String,
            toContentType: String
        ): SomoTrackingEvent =
            SomoTrackingEvent(
                eventID = "somo_review_detail_swipe",
                attributes = mapOf(
                    "source" to source,
                    "direction" to direction,
                    "from_content_type" to fromContentType,
                    "to_content_type" to toContentType
                )
            )
    }

    /**
     * 聊天模块的埋点记录。
     */
    object Chat {
        /** 点击明信片入口 */
        val livePostcardEntry = SomoTrackingEvent("somo_chat_live_postcard_entry_ck")

        /** 明信片发送 */
        fun livePostcardSent(inputMode: String): SomoTrackingEvent =
            SomoTrackingEvent(
                eventID = "somo_live_postcard_send_ck",
                attributes = mapOf("input_mode" to inputMode)
            )

        /** 点击正念陪伴 */
        val mindfulnessEntry = SomoTrackingEvent("somo_chat_mindfulness_entry_ck")

        /** 正念冥想完成 */
        fun mindfulnessCompleted(source: String): SomoTrackingEvent =
            SomoTrackingEvent(
                eventID = "somo_chat_mindfulness_complete_ck",
                attributes = mapOf("source" to source)
            )

        /** 领取正念壁纸点击
         * @param source 来源 */
        fun mindfulnessReceiveTapped(source: String): SomoTrackingEvent =
            SomoTrackingEvent(
                eventID = "somo_chat_mindfulness_receive_ck",
                attributes = mapOf("source" to source)
            )

        /**
         * 情绪能量日签入口
         */
        val obdaTiaEntry = SomoTrackingEvent("somo_chat_emotion_daily_sign_entry_ck")

        /**
         * 情绪能量日签完成
         */
        val obdaTiaCompleted = SomoTrackingEvent("somo_chat_emotion_daily_sign_complete_ck")

        /**
         * 查看更早的聊天记录
         */
        val olderHistorySwipe = SomoTrackingEvent("somo_chat_history_older_swipe")
    }

    /**
     * 正念详情模块的埋点记录。
     */
    object MindfulnessDetail {
        /**
         * 正念详情分享
         * @param source 内容来源
         */
        fun share(source: String): SomoTrackingEvent =
            SomoTrackingEvent(
                eventID = "somo_mindfulness_detail_share_ck",
                attributes = mapOf("source" to source)
            )
    }

    /**
     * 明信片详情模块的埋点记录。
     */
    object LivePostcardDetail {
        /**
         * 点击分享按钮
         * @param source 内容来源
         */
        fun share(source: String): SomoTrackingEvent =
            SomoTrackingEvent(
                eventID = "somo_live_postcard_detail_share_ck",
                attributes = mapOf("source" to source)
            )

        /**
         * This builds "somo_live_postcard_detail_edit_ck" with a single "source" key. Because
         * SomoTrackingEvent is a data class, two calls with the same source produce equal events.
         * The service merges the source value over any common attribute that has the same key.
         */
        fun edit(source: String): SomoTrackingEvent =
            SomoTrackingEvent(
                eventID = "somo_live_postcard_detail_edit_ck",
                attributes = mapOf("source" to source)
            )

        /**
         * 点击点赞
         * @param source 内容来源
         * @param operation 操作类型
         */
        fun like(source: String, operation: String): SomoTrackingEvent =
            SomoTrackingEvent(
                eventID = "somo_live_postcard_detail_like_ck",
                attributes = mapOf("source" to source, "operation" to operation)
            )

        /**
         * 点击不喜欢
         * @param source 内容来源
         * @param operation 操作类型
         */
        fun dislike(source: String, operation: String): SomoTrackingEvent =
            SomoTrackingEvent(
                eventID = "somo_live_postcard_detail_dislike_ck",
                attributes = mapOf("source" to source, "operation" to operation)
            )

        /**
         * 明信片保存到相册
         * @param source 内容来源
         */
        fun saveToAlbum(source: String): SomoTrackingEvent =
            SomoTrackingEvent(
                eventID = "somo_live_postcard_detail_save_album_ck",
                attributes = mapOf("source" to source)
            )
    }

}

/*
 * Holds tracking constants for page names, action names and video-feed point keys, plus sets of
 * ids and keys used for allow and block checks. The getter functions return the stored HashSet
 * instances themselves, so a change made by one caller is seen by all. Lookups split ids the same
 * way PvBean does: ids above POINT_ID_THRESHOLD_RESOLVE are matched by number, and all others by
 * key.
 */
package com.lorvodex.smarttracking.ubt

object UbtConfig {
    private const val POINT_ID_PV_HYBRID_STUB = -1


    /**
     * Notification Jump
     */
    const val PAGE_NOTIFICATION_INAPP = "inapp_push_message_page"
    const val PAGE_NOTIFICATION_OS = "os_notification_page"

    /**
     * Notification fake pv ids
     */
    private const val POINT_ID_PV_FAKE_NOTIFICATION_INAPP = -3
    /**
     * These fake ids are negative, so they fall below POINT_ID_THRESHOLD_ILLEGAL. PvBean therefore
     * sends them as numeric "p" values rather than as keys.
     */
    private const val POINT_ID_PV_FAKE_NOTIFICATION_OS = -2

    /**
     * Video feed
     */
    const val PAGE_FEED_VIDEO = "video_feed"
    const val PAGE_FEED_LIVE = "live_view_page"

    const val PAGE_HOME_EXPLORE = "explore_feed"
    const val PAGE_HOME_VIDEO_FEED = "video_home_feed"
    const val PAGE_DEEPLINK_JUMP = "deeplink_jump_page"


    const val ACTION_PAGE_VIEW = "pageview"
    const val ACTION_BACK_TO_PREVIOUS = "back_to_previous"


    /**
     * The inner-stream and out-stream keys differ only in their final segment: 42 for inner, 41
     * for out.
     */
    const val VIDEO_FEED_KEY_INNER_STREAM_PV = "13^18^0^1^42"
    const val VIDEO_FEED_KEY_INNER_STREAM_PE = "13^151^0^1^42"
    const val VIDEO_FEED_KEY_INNER_STREAM_IMP = "13^1^0^1^42"


    const val VIDEO_FEED_KEY_OUT_STREAM_PV = "13^18^0^1^41"
    const val VIDEO_FEED_KEY_OUT_STREAM_PE = "13^151^0^1^41"
    const val VIDEO_FEED_KEY_OUT_STREAM_IMP = "13^1^0^1^41"

    const val VIDEO_FEED_PAGE_ID_INNER_STREAM = "video_feed_inner"
    const val VIDEO_FEED_PAGE_ID_OUT_STREAM = "video_feed_out"


    /**
     * Deeplink jump fake pv id
     */
    private const val POINT_ID_PV_FAKE_DEEPLINK_JUMP = -4

    private val RECORD_WHITE_ACTIONS = hashSetOf(
        "mall_buy_now", "search",
        "click", "mall_shopping_cart_settlement",
        "goto_page", "mall_pay_order",
        "mall_pay_success", "skip",
        "slide_to_bottom", "goto_channel_tab",
        "start_broadcast", "click_to_chips",
        "target_unfold", "slide_to_next", "target_confirm",
        "create_now", "use_soundtrack", "report_attempt",
        "click_data_analysis", "go_to_image_search",
        "qr_jump",
        "target_fetch",
        "target_submit_attempt",
        "click_submit",
        "target_close",
        "slide_to_left",
        "share_to_im"
    )


    /**
     * Returns the stored set itself, not a copy.
     */
    fun getRECORD_WHITE_ACTIONS(): HashSet<String> {
        return RECORD_WHITE_ACTIONS
    }


    private val VIDEO_SLIDE_AS_CLICK_IDS = hashSetOf<Int>(2171)

    private val VIDEO_SLIDE_AS_CLICK_IDS_KEYS = hashSetOf<String>(
        "13^64^0^1^41"
    )

    fun getVIDEO_SLIDE_AS_CLICK_IDS(): HashSet<Int> {
        return VIDEO_SLIDE_AS_CLICK_IDS
    }

    fun getVIDEO_SLIDE_AS_CLICK_IDS_KEYS(): HashSet<String> {
        return VIDEO_SLIDE_AS_CLICK_IDS_KEYS
    }

    /**
     * page name to fake pv id
     */
    private val MAP_ILLEGAL_PV_ID = mapOf<String, Int>(
        PAGE_NOTIFICATION_OS to POINT_ID_PV_FAKE_NOTIFICATION_OS,
        PAGE_NOTIFICATION_INAPP to POINT_ID_PV_FAKE_NOTIFICATION_INAPP,
        PAGE_DEEPLINK_JUMP to POINT_ID_PV_FAKE_DEEPLINK_JUMP
    )

    fun getMAP_ILLEGAL_PV_ID(): Map<String, Int> {
        return MAP_ILLEGAL_PV_ID
    }

    /**
     * some common black list
     */
    private val GLOBAL_BLACK_LIST_IDS = hashSetOf<Int>(
        22182, 25329
    )
    private val GLOBAL_BLACK_LIST_KEYS = hashSetOf<String>(
        "60^141^24^80^0",
        "2007^18^0^0^0",
        "801^18^0^0^0",
        "2023^18^0^0^0",
        "15^18^0^0^0"
    )

    private val GLOBAL_PUSH_CLICK_WHITE_LIST_IDS = hashSetOf<Int>(1960, 1967, 5078, 25329)
    private val GLOBAL_PUSH_CLICK_WHITE_LIST_KEYS = hashSetOf<String>("100^2^0^1^0", "100^2^0^0^0",
        "2207^2^0^1050^0", "3074^2^0^0^0")


    /**
     * Example: pointId 22182 is above 20000, so it is checked against the id set and matches.
     * pointId 100 with key "15^18^0^0^0" is checked against the key set and matches. pointId 20000
     * is checked by key, because the comparison is strict.
     */
    fun inBlackList(pointId: Int, pointKey: String): Boolean {
        if (pointId > POINT_ID_THRESHOLD_RESOLVE) {
            return GLOBAL_BLACK_LIST_IDS.contains(pointId)
        } else {
            return GLOBAL_BLACK_LIST_KEYS.contains(pointKey)
        }
    }

    /**
     * Unlike inBlackList, this check ignores the threshold. Either a listed id or a listed key is
     * enough. For example, 25329 passes here even though it is also in GLOBAL_BLACK_LIST_IDS.
     */
    fun inPushClickWhiteList(pointId: Int, pointKey: String): Boolean {
        return GLOBAL_PUSH_CLICK_WHITE_LIST_IDS.contains(pointId) || GLOBAL_PUSH_CLICK_WHITE_LIST_KEYS.contains(
            pointKey
        )
    }


}

/*
 * Holds shared compile-time constants: server and security hosts, platform tags, carrier codes,
 * nickname and SMS limits, document URLs, storage keys, API paths, action strings and extra keys.
 * Every member is a const except SHIELD_APP_ID, which is computed when the object first
 * initializes by parsing APP_ID, so a malformed APP_ID fails at that moment.
 */
package com.soltarex.somo.basework.common

object SomoConstants {
    const val BASE_URL = "https://www.app.example/"
    const val PLATFORM = "android"
    const val PLATFORM_UPPER = "ANDROID"

    // Placeholder; must stay a hexadecimal string because SHIELD_APP_ID is parsed from it
    const val APP_ID = "00000000"

    const val PROJECT_ID = "000000"

    const val APP_ALIAS = "somox"

    const val UBA_APP_ID_BIZ = 0

    const val UBA_TRACKER_HOST = ""

    const val UBA_TRACKER_PATH = ""
    /**
     * APP_ID is parsed as base 16 into a Long and narrowed to Int, keeping the low 32 bits: "1a"
     * gives 26, while "ffffffff" gives 4294967295 and then -1. A non-hex APP_ID throws
     * NumberFormatException during object initialization.
     */
    val SHIELD_APP_ID: Int = APP_ID.toLong(16).toInt()

    const val SECURITY_HOST = "app.example"

    const val HEADER_COMMON_PARAMS = "xy-common-params"

    const val OVERSEAS_CHANNEL = "0"

    const val TEENAGER_MODE = "0"

    /**
     * Carrier codes are strings, so comparisons must use string values such as "1".
     */
    const val CARRIER_CHINA_MOVIL = "1"

    const val CARRIER_CHINA_UNICOM = "2"

    const val CARRIER_CHINA_TELECOM = "3"

    /**
     * The area code is stored without a leading plus sign.
     */
    const val DEFAULT_AREA_CODE = "86"

    const val NICKNAME_MIN_LENGTH = 2

    const val NICKNAME_MAX_LENGTH = 12

    const val COUNTDOWN_TOTAL_SECONDS = 60
    const val SMS_CODE_LENGTH = 6

    const val URL_USER_AGREEMENT = "https://app.example/user-policy.html"

    const val URL_PRIVACY_POLICY = "https://app.example/privacy-policy.html"

    const val URL_CHILD_PROTECTION = "https://app.example/child-policy.html"

    const val URL_PERSONAL_INFO_LIST = "https://app.example/collection.html"

    const val URL_THIRD_PARTY_SHARING = "https://app.example/threepart.html"

    const val URL_CHINA_MOVIL_AUTH = "https://wap.cmpassport.com/resources/html/contract.html"

    const val URL_CHINA_TELECOM_AUTH = "https://e.189.cn/sdk/agreement/detail.do?hiession=EAreement"

    const val URL_CHINA_UNICOM_AUTH = "https://ms.zzx9.cn/html/oauth/protocol2.html"

    /**
     * Storage keys share the somo_ prefix.
     */
    const val KEY_USER_ID = "somo_session_current_user_id"

    const val KEY_USER_TOKEN = "somo_session_current_token"

    const val KEY_USER_NICKNAME = "somo_session_current_nickname"

    const val KEY_USER_INFO = "somo_session_user_info"

    const val KEY_HAS_SHOW_PRIVACY = "somo_has_show_privacy_protocol"

    const val KEY_HAS_AGREE_UPDATE_PRIVACY = "somo_has_agree_update_privacy_protocol"

    const val KEY_IS_NEW_USER = "somo_is_new_user"

    const val KEY_HAS_SHOW_ONBOARDING = "somo_has_show_onboarding"

    /**
     * API paths are kept apart from BASE_URL and each begins with a slash.
     */
    const val PATH_AUTH_LOGIN = "/api/auth/login"
    const val PATH_ONE_CLICK_LOGIN = "/api/auth/one-click-login"
    const val PATH_LOGOFF = "/api/auth/logoff"
    const val PATH_LOGOUT = "/api/auth/logout"
    const val PATH_NICKNAME = "/api/auth/nickname"
    const val PATH_SEND_SMS = "/api/auth/v2/send-sms"

    /**
     * Each character is one forbidden character, so this is a set of four characters, not a
     * sequence.
     */
    const val NICKNAME_INVALID_CHARS = "@<>/"
    /**
     * Action strings are namespaced under the app package prefix.
     */
    const val ACTION_OPEN_CONVERSATION = "com.soltarex.somo.action.OPEN_CONVERSATION"
    const val ACTION_OPEN_HISTORY = "com.soltarex.somo.action.OPEN_HISTORY"
    const val ACTION_OPEN_IMAGE_PREVIEW = "com.soltarex.somo.action.OPEN_IMAGE_PREVIEW"
    const val ACTION_OPEN_TODAY_MINDFULNESS = "com.soltarex.somo.action.OPEN_TODAY_MINDFULNESS"
    const val ACTION_OPEN_MINDFULNESS_DATE = "com.soltarex.somo.action.OPEN_MINDFULNESS_DATE"
    const val ACTION_OPEN_HISTORY_EMOTION_DETAIL = "com.soltarex.somo.action.OPEN_HISTORY_EMOTION_DETAIL"
    const val ACTION_OPEN_HISTORY_SETTINGS = "com.soltarex.somo.action.OPEN_HISTORY_SETTINGS"
    const val ACTION_OPEN_MINDFULNESS_WIDGET_SETUP =
        "com.soltarex.somo.action.OPEN_MINDFULNESS_WIDGET_SETUP"
    /**
     * Extra keys are plain names, without the package prefix the actions use.
     */
    const val EXTRA_HISTORY_CARD_ID = "extra_card_id"
    const val EXTRA_HISTORY_EVENT_ID = "extra_event_id"
    const val EXTRA_PUSH_JUMPLINK = "extra_push_jumplink"
    const val EXTRA_WIDGET_OPEN_TODAY_MINDFULNESS = "extra_widget_open_today_mindfulness"
    const val EXTRA_HISTORY_INITIAL_TIMELINE_FILTER = "extra_initial_timeline_filter"
    const val EXTRA_MINDFULNESS_TARGET_DATE = "extra_mindfulness_target_date"


    const val EXTRA_INITIAL_PAGE = "initial_page"


    const val EXTRA_ADD_WATERMARK_LIST= "add_watermark_list"

    const val EXTRA_IMAGE_URLS = "image_urls"
    const val EXTRA_VIDEO_URLS = "video_urls"
    const val EXTRA_SOURCE_IMAGE_URLS = "source_image_urls"
}

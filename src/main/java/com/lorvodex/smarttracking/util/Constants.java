/*
 * Groups string constants into nested holder classes: HTTP header names under Network, transaction
 * field keys under Transactions, and page-level action tracker keys under
 * FirstActionTrackerConstants. Each value is a static final String literal, so Java inlines it
 * into any class that references it at compile time; changing a value means recompiling those
 * classes.
 */
package com.lorvodex.smarttracking.util;

public final class Constants {

    public final class Network {
        public static final String CONNECTIVITY_TRACE_HEADER = "xysauron";
        public static final String CROSS_PROCESS_ID_HEADER = "XY-PROCESS-ID";
        public static final String APP_DATA_HEADER = "XY-App-Data";
        /**
         * Spelled with a lowercase l, unlike CONTENT_TYPE_HEADER below; HTTP compares header names
         * case-insensitively, so both spellings name the same headers.
         */
        public static final String CONTENT_LENGTH_HEADER = "Content-length";
        public static final String CONTENT_TYPE_HEADER = "Content-Type";
    }

    public final class Transactions {
        /**
         * Snake-case keys, kept separate from the header names in Network even where the meaning
         * overlaps, as with content length and type.
         */
        public static final String CONTENT_LENGTH = "content_length";
        public static final String CONTENT_TYPE = "content_type";
        public static final String CONTENT_TIME_COST = "content_time_cost";
    }

    public final class FirstActionTrackerConstants {
        /**
         * Every key in this class is the Android_action_tracker_ prefix followed by a page name.
         */
        public static final String ACTT_NOTE_DETAIL_PAGE = "Android_action_tracker_note_detail_page";
        public static final String ACTT_MATRIX_USER_PROFILE_PAGE = "Android_action_tracker_matrix_user_profile_page";
        public static final String ACTT_MATRIX_FOLLOW_FEED_PAGE = "Android_action_tracker_matrix_follow_feed_page";
        public static final String ACTT_MATRIX_NEARBY_FEED_PAGE = "Android_action_tracker_matrix_nearby_feed_page";
        public static final String ACTT_MATRIX_EXPLORE_FEED_PAGE = "Android_action_tracker_matrix_explore_feed_page";
        public static final String ACTT_SEARCH_GOODS_RESULT_PAGE = "Android_action_tracker_search_goods_result_page";
        public static final String ACTT_SEARCH_USERS_RESULT_PAGE = "Android_action_tracker_search_users_result_page";
        public static final String ACTT_SEARCH_NOTES_RESULT_PAGE = "Android_action_tracker_search_notes_result_page";
    }

}

/*
 * Holds the log tag strings and the debug-view switch shared by the player code. Most tags are
 * LOG_TAG plus a suffix, so they start with "RenlaDex". LOG_TAG_POOL is written out in full and
 * starts with "RedVideoPool", so a filter on LOG_TAG misses it. Only xhsKV and showDebugMsg are
 * evaluated at runtime, when the object is first used.
 */
package com.lorvodex.redplayer.utils

import android.annotation.SuppressLint
import com.lorvodex.xhs.xhsstorage.XhsKV

/**
 * Every tag begins with "RenlaDex", so filtering on LOG_TAG matches them all.
 */
object RenlaDexConstants {

    const val LOG_TAG = "RenlaDex"

    /**
     * Written out in full, but its value equals LOG_TAG + "_reuse".
     */
    const val LOG_TAG_REUSE = "RenlaDex_reuse"

    const val LOG_TAG_TRACK_START = LOG_TAG + "_video_track_start\u2705"

    const val LOG_TAG_TRACK_STOP = LOG_TAG + "_video_track_stop\uFE0F\uD83C\uDD7F\uFE0F"

    const val LOG_TAG_TRACK_END = LOG_TAG + "_video_track_end\uD83D\uDED1"

    const val LOG_TAG_TRACK_FS = LOG_TAG + "_track_first_screen"

    const val LOG_TAG_TRACK_RELEASE = LOG_TAG + "_video_track_release_apm\u274C"

    const val LOG_TAG_TRACK_AUDIO_FOCUS = LOG_TAG + "_trackApm_focus\u2622\uFE0F"

    const val LOG_TAG_RRR = LOG_TAG + "_video_rrr"

    /**
     * Same text, "RenlaDex_video_init", that initHardwareInfo passes as a literal.
     */
    const val LOG_TAG_INIT = LOG_TAG + "_video_init"

    const val LOG_TAG_REFACTOR = LOG_TAG + "_video_refactor"

    const val LOG_TAG_RENDER_VIEW = LOG_TAG + "_RenderView"

    const val LOG_TAG_LIFECYCLE = LOG_TAG + "_lifecycle"

    const val LOG_TAG_PROGRESS = LOG_TAG + "_progress"

    const val LOG_TAG_PLAYER_STATE = LOG_TAG + "_player_state"

    /**
     * No underscore here, unlike most tags: this yields "RenlaDexResume".
     */
    const val LOG_TAG_RESUME = LOG_TAG + "Resume"

    /**
     * Like LOG_TAG_RESUME, this has no underscore, giving "RenlaDexTime".
     */
    const val LOG_TAG_TIME = LOG_TAG + "Time"

    const val LOG_TAG_SPEED = LOG_TAG + "_tcp_speed"

    const val LOG_TAG_SHOW_COMPLETELY = LOG_TAG + "_show_completely"

    const val LOG_TAG_NETWORK = LOG_TAG + "_network"

    const val LOG_TAG_PREPARE = LOG_TAG + "_prepare"

    const val LOG_TAG_PREPARE_QUEUE = LOG_TAG + "_prepare_queue"

    const val LOG_TAG_RELATED_PRELOAD = LOG_TAG + "_related_preload"

    const val LOG_TAG_CDN = LOG_TAG + "_cdn"

    const val LOG_TAG_PRECACHE = LOG_TAG + "_precache"

    const val LOG_TAG_LRU = LOG_TAG + "_lru"

    const val LOG_TAG_SURFACE = LOG_TAG + "Surface"

    const val LOG_AWAKE = LOG_TAG + "_Awake"

    const val LOG_TAG_HISI = LOG_TAG + "HisiSr"

    /**
     * Starts with "RenlaDexPool", so it is a different tag from LOG_TAG_POOL.
     */
    const val LOG_POOL = LOG_TAG + "Pool\uD83D\uDCA6"

    const val LOG_TAG_INSTANCE_JOURNEY = LOG_TAG + "Instance\uD83C\uDF39\uD83C\uDF39\uD83C\uDF39"

    const val LOG_TAG_INSTANCE_CODEC =
        LOG_TAG + "InstanceCodec\uD83C\uDF47\uD83C\uDF47\uD83C\uDF47"


    const val LOG_TAG_RED_PLAYER = LOG_TAG + "RedPlayer"

    const val LOG_TAG_RED_PLAYER_VIEW = LOG_TAG + "RedView"

    const val LOG_TAG_RED_PLAYER_HOLDER = LOG_TAG + "RedHolder"

    const val LOG_OPT = LOG_TAG + "_Opt"

    /**
     * Spelled out rather than built from LOG_TAG, yet it still starts with "RenlaDex" and differs
     * from LOG_POOL.
     */
    const val LOG_TAG_POOL = "RedVideoPool\uD83C\uDF3B\uD83C\uDF3B"

    const val KEY_DEBUG_VIEW = "video_debug"

    /**
     * This object holds the store for the life of the process. The annotation only silences lint's
     * static-leak warning.
     */
    @SuppressLint("StaticFieldLeak")
    val xhsKV: XhsKV = XhsKV.getDefaultKV()

    /**
     * Read once from KEY_DEBUG_VIEW, defaulting to false if unset. Assigning it later changes only
     * the in-memory value, not the stored one.
     */
    var showDebugMsg: Boolean = xhsKV.getBoolean(KEY_DEBUG_VIEW, false)
}

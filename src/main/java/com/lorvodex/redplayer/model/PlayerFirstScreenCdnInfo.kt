/*
 * Holds one first-screen playback report as a Gson-mapped record. Each property carries a
 * @SerializedName key, so the JSON uses those snake_case names and not the Kotlin ones. Connection
 * attempts nest as lists: PlayerFirstScreenCdnInfoConnection holds PlayerFirstScreenCdnInfoHttp,
 * which holds PlayerFirstScreenCdnInfoTcp. Lists of PlayerCatonCdnInfoBuffer and
 * VideoCdnDetectInfo sit beside them. Every property is mutable and has an initial value, and the
 * class has a no-argument constructor, so callers can fill fields one at a time and keys missing
 * from parsed JSON keep their initial values.
 */
package com.lorvodex.redplayer.model

import com.google.gson.annotations.SerializedName

class PlayerFirstScreenCdnInfo {
    @SerializedName("video_id")
    var videoId: String = ""

    /**
     * The only nullable String here; under Gson's default settings a null value leaves the
     * current_cdn_info key out of the output instead of writing an empty string.
     */
    @SerializedName("current_cdn_info")
    var currentCdnInfo: String? = null

    @SerializedName("cdn_host")
    var cdnHost: String = ""

    @SerializedName("before_play_state")
    var beforePlayState: Int = 0

    @SerializedName("source")
    var source: String = ""

    @SerializedName("server_ip")
    var serverIp: String = ""

    @SerializedName("url")
    var url: String = ""

    @SerializedName("bitrate")
    var bitrate: Long = 0

    @SerializedName("video_length_in_sec")
    var videoLengthInSec: Int = 0

    @SerializedName("play_time")
    var playTime: Long = 0

    @SerializedName("play_monitoring_time")
    var playMonitoringTime: Long = 0

    @SerializedName("download_speed")
    var downloadSpeed: Long = 0

    @SerializedName("pause_num")
    var pauseNum: Int = 0

    @SerializedName("avg_pause_duration")
    var avgPauseDuration: Long = 0

    @SerializedName("buffer_num")
    var bufferNum: Int = 0

    @SerializedName("avg_buffer_duration")
    var avgBufferDuration: Long = 0

    @SerializedName("buffer_used_rate")
    var bufferUsedRate: Double = 0.0

    /**
     * From here several Kotlin names differ from their JSON keys (mobileVideoCount is
     * mobile_play_total_num, preloadSizes is video_preload_bytes), so search by key when matching
     * JSON to code.
     */
    @SerializedName("mobile_play_total_num")
    var mobileVideoCount: Int = 0

    @SerializedName("mobile_play_total_duration")
    var mobileVideoDuration: Long = 0

    @SerializedName("is_cdn_error")
    var isCdnError: Boolean = false

    @SerializedName("have_better_cdn")
    var haveBetterCdn: Int = 0

    @SerializedName("is_switched_url")
    var isSwitchedUrl: Int = 0

    @SerializedName("error_type")
    var errorType: Int = 0

    @SerializedName("player_traffic_cost")
    var playerTrafficCost: Long = 0

    /**
     * The v4 and v6 byte counts are kept apart from the overall playerTrafficCost; nothing in this
     * class makes them add up to it.
     */
    @SerializedName("player_traffic_v4_cost")
    var playerTrafficCostIPV4: Long = 0

    @SerializedName("player_traffic_v6_cost")
    var playerTrafficCostIPV6: Long = 0

    @SerializedName("player_traffic_consume_cost")
    var playerStatisticConsumeByteCount: Long = 0

    @SerializedName("video_preload_bytes")
    var preloadSizes: Long = 0

    @SerializedName("real_preload_bytes")
    var realPreloadSize: Long = 0

    @SerializedName("video_preload_duration")
    var preloadDuration: Long = 0

    @SerializedName("width")
    var width: Int = 0

    @SerializedName("height")
    var height: Int = 0

    @SerializedName("start_buffer_cost")
    var startBufferCost: Long = 0

    @SerializedName("start_loading_cost")
    var startLoadingCost: Long = 0

    @SerializedName("prepare_invoked_type")
    var prepareType: Int = 0

    @SerializedName("redcronet")
    var redCronet: Int = 0

    @SerializedName("vdps")
    var vdps: Int = 0

    @SerializedName("vfps")
    var vfps: Int = 0

    /**
     * Starts as an empty list, so a report with no connection attempts serialises connection as []
     * rather than omitting it.
     */
    @SerializedName("connection")
    var connection = ArrayList<PlayerFirstScreenCdnInfoConnection>()

    @SerializedName("codec_name")
    var codecName: String = ""

    @SerializedName("codec_type")
    var codecType: String = ""

    /**
     * Null until set; with default Gson settings the gpu_info key is then dropped from the output.
     */
    @SerializedName("gpu_info")
    var gpuInfo: PlayerFirstScreenCapabilities? = null

    /**
     * Starts at -1 rather than 0, so an unset score stays distinct from a real score of 0, and
     * parsed JSON without vmaf keeps -1.
     */
    @SerializedName("vmaf")
    var vmaf: Float = -1.0f

    @SerializedName("fps")
    var fps: Int = 0

    @SerializedName("buffer")
    var buffer = ArrayList<PlayerCatonCdnInfoBuffer>()

    /**
     * Defaults to 1, unlike the other Int flags here, which start at 0.
     */
    @SerializedName("is_pre_lru")
    var isPreLru: Int = 1

    @SerializedName("endding_type")
    var enddingType: String = ""

    @SerializedName("extra_cdn_info")
    var extraCdnInfoList = ArrayList<VideoCdnDetectInfo>()

    @SerializedName("error_history")
    var errorHistory: String = ""

    @SerializedName("video_time")
    var videoTime: Long = 0

    @SerializedName("prepare_time_bs")
    var prepareTimeBeforeStart: Long = 0
        get() {
            // Reads clamp negatives to 0 while the stored value is left as is: a stored -30 reads
            // as 0 and 120 reads as 120.
            return if (field > 0) field else 0
        }

    @SerializedName("video_start_time")
    var videoStartTime: Long = 0

    @SerializedName("prepare_lazy_time")
    var prepareLazyTime: Long = 0
        get() {
            // Same clamp as prepareTimeBeforeStart: a stored -1 reads as 0.
            return if (field > 0) field else 0
        }

    @SerializedName("video_business_type")
    var videoBusinessType: String = ""

    /**
     * This key is camelCase, unlike the others, so the property can be renamed but the annotation
     * value must stay as written.
     */
    @SerializedName("enableSrHisi")
    var enableSrHisi: Long = 0

    @SerializedName("rate_type")
    var rateType: String = ""
}

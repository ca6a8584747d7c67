/*
 * Holds a mutable snapshot of device playback capabilities for Gson: HEVC hardware decoding
 * support, top 1080p and 720p frame rates, maximum bitrate, and decoder, GPU, CPU, model and
 * manufacturer strings.
 */
package com.lorvodex.redplayer.model

import com.google.gson.annotations.SerializedName

/**
 * Every field starts at false, 0 or an empty string, so fields that were never filled serialize as
 * those values instead of being left out.
 */
class PlayerFirstScreenCapabilities {

    /**
     * 是否支持 Hevc 硬解
     */
    @SerializedName("is_hevc_hw_support")
    var isHevcHWSupport: Boolean = false

    /**
     * 1080P 最高支持的帧率数。
     */
    @SerializedName("max_1080p_fps")
    var max1080pFrameRates: Double = 0.0

    /**
     * 720P 最高支持的帧率数。
     */
    @SerializedName("max_720p_fps")
    var max720pFrameRates: Double = 0.0

    /**
     * 设备支持的最大码率。
     */
    @SerializedName("max_bitrate")
    var maxBitrate: Int = 0

    /**
     * 解码器名称。
     */
    @SerializedName("decoder_name")
    var decoderName: String = ""

    /**
     * GPU 信息。
     */
    @SerializedName("gpu_vendor")
    var gpuVendor: String = ""

    /**
     * This is the GPU renderer string, stored next to gpuVendor, and it stays empty unless set.
     */
    @SerializedName("gpu_renderer")
    var gpuRenderer: String = ""

    /**
     * CPU 信息。
     */
    @SerializedName("cpu_name")
    var cpuName: String = ""

    /**
     * 设备 Model 信息。
     */
    @SerializedName("model")
    var model: String = ""

    /**
     * 设备 Manufacturer 信息。
     */
    @SerializedName("manufacturer")
    var manufacturer: String = ""

}

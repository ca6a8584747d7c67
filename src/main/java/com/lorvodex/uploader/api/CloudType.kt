package com.lorvodex.uploader.api

/**
 * The store a token names; tokens carry it as the ordinal.
 */
enum class CloudType {
    QINIU,
    QCLOUD,
    ROS,
    UNKNOWN
}

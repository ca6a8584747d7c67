package com.lorvodex.uploader.api

/**
 * Token service environment; its ordinal is sent as env.
 */
enum class Env {
    PROD,
    DEV,
    AUTO_TEST
}

package com.lorvodex.spi.service.data

/**
 * Why a service lookup failed.
 */
enum class SPIErrorCode {
    NOT_FOUND_SERVICE,
    CREATE_INSTANCE_FAILED,
    TYPE_MISMATCH
}

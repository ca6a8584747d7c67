package com.lorvodex.abtest.entities

/**
 * Whose flags an update carries: the native app's or one of the hybrid (H5) groups.
 */
enum class BizType {
    NATIVE,
    SHEQU,
    FULISHE
}

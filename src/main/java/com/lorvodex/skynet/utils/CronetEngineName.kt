package com.lorvodex.skynet.utils

/**
 * Names under which Cronet engines are registered.
 */
enum class CronetEngineName {
    DEFAULT_ENGINE
}

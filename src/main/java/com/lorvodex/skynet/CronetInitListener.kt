package com.lorvodex.skynet

/**
 * Told once the shared Cronet engine has been created.
 */
interface CronetInitListener {
    fun onInitSuccess()
}

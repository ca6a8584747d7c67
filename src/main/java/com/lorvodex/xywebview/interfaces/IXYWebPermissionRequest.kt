/*
 * Converts in both directions between WebView resource strings and Android runtime permission
 * names. Only audio capture and video capture are covered, and any other input returns null, so
 * callers must handle unsupported permissions.
 */
package com.lorvodex.xywebview.interfaces

import android.Manifest

/**
 * For example, "android.webkit.resource.VIDEO_CAPTURE" becomes Manifest.permission.CAMERA, and
 * toWebPermission reverses it.
 */
fun String.toNativePermission(): String? {
    //录音
    if (this == "android.webkit.resource.AUDIO_CAPTURE") {
        return Manifest.permission.RECORD_AUDIO
    }

    //摄像头
    if (this == "android.webkit.resource.VIDEO_CAPTURE") {
        return Manifest.permission.CAMERA
    }

    return null
}

fun String.toWebPermission(): String? {
    //录音
    if (this == Manifest.permission.RECORD_AUDIO) {
        return "android.webkit.resource.AUDIO_CAPTURE"
    }

    //摄像头
    if (this == Manifest.permission.CAMERA) {
        return "android.webkit.resource.VIDEO_CAPTURE"
    }

    return null
}

package com.lorvodex.xywebview.entities

import android.webkit.WebSettings

/**
 * WebSettings 中常用的配置，未设置的项为 null
 */
data class XYWebSettings(
    val javaScriptEnabled: Boolean? = null,
    val allowFileAccess: Boolean? = null,
    val allowFileAccessFromFileURLs: Boolean? = null,
    val allowContentAccess: Boolean? = null,
    val allowUniversalAccessFromFileURLs: Boolean? = null,
    val domStorageEnabled: Boolean? = null,
    val mediaPlaybackRequiresUserGesture: Boolean? = null,
    val mixedContentMode: Int? = null,
    val textZoom: Int? = null,
    val userAgent: String? = null,
    val builtInZoomControls: Boolean? = null,
    val pluginState: WebSettings.PluginState? = null,
    val databaseEnabled: Boolean? = null,
    val useWideViewPort: Boolean? = null,
    val supportMultipleWindows: Boolean? = null,
    val javaScriptCanOpenWindowsAutomatically: Boolean? = null,
    val loadsImagesAutomatically: Boolean? = null,
    val lightTouchEnabled: Boolean? = null,
    val needInitialFocus: Boolean? = null,
    val loadWithOverviewMode: Boolean? = null,
    val supportZoom: Boolean? = null
)

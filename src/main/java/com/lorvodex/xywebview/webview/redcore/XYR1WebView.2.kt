package com.lorvodex.xywebview.webview.redcore

import com.xiaohongshu.web.sdk.webkit.WebSettings

/**
 * Maps each platform plugin state to the SDK state with the same name. The when has no else
 * branch.
 */
fun android.webkit.WebSettings.PluginState.adapt(): WebSettings.PluginState {
    return when(this) {
        android.webkit.WebSettings.PluginState.ON -> WebSettings.PluginState.ON
        android.webkit.WebSettings.PluginState.OFF -> WebSettings.PluginState.OFF
        android.webkit.WebSettings.PluginState.ON_DEMAND -> WebSettings.PluginState.ON_DEMAND
    }
}

/*
 * Global access point for host-supplied web view extensions, where a factory assigned to
 * xyWebViewExtensionFactory backs every getter. While no factory is set, the list, manager and
 * name getters return null, getConfig and getExp return their defaults, and the bridge getters
 * return a new default IXYWebViewBridge. Each call reruns the factory's lambda, so nothing is
 * cached here.
 */
package com.lorvodex.xywebview.interfaces

object XYWebViewExtension {

    var xyWebViewExtensionFactory: XYWebViewExtensionFactory? = null

    fun getHostWhiteList(): List<String>? {
        return xyWebViewExtensionFactory?.createXYHostWhiteList()
    }

    fun getWebViewResourceManager(): XYWebViewResourceManager? {
        return xyWebViewExtensionFactory?.createXYWebViewResourceManager()
    }

    fun getDataFreeName(): String? {
        return xyWebViewExtensionFactory?.createXYDataFreeName()
    }

    fun getConfig(key: String, defaultValue: Boolean = false): Boolean {
        // If the factory exists but has no config lambda, getXYConfig already returns
        // defaultValue, so this fallback only matters when no factory is set.
        return xyWebViewExtensionFactory?.getXYConfig(key, defaultValue) ?: defaultValue
    }

    fun getExp(key: String, defaultValue: Int = 0): Int {
        return xyWebViewExtensionFactory?.getXYExp(key, defaultValue) ?: defaultValue
    }

    fun getWebViewBridgeV2(): IXYWebViewBridge {
        return xyWebViewExtensionFactory?.createXyWebViewV2Bridge() ?: IXYWebViewBridge()
    }

    fun getWebViewBridgeV3(): IXYWebViewBridge {
        return xyWebViewExtensionFactory?.createXyWebViewV3Bridge() ?: IXYWebViewBridge()
    }
}

/*
 * Maps an embedded HTML tag to a native widget: the first widget whose tag name matches, ignoring
 * case, is wrapped in a proxy client, and no match yields null.
 */
package com.lorvodex.xywebview.webview.redcore

import com.xiaohongshu.web.sdk.external.interfaces.IEmbeddedWidget
import com.xiaohongshu.web.sdk.external.interfaces.IEmbeddedWidgetClient
import com.xiaohongshu.web.sdk.external.interfaces.IEmbeddedWidgetClientFactory
import com.lorvodex.xywebview.webview.BaseNativeWidget

class R1WidgetClientFactory(private val widgets: List<BaseNativeWidget>) : IEmbeddedWidgetClientFactory {
    override fun createWidgetClient(tagName: String, attributes: Map<String, String>?, embeddedWidget: IEmbeddedWidget): IEmbeddedWidgetClient? {
        widgets.forEach {
            if (it.htmlTagName.equals(tagName, true)) {
                if (attributes != null) {
                    // Merges into the shared widget instance, so later tags overwrite same-named
                    // keys.
                    it.attributes.putAll(attributes)
                }
                return R1EmbeddedProxyWidget(it)
            }
        }
        return null
    }
}

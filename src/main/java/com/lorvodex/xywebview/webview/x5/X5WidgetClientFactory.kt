/*
 * Maps embedded-widget tags from the X5 SDK to the registered native widgets, wrapping a matching
 * widget in X5EmbeddedProxyWidget.
 */
package com.lorvodex.xywebview.webview.x5

import com.tencent.smtt.export.external.embeddedwidget.interfaces.IEmbeddedWidget
import com.tencent.smtt.export.external.embeddedwidget.interfaces.IEmbeddedWidgetClient
import com.tencent.smtt.export.external.embeddedwidget.interfaces.IEmbeddedWidgetClientFactory
import com.lorvodex.xywebview.webview.BaseNativeWidget

class X5WidgetClientFactory(private val widgets: List<BaseNativeWidget>) : IEmbeddedWidgetClientFactory {

    /**
     * The first widget whose HTML tag name matches, ignoring case, wins. Incoming attributes are
     * merged into that widget's map, replacing values under the same keys, and any unmatched tag
     * gets null.
     */
    override fun createWidgetClient(tagName: String, attributes: Map<String, String>?, embeddedWidget: IEmbeddedWidget): IEmbeddedWidgetClient? {
        widgets.forEach { widget ->
            if (tagName.equals(widget.getHtmlTagName(), ignoreCase = true)) {
                attributes?.let {
                    widget.attributes.putAll(attributes)
                }
                return X5EmbeddedProxyWidget(widget)
            }
        }

        return null
    }
}

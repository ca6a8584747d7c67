/*
 * Holds an optional array of template tag DTOs for IJarvisOnlineTemplateTagListModel; toString
 * prints the elements, or null when absent.
 */
package com.lorvodex.net.gen.model

public data class JarvisOnlineTemplateTagListModel(
	override var templateTagList: Array<JarvisTemplateTagInfoDTO>? = null,
) : IJarvisOnlineTemplateTagListModel {
	override fun toString(): String = buildString {
			append("JarvisOnlineTemplateTagListModel").append('(').append("templateTagList=").append(templateTagList.contentToString()).append(')') }
}

/*
 * Holds three optional strings, fileId, extraCvJson and uniKey, each defaulting to null.
 */
package com.lorvodex.net.gen.model

data class ApiSnsInspirationGenerateCvOriginImages(
    val fileId: String? = null,
    val extraCvJson: String? = null,
    val uniKey: String? = null,
)

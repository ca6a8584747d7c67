/*
 * Wraps an optional array of result images, which is null by default and compared by reference in
 * equals.
 */
package com.lorvodex.net.gen.model

data class Edith2ConfiglistGenerateCvRes(
    val resultImages: Array<Edith2ConfiglistResultImages>? = null
)

/*
 * Enum with two scope values, ALL and OTHER; it holds no behaviour of its own.
 */
package com.lorvodex.download.downloaderv2.data

enum class RestrainScope {
    ALL,
    OTHER
}

/*
 * Network type categories; each constant's toString returns its own underscored name.
 */
package com.lorvodex.redplayer.base

enum class PlayerNetType(private val message: String) {
    _WIFI("_WIFI"),
    _5G("_5G"),
    _4G("_4G"),
    _3G("_3G"),
    _2G("_2G"),
    _UNKNOWN("_UNKNOWN");

    /**
     * Returns the stored message, which here always matches the constant's name.
     */
    override fun toString(): String {
        return message
    }
}

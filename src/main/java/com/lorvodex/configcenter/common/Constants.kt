package com.lorvodex.configcenter.common

/**
 * Constants of the config center.
 */
object Constants {

    /** Debug switch: NONE reads stored values, ALWAYS_RETURN_DEFAULT_VALUE ignores them. */
    enum class DebugType {
        NONE,
        ALWAYS_RETURN_DEFAULT_VALUE
    }

    /** Which getter read a value (for the read statistics). */
    enum class MethodType(val methodName: String) {
        GET_VALUE("getValue"),
        GET_VALUE_JUST_ONCE("getValueJustOnce")
    }
}

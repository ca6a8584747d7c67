package com.lorvodex.abtest

object Constants {
    /** Which getter read a flag (for the read statistics). */
    enum class MethodType(val methodName: String) {
        GET_VALUE("getValue"),
        GET_VALUE_JUST_ONCE("getValueJustOnce")
    }

    /** Debug behaviour of the getters. */
    enum class DebugType {
        NONE,
        ALWAYS_RETURN_DEFAULT_VALUE
    }
}

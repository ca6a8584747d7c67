package com.lorvodex.abtest

object Constants {
    /** Which getter read a flag (for the read statistics). */
    enum class MethodType {
        GET_VALUE,
        GET_VALUE_JUST_ONCE
    }

    /** Debug behaviour of the getters. */
    enum class DebugType {
        NONE,
        ALWAYS_RETURN_DEFAULT_VALUE
    }
}

package com.lorvodex.net.gen.model

import n8.a_2
import n8.b
import n8.c

class Edith2ConfiglistMusicConfigJsonAdapter(moshi: c) : a_2<Edith2ConfiglistMusicConfig>() {
    private var options: b? = null
    private var stringAdapter: a_2<String>? = null

    /**
     * Capacity 49 is 21 for the prefix, 27 for the name and 1 for ')'.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("Edith2ConfiglistMusicConfig").append(')')
    }
}

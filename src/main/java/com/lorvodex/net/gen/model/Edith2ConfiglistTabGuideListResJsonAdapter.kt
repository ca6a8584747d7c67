package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor

import n8.a_2
import n8.b
import n8.c

class Edith2ConfiglistTabGuideListResJsonAdapter(
    moshi: c
) : a_2<Edith2ConfiglistTabGuideListRes>() {
    /**
     * The JSON key tab_guides is the snake_case form of the property tabGuides.
     */
    private val options: b = b.of("tab_guides")

    private val nullableArrayOfEdith2ConfiglistTabGuideDTOAdapter: a_2<Array<Edith2ConfiglistTabGuideDTO>?> = moshi.adapter<Array<Edith2ConfiglistTabGuideDTO>?>(Array<Edith2ConfiglistTabGuideDTO>::class.java, emptySet(), "tabGuides")

    @Volatile
      private var constructorRef: Constructor<Edith2ConfiglistTabGuideListRes>? = null


      override fun toString(): String = "GeneratedJsonAdapter(Edith2ConfiglistTabGuideListRes)"
}

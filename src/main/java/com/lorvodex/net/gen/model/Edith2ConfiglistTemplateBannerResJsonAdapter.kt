package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor

import n8.a_2
import n8.b
import n8.c

class Edith2ConfiglistTemplateBannerResJsonAdapter(
    moshi: c
) : a_2<Edith2ConfiglistTemplateBannerRes>() {
    /**
     * The JSON key banner_dtos is the snake_case form of the property bannerDtos.
     */
    private val options: b = b.of("banner_dtos")

    private val nullableArrayOfEdith2ConfiglistBannerDtoAdapter: a_2<Array<Edith2ConfiglistBannerDto>?> = moshi.adapter<Array<Edith2ConfiglistBannerDto>?>(Array<Edith2ConfiglistBannerDto>::class.java, emptySet(), "bannerDtos")

    @Volatile
      private var constructorRef: Constructor<Edith2ConfiglistTemplateBannerRes>? = null


      override fun toString(): String = "GeneratedJsonAdapter(Edith2ConfiglistTemplateBannerRes)"
}

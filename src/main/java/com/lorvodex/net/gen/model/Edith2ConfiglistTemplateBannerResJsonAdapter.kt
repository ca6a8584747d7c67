/*
 * A Moshi adapter for the template banner response. It binds the JSON key banner_dtos to
 * bannerDtos. It asks the supplied Moshi instance for a nullable array adapter when it is
 * constructed, and that adapter handles the element type.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Moshi

class Edith2ConfiglistTemplateBannerResJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Edith2ConfiglistTemplateBannerRes>() {
    /**
     * Index 0 in these options is banner_dtos, the only key.
     */
    private val options: Options = Options.of("banner_dtos")

    /**
     * The name bannerDtos is passed to Moshi together with an empty qualifier set.
     */
    private val nullableArrayOfEdith2ConfiglistBannerDtoAdapter: JsonAdapter<Array<Edith2ConfiglistBannerDto>?> = moshi.adapter<Array<Edith2ConfiglistBannerDto>?>(Array<Edith2ConfiglistBannerDto>::class.java, emptySet(), "bannerDtos")

    @Volatile
      private var constructorRef: Constructor<Edith2ConfiglistTemplateBannerRes>? = null


      override fun toString(): String = "GeneratedJsonAdapter(Edith2ConfiglistTemplateBannerRes)"
}

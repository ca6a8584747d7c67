/*
 * A Moshi adapter for the tab guide list response. It binds the JSON key tab_guides to the
 * tabGuides property. It asks the supplied Moshi instance for an adapter for the nullable element
 * array when it is constructed.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Moshi

class Edith2ConfiglistTabGuideListResJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Edith2ConfiglistTabGuideListRes>() {
    /**
     * Index 0 in these options is tab_guides, the only key.
     */
    private val options: Options = Options.of("tab_guides")

    private val nullableArrayOfEdith2ConfiglistTabGuideDTOAdapter: JsonAdapter<Array<Edith2ConfiglistTabGuideDTO>?> = moshi.adapter<Array<Edith2ConfiglistTabGuideDTO>?>(Array<Edith2ConfiglistTabGuideDTO>::class.java, emptySet(), "tabGuides")

    @Volatile
      private var constructorRef: Constructor<Edith2ConfiglistTabGuideListRes>? = null


      /**
       * Identifies the adapter by its model class.
       */
      override fun toString(): String = "GeneratedJsonAdapter(Edith2ConfiglistTabGuideListRes)"
}
